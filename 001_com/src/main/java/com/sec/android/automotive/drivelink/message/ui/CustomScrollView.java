/*
 * Each of the three constructors reads the DrabeFen session state once and then applies the same
 * layout settings. The scrollbar choice is therefore fixed for the view's lifetime.
 */
package com.sec.android.automotive.drivelink.message.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * ScrollView that forwards scroll changes to at most one listener and hides its vertical scrollbar
 * during a DrabeFen session.
 */
public class CustomScrollView extends ScrollView {
    private static final String TAG = CustomScrollView.class.getSimpleName();

    private ScrollViewListener sVListener = null;
    /**
     * A snapshot taken at construction; a session that starts or ends later does not change it.
     */
    boolean mIsDrabeFenEnabled = false;

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        Log.d(TAG, "mIsDrabeFenEnabled" + mIsDrabeFenEnabled);
        configureLayout(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        Log.d(TAG, "mIsDrabeFenEnabled" + mIsDrabeFenEnabled);
        configureLayout(context);
    }

    public CustomScrollView(Context context) {
        super(context);
        mIsDrabeFenEnabled = DrabeFenManager.getInstance().isMLSessionEstablished();
        Log.d(TAG, "mIsDrabeFenEnabled" + mIsDrabeFenEnabled);
        configureLayout(context);
    }

    /**
     * Replaces any earlier listener; passing null stops the forwarding.
     */
    public void setScrollViewListener(ScrollViewListener sVListener) {
        this.sVListener = sVListener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // sees the new and old offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (sVListener != null) {
            sVListener.onScrollChanged(l, t, oldl, oldt);
        }

    }

    /**
     * Disables overscroll effects and draws the scrollbar outside the padding; the vertical bar is
     * turned off only if the session was up at construction.
     */
    private void configureLayout(Context context) {

        this.setOverScrollMode(OVER_SCROLL_NEVER);
        this.setScrollBarStyle(SCROLLBARS_OUTSIDE_INSET);
        if (mIsDrabeFenEnabled) {
            setVerticalScrollBarEnabled(false);
        }
    }

}
