/*
 * Full-screen popup offering to convert a deposit into a membership. setData stores the eduId and
 * fills the price, term and deposit texts. Tapping the convert image sends eduId through the
 * depositToMemb request and closes the popup; a successful response then notifies the
 * SuccessClickCallBack and shows a toast. A tap anywhere else on the popup view dismisses it.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.model.BaseDataBean2;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import com.brarovik.library.R;

import java.util.HashMap;
import java.util.Map;

public class DepositToMembPopu extends BasedPopupWindow {
    private View popuView;
    private View locationView;

    TextView deposit_num, library_name, vip_time, vip_money;
    ImageView changeMemb;
    String eduId;

    public DepositToMembPopu(Activity mContext, View locationView) {
        super(mContext);
        this.popuView = LayoutInflater.from(mContext).inflate(R.layout.deposit_to_member, null);
        this.locationView = locationView;
        initPopuWindow();
    }

    //将押金转为会员的接口
    private void changeMemb() {
        Map<String, Object> map = new HashMap<>();
        map.put("eduId", eduId);
        // The response arrives asynchronously, after the click handler has already dismissed the
        // popup.
        HttpClientUtil.getInstance().depositToMemb(map, new CustomObserver<BaseDataBean2>(mContext, true) {
            @Override
            public void onSuccessCallBack(boolean success) {
            }

            @Override
            public void onNextCallBack(BaseDataBean2 baseDataBean2) {
                DepositToMembPopu.this.dismiss();
                // clickCallBack must be set through setSuccessClickCallBack before a conversion
                // succeeds; it receives an empty string.
                clickCallBack.onSuccessClickCallBack("");
                ToastUtils.showTextToast(DepositToMembPopu.this.mContext, "押金转会员，转换成功");
            }
        });
    }

    private void initPopuWindow() {
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        // Setting a background together with setOutsideTouchable lets touches outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.update();
        this.setContentView(popuView);
        deposit_num = (TextView) popuView.findViewById(R.id.deposit_num);
        library_name = (TextView) popuView.findViewById(R.id.library_name);
        vip_time = (TextView) popuView.findViewById(R.id.vip_time);
        vip_money = (TextView) popuView.findViewById(R.id.vip_money);
        changeMemb = (ImageView) popuView.findViewById(R.id.changeMemb);
        changeMemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMemb();
                dismiss();
            }
        });
        // Because the content fills the screen, this listener on the root works as tap-to-close;
        // taps on the convert image are handled by its own listener instead.
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        this.showAsDropDown(locationView);
    }

    private SuccessClickCallBack clickCallBack;

    public SuccessClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void setSuccessClickCallBack(SuccessClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface SuccessClickCallBack {
        public void onSuccessClickCallBack(String str);
    }

    /**
     * Call after construction, since the views are bound in initPopuWindow; the eduId stored here
     * is what changeMemb sends.
     */
    public void setData(String eduId, String name, String money, String time, String desposit) {
        this.eduId = eduId;
        library_name.setText("幼儿园：" + name);
        vip_money.setText("原价¥" + money);
        vip_time.setText(time + "年会员");
        deposit_num.setText("￥" + desposit);
    }
}
