/*
 * Opens the app's screens through AppHost after a login and checks what their fragments, lists and
 * dialogs show or do. The tests cover the home tabs, a book's page, the child picker, the teacher
 * and dubbing lists, deleting a dub, a list row's click, the address picker and an empty coupon
 * list. Each check reads the visible texts or views through AppHost, taps by view id (a "#n"
 * suffix selects a list row), and waits after each step for the screen to update.
 */
package cn.dorreza.library.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.ui.activity.AddAdressActivity;
import cn.dorreza.library.ui.activity.GoldTeacherListActivity;
import cn.dorreza.library.ui.activity.MyCouponsActivity;
import cn.dorreza.library.ui.activity.MyDubShowActivity;
import cn.dorreza.library.ui.activity.MyExpressDetailActivity;
import cn.dorreza.library.ui.activity.MySendslistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The fragments, lists and dialogs of ui/ where their screens show them, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiPartTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own host.
     */
    private final AppHost host = new AppHost();

    @Before
    public void login() throws Exception {
        // The SDK is set up before the login, so each test starts logged in.
        FFApp.getInstance().initSDK();
        host.login("13800000001", "abc123");
    }

    @Test
    public void homeClubAndEvaluationTabsShowWhatTheBackEndHolds() throws Exception {
        host.open(MainActivity.class, null, 3000);
        // Checked for null because the tip appears only when a bag is due; left open, it would
        // cover the screen the test taps.
        if (ShadowDialog.getLatestDialog() != null) {
            // the return tip of a due book bag, while the stand-in still has one due
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertTrue(host.texts().contains("猜猜我有多爱你"));
        host.click("rb_discovery", 3000);
        assertTrue(host.texts().containsAll(Arrays.asList("大声读", "小猪佩奇：泥坑")));
        host.click("rb_rank", 3000);
        assertTrue(host.texts().containsAll(Arrays.asList("王小明的测评报告", "小蓝和小黄")));
    }

    @Test
    public void aBookOfTheHomeOpensItsPage() throws Exception {
        host.open(MainActivity.class, null, 3000);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        host.click("re_rootView", 1500);
        assertEquals(BookInfoActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("猜猜我有多爱你"));
    }

    @Test
    public void theBabyPickerSwitchesTheHomeToTheChosenChild() throws Exception {
        host.open(MainActivity.class, null, 3000);
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        host.click("search_ll", 1000);
        // The picker lists both children and a cancel entry, in this order.
        assertEquals(Arrays.asList("王小明", "王小红", "取消"), host.texts());
        host.click("library_list#1", 3000);
        assertTrue(host.texts().contains("王小红"));
        // After picking the second child, the first child's name must be gone from the home.
        assertTrue(!host.texts().contains("王小明"));
    }

    @Test
    public void storyTellerAndReleasedDubbingPagesList() throws Exception {
        host.open(GoldTeacherListActivity.class, null, 3000);
        // the first tab's page lists the gold teacher, the second's the star parent, each once
        List<String> texts = host.texts();
        // A frequency of exactly 1 catches either tab's page being listed twice.
        assertEquals(1, Collections.frequency(texts, "豆豆爸爸"));
        assertEquals(1, Collections.frequency(texts, "小书虫妈妈"));
        assertTrue(texts.indexOf("豆豆爸爸") < texts.indexOf("小书虫妈妈"));
        // the title reads whole beside 返回, and the search picture carries its word
        assertTrue(host.view("txt_title").getLeft() >= host.view("btn_back").getRight());
        assertTrue(texts.contains("搜索"));
        host.open(MyDubShowActivity.class, null, 3000);
        assertTrue(host.texts().contains("小猪佩奇：泥坑"));
        // The toolbar must end at or above the pager's top, so the two never overlap.
        assertTrue(host.view("toolbar").getBottom() <= host.view("view_pager").getTop());
    }

    @Test
    public void myDubDeletedOnItsPageLeavesMyDubs() throws Exception {
        host.open(MyDubShowActivity.class, null, 3000);
        // Opens the first dub's page, then its top-right menu, its delete entry and the confirming
        // button.
        host.click("recycleView#0", 2500);
        host.click("top_right_img", 500);
        host.click("delete", 500);
        host.click("btn_quit", 1500);
        assertEquals("删除成功", String.valueOf(host.toast()));
        // After deletion the app is back on the list of dubs, without the deleted title.
        assertEquals(MyDubShowActivity.class, host.current().getClass());
        assertFalse(host.texts().contains("小猪佩奇：泥坑"));
    }

    @Test
    public void myDubsDeletedOneAfterAnotherByLongPressRemoveTheirOwnRows() throws Exception {
        host.open(MyDubShowActivity.class, null, 3000);
        // The list is held so that rows can be reached by adapter position after the first
        // deletion changes them.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) host.view("recycleView");
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        host.click("btn_quit", 1500);
        assertEquals("删除成功", String.valueOf(host.toast()));
        // the last row, dated 04-22, now second
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        host.click("btn_quit", 1500);
        List<String> texts = host.texts();
        assertTrue(texts.contains("2024-04-21 20:00:00"));
        assertFalse(texts.contains("2024-04-22 20:00:00"));
        assertFalse(texts.contains("小猪佩奇：泥坑"));
    }

    @Test
    public void aRowClickReachesTheScreensListener() throws Exception {
        host.open(MySendslistActivity.class, null, 3000);
        // Row index 1 must hand its own id to the express detail screen.
        host.click("recycleView#1", 3000);
        assertTrue(host.current() instanceof MyExpressDetailActivity);
        assertEquals("3601", host.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void addressPickerStartsAtTheGivenPlaceAndFillsTheRegion() throws Exception {
        host.open(AddAdressActivity.class, null, 1000);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        host.click("re_addressShow", 1000);
        // the picker reads its places in the background before it shows (slower on a busy machine)
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == before; i++) {
            host.settle(250);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(500);
        assertEquals("贵州省/毕节市/纳雍县", ((TextView) host.view("et_addressShow")).getText().toString());
    }

    @Test
    public void noCouponsShowsTheEmptyView() throws Exception {
        host.open(MyCouponsActivity.class, null, 3000);
        // With no coupons, the empty view shows and the refreshing list is hidden.
        assertEquals(View.VISIBLE, host.view("empty_view_relat").getVisibility());
        assertEquals(View.GONE, host.view("xRefreshView").getVisibility());
    }
}
