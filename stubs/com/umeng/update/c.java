// Stand-in for Umeng update (com.umeng.update.c, a shrunk name; not rebuilt): no update check is made here.
package com.umeng.update;

public class c {

    /** Sets (null: clears) the listener of update checks. */
    public static void a(l listener) {
    }
}
