/*
 * A generic list adapter that hands data, layout and binding to an IListDataSet. The count is
 * capped by the data set's maximum. Rows are inflated from the data set's layout id, with its view
 * holder stored as the row tag, and every row is refilled on each getView. When a knob listener is
 * given, clicks on the parts of a LocationViewHolder row are forwarded as
 * onListItemClicked(position).
 */
package com.sec.android.automotive.drivelink.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;
import com.sec.android.automotive.drivelink.common.ui.IKnobEventListener;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.location.ui.LocationViewHolder;
import com.sec.android.automotive.drivelink.utils.Log;

public class CommonListAdapter<T> extends BaseAdapter {

    private static final String TAG = CommonListAdapter.class.getSimpleName();
    /**
     * Pushed into the data set on every getView, so a new value from setSearchName shows only when
     * rows are next drawn.
     */
    private String searchName = "";
    /**
     * When false, newly inflated rows consume every touch and have sound effects turned off.
     */
    private boolean itemEnabled = true;

    protected Context mContext;
    protected IListDataSet<T> mListDataSet;
    private IKnobEventListener mKnobEventListener;

    public CommonListAdapter(IListDataSet<T> set, Context context) {
        Log.d(TAG, "CommonListAdapter constructor: context");
        if (set == null) {
            throw new IllegalArgumentException("Set can not be null.");
        }
        mListDataSet = set;

        // Rows are inflated with the application context bound to MultiDisplayUtils' display
        // rather than with the context argument. This gives them that display's resources and
        // metrics.
        Context appContext = DLApplication.getInstance().getApplicationContext();
        mContext = appContext.createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());

        mKnobEventListener = null;
    }

    public CommonListAdapter(IListDataSet<T> set, Context context, IKnobEventListener knobEventListener) {
        Log.d(TAG, "CommonListAdapter constructor: context, knobEventListener");
        if (set == null) {
            throw new IllegalArgumentException("Set can not be null.");
        }
        mListDataSet = set;

        Context appContext = DLApplication.getInstance().getApplicationContext();
        mContext = appContext.createDisplayContext(MultiDisplayUtils.getInstance().getDisplay());

        mKnobEventListener = knobEventListener;
    }

    @Override
    public int getCount() {
        // Returns the smaller of the maximum and the current size. For example, a maximum of 5
        // with 8 items gives 5, and 3 items gives 3.
        if (mListDataSet.getMaximumItems() < mListDataSet.getCurrentSize()) {
            return mListDataSet.getMaximumItems();
        }
        return mListDataSet.getCurrentSize();
    }

    @Override
    public Object getItem(int position) {
        return mListDataSet.getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mListDataSet.getItemId(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A holder is created only when a row is inflated, and recycled rows keep their tagged
        // holder. The data set must therefore build the same holder type for every row.
        if (view == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(mListDataSet.getViewLayoutId(), null);
            view.setTag(mListDataSet.newViewHolder(view));
            if (!itemEnabled) {
                view.setSoundEffectsEnabled(false);
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.d(TAG, "onTouch");
                        return true;
                    }
                });
            }
        }

        mListDataSet.setSearchName(searchName);
        // Runs for both new and recycled rows, so fillViewHolder must overwrite every field a
        // previous item may have set.
        mListDataSet.fillViewHolder(mListDataSet.getListItem(position), (BaseViewHolder) view.getTag());
        if (mKnobEventListener != null) {
            // With a knob listener, the tag is cast to LocationViewHolder. Any other holder type
            // makes getView throw ClassCastException.
            LocationViewHolder viewHolder = (LocationViewHolder)view.getTag();

            // Click listeners are replaced on every call, because each one captures position. A
            // recycled row would otherwise report its previous item.
            viewHolder.getTextMinor().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mKnobEventListener.onListItemClicked(position);
                }
            });

            viewHolder.getTextMajor().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mKnobEventListener.onListItemClicked(position);
                }
            });

            viewHolder.getThumb().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mKnobEventListener.onListItemClicked(position);
                }
            });

            // The description layout may be missing, so it is the only part checked for null. The
            // text views and thumb must exist.
            if( viewHolder.getItemDescriptionLayout() != null ) {
                viewHolder.getItemDescriptionLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mKnobEventListener.onListItemClicked(position);
                    }
                });
            }
        }
        return view;
    }

    public void setSearchName(String name) {
        searchName = name;
    }
}
