/*
 * Ordering options for POI results, each with a numeric code and a string resource for its label.
 * getStatus maps a localized label back to its option and builds the label map on first use with
 * the given context.
 */
package com.sec.android.automotive.drivelink.location;

import android.content.Context;

import com.sec.android.automotive.drivelink.R;

import java.util.HashMap;
import java.util.Map;

public enum SettingsPoiEnum  {
	DISTANCE(1,R.string.settings_order_distance),
	PRICE(2,R.string.settings_order_price);

		private int code;
		private int description;

		SettingsPoiEnum(int code, int description) {
			this.code = code;
			this.description = description;
		}

		private static Map<String, SettingsPoiEnum> codeToStatusMapping;

		public static SettingsPoiEnum getStatus(String mKey, Context mContext) {
			// Built once, so labels use the locale current at that first call; an unknown label
			// gives null.
			if (codeToStatusMapping == null) {
				initMapping(mContext);
			}
			return codeToStatusMapping.get(mKey);
		}

		public static void initMapping(Context mContext) {
			codeToStatusMapping = new HashMap<String, SettingsPoiEnum>();
			for (SettingsPoiEnum s : values()) {
				String mKey = mContext.getString(s.description);
				codeToStatusMapping.put(mKey, s);
			}
		}

		public int getCode() {
			return code;
		}

		public String getDescription(Context mContext) {
			return mContext.getResources().getString(description);
		}

}
