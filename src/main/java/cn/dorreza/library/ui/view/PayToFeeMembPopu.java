/*
 * A full-screen popup, centred in the anchor's window, that shows a name and a membership fee and
 * submits a payment request. setData fills eduId, the name label and the fee. The confirm button
 * calls payMemb, which passes eduId to postPay, and then closes the popup without waiting for the
 * reply. postPay sends a map holding eduId through HttpClientUtil.payFeeMemb. An "OK" code shows a
 * success toast, closes the popup and calls SuccessClickCallBack with an empty string; any other
 * code shows the server message when there is one.
 */
package cn.dorreza.library.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorreza.library.common.ToastUtils;
import cn.dorreza.library.model.BaseDataBean2;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.net.CustomObserver;
import cn.dorreza.library.net.HttpClientUtil;

import com.brarovik.library.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayToFeeMembPopu extends BasedPopupWindow {
    private static final String APPLY_URL = "wallet/recharge/apply";
    private View popuView;
    private View locationView;
    private View.OnClickListener listener;
    TextView library_name;
    TextView pay_time;
    TextView pay_num;
    LinearLayout num_ll;
    TextView delete_time;
    TextView add_time;
    Button changeMemb;
    String eduId;
    float membFee;

    public SuccessClickCallBack getClickCallBack() {
        return clickCallBack;
    }

    public void setSuccessClickCallBack(SuccessClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    private SuccessClickCallBack clickCallBack;
    private Channel wxChannel;
    private Channel zfbChannel;
    JSONObject resultObj;

    public PayToFeeMembPopu(Activity mContext, View locationView) {
        super(mContext);
        // Inflated with a null parent, so the root layout params in pay_to_member are not applied.
        // The popup is sized with MATCH_PARENT below instead.
        popuView = LayoutInflater.from(mContext).inflate(R.layout.pay_to_member, null);
        this.locationView = locationView;
        initPopuWindow();
    }


    private void initPopuWindow() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        setContentView(popuView);
        library_name = popuView.findViewById(R.id.library_name);
        pay_time = popuView.findViewById(R.id.pay_time);
        pay_num = popuView.findViewById(R.id.pay_num);
        num_ll = popuView.findViewById(R.id.num_ll);
        // The count row and both stepper buttons start out GONE.
        num_ll.setVisibility(View.GONE);
        delete_time = popuView.findViewById(R.id.delete_time);
        delete_time.setVisibility(View.GONE);
        delete_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pay_time must hold an integer, or parseInt throws NumberFormatException. The
                // count stops at 1. Otherwise the total is fee times count: fee 30 with count 3
                // stepping to 2 gives "60.0".
                int times = Integer.parseInt(pay_time.getText().toString());
                if (times == 1) {
                    ToastUtils.showTextToast(mContext, "不能再少了");
                } else {
                    times = times - 1;
                    pay_time.setText(times + "");
                    pay_num.setText((membFee * times) + "");
                }
            }
        });
        add_time = popuView.findViewById(R.id.add_time);
        add_time.setVisibility(View.GONE);
        add_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper limit. Fee 30 with count 2 stepping to 3 gives "90.0", because
                // a float prints with a decimal part.
                int times = Integer.parseInt(pay_time.getText().toString());
                times = times + 1;
                pay_time.setText((times) + "");
                pay_num.setText((membFee * times) + "");
            }
        });
        changeMemb = popuView.findViewById(R.id.changeMemb);
        changeMemb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // payMemb only starts the request and dismiss runs right away. On success, the
                // reply later calls dismiss again.
                payMemb();
                dismiss();
            }
        });

        // With MATCH_PARENT size the root covers the screen, so a tap on any area a child does not
        // handle closes the popup.
        popuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void payMemb() {
        Map<String, String> jsonMap = new HashMap();
        jsonMap.put("eduId", eduId);
        postPay(eduId, pay_num.getText().toString());
    }

    public void postPay(String eduSysNo, String aequestAmount) {
        Map<String, Object> map = new HashMap<>();
        map.put("eduId", eduSysNo);
        HttpClientUtil.getInstance().payFeeMemb(map, new CustomObserver<BaseDataBean2>(mContext, true) {
            @Override
            public void onNextCallBack(BaseDataBean2 response) {
                // The reply must match the exact code "OK". Any other code leaves the popup state
                // unchanged and shows the message only when it is non-empty.
                if (response.getCode().equals("OK")) {
                    ToastUtils.showTextToast(mContext, "充值成功");
                    dismiss();
                    if (clickCallBack != null) {
                        clickCallBack.onSuccessClickCallBack("");
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showTextToast(mContext, response.getMessage());
                    }
                }
            }

            @Override
            public void onSuccessCallBack(boolean success) {
            }
        });
    }

    @Override
    public void showPopupWindow() {
        super.showPopupWindow();
        // Shown centred in the window that holds locationView, with no offset.
        showAtLocation(locationView, Gravity.CENTER, 0, 0);
    }


    /**
     * Can be called any time after construction, since the views exist from the constructor on.
     * membFee must parse as a float, or Float.valueOf throws NumberFormatException. pay_num shows
     * the raw string, so "30" appears as "30", while the stepper totals print "30.0".
     */
    public void setData(String eduId, String eduName, String membFee) {
        this.eduId = eduId;
        library_name.setText("幼儿园：" + eduName);
        this.membFee = Float.valueOf(membFee);
        pay_num.setText(membFee + "");
    }


    public interface SuccessClickCallBack {
        void onSuccessClickCallBack(String str);
    }

}
