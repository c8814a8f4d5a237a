/*
 * Shows a static page with the text_vip view hidden, and closes the page when the back button is
 * tapped.
 */
package cn.dorreza.library.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brarovik.library.R;

public class MyPowerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_power);

        // The text_vip view is hidden every time this page is created.
        findViewById(R.id.text_vip).setVisibility(View.GONE);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
