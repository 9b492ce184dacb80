/*
 * Single-method callback with no arguments, signalling changed data.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

public interface TOScheckBoxChangedListener {
    void onDataChanged();
}
