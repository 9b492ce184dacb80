/*
 * Reports whether TalkBack is among the accessibility services enabled in the secure settings, by
 * splitting that colon-separated setting and checking each entry.
 */
package com.belviren.midas.samsungutils.utils;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public class TalkbackUtils {

	private static final String TALKBACK_PACKAGE_NAME = "com.google.android.marvin.talkback";
	private static final String TALKBACK_SERVICE_NAME = "com.google.android.marvin.talkback.TalkBackService";

	public static boolean isTalkbackEnabled(Context context) {
		boolean enabled = false;
		TextUtils.SimpleStringSplitter sStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
		// A null context skips the lookup, so the result is false.
		if(context != null) {
			String settingValue = null;
			if(context != null)
				settingValue = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
			// An absent setting becomes empty, so the loop never runs and the result is false.
			if(settingValue == null)
				settingValue = "";
			sStringColonSplitter.setString(settingValue);
			while(sStringColonSplitter.hasNext()){
				String componentNameString = sStringColonSplitter.next();
				ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);
				// The entry's package must be TalkBack's and the whole setting must contain the
				// full package/service pair.
				if(enabledService != null && TALKBACK_PACKAGE_NAME.equals(enabledService.getPackageName()) 
						&& settingValue.contains(TALKBACK_PACKAGE_NAME + "/" + TALKBACK_SERVICE_NAME)){
					enabled = true;
					break;
				}
			}
		}
		return enabled;
	}
	
}
