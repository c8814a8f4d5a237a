// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout, not served): the tab that was tapped.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    /** The tab that was already selected was tapped again. */
    void onTabReselect(int position);
}
