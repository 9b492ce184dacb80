/*
 * Turns a press and release on a view into a horizontal swipe callback. ACTION_DOWN stores the
 * start point, and on ACTION_UP the displacement decides whether the listener gets LEFT_TO_RIGHT,
 * RIGHT_TO_LEFT or nothing.
 */
package com.sec.android.automotive.drivelink.common;

import android.view.MotionEvent;
import android.view.View;

public class SwipeContent implements View.OnTouchListener {
    private OnSwipeEvent listener;
    /**
     * Written on ACTION_DOWN and read on the next ACTION_UP, so each release is measured from the
     * most recent press.
     */
    float downX, downY, upX, upY;

    public SwipeContent(OnSwipeEvent context) {
        listener = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture; without it the view would not send the
                // matching ACTION_UP to this listener.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                upY = event.getY();

                float deltaX = downX - upX;
                float deltaY = downY - upY;

                // Example: down at x=300 and up at x=100 gives deltaX=200, which beats deltaY and
                // 120, so RIGHT_TO_LEFT fires. Mostly vertical moves return true with no callback,
                // and short horizontal ones return false.
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if (Math.abs(deltaX) > 120) {
                        if (deltaX < 0) {
                            this.listener.onSwipeEventDetected(v, SwipeType.LEFT_TO_RIGHT);
                            return true;
                        }
                        if (deltaX > 0) {
                            this.listener.onSwipeEventDetected(v, SwipeType.RIGHT_TO_LEFT);
                            return true;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return true;
                }
                return true;
            }
        }
        // Any other action, such as a move or cancel, is not consumed.
        return false;
    }
}
