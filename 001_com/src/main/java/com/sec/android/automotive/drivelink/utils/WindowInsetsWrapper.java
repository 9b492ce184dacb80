/*
 * Holds a WindowInsets and builds one DisplayCutoutWrapper from it in the constructor, handing
 * back that same instance on every getDisplayCutoutWrapper call.
 */
package com.sec.android.automotive.drivelink.utils;

import android.view.WindowInsets;

public class WindowInsetsWrapper {
    private WindowInsets mInner;
    private DisplayCutoutWrapper mDisplayCutoutWrapper;

    public WindowInsetsWrapper(WindowInsets inner) {
        mInner = inner;
        mDisplayCutoutWrapper = new DisplayCutoutWrapper(mInner);
    }

    public DisplayCutoutWrapper getDisplayCutoutWrapper() {
        return mDisplayCutoutWrapper;
    }
}
