package com.sec.android.automotive.drivelink.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Pictures in the car mode lists: album art and contact photos decoded at the size shown, cut
 * round, and the blurred art behind the player.
 */
public class BitmapUtils {

    private static final String TAG = "BitmapUtils";

    /** Corner radius of rounded art, as a share of its shorter side. */
    private static final float CORNER_RATIO = 0.08f;

    /** How much the art is shrunk before it is blurred. */
    private static final int BLUR_SCALE = 8;

    /** Decodes the picture at uri no larger than it needs to be for width x height. */
    public static Bitmap decodeThumbnail(Uri uri, Context context, int width, int height) {
        ContentResolver resolver = context.getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "decodeThumbnail: " + e);
            return null;
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            Log.d(TAG, "decodeThumbnail: " + e);
            return null;
        }
    }

    /** The picture at uri scaled to width x height, or null when it cannot be read. */
    public static Bitmap loadBitmap(Uri uri, Context context, int width, int height) {
        Bitmap bitmap = decodeThumbnail(uri, context, width, height);
        return bitmap == null ? null : scaleBitmap(bitmap, width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    /** The middle square of the picture, as list thumbnails show it. */
    public static Bitmap makeThumbnail(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
    }

    /** The picture with rounded corners (album art). */
    public static Bitmap getRoundedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        float radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) * CORNER_RATIO;
        return clip(bitmap, radius);
    }

    /** The picture cut to a circle (contact photos). */
    public static Bitmap getMaskImage(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap square = makeThumbnail(bitmap);
        return clip(square, square.getWidth() / 2f);
    }

    private static Bitmap clip(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }

    /** The picture in the file, turned upright as its EXIF orientation says; null when unreadable. */
    public static Bitmap decodeFileImage(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return keepOrientation(bitmap, orientation, true);
        } catch (IOException e) {
            Log.d(TAG, "decodeFileImage: " + e);
            return bitmap;
        }
    }

    /** The picture cut to a circle (contact photos). */
    public static Bitmap getRoundMaskImage(Context context, Bitmap bitmap) {
        return getMaskImage(bitmap);
    }

    /** Turns a photo upright as its EXIF orientation says. */
    public static Bitmap keepOrientation(Bitmap bitmap, int exifOrientation, boolean recycleSource) {
        Matrix matrix = new Matrix();
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            default:
                return bitmap;
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (recycleSource && rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /** Shows the picture blurred (shrunk and stretched back) in the view, behind the player. */
    public static void setImageWithBlur(Context context, Bitmap bitmap, ImageView imageView) {
        if (bitmap == null) {
            imageView.setImageDrawable(null);
            return;
        }
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / BLUR_SCALE),
                Math.max(1, bitmap.getHeight() / BLUR_SCALE), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
    }
}
