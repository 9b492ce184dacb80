package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.sec.android.automotive.drivelink.R;

/**
 * Seek bar class that supports primary and secondary max range.
 */
public class TwoLimitsSeekBar extends SeekBar {

    /**
     * Bar height in pixels, used when the attribute is absent.
     */
    private static final int DEF_HEIGHT = 10;

    private int mBarHeight = DEF_HEIGHT;

    private int secondaryLimit = 0; // maxVolume for over limit

    private Drawable mFirstBarImage;
    private Drawable mSecondBarImage;
    private Drawable mBarBackground;

    private Rect mBarBounds;
    private Rect mBgBounds;

    private ViewHolder mHold;

    public TwoLimitsSeekBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TwoLimitsSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mBarBounds = new Rect();
        mBgBounds = new Rect();
        // Attributes are read by index, so indices 0 to 4 must match the declaration order of the
        // TwoLimitsSeekBar styleable.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoLimitsSeekBar, defStyle, 0);
        mBarBackground = typedArray.getDrawable(0);
        mFirstBarImage = typedArray.getDrawable(2);
        mSecondBarImage = typedArray.getDrawable(3);
        mBarHeight = typedArray.getDimensionPixelSize(1, mBarHeight);
        // The limit is clamped against getMax() as it stands after the superclass constructor.
        setSecondaryLimit(typedArray.getInt(4, secondaryLimit));
        typedArray.recycle();
    }

    public TwoLimitsSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Geometry is measured once, on the first draw, when width and height are known. Later
        // size changes do not recompute it.
        if (mHold == null) {
            mHold = new ViewHolder(this);
            // Example: width 300, height 60, thumbOffset 20 and bar height 10 give left 20, right
            // 280, top 25, bottom 35.
            mBgBounds.left = mBarBounds.left = mHold.thumbOffset;
            mBgBounds.top = mBarBounds.top =
                    (mHold.height / 2 - mBarHeight / 2);
            mBgBounds.right = mBarBounds.right =
                    (mHold.width - mHold.thumbOffset);
            mBgBounds.bottom = mBarBounds.bottom =
                    (mHold.height / 2 + mBarHeight / 2);
            mBarBackground.setBounds(mBgBounds);
        }
        mBarBackground.draw(canvas);
        mHold.setProgress(getProgress());
        // At or below the limit only the first bar is drawn. Above it, the first bar spans up to
        // the progress and the second bar is drawn over it from the limit position.
        if (mHold.progress <= mHold.secondaryLimit) {
            drawFirstBar(canvas);
        }
        if (mHold.progress > mHold.secondaryLimit) {
            drawFirstBar(canvas);
            drawSecondBar(canvas);
        }

        // The superclass draws last, so the thumb ends up on top of the bars.
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        if (mHold != null) {
            // progressPosition is recomputed at the next draw, secondaryLimitPosition by the
            // setSecondaryLimit call below.
            mHold.setMax(max);
        }
        setSecondaryLimit(secondaryLimit);
        invalidate();
    }

    /**
     * Sets the secondary limit for the volume bar.
     *
     * @param secondaryLimit
     *            max bar Volume when using second limit.
     */
    public synchronized void setSecondaryLimit(final int secondaryLimit) {
        // Values of 0 or less, or above max, fall back to max. With max 15: 0 becomes 15, 20
        // becomes 15, 10 stays 10.
        this.secondaryLimit = secondaryLimit <= 0 || secondaryLimit > getMax() ? getMax() : secondaryLimit;

        // No holder exists before the first draw; the holder then reads this field when it is
        // created.
        if (mHold != null) {
            mHold.setSecondaryLimit(this.secondaryLimit);
        }
        invalidate();
    }

    /**
     * Draws the primary progress bar part of the seek bar.
     *
     * @param canvas
     *            drawing canvas
     */
    private void drawFirstBar(final Canvas canvas) {

        drawBar(mFirstBarImage, canvas, mHold.thumbOffset, mHold.progressPosition);
    }

    /**
     * Draws the Secondary limit bar part of the seek bar.
     *
     * @param canvas
     *            drawing canvas
     */
    private void drawSecondBar(final Canvas canvas) {

        drawBar(mSecondBarImage, canvas, mHold.secondaryLimitPosition, mHold.progressPosition);
    }

    /**
     * Draws given seek bar to the the canvas.
     *
     * @param progressTypeFlag
     *            type of bar to be displayed.
     * @param canvas
     *            drawing canvas.
     * @param limitPosition
     *            limit position of the given bar.
     * @param progressPosition
     *            progress of the progress bar in case of secondary limits.
     */
    private void drawBar(final Drawable progressTypeFlag, final Canvas canvas, final int limitPosition,
                         final int progressPosition) {

        // Only left and right change; top and bottom keep the values set on the first draw.
        mBarBounds.left = limitPosition;
        mBarBounds.right = progressPosition;

        progressTypeFlag.setBounds(mBarBounds);
        progressTypeFlag.draw(canvas);
    }

    /**
     * Caches pixel geometry. Values map linearly onto barWidth, starting at thumbOffset.
     */
    private static final class ViewHolder {
        private int height;
        private int width;
        private int max;
        private int secondaryLimit;
        private int progress;

        private int secondaryLimitPosition;
        private int progressPosition;

        private int thumbOffset;
        private int barWidth;

        public ViewHolder(final TwoLimitsSeekBar outer) {

            width = outer.getWidth();
            height = outer.getHeight();

            thumbOffset = outer.getThumbOffset();
            // barWidth leaves out one thumbOffset on each side, e.g. 300 - 2*20 = 260.
            barWidth = width - thumbOffset * 2;

            // max must be set first, because both position calculations divide by it.
            setMax(outer.getMax());
            setProgress(outer.getProgress());
            setSecondaryLimit(outer.secondaryLimit);
        }

        public void setMax(final int max) {
            this.max = max;
        }

        public void setSecondaryLimit(final int secondaryLimit) {
            this.secondaryLimit = secondaryLimit;
            // Example: max 15, limit 10, barWidth 260, thumbOffset 20 give (int)(173.3) + 20 =
            // 193.
            secondaryLimitPosition = (int) (((double) this.secondaryLimit / max) * barWidth) + thumbOffset;
        }

        void setProgress(final int progress) {
            this.progress = progress;
            // Progress equal to max lands at barWidth + thumbOffset, the right end of the bar.
            progressPosition = (int) (((double) this.progress / max) * barWidth) + thumbOffset;
        }
    }
}
