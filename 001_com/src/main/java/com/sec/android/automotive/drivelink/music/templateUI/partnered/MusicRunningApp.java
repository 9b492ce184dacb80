/*
 * Represents one music app, keyed by package name, as an entry for the running-apps manager.
 * Priority is looked up live from the package's active media controller on each call. Equality and
 * hash code use only the package name, so two instances for the same package count as the same
 * entry.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.Context;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.home.ui.zero.WidgetFragment;
import com.sec.android.automotive.drivelink.music.backend.MusicUtils;
import com.sec.android.automotive.drivelink.notification.runningapps.BaseRunningAppWidget;
import com.sec.android.automotive.drivelink.notification.runningapps.IRunningApps;
import com.sec.android.automotive.drivelink.notification.runningapps.MusicRunningAppWidget;
import com.sec.android.automotive.drivelink.notification.runningapps.RunningAppsManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * Music Running App implementation for Music App
 * 
 **/
public class MusicRunningApp implements IRunningApps
{
	// ///////////////////////////////////////////////////////////////////
	//
	// CONSTANTS
	//
	// ///////////////////////////////////////////////////////////////////

	private static final String TAG = "MusicRunningApp";

	// ///////////////////////////////////////////////////////////////////
	//
	// PRIVATE VARIABLES
	//
	// ///////////////////////////////////////////////////////////////////
	private MusicRunningAppWidget mMusicRunningAppWidget;
	private String packageName;
	private Context context = null;

	// ///////////////////////////////////////////////////////////////////
	//
	// PUBLIC METHODS
	//
	// ///////////////////////////////////////////////////////////////////

	public MusicRunningApp(Context context, String packageName)
	{
		this.context = context;
		this.packageName = packageName;
	}

	@Override
	public BaseRunningAppWidget getWidget()
	{
		Log.d(TAG, "getWidget");
		// Built on the first request and reused until inValidate clears it; the next call after
		// that builds a new one.
		if (mMusicRunningAppWidget == null)
		{
			mMusicRunningAppWidget = new MusicRunningAppWidget(context,
					WidgetFragment.WIDGET_TYPE.MUSIC, this);
		}
		return mMusicRunningAppWidget;
	}

	@Override
	public int getPriority()
	{
		Log.d(TAG, "getPriority");
		// Looked up again on each call, so the priority follows current playback. A package with
		// no active controller gets 0.
		MediaController mMediaController = MusicUtils
				.getActiveMediaControllerByPackage(packageName);
		// A playing music app gets the higher priority
		if (isPlaying(mMediaController))
		{
			return 1;
		}
		else
		{
			return 0;
		}
	}

	@Override
	public void inValidate()
	{
		Log.d(TAG, "inValidate");
		// Only drops the cached widget; the next getWidget call recreates it.
		mMusicRunningAppWidget = null;
	}

	/**
	 * Unregister Music widget
	 */
	public void unregisterMusicWidget()
	{
		Log.v(TAG, " Unregister Music Widget");
		RunningAppsManager.getInstance().unregister(this);
	}

	public String getPackageName()
	{
		return packageName;
	}
	
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof MusicRunningApp)
		{
			String otherPackageName = ((MusicRunningApp) o).getPackageName();
			// TextUtils.equals treats two null names as equal, which matches hashCode returning 0
			// for null.
			return TextUtils.equals(packageName, otherPackageName);
		}
		else
			return false;
	}

	@Override
	public int hashCode()
	{
		// Kept consistent with equals: the same package name gives the same hash, and null gives
		// 0.
		return packageName == null ? 0 : packageName.hashCode();
	}


	/**
	 * True only for STATE_PLAYING. A null controller, a null playback state, or any other state
	 * such as paused or buffering gives false.
	 */
	private boolean isPlaying(MediaController mediaController)
	{
		if (mediaController != null)
		{
			PlaybackState state = mediaController.getPlaybackState();
			if (state != null)
			{
				if (state.getState() == PlaybackState.STATE_PLAYING)
				{
					return true;
				}
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;
	}
}
