/*
 * Exercises the register form both as sign-up and, with IS_RESET, as a password reset. fill opens
 * the form, requests a code, reads it through AppHost.smsCode and types both passwords. Account
 * state is checked directly with server.Server.login, which gives null for a wrong password. A
 * further test walks the form's checks in order and shows that no account id is stored when they
 * fail.
 */
package cn.dorreza.library;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void resetsTheForgottenPasswordWithTheTextedCode() throws Exception {
        // 10000000 plus up to 89999998 always gives eight digits, so the number has eleven (from
        // 13710000000 upward), and a fresh one is drawn per run.
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        fill(new Intent(), phone, "abc123");
        host.click("cb_register_agreement", 0);
        // Registration needs the agreement box ticked before the button is pressed.
        host.click("reg_btn", 3000);
        assertNotNull(server.Server.login(phone, "abc123"));

        // The same form with IS_RESET set changes the password of the existing phone number.
        fill(new Intent().putExtra(RegisterActivity.IS_RESET, true), phone, "new123");
        host.click("reg_btn", 1500);

        assertEquals("︿(￣︶￣)︿修改成功，请登录", String.valueOf(host.toast()));
        // After the reset, the old password no longer logs in and the new one does.
        assertNull(server.Server.login(phone, "abc123"));
        assertNotNull(server.Server.login(phone, "new123"));
    }

    @Test
    public void theUserAgreementLinkOpensTheUserAgreement() throws Exception {
        host.open(RegisterActivity.class, null, 0);
        host.click("tv_secret_policy", 500);
        assertEquals(WebPolicyActivity.class, host.current().getClass());
        assertTrue(host.current().getIntent().getStringExtra("URL_H5").endsWith("/agreement/userAgreement.html"));
        assertTrue(host.texts().contains("《用户协议》"));
    }

    private void fill(Intent intent, String phone, String password) throws Exception {
        host.open(RegisterActivity.class, intent, 0);
        host.type("reg_phone_et", phone);
        // The code has to be requested before smsCode can return it, hence the second's wait.
        host.click("reg_check_code_btn", 1000);
        host.type("reg_check_et", AppHost.smsCode(phone));
        host.type("reg_pw_et", password);
        host.type("reg_repw_et", password);
    }

    @Test
    public void aFormThatFailsItsChecksSendsNothing() throws Exception {
        host.open(RegisterActivity.class, null, 0);
        // Checks fire in a fixed order: agreement, phone present, phone valid, password length,
        // then matching passwords.
        host.click("reg_btn", 0);
        assertEquals("请先阅读并同意互动宝宝用户协议和隐私协议", String.valueOf(host.toast()));
        host.click("cb_register_agreement", 0);
        host.click("reg_btn", 0);
        assertEquals("请输入手机号", String.valueOf(host.toast()));
        // A seven-digit number is rejected when the code is requested, not when the form is sent.
        host.type("reg_phone_et", "1390000");
        host.click("reg_check_code_btn", 0);
        assertEquals(host.current().getString(R.string.login_edit_valid_phone), String.valueOf(host.toast()));
        host.type("reg_phone_et", "13900000012");
        host.type("reg_check_et", "123456");
        host.type("reg_pw_et", "abc");
        host.click("reg_btn", 1000);
        assertEquals(host.current().getString(R.string.login_edit_range_password), String.valueOf(host.toast()));
        host.type("reg_pw_et", "abc123");
        host.type("reg_repw_et", "abc124");
        host.click("reg_btn", 1000);
        assertEquals("两次输入的密码不一致", String.valueOf(host.toast()));
        // An empty FID shows that none of the failed attempts left an account saved.
        assertTrue(FFApp.getInstance().getSharePreference().getFID().isEmpty());
    }
}
