/*
 * Drives screens of the ui/activity package as a user reaches them from the screens that open
 * them, through an AppHost that logs in, grants permissions, opens activities, taps and reads
 * views by id and lets queued work run. Each test then checks which activity is on top, its shown
 * texts and its last toast. Two inputs pass through system properties: a fixed location for the
 * nearby-library list, and a PNG file that CaptureActivity takes as its frame. tearDown clears
 * both so neither reaches a later test. The advert test calls the web page's JavaScript interfaces
 * by reflection, the way the page's own links would.
 */
package cn.dorreza.library.ui.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.EditBabyActivity;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.ui.activity.selectlibrary.SelectLibraryFictitiousActivity;

import com.brarovik.library.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens of ui/activity reached from the place in the app that opens them. */
@RunWith(RobolectricTestRunner.class)
public class UiScreensFromCallersTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * AppHost.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        // clearProperty on a key that was never set just returns null, so this runs safely after
        // tests that set neither property.
        System.clearProperty("app.location");
        System.clearProperty(CaptureActivity.FRAME_PROPERTY);
    }

    @Test
    public void aNearbyLibraryAndItsClassArePickedForTheNewChild() throws Exception {
        host.login("13800000002", "abc123");
        host.grant("android.permission.ACCESS_FINE_LOCATION");
        // A comma-separated coordinate pair that the app reads as the device position; the
        // location permission granted above comes first.
        System.setProperty("app.location", "39.98,116.31");
        // The last argument of open, click and settle is how long queued work and back-end replies
        // are let run before the next step; open also returns the activity, kept here to check
        // later that the same form comes back.
        Activity form = host.open(EditBabyActivity.class, null, 1000);
        host.click("edit_baby_school", 1000);
        host.click("ll_select_library_fictitious_library", 2000);
        assertEquals(SelectLibraryFictitiousActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("阳光幼儿园绘本馆", "北京市海淀区", "小橡树图书馆")));
        // The "#0" suffix taps row 0 of the list with that id; the tap opens a dialog that must be
        // confirmed before anything is handed back.
        host.click("recycleView#0", 300);
        host.click("tv_dialog_select_library_fictitious_confirm", 1000);
        // the form comes back on top with the library; the class list is the library's
        assertEquals(form, host.current());
        assertTrue(host.texts().contains("阳光幼儿园绘本馆"));
        host.click("ll_classmessage", 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("班级信息", "大班", "大一班", "中二班")));
        // Row 1 of the outer list holds the second grade; the first class of its nested list is
        // tapped directly through the view holder, and the form should then show that class's
        // name.
        RecyclerView grades = (RecyclerView) host.view("recycle");
        ((RecyclerView) grades.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.re_classDetail)).getChildAt(0).findViewById(R.id.tv_classnameDetail).performClick();
        // performClick bypasses the host, so settle is needed to let the reply and the return to
        // the form run.
        host.settle(1000);
        assertEquals(form, host.current());
        assertEquals("中二班", ((TextView) host.view("tv_classmessage")).getText().toString());
        // a chosen library stays
        host.click("edit_baby_school", 300);
        // Once a library is set, a second tap on the school field only shows a toast instead of
        // opening the picker.
        assertEquals("图书馆选择后不可更改，如有疑问请向工作人员咨询", String.valueOf(host.toast()));
    }

    @Test
    public void aScannedLibraryComesBackToTheFormWithItsAddressRow() throws Exception {
        host.login("13800000002", "abc123");
        host.grant("android.permission.CAMERA");
        host.grant("android.permission.WRITE_EXTERNAL_STORAGE");
        // The frame holds a QR code of the library's name, written to a temporary file whose path
        // the scanner reads.
        System.setProperty(CaptureActivity.FRAME_PROPERTY, qrCode("书香到家绘本馆").getPath());
        Activity form = host.open(EditBabyActivity.class, null, 1000);
        host.click("edit_baby_school", 1000);
        // top_right_img on the library picker opens the scanner, which reads the frame and returns
        // straight to the form.
        host.click("top_right_img", 1500);
        // a library of category 2 sends its books home: the form asks for the address
        assertEquals(form, host.current());
        assertTrue(host.texts().containsAll(Arrays.asList("书香到家绘本馆", "收货地址")));
    }

    @Test
    public void theVipPageOfTheUserTabListsTheMembershipRecords() throws Exception {
        host.login("13800000001", "abc123");
        Activity main = host.open(MainActivity.class, null, 1000);
        // the user tab and its row are tapped on the screen itself: a notice of the books on loan may pop up over it
        main.findViewById(R.id.rb_user_center).performClick();
        host.settle(1000);
        // The membership row is also tapped on the activity itself, for the same reason as the
        // user tab above.
        main.findViewById(R.id.my_vip).performClick();
        host.settle(1500);
        host.click("tv_right_text", 1500);
        assertEquals(VipHistoryActivity.class, host.current().getClass());
        // Only the first seven texts are compared: the title, the back button, then the fields of
        // the first membership record in screen order.
        assertEquals(Arrays.asList("会员记录", "返回", "王小明", "2024-01-05", "月卡", "30.00元", "阳光幼儿园绘本馆"), host.texts().subList(0, 7));
        // The adapter counts one row more than there are records, so the expected item count of
        // three stands for two records.
        assertEquals(2, ((RecyclerView) host.view("recycleView")).getAdapter().getItemCount() - 1);
    }

    @Test
    public void theHomeScreensAdvertOpensItsPageWhoseBridgesAskThePayAndShowTheAgreement() throws Exception {
        // Registers the popup advert on the back end: its image, the page it links to and the
        // title that page screen shows.
        server.Server.popupAd("http://image.media-host.example/ad/popup.png", "http://m.library-app.example/manager", "社区馆馆主招募");
        host.login("13800000002", "abc123");
        host.open(MainActivity.class, null, 1500);
        host.click("imageView", 1500);
        assertEquals(AdvertisementActivity.class, host.current().getClass());
        android.webkit.WebView page = (android.webkit.WebView) host.view("webView");
        // The page is loaded with the advert's address exactly, with no parameters appended.
        assertEquals("http://m.library-app.example/manager", shadowOf(page).getLastLoadedUrl());
        assertEquals(Arrays.asList("社区馆馆主招募", "返回", "分享"), host.texts());
        // The share button opens a dialog; cancelling it closes that dialog so the texts below
        // belong to the pay prompt alone.
        host.click("tv_right_text", 1500);
        assertTrue(host.texts().contains("取消"));
        host.click("dialog_share_cancel", 300);
        // the page's join button asks the fee through the pay bridge; the payment answers unpaid
        Object pay = shadowOf(page).getJavascriptInterface("JSAndroid");
        // getMethod finds only public methods, so the bridge method must stay public; the empty
        // argument matches what the test expects the page to send.
        pay.getClass().getMethod("showToast", String.class).invoke(pay, "");
        host.settle(1500);
        assertEquals(Arrays.asList("微信支付", "支付宝支付", "取消"), host.texts());
        // zfb_ll is the second pay option; the payment answers unpaid, so a failure toast appears
        // and the advert screen stays on top.
        host.click("zfb_ll", 1500);
        assertEquals("支付失败", String.valueOf(host.toast()));
        assertEquals(AdvertisementActivity.class, host.current().getClass());
        // the page's agreement link calls the app through the bridge that the screen hands it
        Object bridge = shadowOf(page).getJavascriptInterface("JSAndroidd");
        // noticeVC on the second bridge opens the help screen with the agreement.
        bridge.getClass().getMethod("noticeVC", String.class).invoke(bridge, "");
        host.settle(1000);
        assertEquals(HelpDetailActivity.class, host.current().getClass());
        assertEquals("互动宝宝社区馆馆主协议", host.texts().get(0));
        // The title is text 0 and the agreement body text 2; only the start of the body is
        // checked.
        assertTrue(host.texts().get(2).startsWith("社区馆馆主协议"));
    }

    /** A picture of a QR code that holds the text, as the camera would see it. */
    private static File qrCode(String text) throws Exception {
        // The character-set hint makes the encoder write the Chinese name as UTF-8, so a reader
        // that decodes UTF-8 gets the same text back.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap frame = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Each of the 200 by 200 modules becomes one pixel: black where the matrix bit is set,
        // white elsewhere.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                frame.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // createTempFile gives a unique name in the system temp folder, so tests in the same run
        // do not overwrite each other's frames.
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored and the pixels are kept
            // exactly.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
