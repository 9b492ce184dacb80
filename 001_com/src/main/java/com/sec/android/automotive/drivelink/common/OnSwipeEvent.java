/*
 * Callback reporting the view on which a swipe was detected and its type.
 */
package com.sec.android.automotive.drivelink.common;

import android.view.View;

public interface OnSwipeEvent {
    void onSwipeEventDetected(View view, SwipeType swipeType);
}
