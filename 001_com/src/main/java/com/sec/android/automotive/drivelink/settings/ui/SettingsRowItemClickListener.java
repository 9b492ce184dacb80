package com.sec.android.automotive.drivelink.settings.ui;

import android.view.View;

/**
 * Interface for row item click listener handler
 */
public interface SettingsRowItemClickListener {
    /**
     * Callback triggered when a row item is clicked
     * @param resId     view that was clicked
     * @param position  row item position
     */
    public void onRowItemClicked(View resId, int position);

    /**
     * A long press on a row; true when it was handled.
     */
    default boolean onRowItemLongClicked(View resId, int position) {
        return false;
    }
}
