/*
 * Saves an SdkConfig into key-value user preferences, one key per setting, and rebuilds an
 * SdkConfig from those keys. storeSdkConfig writes each section only when it is present and passes
 * isValid, and records when the config was retrieved. restoreSdkConfig builds a new SdkConfig from
 * one getter per section. Each getter reads that section's keys and falls back to the section's
 * default config when the values fail isValid or a read throws. The retrieved-time key also acts
 * as the "something was stored" flag: initSdkPreferences writes defaults, stamped as already older
 * than the four-hour expiry window, when that time reads as zero.
 */
package com.jalteren.sdk;

import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.utils.TimeVariant;
import com.jalteren.sdk.utils.UserPreferences;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * android shared preferences wrapper for SDK config
 */
class SdkConfigPreferences {
    /**
     * Every failure in this class is logged and swallowed rather than rethrown, so this logger is
     * the only trace of a failed store or read.
     */
    private static final Logger logger = LoggerFactory.getLogger(SdkConfigPreferences.class);
    // 4 hours expires, in milliseconds
    public static final long SDK_CONFIG_EXPIRES_TIME_MS = (long)(4 * 60 * 60 * 1000);

    // the following are used store sdk config data locally between sessions

    private static final String SDK_CONFIG_CAMERAS_META_DATA_CACHE_EXPIRY_INTERVAL_MS = "sdk_config_cameras_meta_data_cache_expiry_interval_inmilliseconds";
    /**
     * Each constant below names one preference slot, and the store method and the matching getter
     * must use the same constant. Changing the text of a key leaves any value saved under the old
     * text unread, and the getter then falls back to defaults.
     */
    private static final String SDK_CONFIG_CAMERAS_REFRESH_LIST_MS = "sdk_config_cameras_refresh_list_inmilliseconds";
    private static final String SDK_CONFIG_CAMERAS_REFRESH_DATA_MS = "sdk_config_cameras_refresh_data_inmilliseconds";
    /**
     * Zoom levels are saved with the same long-valued preference calls as the millisecond
     * intervals.
     */
    private static final String SDK_CONFIG_CAMERAS_DISPLAY_MIN_ZOOM = "sdk_config_cameras_display_min_zoom";
    private static final String SDK_CONFIG_CAMERAS_DISPLAY_MAX_ZOOM = "sdk_config_cameras_display_max_zoom";

    /**
     * Saved from getDefaultRequestTimeoutMs and read back into setDefaultRequestTimeOutMs.
     */
    private static final String SDK_CONFIG_NETWORKING_DEFAULT_REQUEST_TIMEOUT_MS = "sdk_config_networking_default_request_timeout_inmilliseconds";

    private static final String SDK_CONFIG_INCIDENTS_CACHE_EXPIRY_INTERVAL_MS = "sdk_config_incidents_cache_expiry_interval_inmilliseconds";
    /**
     * The types, sources and output-fields values are written as longs and read back through an
     * int cast in getIncidentsConfig.
     */
    private static final String SDK_CONFIG_INCIDENTS_DEFAULT_TYPES_TOREQUEST = "sdk_config_incidents_default_types_torequest";
    private static final String SDK_CONFIG_INCIDENTS_DEFAULT_SOURCES_TOREQUEST = "sdk_config_incidents_default_sources_torequest";
    private static final String SDK_CONFIG_INCIDENTS_DEFAULT_OUTPUT_FIELDS_TOREQUEST = "sdk_config_incidents_default_output_fields_torequest";
    /**
     * This is the only key in the class written with setStringSetting and read with
     * getStringSetting; every other setting goes through the long-valued calls.
     */
    private static final String SDK_CONFIG_INCIDENTS_DEFAULT_SEVERITIES_TOREQUEST = "sdk_config_incidents_default_severities_torequest";
    private static final String SDK_CONFIG_INCIDENTS_REFRESH_LIST_MS = "sdk_config_incidents_refresh_list_inmilliseconds";
    private static final String SDK_CONFIG_INCIDENTS_DISPLAY_MIN_ZOOM = "sdk_config_incidents_display_min_zoom";
    private static final String SDK_CONFIG_INCIDENTS_DISPLAY_MAX_ZOOM = "sdk_config_incidents_display_max_zoom";

    /**
     * Route type and max alternatives are saved as longs and cast back to int when read, so only
     * values that fit in an int come back unchanged.
     */
    private static final String SDK_CONFIG_ROUTES_DEFAULT_TYPE = "sdk_config_routes_default_type";
    private static final String SDK_CONFIG_ROUTES_MAX_ALTERNATES = "sdk_config_routes_max_alternates";
    private static final String SDK_CONFIG_ROUTES_REFRESH_TRAVEL_TIMES_MS = "sdk_config_routes_refresh_travel_times_inmilliseconds";

    private static final String SDK_CONFIG_TRAFFICQUALITY_CACHE_EXPIRY_INTERVAL_MS = "sdk_config_trafficquality_cache_expiry_interval_inmilliseconds";
    private static final String SDK_CONFIG_TRAFFICQUALITY_REFRESH_MS = "sdk_config_trafficquality_refresh_inmilliseconds";

    private static final String SDK_CONFIG_TRAFFICTILES_CACHE_EXPIRY_INTERVAL_MS = "sdk_config_traffictiles_cache_expiry_interval_inmilliseconds";
    private static final String SDK_CONFIG_TRAFFICTILES_REFRESH_MS = "sdk_config_traffictiles_refresh_inmilliseconds";
    private static final String SDK_CONFIG_TRAFFICTILES_DISPLAY_MIN_ZOOM = "sdk_config_traffictiles_display_min_zoom";
    private static final String SDK_CONFIG_TRAFFICTILES_DISPLAY_MAX_ZOOM = "sdk_config_traffictiles_display_max_zoom";

    private static final String SDK_CONFIG_GASSTATIONS_REFRESH_LIST_MS = "sdk_config_gasstations_refresh_list_inmilliseconds";
    private static final String SDK_CONFIG_GASSTATIONS_REFRESH_DATA_MS = "sdk_config_gasstations_refresh_data_inmilliseconds";
    private static final String SDK_CONFIG_GASSTATIONS_DISPLAY_MIN_ZOOM = "sdk_config_gasstations_display_min_zoom";
    /**
     * Both storeSdkConfig and getGasStationsConfig use this key text exactly as written, so it
     * must stay unchanged for saved values to be found.
     */
    private static final String SDK_CONFIG_GASSTATIONS_DISPLAY_MAX_ZOOM = "sdk_config_gasstations_display_max_zzom";

    /**
     * Holds the locations manager's update interval: storeSdkConfig writes getUpdateIntervalMs
     * here and getLocationsManagerConfig passes it to setUpdateIntervalMs.
     */
    private static final String SDK_CONFIG_LOCATIONS_MANAGER_REFRESH_MS = "sdk_config_locations_manager_refresh_inmilliseconds";

    private static final String SDK_CONFIG_LOCATIONSOURCE_UPDATEINTERVAL_MS = "sdk_config_locationsource_updateinterval_inmilliseconds";
    private static final String SDK_CONFIG_LOCATIONSOURCE_MAX_INTERVAL_MS = "sdk_config_locationsource_max_interval_inmilliseconds";
    private static final String SDK_CONFIG_LOCATIONSOURCE_CACHE_EXPIRY_INTERVAL_MS = "sdk_config_locationsource_cache_expiry_interval_inmilliseconds";

    private static final String SDK_CONFIG_PHS_UPLOAD_INTERVAL_MS = "sdk_config_phs_upload_interval_inmilliseconds";
    private static final String SDK_CONFIG_PHS_PRIORITY_UPLOAD_INTERVAL_MS = "sdk_config_phs_priority_upload_interval_inmilliseconds";
    private static final String SDK_CONFIG_PHS_PRIORITY_DURATION_MS = "sdk_config_phs_priority_duration_inmilliseconds";

    private static final String SDK_CONFIG_SMARTALERTS_FREQUENCY_MS = "sdk_config_smartalerts_frequency_inmilliseconds";
    /**
     * Cone angle and speed factor are saved as longs and narrowed to int on read in
     * getSmartAlertsConfig.
     */
    private static final String SDK_CONFIG_SMARTALERTS_CONEANGLE = "sdk_config_smartalerts_coneangle";
    private static final String SDK_CONFIG_SMARTALERTS_SPEEDFACTOR = "sdk_config_smartalerts_speedfactor";

    private static final String SDK_CONFIG_PARKING_REFRESH_LIST_MS = "sdk_config_parking_refresh_list_inmilliseconds";
    private static final String SDK_CONFIG_PARKING_REFRESH_DATA_MS = "sdk_config_parking_refresh_data_inmilliseconds";

    /**
     * The analytics keys are the only ones read with a per-field fallback value, so a missing
     * analytics key takes that field's default rather than discarding the section.
     */
    private static final String SDK_CONFIG_ANALYTICS_MIN_STATS_COLLECTION_INTERVAL_MS = "sdk_config_analytics_min_stats_collection_interval_inmilliseconds";
    private static final String SDK_CONFIG_ANALYTICS_MAX_STATS_COLLECTION_INTERVAL_MS = "sdk_config_analytics_max_stats_collection_interval_inmilliseconds";
    private static final String SDK_CONFIG_ANALYTICS_UPLOAD_INTERVAL_MS = "sdk_config_analytics_upload_interval_inmilliseconds";
    private static final String SDK_CONFIG_ANALYTICS_FAILED_UPLOAD_RETRY_COUNT = "sdk_config_analytics_failed_upload_retry_count";

    /**
     * Holds the retrieval timestamp in milliseconds. storeSdkConfig writes it only for a non-null
     * config, and haveConfig treats a value of zero as "no config stored".
     */
    private static final String SDK_CONFIG_RETRIEVED_TIME = "sdk_config_retrieved_time";


    /**
     * Synchronized on the class together with initDefaultSdkPreferences, so the check and the
     * default write run as one step with respect to callers of these two methods. With a stored
     * time of 0, defaults are written; with any other stored time, or when reading the time
     * throws, nothing is written.
     */
    public static synchronized void initSdkPreferences() {
        // init sdk config with defaults if we haven't done so yet
        if (!haveConfig()) {
            initDefaultSdkPreferences();
        }
    }

    static synchronized void initDefaultSdkPreferences() {
        logger.debug("init default SDK prefs");

        // The timestamp is pushed one millisecond past the expiry window, so a stored default
        // config already counts as stale. For example, if now is 20,000,000 ms, the stored time is
        // 20,000,000 − 14,400,000 − 1 = 5,599,999, and now minus that is 14,400,001, which is
        // above SDK_CONFIG_EXPIRES_TIME_MS (4 × 60 × 60 × 1000 = 14,400,000).
        storeSdkConfig(SdkConfig.getDefaultConfig(), TimeVariant.get().getCurrentTimeMillis() - SDK_CONFIG_EXPIRES_TIME_MS - 1);
    }

    /**
     * @brief Store the sdk config data in the user prefs
     * @param config if null will init user prefs with default config data and store that
     */
    public static void storeSdkConfig(SdkConfig config, long retrievedTime) {

        // The message builds from config's toString, so a null config shows as "null".
        logger.debug("store SDK config: " + config + ": " + retrievedTime);

        try {
            // A null config is replaced by defaults, and retrievedTime is then ignored: the
            // previously stored timestamp, or its absence, stays as it was. Only a caller-supplied
            // config updates the timestamp.
            if (config == null) {
                config = SdkConfig.getDefaultConfig();
            } else {
                //store when we were retrieved
                UserPreferences.setLongSetting(SDK_CONFIG_RETRIEVED_TIME, retrievedTime);
            }

            //store the config settings

            if (config.getCamerasConfig() != null && config.getCamerasConfig().isValid()) {
                // Sections are handled independently. A missing or invalid section is skipped, so
                // its keys keep whatever was stored earlier, while the other sections are still
                // written.
                UserPreferences.setLongSetting(SDK_CONFIG_CAMERAS_META_DATA_CACHE_EXPIRY_INTERVAL_MS, config.getCamerasConfig().
                        getMetaDataExpiryIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_CAMERAS_REFRESH_LIST_MS, config.getCamerasConfig().
                        getRefreshListIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_CAMERAS_REFRESH_DATA_MS, config.getCamerasConfig().
                        getRefreshDataIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_CAMERAS_DISPLAY_MIN_ZOOM, config.getCamerasConfig().
                        getDisplayMinZoomLevel());
                UserPreferences.setLongSetting(SDK_CONFIG_CAMERAS_DISPLAY_MAX_ZOOM, config.getCamerasConfig().
                        getDisplayMaxZoomLevel());

            } else {
                // An invalid section is only logged; no exception reaches the caller and the
                // remaining sections still run.
                logger.error("Cameras config is invalid!");
            }

            // The networking section is a single timeout value, written only when the section
            // passes isValid.
            if (config.getNetworkingConfig() != null && config.getNetworkingConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_NETWORKING_DEFAULT_REQUEST_TIMEOUT_MS, config.getNetworkingConfig()
                        .getDefaultRequestTimeoutMs());
            } else {
                logger.error("Network config is invalid!");
            }

            // The locations manager section writes only its update interval, under the refresh
            // key.
            if (config.getLocationsManagerConfig() != null && config.getLocationsManagerConfig().isValid()){
                UserPreferences.setLongSetting(SDK_CONFIG_LOCATIONS_MANAGER_REFRESH_MS, config.getLocationsManagerConfig()
                        .getUpdateIntervalMs());
            } else {
                logger.error("LocationsManager config is invalid!");
            }

            // All eight incident settings are written together or not at all, depending on the
            // section's isValid result.
            if (config.getIncidentsConfig() != null && config.getIncidentsConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_CACHE_EXPIRY_INTERVAL_MS, config.getIncidentsConfig().
                        getCacheExpiryIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_DEFAULT_TYPES_TOREQUEST, config.getIncidentsConfig().
                        getDefaultTypesToRequest());
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_DEFAULT_SOURCES_TOREQUEST, config.getIncidentsConfig().
                        getDefaultSourcesToRequest());
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_DEFAULT_OUTPUT_FIELDS_TOREQUEST,
                        config.getIncidentsConfig()
                        .getDefaultOutputFieldsToRequest());
                // Severities go through setStringSetting because getIncidentsConfig reads them
                // with getStringSetting; switching one side alone would break the round trip.
                UserPreferences.setStringSetting(SDK_CONFIG_INCIDENTS_DEFAULT_SEVERITIES_TOREQUEST, config.getIncidentsConfig().
                        getDefaultSeveritiesToRequest());
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_REFRESH_LIST_MS, config.getIncidentsConfig().
                        getRefreshListIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_DISPLAY_MIN_ZOOM, config.getIncidentsConfig().
                        getDisplayMinZoomLevel());
                UserPreferences.setLongSetting(SDK_CONFIG_INCIDENTS_DISPLAY_MAX_ZOOM, config.getIncidentsConfig().
                        getDisplayMaxZoomLevel());

            } else {
                logger.error("Incidents config is invalid!");
            }

            // Route type and max alternatives pass through setLongSetting here and are narrowed
            // back with (int) in getRoutesConfig.
            if (config.getRoutesConfig() != null && config.getRoutesConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_ROUTES_DEFAULT_TYPE, config.getRoutesConfig().
                        getDefaultRouteType());
                UserPreferences.setLongSetting(SDK_CONFIG_ROUTES_MAX_ALTERNATES, config.getRoutesConfig()
                        .getMaxAlternatives());
                UserPreferences.setLongSetting(SDK_CONFIG_ROUTES_REFRESH_TRAVEL_TIMES_MS, config.getRoutesConfig()
                        .getRefreshTravelTimesIntervalMs());


            } else {
                logger.error("Routes config is invalid!");
            }

            // Traffic quality stores a cache expiry interval and a refresh interval.
            if (config.getTrafficQualityConfig() != null && config.getTrafficQualityConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_TRAFFICQUALITY_CACHE_EXPIRY_INTERVAL_MS, config.
                        getTrafficQualityConfig().getCacheExpiryIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_TRAFFICQUALITY_REFRESH_MS, config.getTrafficQualityConfig()
                        .getRefreshTrafficQualityIntervalMs());
            } else {
                logger.error("Traffic Quiality config is invalid!");
            }

            // Traffic tiles store cache expiry, refresh interval and the min and max display zoom
            // levels.
            if (config.getTrafficTilesConfig() != null && config.getTrafficTilesConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_TRAFFICTILES_CACHE_EXPIRY_INTERVAL_MS, config.
                        getTrafficTilesConfig().getCacheExpiryIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_TRAFFICTILES_REFRESH_MS, config.getTrafficTilesConfig()
                        .getRefreshIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_TRAFFICTILES_DISPLAY_MIN_ZOOM, config.getTrafficTilesConfig()
                        .getDisplayMinZoomLevel());
                UserPreferences.setLongSetting(SDK_CONFIG_TRAFFICTILES_DISPLAY_MAX_ZOOM, config.getTrafficTilesConfig()
                        .getDisplayMaxZoomLevel());
            } else {
                logger.error("Traffic tiles config is invalid!");
            }

            // Gas stations store list and data refresh intervals plus the two zoom levels; the
            // max-zoom key text must match the one read in getGasStationsConfig.
            if (config.getGasStationsConfig() != null && config.getGasStationsConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_GASSTATIONS_REFRESH_LIST_MS, config.getGasStationsConfig().
                        getRefreshListMs());
                UserPreferences.setLongSetting(SDK_CONFIG_GASSTATIONS_REFRESH_DATA_MS, config.getGasStationsConfig()
                        .getRefreshDataMs());
                UserPreferences.setLongSetting(SDK_CONFIG_GASSTATIONS_DISPLAY_MIN_ZOOM, config.getGasStationsConfig()
                        .getDisplayMinZoomLevel());
                UserPreferences.setLongSetting(SDK_CONFIG_GASSTATIONS_DISPLAY_MAX_ZOOM, config.getGasStationsConfig()
                        .getDisplayMaxZoomLevel());
            } else {
                logger.error("Gas stations config is invalid!");
            }

            // Parking stores only the list and data refresh intervals.
            if (config.getParkingConfig() != null && config.getParkingConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_PARKING_REFRESH_LIST_MS, config.getParkingConfig().
                        getRefreshListMs());
                UserPreferences.setLongSetting(SDK_CONFIG_PARKING_REFRESH_DATA_MS, config.getParkingConfig()
                        .getRefreshDataMs());
            } else {
                logger.error("Parking config is invalid!");
            }

            // The location source stores the update interval, the max interval and the cache
            // expiry interval.
            if (config.getLocationSourceConfig() != null && config.getLocationSourceConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_LOCATIONSOURCE_UPDATEINTERVAL_MS, config.getLocationSourceConfig().
                        getUpdateIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_LOCATIONSOURCE_MAX_INTERVAL_MS, config.getLocationSourceConfig()
                        .getMaxIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_LOCATIONSOURCE_CACHE_EXPIRY_INTERVAL_MS, config
                        .getLocationSourceConfig()
                        .getCacheExpiryIntervalMs());
            } else {
                logger.error("Location source config is invalid!");
            }

            // PHS stores the upload interval, the priority upload interval and the priority
            // duration.
            if (config.getPhsConfig() != null && config.getPhsConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_PHS_UPLOAD_INTERVAL_MS, config.getPhsConfig().
                        getUploadIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_PHS_PRIORITY_UPLOAD_INTERVAL_MS, config.getPhsConfig()
                        .getPriorityUploadIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_PHS_PRIORITY_DURATION_MS, config.getPhsConfig()
                        .getPriorityDurationMs());
            } else {
                logger.error("PHS config is invalid!");
            }

            // Smart alerts store the frequency plus the cone angle and speed factor, which come
            // back as ints.
            if (config.getSmartAlertsConfig() != null && config.getSmartAlertsConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_SMARTALERTS_FREQUENCY_MS, config.getSmartAlertsConfig().
                        getAlertFrequencyMs());
                UserPreferences.setLongSetting(SDK_CONFIG_SMARTALERTS_CONEANGLE, config.getSmartAlertsConfig()
                        .getConeAngle());
                UserPreferences.setLongSetting(SDK_CONFIG_SMARTALERTS_SPEEDFACTOR, config.getSmartAlertsConfig()
                        .getSpeedFactor());
            } else {
                logger.error("Smart alerts config is invalid!");
            }

            // Analytics stores two collection-interval bounds, an upload interval and a retry
            // count; the retry count is read back through an int cast.
            if (config.getAnalyticsConfig() != null && config.getAnalyticsConfig().isValid()) {
                UserPreferences.setLongSetting(SDK_CONFIG_ANALYTICS_MIN_STATS_COLLECTION_INTERVAL_MS, config.getAnalyticsConfig().
                        getMinStatsCollectionIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_ANALYTICS_MAX_STATS_COLLECTION_INTERVAL_MS, config.getAnalyticsConfig()
                        .getMaxStatsCollectionIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_ANALYTICS_UPLOAD_INTERVAL_MS, config.getAnalyticsConfig()
                        .getUploadIntervalMs());
                UserPreferences.setLongSetting(SDK_CONFIG_ANALYTICS_FAILED_UPLOAD_RETRY_COUNT, config.getAnalyticsConfig()
                        .getFailedUploadRetryCount());
            } else {
                logger.error("Analytics config is invalid!");
            }

        } catch(Exception ex) {
            // Any exception ends the store at that point: sections already written stay written,
            // later ones and, for a null config, nothing else are touched. The caller gets no
            // signal, and the failure is logged only at debug level.
            logger.debug("Exception in storeSDKConfig", ex);
        }
    }

    /**
     * @brief Restores SdkConfig member data from locally stored config data in user prefs
     * @return The restored config
     */
    public static SdkConfig restoreSdkConfig() {

        logger.debug("restore SDK config from user prefs");

        // Each section comes from its own getter, which returns either the stored values or that
        // section's defaults, so no section is left unset. The retrieval timestamp is not part of
        // the result; read it with getSdkConfigRetrievedTime.
        SdkConfig result = new SdkConfig();

        result.setAnalyticsConfig(getAnalyticsConfig());
        result.setCamerasConfig(getCamerasConfig());
        result.setGasStationsConfig(getGasStationsConfig());
        result.setIncidentsConfig(getIncidentsConfig());
        result.setLocationSourceConfig(getLocationsSourceConfig());
        result.setNetworkingConfig(getNetworkingConfig());
        result.setParkingConfig(getParkingConfig());
        result.setPhsConfig(getPhsConfig());
        result.setRoutesConfig(getRoutesConfig());
        result.setSmartAlertsConfig(getSmartAlertsConfig());
        result.setTrafficQualityConfig(getTrafficQualityConfig());
        result.setTrafficTilesConfig(getTrafficTilesConfig());
        result.setLocationsManagerConfig(getLocationsManagerConfig());

        return result;
    }

    /**
     * Reads the five camera keys into a fresh config. If the combined values fail isValid, or any
     * read throws, the whole section becomes the default, so one bad key also discards the other
     * four values.
     */
    public static SdkConfig.CamerasConfig getCamerasConfig() {
        SdkConfig.CamerasConfig retConfig = new SdkConfig.CamerasConfig();
        try {
            retConfig.setMetaDataExpiryIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_CAMERAS_META_DATA_CACHE_EXPIRY_INTERVAL_MS));

            retConfig.setRefreshDataIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_CAMERAS_REFRESH_DATA_MS));

            retConfig.setRefreshListIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_CAMERAS_REFRESH_LIST_MS));

            retConfig.setDisplayMinZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_CAMERAS_DISPLAY_MIN_ZOOM));

            retConfig.setDisplayMaxZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_CAMERAS_DISPLAY_MAX_ZOOM));

            // Validation runs once on the fully populated config, so checks that compare fields,
            // such as min against max zoom, can see all of them.
            if (!retConfig.isValid()) {
                retConfig = SdkConfig.CamerasConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            // A read failure is treated the same as invalid values: logged at debug level and
            // replaced by the section default.
            logger.debug("Exception in getCamerasConfig", ex);
            retConfig = SdkConfig.CamerasConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Same read-validate-fallback pattern, for the single networking timeout key.
     */
    public static SdkConfig.NetworkingConfig getNetworkingConfig() {
        SdkConfig.NetworkingConfig retConfig = new SdkConfig.NetworkingConfig();
        try {
            retConfig.setDefaultRequestTimeOutMs(UserPreferences.getLongSetting(SDK_CONFIG_NETWORKING_DEFAULT_REQUEST_TIMEOUT_MS));
            if (!retConfig.isValid()) {
                retConfig = SdkConfig.NetworkingConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("Exception in getNetworkingConfig", ex);
            retConfig = SdkConfig.NetworkingConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Reads the eight incident keys. The three request masks are narrowed from long to int; a
     * stored value above Integer.MAX_VALUE would wrap, for example 4,294,967,297 becomes 1, before
     * isValid sees it.
     */
    public static SdkConfig.IncidentsConfig getIncidentsConfig() {
        SdkConfig.IncidentsConfig retConfig = new SdkConfig.IncidentsConfig();

        try {
            retConfig.setCacheExpiryIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_INCIDENTS_CACHE_EXPIRY_INTERVAL_MS));

            retConfig.setDefaultTypesToRequest((int) UserPreferences.getLongSetting(SDK_CONFIG_INCIDENTS_DEFAULT_TYPES_TOREQUEST));

            retConfig.setDefaultSourcesToRequest((int) UserPreferences.getLongSetting(SDK_CONFIG_INCIDENTS_DEFAULT_SOURCES_TOREQUEST));

            retConfig.setDefaultOutputFieldsToRequest((int) UserPreferences.getLongSetting(
                    SDK_CONFIG_INCIDENTS_DEFAULT_OUTPUT_FIELDS_TOREQUEST)
            );

            // Read as a string to match setStringSetting in storeSdkConfig.
            retConfig.setDefaultSeveritiesToRequest(UserPreferences.getStringSetting(SDK_CONFIG_INCIDENTS_DEFAULT_SEVERITIES_TOREQUEST));

            retConfig.setRefreshListIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_INCIDENTS_REFRESH_LIST_MS));

            retConfig.setDisplayMinZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_INCIDENTS_DISPLAY_MIN_ZOOM));

            retConfig.setDisplayMaxZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_INCIDENTS_DISPLAY_MAX_ZOOM));

            // A failure of isValid on any incident field replaces all eight with the defaults.
            if (!retConfig.isValid()) {
                retConfig = SdkConfig.IncidentsConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("Exception in getIncidentsConfig", ex);
            retConfig = SdkConfig.IncidentsConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Route type and max alternatives are narrowed to int before validation; the refresh interval
     * stays a long.
     */
    public static SdkConfig.RoutesConfig getRoutesConfig() {
        SdkConfig.RoutesConfig retConfig = new SdkConfig.RoutesConfig();
        try {
            retConfig.setDefaultRouteType((int) UserPreferences.getLongSetting(SDK_CONFIG_ROUTES_DEFAULT_TYPE));

            retConfig.setMaxAlternatives((int) UserPreferences.getLongSetting(SDK_CONFIG_ROUTES_MAX_ALTERNATES));

            retConfig.setRefreshTravelTimesIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_ROUTES_REFRESH_TRAVEL_TIMES_MS));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.RoutesConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("Exception in getRoutesConfig", ex);
            retConfig = SdkConfig.RoutesConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Two traffic quality intervals, validated together and replaced as a pair by the defaults.
     */
    public static SdkConfig.TrafficQualityConfig getTrafficQualityConfig() {
        SdkConfig.TrafficQualityConfig retConfig = new SdkConfig.TrafficQualityConfig();

        try {
            retConfig.setCacheExpiryIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_TRAFFICQUALITY_CACHE_EXPIRY_INTERVAL_MS));

            retConfig.setRefreshTrafficQualityIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_TRAFFICQUALITY_REFRESH_MS));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.TrafficQualityConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("Exception in getTrafficQualityConfig", ex);
            retConfig = SdkConfig.TrafficQualityConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Four traffic tile settings, validated together, with a default fallback on invalid values or
     * a read error.
     */
    public static SdkConfig.TrafficTilesConfig getTrafficTilesConfig() {
        SdkConfig.TrafficTilesConfig retConfig = new SdkConfig.TrafficTilesConfig();

        try {
            retConfig.setCacheExpiryIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_TRAFFICTILES_CACHE_EXPIRY_INTERVAL_MS));

            retConfig.setRefreshIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_TRAFFICTILES_REFRESH_MS));

            retConfig.setDisplayMinZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_TRAFFICTILES_DISPLAY_MIN_ZOOM));

            retConfig.setDisplayMaxZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_TRAFFICTILES_DISPLAY_MAX_ZOOM));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.TrafficTilesConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("Exception in getTrafficTilesConfig", ex);
            retConfig = SdkConfig.TrafficTilesConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Reads only the update interval, from the locations manager refresh key written by
     * storeSdkConfig.
     */
    public static SdkConfig.LocationsManagerConfig getLocationsManagerConfig() {
        SdkConfig.LocationsManagerConfig retConfig = new SdkConfig.LocationsManagerConfig();

        try {
            retConfig.setUpdateIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_LOCATIONS_MANAGER_REFRESH_MS));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.LocationsManagerConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("Exception in getTrafficTilesConfig", ex);
            retConfig = SdkConfig.LocationsManagerConfig.getDefaultConfig();
        }

        return retConfig;
}

    /**
     * Gas station list and data refresh intervals and zoom bounds, replaced together by the
     * defaults when isValid fails or a read throws.
     */
    public static SdkConfig.GasStationsConfig getGasStationsConfig() {
        SdkConfig.GasStationsConfig retConfig = new SdkConfig.GasStationsConfig();
        try {
            retConfig.setRefreshListMs(UserPreferences.getLongSetting(SDK_CONFIG_GASSTATIONS_REFRESH_LIST_MS));

            retConfig.setRefreshDataMs(UserPreferences.getLongSetting(SDK_CONFIG_GASSTATIONS_REFRESH_DATA_MS));

            retConfig.setDisplayMinZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_GASSTATIONS_DISPLAY_MIN_ZOOM));

            retConfig.setDisplayMaxZoomLevel(UserPreferences.getLongSetting(SDK_CONFIG_GASSTATIONS_DISPLAY_MAX_ZOOM));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.GasStationsConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("exception in getGasStationsConfig", ex);
            retConfig = SdkConfig.GasStationsConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Parking list and data refresh intervals, validated as a pair.
     */
    public static SdkConfig.ParkingConfig getParkingConfig() {
        SdkConfig.ParkingConfig retConfig = new SdkConfig.ParkingConfig();
        try {
            retConfig.setRefreshListMs(UserPreferences.getLongSetting(SDK_CONFIG_PARKING_REFRESH_LIST_MS));

            retConfig.setRefreshDataMs(UserPreferences.getLongSetting(SDK_CONFIG_PARKING_REFRESH_DATA_MS));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.ParkingConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("exception in getParkingConfig", ex);
            retConfig = SdkConfig.ParkingConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Three location source intervals, validated as a whole, falling back to LocationSourceConfig
     * defaults.
     */
    public static SdkConfig.LocationSourceConfig getLocationsSourceConfig() {
        SdkConfig.LocationSourceConfig retConfig = new SdkConfig.LocationSourceConfig();

        try {
            retConfig.setUpdateIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_LOCATIONSOURCE_UPDATEINTERVAL_MS));

            retConfig.setMaxIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_LOCATIONSOURCE_MAX_INTERVAL_MS));

            retConfig.setCacheExpiryIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_LOCATIONSOURCE_CACHE_EXPIRY_INTERVAL_MS));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.LocationSourceConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("exception in getLocationsSourceConfig", ex);
            retConfig = SdkConfig.LocationSourceConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Three PHS intervals, validated as a whole, falling back to PhsConfig defaults.
     */
    public static SdkConfig.PhsConfig getPhsConfig() {
        SdkConfig.PhsConfig retConfig = new SdkConfig.PhsConfig();

        try {
            retConfig.setUploadIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_PHS_UPLOAD_INTERVAL_MS));

            retConfig.setPriorityUploadIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_PHS_PRIORITY_UPLOAD_INTERVAL_MS));

            retConfig.setPriorityDurationMs(UserPreferences.getLongSetting(SDK_CONFIG_PHS_PRIORITY_DURATION_MS));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.PhsConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("exception in getPHSConfig", ex);
            retConfig = SdkConfig.PhsConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * The alert frequency stays a long, while cone angle and speed factor are narrowed to int
     * before validation.
     */
    public static SdkConfig.SmartAlertsConfig getSmartAlertsConfig() {
        SdkConfig.SmartAlertsConfig retConfig = new SdkConfig.SmartAlertsConfig();

        try {
            retConfig.setAlertFrequencyMs(UserPreferences.getLongSetting(SDK_CONFIG_SMARTALERTS_FREQUENCY_MS));

            retConfig.setConeAngle((int) UserPreferences.getLongSetting(SDK_CONFIG_SMARTALERTS_CONEANGLE));

            retConfig.setSpeedFactor((int) UserPreferences.getLongSetting(SDK_CONFIG_SMARTALERTS_SPEEDFACTOR));

            if (!retConfig.isValid()) {
                retConfig = SdkConfig.SmartAlertsConfig.getDefaultConfig();
            }
        } catch (Exception ex) {
            logger.debug("exception in getSmartAlertsConfig", ex);
            retConfig = SdkConfig.SmartAlertsConfig.getDefaultConfig();
        }

        return retConfig;
    }

    /**
     * Unlike the other getters, each read here supplies that field's default value, so missing
     * analytics keys are filled per field. The whole-section default still applies when the
     * combined values fail isValid or a read throws.
     */
    public static SdkConfig.AnalyticsConfig getAnalyticsConfig() {

        SdkConfig.AnalyticsConfig retConfig = new SdkConfig.AnalyticsConfig();

        try
        {
            // getDefaultConfig is called once per field, solely to take one default value each
            // time.
            retConfig.setMinStatsCollectionIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_ANALYTICS_MIN_STATS_COLLECTION_INTERVAL_MS,
                    SdkConfig.AnalyticsConfig.getDefaultConfig().getMinStatsCollectionIntervalMs()));

            retConfig.setMaxStatsCollectionIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_ANALYTICS_MAX_STATS_COLLECTION_INTERVAL_MS,
                    SdkConfig.AnalyticsConfig.getDefaultConfig().getMaxStatsCollectionIntervalMs()));

            retConfig.setUploadIntervalMs(UserPreferences.getLongSetting(SDK_CONFIG_ANALYTICS_UPLOAD_INTERVAL_MS,
                    SdkConfig.AnalyticsConfig.getDefaultConfig().getUploadIntervalMs()));

            retConfig.setFailedUploadRetryCount((int) UserPreferences.getLongSetting(SDK_CONFIG_ANALYTICS_FAILED_UPLOAD_RETRY_COUNT,
                    SdkConfig.AnalyticsConfig.getDefaultConfig().getFailedUploadRetryCount()));

            // Even a config built partly from per-field defaults is checked again, so a stored
            // value that conflicts with a default still triggers the full fallback.
            if (!retConfig.isValid()) {
                retConfig = SdkConfig.AnalyticsConfig.getDefaultConfig();
            }
        }
        catch(Exception ex)
        {
            logger.debug("exception in getAnalyticsConfig", ex);
            retConfig = SdkConfig.AnalyticsConfig.getDefaultConfig();
        }
        return retConfig;
    }

    /**
     * @brief Checks the time stamp of when the current locally stored sdk config values were
     * last retrieved by user
     * @return the time in MS when stored, or the current time on error
     */
    public static long getSdkConfigRetrievedTime() {

        // Starting from the current time means any exception returns "now". To a caller measuring
        // age against SDK_CONFIG_EXPIRES_TIME_MS, the config then looks just retrieved, and
        // haveConfig reports a config as present.
        long configTimeStamp = TimeVariant.get().getCurrentTimeMillis();

        try {
            // Whatever this read returns replaces the current-time fallback, including 0, which
            // haveConfig takes to mean nothing is stored.
            configTimeStamp = UserPreferences.getLongSetting(SDK_CONFIG_RETRIEVED_TIME);
        } catch (Exception e) {
            logger.debug("User preferences is TOAST..");
        }

        return configTimeStamp;
    }


    private static boolean haveConfig() {
        // True for any nonzero timestamp, including the current time returned when the preference
        // read throws, so initSdkPreferences writes defaults only when the stored time actually
        // reads as 0.
        return getSdkConfigRetrievedTime() != 0;
    }

}
