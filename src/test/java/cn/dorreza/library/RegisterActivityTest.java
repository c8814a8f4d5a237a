package cn.dorreza.library;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersWithTheTextedCodeAndIsLoggedIn() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.open(RegisterActivity.class, null, 0);
        host.type("reg_phone_et", "13900000011");
        host.click("reg_check_code_btn", 1000);
        host.type("reg_check_et", AppHost.smsCode("13900000011"));
        host.type("reg_pw_et", "abc123");
        host.type("reg_repw_et", "abc123");
        host.click("cb_register_agreement", 0);
        host.click("reg_btn", 3000);

        assertTrue(screen.isFinishing());
        assertEquals(3, shadowOf(screen).getResultCode());
        assertFalse(FFApp.getInstance().getSharePreference().getFID().isEmpty());
        assertEquals("13900000011", FFApp.getInstance().getSharePreference().getAccount());
    }

    @Test
    public void aFormThatFailsItsChecksSendsNothing() throws Exception {
        AppHost host = new AppHost();
        host.open(RegisterActivity.class, null, 0);
        host.click("reg_btn", 0);
        assertEquals("请先阅读并同意互动宝宝用户协议和隐私协议", host.toast().toString());
        host.click("cb_register_agreement", 0);
        host.click("reg_btn", 0);
        assertEquals("请输入手机号", host.toast().toString());
        host.type("reg_phone_et", "1390000");
        host.click("reg_check_code_btn", 0);
        assertEquals(screenString(host, R.string.login_edit_valid_phone), host.toast().toString());
        host.type("reg_phone_et", "13900000012");
        host.type("reg_check_et", "123456");
        host.type("reg_pw_et", "abc");
        host.click("reg_btn", 1000);
        assertEquals(screenString(host, R.string.login_edit_range_password), host.toast().toString());
        assertTrue(FFApp.getInstance().getSharePreference().getFID().isEmpty());
    }

    private static String screenString(AppHost host, int id) {
        return host.current().getString(id);
    }
}
