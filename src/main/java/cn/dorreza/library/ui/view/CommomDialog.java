/*
 * Dialog built in code with an optional centered title, one single-line input whose hint is
 * content, and cancel and confirm buttons. Both buttons share onClick, which passes the listener
 * whether confirm was pressed and the trimmed input, then dismisses the dialog. The title is read
 * once when the dialog is first created.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：带一个输入框的确认框（如输入邀请码），确定或取消时把输入内容回调出去
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    private String title;
    private EditText contentEdit;
    private Button cancelBtn;

    /**
     * selectTag是调用方已选的类型，输入内容回调后由调用方按类型处理
     */
    public CommomDialog(Context context, int themeResId, String content, int selectTag, OnCloseListener listener) {
        // themeResId goes straight to Dialog as the window theme.
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Must run before the dialog is first shown, because onCreate reads title only once; returns
     * this for chaining.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp converted to pixels for the screen density, e.g. 32 px at density 2.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView titleTv = new TextView(context);
        titleTv.setText(title);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setGravity(Gravity.CENTER);
        // A null title hides the TextView entirely; an empty string leaves it visible but blank.
        titleTv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        root.addView(titleTv);
        contentEdit = new EditText(context);
        // content becomes the hint, so the field starts empty and an untouched field reports "".
        contentEdit.setHint(content);
        contentEdit.setSingleLine(true);
        root.addView(contentEdit);
        LinearLayout buttons = new LinearLayout(context);
        cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(this);
        Button submitBtn = new Button(context);
        submitBtn.setText("确定");
        submitBtn.setOnClickListener(this);
        // Zero width with weight 1 each makes the two buttons split the row equally.
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submitBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener, so any view other than cancel counts as confirm.
        boolean confirm = v != cancelBtn;
        if (listener != null) {
            // The input is trimmed, so spaces alone report "", and the listener runs before
            // dismiss.
            listener.onClick(this, confirm, contentEdit.getText().toString().trim());
        }
        // The dialog closes on both buttons, whether or not a listener is set.
        dismiss();
    }

    public interface OnCloseListener {
        void onClick(CommomDialog dialog, boolean confirm, String content);
    }
}
