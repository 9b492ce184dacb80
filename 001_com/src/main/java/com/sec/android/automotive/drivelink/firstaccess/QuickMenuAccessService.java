/*
 * While running, this started service restricts status bar features through the statusbar system
 * service. In onDestroy it clears them with disable(0), getting the manager again if onCreate did
 * not get one. It cannot be bound.
 */
package com.sec.android.automotive.drivelink.firstaccess;

import android.app.Service;
import android.app.StatusBarManager;
import android.content.Intent;
import android.os.IBinder;

import com.sec.android.automotive.drivelink.home.HomeActivity;
import com.sec.android.automotive.drivelink.utils.Log;

public class QuickMenuAccessService extends Service{
	/**
	 * The tag is HomeActivity's simple name, so these logs appear under that tag.
	 */
	private static final String TAG = HomeActivity.class.getSimpleName();
	StatusBarManager sbm = null;
	public QuickMenuAccessService(){
		super();
	}
	
	@Override
	public void onCreate() {
		Log.e(TAG,"QuickMenuAccessService Service Created");
		super.onCreate();
		getApplicationContext();
		
		sbm = (StatusBarManager)getSystemService("statusbar");
		
		if(sbm != null) {
			// Restrict status bar features (quick panel) while running
			sbm.disable(4653056);
		}
	}

	@Override
	public void onDestroy() {
		Log.e(TAG,"QuickMenuAccessService Service onDestroy");
		// Clearing the flags is tried even if onCreate got no manager, so the restriction does not
		// outlive the service.
		if(sbm != null){
			Log.e(TAG,"QuickMenuAccessService sbm not null");
			sbm.disable(0);
		}else{
			Log.e(TAG,"QuickMenuAccessService sbm is null");
			getApplicationContext();
			sbm = (StatusBarManager)getSystemService("statusbar");
			if(sbm != null) {
				sbm.disable(0);
			}
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null refuses binding, so the service runs only through startService.
		return null;
	}

}
