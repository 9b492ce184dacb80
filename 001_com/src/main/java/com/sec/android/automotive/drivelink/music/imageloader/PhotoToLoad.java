/*
 * Pairs an image uri with the ImageView meant to show it.
 */
package com.sec.android.automotive.drivelink.music.imageloader;

import android.widget.ImageView;

public class PhotoToLoad {
    public String uri;
    public ImageView imageView;

    public PhotoToLoad(String u, ImageView i) {
        uri = u;
        imageView = i;
    }
}
