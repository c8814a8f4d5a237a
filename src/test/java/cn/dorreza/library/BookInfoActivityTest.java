/*
 * Tests the book detail screen opened with an ISBN extra, and NewBookInfoActivity opened without
 * an Intent, for one account. setUp starts the SDK and logs in before every test. Only the
 * reservation test also loads the family, which supplies the child's library that reserving needs.
 * The last test shows that reserving is refused without it.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The book detail screen that the app's book lists open with the book's ISBN. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoActivityTest {
    private final AppHost host = new AppHost();
    /**
     * Shared by the tests that open the detail screen. The extra key is the plain string ISBN.
     */
    private final Intent book = new Intent().putExtra("ISBN", "9787533259563");

    @Before
    public void setUp() {
        FFApp.getInstance().initSDK();
        host.login("13800000001", "abc123");
    }

    @Test
    public void theBookIsReservedAtTheChildsLibraryAndCommentedOn() throws Exception {
        host.loadFamily();
        host.open(BookInfoActivity.class, book, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("猜猜我有多爱你", "阳光幼儿园绘本馆", "仅剩2本，可预借")));
        host.click("btn_book_reserve", 1000);
        assertTrue(host.texts().contains("预借成功，请在三天内到馆取书"));
        host.click("dialog_baby_btn", 200);

        host.click("ll_book_comment", 1000);
        assertTrue(host.texts().contains("孩子每天睡前都要听这个故事。"));
        host.click("write_comment_img", 500);
        host.type("ed_write_comment", "图画很温暖");
        host.click("send_comment_img", 1000);
        assertEquals("评论成功", String.valueOf(host.toast()));
        host.click("ll_book_comment", 1000);
        assertTrue(host.texts().contains("图画很温暖"));
        host.open(BookInfoActivity.class, book, 1500);
        // Reopening the detail screen reads the comment count again. It is now 3 after the comment
        // just posted.
        assertEquals("3", ((TextView) host.view("tv_comment_num")).getText().toString());

        // the reservation waits on the shelf for three days
        String due = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + 259200000L));
        host.open(BookShelfActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("猜猜我有多爱你", "预借中", "请于" + due + "前线下取书")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBooksCoverShowsOnItsPage() throws Exception {
        host.open(BookInfoActivity.class, book, 1500);
        View cover = host.view("book_img");
        // Compares two pixels: one 10 px right of the cover's right edge on its top row, and one
        // at the cover's centre. Different colours show that the cover view drew something unlike
        // the area beside it.
        int[] at = new int[2];
        cover.getLocationInWindow(at);
        Bitmap picture = BitmapFactory.decodeFile(host.picture("book").getPath());
        assertNotEquals(picture.getPixel(at[0] + cover.getWidth() + 10, at[1]), picture.getPixel(at[0] + cover.getWidth() / 2, at[1] + cover.getHeight() / 2));
    }

    @Test
    public void theBookIsCollectedAndItsGuidePlays() throws Exception {
        host.open(BookInfoActivity.class, book, 1500);
        // The book starts collected for this account, so the first click cancels the collection
        // and the second collects it again.
        host.click("ll_collect_book", 1000);
        assertEquals("已取消收藏", String.valueOf(host.toast()));
        host.click("ll_collect_book", 1000);
        assertEquals("收藏成功", String.valueOf(host.toast()));
        host.click("ll_book_guide", 1000);
        assertEquals(StrategyAudioActivity.class, host.current().getClass());
    }

    @Test
    public void theReadersOwnReviewOnTheNewBookPageIsDeleted() throws Exception {
        host.open(cn.dorreza.library.ui.activity.NewBookInfoActivity.class, null, 1500);
        // Deleting asks for confirmation through tv_sure. The full comment list opened afterwards
        // no longer holds the review.
        host.click("tv_delete", 500);
        host.click("tv_sure", 1000);
        assertEquals("删除成功", String.valueOf(host.toast()));
        host.click("tv_seeCommentAll", 1500);
        assertFalse(host.texts().contains("画面简单，适合和孩子聊聊自己。"));
    }

    @Test
    public void aCommentOnTheNewBookPageIsPostedOnTheBookItShows() throws Exception {
        host.open(cn.dorreza.library.ui.activity.NewBookInfoActivity.class, null, 1500);
        host.click("book_review", 500);
        host.type("ed_write_comment", "绘本很有趣");
        host.click("send_comment_img", 1500);
        assertEquals("发表评论成功", String.valueOf(host.toast()));
    }

    @Test
    public void aLongCommentOnTheNewBookPageIsCutToTheLimit() throws Exception {
        host.open(cn.dorreza.library.ui.activity.NewBookInfoActivity.class, null, 1500);
        host.click("book_review", 500);
        // Builds 250 copies of one character by replacing the NUL chars of a new char[250]. The
        // field keeps only 199 of them.
        host.type("ed_write_comment", new String(new char[250]).replace('\0', '好'));
        assertEquals(199, ((TextView) host.view("ed_write_comment")).length());
    }

    @Test
    public void withoutAChildsLibraryTheReserveIsRefused() throws Exception {
        host.open(BookInfoActivity.class, book, 1500);
        host.click("btn_book_reserve", 500);
        // With no family loaded, the reservation is refused with a message asking the user to bind
        // a child.
        assertTrue(host.texts().contains("您暂未绑定宝宝，无法预借，请到我的宝宝中进行绑定"));
    }
}
