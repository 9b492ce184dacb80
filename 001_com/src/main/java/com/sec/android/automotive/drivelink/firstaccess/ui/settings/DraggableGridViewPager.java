package com.sec.android.automotive.drivelink.firstaccess.ui.settings;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.sec.android.automotive.drivelink.firstaccess.interfaces.OnPageChangeListener;
import com.sec.android.automotive.drivelink.firstaccess.interfaces.OnRearrangeListener;

/**
 * Shows the items of an adapter in pages of a grid (three columns, two rows), one page at a time.
 * A horizontal swipe turns the page; a long press picks an item up, and dropping it over another
 * cell moves it there (reported to the OnRearrangeListener).
 */
public class DraggableGridViewPager extends ViewGroup {

    public static final int COLUMNS = 3;
    public static final int ROWS = 2;
    public static final int PAGE_SIZE = COLUMNS * ROWS;

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private ListAdapter mAdapter;
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;
    private OnPageChangeListener mOnPageChangeListener;
    private OnRearrangeListener mOnRearrangeListener;

    private int mCurrentPage = 0;
    private float mDownX;
    private float mDownY;
    private int mDraggedIndex = -1;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public DraggableGridViewPager(Context context) {
        super(context);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraggableGridViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        mCurrentPage = 0;
        populate();
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setOnRearrangeListener(OnRearrangeListener listener) {
        mOnRearrangeListener = listener;
    }

    public int getPageCount() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        return (count + PAGE_SIZE - 1) / PAGE_SIZE;
    }

    public int getCurrentItem() {
        return mCurrentPage;
    }

    public void setCurrentItem(int page) {
        int pages = getPageCount();
        int newPage = Math.max(0, Math.min(page, pages - 1));
        if (newPage != mCurrentPage) {
            mCurrentPage = newPage;
            requestLayout();
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(mCurrentPage);
            }
        }
    }

    private void populate() {
        removeAllViewsInLayout();
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                final int position = i;
                View child = mAdapter.getView(i, null, this);
                child.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mDraggedIndex = position;
                        v.setAlpha(0.5f);
                        if (mOnItemLongClickListener != null) {
                            mOnItemLongClickListener.onItemLongClick(null, v, position, position);
                        }
                        return true;
                    }
                });
                addViewInLayout(child, i, generateDefaultLayoutParams(), true);
            }
        }
        if (mCurrentPage >= getPageCount()) {
            mCurrentPage = Math.max(0, getPageCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / COLUMNS;
        int cellHeight = height / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int page = i / PAGE_SIZE;
            if (page != mCurrentPage) {
                child.setVisibility(View.GONE);
                continue;
            }
            child.setVisibility(View.VISIBLE);
            int cell = i % PAGE_SIZE;
            int left = (cell % COLUMNS) * cellWidth;
            int top = (cell / COLUMNS) * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }

    /**
     * The index of the item under a point of the current page, -1 outside the items.
     */
    private int getIndexAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        int column = (int) (x / (getWidth() / COLUMNS));
        int row = (int) (y / (getHeight() / ROWS));
        if (column < 0 || column >= COLUMNS || row < 0 || row >= ROWS) {
            return -1;
        }
        int index = mCurrentPage * PAGE_SIZE + row * COLUMNS + column;
        return index < getChildCount() ? index : -1;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && mDraggedIndex != -1) {
            drop(event.getX(), event.getY());
            return true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDraggedIndex == -1) {
            float dx = Math.abs(event.getX() - mDownX);
            if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && dx > Math.abs(event.getY() - mDownY)) {
                return true;
            }
        }
        // Once an item is picked up, the moves and the drop are ours.
        return mDraggedIndex != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mOnPageChangeListener != null && mDraggedIndex == -1) {
                    mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDraggedIndex != -1) {
                    drop(event.getX(), event.getY());
                } else {
                    float dx = event.getX() - mDownX;
                    if (Math.abs(dx) > getWidth() / 4 && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                        setCurrentItem(dx < 0 ? mCurrentPage + 1 : mCurrentPage - 1);
                    }
                    if (mOnPageChangeListener != null) {
                        mOnPageChangeListener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void drop(float x, float y) {
        int from = mDraggedIndex;
        int to = getIndexAt(x, y);
        cancelDrag();
        if (to != -1 && to != from && mOnRearrangeListener != null) {
            mOnRearrangeListener.onRearrange(from, to);
        }
    }

    private void cancelDrag() {
        if (mDraggedIndex != -1 && mDraggedIndex < getChildCount()) {
            getChildAt(mDraggedIndex).setAlpha(1f);
        }
        mDraggedIndex = -1;
    }
}
