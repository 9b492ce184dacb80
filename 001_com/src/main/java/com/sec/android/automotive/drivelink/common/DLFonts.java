/*
 * Lazily creates and caches app typefaces in static fields, so later calls return the stored
 * object instead of loading the font again. Each getter builds its typeface on the first call that
 * finds its field null. It uses either a font file in the app's assets or a platform font family
 * name. The context is read only for the asset lookup during that first call.
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.graphics.Typeface;

public class DLFonts {

    private static final String TAG = "DLFonts";
    private static Typeface Font = null;
    private static Typeface robotoCondensedRegular = null;
    private static Typeface robotoCondensedBold = null;
    private static Typeface samsungNeoNumFont = null;
    private static Typeface robotoMediumFont = null;
    private static Typeface robotoRegularFont = null;
    private static Typeface robotoBoldFont = null;

    public static Typeface getFont(Context context) {
        if (Font == null) {
            // The asset path is relative to the assets root. The field is never reset in this
            // class, so the loaded face is kept for as long as the class is loaded.
            Font = Typeface.createFromAsset(context.getAssets(), "fonts/SECRobotoLight-Regular.ttf");
        }
        return Font;
    }


    public static Typeface getSamsungNeoNumFont(Context context) {
        if (samsungNeoNumFont == null) {
            samsungNeoNumFont = Typeface.createFromAsset(context.getAssets(), "fonts/SamsungNeoNum-3L.ttf");
        }
        return samsungNeoNumFont;
    }

    public static Typeface getRobotoMediumFont(Context context) {
        if (robotoMediumFont == null) {
            robotoMediumFont = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
        }
        return robotoMediumFont;
    }

    public static Typeface getRobotoRegularFont(Context context) {
        if (robotoRegularFont == null) {
            robotoRegularFont = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.NORMAL);
        }
        return robotoRegularFont;
    }

    public static Typeface getRobotoBoldFont(Context context) {
        if (robotoBoldFont == null) {
            // Built from the same regular asset as getRobotoRegularFont, with the bold style
            // requested from it through Typeface.create.
            robotoBoldFont = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf"), Typeface.BOLD);
        }
        return robotoBoldFont;
    }


    public static Typeface getRobotoCondensedRegular(Context context) {
        if (robotoCondensedRegular == null) {
            // Resolved by system family name, so no asset is read and the context argument is not
            // consulted.
            robotoCondensedRegular = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return robotoCondensedRegular;
    }

    public static Typeface getRobotoCondensedBold(Context context) {
        if (robotoCondensedBold == null) {
            robotoCondensedBold = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        }
        return robotoCondensedBold;
    }

}
