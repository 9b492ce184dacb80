package com.sec.android.automotive.drivelink.framework.manager.recommendation;

/**
 * The weight one category has added to a recommended contact, for the log.
 */
public class RecommendationLogItem {
	private String mCategoryName;
	private int mValue;

	public RecommendationLogItem(String categoryName, int value) {
		mCategoryName = categoryName;
		mValue = value;
	}

	public String getCategoryName() {
		return mCategoryName;
	}

	public int getValue() {
		return mValue;
	}

	public void setValue(int value) {
		mValue = value;
	}
}
