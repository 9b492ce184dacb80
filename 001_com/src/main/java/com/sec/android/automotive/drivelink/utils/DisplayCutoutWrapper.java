package com.sec.android.automotive.drivelink.utils;

import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The display cutout of a window's insets, or null where the screen has none.
 */
public class DisplayCutoutWrapper {
    private DisplayCutout mInner;

    public DisplayCutoutWrapper(WindowInsets insets) {
        mInner = insets == null ? null : insets.getDisplayCutout();
    }

    public DisplayCutout getDisplayCutout() {
        return mInner;
    }
}
