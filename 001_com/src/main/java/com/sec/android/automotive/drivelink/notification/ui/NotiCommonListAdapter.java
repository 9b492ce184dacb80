/*
 * Adapts an INotiListDataSet to a ListView. The row count is capped at the data set's maximum, and
 * view types come from each item's Type ordinal. Rows are inflated, given a view holder and filled
 * through the data set's own layout-id, holder-factory and fill methods. Any search name stored by
 * setSearchName is handed to the data set just before each row is filled. Row clicks go to an
 * optional listener.
 */
package com.sec.android.automotive.drivelink.notification.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.notification.list.backend.base.INotificationListItem;

public class NotiCommonListAdapter <T> extends BaseAdapter {
    protected Context mContext;
    protected INotiListDataSet<T> mListDataSet;
    /**
     * Stays null until setSearchName is called, and is pushed to the data set on every getView
     * call.
     */
    private String searchName;
    /**
     * Left null by the two-argument constructor, and row clicks are then ignored.
     */
    private INotificationItemClickListener listener;

    public NotiCommonListAdapter(INotiListDataSet<T> set, Context context) {

        // A null set is rejected at once because every adapter method dereferences mListDataSet.
        if (set == null) {
            throw new IllegalArgumentException("Set can not be null.");
        }
        mListDataSet = set;
        mContext = context;
    }

    public NotiCommonListAdapter(INotiListDataSet<T> set, Context context, INotificationItemClickListener INotiListener) {

        if (set == null) {
            throw new IllegalArgumentException("Set can not be null.");
        }


        listener = INotiListener;
        mListDataSet = set;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The smaller of the cap and the current size, so the list never asks for positions past
        // the cap; with a maximum of 5 and 8 items, 5 rows are shown.
        return (mListDataSet.getMaximumItems() < mListDataSet.getCurrentSize()) ? mListDataSet.getMaximumItems() : mListDataSet.getCurrentSize();
    }

    @Override
    public Object getItem(final int position) {
        return mListDataSet.getListItem(position);
    }

    @Override
    public long getItemId(final int position) {
        return mListDataSet.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        // One view type per Type constant, so the ordinal from getItemViewType always falls in the
        // range BaseAdapter requires.
        return INotificationListItem.Type.values().length;
    }

    @Override
    public int getItemViewType(final int position) {
        // Every item from getListItem must be an INotificationListItem, or this cast throws
        // ClassCastException.
        return ((INotificationListItem) mListDataSet.getListItem(position)).getType().ordinal();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null || view.getTag() == null || !(view.getTag() instanceof BaseViewHolder)) { // Create if view is null or has no view holder tag.
            LayoutInflater inflator = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Layout and holder are chosen by the row's type, and view types are separated by
            // ordinal, so a recycled view matches the type it is reused for.
            INotificationListItem.Type type = ((INotificationListItem) mListDataSet.getListItem(position)).getType();
            view = inflator.inflate(mListDataSet.getViewLayoutId(type), null);
            view.setTag(mListDataSet.newViewHolder(view, type));

            // OTHER rows swallow every touch and have sound effects turned off, so they give no
            // touch feedback.
            if (type == INotificationListItem.Type.OTHER) {
                view.setSoundEffectsEnabled(false);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }
        }
        // The search name is set before fillViewHolder so the fill sees the current value.
        mListDataSet.setSearchName(searchName);
        mListDataSet.fillViewHolder(mListDataSet.getListItem(position), (BaseViewHolder)view.getTag());
        // A new listener is set on each bind so a recycled view reports its current position, not
        // the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

             if (listener == null) {
                return;
             }

                listener.onNotificationItemClickLisener(position + 1);  // +1 to exclude the header..
            }
        });
        return view;
    }

    public void setSearchName(String str) {
        this.searchName = str;
    }
}
