/*
 * Fills a list of plain string rows and passes each row click, with its position, to a
 * SettingsRowItemClickListener. getView keeps each row's title view and bound position in a
 * ViewHolder stored as the row's tag. The click handler reads the position back from that tag, so
 * a recycled row reports the item it shows now.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class SettingsHelpListAdapter extends ArrayAdapter<String> {

    private static final String TAG = "[SettingsDefaultAppsAdapter]";
    private Context context;
    private List<String> rowItem;
    private SettingsRowItemClickListener mListener;

    public SettingsHelpListAdapter(Context context, List<String> rowItems, SettingsRowItemClickListener listener) {
        super(context, R.layout.settings_help_list_row_item, rowItems);
        this.context = context;
        this.rowItem = rowItems;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return rowItem.size();
    }

    /**
     * Deletes from the list that getCount and getView read; the caller must call
     * notifyDataSetChanged for the list to redraw.
     */
    public void remove(int index) {

        rowItem.remove(index);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index of the first equal string, so duplicate titles share one id.
        return rowItem.indexOf(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflate the list view
        final View row_view;
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row_view = mInflater.inflate(R.layout.settings_help_list_row_item, null);
            // configure view holder
            holder = new ViewHolder();
            holder.titleText = (TextView) row_view.findViewById(R.id.title);
            row_view.setTag(holder);

            // Checked only when a row is first inflated, so a recycled row keeps whatever
            // background it was created with.
            if (DrabeFenManager.getInstance(context).isMLSessionEstablished()) {
                row_view.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_background_selector));
            }

        } else {
            row_view = convertView;
            holder = (ViewHolder) row_view.getTag();
        }

        // set the data to be displayed

        holder.titleText.setText(rowItem.get(position));
        // Rebinding overwrites the holder's position, which keeps the click handler in step with
        // the row's current item.
        holder.position = position;

        row_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Log.d(TAG, "onClick");

                ViewHolder holder = (ViewHolder) v.getTag();
                int position = holder.position;

                Log.d(TAG, "onClick   position:" + position);

                // With no listener, clicks are only logged.
                if (mListener == null) {
                    return;
                }

                mListener.onRowItemClicked(v, position); // pass the position of the row in the adapter.
            }
        });

        return row_view;
    }

    /**
     * One per inflated row; position is rewritten on every bind.
     */
    private static class ViewHolder {
        private TextView titleText;
        private int position;
    }

}
