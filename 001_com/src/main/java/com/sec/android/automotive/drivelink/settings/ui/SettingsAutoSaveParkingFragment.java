/*
 * Shows a single-choice list of auto-save parking location modes inside a knob-driven settings
 * screen. onCreateView inflates the layout and finds the list. onActivityCreated builds one row
 * per mode title and checks the row whose index equals the stored mode. onResume replaces the list
 * header and, while a DrabeFen session is up, hands knob focus to the list. The list found in
 * onCreateView is used by both later callbacks, so they rely on the normal Fragment lifecycle
 * order.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsAutoSaveParkingFragment extends Fragment {
    private static final String TAG;
    private SettingsAutoSaveParkingCustomAdapter adapter;
    /**
     * Index into menutitles of the stored mode, read from SettingsManager in onActivityCreated.
     */
    private int autoSaveParkingMode;
    /**
     * Header currently attached to the list, kept so onResume can remove it before adding a fresh
     * one.
     */
    private View listHeader;
    private SettingsManager mSettingsManager;
    private String[] menutitles;
    private List<SettingsMainRowItem> rowItems;
    private TextView headerText;
    private RelativeLayout headerView;
    private KnobCustomList knobCustomList;
    private Context mContext;
    private View rootView;

    static {
        TAG = SettingsAutoSaveParkingFragment.class.getSimpleName();
    }

    public SettingsAutoSaveParkingFragment() {
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");
        this.rootView = inflater.inflate(R.layout.settings_list_fragment, container, false);
        // The application context, not the activity, is stored and handed to the SettingsManager
        // and DrabeFenManager singletons.
        this.mContext = getActivity().getApplicationContext();
        this.mSettingsManager = SettingsManager.getInstance(this.mContext);
        this.headerView = (RelativeLayout) this.rootView.findViewById(R.id.header);
        this.headerView.setVisibility(View.VISIBLE);
        this.headerText = (TextView) this.rootView.findViewById(R.id.settings_header_view_title);
        this.headerText.setText(R.string.settings_parking_location_auto_save_bt);
        this.knobCustomList = (KnobCustomList) this.rootView.findViewById(R.id.list);
        return this.rootView;
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        SALogging.sendSAViewLog("825", "Save parking location");
        // Knob focus is set up only while a DrabeFen session is established; otherwise the list
        // keeps normal touch focus.
        if (DrabeFenManager.getInstance(this.mContext).isMLSessionEstablished()) {
            initializeKnobFocus();
        }
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        if (this.knobCustomList == null) {
            Log.e(TAG, "list view is null");
        } else {
            // onResume runs on every return to the screen, so the previous header is removed
            // first; otherwise each resume would stack another header on the list. Removal is
            // skipped when the list has no headers or this fragment has not added one yet.
            if (this.knobCustomList.getHeaderViewsCount() == 0) {
            } else if (this.listHeader == null) {
            } else {
                this.knobCustomList.removeHeaderView(this.listHeader);
            }
            this.listHeader = mInflater.inflate(R.layout.settings_parking_header, null);
            // The header is added as not selectable, so it cannot be selected or clicked like a
            // row.
            this.knobCustomList.addHeaderView(this.listHeader, null, false);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated ");
        this.menutitles = getResources().getStringArray(R.array.settings_auto_save_parking_updated_list);
        this.rowItems = new ArrayList<>();
        this.autoSaveParkingMode = this.mSettingsManager.getAutoSaveParkingMode();
        Log.v(TAG, "autoSaveParkingMode:  " + this.autoSaveParkingMode);
        int i = 0;
        int length = this.menutitles.length;
        while (i < length) {
            String row_title = this.menutitles[i];
            // Example: with three titles and a stored mode of 1, only row 1 is checked; a mode
            // outside 0 to 2 leaves every row unchecked.
            boolean isChecked = this.autoSaveParkingMode == i;
            SettingsMainRowItem rowItem = new SettingsMainRowItem(row_title, "", -1, true, isChecked);
            this.rowItems.add(rowItem);
            i++;
        }
        this.adapter = new SettingsAutoSaveParkingCustomAdapter(getActivity(), this.rowItems, this.autoSaveParkingMode);
        this.adapter.setFragmentManager(getFragmentManager());
        // knobCustomList is used here without the null check onResume makes, so it must have been
        // found in onCreateView.
        this.knobCustomList.setAdapter(this.adapter);
    }

    /**
     * Makes the list the only knob target. Requires the host activity to be a
     * SettingsDetailActivity. Clears its remembered focus, leaves the header and footer slots
     * empty, and registers the list as the default focus view and as all three body views. It then
     * marks knob focus expired, so every slot is configured before setDefaultKnobFocus runs last.
     */
    private void initializeKnobFocus() {
        com.sec.android.automotive.drivelink.utils.Log.d(TAG, "initializeKnobFocus");
        ((SettingsDetailActivity) getActivity()).clearAllLastRememberedFocusViews();
        ((SettingsDetailActivity) getActivity()).setHeaderViews(null, null, null);
        ((SettingsDetailActivity) getActivity()).setGlobalDefaultFocusView(this.knobCustomList);
        KnobUtils.setViewTag(this.knobCustomList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity) getActivity()).setBodyViews(this.knobCustomList, this.knobCustomList, this.knobCustomList);
        ((SettingsDetailActivity) getActivity()).setFooterViews(null, null, null);
        ((SettingsDetailActivity) getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity) getActivity()).setDefaultKnobFocus();
    }
}
