package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setText(item.getTitle());
        row.addView(title);
        if (item.getSubTitle() != null && !item.getSubTitle().isEmpty()) {
            TextView subTitle = new TextView(getContext());
            subTitle.setText(item.getSubTitle());
            row.addView(subTitle);
        }
        android.widget.CheckBox check = new android.widget.CheckBox(getContext());
        check.setChecked(item.getIschecked());
        check.setClickable(false);
        row.addView(check);
        boolean enabled = item.getEnableState() == null || item.getEnableState();
        row.setEnabled(enabled);
        row.setAlpha(enabled ? 1f : 0.4f);
        if (enabled) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onRowItemClicked(v, position);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mListener.onRowItemLongClicked(v, position);
                }
            });
        }
        return row;
    }
}
