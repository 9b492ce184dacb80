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

import org.jacoco.agent.rt.internal_773e439.Offline;

/**
 * Toggle list of automatic device settings, shown with an extra header view. Each click writes the
 * change straight to the system.
 */
public class SettingsCustomizedSettingsFragment extends Fragment implements SettingsRowItemClickListener {
    private static transient boolean[] $jacocoData;
    private static final String TAG = "[SettingsCustomizedSettingsFragment]";
    private SettingsCustomSettingsAdapter adapter;
    private List<SettingsCustomSettingsRowItem> adapterListData;
    private View listHeader;
    private boolean mIsMLSessionEstablished = false;
    private SettingsManager mSettingsManager;
    private TextView headerText;
    private RelativeLayout headerView;
    private KnobCustomList knobCustomList;
    private Context mContext;
    private View rootView;
    private boolean sharedprefAutoBrightnessvalue;
    private boolean sharedprefAutoRotatevalue;
    private boolean sharedprefHighAccvalue;
    private boolean sharedprefMobileDatavalue;

    public SettingsCustomizedSettingsFragment() {
        boolean[] $jacocoInit = $jacocoInit();
        $jacocoInit[0] = true;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        Log.v(TAG, " Inside onCreateView ");
        this.rootView = inflater.inflate(R.layout.settings_custom_setttings_list_fragment, container, false);
        this.mContext = getActivity().getApplicationContext();
        this.mSettingsManager = SettingsManager.getInstance(this.mContext);
        // Remember the values as they were when the screen was opened
        this.sharedprefHighAccvalue = this.mSettingsManager.getHighAccuracyValue();
        this.sharedprefMobileDatavalue = this.mSettingsManager.getMobileDataValue();
        this.sharedprefAutoBrightnessvalue = this.mSettingsManager.getAutoBrightnessValue();
        this.sharedprefAutoRotatevalue = this.mSettingsManager.getAutoRotateValue();
        // Read once here. onActivityCreated builds the rows from this snapshot, while onResume and
        // knob focus query the session again.
        this.mIsMLSessionEstablished = DrabeFenManager.getInstance(getActivity()).isMLSessionEstablished();
        this.headerView = (RelativeLayout) this.rootView.findViewById(R.id.header);
        this.headerView.setVisibility(View.VISIBLE);
        this.headerText = (TextView) this.rootView.findViewById(R.id.settings_header_view_title);
        this.headerText.setText(R.string.settings_advanced_custom_settings);
        this.knobCustomList = (KnobCustomList) this.rootView.findViewById(R.id.list);
        $jacocoInit[1] = true;
        return this.rootView;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        boolean[] $jacocoInit = $jacocoInit();
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated");
        this.adapterListData = new ArrayList<>();
        // Always created, but added only below API 28. On API 28 and above it stays a detached
        // local, and the location section is left out.
        SettingsCustomSettingsRowItem rowItem = new SettingsCustomSettingsRowItem(getString(R.string.settings_advanced_custom_settings_recommended), 0, false);
        if (Build.VERSION.SDK_INT >= 28) {
            $jacocoInit[2] = true;
        } else {
            this.adapterListData.add(rowItem);
            rowItem = new SettingsCustomSettingsRowItem(getString(R.string.fa_autosetting_accuracy_location), 1, SettingsManager.getInstance(this.mContext).getHighAccuracyValue());
            this.adapterListData.add(rowItem);
            $jacocoInit[3] = true;
        }
        // Without DrabeFen and below API 28, the list is: recommended title, high accuracy,
        // extras title, auto brightness, auto rotate. With a session on API 28 or above, the list
        // is empty.
        if (this.mIsMLSessionEstablished) {
            $jacocoInit[4] = true;
        } else {
            if (Build.VERSION.SDK_INT >= 28) {
                $jacocoInit[5] = true;
            } else {
                // Marks the high-accuracy row as the last row of its section, just before the
                // extras title.
                rowItem.setLast_item(1);
                rowItem = new SettingsCustomSettingsRowItem(getString(R.string.settings_advanced_custom_settings_extras), 0, false);
                this.adapterListData.add(rowItem);
                $jacocoInit[6] = true;
            }
            rowItem = new SettingsCustomSettingsRowItem(getString(R.string.fa_autosetting_auto_brightness), 1, SettingsManager.getInstance(this.mContext).getAutoBrightnessValue());
            this.adapterListData.add(rowItem);
            rowItem = new SettingsCustomSettingsRowItem(getString(R.string.fa_autosetting_auto_rotate), 1, SettingsManager.getInstance(this.mContext).getAutoRotateValue());
            this.adapterListData.add(rowItem);
            $jacocoInit[7] = true;
        }
        this.adapter = new SettingsCustomSettingsAdapter(getActivity(), this.adapterListData, this);
        this.knobCustomList.setAdapter(this.adapter);
        $jacocoInit[8] = true;
    }

    @Override // android.support.v4.app.Fragment
    public void onResume() {
        boolean[] $jacocoInit = $jacocoInit();
        super.onResume();
        Log.i(TAG, "onResume");
        SALogging.sendSAViewLog("824", "Auto settings");
        // Index 1 is the high-accuracy row only below API 28. This same version check is what
        // keeps get(1) in range.
        if (Build.VERSION.SDK_INT >= 28) {
            $jacocoInit[9] = true;
        } else {
            // Sync the stored value with the current system location setting
            boolean fusedLocationValue = FAUtils.getHighAccuracyLocationFromSettingsIsEnabled();
            SettingsManager.getInstance(this.mContext).setHighAccuracyValue(fusedLocationValue);
            this.adapterListData.get(1).setIschecked(fusedLocationValue);
            this.adapter.notifyDataSetChanged();
            $jacocoInit[10] = true;
        }
        if (!DrabeFenManager.getInstance(this.mContext).isMLSessionEstablished()) {
            $jacocoInit[11] = true;
        } else {
            initializeKnobFocus();
            $jacocoInit[12] = true;
        }
        // "layout_inflater" is Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        if (this.knobCustomList == null) {
            $jacocoInit[13] = true;
        } else {
            // The header is replaced on each resume, not stacked. If the list has headers but
            // listHeader is null, nothing is removed.
            if (this.knobCustomList.getHeaderViewsCount() == 0) {
                $jacocoInit[14] = true;
            } else if (this.listHeader == null) {
                $jacocoInit[15] = true;
            } else {
                this.knobCustomList.removeHeaderView(this.listHeader);
                $jacocoInit[16] = true;
            }
            this.listHeader = mInflater.inflate(R.layout.settings_custom_set_header, null);
            this.knobCustomList.addHeaderView(this.listHeader, null, false);
            $jacocoInit[17] = true;
        }
    }

    public void onDestroy() {
        boolean[] $jacocoInit = $jacocoInit();
        Log.i(TAG, "onDestroy()");
        super.onDestroy();
        $jacocoInit[18] = true;
    }

    private void initializeKnobFocus() {
        boolean[] $jacocoInit = $jacocoInit();
        Log.d(TAG, "initializeKnobFocus");
        ((SettingsDetailActivity) getActivity()).clearAllLastRememberedFocusViews();
        ((SettingsDetailActivity) getActivity()).setHeaderViews(null, null, null);
        ((SettingsDetailActivity) getActivity()).setGlobalDefaultFocusView(this.knobCustomList);
        KnobUtils.setViewTag(this.knobCustomList, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity) getActivity()).setBodyViews(this.knobCustomList, this.knobCustomList, this.knobCustomList);
        ((SettingsDetailActivity) getActivity()).setFooterViews(null, null, null);
        ((SettingsDetailActivity) getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity) getActivity()).setDefaultKnobFocus();
        $jacocoInit[19] = true;
    }

    /**
     * The checked flag is flipped first, and the new value is then pushed to the system setting.
     * Rows are told apart by comparing the title with the localized strings, so those three titles
     * must stay distinct. A title matching none of them only flips the flag.
     */
    public void onRowItemClicked(View view, int pos) {
        boolean[] $jacocoInit = $jacocoInit();
        SettingsCustomSettingsRowItem menuItem = this.adapter.getItem(pos);
        Log.v(TAG, " Inside onRowItemClicked pos: " + pos + "  menu title: " + menuItem.getTitle());
        boolean set;
        if (menuItem.getIschecked()) {
            set = false;
            $jacocoInit[21] = true;
        } else {
            set = true;
            $jacocoInit[20] = true;
        }
        menuItem.setIschecked(set);
        if (menuItem.getTitle().equals(getString(R.string.fa_autosetting_auto_brightness))) {
            SALogging.sendSALog("824", 8067, "Settings_Advanced_Auto brightness");
            FAUtils.setAutoBrightnessEnabled(this.mContext, set);
            $jacocoInit[22] = true;
        } else if (menuItem.getTitle().equals(getString(R.string.fa_autosetting_auto_rotate))) {
            SALogging.sendSALog("824", 8068, "Settings_Advanced_Auto rotate");
            FAUtils.setAutoOrientationEnabled(this.mContext, set);
            $jacocoInit[23] = true;
        } else if (!menuItem.getTitle().equals(getString(R.string.fa_autosetting_accuracy_location))) {
            $jacocoInit[24] = true;
        } else {
            SALogging.sendSALog("824", 8066, "Settings_Advanced_High accuracy location");
            Log.d(TAG, "HA is unchecked so call activate gpsFa with " + set + " value");
            LocationMode.activateGps(this.mContext, set, false);
            Log.d(TAG, "HA is unchecked and called activate gpsFa with " + set + " value");
            $jacocoInit[25] = true;
        }
        // Redraws the row so that its checkbox shows the new state.
        this.adapter.notifyDataSetChanged();
        $jacocoInit[26] = true;
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        boolean[] $jacocoInit = $jacocoInit();
        super.onPause();
        // Reports the values captured when the screen was opened, not the current ones, and does
        // so on every pause.
        FAUtils.getInstance().logCustomSettingsStatus(FAUtils.FragmentIDs.CUSTOM_SETTINGS, this.sharedprefHighAccvalue, this.sharedprefMobileDatavalue, this.sharedprefAutoBrightnessvalue, this.sharedprefAutoRotatevalue);
        $jacocoInit[27] = true;
    }

    @Override // com.sec.android.automotive.drivelink.settings.ui.SettingsRowItemClickListener
    public boolean onRowItemLongClicked(View view, int pos) {
        // Returns false so the long click is not consumed.
        $jacocoInit()[28] = true;
        return false;
    }

    /**
     * True only when the telephony service exists and the call state is not
     * TelephonyManager.CALL_STATE_IDLE. A null service counts as no call.
     */
    private boolean IsCallStateOngoing() {
        boolean ongoing = true;
        boolean[] $jacocoInit = $jacocoInit();
        // "phone" is Context.TELEPHONY_SERVICE.
        TelephonyManager mTelephonyService = (TelephonyManager) getActivity().getSystemService("phone");
        if (mTelephonyService == null) {
            $jacocoInit[29] = true;
        } else {
            if (mTelephonyService.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
                $jacocoInit[31] = true;
                return ongoing;
            }
            $jacocoInit[30] = true;
        }
        $jacocoInit[32] = true;
        return false;
    }

    private static boolean[] $jacocoInit() {
        boolean[] probes = $jacocoData;
        if (probes == null) {
            probes = Offline.getProbes(5211979635404249481L,
                    "com/sec/android/automotive/drivelink/settings/ui/SettingsCustomizedSettingsFragment", 33);
            $jacocoData = probes;
        }
        return probes;
    }
}
