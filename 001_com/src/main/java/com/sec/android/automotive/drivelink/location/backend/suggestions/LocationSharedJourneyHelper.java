/*
 * Forwards shared-journey results from an ISharedJourneysListener callback to the
 * LocationDataManager.OnSharedJourneyResponse the caller sets. The inner glympseListener passes
 * each received location list to onResult and turns any error into onError with a null argument.
 * Results or errors that arrive before a response listener is set, or after it is set to null, are
 * dropped without being queued.
 */
package com.sec.android.automotive.drivelink.location.backend.suggestions;

import android.content.Context;
import android.os.Handler;

import com.sec.android.automotive.drivelink.glympse.interfaces.ISharedJourneysListener;
import com.sec.android.automotive.drivelink.location.backend.LocationDataManager;
import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class LocationSharedJourneyHelper
{
	private Context context = null;
	final static String logTag = LocationSharedJourneyHelper.class.getSimpleName();
	private static boolean initialized = false;
	private LocationDataManager.OnSharedJourneyResponse sharedJourneyListener = null;

	private Handler handler = null;
	private Runnable pendingTask = null;
	/**
	 * Both callbacks check sharedJourneyListener first, so nothing is forwarded while it is null.
	 * onError drops the numeric errorId and passes null.
	 */
	private ISharedJourneysListener glympseListener = new ISharedJourneysListener()
	{
		@Override
		public void onGlympseDataReceived(ArrayList<Location> locationList)
		{
			Log.d( logTag , "onGlympseDataReceived");
			if ( sharedJourneyListener != null )
			{
				Log.info( logTag , "onGlympseDataReceived, locationlist size: " + locationList.size() );
				sharedJourneyListener.onResult(locationList);
			}
		}

		@Override
		public void onError(int errorId)
		{
			Log.d( logTag , "onError" );
			if ( sharedJourneyListener != null )
				sharedJourneyListener.onError( null );
		}
	};
	/**
	 * The strong glympseListener field keeps the callback reachable for as long as this helper is,
	 * so this weak reference does not clear while the helper is alive.
	 */
	private WeakReference<ISharedJourneysListener> listenerRef = new WeakReference<ISharedJourneysListener>(glympseListener);

	public LocationSharedJourneyHelper(Context context)
	{
		Log.d( logTag , "LocationSharedJourneyHelper()" );
		this.context = context;
	}

	/**
	 * Replaces any earlier listener. Passing null stops forwarding from then on.
	 */
	public void setSharedJourneyListener(LocationDataManager.OnSharedJourneyResponse listener)
	{
		Log.d( logTag , "setSharedJourneyListener()" );
		sharedJourneyListener = listener;
	}

	public void release() {

	}

}
