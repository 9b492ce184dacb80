/*
 * Turns a voice response's JSON into a typed parsed-data object and tags the response bundle with
 * a widget action and widget id, choosing the shape by the response's data type. createInstance
 * reads the response, descends into its inner data object, then either calls one of four private
 * parsing helpers or builds URL or region data inline. Each helper leaves its result in the
 * naverData field, which createInstance then attaches to the response. Every leaf value sits in an
 * object whose "value" member holds the string. The widgetId field carries over between calls, so
 * each matched branch writes it before the bundle is filled; an unknown type returns with null
 * parsed data and the bundle untouched.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.NaverData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class SamsungNaverParser extends ParserMethods {

	/**
	 * Result of the latest parse, replaced by each helper and read back by createInstance right
	 * after the helper returns.
	 */
	private NaverData naverData;
	/**
	 * Set to DISPLAY in the constructor and never changed, so every matched branch puts DISPLAY in
	 * the bundle.
	 */
	private String widgetAction;
	/**
	 * View kind sent in the bundle: 1 for URL-like types, 2 for a single movie or region, 3 for a
	 * movie or local list, 4 for a single local place.
	 */
	private int widgetId;
	private String dataType;
	private String commandName;
	/**
	 * Element counts of the last movie and local arrays, used only as loop bounds.
	 */
	private int movie_array_length;
	private int local_array_length;

	/**
	 * Holds the whole response JSON only briefly; createInstance then narrows it to the inner data
	 * object that every branch reads.
	 */
	private JSONObject mDataJSONObj;

	public SamsungNaverParser() {
		this.widgetAction = "DISPLAY";
		this.widgetId = 1;
		this.movie_array_length = 0;
		this.local_array_length = 0;

	}

	@Override
	public SVResponse createInstance(SVResponse sVResponse)
			throws JSONException, ParseException, Exception {

		Bundle mBundle = sVResponse.getBundleData();
		this.mDataJSONObj = sVResponse.getJSONData();
		this.dataType = sVResponse.getDataType();
		this.commandName = sVResponse.getCommandName();

		// A response without a data object throws JSONException here, before the bundle or parsed
		// data are touched.
		this.mDataJSONObj = this.mDataJSONObj.getJSONObject("data");

		// Type matching ignores case, so "Naver-Movies" selects the same branch as "naver-movies".
		if (this.dataType.equalsIgnoreCase("naver-movies-single")) {
			this.widgetId = 2;
			this.parsingNaverMovieSingle(this.mDataJSONObj);

			mBundle.putString("widgetAction", this.widgetAction);
			mBundle.putInt("widgetId", this.widgetId);

			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(this.naverData);

			return sVResponse;

		} else if (this.dataType.equalsIgnoreCase("naver-movies")) {
			this.widgetId = 3;
			this.parsingNaverMovieChoice(this.mDataJSONObj);

			mBundle.putString("widgetAction", this.widgetAction);
			mBundle.putInt("widgetId", this.widgetId);

			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(this.naverData);

			return sVResponse;
		} else if (this.dataType.equalsIgnoreCase("naver-local")) {
			this.parsingNaverLocalChoice(this.mDataJSONObj);

			mBundle.putString("widgetAction", this.widgetAction);
			mBundle.putInt("widgetId", this.widgetId);

			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(this.naverData);

			return sVResponse;

		} else if (this.dataType.equalsIgnoreCase("naver-local-single")) {
			this.widgetId = 4;
			this.parsingNaverSingleLocalChoice(this.mDataJSONObj);
			mBundle.putString("widgetAction", this.widgetAction);
			mBundle.putInt("widgetId", this.widgetId);

			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(this.naverData);

			return sVResponse;

		} else if (this.dataType.equalsIgnoreCase("naver-url")
				|| this.dataType.equalsIgnoreCase("Conditions") || this.dataType.equalsIgnoreCase("naver-region-url")) {
			this.widgetId = 1;
			String url = this.mDataJSONObj.getJSONObject("url").optString("value");
			NaverData.NaverUrlData urlData = new NaverData.NaverUrlData(url);
			// The parsed object takes six parts in fixed order (single movie, local list, movie
			// list, URL, region, single local) plus type and command; each branch fills exactly
			// one.
			this.naverData = new NaverData(null, null, null, urlData, null, null, this.dataType, this.commandName);
			mBundle.putString("widgetAction", this.widgetAction);
			mBundle.putInt("widgetId", this.widgetId);

			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(this.naverData);

			return sVResponse;

		} else if (this.dataType.equalsIgnoreCase("naver-region")) {
			this.widgetId = 2;
			// All seven region members are read with getJSONObject, so any missing one throws
			// JSONException and no region object is built.
			String isnewAddress = this.mDataJSONObj.getJSONObject("isNewAddress").optString("value");
			String mapImage = this.mDataJSONObj.getJSONObject("mapImage").optString("value");
			String moreUrl = this.mDataJSONObj.getJSONObject("moreUrl").optString("value");
			String route = this.mDataJSONObj.getJSONObject("route").optString("value");
			String zipCode = this.mDataJSONObj.getJSONObject("zipCode").optString("value");
			String matchAddress = this.mDataJSONObj.getJSONObject("matchAddress").optString("value");
			String address = this.mDataJSONObj.getJSONObject("address").optString("value");

			NaverData.NaverRegionData regionData;
			regionData = new NaverData.NaverRegionData(isnewAddress, mapImage, moreUrl, route, zipCode, matchAddress,
					address);

			this.naverData = new NaverData(null, null, null, null, regionData, null, this.dataType, this.commandName);
			mBundle.putString("widgetAction", this.widgetAction);
			mBundle.putInt("widgetId", this.widgetId);

			sVResponse.setBundleData(mBundle);
			sVResponse.setParsedData(this.naverData);
			return sVResponse;

		} else {
			// Unknown types return the response with null parsed data and the bundle exactly as
			// received.
			sVResponse.setParsedData(null);
			return sVResponse;
		}

	}

	/**
	 * Builds one entry per element of "movies", all sharing the same moreUrl. With an empty array
	 * naverData holds the empty list.
	 */
	private void parsingNaverMovieChoice(JSONObject object) throws JSONException {

		// moreUrl is required here; its value is copied into every movie entry.
		String moreUrl = object.getJSONObject("moreUrl").optString("value");

		ArrayList<NaverData.NaverMovieChoiceData> movieDatas = new ArrayList<NaverData.NaverMovieChoiceData>();
		// optJSONArray gives null when movies is absent, so length() then throws
		// NullPointerException.
		this.movie_array_length = object.optJSONArray("movies").length();
		this.naverData = new NaverData(null, null, movieDatas, null, null, null, this.dataType, this.commandName);

		for (int i = 0; i < this.movie_array_length; i++) {
			object.optJSONArray("movies").getJSONObject(i).optJSONObject("poster").optString("value");

			// Each field is an object under the movie element; one whose member is absent gives
			// null from optJSONObject and a NullPointerException on optString.
			String poster = object.optJSONArray("movies").getJSONObject(i).optJSONObject("poster")
					.optString("value");

			String grade = object.optJSONArray("movies").getJSONObject(i).optJSONObject("grade").optString("value");
			String opendate = object.optJSONArray("movies").getJSONObject(i).optJSONObject("opendate")
					.optString("value");
			String title = object.optJSONArray("movies").getJSONObject(i).optJSONObject("title").optString("value");
			String serviceUrl = object.optJSONArray("movies").getJSONObject(i).optJSONObject("serviceUrl")
					.optString("value");
			String rating = object.optJSONArray("movies").getJSONObject(i).optJSONObject("rating").optString("value");

			String actors = object.optJSONArray("movies").getJSONObject(i).optJSONObject("actors").optString("value");
			String directors = object.optJSONArray("movies").getJSONObject(i).optJSONObject("directors")
					.optString("value");

			NaverData.NaverMovieChoiceData movieData = new NaverData.NaverMovieChoiceData(poster, grade, opendate,
					title, serviceUrl, rating, actors, directors, moreUrl);
			movieDatas.add(movieData);

			// Rebuilt on each pass around the same list, so after the loop it holds every entry:
			// three movies give three rebuilds, the last seeing all three.
			this.naverData = new NaverData(null, null, movieDatas, null, null, null, this.dataType, this.commandName);

		}

	}

	/**
	 * Eight fields are read with optJSONObject and mapImage with getJSONObject, so only a missing
	 * mapImage raises JSONException; the result fills the sixth part of the parsed object.
	 */
	private void parsingNaverSingleLocalChoice(JSONObject object) throws JSONException {

		String reviewScore = object.optJSONObject("reviewScore").optString("value");
		String detailUrl = object.optJSONObject("detailUrl").optString("value");
		String distance = object.optJSONObject("distance").optString("value");
		String reviewCount = object.optJSONObject("reviewCount").optString("value");
		String address = object.optJSONObject("address").optString("value");
		String title = object.optJSONObject("title").optString("value");
		String phoneNumber = object.optJSONObject("phoneNumber").optString("value");
		String category = object.optJSONObject("category").optString("value");
		String mapImage = object.getJSONObject("mapImage").optString("value");

		NaverData.NaverLocalDataSingle localData = new NaverData.NaverLocalDataSingle(reviewScore, detailUrl, distance,
				reviewCount, address, title, phoneNumber, category, mapImage);
		this.naverData = new NaverData(null, null, null, null, null, localData, this.dataType, this.commandName);

	}

	private void parsingNaverLocalChoice(JSONObject object) throws JSONException {

		// moreUrl is optional here: it stays null when absent, and the same value goes into every
		// local entry.
		String moreUrl = null;
		if (object.has("moreUrl")) {
			moreUrl = object.getJSONObject("moreUrl").optString("value");
		}
		ArrayList<NaverData.NaverLocalData> localDatas = new ArrayList<NaverData.NaverLocalData>();
		// The local array is required; an empty one yields an empty list in the parsed object.
		this.local_array_length = object.optJSONArray("local").length();

		for (int i = 0; i < this.local_array_length; i++) {
			String reviewScore = object.optJSONArray("local").getJSONObject(i).optJSONObject("reviewScore")
					.optString("value");
			String detailUrl = object.optJSONArray("local").getJSONObject(i).optJSONObject("detailUrl")
					.optString("value");
			String distance = object.optJSONArray("local").getJSONObject(i).optJSONObject("distance").optString("value");
			String reviewCount = object.optJSONArray("local").getJSONObject(i).optJSONObject("reviewCount")
					.optString("value");
			String address = object.optJSONArray("local").getJSONObject(i).optJSONObject("address").optString("value");
			String title = object.optJSONArray("local").getJSONObject(i).optJSONObject("title").optString("value");
			String phoneNumber = object.optJSONArray("local").getJSONObject(i).optJSONObject("phoneNumber")
					.optString("value");
			String category = object.optJSONArray("local").getJSONObject(i).optJSONObject("category").optString("value");

			NaverData.NaverLocalData localData = new NaverData.NaverLocalData(reviewScore, detailUrl, distance,
					reviewCount, address, title, phoneNumber, category, moreUrl);

			localDatas.add(localData);

		}
		// The local-list widget id is set here rather than in createInstance, which relies on this
		// assignment.
		this.widgetId = 3;
		this.naverData = new NaverData(null, localDatas, null, null, null, null, this.dataType, this.commandName);

	}

	/**
	 * All fourteen fields are required through getJSONObject; the play flag key is the lowercase
	 * "playflag".
	 */
	private void parsingNaverMovieSingle(JSONObject object) throws JSONException {

		String poster = object.getJSONObject("poster").optString("value");
		String detailUrl = object.getJSONObject("detailUrl").optString("value");
		String grade = object.getJSONObject("grade").optString("value");
		String bookingUrl = object.getJSONObject("bookingUrl").optString("value");
		String opendate = object.getJSONObject("opendate").optString("value");
		String genre = object.getJSONObject("genre").optString("value");
		String domain = object.getJSONObject("domain").optString("value");
		String playFlag = object.getJSONObject("playflag").optString("value");
		String title = object.getJSONObject("title").optString("value");
		String samenamesUrl = object.getJSONObject("samenamesUrl").optString("value");
		String rating = object.getJSONObject("rating").optString("value");
		String actors = object.getJSONObject("actors").optString("value");
		String runtime = object.getJSONObject("runtime").optString("value");
		String directors = object.getJSONObject("directors").optString("value");

		NaverData.NaverMovieSingleData movieSingleData = new NaverData.NaverMovieSingleData(poster, detailUrl, grade,
				bookingUrl, opendate, genre, domain, playFlag, title, samenamesUrl, rating, actors, runtime, directors);

		this.naverData = new NaverData(movieSingleData, null, null, null, null, null, this.dataType, this.commandName);

	}

}
