package com.sec.android.automotive.drivelink.notification.ui;

import android.view.View;

import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;

/**
 *
 * This is a wrapper for list of item.
 *
 * @param <T> data class for the list of items
 */
public interface INotiListDataSet<T> {

    /**
     * Get item at index.
     *
     * @param index item index
     * @return <T> Item class
     */
    T getListItem(int index);

    /**
     * Fills the view holder with the data of an item.
     *
     * @param it <T> item to show
     * @param viewHolder holder to fill
     */
    void fillViewHolder(T it, BaseViewHolder viewHolder);

    /**
     * Get current size of list.
     *
     * @return list size
     */
    int getCurrentSize();

    /**
     * Get maximum items available in the list.
     *
     * @return maximum size of list
     */
    int getMaximumItems();

    /**
     * Creates a new view holder.
     *
     * @param parent view for the new holder
     * @param type can vary for different types of items
     * @return A new BaseViewholder
     */
    BaseViewHolder newViewHolder(View parent, INotificationListItem.Type type);

    /**
     * Get Layout id for an item type.
     *
     * @param type can vary for different types of items
     * @return layout resource id
     */
    int getViewLayoutId(INotificationListItem.Type type);

    /**
     * Get id of an item. This will be used to get unique item id.
     *
     * @param index item index
     */
    long getItemId(int index);

    /**
     * Set the search key word.
     *
     * @param searchWord search key word
     */
    void setSearchName(String searchWord);
}
