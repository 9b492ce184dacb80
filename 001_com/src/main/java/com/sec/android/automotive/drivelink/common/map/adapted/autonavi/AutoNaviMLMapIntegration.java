package com.sec.android.automotive.drivelink.common.map.adapted.autonavi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.sec.android.automotive.drivelink.common.map.Maps;
import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;

public class AutoNaviMLMapIntegration implements IMapIntegration {
	
	private static final String TAG = AutoNaviMLMapIntegration.class.getSimpleName();

	public AutoNaviMLMapIntegration() {	}
	
	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		StringBuilder uriString = new StringBuilder();

		if(options.isLatLngSet()) {
			LatLng latLng = new LatLng(options.latitude(), options.longitude());			
			double lat = latLng.latitude;
			double lon = latLng.longitude;
			uriString.append("androidauto://navi?sourceApplication=carmode");
			uriString.append("&lat=");
			uriString.append(lat);
			uriString.append("&lon=");
			uriString.append(lon);
			uriString.append("&dev=0&style=2");
	    }
	    else {			
			uriString.append("androidauto://keywordNavi?sourceApplication=carmode");
			uriString.append("&keywords=");
			// The address is percent-encoded so that spaces, ampersands or non-ASCII text cannot
			// break the query string.
			uriString.append(Uri.encode(options.address()));
			uriString.append("&style=2");
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setPackage(Maps.AUTONAVI_ML.getMapPackage());
		intent.setData(Uri.parse(uriString.toString()));
		// NEW_TASK lets a caller start this from a non-activity context, and CLEAR_TASK together
		// with it clears any existing task of the target activity before it starts.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		              | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
		              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return intent;
	}

	@Override
	public boolean isOriginNeeded() {
		// Declares that no origin is needed for this map app.
		return false;
	}

	@Override
	public void muteNavigation(Context context)
			throws UnsupportedOperationException {
		
		Log.d(TAG, "TTScontrol : muteNavigation");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidauto://mapOpera?sourceApplication=carmode&openNaviVoice=0"));
		intent.setPackage("com.autonavi.amapauto.ml");
		// Sent as a broadcast rather than started as an activity, unlike cancel and exit.
		context.sendBroadcast(intent);
		
	}

	@Override
	public void unmuteNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "TTScontrol : unmuteNavigation");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("androidauto://mapOpera?sourceApplication=carmode&openNaviVoice=1"));
		intent.setPackage("com.autonavi.amapauto.ml");
		context.sendBroadcast(intent);
		
	}

	@Override
	public void cancelNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidauto://naviExit?sourceApplication=carmode"));
		intent.setPackage(Maps.AUTONAVI_ML.getMapPackage());
		context.startActivity(intent);		
	}

	@Override
	public void exitNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidauto://appExit?sourceApplication=carmode"));
		intent.setPackage(Maps.AUTONAVI_ML.getMapPackage());
		context.startActivity(intent);
	}
}
