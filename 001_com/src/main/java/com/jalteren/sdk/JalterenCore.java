package com.jalteren.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.android.volley.VolleyError;
import com.jalteren.sdk.activityrecognition.ActivityRecognitionController;
import com.jalteren.sdk.auth.JalterenAuthenticator;
import com.jalteren.sdk.geolocation.IGeolocationSource;
import com.jalteren.sdk.geolocation.PlayServicesLocationSource;
import com.jalteren.sdk.phs.PhsController;
import com.jalteren.sdk.transport.RequestExecutor;
import com.jalteren.sdk.utils.UserPreferences;

import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A static facade. All state is held in static fields, and the single instance is used only as the
 * lock and as the value returned by getInstance.
 */
public final class JalterenCore {

    /** Default no value constant.  Used in cases when value is required (e.g. integers) */
    public static final int NO_VALUE = Integer.MIN_VALUE;
    private static final Logger logger = LoggerFactory.getLogger(JalterenCore.class);
    private static Context context;
    private static JalterenConfig config;
    private static JalterenAuthenticator.IOnAuthCompletedListener authCompletedListener;
    private static JalterenCore instance = new JalterenCore();
    private static boolean isInitialized = false;
    private static boolean isInPassiveMode = false;
    /**
     * This is the delay before passive mode: 10000 ms, which shutdown logs as 10 sec.
     */
    private static long SESSION_PAUSE_TIME_MS = 10000;
    private static ActivityRecognitionController activityRecognition = null;
    private static Handler handler;

    private static String APPLICATION_VERSION_FORMAT = "%1$s.%2$s";
    private static String DEFAULT_APPLICATION_VERSION = "unknown";

    /**
     * Event which is fired when JALTEREN SDK is ready to accept requests
     */
    public interface OnJalterenReadyListener {

        void onJalterenReady();
    }

    private static CopyOnWriteArrayList<OnJalterenReadyListener> onReadyListeners = new CopyOnWriteArrayList<OnJalterenReadyListener>();

    /**
     * Initializes JALTEREN with configuration parameters from default config file ("inrixconfig.properties")
     * Config file should be placed in assets folder.
     * @param context Android context
     * @throws JalterenConfigException
     */
    public static void initialize(Context context) {
        // An already initialized SDK keeps its config here. This only cancels a pending switch to
        // passive mode and leaves passive mode if it was entered. handler is non-null in this
        // branch because isInitialized becomes true only inside initialize(Context, JalterenConfig).
        if (JalterenCore.isInitialized) {
            handler.removeCallbacks(endSessionRunnable);
            if (isInPassiveMode) {
                logger.debug("JALTEREN is already initialized. Disabling passive mode");
                disablePassiveMode(context);
            }
        }
        else {
            JalterenConfig configuration = JalterenConfig.loadDefaultOptions(context);
            initialize(context, configuration);
        }
    }

    /**
     * Initialize jalteren core module and dependent modules
     * @param ctx Android application context
     * @param config JALTEREN configuration
     */
    public static void initialize(Context ctx, JalterenConfig config) {
        // The handler is bound to the main looper, so endSessionRunnable always runs on the main
        // thread. It is created once and survives reset.
        if (handler == null) {
            handler = new Handler(ctx.getMainLooper());
        }
        // Cancel any scheduled passive switch so it cannot fire against the new session.
        handler.removeCallbacks(endSessionRunnable);

        // This lock is shared with reset and with the background thread below.
        synchronized (instance) {
            if (JalterenCore.isInitialized) {
                logger.debug("JALTEREN is already initialized. Resetting");
                // Re-initializing tears everything down first, including ready listeners, which
                // callers must add again.
                reset();
            }
            // Only the application context is kept in the static field, not the caller's context.
            JalterenCore.context = ctx.getApplicationContext();
            UserPreferences.load(JalterenCore.context);

            JalterenCore.config = config;
            // validate throws before anything is started, so an invalid config leaves
            // isInitialized false.
            validate();

            // We load consumer application version on every App startup
            UserPreferences.setConsumerAppVersion(getConsumerAppVersion(JalterenCore.context));

            logger.debug("Jalteren version: {}.", getVersion());
            logger.debug("Jalteren revision: {}.", "262b53b9bce02517c8bd128e20c6387f51bb2b5d");

            JalterenAuthenticator authenticator = new JalterenAuthenticator(JalterenCore.context, getGeolocationController());
            RequestExecutor.getInstance().init(JalterenCore.context, UserPreferences.getHttpStack(), authenticator);

            authCompletedListener = new AuthCompletedListener();
            // The listener is kept in a field so reset can remove it from the authenticator.
            authenticator.addOnAuthCompleteListener(authCompletedListener);

            SdkConfigPreferences.initSdkPreferences();

            if (!GeolocationController.getInstance().isActive()) {
                GeolocationController.getInstance().startLocationTracking();
            }
            // This is set last, so any throw above leaves the SDK uninitialized.
            JalterenCore.isInitialized = true;
        }
        logger.debug("Start separate thread to continue heavy initialization");
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (instance) {
                    logger.debug("Continue initialize in a separate thread: " +
                                 JalterenCore.isInitialized);
                    // Re-checked because reset may take the lock before this thread runs.
                    if (JalterenCore.isInitialized) {
                        // Play Services is used only when no source was set through
                        // setLocationSource.
                        if (GeolocationController.getInstance().getLocationSource() == null) {
                            GeolocationController
                                    .getInstance()
                                    .setLocationSource(new PlayServicesLocationSource(JalterenCore.context, "JALTEREN_SDK"));
                        }
                        if (!isInPassiveMode) {
                            JalterenCore.startActivityRecognition(JalterenCore.context);
                        }
                    }
                }
            }
        }).start();
    }

    static final Context getAppContext() {
        return context;
    }

    static GeolocationController getGeolocationController() {
        return GeolocationController.getInstance();
    }

    /**
     * Initializes JALTEREN with configuration parameters from custom config file.
     * Config file should be placed in assets folder.
     * @param context Android context
     * @param configFileName config file name
     * @throws JalterenException
     */
    public static void initialize(Context context, String configFileName) throws JalterenException {
        JalterenConfig configuration = JalterenConfig.loadOptions(context, configFileName);
        initialize(context, configuration);
    }

    public static String getVersion() {
        return "3.0";
    }

    public String getSdkVersion() {
        return "3.0.0.0";
    }

    /**
     * Resets SDK configuration, clears user preferences and so on
     */
    public static void reset() {
        synchronized (instance) {
            // When not initialized, reset does nothing. The handler and config are not cleared.
            if (JalterenCore.isInitialized) {
                logger.debug("Reset!");
                if (handler != null) {
                    handler.removeCallbacks(endSessionRunnable);
                }
                isInitialized = false;
                isInPassiveMode = false;
                onReadyListeners.clear();

                if (RequestExecutor.getInstance().getAuthenticator() != null) {
                    RequestExecutor.getInstance().getAuthenticator().removeOnAuthCompleteListener(authCompletedListener);
                }
                authCompletedListener = null;
                RequestExecutor.getInstance().shutdown();
                UserPreferences.clear();

                if (activityRecognition != null) {
                    activityRecognition.stop();
                    activityRecognition = null;
                }
                PhsController.getInstance().stopTracking();
                SdkConfigManager.getInstance().shutdown();

                GeolocationController.getInstance().shutdown();

                isInitialized = false;
            }
        }
    }

    /**
     * Enters passive mode: stops activity recognition and disables driving mode
     */
    private static void enablePassiveMode() {
        logger.debug("Enable passive mode");
        stopActivityRecognition();
        setDriving(false);
        isInPassiveMode = true;
    }

    private static Runnable endSessionRunnable = new Runnable() {
        @Override
        public void run() {
            enablePassiveMode();
        }
    };

    /**
     * Disables passive mode
     */
    private static void disablePassiveMode(Context context) {
        logger.debug("Disable passive mode");
        startActivityRecognition(context);

        isInPassiveMode = false;
    }

    public static void shutdown() {
        logger.debug(
                "Request to shutdown. Scheduling shutdown in: " + SESSION_PAUSE_TIME_MS / 1000 +
                " sec");

        // shutdown does not call reset. It only schedules passive mode after
        // SESSION_PAUSE_TIME_MS.
        endTrackingSession();
    }

    private static class AuthCompletedListener implements
            JalterenAuthenticator.IOnAuthCompletedListener {

        @Override
        public void onAuthCompleted(String authToken, Date expiredDate) {
            // CopyOnWriteArrayList lets a listener remove itself during this loop.
            for (OnJalterenReadyListener listener : onReadyListeners) {
                listener.onJalterenReady();
            }
        }

        /**
         * Auth errors are ignored, so ready listeners are called only on success.
         */
        @Override
        public void onAuthError(VolleyError error) {
        }
    }

    public static JalterenCore getInstance() {
        return instance;
    }

    /**
     * Sets custom location source for jalteren.
     * Default one is PlayServices
     *
     * @param source Eg. AndroidLocationManager, PlayServices and so on
     */
    public static void setLocationSource(IGeolocationSource source) {
        logger.debug("Set location source");
        getGeolocationController().setLocationSource(source);
    }

    /**
     * Enables/disables driving mode of the geolocation controller
     * @param isDriving boolean
     */
    public static void setDriving(boolean isDriving) {
        logger.debug("Set driving: " + isDriving);
        GeolocationController.getInstance().setDriving(isDriving);
    }

    /**
     * Initializes transition activity recognition.
     * The method is called automatically, manual calls are not necessary
     * @param context Android context
     */
    public static void startActivityRecognition(Context context) {
        logger.debug("Start activity recognition");
        // The controller is reused across stop and start, and is dropped only by reset.
        if (activityRecognition == null) {
            activityRecognition = new ActivityRecognitionController(context);
        }
        activityRecognition.start();
    }

    /**
     * Stops transition activity recognition. This stops data collection and processing
     */
    public static void stopActivityRecognition() {
        logger.debug("Stop activity recognition");
        if (activityRecognition != null) {
            activityRecognition.stop();
        }
    }

    /**
     * Ends the current tracking session. Passive mode is entered after a short
     * delay. To resume tracking, call resumeTrackingSession
     */
    public static void endTrackingSession() {
        logger.debug("endTrackingSession");
        // Removing before posting means repeated calls restart the 10 s countdown instead of
        // queueing several runs. This requires a prior initialize, which creates handler.
        handler.removeCallbacks(endSessionRunnable);
        handler.postDelayed(endSessionRunnable, SESSION_PAUSE_TIME_MS);
    }

    /**
     * Resumes the current tracking session.
     */
    public static void resumeTrackingSession(Context context) {
        logger.debug("resumeTrackingSession");
        if (handler != null) {
            handler.removeCallbacks(endSessionRunnable);
        }
        // initialize(Context) loads the default config if the SDK is not initialized, and
        // otherwise leaves passive mode.
        initialize(context);
    }

    public JalterenConfig getConfiguration() {
        return JalterenCore.config;
    }

    /**
     * Returns JALTEREN SDK readiness flag
     *
     * @return true if SDK is initialized and ready, false otherwise (during authentication).
     */
    public static boolean isReady() {
        JalterenAuthenticator authenticator = RequestExecutor.getInstance().getAuthenticator();
        // Ready means the authenticator holds a token. It is false before RequestExecutor has an
        // authenticator.
        return authenticator == null ? false : authenticator.hasToken();
    }

    /**
     * Adds listener for jalteren ready event
     * @param listener OnJalterenReadyListener
     * @return boolean on whether the listener was successfully added
     */
    public static boolean addOnJalterenReadyListener(OnJalterenReadyListener listener) {
        // A listener is added only while initialized, when non-null and not already present.
        // Otherwise this returns false.
        return isInitialized && listener != null && !onReadyListeners.contains(listener)
               ? onReadyListeners.add(listener)
               : false;
    }

    /**
     * Removes ready listener
     * @param listener OnJalterenReadyListener
     * @return boolean
     */
    public static boolean removeOnJalterenReadyListener(OnJalterenReadyListener listener) {
        return isInitialized && listener != null
               ? onReadyListeners.remove(listener)
               : false;
    }

    /**
     * Validates that the required config options have been provided
     */
    private static void validate() {
        if (config == null) {
            throw new JalterenConfigException(12000);
        }

        if (!config.isValid()) {
            throw new JalterenConfigException(12001);
        }
    }

    /**
     * For example, package com.example.app with versionCode 42 gives "com.example.app.42". Any
     * exception, including a missing package, gives "unknown".
     */
    public static String getConsumerAppVersion(Context context) {
        String appVersion;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = String.format(APPLICATION_VERSION_FORMAT, packageInfo.packageName,
                                                                   packageInfo.versionCode);
        }
        catch (Exception e) {
            appVersion = DEFAULT_APPLICATION_VERSION;
        }
        return appVersion;
    }

    /**
     * Each getter returns a new manager, except getSdkConfigManager, which returns the shared
     * instance.
     */
    public static AlertsManager getAlertsManager() {
        return new AlertsManager();
    }

    public static AnalyticsManager getAnalyticsManager() {
        return new AnalyticsManager();
    }

    public static UserManager getUserManager() {
        return new UserManager();
    }

    public static TrafficManager getTrafficManager() {
        return new TrafficManager();
    }

    public static TileManager getTileManager() {
        return new TileManager();
    }

    public static SdkConfigManager getSdkConfigManager() {
        return SdkConfigManager.getInstance();
    }

    public static ParkingManager getParkingManager() {
        return new ParkingManager();
    }

    public static RouteManager getRouteManager() {
        return new RouteManager();
    }

    public static LocationsManager getLocationsManager() {
        return new LocationsManager();
    }

    public static IncidentsManager getIncidentsManager() {
        return new IncidentsManager();
    }

    public static GasStationManager getGasStationManager() {
        return new GasStationManager();
    }

    public static CompositeTileManager getCompositeTileManager() {
        return new CompositeTileManager();
    }

    public static ServiceAvailabilityManager getServiceAvailabiliyManager() {
        return new ServiceAvailabilityManager();
    }

    public static TripLibraryManager getTripLibraryManager() {
        return new TripLibraryManager();
    }
}
