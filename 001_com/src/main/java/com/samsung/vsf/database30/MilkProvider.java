/*
 * Gathers the names used to talk to a radio app: a track-change broadcast action with its extra
 * keys, and a cover-art content provider with its query parameters, cover types and path segments.
 * The public helpers ask for rounded or blurred art by building a provider URI from track and
 * station ids plus a type path, then pass it to loadBitmapFromUri at a 300-pixel target.
 * getSampleSize works out a power-of-two downsampling factor for an image against a target size.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileNotFoundException;

public class MilkProvider {

    /**
     * Broadcast action for a track change; the extra keys below go with it.
     */
    public static final String ACTION_PLAYING_TRACK_CHANGED = "com.samsung.radio.service.player.track_changed";

    public static final String TRACK_ID = "ext_cur_track_id";
    public static final String STATION_ID = "ext_cur_station_id";
    public static final String TRACK_TYPE = "ext_prev_track_type";
    public static final String STATION_NUMBER = "ext_cur_station_number";

    public static final String TITLE = "ext_cur_title_name";
    public static final String ARTIST = "ext_cur_artist_name";
    public static final String STATION_NAME = "ext_cur_station_name";
    public static final String ALBUM = "ext_cur_album_name";
    public static final String ALBUM_ART_URL = "ext_current_album_art_url";

    /**
     * Target edge in pixels passed for cover art, and the size option sent by getTypedCoverArt2.
     */
    private static final int SIZE_NOTI_ALBUM = 300;

    // CoverArtProvider query parameters
    public static final String PARAM_TRACK_ID = "param_id";
    public static final String PARAM_GROUP_ID = "param_group_id";
    public static final String PARAM_IS_LOCAL = "param_is_local";
    public static final String PARAM_COVER_URL = "param_cover_url";

    public static final int COVER_ORIGINAL = 1001;
    public static final int COVER_RESIZE = 1010;
    public static final int COVER_ROUNDED = 1020;

    public static final int COVER_BLUR = 1030;
    public static final int COVER_LOCKSCREEN = 1040;

    public static final int BASE_URI_INDEX = 1000;

    // Type-specific Cover URI
    public static final String TYPE_PATH_ORGINAL = "original";
    public static final String TYPE_PATH_RESIZE = "resize";
    public static final String TYPE_PATH_LOCKSCREEN = "lockscreen";
    public static final String TYPE_PATH_ROUNDED = "rounded";
    public static final String TYPE_PATH_BLUR = "blur";

    // Optional Parameters
    public static final String OPT_TRACK_ID = "optTrackId";
    public static final String OPT_COVER_SIZE = "optCoverSize";

    public static final String AUTHORITY = "com.samsung.radio.providers.coverart";
    /**
     * Base URI for the provider; the type path segments below are appended to it.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY);

    private static final String TAG = "MilkProvider";

    // SUB-API for ROUNDED cover art
    public static Bitmap getRoundedCoverArt(Context context, String track_id, String station_id) {
        Bitmap bitmap = null;
        bitmap = getTypedCoverArt9(context, track_id, station_id, TYPE_PATH_ROUNDED);
        return bitmap;
    }

    // SUB-API for BLUR cover art
    public static Bitmap getBlurCoverArt(Context context, String track_id, String station_id) {
        Bitmap bitmap = null;
        bitmap = getTypedCoverArt9(context, track_id, station_id, TYPE_PATH_BLUR);
        return bitmap;
    }

    // SUB-API for typed cover art requested with optional parameters
    private static Bitmap getTypedCoverArt2(Context context, String track_id, String station_id,
            String type) {
        Bitmap bitmap = null;
        Bundle options = new Bundle();
        // The track id and size go in an options Bundle rather than in the URI.
        options.putString(MilkProvider.OPT_TRACK_ID, track_id);
        options.putInt(MilkProvider.OPT_COVER_SIZE, SIZE_NOTI_ALBUM);
        Uri uri = CONTENT_URI;
        try {
            Uri coverArtUri = Uri.withAppendedPath(uri, type);
            // The MIME filter is null; a FileNotFoundException from the provider is logged, and
            // null is returned.
            AssetFileDescriptor afd = context.getContentResolver().openTypedAssetFileDescriptor(
                    coverArtUri, null, options);
            bitmap = BitmapFactory.decodeFileDescriptor(afd.getFileDescriptor());
        } catch (FileNotFoundException ex) {
            Log.d(TAG, "FileNotFoundException " + ex.toString());
        }
        return bitmap;

    }

    private static Bitmap getCoverArt(Context context, String track_id, String station_id) {
        return null;

    }

    // SUB-API for typed cover art requested through query parameters
    private static Bitmap getTypedCoverArt9(Context context, String track_id, String station_id,
            String type) {

        Uri coverArtUri = Uri.withAppendedPath(
                CONTENT_URI.buildUpon().appendQueryParameter("param_id", track_id)
                        .appendQueryParameter("param_group_id", station_id)
                        .appendQueryParameter("param_is_local", "false").build(), type);

        // Sampling is turned on and the notification album size is the target.
        return loadBitmapFromUri(context, coverArtUri, true, SIZE_NOTI_ALBUM);

    }

    public static Bitmap loadBitmapFromUri(Context context, Uri uri, boolean sampling, int targetSize) {
        return null;
    }

    public static int getSampleSize(int targetSize, int w, int h) {

        int sampleSize = 1;

        // Images under twice the target on both sides keep a sample size of 1.
        if (w >= 2 * targetSize || h >= 2 * targetSize) {

            double sampleProportion = (double) targetSize / Math.max(w, h);

            // Gives the largest power of two not above max(w, h) / targetSize: with target 300 and
            // 2000x1500, 300/2000 = 0.15, log base 0.5 ≈ 2.74, floor 2, so 4.
            sampleSize = (int) Math.pow(2, (int) Math.floor(Math.log(sampleProportion) / Math.log(0.5)));
        }
        return sampleSize;
    }
}
