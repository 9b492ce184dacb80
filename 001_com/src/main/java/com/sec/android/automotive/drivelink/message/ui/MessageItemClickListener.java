/*
 * Callback receiving the index of a tapped message list row.
 */
package com.sec.android.automotive.drivelink.message.ui;

public interface MessageItemClickListener {
    void onListItemClicked(int position);
}
