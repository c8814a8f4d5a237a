/*
 * Runs ui/activity screens one job at a time through AppHost. Each test logs in a test account,
 * opens a screen, taps and types by view id, and checks the screen then on top, its shown texts,
 * toasts, intent extras and what its web view loaded. Several tests follow a chain: wallet to red
 * packets or the mall, a library search to the child form with the chosen library's eduId, a book
 * to its reviews and stories. The mall test also calls the page's login-info and bridge methods
 * directly, to check that the fid and token reach only the app's own mall site.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.EditBabyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The jobs of the ui/activity screens N to Z, each through the screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class UiScreensNToZTest {
    /**
     * A new instance, and so a new host, is built for each test method.
     */
    private final AppHost host = new AppHost();

    @Test
    public void walletLeadsToTheRedPacketRows() throws Exception {
        host.login("13800000001", "abc123");
        host.open(WalletActivity.class, null, 1500);
        // red_packet_layout opens the red packet screen; see_red_packet_detail leads from there to
        // the rows that are checked.
        host.click("red_packet_layout", 1500);
        host.click("see_red_packet_detail", 1500);
        assertEquals(RedPacketDetailActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.contains("新用户红包"));
        assertTrue(texts.contains("借阅押金抵扣"));
    }

    @Test
    public void theRedPacketsMallPageOffersItsShareAndNoBlankBox() throws Exception {
        host.login("13800000001", "abc123");
        host.open(WalletActivity.class, null, 1500);
        host.click("red_packet_layout", 1500);
        host.click("go_to_mall", 1500);
        assertEquals(cn.dorreza.library.MallCommonH5Activity.class, host.current().getClass());
        // Only the back and share labels are shown, so the page carries no other visible text on
        // top of the web view.
        assertEquals(java.util.Arrays.asList("返回", "分享"), host.texts());
        assertEquals(android.view.View.GONE, host.view("mall_right_btn").getVisibility());
    }

    @Test
    public void theMallPageGetsTheFidAndTokenAndItsBridgeOpensAScreenWhereAnOutsidePageGetsNeither() throws Exception {
        host.login("13800000001", "abc123");
        host.open(WalletActivity.class, null, 1500);
        host.click("red_packet_layout", 1500);
        host.click("go_to_mall", 1500);
        cn.dorreza.library.MallCommonH5Activity mall = (cn.dorreza.library.MallCommonH5Activity) host.current();
        // The fid and token are read after login from the app's shared preferences, the same
        // source the screen builds its address from.
        String fid = cn.dorreza.library.FFApp.getInstance().getSharePreference().getFID();
        String token = cn.dorreza.library.FFApp.getInstance().getSharePreference().getUcToken();
        // Compared as one exact string, so the order keyFrom, fid, token matters.
        assertEquals("http://mall.example/rct?keyFrom=fsl&fid=" + fid + "&token=" + token,
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) host.view("webView")).getLastLoadedUrl());
        android.webkit.WebView web = (android.webkit.WebView) host.view("webView");
        // Robolectric's web view fires no page callbacks by itself, so onPageStarted is called by
        // hand to put the screen on the mall site before its login info is asked.
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://mall.example/rct", null);
        assertTrue(mall.commonLoginInfo().contains(token));
        // The bridge argument is a screen class followed by "&k=key,value" pairs that become
        // extras; here a help screen with a title and content.
        mall.goToNative("cn.dorreza.library.ui.activity.HelpDetailActivity&k=title,借阅须知&k=content,每次可借三本");
        host.settle(1000);
        assertEquals("借阅须知", host.texts().get(0));
        // the update prompt's download link opens in the same screen, on a site that is not the app's
        cn.dorreza.library.MallCommonH5Activity outside = (cn.dorreza.library.MallCommonH5Activity) host.open(cn.dorreza.library.MallCommonH5Activity.class,
                new Intent().putExtra("url", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library"), 1500);
        // For this site only keyFrom is appended, with neither fid nor token.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library&keyFrom=fsl",
                org.robolectric.Shadows.shadowOf((android.webkit.WebView) host.view("webView")).getLastLoadedUrl());
        web = (android.webkit.WebView) host.view("webView");
        org.robolectric.Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library", null);
        assertFalse(outside.commonLoginInfo().contains(token));
        outside.goToNative("cn.dorreza.library.ui.activity.HelpDetailActivity&k=title,借阅须知&k=content,每次可借三本");
        host.settle(1000);
        // On the outside site the same bridge call opens nothing, so the mall screen stays on top.
        assertEquals(outside, host.current());
    }

    @Test
    public void walletSumsTheAccountsDepositsAndCountsItsUnusedCoupons() throws Exception {
        host.login("13800000001", "abc123");
        host.open(WalletActivity.class, null, 1500);
        // The first account's deposits add up to 5000.00.
        assertEquals("5000.00", ((android.widget.TextView) host.view("guarantee_text")).getText().toString());
        // Logging in the second account on the same host and reopening the wallet shows that
        // account's figures, not the ones from before.
        host.login("13800000002", "abc123");
        host.open(WalletActivity.class, null, 1500);
        assertEquals("0.00", ((android.widget.TextView) host.view("guarantee_text")).getText().toString());
        // Only unused coupons are counted, two for this account.
        assertEquals("2", ((android.widget.TextView) host.view("coupons_text")).getText().toString());
    }

    @Test
    public void membershipPaymentStaysUnpaid() throws Exception {
        host.login("13800000001", "abc123");
        host.loadFamily();
        host.open(MyVipActivity.class, null, 1500);
        // tv_creat_vip opens the pay screen, which should list the yearly card.
        host.click("tv_creat_vip", 1500);
        assertEquals(NewPayActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("年卡"));
        host.click("img_tag", 1500);
        // After img_tag is tapped, zfb_ll pays by the second method; the payment answers unpaid,
        // so a failure toast shows and the pay screen stays.
        host.click("zfb_ll", 1500);
        assertEquals("支付失败", String.valueOf(host.toast()));
        assertEquals(NewPayActivity.class, host.current().getClass());
    }

    @Test
    public void aDamagedBagIsCompensatedFromTheHistory() throws Exception {
        host.login("13800000001", "abc123");
        host.loadFamily();
        // The titleStr extra makes the book list show the borrowing history.
        host.open(MyBooklistActivity.class, new Intent().putExtra("titleStr", "借阅历史"), 1500);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) host.view("recycleView");
        // Scrolling first makes row 2 get laid out; without it the view holder of that row may be
        // missing and the lookup would return null.
        list.scrollToPosition(2);
        host.settle(300);
        android.widget.TextView payFor = (android.widget.TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(com.brarovik.library.R.id.tv_payfor);
        assertEquals("赔偿", payFor.getText().toString());
        // Row 2 is a damaged bag whose pay button opens the compensation screen with the amount,
        // order number and the books in it.
        payFor.performClick();
        host.settle(1500);
        assertEquals(PayBookActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("49.20元", "QR3502", "猜猜我有多爱你", "好饿的毛毛虫")));
    }

    @Test
    public void teacherSearchRefusesEmptyTextAndFindsAUser() throws Exception {
        host.login("13800000001", "abc123");
        host.open(SearchTeacherActivity.class, null, 1500);
        // With an empty search field the search button only shows a toast and stays on this
        // screen.
        host.click("tv_right_text", 500);
        assertEquals("搜索内容不能为空", String.valueOf(host.toast()));
        assertEquals(SearchTeacherActivity.class, host.current().getClass());
        host.type("search_content", "妈妈");
        host.click("tv_right_text", 1500);
        assertEquals(SearchTeacherResultActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("小书虫妈妈"));
    }

    @Test
    public void librarySearchHandsTheChosenLibraryToTheChildForm() throws Exception {
        host.login("13800000001", "abc123");
        host.open(NewSearchActivity.class, null, 1000);
        // No button is tapped: typing alone starts the search once settle lets the reply come.
        host.type("ed_search_community", "幼儿园");
        host.settle(1500);
        assertTrue(host.texts().contains("阳光幼儿园绘本馆"));
        assertTrue(host.texts().contains("彩虹幼儿园"));
        // Row 1 is the second library found; its id reaches the child form as the eduId extra.
        host.click("recycleView#1", 1500);
        assertEquals(EditBabyActivity.class, host.current().getClass());
        assertEquals("202", host.current().getIntent().getStringExtra("eduId"));
    }

    @Test
    public void libraryChosenByRegionHandsItsIdToTheChildForm() throws Exception {
        host.login("13800000001", "abc123");
        host.open(SearchCommunityActivity.class, null, 1500);
        // Each tap on row 0 goes one level down the region list; after three the first library
        // shows up.
        host.click("recycleView_Region#0", 1500);
        host.click("recycleView_Region#0", 1500);
        host.click("recycleView_Region#0", 1500);
        assertTrue(host.texts().contains("阳光幼儿园绘本馆"));
        // A fourth tap on row 0 picks that library, whose id 201 is handed to the child form.
        host.click("recycleView_Region#0", 1500);
        assertEquals(EditBabyActivity.class, host.current().getClass());
        assertEquals("201", host.current().getIntent().getStringExtra("eduId"));
    }

    @Test
    public void newBookPageShowsTheBookAndOpensAllItsCommentsAndStories() throws Exception {
        host.login("13800000001", "abc123");
        host.open(NewBookInfoActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("我不知道我是谁", "乔恩·布莱克", "读完孩子说：我就是我自己。")));
        // The like is tapped before opening all reviews, so the count there already includes it.
        host.click("re_zan", 1000);
        host.click("tv_seeCommentAll", 1500);
        assertEquals(BookInfoCommentDetailActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("画面简单，适合和孩子聊聊自己。"));
        // the first review's like, counted on the list of all reviews
        assertEquals("1", ((android.widget.TextView) host.view("tv_zanNum")).getText().toString());
        // btn_back returns to the book page, where the story section's see-all opens the story
        // list.
        host.click("btn_back", 500);
        host.click("re_radio_seeAll", 1500);
        assertEquals(BookInfoStoryDetailActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("豆豆爸爸"));
    }

    @Test
    public void allStoriesOfABookRefreshOnAPullAndTheSpinnerStops() throws Exception {
        host.login("13800000002", "abc123");
        host.open(BookInfoStoryDetailActivity.class, new Intent().putExtra("ISBN", "9787533259372"), 1500);
        android.view.View stories = host.view("xRefreshView");
        long t = android.os.SystemClock.uptimeMillis();
        // A pull-down gesture: press, five moves of 80 pixels each, then release 400 pixels lower.
        stories.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int k = 1; k <= 5; k++) {
            stories.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 10, android.view.MotionEvent.ACTION_MOVE, 100, 100 + k * 80, 0));
        }
        stories.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, 100, 500, 0));
        host.settle(1500);
        List<String> texts = host.texts();
        // The loading text is gone once the refresh is done, so the spinner has stopped.
        assertFalse(texts.contains("正在加载…"));
        // The story appears exactly once, so the refresh replaced the list instead of appending to
        // it.
        assertEquals(1, java.util.Collections.frequency(texts, "豆豆爸爸"));
    }

    @Test
    public void classSearchStartsAtTheTopRegionsAndFindsEachKindergartenOnce() throws Exception {
        host.login("13800000001", "abc123");
        host.open(SearchCommunityActivity.class, null, 1500);
        List<String> regions = host.texts();
        // The first screen lists only top regions, each once; a district name must not appear yet.
        assertEquals(1, java.util.Collections.frequency(regions, "北京市"));
        assertTrue(regions.contains("上海市"));
        assertFalse(regions.contains("海淀区"));
        // Tapping the search field opens a separate detail screen, where the typing happens.
        host.click("ed_search_community", 1000);
        assertEquals(SearchCommunityDetailActivity.class, host.current().getClass());
        host.type("ed_search_community", "园");
        host.settle(1500);
        List<String> found = host.texts();
        // A one-character search matches both kindergartens, each shown once even if it is reached
        // through more than one region.
        assertEquals(1, java.util.Collections.frequency(found, "阳光幼儿园绘本馆"));
        assertEquals(1, java.util.Collections.frequency(found, "彩虹幼儿园"));
    }

    @Test
    public void dubSearchOffersTheColumnsHotWordsAndFindsOne() throws Exception {
        // No login here; the column's code and id reach the screen through these two extras.
        Intent extras = new Intent().putExtra("bizCode", "HOTTEST_RESOURCE").putExtra("ID", "4302");
        host.open(SearchDubShowActivity.class, extras, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小猪佩奇", "小星星")));
        // hot_flow#1 is the second hot word; tapping it opens the result list for that word.
        host.click("hot_flow#1", 1500);
        assertEquals(DubSearchListActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("60"));
        assertFalse(host.texts().contains("小猪佩奇：泥坑"));
    }

    @Test
    public void childPasswordFormChecksItsFieldsThenChangesThePassword() throws Exception {
        host.login("13800000002", "abc123");
        host.open(SecuritySettingActivity.class, null, 1000);
        // With every field empty the first check is the old password.
        host.click("bt_sure", 300);
        assertEquals("请输入旧密码", String.valueOf(host.toast()));
        host.type("et_oldWord", "abc123");
        host.type("et_newWord", "abc456");
        // The two new entries differ, so the form stops at the mismatch toast before changing
        // anything.
        host.type("et_newWordSure", "abc789");
        host.click("bt_sure", 300);
        assertEquals("两次密码输入不一致", String.valueOf(host.toast()));
        host.type("et_newWordSure", "abc456");
        // Once the entries match, the change goes through and MyVipActivity is the screen on top
        // afterwards.
        host.click("bt_sure", 1500);
        assertEquals(MyVipActivity.class, host.current().getClass());
        // The back end now takes the new password and refuses the old one.
        assertNotNull(server.Server.login("13800000002", "abc456"));
        assertNull(server.Server.login("13800000002", "abc123"));
    }
}
