/*
 * Single-method callback that receives two ints, a type and a count.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

public interface OnRearrangeListener {

    void onRearrange(int type, int appsCount);
}
