/*
 * Drives the club screens of the app under Robolectric through an AppHost that logs in before each
 * test, opens screens with their extras, clicks views by their id names, waits, and then reads
 * back the visible texts, the last toast and the current activity. The tests cover the discovery
 * floors and music tabs, a course's card pager, and the photo page with a camera app registered in
 * the shadow package manager. They also cover the main screen's club tab, a kindergarten's paged
 * lists and a follow-along recording. course builds the extras that the course details screen
 * reads, and openCard waits for the cards before clicking one. installCamera must run before a
 * capture is tried, or the page answers with its no-camera toast.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.dorreza.library.model.CourseMedia;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NG club: its floors from the launcher's configuration, the music page, a course's cards and its photo page. */
@RunWith(RobolectricTestRunner.class)
public class NgClubTest {
    /**
     * JUnit creates a new test instance for each test method, so every test starts with a fresh
     * host.
     */
    private final AppHost host = new AppHost();

    /**
     * Runs before every test, because each screen below is checked as seen by a logged-in account.
     */
    @Before
    public void login() {
        host.login("13800000001", "abc123");
    }

    @Test
    public void theFloorsListTheirItemsAndTheMusicOpensOnTheTabTapped() throws Exception {
        // The discovery screen needs its floors loaded before the texts are read, so the screen is
        // given time to settle.
        host.open(NGDiscoveryActivity.class, null, 2000);
        assertTrue(host.texts().containsAll(Arrays.asList("小熊的一天", "2024-04-30", "认识颜色", "数一数")));

        // Tapping the floor's picture leaves discovery for the music screen, which the next line
        // asserts.
        host.click("press_img", 2500);
        assertEquals(NGMusicActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("海浪声"));
        // Switching to the sleep tab replaces the rows, so the lullabies are only looked for after
        // this click.
        host.click("rb_sleep", 500);
        assertTrue(host.texts().containsAll(Arrays.asList("摇篮曲", "小星星")));
        // a row shows its name once, and 已下载 only once downloaded
        assertEquals(1, java.util.Collections.frequency(host.texts(), "摇篮曲"));
        // Nothing has been downloaded in a fresh run, so no row may show the downloaded label.
        assertFalse(host.texts().contains("已下载"));
    }

    @Test
    public void aCourseCardOpensItsPageAndMembersOnlyCoursesAskToJoin() throws Exception {
        // Course 2601 opens its details with the card pager, because its member name and product
        // extras come from course().
        host.open(NgKidsDetailsActivity.class, course("2601"), 1500);
        openCard(1);
        assertEquals(NgFeaturesActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("看图说颜色"));

        // Course 2602 sends the user straight to the unlock screen on opening, with no card
        // clicked.
        host.open(NgKidsDetailsActivity.class, course("2602"), 1500);
        assertEquals(UnLockActivity.class, host.current().getClass());
    }

    @Test
    public void aPhotoTakenOnTheCoursesPhotoPageIsUploadedAndShownThereNextTime() throws Exception {
        host.open(NgKidsDetailsActivity.class, course("2601"), 1500);
        openCard(5);
        assertTrue(host.texts().containsAll(Arrays.asList("找红色", "拍一张红色的东西")));
        // With no material picked yet, the next step is refused with a toast.
        host.click("btn_next", 300);
        assertEquals("至少需要上传一个素材，才可以进行下一步哦！", String.valueOf(host.toast()));
        // Before installCamera, nothing can handle the capture intent, so choosing the first
        // source gives the no-camera toast.
        host.click("btn_ng_media", 500);
        host.click("library_list#0", 500);
        assertEquals("没有可用的相机", String.valueOf(host.toast()));

        installCamera();
        host.click("btn_ng_media", 500);
        host.click("library_list#0", 1500);
        // The Camera activity returns its red 64×48 bitmap at once, so the photo strip is shown
        // after the single click.
        assertTrue(host.view("ll_select_photo").isShown());
        host.click("btn_next", 2000);
        // The first next saves the upload, and the second one leads on to the share panel, which
        // is then closed.
        assertEquals("保存成功", String.valueOf(host.toast()));
        host.click("btn_next", 1500);
        host.click("ng_share_close", 300);

        // the photo comes back with the page the next time that it opens
        openCard(5);
        // openCard(5) reopens the photo page, whose intent now carries the course's media, with
        // the uploaded picture's address as its first entry.
        CourseMedia media = (CourseMedia) host.current().getIntent().getSerializableExtra("Media");
        assertTrue(media.getEntries().get(0).getUrl().startsWith("http://image.media-host.example/upload/"));
        assertTrue(host.view("ll_select_photo").isShown());
    }

    @Test
    public void theFirstOfTwoPhotosOpensInTheViewer() throws Exception {
        host.open(NgKidsDetailsActivity.class, course("2601"), 1500);
        openCard(5);
        installCamera();
        host.click("btn_ng_media", 500);
        // Two captures are made in a row, so the page holds two photos before the first one is
        // tapped.
        host.click("library_list#0", 1500);
        host.click("ng_sv_add_photo", 500);
        host.click("library_list#0", 1500);
        host.click("ng_sv_photo1", 1000);
        assertEquals(ImagePageActivity.class, host.current().getClass());
        // The viewer opens on the tapped photo, which is index 0 for the first one.
        assertEquals(0, ((ViewPager) host.view("vp_img")).getCurrentItem());
        // its 删除 leaves the other photo alone on the page
        host.click("ib_delete", 500);
        host.click("ib_back", 1000);
        // After the deletion, the remaining photo is shown in the first slot and the second slot
        // is hidden.
        assertTrue(host.view("ng_sv_photo1").isShown());
        assertFalse(host.view("ng_sv_photo2").isShown());
    }

    @Test
    public void aMaterialOfTheClubTabOpensItsPage() throws Exception {
        host.open(MainActivity.class, null, 3000);
        // The main screen may show a dialog on opening, and it is dismissed only when there is
        // one.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) {
            // the return tip of a due book bag
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        host.click("rb_discovery", 3000);
        // 大声读's materials, by their list wherever the tab places its row
        assertTrue(((android.support.v7.widget.RecyclerView) host.view("recycle_horizontal")).getAdapter() instanceof cn.dorreza.library.ui.adapter.ClubDubAdapter);
        host.click("recycle_horizontal#0", 1500);
        assertEquals(cn.dorreza.library.ui.activity.DubShowDetailSystemInfo.class, host.current().getClass());
        // The first material opens its detail screen with ID 4101 in its intent.
        assertEquals("4101", host.current().getIntent().getStringExtra("ID"));
    }

    @Test
    public void aKindergartensVideosAndTeachersLoadTheirNextPageAtTheListsEnd() throws Exception {
        host.open(KindergartenActivity.class, new Intent().putExtra(KindergartenActivity.KINDERGARTEN_NO, 201), 1500);
        android.widget.ListView list = (android.widget.ListView) host.view("lv_kindergarten");
        // The list's adapter is wrapped because of its header and footer views, so counting the
        // wrapped adapter counts data rows only.
        android.widget.Adapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        assertEquals(10, rows.getCount());
        // Selecting the last row brings the end of the list on screen, and that is what asks for
        // the next page.
        list.setSelection(list.getCount() - 1);
        host.settle(1500);
        // the eleventh video, from the second page
        assertEquals(11, rows.getCount());

        // The list goes back to the top so that the header's teacher tab is on screen before it is
        // clicked.
        list.setSelection(0);
        host.settle(300);
        host.click("rl_kindergarten_hot_teacher", 1500);
        // ten teachers, two to a row
        assertEquals(5, rows.getCount());
        list.setSelection(list.getCount() - 1);
        host.settle(1500);
        // the eleventh teacher alone on a sixth row, the first five rows once
        assertEquals(6, rows.getCount());
    }

    @Test
    public void aFollowAlongTakePlaysBackAndIsSent() throws Exception {
        // Both permissions are granted up front so that recording doesn't stop at a permission
        // request.
        host.grant("android.permission.RECORD_AUDIO");
        host.grant("android.permission.WRITE_EXTERNAL_STORAGE");
        host.open(NgKidsDetailsActivity.class, course("2601"), 1500);
        host.click("card_view_pager#2", 300);
        host.click("card_view_pager", 1500);
        host.click("ng_record_start", 0);
        // The main looper's clock is moved ahead three seconds, so the recording timer counts
        // 00:03 without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        host.click("rl_progressbar", 0);
        assertEquals("00:03", ((TextView) host.view("txt_record_time")).getText().toString());

        // played back, the time counts the take from its start
        host.click("ng_record_start", 0);
        // Playback restarts the time from zero, so two seconds later the label reads 00:02 and not
        // 00:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("00:02", ((TextView) host.view("txt_record_time")).getText().toString());
        // Completing the take sends it and returns to the course details.
        host.click("btn_complete", 1500);
        assertEquals(NgKidsDetailsActivity.class, host.current().getClass());
    }

    /** The device's camera app: hands back the picture that it took (as its small picture, "data"). */
    public static class Camera extends Activity {
        /**
         * Stands in for a real capture so the photo page receives a result without any hardware.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.RED);
            // RESULT_OK with the bitmap under "data" is what the page reads back, and finish()
            // makes the result reach the caller immediately.
            setResult(RESULT_OK, new Intent().putExtra("data", photo));
            finish();
        }
    }

    /** The device gets a camera app. */
    private static void installCamera() {
        // The activity is added first, because an intent filter can only be attached to a
        // component the package manager already knows.
        ComponentName camera = new ComponentName(RuntimeEnvironment.getApplication(), Camera.class);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        // Implicit intents passed to startActivity only resolve to filters that carry
        // CATEGORY_DEFAULT, so without it the camera would stay invisible.
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
    }

    private static Intent course(String id) {
        // The member product URL is left empty, and the facade id is fixed at "1" for every
        // course.
        return new Intent().putExtra("FacadeId", "1").putExtra("CourseId", id).putExtra("MemberName", "会员").putExtra("MemberProductURL", "");
    }

    /**
     * Finds the card whose tag is the page number and clicks it, then gives the next screen 1.5 s
     * to settle.
     */
    private void openCard(int page) throws Exception {
        ViewPager pager = (ViewPager) host.view("card_view_pager");
        View card = null;
        // the cards come with the course's answer (slower on a busy machine)
        for (int t = 0; t < 40 && card == null; t++) {
            pager.setCurrentItem(page);
            host.settle(300);
            for (int i = 0; i < pager.getChildCount(); i++) {
                // Integer.valueOf(page).equals only matches a tag that is an Integer of the same
                // value, so a tag of another type never matches.
                if (Integer.valueOf(page).equals(pager.getChildAt(i).getTag())) {
                    card = pager.getChildAt(i);
                }
            }
        }
        card.performClick();
        host.settle(1500);
    }
}
