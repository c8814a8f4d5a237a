package cn.dorreza.library;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that host fragments (MainActivity, MaiTaoActivity): a support
 * FragmentActivity, so that they use getSupportFragmentManager.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
