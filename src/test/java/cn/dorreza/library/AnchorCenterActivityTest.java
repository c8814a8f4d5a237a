package cn.dorreza.library;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A story teller's page, as the book page opens it, on the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AnchorCenterActivityTest {
    private final AppHost host = new AppHost();

    @Test
    public void theTellersPageListsTheirStoriesAndShelf() throws Exception {
        FFApp.getInstance().initSDK();
        host.login("13800000001", "abc123");
        host.open(AnchorCenterActivity.class, new Intent().putExtra("Fid", "101"), 2000);
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(Arrays.asList("豆豆爸爸的个人主页", "豆豆爸爸·宝宝5岁", "猜猜我有多爱你", "大卫，不可以", "阅读书架(0)")));
        assertFalse(texts.contains("好饿的毛毛虫"));
    }

    @Test
    public void aGoldTeachersRowOpensTheirPage() throws Exception {
        host.open(GoldTeacherActivity.class, null, 1500);
        // rows 0 and 1 are the list's refresh header and the screen's top row, both 0 high
        host.click("common_listview#2", 2000);
        assertEquals(AnchorCenterActivity.class, host.current().getClass());
        assertEquals("102", host.current().getIntent().getStringExtra("Fid"));
    }
}
