package com.sec.android.automotive.drivelink.voice.ui;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One row of a sub domain list: a major and a minor line and its image, given as a content URI,
 * a bitmap or a drawable resource id (tried in that order).
 */
public class SubDomainDataItem {
    private final int mDomainType;
    private final String mMajor;
    private final String mMinor;
    private final Uri mImageUri;
    private final Bitmap mImageBitmap;
    private final int mImageUrl;

    public SubDomainDataItem(int domainType, String major, String minor, Uri imageUri, Bitmap imageBitmap, int imageUrl) {
        mDomainType = domainType;
        mMajor = major;
        mMinor = minor;
        mImageUri = imageUri;
        mImageBitmap = imageBitmap;
        mImageUrl = imageUrl;
    }

    public int getmDomainType() {
        return mDomainType;
    }

    public String getmMajor() {
        return mMajor;
    }

    public String getmMinor() {
        return mMinor;
    }

    public Uri getmImageUri() {
        return mImageUri;
    }

    public Bitmap getImageBitmap() {
        return mImageBitmap;
    }

    public int getImageUrl() {
        return mImageUrl;
    }
}
