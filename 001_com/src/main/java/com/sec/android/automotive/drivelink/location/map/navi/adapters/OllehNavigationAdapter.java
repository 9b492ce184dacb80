/*
 * Drives a separate navigation package, kt.navi, from the drive app. startMap and startNavigation
 * check that the package is installed, wrap the request in a NaviMultiParcelable and pass it to
 * startMultiWindowWithIndicator; if the package is missing, they open an install intent chosen
 * from the saved navigation preference. startMultiNavi later receives the parcel and brings up the
 * package's launch activity through startMultiWindowsActivity. For a destination, it also sends
 * the route request as a broadcast built by getNavigationIntent. startMap, startMultiNavi and
 * startNavigation each refresh the shared mContext field. The static restart flag is raised while
 * a multi-window session runs and is consumed by the next startMultiWindowsActivity.
 */
package com.sec.android.automotive.drivelink.location.map.navi.adapters;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.base.BaseSharedPreferences;
import com.sec.android.automotive.drivelink.location.map.navi.NaviMultiParcelable;
import com.sec.android.automotive.drivelink.location.map.navi.NavigationMap;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class OllehNavigationAdapter extends NavigationMap {

    // Olleh Navi Constants
    private static final String OLLEH_NAVI_PACKAGE_NAME = "kt.navi";
    /**
     * Action of the route-request intent that startMultiNavi broadcasts.
     */
    private static final String OLLEH_NAVI_ACTION_NAME = "kt.navi.OLLEH_NAVIGATION";
    /**
     * Sent as the CALLER_PACKAGE_NAME extra on every route request.
     */
    private static final String KEY_CALLER_PACKAGE_NAME = "com.sec.android.automotive.drivelink";
    public static final String KEY_COORDINATE_WGS84 = "COORDINATE_WGS84";
    
    private static final String TAG = "OllehNavigationAdapter";
    
    /**
     * Last context seen by an entry point, falling back to the application context.
     * getNavigationIntent reads it in its no-destination branch, so startMap, startMultiNavi or
     * startNavigation must run first.
     */
    private Context mContext;
    
    // When set, the running Olleh Navi is brought to front instead of being relaunched
    private static boolean bReStartOllehNavi = false;

    /**
     * Needs an origin from getOrigin(). Without one it logs and returns null, which startMultiNavi
     * checks before broadcasting. Non-zero coordinates produce a route request, a non-blank
     * address produces a search request, and otherwise the package's own launch intent is used.
     */
    public Intent getNavigationIntent(double lat, double lng, String address) {
        
        Intent navigationIntent = null;
        LatLng mOrigin = getOrigin();
        if(mOrigin != null)
        {
	        // Packs origin then destination. For example, origin (37.5, 127.0) and destination
	        // (35.1, 129.0) give {37.5, 127.0, 35.1, 129.0}.
	        double[] pt = { getOrigin().latitude, getOrigin().longitude, lat, lng } ;
	
	        // A destination coordinate of exactly 0 is treated as absent, which sends the request
	        // down the address path.
	        if ((lat != 0) && (lng != 0)) {
	            navigationIntent = new Intent(OLLEH_NAVI_ACTION_NAME);
	            navigationIntent.putExtra("CALLER_PACKAGE_NAME", KEY_CALLER_PACKAGE_NAME);
	            navigationIntent.putExtra("COORDINATE_WGS84", true);
	            navigationIntent.putExtra("ROUTE_WGS84_POINT_NAME", pt);
	            
	        } else if (address != null && !address.trim().equals(""))
	        {
	            navigationIntent =  new Intent(OLLEH_NAVI_ACTION_NAME);
	            navigationIntent.putExtra("CALLER_PACKAGE_NAME", KEY_CALLER_PACKAGE_NAME);
	            navigationIntent.putExtra("EXTERN_LINK_TYPE", 1); 
	            // Named string must less than 100 letters.
	            if(address.length() >= 100)
	            {
	                // Keeps 99 characters, so a 150-character address and a 100-character one are
	                // both cut to their first 99.
	                navigationIntent.putExtra("LINK_SEARCH_WORD", address.substring(0, 99));
	            }
	            else
	            {
	                navigationIntent.putExtra("LINK_SEARCH_WORD", address);
	            }
	        }
	        else
	        {
	            // mOrigin is not null, but there is neither an address nor a LatLng.
	            // should use default implementaion
	            if(mContext != null)
	            {
	                // Reuses the package manager's launch intent and forces ACTION_MAIN so the app
	                // simply opens without a destination.
	                navigationIntent = mContext.getPackageManager().getLaunchIntentForPackage(OLLEH_NAVI_PACKAGE_NAME);
	                navigationIntent.setAction(Intent.ACTION_MAIN);
	            }
	        }
	        
	        // Flags are added after whichever branch built the intent, so the target task is
	        // cleared and started fresh.
	        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
	        
        }
        else{
        	Log.e(TAG, "GPS LatLng is null");
        }
        return navigationIntent;
    }

    @Override
    public void startMap(Context context) {

       // The base startMap runs before mContext is refreshed, so it gets the caller's context,
       // possibly null.
       super.startMap(context);

        if(context != null)
        {
            mContext = context;
        } 
        else 
        {
            mContext = DLApplication.getInstance().getApplicationContext();
        }
        
        if(isAppInstalled(mContext, OLLEH_NAVI_PACKAGE_NAME)){
            Log.d(TAG, "app installed");

             String mTts = mContext.getString(R.string.prompt_launching_navigation);            
             NaviMultiParcelable multiData = new NaviMultiParcelable(mContext,OLLEH_NAVI_ACTION_NAME, "");

             // When a multi-window session already runs, the next startMultiWindowsActivity brings
             // the existing instance to front instead of clearing and relaunching it.
             if(MultiWindowActivity.isMultiWindowRunning())
             {
                 Log.i("[NavigationMap]","bReStartOllehNavi_startMap");
                 bReStartOllehNavi = true;
             }
             startMultiWindowWithIndicator(mContext, true, mTts, multiData);
        } 
        else 
        {
            // Package not installed, so the saved PREF_SETTINGS_MY_NAVIGATION id, 0 when unset,
            // selects an install intent to open.
            int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
            Intent goToMarket = getInstallNavigationApp(mapID);
            if (goToMarket != null) {
                mContext.startActivity(goToMarket);
            } else 
            {
                Log.e("Error Olleh Navi", "Error on starting Olleh Navigation Intent");
            }
        }
    }
    
    @Override
    public boolean startMultiNavi(Context context, NaviMultiParcelable pacel) {
        boolean ret = true;
        
        if (context != null) {
            mContext = context;
        } else {
            mContext = DLApplication.getInstance().getApplicationContext();
        }

        if (pacel.isStartMap == 0) {
            startMultiWindowsActivity(mContext);
        } else {
            startMultiWindowsActivity(mContext);
            if (isAppInstalled(mContext, OLLEH_NAVI_PACKAGE_NAME)) {
                Intent navigationIntent = getNavigationIntent(pacel.mLat, pacel.mLng, pacel.mTts);
                if(navigationIntent != null) {
                    // Delivered as a broadcast, not started as an activity, after the activity
                    // launch above.
                    mContext.sendBroadcast(navigationIntent);
                }
            } else {
                ret = false;
                int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
                Intent goToMarket = getInstallNavigationApp(mapID);
                if (goToMarket != null) {
                    mContext.startActivity(goToMarket);
                } else {
                    Log.e("Error Olleh Navi", "Error on starting Olleh Navigation Intent");
                }
            }
        }
        return ret;
    }
    
    /**
     * Returns quietly when the package has no launch intent. A raised restart flag adds
     * REORDER_TO_FRONT and is cleared, so only one launch is affected. Otherwise the app starts
     * fresh with MAIN and a cleared task. Both paths go through setMultiWindowIntentToNavi.
     */
    public void startMultiWindowsActivity(Context mContext){
        Intent navigationIntent = mContext.getPackageManager ().getLaunchIntentForPackage(OLLEH_NAVI_PACKAGE_NAME);
        if (navigationIntent == null) {
            Log.e(TAG, "startMultiWindowsActivity launch intent is null");
            return;
        }
        Log.d(TAG, "startMultiWindowsActivity bReStartOllehNavi="+bReStartOllehNavi);
        if(bReStartOllehNavi)
        {
                Log.i("[NavigationMap]","Olleh Navi Move to Front");    
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                bReStartOllehNavi = false;  
        }
        else
        {   
                navigationIntent.setAction(Intent.ACTION_MAIN);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                navigationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
                
        navigationIntent = setMultiWindowIntentToNavi(navigationIntent);
        mContext.startActivity(navigationIntent);
    }
    
    @Override
    public void startNavigation(Context context, double lat, double lng, String tts) {
        Log.d(TAG, "startNavigation " + MultiWindowActivity.isMultiWindowRunning());
        // The flag is raised before the install check and before mContext is set.
        if(MultiWindowActivity.isMultiWindowRunning()) {
            bReStartOllehNavi = true;
        }
        if(context != null)
        {
            mContext = context;
            
        } else
        {
            mContext = DLApplication.getInstance().getApplicationContext();
        }
        
        if(isAppInstalled(mContext, OLLEH_NAVI_PACKAGE_NAME)){
            NaviMultiParcelable multiData = new NaviMultiParcelable(mContext,lat,lng,tts);
            // The raw tts is used directly as the indicator prompt; it is not wrapped in a
            // sentence.
            startMultiWindowWithIndicator(mContext, true, tts, multiData);
        } else {
            int mapID = BaseSharedPreferences.getInstance(DLApplication.getInstance().getApplicationContext()).getValue("PREF_SETTINGS_MY_NAVIGATION", 0);
            Intent goToMarket = getInstallNavigationApp(mapID);
            if (goToMarket != null) {
                mContext.startActivity(goToMarket);
            } else {
                Log.e("Error Olleh Navi", "Error on starting Olleh Navigation Intent");
            }
        }
    }
    
    @Override
    public String getNaviPackageName() {
        return OLLEH_NAVI_PACKAGE_NAME;
    }
}
