package cn.dorreza.library;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The NG club: its floors from the launcher's configuration, the music page and a course's cards. */
@RunWith(RobolectricTestRunner.class)
public class NgClubTest {
    private final AppHost host = new AppHost();

    @Before
    public void login() {
        host.login("13800000001", "abc123");
    }

    @Test
    public void theFloorsListTheirItemsAndTheMusicOpensOnTheTabTapped() throws Exception {
        host.open(NGDiscoveryActivity.class, null, 2000);
        assertTrue(host.texts().containsAll(Arrays.asList("小熊的一天", "2024-04-30", "认识颜色", "数一数")));

        host.click("press_img", 2500);
        assertEquals(NGMusicActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("海浪声"));
        host.click("rb_sleep", 500);
        assertTrue(host.texts().containsAll(Arrays.asList("摇篮曲", "小星星")));
    }

    @Test
    public void aCourseCardOpensItsPageAndMembersOnlyCoursesAskToJoin() throws Exception {
        host.open(NgKidsDetailsActivity.class, course("2601"), 1500);
        openCard(1);
        assertEquals(NgFeaturesActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("看图说颜色"));

        host.open(NgKidsDetailsActivity.class, course("2602"), 1500);
        assertEquals(UnLockActivity.class, host.current().getClass());
    }

    private static Intent course(String id) {
        return new Intent().putExtra("FacadeId", "1").putExtra("CourseId", id).putExtra("MemberName", "会员").putExtra("MemberProductURL", "");
    }

    private void openCard(int page) throws Exception {
        ViewPager pager = (ViewPager) host.view("card_view_pager");
        pager.setCurrentItem(page);
        host.settle(300);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if (Integer.valueOf(page).equals(card.getTag())) {
                card.performClick();
            }
        }
        host.settle(1500);
    }
}
