package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The device settings car mode changes while it runs (high accuracy location, brightness, rotation), with their check state. A tap goes to the row click listener; a row whose state is disabled is dimmed and
 * not clickable.
 */
public class SettingsCustomSettingsAdapter extends ArrayAdapter<SettingsCustomSettingsRowItem> {

    private final SettingsRowItemClickListener mListener;

    public SettingsCustomSettingsAdapter(Context context, List<SettingsCustomSettingsRowItem> items, SettingsRowItemClickListener listener) {
        super(context, 0, items);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingsCustomSettingsRowItem item = getItem(position);
        LinearLayout row = SettingsDefaultAppsAdapter.makeRow(getContext(), item.getTitle(), item.getSubTitle(),
                item.getEnableState(), position, mListener);
        android.widget.CheckBox check = new android.widget.CheckBox(getContext());
        check.setChecked(item.getIschecked());
        check.setClickable(false);
        row.addView(check);
        return row;
    }
}
