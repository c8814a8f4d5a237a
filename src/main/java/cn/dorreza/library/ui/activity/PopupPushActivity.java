/*
 * Shows the activity_popup_push layout and has no logic of its own.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brarovik.library.R;

public class PopupPushActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_push);
    }
}
