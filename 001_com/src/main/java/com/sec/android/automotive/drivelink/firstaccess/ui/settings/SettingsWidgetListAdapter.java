/*
 * Supplies rows for a single-choice list. Each row shows one string from the given list next to a
 * radio button, and only the row whose position equals the constructor's selected position is
 * checked. getView inflates a row layout only when there is no view to recycle, and caches the
 * row's label and radio button in a ViewHolder stored as the view's tag.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;

import java.util.ArrayList;

/**
 * The Class SettingsWidgetListAdapter is an adapter class which adapts data into the list view
 */
public class SettingsWidgetListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> arrayList;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor and changed by no member, so the checked row changes only when a
     * new adapter is built. A value outside 0..size-1 leaves every row unchecked.
     */
    private int selectedPosition;

    /**
     * Instantiates a new settings widget list adapter.
     *
     * @param context
     * @param arrayList
     * @param selectedPosition
     */
    public SettingsWidgetListAdapter(Context context, ArrayList<String> arrayList,
                                     int selectedPosition) {
        this.context = context;
        this.arrayList = arrayList;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(context);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return arrayList.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The row id is just its position, so an id names a different item once the list contents
        // shift.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // A null view means there is nothing to recycle. A recycled view already carries its
        // ViewHolder in its tag, which avoids repeating the findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(2131493267, parent, false);
            holder.label = (TextView) view.findViewById(R.id.title);
            holder.radioButton = (RadioButton) view.findViewById(R.id.provider_radio_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.label.setText(arrayList.get(position));
        holder.radioButton.setChecked(position == selectedPosition);
        // Both widgets are tagged with the row position, so a click handler on either one can tell
        // which row it belongs to.
        holder.radioButton.setTag(position);
        holder.label.setTag(position);
        return view;
    }

    private static class ViewHolder {
        private TextView label;
        private RadioButton radioButton;
    }

}
