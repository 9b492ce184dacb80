/*
 * Holds the views of one location list row so an adapter can fill them. The thumbnail, major and
 * minor texts, image button and description layout are fields inherited from BaseViewHolder, and
 * only the divider is declared here. Each getter returns whatever its matching setter stored, with
 * no checks.
 */
package com.sec.android.automotive.drivelink.location.ui;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.common.ui.BaseViewHolder;

public class LocationViewHolder extends BaseViewHolder {
	/**
	 * Separator view of the row, and the only view field this class declares itself.
	 */
	private View mDivider;
	
	public ImageView getThumb() {
		return mThumb;
	}
	public void setThumb(ImageView thumb) {
		this.mThumb = thumb;
	}
	public TextView getTextMajor() {
		return mTextMajor;
	}
	public void setTextMajor(TextView textMajor) {
		this.mTextMajor = textMajor;
	}
	public TextView getTextMinor() {
		return mTextMinor;
	}
	public void setTextMinor(TextView textMinor) {
		this.mTextMinor = textMinor;
	}
	public ImageButton getImageButton() {
		return mImageButton;
	}
	public void setImageButton(ImageButton imageButton) {
		this.mImageButton = imageButton;
	}
	/**
	 * Reads the inherited mContentDescription field. Its setter is named setItemDescription, not
	 * setItemDescriptionLayout.
	 */
	public LinearLayout getItemDescriptionLayout() {
		return mContentDescription;
	}
	public void setItemDescription(LinearLayout itemDescription) {
		this.mContentDescription = itemDescription;
	}
	public View getDivider() {
		return mDivider;
	}
	public void setDivider(View divider) {
		this.mDivider = divider;
	}
}
