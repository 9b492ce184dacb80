/*
 * Callback for a list item being swiped, with the swipe type, or clicked by position.
 */
package com.sec.android.automotive.drivelink.common;

public interface ListItemClickListner {

    void onItemSwipe(SwipeType Swipetype);

    void onItemClick(int itemPosition);

}
