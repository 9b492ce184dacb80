package com.sec.android.automotive.drivelink.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.sec.android.automotive.drivelink.location.map.util.TextMarker;

/**
 * Marker pictures for the embedded maps.
 */
public class IconMapUtils {

    /**
     * The icon as a marker bitmap; with a name, its first letter is written on it (as the pins of
     * CommonUtil.createBitmapMarkerFromIcon are).
     */
    public static Bitmap createBitmapMarker(Resources res, int iconResId, String name) {
        Bitmap icon = BitmapFactory.decodeResource(res, iconResId);
        if (icon != null && name != null && !name.isEmpty()) {
            return TextMarker.addTextToBitmap(icon, name.substring(0, 1), Color.BLACK, 50);
        }
        return icon;
    }
}
