/*
 * Holds view references for list rows (two text views, a layout, a thumbnail and an image button)
 * for subclasses to fill in and read.
 */
package com.sec.android.automotive.drivelink.common.ui;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Class BaseViewHolder.
 */
public class BaseViewHolder {
    protected TextView mTextMajor;
    protected TextView mTextMinor;
    protected LinearLayout mContentDescription;
    protected ImageView mThumb;
    protected ImageButton mImageButton;

}
