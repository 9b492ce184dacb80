package com.sec.android.automotive.drivelink.message.ui;

/**
 * This is an interface which is used to obtain user scroll behavior.
 */
public interface ScrollViewListener {
    /**
     * Called on every scroll change with the new values l and t and the previous oldl and oldt.
     */
    void onScrollChanged(int l, int t, int oldl, int oldt);
}
