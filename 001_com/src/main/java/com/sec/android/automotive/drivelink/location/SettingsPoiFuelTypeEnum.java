/*
 * Fuel type options with numeric codes and fixed English labels. getStatus maps a label back to
 * its option through a map built on first use.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public enum SettingsPoiFuelTypeEnum  {
	PETROL_REGULAR(1,"Petrol (regular)"),
	PETROL_MID(2,"Petrol (mid-grade)"),
	PETROL_PREMIUM(3,"Petrol (premium)"),
	DIESEL(4,"Diesel"),
	LPG(5,"LPG");

	private int code;
	private String description;

	SettingsPoiFuelTypeEnum(int code, String description) {
		this.code = code;
		this.description = description;
	}

	private static Map<String, SettingsPoiFuelTypeEnum> codeToStatusMapping;

	public static SettingsPoiFuelTypeEnum getStatus(String mKey, Context mContext) {
		if (codeToStatusMapping == null) {
			initMapping(mContext);
		}
		return codeToStatusMapping.get(mKey);
	}

	public static void initMapping(Context mContext) {
		// Keys are the literal labels, not resources, so lookups must match exactly: "Diesel"
		// gives DIESEL, but "diesel" gives null.
		codeToStatusMapping = new HashMap<String, SettingsPoiFuelTypeEnum>();
		for (SettingsPoiFuelTypeEnum s : values()) {
			String mKey = s.description;
			codeToStatusMapping.put(mKey, s);
		}
	}

	public int getCode() {
		return code;
	}

	/**
	 * Returns the fixed label whatever the locale.
	 */
	public String getDescription(Context mContext) {
		return description;
	}
}
