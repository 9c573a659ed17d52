/*
 * Static checks that compare the running device's API level with fixed platform releases; each
 * returns true on that release and on every later one.
 */
package com.cyvirex.blink.utils;

import android.os.Build;

/**
 * Checks of the platform version the app runs on.
 */
public class LibUtils {

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isICSOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    public static boolean isJellyBeanMR2OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
