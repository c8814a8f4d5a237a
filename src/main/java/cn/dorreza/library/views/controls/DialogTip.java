package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * Two-button question dialog: hands true (the right button) or false (the left button) to its
 * listener, then closes. The photo form offers the album (true) or the camera (false).
 */
public class DialogTip extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private TextView contentTxt;
    private OnChooseDialog mListener;

    /**
     * 选择结果的监听器
     */
    public interface OnChooseDialog {
        void ChooseResult(Boolean obj);
    }

    public DialogTip(Context context, String title, String content) {
        this(context, title, content, "取消", "确定");
    }

    /**
     * The album/camera choice: 相册 hands on true, 拍照 false.
     */
    public DialogTip(Context context, String title, String content, boolean isPhoto) {
        this(context, title, content, isPhoto ? "拍照" : "取消", isPhoto ? "相册" : "确定");
    }

    /**
     * With no content the title text is the question, and setTitle may name the dialog.
     */
    public DialogTip(Context context, String title, String content, String cancel, String confirm) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_tip);

        // 宽度为屏幕的0.8
        WindowManager.LayoutParams p = getWindow().getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        p.width = (int) (metrics.widthPixels * 0.8);

        titleTxt = (TextView) findViewById(R.id.dialog_tip_title);
        contentTxt = (TextView) findViewById(R.id.dialog_tip_content);
        if (content == null) {
            titleTxt.setVisibility(View.GONE);
            contentTxt.setText(title);
        } else {
            titleTxt.setText(title);
            contentTxt.setText(content);
        }
        Button btnCancel = (Button) findViewById(R.id.dialog_tip_cancel);
        Button btnConfirm = (Button) findViewById(R.id.dialog_tip_confirm);
        btnCancel.setText(cancel);
        btnConfirm.setText(confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTxt.setText(title);
        titleTxt.setVisibility(View.VISIBLE);
    }

    public void setListenser(OnChooseDialog listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener != null) {
            mListener.ChooseResult(v.getId() == R.id.dialog_tip_confirm);
        }
    }
}
