/*
 * Builds in code a white dialog with a title, a short message and one button. The button calls the
 * listener from setOnExitListener if one is set; otherwise it just dismisses. A caller's listener
 * must therefore dismiss the dialog itself if it should close. The listener is read at click time,
 * so it can also be set after the dialog is shown.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 描述：第一次进入首页时的须知提示框，按钮去看须知
 */
public class Mdialog extends Dialog {

    private View.OnClickListener onExitListener;

    public Mdialog(Activity context) {
        super(context);
    }

    public void setOnExitListener(View.OnClickListener listener) {
        this.onExitListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16 dp in pixels, used as the outer padding and as the space above and below the message.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText("借阅须知");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView message = new TextView(getContext());
        message.setText("欢迎使用！借阅绘本前请先阅读借阅须知。");
        message.setTextColor(Color.DKGRAY);
        message.setPadding(0, pad, 0, pad);
        root.addView(message);
        Button exit = new Button(getContext());
        exit.setText("查看须知");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExitListener != null) {
                    onExitListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(exit);
        setContentView(root);
    }
}
