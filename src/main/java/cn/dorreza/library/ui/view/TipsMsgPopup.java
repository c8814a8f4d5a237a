/*
 * Full-screen popup that shows a message with one confirm button. Any tap closes it. Confirm
 * closes it and then runs ConfirmCallBack. showPopupWindow centres it on locationView's window.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.brarovik.library.R;

/**
 * 提示弹出窗
 *
 */
public class TipsMsgPopup extends BasedPopupWindow {
    TextView tv_confirm,tv_des;
    private View popuView;
    private View locationView;
    private ConfirmCallBack confirmCallBack;

    String eduId;
    String payConfig;
    String eduName;

    public TipsMsgPopup(Activity mContext,View locationView,ConfirmCallBack confirmCallBack) {
        super(mContext);
        popuView=LayoutInflater.from(mContext).inflate(R.layout.popup_tips_msg, null);
        this.locationView = locationView;
        this.confirmCallBack = confirmCallBack;
        initPopuWindow();
    }

    public void setData(String des){
        tv_des.setText(des);
    }

    private void initPopuWindow(){
        tv_confirm=(TextView) popuView.findViewById(R.id.tv_confirm);
        tv_des=(TextView) popuView.findViewById(R.id.tv_des);

        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        // A non-null background goes with outside touchability, since PopupWindow relies on one
        // for outside-touch dismissal on older Android.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.update();
        setContentView(popuView);

        // The content fills the window, so taps outside the confirm button that no child handles
        // reach this listener.
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the callback runs with the popup already closed.
                dismiss();
                if(confirmCallBack!=null){
                    confirmCallBack.onClickCallBack();
                }
            }
        });

    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        this.showAtLocation(locationView, Gravity.CENTER, 0, 0);
    }

    public interface ConfirmCallBack{
        void onClickCallBack();
    }
}
