package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.databinding.LanguageItemViewBinding;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import java.util.ArrayList;

/**
 * The voice languages of the language screen. A language whose TTS data is installed becomes the
 * car mode voice language when tapped; for another one the store page of its TTS data opens.
 */
public class SettingsLanguageAdapter extends RecyclerView.Adapter<SettingsLanguageAdapter.ViewHolder> {

    private static final String TAG = "[SettingsLanguageAdapter]";

    private final Activity mActivity;
    private ArrayList<SettingsLanguageListModel> mItems = new ArrayList<SettingsLanguageListModel>();

    public SettingsLanguageAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setLanguageData(ArrayList<SettingsLanguageListModel> items) {
        mItems = items == null ? new ArrayList<SettingsLanguageListModel>() : items;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LanguageItemViewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mActivity),
                R.layout.language_item_view, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SettingsLanguageListModel item = mItems.get(position);
        holder.binding.setLanguage(item);
        holder.binding.executePendingBindings();
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLanguageClicked(item);
            }
        });
    }

    private void onLanguageClicked(SettingsLanguageListModel item) {
        if (item.isRadioBtnEnabled()) {
            Log.d(TAG, "voice language " + item.localeISOCOde);
            CarmodeVoiceUtil.setCurrentTTSLocale(item.localeISOCOde);
            for (SettingsLanguageListModel other : mItems) {
                other.isCurrentLang = other == item;
            }
            notifyDataSetChanged();
        } else {
            Log.d(TAG, "download TTS data of " + item.localeISOCOde);
            mActivity.startActivity(SettingsLanguageManager.getInstance().getAppstoreIntent(item.packageName));
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final LanguageItemViewBinding binding;

        ViewHolder(LanguageItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
