/*
 * Drives the launcher screen under Robolectric through an AppHost. Each test opens the package's
 * launch intent, taps views by id name, lets the screen settle for the given milliseconds, and
 * then checks the visible texts, the top activity and the shared preferences. The tests cover the
 * first-run policy dialog: agreeing, declining, and its two links. They also cover the guide
 * pages, which end on the home screen, and a later start that counts down an advert before going
 * home.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.dorreza.library.common.ApiClient;
import cn.dorreza.library.common.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own host and no screen
     * state carries over.
     */
    private final AppHost host = new AppHost();

    /**
     * Uses the same intent the device launcher would, resolved from the package name, and settles
     * 500 ms so the first screen is drawn before the asserts.
     */
    private Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return host.open(launcher, 500);
    }

    @Test
    public void firstRunAgreesToThePolicyAndGoesFromTheGuideToTheHomeScreen() throws Exception {
        Activity splash = launch();
        // On a first run the policy dialog shows its agree text, and that text must be gone once
        // agree is tapped.
        assertTrue(host.texts().contains("同意"));

        host.click("bt_agree", 300);
        assertFalse(host.texts().contains("同意"));
        // Jumping to a later guide page is what makes the clickImage entry shown.
        host.click("guidePages#2", 300);
        assertTrue(host.view("clickImage").isShown());
        // The 1500 ms settle lets the home screen start, so current() is MainActivity.
        host.click("clickImage", 1500);

        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class, host.current().getClass());
        // Going through the guide clears the first-run flag.
        assertFalse(FFApp.getInstance().getSharePreference().getisFirst());
    }

    @Test
    public void declinedPolicyClosesTheApp() throws Exception {
        Activity splash = launch();
        host.click("bt_exit", 300);
        assertTrue(splash.isFinishing());
        // Declining finishes the splash and starts no other screen, so the splash is still the
        // current activity while it finishes.
        assertEquals(SplashActivity.class, host.current().getClass());
        assertEquals("未同意协议，退出当前APP", String.valueOf(host.toast()));
    }

    @Test
    public void policyLinksOpenTheUserAgreementAndThePrivacyPolicy() throws Exception {
        Activity splash = launch();
        Spanned policy = (Spanned) ((TextView) host.view("tv_policy")).getText();
        // The policy text carries two clickable spans, the user agreement first and the privacy
        // policy second. Calling onClick directly needs no screen position for the link.
        ClickableSpan[] links = policy.getSpans(0, policy.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(host.view("tv_policy"));
        // getNextStartedActivity takes the started intent off the queue, so the second check sees
        // the second start.
        assertEquals(ApiClient.getWebH5PolicyUser(), shadowOf(splash).getNextStartedActivity().getStringExtra("URL_H5"));
        links[1].onClick(host.view("tv_policy"));
        assertEquals(ApiClient.getWebH5PolicySecret(), shadowOf(splash).getNextStartedActivity().getStringExtra("URL_H5"));
    }

    @Test
    public void laterStartCountsDownTheStartAdvertThenGoesHome() throws Exception {
        SharePreferenceUtil settings = FFApp.getInstance().getSharePreference();
        // Writing both the flag and the current version code makes this a repeat start of the same
        // version.
        settings.setIsFirst(false);
        settings.setNowVersionCode(FFApp.getInstance().getVersionCode());
        launch();
        host.settle(1500);
        assertTrue(String.valueOf(((TextView) host.view("Time")).getText()).startsWith("跳过"));

        // Another 3.5 s, 5 s in all, outlasts the countdown and reaches home.
        host.settle(3500);
        assertEquals(MainActivity.class, host.current().getClass());
    }
}
