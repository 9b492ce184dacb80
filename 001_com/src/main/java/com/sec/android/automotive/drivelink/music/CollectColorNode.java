/*
 * A mutable pair of ints, a key and a value, that can be set separately or together with setNode
 * and read back through getters; both start at 0.
 */
package com.sec.android.automotive.drivelink.music;

class CollectColorNode {

	private int mKey;
	private int mValue;
	
	protected void setKey(int key) {
		mKey = key;
	}
	
	protected void setValue(int value) {
		mValue = value;
	}
	
	protected void setNode(int key, int value) {
		mKey = key;
		mValue = value;
	}
	
	protected int getKey() {
		return mKey;
	}
	
	protected int getValue() {
		return mValue;
	}
}
