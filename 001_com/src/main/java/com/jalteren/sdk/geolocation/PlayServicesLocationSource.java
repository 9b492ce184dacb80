/*
 * Supplies locations from the Play Services fused location provider to one weakly held listener.
 * activate() registers a broadcast receiver and connects the GoogleApiClient. onConnected() then
 * requests updates, which arrive through a PendingIntent at that receiver and pass through
 * onLocationChanged() to the listener. isSourceActive is the shared flag consulted by the
 * connection callbacks, setPriority() and deactivate(); the synchronized methods guard its
 * transitions together with receiver registration. setPriority() edits the stored LocationRequest
 * and re-registers updates, or reconnects if the client is not connected.
 */
package com.jalteren.sdk.geolocation;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayServicesLocationSource implements IGeolocationSource,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener{
    private static final Logger logger = LoggerFactory.getLogger(PlayServicesLocationSource.class);


    /**
     * Default tag; the tag prefixes the broadcast action and every log line of this instance.
     */
    private static final String DEFAULT_INSTANCE_TAG = "DEFAULT";

    /**
     * Priority used when setPriority(null) or resetPriority() is called and for the initial
     * request.
     */
    private static final int DEFAULT_PRIORITY = LocationRequest.PRIORITY_HIGH_ACCURACY;


    // Milliseconds per second
    private static final int MILLISECONDS_PER_SECOND = 1000;

    // The update interval
    public static final int UPDATE_INTERVAL_IN_SECONDS = 10;

    // Update frequency in milliseconds
    private static final long UPDATE_INTERVAL = MILLISECONDS_PER_SECOND * UPDATE_INTERVAL_IN_SECONDS;

    // A fast frequency ceiling in seconds
    private static final int FASTEST_INTERVAL_IN_SECONDS = 1;

    // A fast ceiling of update frequency, used to throttle updates
    private static final long FASTEST_INTERVAL = MILLISECONDS_PER_SECOND * FASTEST_INTERVAL_IN_SECONDS;

    private final Context context;
    private GoogleApiClient locationClient;
    /**
     * Weak, so this source does not keep the listener alive; once it is collected, locations are
     * dropped silently.
     */
    private WeakReference<IOnGeolocationChangeListener> weakCallback;
    protected LocationRequest locationRequest;
    /**
     * Volatile because onConnected, onConnectionSuspended and onLocationChanged read it without
     * holding the lock.
     */
    protected volatile boolean isSourceActive = false;

    /**
     * One PendingIntent for both requesting and removing updates, since removal must name the same
     * intent.
     */
    private final PendingIntent pendingLocationIntent;

    private String instanceTag = "";
    private final LocationBroadcastReceiver locationReceiver;


    public PlayServicesLocationSource(Context context) {
        this(context, DEFAULT_INSTANCE_TAG);
    }


    public PlayServicesLocationSource(Context context, String instanceTag) {
        this(context, instanceTag, null);
    }

    /**
     * A null client builds a new one with this instance as its connection and failure callbacks; a
     * supplied client is used as is.
     */
    PlayServicesLocationSource(Context context, String instanceTag, GoogleApiClient locationClient) {
        this.instanceTag = instanceTag;
        // The application context is kept and used for the receiver and the PendingIntent.
        this.context = context.getApplicationContext();

        // Updates every 1000 * 10 = 10000 ms, never faster than 1000 * 1 = 1000 ms.
        locationRequest = LocationRequest.create();
        locationRequest.setFastestInterval(FASTEST_INTERVAL);


        locationRequest.setPriority(getDefaultPriority());
        locationRequest.setInterval(UPDATE_INTERVAL);

        if (locationClient == null) {
            this.locationClient = new GoogleApiClient.Builder(context, this, this)
                    .addApi(LocationServices.API).build();
        } else {
            this.locationClient = locationClient;
        }
        locationReceiver = new LocationBroadcastReceiver();


        // The intent carries this instance's unique action and is limited to this app's package,
        // so only this instance's receiver handles it; FLAG_CANCEL_CURRENT replaces any matching
        // earlier PendingIntent.
        pendingLocationIntent = PendingIntent.getBroadcast(this.context, 0,
                new Intent(locationReceiver.getAction()).setPackage(this.context.getPackageName()),
                PendingIntent.FLAG_CANCEL_CURRENT);
    }


    //region IOnGeolocationChangeListener
    public void setLocationChangeListener(IOnGeolocationChangeListener listener) {
        weakCallback = new WeakReference<IOnGeolocationChangeListener>(listener);
    }
    //endregion

    //region IGeolocationSource
    @Override
    public synchronized void activate(IOnGeolocationChangeListener onLocationChange) {

        // The listener is replaced even when the source is already active.
        this.setLocationChangeListener(onLocationChange);
        if (!this.isActive()) {
            isSourceActive = true;
            //If location client is inactive(connection failed or user deny to resolve connection issue - make one more
            // attempt for activation. If location client is disconnected - wait connection.
            if (!locationClient.isConnecting() && !locationClient.isConnected()) {
                logger.debug("[{}]Activate location source", instanceTag);
                // The receiver is registered before connecting so updates requested in
                // onConnected() are caught; deactivate() and onConnectionFailed() unregister it
                // when they clear isSourceActive.
                this.context.registerReceiver(locationReceiver, new IntentFilter(locationReceiver.getAction()));
                locationClient.connect();
            }
        }
    }

    /**
     * Null selects the default priority, and nothing happens unless the value differs from the
     * stored one. Example: stored 105, setPriority(null) sets high accuracy. If active and
     * connected, the old updates are removed and re-requested with the new priority. If active but
     * disconnected, reconnect() lets onConnected() request with it. If inactive, the value waits
     * for the next activation.
     */
    public synchronized void setPriority(Integer priority) {
        if (priority == null) {
            priority = getDefaultPriority();
        }
        validatePriority(priority);

        if (priority.intValue() != this.locationRequest.getPriority()) {
            logger.debug("[{}]Set priority: {}", this.instanceTag, priority);
            this.locationRequest.setPriority(priority);
            if (this.isActive()) {
                if (!this.locationClient.isConnected()) {
                    this.locationClient.reconnect();
                    return;
                }
                LocationServices.FusedLocationApi.removeLocationUpdates(this.locationClient, this.pendingLocationIntent);
                requestLocationUpdates();
            }
        }
    }

    /**
     * Only logs an unknown value; setPriority() still applies it.
     */
    private void validatePriority(int priority) {
        if (priority != LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                && priority != LocationRequest.PRIORITY_HIGH_ACCURACY
                && priority != LocationRequest.PRIORITY_LOW_POWER
                && priority != LocationRequest.PRIORITY_NO_POWER) {
            logger.error("[{}]Invalid priority: {}", this.instanceTag, priority);
        }
    }

    /**
     * Same effect as setPriority(null).
     */
    public void resetPriority() {
        this.setPriority(DEFAULT_PRIORITY);
    }

    public int getDefaultPriority() {
        return DEFAULT_PRIORITY;
    }

    @Override
    public synchronized void deactivate() {
        // Dropping the listener first means no location arriving during teardown is forwarded,
        // even if the source was already inactive.
        this.weakCallback = null;
        if (this.isActive()) {
            this.isSourceActive = false;
            logger.debug("[{}]Deactivate location source", this.instanceTag);
            // Removing updates needs a connected client, so a client still connecting is only
            // disconnected.
            if (locationClient.isConnected()) {
                logger.debug("[{}]Remove location updates", this.instanceTag);


                LocationServices.FusedLocationApi.removeLocationUpdates(this.locationClient, this.pendingLocationIntent);
            }
            logger.debug("Send request to disconnect");
            locationClient.disconnect();
            this.context.unregisterReceiver(this.locationReceiver);
        }
    }
    //endregion

    //region Location client events
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        logger.error("LocationClient connection failed: {}", result.getErrorCode());
        // Clearing the flag lets a later activate() register the receiver again and make a new
        // connection attempt.
        synchronized (this) {
            if (this.isSourceActive) {
                this.isSourceActive = false;
                this.context.unregisterReceiver(this.locationReceiver);
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        logger.debug("[{}]LocationSource connected", instanceTag);

        // Updates are requested only if deactivate() has not run before the connection completed.
        if (this.isActive()) {
            this.requestLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        logger.debug("[{}]LocationSource disconnected", instanceTag);
        // Reconnects only while active; onConnected() then requests updates again.
        if (this.isActive()) {
            this.locationClient.reconnect();
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null is ignored, including a null last location from requestLocationUpdates(); the weak
        // reference is read once so the listener cannot vanish between check and call.
        if (location != null) {
            logger.debug("[{}]Location update: {}: {}: {}", this.instanceTag, location.toString(), location.getProvider(), locationRequest.getPriority());
            IOnGeolocationChangeListener listener = weakCallback != null ? weakCallback.get() : null;
            if (listener != null) {
                listener.onGeolocationChange(location);
            }
        }
    }
    //endregion

    //region private setters/getters and helpers
    public GoogleApiClient getLocationClient() {
        return locationClient;
    }

    boolean isActive() {
        return this.isSourceActive;
    }

    IOnGeolocationChangeListener getOnLocationListener() {
        return weakCallback != null ? weakCallback.get() : null;
    }

    /**
     * Registers the PendingIntent with the current request, then pushes the provider's last
     * location through onLocationChanged so the listener gets a value before the first periodic
     * update.
     */
    private void requestLocationUpdates() {
        if (locationRequest != null) {
            logger.debug("[{}]Request location updates with priority: {}, Update interval: {}", this.instanceTag, locationRequest.getPriority(), locationRequest.getInterval());
            LocationServices.FusedLocationApi.requestLocationUpdates(locationClient,
                    locationRequest,
                    pendingLocationIntent);
        }
        //After location update request was set send last location to the registered listeners for speed up
        this.onLocationChanged(LocationServices.FusedLocationApi.getLastLocation(locationClient));
    }

    final class LocationBroadcastReceiver extends BroadcastReceiver {
        private final String locationChangedAction;

        public LocationBroadcastReceiver() {
            // Builds the action as tag + "." + random UUID + ".LOCATION_CHANGED_ACTION", e.g.
            // DEFAULT.<uuid>.LOCATION_CHANGED_ACTION, so two sources with the same tag still use
            // different actions.
            locationChangedAction = PlayServicesLocationSource.this.instanceTag + "." + UUID.randomUUID().toString()
                    + ".LOCATION_CHANGED_ACTION";
        }

        protected String getAction() {
            return locationChangedAction;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The fused provider stores the Location under KEY_LOCATION_CHANGED; a missing extra
            // yields null, which onLocationChanged ignores.
            Location location = (Location) intent.getParcelableExtra(FusedLocationProviderApi.KEY_LOCATION_CHANGED);
            onLocationChanged(location);
        }
    }
    //endregion
}
