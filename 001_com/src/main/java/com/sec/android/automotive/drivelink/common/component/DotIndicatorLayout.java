/*
 * A horizontal row of image buttons that acts as a dot indicator. setDotIndicator creates one
 * button per dot, gives each a shared click listener, and marks one dot as selected. setIndex then
 * moves that selection. Both methods look up children by position, so setDotIndicator must run
 * before any setIndex call.
 */
package com.sec.android.automotive.drivelink.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sec.android.automotive.drivelink.R;

public class DotIndicatorLayout extends LinearLayout {

	private Context mContext;
	private int mDotCount;
	private int mCurrentIndex;
	
	public DotIndicatorLayout(Context context) {
		super(context);
		mContext = context;
	}
	
	public DotIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public void setDotIndicator(
			int dotCount, int currentIndex, View.OnClickListener listener) {

		mDotCount = dotCount;
		
		for (int i = 0; i < mDotCount; i++) {
			ImageButton dotBtn = new ImageButton(mContext);
			dotBtn.setImageResource(R.drawable.dot_indicator_selector);
			dotBtn.setBackgroundResource(android.R.color.transparent);
			
			// the last dot gets no extra right spacing
			if (mDotCount > 1 && i != (mDotCount - 1))	dotBtn.setPadding(7, 10, 15, 10);
			else										dotBtn.setPadding(7, 10, 7, 10);
			
			// The id equals the dot's position, so a shared listener can turn the clicked view
			// back into an index with getId().
			dotBtn.setId(i);
			dotBtn.setOnClickListener(listener);
			addView(dotBtn);
		}
		
		// currentIndex must lie in 0..dotCount-1. With dotCount 0 or an index out of range,
		// getChildAt returns null and setSelected throws a NullPointerException.
		getChildAt(currentIndex).setSelected(true);
		mCurrentIndex = currentIndex;
	}
	
	/**
	 * The old dot is cleared before the new one is set, which leaves exactly one dot selected.
	 * Passing the current index clears that dot and then selects it again.
	 */
	public void setIndex(int index) {
		getChildAt(mCurrentIndex).setSelected(false);
		getChildAt(index).setSelected(true);
		mCurrentIndex = index;
	}

	public int getIndex() {
		return mCurrentIndex;
	}
	
}
