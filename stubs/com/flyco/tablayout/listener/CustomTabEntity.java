// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout, not served): one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
