/*
 * Holds the data for one phone list row: a primary and a secondary text, an integer id, an item
 * type, a line type and an image resource value, each with plain accessors. PhoneWidgetAdapter
 * reads the two texts when it binds a row.
 */
package com.sec.android.automotive.drivelink.phone.ui;

public class PhoneItem {

	private String mItemPrimaryText;
	private String mItemSecondaryText;
    /**
     * Type and line type are plain ints whose meaning is set by the code that fills the item.
     */
    private int mItemType;
    private int mItemId;
    private int mLineType;
    private int mItemImage;

    public int getItemId() {
    	return mItemId;
    }
    
    public void setItemId(int id) {
    	this.mItemId = id;
    }
    
	public String getItemPrimaryText() {
		return mItemPrimaryText;
	}

	public void setItemPrimaryText(String mItemPrimaryText) {
		this.mItemPrimaryText = mItemPrimaryText;
	}

	public String getItemSecondaryText() {
		return mItemSecondaryText;
	}

	public void setItemSecondaryText(String mItemSecondaryText) {
		this.mItemSecondaryText = mItemSecondaryText;
	}

    public void setItemImage(int id) {
        this.mItemImage = id;
	}

	public int getItemType() {
		return mItemType;
	}

	public void setItemType(int type) {
		this.mItemType = type;
	}

	public int getLineType() {
	    return mLineType;
	}

	public void setLineType(int mLineType) {
	    this.mLineType = mLineType;
	}
}
