/*
 * Checks three screens of a logged-in account. The first is the wallet's refund form, whose checks
 * and pickers lead to a sent request and a listed record. The second is a borrowed book's reading
 * test, which will not move on without a chosen answer. The third is a book's reading guide, whose
 * page indicator follows the pager.
 */
package cn.dorreza.library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The refund form of the wallet, the reading test of a borrowed book and a book's reading guide. */
@RunWith(RobolectricTestRunner.class)
public class RefundAndReviewTest {
    private final AppHost host = new AppHost();

    @Before
    public void login() {
        host.login("13800000001", "abc123");
    }

    @Test
    public void aRefundIsAskedFromTheLibraryWithABalanceAndListed() throws Exception {
        host.open(RefundTabActivity.class, null, 1500);
        // An empty form fails on its first check, the library, before anything is sent.
        host.click("btn_save_refund_registration", 0);
        assertEquals("请选择机构", String.valueOf(host.toast()));

        host.click("rl_select_baby", 1000);
        // The picker lists only a back row and the single library that has a balance.
        assertEquals(Arrays.asList("返回", "彩虹幼儿园"), host.texts());
        host.click("wallet_list#0", 1000);
        host.click("rl_method_of_payment", 1000);
        // The payment and reason pickers reuse the wallet_list id, and each opens in turn with its
        // own rows.
        host.click("wallet_list#1", 1000);
        host.click("rl_method_of_reason", 1000);
        host.click("wallet_list#0", 1000);
        host.type("money_number_edit_text", "10");
        host.type("refund_account_edit_text", "6222000011112222");
        host.type("refund_account_name_edit_text", "王芳");
        host.click("btn_save_refund_registration", 500);
        // Saving asks for confirmation first, and only the confirm button sends the request.
        host.click("confirm", 1500);
        assertEquals("退款登记成功", String.valueOf(host.toast()));
        // The account is listed masked, keeping its first three and last four digits:
        // 6222000011112222 becomes 622****2222.
        assertTrue(host.texts().containsAll(Arrays.asList("彩虹幼儿园", "待受理", "622****2222", "中国农业银行")));
        // the sent form is emptied: a second save asks for the library again
        host.click("bookshelf_borrowing", 500);
        host.click("btn_save_refund_registration", 0);
        assertEquals("请选择机构", String.valueOf(host.toast()));
    }

    @Test
    public void theTestAsksForAnAnswerBeforeItGoesOnAndEndsWithTheResult() throws Exception {
        host.open(ReviewTabActivity.class, null, 1500);
        host.click("tv_book_add", 1500);
        assertEquals(ReviewActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("1.", "故事里的主角是谁？", "小兔子")));
        // With no answer chosen, the bottom button only shows a toast, so no wait is needed.
        host.click("review_bottom", 0);
        assertEquals("请选择正确答案", String.valueOf(host.toast()));

        host.click("answer_list#0", 300);
        host.click("review_bottom", 500);
        host.click("answer_list#1", 300);
        // The second answer ends the two-question test, and the result screen follows.
        host.click("review_bottom", 2000);
        assertEquals(BenchmarkResultActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("测评通过", "微信好友", "朋友圈")));
    }

    @Test
    public void theGuideTurnsItsPages() throws Exception {
        host.open(StrategyActivity.class, new android.content.Intent().putExtra("ISBN", "9787533259563"), 1500);
        // The indicator reads the current page over the total, so the guide has two pages.
        assertTrue(host.texts().contains("1/2"));
        host.click("guidePages#1", 500);
        assertTrue(host.texts().contains("2/2"));
    }
}
