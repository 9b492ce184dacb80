/*
 * Collects device locations into an upload queue and a small breadcrumb queue, and turns them into
 * comma-separated query-string payloads. A timer drives it: tracking starts the timer in normal
 * mode, or in turbo mode for a wrong-traffic report. Each tick hands off to one of two senders
 * when points are waiting; otherwise it counts an empty tick and stops tracking after enough in a
 * row. When a turbo run ends, the timer drops back to normal mode and the normal sender is used
 * again. The tracking, timer-callback and payload methods are synchronized on the instance, so
 * timer callbacks and location updates do not interleave.
 */
package com.jalteren.sdk.phs;

import android.location.Location;
import android.text.TextUtils;

import com.jalteren.sdk.JalterenCore;
import com.jalteren.sdk.SdkConfigManager;
import com.jalteren.sdk.geolocation.IGeolocationController;
import com.jalteren.sdk.model.ReportWrongTrafficColorConfig;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.utils.UserPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controls PHS queue and controller
 * <p>
 * This class implements IPhsTimerEvents interface to receive events from IPhsTimer and react accordingly.
 *
 */
public final class PhsController implements IPhsController, IPhsTimer.IPhsTimerEvents {

    private static final Logger logger = LoggerFactory.getLogger(PhsController.class);

    /**
     * Compared against Location.distanceBetween results, so the unit is meters.
     */
    static final float BREADCRUMB_QUALITY_THRESHOLD = 96560.64F;   // 60 miles

    /**
     * Character budget for a whole URL; the payload gets whatever the URI leaves over.
     */
    static final int MAX_URL_LENGTH = 1300;

    /**
     * At the default 60 s normal interval, this many consecutive empty ticks is about 30 minutes.
     */
    static final int MAX_RETRY_TIMES_ON_EMPTY_QUEUE = 30;

    static final int MAX_BREADCRUMBS_QUEUE_SIZE = 5;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile PhsController instance;

    /**
     * Counts consecutive ticks that found the queue empty; starts, stopTracking and any non-empty
     * tick reset it to zero.
     */
    private volatile int retryTimes;

    private boolean trackingEnabled;

    /**
     * True while a wrong-traffic turbo run is active; it makes ticks use wrongTrafficPhsSender and
     * stops startWrongTrafficTracking from restarting the run.
     */
    private boolean wrongTrafficInitiated;

    private IPhsTimer timer;

    /**
     * Holds points awaiting upload; the getPayload methods drain it and stopTracking empties it.
     */
    private PhsQueue queue;

    private IPhsSender sender;

    private IPhsSender wrongTrafficPhsSender;

    private IGeolocationController geolocationController;

    /**
     * Last accepted point, used to skip new points that are too close to it; stopTracking leaves
     * it in place.
     */
    private volatile Phs lastPoint;

    /**
     * Recent points kept for the breadcrumbs payload; unlike queue it is never drained, only
     * pruned of far-away points.
     */
    private PhsQueue breadcrumbs;

    private SdkConfigManager configManager;

    /**
     * Set only by startWrongTrafficTracking and passed to whichever sender a tick picks, so it
     * stays null until the first report and keeps the last report id afterwards.
     */
    private String userId;

    //
    // Constructor with injected dependencies
    //
    PhsController(final IPhsTimer theTimer, final IPhsSender theSender, final IPhsSender wrongTrafficSender,
                  final SdkConfigManager configManager) {
        // Takes its collaborators from the caller, unlike the private constructor used by
        // getInstance.
        timer = theTimer;
        sender = theSender;
        this.wrongTrafficPhsSender = wrongTrafficSender;
        queue = new PhsQueue();
        breadcrumbs = new PhsQueue(MAX_BREADCRUMBS_QUEUE_SIZE);
        this.configManager = configManager;
    }

    //
    // Singleton behavior for PhsController
    //
    private PhsController() {
        // The timer and both senders receive this instance, so ticks and sends call back into it.
        timer = new PhsTimer(this);
        sender = new PhsSender(this);
        wrongTrafficPhsSender = new WrongTrafficPhsSender(this);
        queue = new PhsQueue();
        breadcrumbs = new PhsQueue(MAX_BREADCRUMBS_QUEUE_SIZE);
        configManager = JalterenCore.getSdkConfigManager();
    }

    @Override
    public final IPhsController attach(final IGeolocationController controller) {
        // getBreadcrumbsPayload returns null until a controller is attached here; returning this
        // allows chaining.
        geolocationController = controller;
        return this;
    }

    /**
     * The unsynchronized read avoids locking once the instance exists, and the second check inside
     * the lock keeps two threads from both creating one.
     */
    public static IPhsController getInstance() {
        if (instance == null) {
            synchronized (PhsController.class) {
                if (instance == null) {
                    instance = new PhsController();
                }
            }
        }
        return instance;
    }

    @Override
    public final synchronized void startTracking() {
        // Does nothing while tracking is already on, including during a wrong-traffic turbo run,
        // so repeated calls from trackLocation neither restart the timer nor reset its countdown.
        if (!trackingEnabled) {
            // Reloads intervals from config on every start, so each new run uses current values.
            updateTimerFromConfig();
            timer.startNormal();
            retryTimes = 0;
            trackingEnabled = true;
        }
    }

    /**
     * Unlike in simple startTracking(), start payload sending in wrong traffic mode
     *
     * @param config StartWrongTrafficTracking configuration data
     */
    @Override
    public final synchronized void startWrongTrafficTracking(ReportWrongTrafficColorConfig config) {
        if (!wrongTrafficInitiated) {
            SdkConfig.PhsConfig phsConfig = configManager.getPhsConfig();
            // With an invalid config the timer keeps its previous parameters but is still started
            // in turbo mode.
            if (phsConfig.valid()) {
                timer.setTimerParameters(phsConfig.getUploadIntervalMs(),        // normal mode interval
                        config.getPollingIntervalMs(),                           // turbo mode interval
                        config.getPollingLengthMs());                            // turbo duration
            }
            userId = config.getUserReportId();
            timer.startTurbo();
            retryTimes = 0;
            trackingEnabled = true;
            wrongTrafficInitiated = true;
        }
    }

    @Override
    public final synchronized void stopTracking() {
        // Removes pending ticks before clearing state; queued points not yet sent are discarded,
        // while breadcrumbs and lastPoint are kept.
        timer.stop();
        retryTimes = 0;
        trackingEnabled = false;
        wrongTrafficInitiated = false;
        queue.clear();
    }

    @Override
    public final synchronized int getTotalPointsInQueue() {
        return queue.size();
    }

    @Override
    public final synchronized void trackLocation(final Location location) {
        if (location == null) {
            logger.debug("Tracking point skipped, point is null.");
            return;
        }

        // All three of speed, bearing and accuracy must be present; otherwise the location is
        // logged and dropped.
        final boolean hasAllRequiredParams = location.hasSpeed() && location.hasBearing()
                && location.hasAccuracy();
        if (hasAllRequiredParams) {
            // This runs before the spacing check, so any complete location restarts tracking after
            // an automatic stop, even if the point itself is then skipped.
            startTracking();
            Phs point = new Phs(location, UserPreferences.getVehicleId());
            // The first point is always accepted; later ones only when hasMinDistanceTo reports
            // enough distance from the last accepted point.
            if (lastPoint != null && !point.hasMinDistanceTo(lastPoint)) {
                logger.debug("Tracking point skipped, location too close to the previous point.");
                return;
            }
            lastPoint = point;
            queue.add(lastPoint);
            breadcrumbs.add(lastPoint);
            logger.debug("Point added to queue. Point: {}", lastPoint.toQueryString(false));
        } else {
            logger.debug("Tracking point skipped, location doesn't have required parameters.");
        }
    }

    //
    // Implementation of the IPhsTimerEvents
    //
    @Override
    public final synchronized void onTimerTick() {
        if (trackingEnabled) {
            // Tracking stops once the timer has fired MAX_RETRY_TIMES_ON_EMPTY_QUEUE times
            // in a row with an empty queue
            if (getTotalPointsInQueue() <= 0) {
                // Example: with 29 empty ticks counted, the next empty tick makes 30 and calls
                // stopTracking, which also resets the count.
                retryTimes++;
                if (retryTimes >= MAX_RETRY_TIMES_ON_EMPTY_QUEUE) {
                    stopTracking();
                }
            } else {
                retryTimes = 0;
                // Only one sender is called per tick; which one depends on whether the
                // wrong-traffic run is still active.
                if (wrongTrafficInitiated) {
                    wrongTrafficPhsSender.send(userId);
                } else {
                    sender.send(userId);
                }
            }
        }
    }

    @Override
    public final synchronized void onTimerDurationEnded() {
        if (trackingEnabled) {
            // Clears the wrong-traffic flag so later ticks use the normal sender and a new report
            // can start another turbo run; PhsTimer has already stopped itself before calling
            // this.
            wrongTrafficInitiated = false;
            timer.startNormal();
        }
    }

    @Override
    public final synchronized String getPayload(final String uri) {
        return getPayload(uri, true);
    }

    @Override
    public final synchronized String getPayload(String uri, final boolean addVehicleId) {
        // A null or empty URI returns null, while an empty queue returns an empty string.
        if (!TextUtils.isEmpty(uri)) {

            // Example: a 100-character URI leaves 1200 characters; points whose strings are 299
            // characters cost 300 each with their comma, so four fit exactly and the fifth stays
            // queued.
            int urlSize = MAX_URL_LENGTH - uri.length();
            StringBuilder payload = new StringBuilder();
            while (true) {
                Phs point = queue.peek();
                if (point == null) {
                    break;
                } else {
                    String pointStr = point.toQueryString(addVehicleId);
                    int pointSize = pointStr.length() + 1;  // +1 for comma
                    // Stops at the first point that does not fit, leaving it and all later points
                    // queued in order for the next call.
                    if (urlSize < pointSize) {
                        break;
                    } else {
                        payload.append(pointStr).append(',');
                        urlSize -= pointSize;
                        // A point leaves the queue only after it has been appended, so a point
                        // that does not fit is not lost.
                        queue.poll();   // Remove point from queue
                    }
                }
            }

            if (payload.length() > 0) {
                // Drops the trailing comma; the budget counted it, so the result is one character
                // shorter than what was charged.
                payload.deleteCharAt(payload.length() - 1);
                logger.debug("Payload: {}", payload.toString());
            }
            return payload.toString();
        } else {
            logger.warn("Initial url is null or empty.");
            return null;
        }
    }

    @Override
    public final synchronized String getPayload() {
        // Drains the whole queue with no length limit and always includes the vehicle id.
        StringBuilder payload = new StringBuilder();
        while (true) {
            Phs point = queue.peek();
            if (point == null) {
                break;
            } else {
                String pointStr = point.toQueryString(true);
                payload.append(pointStr).append(',');
                queue.poll();   // Remove point from queue
            }
        }
        if (payload.length() > 0) {
            payload.deleteCharAt(payload.length() - 1);
            logger.debug("Payload: {}", payload.toString());
        }
        return payload.toString();
    }

    @Override
    public final synchronized String getBreadcrumbsPayload(boolean addVehicleId) {
        // Returns null, not an empty string, when the controller is missing or has no last known
        // location.
        if (geolocationController == null) {
            logger.warn("Geolocation controller is not attached. Use attach to attach current " +
                    "geolocation controller.");
            return null;
        }

        StringBuilder payload = new StringBuilder();
        // Iterates over a copy so that removing far points from breadcrumbs inside the loop does
        // not disturb the iteration.
        Phs[] breadCrumbsArray = breadcrumbs.toArray(new Phs[0]);
        Location lastLocation = geolocationController.getLastKnownLocation();
        if (lastLocation == null) {
            logger.warn("Last location is null. PHS controller requires last known location to " +
                    "filter breadcrumbs.");
            return null;
        }
        for (Phs point : breadCrumbsArray) {
            final float[] curDist = new float[1];
            Location.distanceBetween(lastLocation.getLatitude(),
                    lastLocation.getLongitude(),
                    point.getLatitude(),
                    point.getLongitude(),
                    curDist);
            // Points at or beyond the threshold from the last known location are removed for good;
            // nearer ones are included but stay queued for later calls.
            if (curDist[0] >= BREADCRUMB_QUALITY_THRESHOLD) {
                breadcrumbs.remove(point);
                continue;
            }
            String breadcrumbPointStr = point.toQueryString(addVehicleId);
            payload.append(breadcrumbPointStr).append(',');

        }

        if (payload.length() > 0) {
            payload.deleteCharAt(payload.length() - 1);
            logger.debug("Breadcrumbs payload: {}", payload.toString());
        }
        return payload.toString();
    }

    boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    PhsQueue getQueue() {
        return queue;
    }

    PhsQueue getBreadcrumbs() {
        return breadcrumbs;
    }

    /**
     * Only a valid config overwrites the timer parameters; otherwise the timer keeps whatever it
     * had, starting with its own defaults.
     */
    private void updateTimerFromConfig() {
        SdkConfig.PhsConfig phsConfig = configManager.getPhsConfig();
        if (phsConfig.valid()) {
            timer.setTimerParameters(phsConfig.getUploadIntervalMs(),        // normal mode interval
                    phsConfig.getPriorityUploadIntervalMs(),                 // turbo mode interval
                    phsConfig.getPriorityDurationMs());                      // turbo duration
        }
    }
}
