package com.jalteren.sdk;

import com.jalteren.sdk.model.GeoPoint;
import com.jalteren.sdk.utils.GeoUtils;
import com.jalteren.sdk.utils.UserPreferences;

/**
 * Defines interface that must be implemented by managers to indicate to the caller if
 * the requested area is within allowed limits of a given service.
 * Contains the method that checks if an area is within allowed limits.
 *
 * @param <T> Actions enumeration type for an interface
 */
public abstract class AreaLimitedManager<T> extends RefreshableManager<T> {
    /**
     * Defines how much difference between areas is allowed (see checkArea)
     */
    private static final double ALLOWED_AREA_EPSILON = 0.001; 

    /**
     * Returns allowed service area
     * @param unit unit of measurement
     * @return double representation of the maximal service request area 
     *  
     */
    abstract public double getAllowedArea(final UserPreferences.Unit unit);

    /**
     * Allows developers to determine in advance of calling are search, if their area of interest will fail due to being too large.
     *
     * @param corner1 first corner of an area of interest
     * @param corner2 opposite corner of an area of interest
     * @return {@code true} if passed in area is less than or equal allowed area 
     */
    public boolean isQueryAreaWithinLimits(final GeoPoint corner1, final GeoPoint corner2) {
        // The box area is computed in miles and compared against the allowed area in miles,
        // regardless of the user's preferred unit.
        final double area = GeoUtils.getAreaOfBox(corner1, corner2, UserPreferences.Unit.MILES);
        return checkArea(area, UserPreferences.Unit.MILES);
    }

    /**
     * Allows developers to determine in advance of calling are search, if their area of interest will fail due to being too large.
     *
     * @param radius radius of a circular area
     * @param units unit of measurement
     * @return {@code true} if passed in area is less than or equal allowed area 
     */
    public boolean isQueryAreaWithinLimits(final double radius, final UserPreferences.Unit units) {
        // units is used only to pick the allowed area, so the radius has to be given in those
        // units.
        final double area = GeoUtils.getAreaOfCircle(radius);
        return checkArea(area, units);
    }

    /**
     * Check if an area is within allowed limits of a given service.
     * 
     * @param area - area of interest 
     * @param units - unit of measurement
     * @return {@code true} if passed in area is less than or equal allowed area 
     */
    private boolean checkArea(double area, UserPreferences.Unit units)
    {
        boolean result = false;
        
        // A NaN area is reported as outside the limits.
        if (!Double.isNaN(area)) 
        {
            // Areas up to just under 0.001 above the limit still pass. With an allowed area of
            // 100, an area of 100.0005 passes and 100.002 fails.
            if (area - getAllowedArea(units) < ALLOWED_AREA_EPSILON)
            {
                result = true;
            } else 
            {
                result = false;
            }
        } 

        return result;
    }

}
