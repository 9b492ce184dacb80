/*
 * Keeps one shared record of the device's last location and bearing, which a pluggable location
 * source feeds, and passes each fix on to listeners and the PHS controller. A location from the
 * source, or one pushed through updateCurrentLocation, goes through onGeolocationChange. That
 * method updates the bearing, drains the one-shot fix listeners, calls every change listener, and
 * then hands the fix to the PHS controller. An internal local-broadcast receiver turns
 * activity-recognition updates into a driving flag, and that flag switches the priority given to a
 * Play Services source. Tracking starts in the constructor, so a source set later is activated at
 * once.
 */
package com.jalteren.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import com.google.android.gms.location.DetectedActivity;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.geolocation.IGeolocationSource;
import com.jalteren.sdk.geolocation.IOnGeolocationChangeListener;
import com.jalteren.sdk.geolocation.PlayServicesLocationSource;
import android.support.v4.content.LocalBroadcastManager;
import com.jalteren.sdk.phs.IPhsController;
import com.jalteren.sdk.phs.PhsController;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@linkplain IGeolocationController} interface implementation.
 */
public class GeolocationController implements IOnGeolocationChangeListener, IGeolocationController {
    /**
     * Latest non-null fix; it is null until the first fix arrives or after resetLastKnownLocation.
     */
    private Location lastKnown;
    /**
     * NaN means no bearing is known yet; the value comes either from the fix itself or from the
     * step between the previous fix and this one.
     */
    private float lastKnownBearing;
    /**
     * Set by start/stopLocationTracking; setLocationSource reads it to decide whether a newly set
     * source is activated.
     */
    private boolean isActive = false;
    private IGeolocationSource locationSource;
    private boolean isCurrentlyDriving = false;
    private final IPhsController phsController;
    private ActivityRecognitionChangeReceiver activityChangedReceiver;

    /**
     * Null while driving and 105 otherwise; it is stored here so it can be applied again whenever
     * the source changes.
     */
    protected Integer geolocationPriority = null;
    /**
     * One-shot listeners: each is called for the next fix and is removed as it is polled.
     */
    private ConcurrentLinkedQueue<IOnGeolocationChangeListener> fixListeners;
    /**
     * Persistent listeners called on every fix; addOnGeolocationChangeListener rejects null and
     * duplicates.
     */
    private ConcurrentLinkedQueue<IOnGeolocationChangeListener> onGeolocationChangeListeners;
    private static GeolocationController instance;
    private static final Logger logger = LoggerFactory.getLogger(GeolocationController.class);
    private final IntentFilter filter;
    private final LocalBroadcastManager lbm;

    /**
     * Package-private; getInstance creates the shared instance. The priority is only stored here
     * because no source exists yet, and tracking is started so that the first source set later is
     * activated straight away.
     */
    GeolocationController(IPhsController phsController) {
        this.lastKnownBearing = Float.NaN;
        this.phsController = phsController;
        this.lastKnown = null;
        this.fixListeners = new ConcurrentLinkedQueue<IOnGeolocationChangeListener>();
        this.onGeolocationChangeListeners = new ConcurrentLinkedQueue<IOnGeolocationChangeListener>();
        this.filter = new IntentFilter("activity_recognition_broadcast_action");
        // Needs JalterenCore's application context to exist before the first getInstance call.
        this.lbm = LocalBroadcastManager.getInstance(JalterenCore.getAppContext());

        this.setPriority(105);
        this.startLocationTracking();
    }

    /**
     * Singleton access to geolocation controller
     *
     * @return geolocation controller
     */
    public static GeolocationController getInstance() {
        // Created lazily on the first call and wired to the shared PhsController.
        if (instance == null) {
            instance = new GeolocationController(PhsController.getInstance());
        }
        return instance;
    }

    @Override
    public void setLocationSource(IGeolocationSource source) {
        // The old source is deactivated before it is replaced, since this controller keeps no
        // reference to it afterwards.
        if (locationSource != null) {
            logger.debug("Deactivating current location source.");
            locationSource.deactivate();
        }
        locationSource = source;
        // Applies the stored priority to the new source again; with a null source it only stores
        // the value.
        setPriority(geolocationPriority);
        logger.debug("New location source is set.");
        if (isActive && locationSource != null) {
            locationSource.activate(this);
        }
    }

    @Override
    public void setPriority(Integer newPriority) {
        logger.debug("Set new priority: {}", newPriority);
        this.geolocationPriority = newPriority;
        // Only a PlayServicesLocationSource receives the priority; other source types never get
        // it.
        if (locationSource != null && locationSource instanceof PlayServicesLocationSource) {
            ((PlayServicesLocationSource) locationSource).setPriority(geolocationPriority);
        }
    }

    @Override
    public Integer getPriority() {
        return geolocationPriority;
    }

    @Override
    public IGeolocationSource getLocationSource() {
        return locationSource;
    }

    @Override
    public synchronized void startLocationTracking() {
        logger.debug("Starting location tracking.");
        isActive = true;
        if (locationSource != null) {
            locationSource.activate(this);
        }
        // activate internal listener.
        if (activityChangedReceiver == null) {
            logger.trace("Registering internal activity recognition change broadcast.");
            activityChangedReceiver = new ActivityRecognitionChangeReceiver();
            lbm.registerReceiver(activityChangedReceiver, filter);
        }
    }

    @Override
    public synchronized void stopLocationTracking() {
        logger.debug("Stopping location tracking.");
        isActive = false;
        if (locationSource != null) {
            locationSource.deactivate();
        }
    }

    @Override
    public void updateCurrentLocation(Location location) {
        onGeolocationChange(location);
    }

    @Override
    public void onGeolocationChange(Location location) {
        logger.debug("Received new location.");
        if (location == null) {
            logger.debug("Received location is null.");
            return;
        }

        // The bearing comes from the fix when it has one, or else from the previous fix to this
        // one; with neither, the old value (possibly NaN) stays. Example: a first fix without a
        // bearing leaves NaN, and a second one without a bearing gets the bearing from the first
        // fix to the second.
        if (location.hasBearing()) {
            this.lastKnownBearing = location.getBearing();
        } else if (this.lastKnown != null) {
            this.lastKnownBearing = this.lastKnown.bearingTo(location);
        }

        this.lastKnown = location;

        logger.debug("Notifying listeners about first fix");

        IOnGeolocationChangeListener listener;

        // poll removes each fix listener as it is called, so each one fires once; a listener added
        // while this loop runs is drained here too.
        while ((listener = this.fixListeners.poll()) != null) {
            listener.onGeolocationChange(lastKnown);
        }

        logger.debug("Notifying listeners about current location");
        for (final Iterator<IOnGeolocationChangeListener> iterator = this.onGeolocationChangeListeners.iterator();
             iterator.hasNext(); ) {
            listener = iterator.next();
            listener.onGeolocationChange(lastKnown);
        }

        logger.debug("Notifying PHS about new location.");
        // PHS is told only after all listeners have run.
        phsController.attach(this).trackLocation(location);
    }

    @Override
    public Location getLastKnownLocation() {
        return lastKnown;
    }

    @Override
    public float getLastKnownBearing() {
        return lastKnownBearing;
    }

    @Override
    public void resetLastKnownLocation() {
        lastKnown = null;
        lastKnownBearing = Float.NaN;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean addOnFixListener(IOnGeolocationChangeListener fixListener) {
        final boolean result;
        if (null == fixListener) {
            result = false;
        } else if (null != lastKnown) {
            fixListener.onGeolocationChange(lastKnown);
            result = true;
        } else {
            result = this.fixListeners.add(fixListener);
        }
        return result;
    }

    @Override
    public boolean removeOnFixListener(IOnGeolocationChangeListener fixListener) {
        return this.fixListeners.remove(fixListener);
    }

    @Override
    public void setDriving(boolean isDriving) {
        // Only a real change of state touches the priority, so repeating the same value doesn't
        // push it again.
        if (isDriving != this.isCurrentlyDriving) {
            logger.debug("Set driving: {}", isDriving);
            this.isCurrentlyDriving = isDriving;
            if (isCurrentlyDriving) {
                this.setPriority(null);
            } else {
                this.setPriority(105);
            }
        }
    }

    @Override
    public boolean isDriving() {
        return isCurrentlyDriving;
    }

    @Override
    public void shutdown() {

        if (activityChangedReceiver != null) {
            // de-register internal broadcast receiver
            lbm.unregisterReceiver(activityChangedReceiver);
            activityChangedReceiver = null;
        }
        // Tracking stops before the fix is cleared and the listeners are dropped. The priority is
        // set back to 105 directly so that setLocationSource(null) stores 105, and a later
        // startLocationTracking registers a fresh receiver.
        isCurrentlyDriving = false;
        this.stopLocationTracking();
        this.resetLastKnownLocation();
        this.geolocationPriority = 105;
        this.fixListeners.clear();
        this.onGeolocationChangeListeners.clear();
        this.setLocationSource(null);
    }

    @Override
    public boolean addOnGeolocationChangeListener(final IOnGeolocationChangeListener listener) {
        final boolean result;
        if (null == listener || onGeolocationChangeListeners.contains(listener)) {
            result = false;
        } else {
            result = this.onGeolocationChangeListeners.add(listener);
        }
        return result;
    }

    @Override
    public boolean removeOnGeolocationChangeListener(IOnGeolocationChangeListener listener) {
        return onGeolocationChangeListeners.remove(listener);
    }

    /**
     * Turns activity-recognition local broadcasts into setDriving calls; only a change of activity
     * type counts.
     */
    private final class ActivityRecognitionChangeReceiver extends BroadcastReceiver {

        private DetectedActivity currentActivity;

        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The detected activity travels as a Parcelable extra under this key.
            final DetectedActivity activity =
                    intent.getExtras().getParcelable("activity_recognition_broadcast_extra");
            logger.trace("Received activity recognition update: " + activity.toString());

            if (currentActivity != null) {
                logger.trace("Current activity: " + currentActivity);
                // An update with the same type as the last accepted one is ignored and never
                // reaches setDriving.
                if (currentActivity.getType() == activity.getType()) {
                    logger.trace("activity is the same");
                    return;
                }
            }
            currentActivity = activity;

            logger.trace("GeolocationController is driving: " + isDriving());
            // Only IN_VEHICLE counts as driving, and any other type turns driving off.
            // currentActivity lives in the receiver, so after shutdown a new receiver starts with
            // no history.
            final boolean isDrivingActivity = activity.getType() == DetectedActivity.IN_VEHICLE;
            setDriving(isDrivingActivity);
        }
    }
}
