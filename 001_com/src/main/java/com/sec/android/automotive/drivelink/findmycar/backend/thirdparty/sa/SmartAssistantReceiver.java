/*
 * Exchanges parking-location broadcasts with an external assistant app. The static sender packs a
 * status code and optional JSON into a STATE_CHANGED broadcast aimed at one package. onReceive
 * checks an incoming broadcast of the same action and hands the work to a Handler, which sends
 * status 1 or 3 to an update and 2 to a delete on the SmartAssistantManager singleton.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.sa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.sec.android.automotive.drivelink.utils.Log;

public class SmartAssistantReceiver extends BroadcastReceiver {
    public static final String TAG = SmartAssistantReceiver.class.getSimpleName();

    /**
     * Returns false without sending when status is not 1, 2 or 3, or when sendBroadcast throws;
     * true only means the broadcast was handed to the system.
     */
    public static boolean sendParkingInformationToSA(Context context, int status, String jsonInfo) {
        Log.v(TAG, "[sendParkingInformationToSA]");
        if (status != 2 && status != 1 && status != 3) {
            Log.e(TAG, "[sendParkingInformationToSA] Invalid operation parameter :" + status);
            return false;
        }
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.parkinglocation.intent.action.STATE_CHANGED");
        intent.addFlags(32);
        intent.setData(Uri.parse("parkinglocation://com.samsung.android.parkinglocation.carmode"));
        // Setting the package limits delivery to receivers in that one application.
        intent.setPackage("com.samsung.android.app.sreminder");
        // A null jsonInfo still sends the broadcast, only without the PARKING_INFO extra.
        if (jsonInfo != null) {
            Log.d(TAG, "[sendParkingInformationToSA] Adding parking information");
            intent.putExtra("PARKING_INFO", jsonInfo);
        }
        intent.putExtra("PARKING_INFO_STATUS", status);
        try {
        	Log.d(TAG, "[sendParkingInformationToSA] send parking information");
            context.sendBroadcast(intent);
            return true;
        } catch (Exception e) {
        	Log.e(TAG, "[sendParkingInformationToSA] send parking information error", e);
            return false;
        }
    }
	@Override
	public void onReceive(final Context context, final Intent intent)
	{
	    Log.d(TAG, "[onReceive] ");
	    // The same action string is used for sending and receiving, and any other action is
	    // rejected here.
	    if (!"com.samsung.android.parkinglocation.intent.action.STATE_CHANGED".equals(intent.getAction())) {
	        Log.e(TAG, "[onReceive] Invalid Action: " + intent.getAction());
            return;
        }
	    if (!intent.hasExtra("PARKING_INFO_STATUS")) {
            Log.e(TAG, "[onReceive] Missing parameter: Operation type");
            return;
	    }

	    // Handler() binds to the looper of the thread running onReceive, so the switch runs after
	    // onReceive returns, using the captured intent and context.
	    new Handler().post(new Runnable() {
			
			@Override
			public void run() {
				// An extra that is not an int reads as 0, which the default branch logs as
				// invalid.
				int operation = intent.getIntExtra("PARKING_INFO_STATUS", 0);
	            switch (operation) {
	                // Cases 1 and 3 behave the same: both require PARKING_INFO and pass it to
	                // SAUpdateLocation, which returns early on a null string.
	                case 1:
	                	Log.i(TAG, "[onReceive] New operation");
	                    if (!intent.hasExtra("PARKING_INFO")) {
	                    	Log.e(TAG, "[onReceive] Missing json location");
			                return;
	                    }
	                    SmartAssistantManager.getInstance().SAUpdateLocation(context, intent.getStringExtra("PARKING_INFO"));
	                    break;
	                case 2:
                    	Log.i(TAG, "[onReceive] Delete operation");
	                    SmartAssistantManager.getInstance().SADeleteLocation(context);
	                    break;
	                case 3:
                    	Log.i(TAG, "[onReceive] Update operation");
	                    if (!intent.hasExtra("PARKING_INFO")) {
	                    	Log.e(TAG, "[onReceive] Missing json location");
			                return;
	                    }
	                    SmartAssistantManager.getInstance().SAUpdateLocation(context, intent.getStringExtra("PARKING_INFO"));
	                    break;
	                default:
	                	Log.e(TAG, "[onReceive] Invalid operation value: " + operation);
	                    break;
	            }
			}
		});
	}
}
