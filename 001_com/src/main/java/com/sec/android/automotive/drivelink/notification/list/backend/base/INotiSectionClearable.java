/*
 * Contract for counting and clearing the items of a section, chosen by its name.
 */
package com.sec.android.automotive.drivelink.notification.list.backend.base;

public interface INotiSectionClearable {
	public void clearAllItemsInSection(String sectionName);
	public int getItemsInSectionCount(String sectionName);
}
