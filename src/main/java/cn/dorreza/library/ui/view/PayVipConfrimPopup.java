/*
 * Shows a full-screen popup asking whether to take membership at the child's institution. Its
 * confirm button goes on to PayVipActivity and its other button opens MyChildActivity instead.
 * setData fills the message and keeps the id, name and config, which the confirm button forwards
 * as Intent extras. Each action, including a tap on the background, closes the popup first.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorreza.library.MyChildActivity;
import cn.dorreza.library.ui.activity.PayVipActivity;

import com.brarovik.library.R;

public class PayVipConfrimPopup extends BasedPopupWindow {


    private View popuView;

    private View locationView;
    TextView tv_confirm;
    TextView tv_des;
    TextView tv_refresh;
    TextView tv_edu_name;
    /**
     * Passed through untouched as the EDU_CONFIG_KEY extra; this class never reads it.
     */
    String payConfig;
    String eduName;
    String eduId;

    public PayVipConfrimPopup(final Activity mContext, View locationView) {
        super(mContext);
        popuView = LayoutInflater.from(mContext).inflate(R.layout.popup_pay_vip_confirm, null);
        this.locationView = locationView;
        initPopuWindow();
    }

    private View.OnClickListener listener;

    /**
     * Must be called before confirm is tapped, or all three extras are null; childName only
     * appears in the message text.
     */
    public void setData(String eduId, String eduName, String childName, String payConfig) {
        this.eduId = eduId;
        this.eduName = eduName;
        this.payConfig = payConfig;
        tv_des.setText("你的宝宝" + childName + "所属" + eduName + "，是否充值为该幼儿园绘本馆会员？");
        tv_edu_name.setText(eduName);
    }

    /**
     * The views are looked up before the window setup; the order has no effect because all of them
     * belong to the already inflated popuView.
     */
    private void initPopuWindow() {
        tv_confirm = popuView.findViewById(R.id.tv_confirm);
        tv_des = popuView.findViewById(R.id.tv_des);
        tv_refresh = popuView.findViewById(R.id.tv_refresh);
        tv_edu_name = popuView.findViewById(R.id.tv_edu_name);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setContentView(popuView);
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras read the fields at tap time, so a later setData call changes what is
                // sent.
                dismiss();
                Intent intent = new Intent(mContext, PayVipActivity.class);
                intent.putExtra("EDU_NAME_KEY", eduName);
                intent.putExtra("EDU_ID_KEY", eduId);
                intent.putExtra("EDU_CONFIG_KEY", payConfig);
                mContext.startActivity(intent);
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Opens the child screen with no extras, so nothing from setData reaches it.
                Intent intent = new Intent(mContext, MyChildActivity.class);
                mContext.startActivity(intent);
            }
        });

    }


    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        showAtLocation(locationView, Gravity.CENTER, 0, 0);
    }

}
