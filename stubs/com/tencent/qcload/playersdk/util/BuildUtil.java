// Stand-in for the Tencent cloud player's BuildUtil (com.tencent.qcload.playersdk, not served): looks up the app's resources by name.
package com.tencent.qcload.playersdk.util;

import android.content.Context;

public class BuildUtil {

    private static Context context;

    /** The app whose resources are looked up (the player sets it). */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The id of the app's resource of that type and name, 0 when there is none. */
    public static int getResourceIdByName(String type, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
