/*
 * A Button that switches between its original background and a fixed drawable, depending on the
 * system setting "show_button_background". It keeps its initial background so the original can be
 * restored. It applies the setting at construction and again on every configuration change, and
 * always sets a condensed bold Roboto typeface.
 */
package com.sec.android.automotive.drivelink.firstaccess.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.Button;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.utils.Log;

public class FACustomButton extends Button {

    private final static String TAG = FACustomButton.class.getSimpleName();
    private Context mContext;
    /**
     * Captured once, at construction, before any replacement, so turning the setting off restores
     * the inflated or default background.
     */
    private Drawable mArchivedBackground;

    public FACustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    public FACustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FACustomButton(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the system setting, so a change made while the view exists takes effect on the
        // next configuration change.
        changeButtonBackground();
    }

    private void init() {
        // Must run before changeButtonBackground, which may overwrite the background about to be
        // saved.
        mArchivedBackground = getBackground();
        changeButtonBackground();
        setTypeface(DLFonts.getRobotoCondensedBold(mContext));
    }

    private void changeButtonBackground() {
        // A missing setting defaults to 0. Only the value 1 switches to the drawable; 0, 2 or any
        // other value restores the saved background.
        int textShadow = Settings.System.getInt(getContext().getContentResolver(), "show_button_background", 0);
        boolean show = (textShadow == 1);
        Log.e(TAG, "changeButtonBackground : show = " + show);

        if (show) {
            this.setBackgroundResource(R.drawable.sa_bg_easysync_textbox_normal_holo);
            Log.e(TAG, "changeButtonBackground : show = ");
        } else {
            this.setBackground(mArchivedBackground);
        }
    }
}
