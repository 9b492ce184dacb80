package com.sec.android.automotive.drivelink.phone.backend;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Masked contact pictures by contact id, and the masked default picture, kept in memory so the
 * phone lists do not decode them again for every row.
 */
public class BitmapImageCache {

    /** Pictures are 300x300, so 40 of them take about 14 MB. */
    private static final int MAX_ENTRIES = 40;

    private static BitmapImageCache mInstance;

    private final LruCache<Long, Bitmap> mCache = new LruCache<Long, Bitmap>(MAX_ENTRIES);
    private Bitmap mDefaultContactImage;

    public static synchronized BitmapImageCache getInstance() {
        if (mInstance == null) {
            mInstance = new BitmapImageCache();
        }
        return mInstance;
    }

    public Bitmap getBitmap(long contactId) {
        return mCache.get(contactId);
    }

    public void putBitmap(long contactId, Bitmap bitmap) {
        mCache.put(contactId, bitmap);
    }

    public Bitmap getDefaultContactImage() {
        return mDefaultContactImage;
    }

    public void setDefaultContactImage(Bitmap bitmap) {
        mDefaultContactImage = bitmap;
    }
}
