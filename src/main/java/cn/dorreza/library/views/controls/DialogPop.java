/*
 * Shows a one-button popup with a title, a message and a button label, and uses that label to
 * decide where the button leads. In one case the message decides instead. Each constructor sizes
 * the window to 80% of the screen width and fills the views; the second one also stores a
 * callback. On a click, onClick checks each known label in turn and may start an activity, close
 * the recording screen or call the stored callback. It then dismisses the popup.
 * setPopClickListener swaps in a different click handler that only calls the given callback.
 */
package cn.dorreza.library.views.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.NgRecordActivity;
import cn.dorreza.library.RecordActivity;
import cn.dorreza.library.RegisterActivity;
import cn.dorreza.library.ui.activity.WalletActivity;

import com.brarovik.library.R;

/**
 * 自定义对话框的类
 */
public class DialogPop extends Dialog implements android.view.View.OnClickListener {
    private TextView tvTitle;
    private TextView tvContent;
    private Button btn_pop;
    private String buttonMessage;
    private Context mContext;
    /**
     * Set only by the second constructor. With the first constructor it stays null, so the label
     * branches that would call it do nothing.
     */
    private OnDialogPopClickListener mOnDialogPopClickListener;

    /**
     * 自定义Dialog监听器
     */
    public interface OnDialogPopClickListener {
        public void onDialogPopClick();
    }

    public DialogPop(Context context, String title, String content, String buttonMessage) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.layout_pop);
        this.mContext = context;
        this.buttonMessage = buttonMessage;

        // 设置宽度
        WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        p.width = (int) (metrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8

        initView(title, content, buttonMessage);
    }

    /**
     * Unlike the first constructor, this one keeps a callback. It is assigned after initView,
     * which works because nothing reads it until a click.
     */
    public DialogPop(Context context, String title, String content, String buttonMessage, OnDialogPopClickListener onDialogPopClickListener) {
        super(context, R.style.dialog);
        this.setContentView(R.layout.layout_pop);
        this.mContext = context;
        this.buttonMessage = buttonMessage;

        // 设置宽度
        WindowManager.LayoutParams p = getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        p.width = (int) (metrics.widthPixels * 0.8); // 宽度设置为屏幕的0.8

        initView(title, content, buttonMessage);

        mOnDialogPopClickListener = onDialogPopClickListener;
    }

    private void initView(String title, String content, String buttonMessage) {
        tvTitle = (TextView) this.findViewById(R.id.tv_pop_title);
        tvContent = (TextView) this.findViewById(R.id.tv_pop_content);
        btn_pop = (Button) this.findViewById(R.id.btn_pop);
        btn_pop.setOnClickListener(this);

        tvTitle.setText(title);
        tvContent.setText(content);
        btn_pop.setText(buttonMessage);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the popup's own button is handled; any other view id leaves the dialog open.
        if (id == R.id.btn_pop) {
            // Labels are compared exactly, so the text passed as buttonMessage must match one of
            // these strings to do anything besides dismissing. Each check is a separate if, not an
            // else-if, so every branch whose condition matches runs on the same click.
            if (btn_pop.getText().equals("开通会员")) {
                if (mOnDialogPopClickListener != null) {
                    mOnDialogPopClickListener.onDialogPopClick();
                }
            }
            if (btn_pop.getText().equals("我的钱包")) {
                Intent intent = new Intent(mContext, WalletActivity.class);
                mContext.startActivity(intent);
            }
            if (btn_pop.getText().equals("我的宝宝")) {
                Intent intent = new Intent(mContext, MyChildActivity.class);
                mContext.startActivity(intent);
            }
            if (btn_pop.getText().equals("立即参加")) {
                Intent intent = new Intent(mContext, MainActivity.class);
                // The main screen receives which fragment to show plus the skip flag. The
                // message-based branch below uses the same keys with index 2.
                intent.putExtra("fragmentIndex", 3);
                intent.putExtra("skip", true);
                mContext.startActivity(intent);
            }
            if (btn_pop.getText().equals("添加宝宝")) {
                Intent intent = new Intent(mContext, EditBabyActivity.class);
                // Both baby labels open the same editor; only this one marks the request as coming
                // from the user page.
                intent.putExtra("is_from_user_page",true);
                mContext.startActivity(intent);
            }
            if (btn_pop.getText().equals("添加宝宝信息")) {
                Intent intent = new Intent(mContext, EditBabyActivity.class);
                mContext.startActivity(intent);
            }
            // This branch keys on the message text, not the button label, so it fires whatever the
            // label says.
            if (tvContent.getText().equals("宝宝暂未参加阅读报告，无法测评")) {
                Intent intent = new Intent(mContext, MainActivity.class).putExtra("skip", true).
                        putExtra("fragmentIndex", 2);
                mContext.startActivity(intent);
            }
            if (tvContent.getText().equals("无法获取麦克风声音，请检查是否已经打开麦克风权限。")) {
                // Closes the recording screen only when the popup was built on one of these two
                // activities; with any other context, this branch does nothing.
                if (mContext instanceof RecordActivity) {
                    ((RecordActivity) mContext).finish();
                } else if (mContext instanceof NgRecordActivity) {
                    ((NgRecordActivity) mContext).finish();
                }
            }
            // Three labels only hand off to the callback: this one, the membership-opening one and
            // the membership one.
            if (btn_pop.getText().equals("添加")) {
                if (mOnDialogPopClickListener != null) {
                    mOnDialogPopClickListener.onDialogPopClick();
                }
            }

            if (btn_pop.getText().equals("我的会员")) {
                if (mOnDialogPopClickListener != null) {
                    mOnDialogPopClickListener.onDialogPopClick();
                }
            }

            if (btn_pop.getText().equals("重置密码")) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                intent.putExtra("isReSet", true);
                mContext.startActivity(intent);
            }


            // Dismissal follows every branch, so any activity started above opens while the popup
            // closes.
            dismiss();
        }

    }

    /**
     * Replaces the listener that initView set, so after this call onClick no longer runs on the
     * button. There is then no label routing and no automatic dismiss, only the callback. A null
     * argument leaves the current handler in place.
     */
    public void setPopClickListener(final OnDialogPopClickListener ClickListener) {
        if (ClickListener != null) {
            btn_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClickListener.onDialogPopClick();
                }
            });
        }
    }


}
