// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview, not served): the chosen options.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The chosen position in each wheel; v is the button that confirmed them. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
