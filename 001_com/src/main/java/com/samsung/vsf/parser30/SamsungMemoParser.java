package com.samsung.vsf.parser30;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.MemoData;
import com.samsung.vsf.database30.MemoNativeDataHandler;
import com.samsung.vsf.datamanager30.DataUploadManager;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib30.utils.AppUtility;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a variant of {@code ParserMethods} used for the Memo agent.
 * It parses server responses into {@code MemoData} entries and builds the JSON
 * replies for memo driver requests.
 * Widget id 1 is used if the data type is "Memo" (2 for voice content),
 * widget id 3 if the data type is "Memo List".
 */
public final class SamsungMemoParser extends ParserMethods {

    /**
     * The parsed memo entries
     */
    private ArrayList<MemoData> data;
    /**
     * The id of the memo
     */
    private String id;
    /**
     * The title of the memo
     */
    private String title;
    /**
     * The detailed content of the memo
     */
    private String content;
    /**
     * Whether the notes is attached with a voice recording
     */
    private String isVoiceContent;
    /**
     * Whether the note is locked
     */
    private String isLocked;
    /**
     * The name of the action performed
     */
    private String actionName;
    /**
     * The command name of the response
     */
    private String commandName;
    /**
     * The type of data returned from the server
     */
    private String dataType;
    /**
     * Whether the notes is marked as favorite
     */
    private String favorite;
    /**
     * Whether the note is a favorite note
     */
    private boolean isFavorite;
    /**
     * The widget id of the response
     */
    private int widgetId;
    /**
     * The widget action of the response
     */
    private String widgetAction;
    /**
     * The field containing all the fields of the users data relating to memo
     */
    private JSONObject dataObject;
    /**
     * The field containing only description of memo driver request
     */
    private MemoData mMemoDesc;
    /**
     * The field containing only memo details of all memos
     */
    private JSONObject mMemoDetails;
    /**
     * Used to initiate the context
     */
    private Context context;
    /**
     * Used to get the driver response
     */
    private JSONObject mJSONDriverResponse = new JSONObject();
    /**
     * Used to store the associated data
     */
    private JSONObject mJSONData = new JSONObject();
    /**
     * An array list to store all the memos
     */
    private JSONArray mJSONArray = new JSONArray();
    /**
     * The number of items in the list
     */
    private int listCount;
    /**
     * To get the current index
     */
    private int currentIndex;

    /**
     * The parsed response which will be broadcasted to the registered
     * applications.
     *
     * @param response
     *            {code SVResponse} instance
     * @return The updated {@code SVResponse} instance from the parser
     * @throws JSONException
     *             related to JSON data parsing
     * @throws ParseException
     *             related to parsing
     */
    public SVResponse createInstance(SVResponse response) throws JSONException, ParseException {

        actionName = response.getActionName();
        commandName = response.getCommandName();

        Bundle bundleData = response.getBundleData();
        if (response.getResponseType().equalsIgnoreCase("Agent Response")) {

            if (actionName.equalsIgnoreCase("Get Content")) {
                PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform", "MEMO", "CreateWithDesc");
            }
            if (actionName.equalsIgnoreCase("Save Memo")) {
                PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform", "MEMO", "Create");
            }
            if (actionName.equalsIgnoreCase("Save Memo") || actionName.equalsIgnoreCase("Get Content")
                    || actionName.equalsIgnoreCase("Confirm Get Content")
                    || actionName.equalsIgnoreCase("Get Voice Content")) {
                // Under low storage, these save and read actions are refused. A no-op click event
                // is reported and the response carries no parsed data.
                if (AppUtility.isLowStorage()) {
                    UserClickEventDetails userClickEventDetails2 = new UserClickEventDetails(
                            "Memo", "sendCommand",
                            "No-op Storage Limit Reached");
                    DataUploadManager.getInstance()
                            .sendUserClickEvent(207,
                                    userClickEventDetails2);
                    // For voice content, the turn is marked complete. On these memo apps the
                    // display text, spoken text and TTS buffer are also cleared, so nothing is
                    // shown or spoken.
                    if (actionName.equalsIgnoreCase("Get Voice Content")) {
                        response.setActionType("Task Complete");
                        if (AppUtility.isNote3MemoInstalled(N66_CommonHandler.getApplicationContext())
                                || AppUtility
                                .isNote4MemoInstalled(N66_CommonHandler.getApplicationContext())
                                || AppUtility
                                .isNote6MemoInstalled(N66_CommonHandler.getApplicationContext())) {
                            response.setDisplayText(null);
                            response.setSpokenText(null);
                            response.setServerTTSBuffer(null);
                        }
                    }
                    response.setParsedData(null);
                    return response;
                }
            }
            // A disabled memo app gets widget id 0 and skips field parsing.
            if (actionName.equalsIgnoreCase("Memo Disabled")) {
                widgetAction = "DISPLAY";
                widgetId = 0;
                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                response.setBundleData(bundleData);
                response.setParsedData(data);
                return response;
            }

            // dataType must be set before parsingMemoFields, which branches on it. widgetAction is
            // reset to DISPLAY first so that only the parse can change it to "Launch".
            dataType = response.getDataType();
            widgetAction = "DISPLAY";
            parsingMemoFields(response.getJSONData());

            // Get Content is parsed for its side effects on the fields, but no parsed data is
            // handed on.
            if (actionName.equalsIgnoreCase("Get Content")) {
                response.setParsedData(null);
                return response;
            }
            if (commandName != null && (commandName.equalsIgnoreCase("No-op Memo Details"))) {
                response.setParsedData(null);
                return response;
            } else {

                if (AppUtility.isS4MemoInstalled(N66_CommonHandler.getApplicationContext())
                        || AppUtility.isS5MemoInstalled(N66_CommonHandler.getApplicationContext())
                        || AppUtility.isNote3MemoInstalled(N66_CommonHandler.getApplicationContext())
                        || AppUtility.isNote4MemoInstalled(N66_CommonHandler.getApplicationContext())
                        || AppUtility.isNote6MemoInstalled(N66_CommonHandler.getApplicationContext())) {
                } else {
                    widgetAction = "DISPLAY";
                }
                // Confirming deletion of a list hands on no memo entries.
                if (actionName.equalsIgnoreCase("Confirm Delete Memo List")) {
                    data = null;
                }
            }
            bundleData.putString("widgetAction", widgetAction);
            bundleData.putInt("widgetId", widgetId);
            response.setBundleData(bundleData);
            response.setParsedData(data);
        } else if (response.getResponseType().equalsIgnoreCase("Driver Request")) {
            // A fresh list is needed because parsingDriverRequest appends exactly one description
            // entry. widgetId is not reset here and keeps the value from the last agent response.
            data = new ArrayList<MemoData>();
            parsingDriverRequest(response.getJSONData());
            bundleData.putString("widgetAction", null);
            bundleData.putInt("widgetId", widgetId);
            response.setBundleData(bundleData);
            response.setParsedData(data);

        } else {
            response.setParsedData(null);
            return response;
        }

        return response;
    }

    /**
     * It parses and extracts the following from the user data part of the
     * driver response received from the server to localize it in the plugin -
     * data - widget id - action name
     *
     * @param res
     *            The response received from the server stored in a
     *            {@code JSONObject}
     * @throws JSONException
     *             related to parsing of the {@code JSONObject}
     */
    private void parsingMemoFields(JSONObject res) throws JSONException {
        dataObject = res.optJSONObject("data");

        // The data type picks the widget: "Memo" gives 1 (2 for voice content), "Memo List" gives
        // 3, and "None" gives 1. "Launch" is chosen only for the actions named in each branch.
        if (dataType.equalsIgnoreCase("Memo")) {
            widgetId = 1;
            if (actionName.equalsIgnoreCase("Get Voice Content")) {
                widgetId = 2;
                widgetAction = "Launch";
            } else if (actionName.equalsIgnoreCase("Save Memo") || actionName.equalsIgnoreCase("Locked Memo")
                    || actionName.equalsIgnoreCase("Delete Memo")) {
                widgetAction = "Launch";
            }

            data = new ArrayList<MemoData>();
            parsingSingleData();
        } else if (dataType.equalsIgnoreCase("Memo List")) {
            widgetId = 3;
            data = new ArrayList<MemoData>();
            parsingArrayData();
        } else if (dataType.equalsIgnoreCase("None")) {
            widgetId = 1;
            data = new ArrayList<MemoData>();
            // With no memo data, the entry carries only the action name.
            data.add(new MemoData(actionName));
            if (actionName.equalsIgnoreCase("Delete Memos")) {
                widgetAction = "Launch";
            }
        }
    }

    /**
     * It parses and extracts the following from the user data part of the
     * driver response received from the server to localize it in the plugin -
     * actionName - memo id - content - memo locked or not - memo is voice
     * content or not - memo title - memo is favorite or not
     */
    private void parsingSingleData() {

        id = dataObject.optJSONObject("id").optString("value");
        favorite = id;
        // The server id may carry a favorite flag after the first underscore. For example, "12_F"
        // splits into id "12" and favorite "F". An id without an underscore is treated as not
        // favorite ("N").
        if (favorite.contains("_")) {
            id = favorite.substring(0, favorite.indexOf("_"));
            favorite = favorite.substring(favorite.indexOf("_") + 1, favorite.length());
        } else {
            favorite = "N";
        }
        title = dataObject.optJSONObject("title").optString("value");
        content = dataObject.optJSONObject("content").optString("value");
        isVoiceContent = dataObject.optJSONObject("voiceContent").optString("value");
        isLocked = dataObject.optJSONObject("locked").optString("value");
        isFavorite = false;

        if (favorite.equalsIgnoreCase("F")) {
            isFavorite = true;
        }
        data.add(new MemoData(id, title, content, isVoiceContent, isLocked, isFavorite, null, actionName, currentIndex,
                listCount));
        // A non-empty id with one of these actions forces DISPLAY. This overrides the "Launch"
        // that parsingMemoFields set for Save Memo. For example, Save Memo with id "5_F" ends as
        // DISPLAY, while Save Memo with an empty id stays "Launch".
        if (!id.isEmpty() && (actionName
                .equalsIgnoreCase("Save Memo")
                || actionName.equalsIgnoreCase(
                "Get Content") || actionName.equalsIgnoreCase("Get Title")
                || actionName.equalsIgnoreCase("Confirm Get Content")
                || actionName.equalsIgnoreCase("Get Additional Content")
                || actionName.equalsIgnoreCase("Confirm Voice Memo Record"))) {

            widgetAction = "DISPLAY";
        }
    }

    /**
     * It parses and extracts the following from the user data part of the
     * driver response received from the server to localize it in the plugin -
     * actionName - content - memo title - memo id - memo is locked or not -
     * memo is voice content or not - memo is favorite or not
     */
    private void parsingArrayData() throws JSONException {

        // variables associated with implementing scroll
        if (dataObject.has("pageEndIndex")) {
            // These scroll values go into static fields of SamsungDataConstants, so they are
            // shared by every reader of those constants and outlive this parser instance.
            SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX =
                    dataObject.optJSONObject("pageEndIndex")
                            .optString("value");
            SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX =
                    dataObject.optJSONObject("currentPageIndex")
                            .optString("value");

            // calculating the max index for the list
            SamsungDataConstants.APPLICATION_CURRENT_END_INDEX =
                    Integer.toString((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX) - 1)
                            * 5 + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX));

        }

        int lmt = dataObject.optJSONArray("memos").length();
        for (int i = 0; i < lmt; i++) {
            id = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("id")
                    .optString("value");
            favorite = id;
            if (favorite.contains("_")) {
                id = favorite.substring(0, favorite.indexOf("_"));
                favorite = favorite.substring(favorite.indexOf("_") + 1, favorite.length());
            } else {
                favorite = "N";
            }
            title = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("title")
                    .optString("value");
            content = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("content")
                    .optString("value");
            isVoiceContent = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("voiceContent")
                    .optString("value");
            isLocked = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("locked")
                    .optString("value");
            isFavorite = false;

            if ((favorite != null) && favorite.equalsIgnoreCase("F")) {
                isFavorite = true;
            }

            // variables associated with implementing scroll
            currentIndex = dataObject.optJSONObject("currentPageIndex").optInt("value");
            listCount = dataObject.optJSONObject("listCount").optInt("value");

            data.add(new MemoData(id, title, content, isVoiceContent, isLocked, isFavorite, null, actionName,
                    currentIndex, listCount));
        }
    }

    /**
     * To launch the Voice Recorder app
     */
    public void launcVoiceRecorderApp() {
        try {

            SVoiceLog.info("VoiceMemoDev", "in intent");
            context = N66_CommonHandler.getApplicationContext();

            Intent intentVoiceRecorder = context.getPackageManager()
                    .getLaunchIntentForPackage("com.sec.android.app.voicenote");

            if (intentVoiceRecorder != null) {
                intentVoiceRecorder.putExtra(Intent.ACTION_MAIN, true);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intentVoiceRecorder
                        .setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity is started only if some activity resolves the intent.
                List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(intentVoiceRecorder, 0);
                if (resolves.size() > 0) {
                    context.startActivity(intentVoiceRecorder);
                }
            }
        } catch (ActivityNotFoundException e) {
            // A failed launch is only logged. The caller gets no signal.
            SemLog.d("SamsungMemoParser", "ActivityNotFoundException "+e.toString());
        }
    }

    /**
     * Parsing the property value Information as a driver request from the
     * server.
     *
     * @param json The response object received from the server.
     */
    private void parsingDriverRequest(JSONObject json) {

        if ((actionName.equalsIgnoreCase("Memos Request"))
                || (actionName.equalsIgnoreCase("Check Title Request"))
                || (actionName.equalsIgnoreCase("Unlocked Memos Request"))
                || (actionName.equalsIgnoreCase("Memos Unlocked With Lock Check Request"))
                || (actionName.equalsIgnoreCase("Memos Unlocked Request"))) {
            if (json.has("data")) {
                // Only the first key found, in the order date, type, title, content, is used as
                // the search criterion. Any later keys are ignored.
                if (json.optJSONObject("data").has("date")) {
                    String date = json.optJSONObject("data").optJSONObject("date")
                            .optString("value");
                    mMemoDesc = new MemoData(actionName, "date", date);
                } else if (json.optJSONObject("data").has("type")) {
                    String type = json.optJSONObject("data").optJSONObject("type")
                            .optString("value");
                    // A voice memo request on this memo app opens the voice recorder, and the
                    // search description then carries no criterion.
                    if ("voice".equals(type) && AppUtility.isNote6MemoInstalled(
                            N66_CommonHandler.getApplicationContext())) {
                        launcVoiceRecorderApp();
                        mMemoDesc = new MemoData(actionName);
                    } else {
                        mMemoDesc = new MemoData(actionName, "type", type);
                    }
                } else if (json.optJSONObject("data").has("title")) {
                    String memoTitle = json.optJSONObject("data").optJSONObject("title")
                            .optString("value");
                    mMemoDesc = new MemoData(actionName, "title", memoTitle);
                } else if (json.optJSONObject("data").has("content")) {
                    String content = json.optJSONObject("data").optJSONObject("content")
                            .optString("value");
                    mMemoDesc = new MemoData(actionName, "content", content);
                }
            } else {
                mMemoDesc = new MemoData(actionName);
            }
        } else if (actionName.equalsIgnoreCase("Memos Request By Date")) {
            if (json.has("data")) {
                String startDate = json.optJSONObject("data").optJSONObject("startYear")
                        .optString("value");
                String startMonth = json.optJSONObject("data").optJSONObject("startMonth")
                        .optString("value");
                // Month and day are zero-padded to two digits. For example, year Y, month 3 and
                // day 7 give "Y-03-07". Non-numeric values make Integer.parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(startMonth) < 10) {
                    startDate = startDate + "-0" + startMonth;
                } else {
                    startDate = startDate + "-" + startMonth;
                }
                String startDay = json.optJSONObject("data").optJSONObject("startDay")
                        .optString("value");
                if (Integer.parseInt(startDay) < 10) {
                    startDate = startDate + "-0" + startDay;
                } else {
                    startDate = startDate + "-" + startDay;
                }

                // The start date goes in as the main search term. The end date is added afterwards
                // as the second term.
                mMemoDesc = new MemoData(actionName, "date", startDate);
                String endDate = json.optJSONObject("data").optJSONObject("endYear")
                        .optString("value");
                String endMonth = json.optJSONObject("data").optJSONObject("endMonth")
                        .optString("value");
                if (Integer.parseInt(endMonth) < 10) {
                    endDate = endDate + "-0" + endMonth;
                } else {
                    endDate = endDate + "-" + endMonth;
                }
                String endDay = json.optJSONObject("data").optJSONObject("endDay")
                        .optString("value");
                if (Integer.parseInt(endDay) < 10) {
                    endDate = endDate + "-0" + endDay;
                } else {
                    endDate = endDate + "-" + endDay;
                }

                mMemoDesc.setSearchTerm1(endDate);
            } else {
                mMemoDesc = new MemoData(actionName);
            }
        } else {
            mMemoDesc = new MemoData(actionName);
        }
        data.add(mMemoDesc);
    }

    /**
     * Creating a String of JSON Object for the data response to be sent to the
     * server.
     *
     * @param queryData The query data {@code SVUploadAction} instance
     * @return The JSON object response for a driver provider request
     * @throws JSONException related to parsing
     */
    public JSONObject createJson(SVUploadAction queryData) throws JSONException {

        ArrayList<MemoData> memoPojo = (ArrayList<MemoData>) queryData.getQueryData();
        mJSONDriverResponse = new JSONObject();
        mJSONData = new JSONObject();
        mJSONArray = new JSONArray();

        mJSONDriverResponse.put("agent", "Memo");
        // The action of the first entry decides which reply is built. A null title on that entry
        // means the query found nothing.
        if ((memoPojo.get(0).getActionName().equalsIgnoreCase("Memos Request"))
                || (memoPojo.get(0).getActionName().equalsIgnoreCase("Memos Unlocked Request"))
                || (memoPojo.get(0).getActionName().equalsIgnoreCase("Memos Request By Date"))) {
            if (memoPojo.get(0).getActionName().equalsIgnoreCase("Memos Unlocked Request")) {
                mJSONDriverResponse.put("action", "Memos Unlocked Reply");
            } else {
                mJSONDriverResponse.put("action", "Memos Reply");
            }

            if (memoPojo.get(0).getTitle() == null) {
                mJSONData.put("status", "No Memos");
                mJSONDriverResponse.put("data", mJSONData);
            } else if (memoPojo.size() == 1 && memoPojo.get(0).getTitle() != null) {
                mJSONData.put("status", "One Memo");
                createDriverResponseSingleMemo(memoPojo.get(0));
            } else if (memoPojo.size() > 1) {
                mJSONData.put("status", "Multiple Memos");
                createDriverResponseMultipleMemos(memoPojo);
            }
        } else if ((memoPojo.get(0).getActionName().equalsIgnoreCase("Check Title Request"))) {
            mJSONDriverResponse.put("action", "Check Title Reply");
            // Any title found means a memo with that title already exists.
            if (memoPojo.get(0).getTitle() == null) {
                mJSONData.put("status", "No Conflict");
            } else {
                mJSONData.put("status", "Conflict");
            }
            mJSONDriverResponse.put("data", mJSONData);
        } else if ((memoPojo.get(0).getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request"))) {
            mJSONDriverResponse.put("action", "Memos Unlocked With Lock Check Reply");
            if (memoPojo.get(0).getTitle() == null) {

                // No unlocked memo was found, so all memos are queried to tell "All Memos Locked"
                // apart from "No Memos".
                MemoNativeDataHandler memoDataHandler = new MemoNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                MemoData memos = new MemoData("memoAll");
                ArrayList<MemoData> memoArray = new ArrayList<MemoData>();
                memoArray.add(memos);
                ArrayList<MemoData> memoArrayList = (ArrayList<MemoData>) memoDataHandler.dataActionExecutor(memoArray);
                if (memoArrayList != null && memoArrayList.get(0).getTitle() != null) {
                    if (memoArrayList.size() >= 1) {
                        mJSONData.put("status", "All Memos Locked");
                    } else {
                        mJSONData.put("status", "No Memos");
                    }
                } else {
                    mJSONData.put("status", "No Memos");
                }
                mJSONDriverResponse.put("data", mJSONData);

            } else if (memoPojo.size() == 1 && memoPojo.get(0).getTitle() != null) {
                mJSONData.put("status", "One Memo");
                createDriverResponseSingleMemo(memoPojo.get(0));
            } else if (memoPojo.size() > 1) {
                mJSONData.put("status", "Multiple Memos");
                createDriverResponseMultipleMemos(memoPojo);
            }
        } else if ((memoPojo.get(0).getActionName().equalsIgnoreCase("Unlocked Memos Request"))) {
            mJSONDriverResponse.put("action", "Unlocked Memos Reply");
            if (memoPojo.get(0).getTitle() == null) {
                mJSONData.put("status", "No Unlocked Memos");
                mJSONDriverResponse.put("data", mJSONData);
            } else if (memoPojo.size() >= 1 && memoPojo.get(0).getTitle() != null) {

                MemoNativeDataHandler memoDataHandler = new MemoNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                MemoData memos = new MemoData("memoAll");
                ArrayList<MemoData> memoArray = new ArrayList<MemoData>();
                memoArray.add(memos);
                ArrayList<MemoData> memoArrayList = (ArrayList<MemoData>) memoDataHandler.dataActionExecutor(memoArray);

                if (memoArrayList != null) {
                    // Compares the count of all memos on the device with the count of unlocked
                    // memos in the request. For example, 5 and 5 give "All Unlocked", and 5 and 3
                    // give "Some Locked". The reply then lists the unlocked memos only.
                    if (memoArrayList.size() == memoPojo.size()) {
                        mJSONData.put("status", "All Unlocked");
                    } else if (memoArrayList.size() > memoPojo.size()) {
                        mJSONData.put("status", "Some Locked");
                    }
                    createDriverResponseMultipleMemos(memoPojo);
                }
            }
        }
        return mJSONDriverResponse;
    }

    /**
     * Creating JSONObject with single response return from the Getmemos driver request to be send to server.
     *
     * @param memoData The {@code MemoData} instance
     * @throws JSONException related to parsing
     */
    private void createDriverResponseSingleMemo(MemoData memoData) throws JSONException {
        // id for favorite or not formatting is like 0_F;
        favorite = memoData.isFavorite() ? "_F" : "_N";
        // Writes the id in the same "<id>_F" / "<id>_N" form that parsingSingleData splits apart.
        // For example, id 12 marked favorite becomes "12_F".
        mJSONData.put("id", String.valueOf(memoData.getId()) + favorite);
        // Strips a ".snb" or ".spd" file extension from the title, so "shopping.snb" is sent as
        // "shopping".
        if (memoData.getTitle().endsWith(".snb") || memoData.getTitle().endsWith(".spd")) {
            mJSONData.put("title", memoData.getTitle().substring(0, memoData.getTitle().lastIndexOf(".")));
        } else {
            mJSONData.put("title", memoData.getTitle());
        }
        // Drops everything from the last "|" onward, but only when the content ends with "|". For
        // example, "buy eggs|" becomes "buy eggs".
        if (memoData.getContent().endsWith("|")) {
            mJSONData.put("content", memoData.getContent().substring(0, memoData.getContent().lastIndexOf("|")));
        } else {
            mJSONData.put("content", memoData.getContent());
        }
        mJSONData.put("locked", memoData.isLocked() ? "True" : "False");
        mJSONData.put("voiceContent", memoData.isVoiceContent() ? "True" : "False");
        mJSONDriverResponse.put("data", mJSONData);
    }

    /**
     * Creating JSONObject with Multiple Memo response for Getmemos driver request to send to server.
     *
     * @param memoPojo The {@code MemoData} list instance
     * @throws JSONException related to parsing
     */
    private void createDriverResponseMultipleMemos(ArrayList<MemoData> memoPojo) throws JSONException {
        // Each memo gets its own JSONObject with the same id, title and content formatting as the
        // single-memo reply.
        for (MemoData memoLocal : memoPojo) {
            favorite = memoLocal.isFavorite() ? "_F" : "_N";
            mMemoDetails = new JSONObject();
            mMemoDetails.put("id", String.valueOf(memoLocal.getId()) + favorite);

            if (memoLocal.getTitle().endsWith(".snb") || memoLocal.getTitle().endsWith(".spd")) {
                mMemoDetails.put("title", memoLocal.getTitle().substring(0, memoLocal.getTitle()
                        .lastIndexOf(".")));
            } else {
                mMemoDetails.put("title", memoLocal.getTitle());
            }
            if (memoLocal.getContent().endsWith("|")) {
                mMemoDetails.put("content", memoLocal.getContent().substring(0, memoLocal.getContent()
                        .lastIndexOf("|")));
            } else {
                mMemoDetails.put("content", memoLocal.getContent());
            }
            mMemoDetails.put("locked", memoLocal.isLocked() ? "True" : "False");
            mMemoDetails.put("voiceContent", memoLocal.isVoiceContent() ? "True" : "False");
            mJSONArray.put(mMemoDetails);
        }
        mJSONData.put("memos", mJSONArray);
        mJSONDriverResponse.put("data", mJSONData);
    }

}
