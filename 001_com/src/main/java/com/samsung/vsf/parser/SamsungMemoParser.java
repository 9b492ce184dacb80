/*
 * Converts memo results between server JSON and lists of MemoData. createInstance reads an
 * SVResult. Agent responses go through parsingMemoFields, which fills the data list with one memo,
 * a page of memos or an action-only entry, and picks widgetAction and widgetId for the bundle.
 * Driver requests go through parsingDriverRequest, which adds one search descriptor. createJson
 * goes the other way, turning query results into a driver reply through the single-memo and
 * multiple-memo builders. The helpers share state through fields: createInstance must set
 * actionName and dataType before the parse helpers run, and data, widgetId and the paging values
 * persist between calls on the same instance. Ids carry a _F or _N favourite suffix, which is
 * stripped on parse and added back on reply.
 */
package com.samsung.vsf.parser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.MemoData;
import com.samsung.vsf.database.MemoNativeDataHandler;
import com.samsung.vsf.datamanager.DataUploadManager;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.AppUtility;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SamsungMemoParser extends ParserMethods {
    private static final String TAG = "SamsungMemoParser";
    private String actionName, commandName, dataType;
    private String widgetAction, id, content, isLocked, isVoiceContent, title;
    /**
     * Widget selector sent in the bundle: 0 for Memo Disabled, 1 for a single memo or None data, 2
     * for Get Voice Content, 3 for a memo list. Because it is a field, a driver request reuses
     * whatever value the last agent response left here.
     */
    private int widgetId;
    private JSONObject dataObject;
    private JSONObject mMemoDetails;
    private Context context;
    private ArrayList<MemoData> data;
    private String favorite;
    /**
     * Paging values written only by parsingArrayData; parsingSingleData copies them into MemoData
     * unchanged, so they stay 0 until a list has been parsed by this instance.
     */
    private int currentIndex, listCount;
    private boolean isFavorite;
    private MemoData mMemoDesc;
    /**
     * Driver reply built by createJson; the same object is returned on every call, and only the
     * keys put again replace the earlier ones.
     */
    private JSONObject mJSONDriverResponse;
    private JSONObject mJSONData;
    private JSONArray mJSONArray;

    /**
     * The reply objects are created here; createJson and the memo list builder start each
     * reply with fresh data and memo list objects.
     */
    public SamsungMemoParser() {
        mJSONDriverResponse = new JSONObject();
        mJSONData = new JSONObject();
        mJSONArray = new JSONArray();

    }

    /**
     * Returns the same SVResult after filling its bundle and parsed data. Agent responses become a
     * MemoData list plus widgetAction and widgetId; driver requests become a one-item list holding
     * a search descriptor; any other response type gets null parsed data.
     */
    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException {
        Bundle bundle;
        actionName = svAction.getActionName();
        commandName = svAction.getCommandName();
        bundle = svAction.getBundleData();

        if (svAction.getResponseType().equalsIgnoreCase("Agent Response")) {
            if (actionName.equalsIgnoreCase("Get Content")) {
                PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform", "MEMO", "CreateWithDesc");
            }
            if (actionName.equalsIgnoreCase("Save Memo")) {
                PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform", "MEMO", "Create");
            }
            // Memo-creating and content actions stop early when storage is low: a click event with
            // code 207 is sent and parsed data is null, so nothing is parsed or shown.
            if (actionName.equalsIgnoreCase("Save Memo") || actionName.equalsIgnoreCase("Get Content") ||
                    actionName.equalsIgnoreCase("Confirm Get Content") || actionName.equalsIgnoreCase("Get Voice Content")) {
                if (AppUtility.isLowStorage()) {
                    UserClickEventDetails sendCommand = new UserClickEventDetails("Memo", "sendCommand", "No-op Storage Limit Reached");
                    DataUploadManager.getInstance().sendUserClickEvent(207, sendCommand);
                    if (actionName.equalsIgnoreCase("Get Voice Content")) {
                        svAction.setActionType("Task Complete");
                        // With one of these memo apps installed, the voice content result is made
                        // silent by clearing the display text, the spoken text and the TTS buffer.
                        if (AppUtility.isNote3MemoInstalled(N66_CommonHandler.getApplicationContext()) ||
                                AppUtility.isNote4MemoInstalled(N66_CommonHandler.getApplicationContext()) ||
                                AppUtility.isNote6MemoInstalled(N66_CommonHandler.getApplicationContext())) {
                            svAction.setDisplayText(null);
                            svAction.setSpokenText(null);
                            svAction.setServerTTSBuffer(null);
                        }
                    }
                    svAction.setParsedData(null);
                    return svAction;
                }

            } else if (actionName.equalsIgnoreCase("Memo Disabled")) {
                // Memo Disabled skips parsing; parsed data is whatever the data field already
                // holds, which is null if no earlier call filled it.
                widgetAction = "DISPLAY";
                widgetId = 0;

                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(data);
                return svAction;
            }
            // dataType must be set before parsingMemoFields, which branches on it and on
            // actionName; widgetAction starts as DISPLAY and the parse may switch it to Launch.
            dataType = svAction.getDataType();
            widgetAction = "DISPLAY";

            parsingMemoFields(new JSONObject(svAction.getJSONData()));

            // Get Content and the No-op Memo Details command return null parsed data even though
            // the fields were parsed; commandName may be null here.
            if (!actionName.equalsIgnoreCase("Get Content") && (commandName == null || !commandName.equalsIgnoreCase("No-op Memo Details"))) {

                // When none of the listed memo apps is installed, widgetAction is forced back to
                // DISPLAY, overriding any Launch set during parsing.
                if (!AppUtility.isS4MemoInstalled(N66_CommonHandler.getApplicationContext()) && !AppUtility.isS5MemoInstalled(N66_CommonHandler.getApplicationContext()) && !AppUtility.isNote3MemoInstalled(N66_CommonHandler.getApplicationContext()) && !AppUtility.isNote4MemoInstalled(N66_CommonHandler.getApplicationContext()) && !AppUtility.isNote6MemoInstalled(N66_CommonHandler.getApplicationContext())) {
                    widgetAction = "DISPLAY";
                }
                if (actionName.equalsIgnoreCase("Confirm Delete Memo List")) {
                    // Confirm Delete Memo List sends only the widget values, with no memo data.
                    data = null;
                }
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(data);

            } else {
                svAction.setParsedData(null);

            }

        } else if (svAction.getResponseType().equalsIgnoreCase("Driver Request")) {
            // A fresh list is needed because parsingDriverRequest appends exactly one descriptor
            // to data. widgetAction is null for driver requests, and widgetId keeps the field's
            // last value.
            data = new ArrayList<>();
            parsingDriverRequest(new JSONObject(svAction.getJSONData()));
            bundle.putString("widgetAction", null);
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(data);
        } else {
            svAction.setParsedData(null);
        }
        return svAction;
    }

    /**
     * Sets widgetId, widgetAction and data according to dataType: Memo parses one memo, Memo List
     * parses the memos array, and None adds an entry holding only the action name. Any other
     * dataType leaves data and widgetId as they were.
     */
    private void parsingMemoFields(JSONObject jsonObj) throws JSONException {
        dataObject = jsonObj.optJSONObject("data");
        if (dataType.equalsIgnoreCase("Memo")) {
            widgetId = 1;

            // Get Voice Content moves to widget 2 with Launch; every other Memo action keeps
            // widget 1.
            if (actionName.equalsIgnoreCase("Get Voice Content")) {
                widgetId = 2;
                widgetAction = "Launch";

            } else if (actionName.equalsIgnoreCase("Save Memo") || actionName.equalsIgnoreCase("Locked Memo")
                    || actionName.equalsIgnoreCase("Delete Memo")) {
                widgetAction = "Launch";
            }
            data = new ArrayList<>();
            parsingSingleData();
        } else if (dataType.equalsIgnoreCase("Memo List")) {
            widgetId = 3;
            data = new ArrayList<>();
            parsingArrayData();

        } else if (dataType.equalsIgnoreCase("None")) {
            widgetId = 1;
            data = new ArrayList<>();
            data.add(new MemoData(actionName));


            if (actionName.equalsIgnoreCase("Delete Memos")) {
                widgetAction = "Launch";
            }
        }

    }

    /**
     * Reads one memo from dataObject into data. Each of id, title, content, voiceContent and
     * locked must be present as an object with a value key.
     */
    private void parsingSingleData() {
        // The id may carry a "_F"/"_N" suffix marking a favourite memo
        id = dataObject.optJSONObject("id").optString("value");
        // The id splits at its first underscore: "12_F" gives id "12" and favorite "F", so
        // isFavorite is true. "12" without an underscore gives favorite "N".
        favorite = id;
        if (id.contains("_")) {
            id = id.substring(0, id.indexOf("_"));
            favorite = favorite.substring(favorite.indexOf("_") + 1, favorite.length());
        } else {
            favorite = "N";
        }

        title = dataObject.optJSONObject("title").optString("value");
        content = dataObject.optJSONObject("content").optString("value");
        isVoiceContent = dataObject.optJSONObject("voiceContent").optString("value");
        isLocked = dataObject.optJSONObject("locked").optString("value");
        isFavorite = favorite.equalsIgnoreCase("F");
        data.add(new MemoData(id, title, content, isVoiceContent, isLocked, isFavorite, null, actionName, currentIndex, listCount));
        // For these actions a non-empty id switches widgetAction back to DISPLAY, so a Save Memo
        // that returned an id is displayed rather than launched.
        if (!id.isEmpty() && (actionName.equalsIgnoreCase("Save Memo") || actionName.equalsIgnoreCase("Get Content") ||
                actionName.equalsIgnoreCase("Get Title") || actionName.equalsIgnoreCase("Confirm Get Content") ||
                actionName.equalsIgnoreCase("Get Additional Content") || actionName.equalsIgnoreCase("Confirm Voice Memo Record"))) {
            widgetAction = "DISPLAY";
        }

    }

    /**
     * Appends every entry of the memos array to data. When pageEndIndex is present, it also
     * updates the shared paging constants first.
     */
    private void parsingArrayData() throws JSONException {

        if (dataObject.has("pageEndIndex")) {
            SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = dataObject.optJSONObject("pageEndIndex").optString("value");
            SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = dataObject.optJSONObject("currentPageIndex").optString("value");
            // Pages hold five items: current page 3 with page end index 4 gives (3 - 1) * 5 + 4 =
            // 14 as the current end index. Both values must parse as integers, and
            // currentPageIndex must be present whenever pageEndIndex is.
            int index = ((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX) - 1) * 5) + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX);
            SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(index);
        }
        int size = dataObject.optJSONArray("memos").length();

        for (int i = 0; i < size; i++) {
            // Same underscore split into id and favourite marker as in parsingSingleData, applied
            // to each entry.
            id = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("id").optString("value");
            favorite = id;
            if (id.contains("_")) {
                id = id.substring(0, id.indexOf("_"));
                favorite = favorite.substring(favorite.indexOf("_") + 1, favorite.length());
            } else {
                favorite = "N";
            }
            title = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("title").optString("value");
            content = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("content").optString("value");
            isVoiceContent = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("voiceContent").optString("value");
            isLocked = dataObject.optJSONArray("memos").getJSONObject(i).optJSONObject("locked").optString("value");
            isFavorite = favorite.equalsIgnoreCase("F");

            // The paging values come from the outer object, so every entry gets the same
            // currentIndex and listCount. optInt gives 0 for a non-numeric value, but the
            // currentPageIndex and listCount objects themselves must exist.
            currentIndex = dataObject.optJSONObject("currentPageIndex").optInt("value");
            listCount = dataObject.optJSONObject("listCount").optInt("value");
            data.add(new MemoData(id, title, content, isVoiceContent, isLocked, isFavorite, null, actionName, currentIndex, listCount));
        }

    }

    /**
     * Starts the voice recorder app from the application context; NEW_TASK is needed because that
     * context is not an activity. Nothing happens when the package has no launch intent or no
     * activity resolves it.
     */
    public void launcVoiceRecorderApp() {
        try {
            SVoiceLog.info("memo_debug", "in intent");
            context = N66_CommonHandler.getApplicationContext();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.sec.android.app.voicenote");
            if (intent != null) {
                intent.putExtra("android.intent.action.MAIN", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                if (context.getPackageManager().queryIntentActivities(
                        intent, 0).size() > 0) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
            SemLog.d(TAG, "ActivityNotFoundException " + e.toString());
        }
    }

    /**
     * Builds one search descriptor from the request and appends it to data, which the caller must
     * have created. Unhandled actions, and requests without data, give a descriptor holding only
     * the action name.
     */
    private void parsingDriverRequest(JSONObject jsonObj) {
        mMemoDesc = new MemoData(actionName);

        if (actionName.equalsIgnoreCase("Memos Request") || actionName.equalsIgnoreCase("Check Title Request")
                || actionName.equalsIgnoreCase("Unlocked Memos Request") || actionName.equalsIgnoreCase("Memos Unlocked With Lock Check Request")
                || actionName.equalsIgnoreCase("Memos Unlocked Request")) {
            // Keys are checked in order date, type, title, content. If "data" has none of them,
            // a descriptor holding the action name alone is added.
            if (jsonObj.has("data")) {
                if (jsonObj.optJSONObject("data").has("date")) {
                    String searchTerm = jsonObj.optJSONObject("data").optJSONObject("date").optString("value");
                    mMemoDesc = new MemoData(actionName, "date", searchTerm);
                } else if (jsonObj.optJSONObject("data").has("type")) {
                    String searchTerm = jsonObj.optJSONObject("data").optJSONObject("type").optString("value");
                    // For "voice" on a Note6 memo app the recorder is launched instead, and
                    // the descriptor holds the action name alone.
                    if ((searchTerm).equals("voice") && AppUtility.isNote6MemoInstalled(N66_CommonHandler.getApplicationContext())) {
                        launcVoiceRecorderApp();
                    } else {
                        mMemoDesc = new MemoData(actionName, "type", searchTerm);
                    }
                } else if (jsonObj.optJSONObject("data").has("title")) {
                    String searchTerm = jsonObj.optJSONObject("data").optJSONObject("title").optString("value");
                    mMemoDesc = new MemoData(actionName, "title", searchTerm);
                } else if (jsonObj.optJSONObject("data").has("content")) {
                    String searchTerm = jsonObj.optJSONObject("data").optJSONObject("content").optString("value");
                    mMemoDesc = new MemoData(actionName, "content", searchTerm);
                }
            } else {
                mMemoDesc = new MemoData(actionName);
            }
        } else if (actionName.equalsIgnoreCase("Memos Request By Date")) {
            if (jsonObj.has("data")) {
                // Start and end dates are built as year-month-day, with month and day zero-padded
                // below 10: startMonth "3" and startDay "15" give the year followed by "-03-15".
                // Values that do not parse as integers throw NumberFormatException.
                String searchTerm = jsonObj.optJSONObject("data").optJSONObject("startYear").optString("value");
                String temp = jsonObj.optJSONObject("data").optJSONObject("startMonth").optString("value");
                if (Integer.parseInt(temp) < 10) {
                    searchTerm = searchTerm + "-0" + temp;
                } else {
                    searchTerm = searchTerm + "-" + temp;
                }
                temp = jsonObj.optJSONObject("data").optJSONObject("startDay").optString("value");
                if (Integer.parseInt(temp) < 10) {
                    searchTerm = searchTerm + "-0" + temp;
                } else {
                    searchTerm = searchTerm + "-" + temp;
                }
                // The start date goes in through the constructor's search term; the end date is
                // set afterwards as the second search term.
                mMemoDesc = new MemoData(actionName, "date", searchTerm);
                searchTerm = jsonObj.optJSONObject("data").optJSONObject("endYear").optString("value");
                temp = jsonObj.optJSONObject("data").optJSONObject("endMonth").optString("value");
                if (Integer.parseInt(temp) < 10) {
                    searchTerm = searchTerm + "-0" + temp;
                } else {
                    searchTerm = searchTerm + "-" + temp;
                }
                temp = jsonObj.optJSONObject("data").optJSONObject("endDay").optString("value");
                if (Integer.parseInt(temp) < 10) {
                    searchTerm = searchTerm + "-0" + temp;
                } else {
                    searchTerm = searchTerm + "-" + temp;
                }
                mMemoDesc.setSearchTerm1(searchTerm);
            } else {
                mMemoDesc = new MemoData(actionName);
            }
        } else {
            mMemoDesc = new MemoData(actionName);
        }

        // Exactly one descriptor is appended, whichever branch ran.
        data.add(mMemoDesc);

    }

    /**
     * Builds the driver reply from the query results. The first MemoData's action name picks the
     * reply action, and a null title on it means the query found nothing.
     */
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        ArrayList<MemoData> memoData = (ArrayList<MemoData>) svUploadAction.getQueryData();
        // mJSONData is new per call but mJSONDriverResponse is reused, so agent, action and data
        // are put again to replace the previous reply's values.
        mJSONData = new JSONObject();
        mJSONDriverResponse.put("agent", "Memo");
        if ((memoData.get(0).getActionName().equalsIgnoreCase("Memos Request")) || (memoData.get(0).getActionName().equalsIgnoreCase("Memos Unlocked Request")) || (memoData.get(0).getActionName().equalsIgnoreCase("Memos Request By Date"))) {
            if (memoData.get(0).getActionName().equalsIgnoreCase("Memos Unlocked Request")) {
                mJSONDriverResponse.put("action", "Memos Unlocked Reply");
            } else {
                mJSONDriverResponse.put("action", "Memos Reply");
            }
            // A null first title is checked before the list size, so a list whose first entry has
            // no title still reports No Memos.
            if (memoData.get(0).getTitle() == null) {
                mJSONData.put("status", "No Memos");
                mJSONDriverResponse.put("data", mJSONData);

            } else if (memoData.size() == 1 && memoData.get(0).getTitle() != null) {
                mJSONData.put("status", "One Memo");
                createDriverResponseSingleMemo(memoData.get(0));
            } else if (memoData.size() > 1) {
                mJSONData.put("status", "Multiple Memos");
                createDriverResponseMultipleMemos(memoData);
            }

        } else if (memoData.get(0).getActionName().equalsIgnoreCase("Check Title Request")) {
            // Any title found means the requested title already exists, which is reported as
            // Conflict.
            mJSONDriverResponse.put("action", "Check Title Reply");
            if (memoData.get(0).getTitle() == null) {
                mJSONData.put("status", "No Conflict");
            } else {
                mJSONData.put("status", "Conflict");
            }
            mJSONDriverResponse.put("data", mJSONData);

        } else if (memoData.get(0).getActionName().equalsIgnoreCase("Memos Unlocked With Lock Check Request")) {
            mJSONDriverResponse.put("action", "Memos Unlocked With Lock Check Reply");
            if (memoData.get(0).getTitle() == null) {
                // No unlocked memo was found, so all memos are queried with a memoAll descriptor
                // to tell an empty store from one where every memo is locked.
                MemoNativeDataHandler memohandler = new MemoNativeDataHandler(N66_CommonHandler.getApplicationContext());
                MemoData memoDesc = new MemoData("memoAll");
                ArrayList<MemoData> memoAll = new ArrayList<>();
                memoAll.add(memoDesc);
                ArrayList<MemoData> memoList = (ArrayList<MemoData>) memohandler.dataActionExecutor(memoAll);
                // A null list or a first entry without a title means there are no memos at all;
                // otherwise memos exist but none is unlocked.
                if (memoList == null || memoList.get(0).getTitle() == null) {
                    mJSONData.put("status", "No Memos");
                } else {
                    if (memoList.size() >= 1) {
                        mJSONData.put("status", "All Memos Locked");
                    } else {
                        mJSONData.put("status", "No Memos");
                    }
                }
                mJSONDriverResponse.put("data", mJSONData);
            } else if (memoData.size() == 1 && memoData.get(0).getTitle() != null) {
                mJSONData.put("status", "One Memo");
                createDriverResponseSingleMemo(memoData.get(0));
            } else if (memoData.size() > 1) {
                mJSONData.put("status", "Multiple Memos");
                createDriverResponseMultipleMemos(memoData);
            }

        } else if (memoData.get(0).getActionName().equalsIgnoreCase("Unlocked Memos Request")) {
            mJSONDriverResponse.put("action", "Unlocked Memos Reply");
            if (memoData.get(0).getTitle() == null) {
                mJSONData.put("status", "No Unlocked Memos");
                mJSONDriverResponse.put("data", mJSONData);
            } else if (memoData.size() >= 1 && memoData.get(0).getTitle() != null) {
                // Compares all memos with the unlocked ones: equal counts give "All Unlocked",
                // more memos in total give "Some Locked". The reply then lists the unlocked memos
                // only.
                MemoNativeDataHandler memohandler = new MemoNativeDataHandler(N66_CommonHandler.getApplicationContext());
                MemoData memoDesc = new MemoData("memoAll");
                ArrayList<MemoData> memoAll = new ArrayList<>();
                memoAll.add(memoDesc);
                ArrayList<MemoData> memoList = (ArrayList<MemoData>) memohandler.dataActionExecutor(memoAll);
                // When the all-memos query returns null, neither a status nor a memo list is added
                // to the reply.
                if (memoList != null) {
                    if (memoList.size() == memoData.size()) {
                        mJSONData.put("status", "All Unlocked");
                    } else if (memoList.size() > memoData.size()) {
                        mJSONData.put("status", "Some Locked");
                    }
                    createDriverResponseMultipleMemos(memoData);
                }
            }
        }
        return mJSONDriverResponse;
    }

    /**
     * Writes one memo's fields into mJSONData next to the status already put there, then attaches
     * mJSONData as the reply's data.
     */
    private void createDriverResponseSingleMemo(MemoData mMemo) throws JSONException {
        // The _F or _N suffix restores the favourite marker that the parse methods strip from
        // incoming ids.
        favorite = mMemo.isFavorite() ? "_F" : "_N";

        mJSONData.put("id", String.valueOf(mMemo.getId()) + favorite);
        // Titles ending in .snb or .spd lose the extension from the last dot: "list.snb" becomes
        // "list".
        if ((mMemo.getTitle().endsWith(".snb")) || (mMemo.getTitle().endsWith(".spd"))) {
            mJSONData.put("title", (mMemo.getTitle()).substring(0, (mMemo.getTitle()).lastIndexOf(".")));
        } else {
            mJSONData.put("title", mMemo.getTitle());
        }

        // A trailing | is cut at the last |: "buy milk|" becomes "buy milk".
        if ((mMemo.getContent().endsWith("|"))) {
            mJSONData.put("content", mMemo.getContent().substring(0, mMemo.getContent().lastIndexOf("|")));
        } else {
            mJSONData.put("content", mMemo.getContent());
        }
        // Booleans are sent as the strings True and False.
        mJSONData.put("locked", mMemo.isLocked() ? "True" : "False");
        mJSONData.put("voiceContent", mMemo.isVoiceContent() ? "True" : "False");
        mJSONDriverResponse.put("data", mJSONData);

    }

    /**
     * Entries are appended to mJSONArray, which is created afresh for each call.
     */
    private void createDriverResponseMultipleMemos(ArrayList<MemoData> memoData) throws JSONException {
        mJSONArray = new JSONArray();
        // Each entry gets the same id suffix, title, content and flag conversions as
        // createDriverResponseSingleMemo, so getTitle and getContent must be non-null for every
        // memo.
        for (MemoData mMemo : memoData) {
            favorite = mMemo.isFavorite() ? "_F" : "_N";
            mMemoDetails = new JSONObject();
            mMemoDetails.put("id", String.valueOf(mMemo.getId()) + favorite);
            if ((mMemo.getTitle().endsWith(".snb")) || (mMemo.getTitle().endsWith(".spd"))) {
                mMemoDetails.put("title", (mMemo.getTitle()).substring(0, (mMemo.getTitle()).lastIndexOf(".")));
            } else {
                mMemoDetails.put("title", mMemo.getTitle());
            }
            if ((mMemo.getContent().endsWith("|"))) {
                mMemoDetails.put("content", mMemo.getContent().substring(0, mMemo.getContent().lastIndexOf("|")));
            } else {
                mMemoDetails.put("content", mMemo.getContent());
            }
            mMemoDetails.put("locked", mMemo.isLocked() ? "True" : "False");
            mMemoDetails.put("voiceContent", mMemo.isVoiceContent() ? "True" : "False");
            mJSONArray.put(mMemoDetails);
        }
        // The array goes into mJSONData, which already holds the status, and mJSONData becomes the
        // reply's data.
        mJSONData.put("memos", mJSONArray);
        mJSONDriverResponse.put("data", mJSONData);
    }

    /**
     * Send commands build no JSON in this parser, so callers get null.
     */
    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException {
        return null;
    }
}
