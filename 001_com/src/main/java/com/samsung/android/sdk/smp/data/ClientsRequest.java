/*
 * Gathers one client report and serializes it as the JSON body sent to the app's clients/<smpId>
 * URL. The report holds device and push settings, app filter entries, stored app-start and session
 * records, pending marketing feedback grouped by message id, and an optional test-device name.
 * prepareData must run first, because getJsonRequestBody, hasDataChanged and the getters read only
 * the fields it fills. hasDataChanged compares the fresh basic and app filter data with the copies
 * saved after the last successful upload. The getters hand the exact sent data back to the handler
 * for deletion and saving.
 */
package com.samsung.android.sdk.smp.data;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.sdk.smp.common.DeviceInfo;
import com.samsung.android.sdk.smp.common.GlobalData;
import com.samsung.android.sdk.smp.common.SmpLog;
import com.samsung.android.sdk.smp.common.TestModeUtil;
import com.samsung.android.sdk.smp.exception.InternalException;
import com.samsung.android.sdk.smp.network.NetworkJSonRequest;
import com.samsung.android.sdk.smp.network.NetworkParameter;
import com.samsung.android.sdk.smp.storage.DBHandler;
import com.samsung.android.sdk.smp.storage.PrefManager;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ClientsRequest extends NetworkJSonRequest {
    private static final String TAG = ClientsRequest.class.getSimpleName();

    private Context context;
    private String appId, smpId;
    /**
     * Read once at construction. It decides whether the body is gzipped.
     */
    private boolean isTrackingEnabled;

    /**
     * Each payload field stays null until prepareData fills it. Null or empty collections are left
     * out of the body.
     */
    private JSONObject basicData;
    private JSONObject appFilterData;
    private JSONArray appStartData;
    private JSONArray sessionData;
    private JSONArray marketingData;
    private JSONObject testData;

    ClientsRequest(Context context, String appId, String smpId) {
        this.context = context;
        this.appId = appId;
        this.smpId = smpId;

        // get tracking option
        PrefManager prefManager = new PrefManager(context);
        this.isTrackingEnabled = prefManager.getActivityTrackingEnabled();
    }

    @Override
    public boolean isGzipEnabled() {
        return this.isTrackingEnabled;
    }

    @Override
    public String getServerUrl() {
        // For app id "a1" and SMP id "s9", this appends the segments a1, clients and s9 to the
        // base URL. appendPath encodes each segment separately.
        return NetworkParameter.getBaseUrl()
                  .buildUpon()
                  .appendPath(this.appId)
                  .appendPath("clients")
                  .appendPath(this.smpId)
                  .toString();
    }

    @Override
    protected JSONObject getJsonRequestBody() throws InternalException.InvalidDataException {
        try {
            JSONObject jsonData = new JSONObject();
            // The timestamp is taken when the body is serialized, not when prepareData ran.
            jsonData.put("currentdts", System.currentTimeMillis());
            // After a successful prepareData, basicData is never null, because getBasicData either
            // returns an object or throws.
            jsonData.put("basic", this.basicData);
            // Empty collections are omitted, so the server gets no key rather than an empty one.
            if (this.appFilterData != null && this.appFilterData.length() > 0) {
                jsonData.put("appfilter", this.appFilterData);
            }
            if (this.appStartData != null && this.appStartData.length() > 0) {
                jsonData.put("appstart", this.appStartData);
            }
            if (this.sessionData != null && this.sessionData.length() > 0) {
                jsonData.put("session", this.sessionData);
            }
            if (this.marketingData != null && this.marketingData.length() > 0) {
                jsonData.put("marketing", this.marketingData);
            }
            // testData is non-null only when a device nickname is set. Its presence is logged
            // before it is added.
            if (this.testData != null) {
                SmpLog.h(TAG, "test device : " + TestModeUtil.getDeviceNickname());
                jsonData.put("test", this.testData);
            }

            return jsonData;
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            throw new InternalException.InvalidDataException();
        }
    }
    @Override
    public int getRequestMethod() {
        return 1;
    }

    /**
     * Prepare data to upload.
     *
     * @throws InternalException.InvalidDataException
     */
    void prepareData() throws InternalException.InvalidDataException {
        // Only getBasicData can throw, and it runs first, so a missing push type or token aborts
        // before any database reads. The database readers return null on failure instead of
        // throwing, so the upload can go ahead with those parts missing.
        this.basicData = this.getBasicData(this.context);
        this.appFilterData = this.getAppFilterData(this.context);
        this.appStartData = this.getAppStartData(this.context);
        this.sessionData = this.getSessionData(this.context);
        this.marketingData = this.getMarketingData(this.context);
        this.testData = this.getTestData();
    }

    /**
     * Check if there is any new data to upload.
     * Compare new basic/appfilter data with previous basic/appfilter data uploaded to server.
     * If new appstart/session/marketing data are there, then regard this as that data are changed.
     *
     * @return true if there is any new data
     */
    boolean hasDataChanged() {
        // The baselines read here are the strings saved by saveSentData after the last successful
        // upload.
        PrefManager prefManager = new PrefManager(this.context);
        String prevBasicData = prefManager.getPrevBasicData();
        String prevAppFilterData = prefManager.getPrevAppFilterData();

        // data does not exist or data changed
        if (this.basicData == null) {
            // The basic comparison strips initsts and confv from both sides, so a config version
            // change alone does not count as changed. A missing or unparseable saved baseline
            // never equals the fresh string, so it counts as changed.
            return true;
        } else if (!this.refineBasicData(this.basicData.toString()).
                equals(this.refineBasicData(prevBasicData))) {
            return true;
        } else if (this.appFilterData == null ||
                !this.appFilterData.toString().equals(prevAppFilterData)) {
            // App filter data is compared as the exact serialized string, without the stripping
            // applied to basic data. A null from a failed database open always counts as changed.
            return true;
        }

        // app start data exist
        if (this.appStartData != null && this.appStartData.length() > 0) {
            return true;
        }

        // session data exist
        if (this.sessionData != null &&this.sessionData.length() > 0) {
            return true;
        }

        // marketing data exist
        if (this.marketingData != null && this.marketingData.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Ignore Initial upload time & config version.
     *
     * @param basicData
     * @return refined basic data json string
     */
    private String refineBasicData(String basicData) {
        try {
            JSONObject jsonData = new JSONObject(basicData);
            jsonData.remove("initsts");
            jsonData.remove("confv");
            return jsonData.toString();
        } catch (Exception ignored) {
            return basicData;
        }
    }

    /**
     * Push type and push token are required and throw InvalidDataException when empty. A null
     * country code or mcc/mnc value is sent as "" so the key is still present.
     */
    private JSONObject getBasicData(Context context) throws InternalException.InvalidDataException {
        PrefManager prefManager = new PrefManager(context);
        GlobalData globalData = GlobalData.getInstance();

        String countryCode = DeviceInfo.getCountryIsoCode();
        String simmcc = DeviceInfo.getSimMcc(context);
        String netmcc = DeviceInfo.getNetMcc(context);
        String simspn = DeviceInfo.getSimMnc(context);
        String netspn = DeviceInfo.getNetMnc(context);
        boolean isMarketingPushEnabled = false;
        boolean isNoticePushEnabled = false;
        // channel 1 : notice, channel 2 : marketing
        try {
            // If a channel lookup throws IllegalPushChannelException, that channel is reported as
            // disabled, because the flag keeps its false default.
            isNoticePushEnabled = !DeviceInfo.isNotiSettingOptionDisabled(context, 1);
        } catch (InternalException.IllegalPushChannelException ignored) {
        }
        try {
            isMarketingPushEnabled = !DeviceInfo.isNotiSettingOptionDisabled(context, 2);
        } catch (InternalException.IllegalPushChannelException ignored) {
        }
        String pushType = globalData.getPushType(context);
        if (TextUtils.isEmpty(pushType)) {
            SmpLog.e(TAG, "ptype is null");
            throw new InternalException.InvalidDataException();
        }
        String pushId = globalData.getPushToken(context);
        if (TextUtils.isEmpty(pushId)) {
            SmpLog.e(TAG, "pid is null");
            throw new InternalException.InvalidDataException();
        }

        try {
            JSONObject jsonData = new JSONObject();
            // initsts is the value ClientsInitialHandler stored from the first server response.
            jsonData.put("initsts", prefManager.getSmpFirstUploadTime());
            jsonData.put("dcc", countryCode != null ? countryCode : "");                            //dcc : String
            jsonData.put("lc", DeviceInfo.getLocale());                                             //lc : String
            jsonData.put("os", DeviceInfo.getPlatform());                                           //os : String
            jsonData.put("osv", DeviceInfo.getPlatformVersionCode());                               //osv : String
            jsonData.put("mcc", simmcc != null ? simmcc : "");                                      //mcc : String
            jsonData.put("nmcc", netmcc != null ? netmcc : "");                                     //nmcc : String
            jsonData.put("mnc", simspn != null ? simspn : "");                                      //mnc : String
            jsonData.put("nmnc", netspn != null ? netspn : "");                                     //nmnc : String
            jsonData.put("model", DeviceInfo.getModelName());                                       //model : String
            jsonData.put("sdkv", DeviceInfo.getSdkVersion());                                       //sdkv : String
            jsonData.put("appv", DeviceInfo.getAppVersion(context));                                //appv : String
            JSONObject channeldata = new JSONObject();
            channeldata.put("notice", isNoticePushEnabled);
            channeldata.put("marketing", isMarketingPushEnabled);
            jsonData.put("channel", channeldata);                                                   //channel : Object
            jsonData.put("confv", prefManager.getConfigVersion());                                  //confv : int
            jsonData.put("pid", pushId);                                                            //pid : String
            jsonData.put("ptype", pushType);                                                        //ptype : String
            jsonData.put("uid", prefManager.getUID());                                              //uid : String
            jsonData.put("optin", prefManager.getOptIn());                                          //optin : boolean
            jsonData.put("optintime", prefManager.getOptInTime());                                  //optintime : long

            return jsonData;
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            throw new InternalException.InvalidDataException();
        }
    }

    /**
     * Returns null when the database cannot be opened or a put fails. Empty keys are skipped and
     * null values are sent as "".
     */
    private JSONObject getAppFilterData(Context context) {
        JSONObject jsonAppFilter;

        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler == null) {
            SmpLog.e(TAG, "fail to get marketing data. db open fail");
            return null;
        }
        try {
            jsonAppFilter = new JSONObject();

            Map<String, String> map = dbHandler.getAppFilter();

            for (String key : map.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                String value = map.get(key);

                if (value == null) {
                    value = "";
                }

                jsonAppFilter.put(key, value);
            }
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            return null;
        } finally {
            // The finally block closes the handler on both the success and the JSON-failure paths.
            dbHandler.close();
        }
        return jsonAppFilter;
    }

    /**
     * Returns whatever DBHandler gives, possibly null. The handler is closed even if the read
     * throws.
     */
    private JSONArray getAppStartData(Context context) {
        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler == null) {
            SmpLog.e(TAG, "fail to get app start data. db open fail");
            return null;
        }

        JSONArray array;
        try {
            array = dbHandler.getAppStartData();
        } finally {
            dbHandler.close();
        }
        return array;
    }

    private JSONArray getSessionData(Context context) {
        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler == null) {
            SmpLog.e(TAG, "fail to get sessions. db open fail");
            return null;
        }

        JSONArray jsonArray;
        try {
            jsonArray = dbHandler.getSessionData();
        } finally {
            dbHandler.close();
        }
        return jsonArray;
    }

    /**
     * Builds one entry per message id, in the form {"mid": id, "feedback": array}. An empty map
     * yields an empty array, which the body omits and hasDataChanged ignores.
     */
    private JSONArray getMarketingData(Context context) {
        JSONArray jsonArray;

        DBHandler dbHandler = DBHandler.open(context);
        if (dbHandler == null) {
            SmpLog.e(TAG, "fail to get marketing data. db open fail");
            return null;
        }
        try {
            jsonArray = new JSONArray();

            Map<String, JSONArray> feedbackMap = dbHandler.getAllFeedbacksToSend();
            if (feedbackMap.size() > 0) {
                for (String mid : feedbackMap.keySet()) {
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("mid", mid);
                    jsonData.put("feedback", feedbackMap.get(mid));
                    jsonArray.put(jsonData);
                }
            }
        } catch (JSONException e) {
            SmpLog.e(TAG, e.toString());
            return null;
        } finally {
            dbHandler.close();
        }
        return jsonArray;
    }

    /**
     * After a successful upload this exact array goes to FeedbackManager.deleteFeedbacks. The
     * deletion therefore uses the feedback that was sent, not a fresh query.
     */
    JSONArray getMarketingData() {
        return this.marketingData;
    }

    /**
     * Returns null unless a non-empty nickname is set, or if building the object fails.
     */
    private JSONObject getTestData() {
        JSONObject testDataObj = null;
        if (!TextUtils.isEmpty(TestModeUtil.getDeviceNickname())) {
            try {
                testDataObj = new JSONObject();
                testDataObj.put("devicename", TestModeUtil.getDeviceNickname());
            } catch (JSONException e) {
                SmpLog.e(TAG, e.toString());
                testDataObj = null;
            }
        }
        return testDataObj;
    }

    /**
     * A non-null testData lets isRequestAvailableNow upload within the active period even when
     * nothing changed.
     */
    boolean hasTestData() {
        return this.testData != null ? true : false;
    }

    JSONObject getBasicData() {
        return basicData;
    }

    JSONObject getAppFilterData() {
        return appFilterData;
    }

}
