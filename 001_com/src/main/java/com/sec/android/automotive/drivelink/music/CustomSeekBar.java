/*
 * A SeekBar built with the platform seekBarStyle as its default style. init resolves the SeekBar
 * styleable attributes against the theme for that style and then recycles the TypedArray.
 */
package com.sec.android.automotive.drivelink.music;

import android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CustomSeekBar extends SeekBar {

    public CustomSeekBar(Context c, AttributeSet atti) {
        // The same default style attribute goes to the superclass and to init.
        super(c, atti, android.R.attr.seekBarStyle);
        init(c, atti, android.R.attr.seekBarStyle);
    }

    public void init(Context c, AttributeSet atti, int defStyle) {
        // R here is android.R from the imports, so these are the platform's SeekBar attributes and
        // not the app's.
        final TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(atti, R.styleable.SeekBar, defStyle, 0);
        // After recycle the TypedArray goes back to the pool and must not be read again.
        a.recycle();
    }
}
