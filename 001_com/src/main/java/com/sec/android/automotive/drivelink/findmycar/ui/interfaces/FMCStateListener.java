/*
 * Callback for edit, cancel, delete and save clicks, plus three distinct int state codes shared by
 * every implementer.
 */
package com.sec.android.automotive.drivelink.findmycar.ui.interfaces;

public interface FMCStateListener {

	public static final int SAVED_STATE = 0;
	public static final int EDIT_STATE = 1;
	public static final int NEW_STATE = 2;

	void onEditClick();

	void onCancelClick();

	void onDeleteClick();

	void onSaveClick();
}
