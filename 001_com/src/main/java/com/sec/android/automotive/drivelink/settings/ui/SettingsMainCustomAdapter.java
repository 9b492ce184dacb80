package com.sec.android.automotive.drivelink.settings.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.List;

/**
 * The rows of a settings menu: title, summary and, for switch rows, the switch. A tap goes to the
 * click listener; a switch change is stored at once (6 call reject message, 15 auto launch).
 */
public class SettingsMainCustomAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<SettingsMainRowItem> mRowItems;
    private final SettingsRowItemClickListener mListener;

    public SettingsMainCustomAdapter(Activity activity, List<SettingsMainRowItem> rowItems,
            SettingsRowItemClickListener listener) {
        mActivity = activity;
        mRowItems = rowItems;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mRowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mRowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SettingsMainRowItem item = mRowItems.get(position);
        LinearLayout row = new LinearLayout(mActivity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout texts = new LinearLayout(mActivity);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(mActivity);
        title.setText(item.getTitle());
        texts.addView(title);
        if (item.getSubTitle() != null && !item.getSubTitle().isEmpty()) {
            TextView subTitle = new TextView(mActivity);
            subTitle.setText(item.getSubTitle());
            texts.addView(subTitle);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (item.hasSwitch()) {
            Switch onOff = new Switch(mActivity);
            onOff.setChecked(item.isChecked());
            onOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                    storeSwitch(item.getSubDomain(), isChecked);
                }
            });
            row.addView(onOff);
        }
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
        return row;
    }

    private void storeSwitch(int subDomain, boolean isChecked) {
        SettingsManager settingsManager = SettingsManager.getInstance();
        switch (subDomain) {
            case 6:
                settingsManager.setAutoReplySettings(isChecked);
                break;
            case 15:
                settingsManager.getPersistenceHelper().setAutoLaunchCloseMode(isChecked);
                break;
            default:
                break;
        }
    }
}
