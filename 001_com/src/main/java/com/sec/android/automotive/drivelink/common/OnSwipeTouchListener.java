package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches on a scrolling view for horizontal flings and reports them, leaving every
 * touch to the view itself, so its rows still scroll and take clicks.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
    private static final int SWIPE_THRESHOLD = 120;
    private static final int SWIPE_VELOCITY_THRESHOLD = 100;

    private final GestureDetector mGestureDetector;
    private final OnGestureSwipeEvent mListener;

    public OnSwipeTouchListener(Context context, OnGestureSwipeEvent listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            float deltaX = e2.getX() - e1.getX();
            float deltaY = e2.getY() - e1.getY();
            // Only a mostly horizontal, long and fast enough move is a swipe.
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > SWIPE_THRESHOLD
                    && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                mListener.onGestureSwipetDetected(deltaX > 0 ? SwipeType.LEFT_TO_RIGHT : SwipeType.RIGHT_TO_LEFT);
                return true;
            }
            return false;
        }
    }
}
