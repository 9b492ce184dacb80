package com.belviren.dialog.manager.model;

/**
 * The part of a list on the client's screen: items from start (inclusive) to end (exclusive).
 */
public class ListPosition {
	private int startIndex;
	private int endIndex;

	public ListPosition(int startIndex, int endIndex) {
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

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

	/** True when the position is a non-empty range inside a list of listSize items. */
	public boolean isValid(int listSize) {
		return startIndex >= 0 && startIndex < endIndex && endIndex <= listSize;
	}

	/** Reads "start,end" as the client sends it; null when it is not that form. */
	public static ListPosition fromString(String position) {
		if (position == null) {
			return null;
		}
		String[] parts = position.split(",");
		if (parts.length != 2) {
			return null;
		}
		try {
			return new ListPosition(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
