/*
 * Single shared hub that relays location fixes from a pluggable source to the rest of the SDK.
 * When tracking starts, the controller passes itself to the source's activate, and the source then
 * pushes fixes into onGeolocationChange. Each fix is cached with its bearing, queued fix listeners
 * are drained, and the fix is forwarded to PhsController. Replacing the source deactivates the old
 * one, reapplies the priority and restarts tracking if it was active. setDriving turns tracking on
 * or off only when the driving state actually changes.
 */
package com.jalteren.sdk.geolocation;

import android.location.Location;

import com.jalteren.sdk.phs.PhsController;

import java.util.concurrent.ConcurrentLinkedQueue;

public class GeolocationController implements IOnGeolocationChangeListener {
	private static GeolocationController instance;
	private IGeolocationSource locationSource;
	private Location lastKnown = null;
	/**
	 * Stays NaN until a fix with a bearing arrives, and keeps the last bearing when later fixes
	 * have none.
	 */
	private float lastKnownBearing = Float.NaN;
	private boolean isStoppedExplicitly = false;
	private boolean isActive = false;
	private boolean isCurrentlyDriving = false;


	/**
	 * Forwarded only to a PlayServicesLocationSource, and reapplied each time a new source is set.
	 */
	protected Integer geolocationPriority = null;


	/**
	 * A concurrent queue, so listeners can be added or removed while onGeolocationChange is
	 * draining it.
	 */
	private ConcurrentLinkedQueue<IOnFixListener> fixListeners = new ConcurrentLinkedQueue<IOnFixListener>();
	
	private GeolocationController() {
		// empty
	}
	
	public static GeolocationController getInstance() {
		if (instance == null) {
			instance = new GeolocationController();
		}
		return instance;
	}

	/**
	 * The old source is deactivated first so it stops sending fixes. With a null source, tracking
	 * stays flagged active but nothing is activated.
	 */
	public void setLocationSource(IGeolocationSource locationSource) {
		
		if (this.locationSource != null) {
 			this.locationSource.deactivate();
		}
		
		this.locationSource = locationSource;
		setPriority(geolocationPriority);
		// start location tracking when location is set if currently active
		if (this.isActive) {
			startLocationTracking();
		}
	}

	public void setPriority(Integer priority) {
		geolocationPriority = priority;
		if (locationSource != null && locationSource instanceof PlayServicesLocationSource) {
			((PlayServicesLocationSource)locationSource).setPriority(geolocationPriority);
		}
	}

	public Integer getPriority() {
		return geolocationPriority;

	}

	public IGeolocationSource getLocationSource() {
		return locationSource;
	}
	
	/**
	 * Sets isActive even with no source, so a source set later starts at once. It also clears the
	 * explicit-stop flag.
	 */
	public synchronized void startLocationTracking() {
		isActive = true;
		if (locationSource != null) {
			locationSource.activate(this);
		}
		isStoppedExplicitly = false;
	}
	
	public synchronized void stopLocationTracking() {
		isActive = false;
		if (locationSource != null) {
			locationSource.deactivate();
		}
		isStoppedExplicitly = true;
	}
	
	/**
	 * Null fixes are ignored, so the cached location survives. Fix listeners are one-shot: each is
	 * polled out and called once with this fix, so it must be added again to hear about later
	 * fixes.
	 */
	@Override
	public void onGeolocationChange(Location location) {
		if (location != null) {
			lastKnown = location;
			
			if (lastKnown.hasBearing()) {
				lastKnownBearing = lastKnown.getBearing();
			}
			
			if (!fixListeners.isEmpty()) {
				IOnFixListener listener;
				while ((listener = fixListeners.poll()) != null) {
					listener.onLocationAcquired(lastKnown);
				}
				
			}
			
			PhsController.getInstance().trackLocation(location);
		}
	}
	
	public Location getLastKnownLocation() {
		return lastKnown;
	}
	
	public float getLastKnownBearing() {
		return lastKnownBearing;
	}
	
	public void resetLastKnownLocation() {
		lastKnown = null;
		lastKnownBearing = Float.NaN;
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	/**
	 * If a fix is already cached, the listener is called immediately and never queued. Otherwise
	 * it waits for the next fix.
	 */
	public void addOnFixListener(IOnFixListener listener) {
		if (listener != null) {
			if (this.getLastKnownLocation() != null) {
				listener.onLocationAcquired(lastKnown);
			} else {
				fixListeners.add(listener);
			}
		}
	}
	
	public void removeOnFixListener(IOnFixListener listener) {
		if (listener != null) {
			fixListeners.remove(listener);
		}
	}
	
	public boolean getIsStoppedExplicitly() {
		return isStoppedExplicitly;
	}

	/**
	 * A repeated call with the same value does nothing. Entering driving clears the priority to
	 * null before starting tracking. Leaving driving stops tracking and marks the stop as
	 * explicit.
	 */
	public void setDriving(boolean isDriving) {
		if (isDriving != isCurrentlyDriving) {
			isCurrentlyDriving = isDriving;
			if (isCurrentlyDriving){
				setPriority(null);
				startLocationTracking();
			} else {
				stopLocationTracking();
			}
		}
	}

	public boolean isDriving() { return isCurrentlyDriving; }

	public static interface IOnFixListener {
		void onLocationAcquired(Location location); 
	}
}
