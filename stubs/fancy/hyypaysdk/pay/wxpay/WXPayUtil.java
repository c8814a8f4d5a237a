// Stand-in for the payment SDK's WeChat payment (fancy.hyypaysdk, not served): WeChat is not installed, so every payment answers unpaid.
package fancy.hyypaysdk.pay.wxpay;

import android.app.Activity;

import fancy.hyypaysdk.pay.PayCallBack;

public class WXPayUtil {

    private static final WXPayUtil INSTANCE = new WXPayUtil();

    public static WXPayUtil getInstance() {
        return INSTANCE;
    }

    /** payJson: the payment that the app's server signed. Nothing is paid. */
    public void wxPay(Activity activity, String payJson, PayCallBack callBack) {
        callBack.payFaild("未安装微信");
    }
}
