package com.sec.android.automotive.drivelink.common;

import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;

/**
 * The rows of a CommonListAdapter: the items, their row layout and how a row shows an item.
 */
public interface IListDataSet<T> {

    void fillViewHolder(T item, BaseViewHolder holder);

    BaseViewHolder newViewHolder(View convertView);

    int getViewLayoutId();

    T getListItem(int position);

    long getItemId(int position);

    int getCurrentSize();

    /** At most this many rows are shown. */
    int getMaximumItems();

    /** The search text the rows highlight. */
    void setSearchName(String searchName);
}
