/*
 * Keeps the SDK configuration that was last restored from preferences and hands out one verified
 * section of it per getter. Each getter first checks whether four hours have passed since the last
 * fetch and, if so, calls requestConfig to start a fetch. It then returns the section held at that
 * moment, or that type's default when the verifier rejects it. requestConfig allows at most one
 * outstanding request: success stores the result and its timestamp to preferences and notifies the
 * listener, while failure only clears the pending request. shutdown resets the timestamp and
 * cancels any pending request.
 */
package com.jalteren.sdk;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.model.SdkConfig.AnalyticsConfig;
import com.jalteren.sdk.model.SdkConfig.CamerasConfig;
import com.jalteren.sdk.model.SdkConfig.GasStationsConfig;
import com.jalteren.sdk.model.SdkConfig.ISdkConfig;
import com.jalteren.sdk.model.SdkConfig.IncidentsConfig;
import com.jalteren.sdk.model.SdkConfig.LocationSourceConfig;
import com.jalteren.sdk.model.SdkConfig.LocationsManagerConfig;
import com.jalteren.sdk.model.SdkConfig.NetworkingConfig;
import com.jalteren.sdk.model.SdkConfig.ParkingConfig;
import com.jalteren.sdk.model.SdkConfig.PhsConfig;
import com.jalteren.sdk.model.SdkConfig.RoutesConfig;
import com.jalteren.sdk.model.SdkConfig.SmartAlertsConfig;
import com.jalteren.sdk.model.SdkConfig.TrafficQualityConfig;
import com.jalteren.sdk.model.SdkConfig.TrafficTilesConfig;
import com.jalteren.sdk.model.SdkConfigCollection;
import com.jalteren.sdk.transport.IJalterenRequest;
import com.jalteren.sdk.transport.RequestFactory;
import com.jalteren.sdk.utils.TimeVariant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Internal class to handle getting, storing and giving access to SDK configuration.
 *
 */
public class SdkConfigManager {
    private static final Logger logger = LoggerFactory.getLogger(SdkConfigManager.class);
    /**
     * Declared volatile so the unsynchronized first null check in getInstance sees a fully
     * constructed object published by another thread.
     */
    private static volatile SdkConfigManager instance;
    /**
     * A value of -1 means the fetch time has not been read yet; configExpired loads it lazily from
     * preferences, and shutdown puts it back to -1 to force that reload.
     */
    private long lastConfigRefreshTimestamp = -1;
    /** Request factory used for creating requests */
    private final RequestFactory requestFactory;
    /**
     * With a null verifier, verifyConfigIsValid returns false for every section, so every getter
     * returns defaults.
     */
    private ISdkConfigVerifier configVerifier;
    /**
     * Starts as whatever preferences restore and is replaced only by completeConfigRequest, which
     * never stores null.
     */
    private SdkConfig sdkConfig;
    /**
     * Receives either a config with a null error on success, or a null config with the error on
     * failure.
     */
    private ISdkConfigChangeListener configListener;
    /**
     * Non-null while a fetch is outstanding; this is what stops duplicate fetches, and it is
     * cleared on success, failure or shutdown.
     */
    private ICancellable sdkConfigRequest;

    SdkConfigManager(RequestFactory requestFactory, ISdkConfigVerifier configVerifier) {
        this.requestFactory = requestFactory;
        this.configVerifier = configVerifier;
        // Restoring here lets getters serve the previous session's configuration before any
        // network fetch has finished.
        sdkConfig = SdkConfigPreferences.restoreSdkConfig();
    }

    SdkConfigManager(RequestFactory requestFactory) {
        this(requestFactory, new DefaultSdkConfigVerifier());
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second
     * check stops two racing threads from each creating one.
     */
    static final SdkConfigManager getInstance() {
        if (instance == null) {
            synchronized (SdkConfigManager.class) {
                if (instance == null) {
                    instance = new SdkConfigManager(new RequestFactory());
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so two getters crossing the expiry together cannot both see a null request and
     * start two fetches.
     */
    private synchronized void requestConfig() {
        if (sdkConfigRequest == null) {
            logger.debug("Get Configuration");
            final IJalterenRequest request = requestFactory.createGetSdkConfigurationRequest(
                    new Response.Listener<SdkConfigCollection>() {
                        @Override
                        public void onResponse(SdkConfigCollection configResult) {
                            logger.debug("Get Configuration SUCCESS");
                            // The manager stores a default when the result is null, but the
                            // listener below still receives the raw, possibly null, config with a
                            // null error.
                            completeConfigRequest(configResult.getSdkConfig());
                            if (configListener != null) {
                                configListener.onConfigChanged(configResult.getSdkConfig(), null);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            logger.debug("Get Configuration FAILED");
                            // The timestamp is left unchanged, so the configuration stays expired
                            // and each later getter call starts a new fetch until one succeeds.
                            sdkConfigRequest = null;
                            if (configListener != null) {
                                configListener.onConfigChanged(null, error);
                            }
                        }
                    });
            // The handle is kept so shutdown can cancel the fetch and later calls can see that one
            // is already running.
            sdkConfigRequest = request.execute();
        } else {
            logger.debug("Get Configuration in progress - SKIPPING");
        }
    }

    //-----------------------------------------------------------------------------------

    private void refreshConfigIfExpired() {
        if (configExpired()) {
            requestConfig();
        }
    }

    //-----------------------------------------------------------------------------------

    public boolean configExpired() {
        // Reading preferences only on the first check avoids a storage read on every getter call.
        if (lastConfigRefreshTimestamp == -1) {
            lastConfigRefreshTimestamp = SdkConfigPreferences.getSdkConfigRetrievedTime();
        }
        final long currentTimestamp = TimeVariant.get().getCurrentTimeMillis();
        // Configuration expires after four hours.
        return (currentTimestamp - lastConfigRefreshTimestamp) >= 14400000L;
    }

    //-----------------------------------------------------------------------------------

    public CamerasConfig getCamerasConfig() {
        // Every getter below follows the same steps: it may start a refresh, reads the section
        // from the currently held config, and falls back to the type's default when verification
        // fails. It does not wait for the refresh, so a call that triggers a fetch still returns
        // the older section.
        refreshConfigIfExpired();
        CamerasConfig config = sdkConfig.getCamerasConfig();
        if (!verifyConfigIsValid(config)) {
            config = CamerasConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public NetworkingConfig getNetworkingConfig() {
        refreshConfigIfExpired();
        NetworkingConfig config = sdkConfig.getNetworkingConfig();
        if (!verifyConfigIsValid(config)) {
            config = NetworkingConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public LocationsManagerConfig getLocationsManagerConfig() {
        refreshConfigIfExpired();
        LocationsManagerConfig config = sdkConfig.getLocationsManagerConfig();
        if (!verifyConfigIsValid(config)) {
            config = LocationsManagerConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public IncidentsConfig getIncidentsConfig() {
        refreshConfigIfExpired();
        IncidentsConfig config = sdkConfig.getIncidentsConfig();
        if (!verifyConfigIsValid(config)) {
            config = IncidentsConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public RoutesConfig getRoutesConfig() {
        refreshConfigIfExpired();
        RoutesConfig config = sdkConfig.getRoutesConfig();
        if (!verifyConfigIsValid(config)) {
            config = RoutesConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public TrafficQualityConfig getTrafficQualityConfig() {
        refreshConfigIfExpired();
        TrafficQualityConfig config = sdkConfig.getTrafficQualityConfig();
        if (!verifyConfigIsValid(config)) {
            config = TrafficQualityConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public TrafficTilesConfig getTrafficTilesConfig() {
        refreshConfigIfExpired();
        TrafficTilesConfig config = sdkConfig.getTrafficTilesConfig();
        if (!verifyConfigIsValid(config)) {
            config = TrafficTilesConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public GasStationsConfig getGasStationsConfig() {
        refreshConfigIfExpired();
        GasStationsConfig config = sdkConfig.getGasStationsConfig();
        if (!verifyConfigIsValid(config)) {
            config = GasStationsConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public ParkingConfig getParkingConfig() {
        refreshConfigIfExpired();
        ParkingConfig config = sdkConfig.getParkingConfig();
        if (!verifyConfigIsValid(config)) {
            config = ParkingConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public LocationSourceConfig getLocationsSourceConfig() {
        // The getter name differs by one letter from the SdkConfig accessor it reads.
        refreshConfigIfExpired();
        LocationSourceConfig config = sdkConfig.getLocationSourceConfig();
        if (!verifyConfigIsValid(config)) {
            config = LocationSourceConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public PhsConfig getPhsConfig() {
        refreshConfigIfExpired();
        PhsConfig config = sdkConfig.getPhsConfig();
        if (!verifyConfigIsValid(config)) {
            config = PhsConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public SmartAlertsConfig getSmartAlertsConfig() {
        refreshConfigIfExpired();
        SmartAlertsConfig config = sdkConfig.getSmartAlertsConfig();
        if (!verifyConfigIsValid(config)) {
            config = SmartAlertsConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    public AnalyticsConfig getAnalyticsConfig() {
        refreshConfigIfExpired();
        AnalyticsConfig config = sdkConfig.getAnalyticsConfig();
        if (!verifyConfigIsValid(config)) {
            config = AnalyticsConfig.getDefaultConfig();
        }
        return config;
    }

    //-----------------------------------------------------------------------------------

    /**
     * Gets the current SDK configuration.
     *
     * @return The current SDK configuration instance.
     */
    public SdkConfig getSdkConfigInstance() {
        // Unlike the section getters, this neither triggers a refresh nor verifies anything, and
        // it returns the object as held.
        return sdkConfig;
    }

    //-----------------------------------------------------------------------------------

    private void completeConfigRequest(SdkConfig config) {
        logger.debug("complete SDK config request: " + config);
        // Substituting the default keeps sdkConfig non-null after a successful response that
        // carries no configuration.
        sdkConfig = config != null ? config : SdkConfig.getDefaultConfig();
        // Taken from the same TimeVariant clock that configExpired reads, so the four-hour
        // comparison uses one time source.
        lastConfigRefreshTimestamp = TimeVariant.get().getCurrentTimeMillis();

        // Save configuration to preferences.
        SdkConfigPreferences.storeSdkConfig(sdkConfig, lastConfigRefreshTimestamp);

        // Reset the SDK config request.
        sdkConfigRequest = null;
    }

    //-----------------------------------------------------------------------------------

    private boolean verifyConfigIsValid(ISdkConfig config) {
        // A missing verifier counts as invalid, so callers fall back to defaults instead of using
        // unchecked data.
        return (configVerifier != null && configVerifier.isIndividualConfigValid(config));
    }

    //-----------------------------------------------------------------------------------

    public interface ISdkConfigChangeListener {
        /**
         * Exactly one argument is non-null: the config after a successful fetch, or the error
         * after a failed one.
         */
        void onConfigChanged(SdkConfig config, VolleyError error);
    }

    //-----------------------------------------------------------------------------------

    public void shutdown() {
        // The next configExpired call rereads the stored fetch time from preferences instead of
        // using the in-memory value.
        lastConfigRefreshTimestamp = -1;

        // Clearing the handle after cancelling lets the next expired check start a new fetch
        // rather than treating one as still in progress.
        if (sdkConfigRequest != null) {
            sdkConfigRequest.cancel();
            sdkConfigRequest = null;
        }
    }

    //-----------------------------------------------------------------------------------

    //region Error

    /**
     * Signals that an error occurred during an SDK configuration operation.
     */
    public static final class SdkConfigManagerException extends JalterenException {

        private static final int BASE_ERROR_CODE = 15000;

        private static final long serialVersionUID = 1L;

        /**
         * Initializes a new instance of the {@link SdkConfigManagerException} class.
         *
         * @param errorCode The error code associated with this exception.
         */
        SdkConfigManagerException(int errorCode) {
            super(errorCode);
        }

        /**
         * Initializes a new instance of the {@link SdkConfigManagerException} class.
         *
         * @param message The message that describes the error.
         * @param errorCode The error code associated with this exception.
         */
        SdkConfigManagerException(String message, int errorCode) {
            super(message, errorCode);
        }
    }

    //endregion Error
}
