/*
 * Exercises the home screen and its tabs against the host's back end. It covers the books on the
 * first tab, the change button, tab switching and the login gate, and the club tab's layout, city
 * choice and story radio. It also covers returning the home screen to a tab from another screen,
 * the mall base's action-bar icon and the update check. Tests that need a login set it through
 * AppHost before opening MainActivity. The update test changes the server's release and restores
 * it in a finally block.
 */
package cn.dorreza.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void firstTabShowsTheBooksThatTheBackEndServes() throws Exception {
        host.open(MainActivity.class, null, 1500);
        // The texts are passed as the assertion message, so a failure shows what the tab actually
        // listed.
        assertTrue(host.texts().toString(), host.texts().contains("好饿的毛毛虫"));
    }

    @Test
    public void theFirstChangeShowsOtherBooksThanTheHome() throws Exception {
        host.open(MainActivity.class, null, 1500);
        // extra_tv swaps the home books for another set: three other titles appear and the home
        // title is gone.
        host.click("extra_tv", 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("我爸爸", "小蓝和小黄", "逃家小兔")));
        assertFalse(host.texts().contains("好饿的毛毛虫"));
    }

    @Test
    public void theHomeListKeepsScrollingWhenTheChildrenReloadUnderIt() throws Exception {
        host.login("13800000002", "abc123");
        host.open(MainActivity.class, null, 1500);
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) host.view("recycleView");
        // the libraries come back again (as after a payment) while the home list still moves
        org.greenrobot.eventbus.EventBus.getDefault().post(new cn.dorreza.library.eventbusentity.SplashVipEntity("success", 1));
        // The scroll is started right after the post and before settle, so the reload and the
        // scroll overlap.
        list.scrollBy(0, 2000);
        host.settle(1000);
        assertTrue(host.texts().contains("好饿的毛毛虫"));
    }

    @Test
    public void tabsBehindTheLoginAskForItFirst() throws Exception {
        host.open(MainActivity.class, null, 1000);
        // Without a login, the rank tab sends the user to LoginActivity.
        host.click("rb_rank", 1000);
        assertEquals(LoginActivity.class, host.current().getClass());
    }

    @Test
    public void eachTabOpensItsPage() throws Exception {
        host.login("13800000002", "abc123");
        host.open(MainActivity.class, null, 1000);
        host.click("rb_discovery", 1000);
        assertTrue(host.texts().contains("大声读"));
        host.click("rb_rank", 1000);
        // Each tab is identified by a text only it shows; the user centre shows the logged-in
        // member's phone with its middle digits masked.
        assertTrue(host.texts().contains("李豆豆"));
        host.click("rb_user_center", 2000);
        assertTrue(host.texts().contains("138****0002"));
        host.click("rb_home", 1000);
        assertTrue(host.texts().contains("好饿的毛毛虫"));
        assertEquals(MainActivity.class, host.current().getClass());
    }

    @Test
    public void theClubTabShowsItsFirstSectionUnderItsBar() throws Exception {
        host.login("13800000001", "abc123");
        host.loadFamily();
        host.open(MainActivity.class, null, 3000);
        host.click("ll_book_return_delay", 1000);
        host.click("rb_discovery", 1000);
        // the first section's first cover shows whole, above the tabs
        android.view.View cover = host.view("simpleDraweeView");
        android.graphics.Rect shown = new android.graphics.Rect();
        android.graphics.Rect tabs = new android.graphics.Rect();
        host.view("rb_discovery").getGlobalVisibleRect(tabs);
        assertTrue(cover.getGlobalVisibleRect(shown));
        // Whole means the visible rect is as tall as the view. Above the tabs means its bottom is
        // no lower than the tab button's top; both rects are in screen coordinates from
        // getGlobalVisibleRect.
        assertTrue(shown + " of " + cover.getHeight() + " above the tabs at " + tabs, shown.height() == cover.getHeight() && shown.bottom <= tabs.top);
    }

    @Test
    public void leavingTheClubTabAfterItsStoryRadioShowedKeepsTheApp() throws Exception {
        host.login("13800000002", "abc123");
        host.open(MainActivity.class, null, 1000);
        host.click("rb_discovery", 1000);
        // down to the club's story radio, where no story has been played yet
        host.click("recycleView#4", 1000);
        // Leaving the tab after the radio has shown must keep the app running, with MainActivity
        // current and the home list back.
        host.click("rb_home", 1000);
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("好饿的毛毛虫"));
    }

    @Test
    public void theClubTabShowsTheCityChosenFromItsList() throws Exception {
        host.login("13800000002", "abc123");
        // Location is granted up front, so no permission request stands between the tab and the
        // city list.
        host.grant(android.Manifest.permission.ACCESS_FINE_LOCATION);
        host.open(MainActivity.class, null, 1000);
        host.click("rb_discovery", 1000);
        host.click("discovery_select_city_layout", 1000);
        // The city in row 3 of the list must then show on the club tab.
        host.click("city_list#3", 1000);
        assertEquals(MainActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("贵阳市"));
    }

    @Test
    public void anotherScreenSendsTheHomeScreenToATab() throws Exception {
        host.login("13800000002", "abc123");
        android.app.Activity home = host.open(MainActivity.class, null, 1000);
        host.open(AboutUsActivity.class, null, 500);
        // MYSELF_KEY "3" asks for the user centre tab. assertSame shows that the existing home
        // activity is brought back rather than a new one being started.
        host.open(MainActivity.class, new android.content.Intent().putExtra(MainActivity.MYSELF_KEY, "3"), 1000);
        assertSame(home, host.current());
        assertTrue(host.texts().contains("138****0002"));
    }

    /** A mall screen on the base, with a theme that has an action bar, shows the extra icon of its bar and hands it the tap. */
    public static class MallScreen extends MallBaseActivity {
        /**
         * Set by the icon's click listener, so the test can see that the tap reached the screen.
         */
        boolean tapped;

        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            // setTheme has to run before super.onCreate for this theme, with its action bar, to
            // take effect; getActionBar in the test relies on it.
            setTheme(android.R.style.Theme_Material_Light);
            super.onCreate(savedInstanceState);
            // true shows the extra icon, and the lambda becomes its click handler.
            setExtralIcon(true, v -> tapped = true);
        }
    }

    @Test
    public void aMallScreenShowsItsExtraIcon() {
        MallScreen screen = org.robolectric.Robolectric.buildActivity(MallScreen.class).setup().get();
        // The icon sits in the action bar's custom view under R.id.add.
        android.view.View add = screen.getActionBar().getCustomView().findViewById(com.brarovik.library.R.id.add);
        assertEquals(android.view.View.VISIBLE, add.getVisibility());
        // performClick returns true only when a click listener ran.
        assertTrue(add.performClick());
        assertTrue(screen.tapped);
    }

    @Test
    public void updateCheckOffersANewerRelease() throws Exception {
        // The server now offers version 1.1 with code 2 and a note, so the home screen must show
        // the newer-version text.
        server.Server.release("1.1", "2", "新增有声绘本");
        try {
            host.open(MainActivity.class, null, 1500);
            assertTrue(host.texts().toString(), host.texts().contains("检查到有最新1.1版"));
        } finally {
            // Restoring release 1.0 in finally keeps a failed assertion from leaking the newer
            // release into other tests.
            server.Server.release("1.0", "1", "");
        }
    }
}
