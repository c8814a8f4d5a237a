/*
 * Displays one help or agreement text taken from the launching Intent's "content" extra, titled by
 * the "title" extra or, when that extra is absent, by a fixed default title.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brarovik.library.R;

public class HelpDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent  = getIntent();
        setContentView(R.layout.activity_help_detail);
        if (intent.getStringExtra("title")!= null) {
            initToolbar(intent.getStringExtra("title"));
        } else {
            initToolbar("帮助中心");
        }
        TextView contentTv = (TextView)findViewById(R.id.tv_content);
        contentTv.setText(intent.getStringExtra("content"));

    }
}
