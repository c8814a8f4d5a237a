/*
 * Checks the payment helpers with no payment app present. It covers a wallet recharge from
 * PaySelectActivity, a membership order through PayUtils, and a mall order with a bad signature
 * through MallPayUtils. Before each test a new AppHost is created and logged in, and it drives the
 * screens. The heard list records, in order, every callback the helpers make, and payCallBack adds
 * the final outcome to it. Each test ends by checking the toast, the current screen or the
 * recorded sequence.
 */
package cn.dorreza.library.alipay;

import android.app.Activity;
import android.content.Intent;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.PaySelectActivity;
import cn.dorreza.library.model.Channel;
import cn.dorreza.library.model.Wallet;
import cn.dorreza.library.selectcity.citylist.CityList;

import fancy.hyypaysdk.pay.PayCallBack;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayHelpersTest {
    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = new AppHost();
        host.login("13800000001", "abc123");
    }

    /** Alipay is not here: the recharge order is made, the payment answers unpaid, and the screen stays. */
    @Test
    public void aRechargeAnswersUnpaid() throws Exception {
        // The wallet extra names the school whose account the recharge is for.
        Wallet wallet = new Wallet();
        wallet.eduSysNo = "201";
        wallet.eduName = "阳光幼儿园绘本馆";
        host.open(PaySelectActivity.class, new Intent().putExtra("wallet", wallet), 1000);
        // The tap makes the recharge order. With no payment app the answer is a cancellation,
        // shown as a toast, and the pay screen stays on top.
        host.click("activity_pay_select_pay", 1500);
        assertEquals("支付失败,用户中途取消", host.toast());
        assertTrue(host.current() instanceof PaySelectActivity);
    }

    /** What each step told the screen, in turn. */
    private final List<String> heard = new ArrayList<>();

    /**
     * Records only the final outcome, so the tail of heard tells whether paid, unpaid or cancelled
     * came back.
     */
    private final PayCallBack payCallBack = new PayCallBack() {
        public void paySuccess() { heard.add("paid"); }
        public void payFaild(String reason) { heard.add("unpaid"); }
        public void payCancle() { heard.add("cancelled"); }
    };

    @Test
    public void aMembershipPaymentAnswersUnpaidAndAMallOrderWithAWrongSignatureIsRefused() throws Exception {
        // The helpers need an activity to show their dialog over. CityList is opened with no
        // extras and no settle time just to provide one.
        Activity screen = host.open(CityList.class, null, 0);
        Channel alipay = new Channel();
        alipay.channelId = "1";
        alipay.type = 1;
        alipay.description = "支付宝支付";
        // These order fields are the ones selectPostPay is given; the subject is URL-encoded, as
        // it is sent.
        JSONObject order = new JSONObject().put("AccountNo", "100").put("OrderNo", "NO1").put("OrderAmount", "30")
                .put("OrderSubject", "%E4%BC%9A%E5%91%98").put("BizCallbackUrl", "http://mall.service.example/payment/callback");
        PayUtils.getInstance().selectPostPay(screen, order, alipay, new PayUtils.OnAliPayListener() {
            public void onError(String error) { heard.add("error " + error); }
            public void onPaySuccess() { heard.add("paid"); }
            public void onPaying() { heard.add("paying"); }
            public void onPayFailed() { heard.add("failed"); }
            public void onPayDialogShow() { heard.add("dialog"); }
            public void onPayDialogMiss() { heard.add("dialog gone"); }
        }, payCallBack);
        host.settle(1500);
        // Expected sequence: the progress dialog shows, is dismissed, then payCallBack reports
        // unpaid. Neither onPaySuccess nor onPayFailed is heard.
        assertEquals("[dialog, dialog gone, unpaid]", heard.toString());

        heard.clear();
        // With sign "0" the mall order fails its signature check, so MallPayUtils refuses it with
        // a toast before any payment starts.
        JSONObject forged = new JSONObject().put("amount", "30").put("orderNo", "M1").put("description", "%E7%BB%98%E6%9C%AC")
                .put("subject", "%E7%BB%98%E6%9C%AC").put("callBackUrl", "http%3A%2F%2Fmall.service.example%2Fcb")
                .put("time", "1").put("sign", "0");
        // The listener is null here, and payCallBack must stay silent, which the empty heard list
        // confirms.
        MallPayUtils.getInstance().selectPostPay(screen, forged, alipay, null, payCallBack);
        host.settle(500);
        assertEquals("订单无效", host.toast());
        assertTrue(heard.isEmpty());
    }
}
