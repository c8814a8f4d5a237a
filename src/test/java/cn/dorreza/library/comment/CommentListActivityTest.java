/*
 * Checks a book's comment list, opened by bookId for a logged-in account. The list shows that
 * book's comments, and tapping the comment text opens CommentActivity. After a comment is written
 * and sent, the test returns to the list, which then holds the new comment dated today. A book id
 * with no comments shows the empty layout instead.
 */
package cn.dorreza.library.comment;

import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.CommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {
    private AppHost host;

    @Before
    public void logIn() throws Exception {
        host = new AppHost();
        host.login("13800000001", "abc123");
    }

    @Test
    public void listsTheBooksCommentsAndAgainWithOneJustWritten() throws Exception {
        // The bookId extra decides which book's comments the list loads.
        host.open(CommentListActivity.class, new Intent().putExtra("bookId", "9787533259563"), 1000);
        assertTrue(host.texts().contains("孩子每天睡前都要听这个故事。"));
        assertTrue(host.texts().contains("画面温暖，句子重复，适合小小孩。"));

        host.click("comment_text_view", 500);
        assertTrue(host.current() instanceof CommentActivity);
        ((RatingBar) host.view("ratingBar1")).setRating(4);
        host.type("comment_edit", "小兔子的故事真好听");
        // Sending returns to the list, which has been reloaded with the new comment among the
        // older ones.
        host.click("right_btn", 1500);
        assertTrue(host.current() instanceof CommentListActivity);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小兔子的故事真好听", "孩子每天睡前都要听这个故事。",
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))));
        // the new comment under the writer's name, beside the one she wrote before
        assertEquals(2, java.util.Collections.frequency(host.texts(), "小书虫妈妈"));
    }

    @Test
    public void aBookWithoutCommentsShowsTheEmptyView() throws Exception {
        // This id has no comments, so the empty layout shows and none of the other book's comments
        // appear.
        host.open(CommentListActivity.class, new Intent().putExtra("bookId", "9787000000000"), 1000);
        assertEquals(View.VISIBLE, host.view("empty_layout").getVisibility());
        assertFalse(host.texts().contains("孩子每天睡前都要听这个故事。"));
    }
}
