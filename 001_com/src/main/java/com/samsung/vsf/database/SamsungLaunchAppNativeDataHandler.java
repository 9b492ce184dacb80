package com.samsung.vsf.database;

import android.content.Intent;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.AppInfoData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.util.HashMap;

/**
 * Only the SVResult overload of dataActionExecutor does any work. The interface methods do nothing
 * and return null.
 */
public class SamsungLaunchAppNativeDataHandler implements NativeDataHandler {

    private AppInfoData mAppInfoData;
    private String stringDisplayTextPatternValue = null;
    private String stringSpokenTextPatternValue = null;

    public SamsungLaunchAppNativeDataHandler() {
    }

    /**
     * The interface form always returns null; callers must use the SVResult overload.
     */
    @Override
    public Object dataActionExecutor(Object mData) {
        return null;
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public void saveData() {
    }

    @Override
    public void launchApp() {
    }

    @Override
    public void updateData() {
    }

    @Override
    public void deleteData() {
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }

    /**
     * Builds the response map for a launch-app result, overriding the response
     * text when a requested package is not available.
     *
     * @return map with the display/spoken pattern values, the data object and the override flag
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public HashMap<String, String> dataActionExecutor(SVResult svAction) {
        // A raw map lets the AppInfoData object sit beside the String values, despite the declared
        // HashMap<String, String> return type.
        HashMap dataMap;
        String override_resp = "false"; //by default we set it false to make sure that user able to see the response

        SVoiceLog.debug("SVoiceProfiling",
                "Native App Interacted :: " + System.currentTimeMillis());
        // These are reset on each call so text from an earlier call never reaches this map. An
        // empty string means no override text.
        this.stringDisplayTextPatternValue = "";
        this.stringSpokenTextPatternValue = "";
        mAppInfoData = (AppInfoData) svAction.getParsedData();
        dataMap = new HashMap<String, String>();

        SVoiceLog.debug("SamsungLaunchAppNativeDataHandler","PLM ::  checking for response overriding ");

        /* PLM :: To check if package name exists then continue else overide the response */

        if (mAppInfoData != null) {

            // A non-empty list takes priority over the single package. The first missing package
            // sets the override, and mAppInfoData stays in the map.
            if (mAppInfoData.getList() != null && mAppInfoData.getList().size() > 0) {

                int noOfApps = mAppInfoData.getList().size();

                for (int i = 0; i < noOfApps; i++) {

                    if (!checkForAppPackage(((AppInfoData) mAppInfoData.getList().get(i))
                            .getPackageName())) {
                        override_resp = "true";
                        this.stringDisplayTextPatternValue = N66_CommonHandler
                                .getApplicationContext().getResources()
                                .getString(R.string.apps_override_display_tts_text);
                        this.stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                        break;
                    }
                }

            } else if (!checkForAppPackage(mAppInfoData.getPackageName())
                    && mAppInfoData.getAction().equalsIgnoreCase("Launch App")) {

                SVoiceLog.debug("SamsungLaunchAppNativeDataHandler","PLM ::  response is  overriden  there is " +
                        " data in response checking for its existance");

                override_resp = "true";
                this.stringDisplayTextPatternValue = N66_CommonHandler.getApplicationContext()
                        .getResources()
                        .getString(R.string.apps_override_display_tts_text);
                this.stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                // In the single-app case the data object is dropped, so data_object is null
                // whenever this branch overrides.
                mAppInfoData = null;
            }
        }

        // override_resp is stored as the string "true" or "false", not as a Boolean.
        dataMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        dataMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        dataMap.put("data_object", mAppInfoData);
        dataMap.put("override_resp", override_resp);

        return dataMap;
    }

    /**
     * Checks for the package name existance; currently always reports it as present.
     */
    //TODO :: PLM :: need to re verify it from PM list
    private boolean checkForAppPackage(String packageName) {

        return true;
    }
}
