/*
 * Paints the track behind CustomSeekBar's thumb: a line at a quarter of the intrinsic height, a
 * circle per dot and a label per dot, drawn under the dot at rotation 0 or turned 90 degrees at
 * rotation 270. It reads the bar's shared dot list on every draw, so positions and selection set
 * by the bar appear without rebuilding. Colors, text size, thumb radius and dot radius are fixed
 * when it is built, which is why the bar creates a new instance for a new color.
 */
package com.sec.android.automotive.drivelink.glympse.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.sec.android.automotive.drivelink.common.DLFonts;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.List;

public class CustomSeekBarDrawable extends Drawable {
    private static final String TAG = CustomSeekBarDrawable.class.getSimpleName();
    /**
     * Owning bar, queried for rotation, dot radius and dp conversion.
     */
    private final CustomSeekBar glympseSeekBar;
    public static final String BACKGROUND_CIRCLE_COLOR = "#080808";
    public static final String UNSELECTED_LINE_COLOR = "#5e5d5d";
    public static final String UNSELECTED_CIRCLE_COLOR = "#5e5d5d";
    public static final String UNSELECTED_TEXT_DURATION_COLOR = "#676666";
    public static final String UNSELECTED_TEXT_NUM_COLOR = "#fafafa";

    public static final float LINE_STROKE_WIDTH = 5.0f;
    public static final float UNSELECTED_CIRLCE_STROKE_WIDTH = 2.0f;
    public static final float TEXT_MARGIN = 3f;

    /**
     * Whatever progress drawable the bar held when this one was built; it only receives bounds
     * changes.
     */
    private final Drawable mDrawable;
    private final Paint unselectedTextNumPaint, unselectedTextDurPaint, selectedTextPaint;
    private final Paint unselectedLinePaint, selectedLinePaint;
    private Paint selectedCirclePaint, unselectedCirclePaint, backgroundCirclePaint;
    /**
     * Shared with the bar and read fresh on each draw.
     */
    private List<CustomSeekBar.Dot> mDotList;
    private int mTextSize;
    private final float mThumbRadius;
    private float mDotRadius;
    private float mTextMargin;

    public CustomSeekBarDrawable(CustomSeekBar seekBar, float thumbRadius, List<CustomSeekBar.Dot> dotList, int color, int textSize) {
        this.glympseSeekBar=seekBar;
        mDotList = dotList;
        mTextSize = textSize;
        this.mThumbRadius = thumbRadius;
        mDrawable = glympseSeekBar.getProgressDrawable();
        unselectedTextNumPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedTextNumPaint.setColor(Color.parseColor(UNSELECTED_TEXT_NUM_COLOR));
        unselectedTextDurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedTextDurPaint.setColor(Color.parseColor(UNSELECTED_TEXT_DURATION_COLOR));
        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setColor(color);
        unselectedLinePaint = new Paint();
        unselectedLinePaint.setColor(Color.parseColor(UNSELECTED_LINE_COLOR));
        unselectedLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);
        selectedLinePaint = new Paint();
        selectedLinePaint.setColor(color);
        selectedLinePaint.setStrokeWidth(LINE_STROKE_WIDTH);
        unselectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedCirclePaint.setColor(Color.parseColor(UNSELECTED_CIRCLE_COLOR));
        unselectedCirclePaint.setStyle(Paint.Style.STROKE);
        unselectedCirclePaint.setStrokeWidth(glympseSeekBar.convertToPixels(UNSELECTED_CIRLCE_STROKE_WIDTH));
        selectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedCirclePaint.setColor(color);
        backgroundCirclePaint =new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundCirclePaint.setColor(Color.parseColor(BACKGROUND_CIRCLE_COLOR));
        unselectedTextNumPaint.setTextSize(mTextSize);
        unselectedTextDurPaint.setTextSize(mTextSize);
        selectedTextPaint.setTextSize(mTextSize);
        // One typeface from the application context is applied to every paint, including those
        // used only for lines and circles.
        Typeface mFont = DLFonts.getFont(DLApplication.getInstance().getApplicationContext());
        unselectedTextNumPaint.setTypeface(mFont);
        unselectedTextDurPaint.setTypeface(mFont);
        selectedTextPaint.setTypeface(mFont);
        selectedCirclePaint.setTypeface(mFont);
        unselectedCirclePaint.setTypeface(mFont);
        selectedLinePaint.setTypeface(mFont);
        unselectedLinePaint.setTypeface(mFont);
        backgroundCirclePaint.setTypeface(mFont);

        // Captured once here; later draws use this value.
        mDotRadius = glympseSeekBar.getDotRadius();
        mTextMargin = glympseSeekBar.convertToPixels(TEXT_MARGIN);
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        // Forwards bounds only; mDrawable is not drawn by this class.
        mDrawable.setBounds(bounds);
    }

    @Override
    protected final boolean onStateChange(int[] state) {
        // Redraws on any state change; returning false tells the caller the appearance did not
        // change.
        invalidateSelf();
        return false;
    }

    @Override
    public final boolean isStateful() {
        // Declared stateful so the view passes its state changes on, which triggers the redraw
        // above.
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Unsupported
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Unsupported
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final int getIntrinsicHeight() {
        // Thumb diameter plus margin plus room for two text lines; e.g. radius 20, margin 6 and
        // text 36 give 118.
        return (int)(2*mThumbRadius + mTextMargin + mTextSize*2);
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean selectedbool = false;
        // The line sits at a quarter of the intrinsic height, e.g. 118/4 = 29 by integer division,
        // leaving room below for labels.
        int middle = getIntrinsicHeight() / 4;
        if(mDotList.size() == 0) {
            // No dots yet: draw only a plain unselected line across the bounds.
            canvas.drawLine(0, middle, getBounds().right, middle, unselectedLinePaint);
            return;
        }

        // Labels are drawn only at rotation 0 or 270; any other rotation shows lines and circles
        // alone.
        for (CustomSeekBar.Dot item : mDotList) {
            if(glympseSeekBar.getRotation() == 0){
                drawTextHorizontal(canvas, item, item.xMargin, middle);
            } else if(glympseSeekBar.getRotation() == 270){
                drawTextVertical(canvas, item, item.xMargin, middle);
            }
            if (item.isSelected) {
                if(!selectedbool){
                    selectedbool = true;
                }
                // At the selected dot, the line up to it takes the selected color and the rest is
                // grey; with no selected dot no line is drawn.
                canvas.drawLine(mDotList.get(0).xMargin, middle, item.xMargin, middle, selectedLinePaint);
                canvas.drawLine(item.xMargin, middle, mDotList.get(mDotList.size()-1).xMargin, middle, unselectedLinePaint);
                // A dark disc the size of the thumb backs each dot, and the smaller filled dot is
                // drawn on top of it.
                canvas.drawCircle(item.xMargin, middle, mThumbRadius, backgroundCirclePaint);
                canvas.drawCircle(item.xMargin, middle, mDotRadius, selectedCirclePaint);
            } else {
                canvas.drawCircle(item.xMargin, middle, mThumbRadius, backgroundCirclePaint);
                // Dots before the selected one are filled with the selected color, and those after
                // it get a grey ring of thumb radius; with no selection every dot is filled.
                if(!selectedbool){
                    canvas.drawCircle(item.xMargin, middle, mDotRadius, selectedCirclePaint);
                } else {
                    canvas.drawCircle(item.xMargin, middle, mThumbRadius, unselectedCirclePaint);
                }
            }
        }
    }

    /**
     * Text bounds come from the selected paint, which shares size and typeface with the others.
     * The first label starts at 0, the last is shifted left by 80% of its width, and the others
     * are centered; e.g. a 50px label at x 916 starts at 876.
     */
    private void drawTextHorizontal(Canvas canvas, CustomSeekBar.Dot value, float x, float y) {
        Rect rect = new Rect();
        selectedTextPaint.getTextBounds( value.text, 0, value.text.length(), rect);
        float xOrigin;
        if (value.id == 0) {
            xOrigin = 0;
        } else if (value.id == mDotList.size()-1) {
            xOrigin = x - rect.width() / (float)1.25;
        } else {
            xOrigin = x - rect.width() / 2.0f;
        }
        Log.d(TAG, "drawTextHorizontal :: dot.id = " + value.id + " xOrigin = " + xOrigin);
        // The baseline is four dot radii plus the margin below the line.
        float yOrigin = mDotRadius * 4 + y + mTextMargin;
        if (value.isSelected) {
            canvas.drawText(
                    value.text,
                    xOrigin,
                    yOrigin,
                    selectedTextPaint);
        } else {
            // Unselected labels are two-toned: the full text in the duration color, then its first
            // two characters redrawn on top in the number color, so the text needs at least two
            // characters.
            canvas.drawText(
                    value.text,
                    xOrigin, yOrigin,
                    unselectedTextDurPaint);
            canvas.drawText(
                    value.text.substring(0, 2),
                    xOrigin, yOrigin,
                    unselectedTextNumPaint);
        }
    }

    /**
     * canvas.rotate(90) maps a point (a, b) to (-b, a), so the x origin comes from the line's y
     * and the y origin is the negated dot x. E.g. dot x 244, margin 6, dot radius 12: yOrigin =
     * -(244 - 10) = -234, so the text starts at x 234 and reads downward from five dot radii below
     * the line.
     */
    private void drawTextVertical(Canvas canvas, CustomSeekBar.Dot value, float x, float y) {
        Rect rect = new Rect();
        selectedTextPaint.getTextBounds( value.text, 0, value.text.length(), rect);
        // save and restore keep the rotation from affecting the next dot's drawing.
        canvas.save();
        canvas.rotate(90);
        float xOrigin = y + mDotRadius*5;
        float yOrigin = -1 * ((x - ( mTextMargin + mDotRadius/3)));
        if (value.isSelected) {
            canvas.drawText(
                    value.text,
                    xOrigin,
                    yOrigin,
                    selectedTextPaint);
        } else {
            canvas.drawText(
                    value.text,
                    xOrigin, yOrigin,
                    unselectedTextDurPaint);
            canvas.drawText(
                    value.text.substring(0, 2),
                    xOrigin, yOrigin,
                    unselectedTextNumPaint);
        }
        canvas.restore();
    }
}
