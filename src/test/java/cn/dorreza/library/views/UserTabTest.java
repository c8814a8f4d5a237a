package cn.dorreza.library.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.FFApp;
import cn.dorreza.library.MaiTaoActivity;
import cn.dorreza.library.MainActivity;
import cn.dorreza.library.SettingActivity;

import com.brarovik.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user tab of the home screen, and the log-out question of the settings that it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    private final AppHost host = new AppHost();

    @Test
    public void theUserTabShowsTheAccountFromTheBackEnd() throws Exception {
        FFApp.getInstance().initSDK();
        host.login("13800000001", "abc123");
        Activity main = host.open(MainActivity.class, null, 1000);
        // Read from the screen itself: a notice of the books on loan may pop up over it.
        main.findViewById(R.id.rb_user_center).performClick();
        host.settle(1000);
        List<String> texts = new ArrayList<>();
        collect(main.findViewById(R.id.container_frame), texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("小书虫妈妈", "138****0001", "我的会员", "客服服务")));
    }

    @Test
    public void aShortMobileNumberIsShownAsItIs() throws Exception {
        host.login("6512345", "abc123");
        host.open(MainActivity.class, null, 1000);
        host.click("rb_user_center", 1000);
        assertTrue(host.texts().toString(), host.texts().containsAll(Arrays.asList("果果奶奶", "6512345")));
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void loggingOutAsksFirstAndOnlyTheConfirmLogsOutThenOneLogsInAgain() throws Exception {
        host.login("13800000002", "abc123");
        host.open(MainActivity.class, null, 1000);
        host.click("rb_user_center", 1000);
        host.click("help_setting", 500);
        host.click("bt_login_out", 0);
        assertEquals(Arrays.asList("退出", "您确定退出登录吗？", "取消", "确定"), host.texts());
        host.click("dialog_tip_cancel", 0);
        assertTrue(host.current() instanceof SettingActivity);
        assertTrue(cn.dorreza.library.common.Utils.checkLogin());
        host.click("bt_login_out", 0);
        host.click("dialog_tip_confirm", 1000);
        assertTrue(!cn.dorreza.library.common.Utils.checkLogin());

        // the home screen comes back over the settings, and logging in again brings it back once more
        host.click("rb_user_center", 500);
        host.type("et_passwrod", "abc123");
        host.click("cb_login_agreement", 0);
        host.click("login_btn", 2000);
        assertTrue(host.current() instanceof MainActivity);
        assertTrue(cn.dorreza.library.common.Utils.checkLogin());
    }

    /** The MaiTao mall page, which an option of the user tab and a MaiTao advert open. */
    @Test
    public void theMaiTaoPageGetsBackItsCookieAndAnotherSiteCannotReplaceIt() throws Exception {
        String mall = "http://mall.service.example/goods/list.html?c=1";
        MaiTaoActivity page = (MaiTaoActivity) host.open(MaiTaoActivity.class, new Intent().putExtra(MaiTaoActivity.MAITAO_URL, mall), 500);
        WebView web = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, mall, null);
        page.setMaiTaoCookie("cart=3");
        assertEquals("cart=3", page.getMaiTaoCookie());
        // a link of the page leads to another site, which the web view shows too
        client.onPageStarted(web, "http://news.example/today.html", null);
        page.setMaiTaoCookie("cart=0");
        client.onPageStarted(web, mall, null);
        assertEquals("cart=3", page.getMaiTaoCookie());
    }
}
