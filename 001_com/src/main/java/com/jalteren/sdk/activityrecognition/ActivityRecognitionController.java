package com.jalteren.sdk.activityrecognition;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller class for managing activity recognition. This class enables and
 * disables activity recognition updates delivered to
 * {@link ActivityRecognitionIntentService}.
 * 
 * This controller requires the activity recognition permission and the intent
 * service to be declared in the Manifest, and Google Play Services to be
 * available on the device; otherwise start() only logs an error and does
 * nothing.
 */
public class ActivityRecognitionController {

	private final Context context;
	private static final Logger logger = LoggerFactory
			.getLogger(ActivityRecognitionController.class);

	/**
	 * Value which will be used by Google’s ActivityRecognition service to
	 * measure current user activity.<br>
	 * Note: Smaller intervals / more frequent updates will use more power.
	 */
	private static final long DETECTION_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

	/**
	 * Tells if this is operating in simulation mode, that is instead of real
	 * activity recognition broadcast
	 */
	private boolean isInSimulationMode;
	private final boolean hasPermissions;

	private static final String ACTIVITY_RECOGNITION_PERMISSION = "com.google.android.gms.permission.ACTIVITY_RECOGNITION";
	private final boolean hasIntentServiceRegistered;

	private final boolean hasPlayServices;

	public ActivityRecognitionController(Context context) {
		// Only the application context is kept, so the long-lived client and PendingIntent do not
		// hold on to a caller's Activity or Service.
		this.context = context.getApplicationContext();
		String packagaeName = this.context.getPackageName();
		// The permission is checked for this app's own package. Like the other two checks below,
		// it runs once here, so a later change is not seen until a new controller is created.
		int result = this.context.getPackageManager().checkPermission(
				ACTIVITY_RECOGNITION_PERMISSION, packagaeName);
		hasPermissions = result == PackageManager.PERMISSION_GRANTED;

		hasIntentServiceRegistered = isIntentServiceRegistered();
		hasPlayServices = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this.context) == ConnectionResult.SUCCESS;

		logger.debug("Instance created.");
	}

	private boolean isIntentServiceRegistered() {
		PackageManager manager = context.getPackageManager();
		Intent intent = new Intent(context,
				ActivityRecognitionIntentService.class);
		List<ResolveInfo> infos = manager
				.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);
		// An empty result means no service for this class is declared in the Manifest.
		return infos.size() > 0;
	}

	/**
	 * Every missing requirement is logged before returning, so one start() attempt reports all
	 * problems at once.
	 */
	private boolean canStart() {
		if (!hasPermissions) {
			logger.error(
					"Required permission '{}' is not declared in Manifest.",
					ACTIVITY_RECOGNITION_PERMISSION);
		}
		if (!hasIntentServiceRegistered) {
			logger.error(
					"Activity Recognition intent service is not registered in the Manifest. \n"
							+ "Make sure your manifest includes service for {}.",
					ActivityRecognitionIntentService.class.getName());
		}

		if (!hasPlayServices) {
			logger.error("Google Play Services are not available on this device.");
		}

		return hasPermissions && hasIntentServiceRegistered && hasPlayServices;
	}

	/**
	 * Starts activity recognition. This will create a
	 * {@link GoogleApiClient} and connect it; once connected, a pending intent
	 * is registered to receive activity recognition updates.
	 */
	public synchronized void start() {
		// This clears simulation mode even when the start is refused below.
		isInSimulationMode = false;

		logger.trace("Starting activity recognition.");
		if (canStart()) {
			// A second client is never built while one is connected or connecting. A client that
			// failed or disconnected is replaced by a new one.
			if (client != null
					&& (client.isConnected() || client.isConnecting())) {
				logger.warn("Activity recognition already started.");
				return;
			}

			// Callbacks are attached before connect(), so onConnected cannot be missed.
			client = new GoogleApiClient.Builder(context)
					.addApi(ActivityRecognition.API)
					.addConnectionCallbacks(connectionCallback)
					.addOnConnectionFailedListener(connectionFailedCallback)
					.build();
			client.connect();
			logger.trace("Activity recognition connection initiated.");
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Connection callbacks
	//
	// ///////////////////////////////////////////////////////////////////////////////
	private final GoogleApiClient.ConnectionCallbacks connectionCallback = new GoogleApiClient.ConnectionCallbacks() {

		@Override
		public final void onConnectionSuspended(int cause) {
			logger.trace("Connection suspended.");
			// Reconnect only when no attempt is already under way, to avoid overlapping connects.
			if (!client.isConnected() && !client.isConnecting()) {
				logger.trace("Trying to reconnect.");
				client.reconnect();
			}
		}

		@Override
		public final void onConnected(Bundle connectionHint) {
			logger.trace("Connected.");
			// Registration waits for this point because requestActivityUpdates needs a connected
			// client.
			registerPendingIntent();
		}
	};

	private final GoogleApiClient.OnConnectionFailedListener connectionFailedCallback = new GoogleApiClient.OnConnectionFailedListener() {

		@Override
		public final void onConnectionFailed(ConnectionResult result) {
			// Nothing retries here. A later start() sees the client neither connected nor
			// connecting and builds a fresh one.
			logger.error("Connection failed with result: {}.", result);
		}
	};

	private GoogleApiClient client;
	private PendingIntent pendingIntent;

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Client / activity recognition
	//
	// ///////////////////////////////////////////////////////////////////////////////
	private void registerPendingIntent() {
		logger.trace("Registering pending intent to receive activity recognition updates.");
		if (client == null || !client.isConnected()) {
			logger.error("Can't register activity recognition change intent. Client is not connected.");
			return;
		}

		// register for activity
		Intent intent = new Intent(context,
				ActivityRecognitionIntentService.class);
		// The same Intent and request code 0 resolve to the same PendingIntent. Re-registering
		// updates it instead of adding another, and stop() removes exactly this one.
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		pendingIntent = PendingIntent
				.getService(context, 0, intent, flags);

		try {
			// The interval is 24 * 60 * 60 * 1000 = 86,400,000 ms, one update per day at most.
			ActivityRecognition.ActivityRecognitionApi
					.requestActivityUpdates(client, DETECTION_INTERVAL_MILLIS,
							pendingIntent);
			logger.trace("Pending intent registered.");
		} catch (IllegalStateException ex) {
			// The client can drop between the isConnected check and this call. Reconnecting leads
			// back to onConnected, which retries the registration.
			logger.warn("Can't register pending intent. Reconnecting.", ex);
			client.reconnect();
		}
	}

	/**
	 * Removes activity updates and disconnects the client if it exists.
	 */
	public synchronized void stop() {
		isInSimulationMode = false;

		logger.trace("Stopping activity recognition.");
		if (client != null) {
			// The pending intent is null if the client never connected, and then there is nothing
			// to remove.
			if (pendingIntent != null) {
				logger.trace("Removing activity recognition change pending intent.");
				// Updates are removed before disconnect(), because removal needs a live client.
				ActivityRecognition.ActivityRecognitionApi
						.removeActivityUpdates(client, pendingIntent);
				pendingIntent = null;
			}

			logger.trace("Disconnecting client.");
			client.disconnect();
			// Clearing the client lets the next start() build a new one.
			client = null;
			logger.trace("Client disconnected.");
		}
	}

	/**
	 * Enters into simulation mode.<br>
	 * This means that activity recognition will be stopped and simulated
	 * activity recognition events have to be sent locally.<br>
	 * In order to exit simulation mode call
	 * {@link ActivityRecognitionController#start()}
	 */
	private synchronized void startSimulationMode() {
		logger.trace("Starting simulation mode.");
		stop();
		logger.trace("Activity recognition stopped for simulation. Use LocalBroadbastReceiver to send simulated activity recognition change events.");
		// The flag is set after stop(), because stop() resets it to false.
		isInSimulationMode = true;
	}
}
