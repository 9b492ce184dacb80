/*
 * Turns SVUploadAction objects into JSON payloads and hands them to NLUResponseHandler for
 * sending. Query results, which DataManager uploads when it has no listener, go through
 * onQueryDataReceived and createJSONResponse, where the application ID picks a parser and emoji
 * and symbol characters are stripped from the result. User clicks enter at sendUserClickEvent,
 * whose click type picks the list-item or haptic channel, while createUserClickJsonResponse picks
 * a request builder from the click value. sendDPResponse only re-keys JSON that is already built.
 * The class is a lazily created singleton whose one field is scratch space for createJSONResponse.
 */
package com.samsung.vsf.datamanager30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.parser30.SamsungAlarmParser;
import com.samsung.vsf.parser30.SamsungAlarmSendRequest;
import com.samsung.vsf.parser30.SamsungCalendarEventSendRequest;
import com.samsung.vsf.parser30.SamsungCalendarParser;
import com.samsung.vsf.parser30.SamsungCalendarTaskSendRequest;
import com.samsung.vsf.parser30.SamsungClockParser;
import com.samsung.vsf.parser30.SamsungContactSendRequest;
import com.samsung.vsf.parser.SamsungHFDParser;
import com.samsung.vsf.parser30.SamsungIMParser;
import com.samsung.vsf.parser30.SamsungLaunchNativeParser;
import com.samsung.vsf.parser30.SamsungLocalSearchParser;
import com.samsung.vsf.parser30.SamsungMemoParser;
import com.samsung.vsf.parser30.SamsungMemoSendRequest;
import com.samsung.vsf.parser30.SamsungNewsParser;
import com.samsung.vsf.parser30.SamsungSendRequest;
import com.samsung.vsf.parser30.SamsungSettingSendRequest;
import com.samsung.vsf.parser30.SamsungSettingsParser;
import com.samsung.vsf.parser30.SamsungSystemParser;
import com.samsung.vsf.parser30.SamsungWeatherParser;
import com.samsung.vsf.parser30.SamsungWebsearchParser;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUploadManager {

    /**
     * Created on first use by getInstance, which, unlike DataManager's, is not synchronized.
     */
    private static DataUploadManager mDataUploadManager = null;
    /**
     * Holds the serialized payload between the filtering steps of createJSONResponse; overwritten
     * on every call and read nowhere else.
     */
    private String driverData;

    private DataUploadManager() {
    }

    public static DataUploadManager getInstance() {
        if (mDataUploadManager == null) {
            mDataUploadManager = new DataUploadManager();
        }
        return mDataUploadManager;
    }

    /**
     * Wraps the request ID and the parser-built payload under driverRequestId and
     * driverResponseUploadData; a JSONException from the put calls is logged and nothing is sent.
     */
    public void onQueryDataReceived(SVUploadAction svUploadAction) {
        SVoiceLog.info("DataUploadManager", "getTitleList :");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("driverRequestId", svUploadAction.getRequestId());
            jsonObject.put("driverResponseUploadData", createJSONResponse(svUploadAction));
            // Sent through the same NLUResponseHandler call that sendDPResponse uses.
            NLUResponseHandler.getInstance().sendDataResponseToVSF(jsonObject);
        } catch (JSONException e) {
            SemLog.d("DataUploadManager", "JSONException " + e.toString());
        }
    }

    /**
     * Builds the payload the same way as sendHapticCommandsToVSF; only the NLUResponseHandler
     * method called differs.
     */
    public void sendListItemClickEventsToVSF(SVUploadAction svUploadAction) {
        JSONObject jsonObject = createUserClickJsonResponse(svUploadAction);
        NLUResponseHandler.getInstance().sendListItemClickEventsToVSF(jsonObject);

    }

    public void sendHapticCommandsToVSF(SVUploadAction svUploadAction) {
        JSONObject jsonObject = createUserClickJsonResponse(svUploadAction);
        NLUResponseHandler.getInstance().sendHapticCommandsToVSF(jsonObject);
    }

    /**
     * A typeOfClick of "selectListItem" in any case goes to the list-item channel; any other
     * value, null included, goes to the haptic channel. Both paths build the same SVUploadAction
     * with a null request ID, so the payload content depends only on createUserClickJsonResponse's
     * choice by click value.
     */
    public void sendUserClickEvent(int applicationId, UserClickEventDetails userClickEventDetails) {

        if (userClickEventDetails.getTypeOfClick() != null
                && userClickEventDetails.getTypeOfClick().equalsIgnoreCase("selectListItem")) {
            SVUploadAction svUploadAction = new SVUploadAction.SVUploadActionBuilder().setRequestId(null)
                    .setApplicationId(applicationId).setQueryData(userClickEventDetails).createSVUploadAction();
            DataUploadManager.getInstance().sendListItemClickEventsToVSF(svUploadAction);
        } else {
            SVUploadAction svUploadAction = new SVUploadAction.SVUploadActionBuilder().setRequestId(null)
                    .setApplicationId(applicationId).setQueryData(userClickEventDetails).createSVUploadAction();
            DataUploadManager.getInstance().sendHapticCommandsToVSF(svUploadAction);
        }

    }

    /**
     * Re-keys already built JSON: driverRequestId is kept and driverResponse is renamed
     * driverResponseUploadData. opt yields null for a missing key, and org.json's put drops a key
     * given null, so missing fields are simply absent. The object is sent even if a put failed.
     */
    public void sendDPResponse(JSONObject jsonObject) {

        SVoiceLog.debug("SVoiceProfiling", "Client DP request Sent :: " + System.currentTimeMillis());
        JSONObject dpResponse = new JSONObject();
        try {
            dpResponse.put("driverRequestId", jsonObject.opt("driverRequestId"));
            dpResponse.put("driverResponseUploadData", jsonObject.opt("driverResponse"));
        } catch (JSONException e) {
            SemLog.d("DataUploadManager", "JSONException " + e.toString());
        }
        NLUResponseHandler.getInstance().sendDataResponseToVSF(dpResponse);
    }

    /**
     * The application ID picks a parser; an unknown ID, or a parser that throws JSONException,
     * leaves the empty object created here, so the caller gets an empty payload. Case 236 rebuilds
     * the action as the sharedlib SVUploadAction carrying only the query data, so that parser sees
     * no request or application ID.
     */
    public JSONObject createJSONResponse(SVUploadAction svUploadAction) {

        int mApplicationID = svUploadAction.getApplicationID();
        JSONObject jsonObject = new JSONObject();
        switch (mApplicationID) {
            case 209:
                jsonObject = new SamsungSettingsParser().createJson(svUploadAction);
                break;
            case 240:
                try {
                    jsonObject = new SamsungSystemParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 215:
                try {
                    jsonObject = new SamsungWeatherParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 211:
                try {
                    jsonObject = new SamsungCalendarParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 206:
                try {
                    jsonObject = new SamsungAlarmParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 207:
                try {
                    jsonObject = new SamsungMemoParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 244:
                try {
                    jsonObject = new SamsungIMParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 235:
                jsonObject = new SamsungWebsearchParser().createJson(svUploadAction);
                break;
            case 212:
                try {
                    jsonObject = new SamsungClockParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 223:
                jsonObject = new SamsungLaunchNativeParser().createJson(svUploadAction);
                break;
            case 232:
                try {
                    jsonObject = new SamsungLocalSearchParser().createJson(svUploadAction);
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                break;
            case 236:
                try {
                    jsonObject = new SamsungHFDParser().createJson(new com.samsung.vsf.sharedlib.SVUploadAction.SVUploadActionBuilder()
                            .setQueryData(svUploadAction.getQueryData()).createSVUploadAction());
                } catch (JSONException e) {
                    SemLog.d("DataUploadManager", "JSONException " + e.toString());
                }
                SVoiceLog.info("DataUploadManager", jsonObject.toString());
                break;
            case 238:
                jsonObject = new SamsungNewsParser().createJson(svUploadAction);
                break;
            default:
                break;

        }

        // A parser returning null skips the filter and null is returned. Otherwise the JSON text
        // is serialized, round-tripped through UTF-8, stripped of every character in the listed
        // ranges and parsed again; the three surrogate-pair ranges cover supplementary-plane
        // characters and the last range a block of the basic plane. If reparsing fails, the
        // JSONException is logged and the unfiltered parser output is returned.
        if (jsonObject != null) {
            driverData = jsonObject.toString();
            try {
                // The UTF-8 round trip leaves well-formed text unchanged; the filter then runs on
                // unicodeString.
                byte[] bytes = driverData.getBytes("UTF-8");
                String unicodeString = new String(bytes, "UTF-8");
                SVoiceLog.debug("DataUploadManager", "Driver response before emoji filter logic :: " + driverData);
                int flags = Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE;
                // strip emoji and symbol characters from the driver response
                Pattern pattern = Pattern.compile(
                        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2600-\u27ff]",
                        flags);
                Matcher m = pattern.matcher(unicodeString);
                driverData = m.replaceAll("");
                SVoiceLog.debug("DataUploadManager", "Driver response after emoji filter logic :: " + driverData);
                // Only a successful reparse replaces jsonObject, so the filtered text reaches the
                // caller only as a new JSONObject.
                jsonObject = new JSONObject(driverData);
            } catch (UnsupportedEncodingException e1) {
                SemLog.d("DataUploadManager", "UnsupportedEncodingException " + e1.toString());
                SVoiceLog.debug("DataUploadManager", "Driver response Exception :: " + driverData);

            } catch (JSONException e) {
                SemLog.d("DataUploadManager", "JSONException " + e.toString());
            }
        }

        return jsonObject;
    }

    /**
     * Checks clickValue case-insensitively against fixed strings in order and uses the first
     * matching request builder: settings no-op lists, memo, contact, calendar task, calendar
     * event, then alarm; any other value falls to SamsungSendRequest. For example "no-op memo
     * details" selects SamsungMemoSendRequest. The query data must be a UserClickEventDetails with
     * a non-null clickValue.
     */
    public JSONObject createUserClickJsonResponse(SVUploadAction svUploadAction) {

        UserClickEventDetails userClickEventDetails = (UserClickEventDetails) svUploadAction.getQueryData();
        JSONObject jsonObject = null;
        if (userClickEventDetails.getclickValue().equalsIgnoreCase("No-op List Bluetooth Devices")
                || userClickEventDetails.getclickValue().equalsIgnoreCase("No-op Auto Access Point")
                || userClickEventDetails.getclickValue().equalsIgnoreCase("No-op List Access Points")) {

            jsonObject = new SamsungSettingSendRequest().createJson(svUploadAction);

        } else if (userClickEventDetails.getclickValue().equalsIgnoreCase("No-op Stop Recording")
                || userClickEventDetails.getclickValue().equalsIgnoreCase("No-op Memo Details")) {
            jsonObject = new SamsungMemoSendRequest().createJson(svUploadAction);
        } else if (userClickEventDetails.getclickValue().equalsIgnoreCase("Active Contact No-op")
                || userClickEventDetails.getclickValue().equalsIgnoreCase("All Data - By Contact")) {
            jsonObject = new SamsungContactSendRequest().createJson(svUploadAction);
        } else if (userClickEventDetails.getclickValue().equalsIgnoreCase("Confirm Save Task - Confirmed")) {
            jsonObject = new SamsungCalendarTaskSendRequest().createJson(svUploadAction);
        } else if (userClickEventDetails.getclickValue().equalsIgnoreCase("Confirm Save Event - Confirmed")) {
            jsonObject = new SamsungCalendarEventSendRequest().createJson(svUploadAction);
        } else if (userClickEventDetails.getclickValue().equalsIgnoreCase("No op - Create Alarm")) {
            jsonObject = new SamsungAlarmSendRequest().createJson(svUploadAction);
        } else {
            jsonObject = new SamsungSendRequest().createJson(svUploadAction);
        }
        return jsonObject;
    }

}
