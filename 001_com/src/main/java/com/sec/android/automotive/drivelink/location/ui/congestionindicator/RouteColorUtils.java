/*
 * Maps a traffic quality code to a ColorSwatch of three colors for drawing routes. The first time
 * a code's swatch is needed, its colors are read from resources and the swatch is cached in a
 * static field. Later calls return that same object and ignore the Resources argument. Codes 1, 2
 * and 3 each have their own swatch, and every other code shares the default swatch.
 */
package com.sec.android.automotive.drivelink.location.ui.congestionindicator;

import android.content.res.Resources;

import com.sec.android.automotive.drivelink.R;

public class RouteColorUtils
{
    /**
     * Lazily filled caches, one per swatch kind. Nothing in this class resets them once set.
     */
    private static ColorSwatch heavySwatch;
    private static ColorSwatch moderateSwatch;
    private static ColorSwatch freeFlowSwatch;
    private static ColorSwatch stopNGoSwatch ;

    /**
     * All members are static, so instances carry no state.
     */
    public RouteColorUtils()
    {
    }

    /*
     * This returns 3 rgb colors to make it easy to reuse across map layers.
     * Each swatch is created once and cached.
     */
    public static ColorSwatch getQualityColor(Resources res, int quality)
    {
        ColorSwatch cs;
        // In each branch all three colors come from one resource color, so a swatch repeats a
        // single color three times.
        int rgbPrimaryDark, rgbSecondaryDark, rgbOutlinedBorder;
        // Example: the first call with quality 2 reads traffic_moderate_normal three times and
        // stores the new swatch in moderateSwatch. A second call with 2 returns that same instance
        // without touching res.
        switch (quality)
        {
            case 2:
                if (moderateSwatch == null)
                {
                    rgbPrimaryDark = res.getColor(R.color.traffic_moderate_normal);
                    rgbSecondaryDark = res.getColor(R.color.traffic_moderate_normal);
                    rgbOutlinedBorder = res.getColor(R.color.traffic_moderate_normal);
                    moderateSwatch = new ColorSwatch(rgbPrimaryDark, rgbSecondaryDark, rgbOutlinedBorder);
                }
                cs = moderateSwatch;
                break;
            case 1:
                if (heavySwatch == null)
                {
                    rgbPrimaryDark = res.getColor(R.color.traffic_heavy_normal);
                    rgbSecondaryDark = res.getColor(R.color.traffic_heavy_normal);
                    rgbOutlinedBorder = res.getColor(R.color.traffic_heavy_normal);
                    heavySwatch = new ColorSwatch(rgbPrimaryDark, rgbSecondaryDark, rgbOutlinedBorder);
                }
                cs = heavySwatch;
                break;
            case 3:
                if (freeFlowSwatch == null)
                {
                    rgbPrimaryDark = res.getColor(R.color.traffic_free_flow_normal);
                    rgbSecondaryDark = res.getColor(R.color.traffic_free_flow_normal);
                    rgbOutlinedBorder = res.getColor(R.color.traffic_free_flow_normal);
                    freeFlowSwatch = new ColorSwatch(rgbPrimaryDark, rgbSecondaryDark, rgbOutlinedBorder);
                }
                cs = freeFlowSwatch;
                break;
            // Any other value, such as 0 or 4, lands here. It uses the same color resource as case
            // 2 but is cached as a separate instance.
            default:
                if (stopNGoSwatch == null)
                {
                    rgbPrimaryDark = res.getColor(R.color.traffic_moderate_normal);
                    rgbSecondaryDark = res.getColor(R.color.traffic_moderate_normal);
                    rgbOutlinedBorder = res.getColor(R.color.traffic_moderate_normal);
                    stopNGoSwatch = new ColorSwatch(rgbPrimaryDark, rgbSecondaryDark, rgbOutlinedBorder);
                }
                cs = stopNGoSwatch;
                break;
        }
        return cs;
    }
}
