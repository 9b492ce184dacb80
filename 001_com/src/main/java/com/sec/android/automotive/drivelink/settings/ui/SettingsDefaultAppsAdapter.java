package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the default apps and display settings, each with its current choice. A tap goes to the row click listener; a row whose state is disabled is dimmed and
 * not clickable.
 */
public class SettingsDefaultAppsAdapter extends ArrayAdapter<SettingsDefaultAppsRowItem> {

    private final SettingsRowItemClickListener mListener;

    public SettingsDefaultAppsAdapter(Context context, List<SettingsDefaultAppsRowItem> items, SettingsRowItemClickListener listener) {
        super(context, 0, items);
        mListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SettingsDefaultAppsRowItem item = getItem(position);
        return makeRow(getContext(), item.getTitle(), item.getSubTitle(), item.getEnableState(), position, mListener);
    }

    /**
     * One settings row: its title and, if any, subtitle. A tap goes to the row click listener; a
     * row whose state is disabled is dimmed and not clickable. The general and custom settings
     * adapters build their rows here too.
     */
    static LinearLayout makeRow(Context context, String titleText, String subTitleText, Boolean enableState,
            final int position, final SettingsRowItemClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(titleText);
        row.addView(title);
        if (subTitleText != null && !subTitleText.isEmpty()) {
            TextView subTitle = new TextView(context);
            subTitle.setText(subTitleText);
            row.addView(subTitle);
        }

        boolean enabled = enableState == null || enableState;
        row.setEnabled(enabled);
        row.setAlpha(enabled ? 1f : 0.4f);
        if (enabled) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRowItemClicked(v, position);
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return listener.onRowItemLongClicked(v, position);
                }
            });
        }
        return row;
    }
}
