/*
 * Makes a smaller, orientation-corrected PNG copy of an image file. The single method decodes the
 * source at reduced resolution, reads its EXIF orientation and scales to the requested size. It
 * then rotates the image with BitmapUtils.keepOrientation and writes it to a target path,
 * reporting success as a boolean and logging the failures it catches.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.thirdparty.gear.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.media.ExifInterface;

import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GearUtil {
    private static final String TAG = GearUtil.class.getSimpleName();

    /**
     * Returns true only when the PNG compress call returns without throwing. Null or empty
     * arguments, an undecodable or missing input file and running out of memory all yield false.
     */
    public static boolean decodeFileImage(File imageFile, int width, int height, String compressedPath) {
        boolean bFilled = false;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decoding at one eighth of the source width and height turns a 4000x3000 photo into about
        // 500x375 before scaling, which keeps memory use down.
        opts.inSampleSize = 8;
        opts.inTempStorage = new byte[8192];
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        if (imageFile != null && compressedPath != null && !"".equals(compressedPath)) {
            FileOutputStream fos = null;
            try {
                Bitmap bmp;
                FileInputStream fis = new FileInputStream(imageFile);
                try {
                    // The input stream is closed in the finally block whether or not decoding
                    // succeeds, before any output file is opened.
                    bmp = BitmapFactory.decodeStream(fis, null, opts);
                } finally {
                    try {
                        fis.close();
                    } catch (IOException closeError) {
                    }
                }
                // decodeStream returns null for data it cannot decode, and in that case no output
                // file is written.
                if (bmp == null) {
                    return false;
                }
                int bh = bmp.getHeight();
                int bw = bmp.getWidth();
                // The orientation is read again from the file path because the decoded bitmap
                // carries no EXIF data; it is 0 when the tag is absent.
                int nExifOrientation = new ExifInterface(imageFile.getAbsolutePath()).getAttributeInt("Orientation", 0);
                // The bitmap is scaled to exactly width by height, so the source's aspect ratio is
                // lost when the two differ.
                Bitmap tempBmp = Bitmap.createScaledBitmap(bmp, width, height, true);
                tempBmp = BitmapUtils.keepOrientation(tempBmp, nExifOrientation, true);
                try {
                    fos = new FileOutputStream(new File(compressedPath));
                    // PNG is lossless, so compress ignores the quality value of 30.
                    tempBmp.compress(Bitmap.CompressFormat.PNG, 30, fos);
                    // The flag is set before the stream is closed, so an error while closing does
                    // not change the result.
                    bFilled = true;
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                        bFilled = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "compress error", e);
                    if (fos == null) {
                        return bFilled;
                    }
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                        return bFilled;
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, ".decodeFileImage: File not found: " + imageFile.getAbsolutePath(), e);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, ".decodeFileImage: Decode Stream from file: " + imageFile.getAbsolutePath(), e);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                    }
                }
            } catch (OutOfMemoryError e) {
                // Catching OutOfMemoryError gives the caller false instead of a crash; System.gc
                // only asks for a collection.
                Log.e(TAG, ".decodeFileImage: Out of memory error", e);
                System.gc();
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, ".decodeFileImage: Unexpected exception", e);
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Throwable closeError) {
                    }
                }
            }
        } else {
            Log.e(TAG, "Invalid parameter");
        }
        return bFilled;
    }
}
