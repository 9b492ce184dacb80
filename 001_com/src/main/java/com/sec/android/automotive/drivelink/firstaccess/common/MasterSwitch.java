/*
 * A SwitchCompat whose label follows its checked state. When it is inflated from XML, it fixes its
 * width at 43 dp converted to pixels and applies a shared padding. It then reads a checked and an
 * unchecked text resource id from its styleable attributes. On every drawable state change it
 * swaps in the matching text before the superclass refreshes its drawables.
 */
package com.sec.android.automotive.drivelink.firstaccess.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.DLApplication;

public class MasterSwitch extends SwitchCompat {

    int enabledText;
    int disabledText;
    private Context mContext;
    private static int WIDTH = 43;
    /**
     * Resolved once, when the class is first loaded, through the application instance, and shared
     * by every switch.
     */
    private static int SWITCH_PADDING = (int) DLApplication.getInstance().getResources().getDimension(R.dimen.switch_padding);

    /**
     * Skips the sizing and attribute reading, so both text ids stay 0 and the label is never
     * replaced.
     */
    public MasterSwitch(Context context) {
        super(context);
    }

    public MasterSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        drawInitImage();
        setAttrView(attrs);
    }

    public MasterSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        drawInitImage();
        setAttrView(attrs);
    }

    private void setAttrView(AttributeSet attrs) {
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.MasterSwitch);
        // Index 1 is the checked text and index 0 the unchecked one. An absent attribute yields
        // -1, which the > 0 checks in drawableStateChanged treat as "keep the current text".
        enabledText = typedArray.getResourceId(1, -1);
        disabledText =  typedArray.getResourceId(0, -1);
        typedArray.recycle();
    }

    private void drawInitImage() {
        setWidth(dpToPx(WIDTH));
        setSwitchPadding(SWITCH_PADDING);
    }

    @Override
    protected void drawableStateChanged() {
        // The text is set before super runs, so the label already matches the new checked state
        // when the drawables are refreshed.
        if(isChecked()) {
            if(enabledText > 0) setText(enabledText);
        } else {
            if(disabledText > 0) setText(disabledText);
        }
        super.drawableStateChanged();
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
    }

    @Override
    public void setSwitchPadding(int padding) {
        super.setSwitchPadding(padding);
    }

    /**
     * Scales by densityDpi / 160. For example, a densityDpi of 320 gives 2.0, so 43 dp becomes 86 px.
     */
    private int dpToPx(int dp) {
        float density = (float) mContext.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * density);
    }

}
