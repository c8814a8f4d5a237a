// Stand-in for Umeng analytics (com.umeng.a.b, a shrunk name; not rebuilt): page and session counting sends nothing here.
package com.umeng.a;

import android.content.Context;

public class b {

    /** A page was left. */
    public static void a(String pageName) {
    }

    /** A page was opened. */
    public static void b(String pageName) {
    }

    /** The activity was resumed. */
    public static void a(Context context) {
    }

    /** The activity was paused. */
    public static void b(Context context) {
    }
}
