/*
 * Static helpers for a Samsung multi-window activity. They set the window's isolated center point
 * from dimension resources or from the full display size, and add or remove voice UI updaters on
 * the shared DLAppUiUpdater without duplicates. They also OR a tray-hide bit into the window flags
 * by reflection, store a pause/resume value in the drive_link_multi_setting setting, and send a
 * move-out action to HomeOverlayService.
 */
package com.sec.android.automotive.drivelink.multiwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.ixnotec.drivelink.DLAppUiUpdater;
import com.ixnotec.drivelink.DLUiUpdater;
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity;
import com.sec.android.automotive.drivelink.framework.common.util.DLSettings;
import com.sec.android.automotive.drivelink.home.HomeOverlayService;
import com.sec.android.automotive.drivelink.utils.Log;

public class MultiWindowUtils {

	private static final String TAG = "[MultiWindowUtils]";

	public static final int DRIVELINK_MULTIMODE_PAUSE  = 0;
	public static final int DRIVELINK_MULTIMODE_RESUME = 1;

	/**
	 * Returns false and leaves the window untouched when context or window is null or the activity
	 * is not in multi-window mode. Otherwise it converts both dimension resources to pixels and
	 * sets them as the isolated center point.
	 */
	public static boolean setMultiModeSize(Context context, SMultiWindowActivity window, int xDimenId, int yDimenId) {
		boolean rtn = true;

		if (context != null && window != null && window.isMultiWindow()) {
			Point mPoint = new Point( 	context.getResources().getDimensionPixelSize(xDimenId),
										context.getResources().getDimensionPixelSize(yDimenId));
			Log.w(TAG, "setMultiModeSize:"+mPoint.x+", "+mPoint.y);
			window.setIsolatedCenterPoint(mPoint);
		}else{
			rtn = false;
		}
		return rtn;
	}

	/**
	 * Same guards as setMultiModeSize, but the point is the display's full pixel width and height
	 * from DisplayMetrics.
	 */
	public static boolean setMultiModeFullSize(Context context, SMultiWindowActivity window) {
		boolean rtn = true;

		if (context != null && window != null && window.isMultiWindow()) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();

			Point mPoint = new Point( 	dm.widthPixels,
										dm.heightPixels);
			Log.w(TAG, "setMultiModeFullSize:"+mPoint.x+", "+mPoint.y);
			window.setIsolatedCenterPoint(mPoint);
		}else{
			rtn = false;
		}
		return rtn;
	}

	public static void removeNotiVoiceUpdater(DLUiUpdater viv)
	{
		if( null != viv )
		{
			// Removes only an updater that is registered, so calling this twice or with an unknown
			// updater does nothing.
			if( DLAppUiUpdater.getInstance() != null && DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(viv) )
			{
				DLAppUiUpdater.getInstance().removeNotiVoiceUiUpdater(viv);
				Log.w(TAG, "Remove Voice Listener");
			}
		}
	}

	public static void addNotiVoiceUpdater(DLUiUpdater viv)
	{
		if( null != viv )
		{
			// The membership check stops the same updater from being added twice.
			if( DLAppUiUpdater.getInstance() != null && DLAppUiUpdater.getInstance().hasNotiVoiceUiUpdater(viv) == false )
			{
				DLAppUiUpdater.getInstance().addNotiVoiceUiUpdater(viv);
				Log.w(TAG, "Add Noti. Voice Listener");
			}
		}
	}

	public static void removeAllNotiVoiceUpdater() {
		if (DLAppUiUpdater.getInstance() != null) {
			DLAppUiUpdater.getInstance().removeNotiAllVoiceUiUpdater();
			Log.w(TAG, "Remove All Voice Listener");
		}
	}

	public static void setMultiWindowTrayHide(Window window)
	{
		// Hides the tray of the multi window.
		if( null != window )
		{
			WindowManager.LayoutParams winParams = window.getAttributes();
			try {
				// The tray flag is the device's own; stock Android has neither the field nor the tray.
				java.lang.reflect.Field multiWindowFlags = winParams.getClass().getField("multiWindowFlags");
				// OR-ing in bit 2 sets the tray flag and keeps every other bit already in
				// multiWindowFlags.
				multiWindowFlags.setInt(winParams, multiWindowFlags.getInt(winParams) | 2);
			} catch (ReflectiveOperationException e) {
				Log.d(TAG, "no multi-window tray");
			}
			// The attributes must be written back for the change to take effect. This also runs
			// after a reflection failure, when winParams is unchanged.
			window.setAttributes(winParams);
		}
		else
		{
			Log.e(TAG, "window is null");
		}
	}

	public static void setMultiWindowState(Context c, int newState){
		int oldState;
		oldState = DLSettings.getInt(c, "drive_link_multi_setting");

		Log.d(TAG,"setMultiWindowState - old:"+oldState+", new:"+newState);
		// An unchanged value returns early, so the setting is not rewritten.
		if(oldState == newState)
		{
			Log.d(TAG, "state isn't changed. return");
			return;
		}

		switch(newState)
		{
			case DRIVELINK_MULTIMODE_PAUSE:
			{
				Log.d(TAG, "SETTING_DRIVLINK_MULTI is set to 0");
				DLSettings.putInt(c, "drive_link_multi_setting", DRIVELINK_MULTIMODE_PAUSE);
				break;
			}
			case DRIVELINK_MULTIMODE_RESUME:
			{
				Log.d(TAG, "SETTING_DRIVLINK_MULTI is set to 1");
				DLSettings.putInt(c, "drive_link_multi_setting", DRIVELINK_MULTIMODE_RESUME);
				break;
			}
			// Values other than 0 and 1 are only logged and never stored, so the setting keeps its
			// old value.
			default:
			{
				Log.d(TAG, "SETTING_DRIVLINK_MULTI is set to = "+newState);
				break;
			}
		}

	}

	public static void moveOutOfHomeOverlayService(Context context){
		if( null == context )
		{
			Log.e(TAG, "Context is null.");
			return;
		}

		// An explicit intent to HomeOverlayService carrying the move-out action; startService
		// delivers it to the service, starting it if needed.
		Intent intent = new Intent(context, HomeOverlayService.class);
		intent.setAction("com.sec.android.automotive.drivelink.ACTION_MOVE_OUTOF_MULTI");
		context.startService(intent);
	}



}
