package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SeekBar;

/**
 * SeekBar in vertical direction for a ListView or RecyclerView.
 * CustomVerticalBar extends SeekBar, however, its width and height are interchanged and the
 * drawing is rotated so that the bar is shown vertically.
 * When a RecyclerView is registered, the maximum is set to its last item position, and progress
 * changes scroll the list to the matching position.
 *
 * @see RecyclerView
 * @see SeekBar.OnSeekBarChangeListener
 *
 */
public class CustomVerticalBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    /**
     * If both lists are set, the ListView takes priority when progress changes.
     */
    private ListView listView;
    private RecyclerView mRecyclerView;


    public CustomVerticalBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(this);
    }

    public CustomVerticalBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnSeekBarChangeListener(this);
    }

    public CustomVerticalBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    //w: height, h: width, oldw: oldHeight
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // SeekBar lays out its track along the width, so the new and old sizes are passed with
        // width and height swapped. That lets the track run along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures as a horizontal bar with the specs swapped, then swaps the result back so the
        // view comes out tall and narrow.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating by -90 and shifting by -height maps the horizontal bar so its start is at the
        // bottom and its end at the top.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Touch Y is inverted, so the top gives max and the bottom gives 0. For example,
                // max 50, height 200 and y 40 give 50 - 10 = 40. SeekBar clamps Y values beyond
                // the edges.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                break;

            default:
                break;
        }

        // Consumes every event so the base SeekBar never handles unrotated touch coordinates.
        return true;

    }

    public ListView getListView() {
        return listView;
    }

    public boolean isListViewNull() {
        if (listView == null && mRecyclerView == null) {
            Log.e("CustomVerticalBar","list view is null!");
            return true;
        }

        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.w("CustomVerticalBar", "progress: " + progress + " fromUser: " + fromUser);

        // Logs an error and ignores progress while no list is registered.
        if (isListViewNull()) {
            return;
        }

        // Progress is used directly as the item position. The RecyclerView scrolls only if it has
        // a layout manager.
        if (listView != null) {
            listView.setSelection(progress);
        }

        else if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null){
            mRecyclerView.getLayoutManager().smoothScrollToPosition(mRecyclerView, null, progress);
        }

        // Applies the swapped size to the base SeekBar again after each change.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.w("CustomVerticalBar","onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.w("CustomVerticalBar","onStopTrackingTouch");
    }

    /**
     * Registers the RecyclerView driven by this bar and sets the range to its item positions.
     * @param recyclerView target RecyclerView to be registered
     */
    public void registerListView(RecyclerView recyclerView) {
        // The range becomes 0 to the adapter's last item position. With no adapter yet, the range is left
        // unchanged, so register after setting the adapter.
        mRecyclerView = recyclerView;

        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if(adapter != null) {
            setMin(0);
            setMax(adapter.getItemCount() - 1);
            invalidate();
        }
    }

}
