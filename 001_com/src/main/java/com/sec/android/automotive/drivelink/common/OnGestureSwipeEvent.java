package com.sec.android.automotive.drivelink.common;

/**
 * Told of a horizontal fling that OnSwipeTouchListener recognised.
 */
public interface OnGestureSwipeEvent {
    void onGestureSwipetDetected(SwipeType swipeType);
}
