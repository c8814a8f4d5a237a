/*
 * Opens the wallet picker with two names in "wallets" and checks that its rows are the back row
 * plus those names. Tapping the second row finishes the screen with RESULT_OK and its index, 1,
 * under "position".
 */
package cn.dorreza.library;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectWalletActivityTest {

    @Test
    public void listsTheWalletsAndReturnsTheTappedIndex() throws Exception {
        AppHost host = new AppHost();
        Intent extras = new Intent().putStringArrayListExtra("wallets", new ArrayList<>(Arrays.asList("校园钱包", "家庭钱包")));
        Activity screen = host.open(SelectWalletActivity.class, extras, 0);
        assertEquals(Arrays.asList("返回", "校园钱包", "家庭钱包"), host.texts());

        host.click("wallet_list#1", 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // -1 is only a default for getIntExtra, so a missing extra would fail the comparison with
        // 1.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("position", -1));
    }
}
