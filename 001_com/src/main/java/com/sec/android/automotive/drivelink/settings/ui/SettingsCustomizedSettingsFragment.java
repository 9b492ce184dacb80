/*
 * Offers toggles for high accuracy location (only below API 28) and for auto brightness and auto
 * rotate (only without a DrabeFen session), applying each change to the device at once.
 * onCreateView captures the four stored values and the session state, and onActivityCreated builds
 * the row list from them. onResume resyncs the location row with the system setting and refreshes
 * the header and knob focus. onRowItemClicked flips a row and applies it, and onPause reports the
 * values captured at creation through FAUtils.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.common.LocationMode;
import com.sec.android.automotive.drivelink.common.ui.KnobCustomList;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.salogging.SALogging;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SettingsCustomizedSettingsFragment extends Fragment implements SettingsRowItemClickListener {
    private static final String TAG = "[SettingsCustomizedSettingsFragment]";
    private SettingsCustomSettingsAdapter adapter;
    private List<SettingsCustomSettingsRowItem> adapterListData;
    private View listHeader;
    /**
     * Captured once in onCreateView and used to shape the list; onResume checks the session again,
     * live, for knob focus.
     */
    private boolean mIsMLSessionEstablished = false;
    private SettingsManager mSettingsManager;
    private TextView headerText;
    private RelativeLayout headerView;
    private KnobCustomList knobCustomList;
    private Context mContext;
    private View rootView;
    /**
     * These four values are read once in onCreateView and only passed to the status log in
     * onPause; clicks do not update them.
     */
    private boolean sharedprefAutoBrightnessvalue;
    private boolean sharedprefAutoRotatevalue;
    private boolean sharedprefHighAccvalue;
    private boolean sharedprefMobileDatavalue;

    public SettingsCustomizedSettingsFragment() {
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");
        this.rootView = inflater.inflate(R.layout.settings_custom_setttings_list_fragment, container, false);
        this.mContext = getActivity().getApplicationContext();
        this.mSettingsManager = SettingsManager.getInstance(this.mContext);
        // Remember the values as they were when the screen was opened
        this.sharedprefHighAccvalue = this.mSettingsManager.getHighAccuracyValue();
        this.sharedprefMobileDatavalue = this.mSettingsManager.getMobileDataValue();
        this.sharedprefAutoBrightnessvalue = this.mSettingsManager.getAutoBrightnessValue();
        this.sharedprefAutoRotatevalue = this.mSettingsManager.getAutoRotateValue();
        this.mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();
        this.headerView = (RelativeLayout) this.rootView.findViewById(R.id.header);
        this.headerView.setVisibility(View.VISIBLE);
        this.headerText = (TextView) this.rootView.findViewById(R.id.settings_header_view_title);
        this.headerText.setText(R.string.settings_advanced_custom_settings);
        this.knobCustomList = (KnobCustomList) this.rootView.findViewById(R.id.list);
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated");
        this.adapterListData = new ArrayList<>();
        // The recommended title row is created on every call but added only below API 28.
        SettingsCustomSettingsRowItem rowItem = new SettingsCustomSettingsRowItem(getString(R.string.settings_advanced_custom_settings_recommended), 0, false);
        if (Build.VERSION.SDK_INT < 28) {
            this.adapterListData.add(rowItem);
            // The high accuracy row starts from the stored value; onResume overwrites it with the
            // live system setting.
            rowItem = new SettingsCustomSettingsRowItem(getString(R.string.fa_autosetting_accuracy_location), 1, SettingsManager.getInstance(this.mContext).getHighAccuracyValue());
            this.adapterListData.add(rowItem);
        }
        // Without DrabeFen and below API 28, the list is: recommended title, high accuracy,
        // extras title, auto brightness, auto rotate. With a session on API 28 or above, the list
        // is empty.
        if (!this.mIsMLSessionEstablished) {
            if (Build.VERSION.SDK_INT < 28) {
                // Marks the high accuracy row as the last of its section because the extras title
                // follows it. With a session there is no extras section and the marker stays 0.
                // The remaining cases: below API 28 with a session the list is just the
                // recommended title and high accuracy; on API 28 or above without a session it is
                // just auto brightness and auto rotate.
                rowItem.setLast_item(1);
                rowItem = new SettingsCustomSettingsRowItem(getString(R.string.settings_advanced_custom_settings_extras), 0, false);
                this.adapterListData.add(rowItem);
            }
            rowItem = new SettingsCustomSettingsRowItem(getString(R.string.fa_autosetting_auto_brightness), 1, SettingsManager.getInstance(this.mContext).getAutoBrightnessValue());
            this.adapterListData.add(rowItem);
            rowItem = new SettingsCustomSettingsRowItem(getString(R.string.fa_autosetting_auto_rotate), 1, SettingsManager.getInstance(this.mContext).getAutoRotateValue());
            this.adapterListData.add(rowItem);
        }
        // The fragment passes itself as the click listener, so row clicks arrive in
        // onRowItemClicked.
        this.adapter = new SettingsCustomSettingsAdapter(getActivity(), this.adapterListData, this);
        this.knobCustomList.setAdapter(this.adapter);
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        SALogging.sendSAViewLog("824", "Auto settings");
        if (Build.VERSION.SDK_INT < 28) {
            // Sync the stored value with the current system location setting
            boolean fusedLocationValue = FAUtils.getHighAccuracyLocationFromSettingsIsEnabled();
            // Writing the value FAUtils reports back into SettingsManager keeps the stored value
            // matching the device each time the screen resumes.
            SettingsManager.getInstance(this.mContext).setHighAccuracyValue(fusedLocationValue);
            // Below API 28, index 1 is always the high accuracy row, since the recommended title
            // and that row are added first whatever the session state.
            this.adapterListData.get(1).setIschecked(fusedLocationValue);
            this.adapter.notifyDataSetChanged();
        }
        // Checked live here, unlike the list contents, which follow the session value captured in
        // onCreateView.
        if (DrabeFenManager.getInstance(this.mContext).isMLSessionEstablished()) {
            initializeKnobFocus();
        }
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        if (this.knobCustomList != null) {
            // On each resume the previous header is dropped, if one was added, and a fresh
            // non-selectable one is added, so headers do not pile up.
            if (this.knobCustomList.getHeaderViewsCount() == 0) {
            } else if (this.listHeader == null) {
            } else {
                this.knobCustomList.removeHeaderView(this.listHeader);
            }
            this.listHeader = mInflater.inflate(R.layout.settings_custom_set_header, null);
            this.knobCustomList.addHeaderView(this.listHeader, null, false);
        }
    }

    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
    }

    /**
     * Same knob setup as the parking screen: requires a SettingsDetailActivity host, makes the
     * list the default focus view and all three body views with empty header and footer slots,
     * then applies the default knob focus last.
     */
    private void initializeKnobFocus() {
        Log.d(TAG, "initializeKnobFocus");
        ((SettingsDetailActivity) getActivity()).clearAllLastRememberedFocusViews();
        ((SettingsDetailActivity) getActivity()).setHeaderViews(null, null, null);
        ((SettingsDetailActivity) getActivity()).setGlobalDefaultFocusView(this.knobCustomList);
        KnobUtils.setViewTag(this.knobCustomList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity) getActivity()).setBodyViews(this.knobCustomList, this.knobCustomList, this.knobCustomList);
        ((SettingsDetailActivity) getActivity()).setFooterViews(null, null, null);
        ((SettingsDetailActivity) getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity) getActivity()).setDefaultKnobFocus();
    }

    /**
     * Flips the checked flag of the clicked row, applies the new value to the device by matching
     * the row title against the three toggle strings, and redraws the list. Example: clicking an
     * unchecked auto rotate row sets it checked and calls FAUtils.setAutoOrientationEnabled with
     * true.
     */
    public void onRowItemClicked(View view, int pos) {
        SettingsCustomSettingsRowItem menuItem = this.adapter.getItem(pos);
        Log.v(TAG, " Inside onRowItemClicked pos: " + pos + "  menu title: " + menuItem.getTitle());
        boolean set;
        if (menuItem.getIschecked()) {
            set = false;
        } else {
            set = true;
        }
        menuItem.setIschecked(set);
        // Dispatch compares displayed titles with the same string resources used in
        // onActivityCreated, so those resources must stay identical in both places for a toggle to
        // reach the device.
        if (menuItem.getTitle().equals(getString(R.string.fa_autosetting_auto_brightness))) {
            SALogging.sendSALog("824", 8067, "Settings_Advanced_Auto brightness");
            FAUtils.setAutoBrightnessEnabled(this.mContext, set);
        } else if (menuItem.getTitle().equals(getString(R.string.fa_autosetting_auto_rotate))) {
            SALogging.sendSALog("824", 8068, "Settings_Advanced_Auto rotate");
            FAUtils.setAutoOrientationEnabled(this.mContext, set);
        } else if (!menuItem.getTitle().equals(getString(R.string.fa_autosetting_accuracy_location))) {
        } else {
            SALogging.sendSALog("824", 8066, "Settings_Advanced_High accuracy location");
            Log.d(TAG, "HA is unchecked so call activate gpsFa with " + set + " value");
            // Unlike the brightness and rotate toggles, nothing is written to SettingsManager
            // here; onResume reads the system state back into it.
            LocationMode.activateGps(this.mContext, set, false);
            Log.d(TAG, "HA is unchecked and called activate gpsFa with " + set + " value");
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        super.onPause();
        // Passes the values captured in onCreateView, not the current ones, every time the
        // fragment pauses.
        FAUtils.getInstance().logCustomSettingsStatus(FAUtils.FragmentIDs.CUSTOM_SETTINGS, this.sharedprefHighAccvalue, this.sharedprefMobileDatavalue, this.sharedprefAutoBrightnessvalue, this.sharedprefAutoRotatevalue);
    }

    @Override // com.sec.android.automotive.drivelink.settings.ui.SettingsRowItemClickListener
    public boolean onRowItemLongClicked(View view, int pos) {
        return false;
    }

    /**
     * True only when the telephony service exists and the call state is not
     * TelephonyManager.CALL_STATE_IDLE. A null service counts as no call.
     */
    private boolean IsCallStateOngoing() {
        boolean ongoing = true;
        TelephonyManager mTelephonyService = (TelephonyManager) getActivity().getSystemService("phone");
        if (mTelephonyService != null) {
            if (mTelephonyService.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                return ongoing;
            }
        }
        return false;
    }
}
