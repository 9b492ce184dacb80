package com.sec.android.automotive.drivelink.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Holder of the bound MusicService. The first getService() binds the service to the application
 * context and returns null until the binder arrives; the connected service is then initialized.
 * setWhenOnDestoryed() unbinds it after terminate.
 */
public class MUSIC {

	private static final String TAG = "MUSIC";

	private static MusicService sService = null;
	private static boolean sBinding = false;

	private static final ServiceConnection sConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Log.d(TAG, "onServiceConnected");
			sBinding = false;
			sService = ((MusicService.MyBinder) binder).getService();
			sService.init(DLApplication.getInstance().getApplicationContext());
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "onServiceDisconnected");
			sService = null;
		}
	};

	public static synchronized MusicService getService() {
		if (sService == null && !sBinding && DLApplication.getInstance() != null) {
			Context context = DLApplication.getInstance().getApplicationContext();
			sBinding = context.bindService(new Intent(context, MusicService.class), sConnection, Context.BIND_AUTO_CREATE);
		}
		return sService;
	}

	public static synchronized void setWhenOnDestoryed() {
		Log.d(TAG, "setWhenOnDestoryed");
		if (sService != null || sBinding) {
			DLApplication.getInstance().getApplicationContext().unbindService(sConnection);
		}
		sService = null;
		sBinding = false;
	}
}
