/*
 * Walks through the "my" pages with the leader account logged in and its family loaded before
 * every test; a few tests log in again as the member. Each test opens one page through AppHost,
 * checks texts produced by the back end's data, and often follows a click to the next screen. The
 * recording tests share recordATake, then read the take back from RecordDB or from the published
 * audio list.
 */
package cn.dorreza.library;

import android.widget.AdapterView;
import android.widget.ListView;

import cn.dorreza.library.db.RecordDB;
import cn.dorreza.library.model.AudioBook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The pages of "my" (address, audio, family, flowers, points, comments, messages) behind the seeded login. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {
    private final AppHost host = new AppHost();

    /**
     * Runs before each test; tests that need the member log in again on top of this.
     */
    @Before
    public void login() throws Exception {
        host.login("13800000001", "abc123");
        host.loadFamily();
    }

    @Test
    public void theAddressIsSavedOnceTheAreaIsChosen() throws Exception {
        host.open(MyAddressActivity.class, null, 0);
        host.type("ed_detail_address", "幸福路8号");
        host.click("btn_save_address", 0);
        // Saving with only a street typed is refused because no area has been chosen.
        assertEquals("请选择区域", String.valueOf(host.toast()));

        host.click("ed_my_address", 1000);
        // Three clicks on the same list pick one row at each step, and only then does the save
        // succeed and the page finish.
        host.click("choose_addr_list#1", 1000);
        host.click("choose_addr_list#0", 1000);
        host.click("choose_addr_list#0", 1000);
        host.click("btn_save_address", 1500);
        assertEquals("地址修改成功", String.valueOf(host.toast()));
        assertTrue(host.current().isFinishing());
    }

    @Test
    public void flowersShowWhatWasGivenAndWhatWasGot() throws Exception {
        host.open(MyFlowerActivity.class, null, 1500);
        // given at 18:50, on a 24-hour clock
        String given = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(1714330200000L));
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("10", "赠送给了豆豆爸爸", given, "-", "3")));
        // The received side lists the total, then one line per gift with its count of flowers.
        host.click("tv_receive_flower_record", 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("3", "豆豆爸爸送您了2朵鲜花", "豆豆爸爸送您了1朵鲜花")));
    }

    @Test
    public void pointsShowTheBalanceWhatExpiresAndTheLastRecords() throws Exception {
        host.open(MyPointActivity.class, null, 1500);
        List<String> texts = host.texts();
        // The expiry notice must carry the exact amount and day that the back end gives.
        assertTrue(texts.contains("您有20积分即将于2024-11-17过期，请尽快使用"));
        assertTrue(texts.containsAll(java.util.Arrays.asList("120", "每日签到", "+10", "借阅奖励", "+50")));
    }

    @Test
    public void theFamilyListsItsGuardiansAndTheLeaderManagesTheOthers() throws Exception {
        host.open(MyChildActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小书虫妈妈", "豆豆爸爸")));
        // The leader's row 1 is the other guardian, and it opens FamilyManagerActivity.
        host.click("notice_list#1", 1500);
        assertEquals(FamilyManagerActivity.class, host.current().getClass());
    }

    @Test
    public void aMemberSeesItsLeadersFamilyAndOpensOnlyItsOwnEntry() throws Exception {
        host.login("13800000002", "abc123");
        host.open(MyChildActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("小书虫妈妈", "豆豆爸爸")));
        // For the member, row 0 (the leader) opens nothing and the screen stays; row 1 is its own
        // entry and opens AccountActivity.
        host.click("notice_list#0", 500);
        assertEquals(MyChildActivity.class, host.current().getClass());
        host.click("notice_list#1", 1500);
        assertEquals(AccountActivity.class, host.current().getClass());
    }

    @Test
    public void aCollectedBookTakenOutLeavesTheCollects() throws Exception {
        host.open(MyCommentActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("好饿的毛毛虫", "猜猜我有多爱你", "画面温暖，句子重复，适合小小孩。")));

        // commentList and collectBooks are read directly because the test shares the activity's
        // package. The long click is fired on the listener with row 1, as the list would deliver
        // it, and is then confirmed in the tip dialog.
        ListView list = ((MyCommentActivity) host.current()).commentList.getRefreshableView();
        AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
        longClick.onItemLongClick(list, list.getChildAt(1), 1, 0);
        host.click("dialog_tip_confirm", 1500);
        // One collected book remains, and the removed title is gone from the page.
        assertEquals(1, ((MyCommentActivity) host.current()).collectBooks.size());
        assertFalse(host.texts().contains("好饿的毛毛虫"));
    }

    @Test
    public void aRecordingIsNamedThenKeptAmongTheLocalOnes() throws Exception {
        // recordATake leaves SaveRecordActivity current with the take ready to name.
        recordATake();
        assertEquals(SaveRecordActivity.class, host.current().getClass());
        // An empty title is refused before anything is stored.
        host.type("et_record_title", "");
        host.click("tv_save_record", 0);
        assertEquals("请输入录音标题", String.valueOf(host.toast()));

        host.type("et_record_title", "毛毛虫睡前版");
        host.click("tv_save_record", 0);
        // The saved take comes first in the local list, with the typed title and the ISBN that was
        // passed to RecordActivity.
        List<AudioBook> local = RecordDB.getInstance(RuntimeEnvironment.getApplication()).getAudioBookList();
        assertEquals("毛毛虫睡前版", local.get(0).getAudioTitle());
        assertEquals("9787533255527", local.get(0).getAudioBookISBN());
    }

    @Test
    public void aPublishedRecordingIsListedWithTheDayItWasPublished() throws Exception {
        recordATake();
        host.type("et_record_title", "毛毛虫睡前版");
        host.click("tv_publish_record", 1500);
        assertEquals("录音已发布", String.valueOf(host.toast()));
        host.open(MyAudioActivity.class, null, 1500);
        // today comes from the test's own clock, so the list must show the publish day in
        // yyyy-MM-dd.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("毛毛虫睡前版", today)));
    }

    @Test
    public void thePublishedRecordingsListAndPlay() throws Exception {
        host.open(MyAudioActivity.class, null, 1500);
        assertTrue(host.texts().contains("好饿的毛毛虫（妈妈讲）"));
        // Opening a published recording from the list starts RecordAudioPlayActivity.
        host.click("pull_refresh_list#1", 1000);
        assertEquals(RecordAudioPlayActivity.class, host.current().getClass());
    }

    @Test
    public void eachCollectedBookOpensItsPage() throws Exception {
        host.open(UserCommentActivity.class, null, 1500);
        // row 0 is the list's refresh header
        host.click("pull_refresh_list#1", 1500);
        assertEquals(BookInfoActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("好饿的毛毛虫"));
        // The test goes back to the list before opening the second book.
        host.click("book_info_back_img", 1000);
        host.click("pull_refresh_list#2", 1500);
        assertTrue(host.texts().contains("猜猜我有多爱你"));
    }

    @Test
    public void aMessageOpensTheNewsItShowsWithTheDateItWasPublished() throws Exception {
        host.open(NoticeActivity.class, null, 1500);
        // Both message kinds are listed with their dates; ll_message then opens the news item with
        // its publish date.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("新资讯", "2024-05-02", "借阅提醒", "2024-05-01")));
        host.click("ll_message", 1500);
        assertEquals(IMInfoActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("图书馆开放时间调整", "2024-04-29发布")));
    }

    @Test
    public void aBookFoundFromTheRecordingsOpensItsRecordingScreen() throws Exception {
        host.open(MyAudioActivity.class, null, 1500);
        // right_img opens the book search; the first result for the typed text leads to
        // RecordActivity with that book's ISBN.
        host.click("right_img", 1000);
        host.type("ed_search_content", "猜猜");
        host.click("tv_illustrated_search", 1500);
        host.click("list_illustrated_search#0", 1000);
        assertEquals(RecordActivity.class, host.current().getClass());
        assertEquals("9787533259563", host.current().getIntent().getStringExtra("isbn"));
    }

    @Test
    public void theReadingFootprintIsSharedToAWeChatFriend() throws Exception {
        host.open(ReadFootprintActivity.class, null, 1500);
        host.click("btn_more", 500);
        // The share dialog lists exactly two targets. The first fails with the not-installed toast
        // because Robolectric's package manager has no such app.
        assertEquals(java.util.Arrays.asList("微信好友", "朋友圈"), host.texts());
        host.click("dialog_share_1", 500);
        assertEquals("您还未安装微信客户端", String.valueOf(host.toast()));
    }

    @Test
    public void theFlowersPageUnderlinesTheSentFlowersThatItListsFirst() throws Exception {
        host.open(MarkFlowerActivity.class, null, 1500);
        host.click("flower_text", 1500);
        assertTrue(host.texts().contains("赠送给了豆豆爸爸"));
        // The sent side is marked: its underline view is visible and the received one is GONE.
        assertEquals(android.view.View.VISIBLE, host.view("send_flower_view").getVisibility());
        assertEquals(android.view.View.GONE, host.view("recive_flower_view").getVisibility());
    }

    @Test
    public void theFlowersPageRecreatedShowsOneMarksPage() throws Exception {
        FFApp.getInstance().initSDK();
        // The activity is built directly rather than through the host, so that recreate can be
        // called on its controller; afterwards the frame must hold one child, not a second copy.
        org.robolectric.android.controller.ActivityController<MarkFlowerActivity> page = org.robolectric.Robolectric.buildActivity(MarkFlowerActivity.class).setup();
        page.recreate();
        assertEquals(1, ((android.view.ViewGroup) page.get().findViewById(com.brarovik.library.R.id.container_frame)).getChildCount());
    }

    @Test
    public void theFlowerWindowShowsItsChoicesAndTakesOne() throws Exception {
        host.open(SendFlowerActivity.class, new android.content.Intent().putExtra(SendFlowerActivity.TEACHER_HEAD_NAME, "豆豆爸爸")
                .putExtra(SendFlowerActivity.TEACHER_HEAD_URL, "http://image.media-host.example/head/100.png"), 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("一朵小红花", "一束小红花", "一篮小红花", "送花", "剩余10朵花")));
        // Choosing the third option shows its selected mark.
        host.click("rl_three_flower", 300);
        assertEquals(android.view.View.VISIBLE, host.view("three_flower_selected_img").getVisibility());
    }

    /** Records a take of 好饿的毛毛虫 and ends it: the screen to name it shows. */
    private void recordATake() throws Exception {
        // Both permissions are granted first, so no prompt holds up the recording.
        host.grant(android.Manifest.permission.RECORD_AUDIO);
        host.grant(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.open(RecordActivity.class, new android.content.Intent().putExtra(RecordActivity.BOOKISBN, "9787533255527")
                .putExtra(RecordActivity.BOOKNAME, "好饿的毛毛虫"), 0);
        // The first click starts recording and 1500 ms pass before the second click stops it;
        // complete then opens the naming screen.
        host.click("btn_record_start", 1500);
        host.click("btn_record_start", 0);
        host.click("btn_record_complete", 0);
    }
}
