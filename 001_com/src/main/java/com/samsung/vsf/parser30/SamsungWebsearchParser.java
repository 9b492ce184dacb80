/*
 * Turns a web-search NLU response into parsed data and widget fields in the response bundle. Two
 * action names first start an activity directly: a bookmarks screen or a market search. After
 * that, the response's data object supplies a URL and an optional provider. The matched action
 * decides which web-search data constructor is used and what widgetAction and widgetId go into the
 * bundle. Unknown actions get an empty data object marked "Error" with widget id 0, and the same
 * response object is always returned, changed in place.
 */
package com.samsung.vsf.parser30;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.SamsungWebSearchData;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungWebsearchParser extends ParserMethods {

	private String url = "";
	private SamsungWebSearchData mData;
	private String provider = "";
	private int widgetId;
	private String searchTerm = "";
	private String widgetAction = "Launch";

	@Override
	public SVResponse createInstance(SVResponse response) throws JSONException, ParseException, Exception {

		Bundle bundle = null;
		bundle = response.getBundleData();
		JSONObject jsonObject = response.getJSONData();

		// These fields are reset on every call so nothing carries over from an earlier response;
		// searchTerm is not reset, and only the market-search branch writes it.
		widgetId = 1;
		widgetAction = "Launch";
		url = "";
		provider = "";
		String uttrerence = null;

		uttrerence = response.getActionName();
		JSONObject data = jsonObject.optJSONObject("data");
		// The bookmarks and market-search actions only start an activity here and then continue
		// below, where their names match neither later test, so they end in the Error branch.
		if ("Show BookMark Page".equalsIgnoreCase(uttrerence)) {
			Intent BookmarksIntent = new Intent();
			BookmarksIntent
					.setAction("com.sec.android.app.sbrowser.bookmarksDb.ui.ShowBookmarksActivity");
			BookmarksIntent.putExtra("SBrowserMainActivityContextId",
					"MWidget");
			BookmarksIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			// queryIntentActivities checks that some activity can handle the intent before it is
			// started, so when none is installed the result is only a debug log and not an
			// ActivityNotFoundException.
			List<ResolveInfo> resolveInfoList = N66_CommonHandler
					.getApplicationContext()
					.getPackageManager()
					.queryIntentActivities(BookmarksIntent, 0);
			if (resolveInfoList.size() > 0) {
				N66_CommonHandler.getApplicationContext().startActivity(
						BookmarksIntent);
			} else {
				SVoiceLog.debug("info", "package or class not present");
			}
		} else if ("Show PlayStore Results"
				.equalsIgnoreCase(uttrerence)) {
			searchTerm = data.optJSONObject("searchTerm").optString(
					"value");
			String uriString = "market://search?q=" + searchTerm;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(uriString));
			List<ResolveInfo> resolveInfoList = N66_CommonHandler
					.getApplicationContext()
					.getPackageManager()
					.queryIntentActivities(intent, 0);
			if (resolveInfoList.size() > 0) {
				N66_CommonHandler.getApplicationContext().startActivity(
						intent);
			} else {
				SVoiceLog.debug("info", "package or class not present");
			}
		}	

		// With no data object, parsing ends with null parsed data and the bundle is left
		// unchanged.
		if (data == null) {
			response.setParsedData(null);
			return response;
		}
		// bookmarkID wins when both keys are present. With neither key, url stays "".
		if (data.has("bookmarkID")) {
			url = data.optJSONObject("bookmarkID").optString("value");
		} else if (data.has("url")) {
			url = data.optJSONObject("url").optString("value");
		}
		// This branch uses widgetAction "Launch" and widgetId 1 from the reset above.
		if (uttrerence.equalsIgnoreCase("Launch Taobao Website")) {
			mData = new SamsungWebSearchData(url, uttrerence);
			bundle.putString("widgetAction", widgetAction);
			bundle.putInt("widgetId", widgetId);
			response.setBundleData(bundle);
			response.setParsedData(mData);
			return response;
		} else if (uttrerence.equalsIgnoreCase("Show Search Results")
				|| uttrerence.equalsIgnoreCase("Show Website")) {

			PreloadAppLogging.insertLog(N66_CommonHandler
					.getApplicationContext(), "com.samsung.voiceserviceplatform",
					"SEAR",
					"Serch4Keyword");

			if (data != null) {
				if (data.has("provider")) {
					provider = data.optJSONObject("provider").optString("value");
				}
			}
			// optString returns "" for a provider object without "value", so both a missing key
			// and an empty value select the constructor without a provider.
			if (provider.isEmpty()) {
				mData = new SamsungWebSearchData(url, uttrerence);
				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				response.setBundleData(bundle);
				response.setParsedData(mData);
				return response;
			} else {
				mData = new SamsungWebSearchData(url, provider, uttrerence);
				bundle.putString("widgetAction", widgetAction);
				bundle.putInt("widgetId", widgetId);
				response.setBundleData(bundle);
				response.setParsedData(mData);
				return response;

			}

		} else {			
			PreloadAppLogging.insertLog(N66_CommonHandler
					.getApplicationContext(), "com.samsung.voiceserviceplatform",
					"SEAR",
					"Launch");
			
			// Any other action name, including the two handled at the top, gets a data object
			// holding only the action name, widgetAction "Error" and widgetId 0.
			mData = new SamsungWebSearchData();
			mData.setActionName(uttrerence);
			widgetAction = "Error";
			widgetId = 0;
			bundle.putString("widgetAction", widgetAction);
			bundle.putInt("widgetId", widgetId);
			response.setBundleData(bundle);
			response.setParsedData(mData);
			return response;
		}

	}

	/**
	 * Always returns null, so this parser produces no upload JSON.
	 */
	public JSONObject createJson(SVUploadAction action) {
		return null;
	}

}
