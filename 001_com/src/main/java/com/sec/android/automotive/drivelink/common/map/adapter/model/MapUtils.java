/*
 * Clamps a zoom level to the 0 to 100 range and maps it linearly into another numeric range.
 */
package com.sec.android.automotive.drivelink.common.map.adapter.model;

public class MapUtils {

    public static float convertZoom(float zoomlevel, float frommax, float tomax) {
        // Example: zoomlevel 50 with frommax 2 and tomax 20 gives (20 - 2) * 50 / 100 + 2 = 11,
        // while 150 is first clamped to 100 and gives 20.
        return convertZoom(delimitZoom(zoomlevel), 0, 100, frommax, tomax);
    }

    public static float convertZoom (float value, float toMin, float toMax, float fromMin, float fromMax) {
        return (fromMax - fromMin) * (value - toMin) / (toMax - toMin) + fromMin;
    }

    public static float delimitZoom(float zoomlevel) {
        if (zoomlevel < 0) {
            zoomlevel = 0;
        }
        if (zoomlevel > 100) {
            zoomlevel = 100;
        }
        return zoomlevel;
    }

}
