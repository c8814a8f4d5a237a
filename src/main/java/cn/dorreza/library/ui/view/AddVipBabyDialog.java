/*
 * Two-button dialog built from dialog_addvipbaby that shows a content text and caller-chosen
 * button labels. Values come either from the six-argument constructors, each taking one of the two
 * listener types, or from chainable setters called before the first show. initView copies the
 * content and both labels onto the views unconditionally, so a null label shows as empty text.
 * Submit runs OnCancleListener, cancel runs OnCloseListener with confirm false and an empty input,
 * and both buttons then dismiss the dialog.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovik.library.R;

public class AddVipBabyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCloseListener listener;
    private String positiveName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView tv_title;
    private TextView tv_content;
    private String title;
    private String content;
    private OnCancleListener onCancleListener;
    private String negativeName;

    /**
     * Sets both listeners but no texts, and uses the default theme instead of R.style.dialog.
     */
    public AddVipBabyDialog(Context context, OnCloseListener listener, OnCancleListener onCancleListener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.onCancleListener = onCancleListener;
    }

    /**
     * Use this form when only the submit button needs a callback; cancel then just dismisses.
     */
    public AddVipBabyDialog(Context context, String title, String content, String negativeName, String positiveName, OnCancleListener onCancleListener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.negativeName = negativeName;
        this.title = title;
        this.positiveName = positiveName;
        this.onCancleListener = onCancleListener;
    }
    /**
     * This is the counterpart that wires only the cancel callback; submit then just dismisses.
     */
    public AddVipBabyDialog(Context context, String title, String content, String negativeName, String positiveName, OnCloseListener listener) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
        this.negativeName = negativeName;
        this.title = title;
        this.positiveName = positiveName;
        this.listener = listener;
    }

    public AddVipBabyDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public AddVipBabyDialog(Context context, int theme, String content, int type, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;

    }

    protected AddVipBabyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public AddVipBabyDialog setTitle(String title) {
        this.title = title;
        return this;
    }
    /**
     * Setters return this for chaining and matter only if called before onCreate runs on the first
     * show.
     */
    public AddVipBabyDialog setContent(String content) {
        this.content = content;
        return this;
    }
    public AddVipBabyDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }
    public AddVipBabyDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addvipbaby);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        // The content view is looked up with an id from the com.shehuan.niv package's R rather
        // than this library's R, so that id must resolve to a TextView inside dialog_addvipbaby.
        tv_content = (TextView) findViewById(com.shehuan.niv.R.id.content);
        tv_content.setText(content);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // Labels are set even when null, which replaces any text from the layout.
        submitTxt.setText(positiveName);
        cancelTxt.setText(negativeName);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (onCancleListener != null) {
                    onCancleListener.onClick();
                }
                this.dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false, "");
                }
                this.dismiss();
                break;

        }
    }

    /**
     * Called on cancel with the dialog itself, false and an empty string, after which the dialog
     * dismisses itself.
     */
    public interface OnCloseListener {
        public abstract void onClick(AddVipBabyDialog dlg, boolean confirm, String input);

    }

    public interface OnCancleListener {
        public abstract void onClick();

    }
}
