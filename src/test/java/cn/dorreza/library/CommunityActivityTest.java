/*
 * Drives the community web screen through an AppHost. Each test opens InfotmH5Activity on a
 * board-1 post list, then does one of two things: it calls the activity's gotoAppPage and
 * goToNative methods directly, or it replays link loads through the WebViewClient that
 * Robolectric's shadow exposes. It then checks the current screen, its texts, the last toast or
 * the WebView's last loaded URL. Tests that need a form log in through the host before the page
 * opens, because the last test shows that the post form asked for without a login leads to
 * LoginActivity instead.
 */
package cn.dorreza.library;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The community's post, reply and comment forms, opened by a web page through the web screen's gotoAppPage bridge. */
@RunWith(RobolectricTestRunner.class)
public class CommunityActivityTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets its own
     * host.
     */
    private final AppHost host = new AppHost();

    /**
     * Opens the web screen on the post list and hands back the activity, so the tests can call its
     * methods. The cast holds because the host returns the activity it launched.
     */
    private InfotmH5Activity openPage() throws Exception {
        Intent page = new Intent().putExtra("url", "https://community.example/w/post/PostList?boardId=1");
        return (InfotmH5Activity) host.open(InfotmH5Activity.class, page, 500);
    }

    /**
     * Runs the three forms in turn from one page: a new post on board 1, a reply to post 7, then a
     * comment answering a user. After the first two, the same page activity must be current again.
     */
    @Test
    public void aPostAReplyAndACommentAreCheckedThenPostedAndThePageComesBack() throws Exception {
        // The login must come first; without it, the same gotoAppPage call opens LoginActivity.
        host.login("13800000002", "abc123");
        InfotmH5Activity page = openPage();
        page.gotoAppPage("{\"pageName\":\"FNCPostingViewController\",\"boardId\":\"1\"}");
        host.settle(500);
        // Index 1 is the bar title, following the back label at index 0, as the reply form's list
        // below shows at the same positions.
        assertEquals("发帖", host.texts().get(1));
        // An empty form is refused, and the title is checked before the content, so the first
        // toast is about the title.
        host.click("tv_post", 500);
        assertEquals("标题不能为空", String.valueOf(host.toast()));
        host.type("et_post_title", "周末读书会");
        host.click("tv_post", 500);
        assertEquals("内容不能为空", String.valueOf(host.toast()));
        host.type("et_post_content", "一起读《好饿的毛毛虫》");
        host.click("tv_post", 1500);
        assertEquals("发帖成功", String.valueOf(host.toast()));
        // Activity does not override equals, so this is an identity check: the form closed back to
        // this very page rather than opening a new one.
        assertEquals(page, host.current());

        // A postId in place of a boardId turns the same page name into the reply form, whose bar
        // reads reply instead of post.
        page.gotoAppPage("{\"pageName\":\"FNCPostingViewController\",\"postId\":\"7\"}");
        host.settle(500);
        assertEquals(Arrays.asList("返回", "回帖", "发布"), host.texts().subList(0, 3));
        host.type("et_post_content", "我也来");
        host.click("tv_post", 1500);
        assertEquals("回帖成功", String.valueOf(host.toast()));
        assertEquals(page, host.current());

        // The reply page takes the replied-to id plus that user's name and id. The name reappears
        // in the third text, so the whole list is compared.
        page.gotoAppPage("{\"pageName\":\"FNCCommunityReplyViewController\",\"replayId\":\"7\",\"replayToUserName\":\"小书虫妈妈\",\"replayToUserId\":\"100\"}");
        host.settle(500);
        assertEquals(Arrays.asList("返回", "回复", "回复小书虫妈妈"), host.texts());
        host.type("et_reply_content", "说得好");
        // The comment form uses its own field and send ids, not the post form's et_post_content
        // and tv_post.
        host.click("tv_reply_post", 1500);
        assertEquals("评论成功", String.valueOf(host.toast()));
    }

    /**
     * A query that ends in a bare percent sign is not valid percent-encoding; the page must still
     * open, carrying the link unchanged.
     */
    @Test
    public void aLinkWithABarePercentSignOpensItsPage() throws Exception {
        openPage();
        android.webkit.WebView web = (android.webkit.WebView) host.view("webView");
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        // The first URL is replayed through shouldOverrideUrlLoading and onPageFinished, as a real
        // WebView reports its initial load, before the link itself is clicked.
        client.shouldOverrideUrlLoading(web, "https://community.example/w/post/PostList?boardId=1");
        client.onPageFinished(web, "https://community.example/w/post/PostList?boardId=1");
        client.shouldOverrideUrlLoading(web, "https://community.example/w/post/PostList?title=100%");
        host.settle(500);
        // The new screen is current, and its url extra equals the link as clicked, percent sign
        // included.
        assertEquals("https://community.example/w/post/PostList?title=100%", host.current().getIntent().getStringExtra("url"));
    }

    /**
     * Pages on the app's own site get keyFrom, fid and token appended; a link to another host gets
     * keyFrom only.
     */
    @Test
    public void aLinkToAnOutsideSiteOpensItWithoutTheFidAndTokenThatTheAppsPagesGet() throws Exception {
        host.login("13800000002", "abc123");
        openPage();
        android.webkit.WebView web = (android.webkit.WebView) host.view("webView");
        // Both values are read after login, so the expected URL holds the same fid and token the
        // page was loaded with.
        String fid = FFApp.getInstance().getSharePreference().getFID();
        String token = FFApp.getInstance().getSharePreference().getUcToken();
        assertEquals("https://community.example/w/post/PostList?boardId=1&keyFrom=fsl&fid=" + fid + "&token=" + token,
                org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        client.shouldOverrideUrlLoading(web, "https://community.example/w/post/PostList?boardId=1");
        client.onPageFinished(web, "https://community.example/w/post/PostList?boardId=1");
        client.shouldOverrideUrlLoading(web, "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library");
        host.settle(500);
        android.webkit.WebView outside = (android.webkit.WebView) host.view("webView");
        // Only keyFrom=fsl is added here; the fid and token from the first URL are absent.
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library&keyFrom=fsl",
                org.robolectric.Shadows.shadowOf(outside).getLastLoadedUrl());
    }

    /**
     * goToNative takes a class name followed by &k=key,value pairs, which become extras. On an app
     * page, the help screen opens with its title extra as the first text. On an outside page, the
     * call opens nothing and the outside screen stays current.
     */
    @Test
    public void theAppsPageOpensAScreenWithItsExtrasAndAnOutsidePageOpensNone() throws Exception {
        InfotmH5Activity page = openPage();
        page.goToNative("cn.dorreza.library.ui.activity.HelpDetailActivity&k=title,借阅须知&k=content,每次可借三本");
        host.settle(500);
        assertEquals("借阅须知", host.texts().get(0));
        InfotmH5Activity outside = (InfotmH5Activity) host.open(InfotmH5Activity.class,
                new Intent().putExtra("url", "http://a.app.qq.com/o/simple.jsp?pkgname=com.brarovik.library"), 500);
        outside.goToNative("cn.dorreza.library.ui.activity.HelpDetailActivity&k=title,借阅须知&k=content,每次可借三本");
        host.settle(500);
        assertEquals(outside, host.current());
    }

    /**
     * No login here, so the request for the post form ends on LoginActivity.
     */
    @Test
    public void withoutALoginThePageOpensTheLogin() throws Exception {
        openPage().gotoAppPage("{\"pageName\":\"FNCPostingViewController\",\"boardId\":\"1\"}");
        host.settle(500);
        assertEquals(LoginActivity.class, host.current().getClass());
    }
}
