/*
 * Opens the address editor, taps its region field and walks the dialog from province to city to
 * district, checking that each level's list arrives in turn and what the field shows at the end.
 */
package cn.dorreza.library.views;

import android.widget.TextView;

import cn.dorreza.library.AppHost;
import cn.dorreza.library.EditAddrGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The region of a delivery address, picked step by step in the dialog that the address editor opens. */
@RunWith(RobolectricTestRunner.class)
public class AddressDialogTest {

    @Test
    public void provinceCityAndDistrictComeFromTheBackEndOneAfterTheOther() throws Exception {
        AppHost host = new AppHost();
        host.login("13800000001", "abc123");
        host.open(EditAddrGoodsActivity.class, null, 300);
        host.click("region_input", 300);
        assertEquals(Arrays.asList("选择省份", "北京市", "上海市"), host.texts());
        // Two taps on row 0 pick the first province and then its first city.
        host.click("choose_addr_list#0", 300);
        host.click("choose_addr_list#0", 300);
        assertEquals(Arrays.asList("选择地区", "海淀区", "朝阳区"), host.texts());
        host.click("choose_addr_list#1", 300);
        // The field joins province, city and district with no separator, here from the first
        // province, its first city and the second district.
        assertEquals("北京市北京市朝阳区", ((TextView) host.view("region_input")).getText().toString());
    }
}
