/*
 * Background job that loads one bitmap for a uri, stores it in the shared memory cache and posts a
 * BitmapDisplayer to the loader's handler to show it. It checks for view reuse both before and
 * after loading, so no work is wasted and no view gets an image that no longer belongs to it.
 */
package com.sec.android.automotive.drivelink.music.imageloader;

import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.utils.Log;

public class PhotosLoader implements Runnable {
    private static final String TAG = PhotosLoader.class.getSimpleName();
    private PhotoToLoad photoToLoad;
    private ImageLoader mImageLoader;

    PhotosLoader(PhotoToLoad photoToLoad) {
        this.photoToLoad = photoToLoad;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public void run() {
        try {
            Log.d(TAG, "PhotoLoader run");
            if (mImageLoader.imageViewReused(photoToLoad)) {
                return;
            }
            Bitmap bmp = mImageLoader.getBitmap(photoToLoad.uri);
            // The bitmap is cached even if the view is reused afterwards, so a later request for
            // the same uri can still use it.
            mImageLoader.memoryCache.put(photoToLoad.uri, bmp);
            // getBitmap may take a while, and the view can be rebound during that time.
            if (mImageLoader.imageViewReused(photoToLoad))
                return;
            BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad);
            mImageLoader.handler.post(bd);
        } catch (Exception e) {
            // Failures are only logged; the view keeps whatever image it already had.
            Log.e(TAG, "Exception : " + e.getMessage());
        }
    }
}
