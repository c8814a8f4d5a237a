package cn.dorreza.library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A child added to the family by one of its members, and one renamed, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EditBabyActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void theFormIsCheckedInOrderThenTheChildIsAdded() throws Exception {
        FFApp.getInstance().initSDK();
        host.login("13800000002", "abc123");
        host.open(EditBabyActivity.class, null, 1000);
        String[][] steps = {{"edit_baby_name", "请输入宝宝名字"}, {"BoyfemaleGroupID", "请选择宝宝性别"}, {"activity_edit_baby_birthday", "请选择宝宝出生日期"}};
        for (String[] step : steps) {
            // the add button takes one click a second
            host.click("activity_add_baby", 1100);
            assertEquals(step[1], String.valueOf(host.toast()));
            if (step[0].equals("edit_baby_name")) {
                host.type(step[0], "李小豆");
            } else {
                host.click(step[0], 300);
            }
        }
        host.click("rv_topbar#2", 300);
        host.click("activity_add_baby", 1500);
        assertEquals("添加成功", String.valueOf(host.toast()));
        assertTrue(host.current().isFinishing());

        // the family's page shows its two guardians and its four children, the two this member added among them
        host.open(ReadFootprintActivity.class, null, 1500);
        int shown = 0;
        for (String slot : new String[]{"row1_family_portrait_img1", "row1_family_portrait_img2", "row1_family_portrait_img3", "row1_family_portrait_img4",
                "row2_family_portrait_img1", "row2_family_portrait_img2", "row2_family_portrait_img3", "row2_family_portrait_img4"}) {
            shown += host.view(slot).getVisibility() == android.view.View.VISIBLE ? 1 : 0;
        }
        assertEquals(6, shown);

        // 我的宝贝 lists the new child, with no library yet, beside the one with a library
        host.open(cn.dorreza.library.ui.activity.MyVipActivity.class, null, 1500);
        assertEquals(2, java.util.Collections.frequency(host.texts(), "升级会员"));
    }

    @Test
    public void aChildRenamedInChineseIsListedAsTyped() throws Exception {
        FFApp.getInstance().initSDK();
        host.login("13800000002", "abc123");
        host.open(cn.dorreza.library.ui.activity.MyVipActivity.class, null, 1500);
        host.click("tv_idit_noVip", 1000);
        host.type("edit_baby_name", "王大明");
        host.click("activity_add_baby", 1500);
        assertEquals("修改成功", String.valueOf(host.toast()));
        assertTrue(host.texts().contains("王大明"));
    }
}
