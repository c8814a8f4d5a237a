/*
 * Opens CityList without extras, checks the cities it lists in order, then taps one and checks
 * that the screen closes with result code 1 and the tapped city's name.
 */
package cn.dorreza.library.selectcity.citylist;

import android.app.Activity;

import cn.dorreza.library.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityListTest {

    /** The club and discovery pages read the tapped city's name back under result code 1 (their CITY_LIST_REQUEST). */
    @Test
    public void listsTheCitiesOfEachProvinceAndHandsBackTheTappedOne() throws Exception {
        AppHost host = new AppHost();
        Activity screen = host.open(CityList.class, null, 0);
        assertEquals(Arrays.asList("北京市", "广州市", "深圳市", "贵阳市", "毕节市"), host.texts());

        // Row index 2 is the third city in the list above, so the result must carry that city.
        host.click("city_list#2", 0);
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("深圳市", shadowOf(screen).getResultIntent().getStringExtra("cityName"));
    }
}
