/*
 * Keeps one process-wide map from glympse id to running-app entry and keeps it in step with local
 * Glympse broadcasts and with RunningAppsManager. onGlympseStarted registers the broadcast
 * receiver. A platform-synced broadcast asks GlympseManager for active journeys, and the reply
 * comes back through activeJourneysListener into addGlympseRunningApps. Shared and received
 * broadcasts add one entry; stopped and expired broadcasts remove one. Adding an entry registers
 * it with RunningAppsManager and registers its widget's own receiver, and removal undoes both.
 * onGlympseStopped tears down every entry and then unregisters the manager's receiver.
 */
package com.sec.android.automotive.drivelink.notification.runningapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.sec.android.automotive.drivelink.backend.data.DLGlympse;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.glympse.backend.GlympseManager;
import com.sec.android.automotive.drivelink.glympse.interfaces.IActiveJourneysListener;
import com.sec.android.automotive.drivelink.utils.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GlympseRunningAppManager {
	private static final String TAG = GlympseRunningAppManager.class
			.getSimpleName();
	private static GlympseRunningAppManager mManager = null;
	private Context mContext = null;
	/**
	 * Static, but it is recreated on each constructor call. Keys are ids exactly as given, so
	 * lookups are case-sensitive even though GlympseRunningApp.equals ignores case.
	 */
	private static HashMap<String, GlympseRunningApp> mapGlympseIdRunningApp = null;

	/**
	 * Glympse listener to listen to glympse broadcasts
	 */
	private BroadcastReceiver mGlympseListener = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "Glympse broadcast: " + intent.getAction());
			String action = intent.getAction();
			// Both extras are read for every action. For actions that lack the id, glympseID is
			// null, and removeGlympseRunningApp then finds no entry and just returns.
			String glympseID = intent.getStringExtra("lb_glympseId");
			DLGlympse glympseObj = (DLGlympse) intent
					.getSerializableExtra("lb_glympseObject");

			if (action
					.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED")) {
				Log.d(TAG, "GLYMPSE_PLATFORM_SYNCED");
				getActiveTickets();
			} else if (action
					.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED")) {
				// Only logged here, because each entry's widget listens for this action itself.
				Log.d(TAG, "GLYMPSE_DURATION_CHANGED");
			} else if (action
					.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED")) {
				Log.d(TAG, "GLYMPSE_SHARING_STOPPED");
				removeGlympseRunningApp(glympseID);
			} else if (action
					.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED")) {
				Log.d(TAG, "GLYMPSE_EXPIRED");
				removeGlympseRunningApp(glympseID);
			} else if (action
					.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED")) {
				Log.d(TAG, "GLYMPSE_RECEIVED");
				if (glympseObj != null) {
					addGlympseRunningApp(glympseObj);
				}
			} else if (action
					.equalsIgnoreCase("com.sec.android.automotive.drivelink.GLYMPSE_SHARED")) {
				Log.d(TAG, "GLYMPSE_SHARED");
				if (glympseObj != null) {
					addGlympseRunningApp(glympseObj);
				}
			}
		}
	};

	/**
	 * Callback listener from GlympseManager to get the list of active journeys
	 */
	IActiveJourneysListener activeJourneysListener = new IActiveJourneysListener() {
		@Override
		public void onGlympseDataReceived(
				ArrayList<DLGlympse> activeJourneyList) {
			Log.d(TAG, "activeJourneysListener: onGlympseDataReceived");
			Log.d(TAG, "activeJourneyList size: " + activeJourneyList.size());
			addGlympseRunningApps(activeJourneyList);
		}

		@Override
		public void onError(int errorCode) {
			Log.d(TAG, "activeJourneysListener: onError");
		}
	};

	/**
	 * GlympseManager receives only a weak reference. The activeJourneysListener field keeps the
	 * listener alive for as long as this manager exists.
	 */
	WeakReference<IActiveJourneysListener> weakActiveJourneysListener = new WeakReference<IActiveJourneysListener>(
			activeJourneysListener);

	GlympseRunningAppManager(Context context) {
		Log.d(TAG, "Constructor");
		mContext = context;
		mapGlympseIdRunningApp = new HashMap<String, GlympseRunningApp>();
	}

	/**
	 * Created lazily. Only the first call's context is kept; contexts passed later are ignored.
	 */
	public static GlympseRunningAppManager getInstance(Context context) {
		Log.d(TAG, "getInstance()");
		if (mManager == null) {
			mManager = new GlympseRunningAppManager(context);
		}
		return mManager;
	}

	public void onGlympseStarted() {
		Log.d(TAG, "onGlympseStarted");
		registerGlympseListeners();
	}

	public void onGlympseStopped() {
		Log.d(TAG, "onGlympseStopped");

		// Entries are not removed inside the loop. The map is cleared once afterwards, which
		// avoids modifying it while iterating.
		for (Map.Entry<String, GlympseRunningApp> entry : mapGlympseIdRunningApp
				.entrySet()) {
			Log.d(TAG, "Map entry key: " + entry.getKey());

			// Any entry that is not a share entry must return a GlympseRunningAppReceiveWidget
			// from getWidget, otherwise the cast throws.
			if (entry.getValue() instanceof GlympseRunningShareApp) {
				((GlympseRunningAppShareWidget) entry.getValue().getWidget())
						.unregisterGlympseListeners();
			} else {
				((GlympseRunningAppReceiveWidget) entry.getValue().getWidget())
						.unregisterGlympseListeners();
			}
			RunningAppsManager.getInstance().unregister(entry.getValue());
		}
		mapGlympseIdRunningApp.clear();
		// The manager's own receiver goes last, after every entry's widget receiver has been
		// released.
		unregisterGlympseListeners();
	}

	private void registerGlympseListeners() {
		Log.d(TAG, "registerTicketListeners");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARED");
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_RECEIVED");
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_DURATION_CHANGED");
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_EXPIRED");
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_SHARING_STOPPED");
		intentFilter
				.addAction("com.sec.android.automotive.drivelink.GLYMPSE_PLATFORM_SYNCED");
		// Registered on the application context's LocalBroadcastManager.
		// unregisterGlympseListeners uses that same instance, so the pair matches.
		LocalBroadcastManager
				.getInstance(
						DLApplication.getInstance().getApplicationContext())
				.registerReceiver(mGlympseListener, intentFilter);
	}

	private void unregisterGlympseListeners() {
		Log.d(TAG, "unregisterTicketListeners");
		LocalBroadcastManager
				.getInstance(
						DLApplication.getInstance().getApplicationContext())
				.unregisterReceiver(mGlympseListener);
	}

	private void getActiveTickets() {
		Log.d(TAG, "getActiveTickets()");
		// The listener passed here is the one whose onGlympseDataReceived feeds
		// addGlympseRunningApps.
		GlympseManager.getInstance(mContext).getActiveGlympseJourneys(
				weakActiveJourneysListener);
	}

	/**
	 * Each journey in the list replaces any entry with the same id, and entries not in the list
	 * stay. Example: the map holds A and B and the list holds B and C; A is kept, B is rebuilt and
	 * C is added. Unlike addGlympseRunningApp, no expiry check is done here.
	 */
	private void addGlympseRunningApps(ArrayList<DLGlympse> glympseArrayList) {
		Log.d(TAG, "addGlympseRunningApps");
		GlympseRunningApp glympseRunningApp = null;
		Log.d(TAG, "mapGlympseIdRunningApp size: "
				+ mapGlympseIdRunningApp.size());

		for (DLGlympse dlGlympse : glympseArrayList) {
			if (dlGlympse.isSender()) {
				glympseRunningApp = new GlympseRunningShareApp(mContext,
						dlGlympse);
			} else {
				glympseRunningApp = new GlympseRunningReceiveApp(mContext,
						dlGlympse);
			}
			// Removing first releases the old entry's widget receiver and its RunningAppsManager
			// registration. A bare put would drop the map reference but leave both active.
			removeGlympseRunningApp(dlGlympse.getGlympseId());
			mapGlympseIdRunningApp.put(dlGlympse.getGlympseId(),
					glympseRunningApp);
			RunningAppsManager.getInstance().register(glympseRunningApp);
			
			if(dlGlympse.isSender()){
				GlympseRunningAppShareWidget runningShareAppWidget = (GlympseRunningAppShareWidget) glympseRunningApp
						.getWidget();
				runningShareAppWidget.registerGlympseListeners();
			} else{
				GlympseRunningAppReceiveWidget runningReceiveAppWidget = (GlympseRunningAppReceiveWidget) glympseRunningApp
						.getWidget();
				runningReceiveAppWidget.registerGlympseListeners();
			}
		}
	}

	/**
	 * Unlike the batch path, an existing id is kept as it is and the newly built entry is
	 * discarded. Received glympses whose remaining time already formats as "00:00" are skipped,
	 * while shared glympses are added without that check.
	 */
	private void addGlympseRunningApp(DLGlympse dlGlympse) {
		Log.d(TAG, "addGlympseRunningApp");
		GlympseRunningApp glympseRunningApp = null;

		if (dlGlympse.isSender()) {
			glympseRunningApp = new GlympseRunningShareApp(mContext, dlGlympse);
		} else {
			// Example: if the expire time has passed, the duration string is "00:00", so the
			// method returns before anything is built or registered.
			if (GlympseManager.getDurationFromCurrentTime(
					dlGlympse.getExpireTime()).equals("00:00")) {
				Log.d(TAG, "Sharing time already expired");
				return;
			}
			glympseRunningApp = new GlympseRunningReceiveApp(mContext,
					dlGlympse);
		}

		if (mapGlympseIdRunningApp.containsKey(dlGlympse.getGlympseId()) != true) {
			Log.d(TAG, "Adding to map: new glympse");
			mapGlympseIdRunningApp.put(dlGlympse.getGlympseId(),
					glympseRunningApp);
			RunningAppsManager.getInstance().register(glympseRunningApp);
			
			if(dlGlympse.isSender()){
				GlympseRunningAppShareWidget runningShareAppWidget = (GlympseRunningAppShareWidget) glympseRunningApp
						.getWidget();
				runningShareAppWidget.registerGlympseListeners();
			} else{
				GlympseRunningAppReceiveWidget runningReceiveAppWidget = (GlympseRunningAppReceiveWidget) glympseRunningApp
						.getWidget();
				runningReceiveAppWidget.registerGlympseListeners();
			}

		} else {
			Log.d(TAG, "Already present in running apps");
		}
	}

	/**
	 * Acts only on ids already in the map. Because the old entry is removed first,
	 * addGlympseRunningApp then finds the key absent and rebuilds it. If a received glympse has
	 * expired by then, it is removed and not re-added.
	 */
	private void updateGlympseRunningApp(DLGlympse dlGlympse) {
		Log.d(TAG, "updateGlympseRunningApp");

		if (dlGlympse == null) {
			Log.d(TAG, "glympse object null. Return.");
			return;
		}

		String glympseID = dlGlympse.getGlympseId();
		GlympseRunningApp glympseRunningApp = mapGlympseIdRunningApp
				.get(glympseID);

		if (glympseRunningApp == null) {
			Log.i(TAG, "glympseRunningApp is null");
			return;
		}

		// This will destroy old widget instance and initialize with
		// latest glympse object
		removeGlympseRunningApp(glympseID);
		addGlympseRunningApp(dlGlympse);
	}

	/**
	 * Tear-down order is widget receiver, then RunningAppsManager, then map. An unknown or null id
	 * only logs and returns.
	 */
	private void removeGlympseRunningApp(String glympseID) {
		Log.d(TAG, "removeGlympseRunningApp");
		GlympseRunningApp glympseRunningApp = mapGlympseIdRunningApp
				.get(glympseID);

		if (glympseRunningApp == null) {
			Log.i(TAG, "glympseRunningApp is null");
			return;
		}

		// The widget type follows the entry type: share entries carry a share widget, and every
		// other entry is assumed to carry a receive widget.
		if ((glympseRunningApp instanceof GlympseRunningShareApp) == true) {
			GlympseRunningAppShareWidget runningShareAppWidget = (GlympseRunningAppShareWidget) glympseRunningApp
					.getWidget();
			runningShareAppWidget.unregisterGlympseListeners();
		} else {
			GlympseRunningAppReceiveWidget runningReceiveAppWidget = (GlympseRunningAppReceiveWidget) glympseRunningApp
					.getWidget();
			runningReceiveAppWidget.unregisterGlympseListeners();
		}

		RunningAppsManager.getInstance().unregister(glympseRunningApp);
		mapGlympseIdRunningApp.remove(glympseID);

	}

}
