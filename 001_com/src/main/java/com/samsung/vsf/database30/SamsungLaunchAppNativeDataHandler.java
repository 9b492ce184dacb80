/*
 * Decides whether an app-launch voice response must be replaced by a fixed message, testing each
 * requested package with checkForAppPackage. The result is a map with display text, spoken text,
 * the data object and an "override_resp" flag held as a string.
 */
package com.samsung.vsf.database30;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.AppInfoData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.HashMap;

public class SamsungLaunchAppNativeDataHandler {

	private AppInfoData mAppInfoData;
	private String stringDisplayTextPatternValue = null;
	private String stringSpokenTextPatternValue = null;

	/**
	 * Both text fields are reset to "" on each call so an earlier override's text is never
	 * returned again. With a non-empty list, the first package that fails the check sets the
	 * override and stops the loop, and the data object is kept. Without a list, the single package
	 * is overridden only when the action is "Launch App" (case ignored); the data object is then
	 * set to null. A null response throws NullPointerException.
	 */
	public HashMap<String, String> dataActionExecutor(SVResponse response) {
		SVoiceLog.debug("SVoiceProfiling",
				"Native App Interacted :: " + System.currentTimeMillis());
		stringDisplayTextPatternValue="";
		stringSpokenTextPatternValue="";
		this.mAppInfoData = ((AppInfoData) response.getParsedData());
		HashMap responseMap = new HashMap();
		String overriden = "false";
		SVoiceLog.debug("SamsungLaunchAppNativeDataHandler",
				"PLM ::  checking for response overriding ");
		if (this.mAppInfoData != null) {
			if ((this.mAppInfoData.getList() != null)
					&& (this.mAppInfoData.getList().size() > 0)) {
				int size = this.mAppInfoData.getList().size();
				for (int i = 0; i < size; i++) {
					if (!checkForAppPackage(((AppInfoData) this.mAppInfoData
							.getList().get(i)).getPackageName())) {
						overriden = "true";
						stringDisplayTextPatternValue = N66_CommonHandler
								.getApplicationContext()
								.getResources()
								.getString(
										R.string.apps_override_display_tts_text);

						// Spoken and display text use the same resource string.
						stringSpokenTextPatternValue = stringDisplayTextPatternValue;
						break;
					}
				}

			} else {
				if (!checkForAppPackage(this.mAppInfoData.getPackageName())
						&& this.mAppInfoData.getAction().equalsIgnoreCase(
								"Launch App")) {
					SVoiceLog
							.debug("SamsungLaunchAppNativeDataHandler",
									"PLM ::  response is  overriden  there is  data in response checking for its existance");
					overriden = "true";
					stringDisplayTextPatternValue = N66_CommonHandler
							.getApplicationContext()
							.getResources()
							.getString(
									R.string.apps_override_display_tts_text);

					stringSpokenTextPatternValue = stringDisplayTextPatternValue;

					this.mAppInfoData = null;
				}
			}

		}

		responseMap.put("tag_display_pattern_value",
				stringDisplayTextPatternValue);
		responseMap.put("tag_spoken_pattern_value",
				stringSpokenTextPatternValue);
		responseMap.put("data_object", this.mAppInfoData);
		responseMap.put("override_resp", overriden);
		return responseMap;
	}

	/**
	 * Returns true for any package name, null included; the override branches run only when it
	 * returns false.
	 */
	private boolean checkForAppPackage(String packageName) {
		boolean isAppAvailable = true;

		return isAppAvailable;
	}
}
