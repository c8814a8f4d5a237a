/*
 * Takes the recording passed under RecordActivity.AUDIOBOOK, fills the title field and the
 * description text from it, and then waits for one of three taps. The description tap makes a
 * round trip through RecordingdescriptioActivity. Save and publish both first copy the trimmed
 * title and the description back into the same AudioBook object. Save then writes it to RecordDB
 * and closes; publish hands it to RecordManager and closes only when the publish reports success.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.dorreza.library.common.RecordManager;
import cn.dorreza.library.common.Utils;
import cn.dorreza.library.db.RecordDB;
import cn.dorreza.library.model.AudioBook;
import cn.dorreza.library.ui.activity.RecordingdescriptioActivity;

import com.brarovik.library.R;

/**
 * Names a recording ("audiobook", from RecordActivity or from a local recording's edit button)
 * and keeps it: saved among the local recordings (a new row, or the row of the same file updated)
 * or published (and then no longer kept locally). The description is edited in RecordingdescriptioActivity.
 */
public class SaveRecordActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_DESCRIPTION = 1;

    private AudioBook audioBook;
    private EditText etTitle;
    private TextView tvDes;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_save_record;
    }

    @Override
    protected String getPageTitle() {
        return "保存录音";
    }

    @Override
    protected String getPageName() {
        return "SaveRecord";
    }

    @Override
    protected void initRes() {
        super.initRes();
        // The extra is required, because every later step reads or writes this object.
        audioBook = (AudioBook) getIntent().getSerializableExtra(RecordActivity.AUDIOBOOK);
        etTitle = (EditText) findViewById(R.id.et_record_title);
        tvDes = (TextView) findViewById(R.id.tv_record_des);
        etTitle.setText(audioBook.getAudioTitle());
        tvDes.setText(audioBook.getAudioDes());
        tvDes.setOnClickListener(this);
        findViewById(R.id.tv_save_record).setOnClickListener(this);
        findViewById(R.id.tv_publish_record).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_record_des:
                // Sends the current text as "ediContent"; the edited text comes back as
                // "pass_data" in onActivityResult.
                startActivityForResult(new Intent(this, RecordingdescriptioActivity.class)
                        .putExtra("ediContent", tvDes.getText().toString()), REQUEST_DESCRIPTION);
                break;
            case R.id.tv_save_record:
                if (readTitle()) {
                    save();
                    Utils.ToastSuccess(this, "录音已保存");
                    finish();
                }
                break;
            case R.id.tv_publish_record:
                if (readTitle()) {
                    // The listener is set on the shared RecordManager before the upload starts, so
                    // the success callback reaches this screen. A publish that does not succeed
                    // never calls OnPublishSuccess, and the screen stays open.
                    RecordManager.getInstance().setRecordListener(new RecordManager.OnRecordListener() {
                        @Override
                        public void OnPublishSuccess() {
                            // as in MyAudioActivity, a published recording leaves the local ones
                            RecordManager.getInstance().deleteLocalRecord(SaveRecordActivity.this, audioBook);
                            Utils.ToastSuccess(SaveRecordActivity.this, "录音已发布");
                            finish();
                        }

                        @Override
                        public void OnDeleteSuccess(AudioBook audioBook) {
                        }
                    });
                    // The title argument is the trimmed title that readTitle has just stored on
                    // the object.
                    RecordManager.getInstance().newpublishAudio(this, audioBook, audioBook.getAudioTitle());
                }
                break;
        }
    }

    private boolean readTitle() {
        // The title is trimmed before the check, so a title of only spaces counts as empty. When
        // the method returns false, nothing is stored or sent.
        String title = etTitle.getText().toString().trim();
        if (title.length() == 0) {
            Utils.ToastWarning(this, "请输入录音标题");
            return false;
        }
        audioBook.setAudioTitle(title);
        audioBook.setAudioDes(tvDes.getText().toString());
        return true;
    }

    /** A recording already among the local ones (the same file) is updated, else added. */
    private void save() {
        // The first audio file identifies the recording, so the list must hold at least one entry.
        String file = audioBook.getAudioUrlList().get(0);
        for (AudioBook local : RecordDB.getInstance(this).getAudioBookList()) {
            // The first local match ends the search with one update, even if the same file appears
            // in more than one local row.
            if (file.equals(local.getAudioUrlList().get(0))) {
                RecordDB.getInstance(this).updateAudioBook(audioBook);
                return;
            }
        }
        RecordDB.getInstance(this).saveAudioBook(audioBook);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled description edit keeps the earlier text.
        if (requestCode == REQUEST_DESCRIPTION && resultCode == RESULT_OK && data != null) {
            tvDes.setText(data.getStringExtra("pass_data"));
        }
    }
}
