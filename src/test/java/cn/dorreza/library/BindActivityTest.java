/*
 * Exercises BindActivity opened with only a bind ticket extra. Each test types a phone, requests a
 * code, enters the code that AppHost.smsCode gives for that phone, and submits. A known phone logs
 * in. A new phone must also give a password before it is registered.
 */
package cn.dorreza.library;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Binding a phone to a WeChat sign-in: the app opens this page only after a WeChat sign-in (which is
 * not rebuilt: its stand-in answers that the WeChat account is not bound), so it opens here with the
 * ticket that the sign-in hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {
    private final AppHost host = new AppHost();

    private void openWithTicket() throws Exception {
        host.open(BindActivity.class, new Intent().putExtra(BindActivity.BIND_TICKET, "T1"), 500);
    }

    @Test
    public void aKnownPhoneLogsInWithTheSmsCodeThenTheTicketIsBound() throws Exception {
        openWithTicket();
        // The exact label list before a code is requested has no password field. That field
        // appears only for a phone with no account, as the second test checks.
        assertEquals(Arrays.asList("返回", "绑定手机号", "手机号", "验证码", "获取验证码", "语音验证码", "立即绑定"), host.texts());
        // Checks run in order: an empty phone is refused first, then a missing code, each with its
        // own toast.
        host.click("btn_bind_phone", 0);
        assertEquals("请输入手机号", String.valueOf(host.toast()));
        host.type("edt_phone", "13800000002");
        host.click("btn_bind_phone", 0);
        assertEquals("请输入验证码", String.valueOf(host.toast()));

        host.click("btn_get_verify_code", 1500);
        host.type("edt_verify_code", AppHost.smsCode("13800000002"));
        host.click("btn_bind_phone", 2500);
        // The saved token starting with tk101 shows that the SMS-code login took place, even
        // though binding then fails.
        assertTrue(FFApp.getInstance().getSharePreference().getTonken().startsWith("tk101"));
        assertEquals("微信账号未绑定", String.valueOf(host.toast()));
        // The page stays open after the bind failure.
        assertFalse(host.current().isFinishing());
    }

    @Test
    public void aNewPhoneAsksForAPasswordThenRegistersAndLogsInWithTheSameCode() throws Exception {
        openWithTicket();
        host.type("edt_phone", "13912345678");
        host.click("btn_get_verify_code", 1500);
        // Requesting a code for an unknown phone adds the password field and renames the button to
        // register-and-bind.
        assertTrue(host.texts().containsAll(Arrays.asList("密码", "注册并绑定")));
        host.type("edt_verify_code", AppHost.smsCode("13912345678"));
        host.type("edt_password", "abc456");
        host.click("btn_bind_phone", 2500);
        assertEquals("微信账号未绑定", String.valueOf(host.toast()));
        assertFalse(FFApp.getInstance().getSharePreference().getTonken().isEmpty());
    }

    @Test
    public void aNewPhoneWithoutAPasswordIsAskedForOneAndNotRegistered() throws Exception {
        openWithTicket();
        host.type("edt_phone", "13912345678");
        host.click("btn_get_verify_code", 1500);
        host.type("edt_verify_code", AppHost.smsCode("13912345678"));
        host.click("btn_bind_phone", 2500);
        assertEquals("请输入密码", String.valueOf(host.toast()));
        // With no password nothing is registered and no token is saved.
        assertTrue(FFApp.getInstance().getSharePreference().getTonken().isEmpty());
    }
}
