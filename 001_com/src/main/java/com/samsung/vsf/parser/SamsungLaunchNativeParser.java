/*
 * Maps a launch-style voice result to an AppInfoData describing an app to launch, install or
 * download, a list of candidate apps to display, or a bare action. createInstance reads the "data"
 * object from the result JSON and branches on the action name; each app entry goes through
 * splitPackageName to separate package and activity. For "n-Best" lists it also keeps paging
 * values on this instance and, through updateGlobalPageEndIndex, in static fields of
 * SamsungDataConstants that other code shares. At the end the widget action, widget id and parsed
 * data are written back into the same SVResult, which is returned.
 */
package com.samsung.vsf.parser;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.AppInfoData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamsungLaunchNativeParser extends ParserMethods {

    private static final String TAG = "SamsungLaunchNativeParser";
    /**
     * Paging values from the last "n-Best" result. They stay on the instance and are copied onto
     * every later non-null result, including results that are not lists.
     */
    private String mListCount = null;
    private String mCurrentPageIndex = null;
    private String mPageStartIndex = null;
    private String mPageEndIndex = null;


    @Override
    public JSONObject createJson(SVUploadAction action) {
        return null;
    }

    /**
     * Set by createInstance before updateGlobalPageEndIndex reads it.
     */
    JSONObject dataObject;

    /**
     * Computes the absolute index of the last item shown as (currentPage - 1) * PAGE_SIZE +
     * pageEndIndex. For example, with a page size of 4, page 3 and page end index 2 give 2 * 4 + 2
     * = 10. A key missing from dataObject leaves the previous static value in use, and both values
     * must parse as integers or parseInt throws.
     */
    private void updateGlobalPageEndIndex(){

        if(dataObject.has("pageEndIndex")){
            SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = dataObject.optJSONObject("pageEndIndex").optString("value");
        }
        if(dataObject.has("currentPageIndex")){
            SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = dataObject.optJSONObject("currentPageIndex").optString("value");
        }
        Integer end_index = (Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX) - 1) * SamsungDataConstants.PAGE_SIZE  + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX);
        SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(end_index);
        Log.d("devlog","Value is "+SamsungDataConstants.APPLICATION_CURRENT_END_INDEX);
    }


    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException {
        return null;
    }

    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException, Exception {

        // Defaults describe a single-app launch widget (id 1, "Launch"); only the "n-Best" branch
        // switches to id 3 with "DISPLAY".
        String widgetAction = "Launch";
        int widgetId = 1;
        AppInfoData data = null;
        Bundle bundle = svAction.getBundleData();
        String action = svAction.getActionName();


        if (svAction.getJSONData() != null) {
            SVoiceLog.debug(TAG, "Data not null  case");
            JSONObject jsonObj = new JSONObject(svAction.getJSONData());
            // When the JSON has no "data" key, the else-if chain on the same test handles
            // recording, selfie and install/download actions. When getJSONData is null, data stays
            // null.
            if (jsonObj != null && jsonObj.has("data")) {
                dataObject = jsonObj.optJSONObject("data");

                String packageName;
                String appName;
                if (("n-Best").equalsIgnoreCase(action)) {

                    // getJSONObject throws JSONException when a key is missing, so an "n-Best"
                    // result must carry all four paging keys.
                    mListCount = dataObject.getJSONObject("listCount").optString("value");
                    mCurrentPageIndex = dataObject.getJSONObject("currentPageIndex").optString("value");
                    mPageStartIndex = dataObject.getJSONObject("pageStartIndex").optString("value");
                    mPageEndIndex = dataObject.getJSONObject("pageEndIndex").optString("value");

                    JSONArray mJSONArray = dataObject.optJSONArray("n-Best");
                    updateGlobalPageEndIndex();

                    int list_size = mJSONArray.length();
                    SVoiceLog.debug(TAG, " received app list size = " + list_size);
                    widgetId = 3;
                    widgetAction = "DISPLAY";
                    ArrayList<AppInfoData> applist = new ArrayList<>();

                    for (int i = 0; i < list_size; i++) {
                        packageName = mJSONArray.optJSONObject(i).optJSONObject("package").optString("value");
                        appName = mJSONArray.optJSONObject(i).optJSONObject("appName").optString("displayValue");
                        // Each entry keeps its array order and gets its package and activity from
                        // splitPackageName.
                        AppInfoData listObject = new AppInfoData(appName, packageName, action);
                        splitPackageName(packageName, appName, listObject);
                        applist.add(listObject);
                    }

                    data = new AppInfoData();
                    data.setAction(action);
                    data.setList(applist);
                } else if (action.equalsIgnoreCase("Install App - Orion") || action.equalsIgnoreCase("Install App - Google") ||
                        action.equalsIgnoreCase("Launch App") || action.equalsIgnoreCase( "Download App - Orion Store") ||
                        action.equalsIgnoreCase( "Download App - Google Play Store")) {
                    SVoiceLog.debug(TAG, "inside install/download condition");
                    // A missing "appName" or "package" object becomes an empty string. Only when
                    // both are empty does the result carry no data.
                    appName = dataObject.optJSONObject("appName") != null ? dataObject.optJSONObject("appName").optString("value") : "";
                    packageName = dataObject.optJSONObject("package") != null ? dataObject.optJSONObject("package").optString("value") : "";
                    if (appName.isEmpty() && packageName.isEmpty()) {
                        SVoiceLog.debug(TAG, "appName.isEmpty() && packageName.isEmpty()");
                        data = null;
                    } else {
                        SVoiceLog.debug(TAG, "! appName.isEmpty() && ! packageName.isEmpty()");
                        data = new AppInfoData(appName, packageName, action);
                        splitPackageName(packageName, appName, data);
                    }
                } else if (action.equalsIgnoreCase("Drive Mode")) {
                    data = new AppInfoData();
                    data.setAction(action);
                }else if(action.equalsIgnoreCase("Open S Voice")){
                    data = new AppInfoData();
                    data.setAction(action);
                }
            } else if (action.equalsIgnoreCase("Start recording")) {
                // Reached only when JSON is present but has no "data" object.
                data = new AppInfoData();
                data.setAction(action);
            } else if (action.equalsIgnoreCase("Take Selfie")) {
                data = new AppInfoData();
                data.setAction(action);
            } else if (action.equalsIgnoreCase("Install App - Orion") || action.equalsIgnoreCase("Install App - Google") ||
                    action.equalsIgnoreCase("Launch App") || action.equalsIgnoreCase( "Download App - Orion Store") ||
                    action.equalsIgnoreCase( "Download App - Google Play Store")){
                // Without a data object, only the two download actions get an action-only result;
                // install and launch leave data null.
                SVoiceLog.debug(TAG, "Data null  case");
                if (action.equalsIgnoreCase("Download App - Google Play Store") || action.equalsIgnoreCase("Download App - Orion Store")) {
                    SVoiceLog.debug(TAG, "LAUNCH_ACTION_DOWNLOAD_GOOGLE || LAUNCH_ACTION_DOWNLOAD_ORION");
                    data = new AppInfoData();
                    data.setAction(action);
                }
            }
        }


        // Paging values are attached only to a non-null result; they may still be null if no
        // "n-Best" result has been seen.
        if (data != null) {
            data.setListCount(mListCount);
            data.setCurrentPageIndex(mCurrentPageIndex);
            data.setPageStartIndex(mPageStartIndex);
            data.setPageEndIndex(mPageEndIndex);
        }

        // The widget fields are written even when data is null, so the caller always finds
        // widgetAction and widgetId in the bundle.
        bundle.putString("widgetAction", widgetAction);
        bundle.putInt("widgetId", widgetId);
        svAction.setBundleData(bundle);
        svAction.setParsedData(data);

        return svAction;
    }


    /**
     * Derives package and activity names from an id in which "_" may join an activity to a
     * package. With one "_", "Main_com.example.app" gives package "com.example.app" and activity
     * "Main". With more than one, "My_Main_com.example.app" is split on "_com" into "My_Main" and
     * ".example.app", giving package "com.example.app" and activity "My_Main". With no "_", the
     * launcher activities are searched.
     */
    private void splitPackageName(String packageName, String appName, AppInfoData data) {
        String activityName = appName; // Default assign appName as activity name
        String[] componentPair = packageName.split("_");
        //package name with more than one delimeter
        if (componentPair.length > 2) {
            String[] secondSplit = packageName.split("_com");
            //checking whether package name contains a single _com
            if (secondSplit.length == 2) {
                SVoiceLog.debug(TAG, "Package name with '_com' is found");
                //part after _com is the package name, part before it the activity
                packageName = "com" + secondSplit[1];
                activityName = secondSplit[0];
            } else {
                SVoiceLog.debug(TAG, "Package name with '_com' is not found");
            }

        }
        //case where delimeter is _ only 1 delimeter exist
        else if (componentPair.length == 2) {
            SVoiceLog.debug(TAG, "Package name with '_' as delimiter is found");
            packageName = componentPair[1];
            activityName = componentPair[0];
        }
        //case where no delimiter exists: look up a matching launcher activity
        else {
            SVoiceLog.debug(TAG, "Package name with '_com' or delimiter as '_' is not found");

            Intent queryIntent = new Intent(Intent.ACTION_MAIN, null);
            queryIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager pm = N66_CommonHandler.getApplicationContext().getPackageManager();
            List<ResolveInfo> apps = pm.queryIntentActivities(queryIntent, 0);
            // Every launcher activity whose class name or package equals the id, ignoring case,
            // overwrites the pair, so the last match wins. With no match, the id stays as the
            // package and appName as the activity.
            for (ResolveInfo info : apps) {
                if (info.activityInfo.name.equalsIgnoreCase(packageName) || info.activityInfo.packageName.equalsIgnoreCase(packageName)) {
                    SVoiceLog.debug(TAG, "package and activity found to be : " + info.activityInfo.packageName + "$" + info.activityInfo.name);
                    activityName = info.activityInfo.name;
                    packageName = info.activityInfo.packageName;
                }
            }
        }
        // The result is written into the passed AppInfoData, which is how callers receive it.
        data.setPackageName(packageName);
        data.setActivityName(activityName);
    }
}
