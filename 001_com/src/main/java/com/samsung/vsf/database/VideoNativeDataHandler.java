/*
 * Serves video requests by searching the device's external video store for display names that
 * contain the request title, returning up to five matches. A caller passes a VideoData to
 * dataActionExecutor, which stores it in a field. A "list" action then goes through retrieveData,
 * byTitle and getTitleList, which queries MediaStore, and the results are wrapped in a new
 * VideoData. Context and cursor are static, so every instance shares them, and the latest
 * constructor call sets the context.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.MediaStore;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.ArrayList;
import java.util.List;

public class VideoNativeDataHandler implements NativeDataHandler {

    private VideoData mVideoData, mDataRetrObj;
    private static final String TAG = "VideoNativeDataHandler";
    /**
     * Caps how many rows the read loop collects. The sort order below also limits the query to 5
     * rows.
     */
    private static int MAX_COUNT = 5;
    private static Cursor cursor = null;
    private static Context mContext;
    /**
     * The "LIMIT 5" is appended to the sort clause, so the provider itself returns at most five
     * rows, ordered by _id.
     */
    public static final String DEFAULT_SORT_ORDER =
            MediaStore.Images.ImageColumns._ID + " COLLATE LOCALIZED ASC LIMIT 5";

    public VideoNativeDataHandler(Context context) {
        mContext = context;
    }

    @Override
    public Object dataActionExecutor(Object mData) {
        System.out.println("Testing ZX: VideoNativeDataHandler : dataActionExecutor()");
        SVoiceLog.info(TAG, "dataActionExecutor : ");
        mVideoData = (VideoData) mData;

        // Actions are matched case-insensitively. "list" returns the query result, while launch,
        // play, next and previous call launchApp, which does nothing, and fall through to return
        // null. Any other action also returns null.
        if (mVideoData.getAction().equalsIgnoreCase("list")) {
            mDataRetrObj = retrieveData();
            return mDataRetrObj;
        } else if (mVideoData.getAction().equalsIgnoreCase("Launch") || mVideoData.getAction()
                .equalsIgnoreCase("play") ||
                mVideoData.getAction().equalsIgnoreCase("next") ||
                mVideoData.getAction().equalsIgnoreCase("previous")) {
            launchApp();
        }

        return null;
    }

    @Override
    public void saveData() {
    }

    @Override
    public VideoData retrieveData() {
        System.out.println("Testing ZX: VideoNativeDataHandler : dataActionExecutor()");
        SVoiceLog.info(TAG, "retrieveData : ");
        List<VideoDetails> songsList;
        VideoData retrieveData = null;

        // Depends on dataActionExecutor having set mVideoData first. A title equal to the literal
        // text "null" skips the search and returns null, and an actual null title throws
        // NullPointerException.
        if (!mVideoData.getTitle().equals("null")) {
            songsList = byTitle(mVideoData.getTitle());
            SVoiceLog.info(TAG, "songsList : " + songsList.size());

            // The request ID and URI slots are left null, while action, title, artist, album and
            // playlist carry over unchanged given the constructor's positional mapping.
            retrieveData = new VideoData(null, mVideoData.getAction(), mVideoData.getTitle(), mVideoData
                    .getArtist(), mVideoData.getAlbum(), mVideoData.getPlaylist(), null, songsList);
        }

        return retrieveData;
    }

    @Override
    public void updateData() {
    }

    @Override
    public void launchApp() {
    }

    @Override
    public void deleteData() {
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }

    /**
     * One query result row: media ID, title and artist. All fields are final.
     */
    public static class VideoDetails {

        private final Long videoId;
        private final String videoTitle;
        private final String artistName;

        public VideoDetails(Long songId, String title, String artist) {
            this.videoId = songId;
            this.videoTitle = title;
            this.artistName = artist;
        }

        public Long getSongId() {
            return videoId;
        }


        public String getTitle() {
            return videoTitle;
        }

        public String getArtist() {
            return artistName;
        }

        @Override
        public String toString() {
            return "Song ID : " + videoId + ", Title : " + videoTitle + ", Artist : " + artistName;
        }
    }

    private List<VideoDetails> byTitle(String name) {
        System.out.println("Testing ZX: VideoNativeDataHandler : byTitle()");
        return getTitleList(name);
    }

    /**
     * Builds a LIKE pattern from the trimmed title. For example, " cat " becomes "%cat%", which
     * matches any display name containing "cat". Since % and _ are not escaped, in a title they
     * behave as LIKE wildcards.
     */
    private static List<VideoDetails> getTitleList(String titleName) {
        System.out.println("Testing ZX: VideoNativeDataHandler : getTitleList()");
        SVoiceLog.info(TAG, "getTitleList : ");
        List<VideoDetails> reList = new ArrayList<>();

        final String[] projection = new String[]{"_id", "album", "artist", "title"};
        final String[] selectionArg = new String[]{
                "%" + titleName.trim() + "%"
        };
        String selection = "_display_name LIKE ? ";
        try {
            SVoiceLog.info(TAG, "titleName :" + titleName);
            cursor = mContext.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArg,
                    DEFAULT_SORT_ORDER);

            // An empty or null cursor yields an empty list rather than null.
            if (cursor != null && cursor.moveToFirst()) {
                int count = 0;
                // The do-while reads the current row before advancing. The condition calls
                // moveToNext before checking count, so with eight matches the loop stops after the
                // fifth row, and the SQL LIMIT already trims the result to five.
                do {
                    Long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow("artist"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));

                    reList.add(new VideoDetails(id, title, artist));
                    count++;
                } while (cursor.moveToNext() && count < MAX_COUNT);
            }
        } catch (SQLException e) {
            // An SQLException is logged and swallowed, so the caller gets whatever rows were
            // collected before the failure.
            SemLog.d(TAG, "SQLException " + e.toString());
        } finally {
            // The close in finally releases the shared static cursor on every path, including
            // after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return reList;
    }
}
