/*
 * Builds osmand.api URIs for OsmAnd commands and turns them into ACTION_VIEW intents. Each public
 * command fills an OsmAndIntentBuilder with a command name, parameters and flags.
 * getIntentFromIntentBuilder then makes the intent, and isIntentSafe checks that some activity can
 * handle it. Route commands go through getRequest and return the intent for the caller to start.
 * Pause, stop, mute and unmute go through sendRequest, which starts the activity at once from the
 * application context. When no activity matches, the request is only logged; an exception is shown
 * as a long toast.
 */
package com.sec.android.automotive.drivelink.common.map.adapted.osmand;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OsmAndHelper {
    private static final String TAG = OsmAndHelper.class.getSimpleName();
    /**
     * The application context is taken when the helper is built, so DLApplication must already
     * exist. Starting from it needs FLAG_ACTIVITY_NEW_TASK, which every command sets.
     */
    private final Context mContext = DLApplication.getInstance().getApplicationContext();

	/**
	 * Construction only logs; the context field is filled as the instance is created.
	 */
	public OsmAndHelper() {
		Log.d(TAG, "OsmAndHelper constructor");
	}

	/**
	 * Values are encoded for the URI. A null name appears as the text "null".
	 */
	public @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	Intent navigate(String startName, double startLat, double startLon, String destName, double destLat, double destLon, String profile, boolean force) {
		// A HashMap is used, so the order of the parameters in the URI is not fixed.
		Map<String, String> params = new HashMap<String, String>();
		params.put("start_lat", String.valueOf(startLat));
		params.put("start_lon", String.valueOf(startLon));
		params.put("start_name", startName);

		params.put("dest_lat", String.valueOf(destLat));
		params.put("dest_lon", String.valueOf(destLon));
		params.put("dest_name", destName);

		params.put("profile", profile);
		params.put("force", String.valueOf(force));

		return getRequest(new OsmAndIntentBuilder("navigate")
				.setParams(params)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
	}

	/**
	 * Works like navigate, but the destination is given as a search query with search_lat and
	 * search_lon, and showSearchResults is sent as the text "true" or "false". It returns null
	 * when no activity can handle the URI or when building the intent fails.
	 */
	public Intent navigateSearch(String startName, double startLat, double startLon, 
	                        String destSearchQuery, double searchLat, double searchLon, 
	                        String profile, boolean force, boolean showSearchResults) {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("start_lat", String.valueOf(startLat));
		params.put("start_lon", String.valueOf(startLon));
		params.put("start_name", startName);
		
		params.put("dest_search_query", destSearchQuery);
		params.put("search_lat", String.valueOf(searchLat));
		params.put("search_lon", String.valueOf(searchLon));
		params.put("show_search_results", String.valueOf(showSearchResults));
		
		params.put("profile", profile);
		params.put("force", String.valueOf(force));
		
		return getRequest(new OsmAndIntentBuilder("navigate_search")
				.setParams(params).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
	}
	
	/**
	 * Unlike the route commands, these start the activity themselves and return nothing, so a
	 * missing OsmAnd shows only in the log.
	 */
	public void pauseNavigation() {
		sendRequest(new OsmAndIntentBuilder("pause_navigation")
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
	}
	
	public void stopNavigation() {
		sendRequest(new OsmAndIntentBuilder("stop_navigation")
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
	}

	public void muteNavigation() {
		sendRequest(new OsmAndIntentBuilder("mute_navigation")
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
	}

	public void umuteNavigation() {
		sendRequest(new OsmAndIntentBuilder("unmute_navigation")
		.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
	}

	/**
	 * Returns the intent only when some activity can take it. Otherwise, or after an exception has
	 * been shown as a toast, it returns null.
	 */
	private Intent getRequest(OsmAndIntentBuilder builder) {
		try {
			Intent intent = getIntentFromIntentBuilder(builder);
			if (isIntentSafe(intent)) {
				return intent;
			} else {
				Log.d(TAG, "osmAndMissing");
			}
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return null;
	}

	private void sendRequest(OsmAndIntentBuilder builder) {
		try {
			Intent intent = getIntentFromIntentBuilder(builder);
			if (isIntentSafe(intent)) {
				mContext.startActivity(intent);
			} else {
				Log.d(TAG, "osmAndMissing");
			}
		} catch (Exception e) {
			Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which startActivity
	 * needs for an implicit intent. One match is enough to return true.
	 */
	public boolean isIntentSafe(Intent intent) {
		PackageManager packageManager = mContext.getPackageManager();
		List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return activities.size() > 0;
	}

	private Intent getIntentFromIntentBuilder(OsmAndIntentBuilder builder) {
		Uri uri = builder.getUri();
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// addFlags merges the builder's flags with any flags already on the intent.
		intent.addFlags(builder.getFlags());
		Map<String, String> extra = builder.getExtraData();
		// Extras and the GPX clip are added only when the builder holds them.
		if (extra != null) {
			for (String whatToDo : extra.keySet()) {
				intent.putExtra(whatToDo, extra.get(whatToDo));
			}
		}

		if (builder.getGpxUri() != null) {
			// The GPX file is attached as ClipData so that its URI travels with the intent.
			ClipData gpxClip = ClipData.newRawUri("Gpx", builder.getGpxUri());
			intent.setClipData(gpxClip);
		}
		return intent;
	}

	/**
	 * Holds the parts of one command until the intent is built. Fields that are never set stay
	 * null or zero.
	 */
	private static class OsmAndIntentBuilder {
		final String command;
		Map<String, String> params;
		int flags;
		Map<String, String> extraData;
		Uri gpxUri;

		public OsmAndIntentBuilder(String command) {
			this.command = command;
		}

		private static String getUriString(String command, Map<String, String> params) {
			StringBuilder builder = new StringBuilder();
			builder.append("osmand.api://");
			builder.append(command);
			if (params != null && params.size() > 0) {
				builder.append("?");
				for (String key : params.keySet()) {
					builder.append(key);
					builder.append("=");
					builder.append(Uri.encode(params.get(key)));
					builder.append("&");
				}
				builder.delete(builder.length() - 1, builder.length());
			}
			return builder.toString();
		}

		public OsmAndIntentBuilder setParams(Map<String, String> params) {
			this.params = params;
			return this;
		}

		public Uri getUri() {
			return Uri.parse(getUriString(command, params));
		}

		public Map<String, String> getExtraData() {
			return extraData;
		}

		public int getFlags() {
			return flags;
		}

		public OsmAndIntentBuilder setFlags(int flags) {
			this.flags = flags;
			return this;
		}

		public Uri getGpxUri() {
			return gpxUri;
		}
	}
}
