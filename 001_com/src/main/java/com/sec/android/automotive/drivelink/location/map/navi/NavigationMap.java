package com.sec.android.automotive.drivelink.location.map.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.common.DLFeatures;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.BaiduNavigationAdapter;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.CMCCNavigationAdapter;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.GoogleMapNavigationAdapter;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.OllehNavigationAdapter;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.TMapNavigationAdapter;
import com.sec.android.automotive.drivelink.location.map.navi.adapters.UplusNavigationAdapter;
import com.sec.android.automotive.drivelink.multiwindow.MultiWindowActivity;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Base for navigation-app adapters. It holds the destination and origin, and its start methods do
 * nothing until a subclass overrides them.
 */
public abstract class NavigationMap {

	private static final String TAG = "[NavigationMap]";

	/**
	 * Origin extras go into the multi-window intent only while this is true and setOrigin has been
	 * called.
	 */
	private boolean needOrigin = true;
	private LatLng point = null;
	private LatLng origin= null;
	private String address = null;


    protected NavigationMap() {}

    public abstract String getNaviPackageName();

    /**
	 * Return whether it is needed to set origin.
	 *
	 * @return whether it is needed to set origin.
	 */
	public boolean isOriginNeeded() {
		return needOrigin;
	}

	/**
	 * Set whether the origin is needed for multi windows.
	 *
	 * @param needOrigin, if origin is needed?.
	 */
	public void setNeedOrigin(boolean needOrigin) {
		this.needOrigin = needOrigin;
	}

	/**
	 * Create navi map instance
	 *
	 * @param naviName, the app id name for navi, like Google Map App,
	 * @return NavigationMap, a navi map instance.
	 */
	public static NavigationMap createInstance(int naviName) {
		// Any id not matched below, including an unset preference, gets the Google Maps adapter.
		NavigationMap instance = null;
		if (NavigationUtils.APP_NAME_TMAP == naviName) {
			instance = new TMapNavigationAdapter();
		} else if (NavigationUtils.APP_NAME_BAIDU_NAVI == naviName) {
			instance = new BaiduNavigationAdapter();
		} else if (NavigationUtils.APP_NAME_OLLEH_NAVI == naviName) {
			instance = new OllehNavigationAdapter();
		} else if (NavigationUtils.APP_NAME_UNAVI == naviName) {
			instance = new UplusNavigationAdapter();
		} else if (NavigationUtils.APP_NAME_CMCC_NAVI == naviName) {
			instance = new CMCCNavigationAdapter();
		} else {
			instance = new GoogleMapNavigationAdapter();
		}
		return instance;
	}


	public void setDestination(String address) {
		this.address = address;
	}

	/**
	 * The point and the address are stored separately, and setting one does not clear the other.
	 */
	public void setDestination(double lat, double lon) {
        point = new LatLng(lat, lon);
	}

	/**
   	 * Set the origin of navigation.
   	 *
   	 * @param lat, the latitude of the origin,
   	 * @param lon, the longitude of the origin.
   	 */
	public void setOrigin(double lat, double lon) {
        origin = new LatLng(lat, lon);
    }

	public LatLng getDestPoint(){
		return point;
	}

	/**
	 * Returns the address last given to setDestination(String), or null. The coordinates do not
	 * affect the result.
	 */
	public String getDestAddress(double lat, double lon) {
		return address;
	}



	/**
	 * The base version returns null, so callers must handle null for adapters that do not override
	 * it.
	 */
	public Intent getNavigationIntent() {return null;};

	/**
	 * Request navigation to the destination given by latitude and longitude.
	 *
	 * @param lat, the latitude of the destination,
	 * @param lon, the longitude of the destination.
	 */
	public void startNavigation(Context ctx, double lat, double lon, String tts) {}

	/**
	 * Start Multi Window for navigation functionality.
	 *
	 * @param ctx, the context,
	 * @param multiData, the source data for navi app.
	 * @return boolean, indicates whether the request is successful or not.
	 */
	public boolean startMultiNavi(Context ctx, NaviMultiParcelable multiData) { return true;};


	/**
	 * Get the origin of navigation.
	 *
	 * @return LatLng, the origin or null if not set.
	 */
	public LatLng getOrigin(){
    	return origin;
    }

	/**
	 * Builds an intent that opens the store page for the chosen app. Unknown ids get the Google
	 * Maps page.
	 */
	public Intent getInstallNavigationApp(int naviName)
	{
		Intent intent = null;
		if(NavigationUtils.APP_NAME_TMAP == naviName) {
			intent = new Intent( Intent.ACTION_VIEW)
			.setData( Uri.parse( "http://m.tstore.co.kr/userpoc/mp.jsp?pid=0000163382" ) );
		} else if(NavigationUtils.APP_NAME_BAIDU_NAVI == naviName) {
			intent = new Intent(Intent.ACTION_VIEW)
			.setData( Uri.parse("market://details?id=com.baidu.BaiduMap") );
		} else if( NavigationUtils.APP_NAME_OLLEH_NAVI == naviName ) {
            intent = new Intent(Intent.ACTION_VIEW).setData( Uri.parse("market://details?id=kt.navi") );
		} else if( NavigationUtils.APP_NAME_UNAVI == naviName ) {
            intent = new Intent("ozstore.external.linked")
            .setData(Uri.parse("ozstore://STORE/PID=Q06010475433"));

		} else if( NavigationUtils.APP_NAME_CMCC_NAVI == naviName ) {

            intent = new Intent(Intent.ACTION_VIEW)
              .setData( Uri.parse("market://details?id=com.autonavi.cmccmap") );

        } else { // google map
    		intent = new Intent( Intent.ACTION_VIEW).setData( Uri.parse( "market://details?id=com.google.android.apps.maps" ) );
        }

        // Every branch assigns intent, so it is never null here. NEW_TASK lets it be started from
        // a non-Activity context.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );

        return intent;

    }

	/**
	 * uri is a package name. A NameNotFoundException means the package is not installed.
	 */
	public boolean isAppInstalled(Context ctx, String uri) {
		PackageManager pm = ctx.getPackageManager();
	    boolean app_installed = false;
	    try {
	       pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	       app_installed = true;
	    } catch (PackageManager.NameNotFoundException e) {
	       app_installed = false;
	    }

	    return app_installed;
	}

    /**
     * Set multi-window Zone B to navigation application,
     * Added for Multi-window support
     *
     * @param intent, the Intent for navigation application
     * @return Intent, the intent for divided navigation application
     */
    protected Intent setMultiWindowIntentToNavi(Intent intent) {
        // When the feature is off, the intent is returned unchanged.
        if (DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
            // For Multi-Window App
            Log.w(TAG, "setMultiWindowIntentToNavi!!");
            // Navigation goes to zone B, while startMultiWindowWithIndicator places
            // MultiWindowActivity in zone A.
            intent = SMultiWindowActivity.makeMultiWindowIntent(intent, SMultiWindowActivity.ZONE_B, null);
        } else {
            Log.e(TAG, "setMultiWindowIntentToNavi -> Multi Window Feature is disabled!!");
        }
        return intent;
    }

    /**
     * Start DriveLink MultiWindowActivity
     * This is to start MultiApp with Indicator by DriveLink
     *
     * @param context, Context instance
     * @param bMulti, Is MultiWindow?
     * @param tts, TTS String to start MultiWindow
     * @param multiData, Parceable data to start MultiWindow for navigation
     */
    protected void startMultiWindowWithIndicator(Context context, boolean bMulti, final String tts, Parcelable multiData) {
        if (DLFeatures.isTrue("MULTI_WINDOW_ENABLE")) {
            // For Multi-Window App
            Intent intent = new Intent(context, MultiWindowActivity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running MultiWindowActivity through onNewIntent
            // instead of stacking a new one.
            intent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The TTS extra is added only for non-empty text.
            if(tts != null && !tts.isEmpty()){
                intent.putExtra("com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_TTS", tts);
            }

            if(multiData != null) {
                // An action is set only for a NaviMultiParcelable with a known mode. Other
                // Parcelables are still attached, but without an action.
                if(NaviMultiParcelable.class.isInstance(multiData)) {
                    if( ((NaviMultiParcelable) multiData).isStartMap == NaviMultiParcelable.MULTI_NAVI_MODE_START_MAP ) {
                        intent.setAction("com.sec.android.automotive.drivelink.multiwindow.ACTION_START_MAP");
                    } else if( ((NaviMultiParcelable) multiData).isStartMap == NaviMultiParcelable.MULTI_NAVI_MODE_START_NAVIGATION ) {
                        intent.setAction("com.sec.android.automotive.drivelink.multiwindow.ACTION_START_NAVI");
                    }
                } else {
                    Log.e(TAG, "multiData is not instance of NaviMultiParcelable!! :" + multiData);
                }
                Bundle extrasMulti = new Bundle();
                extrasMulti.putParcelable("com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI_DATA", multiData);

                intent.putExtra("com.sec.android.automotive.drivelink.multiwindow.ACTION_EXTRA_STARTNAVI", extrasMulti);
            }
            // The intent is wrapped for zone A only when bMulti is set.
            if( bMulti ){
                intent = SMultiWindowActivity.makeMultiWindowIntent( intent, SMultiWindowActivity.ZONE_A, null);
            }

            Log.w(TAG, "startMultiWindowWithIndicator!!, Multi?"+bMulti+", tts:"+tts);


            if( isOriginNeeded() && origin!=null ) {
                intent.putExtra("lat", origin.latitude );
                intent.putExtra("lng", origin.longitude );
            }
            context.startActivity(intent);
        } else {
            Log.e(TAG, "startMultiWindowWithIndicator -> Multi Window Feature is disabled!!");
        }
    }

    public void startMap(Context context) {

	}


	/**
	 * Converts degrees to micro degrees.
	 *
	 * @param degrees
	 * @return int
	 */
	public static int degreesToMicroDegrees(double degrees) {
		// Truncates toward zero: 37.5665 becomes 37566500, and -0.0000015 becomes -1. ±180 degrees
		// is ±180000000, within int range.
		return (int) (degrees * 1e6);
	}








	/**
	 * Exit navigation.
	 *
	 * @param context, the context
	 */
    public void exitNavigation(Context context) {
        // The base version only logs.
        Log.d(TAG, "exitNavigation");
    }

}
