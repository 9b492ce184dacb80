package com.sec.android.automotive.drivelink.settings.listener;

import android.view.View;

/**
 * Told when a row of the navigation or music app lists is tapped.
 */
public interface OnListRowItemClick {

    /**
     * A row (or its cancel icon) was tapped; value is the row's package name when the row has one.
     * Lists whose rows report their taps otherwise ignore it.
     */
    default void onRowItemClick(View view, Object value) {
    }
}
