/*
 * Turns a SeekBar into a stepped picker: labeled dots are spread evenly across the width, the
 * thumb snaps to the nearest dot, and the chosen dot is reported through an AdapterView item-click
 * listener. setAdapter builds the Dot list, and initDotsCoordinates gives each dot its x position;
 * onSizeChanged reruns it once the width is known. The same list object is shared with the
 * CustomSeekBarDrawable track, which paints lines, circles and labels from each dot's xMargin and
 * isSelected. onDraw runs in one of two modes: after setSelection it places the thumb on the
 * marked dot, and after any touch it snaps to the closest dot and notifies the listener when the
 * dot changes. Sizes, margins and padding follow smallestScreenWidthDp and the view's rotation.
 */
package com.sec.android.automotive.drivelink.glympse.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.SeekBar;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class CustomSeekBar extends SeekBar {
    private static final String TAG = CustomSeekBar.class.getSimpleName();
    private int mTextSize;
    private int mColor;
    private Context mContext;

    // NOTE : 360dp = Normal
    // 400dp = Large
    public static final float SEEKBAR_LEFT_MARGIN_400dp = 32.0f;
    /**
     * Non-final and static: every constructor call overwrites these 360dp values from dimension
     * resources, so all instances share the latest load.
     */
    public static float SEEKBAR_LEFT_MARGIN_360dp;
    public static final float SEEKBAR_RIGHT_MARGIN_400dp = 0.0f;
    public static float SEEKBAR_RIGHT_MARGIN_360dp;
    public static final float SEEKBAR_BOTTOM_MARGIN_400dp = 101.0f;
    public static float SEEKBAR_BOTTOM_MARGIN_360dp;
    public static final float SEEKBAR_TOP_MARGIN_400dp = 16.0f;
    public static float SEEKBAR_TOP_MARGIN_360dp;

    public static final float THUMB_RADIUS_LAND_400dp = 12f;
    public static final float THUMB_RADIUS_LAND_360dp = 10f;
    public static final float THUMB_RADIUS_PORT_400dp = 12f;
    public static final float THUMB_RADIUS_PORT_360dp = 10f;

    public static final float DOT_RADIUS_LAND_400dp = 7f;
    public static final float DOT_RADIUS_LAND_360dp = 6f;
    public static final float DOT_RADIUS_PORT_400dp = 7f;
    public static final float DOT_RADIUS_PORT_360dp = 6f;

    public static final int TEXT_SIZE_400dp = 21;
    public static final int TEXT_SIZE_360dp = 18;

    public static final String SEEK_BAR_SELECTED_COLOR = "#56c0e5";

    /**
     * Its radius sizes both the dot layout and the progress drawable; setThumb keeps this
     * reference in step with a replacement of the same type.
     */
    private CustomSeekBarThumbDrawable mSeekBarThumbDrawable;
    /**
     * The same list object is handed to every CustomSeekBarDrawable, so changes from setAdapter
     * and onDraw reach the track without rebuilding it.
     */
    private List<Dot> mDotList;

    private AdapterView.OnItemClickListener mItemClickListener;
    /**
     * True after setSelection, when onDraw puts the thumb on the marked dot instead of snapping to
     * the nearest one; any touch resets it.
     */
    private boolean isSelected;

    /**
     * Last dot reported to the listener, so repeated snaps to the same dot fire only once.
     */
    private Dot prevSelected;


    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Assigned before the size helpers below run, because they all read mContext.
        mContext = context;

        // Each 360dp margin is read in px, divided by density and truncated; e.g. 25px at density
        // 2.0 gives 12.5, which is stored as 12.0.
        SEEKBAR_LEFT_MARGIN_360dp = getResources().getDimension(R.dimen.seekbar_left_margin);
        SEEKBAR_LEFT_MARGIN_360dp = SEEKBAR_LEFT_MARGIN_360dp / getResources().getDisplayMetrics().density;
        SEEKBAR_LEFT_MARGIN_360dp = (int)SEEKBAR_LEFT_MARGIN_360dp;
        SEEKBAR_RIGHT_MARGIN_360dp = getResources().getDimension(R.dimen.seekbar_right_margin);
        SEEKBAR_RIGHT_MARGIN_360dp = SEEKBAR_RIGHT_MARGIN_360dp / getResources().getDisplayMetrics().density;
        SEEKBAR_RIGHT_MARGIN_360dp = (int)SEEKBAR_RIGHT_MARGIN_360dp;
        SEEKBAR_TOP_MARGIN_360dp = getResources().getDimension(R.dimen.seekbar_top_margin);
        SEEKBAR_TOP_MARGIN_360dp = SEEKBAR_TOP_MARGIN_360dp / getResources().getDisplayMetrics().density;
        SEEKBAR_TOP_MARGIN_360dp = (int)SEEKBAR_TOP_MARGIN_360dp;
        SEEKBAR_BOTTOM_MARGIN_360dp = getResources().getDimension(R.dimen.seekbar_bottom_margin);
        SEEKBAR_BOTTOM_MARGIN_360dp = SEEKBAR_BOTTOM_MARGIN_360dp / getResources().getDisplayMetrics().density;
        SEEKBAR_BOTTOM_MARGIN_360dp = (int)SEEKBAR_BOTTOM_MARGIN_360dp;

        // Computed before the progress drawable is built, because the drawable fixes its text size
        // at construction.
        mTextSize = getTextSize();
        mColor = Color.parseColor(SEEK_BAR_SELECTED_COLOR);
        mDotList = new ArrayList<>();
        // The thumb is built first because its radius is passed to the track; the still-empty dot
        // list is passed by reference and filled later by setAdapter.
        mSeekBarThumbDrawable = new CustomSeekBarThumbDrawable(
                this, mColor
        );
        setThumb(mSeekBarThumbDrawable);
        setProgressDrawable(new CustomSeekBarDrawable(
                this,
                mSeekBarThumbDrawable.getRadius(), mDotList, mColor, mTextSize));
        setPadding(getRotation());
    }

    /**
     * Uses the larger dp radius only when smallestScreenWidthDp is exactly 411, then converts to
     * px; e.g. 10dp at density 2.0 returns 20px. Rotation 0 picks the LAND constant and any other
     * rotation the PORT one, though each pair holds the same value; the display metrics are only
     * logged.
     */
    public float getThumbRadius(){
        Log.i(TAG, "getThumbRadius()");
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float dpHeight = metrics.heightPixels / metrics.density;
        Log.i(TAG, "dpHeight = " + dpHeight);
        float dpWidth = metrics.widthPixels / metrics.density;
        Log.i(TAG, "dpWidth = " + dpWidth);
        Configuration config = mContext.getResources().getConfiguration();
        int screenWidthDp = config.screenWidthDp;
        Log.i(TAG, "screenWidthDp = " + screenWidthDp);
        int smallestScreenWidthDp = config.smallestScreenWidthDp;
        Log.i(TAG, "smallestScreenWidthDp = " + smallestScreenWidthDp);

        float radius = 0;
        if(smallestScreenWidthDp == 411){
            if(getRotation() == 0){
                radius = THUMB_RADIUS_LAND_400dp;
            } else {
                radius = THUMB_RADIUS_PORT_400dp;
            }
        } else {
            if(getRotation() == 0){
                radius = THUMB_RADIUS_LAND_360dp;
            } else {
                radius = THUMB_RADIUS_PORT_360dp;
            }
        }
        Log.i(TAG, "radius dp = " + radius);
        Log.i(TAG, "radius px = " + convertToPixels(radius));
        return convertToPixels(radius);
    }

    /**
     * Same 411 test and rotation split as getThumbRadius, giving 7dp or 6dp in px; the track uses
     * it for the filled inner dot and to place labels.
     */
    public float getDotRadius(){
        Log.i(TAG, "getDotRadius()");
        Configuration config = mContext.getResources().getConfiguration();
        int smallestScreenWidthDp = config.smallestScreenWidthDp;
        Log.i(TAG, "smallestScreenWidthDp = " + smallestScreenWidthDp);
        float dotRadius = 0;
        if(smallestScreenWidthDp == 411){
            if(getRotation() == 0){
                dotRadius = DOT_RADIUS_LAND_400dp;
            } else {
                dotRadius = DOT_RADIUS_PORT_400dp;
            }
        } else {
            if(getRotation() == 0){
                dotRadius = DOT_RADIUS_LAND_360dp;
            } else {
                dotRadius = DOT_RADIUS_PORT_360dp;
            }
        }
        Log.i(TAG, "dotRadius dp = " + dotRadius);
        Log.i(TAG, "dotRadius px = " + convertToPixels(dotRadius));
        return convertToPixels(dotRadius);
    }

    /**
     * Returns 21dp or 18dp in px, truncated to int; e.g. 18dp at density 3.0 gives 54.
     */
    public int getTextSize(){
        Log.i(TAG, "getTextSize()");
        Configuration config = mContext.getResources().getConfiguration();
        int smallestScreenWidthDp = config.smallestScreenWidthDp;
        Log.i(TAG, "smallestScreenWidthDp = " + smallestScreenWidthDp);
        int textSize = 0;
        if(smallestScreenWidthDp == 411){
            textSize = TEXT_SIZE_400dp;
        } else {
            textSize = TEXT_SIZE_360dp;
        }
        Log.i(TAG, "textSize dp = " + textSize);
        Log.i(TAG, "textSize px = " + convertToPixels(textSize));
        return (int)convertToPixels(textSize);
    }

    /**
     * The track's paints are fixed when it is built, so a color change builds a new track around
     * the same dot list and text size; dot positions and selection carry over.
     */
    public void setColor(int color) {
        mColor = color;
        mSeekBarThumbDrawable.setColor(color);
        setProgressDrawable(
                new CustomSeekBarDrawable(
                        this,
                        mSeekBarThumbDrawable.getRadius(),
                        mDotList,
                        color,
                        mTextSize)
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch switches onDraw back to snapping the thumb to the nearest dot.
        isSelected = false;
        return super.onTouchEvent(ev);
    }

    /**
     * Bounds are checked against the list size but dots are matched by id; setAdapter numbers ids
     * 0..n-1 in list order, so the two agree. Any position throws when no items are set. The
     * listener is not notified, because the selected branch of onDraw only moves the thumb.
     */
    public synchronized void setSelection(int position) {
        if (position < 0 || position >= mDotList.size()) {
            throw new IllegalArgumentException("Position is out of bounds:" + position);
        }
        for (Dot item : mDotList) {
            if (item.id == position) {
                item.isSelected = true;
            } else {
                item.isSelected = false;
            }
        }
        isSelected = true;
        invalidate();
    }

    /**
     * Rotation 0 gets 10 on each side; any other rotation takes the bottom and top dp margins,
     * converted to px, as left and right padding, with a bottom padding of 270. The 10 and 270 are
     * used as pixels without dp conversion.
     */
    private void setPadding(float rotation){
        Configuration config = mContext.getResources().getConfiguration();
        if(config.smallestScreenWidthDp == 411){
            if (getRotation() == 0) {
                setPadding(10, 10, 10, 10);
            } else {
                setPadding((int) convertToPixels(SEEKBAR_BOTTOM_MARGIN_400dp), 0, (int) convertToPixels(SEEKBAR_TOP_MARGIN_400dp), 270);
            }
        } else {
            if (getRotation() == 0) {
                setPadding(10, 10, 10, 10);
            } else {
                setPadding((int) convertToPixels(SEEKBAR_BOTTOM_MARGIN_360dp), 0, (int) convertToPixels(SEEKBAR_TOP_MARGIN_360dp), 270);
            }
        }
    }

    /**
     * Sets the list of strings that are displayed in the items of this slider.
     *
     * @param items the list of strings for dots
     */
    public void setAdapter(List<String> items) {
        // Rebuilds from scratch; ids restart at 0 and follow the order of the items.
        mDotList.clear();
        int id = 0;
        for (String item : items) {
            Dot dot = new Dot();
            dot.text = item;
            dot.id = id++;
            mDotList.add(dot);
        }
        // Before layout getWidth() is 0, so these positions are provisional until onSizeChanged
        // recomputes them.
        initDotsCoordinates();
    }

    @Override
    public void setThumb(Drawable thumb) {
        // Keeps the reference only for a thumb of this custom type; other drawables are still
        // applied but leave the old reference in place.
        if (thumb instanceof CustomSeekBarThumbDrawable) {
            mSeekBarThumbDrawable = (CustomSeekBarThumbDrawable) thumb;
        }
        super.setThumb(thumb);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        // At least two dots are needed because the snap distance comes from the spacing of the
        // first two.
        if (mSeekBarThumbDrawable != null && mDotList.size() > 1) {
            if (isSelected) {
                for (Dot dot : mDotList) {
                    if (dot.isSelected) {
                        // Collapsing left and right onto the dot's x makes centerX() equal that x,
                        // which the snap branch reads back on later draws.
                        Rect thumbCopyBounds = mSeekBarThumbDrawable.copyBounds();
                        thumbCopyBounds.right = dot.xMargin;
                        thumbCopyBounds.left = dot.xMargin;
                        mSeekBarThumbDrawable.setBounds(thumbCopyBounds);
                        break;
                    }
                }
            } else {
                // Dot spacing, half of it by integer division being the snap radius; e.g. dots at
                // 20 and 244 give 224 and a radius of 112.
                int widthDots = mDotList.get(1).xMargin - mDotList.get(0).xMargin;
                Rect thumbCopyBounds = mSeekBarThumbDrawable.copyBounds();
                // The thumb was dragged past the last dot: pin it there and select only that dot.
                if (mDotList.get(mDotList.size() - 1).xMargin - thumbCopyBounds.centerX() < 0) {
                    thumbCopyBounds.right = mDotList.get(mDotList.size() - 1).xMargin;
                    thumbCopyBounds.left = mDotList.get(mDotList.size() - 1).xMargin;
                    mSeekBarThumbDrawable.setBounds(thumbCopyBounds);
                    for (Dot item : mDotList) { item.isSelected = false;}
                    mDotList.get(mDotList.size() - 1).isSelected = true;
                    handleClick(mDotList.get(mDotList.size() - 1));
                } else {
                    // the bounds snap to a matched dot, so later dots compare against it
                    for (int index = 0; index < mDotList.size(); index++) {
                        // E.g. thumb center 300 with dots at 244 and 468: |244-300| = 56 <= 112
                        // selects 244, then |468-244| = 224 > 112 leaves 468 unselected.
                        if (Math.abs(mDotList.get(index).xMargin - thumbCopyBounds.centerX()) <= widthDots/2){
                            thumbCopyBounds.right = mDotList.get(index).xMargin;
                            thumbCopyBounds.left = mDotList.get(index).xMargin;
                            mSeekBarThumbDrawable.setBounds(thumbCopyBounds);
                            mDotList.get(index).isSelected = true;
                            handleClick(mDotList.get(index));
                        } else {
                            mDotList.get(index).isSelected = false;
                        }
                    }
                }
            }
        }
        // Runs after the bounds update, so the thumb and the track show the new selection in the
        // same frame.
        super.onDraw(canvas);
    }

    /**
     * Fires only when the dot's id differs from the last reported one, and since prevSelected
     * starts null the first snap always reports. The parent argument is null and the dot id serves
     * as both position and row id.
     */
    private void handleClick(Dot dot) {
        if (prevSelected == null || !prevSelected.equals(dot)) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(null, this, dot.id, dot.id);
            }
            prevSelected = dot;
        }
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Expects the progress drawable to be a CustomSeekBarDrawable, as installed by the
        // constructor and setColor.
        CustomSeekBarDrawable
                tickMarkDrawable = (CustomSeekBarDrawable) getProgressDrawable();

        int dw = 0;
        int dh = 0;
        int dhThumb = 0;
        if (mSeekBarThumbDrawable != null) {
            dhThumb = mSeekBarThumbDrawable.getIntrinsicHeight();
        }

        if (tickMarkDrawable != null) {
            dw = tickMarkDrawable.getIntrinsicWidth();
            // Height is the taller of thumb and track; padding is then added and resolveSize fits
            // the result to the parent's spec.
            dh = Math.max(dhThumb, tickMarkDrawable.getIntrinsicHeight());
        }

        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(dw, widthMeasureSpec), resolveSize(dh, heightMeasureSpec));
    }

    /**
     * Spreads the dots evenly across the width left after one thumb diameter and the dp margin.
     * E.g. width 1000px, thumb radius 20, a 32dp margin at density 2.0 (64px) and 5 dots: interval
     * (1000-40-64)/4 = 224, so x is 20, 244, 468, 692, 916.
     */
    private void initDotsCoordinates() {

        float SEEKBAR_MARGIN = 0;
        Configuration config = mContext.getResources().getConfiguration();
        if(config.smallestScreenWidthDp == 411){
            if (getRotation() == 0) {
                SEEKBAR_MARGIN = SEEKBAR_LEFT_MARGIN_400dp;
            } else {
                SEEKBAR_MARGIN = SEEKBAR_BOTTOM_MARGIN_400dp + SEEKBAR_TOP_MARGIN_400dp;
            }
        } else {
            if (getRotation() == 0) {
                SEEKBAR_MARGIN = SEEKBAR_LEFT_MARGIN_360dp + SEEKBAR_RIGHT_MARGIN_360dp;
            } else {
                SEEKBAR_MARGIN = SEEKBAR_BOTTOM_MARGIN_360dp + SEEKBAR_TOP_MARGIN_360dp;
            }
        }

        //calculate interval width
        float interval = (getWidth() - mSeekBarThumbDrawable.getRadius() * 2 - convertToPixels(SEEKBAR_MARGIN)) / (mDotList.size() - 1);
        // calculate dots position
        for (Dot item : mDotList) {
            item.xMargin = (int) (mSeekBarThumbDrawable.getRadius() + item.id * interval);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes positions from the new width; the track reads them on its next draw.
        initDotsCoordinates();
    }

    /**
     * Sets the click listener to get the events when new item is selected.
     *
     * @param itemClickListener the item click listener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        // Only one listener is kept; a null here stops handleClick from reporting.
        mItemClickListener = itemClickListener;
    }

    /**
     * One labeled stop: xMargin is its x in px and id its index from setAdapter.
     */
    public static class Dot {
        public String text;
        public int xMargin;
        public int id;
        public boolean isSelected;

        /**
         * Compares ids only, which handleClick relies on to detect a new dot; the argument must be
         * a Dot.
         */
        @Override public boolean equals(Object o) {
            return o != null && ((Dot) o).id == this.id;
        }

        /**
         * Hashes the label, so text must be non-null.
         */
        @Override public int hashCode() {
            return text.hashCode();
        }
    }

    /**
     * Converts dp to px
     */
    public float convertToPixels(float dp) {
        // dp multiplied by display density; e.g. 6dp at density 2.625 gives 15.75px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
