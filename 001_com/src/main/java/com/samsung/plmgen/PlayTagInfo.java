package com.samsung.plmgen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.Locale;

/**
 * Finds the launcher activity a play tag names: the tag is matched against the launcher labels,
 * with spaces as underscores and case ignored, so "playtag(my music)" finds the app "My Music".
 */
public class PlayTagInfo {
	Context mContext;

	public static class PlayTagEntry {
		private final String mPkgName;
		private final String mActivityName;

		public PlayTagEntry(String pkgName, String activityName) {
			mPkgName = pkgName;
			mActivityName = activityName;
		}

		public String getPkgName() {
			return mPkgName;
		}

		public String getActivtyName() {
			return mActivityName;
		}
	}

	public PlayTagInfo(Context context) {
		mContext = context;
	}

	private static String key(String name) {
		return name.trim().replace(' ', '_').toLowerCase(Locale.ROOT);
	}

	/**
	 * Returns the first launcher activity whose label matches the tag, or null when none does.
	 */
	public synchronized PlayTagEntry lookUpPlayTagData(String tagName) {
		if (tagName == null) {
			return null;
		}
		String tag = key(tagName);
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = mContext.getPackageManager();
		List<ResolveInfo> infoList = packageManager.queryIntentActivities(intent, 0);
		for (ResolveInfo info : infoList) {
			ActivityInfo aInfo = info.activityInfo;
			if (aInfo == null) {
				continue;
			}
			CharSequence label = info.loadLabel(packageManager);
			if (label != null && tag.equals(key(label.toString()))) {
				return new PlayTagEntry(aInfo.packageName, aInfo.name);
			}
		}
		return null;
	}
}
