// Stand-in for the payment SDK's Alipay payment (fancy.hyypaysdk, not served): Alipay is not here, so every payment answers unpaid.
package fancy.hyypaysdk.pay.alipay;

import android.app.Activity;

import fancy.hyypaysdk.pay.PayCallBack;

public class AliPayUtils {

    private static final AliPayUtils INSTANCE = new AliPayUtils();

    public static AliPayUtils getInstance() {
        return INSTANCE;
    }

    /** orderInfo: the order that the app's server signed. Nothing is paid. */
    public void aliPay(Activity activity, String orderInfo, PayCallBack callBack) {
        callBack.payFaild("支付宝不可用");
    }
}
