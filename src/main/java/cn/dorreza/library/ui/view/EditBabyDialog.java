/*
 * A Dialog that inflates dialog_editbaby and wires its submit and cancel views to the two callback
 * interfaces. Constructors only store the context, the content text and the listeners. The views
 * are looked up in onCreate, so nothing touches them before the dialog is first shown. A submit
 * tap calls OnCancleListener and then dismisses. A cancel tap calls OnCloseListener with confirm
 * false and an empty string, and leaves the dialog open. The builder-style setters store the title
 * and button names and return this for chaining.
 */
package cn.dorreza.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brarovik.library.R;

public class EditBabyDialog extends Dialog implements View.OnClickListener {
    private String title, positiveName, negativeName, content;
    private TextView submitTxt;
    private TextView cancelTxt;
    private Context mContext;
    private OnCloseListener listener;
    private OnCancleListener onCancleListener;

    public interface OnCloseListener {
        void onClick(EditBabyDialog dialog, boolean confirm, String editText);
    }

    public interface OnCancleListener {
        void onClick(EditBabyDialog dialog);
    }

    /**
     * This is the only constructor that sets both listeners, and it uses the default dialog theme.
     * With the other constructors onCancleListener stays null, so a submit tap only dismisses.
     */
    public EditBabyDialog(Context context, OnCloseListener listener, OnCancleListener onCancleListener) {
        super(context);
        this.mContext = context;
        this.listener = listener;
        this.onCancleListener = onCancleListener;
    }

    public EditBabyDialog(Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.content = content;

    }


    public EditBabyDialog(Context context, int theme, String message) {
        super(context, theme);
        this.mContext = context;
        this.content = message;
    }


    public EditBabyDialog(Context context, int theme, String message, int okorCancle, OnCloseListener listener) {
        super(context, theme);
        this.mContext = context;
        this.content = message;
        this.listener = listener;

    }

    protected EditBabyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }


    public EditBabyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public EditBabyDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public EditBabyDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_editbaby);
        // Taps outside the dialog do not close it, so the submit view or a dismiss() call is the
        // shown way to end it.
        setCanceledOnTouchOutside(false);
        // Must follow setContentView. Before that, findViewById finds no views and the
        // setOnClickListener calls would throw.
        initView();
    }

    private void initView() {
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (onCancleListener != null) {
                    onCancleListener.onClick(this);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false, "");
                }
                break;
        }
    }
}
