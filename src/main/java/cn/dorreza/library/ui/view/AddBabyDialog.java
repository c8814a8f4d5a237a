/*
 * Two-button dialog built from the dialog_addbaby layout. The chainable setters store the title
 * and button labels, and onCreate applies each one only when it is non-null, so otherwise the
 * layout's own texts remain. The submit button runs the OnCancleListener and dismisses the dialog.
 * The cancel button calls the OnCloseListener with confirm false and an empty input and leaves the
 * dialog open, so that listener must dismiss it if it should close.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovik.library.R;

public class AddBabyDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnCloseListener listener;
    private String positiveName;
    private TextView submitTxt;
    private TextView cancelTxt;
    private String title;
    private String content;
    private OnCancleListener onCancleListener;
    private String negativeName;

    /**
     * Only this constructor sets both listeners, and it uses the default dialog theme rather than
     * R.style.dialog.
     */
    public AddBabyDialog(Context context, OnCloseListener listener, OnCancleListener onCancleListener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.onCancleListener = onCancleListener;
    }

    public AddBabyDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;
    }

    public AddBabyDialog(Context context, int theme, String content) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
    }

    public AddBabyDialog(Context context, int theme, String content, int type, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = content;
        this.listener = listener;

    }

    protected AddBabyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * The setters take effect only if called before the first show, because initView reads the
     * stored values during onCreate.
     */
    public AddBabyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public AddBabyDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }
    public AddBabyDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addbaby);
        // Touches outside do not cancel the dialog, so it closes through its buttons or the back
        // key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        if (positiveName != null) {
            submitTxt.setText(positiveName);
        }
        if (negativeName != null) {
            cancelTxt.setText(negativeName);
        }
        if (title != null) {
            // super.setTitle is needed here because this class's setTitle only stores the value
            // and never reaches the window.
            super.setTitle(title);
        }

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
                break;
        }
    }

    /**
     * Receives the dialog itself so the caller can dismiss it; from this class confirm is always
     * false and input is empty.
     */
    public interface OnCloseListener {
        public abstract void onClick(AddBabyDialog dlg, boolean confirm, String input);

    }

    public interface OnCancleListener {
        public abstract void onClick();

    }
}
