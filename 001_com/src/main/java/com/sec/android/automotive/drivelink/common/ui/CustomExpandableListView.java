package com.sec.android.automotive.drivelink.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {

    private CustomListView.MLSelector mMLSelector;

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // mContext must be set before init(), which reads it to get the DrabeFen manager.
        mContext = context;
        init();
    }

    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomExpandableListView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle,
            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        mContext = context;
        init();
    }

    private Context mContext;

    /**
     * The selector follows the DrabeFen session, as CustomListView's does. Its registration pairs
     * with the unregister in onDetachedFromWindow.
     */
    private void init() {
        mMLSelector = new CustomListView.MLSelector(mContext, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregister before detaching, or the manager keeps a reference to this view and keeps
        // calling it.
        mMLSelector.unregister();
        super.onDetachedFromWindow();
    }
}
