package com.belviren.dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values the dialog manager keeps from one turn to the next (e.g. a pending
 * disambiguation).
 */
public class DMState {
	private final Map<String, String> keyValues = new HashMap<String, String>();

	public String getKeyValue(String key) {
		return keyValues.get(key);
	}

	public void setKeyValue(String key, String value) {
		keyValues.put(key, value);
	}

	public void removeKeyValue(String key) {
		keyValues.remove(key);
	}
}
