/*
 * Watches whether given packages own the foreground task and announces each change by broadcast.
 * Callers send ACTION_TASK_OBSERVER with a package name and a state: 1 means started and anything
 * else means stopped. The receiver records the package in mRunningAppMap and restarts a 3-second
 * handler poll. Each poll asks ActivityManager for the top task and broadcasts the same action
 * with 1 or 0 when a package's state differs from the stored one. This service's own receiver then
 * picks that broadcast up and stores the new state, and both sides lock the shared map.
 */
package com.sec.android.automotive.drivelink.common;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DLTaskObserverService extends Service
{
	private static final String TAG = "DLTaskObserverService";

	public static final String ACTION_TASK_OBSERVER = "com.sec.android.automotive.drivelink.ACTION_TASK_OBSERVER";
	public static final String EXTRA_TASK_PKG_NAME = "EXTRA_TASK_PKG_NAME";
	public static final String EXTRA_TASK_STATE = "EXTRA_TASK_STATE";

	/**
	 * Milliseconds between two foreground checks, and also the delay before the first check after
	 * a notification.
	 */
	private static long DELAY_TIME = 3000;

	private static final String STATE_RUNNING = "STATE_RUNNING";
	private static final String STATE_NOT_RUNNING = "STATE_NOT_RUNNING";

	/**
	 * Maps a package name to its last known state, STATE_RUNNING or STATE_NOT_RUNNING; packages
	 * absent from the map are not polled.
	 */
	private HashMap<String, String> mRunningAppMap = new HashMap<String, String>();
	private boolean isFullPolling = false;

	@Override
	public IBinder onBind( Intent aIntent )
	{
		Log.d( TAG, "[onBind] - Unsupported" );
		return null;
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate()
	{
		super.onCreate();
		Log.d( TAG, "[onCreate]" );
		registerReceiver();
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy()
	{
		Log.d( TAG, "[onDestroy] - Unsupported" );
		super.onDestroy();

		// Pending polls are dropped before the receiver is unregistered, so no poll fires after
		// the service is gone.
		mTaskHandler.removeMessages( 0 );
		unregisterReceiver( mTaskReceiver );
	}

	/* (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand( final Intent aIntent, int aFlags, int aStartId )
	{
		Log.d( TAG, "[onStartCommand]" );

		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and re-registers the receiver.
		return START_STICKY;
	}

	private void registerReceiver()
	{
		final IntentFilter filter = new IntentFilter( DLTaskObserverService.ACTION_TASK_OBSERVER );

		registerReceiver( mTaskReceiver, filter );
	}

	public static boolean IsAppRunning( Context context, String pkgName )
	{
		ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
		// Only the single most recent task is requested, so the result is true only when pkgName
		// owns the top activity; with another package's activity on top, the answer is false even
		// if pkgName has a task behind it.
		List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks( 1 );

		if( taskInfo != null )
		{
			for( int i = 0; i < taskInfo.size(); i++ )
			{
				Log.i( TAG, "APP Pkg Name:" + taskInfo.get( i ).topActivity.getPackageName() );
				if( taskInfo.get( i ).topActivity.getPackageName().equals( pkgName ) ) { return true; }
			}
		}

		return false;
	}

	private String getAppRunningState( String pkgName )
	{
		String state = IsAppRunning( this, pkgName ) ? STATE_RUNNING : STATE_NOT_RUNNING;

		return state;
	}

	public static Intent getTaskObserverIntent( int state, String pkgName )
	{
		Intent intent = new Intent();
		intent.setAction( DLTaskObserverService.ACTION_TASK_OBSERVER );
		intent.putExtra( EXTRA_TASK_STATE, state );
		intent.putExtra( EXTRA_TASK_PKG_NAME, pkgName );

		// Delivery is limited to receivers in the named package.
		intent.setPackage( "com.sec.android.automotive.drivelink" );

		return intent;
	}

	private void sendTaskObserverDone( int state, String pkgName )
	{
		Log.d( TAG, "sendTaskObserverDone :" + pkgName );
		sendBroadcast( getTaskObserverIntent( state, pkgName ) );
	}

	private Handler mTaskHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			Log.d( TAG, "handleMessage" );

			// An empty map skips the check, but the next poll is still scheduled below.
			if( mRunningAppMap.size() > 0 )
			{
				synchronized( mRunningAppMap )
				{
					Iterator<Map.Entry<String, String>> iterator = mRunningAppMap.entrySet().iterator();
					while( iterator.hasNext() )
					{
						Map.Entry<String, String> entry = iterator.next();

						String pkgName = entry.getKey();
						String curState = entry.getValue();
						String newState = getAppRunningState( pkgName );

						// A change is sent as 1 for running and 0 otherwise; the value stored here
						// is not touched, because the receiver of that broadcast writes the new
						// state into the map.
						if( !curState.equals( newState ) )
						{
							Log.w( TAG, "handleMessage - " + pkgName + " : " + newState );
							sendTaskObserverDone( ( newState == STATE_RUNNING ) ? 1 : 0, pkgName );
						}
						else
						{
							Log.d( TAG, "handleMessage - " + pkgName + " : " + newState );
						}
					}
				}
			}

			// The handler reschedules itself, so polling continues every DELAY_TIME until the
			// receiver or onDestroy removes message 0.
			mTaskHandler.sendEmptyMessageDelayed( 0, DELAY_TIME );
			super.handleMessage( msg );
		}
	};

	// Receives task start/stop notifications and schedules polling
	private BroadcastReceiver mTaskReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive( Context context, Intent intent )
		{
			Log.d( TAG, "onReceive" );
			if( intent != null && ACTION_TASK_OBSERVER.equals( intent.getAction() ) )
			{
				int taskState = intent.getIntExtra( EXTRA_TASK_STATE, 0 );
				String pkgName = intent.getStringExtra( EXTRA_TASK_PKG_NAME );

				if( pkgName != null )
				{
					synchronized( mRunningAppMap )
					{
						// Any other state, including a missing extra that defaults to 0, counts as
						// a stop.
						if( taskState == 1 )
						{
							Log.w( TAG, "Task state : start - " + pkgName );
							mRunningAppMap.put( pkgName, STATE_RUNNING );
						}
						else
						{
							Log.w( TAG, "Task state : stop - " + pkgName );
							if( isFullPolling )
								mRunningAppMap.put( pkgName, STATE_NOT_RUNNING );
							else
								mRunningAppMap.remove( pkgName );
						}
					}

					// Each notification restarts the timer, so the first poll comes DELAY_TIME
					// after the latest change; with an empty map and full polling off, no poll is
					// scheduled and polling stops.
					mTaskHandler.removeMessages( 0 );
					if( mRunningAppMap.size() > 0 || isFullPolling )
					{
						mTaskHandler.sendEmptyMessageDelayed( 0, DELAY_TIME );
					}
				}
			}
		}
	};
}
