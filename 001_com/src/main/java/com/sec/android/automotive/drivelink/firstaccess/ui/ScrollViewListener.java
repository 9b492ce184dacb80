package com.sec.android.automotive.drivelink.firstaccess.ui;

/**
 * An interface of scrollViewListener.
 */
public interface ScrollViewListener extends com.sec.android.automotive.drivelink.message.ui.ScrollViewListener {

    /**
     * This function is called when ScrollView is scrolled.
     *
     * @param x          Current X position.
     * @param y          Current Y position.
     * @param oldX       Previous X position.
     * @param oldY       Previous Y position.
     *
     * @see android.widget.ScrollView
     */
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
