package cn.dorreza.library.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user grants or takes back the app's permissions.
 */
public class PermissionUtil {

    public static final Companion Companion = new Companion();
    private static final PermissionUtil INSTANCE = new PermissionUtil();

    public static final class Companion {
        public PermissionUtil getInstance() {
            return INSTANCE;
        }
    }

    /** The app's page in the system settings. */
    public void jumpPermissionPage(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
