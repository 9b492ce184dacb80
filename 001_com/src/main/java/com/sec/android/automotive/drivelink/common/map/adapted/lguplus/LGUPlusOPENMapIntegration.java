/*
 * Controls an external navigation app by building intents addressed to one package, whose name is
 * given to the constructor. newStartNavigationCommand returns a start intent for the caller to
 * send, carrying either coordinates or a shortened address. The mute, unmute, cancel and exit
 * methods send their own broadcasts and do nothing while the package name is null. The package
 * name is kept in a static field, so all instances share it and the most recent constructor call
 * sets it for all of them. getRecentPlaces returns null.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.lguplus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sec.android.automotive.drivelink.common.map.adapter.IMapIntegration;
import com.sec.android.automotive.drivelink.common.map.adapter.MapNavigationOptions;
import com.sec.android.automotive.drivelink.location.backend.data.Location;

import java.util.List;

public class LGUPlusOPENMapIntegration implements IMapIntegration {

    private final static String TAG = LGUPlusOPENMapIntegration.class.getSimpleName();
    /**
     * Action names and extra keys placed on the intents built below.
     */
    private static String UPLUS_NAVI_INTENT = "com.lguplus.navi.MAPPYSMART_EXTERNAL_SERVICE";
    private static String UPLUS_NAVI_ACTION_NAME = "com.lguplus.navi.action.REQUEST_TO_MAPPYSMART";
    
    private static String UPLUS_NAVI_EXTRA_VALUE = "com.lguplus.navi.extra.EXTRA_VALUE";
    private static String UPLUS_NAVI_EXTRA_KIND = "com.lguplus.navi.extra.EXTRA_KIND";
    private static String UPLUS_NAVI_AUDIO_CONTROL = "com.lguplus.navi.action.AUDIO_CONTROL";
    private static String UPLUS_NAVI_CANCEL_REQ = "com.lguplus.navi.action.CANCEL_NAVIGATION";
    private static String UPLUS_NAVI_EXIT_REQ = "com.lguplus.navi.action.EXIT_REQ";

	public LGUPlusOPENMapIntegration(String pkg) {
		Log.i(TAG, "inside Constructor : pkgName = "+pkg);
		// Writes the shared static field and replaces any package name set by an earlier instance.
		PCK_UNAVI = pkg;
	}

	@Override
	public boolean isOriginNeeded()
	{
		// Reports that the start intent carries only a destination and no origin.
		return false;
	}

	@Override
	public Intent newStartNavigationCommand(MapNavigationOptions options) {
		Log.d(TAG, "newStartNavigationCommand!");

		Intent iLGUPlusNavigationIntent = new Intent(UPLUS_NAVI_INTENT);
		iLGUPlusNavigationIntent.putExtra(UPLUS_NAVI_ACTION_NAME, 0x10000);
	    // The intent can also reach the navigation app while it is in the stopped state.
	    iLGUPlusNavigationIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// Coordinates win when set: the kind becomes lonlat and the value a two-element array of
		// latitude then longitude; otherwise the address is sent as a poi string.
		if(options.isLatLngSet()) {
			iLGUPlusNavigationIntent.putExtra(UPLUS_NAVI_EXTRA_KIND, "lonlat");
			double[] locationLatLng = new double[]{options.latitude(), options.longitude()};
			iLGUPlusNavigationIntent.putExtra(UPLUS_NAVI_EXTRA_VALUE,locationLatLng);
		} else {
			iLGUPlusNavigationIntent.putExtra(
					UPLUS_NAVI_EXTRA_KIND, "poi");
			// Addresses of 100 characters or more are cut to their first 99, so a 150-character
			// address is sent as characters 0 to 98, while a 99-character address passes whole.
			// address() must be non-null on this path.
			if(options.address().length() >= 100) {
				iLGUPlusNavigationIntent.putExtra(UPLUS_NAVI_EXTRA_VALUE,
						options.address().substring(0,99));
			} else {
				iLGUPlusNavigationIntent.putExtra(UPLUS_NAVI_EXTRA_VALUE,
						options.address());
	        }
		}

		// Restricts delivery to the configured package; if that name is null, setPackage(null)
		// leaves the intent unrestricted.
		iLGUPlusNavigationIntent.setPackage(PCK_UNAVI);
		return iLGUPlusNavigationIntent;
	}

	@Override
	public void muteNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "muteNavigation");
		// With no package name, this method and the unmute, cancel and exit methods send nothing
		// and report no error.
		if (PCK_UNAVI != null)
		{
			Intent iLGUPlusSpeakerMuteIntent = new Intent(UPLUS_NAVI_AUDIO_CONTROL);
			// A tts_mute value of 1 asks for muting; unmuteNavigation sends the same action with
			// 0.
			iLGUPlusSpeakerMuteIntent.putExtra("tts_mute", 1);
			iLGUPlusSpeakerMuteIntent.setPackage(PCK_UNAVI);
			context.sendBroadcast(iLGUPlusSpeakerMuteIntent);
		}
	}

	@Override
	public void unmuteNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "unmuteNavigation");
		if (PCK_UNAVI != null)
		{
			Intent iLGUPlusSpeakerUnMuteIntent = new Intent(UPLUS_NAVI_AUDIO_CONTROL);
			iLGUPlusSpeakerUnMuteIntent.putExtra("tts_mute", 0);
			iLGUPlusSpeakerUnMuteIntent.setPackage(PCK_UNAVI);
			context.sendBroadcast(iLGUPlusSpeakerUnMuteIntent);
		}
	}

	@Override
	public void cancelNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "cancelNavigation");
		if (PCK_UNAVI != null)
		{
			Intent iLGUPlusCancelNavigationIntent = new Intent(UPLUS_NAVI_CANCEL_REQ);
			iLGUPlusCancelNavigationIntent.setPackage(PCK_UNAVI);
			context.sendBroadcast(iLGUPlusCancelNavigationIntent);
		}
	}

	@Override
	public void exitNavigation(Context context)
			throws UnsupportedOperationException {
		Log.d(TAG, "exitNavigation");
		if (PCK_UNAVI != null)
		{
			Intent iLGUPlusExitAppIntent = new Intent(UPLUS_NAVI_EXIT_REQ);
			iLGUPlusExitAppIntent.setPackage(PCK_UNAVI);
			context.sendBroadcast(iLGUPlusExitAppIntent);
		}
	}

	public List<Location> getRecentPlaces(
			Context context) throws UnsupportedOperationException {
		Log.d(TAG, "getRecentPlaces");
		return null;
	}

	/**
	 * Static, so all instances share it; it stays null until the first instance is constructed.
	 */
	private static String PCK_UNAVI;

}
