/*
 * Opens the ui/activity screens named A to M through AppHost, with the extras their callers send,
 * and checks each job end to end against the texts they show, the toasts they raise and the screen
 * they lead to. Several tests log in first and some grant permissions before opening. Helpers open
 * a dubbing material and its recording screen and record its lines. Most flows first try a refused
 * step and check the toast, then do it rightly and follow where it leads. Payments are expected to
 * end in a failure toast.
 */
package cn.dorreza.library.ui.activity;

import android.content.Intent;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.BookInfoActivity;
import cn.dorreza.library.CommentShareActivity;
import cn.dorreza.library.NGLoadMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import com.brarovik.library.R;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs of the ui/activity screens A to M, each through the screen as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class UiScreensAToMTest {
    private final AppHost host = new AppHost();

    @Test
    public void specialListShowsTheSpecialsAndTheReadersRowOpensItsCourses() throws Exception {
        // Extras as the caller passes them; the title given here must come back as the first text
        // on screen.
        Intent extras = new Intent().putExtra("TITLE", "专题").putExtra("bizCode", "SPECIAL_SUBJECT").putExtra("channelRecommendId", "14");
        host.open(AllSpecialActivity.class, extras, 1500);
        List<String> texts = host.texts();
        assertEquals("专题", texts.get(0));
        assertTrue(texts.containsAll(Arrays.asList("小小阅读家", "故事电台", "入园的孩子分离焦虑怎么办？")));
        // The first special's row opens the load-more screen of its courses.
        host.click("recycleView#0", 1500);
        assertEquals(NGLoadMoreActivity.class, host.current().getClass());
        // the small class's courses of the floor, not the middle class's
        assertTrue(host.texts().containsAll(Arrays.asList("好饿的毛毛虫", "小蓝和小黄")));
        assertFalse(host.texts().contains("大卫，不可以"));
    }

    @Test
    public void categoryTitleSwitchesTheGrid() throws Exception {
        host.open(BookCategoryActivity.class, null, 1500);
        assertTrue(host.texts().contains("亲情故事"));
        // Picking the second entry on the left must replace the first category's grid with the
        // other one's.
        host.click("title_left_recycle#1", 500);
        assertTrue(host.texts().contains("3-6岁"));
        assertFalse(host.texts().contains("亲情故事"));
    }

    @Test
    public void searchNarrowsTheBooksAndOpensOne() throws Exception {
        host.open(BorrowFancySearchResultActivity.class, null, 1500);
        assertTrue(host.texts().contains("大卫，不可以"));
        // Typing alone narrows the list; after the wait, only matching books remain.
        host.type("ed_search_content", "毛毛虫");
        host.settle(1500);
        assertTrue(host.texts().contains("好饿的毛毛虫"));
        assertFalse(host.texts().contains("大卫，不可以"));
        host.click("list_search#0", 1500);
        assertEquals(BookInfoActivity.class, host.current().getClass());
    }

    @Test
    public void aCategoryListsItsBooksAndASearchWithNoMatchShowsTheEmptyView() throws Exception {
        // category_id is passed as an int; the list holds only that category's books.
        host.open(BorrowFancySearchResultActivity.class, new Intent().putExtra("category_id", 410443), 1500);
        assertTrue(host.texts().containsAll(Arrays.asList("我不知道我是谁", "我喜欢自己")));
        assertFalse(host.texts().contains("大卫，不可以"));
        host.type("ed_search_content", "毛毛虫");
        host.settle(1500);
        // A search with no match inside the category shows the empty text instead of books.
        assertTrue(host.texts().contains("没有找到相关的图书"));
    }

    @Test
    public void aCommunityMembershipIsOrderedForTheChosenAddressAndStaysUnpaid() throws Exception {
        host.login("13800000001", "abc123");
        // All extras, the amount included, are strings, as the screen reads them.
        Intent extras = new Intent().putExtra("kidId", "501").putExtra("eduId", "201").putExtra("PayAmount", "300").putExtra("kidName", "王小明");
        host.open(CommunityPayActivity.class, extras, 1000);
        // Joining before an address is chosen is refused with a toast.
        host.click("join_vip", 300);
        assertEquals("请选择收货地址", String.valueOf(host.toast()));
        // Opens the address list and picks its row, which brings the chosen address back to the
        // order.
        host.click("re_chooseAddress", 1500);
        host.click("rootView", 1000);
        assertTrue(host.texts().contains("中关村大街1号"));
        host.click("join_vip", 1500);
        assertTrue(host.texts().contains("支付宝支付"));
        // The payment option's tap ends in a failure toast, so the order stays unpaid.
        host.click("zfb_ll", 1500);
        assertEquals("支付失败", String.valueOf(host.toast()));
    }

    @Test
    public void commentIsRefusedEmptyAndPostedWhenWritten() throws Exception {
        host.login("13800000001", "abc123");
        Intent extras = new Intent().putExtra("ISBN", "9787533255527").putExtra("bookNanme", "好饿的毛毛虫")
                .putExtra("bookPic", "http://image.media-host.example/cover/9787533255527.png");
        host.open(BookInfoCommentDetailActivity.class, extras, 1500);
        assertTrue(host.texts().contains("2024-04-30"));
        // Opens the input; sending it still empty is refused with a toast.
        host.click("iv_bottom", 300);
        host.click("send_comment_img", 300);
        assertEquals("请填写评论", String.valueOf(host.toast()));

        host.type("ed_write_comment", "孩子最喜欢数水果");
        host.click("send_comment_img", 1500);
        // A written comment is posted and leads to the share screen showing its text.
        assertEquals(CommentShareActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("孩子最喜欢数水果"));
        host.click("close_img", 1000);
        // Back on the comments, the new one carries today's date, formatted with the same pattern
        // as the list.
        assertTrue(host.texts().contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
    }

    @Test
    public void assessmentWantsAnAnswerThenSubmitsAllAndOpensTheReport() throws Exception {
        host.login("13800000001", "abc123");
        host.loadFamily();
        BabyAnswerActivity answer = (BabyAnswerActivity) host.open(BabyAnswerActivity.class,
                new Intent().putExtra("fid", "100").putExtra("kiddieId", "501"), 1500);
        // One fragment per question.
        assertEquals(25, answer.fragments.size());
        // Going on from the first question without an answer raises a toast.
        answer.fragments.get(0).getView().findViewById(R.id.iv_rightSelect).performClick();
        host.settle(100);
        assertEquals("请选择答案", String.valueOf(host.toast()));

        for (int i = 0; i < 25; i++) {
            // i % 3 == 0 picks answer A for questions 0, 3, …, 24 (9 of them) and B for the other
            // 16.
            answer.fragments.get(i).getView().findViewById(i % 3 == 0 ? R.id.problemA : R.id.problemB).performClick();
            host.settle(50);
        }
        answer.fragments.get(24).getView().findViewById(R.id.tv_submit).performClick();
        host.settle(1500);
        // The confirming button of the submit dialog must be enabled once all 25 are answered.
        android.view.View sure = ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure);
        assertTrue(sure.isEnabled());
        sure.performClick();
        host.settle(1500);
        assertEquals(EvaluationDetailActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("王小明"));
    }

    @Test
    public void aNewAddressWantsANameThenListsWithTheChosenTitle() throws Exception {
        host.login("13800000001", "abc123");
        // isBack is passed as the string "true".
        host.open(MyAddressActivity.class, new Intent().putExtra("isBack", "true"), 1500);
        host.click("tv_right_text", 500);
        // Picks the male title, which must show beside the new contact.
        host.click("maleGroupID", 0);
        host.type("ed_phone", "13900000003");
        host.type("et_addressShow", "北京市/北京市/朝阳区");
        host.type("et_detailress", "望京街5号");
        // Everything but the contact's name is filled in, so saving is refused.
        host.click("tv_saveAddress", 300);
        assertEquals("请输入联系人", String.valueOf(host.toast()));

        host.type("tv_writeName", "张老师");
        host.click("tv_saveAddress", 1500);
        assertEquals(MyAddressActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        // In the list, each contact's title is the next text after its name: the new contact's
        // male title, and the female title of a contact already saved.
        assertEquals("先生", texts.get(texts.indexOf("张老师") + 1));
        assertEquals("女士", texts.get(texts.indexOf("王丽") + 1));
    }

    @Test
    public void aNewAddressWithoutItsRegionIsNotSaved() throws Exception {
        host.login("13800000001", "abc123");
        host.open(MyAddressActivity.class, new Intent().putExtra("isBack", "true"), 1500);
        host.click("tv_right_text", 500);
        host.click("maleGroupID", 0);
        host.type("tv_writeName", "张老师");
        host.type("ed_phone", "13900000003");
        host.type("et_detailress", "望京街5号");
        // Without the region, saving leaves the app on the address form.
        host.click("tv_saveAddress", 1500);
        assertEquals(AddAdressActivity.class, host.current().getClass());
    }

    @Test
    public void aBorrowedBagIsAskedBackFromTheHistory() throws Exception {
        host.login("13800000001", "abc123");
        host.loadFamily();
        host.open(MyBooklistActivity.class, new Intent().putExtra("titleStr", "借阅历史"), 1500);
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("第13期", "书包正在生成中", "书包编号： QR3501", "好饿的毛毛虫")));
        // The row at adapter position 1 is the borrowed bag whose return is asked for.
        android.view.View row = ((android.support.v7.widget.RecyclerView) host.view("recycleView")).findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.tv_applyReturn).performClick();
        host.settle(1500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The row itself shows its returning label beside the dialog.
        assertEquals(android.view.View.VISIBLE, row.findViewById(R.id.tv_returning).getVisibility());
    }

    @Test
    public void dubbingHomeLeadsThroughATopicToAMaterialsDetail() throws Exception {
        host.login("13800000002", "abc123");
        host.grant("android.permission.WRITE_EXTERNAL_STORAGE");
        host.open(DubShowActivity.class, new Intent().putExtra("id", "21").putExtra("bizCode", "RECORD"), 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("动画", "主题配音", "动画配音", "童话配音")));
        // More topics, then the first topic, then its third material.
        host.click("text_more", 1500);
        assertEquals(ThemeDubListActivity.class, host.current().getClass());
        host.click("recycleView#0", 1500);
        assertEquals(ThemeDubActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("跟着动画一起读。", "小猪佩奇：泥坑", "小星星")));
        // Only the chosen topic's materials are listed.
        assertFalse(texts.contains("三只小猪"));
        host.click("recycleView#2", 1500);
        assertEquals(DubShowDetailSystemInfo.class, host.current().getClass());
        // Four taps dismiss the guide's layers one after another.
        host.click("rl_guide_layer", 0);
        host.click("rl_guide_layer", 0);
        host.click("rl_guide_layer", 0);
        host.click("rl_guide_layer", 0);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小星星", "我要配音")));
    }

    @Test
    public void aDubRecordedLineByLineIsReleasedAndListed() throws Exception {
        openRecording();
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("1/3", "跳泥坑真好玩！", "我们一起跳吧。", "哗啦哗啦！", "预览配音")));
        for (int line = 0; line < 3; line++) {
            recordLine(line);
        }
        // With every line recorded, submitting leads to the preview and its release button.
        host.click("btn_submint", 5000);
        assertTrue(host.texts().contains("发布配音"));
        host.click("btn_submint_share", 2000);
        assertEquals(DubReleaseAcitvity.class, host.current().getClass());
        assertEquals("发布成功", host.toast());
        // "see the work" under the share popup: the released dub's page loads
        host.current().findViewById(R.id.see_work).performClick();
        host.settle(3000);
        assertEquals(DubDetailInfoActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小星星", "豆豆爸爸", "评论  (0)")));
        host.open(MyDubShowActivity.class, null, 2000);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小星星", "01:00")));
        // The material's detail now counts the released work.
        host.open(DubShowDetailSystemInfo.class, new Intent().putExtra("ID", "4103"), 2000);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("已有1个配音作品", "豆豆爸爸")));
    }

    @Test
    public void aDubIsNotPreviewedBeforeEveryLineIsRecorded() throws Exception {
        openRecording();
        recordLine(0);
        // Only one of the three lines is recorded, so preview is refused.
        host.click("btn_submint", 1000);
        assertEquals("需要完成全部配音,才能预览哦!", host.toast());
        assertFalse(host.texts().contains("发布配音"));
    }

    @Test
    public void backWhileDubbingAsksBeforeLeaving() throws Exception {
        openRecording();
        recordLine(0);
        android.app.Activity dubbing = host.current();
        // A full press and release of back, as a device sends it.
        dubbing.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dubbing.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        host.settle(500);
        // The screen stays open, asking first in a dialog.
        assertFalse(dubbing.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReleasedDubShowsItsCommentsAndTakesALikeAndAComment() throws Exception {
        openMaterial("4101");
        // the material's works: the first row's own list
        ((android.view.ViewGroup) host.view("recycleView")).getChildAt(0).<android.view.ViewGroup>findViewById(R.id.recycleView).getChildAt(0).performClick();
        host.settle(3000);
        assertEquals(DubDetailInfoActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小书虫妈妈", "2024-04-20 20:00:00", "豆豆爸爸", "读得真好！", "2024-04-21 09:00:00", "评论  (1)")));
        host.click("praise_root", 1500);
        // The like tap must raise the count to 6.
        assertEquals("6", ((android.widget.TextView) host.view("praise")).getText().toString());
        host.click("rl_discuss", 500);
        host.type("ed_discuss", "配得真像");
        host.click("send_discuss", 1500);
        assertEquals("评论成功", host.toast());
        List<String> texts = host.texts();
        int i = texts.indexOf("配得真像");
        // The new comment's author is the text before it and its timestamp the text after, matched
        // by pattern, since it is the time of posting.
        assertEquals("豆豆爸爸", texts.get(i - 1));
        assertTrue(texts.get(i + 1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(texts.contains("评论  (2)"));
    }

    @Test
    public void aMaterialCollectedIsListedUntilItsSecondTapTakesItOut() throws Exception {
        openMaterial("4103");
        // The first tap collects the material and the list shows it; the second takes it out and
        // the list shows its empty text.
        for (String listed : Arrays.asList("小星星", "暂无收藏的配音")) {
            host.click("collect_icon", 1000);
            host.open(cn.dorreza.library.UserCommentActivity.class, null, 1500);
            host.click("bookshelf_borrowed", 1000);
            assertTrue(host.texts().contains(listed));
            // The list must have finished loading, not be still showing its loading text.
            assertFalse(host.texts().contains("正在加载…"));
            // Back to the material's detail, so the next round taps its collect icon again.
            host.click("btn_back", 500);
        }
    }

    /** A dubbing material's detail, its guide dismissed. */
    private void openMaterial(String id) throws Exception {
        host.login("13800000002", "abc123");
        host.grant("android.permission.WRITE_EXTERNAL_STORAGE");
        host.open(DubShowDetailSystemInfo.class, new Intent().putExtra("ID", id), 1500);
        // One tap per guide layer.
        for (int i = 0; i < 4; i++) {
            host.click("rl_guide_layer", 0);
        }
    }

    /** From the material's detail (its guide dismissed) to the recording screen, its guide dismissed. */
    private void openRecording() throws Exception {
        // Granted before opening, as the recording screen needs the microphone.
        host.grant("android.permission.RECORD_AUDIO");
        openMaterial("4103");
        host.click("dubshow", 2000);
        assertEquals(DubPlayActivity.class, host.current().getClass());
        host.click("rl_guide_layer", 500);
        // the lines show once their subtitle file is read (slower on a busy machine)
        for (int i = 0; i < 40 && !host.texts().contains("1/3"); i++) {
            host.settle(250);
        }
    }

    /** Drags the list up a line to the next one (as a finger does), then records it while its video plays. */
    private void recordLine(int line) throws Exception {
        android.widget.ListView list = (android.widget.ListView) host.view("myrv");
        if (line > 0) {
            // The drag is scaled to a row's height, whatever it measures.
            float h = list.getChildAt(0).getHeight();
            long t = android.os.SystemClock.uptimeMillis();
            // Down at y 300, ten moves upward of 0.07 of a row each, up at 0.7 of a row above the
            // start; with a 100 px row, the finger ends at y 230.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int k = 1; k <= 10; k++) {
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 10, android.view.MotionEvent.ACTION_MOVE, 100, 300 - k * h * 0.07f, 0));
            }
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 100, 300 - h * 0.7f, 0));
            host.settle(1500);
        }
        // A ListView's children are only its visible rows, so the line's child index is its
        // position minus the first visible position.
        list.getChildAt(line - list.getFirstVisiblePosition()).findViewById(R.id.iv_recording).performClick();
        // A long wait, so the recording runs while the line's video plays.
        host.settle(6000);
    }

    @Test
    public void aDubbingCategoryListsItsOwnMaterials() throws Exception {
        host.login("13800000002", "abc123");
        host.open(DubShowActivity.class, new Intent().putExtra("id", "21"), 1500);
        // The first category opens its own list; the other category's material must not appear.
        host.click("directory_recycleview#0", 1500);
        assertEquals(HotMoiveActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("动画", "1200次", "小猪佩奇：泥坑", "三只小猪")));
        assertFalse(texts.contains("小星星"));
    }

    @Test
    public void aDubbingTagListsItsOwnMaterials() throws Exception {
        host.login("13800000002", "abc123");
        host.open(DubShowActivity.class, new Intent().putExtra("id", "21"), 1500);
        // The second tag lists only materials carrying it.
        host.click("change_recycleview#1", 1500);
        assertEquals(DubChangeActivity.class, host.current().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(java.util.Arrays.asList("经典", "三只小猪", "小星星")));
        assertFalse(texts.contains("小猪佩奇：泥坑"));
    }

    @Test
    public void depositsListEachLibraryWithItsBill() throws Exception {
        host.login("13800000001", "abc123");
        host.open(MyGuaranteeActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("阳光幼儿园绘本馆", "彩虹幼儿园")));
        // The bill link opens the order of that deposit.
        host.click("bill_text", 1500);
        assertEquals(cn.dorreza.library.BillActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("订单号:NO2024042000001"));
    }

    @Test
    public void anotherLibraryIsChosenByPlaceForItsRecharge() throws Exception {
        host.login("13800000001", "abc123");
        host.open(MyGuaranteeActivity.class, null, 1500);
        host.click("rl_bottom", 1000);
        // Picks the first entry at each of four levels of place, down to a library.
        for (int level = 0; level < 4; level++) {
            host.click("addr_list#0", 1000);
        }
        assertEquals(ChooseVipAddrActivity.class, host.current().getClass());
        // That library has no membership, so the screen stays with a toast.
        assertEquals("该幼儿园为非会员制，无法充值", String.valueOf(host.toast()));
        // another district's library offers membership, and its payment stays unpaid
        host.click("btn_back", 1000);
        host.click("addr_list#1", 1000);
        host.click("addr_list#0", 1000);
        assertTrue(host.texts().containsAll(Arrays.asList("幼儿园：彩虹幼儿园", "1", "300", "确认支付")));
        host.click("add_time", 500);
        // One more period doubles the amount: 2 × 300 = 600.0.
        assertTrue(host.texts().containsAll(Arrays.asList("2", "600.0")));
        host.click("changeMemb", 1500);
        assertEquals("支付失败", String.valueOf(host.toast()));
    }
}
