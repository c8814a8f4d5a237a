/*
 * Colours a screen's system bars: the constructor lets the window draw its own bar backgrounds,
 * the two switches record which bars take a colour, and the colour calls then paint only those
 * bars. Both switches start off, so a colour set before enabling one is not applied.
 */
package cn.dorreza.library.common;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status and navigation bars of a screen.
 */
public class SystemBarTintManager {

    private final Window window;
    private boolean statusBarTint;
    private boolean navigationBarTint;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
        // Without this flag the window ignores the bar colours set below.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTint = enabled;
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        navigationBarTint = enabled;
    }

    /** Colours the bars whose tint is enabled. */
    public void setTintColor(int color) {
        // A colour is applied only at call time; enabling a bar later does not recolour it.
        if (statusBarTint) {
            window.setStatusBarColor(color);
        }
        if (navigationBarTint) {
            window.setNavigationBarColor(color);
        }
    }

    public void setStatusBarTintResource(int colorRes) {
        if (statusBarTint) {
            window.setStatusBarColor(window.getContext().getResources().getColor(colorRes));
        }
    }
}
