/*
 * Holds the constants for a cover-art content provider: its URI, style path segments, query keys,
 * match codes and extras keys. It also has static helpers that ask that provider for a styled
 * bitmap. The rounded and blurred getters both go through getTypedCoverArt9. That method puts the
 * track and group ids and a fixed "false" local flag in the query, appends the style as a path
 * segment and hands the URI to loadBitmapFromUri with sampling on and a 300 pixel target.
 * getSampleSize is a standalone calculation of a power-of-two downscale factor. Every member is
 * static, so no instance state is shared.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;

public class MilkProvider {
    /**
     * CONTENT_URI is parsed from the same string that AUTHORITY holds, so the two must be changed
     * together.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.samsung.radio.providers.coverart");
    public static final String AUTHORITY = "com.samsung.radio.providers.coverart";

    public static final String ACTION_PLAYING_TRACK_CHANGED = "com.samsung.radio.service.player.track_changed";

    /**
     * Query parameter keys that getTypedCoverArt9 writes into the cover-art URI.
     */
    public static final String PARAM_TRACK_ID = "param_id";
    public static final String PARAM_COVER_URL = "param_cover_url";
    public static final String PARAM_IS_LOCAL = "param_is_local";
    public static final String PARAM_GROUP_ID = "param_group_id";

    public static final String OPT_TRACK_ID = "optTrackId";
    public static final String OPT_COVER_SIZE = "optCoverSize";

    /**
     * Style names that getTypedCoverArt9 appends as the last path segment.
     */
    public static final String TYPE_PATH_ORGINAL = "original";
    public static final String TYPE_PATH_RESIZE = "resize";
    public static final String TYPE_PATH_ROUNDED = "rounded";
    public static final String TYPE_PATH_BLUR = "blur";
    public static final String TYPE_PATH_LOCKSCREEN = "lockscreen";

    public static final String TITLE = "ext_cur_title_name";
    public static final String ARTIST = "ext_cur_artist_name";
    public static final String ALBUM = "ext_cur_album_name";
    public static final String ALBUM_ART_URL = "ext_current_album_art_url";
    public static final String TRACK_ID = "ext_cur_track_id";
    public static final String STATION_ID = "ext_cur_station_id";
    public static final String STATION_NAME = "ext_cur_station_name";
    public static final String STATION_NUMBER = "ext_cur_station_number";
    public static final String TRACK_TYPE = "ext_prev_track_type";

    private static final int SIZE_NOTI_ALBUM = 300;

    /**
     * Match codes are offsets from 1000: original 1001, resize 1010, rounded 1020, blur 1030,
     * lockscreen 1040.
     */
    public static final int BASE_URI_INDEX = 1000;
    public static final int COVER_ORIGINAL = BASE_URI_INDEX + 1;
    public static final int COVER_RESIZE = BASE_URI_INDEX + 10;
    public static final int COVER_ROUNDED = BASE_URI_INDEX + 20;
    public static final int COVER_BLUR = BASE_URI_INDEX + 30;
    public static final int COVER_LOCKSCREEN = BASE_URI_INDEX + 40;

    private static final String TAG = "MilkProvider";

    public static Bitmap getRoundedCoverArt(Context context, String trackId, String groupId) {
        return getTypedCoverArt9(context, trackId, groupId, TYPE_PATH_ROUNDED);
    }

    public static Bitmap getBlurCoverArt(Context context, String trackId, String groupId) {
        return getTypedCoverArt9(context, trackId, groupId, TYPE_PATH_BLUR);
    }

    private static Bitmap getTypedCoverArt2(Context context, String trackId, String groupId,
            String type) {

        Bundle bundle = new Bundle();
        bundle.putString(MilkProvider.OPT_TRACK_ID, trackId);
        bundle.putInt(MilkProvider.OPT_COVER_SIZE, SIZE_NOTI_ALBUM);
        Bitmap bitmap = null;
        try {
            AssetFileDescriptor fd = context.getContentResolver().openTypedAssetFileDescriptor(
                    Uri.withAppendedPath(MilkProvider.CONTENT_URI, type), null, bundle);
            FileDescriptor fileDescriptor = fd.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        } catch (FileNotFoundException e) {
            Log.d(TAG, "FileNotFoundException " + e.toString());
        }
        return bitmap;
    }

    private static Bitmap getCoverArt(Context context, String trackId, String groupId) {

        Bitmap coverart = null;

        return coverart;

    }

    private static Bitmap getTypedCoverArt9(Context context, String trackId, String groupId,
            String type) {
        Uri coverArtUri = MilkProvider.CONTENT_URI.buildUpon()
                .appendQueryParameter(PARAM_TRACK_ID, trackId)
                .appendQueryParameter(PARAM_GROUP_ID, groupId)
                .appendQueryParameter(PARAM_IS_LOCAL, "false").build();
        coverArtUri = Uri.withAppendedPath(coverArtUri, type);
        // The literal 300 equals SIZE_NOTI_ALBUM but does not refer to it, so changing that
        // constant leaves this target unchanged.
        return loadBitmapFromUri(context, coverArtUri, true, 300);
    }

    public static Bitmap loadBitmapFromUri(Context context, Uri src, boolean inSampleSize,
            int targetSize) {
        return null;
    }

    public static int getSampleSize(int targetSize, int width, int height) {

        int sampelSize = 1;
        // Sampling starts only when one side reaches twice the target. With target 300 and an
        // image of 599 by 400, both sides are under 600 and the factor stays 1.
        if (width < targetSize * 2 && height < targetSize * 2) {
            // no need sample
            // Do nothing
        } else {

            int size = Math.max(width, height);

            // scale is a power of 2
            int scale = (int) Math.floor(Math.log((double) targetSize / size) / Math.log(0.5));
            sampelSize = (int) Math.pow(2, scale);
        }

        return sampelSize;
    }

}
