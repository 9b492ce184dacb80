package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of the general settings (language, unit, ...). A tap goes to the row click listener; a row whose state is disabled is dimmed and
 * not clickable.
 */
public class SettingsGeneralMgmtAdapter extends ArrayAdapter<SettingsGeneralMgmtRowItem> {

    private final SettingsRowItemClickListener mListener;

    public SettingsGeneralMgmtAdapter(Context context, List<SettingsGeneralMgmtRowItem> items, SettingsRowItemClickListener listener) {
        super(context, 0, items);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingsGeneralMgmtRowItem item = getItem(position);
        return SettingsDefaultAppsAdapter.makeRow(getContext(), item.getTitle(), item.getSubTitle(),
                item.getEnableState(), position, mListener);
    }
}
