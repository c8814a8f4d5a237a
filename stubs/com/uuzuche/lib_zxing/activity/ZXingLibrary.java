// Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing, not served): set-up of the scanner, which needs none here.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    /** The scanner fitted its camera preview to the screen; with no preview here there is nothing to fit. */
    public static void initDisplayOpinion(Context context) {
    }
}
