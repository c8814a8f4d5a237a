/*
 * Checks family management from both sides on the seeded accounts: the leader removes one member
 * or deletes the whole family, and a member leaves. Each test logs in and opens MyChildActivity,
 * then reaches the manage page from a list row or the bar's right text. It confirms the delete in
 * the tip dialog and expects to land back on MyChildActivity with the listed numbers changed.
 */
package cn.dorreza.library;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The family's leader removes a member, and a member leaves, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyManagerActivityTest {
    private final AppHost host = new AppHost();

    /**
     * initSDK runs before every test, since each one logs in and talks to the back end.
     */
    @Before
    public void setUp() {
        FFApp.getInstance().initSDK();
    }

    @Test
    public void theLeaderRemovesAMember() throws Exception {
        host.login("13800000001", "abc123");
        host.open(MyChildActivity.class, null, 1500);
        // Row 1 is the other guardian; its manage page lists that member's name and number and
        // offers the delete button.
        host.click("notice_list#1", 1000);
        assertTrue(host.texts().containsAll(Arrays.asList("管理", "豆豆爸爸", "13800000002", "删除家庭成员")));
        host.click("activity_delete_member", 300);
        host.click("dialog_tip_confirm", 1500);
        assertEquals(MyChildActivity.class, host.current().getClass());
        assertFalse(host.texts().contains("豆豆爸爸"));
    }

    @Test
    public void theLeaderDeletesTheFamilyAndIsLeftAlone() throws Exception {
        host.login("13800000001", "abc123");
        host.open(MyChildActivity.class, null, 1500);
        // For the leader, the bar's right text opens its own entry, where delete removes the whole
        // family; afterwards only the leader's number is listed.
        host.click("tv_right_text", 1000);
        host.click("activity_delete_member", 300);
        host.click("dialog_tip_confirm", 1500);
        assertEquals(MyChildActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("13800000001"));
        assertFalse(host.texts().contains("13800000002"));
    }

    @Test
    public void aMemberLeavesTheFamilyAndIsListedAlone() throws Exception {
        host.login("13800000002", "abc123");
        host.open(MyChildActivity.class, null, 1500);
        // For a member, the same right text opens FamilyManagerActivity on its own entry, where
        // delete means leaving.
        host.click("tv_right_text", 500);
        assertEquals(FamilyManagerActivity.class, host.current().getClass());
        host.click("activity_delete_member", 300);
        host.click("dialog_tip_confirm", 1500);
        assertEquals("操作成功", String.valueOf(host.toast()));
        // the family page lists the member alone, from its own settings
        assertEquals(MyChildActivity.class, host.current().getClass());
        assertTrue(host.texts().contains("13800000002"));
        assertFalse(host.texts().contains("13800000001"));
    }
}
