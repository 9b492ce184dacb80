package com.belviren.dialog.goal.model;

/**
 * Show the items from start (inclusive) to end (exclusive) of the list on screen.
 */
public class ListPositionGoal extends Goal {
	private int startIndex;
	private int endIndex;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getEndIndex() {
		return endIndex;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
}
