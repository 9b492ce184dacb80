package com.jalteren.sdk;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.jalteren.sdk.auth.JalterenAuthenticator;
import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.model.SdkConfig;
import com.jalteren.sdk.transport.RequestExecutor;
import com.jalteren.sdk.transport.ServerType;
import com.jalteren.sdk.utils.JalterenDateUtils;
import com.jalteren.sdk.utils.ZoomLevel;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds traffic, weather and map tile URLs for the TTS server and converts between quadkeys, tile
 * coordinates and geo points.
 */
public class TileManager extends RefreshableManager<TileManager.Actions> {

    private static final String ACTION = "Mobile.Tile";

    // ----------------------------------------------------------------------------------
    // Constants

    /**
     * Traffic tiles default opacity value that will be used if no custom value is specified - 80.
     */
    public static final int TILE_DEFAULT_OPACITY = 80;

    /**
     * Traffic tiles default tile pen width that will be used if no custom value is specified - 9.
     */
    public static final int TILE_DEFAULT_PEN_WIDTH = 9;

    /**
     * Traffic tiles default tile width that will be used if no custom value is specified - 256 px.
     */
    public static final int TILE_DEFAULT_WIDTH = 256;

    /**
     * Traffic tiles default tile height that will be used if no custom value is specified - 256 px.
     */
    public static final int TILE_DEFAULT_HEIGHT = 256;

    /**
     * Tile layer identifier - Traffic. Specified value can be combined with {@link #TILE_LAYER_WEATHER} and
     * {@link #TILE_LAYER_MAP}.
     */
    public static final int TILE_LAYER_TRAFFIC = 1;

    /**
     * Tile layer identifier - Weather. Specified value can be combined with {@link #TILE_LAYER_TRAFFIC} and
     * {@link #TILE_LAYER_MAP}.
     */
    public static final int TILE_LAYER_WEATHER = 1 << 1;

    /**
     * Tile layer identifier - Map. Specified value can be combined with {@link #TILE_LAYER_TRAFFIC} and
     * {@link #TILE_LAYER_WEATHER}.
     */
    public static final int TILE_LAYER_MAP = 1 << 2;

    /**
     * Function class 1.
     */
    public static final int TILE_FRC_LEVEL_1 = 1;

    /**
     * Function class 2.
     */
    public static final int TILE_FRC_LEVEL_2 = 1 << 1;

    /**
     * Function class 3.
     */
    public static final int TILE_FRC_LEVEL_3 = 1 << 2;

    /**
     * Function class 4.
     */
    public static final int TILE_FRC_LEVEL_4 = 1 << 3;

    /**
     * Function class 5.
     */
    public static final int TILE_FRC_LEVEL_5 = 1 << 4;

    /**
     * Function class 6.
     */
    public static final int TILE_FRC_LEVEL_6 = 1 << 5;

    /**
     * Function class 7.
     */
    public static final int TILE_FRC_LEVEL_7 = 1 << 6;

    /**
     * Defines all available FRC levels.
     */
    public static final int TILE_FRC_LEVEL_ALL = 255;

    /**
     * Traffic tile coverage descriptor type - realtime core coverage.
     */
    public static final int TILE_COVERAGE_REALTIME_CORE = 1;
    /**
     * Traffic tile coverage descriptor type - realtime core extended coverage.
     */
    public static final int TILE_COVERAGE_REALTIME_CORE_EXTENDED = 1 << 3;
    /**
     * Traffic tile coverage descriptor type - realtime extended coverage.
     */
    public static final int TILE_COVERAGE_REALTIME_EXTENDED = 1 << 2;
    /**
     * Traffic tile coverage descriptor type - Historical coverage of traffic flow.
     */
    public static final int TILE_COVERAGE_HISTORICAL = 1 << 5 |
            1 << 4;
    /**
     * Traffic tile coverage descriptor type - Reference data coverage of traffic flow.
     */
    public static final int TILE_COVERAGE_REFERENCE = 1 << 5;
    /**
     * Traffic tile coverage descriptor type - all coverage types.
     */
    public static final int TILE_COVERAGE_ALL = 255;

    /**
     * Tile format identifier - GIF format.
     */
    public static final int TILE_FORMAT_GIF = 1;

    /**
     * Tile format identifier - PNG (default) format.
     */
    public static final int TILE_FORMAT_PNG = 0;

    /**
     * Opacity bounds are inclusive, in percent.
     */
    private static final int MAX_OPACITY_VALUE = 100;
    private static final int MIN_OPACITY_VALUE = 0;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final double MIN_LATITUDE = -85.05112878;
    private static final double MAX_LONGITUDE = 180;
    private static final double MIN_LONGITUDE = -180;

    /**
     * Traffic layer value that goes into the "layers" query parameter
     */
    private static final String TILE_LAYER_TRAFFIC_VALUE = "T";

    /**
     * Weather layer value that goes into the "layers" query parameter
     */
    private static final String TILE_LAYER_WEATHER_VALUE = "W";

    /**
     * Map layer value that goes into the "layers" query parameter
     */
    private static final String TILE_LAYER_MAP_VALUE = "M";

    /**
     * PNG format value that goes into the "format" query parameter
     */
    private static final String TILE_FORMAT_NAME_PNG = "PNG";

    /**
     * GIF format value that goes into the "format" query parameter
     */
    private static final String TILE_FORMAT_NAME_GIF = "GIF";

    // ----------------------------------------------------------------------------------
    // Fields

    private final Logger logger = LoggerFactory.getLogger(TileManager.class);

    private final JalterenAuthenticator authenticator;
    private final SdkConfigManager configManager;

    // ----------------------------------------------------------------------------------
    // Constructors

    /**
     * Builds traffic tile urls.
     *
     * @param authenticator authenticator instance injection
     * @param configManager SDK config manager instance injection
     */
    TileManager(final JalterenAuthenticator authenticator,
                final SdkConfigManager configManager) {
        this.authenticator = authenticator;
        this.configManager = configManager;
    }

    /**
     * Builds traffic tile urls.
     */
    TileManager() {
        // Uses the shared authenticator and config manager singletons. The package-private
        // two-argument constructor lets other instances be injected.
        this(RequestExecutor.getInstance().getAuthenticator(),
                SdkConfigManager.getInstance());
    }

    // ----------------------------------------------------------------------------------
    // Overrides


    /**
     * {@inheritDoc}
     */
    @Override
    protected final long getRefreshIntervalMs(final Actions action) {

        // A null action throws instead of falling through to the default branch.
        if (action == null) {
            throw JalterenException.getParameterNullException("action").as(TileManagerException.class);
        }

        long retVal;
        final SdkConfig.TrafficTilesConfig trafficTilesConfig = this.configManager.getTrafficTilesConfig();

        // Every action, including ones added later without their own case, uses the traffic tiles
        // refresh interval from the SDK config. The config is read on each call, so updated config
        // takes effect at once.
        switch (action) {
            case GET_TILE:
            default:
                retVal = trafficTilesConfig.getRefreshIntervalMs();
                break;
        }

        return retVal;
    }

    // ----------------------------------------------------------------------------------
    // Public methods

    /**
     * Checks if specified zoom level should have traffic tiles shown according to SdkConfig data.
     *
     * @param zoom zoom level
     * @return true if traffic tiles should be shown for the specified zoom level
     */
    public final boolean showTrafficTiles(final int zoom) {
        final SdkConfig.TrafficTilesConfig trafficTilesConfig = this.configManager.getTrafficTilesConfig();
        // Both zoom bounds are inclusive.
        return zoom >= trafficTilesConfig.getDisplayMinZoomLevel()
                && zoom <= trafficTilesConfig.getDisplayMaxZoomLevel();
    }

    /**
     * Convenient method for constructing of traffic tile url with zoom level dependent options.
     *
     * @param x    tile x coordinate (from 0 to 2^zoom - 1)
     * @param y    tile y coordinate (from 0 to 2^zoom - 1)
     * @param zoom zoom level
     * @return constructed tile urls
     * @throws com.jalteren.sdk.JalterenException
     */
    public final String getTileUrl(final int x, final int y, final int zoom) throws JalterenException {
        // Options derive pen width and FRC level from the zoom. ZoomLevel is consulted before the
        // zoom is validated in the overload.
        final TileOptions tileOptions = new TileOptions(zoom);
        return getTileUrl(x, y, zoom, tileOptions);
    }

    /**
     * Convenient method for constructing of traffic tile url.
     *
     * @param x       tile x coordinate (from 0 to 2^zoom - 1)
     * @param y       tile y coordinate (from 0 to 2^zoom - 1)
     * @param zoom    zoom level
     * @param options traffic tile url options
     * @return constructed tile urls
     * @throws com.jalteren.sdk.JalterenException
     */
    public String getTileUrl(final int x, final int y, final int zoom, final TileOptions options) throws JalterenException {

        // Zoom is validated first because the X and Y bounds below depend on 2^zoom. At zoom 3, x
        // and y must be within 0 to 7.
        validateZoom(zoom);

        if (x < 0 || x > (int) Math.pow(2, zoom) - 1) {
            throw new TileManagerException(TileManagerException.INVALID_TILE_X);
        }

        if (y < 0 || y > (int) Math.pow(2, zoom) - 1) {
            throw new TileManagerException(TileManagerException.INVALID_TILE_Y);
        }

        // The quadkey carries x, y and zoom. From here the URL is built exactly as for a
        // caller-supplied quadkey.
        final String quadKey = tileXYtoQuadKey(x, y, zoom);

        logger.debug("Get tile url - x: {}, y: {}, zoom: {}, options: {}", x, y, zoom, options);

        return getTileUrl(quadKey, options);
    }

    /**
     * Convenient method for constructing of traffic tile url.
     *
     * @param corner1 first boundary corner
     * @param corner2 second boundary corner
     * @param options tile options
     * @return constructed tile url
     * @throws com.jalteren.sdk.JalterenException
     */
    public final String getTileUrl(final GeoPoint corner1, final GeoPoint corner2, final TileOptions options) {

        // Both corners are checked before any URL work, each with its own error code, so the
        // caller can tell which one failed.
        validateGeoPoint(corner1, TileManagerException.INVALID_TILE_CORNER1);
        validateGeoPoint(corner2, TileManagerException.INVALID_TILE_CORNER2);

        logger.debug("Get tile url - corner1: {}, corner2: {}, options: {}", corner1, corner2, options);

        String retVal = null;
        final Uri.Builder builder = getUriBuilderWithCommonParameters(options);

        if (builder != null) {
            builder.appendQueryParameter("corner1", corner1.toQueryParam());
            builder.appendQueryParameter("corner2", corner2.toQueryParam());
            retVal = builder.build().toString();
            logger.debug("Tile url: {}.", retVal);
        }

        return retVal;
    }

    /**
     * Convenient method for constructing of traffic tile url.
     *
     * @param center  tile center location
     * @param zoom    zoom level
     * @param north   value of the "north" query parameter
     * @param east    value of the "east" query parameter
     * @param options tile options
     * @return constructed tile url
     * @throws com.jalteren.sdk.JalterenException
     */
    public final String getTileUrl(final GeoPoint center, final int zoom, final int north, final int east, final TileOptions options) {

        validateGeoPoint(center, TileManagerException.INVALID_TILE_CENTER);
        validateZoom(zoom);

        // north and east are passed through unvalidated.
        logger.debug("Get tile url - center: {}, zoom: {}, north: {}, east: {}, options: {}.", center, zoom, north, east, options);

        String retVal = null;
        final Uri.Builder builder = getUriBuilderWithCommonParameters(options);

        if (builder != null) {
            builder.appendQueryParameter("center", center.toQueryParam());
            builder.appendQueryParameter("zoom", String.valueOf(zoom));
            builder.appendQueryParameter("north", String.valueOf(north));
            builder.appendQueryParameter("east", String.valueOf(east));
            retVal = builder.build().toString();
            logger.debug("Tile url: {}", retVal);
        }

        return retVal;
    }

    /**
     * Convenient method for constructing of traffic tile url.
     *
     * @param quadKey image identifier (can be constructed from tile x, y coordinates and zoom level)
     * @param options traffic tile url options
     * @return constructed tile url
     * @throws com.jalteren.sdk.JalterenException
     */
    public final String getTileUrl(final String quadKey, final TileOptions options) {

        // Only an empty or null quadkey is rejected here. Its digits are not checked when building
        // a URL.
        validateQuadKey(quadKey);

        logger.debug("Get tile url - quadkey: {}, options: {}.", quadKey, options);

        String retVal = null;
        final Uri.Builder builder = getUriBuilderWithCommonParameters(options);

        if (builder != null) {
            builder.appendQueryParameter("quadkey", quadKey);
            retVal = builder.build().toString();
            logger.debug("Tile url: {}", retVal);
        }

        return retVal;
    }

    /**
     * Returns null, rather than throwing, when no token or no TTS path is available. Every public
     * URL builder then returns null, so callers must handle a null URL and try again later.
     */
    private Uri.Builder getUriBuilderWithCommonParameters(final TileOptions tileOptions) {

        logger.debug("Creating url builder with common parameters.");

        final Uri.Builder builder = new Uri.Builder();
        final String ttsPath = authenticator.getServerPath(ServerType.TTS);
        final String accessToken = authenticator.getAuthToken();

        // The token is checked before the server path, so a missing token always triggers
        // refreshToken, even in a region without a TTS path.
        if (TextUtils.isEmpty(accessToken)) {
            logger.debug("Url can't be built, token missing. Requesting new token.");
            authenticator.refreshToken();
            return null;
        }

        if (TextUtils.isEmpty(ttsPath)) {
            logger.debug("Url can't be built, TTS URL is missing for this region. Not supported?");
            return null;
        }

        // encodedPath keeps the server path as given, without escaping it again.
        builder.encodedPath(ttsPath);
        builder.appendQueryParameter("token", accessToken);
        builder.appendQueryParameter("action", ACTION);
        builder.appendQueryParameter("layers", tileOptions.getLayersAsString());
        builder.appendQueryParameter("opacity", String.valueOf(tileOptions.getOpacity()));
        builder.appendQueryParameter("penwidth", String.valueOf(tileOptions.getPenWidth()));
        builder.appendQueryParameter("width", String.valueOf(tileOptions.getWidth()));
        builder.appendQueryParameter("height", String.valueOf(tileOptions.getHeight()));
        builder.appendQueryParameter("format", resolveFormat(tileOptions.getFormat()));
        // Coverage, speed bucket and start time are sent only when set. NO_VALUE (-1) leaves the
        // parameter out, so the server applies its own default.
        if (tileOptions.getCoverage() != TileOptions.NO_VALUE) {
            builder.appendQueryParameter("coverage", String.valueOf(tileOptions.getCoverage()));
        }
        if (tileOptions.getSpeedBucketId() != TileOptions.NO_VALUE) {
            builder.appendQueryParameter("speedbucketid", String.valueOf(tileOptions.getSpeedBucketId()));
        }
        if (tileOptions.getStartTime() != TileOptions.NO_VALUE) {
            builder.appendQueryParameter("starttime", resolveStartTime(tileOptions.getStartTime()));
        }
        // frclevel is left out both for the full mask 255 (null) and for mask 0 (an empty join),
        // so both request every function class.
        final String frcLevel = resolveFrcLevel(tileOptions.getFrcLevel());
        if (!TextUtils.isEmpty(frcLevel)) {
            builder.appendQueryParameter("frclevel", frcLevel);
        }

        return builder;
    }

    /**
     * Converts quadkey to latitude/longitude coordinates (in single point).
     *
     * @param quadKey quad key
     * @return geo point
     */
    public static final GeoPoint quadKeyToGeoPoint(final String quadKey) {

        // The result is the top-left (north-west) corner of the tile, not its centre, because
        // tileXYToPixelXY returns the tile's first pixel. For example "0" gives about 85.05
        // latitude and -180 longitude.
        final Pair<Pair<Integer, Integer>, Integer> tileXYZ = quadKeyToTileXY(quadKey);

        final int tileX = tileXYZ.first.first;
        final int tileY = tileXYZ.first.second;

        final Pair<Integer, Integer> pixelXY = tileXYToPixelXY(tileX, tileY);
        final int pixelX = pixelXY.first;
        final int pixelY = pixelXY.second;

        final int zoom = tileXYZ.second;
        return pixelXYToLatLong(pixelX, pixelY, zoom);
    }

    /**
     * Converts geo point and zoom level to the quadkey.
     *
     * @param point     the geo point
     * @param zoomLevel zoom level
     * @return the quad key for the specified location
     */
    public static final String geoPointToQuadKey(final GeoPoint point, final int zoomLevel) {
        // Zoom is not validated here. The pixel is derived at this zoom, and the quadkey length
        // equals zoomLevel.
        Pair<Integer, Integer> pixelXY = latLongToPixelXY(point.getLatitude(), point.getLongitude(), zoomLevel);
        Pair<Integer, Integer> tileXY = pixelXYToTileXY(pixelXY.first, pixelXY.second);
        return tileXYtoQuadKey(tileXY.first, tileXY.second, zoomLevel);
    }

    // ----------------------------------------------------------------------------------
    // Private methods

    private static final Pair<Integer, Integer> latLongToPixelXY(double latitude, double longitude, int zoom) {

        // 85.05112878 is the latitude at which the Mercator y reaches 0 or 1, so the projected
        // world is square. Clipping here also keeps the log below finite, since sin(lat) never
        // reaches plus or minus 1.
        latitude = clip(latitude, MIN_LATITUDE, MAX_LATITUDE);
        longitude = clip(longitude, MIN_LONGITUDE, MAX_LONGITUDE);

        final double x = (longitude + 180) / 360;
        final double sinLatitude = Math.sin(latitude * Math.PI / 180);
        final double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);

        final int mapSize = mapSize(zoom);
        // Adding 0.5 before the int cast rounds to the nearest pixel. Clipping to mapSize - 1
        // keeps longitude 180 and the southern edge inside the last pixel instead of one past the
        // map.
        final int pixelX = (int) clip(x * mapSize + 0.5, 0, mapSize - 1);
        final int pixelY = (int) clip(y * mapSize + 0.5, 0, mapSize - 1);

        return new Pair<Integer, Integer>(pixelX, pixelY);
    }

    private static final Pair<Integer, Integer> pixelXYToTileXY(final int pixelX, final int pixelY) {
        // Tiles are a fixed 256 px here, regardless of TileOptions width and height. Pixel 300
        // falls in tile 1.
        final int tileX = pixelX / 256;
        final int tileY = pixelY / 256;
        return new Pair<Integer, Integer>(tileX, tileY);
    }

    /**
     * Builds the quadkey one digit per zoom level, from the most significant bit down. Each digit
     * is 0 to 3: the X bit adds 1 and the Y bit adds 2. For example x=3, y=5, zoom=3 gives "213".
     * The key length always equals zoom, so zoom 0 yields an empty key.
     */
    private static final String tileXYtoQuadKey(final int tileX, final int tileY, final int zoom) {
        final StringBuilder quadKey = new StringBuilder();
        for (int i = zoom; i > 0; i--) {
            char digit = '0';
            int mask = 1 << (i - 1);
            if ((tileX & mask) != 0) {
                digit++;
            }
            if ((tileY & mask) != 0) {
                digit++;
                digit++;
            }
            quadKey.append(digit);
        }
        return quadKey.toString();
    }

    /**
     * Inverse of tileXYtoQuadKey: the key length is the zoom level, and each digit sets one bit of
     * X (1), Y (2) or both (3). "213" gives x=3, y=5, zoom 3. An empty key gives (0, 0) at zoom 0.
     * Any character other than 0 to 3 throws INVALID_QUADKEY_SEQUENCE.
     */
    private static Pair<Pair<Integer, Integer>, Integer> quadKeyToTileXY(final String quadKey) {
        int tileX = 0;
        int tileY = 0;
        int levelOfDetail = quadKey.length();
        for (int i = levelOfDetail; i > 0; i--) {
            final int mask = 1 << (i - 1);
            switch (quadKey.charAt(levelOfDetail - i)) {
                case '0':
                    break;

                case '1':
                    tileX |= mask;
                    break;

                case '2':
                    tileY |= mask;
                    break;

                case '3':
                    tileX |= mask;
                    tileY |= mask;
                    break;

                default:
                    throw new TileManagerException(TileManagerException.INVALID_QUADKEY_SEQUENCE);
            }
        }

        final Pair<Integer, Integer> tileXY = new Pair<Integer, Integer>(tileX, tileY);
        return new Pair<Pair<Integer, Integer>, Integer>(tileXY, levelOfDetail);
    }

    private static final Pair<Integer, Integer> tileXYToPixelXY(final int tileX, final int tileY) {
        final Integer pixelX = tileX * 256;
        final Integer pixelY = tileY * 256;
        return new Pair<Integer, Integer>(pixelX, pixelY);
    }

    /**
     * Reverse projection. The pixel is clipped to the map first, so out-of-range pixels map to the
     * edge. x runs from -0.5 to 0.5 and becomes -180 to 180. y runs from 0.5 at the top to -0.5 at
     * the bottom.
     */
    private static final GeoPoint pixelXYToLatLong(final int pixelX, final int pixelY, final int zoom) {
        final double mapSize = mapSize(zoom);
        final double x = (clip(pixelX, 0, mapSize - 1) / mapSize) - 0.5;
        final double y = 0.5 - (clip(pixelY, 0, mapSize - 1) / mapSize);

        final double latitude = 90 - 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        final double longitude = 360 * x;

        return new GeoPoint(latitude, longitude);
    }

    private static final double clip(final double n, final double minValue, final double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    /**
     * World width in pixels at this zoom, with 256 px tiles. Zoom 0 gives 256 and zoom 3 gives
     * 2048.
     */
    private static final int mapSize(final int zoom) {
        return 256 << zoom;
    }

    private static final void validateQuadKey(final String quadKey) {
        if (TextUtils.isEmpty(quadKey)) {
            throw new TileManagerException(TileManagerException.INVALID_QUADKEY_EMPTY);
        }
    }

    /**
     * Opacity is a percentage, so both 0 and 100 are accepted.
     */
    private static final void validateOpacity(final int opacity) {
        if (opacity < MIN_OPACITY_VALUE || opacity > MAX_OPACITY_VALUE) {
            throw new TileManagerException(TileManagerException.INVALID_OPACITY);
        }
    }

    private static final void validatePenWidth(final int penWidth) {
        // Pen width must be at least 1.
        if (penWidth <= 0) {
            throw new TileManagerException(TileManagerException.INVALID_PEN_WIDTH);
        }
    }

    private static final void validateFormat(final int format) {
        if (format != TILE_FORMAT_GIF && format != TILE_FORMAT_PNG) {
            throw new TileManagerException(TileManagerException.INVALID_TILE_FORMAT);
        }
    }

    /**
     * Coverage values are not free bit flags: HISTORICAL (48) contains the REFERENCE bit (32).
     * Only the exact listed values pass, so combinations such as 1 | 4 are rejected.
     */
    private static final void validateCoverage(final int coverage) {
        if ((coverage != TILE_COVERAGE_ALL)
                && (coverage != TILE_COVERAGE_HISTORICAL)
                && (coverage != TILE_COVERAGE_REALTIME_CORE)
                && (coverage != TILE_COVERAGE_REALTIME_CORE_EXTENDED)
                && (coverage != TILE_COVERAGE_REALTIME_EXTENDED)
                && (coverage != TILE_COVERAGE_REFERENCE)) {

            throw new TileManagerException(TileManagerException.INVALID_COVERAGE);
        }
    }

    /**
     * Any mask within 0 to 255 passes, including bit 7 and 0.
     */
    private static final void validateFrcLevel(final int frcLevel) {
        if (frcLevel < 0 || frcLevel > TILE_FRC_LEVEL_ALL) {
            throw new TileManagerException(TileManagerException.INVALID_FRC_LEVEL);
        }
    }

    private static final void validateZoom(final int zoom) {
        if (!ZoomLevel.valid(zoom)) {
            throw new TileManagerException(TileManagerException.INVALID_TILE_ZOOM);
        }
    }

    private static final void validateGeoPoint(final GeoPoint geop, final int errorMsgId) throws JalterenException {
        if (!GeoPoint.isValid(geop)) {
            throw new TileManagerException(errorMsgId);
        }
    }

    /**
     * 0 passes this check. Only negative widths are rejected.
     */
    private static final void validateWidth(final int width) {
        if (width < 0) {
            throw new TileManagerException(TileManagerException.INVALID_TILE_WIDTH);
        }
    }

    /**
     * 0 passes this check. Only negative heights are rejected.
     */
    private static final void validateHeight(final int height) {
        if (height < 0) {
            throw new TileManagerException(TileManagerException.INVALID_TILE_HEIGHT);
        }
    }

    private static final void validateStartTime(final long startTime) {
        if (startTime < 0) {
            throw new TileManagerException(TileManagerException.INVALID_START_TIME);
        }
    }

    /**
     * Every value other than PNG is sent as GIF. setFormat only admits those two values.
     */
    private static final String resolveFormat(final int format) {

        String retVal;

        switch (format) {
            case TileManager.TILE_FORMAT_PNG:
                retVal = TILE_FORMAT_NAME_PNG;
                break;
            default:
                retVal = TILE_FORMAT_NAME_GIF;
        }

        return retVal;
    }

    /**
     * Turns the mask into a comma list of level numbers. For example 1 | 4 = 5 gives "1,3". Bit 7
     * (128) has no level of its own: it only counts toward the full 255 mask and is never listed,
     * so 128 alone gives "".
     */
    private static final String resolveFrcLevel(final int frcLevel) {

        final String retVal;
        final int levelAll = frcLevel & TILE_FRC_LEVEL_ALL;

        if (levelAll == TILE_FRC_LEVEL_ALL) {
            retVal = null;
        } else {
            final List<String> levels = new LinkedList<String>();

            if ((levelAll & TILE_FRC_LEVEL_1) == TILE_FRC_LEVEL_1) {
                levels.add(String.valueOf(1));
            }

            if ((levelAll & TILE_FRC_LEVEL_2) == TILE_FRC_LEVEL_2) {
                levels.add(String.valueOf(2));
            }
            if ((levelAll & TILE_FRC_LEVEL_3) == TILE_FRC_LEVEL_3) {
                levels.add(String.valueOf(3));
            }
            if ((levelAll & TILE_FRC_LEVEL_4) == TILE_FRC_LEVEL_4) {
                levels.add(String.valueOf(4));
            }
            if ((levelAll & TILE_FRC_LEVEL_5) == TILE_FRC_LEVEL_5) {
                levels.add(String.valueOf(5));
            }
            if ((levelAll & TILE_FRC_LEVEL_6) == TILE_FRC_LEVEL_6) {
                levels.add(String.valueOf(6));
            }
            if ((levelAll & TILE_FRC_LEVEL_7) == TILE_FRC_LEVEL_7) {
                levels.add(String.valueOf(7));
            }

            retVal = TextUtils.join(",", levels);
        }

        return retVal;
    }

    private static final String resolveStartTime(final long startTime) {
        // Milliseconds since the epoch, formatted in UTC by JalterenDateUtils.
        final Date startTimeDate = new Date(startTime);
        return JalterenDateUtils.getStringFromDateUtc(startTimeDate);
    }

    // ----------------------------------------------------------------------------------
    // Tile Options

    /**
     * Defines traffic tiles options.
     */
    public static final class TileOptions {

        /**
         * Sentinel for "parameter not set". It also fits startTime, which is a long, because -1 is
         * never a valid epoch time for validateStartTime.
         */
        static final int NO_VALUE = -1;

        private int coverage = NO_VALUE;
        private int speedBucketId = NO_VALUE;
        private long startTime = NO_VALUE;
        private int layers = TILE_LAYER_TRAFFIC;
        private int width = TILE_DEFAULT_WIDTH;
        private int height = TILE_DEFAULT_HEIGHT;
        private int opacity = TILE_DEFAULT_OPACITY;
        private int penWidth = TILE_DEFAULT_PEN_WIDTH;
        private int format = TILE_FORMAT_PNG;
        /**
         * 255 means all function classes. With this mask the frclevel parameter is left off the
         * URL.
         */
        private int frcLevel = TILE_FRC_LEVEL_ALL;

        /**
         * Defines traffic tiles options using default values.
         */
        public TileOptions() {
            super();
        }

        /**
         * Defines traffic tiles options using default values and the provided zoom level.
         *
         * @param zoom zoom level
         */
        public TileOptions(final int zoom) {
            this();
            // A pen width of 0 from ZoomLevel is taken as "no zoom-specific value" and keeps the
            // default of 9. Integer.MIN_VALUE plays the same role for the FRC level. Any other
            // value goes through the setters' validation and can throw.
            int penWidth = ZoomLevel.getPenWidth(zoom);
            if (penWidth != 0) {
                setPenWidth(penWidth);
            }

            int frcLevel = ZoomLevel.getFrcLevel(zoom);
            if (frcLevel != Integer.MIN_VALUE) {
                setFrcLevel(frcLevel);
            }
        }

        public TileOptions(final TileOptions in) {
            this();
            setLayers(in.getLayers());
            setWidth(in.getWidth());
            setHeight(in.getHeight());
            setOpacity(in.getOpacity());
            setPenWidth(in.getPenWidth());
            setFormat(in.getFormat());
            setFrcLevel(in.getFrcLevel());
            if (in.getCoverage() != NO_VALUE) {
                setCoverage(in.getCoverage());
            }
            setSpeedBucketId(in.getSpeedBucketId());
            if (in.getStartTime() != NO_VALUE) {
                setStartTime(in.getStartTime());
            }
        }

        /**
         * Sets the layers mask. Non-positive values are ignored.
         *
         * @param value layers mask
         * @return the tile options
         */
        public final TileOptions setLayers(final int value) {
            // Zero or negative masks are ignored, so a layer mask set through here is never empty
            // of bits. The default is traffic only.
            if (value > 0) {
                this.layers = value;
            }
            return this;
        }

        final int getLayers() {
            return this.layers;
        }

        /**
         * Order is always M, T, W, whatever order the bits were set in. For example layers 3 gives
         * "T,W" and 7 gives "M,T,W". Bits other than the three layer bits add nothing, so a mask
         * of 8 gives "".
         */
        final String getLayersAsString() {
            final List<String> layers = new ArrayList<String>();

            if ((this.layers & TILE_LAYER_MAP) == TILE_LAYER_MAP) {
                layers.add(TILE_LAYER_MAP_VALUE);
            }

            if ((this.layers & TILE_LAYER_TRAFFIC) == TILE_LAYER_TRAFFIC) {
                layers.add(TILE_LAYER_TRAFFIC_VALUE);
            }

            if ((this.layers & TILE_LAYER_WEATHER) == TILE_LAYER_WEATHER) {
                layers.add(TILE_LAYER_WEATHER_VALUE);
            }

            return TextUtils.join(",", layers); //converts the List to a comma delimited String list
        }

        /**
         * This defines the horizontal size of the tile image.
         *
         * @param width tile width
         * @return the tile options
         */
        public final TileOptions setWidth(final int width) {
            validateWidth(width);
            this.width = width;
            return this;
        }

        final int getWidth() {
            return this.width;
        }

        /**
         * This defines the vertical size of the tile image.
         *
         * @param height tile height
         * @return the tile options
         */
        public final TileOptions setHeight(final int height) {
            validateHeight(height);
            this.height = height;
            return this;
        }

        final int getHeight() {
            return this.height;
        }

        /**
         * Specifies tile opacity.
         *
         * @param opacity tile opacity (0 - 100)
         * @return the tile options
         */
        public final TileOptions setOpacity(final int opacity) {
            validateOpacity(opacity);
            this.opacity = opacity;
            return this;
        }

        final int getOpacity() {
            return this.opacity;
        }

        /**
         * Sets the width of the lines drawn in the tile image.
         *
         * @param penWidth tile pen width
         * @return the tile options
         */
        public final TileOptions setPenWidth(final int penWidth) {
            validatePenWidth(penWidth);
            this.penWidth = penWidth;
            return this;
        }

        final int getPenWidth() {
            return this.penWidth;
        }

        /**
         * Defines the tile image format.
         *
         * @param format tile format (TILE_FORMAT_PNG or TILE_FORMAT_GIF)
         * @return the tile options
         */
        public final TileOptions setFormat(final int format) {
            validateFormat(format);
            this.format = format;
            return this;
        }

        final int getFormat() {
            return this.format;
        }

        /**
         * Defines what function classes to request from the server, as a mask of TILE_FRC_LEVEL_* values.
         * TILE_FRC_LEVEL_ALL requests full coverage.
         *
         * @param frcLevel function class mask
         * @return the tile options
         */
        public final TileOptions setFrcLevel(final int frcLevel) {
            validateFrcLevel(frcLevel);
            this.frcLevel = frcLevel;
            return this;
        }

        final int getFrcLevel() {
            return this.frcLevel;
        }

        /**
         * Defines the coverage tier from which to take the traffic flow information.
         *
         * @param coverage coverage tier
         * @return the tile options
         */
        public final TileOptions setCoverage(final int coverage) {
            validateCoverage(coverage);
            this.coverage = coverage;
            return this;
        }

        final int getCoverage() {
            return this.coverage;
        }

        /**
         * Sets the integer id of a speedbucket (set of ranges uses for color).
         *
         * @param speedBucketId speed bucket id
         * @return the tile options
         */
        public final TileOptions setSpeedBucketId(final int speedBucketId) {
            // Not validated. Any value other than NO_VALUE is sent as speedbucketid.
            this.speedBucketId = speedBucketId;
            return this;
        }

        final int getSpeedBucketId() {
            return this.speedBucketId;
        }

        /**
         * Start time in UTC milliseconds since January 1st, 1970.
         *
         * @param startTimeMs start time
         * @return the tile options
         */
        public final TileOptions setStartTime(final long startTimeMs) {
            // Negative times are rejected, so NO_VALUE cannot be restored through this setter once
            // a time is set.
            validateStartTime(startTimeMs);
            this.startTime = startTimeMs;
            return this;
        }

        final long getStartTime() {
            return this.startTime;
        }

        @Override
        public final String toString() {
            return this.getClass().getSimpleName() + " = {"
                    + "width: \"" + this.getWidth() + "\""
                    + ", height: \"" + this.getHeight() + "\""
                    + ", opacity: \"" + this.getOpacity() + "\""
                    + ", penWidth: \"" + this.getPenWidth() + "\""
                    + ", format: \"" + this.getFormat() + "\""
                    + ", frcLevel: \"" + this.getFrcLevel() + "\""
                    + ", coverage: \"" + this.getCoverage() + "\""
                    + ", speedBucketId: \"" + this.getSpeedBucketId() + "\""
                    + ", startTime: \"" + this.getStartTime() + "\""
                    + '}';
        }
    }

    /**
     * Defines the actions of the {@link TileManager}.
     */
    public static enum Actions {

        /**
         * Gets traffic tile
         */
        GET_TILE
    }

    // ----------------------------------------------------------------------------------
    // Inner Types

    /**
     * Represents error that can occur in {@link com.jalteren.sdk.TileManager}.
     */
    public final static class TileManagerException extends JalterenException {

        //Start at Base ID 8000
        private static final int BASE_ERROR_CODE = 8000;

        /**
         * The constant INVALID_OPACITY.
         */
        public static final int INVALID_OPACITY = BASE_ERROR_CODE;

        /**
         * The constant INVALID_QUADKEY_EMPTY.
         */
        public static final int INVALID_QUADKEY_EMPTY = BASE_ERROR_CODE + 1;

        /**
         * The constant INVALID_QUADKEY_SEQUENCE.
         */
        public static final int INVALID_QUADKEY_SEQUENCE = BASE_ERROR_CODE + 2;

        /**
         * The constant INVALID_PEN_WIDTH.
         */
        public static final int INVALID_PEN_WIDTH = BASE_ERROR_CODE + 3;

        /**
         * The constant INVALID_TILE_FORMAT.
         */
        public static final int INVALID_TILE_FORMAT = BASE_ERROR_CODE + 4;

        /**
         * The constant INVALID_COVERAGE.
         */
        public static final int INVALID_COVERAGE = BASE_ERROR_CODE + 5;

        /**
         * The constant INVALID_FRC_LEVEL.
         */
        public static final int INVALID_FRC_LEVEL = BASE_ERROR_CODE + 6;

        /**
         * The constant INVALID_TILE_CENTER.
         */
        public static final int INVALID_TILE_CENTER = BASE_ERROR_CODE + 7;

        /**
         * The constant INVALID_TILE_CORNER1.
         */
        public static final int INVALID_TILE_CORNER1 = BASE_ERROR_CODE + 8;

        /**
         * The constant INVALID_TILE_CORNER2.
         */
        public static final int INVALID_TILE_CORNER2 = BASE_ERROR_CODE + 9;

        /**
         * The constant INVALID_TILE_ZOOM.
         */
        public static final int INVALID_TILE_ZOOM = BASE_ERROR_CODE + 10;

        /**
         * The constant INVALID_TILE_WIDTH.
         */
        public static final int INVALID_TILE_WIDTH = BASE_ERROR_CODE + 11;

        /**
         * The constant INVALID_TILE_HEIGHT.
         */
        public static final int INVALID_TILE_HEIGHT = BASE_ERROR_CODE + 12;

        /**
         * The constant INVALID_TILE_X.
         */
        public static final int INVALID_TILE_X = BASE_ERROR_CODE + 13;

        /**
         * The constant INVALID_TILE_Y.
         */
        public static final int INVALID_TILE_Y = BASE_ERROR_CODE + 14;

        /**
         * The constant INVALID_START_TIME.
         */
        public static final int INVALID_START_TIME = BASE_ERROR_CODE + 15;

        private static final long serialVersionUID = 1L;

        static {

            // Messages are registered when this class loads. Each code from 8000 to 8015 needs an
            // entry here and must stay unique among JalterenException codes.
            errorMap.put(INVALID_OPACITY, "Opacity value is out of range. Should be between 0 and 100.");
            errorMap.put(INVALID_QUADKEY_EMPTY, "Quad key value cannot be empty.");
            errorMap.put(INVALID_QUADKEY_SEQUENCE, "Invalid quad key digit sequence.");
            errorMap.put(INVALID_PEN_WIDTH, "Pen width must be a positive value.");
            errorMap.put(INVALID_TILE_FORMAT, "Unsupported traffic tile format.");
            errorMap.put(INVALID_COVERAGE, "Invalid colverage value.");
            errorMap.put(INVALID_FRC_LEVEL, "Invalid FRC level.");
            errorMap.put(INVALID_TILE_CENTER, "Invalid center coordinate.");
            errorMap.put(INVALID_TILE_CORNER1, "Invalid corner 1 coordinate.");
            errorMap.put(INVALID_TILE_CORNER2, "Invalid corner 2 coordinate.");
            errorMap.put(INVALID_TILE_ZOOM, "Invalid zoom level. Must be between 0 and 21.");
            errorMap.put(INVALID_TILE_WIDTH, "Tile width should be positive.");
            errorMap.put(INVALID_TILE_HEIGHT, "Tile height should be positive");
            errorMap.put(INVALID_TILE_X, "Invalid tile X value.");
            errorMap.put(INVALID_TILE_Y, "Invalid tile Y value.");
            errorMap.put(INVALID_START_TIME, "Invalid tile start time value.");
        }

        TileManagerException(final int errorCode) {
            super(errorCode);
        }

        TileManagerException(final String errorMessage, final int errorCode) {
            super(errorMessage, errorCode);
        }
    }
}
