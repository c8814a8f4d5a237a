/*
 * Checks the balanced reading report for two accounts. The account with a child's record sees a
 * report whose rows open ReviewTabActivity tabs and whose counts change after a book is answered.
 * The account without one sees the add-child prompt. setUp starts FFApp's SDK before each test,
 * and each test logs in before opening the report.
 */
package cn.dorreza.library;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The balanced reading report of the my page, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BalancedReadingActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        FFApp.getInstance().initSDK();
    }

    @Test
    public void theChildsReportOpensTheUntestedBooksAndABookPassedIsListedTestedAndCounted() throws Exception {
        host.login("13800000001", "abc123");
        host.open(BalancedReadingActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("王小明的阅读报告", "2024.04.01-2024.06.30  阳光幼儿园大班", "推荐阅读", "认知")));
        assertEquals("2/2", count());
        // The report button stays disabled in this state, with two books still untested.
        assertFalse(host.view("btn_read_report").isEnabled());
        host.click("rl_un_test", 1000);
        Intent review = host.current().getIntent();
        assertEquals(ReviewTabActivity.class, host.current().getClass());
        // The untested row opens the review tabs at tab 0. It passes the child and activity
        // numbers as string extras, 501 and 1701 for this account.
        assertEquals(0, review.getIntExtra("TabIndex", -1));
        assertEquals("501", review.getStringExtra("BabySysNo"));
        assertEquals("1701", review.getStringExtra("activity_no"));

        // Kept so the test can check, after the answer flow, that the same list activity instance
        // is back on top and no new one was started.
        android.app.Activity list = host.current();
        // Adds a book, then answers it: pick answer 0, go on, pick answer 1, and the second
        // review_bottom click finishes the answers before the result is closed.
        host.click("tv_book_add", 1500);
        host.click("answer_list#0", 300);
        host.click("review_bottom", 500);
        host.click("answer_list#1", 300);
        host.click("review_bottom", 2000);
        host.click("benchmark_result_close", 1500);
        // the one test list comes back, reloaded, with the book under 已测评
        assertSame(list, host.current());
        host.click("bookshelf_borrowed", 1000);
        assertEquals("猜猜我有多爱你", ((TextView) host.view("tv_search_book_name")).getText().toString());
        host.click("btn_back", 1500);
        // One book moved from untested to tested, so 2/2 becomes 3/1.
        assertEquals("3/1", count());
    }

    /** The report's tested and untested counts, as "tested/untested". */
    private String count() {
        // Reads both TextViews at the time of the call, so it shows the counts after any reload.
        return ((TextView) host.view("tv_done_problem")).getText() + "/" + ((TextView) host.view("tv_un_done_problem")).getText();
    }

    @Test
    public void theTestedRowListsTheAnsweredBooks() throws Exception {
        host.login("13800000001", "abc123");
        host.open(BalancedReadingActivity.class, null, 1500);
        host.click("rl_already_test", 1500);
        assertEquals(ReviewTabActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("大卫，不可以", "我爸爸")));
    }

    @Test
    public void aBookFoundForTheReadingIsAddedAndShownAdded() throws Exception {
        host.login("13800000001", "abc123");
        host.open(BalancedReadingActivity.class, null, 1500);
        host.click("rl_un_test", 1000);
        // From the untested tab, the right image opens a search. Typing part of the title and
        // searching lists the book with its add label.
        host.click("right_img", 1000);
        host.type("ed_search_content", "猜猜");
        host.click("tv_illustrated_search", 1500);
        assertTrue(host.texts().contains("添加"));
        host.click("tv_book_add", 1500);
        assertEquals("添加成功，并成功添加到阅读足迹", String.valueOf(host.toast()));
        // After adding, the same row's label changes to the added form.
        assertTrue(host.texts().contains("已添加"));
    }

    @Test
    public void withoutAChildsRecordJoiningAsksForTheChild() throws Exception {
        host.login("13800000002", "abc123");
        host.open(BalancedReadingActivity.class, null, 1500);
        // This account has no child record, so the no-activities panel is visible.
        assertEquals(android.view.View.VISIBLE, host.view("rl_no_activities").getVisibility());
        host.click("btn_join_activities", 500);
        // Joining keeps the report screen on top and shows the prompt to add the child's
        // information.
        assertEquals(BalancedReadingActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("暂无宝宝信息，无法获取阅读报告，请先添加宝宝信息"));
    }
}
