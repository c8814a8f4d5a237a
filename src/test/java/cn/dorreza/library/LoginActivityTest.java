/*
 * Checks the login screen's two paths. A fresh number registers with the code that AppHost.smsCode
 * returns for it, and lands on EditBabyActivity with the phone and a token stored. The login form
 * is checked field by field until a wrong password is refused, leaving the token empty. initSDK
 * runs before each test.
 */
package cn.dorreza.library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final AppHost host = new AppHost();

    @Before
    public void setUp() {
        // as the launcher screen does at each start, once the agreement is accepted
        FFApp.getInstance().initSDK();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInAndAsksForTheChild() throws Exception {
        // 10000000 plus a value from 0 to 89999998 gives 8 digits from 10000000 to 99999998, so
        // each run registers an 11-digit 139 number that is very likely unused.
        String phone = "139" + (10000000 + (int) (Math.random() * 89999999));
        host.open(LoginActivity.class, null, 0);
        host.click("register_btn", 0);
        host.type("reg_phone_et", phone);
        // The code button is pressed first, so there is a code for this number to read back.
        host.click("reg_check_code_btn", 1500);
        host.type("reg_check_et", AppHost.smsCode(phone));
        host.type("reg_pw_et", "abc456");
        host.type("reg_repw_et", "abc456");
        // Registration has its own agreement box, separate from the login one.
        host.click("cb_register_agreement", 0);
        host.click("reg_btn", 3000);

        assertEquals(EditBabyActivity.class, host.current().getClass());
        assertEquals(phone, FFApp.getInstance().getSharePreference().getPhone());
        assertFalse(FFApp.getInstance().getSharePreference().getTonken().isEmpty());
    }

    @Test
    public void theFormIsCheckedInOrderAndAWrongPasswordIsRefused() throws Exception {
        host.open(LoginActivity.class, null, 0);
        // Each row holds a phone, a password and the toast expected for them, in the order the
        // form checks: agreement, phone present, phone valid, password present, then the server's
        // answer.
        String[][] steps = {
                {"", "", "请先阅读并同意互动宝宝用户协议和隐私协议"},
                {"", "", "请输入手机号码"},
                {"1380000", "", "请输入有效的手机号码"},
                {"13800000001", "", "请输入密码"},
                {"13800000001", "wrong1", "用户名或密码错误"}};
        for (int i = 0; i < steps.length; i++) {
            // The agreement box is ticked once, after the first row, because that row expects the
            // agreement to be checked before anything else.
            if (i == 1) {
                host.click("cb_login_agreement", 0);
            }
            host.type("et_phone", steps[i][0]);
            host.type("et_passwrod", steps[i][1]);
            host.click("login_btn", 1500);
            assertEquals(steps[i][2], String.valueOf(host.toast()));
        }
        // A refused login stores no token.
        assertEquals("", FFApp.getInstance().getSharePreference().getTonken());
    }
}
