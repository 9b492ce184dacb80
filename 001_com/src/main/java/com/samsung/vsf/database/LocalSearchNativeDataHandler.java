/*
 * Handles parsed local-search results for two action names. A location request is returned
 * unchanged. For navigation to a personal destination, it looks up the saved place by id and
 * location type in the place content provider, removes a leading country name under the Korean
 * locale, and stores the address on the parsed object. The SVResult overload packs the parsed
 * data, display text, spoken text and an override flag into a map. Because checkForOverridingResp
 * returns false, that map carries empty texts and "false".
 */
package com.samsung.vsf.database;

import android.content.Context;
import com.samsung.vsf.database30.LocalSearchData;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.util.HashMap;

public final class LocalSearchNativeDataHandler implements NativeDataHandler {
    private static final String TAG = "LocalSearchNativeDataHandler";
    LocalSearchData mLocalSearchData;

    private String stringDisplayTextPatternValue = null;
    private String stringSpokenTextPatternValue = null;

    @Override
    public Object dataActionExecutor(Object mData) {
        // mData must be a LocalSearchData whose action name is set; names are matched without
        // regard to case, and any other name returns null.
        if(((LocalSearchData) mData).getActionName().equalsIgnoreCase("Location Request")) {
            mLocalSearchData = (LocalSearchData) mData;

            return mLocalSearchData;
        } else if (((LocalSearchData) mData).getActionName().equalsIgnoreCase("Navigate to Personal Destination")) {
            mLocalSearchData = (LocalSearchData) mData;
            String myplace_Id = mLocalSearchData.getMyplace_Id();
            String myplace_method_Id = mLocalSearchData.getMyplace_method_Id();
            // Stays empty when no row matches or the query throws an SQLiteException, and that
            // empty string is what gets stored on the data object.
            String address = "";
                
            Context context = N66_CommonHandler.getApplicationContext();
            Cursor settingsMyPlaceCursor = null;
            try{
                // The row must match both the place id and the location type; the address is read
                // from index 2, the third projected column.
                settingsMyPlaceCursor = context.getContentResolver().query(PLMUtils.MYPLACE_CONTENT_URI_K,
                                                    new String[]{"latitude","longitude",
                                                            "address"},
                                                        "_id= ? AND location_type = ?",
                                                        new String[]{String.valueOf(myplace_Id), String.valueOf(myplace_method_Id)},
                                                        null);
                    
                if(settingsMyPlaceCursor != null && settingsMyPlaceCursor.moveToFirst() ) {
                    address = settingsMyPlaceCursor.getString(2);
                        
                    // Only the first matching prefix, tried in the order korea, south_korea1,
                    // south_korea, is removed. The prefix test uses the trimmed text, but
                    // replaceFirst works on the untrimmed address and treats the resource string
                    // as a regular expression.
                    if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                        String korea = context.getResources().getString(R.string.korea);

                        if (address != null) {
                            if(address.trim().startsWith(korea)) {
                                address = address.replaceFirst
                                    (korea, "");
                            } else
                            if(address.trim().startsWith(context.getResources().getString(R.string.south_korea1))) {
                                address = address.replaceFirst(
                                        context.getResources().getString(R.string.south_korea1),"");
                            } else     
                            if(address.trim().startsWith(context.getResources().getString(R.string.south_korea))) {
                                address = address.replaceFirst(
                                        context.getResources().getString(R.string.south_korea),"");
                            }
                        }
                    }
                }
            }catch (SQLiteException e) {
                // Only SQLiteException is caught; the finally block closes the cursor on both
                // paths.
                SemLog.d(TAG, "Exception "+e.toString());
            } finally {
                if (settingsMyPlaceCursor != null) {
                    settingsMyPlaceCursor.close();
                }                
            }
            //Setting Address..
            mLocalSearchData.setMyplace_address(address);
            return mLocalSearchData;
        }
        else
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
     * Returns a map with four keys: display text, spoken text, the parsed data object and the
     * override flag as the string "true" or "false".
     */
    public HashMap<String, String> dataActionExecutor(SVResult svAction) {
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: "
                + System.currentTimeMillis());
        // Reset on every call so text from an earlier call cannot leak into this result.
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";

        mLocalSearchData = (LocalSearchData) svAction.getParsedData();
        HashMap actionMap = new HashMap<>();
        String overrrideSuccess = "false";

        // -- PLM START- checking override response
        SVoiceLog.debug(TAG, "PLM ::  checking for response overriding ");

        if (mLocalSearchData != null
                && mLocalSearchData.getActionName().equalsIgnoreCase(
                        "Navigate to Personal Destination")) {
            String myplace_Id = mLocalSearchData.getMyplace_Id();

            // If this returned true, both texts would become the override string and data_object
            // would be null.
            if (checkForOverridingResp(myplace_Id)) {
                SVoiceLog
                        .debug(TAG,
                                "PLM ::  response is  overriden  there is not data in response");
                overrrideSuccess = "true";
                stringDisplayTextPatternValue = N66_CommonHandler.getApplicationContext()
                        .getResources()
                        .getString(R.string.myplace_override_display_tts_text);
                stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                mLocalSearchData = null; // making null parse results..
            }
        }

        actionMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        actionMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        actionMap.put("data_object", mLocalSearchData);
        actionMap.put("override_resp", overrrideSuccess);
        return actionMap;

    }
    
    /**
     * Returns false for any id, so the override branch above is never taken.
     */
    private boolean checkForOverridingResp(String myplaceId) {
        return false;
    }
}
