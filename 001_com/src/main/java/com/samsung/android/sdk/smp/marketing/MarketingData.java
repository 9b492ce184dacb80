/*
 * Builds the on-disk paths for marketing resources under the app's files directory and lists, per
 * notification and popup layout, which text and image resource names apply. Every path helper
 * returns null for a null context, and all but the first also return null for an empty appId.
 * Otherwise appId a1 gives files/ppmt/a1, files/ppmt/a1/img and files/ppmt/a1/txt/text.txt.
 */
package com.samsung.android.sdk.smp.marketing;

import android.content.Context;
import android.text.TextUtils;

public class MarketingData {
    /**
     * Lower-case and upper-case forms are listed separately; a mixed-case form such as Jpg appears
     * in neither.
     */
    static final String[] IMAGE_FILE_EXTENSIONS = {"jpg", "png", "bmp", "JPG","PNG", "BMP"};

    public static String getResDirectory(Context context) {
        if (context == null) {
            return null;
        }
        return context.getApplicationContext().getFilesDir().getPath() + "/ppmt";
    }

    public static String getResDirectory(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        return context.getApplicationContext().getFilesDir().getPath() + "/ppmt/" + appId;
    }

    static String getImgDirectory(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        // The appId check above is repeated here, so the null from getResDirectory never reaches
        // the concatenation.
        return getResDirectory(context, appId) + "/img";
    }

    static String getTxtFilePath(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return null;
        }
        return getResDirectory(context, appId) + "/txt/text.txt";
    }

    public static class Notification {

        /**
         * The folded tables have three rows and the expanded tables five; an empty row names no
         * resources of that kind.
         */
        static final String[][] FOLDED_TXT_RES = {
            {"contentTitle", "contentText", "subContentText"}, {}, {}
        };
        static final String[][] EXPANDED_TXT_RES = {
            {}, {"contentTitle", "contentText"}, {"contentTitle", "contentText"},
            {"contentTitle", "contentText"}, {}
        };
        static final String[][] FOLDED_IMG_RES = {
            {"smallIcon", "largeIcon"}, {"banner"}, {"flip_f"}
        };
        static final String[][] EXPANDED_IMG_RES = {
            {}, {"smallIcon", "largeIcon", "bigPicture"},
            {"smallIcon", "largeIcon", "bigPicture"}, {"smallIcon", "largeIcon"},{"flip_e"}
        };

        public static boolean isSupportType(int layout, int type) {
            // Accepts layout 1 to 3 and type 1, 2, 4 or 5; type 3 and anything outside these
            // ranges is rejected.
            return layout >= 1 && layout <= 3 && (type == 1 || type == 2 || type == 4 || type == 5);
        }
    }

    public static class Popup {

        /**
         * Four rows each, as many as the types 1 to 4 that isSupportType accepts.
         */
        static final String[][] TXT_RES = {
                {"body"}, {}, {"body"}, {"web"}
        };

        static final String[][] IMG_RES = {
                {}, {"popupmain"}, {"popupmain"}, {}
        };

        public static boolean isSupportType(int type) {
            return type >= 1 && type <= 4;
        }
    }
}
