/*
 * Shows the result of a flower send in a non-cancelable dialog at 80% of the screen width. Its
 * background image, message and button label depend on the success flag. The constructor sets up
 * the window first, then stores the arguments, binds views and fills them in. The confirm button
 * later reads its own label to choose between closing the dialog and opening the collect page.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

public class SendFlowerMessageDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout rlSendFlowerMessage;
    private ImageView closeImg;
    private TextView tvSendTip;
    private TextView tvSendConfirm;

    private String sendFlowerMessage;
    private boolean isSendFlowerSuccess;

    private Context mContext;

    public SendFlowerMessageDialog(Context context, String message, boolean isSuccess) {
        super(context, R.style.dialog);
        setCancelable(false);
        setContentView(R.layout.layout_send_flower_success);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        int width = (int) (displayMetrics.widthPixels * 0.8);
        lp.width = width;

        init(context, message, isSuccess);
        initView();
        initData();
    }

    private void init(Context context, String message, boolean isSuccess) {
        mContext = context;
        this.sendFlowerMessage = message;
        this.isSendFlowerSuccess = isSuccess;
    }

    private void initView() {
        rlSendFlowerMessage = (RelativeLayout) findViewById(R.id.rl_send_flower_message);
        closeImg = (ImageView) findViewById(R.id.send_flower_message_close_img);
        tvSendTip = (TextView) findViewById(R.id.tv_send_flower_message);
        tvSendConfirm = (TextView) findViewById(R.id.tv_send_flower_message_confirm);

        closeImg.setOnClickListener(this);
        tvSendConfirm.setOnClickListener(this);
    }

    private void initData() {
        // The success flag picks between the success background and the shortage background.
        Drawable drawable = isSendFlowerSuccess ? mContext.getResources().getDrawable(R.drawable.send_flower_success) : mContext.getResources().getDrawable(R.drawable.less_flower);
        rlSendFlowerMessage.setBackgroundDrawable(drawable);
        tvSendTip.setText(sendFlowerMessage);
        // This label is also the state that onClick compares against, so both literals there must
        // match these exactly.
        tvSendConfirm.setText(isSendFlowerSuccess ? "确定" : "去收集");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The close icon only dismisses the dialog, whatever the outcome.
            case R.id.send_flower_message_close_img:
                dismiss();
                break;

            case R.id.tv_send_flower_message_confirm:
                if (tvSendConfirm.getText().equals("确定")) {
                    dismiss();
                } else if (tvSendConfirm.getText().equals("去收集")) {
                    // The collect path opens the mall page and leaves this dialog open.
                    Utils.startMallActivity(mContext, "w/Integral/ExchangeFlowers");
                }
                break;

            default:
                break;
        }

    }
}
