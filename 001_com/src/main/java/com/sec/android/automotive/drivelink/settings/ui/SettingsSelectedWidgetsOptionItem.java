/*
 * Holds one widget option's title, selection flag, enabled flag and index.
 */
package com.sec.android.automotive.drivelink.settings.ui;

public class SettingsSelectedWidgetsOptionItem {
    @SuppressWarnings("unused")
	private final static String TAG = "[SettingsSelectedWidgetsOptionItem]";
	
	private String title;
	/**
	 * Stays null when the one-argument constructor is used, and no accessor here reads it.
	 */
	private Boolean isSelected;
	/**
	 * Defaults to true, so an item counts as enabled until setEnableState says otherwise.
	 */
	private Boolean isEnableState = true;
	/**
	 * Stays 0 under the one-argument constructor.
	 */
	private int index;
	
	public SettingsSelectedWidgetsOptionItem(String title){
		this.title = title;
	}
	
	public SettingsSelectedWidgetsOptionItem(String title, Boolean isSelected, int index){
		this.title = title;
		this.isSelected = isSelected;
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
    public Boolean getEnableState() {
		return isEnableState;
	}

	public void setEnableState(Boolean isEnableState) {
		this.isEnableState = isEnableState;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
