package com.sec.android.automotive.drivelink.settings.ui;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import java.util.List;

/**
 * The voice languages as a single choice list. Choosing one makes it the car mode language; when
 * its TTS data is not installed, the download starts with it.
 */
public class SettingsLocaleCustomAdapter extends BaseAdapter {

    private static final String TAG = "[SettingsLocaleCustomAdapter]";

    private final FragmentActivity mActivity;
    private final List<SettingsLanguageRowItem> mItems;
    private final FragmentManager mFragmentManager;
    private int mSelected;

    public SettingsLocaleCustomAdapter(FragmentActivity activity, List<SettingsLanguageRowItem> items,
            int selected, FragmentManager fragmentManager) {
        mActivity = activity;
        mItems = items;
        mSelected = selected;
        mFragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public SettingsLanguageRowItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelected() {
        return mSelected;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) convertView;
        if (row == null) {
            row = (CheckedTextView) LayoutInflater.from(mActivity)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        SettingsLanguageRowItem item = getItem(position);
        row.setText(item.getTitle());
        row.setChecked(position == mSelected);
        row.setEnabled(item.isEnabled());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        return row;
    }

    /**
     * Makes the language of the row the car mode language.
     */
    public void select(int position) {
        SettingsLanguageRowItem item = getItem(position);
        if (!item.isEnabled()) {
            return;
        }
        Log.d(TAG, "select " + item.getLocaleIso());
        if (mSelected >= 0 && mSelected < mItems.size()) {
            mItems.get(mSelected).setSelected(false);
        }
        mSelected = position;
        item.setSelected(true);
        SettingsManager settingsManager = SettingsManager.getInstance();
        settingsManager.setCurrentLocale(item.getLocaleIso());
        CarmodeVoiceUtil.setCurrentTTSLocale(item.getLocaleIso());
        if (item.getStatus() == SettingsManager.LanguageDownloadStatus.NOT_INSTALLED && mFragmentManager != null) {
            DownloadProcessingDialog.newInstance(null,
                    settingsManager.getLanguagePackageNameFromLocale(mActivity, item.getLocaleIso()))
                    .show(mFragmentManager, "TTS_PROCESSING");
        }
        notifyDataSetChanged();
    }
}
