/*
 * Hosts the home-screen widgets in rows: every constructor inflates a grid layout into this view,
 * and addWidgets then places each widget into one of the row containers named in widgetIds. In
 * landscape, widgets are added with the layout's own parameters. In portrait, each row gets equal
 * weight and margins and each widget fills its row. setFlipMode reads the platform's scaled paging
 * slop and fling velocity limits into fields.
 */
package com.sec.android.automotive.drivelink.home.ui.zero;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

public class WidgetGridView extends LinearLayout {

	private int mRowCount;
	private ArrayList<BaseZeroWidget> mWidgets;
	/**
	 * Row containers inside the inflated layout, in order; widget i goes into widgetIds[i], so the
	 * list passed to addWidgets may hold at most two widgets.
	 */
	int[] widgetIds = {R.id.abovecontainer,R.id.belowcontainer};
	private float mTouchSlop;
	private boolean mFlipMode = false;
	private int mMinimumVelocity;
	private int mMaximumVelocity;
	private Context context;

	public WidgetGridView(Context context) {
		super(context);
		this.context=context;
		addLinearLayout();
	}

	public WidgetGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		addLinearLayout();
	}

	public WidgetGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.context=context;
		addLinearLayout();
	}

	public WidgetGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		addLinearLayout();
	}

	private void addLinearLayout() {
		LayoutInflater.from(context).inflate(R.layout.grid_view_layout, this);
	}

	public void addWidgets(ArrayList<BaseZeroWidget> widgets) {
		mWidgets = widgets;
		mRowCount = mWidgets.size(); 
		// Zero height with weight 1 splits the portrait height equally among the rows; margins are
		// 28dp on the left, top and right and none at the bottom.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, 0);
		layoutParams.weight = 1;
		layoutParams.setMargins(dpToPx(28), dpToPx(28), dpToPx(28), 0);

		// One parameter object is shared by every widget, making each fill its row.
		LinearLayout.LayoutParams widgetLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		for (int i = 0; i < mRowCount; i++) {
			LinearLayout listRow = (LinearLayout) findViewById(widgetIds[i]);
			BaseZeroWidget widget =  mWidgets.get(i);
			// Landscape keeps whatever parameters the row and widget already have; only portrait
			// overrides them.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				listRow.addView(widget);
			}else{
				listRow.setLayoutParams(layoutParams);
				widget.setLayoutParams(widgetLayoutParams);
				listRow.addView(widget);
			}
		}

	}

	/**
	 * Sets flip mode and caches the touch slop and fling velocity bounds from this view's context,
	 * already scaled for the screen density.
	 */
	public void setFlipMode() {
		mFlipMode = true;
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
	    mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
	    Log.i("WidgetGridView", "mTouchSlop = " + mTouchSlop);
	    mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
	    mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}
	
	/**
	 * Scales by the density bucket. For example, densityDpi 320 over
	 * the default 160 turns 28dp into 56px.
	 */
	private int dpToPx(int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return Math.round(dp * ((float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
	}

}
