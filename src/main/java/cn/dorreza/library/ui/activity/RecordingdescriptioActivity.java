/*
 * Edits a piece of description text. The EditText is prefilled from the ediContent extra. When the
 * upload button is tapped, the text is returned in the pass_data extra with RESULT_OK and the
 * activity finishes.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.dorreza.library.SaveRecordActivity;

import com.brarovik.library.R;

public class RecordingdescriptioActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_content;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordingdescriptio);
        initView();
    }

    private void initView() {
        initToolbar("编辑描述内容");
        et_content = (EditText) findViewById(R.id.et_content);
        // Text is set only when the caller passed some, so otherwise the field keeps its layout
        // default.
        if (getIntent().getStringExtra("ediContent") != null) {
            et_content.setText(getIntent().getStringExtra("ediContent"));
        }
        findViewById(R.id.book_record_upload).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_record_upload:
                // This intent only carries the result data; setResult hands it back to the
                // activity that started this one for a result.
                Intent intent = new Intent(this, SaveRecordActivity.class);
                intent.putExtra("pass_data", et_content.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;

        }

    }

}
