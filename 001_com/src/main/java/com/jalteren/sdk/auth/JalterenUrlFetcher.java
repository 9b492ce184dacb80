/*
 * Looks up service base URLs for the device's position in two stages. First, getBaseUrl() obtains
 * a location: either the controller's cached last known location, or a single fix delivered to a
 * reusable fix listener. While it waits, a Timer aborts the wait after two minutes. Then the
 * protected getBaseUrl(Location) sends the RequestFactory's device base-URL request and reports
 * the outcome to the IUrlFetchListener. The fields currentRequest, locationChecker and
 * geoFixListener are shared by these steps, the timer thread and cancel(). After each location
 * outcome, the controller priority is reset according to its driving state.
 */
package com.jalteren.sdk.auth;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.ICancellable;
import com.jalteren.sdk.JalterenException;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.geolocation.IOnGeolocationChangeListener;
import com.jalteren.sdk.model.BaseUrl;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.transport.RequestFactory;

import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetch jalteren service urls for current location.
 * <p/>
 * Request service urls for the current location and report them to the result listener
 */
public class JalterenUrlFetcher{
    /**
     * 2 * 60 * 1000 = 120000 ms to wait for a location fix before reporting failure.
     */
    private static final long WAIT_FOR_LOCATION_FIX_DELAY = 2 * 60 * 1000L;

    private static final Logger logger = LoggerFactory.getLogger(JalterenUrlFetcher.class);

    private final IGeolocationController geolocationController;
    private final RequestFactory requestFactory;
    /**
     * Set only while a URL request is in flight; getBaseUrl() uses it to ignore repeat calls, and
     * both response callbacks and cancel() clear it.
     */
    private ICancellable currentRequest;
    private final IUrlFetchListener resultListener;
    /**
     * Created lazily and reused so the same instance can later be removed from the controller;
     * cancel() nulls it, so the next call builds a new one.
     */
    private IOnGeolocationChangeListener geoFixListener;

    /**
     * Timeout for the current location wait; replaced on each call and cleared when a fix arrives,
     * the timeout fires or cancel() runs.
     */
    private Timer locationChecker;

    public JalterenUrlFetcher(IUrlFetchListener listener, IGeolocationController controller) {
        this(listener, controller, new RequestFactory());

    }

    /**
     * Only listener and controller are null-checked; factory is stored as given.
     */
    JalterenUrlFetcher(IUrlFetchListener listener, IGeolocationController controller, RequestFactory factory) {
        if (listener == null || controller == null) {
            throw new JalterenException(1002);
        }
        this.resultListener = listener;
        this.geolocationController = controller;
        this.requestFactory = factory;
    }

    /**
     * Start process of getting base url for current location provided. If one call already in progress then call will be ignored
     */
    public void getBaseUrl() {
        // Only an in-flight network request blocks a call; a pending location wait does not, so
        // calling again while waiting restarts the timeout.
        if (currentRequest != null) {
            logger.debug("Base URL request already in progress for this instance");
            return;
        }

        // Cancel any earlier timer so only one timeout is pending per instance.
        if (locationChecker != null) {
            locationChecker.cancel();
        }
        // The local reference lets the task cancel its own Timer and clear the field only if no
        // later call has replaced it.
        final Timer timer = new Timer();
        locationChecker = timer;
        locationChecker.schedule(new TimerTask() {
            public void run() {
                timer.cancel();
                if (locationChecker == timer) {
                    locationChecker = null;
                }
                // Detach the fix listener so a late fix cannot start a request after failure was
                // reported.
                geolocationController.removeOnFixListener(geoFixListener);
                logger.error("Unable to get a LOCATION FIX");
                //fail with general error
                resultListener.onUrlFetchFailed(new VolleyError("Unable to get a LOCATION FIX"));
                resetGeoLocationTracker();
            }
        }, WAIT_FOR_LOCATION_FIX_DELAY);

        Location lastKnownLocation = geolocationController.getLastKnownLocation();

        if (geoFixListener == null) {
            geoFixListener = createGeoFixListener();
        }

        // With a cached location, the listener runs at once on this thread, which cancels the
        // timer and starts the request; otherwise the controller default priority (null) is set
        // and the listener waits for a fix.
        if (lastKnownLocation != null) {

            geoFixListener.onGeolocationChange(lastKnownLocation);
        } else {
            geolocationController.setPriority(null);
            geolocationController.addOnFixListener(geoFixListener);
        }
    }

    private IOnGeolocationChangeListener createGeoFixListener() {
        return new IOnGeolocationChangeListener() {
            @Override
            public void onGeolocationChange(Location location) {
                //it is necessary to get only one fix
                geolocationController.removeOnFixListener(this);
                // The first fix stops the timeout, so onUrlFetchFailed is not also reported for
                // this wait.
                if (locationChecker != null) {
                    locationChecker.cancel();
                    locationChecker = null;
                }

                logger.debug("Current location acquired. Fetch base urls");
                getBaseUrl(location);
                resetGeoLocationTracker();
            }
        };
    }

    private void resetGeoLocationTracker() {
        // Null (controller default) while driving, the fixed value 105 otherwise.
        if (!this.geolocationController.isDriving()) {
            // no-power priority while not driving
            this.geolocationController.setPriority(105);
        } else {
            this.geolocationController.setPriority(null);
        }
    }



    /**
     * Throws on null; the executed request handle is kept so getBaseUrl() sees a request in
     * progress until a response clears it.
     */
    protected void getBaseUrl(Location location) {
        if (location == null) {
            throw new JalterenException(1002);
        }

        currentRequest = this.requestFactory.createDeviceBaseUrlsRequest(GeoPoint.fromLocation(location),
                new Response.Listener<BaseUrl>() {
                    @Override
                    public void onResponse(BaseUrl baseUrl) {
                        if (resultListener != null) {
                            // Clearing currentRequest before notifying lets the listener start a
                            // new fetch from inside the callback.
                            currentRequest = null;
                            resultListener.onUrlFetchSuccess(baseUrl);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (resultListener != null) {
                            currentRequest = null;
                            resultListener.onUrlFetchFailed(error);
                        }
                    }
                }).execute();
    }


    /**
     * Each step is null-guarded, so calling this when idle only resets the priority; the order
     * cancels the request, detaches the fix listener and stops the timeout before the priority
     * reset.
     */
    public void cancel() {
        logger.debug("Cancel base URL fetcher");
        if (currentRequest != null) {
            currentRequest.cancel();
            currentRequest = null;
        }

        if (geoFixListener != null) {
            geolocationController.removeOnFixListener(geoFixListener);
            geoFixListener = null;
        }

        if (locationChecker != null) {
            locationChecker.cancel();
            locationChecker = null;
        }
        resetGeoLocationTracker();
    }

    /**
     * Receives the fetched BaseUrl, or a VolleyError for a failed request or a location timeout.
     */
    public static interface IUrlFetchListener {

        public void onUrlFetchSuccess(BaseUrl baseUrl);

        public void onUrlFetchFailed(VolleyError error);
    }


}
