/*
 * Converts a Naver voice result into NaverData for display. createInstance parses the JSON text,
 * takes its "data" object and picks a branch by data type, matched ignoring case. Each recognised
 * type fills one kind of record, either through a parsing helper or inline, builds a NaverData
 * holding only that record, and writes widgetAction and widgetId into the bundle. The helpers
 * share state with createInstance through the naverData and widgetId fields, so the bundle is
 * filled only after the helper returns. The upload JSON methods return null.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.NaverData;
import com.samsung.vsf.sharedlib.SVUploadAction;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SamsungNaverParser extends ParserMethods {
    private String commandName;
    private String dataType;
    private JSONObject mDataJSONObj;
    private NaverData naverData;
    /**
     * Starts at 1 and is not reset between calls. Each recognised type assigns it, naver-local
     * through its helper, so an unrecognised type leaves the last value in place.
     */
    private int widgetId = 1;
    /**
     * Never changed, so every recognised type reports "DISPLAY".
     */
    private String widgetAction = "DISPLAY";
    /**
     * Hold the entry counts from the latest list parse and are read only inside the parsing loops.
     */
    private int movie_array_length = 0;
    private int local_array_length = 0;

    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException, Exception {
        Bundle bundle = svAction.getBundleData();
        // The payload must parse as a JSON object that contains a "data" object. Otherwise the
        // constructor or getJSONObject throws JSONException to the caller.
        JSONObject json = new JSONObject(svAction.getJSONData());
        this.dataType = svAction.getDataType();
        this.commandName = svAction.getCommandName();
        this.mDataJSONObj = json.getJSONObject("data");
        if (this.dataType.equalsIgnoreCase("naver-movies-single")) {
            this.widgetId = 2;
            parsingNaverMovieSingle(this.mDataJSONObj);
            bundle.putString("widgetAction", this.widgetAction);
            bundle.putInt("widgetId", this.widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(this.naverData);
        } else if (this.dataType.equalsIgnoreCase("naver-movies")) {
            this.widgetId = 3;
            parsingNaverMovieChoice(this.mDataJSONObj);
            bundle.putString("widgetAction", this.widgetAction);
            bundle.putInt("widgetId", this.widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(this.naverData);
        } else if (this.dataType.equalsIgnoreCase("naver-local")) {
            parsingNaverLocalChoice(this.mDataJSONObj);
            bundle.putString("widgetAction", this.widgetAction);
            bundle.putInt("widgetId", this.widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(this.naverData);
        } else if (this.dataType.equalsIgnoreCase("naver-local-single")) {
            this.widgetId = 4;
            parsingNaverSingleLocalChoice(this.mDataJSONObj);
            bundle.putString("widgetAction", this.widgetAction);
            bundle.putInt("widgetId", this.widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(this.naverData);
        } else if (this.dataType.equalsIgnoreCase("naver-url") || this.dataType.equalsIgnoreCase("Conditions") || this.dataType.equalsIgnoreCase("naver-region-url")) {
            this.widgetId = 1;
            String urlfortext = this.mDataJSONObj.getJSONObject("url").optString("value");
            NaverData.NaverUrlData mUrl = new NaverData.NaverUrlData(urlfortext);
            // NaverData takes one slot per record kind. The url record goes in the fourth slot and
            // every other record slot is null, the same pattern each branch follows with its own
            // slot.
            this.naverData = new NaverData(null, null, null, mUrl, null, null, this.dataType, this.commandName);
            bundle.putString("widgetAction", this.widgetAction);
            bundle.putInt("widgetId", this.widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(this.naverData);
        } else if (this.dataType.equalsIgnoreCase("naver-region")) {
            // All seven keys must be present as objects, or getJSONObject throws. Each missing
            // "value" inside them gives an empty string.
            this.widgetId = 2;
            String isNewAddress = this.mDataJSONObj.getJSONObject("isNewAddress").optString("value");
            String mapImage = this.mDataJSONObj.getJSONObject("mapImage").optString("value");
            String moreUrl = this.mDataJSONObj.getJSONObject("moreUrl").optString("value");
            String route = this.mDataJSONObj.getJSONObject("route").optString("value");
            String zipCode = this.mDataJSONObj.getJSONObject("zipCode").optString("value");
            String matchAddress = this.mDataJSONObj.getJSONObject("matchAddress").optString("value");
            String address = this.mDataJSONObj.getJSONObject("address").optString("value");
            NaverData.NaverRegionData mRegionData = new NaverData.NaverRegionData(isNewAddress, mapImage, moreUrl, route, zipCode, matchAddress, address);
            this.naverData = new NaverData(null, null, null, null, mRegionData, null, this.dataType, this.commandName);
            bundle.putString("widgetAction", this.widgetAction);
            bundle.putInt("widgetId", this.widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(this.naverData);
        } else {
            // Unknown types get null parsed data. The bundle is neither updated nor set back, and
            // the naverData and widgetId fields keep their earlier values.
            svAction.setParsedData(null);
        }
        return svAction;
    }

    /**
     * Builds one choice entry per element of data.movies, each carrying the same top-level
     * moreUrl; two movies give a list of two entries with moreUrl copied into both. A missing
     * "movies" array makes optJSONArray return null, so length() throws NullPointerException. A
     * missing field object inside a movie fails the same way at optString.
     */
    private void parsingNaverMovieChoice(JSONObject mDataJSONObj) throws JSONException {
        String moreUrl = mDataJSONObj.getJSONObject("moreUrl").optString("value");
        ArrayList<NaverData.NaverMovieChoiceData> naverMovieChoiceData = new ArrayList();
        this.movie_array_length = mDataJSONObj.optJSONArray("movies").length();
        this.naverData = new NaverData(null, null, naverMovieChoiceData, null, null, null, this.dataType, this.commandName);
        int i = 0;
        while (i < this.movie_array_length) {
            mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("poster").optString("value");
            String poster = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("poster").optString("value");
            String grade = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("grade").optString("value");
            String openDate = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("opendate").optString("value");
            String title = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("title").optString("value");
            String serviceUrl = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("serviceUrl").optString("value");
            String rating = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("rating").optString("value");
            String actors = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("actors").optString("value");
            String directors = mDataJSONObj.optJSONArray("movies").getJSONObject(i).optJSONObject("directors").optString("value");
            naverMovieChoiceData.add(new NaverData.NaverMovieChoiceData(poster, grade, openDate, title, serviceUrl, rating, actors, directors, moreUrl));
            // naverData is rebuilt on every pass around the growing list, so after the loop it
            // holds all entries. With an empty array it is assigned only before the loop, with the
            // empty list.
            this.naverData = new NaverData(null, null, naverMovieChoiceData, null, null, null, this.dataType, this.commandName);
            i++;
        }
    }

    /**
     * Reads one place directly from data rather than from a list. mapImage is fetched with
     * getJSONObject and throws JSONException when absent; the other fields use optJSONObject and
     * throw NullPointerException when absent. widgetId is left alone, since createInstance sets it
     * to 4 first.
     */
    private void parsingNaverSingleLocalChoice(JSONObject mDataJSONObj) throws JSONException {
        String reviewScore = mDataJSONObj.optJSONObject("reviewScore").optString("value");
        String detailUrl = mDataJSONObj.optJSONObject("detailUrl").optString("value");
        String distance = mDataJSONObj.optJSONObject("distance").optString("value");
        String reviewCount = mDataJSONObj.optJSONObject("reviewCount").optString("value");
        String address = mDataJSONObj.optJSONObject("address").optString("value");
        String title = mDataJSONObj.optJSONObject("title").optString("value");
        String phoneNumber = mDataJSONObj.optJSONObject("phoneNumber").optString("value");
        String category = mDataJSONObj.optJSONObject("category").optString("value");
        String mapImage = mDataJSONObj.getJSONObject("mapImage").optString("value");
        NaverData.NaverLocalDataSingle naverLocalDataSingle = new NaverData.NaverLocalDataSingle(reviewScore, detailUrl, distance, reviewCount, address, title, phoneNumber, category, mapImage);
        this.naverData = new NaverData(null, null, null, null, null, naverLocalDataSingle, this.dataType, this.commandName);
    }

    /**
     * Unlike the movie list, moreUrl is optional here: when the key is absent, every entry gets
     * null. Each element of data.local becomes one entry with that same moreUrl, and naverData is
     * built once, after the loop.
     */
    private void parsingNaverLocalChoice(JSONObject mDataJSONObj) throws JSONException {
        String moreUrl = null;
        if (mDataJSONObj.has("moreUrl")) {
            moreUrl = mDataJSONObj.getJSONObject("moreUrl").optString("value");
        }
        ArrayList<NaverData.NaverLocalData> naverLocalData = new ArrayList();
        this.local_array_length = mDataJSONObj.optJSONArray("local").length();
        int i = 0;
        while (i < this.local_array_length) {
            String reviewScore = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("reviewScore").optString("value");
            String detailUrl = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("detailUrl").optString("value");
            String distance = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("distance").optString("value");
            String reviewCount = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("reviewCount").optString("value");
            String address = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("address").optString("value");
            String title = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("title").optString("value");
            String phoneNumber = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("phoneNumber").optString("value");
            String category = mDataJSONObj.optJSONArray("local").getJSONObject(i).optJSONObject("category").optString("value");
            naverLocalData.add(new NaverData.NaverLocalData(reviewScore, detailUrl, distance, reviewCount, address, title, phoneNumber, category, moreUrl));
            i++;
        }
        // The widget is set here rather than in createInstance, and the caller relies on this
        // value when it writes the bundle.
        this.widgetId = 3;
        this.naverData = new NaverData(null, naverLocalData, null, null, null, null, this.dataType, this.commandName);
    }

    /**
     * Every field is read with getJSONObject, so any missing key aborts with JSONException before
     * naverData is assigned. A field object without "value" yields an empty string. The record
     * goes in the first NaverData slot.
     */
    private void parsingNaverMovieSingle(JSONObject mDataJSONObj) throws JSONException {
        String poster = mDataJSONObj.getJSONObject("poster").optString("value");
        String detailUrl = mDataJSONObj.getJSONObject("detailUrl").optString("value");
        String grade = mDataJSONObj.getJSONObject("grade").optString("value");
        String bookingUrl = mDataJSONObj.getJSONObject("bookingUrl").optString("value");
        String openDate = mDataJSONObj.getJSONObject("opendate").optString("value");
        String genre = mDataJSONObj.getJSONObject("genre").optString("value");
        String domain = mDataJSONObj.getJSONObject("domain").optString("value");
        String playflag = mDataJSONObj.getJSONObject("playflag").optString("value");
        String title = mDataJSONObj.getJSONObject("title").optString("value");
        String samenamesUrl = mDataJSONObj.getJSONObject("samenamesUrl").optString("value");
        String rating = mDataJSONObj.getJSONObject("rating").optString("value");
        String actors = mDataJSONObj.getJSONObject("actors").optString("value");
        String runtime = mDataJSONObj.getJSONObject("runtime").optString("value");
        String directors = mDataJSONObj.getJSONObject("directors").optString("value");
        NaverData.NaverMovieSingleData naverMovieSingleData = new NaverData.NaverMovieSingleData(poster, detailUrl, grade, bookingUrl, openDate, genre, domain, playflag, title, samenamesUrl, rating, actors, runtime, directors);
        this.naverData = new NaverData(naverMovieSingleData, null, null, null, null, null, this.dataType, this.commandName);
    }

    /**
     * No upload JSON is built for Naver results; callers receive null.
     */
    @Override
    public JSONObject createJson(SVUploadAction mSVUploadAction) throws JSONException {
        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction mSVUploadAction) throws JSONException {
        return null;
    }
}
