/*
 * Offers a bottom-anchored, full-screen payment chooser with two option rows and a cancel label.
 * Taps on the rows go to the PayListen given through setListen, while cancel or a tap on the root
 * layout closes the popup. setWXShow and setZFBShow only make a row visible and never hide one.
 */
package cn.dorreza.library.views.controls;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * 选择支付悬浮窗
 */
public class PopupWindowPay extends PopupWindow {
    private Activity mContext;
    private LinearLayout wx_ll,zfb_ll;
    private TextView cancle;
    private PayListen mPayListen;
    public PopupWindowPay(Activity context) {
        mContext = context;
        initPopup();
    }

    private void initPopup() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popupwindow_paymethod,null);
        setBackgroundDrawable(null);
        update();
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // The root view fills the screen, so a tap outside the option rows lands here and
        // dismisses; the rows consume their own clicks first.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        setOutsideTouchable(true);

        setFocusable(true);
        setAnimationStyle(R.style.MallPopupAnimation);

       cancle = (TextView)view.findViewById(R.id.cancle);cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

       wx_ll = (LinearLayout)view.findViewById(R.id.wx_ll);wx_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListen must run before the
                // popup can be tapped. The rows do not dismiss the popup; the listener has to.
                mPayListen.WXListen();
            }
        });
       zfb_ll = (LinearLayout)view.findViewById(R.id.zfb_ll);zfb_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPayListen.ZFBListen();
            }
        });
        setContentView(view);
    }
    public void setWXShow(){
        wx_ll.setVisibility(View.VISIBLE);
    }
    public void setZFBShow(){
        zfb_ll.setVisibility(View.VISIBLE);
    }
    public void setListen(PayListen payListen){
        mPayListen = payListen;
    }
    public interface PayListen{
        void WXListen();
        void ZFBListen();
    }
    private void setAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Anchors to the bottom of the anchor view's window with no offset; the slide comes from
     * MallPopupAnimation.
     */
    public void isShow(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
