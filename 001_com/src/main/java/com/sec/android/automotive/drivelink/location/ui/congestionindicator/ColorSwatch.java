package com.sec.android.automotive.drivelink.location.ui.congestionindicator;

/**
 * The colors of one traffic quality: the normal fill, a secondary shade and the outline.
 */
public class ColorSwatch {
    public final int colorNormal;
    public final int colorSecondary;
    public final int colorOutline;

    public ColorSwatch(int colorNormal, int colorSecondary, int colorOutline) {
        this.colorNormal = colorNormal;
        this.colorSecondary = colorSecondary;
        this.colorOutline = colorOutline;
    }
}
