/*
 * Static helpers that write a masked PNG thumbnail of an image, read a video's length, force-stop
 * a foreground image-capture app while car mode runs, and load the parked photo into an ImageView.
 * The class also holds two launch flags. The methods do not call one another. The flags are plain
 * static fields with no synchronisation.
 */
package com.sec.android.automotive.drivelink.findmycar.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sec.android.automotive.drivelink.bluetooth.BluetoothCarmodeManager;
import com.sec.android.automotive.drivelink.findmycar.backend.manager.ParkingManager;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.FileUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class FMCUtils {

    public static final String TAG = FMCUtils.class.getSimpleName();
    /**
     * Both flags start false and change only through their setters, and their value is shared
     * across the whole process.
     */
    private static boolean mIfExternalFMCLaunch = false;
    private static boolean mIfHomeFMCLaunch = false;

    /**
     * Returns true only after the PNG has been written; an empty or null path, a missing file, a
     * failed decode or a failed write returns false.
     */
    public static boolean saveThumbnail(String pImagePath, String pThumbnailPath, int pWidth,
            int pHeight) {

        if (pImagePath == null || "".equals(pImagePath)) {
            Log.e(TAG, "Invalid image path: " + pImagePath);
            return false;
        }

        if (pThumbnailPath == null || "".equals(pThumbnailPath)) {
            Log.e(TAG, "Invalid thumbnail path: " + pThumbnailPath);
            return false;
        }

        if (pWidth < 0 || pHeight < 0) {
            Log.e(TAG, "Invalid parameters: width:" + pWidth + " or height " + pHeight);
        }

        Bitmap bitmap = null;
        File imageFile = new File(pImagePath);
        if (!imageFile.exists()) {
            Log.e(TAG, "File not found: " + pImagePath);
            return false;
        }

        bitmap = BitmapUtils.decodeFileImage(imageFile);
        if (bitmap != null) {

            // The target height keeps the source aspect ratio and is derived from pWidth. For
            // example, a 4000x3000 image with pWidth 200 gives a ratio of 1.333 and a height of
            // 150.
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float aspectRatio = width / height;
            int calc_height = (int) ((float) pWidth / aspectRatio);
            // If scaling throws, the unscaled bitmap is kept and still masked.
            try {
                bitmap = Bitmap.createScaledBitmap(bitmap, pWidth, calc_height, true);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            // The masked result replaces the bitmap; if it is null, the next check reports
            // failure.
            bitmap = BitmapUtils.getMaskImage(bitmap);
        }

        if (bitmap == null) {
            Log.d(TAG, "can't generate thumbnail");
            return false;
        }

        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(pThumbnailPath);
            // compress signals an encoding failure by returning false rather than throwing, so it
            // is checked apart from the IOException path; PNG ignores the quality value.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout)) {
                Log.e(TAG, "can't write thumbnail: " + pThumbnailPath);
                return false;
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            return false;
        } finally {
            // Runs on the success path and on both failure paths, after the stream has been
            // written or has failed.
            bitmap.recycle();
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException fcloseExc) {
                    Log.e(TAG, fcloseExc.getMessage(), fcloseExc);
                }
            }
        }

        return true;
    }

    /**
     * Returns the length in milliseconds from the file's metadata. It returns 0 for a null or
     * empty path, a missing file, or any failure to read or parse the value. A missing duration
     * key makes parseLong throw, and the general catch turns that into 0.
     */
    public static long getDuration(String pVideoPath) {
        long duration = 0;
        if (pVideoPath == null || "".equals(pVideoPath)) {
            return 0;
        }
        if (!FileUtils.fileExists(pVideoPath)) {
            return 0;
        }
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(pVideoPath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

            duration = Long.parseLong(time);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getDuration() IllegalArgumentException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "getDuration() Exception: " + e.getMessage());
        } finally {
            // The retriever is released on every path, and an error from release is logged rather
            // than thrown.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    Log.e(TAG, "getDuration() release Exception: " + e.getMessage());
                }
            }
        }

        return duration;
    }

    /**
     * Returns true only when a foreground process whose name equals the package of an
     * image-capture activity was force-stopped; it stops at the first such match.
     */
    public static boolean killMediaStoreProcess(Context pContext) {
        if (pContext == null) {
            Log.e(TAG, "Invalid context");
            return false;
        }

        if (!BluetoothCarmodeManager.isCarAppRunning(pContext)) {
            Log.w(TAG, "Carmode is not running");
            return false;
        }

        // Camera apps that can take a photo
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lists every installed activity that handles ACTION_IMAGE_CAPTURE. Its package names are
        // compared with running process names, so a process named differently from its package is
        // never matched.
        List<ResolveInfo> resolveInfoList = pContext.getPackageManager().queryIntentActivities(
                intent, 0);

        ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processList = am.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which ends the search with false.
        if (processList == null) {
            Log.e(TAG, "processList is null");
            return false;
        }
        for (ResolveInfo info : resolveInfoList) {
            for (ActivityManager.RunningAppProcessInfo rappi : processList) {
                if (info.activityInfo.packageName.equals(rappi.processName)) {
                    // Only foreground importance counts, so a matching app in the background is
                    // left running.
                    if (rappi.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        Log.i(TAG, "force stop package: " + rappi.processName);
                        am.forceStopPackage(rappi.processName);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    public static boolean getFMCExternalLaunch() {
        Log.d(TAG, "getFMCExternalLaunch = " + mIfExternalFMCLaunch);
        return mIfExternalFMCLaunch;
    }

    public static void setFMCExternalLaunch(boolean pIfExternalFMCLaunch) {
        mIfExternalFMCLaunch = pIfExternalFMCLaunch;
        Log.d(TAG, "setFMCExternalLaunch = " + mIfExternalFMCLaunch);
    }

    public static boolean getFMCHomeLaunch() {
        Log.d(TAG, "getFMCHomeLaunch = " + mIfHomeFMCLaunch);
        return mIfHomeFMCLaunch;
    }

    public static void setFMCHomeLaunch(boolean pIfHomeFMCLaunch) {
        mIfHomeFMCLaunch = pIfHomeFMCLaunch;
        Log.d(TAG, "setFMCHomeLaunch = " + mIfHomeFMCLaunch);
    }

    /**
     * The view is cleared first, so on a false return it shows no image rather than the previous
     * photo.
     */
    public static boolean setSavedPhoto(ImageView pImageView) {

        pImageView.setImageURI(null);

        if (ParkingManager.getInstance().getParkedPhoto() == null) {
            return false;
        }
        Bitmap thubnil = null;
        // Decodes the parked photo's full image path and sets the bitmap on the view; a null
        // bitmap from the decode returns false.
        thubnil = BitmapUtils.decodeFileImage(new File(ParkingManager.getInstance()
                .getParkedPhoto().getImagePath()));

        Log.d(TAG, "thubnil" + thubnil);
        if (thubnil == null) {
            Log.w(TAG, "Thumbnail path is null.");
            return false;
        }
        pImageView.setImageBitmap(thubnil);
        return true;
    }
}
