/*
 * Routes a voice response to a per-application native data handler picked by the integer appID in
 * the response bundle, in two modes. loadData with a listener stores that listener in the
 * singleton's field and calls dataActionExecutor, which runs the handler's query and either hands
 * the result to the listener or, with no listener, uploads it through DataUploadManager; any
 * exception becomes onErrorOccured. loadData without a listener asks handlers for a map of tag
 * values, then overrides the response outright or fills {tag} placeholders in its texts, and
 * finally remaps the bundle's widgetAction. The listener is one shared field, so each two-argument
 * loadData call replaces it for later calls.
 */
package com.samsung.vsf.datamanager30;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.sec.android.automotive.drivelink.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.AlarmNativeDataHandler;
import com.samsung.vsf.database30.BrowserNativeDataHandler;
import com.samsung.vsf.database30.CalculatorNativeDataHandler;
import com.samsung.vsf.database30.CallNativeDataHandler;
import com.samsung.vsf.database30.ClockNativeDataHandler;
import com.samsung.vsf.database.ContactsNativeDataHandler;
import com.samsung.vsf.database30.GalleryNativeDataHandler;
import com.samsung.vsf.database30.LocalSearchNativeDataHandler;
import com.samsung.vsf.database30.MemoNativeDataHandler;
import com.samsung.vsf.database30.MusicNativeDataHandler;
import com.samsung.vsf.database30.SPlannerNativeDataHandler;
import com.samsung.vsf.database30.SamsungHFDNativeHandler;
import com.samsung.vsf.database30.SamsungLaunchAppNativeDataHandler;
import com.samsung.vsf.database30.SettingsNativeDataHandler;
import com.samsung.vsf.database30.StringUtils;
import com.samsung.vsf.database30.SystemNativeDataHandler;
import com.samsung.vsf.database30.VideoNativeDataHandler;
import com.samsung.vsf.database30.WeatherDataHandler;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataManager {

    /**
     * Created on the first getInstance call; getInstance is synchronized so concurrent first calls
     * still yield one instance.
     */
    private static DataManager mDataManager = null;
    /**
     * Set by each two-argument loadData call, null included, and read by dataActionExecutor:
     * non-null means results go to this listener, null means they are uploaded instead.
     */
    DataListener mDataListener;
    private final String TAG = "DataManager";

    private DataManager() {
    }

    public static synchronized DataManager getInstance() {
        if (mDataManager == null) {
            mDataManager = new DataManager();
        }
        return mDataManager;
    }

    /**
     * Reads appID from the bundle, defaulting to -1 when there is no bundle (Bundle.getInt gives 0
     * when the key is absent); both values hit the default case, so nothing is queried or
     * reported. Any exception thrown while dispatching, such as a failed ContactData cast for app
     * 204, is caught here and reported through onErrorOccured when a listener is set.
     */
    public void loadData(SVResponse svResponse, DataListener dataListener) {
        mDataListener = dataListener;
        int appID = -1;
        String driverRequestID = null;
        Bundle bundle = svResponse.getBundleData();
        if (svResponse.getBundleData() != null) {
            appID = bundle.getInt("appID");
        }
        // The parsed data is passed untouched to whichever handler the switch picks.
        Object queryData = svResponse.getParsedData();
        driverRequestID = svResponse.getDriverRequestId();
        SVoiceLog.info(TAG, "mAppID : " + appID + ", driver:" + driverRequestID);

        try {
            dataActionExecutor(appID, queryData, driverRequestID);
        } catch (Exception e) {
            if (mDataListener != null) {
                mDataListener.onErrorOccured();
            }
            SemLog.d(TAG, "Exception " + e.toString());
        }
    }

    /**
     * Builds the handler for mAppID, runs its query and keeps the handler's return value as
     * result, except for 218, 219 and 220, which run with a null query and discard the value, the
     * launch branch of 204, and 210 and unknown IDs, which do nothing; those all leave result
     * null. The result is always returned, and is reported only when driverRequestID is non-null,
     * as the block after the switch shows.
     */
    public Object dataActionExecutor(int mAppID, Object queryData, String driverRequestID) {
        Object result = null;
        switch (mAppID) {
            case 219:
                SVoiceLog.info(TAG, "APPLICATION_BROWSER");
                BrowserNativeDataHandler bndh = new BrowserNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                // Called with null rather than queryData, and its return value is dropped, so this
                // case (like 218 and 220) never produces a result to report.
                bndh.dataActionExecutor(null);
                break;
            case 218:
                SVoiceLog.info(TAG, "APPLICATION_CALCULATOR");
                CalculatorNativeDataHandler cndh = new CalculatorNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                cndh.dataActionExecutor(null);
                break;
            case 220:
                SVoiceLog.info(TAG, "APPLICATION_GALLERY");
                GalleryNativeDataHandler gndh = new GalleryNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                gndh.dataActionExecutor(null);
                break;
            case 235:
                SVoiceLog.info(TAG, "APPLICATION_WEBSEARCH");
                BrowserNativeDataHandler bndh2 = new BrowserNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                // Unlike 219, which uses the same handler class, web search passes the query and
                // keeps the result.
                result = bndh2.dataActionExecutor(queryData);
                break;
            case 211:
                SVoiceLog.info(TAG, "In Applcation Calendar");
                SPlannerNativeDataHandler sch = new SPlannerNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = sch.dataActionExecutor(queryData);
                break;
            case 206:
                SVoiceLog.info(TAG, "APPLICATION_ALARM");
                AlarmNativeDataHandler andh = new AlarmNativeDataHandler();
                result = andh.dataActionExecutor(queryData);
                break;
            case 204:
                SVoiceLog.info(TAG, "APPLICATION_CALLING");
                // For 204 the query must be a ContactData with a non-null action; anything else
                // throws, which loadData turns into onErrorOccured.
                ContactData contactData = (ContactData) queryData;
                String action = contactData.getAction();
                // A case-insensitive "launch" starts the call handler and discards its return, so
                // result stays null and nothing is reported; any other action is answered as a
                // contact lookup, the same as case 201.
                if (action.equalsIgnoreCase("launch")) {
                    CallNativeDataHandler callNativeDataHandler = new CallNativeDataHandler(
                            N66_CommonHandler.getApplicationContext());
                    callNativeDataHandler.dataActionExecutor(queryData);
                } else {
                    ContactsNativeDataHandler cndh2 = new ContactsNativeDataHandler(
                            N66_CommonHandler.getApplicationContext());
                    result = cndh2.dataActionExecutor(queryData);
                    SVoiceLog.info(TAG, "M data Retrieved" + result);
                }
                break;
            case 212:
                ClockNativeDataHandler clndh = new ClockNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = clndh.dataActionExecutor(queryData);
                break;
            case 232:
                LocalSearchNativeDataHandler lsnh = new LocalSearchNativeDataHandler();
                result = lsnh.dataActionExecutor(queryData);
                break;
            case 201:
                SVoiceLog.info(TAG, "In application contact");
                ContactsNativeDataHandler cndh2 = new ContactsNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = cndh2.dataActionExecutor(queryData);
                SVoiceLog.info(TAG, "M data Retrieved" + result);
                break;
            case 202:
                SVoiceLog.info(TAG, "APPLICATION_MUSIC");
                MusicNativeDataHandler mndh = new MusicNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = mndh.dataActionExecutor(queryData);
                break;
            case 207:
                MemoNativeDataHandler mnndh = new MemoNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = mnndh.dataActionExecutor(queryData);
                break;
            case 209:
                SettingsNativeDataHandler sndh = new SettingsNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = sndh.dataActionExecutor(queryData);
                break;
            case 210:
                SVoiceLog.info(TAG, "APPLICATION_SOCIAL_MEDIA");
                // No handler runs here: result stays null, so nothing is delivered or uploaded.
                break;
            case 240:
                SVoiceLog.info(TAG, "APPLICATION_SYSTEM");
                SystemNativeDataHandler sysneh = new SystemNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                SVoiceLog.info(TAG, "Calling System dataActionExecutor");
                result = sysneh.dataActionExecutor(queryData);
                break;
            case 230:
                System.out.println("Testing RK_Video : DataManager  : dataActionExecutor()");
                SVoiceLog.info(TAG, "APPLICATION_VIDEO");
                VideoNativeDataHandler vndh = new VideoNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                result = vndh.dataActionExecutor(queryData);
                break;
            case 215:
                SVoiceLog.info(TAG, "APPLICATION_WEATHER");
                WeatherDataHandler wdh = new WeatherDataHandler();
                result = wdh.dataActionExecutor(queryData);
                break;
            case 236:
                SamsungHFDNativeHandler shfdnh = new SamsungHFDNativeHandler();
                result = shfdnh.dataActionExecutor(queryData);
                break;
            default:
                break;
        }
        // Reporting rules: with no driverRequestID nothing is sent; with a listener and a non-null
        // result the listener gets onDataLoadComplete; with no listener and a non-null result the
        // result is wrapped in an SVUploadAction and uploaded; a null result is never reported.
        // For example, appID 215 with request ID "r1" and no listener sends the weather result to
        // DataUploadManager.onQueryDataReceived under ID "r1".
        if (driverRequestID != null) {
            if (result == null || mDataListener == null) {
                if (result != null) {
                    SVUploadAction svUploadAction = new SVUploadAction.SVUploadActionBuilder()
                            .setRequestId(driverRequestID).setApplicationId(mAppID).setQueryData(result)
                            .createSVUploadAction();
                    DataUploadManager.getInstance().onQueryDataReceived(svUploadAction);
                }
            } else {
                mDataListener.onDataLoadComplete(mAppID, driverRequestID, result);
            }
        }

        return result;
    }

    /**
     * Returns the same SVResponse it was given, changed in place or not at all. It returns at
     * once, untouched, when there is no bundle or the app ID has no case; 209 only swaps in the
     * notification-panel text; the other listed IDs get a map of tag values from their handler,
     * which drives the rewriting below.
     */
    public SVResponse loadData(SVResponse svResponse) {

        String tag = null;
        Bundle bundle = svResponse.getBundleData();

        if (bundle == null) {
            SVoiceLog.debug(TAG, "loadData() svAction.getBundleData() returns null ");
            return svResponse;
        }

        int mAppID = bundle.getInt("appID");
        Context context = N66_CommonHandler.getApplicationContext();
        HashMap<String, String> nativeHandlerResponseMap = null;
        SVoiceLog.debug(TAG, "PLM :: Go to Native handlers to check for response overriding ");

        switch (mAppID) {
            case 211:
                nativeHandlerResponseMap = new SPlannerNativeDataHandler(
                        N66_CommonHandler.getApplicationContext()).dataActionExecutor(svResponse);
                break;
            case 232:
                LocalSearchNativeDataHandler lnh = new LocalSearchNativeDataHandler();
                nativeHandlerResponseMap = lnh.dataActionExecutor(svResponse);
                break;
            case 235:
                BrowserNativeDataHandler bndh2 = new BrowserNativeDataHandler(context);
                nativeHandlerResponseMap = bndh2.dataActionExecutor(svResponse);
                break;
            case 206:
                AlarmNativeDataHandler and = new AlarmNativeDataHandler();
                nativeHandlerResponseMap = and.dataActionExecutor(svResponse);
                break;
            case 202:
                MusicNativeDataHandler mndh = new MusicNativeDataHandler(context);
                nativeHandlerResponseMap = mndh.dataActionExecutor(svResponse);
                break;
            case 201:
                ContactsNativeDataHandler cndh = new ContactsNativeDataHandler(
                        N66_CommonHandler.getApplicationContext());
                nativeHandlerResponseMap = cndh.dataActionExecutor(svResponse);
                break;
            case 209:
                // Only the "Open Notification Panel" action, in any case, is rewritten: both texts
                // become the localized string and the server TTS buffer is dropped, as everywhere
                // else here where spoken text is replaced.
                if (svResponse.getActionName().equalsIgnoreCase("Open Notification Panel")) {
                    SVoiceLog.debug(TAG, "data manger --> settings");
                    Resources resources = N66_CommonHandler.getApplicationContext().getResources();
                    String notification_panel_str = resources.getString(R.string.open_notification_panel);
                    svResponse.setSpokenText(notification_panel_str);
                    svResponse.setDisplayText(notification_panel_str);
                    svResponse.setServerTTSBuffer(null);
                }
                // Returns before the tag substitution and widgetAction remapping, so those never
                // run for 209.
                return svResponse;
            case 236:
                SamsungHFDNativeHandler handler = new SamsungHFDNativeHandler();
                nativeHandlerResponseMap = handler.dataActionExecutor(svResponse);
                break;
            case 223:
                SamsungLaunchAppNativeDataHandler handler1 = new SamsungLaunchAppNativeDataHandler();
                nativeHandlerResponseMap = handler1.dataActionExecutor(svResponse);
                break;
            default:
                return svResponse;
        }

        // check if pattern is present in spoken/display text
        String tagPattern = "\\{[^}]*\\}";
        Pattern spokenTXTPattern = Pattern.compile(tagPattern);
        boolean isDispPat = false;
        boolean isSpokenPat = false;
        String displayPatValue = nativeHandlerResponseMap.get("tag_display_pattern_value");
        String spokenPatValue = nativeHandlerResponseMap.get("tag_spoken_pattern_value");

        Matcher displayMatcher = null;
        Matcher spokenMatcher = null;
        // Out-of-sync case: when the handler map has override_resp equal to "true" in any case,
        // the whole response is replaced by the map's tag_display_pattern_value and
        // tag_spoken_pattern_value, marked last and Task Complete, and the NLU context is cleared;
        // no placeholder substitution happens then. Calling equalsIgnoreCase on the constant keeps
        // a missing key from throwing.
        String isOutOfSyncCaseString = nativeHandlerResponseMap.get("override_resp");

        if ("true".equalsIgnoreCase(isOutOfSyncCaseString)) {
            SVoiceLog.debug(TAG, "PLM :: Came from  Native handlers overriding the response for out of sync case ");
            svResponse.setDisplayText(displayPatValue);
            svResponse.setIsLast(true);
            svResponse.setSpokenText(spokenPatValue);
            svResponse.setServerTTSBuffer(null);
            svResponse.setActionType("Task Complete");
            NLUResponseHandler.getInstance().clearContext();
        } else {
            // Null texts are skipped, and a text is rewritten only if find() sees at least one tag
            // in it.
            if (svResponse.getDisplayText() != null) {
                displayMatcher = spokenTXTPattern.matcher(svResponse.getDisplayText());
                isDispPat = displayMatcher.find();
            }
            if (svResponse.getSpokenText() != null) {
                spokenMatcher = spokenTXTPattern.matcher(svResponse.getSpokenText());
                isSpokenPat = spokenMatcher.find();
            }
            if (isDispPat) {
                SVoiceLog.debug(TAG, "PLM :: Came from  Native handlers overriding the response with pattern match ");
                // The first argument picks the rule set in replaceTagFromSpokenAndDisplayText: 2
                // for display text, 3 for spoken text.
                String rawTextFromServer = replaceTagFromSpokenAndDisplayText(
                        2, svResponse.getDisplayText(),
                        nativeHandlerResponseMap);
                SVoiceLog.debug(TAG, "replace String :" + rawTextFromServer);
                svResponse.setDisplayText(rawTextFromServer);
            }
            if (isSpokenPat) {
                SVoiceLog.debug(TAG, "PLM :: Came from  Native handlers overriding the response with pattern match ");
                String rawTextFromServer = replaceTagFromSpokenAndDisplayText(
                        3, svResponse.getSpokenText(), nativeHandlerResponseMap);
                SVoiceLog.debug(TAG, "replace String :" + rawTextFromServer);
                svResponse.setSpokenText(rawTextFromServer);
                // The TTS buffer is cleared only when the spoken text changed, not for a
                // display-only change.
                svResponse.setServerTTSBuffer(null);
            }
        }

        if (bundle != null) {
            tag = bundle.getString("widgetAction");
        }

        // Values other than these two, and a missing widgetAction, leave the bundle as it was.
        if (tag != null) {
            // map query widget actions to their display/launch forms
            if (tag.equalsIgnoreCase("Display_Query"))
                bundle.putString("widgetAction", "DISPLAY");
            else if (tag.equalsIgnoreCase("Query_Launch"))
                bundle.putString("widgetAction", "Launch");
        }

        return svResponse;
    }

    /**
     * First collects every tag name in text, in order and with repeats, e.g. "{a} and {a}" gives
     * [a, a]. Then for each entry it replaces the first remaining "{name}" in the current text
     * with the map's value, so repeated tags are filled one occurrence at a time. Tags whose value
     * StringUtils.isPresent rejects stay in braces; a null map or a text without tags comes back
     * unchanged. Pattern.quote and Matcher.quoteReplacement keep regex characters in names and $
     * or \ in values literal.
     */
    private String replaceTagFromSpokenAndDisplayText(int statusUsableAction, String text, HashMap<String, String> map) {
        Pattern tagPatternInTagList = Pattern.compile("\\{([^}]*)\\}");
        Matcher tagPatternListMatcher = tagPatternInTagList.matcher(text);
        ArrayList<String> tagList = null;

        while (tagPatternListMatcher.find()) {
            if (tagList == null) {
                SVoiceLog.debug(TAG, "tagList is created");
                tagList = new ArrayList<String>();
            }
            String item = tagPatternListMatcher.group(1);
            tagList.add(item);
            SVoiceLog.debug(TAG, "item :" + item);
        }
        SVoiceLog.debug(TAG, "tagList is : " + tagList);

        if (tagList != null) {
            for (String tag : tagList) {
                String tagPatternString = "\\{" + Pattern.quote(tag) + "\\}";
                Pattern tagPattern = Pattern.compile(tagPatternString);
                // The matcher is built on text as already rewritten by earlier iterations, which
                // is what lets repeated tags be filled in turn.
                Matcher tagMatcher = tagPattern.matcher(text);

                String tagValue = null;
                if (map != null) {
                    tagValue = map.get(tag);
                    // spoken numbers are spaced out so they are read digit by digit
                    if (statusUsableAction == 3
                            && (tag.contains("UnknownSenderSMS")
                            || tag.contains("UnknownSenderMMS")
                            || tag.equalsIgnoreCase("unknownPhoneNumber")
                            || tag.equalsIgnoreCase("unknownNumber") || tag
                            .equalsIgnoreCase("contactPhoneNumber"))
                            && StringUtils.isPresent(tagValue)) {
                        SVoiceLog.debug(TAG, "tagValue: " + tagValue);
                        // An empty regex matches before every character and at the end, so this
                        // puts a space around each one: "123" becomes " 1 2 3 ". For spoken text
                        // this applies to the unknown sender, unknown number and contact phone
                        // number tags.
                        tagValue = tagValue.replaceAll("", " ");
                    }
                    if (statusUsableAction == 2
                            && tag.equalsIgnoreCase("clientData")
                            && StringUtils.isPresent(tagValue)) {
                        SVoiceLog.debug(TAG, "tagValue: " + tagValue);
                        // Display text gets the same spacing, but only for the clientData tag,
                        // e.g. "ab" becomes " a b ".
                        tagValue = tagValue.replaceAll("", " ");
                    }
                    if (StringUtils.isPresent(tagValue)) {
                        // An absent or rejected value skips the replacement, leaving "{name}"
                        // visible in the output.
                        text = tagMatcher.replaceFirst(Matcher.quoteReplacement(tagValue));
                    }
                    SVoiceLog.debug(TAG, "tag value :" + map.get(tag) + " and rawTextFromServer : " + text);
                }
            }
        }
        return text;
    }

}
