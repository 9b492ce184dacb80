/*
 * An ImageView subclass that adds no behaviour of its own. Each constructor forwards unchanged to
 * ImageView, so it can be declared in layouts like a plain ImageView. The four-argument form needs
 * an API level that has the matching ImageView constructor.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MuteVolumeImageView extends ImageView {

    private static final String TAG = "MuteVolumeImageView";

    public MuteVolumeImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MuteVolumeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MuteVolumeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MuteVolumeImageView(Context context) {
        super(context);
    }
}
