/*
 * Full-screen popup holding a comment text box and a send button. Tapping the outer root dismisses
 * it. Taps on discuss_root are absorbed by an empty listener so they do not fall through to the
 * root. The send button only calls the registered SendDisCallBack, which can read the text with
 * getDiscuss. showPop centers the popup over viewParent and toggles the soft keyboard, and dismiss
 * clears the text.
 */
package cn.dorreza.library.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.dorreza.library.common.Utils;

import com.brarovik.library.R;

public class PopupWindowSendDiscuss extends PopupWindow {
    LinearLayout discuss_root;
    LinearLayout sendDiscuss;
    EditText discussStr;
    Context mContext;
    View rootView;
    View viewParent;

    public SendDisCallBack getSendDisCallBack() {
        return sendDisCallBack;
    }

    public void setSendDisCallBack(SendDisCallBack sendDisCallBack) {
        this.sendDisCallBack = sendDisCallBack;
    }

    /**
     * Null until set; send taps are ignored while it is null.
     */
    private SendDisCallBack sendDisCallBack;

    public interface SendDisCallBack {
        public void sendDiscuss();
    }

    public PopupWindowSendDiscuss(Context mContext,View viewParent) {
        this.mContext = mContext;
        this.viewParent = viewParent;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.popupwindow_senddis, null);
        discuss_root = (LinearLayout) rootView.findViewById(R.id.discuss_root);
        sendDiscuss = (LinearLayout) rootView.findViewById(R.id.send_discuss);
        discussStr = (EditText) rootView.findViewById(R.id.ed_discuss);

        this.setBackgroundDrawable(null);
        this.update();
        setOutsideTouchable(true);
        setFocusable(true);
        // Full size makes rootView cover the screen, so its click listener acts as the outside tap
        // that dismisses.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Setting a listener makes discuss_root clickable, so it takes taps inside the panel
        // instead of letting them reach rootView and dismiss.
        discuss_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        sendDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendDisCallBack != null)
                    sendDisCallBack.sendDiscuss();
            }
        });
        this.setContentView(rootView);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.MallPopupAnimation);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Each call replaces the previous mode, so only ADJUST_RESIZE takes effect and the popup
        // resizes above the keyboard.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the text after closing, so any reader must call getDiscuss before dismissing.
        discussStr.setText("");
    }

    public void showPop() {
        showAtLocation(viewParent, Gravity.CENTER, 0, 0);
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is already shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public String getDiscuss() {
        // Logs the current text on every call before returning it.
        Utils.MyLog("getDiscuss","======="+discussStr.getText().toString());
        return discussStr.getText().toString();
    }
}
