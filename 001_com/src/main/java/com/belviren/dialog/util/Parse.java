package com.belviren.dialog.util;

import java.util.ArrayList;
import java.util.List;

/**
 * What the recognizer understood in a turn: a parse type (e.g. "sms:send") and the tagged words
 * (e.g. contact = "john"). Filling a form consumes the tags it takes, so each tag fills one slot;
 * clearConsumed() makes them all available again.
 */
public class Parse {
	private final String type;
	private final List<String> names = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();
	private final List<Boolean> consumed = new ArrayList<Boolean>();

	public Parse(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public Parse addTag(String name, String value) {
		names.add(name);
		values.add(value);
		consumed.add(Boolean.FALSE);
		return this;
	}

	/**
	 * The value of the first tag with this name, or null. With includeConsumed false only tags not
	 * yet consumed count.
	 */
	public String get(String name, boolean includeConsumed) {
		int index = indexOf(name, includeConsumed);
		return index < 0 ? null : values.get(index);
	}

	/** Takes the first unconsumed tag with this name: returns its value and marks it consumed. */
	public String consume(String name) {
		int index = indexOf(name, false);
		if (index < 0) {
			return null;
		}
		consumed.set(index, Boolean.TRUE);
		return values.get(index);
	}

	public void clearConsumed() {
		for (int i = 0; i < consumed.size(); i++) {
			consumed.set(i, Boolean.FALSE);
		}
	}

	private int indexOf(String name, boolean includeConsumed) {
		for (int i = 0; i < names.size(); i++) {
			if (names.get(i).equals(name) && (includeConsumed || !consumed.get(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public String toString() {
		return type + names + values;
	}
}
