/*
 * Base for location screens that share one lazily created static RequestGeoLocation across all
 * instances. Its answers are routed to whichever activity last ran onCreate or onResume, through
 * onResponseRequestGeolocation. Each instance also registers a subclass-supplied location listener
 * with DLServiceManager in onCreate and removes it in onDestroy. Alongside this, it offers network
 * checks that toast an error when offline, a SIM-ready test, quote toggling for button labels, a
 * GPS-enable dialog shown once at a time and a toast that replaces its predecessor.
 */
package com.sec.android.automotive.drivelink.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.location.geolocation.RequestGeoLocation;
import com.sec.android.automotive.drivelink.location.geolocation.Geolocation;
import com.sec.android.automotive.drivelink.notification.view.NotificationEnableGPSDialog;
import com.sec.android.automotive.drivelink.util.CommonUtil;
import com.sec.android.automotive.drivelink.util.DLConnection;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * @Class BaseLocationActivity.java
 * @brief the base class of other activities which are related to locations
 */
public abstract class BaseLocationActivity extends BaseVoiceActivity {

    protected static String TAG = "BaseLocationActivity";

    /**
     * Static, so one requester serves every instance of every subclass; getRequestLocation creates
     * it on first use and reuses it afterwards.
     */
    private static RequestGeoLocation mRequestGeoLocation = null;
    private DriveLinkServiceInterface.OnDriveLinkLocationListener mLocationListener = null;
    /**
     * Forwards each response from the shared requester to this instance's overridable hook.
     */
    private final RequestGeoLocation.OnResponseRequestGeolocation mGeolocationResponse = new RequestGeoLocation.OnResponseRequestGeolocation() {
        @Override
        public void reponse(Location location, boolean timeout) {
            BaseLocationActivity.this.onResponseRequestGeolocation(location, timeout);
        }
    };

    /*
     * Toast
     */
    private Toast mToast;

    /**
     * Called once in onCreate; the result is kept in mLocationListener, registered with
     * DLServiceManager there and removed again in onDestroy.
     */
    protected abstract DriveLinkServiceInterface.OnDriveLinkLocationListener getLocationListener();

    private Geolocation mGelocation = null;
    private DLConnection mNetConnection = null;

    public BaseLocationActivity() {

        mGelocation = Geolocation.getInstance();
        mNetConnection = DLConnection.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocationListener = getLocationListener();

        DLServiceManager.getInstance().addLocationReqListener(mLocationListener);

        // Only on a fresh create, not a restore after recreation, is any request still running on
        // the shared requester stopped.
        if (savedInstanceState == null) {
            getRequestLocation().stop();
        }


        // Replaces the listener set by any earlier activity, so responses from the shared
        // requester go to the most recently created or resumed one.
        getRequestLocation().setResponseListener(mGeolocationResponse);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        Log.d(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reclaims the shared requester's response listener when this activity returns to the
        // foreground, since another instance may have taken it meanwhile.
        getRequestLocation().setResponseListener(mGeolocationResponse);
    }

    @Override
    protected void startDmFlow() {

        // While the application flags an active dialog, the voice flow is not started.
        if (DLApplication.mIsThereDialogActive) {
            return;
        }

        super.startDmFlow();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Deprecated
    protected Geolocation getGeolocation() { return mGelocation; }

    /**
     * @brief Requests the current location with the given timeout.
     */
    protected boolean requestGeolocation(long timeoutMs) {
        // Both overloads return the requester's result directly; location answers come through
        // mGeolocationResponse to onResponseRequestGeolocation.
        return getRequestLocation().execute(getBaseContext(), timeoutMs);
    }

    protected boolean requestGeolocation() { return getRequestLocation().execute(getBaseContext()); }

    protected boolean isProviderEnabled() { return getRequestLocation().isProviderEnabled(getBaseContext()); }

    /**
     * Empty hook; subclasses override it to receive the location and whether the request timed
     * out.
     */
    protected void onResponseRequestGeolocation(Location location, boolean isTimeout) {

    }

    private static RequestGeoLocation getRequestLocation() {

        if (mRequestGeoLocation != null) {
            return mRequestGeoLocation;

        } else {
            mRequestGeoLocation = new RequestGeoLocation();
        }

        return mRequestGeoLocation;
    }

    protected DLConnection getNetwork() {
        return mNetConnection;
    }

    /**
     * Returns true and shows the no-network toast when the system reports no connected active
     * network, or when DLConnection says the network is not usable; returns false only when both
     * checks pass.
     */
    protected boolean finishIsOffline() {

        boolean isOffline = true;

        if (!isNetworkAvailable()) {
            showToast(R.string.error_message_no_network);
        } else if (!mNetConnection.isNetworkUsable()) {
            showToast(R.string.error_message_no_network);
        }

        else isOffline = false;

        return isOffline;
    }

    /**
     * Same checks, toast and result as finishIsOffline.
     */
    protected boolean IsOffline(){

        boolean isOffline = true;

        if (!isNetworkAvailable()) {
            showToast(R.string.error_message_no_network);
        } else if (!mNetConnection.isNetworkUsable()) {
            showToast(R.string.error_message_no_network);
        }

        else isOffline = false;

        return isOffline;
    }

    protected boolean hasSimCard(int state) {

        // Any state other than SIM_STATE_READY, such as absent or PIN required, gives false.
        if (state == TelephonyManager.SIM_STATE_READY) {
            return true;
        } else return false;
    }

    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager;
        NetworkInfo activeNetworkInfo;

        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // With no active network the info is null, which counts as unavailable.
        return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
    }

    /**
     * Example with the label Home: quoting trims it and yields "Home " with a space before the
     * closing quote, highlighted against the original Home with 3; unquoting "Home " strips only
     * the outer quotes, leaving Home plus its trailing space, highlighted against itself with 0.
     * Null buttons and empty labels are skipped, and both branches apply the same text style.
     */
    protected void setButtonQuoted(boolean setQuoted, Button... buttons) {

        if (buttons == null || buttons.length <= 0) return;

        for (Button button : buttons) {

            if (button == null || button.getText() == null) continue;

            String orgText = button.getText().toString();

            if (orgText == null || orgText.isEmpty()) continue;

            CharSequence highlightedText = null;
            CharSequence text = null;

            if (setQuoted == true) {

                text = addQuote(orgText);
                button.setTextAppearance(getApplicationContext(), R.style.RobotoLight_Shadow_1px_30_bt);
                highlightedText = CommonUtil.getHighlightedText(text.toString(), orgText, 3);
            } else {

                text = removeQuote(orgText);
                button.setTextAppearance(getApplicationContext(), R.style.RobotoLight_Shadow_1px_30_bt);
                highlightedText = CommonUtil.getHighlightedText(text.toString(), text.toString(), 0);
            }

            button.setText(highlightedText);
        }
    }

    private String addQuote(String text) {

        if (text == null) return "''";
        else {
            return "\"" + text.trim() + " \"";
        }
    }

    private String removeQuote(String text) {

        if (text == null) return "";
        else {
            // The anchored pattern removes at most one double quote at the start and one at the
            // end; inner quotes stay.
            return text.replaceAll("^\"|\"$", "");
        }
    }

    public class NetworkConnectionChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (mNetConnection.isNetworkUsable()) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy()");
        // Unregisters the listener added in onCreate before the activity is torn down.
        DLServiceManager.getInstance().removeLocationReqListener(mLocationListener);
        super.onDestroy();
    }

    public static final int MY_PLACE_SETTINGS_CODE = 56789;

    public void getEnableGPSPDialog() {

        initEnableGps();
    }

    private void initEnableGps() {
        // Looks the dialog up by tag in the application's current activity, which may differ from
        // this one, so a second GPS dialog is not shown while one is attached.
        Fragment fragCheck = DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager().findFragmentByTag("dialogGps");
        if (fragCheck == null) {
            NotificationEnableGPSDialog notificationEnableGPSDialog = new NotificationEnableGPSDialog();
            notificationEnableGPSDialog.show(DLApplication.getInstance().getCurrentActivity().getSupportFragmentManager(), "dialogGps");
        }
    }

    public void showToast(int textID) {

        // Cancels the previous toast so repeated calls replace the message instead of queuing
        // several.
        if (mToast != null) mToast.cancel();

        mToast = DLToast.makeText(this, textID, Toast.LENGTH_LONG);

        // Guards against a null result from DLToast.makeText.
        if (mToast != null) mToast.show();
    }
}
