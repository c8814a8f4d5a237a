package cn.dorreza.library;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My messages: a message that names a recommended package opens it; its pages open what they recommend. The packages list with their dates. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void aPackageMessageOpensThePackageWhosePagesOpenTheirBooks() throws Exception {
        host.login("13800000002", "abc123");
        host.open(NoticeActivity.class, null, 1500);
        host.click("ll_message", 1500);
        assertEquals(RecommendDetailsActivity.class, host.current().getClass());
        assertTrue(host.texts().containsAll(Arrays.asList("猜猜我有多爱你", "值得反复读。", "编辑推荐")));

        ViewPager pages = (ViewPager) ((ViewGroup) host.view("gallery_vertical")).getChildAt(0);
        pages.setCurrentItem(1);
        host.settle(300);
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView book = pages.getChildAt(i).findViewById(com.brarovik.library.R.id.item2_recommend_name);
            if (book != null && book.getText().toString().equals("猜猜我有多爱你")) {
                pages.getChildAt(i).performClick();
            }
        }
        host.settle(1500);
        assertEquals(BookInfoActivity.class, host.current().getClass());
        assertEquals("9787533259563", host.current().getIntent().getStringExtra("ISBN"));

        // back from the package goes to the home screen (not opened here: its timers outlive the test)
        host.current().finish();
        host.view("recommend_details_back").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(host.current()).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePackagesListWithTheDateTheyWereShown() throws Exception {
        host.open(RecommendPackageActivity.class, null, 1500);
        // the back end's ShowDate is in seconds
        String shown = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(1714000000L * 1000));
        assertTrue(host.texts().containsAll(Arrays.asList("睡前故事合集", shown)));
    }
}
