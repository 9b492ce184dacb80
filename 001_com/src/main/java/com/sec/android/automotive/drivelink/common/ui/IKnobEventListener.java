/*
 * Receives knob key events and list or expandable-list item clicks, and clears or reports focus on
 * content items for knob navigation.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.view.KeyEvent;

public interface IKnobEventListener {
    boolean onKnobEventReceived(final int keyCode, final KeyEvent event);
    void onListItemClicked(final int position);
    void onExpandibleListItemClicked(final int groupPosition, int childPosition);
    void clearContentItemsFocus();
    boolean isFirstContentItemFocused();
    boolean isFocusableItemAvailable();

}
