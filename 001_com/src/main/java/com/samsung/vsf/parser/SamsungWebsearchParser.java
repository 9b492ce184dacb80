package com.samsung.vsf.parser;


import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database30.SamsungWebSearchData;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungWebsearchParser extends ParserMethods {
    /**
     * Fields are reused across calls on the same instance; createInstance resets widgetId,
     * widgetAction, url and provider at its start.
     */
    private int widgetId;
    private SamsungWebSearchData mData;
    private String url = "",provider="",searchTerm="";
    private String widgetAction="Launch";
    public SVResult createInstance(SVResult svAction)throws JSONException,ParseException, Exception{
        Bundle bundle = svAction.getBundleData();

        JSONObject newJsonObj = new JSONObject(svAction.getJSONData());
        // Defaults for a successful result are widget 1 with action "Launch"; only the fallback
        // branch changes them to Error and 0.
        widgetId=1;
        widgetAction="Launch";
        url="";
        provider="";



        String actionName= svAction.getActionName();
        // Null when the response has no "data" object, which sends the call to the final else
        // below.
        JSONObject jsonParameters = newJsonObj.optJSONObject("data");

        // The two launch actions start their activity here and then still go on to the parsing
        // below.
        if ("Show BookMark Page".equalsIgnoreCase(actionName)) {
            Intent intent = new Intent();
            intent.setAction("com.sec.android.app.sbrowser.bookmarksDb.ui.ShowBookmarksActivity");
            intent.putExtra("SBrowserMainActivityContextId", "MWidget");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Checking for a resolving activity first keeps startActivity from failing when no
            // handler is installed. FLAG_ACTIVITY_NEW_TASK is needed because the start comes from
            // the application context.
            if (N66_CommonHandler.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                N66_CommonHandler.getApplicationContext().startActivity(intent);
            } else { // package or class not present
                SVoiceLog.debug("info", "package or class not present");
            }
        } else if ("Show PlayStore Results".equalsIgnoreCase(actionName)) {
            searchTerm = jsonParameters.optJSONObject("searchTerm").optString("value");
            // Uri.encode percent-escapes the term, so "a b" becomes "a%20b" and can sit in the
            // query string.
            String launchUrl = "market://search?q=" + Uri.encode(searchTerm);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setData(Uri.parse(launchUrl));
            if (N66_CommonHandler.getApplicationContext().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                N66_CommonHandler.getApplicationContext().startActivity(intent);
            } else { // package or class not present
                SVoiceLog.debug("info", "package or class not present");
            }
        }

        if(jsonParameters != null){
        // "bookmarkID" takes priority over "url"; with neither, url stays "".
        if (jsonParameters
                .has("bookmarkID"))

            url = jsonParameters
                    .optJSONObject("bookmarkID")
                    .optString("value");
        else if (jsonParameters
                .has("url"))
            url = jsonParameters
                    .optJSONObject("url")
                    .optString("value");

            // The Taobao action skips the provider lookup and logging, and returns the url alone.
            if(actionName.equalsIgnoreCase("Launch Taobao Website")){
            mData = new SamsungWebSearchData(url,actionName);
            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(mData);
            return svAction;
        }
        else if((actionName.equalsIgnoreCase("Show Search Results")) || (actionName.equalsIgnoreCase("Show Website"))){
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "SEAR", "Serch4Keyword");
            if((jsonParameters!= null) && jsonParameters.has("provider"))
                provider = jsonParameters.optJSONObject("provider").optString("value");

            // An empty or absent provider uses the two-argument constructor; otherwise the
            // provider is passed as well.
            if(provider.isEmpty()){
                mData = new SamsungWebSearchData(url,actionName);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(mData);
            }
            else{
                mData = new SamsungWebSearchData(url,provider,actionName);
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svAction.setBundleData(bundle);
                svAction.setParsedData(mData);
            }
            return svAction;
        }
        else{
            // Any other action, including the bookmark and market launches above, gets Error with
            // widget 0 and a data object carrying only the action name.
            PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(), "com.samsung.voiceserviceplatform",
                    "SEAR", "Launch");
            mData = new SamsungWebSearchData();
            mData.setActionName(actionName);
            widgetAction="Error";
            widgetId=0;
            bundle.putString("widgetAction", widgetAction);
            bundle.putInt("widgetId", widgetId);
            svAction.setBundleData(bundle);
            svAction.setParsedData(mData);
            return svAction;
        }
        }
        else{
            // Without "data", no widget keys are written and the bundle is not set back.
            svAction.setParsedData(null);
            return svAction;
        }


    }
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) {
        // No upload JSON is built for web search; both builders return null.
        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException {
        return null;
    }
}
