/*
 * Starts Google Maps for the drive app, either as a plain map screen or as turn-by-turn
 * navigation. startMap and startNavigation first need at least one Google account on the device;
 * without one they show a long toast. With one, and only when the MULTI_WINDOW_ENABLE feature is
 * on, they pack the target into a NaviMultiParcelable and pass it to
 * startMultiWindowWithIndicator. startMultiNavi later receives that parcel. It either opens the
 * activity named in it or builds a daddr URI through getNavigationIntent. If that launch throws,
 * the saved navigation preference picks an install intent to open instead.
 */
package com.sec.android.automotive.drivelink.location.map.navi.adapters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.util.DLToast;
import com.sec.android.automotive.drivelink.utils.Log;

public class GoogleMapNavigationAdapter extends NavigationMap {

    private static final String TAG = "[GoogleMapNavigationAdapter]";
            
    /**
     * Appended to the URI verbatim as the nav and dirflg parameter values.
     */
    private static final char NAVIGATION_VIEW = '1';
    private static final char NAVIGATION_MODE = 'd';

    /**
     * Kept so showToast can cancel the previous toast before showing the next, instead of letting
     * them queue up.
     */
    private Toast mToast;

    public GoogleMapNavigationAdapter() {
        setNeedOrigin(false);
    }

    /**
     * Coordinates win unless either one is exactly 0, in which case the URI-encoded address is
     * used. For example, 37.5 and 127.0 give daddr=37.5,127.0&nav=1&dirflg=d, while lat 0 with
     * address "Main St" gives daddr=Main%20St&nav=1&dirflg=d. A zero coordinate with a null
     * address leaves daddr empty.
     */
    public Intent getNavigationIntent(double lat, double lng, String address) {

        StringBuilder query = new StringBuilder();
        
        if (lat == 0 || lng == 0) {
            if (address != null) {
                query.append(Uri.encode(address));
            }
        } else {
            query.append(lat).append(',').append(lng);
        }

        StringBuilder uri = new StringBuilder("http://maps.google.com/maps?");
        uri.append("daddr=").append(query);
        uri.append("&nav=").append(NAVIGATION_VIEW);
        uri.append("&dirflg=").append(NAVIGATION_MODE);

        Intent navigationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        // CLEAR_TASK only takes effect together with NEW_TASK, so the Maps task is wiped and
        // restarted rather than resumed where it was.
        navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // An explicit component makes startActivity throw when the Maps activity is missing, and
        // startMultiNavi catches that to offer the install intent.
        navigationIntent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

        return navigationIntent;
    }

    /**
     * Returns false for a null parcel or when either launch path throws, and true otherwise.
     */
    @Override
    public boolean startMultiNavi(Context context, NaviMultiParcelable pacel) {
        Intent navigationIntent;
        boolean ret = true;
        
        // The base implementation runs before the null check, so it sees the parcel even when it
        // is null.
        super.startMultiNavi(context, pacel);
        Log.i("GoogleMapNavigationAdapter", "startMultiNavi");
        if(pacel==null) {
            Log.e(TAG, "Parcel is null!!!!");
            ret =  false;
        } else if(pacel.isStartMap==0) {
            try {
                navigationIntent = new Intent(Intent.ACTION_VIEW);
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                       | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                navigationIntent.setClassName(pacel.packageName,pacel.className);
                if(DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
                    navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                }
                context.startActivity(navigationIntent);
            } catch (Exception e) {
                ret =  false;
                Log.e("GoogleMapNavigationAdapter", e.toString());
                // The stored PREF_SETTINGS_MY_NAVIGATION id, 0 when unset, decides which install
                // intent is offered; if none comes back, only an error is logged.
                int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
                Intent goToMarket = getInstallNavigationApp(mapID);
                if (goToMarket != null) {
                    context.startActivity(goToMarket);
                } else {
                    Log.e("Error Google Navi", "Error on starting Google Navigation Intent");
                }
            }
        } else {
            try {
                // The parcel's mTts holds the bare destination text here, so it becomes the
                // address fallback in getNavigationIntent.
                navigationIntent = getNavigationIntent(pacel.mLat,pacel.mLng,pacel.mTts);
                if(DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
                    navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                }
                context.startActivity(navigationIntent);
            } catch (Exception e) {
                ret = false;
                Log.e("GoogleMapNavigationAdapter", e.toString());
                int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
                Intent goToMarket = getInstallNavigationApp(mapID);
                if (goToMarket != null) {
                    context.startActivity(goToMarket);
                } else {
                    Log.e("Error Google Navi", "Error on starting Google Navigation Intent");
                }
            }
        } 
        return ret;
    }

    @Override
    public void startMap(Context context) {
        // Nothing is launched unless MULTI_WINDOW_ENABLE is true, even when a Google account
        // exists.
        if (hasGoogleAccount(context)) {
            String mTts = context.getString(R.string.prompt_launching_navigation);
            Log.d(TAG, "startMap");
            if(DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
                NaviMultiParcelable multiData = new NaviMultiParcelable(context,"com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startMultiWindowWithIndicator(context, false, mTts, multiData);
            } 
        } else {
            showToast(R.string.car_moving_alert_google_account);
        }
    }
    
    @Override
    public void startNavigation(Context context, double lat, double lng, String tts) {
        Log.w(TAG, "startNavigation");

        if(context == null)
        {
        	Log.d(TAG, "startNavigation: context == null");
        	return;
        }
        // ttsText is only the spoken prompt for the indicator. The parcel below keeps the raw tts,
        // so the map query is the bare address and not the formatted sentence.
        String ttsText = getTTSText(tts, context);
        if (hasGoogleAccount(context)) {
            if(DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
                NaviMultiParcelable multiData = new NaviMultiParcelable(context,lat,lng,tts);
                startMultiWindowWithIndicator(context, false, ttsText, multiData);
            } 
        } else {
            showToast(R.string.car_moving_alert_google_account);
        }
    }
    
    /**
     * A null or empty value comes back unchanged. Otherwise the text is inserted into the
     * prompt_nav_directions resource.
     */
    private String getTTSText(String adress, Context context) {
        String mTts = adress;
        if (mTts != null && !mTts.isEmpty()) {
            mTts = context.getResources().getString(R.string.prompt_nav_directions, mTts);
        }
        return mTts;
    }

    /**
     * True when AccountManager reports one or more accounts of type com.google.
     */
    private boolean hasGoogleAccount(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account[] accArray = manager.getAccountsByType("com.google");
        if (accArray.length < 1) {
            return false;
        }
        return true;
    }

    @Override
    public String getNaviPackageName() {
        return "com.google.android.apps.maps";
    }
    
    /**
     * Uses the application's current activity as the toast context. The null check covers DLToast
     * returning no toast.
     */
    private void showToast(int textID) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = DLToast.makeText(DLApplication.getInstance().getCurrentActivity(), textID, Toast.LENGTH_LONG);
        if (mToast != null) {
            mToast.show();
        }
    }
}
