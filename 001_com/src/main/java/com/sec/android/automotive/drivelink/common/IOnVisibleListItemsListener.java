/*
 * Callback reporting which list rows are visible, with a flag marking calls caused by scrolling.
 */
package com.sec.android.automotive.drivelink.common;

import android.widget.AbsListView;

public interface IOnVisibleListItemsListener {

    public void onVisibleListItems(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, boolean isFromScroll);
}
