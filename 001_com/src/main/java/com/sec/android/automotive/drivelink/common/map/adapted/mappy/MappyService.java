/*
 * A started service that only logs the Mappy launch action it receives; it does no other work and
 * does not support binding.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.mappy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sec.android.automotive.drivelink.utils.Log;

public class MappyService extends Service{
	private static final String TAG = MappyService.class.getSimpleName();

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		Log.d(TAG, "onStartCommand : flags = "+ flags + " startId = "+ startId);
		if(intent!=null){
			Log.d(TAG, "intent Action =  "+ intent.getAction());
			if("com.sec.android.automotive.drivelink.action.MappyStarted".equals(intent.getAction())){
				Log.d(TAG, "Mappy Started");
			}
		}
		// Returns the base Service result, which is the default sticky restart mode.
		return super.onStartCommand(intent, flags, startId);
	}
	
}
