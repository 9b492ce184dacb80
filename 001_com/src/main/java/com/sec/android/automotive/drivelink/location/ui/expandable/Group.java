/*
 * A titled group of locations for an expandable list. Equality and hash code depend only on the
 * title. Two groups with the same title are therefore equal even when their children differ, and a
 * null title equals only another null title.
 */
package com.sec.android.automotive.drivelink.location.ui.expandable;

import com.sec.android.automotive.drivelink.location.backend.data.Location;

import java.util.ArrayList;
import java.util.List;

public class Group {
	
	private String mTitle;
	/**
	 * Starts empty, so getChildren returns null only if setChilden was given null.
	 */
	private List<Location> mChildren = new ArrayList<Location>();
	
	public Group(String title) {
		mTitle = title;
	}

	/**
	 * Stores the caller's list itself rather than a copy. Later changes to that list show up in
	 * the group.
	 */
	public void setChilden(List<Location> children) {
		mChildren = children;
	}

	public List<Location> getChildren() {
		return mChildren;
	}
	
	public String getTitle() {
		return mTitle;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((mTitle == null) ? 0 : mTitle.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		Group other = (Group) obj;
		if (mTitle == null) {
			if (other.mTitle != null)
				return false;
		} else if (!mTitle.equals(other.mTitle))
			return false;
		
		return true;
	}
}
