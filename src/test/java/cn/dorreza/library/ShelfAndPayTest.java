/*
 * Covers the bookshelf and a library's payments for a logged-in account whose SDK setup has run
 * first. The shelf tests renew a loan once and report a book damaged, then reopen the shelf to see
 * the stored state. The payment tests go through the recharge form's checks in order, pay an
 * amount above the int range, open the wallet agreement, and read the bill's flows. The last one
 * makes one page request fail by pointing the app.server property at a closed port, then restores
 * it, and pullUpBills drives the list's pull-up gesture by hand.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.dorreza.library.lib.handmark.pulltorefresh.library.PullToRefreshListView;
import cn.dorreza.library.ui.activity.VipLibrayPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bookshelf's borrowed book and a library's recharge and bill, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShelfAndPayTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // initSDK runs before login so that the login doesn't depend on an uninitialised SDK.
        FFApp.getInstance().initSDK();
        host.login("13800000001", "abc123");
    }

    @Test
    public void aBorrowedBookIsRenewedOnce() throws Exception {
        host.open(BookShelfActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("我爸爸", "借出中", "请于2030-01-01前归还", "续借")));
        host.click("bookshelf_borrowed", 1000);
        host.click("btn_renew", 1500);
        // Renewing shows a dialog whose button is clicked next, after which the renew button is
        // gone and only one renewal is allowed.
        assertTrue(host.texts().contains("续借成功，请按时归还"));
        host.click("dialog_baby_btn", 1500);
        assertFalse(host.texts().contains("续借"));
        // the loan's two weeks again
        assertTrue(host.texts().contains("请于2030-01-15前归还"));
    }

    @Test
    public void aBookReportedDamagedStaysReported() throws Exception {
        host.open(BookShelfActivity.class, null, 1500);
        host.click("bookshelf_borrowed", 1000);
        host.click("btn_damaged", 500);
        host.click("dialog_tip_confirm", 500);
        // The confirmation only passes when the typed text equals the shown message, so that
        // message is read and typed back.
        host.type("et_confirm_msg", ((android.widget.TextView) host.view("tv_confirm_msg")).getText().toString());
        host.click("btn_confirm", 1500);
        // Opening the shelf again reloads it from the back end, which shows that the report was
        // stored.
        host.open(BookShelfActivity.class, null, 1500);
        assertTrue(host.texts().contains("已报损"));
        assertFalse(host.texts().contains("借出中"));
    }

    @Test
    public void theRechargeIsCheckedThenOffersItsChannelsAndTheBillListsTheFlow() throws Exception {
        Intent library = new Intent().putExtra("eduSysNo", "201").putExtra("Name", "阳光幼儿园绘本馆")
                .putExtra("LimitDisposit", "0").putExtra("RechargeType", 1);
        host.open(LibraryPayActivity.class, library, 1000);
        // The pay button checks the agreement before the amount, so each toast appears in turn.
        host.click("pay_method", 200);
        assertEquals("请先同意付款协议", String.valueOf(host.toast()));
        host.click("agreement_cb", 200);
        host.type("payAmount", "");
        host.click("pay_method", 200);
        assertEquals("请输入金额", String.valueOf(host.toast()));
        host.type("payAmount", "200");
        host.click("pay_method", 1500);
        // The channels only show once both checks pass.
        assertTrue(host.texts().containsAll(Arrays.asList("微信支付", "支付宝支付")));

        host.open(BillActivity.class, new Intent().putExtra("eduSysNo", "201"), 1500);
        // The bill lists each flow with its label and its signed amount, showing a deposit in and
        // out of 5000.00.
        assertTrue(host.texts().containsAll(Arrays.asList("押金充值", "5000.00", "借阅押金", "-5000.00")));
    }

    @Test
    public void anAmountPastTheIntRangeIsStillPaidFor() throws Exception {
        Intent library = new Intent().putExtra("eduSysNo", "201").putExtra("Name", "阳光幼儿园绘本馆")
                .putExtra("LimitDisposit", "0").putExtra("RechargeType", 1);
        host.open(LibraryPayActivity.class, library, 1000);
        host.click("agreement_cb", 200);
        // 3000000000 is above Integer.MAX_VALUE (2147483647), and the channels must still appear.
        host.type("payAmount", "3000000000");
        host.click("pay_method", 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("微信支付", "支付宝支付")));
    }

    @Test
    public void theWalletRechargesAgreementLinkShowsTheLibrarysAgreement() throws Exception {
        Intent library = new Intent().putExtra("eduSysNo", "201").putExtra("Name", "阳光幼儿园绘本馆")
                .putExtra("LimitDisposit", "0").putExtra("RechargeType", 1);
        host.open(VipLibrayPayActivity.class, library, 1000);
        host.click("agreement_detail", 1500);
        assertEquals(AgreementDeatilActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("阳光幼儿园绘本馆钱包协议：充值金额用于本馆借阅押金，可申请退还。"));
    }

    @Test
    public void aBillPageThatFailedToLoadComesOnTheNextPullUp() throws Exception {
        // 彩虹幼儿园 has 13 flows: 12 on the first page, the 13th on the second
        host.open(BillActivity.class, new Intent().putExtra("eduSysNo", "202"), 1500);
        String server = System.getProperty("app.server");
        // Port 1 on the loopback address refuses the connection, so the next page request fails
        // with the network toast; the property is restored afterwards.
        System.setProperty("app.server", "http://127.0.0.1:1");
        pullUpBills();
        assertEquals("网络不给力，请稍后再试", String.valueOf(host.toast()));
        System.setProperty("app.server", server);
        pullUpBills();
        ListView bills = ((PullToRefreshListView) host.view("pay_list")).getRefreshableView();
        bills.setSelection(bills.getCount() - 1);
        host.settle(300);
        // The thirteenth flow shows only if the failed page was asked for again on the second
        // pull.
        assertTrue(host.texts().contains("订单号:NO2024031300013"));
    }

    /** Scrolls the bill list to its end and pulls it up there, as a person asks for the next page. */
    private void pullUpBills() throws Exception {
        // The list is scrolled to its end before the pull, because a pull-up only counts there.
        PullToRefreshListView list = (PullToRefreshListView) host.view("pay_list");
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        host.settle(300);
        // For a height of 1000, the finger goes from 800 to 200 through moves at 680, 560, 440,
        // 320 and 200, ten milliseconds apart, and is lifted at t+60.
        float from = list.getHeight() * 0.8f;
        float to = list.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, to, 0));
        // The list is given 1.5 s after the gesture for the page request to return.
        host.settle(1500);
    }
}
