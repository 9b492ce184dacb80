/*
 * Routes a recognized voice result to the native data handler chosen by its numeric app id, then
 * passes the handler's data on or rewrites the result's texts with it. The two-argument loadData
 * stores the listener in the shared singleton and calls dataActionExecutor, which returns the
 * handler's data and, for a non-null request id, gives it to that listener or else to
 * DataUploadManager. The one-argument loadData runs a handler that returns a string map, then
 * either replaces the display and spoken texts outright or fills their {tag} placeholders through
 * replaceTagFromSpokenAndDisplayText. Because the instance is shared, the listener set by the last
 * loadData call is the one any later dataActionExecutor call notifies.
 */
package com.samsung.vsf.datamanager;

import com.samsung.vsf.database30.CalculatorNativeDataHandler;

import android.content.Context;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.AlarmNativeDataHandler;
import com.samsung.vsf.database.BrowserNativeDataHandler;
import com.samsung.vsf.database.CallNativeDataHandler;
import com.samsung.vsf.database.ClockNativeDataHandler;
import com.samsung.vsf.database.ContactsNativeDataHandler;
import com.samsung.vsf.database.GalleryNativeDataHandler;
import com.samsung.vsf.database.LocalSearchNativeDataHandler;
import com.samsung.vsf.database.MemoNativeDataHandler;
import com.samsung.vsf.database.MusicNativeDataHandler;
import com.samsung.vsf.database.SPlannerNativeDataHandler;
import com.samsung.vsf.database.SamsungHFDNativeHandler;
import com.samsung.vsf.database.SamsungLaunchAppNativeDataHandler;
import com.samsung.vsf.database.SettingsNativeDataHandler;
import com.samsung.vsf.database30.StringUtils;
import com.samsung.vsf.database.SystemNativeDataHandler;
import com.samsung.vsf.database.VideoNativeDataHandler;
import com.samsung.vsf.database.WeatherDataHandler;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no per-request state except the listener field, so calls that overlap on the one instance
 * share that listener.
 */
public class DataManager {

    private final String TAG = "DataManager";
    /**
     * Only SYSTEM (display text) and TTS (spoken text) are read here; they decide which tag values
     * replaceTagFromSpokenAndDisplayText spreads out with spaces.
     */
    public static final int ACTION_TYPE_CONVERSATION_USER = 0x01;
    public static final int ACTION_TYPE_CONVERSATION_SYSTEM = 0x02;
    public static final int ACTION_TYPE_CONVERSATION_TTS = 0x03;
    public static final int ACTION_TYPE_DRIVER_REQUEST = 0x04;
    public static final int ACTION_TYPE_APPLICATION = 0x05;

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static DataManager mDataManager;

    /**
     * Written only by the two-argument loadData and read after the switch in dataActionExecutor;
     * it stays set after a request ends.
     */
    DataListener mDataListener;

    private DataManager() {

    }

    public static synchronized void initFB(Context ctx) {

    }

    /**
     * Synchronized, so two threads that call it at once still get the same instance.
     */
    public static synchronized DataManager getInstance() {
        if (mDataManager == null) {
            mDataManager = new DataManager();
        }
        return mDataManager;
    }

    /**
     * Replaces the stored listener before the work starts, so any exception from a handler is
     * reported to this listener through onErrorOccured.
     */
    public void loadData(SVResult svAction, DataListener dataListener) {

        mDataListener = dataListener;
        Bundle extraData = svAction.getBundleData();
        // -1 matches no case in the switch, so a result without a bundle gives no data and no
        // callback. If the bundle has no "appID" key, Bundle.getInt returns 0, which also matches
        // no case.
        int mAppID = -1;
        if (svAction.getBundleData() != null) {
            mAppID = extraData.getInt("appID");
        }
        Object mData = svAction.getParsedData();
        String driverRequestId = svAction.getDriverRequestId();
        SVoiceLog.info(TAG, "mAppID : " + mAppID + ", driver:" + driverRequestId);
        // The catch covers any exception from a handler, including a ClassCastException from the
        // 204 branch, and turns it into one onErrorOccured call.
        try {
            dataActionExecutor(mAppID, mData, driverRequestId);
        } catch (Exception e) {
            if (mDataListener != null) {
                mDataListener.onErrorOccured();
            }
            SemLog.d(TAG, "Exception " + e.toString());
        }

    }


    /**
     * Builds a fresh handler for each call and keeps whatever its dataActionExecutor returns. Ids
     * with no case, and branches that discard the handler's result, leave the result null. The
     * result is returned even when no callback is made.
     */
    public Object dataActionExecutor(int mAppID, Object data, String driverRequestId) {
        Object mDataRetrived = null;

        switch (mAppID) {
            case 201: {
                SVoiceLog.info(TAG, "In application contact");
                ContactsNativeDataHandler contact = new ContactsNativeDataHandler(N66_CommonHandler.getApplicationContext());
                mDataRetrived = contact.dataActionExecutor(data);
                SVoiceLog.info(TAG, "M data Retrieved" + mDataRetrived);
                break;
            }
            case 202:
                SVoiceLog.info(TAG, "APPLICATION_MUSIC");
                MusicNativeDataHandler musicHandlerQuery = new MusicNativeDataHandler(N66_CommonHandler.getApplicationContext());
                mDataRetrived = musicHandlerQuery.dataActionExecutor(data);
                break;
            case 204:
                SVoiceLog.info(TAG, "APPLICATION_CALLING");
                // For 204 the data must be a ContactData. The "launch" action goes to the call
                // handler and its result is dropped, so the method returns null. Any other action
                // is handled as a contacts lookup.
                if (((ContactData) data).getAction().equalsIgnoreCase("launch")) {
                    CallNativeDataHandler callhandler = new CallNativeDataHandler(N66_CommonHandler.getApplicationContext());
                    callhandler.dataActionExecutor(data);
                } else {
                    ContactsNativeDataHandler contact = new ContactsNativeDataHandler(N66_CommonHandler.getApplicationContext());
                    mDataRetrived = contact.dataActionExecutor(data);
                    SVoiceLog.info(TAG, "M data Retrieved" + mDataRetrived);
                }
                break;
            case 206:
                SVoiceLog.info(TAG, "APPLICATION_ALARM");
                AlarmNativeDataHandler alarmDataHandler = new AlarmNativeDataHandler();
                if (alarmDataHandler != null) {
                    mDataRetrived = alarmDataHandler.dataActionExecutor(data);
                }
                break;
            case 211:
                SVoiceLog.info(TAG, "In Applcation Calendar");
                SPlannerNativeDataHandler spdh = new SPlannerNativeDataHandler(N66_CommonHandler.getApplicationContext());
                if (spdh != null) {
                    mDataRetrived = spdh.dataActionExecutor(data);
                }
                break;
            case 207:
                MemoNativeDataHandler memohandler = new MemoNativeDataHandler(N66_CommonHandler.getApplicationContext());
                if (memohandler != null) {
                    mDataRetrived = memohandler.dataActionExecutor(data);
                }
                break;
            // Social media (210) only logs, so the result stays null.
            case 210:
                SVoiceLog.info(TAG, "APPLICATION_SOCIAL_MEDIA");
                break;
            case 235:
                SVoiceLog.info(TAG, "APPLICATION_WEBSEARCH");
                BrowserNativeDataHandler dataHandler = new BrowserNativeDataHandler(N66_CommonHandler.getApplicationContext());
                mDataRetrived = dataHandler.dataActionExecutor(data);
                break;
            case 209:
                SettingsNativeDataHandler settingsHandler = new SettingsNativeDataHandler(N66_CommonHandler.getApplicationContext());
                mDataRetrived = settingsHandler.dataActionExecutor(data);
                break;
            case 212:
                ClockNativeDataHandler clockhandler = new ClockNativeDataHandler(N66_CommonHandler.getApplicationContext());
                mDataRetrived = clockhandler.dataActionExecutor(data);
                break;
            case 215:
                SVoiceLog.info(TAG, "APPLICATION_WEATHER");
                WeatherDataHandler weatherDataHandler = new WeatherDataHandler();
                if (weatherDataHandler != null) {
                    mDataRetrived = weatherDataHandler.dataActionExecutor(data);
                }
                break;
            case 232:
                LocalSearchNativeDataHandler poiHandler = new LocalSearchNativeDataHandler();
                if (poiHandler != null) {
                    mDataRetrived = poiHandler.dataActionExecutor(data);
                }
                break;
            // The calculator, browser and gallery branches (218 to 220) pass null instead of the
            // parsed data and drop the return value, so they never produce data or a callback.
            case 218:
                SVoiceLog.info(TAG, "APPLICATION_CALCULATOR");
                new CalculatorNativeDataHandler(N66_CommonHandler.getApplicationContext()).dataActionExecutor(null);
                break;
            case 219:
                SVoiceLog.info(TAG, "APPLICATION_BROWSER");
                new BrowserNativeDataHandler(N66_CommonHandler.getApplicationContext()).dataActionExecutor(null);
                break;
            case 220:
                SVoiceLog.info(TAG, "APPLICATION_GALLERY");
                new GalleryNativeDataHandler(N66_CommonHandler.getApplicationContext()).dataActionExecutor(null);
                break;

            case 240:
                SVoiceLog.info(TAG, "APPLICATION_SYSTEM");
                SystemNativeDataHandler systemDataHandler = new SystemNativeDataHandler(N66_CommonHandler.getApplicationContext());
                if(systemDataHandler != null){
                    SVoiceLog.info(TAG, "Calling System dataActionExecutor");
                    mDataRetrived = systemDataHandler.dataActionExecutor(data);
                }
                break;
              case 230:
                  System.out.println( "Testing RK_Video : DataManager  : dataActionExecutor()" );
                  SVoiceLog.info(TAG, "APPLICATION_VIDEO");
                  VideoNativeDataHandler videoHandlerQuery = new VideoNativeDataHandler(N66_CommonHandler.getApplicationContext());
                  mDataRetrived = videoHandlerQuery.dataActionExecutor(data);
                  break;

            case 236:
                mDataRetrived = new SamsungHFDNativeHandler().dataActionExecutor(data);
                break;

            default:
                break;
        }

        // A null request id means a direct call, and the data is only returned. Null data triggers
        // neither onDataLoadComplete nor onDataNotFound.
        if (driverRequestId != null) {
            if(mDataRetrived != null && mDataListener != null) {
               mDataListener.onDataLoadComplete(mAppID, driverRequestId, mDataRetrived);
            } else{
               // With no listener set, non-null data is wrapped in an SVUploadAction carrying the
               // request id, app id and data, and is given to DataUploadManager.
               if (mDataRetrived != null) {
                   DataUploadManager.getInstance().onQueryDataReceived(new SVUploadAction.SVUploadActionBuilder()
                            .setRequestId(driverRequestId)
                            .setApplicationId(mAppID)
                            .setQueryData(mDataRetrived)
                            .createSVUploadAction());
               }
            }
        }
        // Returned whether or not a listener or the upload manager received it.
        return mDataRetrived;

    }

    /**
     * @param svAction result whose display and spoken texts may be overridden by the native handlers
     */


    public SVResult loadData(SVResult svAction) {

        // Used only when a handler asks for a full override.
        String actionType = "Task Complete";
        Bundle bundle = svAction.getBundleData();
        // With no bundle there is no app id, so the result is returned unchanged.
        if (bundle == null) {
            SVoiceLog.debug(TAG, "loadData() svAction.getBundleData() returns null ");
            return svAction;

        }
        int appID = bundle.getInt("appID");
        HashMap<String, String> hashMap = null;
        Context ctx = N66_CommonHandler.getApplicationContext();

        SVoiceLog.debug(TAG, "PLM :: Go to Native handlers to check for response overriding ");

        // Each handler receives the whole result and returns a string map. It may hold placeholder
        // values keyed by tag name, plus "tag_display_pattern_value", "tag_spoken_pattern_value"
        // and "override_resp", which the code below reads.
        switch (appID) {

            case 211:
                hashMap = new SPlannerNativeDataHandler(ctx).dataActionExecutor(svAction);
                break;
            case 201:
                // The contacts handler reads and fills the parsed data of an SVResponse.
                SVResponse contactsResponse = new SVResponse(svAction).setParsedData(svAction.getParsedData());
                hashMap = new ContactsNativeDataHandler(N66_CommonHandler.getApplicationContext()).dataActionExecutor(contactsResponse);
                // The handler worked on the wrapper, so its parsed data is copied back onto
                // svAction for the caller.
                svAction.setParsedData(contactsResponse.getParsedData());
                break;
            case 202:
                hashMap = new MusicNativeDataHandler(ctx).dataActionExecutor(svAction);
                break;
            case 235:
                hashMap = new BrowserNativeDataHandler(ctx).dataActionExecutor(svAction);
                break;
            case 209:
                // Only this action name, compared ignoring case, gets the localized text. Every
                // other settings result is returned untouched.
                if (svAction.getActionName().equalsIgnoreCase("Open Notification Panel")) {
                    SVoiceLog.debug(TAG, "data manger --> settings");
                    String msg;
                    msg = N66_CommonHandler.getApplicationContext().getResources().getString(R.string.open_notification_panel);

                    svAction.setSpokenText(msg);
                    svAction.setDisplayText(msg);
                    svAction.setServerTTSBuffer(null);
                }
                // Returns early for every settings result, so placeholder filling and the
                // widgetAction remap are skipped for 209.
                return svAction;
            case 206:
                hashMap = new AlarmNativeDataHandler().dataActionExecutor(svAction);
                break;
            case 236:
                hashMap = new SamsungHFDNativeHandler().dataActionExecutor(svAction);
                break;
            case 232:
                hashMap = new LocalSearchNativeDataHandler().dataActionExecutor(svAction);
                break;


            case 223:
                hashMap = new SamsungLaunchAppNativeDataHandler().dataActionExecutor(svAction);
                break;

            // Ids without a handler here come back unchanged.
            default:
                return svAction;
        }
        // Matches any braced span, even an empty "{}". It only tests whether a text needs filling;
        // the helper does the capturing.
        Pattern pattern = Pattern.compile("\\{[^}]*\\}");
        String dataToReplaceDisplayText = hashMap.get("tag_display_pattern_value");
        String dataToReplaceSpokenText = hashMap.get("tag_spoken_pattern_value");
        String overrideSuccess = hashMap.get("override_resp");
        // An "override_resp" of "true" in any letter case replaces both texts with the handler's
        // values and skips placeholder filling. It also marks the result as last, sets the action
        // type to "Task Complete" and clears the NLU context.
        if ("true".equalsIgnoreCase(overrideSuccess)) {
            SVoiceLog.debug(TAG, "PLM :: Came from  Native handlers overriding the response for out of sync case ");
            svAction.setDisplayText(dataToReplaceDisplayText);
            svAction.setIsLast(true);
            svAction.setSpokenText(dataToReplaceSpokenText);
            svAction.setServerTTSBuffer(null);
            svAction.setActionType(actionType);
            NLUResponseHandler.getInstance().clearContext();
        } else {
            // Each text is filled only if it holds at least one placeholder. Display text is
            // filled as SYSTEM and spoken text as TTS, so each gets its own spacing rule.
            if (svAction.getDisplayText() != null) {
                Matcher matcher = pattern.matcher(svAction.getDisplayText());
                if (matcher.find()) {
                    SVoiceLog.debug(TAG, "PLM :: Came from  Native handlers overriding the response with pattern match ");
                    String replacedString = replaceTagFromSpokenAndDisplayText(ACTION_TYPE_CONVERSATION_SYSTEM, svAction.getDisplayText(), hashMap);
                    SVoiceLog.debug(TAG, "replace String :" + replacedString);
                    svAction.setDisplayText(replacedString);
                }
            }

            // Changing the spoken text also nulls the server TTS buffer, so that buffer cannot
            // disagree with the new text.
            if (svAction.getSpokenText() != null) {
                Matcher matcher = pattern.matcher(svAction.getSpokenText());
                if (matcher.find()) {
                    SVoiceLog.debug(TAG, "PLM :: Came from  Native handlers overriding the response with pattern match ");
                    String replacedString = replaceTagFromSpokenAndDisplayText(ACTION_TYPE_CONVERSATION_TTS, svAction.getSpokenText(), hashMap);
                    SVoiceLog.debug(TAG, "replace String :" + replacedString);
                    svAction.setSpokenText(replacedString);
                    svAction.setServerTTSBuffer(null);
                }
            }
        }
        String widgetAction = null;
        if (bundle != null) {
            widgetAction = bundle.getString("widgetAction");
        }
        // Maps "Display_Query" to "DISPLAY" and "Query_Launch" to "Launch", ignoring case. Other
        // values are left as they are. The bundle is changed in place, so the caller sees the new
        // value.
        if (widgetAction != null) {
            if (widgetAction.equalsIgnoreCase("Display_Query"))
                bundle.putString("widgetAction", "DISPLAY");
            else if (widgetAction.equalsIgnoreCase("Query_Launch"))
                bundle.putString("widgetAction", "Launch");
        }
        return svAction;
    }

    /**
     * Fills {tag} placeholders in two passes: first it collects every tag name, then it replaces
     * each one with its value from the map. Example: for TTS with "Call {name} at {unknownNumber}"
     * and a map of name to "Home" and unknownNumber to "123", the result is "Call Home at  1 2 3
     * ".
     */
    private String replaceTagFromSpokenAndDisplayText(int actionType, String rawTextFromServer, HashMap<String, String> hashMap) {
        ArrayList<String> tagList = null;
        String formatedResponse = null;
        String tagValue = null;
        String regEx = "\\{([^}]*)\\}";
        // matches a {tag} placeholder and captures the tag name
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(rawTextFromServer);


        //first find count of tags and capture all tags value in arrayList
        while (m.find()) {
            // The list is created only when a tag is found, so text without tags, or a null map,
            // comes back unchanged. Repeated tags are added once per occurrence.
            if (tagList == null) {
                SVoiceLog.debug(TAG, "tagList is created");
                tagList = new ArrayList<String>();
            }
            tagList.add(m.group(1));
            SVoiceLog.debug(TAG, "item :" + m.group(1));
        }
        SVoiceLog.debug(TAG, "tagList is : " + tagList);
        if (tagList != null) {
            for (String str : tagList) {
                // Pattern.quote makes the tag name match literally, even if it holds regex
                // characters such as "." or "+".
                String regEx1 = "\\{" + Pattern.quote(str) + "\\}";
                p = Pattern.compile(regEx1);
                m = p.matcher(rawTextFromServer);
                if (hashMap != null) {
                    tagValue = hashMap.get(str);
                    // For spoken text, number-like tags are spread out so each character is read
                    // separately.
                    if (actionType == ACTION_TYPE_CONVERSATION_TTS && (str.contains("UnknownSenderSMS") || str.contains("UnknownSenderMMS") || str.equalsIgnoreCase("unknownPhoneNumber") || str.equalsIgnoreCase("unknownNumber") || str.equalsIgnoreCase("contactPhoneNumber"))) {
                        if (StringUtils.isPresent(tagValue)) {
                            SVoiceLog.debug(TAG, "tagValue: " + tagValue);
                            // An empty regex matches before every character and at the end, so
                            // "123" becomes " 1 2 3 ".
                            tagValue = tagValue.replaceAll("", " ");
                        }
                    }
                    // For display text, only the clientData tag gets the same spacing.
                    if (actionType == ACTION_TYPE_CONVERSATION_SYSTEM && (str.equalsIgnoreCase("clientData"))) {
                        if (StringUtils.isPresent(tagValue)) {
                            SVoiceLog.debug(TAG, "tagValue: " + tagValue);
                            tagValue = tagValue.replaceAll("", " ");
                        }
                    }
                    // replaceFirst swaps one occurrence per listed tag, so a tag that appears
                    // twice is replaced once on each of its two passes. quoteReplacement keeps any
                    // "$" or "\" in the value literal. Tags whose value StringUtils.isPresent
                    // rejects keep their braces.
                    if (StringUtils.isPresent(tagValue)) {
                        formatedResponse = m.replaceFirst(Matcher.quoteReplacement(tagValue));
                        rawTextFromServer = formatedResponse;
                    }
                    SVoiceLog.debug(TAG, "tag value :" + hashMap.get(str) + " and rawTextFromServer : " + rawTextFromServer);
                }
            }
        }
        // Returns the text with all filled tags, or the input unchanged if no tag had a value.
        return rawTextFromServer;
    }


}
