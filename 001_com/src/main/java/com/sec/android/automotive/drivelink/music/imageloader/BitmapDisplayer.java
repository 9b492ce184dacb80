/*
 * Runs on the ImageLoader handler to put a loaded bitmap into its ImageView, unless that view has
 * since been bound to a different image. A null bitmap is replaced by a default cover drawable,
 * and the image is set either blurred or as is, depending on the loader's flag at run time.
 */
package com.sec.android.automotive.drivelink.music.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.BitmapUtils;
import com.sec.android.automotive.drivelink.utils.Log;

public class BitmapDisplayer implements Runnable {
    private static final String TAG = BitmapDisplayer.class.getSimpleName();
    private Bitmap bitmap;
    private PhotoToLoad photoToLoad;
    private ImageLoader mImageLoader;

    public BitmapDisplayer(Bitmap b, PhotoToLoad p) {
        bitmap = b;
        photoToLoad = p;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void run() {
        Log.d(TAG, "BitmapDisplayer run");
        // Checked again here because the view may have been reused between the moment this was
        // posted and the moment it runs.
        if (!mImageLoader.imageViewReused(photoToLoad)) {
            // A failed load still shows the default cover rather than leaving the previous image
            // in the view.
            if (bitmap == null) {
                Resources res = DLApplication.getInstance().getApplicationContext().getResources();
                bitmap = BitmapFactory.decodeResource(res, R.drawable.music_cover_bg2);
            }

            if (mImageLoader.isBlurRequired) {
                BitmapUtils.setImageWithBlur(DLApplication.getInstance().getApplicationContext(),
                        bitmap, photoToLoad.imageView);
            } else {
                photoToLoad.imageView.setImageBitmap(bitmap);
            }
        }
    }
}
