package com.jalteren.sdk.utils;

import android.util.SparseArray;

/**
 * Provides utility members for calculating values basing on Google Maps zoom levels.
 */
public final class ZoomLevel {

    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 22;
    public static final int MIN_TOLERANCE = 0;
    public static final int MAX_TOLERANCE = 70;
    public static final int PEN_WIDTH_SMALL = 9;
    public static final int PEN_WIDTH_LARGE = 12;

    /**
     * Tolerance drops by this much per zoom step from MAX_TOLERANCE.
     */
    private static final int TOLERANCE_STEP = 4;

    private final int             latitudeDeltaE6;
    private final int             frcLevel;
    private final int             penWidth;
    /**
     * Entries exist only for zooms 6 to 22. get returns null for anything else, including the
     * valid zooms 0 to 5.
     */
    private static final SparseArray<ZoomLevel> zoomLevels         = new SparseArray<ZoomLevel>();

    static {
        // Columns: latitude delta E6, FRC level, pen width. Zooms 6 and 17 to 22 store
        // Integer.MIN_VALUE as FRC level and 0 as pen width, the same values the static getters
        // return for a zoom without an entry.
        ZoomLevel.zoomLevels.put( 6, new ZoomLevel(23000000, Integer.MIN_VALUE, 0) );
        ZoomLevel.zoomLevels.put( 7, new ZoomLevel(18000000,                  1, 9) );
        ZoomLevel.zoomLevels.put( 8, new ZoomLevel(16500000,                  1, 9) );
        ZoomLevel.zoomLevels.put( 9, new ZoomLevel( 4000000,                  3, 9) );
        ZoomLevel.zoomLevels.put( 10, new ZoomLevel( 2000000,                  3, 9) );
        ZoomLevel.zoomLevels.put( 11, new ZoomLevel( 880000,                  3, 9) );
        ZoomLevel.zoomLevels.put( 12, new ZoomLevel( 440000,                  7, 9) );
        ZoomLevel.zoomLevels.put( 13, new ZoomLevel( 250000,                  7, 9) );
        ZoomLevel.zoomLevels.put( 14, new ZoomLevel( 120000,                 15, 9) );
        ZoomLevel.zoomLevels.put( 15, new ZoomLevel(  50000,                 31, 12) );
        ZoomLevel.zoomLevels.put( 16, new ZoomLevel(  20000,                 31, 12) );
        ZoomLevel.zoomLevels.put( 17, new ZoomLevel(  10000,  Integer.MIN_VALUE,  0) );
        ZoomLevel.zoomLevels.put( 18, new ZoomLevel(   5000,  Integer.MIN_VALUE,  0) );
        // From zoom 19 upward the latitude delta is 0.
        ZoomLevel.zoomLevels.put( 19, new ZoomLevel(      0,  Integer.MIN_VALUE,  0) );
        ZoomLevel.zoomLevels.put( 20, new ZoomLevel(      0,  Integer.MIN_VALUE,  0) );
        ZoomLevel.zoomLevels.put( 21, new ZoomLevel(      0,  Integer.MIN_VALUE,  0) );
        ZoomLevel.zoomLevels.put( 22, new ZoomLevel(      0,  Integer.MIN_VALUE,  0) );
    }

    /**
     * Package-private; instances come only from the static table.
     */
    ZoomLevel(int latitudeDeltaE6, int frcLevel, int penWidth) {
        this.latitudeDeltaE6  = latitudeDeltaE6;
        this.frcLevel         = frcLevel;
        this.penWidth         = penWidth;
    }


    public static final ZoomLevel get(int zoom) {
        return ZoomLevel.zoomLevels.get(zoom);
    }

    /**
     * Checks if the specified zoom level is valid.
     * @param  zoom  The zoom level.
     * @return True if the zoom value is valid, False otherwise.
     */
    public static final boolean valid(int zoom) {
        // Zooms 0 to 5 pass this check but have no table entry.
        return (zoom >= ZoomLevel.MIN_VALUE
                && zoom <= ZoomLevel.MAX_VALUE);
    }

    /*
     * Utility members --------------------------------------------------------
     */

    /**
     * Gets predefined tolerance for the specified zoom level.
     * @param  zoom  The zoom level (from 0 to 22). Zoom levels less than 0 will
     *               be handled as 0.
     * @return The corresponding tolerance for this zoom.
     */
    public static final int getTolerance(int zoom) {
        // Adjust input
        if (zoom < 0) {
            // The result is 70 - 4 * zoom, floored at 0. Zoom 10 gives 30, zoom 17 gives 2, zoom
            // 18 and above give 0, and negatives give 70.
            zoom = 0;
        }
        // Calculate the value
        return    Math.max(
        					MIN_TOLERANCE,
                            (ZoomLevel.MAX_TOLERANCE - (zoom * ZoomLevel.TOLERANCE_STEP))
                        );
    }

    /*
     * Class getters ----------------------------------------------------------
     */

    /**
     * Gets latitude delta in E6 for this zoom.
     * @return  Latitude delta in E6.
     */
    public final int getLatitudeDeltaE6() {
        return this.latitudeDeltaE6;
    }

    /**
     * Gets latitude delta in E6 for the specified Google zoom value.
     * @param   zoom Zoom value.
     * @return  Latitude delta in E6 or Integer.MIN_VALUE if the zoom value is
     *          invalid.
     */
    public static final int getLatitudeDeltaE6(int zoom) {
        // Zooms 0 to 5 count as valid but still yield Integer.MIN_VALUE here.
        ZoomLevel info = ZoomLevel.get(zoom);
        return (info == null ? Integer.MIN_VALUE : info.getLatitudeDeltaE6());
    }

    /**
     * Gets stroke pen width.
     * @return Suggested stroke pen width.
     */
    public final int getPenWidth() {
        return this.penWidth;
    }

    /**
     * Gets suggested stroke pen width for the specified Google zoom value.
     * @param   zoom Zoom value.
     * @return  Suggested stroke pen width.
     */
    public static final int getPenWidth(int zoom) {
        // A zoom without an entry gives 0, the same as the stored width at zooms 6 and 17 to 22.
        ZoomLevel info = ZoomLevel.get(zoom);
        return (info == null ? 0 : info.getPenWidth());
    }

    /**
     * Gets FRC level.
     * @return FRC level.
     */
    public final int getFrcLevel() {
        return this.frcLevel;
    }

    /**
     * Gets FRC level for the specified Google zoom value.
     * @param   zoom Zoom value.
     * @return  Corresponding FRC level value.
     */
    public static final int getFrcLevel(int zoom) {
        ZoomLevel info = ZoomLevel.get(zoom);
        return (info == null ? Integer.MIN_VALUE : info.getFrcLevel());
    }
}
