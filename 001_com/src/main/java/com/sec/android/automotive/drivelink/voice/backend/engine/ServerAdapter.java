/*
 * Adapts a list of ServerDetails to an Android list. Each row is a single-choice checked text view
 * that shows the entry's title. The constructor keeps the caller's list by reference, so the count
 * and rows reflect later changes to that list. Observer registration does nothing, though, so the
 * list view is not told of those changes.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListAdapter;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.ServerDetails;

import java.util.ArrayList;

public class ServerAdapter implements ListAdapter {
    private static final String TAG = "ServerAdapter";
    private Context mContext;
    private ArrayList<ServerDetails> mServerDetails;
    private LayoutInflater inflater;

    public ServerAdapter(Context context, ArrayList<ServerDetails> detailsArrayList) {
        this.mServerDetails = detailsArrayList;
        this.mContext = context;
        // The string "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so this
        // obtains the system LayoutInflater.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public boolean areAllItemsEnabled() {
        return true;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
    }

    public int getCount() {
        int size = this.mServerDetails.size();
        return size;
    }

    /**
     * ArrayList.get throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public Object getItem(int position) {
        Object obj = this.mServerDetails.get(position);
        return obj;
    }

    /**
     * The id is just the position, so an item's id changes when items before it are added or
     * removed. This is why hasStableIds returns false.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Inflates a new row on every call and never reuses convertView. Passing null as the parent
     * means the row's layout parameters from its XML are not applied.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "get view for position " + position);
        CheckedTextView vRowView = (CheckedTextView) this.inflater.inflate(android.R.layout.select_dialog_singlechoice, null);
        vRowView.setText(this.mServerDetails.get(position).getTitle());
        return vRowView;
    }

    /**
     * Every row uses the same layout, so every row gets view type 0 out of the single type
     * reported below.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public boolean isEmpty() {
        return this.mServerDetails.isEmpty();
    }
}
