package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Position of the navigation bar (left or right) with a preview. The choice is stored when the
 * screen is left, and the bar is told to move.
 */
public class SettingsGlobalBarPosition extends Fragment {

    private static final String TAG = "[SettingsGlobalBarPosition]";

    /** The preview, turned by SettingsGlobalBarPositionAdapter. */
    public ImageView gnbPositionImageView;

    private SettingsGlobalBarPositionAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout previewLayout = new LinearLayout(getContext());
        gnbPositionImageView = new ImageView(getContext());
        int position = SettingsManager.getInstance().getGlobalBarPosition();
        gnbPositionImageView.setImageResource(position == 0 ? R.drawable.set_navi_screen_left : R.drawable.set_navi_screen_right);
        previewLayout.addView(gnbPositionImageView);
        root.addView(previewLayout);

        List<SettingsMainRowItem> rows = new ArrayList<SettingsMainRowItem>();
        String[] positions = getResources().getStringArray(R.array.gnb_pos_array);
        for (int i = 0; i < positions.length; i++) {
            rows.add(new SettingsMainRowItem(positions[i], i));
        }
        mAdapter = new SettingsGlobalBarPositionAdapter(getContext(), rows, position);
        mAdapter.setFragmentManager(getFragmentManager());
        ListView list = new ListView(getContext());
        list.setAdapter(mAdapter);
        root.addView(list);
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        SettingsManager settingsManager = SettingsManager.getInstance();
        if (mAdapter != null && mAdapter.selectedIndex != settingsManager.getGlobalBarPosition()) {
            Log.d(TAG, "navigation bar position " + mAdapter.selectedIndex);
            settingsManager.setGlobalBarPosition(mAdapter.selectedIndex);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("GlobalBarPositionChanged"));
        }
    }
}
