// Stand-in for FlycoTabLayout 2.x: a small working replacement of the members this app calls.
package com.flyco.tablayout.listener;

/** One tab of a CommonTabLayout: its title and optional icons (0 means no icon). */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
