/*
 * Direction of a horizontal swipe that SwipeContent reports to its listener.
 */
package com.sec.android.automotive.drivelink.common;

public enum SwipeType {
    RIGHT_TO_LEFT,
    LEFT_TO_RIGHT,
}
