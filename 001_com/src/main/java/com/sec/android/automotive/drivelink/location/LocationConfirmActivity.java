/*
 * Asks the driver to confirm a route to one address, which is shown highlighted inside a sentence,
 * and accepts the answer by tap or by voice flow command. On a fresh start the address comes from
 * the FlowParams looked up by the intent's flow ID, or from the ADDRESS extra; after recreation it
 * comes from the bundle that onSaveInstanceState filled. The route button, onFlowCommandRoute and
 * onFlowCommandYes each lead to DLLocationVACUtils.startNavigation once their checks pass. The
 * cancel, back and cancel-command paths reset a pending DM_LOCATION_NAV_SEARCH_CONFIRM flow to
 * DM_LOCATION when the DM client feature is on. Mic state changes from the action bar toggle
 * quotation marks on both buttons.
 */
package com.sec.android.automotive.drivelink.location;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemProperties;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.utils.DLLocationVACUtils;
import com.ixnotec.sample.MicState;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.base.BaseLocationActivity;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.common.view.QuotationMarksButton;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationUtils;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLToast;

public class LocationConfirmActivity extends BaseLocationActivity {

    /**
     * Key for both the launching intent extra and the saved-instance bundle, so the same name
     * carries the address across recreation.
     */
    public static final String ADDRESS = "address";
    private VoiceLocationActionBarLayout mActionBar;
    private TextView mText;

    private String mAddress;
    private boolean isRout = false;
    private QuotationMarksButton mBtnCancel;
    private QuotationMarksButton mBtnRoute;

    /**
     * Forwards mic state changes from the action bar to handleMicStateChanged; it is attached in
     * onCreate right after the bar is registered with DLAppUiUpdater.
     */
    private final VoiceLocationActionBarLayout.NotifiyNewMicState mNotifiyNewMicState = new VoiceLocationActionBarLayout.NotifiyNewMicState() {

        @Override
        public void onNewMicState(MicState newState) {
            handleMicStateChanged(newState);
        }
    };

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // A null bundle means a fresh start, so the intent is read; otherwise the address saved by
        // onSaveInstanceState is used and the intent is ignored.
        if (savedState == null) {
            // Flow-manager launches carry only a flow ID, and the location name lives in the
            // matching FlowParams; if no params are found, mAddress stays null and the empty check
            // below applies.
            if (isFlowManagerIntent(getIntent())) {
                String flowID = getIntent().getStringExtra("EXTRA_FLOW_ID");
                FlowParams flowParam = IntegratedFlowManager.getFlowParams(flowID);
                if (null != flowParam) {
                    mAddress = flowParam.mLocationName;
                }
            } else {
                mAddress = getIntent().getStringExtra(ADDRESS);
            }
        } else {
            mAddress = savedState.getString(ADDRESS);
        }

        // define the error state. Do not start without location passed to me.
        if (mAddress == null || mAddress.isEmpty()) {
            Toast toast = DLToast.makeText(this, R.string.error_message_need_location, Toast.LENGTH_SHORT);
            if (toast != null) {
                toast.show();
            }
            finish();
        }

        setContentView(R.layout.activity_location_confirm);

        mActionBar = (VoiceLocationActionBarLayout) findViewById(R.id.request_confirm_actionbar);
        mActionBar.setSayText(R.string.say_the_command);
        mActionBar.setSayListeningText(R.string.say_the_command);
        mText = (TextView) findViewById(R.id.tv_text_request);
        // The address is inserted into the confirmation sentence, and the same address string is
        // then highlighted where it occurs in that message.
        String msg = getResources().getString(R.string.location_route_confirm_text, mAddress);
        SpannableString msgSpannable = CommonUtil.getHighlightedText(msg, mAddress, 1);
        mText.setText(msgSpannable);

        mBtnCancel = (QuotationMarksButton) findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With the DM client feature on, leaving from the navigation-search confirm step
                // moves the integrated flow back to DM_LOCATION with empty parameters; any other
                // current flow is left untouched.
                if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
                    String current = IntegratedFlowManager.getCurrentFlow();

                    if ("DM_LOCATION_NAV_SEARCH_CONFIRM".equals(current)) {
                        FlowParams flowPrams = new FlowParams();
                        IntegratedFlowManager.setIntegratedFlow("DM_LOCATION", flowPrams);
                    }
                }
                finish();
            }
        });

        mBtnRoute = (QuotationMarksButton) findViewById(R.id.btnRoute);
        mBtnRoute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The country comes from the CSC ISO system property and is upper-cased, so "cn"
                // and "CN" both skip the Google account check below.
                String country = SystemProperties.get("ro.csc.countryiso_code");
                country = country.toUpperCase();
                // The saved navigation provider ID falls back to 0 when the preference has never
                // been set.
                final int myNavigationProviderID = BaseSharedPreferences.getInstance(
                        DLApplication.getInstance().getApplicationContext()).getValue(
                        "PREF_SETTINGS_MY_NAVIGATION", 0);

                // Example: country "KR", Google Maps as the saved provider and no com.google
                // account shows the account toast and starts nothing; in CN, or with any other
                // provider, control moves on to the offline and provider checks.
                if (!country.equals("CN")
                        && myNavigationProviderID == NavigationUtils.APP_NAME_GOOGLE_MAPS
                        && !hasGoogleAccount(DLApplication.getInstance().getCurrentActivity())) {
                    showToast(R.string.car_moving_alert_google_account);
                } else if (!IsOffline()) {
                    // Navigation starts only when IsOffline() returns false and the location
                    // provider is enabled; with the provider off, the enable-GPS dialog is shown
                    // instead.
                    if (isProviderEnabled()) {
                        DLLocationVACUtils.startNavigation(LocationConfirmActivity.this, null, mAddress);
                    } else {
                        getEnableGPSPDialog();
                    }
                }
            }
        });

        mActionBar.setOnBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
                    String current = IntegratedFlowManager.getCurrentFlow();

                    if ("DM_LOCATION_NAV_SEARCH_CONFIRM".equals(current)) {
                        FlowParams flowPrams = new FlowParams();
                        IntegratedFlowManager.setIntegratedFlow("DM_LOCATION", flowPrams);
                    }
                }
                finish();
            }
        });
        // Registration here is paired with removal in onDestroy; the current mic state is applied
        // once so the quotes already match a session that was listening when the screen opened.
        DLAppUiUpdater.getInstance().addVoiceUiUpdater(mActionBar);
        mActionBar.setNotifiyNewMicState(mNotifiyNewMicState);
        if (DLAppUiUpdater.getInstance().getMicState() == MicState.LISTENING) {
            quotesInButton(true);
        }
    }

    @Override
    public void onFlowCommandRoute(String flowID) {
        // Unlike the route button, this voice path tests the location provider first and has no
        // country or offline check, so the account check applies whenever Google Maps is the saved
        // provider.
        if (isProviderEnabled()) {
            if (isGoogleMapsNavigation()) {
                if (!hasGoogleAccount(DLApplication.getInstance().getCurrentActivity())) {
                    showToast(R.string.car_moving_alert_google_account);
                } else {
                    DLLocationVACUtils.startNavigation(LocationConfirmActivity.this, null, mAddress);
                }
            } else {
                DLLocationVACUtils.startNavigation(LocationConfirmActivity.this, null, mAddress);
            }
        } else {
            getEnableGPSPDialog();
        }
    }

    @Override
    public void onFlowCommandRouteNop(String flowID) {
        onStartResume();
    }

    @Override
    protected void onDestroy() {
        // When the activity is being recreated rather than finished, mFlowID is nulled for the
        // base class teardown and then restored, so the field keeps its value afterwards.
        if (isFinishing()) {
            super.onDestroy();
        } else {
            String bkp = mFlowID;
            mFlowID = null;
            super.onDestroy();
            mFlowID = bkp;
        }
        DLAppUiUpdater.getInstance().removeVoiceUiUpdater(mActionBar);
    }

    @Override
    protected DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener() {
        return null;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(ADDRESS, mAddress);
    }

    /**
     * Reads the saved provider ID (0 when unset) and returns true only when it equals the Google
     * Maps constant.
     */
    private boolean isGoogleMapsNavigation() {
        final int myNavigationProviderID = BaseSharedPreferences.getInstance(
                DLApplication.getInstance().getApplicationContext()).getValue(
                "PREF_SETTINGS_MY_NAVIGATION", 0);
        if (myNavigationProviderID == NavigationUtils.APP_NAME_GOOGLE_MAPS) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onFlowCommandYes(String flowID) {
        // A spoken yes runs the same provider and account checks as onFlowCommandRoute.
        if (isProviderEnabled()) {
            if (isGoogleMapsNavigation()) {
                if (!hasGoogleAccount(DLApplication.getInstance().getCurrentActivity())) {
                    showToast(R.string.car_moving_alert_google_account);
                } else {
                    DLLocationVACUtils.startNavigation(LocationConfirmActivity.this, null, mAddress);
                }
            } else {
                DLLocationVACUtils.startNavigation(LocationConfirmActivity.this, null, mAddress);
            }
        } else {
            getEnableGPSPDialog();
        }
    }

    @Override
    public void onFlowCommandNo(String flowID) {
        finish();
    }

    /**
     * Shows the quotation marks on the buttons while the mic is listening
     * and hides them when it is idle or thinking.
     *
     * @param newState The new Mic state (listening, idle, thinking)
     */
    private void handleMicStateChanged(MicState newState) {
        // LISTENING shows the quotes, IDLE and THINKING hide them, and any other state leaves the
        // buttons as they are.
        switch (newState) {
            case LISTENING:
                quotesInButton(true);
                break;
            case IDLE:
            case THINKING:
                quotesInButton(false);
                break;
            default:
                //Nothing to do
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The base handler handles the back key first, and then the same flow reset as the cancel
        // button is applied.
        super.onBackPressed();
        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
            String current = IntegratedFlowManager.getCurrentFlow();

            if ("DM_LOCATION_NAV_SEARCH_CONFIRM".equals(current)) {
                FlowParams flowPrams = new FlowParams();
                IntegratedFlowManager.setIntegratedFlow("DM_LOCATION", flowPrams);
            }
        }
    }

    /**
     * Counts the accounts of the standard com.google type that AccountManager reports for the
     * given context; a count of zero means no account.
     */
    private boolean hasGoogleAccount(Context context) {
        AccountManager am = AccountManager.get(context);
        Account[] accArray = am.getAccountsByType("com.google");
        int mailCount = accArray.length;
        if (mailCount < 1) {
            return false;
        }
        return true;
    }

    @Override
    protected void setDayMode() {
        super.setDayMode();
        // mActionBar is null until onCreate finds it, so a mode change before then only reaches
        // the base class.
        if (mActionBar != null) {
            mActionBar.setDayMode(false);
        }
    }

    @Override
    protected void setNightMode() {
        super.setNightMode();
        if (mActionBar != null) {
            mActionBar.setNightMode(false);
        }
    }

    @Override
    public void onFlowCommandCancel(String flowID) {
        super.onFlowCommandCancel(flowID);
        // After the base cancel handling, the same DM_LOCATION reset used by the cancel and back
        // buttons is applied.
        if (DLFeatures.isTrue("VAC_CLIENT_DM")) {
            String current = IntegratedFlowManager.getCurrentFlow();
            if ("DM_LOCATION_NAV_SEARCH_CONFIRM".equals(current)) {
                FlowParams flowPrams = new FlowParams();
                IntegratedFlowManager.setIntegratedFlow("DM_LOCATION", flowPrams);
            }
        }
    }

    /**
     * Needs both buttons, which onCreate finds; it switches the marks and the text style together,
     * using the quoted style when visible and the plain one otherwise.
     */
    public void quotesInButton(boolean isVisable) {
        mBtnCancel.setMarkShow(isVisable);
        mBtnRoute.setMarkShow(isVisable);

        if (isVisable) {
            mBtnCancel.setButtonStyleOn(R.style.RobotoLight_Shadow_1px_30_btQuotes);
            mBtnRoute.setButtonStyleOn(R.style.RobotoLight_Shadow_1px_30_btQuotes);
        } else {
            mBtnCancel.setButtonStyleOff(R.style.RobotoLight_Shadow_1px_30_bt);
            mBtnRoute.setButtonStyleOff(R.style.RobotoLight_Shadow_1px_30_bt);
        }
    }

}
