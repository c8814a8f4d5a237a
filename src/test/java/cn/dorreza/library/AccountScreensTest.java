/*
 * Drives the account screens under Robolectric through AppHost, which starts the app's server,
 * types into and taps views by id name, and reads toasts and visible texts. Before each test the
 * first account logs in and its family is loaded. Each test tries the screen's validation toasts
 * in order, then makes a valid submission and checks what results. The family-member test needs
 * the second account to be in the family already, and the photo test needs the account to have
 * exactly one photo; both change the server's data.
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account, address and child screens of a logged-in user, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A new AppHost per test instance; its constructor starts the server and resets the event bus.
     */
    private final AppHost host = new AppHost();

    @Before
    public void setUp() throws Exception {
        FFApp.getInstance().initSDK();
        // Login writes the session into the app's settings, and loadFamily then loads the
        // libraries and children that the screens read.
        host.login("13800000001", "abc123");
        host.loadFamily();
    }

    @Test
    public void accountShowsTheUserAndTheNicknameEditorsAnswer() throws Exception {
        host.open(AccountActivity.class, null, 1500);
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("和孩子一起读绘本", "13800000001")));
        host.click("rl_account_nick_name", 500);
        // An empty nickname must be refused with a toast while the screen stays open. The valid
        // name then returns to AccountActivity with the new name shown.
        host.type("set_name_edit", "");
        host.click("set_name_ok", 500);
        assertEquals("请输入您的昵称", String.valueOf(host.toast()));
        host.type("set_name_edit", "小书虫");
        host.click("set_name_ok", 1500);
        assertEquals(AccountActivity.class, host.current().getClass());
        assertEquals("小书虫", ((TextView) host.view("tv_account_nick_name")).getText().toString());
    }

    @Test
    public void anAddressIsCheckedSavedListedAndChosen() throws Exception {
        host.open(AddrListActivity.class, null, 1500);
        host.click("right_title_view", 500);
        // Each row gives a field, its value and the toast expected once that field is filled,
        // which is the check for the next empty field. The sequence of checks is contact, phone,
        // region, then detail address.
        String[][] steps = {{"consignee_input", "李雷", "请填写正确的联系电话"}, {"phone_input", "13900000009", "请选择地区"}};
        host.click("save_button", 200);
        assertEquals("请填写联系人", String.valueOf(host.toast()));
        for (String[] step : steps) {
            host.type(step[0], step[1]);
            host.click("save_button", 200);
            assertEquals(step[2], String.valueOf(host.toast()));
        }
        host.click("region_input", 1000);
        // Three taps on the first row pick a region at each of three levels in turn.
        for (int level = 0; level < 3; level++) {
            host.click("choose_addr_list#0", 1000);
        }
        host.click("save_button", 200);
        assertEquals("请填写详细地址", String.valueOf(host.toast()));
        host.type("address_input", "学院路5号");
        host.click("save_button", 2000);

        Activity list = host.current();
        assertEquals(AddrListActivity.class, list.getClass());
        // The new row shows the contact with the phone, and the region joined to the detail
        // address.
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("李雷  13900000009", "北京市北京市海淀区学院路5号")));
        // Tapping a row finishes the list screen with RESULT_OK.
        host.click("addr_list_view#0", 1500);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void theChildIsConfirmedAndAChangedBirthdayIsSavedAndGivenBack() throws Exception {
        Intent baby = new Intent().putExtra("baby_real_name", "王小红").putExtra("kid_no", "502");
        Activity confirm = host.open(ConfirmBabyActivity.class, baby, 500);
        // Confirming without a birthday is refused. The picker's OK takes its starting date, which
        // comes back as 2010-01-01 in the result extra.
        host.click("btn_confirm_baby", 200);
        assertEquals("请选择宝宝出生日期", String.valueOf(host.toast()));
        host.click("tv_baby_birthday", 500);
        host.click("btn_ok", 500);
        host.click("btn_confirm_baby", 1500);
        assertTrue(confirm.isFinishing());
        assertEquals("2010-01-01", shadowOf(confirm).getResultIntent().getStringExtra("baby_birthday"));

        // The same birthday passed in as an extra, with a time part, counts as unchanged: the
        // screen finishes without a result intent.
        confirm = host.open(ConfirmBabyActivity.class, baby.putExtra("baby_birthday", "2010-01-01 00:00:00"), 500);
        host.click("btn_confirm_baby", 500);
        assertTrue(confirm.isFinishing());
        assertEquals(null, shadowOf(confirm).getResultIntent());
    }

    @Test
    public void thePasswordChangeIsCheckedThenMadeAndMadeBack() throws Exception {
        Activity screen = host.open(ChangePSWDActivity.class, null, 500);
        // Columns are the current password, the new one, the repeated one and the expected toast;
        // the last row has a wrong current password.
        String[][] steps = {
                {"", "", "", "请输入当前密码"},
                {"abc123", "xyz789", "", "请再次输入新密码"},
                {"abc123", "xyz789", "xyz780", "密码不一致，请重新输入"},
                {"abc123", "xy", "xy", "请输入6-20位的密码"},
                {"bad000", "xyz789", "xyz789", "原密码错误"}};
        for (String[] step : steps) {
            host.type("old_ps_edit", step[0]);
            host.type("new_ps_edit", step[1]);
            host.type("affirm_new_ps_edit", step[2]);
            host.click("change_ps_btn", 1000);
            assertEquals(step[3], String.valueOf(host.toast()));
        }
        // The password is changed and then changed back, so later logins with the first password
        // still work. Each success finishes the screen and a fresh one is opened.
        for (String[] change : new String[][]{{"abc123", "xyz789"}, {"xyz789", "abc123"}}) {
            host.type("old_ps_edit", change[0]);
            host.type("new_ps_edit", change[1]);
            host.type("affirm_new_ps_edit", change[1]);
            host.click("change_ps_btn", 1000);
            assertTrue(screen.isFinishing());
            screen = host.open(ChangePSWDActivity.class, null, 200);
        }
    }

    @Test
    public void aFamilyMemberIsAddedWithTheCodeSentToTheirPhone() throws Exception {
        host.open(AddFMemberActivity.class, null, 500);
        // Asking for a code with no number is refused. With a number the code is sent, and AppHost
        // reads the last code sent to that phone.
        host.click("add_member_check_code_btn", 200);
        assertEquals("请输入手机号码", String.valueOf(host.toast()));
        host.type("add_member_phone_et", "13800000002");
        host.click("add_member_check_code_btn", 1000);
        host.click("add_member_btn", 200);
        assertEquals("请输入验证码", String.valueOf(host.toast()));
        host.type("add_member_check_et", AppHost.smsCode("13800000002"));
        host.click("add_member_btn", 1000);
        // the second account is in the family already
        assertTrue(host.texts().containsAll(java.util.Arrays.asList("添加失败", "该成员已在您的家庭中")));
        host.click("dialog_baby_btn", 300);

        // once it has left the family, the leader adds it with the same code
        host.login("13800000002", "abc123");
        // As the second account, the member is removed through its family manager screen, and then
        // the first account logs in again.
        host.open(FamilyManagerActivity.class, new Intent().putExtra("FamilyManager", 3), 500);
        host.click("activity_delete_member", 300);
        host.click("dialog_tip_confirm", 1500);
        host.login("13800000001", "abc123");
        // The family manager has finished, so the add screen is on top again with the code still
        // in its field, and tapping add now succeeds.
        assertEquals(AddFMemberActivity.class, host.current().getClass());
        host.click("add_member_btn", 1000);
        assertTrue(host.texts().contains("添加成功"));
    }

    @Test
    public void aDeletedPhotoStaysDeleted() throws Exception {
        host.open(AccountActivity.class, null, 1500);
        // The count text reads 1 before the delete, and the photos screen shows the add label
        // exactly once.
        assertTrue(host.texts().contains("1张"));
        host.click("rl_account_photos", 1000);
        assertEquals(1, java.util.Collections.frequency(host.texts(), "添加"));
        host.click("delete_personal_img", 1500);
        host.click("btn_back", 500);
        // A new AccountActivity is opened, so the count of 0 comes from a fresh load.
        host.open(AccountActivity.class, null, 1500);
        assertTrue(host.texts().contains("0张"));
    }
}
