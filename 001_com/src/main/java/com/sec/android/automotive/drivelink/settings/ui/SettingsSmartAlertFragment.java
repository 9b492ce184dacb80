/*
 * Shows the smart alert settings screen, which has one on/off switch, and keeps the stored
 * setting, a local broadcast and the location layer in step with it. onCreateView builds the
 * views, reads the saved value from SettingsManager and applies it through updateEnableState. A
 * tap on the switch or on its row ends up in that same method, which saves the value, announces it
 * and starts or stops smart alert in LocationDataManager. While a DrabeFen session is established,
 * the row gets a selector background and each onResume registers the back button and the row for
 * knob focus with the host SettingsDetailActivity.
 */
package com.sec.android.automotive.drivelink.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.KnobUtils;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.drabefen.DrabeFenManager;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;

public class SettingsSmartAlertFragment extends Fragment implements View.OnClickListener {
    private final static String TAG = "SettingsSmartAlertFragment";

    private RelativeLayout headerView;
    private RelativeLayout masterSwitchView;
    private ImageView headerBackButton;
    private TextView headerTitle;

    private TextView textSmartAlertMainTitle;
    private TextView textSmartAlertSubTitle;
    private Switch switchSmartAlertEnable;
    

    /**
     * Application context taken in onCreateView and reused for SettingsManager,
     * LocalBroadcastManager and DrabeFenManager, so it does not depend on the activity instance.
     */
    private Context mContext;
    private SettingsManager mSettingsManager;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v(TAG, " Inside onCreateView ");
        rootView = inflater.inflate(R.layout.settings_smart_alert_main_fragment, container, false);

        mContext = getActivity().getApplicationContext();
        mSettingsManager = SettingsManager.getInstance(mContext);

        /*
         * Header
         */
        headerView = (RelativeLayout) rootView.findViewById(R.id.header);
        headerView.setVisibility(View.VISIBLE);
        
        headerTitle = (TextView) rootView.findViewById(R.id.settings_header_view_title);
        headerTitle.setText(R.string.settings_smart_alert_title);
        
        headerBackButton = (ImageView) rootView.findViewById(R.id.settings_header_view_back_button);
        headerBackButton.setOnClickListener(this);
        
        /*
         * MainView
         */
        
        masterSwitchView = (RelativeLayout) rootView.findViewById(R.id.switch_view_layout);
        masterSwitchView.setOnClickListener(this);

        textSmartAlertMainTitle = (TextView) rootView.findViewById(R.id.martalert_switch_view_maintitle);
        textSmartAlertSubTitle = (TextView) rootView.findViewById(R.id.martalert_switch_view_subtitle);
        textSmartAlertSubTitle.setText(R.string.settings_smart_alert_summary);

        switchSmartAlertEnable = (Switch) rootView.findViewById(R.id.smartalert_switch_view_switch);
        // Every checked change goes through updateEnableState, whether the switch itself was
        // touched or setChecked was called from a tap on the row in onClick.
        switchSmartAlertEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.v(TAG, "switchSmartAlertEnable onCheckedChanged: " + String.valueOf(isChecked));
                updateEnableState(isChecked);
            }
        });
        Log.v(TAG, "switchSmartAlertEnable init: " + mSettingsManager.isSmartAlertEnabled());
        
        switchSmartAlertEnable.setChecked(mSettingsManager.isSmartAlertEnabled());
        // Applies the stored value explicitly, because setChecked only notifies the listener when
        // the checked state actually changes; without this, an unchanged state would leave the
        // title text unset and would not call start or stop on LocationDataManager.
        updateEnableState(mSettingsManager.isSmartAlertEnabled());
        

        // The selector background is applied only in a DrabeFen session, so the knob-focused row
        // gets a visible highlight there.
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            masterSwitchView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.custom_list_selector));
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.v(TAG, " Inside onActivityCreated ");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // Views are matched by the instances saved in onCreateView; the back button pops the top
        // entry of the fragment back stack.
        if (v.equals(headerBackButton)) {
            getFragmentManager().popBackStack();
        } else if (v.equals(masterSwitchView)) {
            Log.v(TAG, " masterSwitchView onClick");

            // Flips the switch rather than the setting itself, so the listener above does the
            // saving, broadcasting and UI update in one place.
            switchSmartAlertEnable.setChecked(!switchSmartAlertEnable.isChecked());
        }
    }

    /**
     * Saves the value, then sends a local broadcast with action "SmartAlertUpdated" and boolean
     * extra "IsSmartAlertEnabled", then updates the title and LocationDataManager. For example,
     * with false the stored setting becomes false, the broadcast carries false, the title shows
     * the settings_off string and stopSmartAlert is called.
     */
    private void updateEnableState(boolean isChecked) {
        mSettingsManager.setSmartAlertSettings(isChecked);
        Log.i(TAG, "sendLcBroadcast_SMART_ALERT state ==" + isChecked);
        Intent intent = new Intent("SmartAlertUpdated");
        intent.putExtra("IsSmartAlertEnabled", isChecked);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        
        Logging.getInstance(mContext);
        if(isChecked){
            Log.d(TAG, "enable smart alert");
            textSmartAlertMainTitle.setText(R.string.settings_on);
            LocationDataManager.getInstance().startSmartAlert();
        }else{
            Log.d(TAG, "disable smart alert");
            textSmartAlertMainTitle.setText(R.string.settings_off);
            LocationDataManager.getInstance().stopSmartAlert();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Knob focus is set up only during a DrabeFen session, and again on every resume.
        if (DrabeFenManager.getInstance(mContext).isMLSessionEstablished()) {
            initializeKnobFocus();
        }
    }

    /**
     * Requires the host activity to be a SettingsDetailActivity, or the casts throw
     * ClassCastException. It clears any remembered focus, tags the back button as the header view
     * and the switch row as the body view and default view, and sets no footer views. Only after
     * that does it mark knob focus expired and apply the default focus, so the default lands on
     * the views just registered.
     */
    private void initializeKnobFocus() {
        Log.d(TAG, "initializeKnobFocus");

        ((SettingsDetailActivity)getActivity()).clearAllLastRememberedFocusViews();

        // The back button is made focusable here; the row is not, because it is already clickable
        // through setOnClickListener.
        KnobUtils.setViewsAsFocusable(headerBackButton);
        KnobUtils.setViewTag(headerBackButton, KnobUtils.VIEW_ON_HEADER);
        ((SettingsDetailActivity)getActivity()).setHeaderViews(headerBackButton, headerBackButton, headerBackButton);


        ((SettingsDetailActivity)getActivity()).setGlobalDefaultFocusView(masterSwitchView);

        KnobUtils.setViewTag(masterSwitchView, KnobUtils.VIEW_ON_BODY);
        ((SettingsDetailActivity)getActivity()).setBodyViews(masterSwitchView, masterSwitchView, masterSwitchView);


        ((SettingsDetailActivity)getActivity()).setFooterViews(null, null, null);

        ((SettingsDetailActivity)getActivity()).setKnobFocusExpired(true);
        ((SettingsDetailActivity)getActivity()).setDefaultKnobFocus();
    }
}
