/*
 * Launches a navigation app whose package name is chosen at construction: the first of two names
 * if it is installed, otherwise the second. startMap and startNavigation only wrap their target in
 * a NaviMultiParcelable and pass it to startMultiWindowWithIndicator. startMultiNavi then builds
 * an explicit intent for the app's intro activity, bare for the map or carrying a search or route
 * URI for navigation. It tries that intent, retries once, and finally opens an install intent
 * chosen from the saved navigation preference. exitNavigation asks the app to close through a
 * broadcast.
 */
package com.sec.android.automotive.drivelink.location.map.navi.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.utils.Log;

public class TMapNavigationAdapter extends NavigationMap {
    
    /**
     * Static, so every instance shares the value chosen by the most recent constructor. Each
     * intent builder and getNaviPackageName read it.
     */
    private static String naviPackageName = null; 

    /**
     * If neither package is installed, the second name is kept anyway, and the later launch
     * failure leads to the install intent.
     */
    public TMapNavigationAdapter() {
        setNeedOrigin(false);
        if ( isAppInstalled(DLApplication.getInstance().getApplicationContext(), "com.skt.skaf.l001mtm091"))
        {
            naviPackageName = "com.skt.skaf.l001mtm091";
        } else
        {
            naviPackageName = "com.skt.skaf.l001mtm092";
        }
    }

    /**
     * A non-empty address wins and the coordinates are ignored. Otherwise a route URI puts
     * longitude in goalx and latitude in goaly; for example, lat 37.5 and lng 127.0 give
     * route?goalx=127.0&goaly=37.5. A null or empty address therefore routes even to 0,0.
     */
    public Intent getNavigationIntent(double lat, double lng, String address) {

        StringBuilder tMapUrl = new StringBuilder();

        if (address != null && !address.isEmpty()) {
            tMapUrl.append("tmap://search?name=").append(Uri.encode(address));
        } else {
            tMapUrl.append("tmap://route?goalx=").append(String.valueOf(lng)).append("&goaly=").append(String.valueOf(lat));
        }
        Intent navigationIntent = new Intent();
        
        navigationIntent.setClassName(naviPackageName, "com.skt.tmap.activity.TmapIntroActivity");
        // Writes the same static value back, so the chosen package does not change here.
        setNaviPackageName(naviPackageName);
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        navigationIntent.setData(Uri.parse(tMapUrl.toString()));

        return navigationIntent;
    }
    
    /**
     * Used only after the first launch throws. It keeps the same URI and package name
     * but leaves out CLEAR_TASK.
     */
    public Intent getNavigationIntentOption(double lat, double lng, String address) {

        // Same URI rules as getNavigationIntent. setFlags replaces any earlier flags with just
        // NEW_TASK and RESET_TASK_IF_NEEDED, and the URI is logged.
        StringBuilder tMapUrl = new StringBuilder();

        if (address != null && !address.isEmpty()) {
            tMapUrl.append("tmap://search?name=").append(Uri.encode(address));
        } else {
            tMapUrl.append("tmap://route?goalx=").append(String.valueOf(lng)).append("&goaly=").append(String.valueOf(lat));
        }
        Intent navigationIntent = new Intent();
        
        
        navigationIntent.setClassName(naviPackageName, "com.skt.tmap.activity.TmapIntroActivity");
        setNaviPackageName(naviPackageName);
        navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Log.i("LatLongTMAP", tMapUrl.toString() );

        navigationIntent.setData(Uri.parse(tMapUrl.toString()));

        return navigationIntent;
    }
     
    /**
     * Always returns true, including when both attempts fail and the install intent is opened.
     */
    @Override
    public boolean startMultiNavi(Context context, NaviMultiParcelable pacel) {
        boolean ret = true;
        Intent navigationIntent;
        Log.i("TMapNavigationAdapter", "startMultiNavi");
        // The zero case opens the intro activity with no data, which matches the parcel startMap
        // builds.
        if(pacel.isStartMap==0) {
            navigationIntent = new Intent();
            navigationIntent.setClassName(naviPackageName, "com.skt.tmap.activity.TmapIntroActivity");
            setNaviPackageName(naviPackageName);
            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            try {
                navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                context.startActivity(navigationIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
                // The retry rebuilds an intent identical to the first one.
                try{
                    navigationIntent = new Intent();
                    navigationIntent.setClassName(naviPackageName, "com.skt.tmap.activity.TmapIntroActivity");
                    setNaviPackageName(naviPackageName);
                    navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    navigationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                    context.startActivity(navigationIntent);
                    
                }catch(Exception e1) {
                    e.printStackTrace();

                    // Last resort: the saved PREF_SETTINGS_MY_NAVIGATION id, 0 when unset, picks
                    // the install intent. If none comes back, only an error is logged.
                    int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
                    Intent goToMarket = getInstallNavigationApp(mapID);
                    if (goToMarket != null) {
                        context.startActivity(goToMarket);
                    } else {
                        Log.e("Error T Map Navi", "Error on starting T Map Navigation Intent");
                    }
                 }
            } 
        } else {
            
            // The first attempt clears the task. The retry below uses getNavigationIntentOption,
            // which keeps the same URI but leaves out CLEAR_TASK.
            navigationIntent = getNavigationIntent(pacel.mLat,pacel.mLng, pacel.mTts);   
            try {
                navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                context.startActivity(navigationIntent);
            } catch (Exception e)
            {
                e.printStackTrace();
                try{
                    navigationIntent = getNavigationIntentOption(pacel.mLat, pacel.mLng, pacel.mTts);
                    navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
                    context.startActivity(navigationIntent);
                    
                }catch(Exception e1) {

                    int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
                    Intent goToMarket = getInstallNavigationApp(mapID);
                    if (goToMarket != null) {
                        context.startActivity(goToMarket);
                    } else {
                        Log.e("Error T Map Navi", "Error on starting T Map Navigation Intent");
                    }
                 }
            }     
        } 
        return ret;
    }

    @Override
    public void startMap(Context context) {
    	super.startMap(context);
        Log.d("TMapNavigationAdapter", "startMap");
        // No install check here; a missing package surfaces as a launch failure in startMultiNavi.
        String mTts = context.getString(R.string.prompt_launching_navigation);
        
        NaviMultiParcelable multiData = new NaviMultiParcelable(context,naviPackageName, "com.skt.tmap.activity.TmapIntroActivity");
        startMultiWindowWithIndicator(context, false, mTts, multiData);
    }
    
    @Override
    public void startNavigation(Context context, double lat, double lng, String tts) {  
        Log.d("TMapNavigationAdapter", "startNavigation");
        // The same tts serves as the indicator prompt and, through the parcel, as the search name
        // in getNavigationIntent.
        NaviMultiParcelable multiData = new NaviMultiParcelable(context,lat,lng,tts);    
        startMultiWindowWithIndicator(context, false, tts, multiData);
    }
    
    /**
     * Only ever called with the current naviPackageName.
     */
    private void setNaviPackageName(String pkgName) {
        naviPackageName = pkgName;
    }

    @Override
    public String getNaviPackageName() {
        return naviPackageName;
    }

    @Override
    public void exitNavigation(Context context) {
        // Fire-and-forget broadcast; no reply is awaited and no result is reported.
        Intent intent = new Intent("android.intent.action.TMAP4_END");
        context.sendBroadcast(intent);
    }
}
