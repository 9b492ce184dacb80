package com.sec.android.automotive.drivelink.settings.ui;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.List;

/**
 * The choices of saving the parking place (do not save, automatic, manual) as a single choice
 * list; the row position is the stored mode.
 */
public class SettingsAutoSaveParkingCustomAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<SettingsMainRowItem> mRowItems;
    private int mSelectedMode;
    private FragmentManager mFragmentManager;

    public SettingsAutoSaveParkingCustomAdapter(Activity activity, List<SettingsMainRowItem> rowItems, int selectedMode) {
        mActivity = activity;
        mRowItems = rowItems;
        mSelectedMode = selectedMode;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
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
        RadioButton row = new RadioButton(mActivity);
        row.setText(mRowItems.get(position).getTitle());
        row.setChecked(position == mSelectedMode);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedMode = position;
                SettingsManager.getInstance().getPersistenceHelper().setAutoSaveParkingMode(position);
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
