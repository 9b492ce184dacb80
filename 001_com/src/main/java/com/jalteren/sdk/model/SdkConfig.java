/*
 * Holds the SDK's per-feature settings, read from JSON through Gson's @SerializedName keys, with
 * one nested static class per feature section. Each section class builds its defaults in a static
 * getDefaultConfig through chained setters that return this, and reports through
 * ISdkConfig.isValid whether its values are usable. Many sections keep whole seconds in the
 * serialized field but expose milliseconds: setters divide by 1000 and getters multiply by 1000,
 * so the JSON is in seconds while code works in ms. Other fields hold ms directly. The root
 * SdkConfig has no validation of its own, so callers check each section they use.
 */
package com.jalteren.sdk.model;

import com.google.gson.annotations.SerializedName;

public class SdkConfig {

    /**
     * JSON key "Cameras"; like every section field here, it stays null when the JSON has no such
     * section, and the getter then returns null.
     */
    @SerializedName("Cameras")
    private CamerasConfig camerasConfig;
    @SerializedName("Networking")
    private NetworkingConfig networkingConfig;
    @SerializedName("Incidents")
    private IncidentsConfig incidentsConfig;
    @SerializedName("Routes")
    private RoutesConfig routesConfig;
    @SerializedName("TrafficQuality")
    private TrafficQualityConfig trafficQualityConfig;
    @SerializedName("TrafficTiles")
    private TrafficTilesConfig trafficTilesConfig;
    @SerializedName("GasStations")
    private GasStationsConfig gasStationsConfig;
    @SerializedName("Parking")
    private ParkingConfig parkingConfig;
    @SerializedName("LocationSource")
    private LocationSourceConfig locationSourceConfig;
    @SerializedName("Phs")
    private PhsConfig phsConfig;
    @SerializedName("SmartAlerts")
    private SmartAlertsConfig smartAlertsConfig;
    @SerializedName("Analytics")
    private AnalyticsConfig analyticsConfig;
    @SerializedName("LocationsManager")
    private LocationsManagerConfig locationsManagerConfig;

    /**
     * Builds a complete tree in which each of the thirteen section fields gets that section's own
     * getDefaultConfig result, so none of them is null. The chain works because each setter
     * returns the same SdkConfig instance; a new call gives a fresh, independent set of section
     * objects.
     */
    public static SdkConfig getDefaultConfig() {
        return new SdkConfig().setCamerasConfig(CamerasConfig.getDefaultConfig())
                .setGasStationsConfig(GasStationsConfig.getDefaultConfig())
                .setParkingConfig(ParkingConfig.getDefaultConfig())
                .setIncidentsConfig(IncidentsConfig.getDefaultConfig())
                .setLocationSourceConfig(LocationSourceConfig.getDefaultConfig())
                .setNetworkingConfig(NetworkingConfig.getDefaultConfig())
                .setPhsConfig(PhsConfig.getDefaultConfig())
                .setRoutesConfig(RoutesConfig.getDefaultConfig())
                .setSmartAlertsConfig(SmartAlertsConfig.getDefaultConfig())
                .setTrafficQualityConfig(TrafficQualityConfig.getDefaultConfig())
                .setTrafficTilesConfig(TrafficTilesConfig.getDefaultConfig())
                .setAnalyticsConfig(AnalyticsConfig.getDefaultConfig())
                .setLocationsManagerConfig(LocationsManagerConfig.getDefaultConfig());
    }

    public CamerasConfig getCamerasConfig() {
        return camerasConfig;
    }

    /**
     * Returns the section set through setLocationsManagerConfig, or null if it was never set and
     * absent from the JSON.
     */
    public LocationsManagerConfig getLocationsManagerConfig() {
        return locationsManagerConfig;
    }

    /**
     * Stores the reference as given, with no null check and no validation, and returns this so
     * calls can be chained as in getDefaultConfig.
     */
    public SdkConfig setCamerasConfig(CamerasConfig camerasConfig) {
        this.camerasConfig = camerasConfig;
        return this;
    }

    public NetworkingConfig getNetworkingConfig() {
        return networkingConfig;
    }

    public SdkConfig setNetworkingConfig(NetworkingConfig networkingConfig) {
        this.networkingConfig = networkingConfig;
        return this;
    }

    public IncidentsConfig getIncidentsConfig() {
        return incidentsConfig;
    }

    public SdkConfig setIncidentsConfig(IncidentsConfig incidentsConfig) {
        this.incidentsConfig = incidentsConfig;
        return this;
    }

    public RoutesConfig getRoutesConfig() {
        return routesConfig;
    }

    public SdkConfig setRoutesConfig(RoutesConfig routesConfig) {
        this.routesConfig = routesConfig;
        return this;
    }

    public TrafficQualityConfig getTrafficQualityConfig() {
        return trafficQualityConfig;
    }

    public SdkConfig setTrafficQualityConfig(TrafficQualityConfig trafficQualityConfig) {
        this.trafficQualityConfig = trafficQualityConfig;
        return this;
    }

    public TrafficTilesConfig getTrafficTilesConfig() {
        return trafficTilesConfig;
    }

    public SdkConfig setTrafficTilesConfig(TrafficTilesConfig trafficTilesConfig) {
        this.trafficTilesConfig = trafficTilesConfig;
        return this;
    }

    public GasStationsConfig getGasStationsConfig() {
        return gasStationsConfig;
    }

    public SdkConfig setGasStationsConfig(GasStationsConfig gasStationsConfig) {
        this.gasStationsConfig = gasStationsConfig;
        return this;
    }

    public ParkingConfig getParkingConfig() {
        return parkingConfig;
    }

    public SdkConfig setParkingConfig(ParkingConfig parkingConfig) {
        this.parkingConfig = parkingConfig;
        return this;
    }

    public LocationSourceConfig getLocationSourceConfig() {
        return locationSourceConfig;
    }

    public SdkConfig setLocationSourceConfig(LocationSourceConfig locationSourceConfig) {
        this.locationSourceConfig = locationSourceConfig;
        return this;
    }

    public PhsConfig getPhsConfig() {
        return phsConfig;
    }

    public SdkConfig setPhsConfig(PhsConfig phsConfig) {
        this.phsConfig = phsConfig;
        return this;
    }

    public SmartAlertsConfig getSmartAlertsConfig() {
        return smartAlertsConfig;
    }

    public SdkConfig setSmartAlertsConfig(SmartAlertsConfig smartAlertsConfig) {
        this.smartAlertsConfig = smartAlertsConfig;
        return this;
    }

    public AnalyticsConfig getAnalyticsConfig() {
        return analyticsConfig;
    }

    public SdkConfig setAnalyticsConfig(AnalyticsConfig analyticsConfig) {
        this.analyticsConfig = analyticsConfig;
        return this;
    }

    public SdkConfig setLocationsManagerConfig(LocationsManagerConfig locationsManagerConfig) {
        this.locationsManagerConfig = locationsManagerConfig;
        return this;
    }

    /**
     * Contract every section implements: true only when the fields its implementation checks are
     * in range. Sections ignore some fields, so true does not mean every field was set.
     */
    public interface ISdkConfig {
        boolean isValid();
    }

    /**
     * Camera settings; the two refresh intervals and the metadata expiry are kept in whole seconds
     * and converted at the accessors, while the zoom bounds are plain values.
     */
    public static class CamerasConfig implements ISdkConfig {
        private static final long DEFAULT_REFRESH_LIST_INTERVAL_MS = 180000L; // 3 minutes
        private static final long DEFAULT_REFRESH_DATA_INTERVAL_MS = 600000L; // 10 minutes
        private static final long DEFAULT_METADATA_EXPIRY_INTERVAL_MS = 180000L; // 3 minutes
        /**
         * Default zoom range is 14 to 22, which satisfies the strict max-greater-than-min rule in
         * isValid.
         */
        private static final long DEFAULT_DISPLAY_MIN_ZOOM = 14L;
        private static final long DEFAULT_DISPLAY_MAX_ZOOM = 22L;

        /**
         * Read from JSON as seconds; a missing key leaves 0, which makes isValid false.
         */
        @SerializedName("RefreshList")
        private long refreshListIntervalSeconds;
        @SerializedName("RefreshData")
        private long refreshDataIntervalSeconds;
        @SerializedName("DisplayMinZoom")
        private long displayMinZoom;
        @SerializedName("DisplayMaxZoom")
        private long displayMaxZoom;
        /**
         * Seconds, despite the ms accessors; the default 180000 ms is stored as 180.
         */
        @SerializedName("MetadataCacheExpiryIntervalInSeconds")
        private long metaDataExpiryIntervalSeconds;

        /**
         * Multiplies the stored seconds back to ms, so 180 gives 180000.
         */
        public long getMetaDataExpiryIntervalMs() {
            return metaDataExpiryIntervalSeconds * 1000L;
        }

        /**
         * Integer division truncates toward zero: 1500 ms is stored as 1 s and reads back as 1000
         * ms, and anything under 1000 ms becomes 0, which isValid rejects.
         */
        public CamerasConfig setMetaDataExpiryIntervalMs(long dataExpiryIntervalMs) {
            this.metaDataExpiryIntervalSeconds = dataExpiryIntervalMs / 1000L;
            return this;
        }

        public long getRefreshListIntervalMs() {
            return refreshListIntervalSeconds * 1000L;
        }

        /**
         * Same truncating seconds conversion; the default 180000 ms is stored as 180.
         */
        public CamerasConfig setRefreshListIntervalMs(long refreshIntervalMs) {
            this.refreshListIntervalSeconds = refreshIntervalMs / 1000L;
            return this;
        }

        public long getRefreshDataIntervalMs() {
            return refreshDataIntervalSeconds * 1000L;
        }

        /**
         * The default 600000 ms is stored as 600 s.
         */
        public CamerasConfig setRefreshDataIntervalMs(long refreshIntervalMs) {
            this.refreshDataIntervalSeconds = refreshIntervalMs / 1000L;
            return this;
        }

        public long getDisplayMinZoomLevel() {
            return displayMinZoom;
        }

        /**
         * Stored unchanged; the only rule on it is isValid's comparison with the maximum.
         */
        public CamerasConfig setDisplayMinZoomLevel(long displayMinZoom) {
            this.displayMinZoom = displayMinZoom;
            return this;
        }

        public long getDisplayMaxZoomLevel() {
            return displayMaxZoom;
        }

        public CamerasConfig setDisplayMaxZoomLevel(long displayMaxZoom) {
            this.displayMaxZoom = displayMaxZoom;
            return this;
        }

        /**
         * Sets each of the five camera fields from its constant, so the result passes isValid.
         */
        public static CamerasConfig getDefaultConfig() {
            return new CamerasConfig().setMetaDataExpiryIntervalMs(DEFAULT_METADATA_EXPIRY_INTERVAL_MS)
                    .setRefreshListIntervalMs(DEFAULT_REFRESH_LIST_INTERVAL_MS)
                    .setRefreshDataIntervalMs(DEFAULT_REFRESH_DATA_INTERVAL_MS)
                    .setDisplayMinZoomLevel(DEFAULT_DISPLAY_MIN_ZOOM)
                    .setDisplayMaxZoomLevel(DEFAULT_DISPLAY_MAX_ZOOM);
        }

        @Override
        public boolean isValid() {
            // All three intervals must be at least 1 second, and the max zoom must be strictly
            // larger: 14 and 14 fails, 14 and 22 passes.
            return refreshDataIntervalSeconds > 0
                    && refreshListIntervalSeconds > 0
                    && metaDataExpiryIntervalSeconds > 0
                    && displayMaxZoom > displayMinZoom;
        }
    }

    /**
     * Network settings holding one timeout, kept in seconds under the key "DefaultRequestTimeout".
     */
    public static class NetworkingConfig implements ISdkConfig {
        /**
         * 30000 ms, stored by the setter as 30 seconds.
         */
        private final static long DEF_DEFAULT_REQUEST_TIMEOUT_MS = 30000L;

        @SerializedName("DefaultRequestTimeout")
        private long defaultRequestTimeoutSeconds;

        /**
         * A stored 30 reads back as 30000 ms.
         */
        public long getDefaultRequestTimeoutMs() {
            return defaultRequestTimeoutSeconds * 1000L;
        }

        /**
         * Truncates to whole seconds, so 2500 ms becomes 2 s and 500 ms becomes 0, which fails
         * isValid.
         */
        public NetworkingConfig setDefaultRequestTimeOutMs(long requestTimeoutMs) {
            this.defaultRequestTimeoutSeconds = requestTimeoutMs / 1000L;
            return this;
        }

        public static NetworkingConfig getDefaultConfig() {
            return new NetworkingConfig().setDefaultRequestTimeOutMs(DEF_DEFAULT_REQUEST_TIMEOUT_MS);
        }

        @Override
        public boolean isValid() {
            // Only the stored seconds are checked, so a timeout given below 1000 ms is invalid.
            return defaultRequestTimeoutSeconds > 0;
        }
    }

    /**
     * Incident settings: request parameters passed as given, a refresh interval and cache expiry
     * in seconds, and a zoom range.
     */
    public static class IncidentsConfig implements ISdkConfig {
        /**
         * These request defaults are passed as given; isValid never checks any of the four.
         */
        private final static int DEF_DEFAULT_TYPES_TO_REQUEST = 65535;
        private final static int DEF_DEFAULT_SOURCES_TO_REQUEST = 255;
        private final static int DEF_DEFAULT_OUTPUT_FIELDS_TO_REQUEST = 65535;
        /**
         * A comma-separated list kept as one string; nothing here parses it.
         */
        private final static String DEF_DEFAULT_SEVERITIES_TO_REQUEST = "0,1,2,3,4";

        /**
         * An int literal widened to long; 180000 ms is stored as 180 s.
         */
        private final static long DEFAULT_REFRESH_LIST_INTERVAL_MS = 180000;
        /**
         * Incidents show from zoom 9 to 22 by default, a wider range than cameras.
         */
        private static final long DEFAULT_DISPLAY_MIN_ZOOM = 9L;
        private static final long DEFAULT_DISPLAY_MAX_ZOOM = 22L;
        private static final long DEFAULT_CACHE_EXPIRY_INTERVAL_MS = 60000L; // 60 seconds

        @SerializedName("CacheExpiryIntervalInSeconds")
        private long cacheExpiryIntervalSeconds;
        @SerializedName("DefaultTypesToRequest")
        private int defaultTypesToRequest;
        @SerializedName("DefaultSourcesToRequest")
        private int defaultSourcesToRequest;
        @SerializedName("DefaultOutputFieldsToRequest")
        private int defaultOutputFieldsToRequest;
        /**
         * Null when the key is absent from the JSON; isValid does not notice.
         */
        @SerializedName("DefaultSeveritiesToRequest")
        private String defaultSeveritiesToRequest;

        @SerializedName("RefreshList")
        private long refreshListIntervalSeconds;
        @SerializedName("DisplayMinZoom")
        private long displayMinZoom = DEFAULT_DISPLAY_MIN_ZOOM;
        @SerializedName("DisplayMaxZoom")
        private long displayMaxZoom = DEFAULT_DISPLAY_MAX_ZOOM;

        public long getCacheExpiryIntervalMs() {
            return cacheExpiryIntervalSeconds * 1000L;
        }

        /**
         * Truncating division, so values under 1000 ms are stored as 0 and make isValid false.
         */
        public IncidentsConfig setCacheExpiryIntervalMs(long cacheExpiryIntervalMs) {
            this.cacheExpiryIntervalSeconds = cacheExpiryIntervalMs / 1000L;
            return this;
        }

        public int getDefaultTypesToRequest() {
            return defaultTypesToRequest;
        }

        public IncidentsConfig setDefaultTypesToRequest(int defaultTypesToRequest) {
            this.defaultTypesToRequest = defaultTypesToRequest;
            return this;
        }

        public int getDefaultSourcesToRequest() {
            return defaultSourcesToRequest;
        }

        public IncidentsConfig setDefaultSourcesToRequest(int defaultSourcesToRequest) {
            this.defaultSourcesToRequest = defaultSourcesToRequest;
            return this;
        }

        public int getDefaultOutputFieldsToRequest() {
            return defaultOutputFieldsToRequest;
        }

        public IncidentsConfig setDefaultOutputFieldsToRequest(int defaultOutputFieldsToRequest) {
            this.defaultOutputFieldsToRequest = defaultOutputFieldsToRequest;
            return this;
        }

        public String getDefaultSeveritiesToRequest() {
            return defaultSeveritiesToRequest;
        }

        public IncidentsConfig setDefaultSeveritiesToRequest(String defaultSeveritiesToRequest) {
            this.defaultSeveritiesToRequest = defaultSeveritiesToRequest;
            return this;
        }

        public long getRefreshListIntervalMs() {
            return refreshListIntervalSeconds * 1000L;
        }

        /**
         * The default 180000 ms is stored as 180 s.
         */
        public IncidentsConfig setRefreshListIntervalMs(long refreshListIntervalMs) {
            this.refreshListIntervalSeconds = refreshListIntervalMs / 1000L;
            return this;
        }

        public long getDisplayMinZoomLevel() {
            return displayMinZoom;
        }

        /**
         * Stored unchanged, with no check against the maximum here; only isValid compares the two.
         */
        public IncidentsConfig setDisplayMinZoomLevel(long zoomLevel) {
            this.displayMinZoom = zoomLevel;
            return this;
        }

        public long getDisplayMaxZoomLevel() {
            return displayMaxZoom;
        }

        public IncidentsConfig setDisplayMaxZoomLevel(long zoomLevel) {
            this.displayMaxZoom = zoomLevel;
            return this;
        }

        /**
         * Sets all eight fields, including the zoom bounds that already hold the same values from
         * their initializers.
         */
        public static IncidentsConfig getDefaultConfig() {
            return new IncidentsConfig().setCacheExpiryIntervalMs(DEFAULT_CACHE_EXPIRY_INTERVAL_MS)
                    .setDefaultTypesToRequest(DEF_DEFAULT_TYPES_TO_REQUEST)
                    .setDefaultSourcesToRequest(DEF_DEFAULT_SOURCES_TO_REQUEST)
                    .setDefaultOutputFieldsToRequest(DEF_DEFAULT_OUTPUT_FIELDS_TO_REQUEST)
                    .setDefaultSeveritiesToRequest(DEF_DEFAULT_SEVERITIES_TO_REQUEST)
                    .setRefreshListIntervalMs(DEFAULT_REFRESH_LIST_INTERVAL_MS)
                    .setDisplayMinZoomLevel(DEFAULT_DISPLAY_MIN_ZOOM)
                    .setDisplayMaxZoomLevel(DEFAULT_DISPLAY_MAX_ZOOM);
        }

        @Override
        public boolean isValid() {
            // Needs both intervals to be at least 1 s and a strictly larger max zoom; the request
            // types, sources, fields and severities are not checked.
            return cacheExpiryIntervalSeconds > 0 && refreshListIntervalSeconds > 0 && displayMaxZoom > displayMinZoom;
        }
    }

    /**
     * Routing settings: a default type and an alternatives limit kept as given, and a travel-time
     * refresh interval kept in seconds.
     */
    public static class RoutesConfig implements ISdkConfig {
        private static final long DEFAULT_REFRESH_TRAVEL_TIMES_MS = 180000L; // 3 minutes
        private static final int DEF_DEFAULT_ROUTE_TYPE = 0;
        /**
         * Defaults to two alternatives; isValid never checks this value.
         */
        private static final int DEFAULT_MAX_ALTERNATIVES = 2;

        @SerializedName("DefaultType")
        private int defaultRouteType;
        /**
         * A missing key leaves 0, and isValid still returns true.
         */
        @SerializedName("MaxAlternates")
        private int maxAlternatives;
        @SerializedName("RefreshTravelTimes")
        private long refreshTravelTimesIntervalSeconds;

        public int getDefaultRouteType() {
            return defaultRouteType;
        }

        public RoutesConfig setDefaultRouteType(int defaultRouteType) {
            this.defaultRouteType = defaultRouteType;
            return this;
        }

        public int getMaxAlternatives() {
            return maxAlternatives;
        }

        public RoutesConfig setMaxAlternatives(int maxAlternatives) {
            this.maxAlternatives = maxAlternatives;
            return this;
        }

        public long getRefreshTravelTimesIntervalMs() {
            return refreshTravelTimesIntervalSeconds * 1000L;
        }

        /**
         * The default 180000 ms becomes 180 s; values under 1000 ms truncate to 0.
         */
        public RoutesConfig setRefreshTravelTimesIntervalMs(long refreshTravelTimesIntervalMs) {
            this.refreshTravelTimesIntervalSeconds = refreshTravelTimesIntervalMs / 1000L;
            return this;
        }

        public static RoutesConfig getDefaultConfig() {
            return new RoutesConfig().setDefaultRouteType(DEF_DEFAULT_ROUTE_TYPE)
                    .setMaxAlternatives(DEFAULT_MAX_ALTERNATIVES)
                    .setRefreshTravelTimesIntervalMs(DEFAULT_REFRESH_TRAVEL_TIMES_MS);
        }

        @Override
        public boolean isValid() {
            // Only the refresh interval is checked; route type and alternatives may hold any int.
            return refreshTravelTimesIntervalSeconds > 0;
        }
    }

    /**
     * Traffic-quality settings, with both values kept in seconds and exposed in ms.
     */
    public static class TrafficQualityConfig implements ISdkConfig {
        /**
         * 120000 ms becomes 120 s and 180000 ms becomes 180 s once the setters run.
         */
        private static final long DEFAULT_CACHE_EXPIRY_INTERVAL_MS = 120000L; // 2 minutes
        private static final long DEFAULT_REFRESH_TRAFFIC_QUALITY_MS = 180000L; // 3 minutes

        @SerializedName("CacheExpiryIntervalInSeconds")
        private long cacheExpiryIntervalSeconds;

        @SerializedName("RefreshTrafficQuality")
        private long refreshTrafficQualityIntervalSeconds;

        public long getCacheExpiryIntervalMs() {
            return cacheExpiryIntervalSeconds * 1000L;
        }

        public TrafficQualityConfig setCacheExpiryIntervalMs(long cacheExpiryIntervalMs) {
            // The int literal 1000 is promoted to long, so this works the same as the other
            // setters and truncates likewise.
            this.cacheExpiryIntervalSeconds = cacheExpiryIntervalMs / 1000;
            return this;
        }

        /**
         * Reads the stored 180 back as 180000 ms.
         */
        public long getRefreshTrafficQualityIntervalMs() {
            return refreshTrafficQualityIntervalSeconds * 1000L;
        }

        public TrafficQualityConfig setRefreshTrafficQualityIntervalMs(long refreshTrafficQualityIntervalMs) {
            this.refreshTrafficQualityIntervalSeconds = refreshTrafficQualityIntervalMs / 1000L;
            return this;
        }

        public static TrafficQualityConfig getDefaultConfig() {
            return new TrafficQualityConfig().setCacheExpiryIntervalMs(DEFAULT_CACHE_EXPIRY_INTERVAL_MS)
                    .setRefreshTrafficQualityIntervalMs(DEFAULT_REFRESH_TRAFFIC_QUALITY_MS);
        }

        @Override
        public boolean isValid() {
            // Both values must be at least 1 second once stored.
            return cacheExpiryIntervalSeconds > 0 && refreshTrafficQualityIntervalSeconds > 0;
        }
    }

    /**
     * Traffic tile settings: refresh and cache expiry kept in seconds, plus a zoom range with
     * initializer defaults.
     */
    public static class TrafficTilesConfig implements ISdkConfig {
        private static final long DEFAULT_REFRESH_MS = 90000L; // 90 seconds
        private static final long DEFAULT_DISPLAY_MIN_ZOOM = 7L;
        private static final long DEFAULT_DISPLAY_MAX_ZOOM = 16L;
        /**
         * Cache expiry defaults to the refresh interval, so both start as 90000 ms, stored as 90
         * s.
         */
        private static final long DEFAULT_CACHE_EXPIRY_INTERVAL_MS = DEFAULT_REFRESH_MS;

        @SerializedName("Refresh")
        private long refreshIntervalSeconds;
        @SerializedName("DisplayMinZoom")
        private long displayMinZoom = DEFAULT_DISPLAY_MIN_ZOOM;
        @SerializedName("DisplayMaxZoom")
        private long displayMaxZoom = DEFAULT_DISPLAY_MAX_ZOOM;
        @SerializedName("CacheExpiryIntervalInSeconds")
        private long cacheExpiryIntervalSeconds;

        public long getCacheExpiryIntervalMs() {
            return cacheExpiryIntervalSeconds * 1000L;
        }

        /**
         * 90000 ms is stored as 90, and values under 1000 ms become 0.
         */
        public TrafficTilesConfig setCacheExpiryIntervalMs(long cacheExpiryIntervalMs) {
            this.cacheExpiryIntervalSeconds = cacheExpiryIntervalMs / 1000L;
            return this;
        }

        public long getRefreshIntervalMs() {
            return refreshIntervalSeconds * 1000L;
        }

        /**
         * Same truncating conversion; the default 90000 ms becomes 90 s.
         */
        public TrafficTilesConfig setRefreshIntervalMs(long refreshIntervalMs) {
            this.refreshIntervalSeconds = refreshIntervalMs / 1000L;
            return this;
        }

        public long getDisplayMinZoomLevel() {
            return displayMinZoom;
        }

        public TrafficTilesConfig setDisplayMinZoomLevel(long displayMinZoom) {
            this.displayMinZoom = displayMinZoom;
            return this;
        }

        public long getDisplayMaxZoomLevel() {
            return displayMaxZoom;
        }

        public TrafficTilesConfig setDisplayMaxZoomLevel(long displayMaxZoom) {
            this.displayMaxZoom = displayMaxZoom;
            return this;
        }

        /**
         * Sets all four fields; the zoom bounds match their initializers.
         */
        public static TrafficTilesConfig getDefaultConfig() {
            return new TrafficTilesConfig().setCacheExpiryIntervalMs(DEFAULT_CACHE_EXPIRY_INTERVAL_MS)
                    .setRefreshIntervalMs(DEFAULT_REFRESH_MS)
                    .setDisplayMinZoomLevel(DEFAULT_DISPLAY_MIN_ZOOM)
                    .setDisplayMaxZoomLevel(DEFAULT_DISPLAY_MAX_ZOOM);
        }

        @Override
        public boolean isValid() {
            // Both intervals must be at least 1 s and max zoom strictly above min; 7 and 16
            // passes.
            return cacheExpiryIntervalSeconds > 0 && refreshIntervalSeconds > 0 && displayMaxZoom > displayMinZoom;
        }
    }

    /**
     * Gas-station settings, laid out like the camera section but without a metadata expiry.
     */
    public static class GasStationsConfig implements ISdkConfig {
        private static final long DEFAULT_REFRESH_LIST_INTERVAL_MS = 180000L; // 3 minutes
        private static final long DEFAULT_REFRESH_DATA_INTERVAL_MS = 600000L; // 10 minutes
        private static final long DEFAULT_DISPLAY_MIN_ZOOM = 14L;
        private static final long DEFAULT_DISPLAY_MAX_ZOOM = 22L;

        @SerializedName("RefreshList")
        private long refreshListSeconds;
        @SerializedName("RefreshData")
        private long refreshDataSeconds;
        @SerializedName("DisplayMinZoom")
        private long displayMinZoom;
        @SerializedName("DisplayMaxZoom")
        private long displayMaxZoom;

        public long getRefreshListMs() {
            return refreshListSeconds * 1000L;
        }

        /**
         * The default 180000 ms is stored as 180 s.
         */
        public GasStationsConfig setRefreshListMs(long refreshListMs) {
            this.refreshListSeconds = refreshListMs / 1000L;
            return this;
        }

        public long getRefreshDataMs() {
            return refreshDataSeconds * 1000L;
        }

        public GasStationsConfig setRefreshDataMs(long defaultRefreshDataIntervalMs) {
            // Divides by an int literal promoted to long; 600000 ms becomes 600.
            this.refreshDataSeconds = defaultRefreshDataIntervalMs / 1000;
            return this;
        }

        public long getDisplayMinZoomLevel() {
            return displayMinZoom;
        }

        /**
         * Stored unchanged; the ordering rule lives only in isValid.
         */
        public GasStationsConfig setDisplayMinZoomLevel(long displayMinZoom) {
            this.displayMinZoom = displayMinZoom;
            return this;
        }

        public long getDisplayMaxZoomLevel() {
            return displayMaxZoom;
        }

        public GasStationsConfig setDisplayMaxZoomLevel(long displayMaxZoom) {
            this.displayMaxZoom = displayMaxZoom;
            return this;
        }

        /**
         * The defaults give 180 s, 600 s and zoom 14 to 22, which passes isValid.
         */
        public static GasStationsConfig getDefaultConfig() {
            return new GasStationsConfig().setRefreshListMs(DEFAULT_REFRESH_LIST_INTERVAL_MS)
                    .setRefreshDataMs(DEFAULT_REFRESH_DATA_INTERVAL_MS)
                    .setDisplayMinZoomLevel(DEFAULT_DISPLAY_MIN_ZOOM)
                    .setDisplayMaxZoomLevel(DEFAULT_DISPLAY_MAX_ZOOM);
        }

        @Override
        public boolean isValid() {
            // With no zoom initializers, a JSON lacking both zoom keys gives 0 and 0, which fails
            // the strict comparison.
            return refreshDataSeconds > 0 && refreshListSeconds > 0 && displayMaxZoom > displayMinZoom;
        }
    }

    /**
     * Parking settings with two refresh intervals, both in seconds.
     */
    public static class ParkingConfig implements ISdkConfig {
        private static final long DEFAULT_REFRESH_LIST_INTERVAL_MS = 180000L; // 3 minutes
        private static final long DEFAULT_REFRESH_DATA_INTERVAL_MS = 600000L; // 10 minutes

        /**
         * The JSON key for the collection interval feeds the list refresh; the details key feeds
         * the data refresh.
         */
        @SerializedName("RecommendedRefreshIntervalCollection")
        private long refreshListSeconds;
        @SerializedName("RecommendedRefreshIntervalDetails")
        private long refreshDataSeconds;

        public long getRefreshListMs() {
            return refreshListSeconds * 1000L;
        }

        /**
         * 180000 ms becomes 180 s; under 1000 ms truncates to 0.
         */
        public ParkingConfig setRefreshListMs(long defaultRefreshListIntervalMs) {
            this.refreshListSeconds = defaultRefreshListIntervalMs / 1000L;
            return this;
        }

        public long getRefreshDataMs() {
            return refreshDataSeconds * 1000L;
        }

        /**
         * 600000 ms becomes 600 s.
         */
        public ParkingConfig setRefreshDataMs(long refreshDataMs) {
            this.refreshDataSeconds = refreshDataMs / 1000L;
            return this;
        }

        public static ParkingConfig getDefaultConfig() {
            return new ParkingConfig().setRefreshListMs(DEFAULT_REFRESH_LIST_INTERVAL_MS)
                    .setRefreshDataMs(DEFAULT_REFRESH_DATA_INTERVAL_MS);
        }

        @Override
        public boolean isValid() {
            // Both stored values must be at least 1 second.
            return refreshDataSeconds > 0 && refreshListSeconds > 0;
        }
    }

    /**
     * Location-source settings; unlike most sections, the update and max intervals are kept and
     * serialized in ms, while cache expiry is kept in seconds.
     */
    public static class LocationSourceConfig implements ISdkConfig {
        /**
         * Neither minimum is referenced by any method of this class.
         */
        private static final long MIN_PROCESS_INTERVAL_MS = 1000L;
        private static final long MIN_UPDATE_INTERVAL_MS = 1000L;
        private static final long DEFAULT_UPDATE_INTERVAL_MS = 10000L;
        /**
         * The default max interval of 1000 ms is below the 10000 ms update interval; isValid does
         * not compare them.
         */
        private static final long DEFAULT_MAX_INTERVAL_MS = 1000L;
        private static final long DEFAULT_CACHE_EXPIRY_INTERVAL_MS = 180000L;

        @SerializedName("UpdateInterval")
        private long updateIntervalMs;
        @SerializedName("MaxInterval")
        private long maxIntervalMs;
        @SerializedName("CacheExpiryIntervalInSeconds")
        private long cacheExpiryIntervalSeconds;

        public long getUpdateIntervalMs() {
            return updateIntervalMs;
        }

        public LocationSourceConfig setUpdateIntervalMs(long updateIntervalMs) {
            this.updateIntervalMs = updateIntervalMs;
            return this;
        }

        public long getMaxIntervalMs() {
            return maxIntervalMs;
        }

        public LocationSourceConfig setMaxIntervalMs(long maxIntervalMs) {
            this.maxIntervalMs = maxIntervalMs;
            return this;
        }

        /**
         * Only this value goes through the seconds conversion: a stored 180 returns 180000.
         */
        public long getCacheExpiryIntervalMs() {
            return cacheExpiryIntervalSeconds * 1000L;
        }

        /**
         * Truncates to whole seconds; the default 180000 ms becomes 180.
         */
        public LocationSourceConfig setCacheExpiryIntervalMs(long cacheExpiryIntervalMs) {
            this.cacheExpiryIntervalSeconds = cacheExpiryIntervalMs / 1000L;
            return this;
        }

        /**
         * Sets all three fields; the call order does not matter since each setter writes its own
         * field.
         */
        public static LocationSourceConfig getDefaultConfig() {
            return new LocationSourceConfig().setCacheExpiryIntervalMs(DEFAULT_CACHE_EXPIRY_INTERVAL_MS)
                    .setMaxIntervalMs(DEFAULT_MAX_INTERVAL_MS)
                    .setUpdateIntervalMs(DEFAULT_UPDATE_INTERVAL_MS);
        }

        @Override
        public boolean isValid() {
            // Each value only has to be positive; the ms fields may be as low as 1, while cache
            // expiry must reach 1000 ms to survive the division.
            return maxIntervalMs > 0 && updateIntervalMs > 0 && cacheExpiryIntervalSeconds > 0;
        }
    }

    /**
     * Settings for three PHS timing values, all kept and serialized in ms without conversion.
     */
    public static class PhsConfig implements ISdkConfig {
        /**
         * One-minute normal uploads, 15-second priority uploads, lasting two minutes.
         */
        private static final long DEFAULT_UPLOAD_INTERVAL_MS = 60000L; // 1 minute
        private static final long DEFAULT_PRIORITY_UPLOAD_INTERVAL_MS = 15000L; // 15 seconds
        private static final long DEFAULT_PRIORITY_DURATION_MS = 120000L; // 2 minutes

        /**
         * Milliseconds as read from the JSON; a missing key leaves 0, which fails validation.
         */
        @SerializedName("PriorityDuration")
        private long priorityDurationMs;
        @SerializedName("PriorityUploadInterval")
        private long priorityUploadIntervalMs;
        @SerializedName("UploadInterval")
        private long uploadIntervalMs;

        public long getUploadIntervalMs() {
            return uploadIntervalMs;
        }

        public PhsConfig setUploadIntervalMs(long uploadIntervalMs) {
            this.uploadIntervalMs = uploadIntervalMs;
            return this;
        }

        public long getPriorityUploadIntervalMs() {
            return priorityUploadIntervalMs;
        }

        public PhsConfig setPriorityUploadIntervalMs(long priorityUploadIntervalMs) {
            this.priorityUploadIntervalMs = priorityUploadIntervalMs;
            return this;
        }

        public long getPriorityDurationMs() {
            return priorityDurationMs;
        }

        public PhsConfig setPriorityDurationMs(long priorityDurationMs) {
            this.priorityDurationMs = priorityDurationMs;
            return this;
        }

        /**
         * Sets all three timing values, so the result passes both checks.
         */
        public static PhsConfig getDefaultConfig() {
            return new PhsConfig().setPriorityDurationMs(DEFAULT_PRIORITY_DURATION_MS)
                    .setPriorityUploadIntervalMs(DEFAULT_PRIORITY_UPLOAD_INTERVAL_MS)
                    .setUploadIntervalMs(DEFAULT_UPLOAD_INTERVAL_MS);
        }

        @Override
        public boolean isValid() {
            // All three values must be positive; no relation between them is checked.
            return priorityDurationMs > 0
                    && priorityUploadIntervalMs > 0
                    && uploadIntervalMs > 0;
        }

        /**
         * Tests the same three conditions as isValid through getters that return the fields
         * directly, so both give the same answer.
         */
        public boolean valid() {
            return getUploadIntervalMs() > 0
                    && getPriorityUploadIntervalMs() > 0
                    && getPriorityDurationMs() > 0;
        }
    }

    /**
     * Smart-alert settings: a frequency kept in seconds, and a cone angle and speed factor kept as
     * given.
     */
    public static class SmartAlertsConfig implements ISdkConfig {
        /**
         * 180000 ms becomes 180 s; the angle of 90 and factor of 10 are plain ints.
         */
        private static final long DEFAULT_FREQUENCY_MS = 180000L; // 3 minutes
        private static final int DEFAULT_CONE_ANGLE = 90;
        private static final int DEFAULT_SPEED_FACTOR = 10;

        @SerializedName("Frequency")
        private long alertFrequencySeconds;
        @SerializedName("ConeAngle")
        private int coneAngle;
        @SerializedName("SpeedFactor")
        private int speedFactor;

        public long getAlertFrequencyMs() {
            return alertFrequencySeconds * 1000L;
        }

        /**
         * Truncating division, so a frequency under 1000 ms is stored as 0 and fails isValid.
         */
        public SmartAlertsConfig setAlertFrequencyMs(long alertFrequencyMs) {
            this.alertFrequencySeconds = alertFrequencyMs / 1000L;
            return this;
        }

        public int getConeAngle() {
            return coneAngle;
        }

        /**
         * Stored as given; no range is enforced here or in isValid.
         */
        public SmartAlertsConfig setConeAngle(int coneAngle) {
            this.coneAngle = coneAngle;
            return this;
        }

        public int getSpeedFactor() {
            return speedFactor;
        }

        public SmartAlertsConfig setSpeedFactor(int speedFactor) {
            this.speedFactor = speedFactor;
            return this;
        }

        public static SmartAlertsConfig getDefaultConfig() {
            return new SmartAlertsConfig().setAlertFrequencyMs(DEFAULT_FREQUENCY_MS)
                    .setConeAngle(DEFAULT_CONE_ANGLE)
                    .setSpeedFactor(DEFAULT_SPEED_FACTOR);
        }

        @Override
        public boolean isValid() {
            // Only the frequency is checked, so a missing ConeAngle or SpeedFactor key leaves 0
            // and still passes.
            return alertFrequencySeconds > 0;
        }
    }

    /**
     * Analytics settings: collection and upload intervals kept in ms, plus a retry count where 0
     * is allowed.
     */
    public static class AnalyticsConfig implements ISdkConfig {
        private static final long DEFAULT_MIN_STATS_COLLECTION_INTERVAL_MS = 10000L; // 10 seconds
        private static final long DEFAULT_MAX_STATS_COLLECTION_INTERVAL_MS = 30000L; // 30 seconds
        private static final long DEFAULT_UPLOAD_INTERVAL_MS = 3600000L; // 1 hour
        /**
         * Zero retries is the default and passes isValid, which only rejects negatives.
         */
        private static final int DEFAULT_FAILED_UPLOAD_RETRY_COUNT = 0;

        @SerializedName("MinStatsCollectionIntervalMs")
        private long minStatsCollectionIntervalMs;
        @SerializedName("MaxStatsCollectionIntervalMs")
        private long maxStatsCollectionIntervalMs;
        @SerializedName("UploadIntervalMs")
        private long uploadIntervalMs;
        @SerializedName("FailedUploadRetryCount")
        private int failedUploadRetryCount = -1; // set to -1 as value 0 is valid.

        public long getMinStatsCollectionIntervalMs() {
            return minStatsCollectionIntervalMs;
        }

        public AnalyticsConfig setMinStatsCollectionIntervalMs(long minStatsCollectionIntervalMs) {
            this.minStatsCollectionIntervalMs = minStatsCollectionIntervalMs;
            return this;
        }

        public long getMaxStatsCollectionIntervalMs() {
            return maxStatsCollectionIntervalMs;
        }

        public AnalyticsConfig setMaxStatsCollectionIntervalMs(long maxStatsCollectionIntervalMs) {
            this.maxStatsCollectionIntervalMs = maxStatsCollectionIntervalMs;
            return this;
        }

        public long getUploadIntervalMs() {
            return uploadIntervalMs;
        }

        public AnalyticsConfig setUploadIntervalMs(long uploadIntervalMs) {
            this.uploadIntervalMs = uploadIntervalMs;
            return this;
        }

        public int getFailedUploadRetryCount() {
            return failedUploadRetryCount;
        }

        /**
         * Stored as given; a negative value makes isValid false.
         */
        public AnalyticsConfig setFailedUploadRetryCount(int failedUploadRetryCount) {
            this.failedUploadRetryCount = failedUploadRetryCount;
            return this;
        }

        /**
         * Sets min 10 s, max 30 s, upload every hour and 0 retries, which replaces the -1 and so
         * passes validation.
         */
        public static AnalyticsConfig getDefaultConfig() {
            return new AnalyticsConfig().setMinStatsCollectionIntervalMs(DEFAULT_MIN_STATS_COLLECTION_INTERVAL_MS)
                    .setMaxStatsCollectionIntervalMs(DEFAULT_MAX_STATS_COLLECTION_INTERVAL_MS)
                    .setUploadIntervalMs(DEFAULT_UPLOAD_INTERVAL_MS)
                    .setFailedUploadRetryCount(DEFAULT_FAILED_UPLOAD_RETRY_COUNT);
        }

        @Override
        public boolean isValid() {
            // The three intervals must be positive and the retry count at least 0; a config built
            // with new AnalyticsConfig() and no setters fails on every term.
            return minStatsCollectionIntervalMs > 0
                    && maxStatsCollectionIntervalMs > 0
                    && uploadIntervalMs > 0
                    && failedUploadRetryCount >= 0;
        }
    }

    /**
     * Settings for the locations manager: one update interval kept and serialized in ms.
     */
    public static class LocationsManagerConfig implements ISdkConfig {
        /**
         * Stored as 180000 with no seconds conversion, unlike the similarly named values in other
         * sections.
         */
        private static final long DEFAULT_UPDATE_INTERVAL_MS = 180000L; // 3 minutes

        /**
         * Milliseconds under the JSON key "UpdateInterval"; the same key name in the
         * location-source section is also ms.
         */
        @SerializedName("UpdateInterval")
        private long updateIntervalMs;

        public long getUpdateIntervalMs() {
            return updateIntervalMs;
        }

        /**
         * Stored unchanged; nothing here rejects zero or negative values, only isValid reports
         * them.
         */
        public LocationsManagerConfig setUpdateIntervalMs(long updateIntervalMs) {
            this.updateIntervalMs = updateIntervalMs;
            return this;
        }

        public static LocationsManagerConfig getDefaultConfig() {
            return new LocationsManagerConfig().setUpdateIntervalMs(DEFAULT_UPDATE_INTERVAL_MS);
        }

        @Override
        public boolean isValid() {
            // Valid for any positive ms value, including ones below a second, since no division
            // takes place.
            return updateIntervalMs > 0;
        }
    }
}
