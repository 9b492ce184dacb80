/*
 * Launches an external navigation app in multi-window mode, either opening it plainly or sending
 * it a destination. It falls back to an install intent, chosen from the saved navigation
 * preference, when the app is not usable. Each entry point first stores a context in mContext,
 * using the application context when given null, and the rest of that method uses it. startMap and
 * startNavigation pass a NaviMultiParcelable to the base class's startMultiWindowWithIndicator.
 * startMultiNavi builds and starts the activity itself. startMultiNavi and startNavigation also
 * require the installed app's version code to be above 1, while startMap only checks that it is
 * installed.
 */
package com.sec.android.automotive.drivelink.location.map.navi.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;

/**
 * Adapter for the navigation app with package "com.selbetix.lgunavi". When that package is missing,
 * every entry point opens the install intent for the user's saved navigation choice instead.
 */
public class UplusNavigationAdapter extends NavigationMap {
    /**
     * Shared by all entry points and overwritten on every call to them, so it only reflects the
     * context of the latest call.
     */
    private Context mContext;
    public ComponentName navi_resul = null;

    private static final String TAG = "UPlusNavigationAdapter";

    public UplusNavigationAdapter() {
        setNeedOrigin(false);
    }

    private final String UPLUS_NAVI_PACKAGE = "com.selbetix.lgunavi";

    private final String UPLUS_NAVI_INTENT = "com.selbetix.mappy.MAPPYSMART_EXTERNAL_SERVICE";
    private final String UPLUS_NAVI_EXTRA_VALUE = "com.selbetix.mappy.extra.EXTRA_VALUE";
    private final String UPLUS_NAVI_EXTRA_KIND = "com.selbetix.mappy.extra.EXTRA_KIND";
    
    /**
     * Picks coordinates only when both latitude and longitude are non-zero; a point such as (37.5,
     * 0) falls through to the text search, so address must be non-null whenever either coordinate
     * is zero.
     */
    public Intent getNavigationIntent(double latitude, double longitude, String address) {
        Intent i;
        if ((latitude != 0) && (longitude != 0)) {
            i = new Intent(UPLUS_NAVI_INTENT);
            i.putExtra("com.selbetix.mappy.action.REQUEST_TO_MAPPYSMART", 0x10000);
            i.putExtra(UPLUS_NAVI_EXTRA_KIND, "lonlat");
            // The pair is sent as one double array in latitude, longitude order.
            double location[] = {
                    latitude, longitude
            };
            i.putExtra(UPLUS_NAVI_EXTRA_VALUE, location);
        } else {
            i = new Intent(UPLUS_NAVI_INTENT);
            i.putExtra("com.selbetix.mappy.action.REQUEST_TO_MAPPYSMART", 0x10000);
            i.putExtra(UPLUS_NAVI_EXTRA_KIND, "poi");

            // The navigation app takes a limited POI text length
            if (address.length() >= 100) {
                i.putExtra(UPLUS_NAVI_EXTRA_VALUE, address.substring(0, 99));
            } else {
                i.putExtra(UPLUS_NAVI_EXTRA_VALUE, address);

            }
        }
        return i;
    }

    @Override
    public void startMap(Context context) {

        // The base class receives the raw argument, before a null context is replaced below.
        super.startMap(context);

        if (context != null) {
            mContext = context;
        } else {
            mContext = DLApplication.getInstance().getApplicationContext();
        }

        if (isAppInstalled(mContext, UPLUS_NAVI_PACKAGE)) {

            String mTts = mContext.getString(R.string.prompt_launching_navigation);
            // Only the package name is set here, with an empty third argument, so the parcel
            // carries no destination.
            NaviMultiParcelable multiData = new NaviMultiParcelable(mContext, UPLUS_NAVI_PACKAGE, "");

            startMultiWindowWithIndicator(mContext, false, mTts, multiData);

        } else {
            // The preference is always read through the application context, and 0 is used when
            // the setting was never saved.
            int mapID = BaseSharedPreferences.getInstance(
                    DLApplication.getInstance().getApplicationContext()).getValue(
                    "PREF_SETTINGS_MY_NAVIGATION", 0);
            Intent goToMarket = getInstallNavigationApp(mapID);
            // getInstallNavigationApp can return null for the saved choice, in which case nothing
            // is launched and only an error is logged.
            if (goToMarket != null)
                mContext.startActivity(goToMarket);
            else {
                Log.e("Error U+ Navi", "Error on starting U+ Navigation Intent");
            }
        }
    }

    // Only versions above 1 of the navigation app support car mode
    public boolean isNaviAppSupportedCarmode(Context context, String uri) {

        PackageManager pm = context.getPackageManager();
        boolean app_supported = false;
        try {
            // A missing package raises NameNotFoundException, which counts as unsupported rather
            // than propagating.
            PackageInfo info = pm.getPackageInfo(uri, PackageManager.GET_META_DATA);
            if (info.versionCode > 1) {
                app_supported = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            app_supported = false;
        }

        return app_supported;
    }

    @Override
    public boolean startMultiNavi(Context context, NaviMultiParcelable pacel) {

        boolean ret = true;
        boolean START_AS_SERVICE = false;

        if (context != null) {
            mContext = context;
        } else {
            mContext = DLApplication.getInstance().getApplicationContext();
        }

        if (isAppInstalled(mContext, UPLUS_NAVI_PACKAGE)
                && isNaviAppSupportedCarmode(mContext, UPLUS_NAVI_PACKAGE)) {

            // An isStartMap of 0 opens the app's default launch screen; any other value sends the
            // parcel's coordinates, with mTts as the fallback search text.
            if (pacel.isStartMap == 0) {
                Intent navigationIntent = mContext.getPackageManager().getLaunchIntentForPackage(
                        UPLUS_NAVI_PACKAGE);

                navigationIntent = setMultiWindowIntentToNavi(navigationIntent);

                // setFlags replaces every flag already on the intent, including any added by
                // setMultiWindowIntentToNavi, and CLEAR_TASK clears the app's existing task before
                // the new activity starts.
                navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                mContext.startActivity(navigationIntent);
            } else {

                Intent navigationIntent = getNavigationIntent(pacel.mLat, pacel.mLng, pacel.mTts);

                if (START_AS_SERVICE) {
                    navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                    mContext.startService(navigationIntent);
                } else {

                    navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                    // Same flag replacement as the plain launch, so the destination request also
                    // starts in a fresh task.
                    navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(navigationIntent);
                }
            }
        } else {
            int mapID = BaseSharedPreferences.getInstance(
                    DLApplication.getInstance().getApplicationContext()).getValue(
                    "PREF_SETTINGS_MY_NAVIGATION", 0);
            Intent goToMarket = getInstallNavigationApp(mapID);
            if (goToMarket != null)
                mContext.startActivity(goToMarket);
            else
                Log.e("Error U+ Navi", "Error on starting U+ Navigation Intent");
        }

        // ret is never changed, so the method reports true even after the install fallback or the
        // logged error.
        return ret;
    }

    @Override
    public void startNavigation(Context context, double latitude, double longitude, String tts) {

        if (context != null) {
            mContext = context;
        } else {
            mContext = DLApplication.getInstance().getApplicationContext();
        }

        if (isAppInstalled(mContext, UPLUS_NAVI_PACKAGE)
                && isNaviAppSupportedCarmode(mContext, UPLUS_NAVI_PACKAGE)) {

            // tts goes both into the parcel and, as the prompt, to the indicator.
            NaviMultiParcelable multiData = new NaviMultiParcelable(mContext, latitude, longitude,
                    tts);
            startMultiWindowWithIndicator(mContext, false, tts, multiData);

        } else {
            int mapID = BaseSharedPreferences.getInstance(
                    DLApplication.getInstance().getApplicationContext()).getValue(
                    "PREF_SETTINGS_MY_NAVIGATION", 0);
            Intent goToMarket = getInstallNavigationApp(mapID);
            if (goToMarket != null)
                mContext.startActivity(goToMarket);
            else {
                Log.e("Error U+ Navi", "Error on starting U+ Navigation Intent");
            }
        }

    }

    @Override
    public String getNaviPackageName() {
        // The same package name that every install and version check above uses.
        return UPLUS_NAVI_PACKAGE;
    }
}
