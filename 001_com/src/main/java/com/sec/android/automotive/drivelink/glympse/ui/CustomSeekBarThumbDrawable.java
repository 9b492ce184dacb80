/*
 * Draws a seek bar thumb as an anti-aliased, stroked circle. The radius is read once from the
 * owning CustomSeekBar when the drawable is built. setColor rebuilds the paint with the given
 * color and a stroke width converted to pixels by that seek bar, then asks for a redraw. The
 * constructor calls setColor, so the seek bar field must be assigned before it. The intrinsic
 * width and height are both the circle's diameter.
 */
package com.sec.android.automotive.drivelink.glympse.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;

/**
 * A custom seekbar thumb
 */
public class CustomSeekBarThumbDrawable extends Drawable {

    private static final String TAG = CustomSeekBarThumbDrawable.class.getSimpleName();
    /**
     * Stroke width in the seek bar's own units; convertToPixels turns it into pixels when the
     * paint is built.
     */
    public static final float SELECTED_CIRLCE_STROKE_WIDTH = 2.0f;

    private Paint mCirclePaint;
    private float mCircleRadius;
    private CustomSeekBar glympseSeekBar;

    public CustomSeekBarThumbDrawable(CustomSeekBar mSeekBar, int color) {
        glympseSeekBar = mSeekBar;
        // The radius is read only here, so later draws keep this value.
        mCircleRadius = glympseSeekBar.getThumbRadius();

        setColor(color);
    }

    public void setColor(int color) {
        Typeface mFont = DLFonts.getFont(DLApplication.getInstance().getApplicationContext());
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setTypeface(mFont);
        mCirclePaint.setColor(color);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(glympseSeekBar.convertToPixels(SELECTED_CIRLCE_STROKE_WIDTH));

        // Requests a redraw so a color change made after construction shows up.
        invalidateSelf();
    }

    public float getRadius() {
        return mCircleRadius;
    }

    @Override
    protected final boolean onStateChange(int[] state) {
        // Every state change requests a redraw, but returning false reports that the drawable's
        // look did not change.
        invalidateSelf();
        return false;
    }

    @Override
    public final boolean isStateful() {
        return true;
    }

    @Override
    public final void draw(Canvas canvas) {

        int centerX = getBounds().centerX();
        int centerY = getBounds().centerY();

        // The center is shifted one radius right of the bounds' center, and its y is half the
        // bounds' center y. For bounds (0,0,40,40) and radius 10, the circle is drawn at (30,10).
        canvas.drawCircle(centerX + mCircleRadius, (float) centerY / 2, mCircleRadius,
                mCirclePaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // The diameter is truncated to an int: a radius of 7.6 gives 15.
        return (int) (mCircleRadius * 2);
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (mCircleRadius * 2);
    }

}
