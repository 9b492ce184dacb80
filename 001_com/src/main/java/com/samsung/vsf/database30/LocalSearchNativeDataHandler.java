/*
 * Routes parsed location-search data by action name. dataActionExecutor(Object) passes "Location
 * Request" data through unchanged. For "Navigate to Personal Destination", it reads the saved
 * place's address from the myplace provider by id and location type, trims a leading Korea prefix
 * under ko-KR, and stores the address on the data. dataActionExecutor(SVResponse) wraps the parsed
 * data in a map with display text, spoken text and an override flag. Both overloads overwrite the
 * shared mLocalSearchData field, so each call replaces what the previous call left there.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.samsung.android.util.SemLog;
import com.sec.android.automotive.drivelink.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.util.HashMap;

/**
 * This class handles location requests and navigation to personal destinations.
 * For a personal destination it fills in the stored address of the place.
 */
public final class LocalSearchNativeDataHandler {
    LocalSearchData mLocalSearchData;
    private String stringDisplayTextPatternValue = null;
    private String stringSpokenTextPatternValue = null;

    /**
     * C&C data handling in case of native for location based.
     *
     * @param object input object
     * @return modified output
     */
    public Object dataActionExecutor(final Object object) {
        Object outputObject = null;
        LocalSearchData localSearchData = (LocalSearchData) object;
        // Any other action name returns null and leaves mLocalSearchData unchanged.
        if (localSearchData.getActionName().equalsIgnoreCase("Location Request")) {
            mLocalSearchData = localSearchData;
            outputObject = mLocalSearchData;
        } else if (localSearchData.getActionName().equalsIgnoreCase("Navigate to Personal Destination")) {
            // Stays empty when the cursor is null, no row matches, or the query throws
            // SQLiteException; that empty value is still stored on the data.
            String myplace_address = "";
            mLocalSearchData = localSearchData;
            String myplace_Id = mLocalSearchData.getMyplace_Id();
            String myplace_method_Id = mLocalSearchData.getMyplace_method_Id();
            Context applicationContext = N66_CommonHandler.getApplicationContext();
            Cursor myPlaceCursor = null;
            try {
                // Both the place id and the location type must match, so a correct id saved under
                // another type returns no row.
                myPlaceCursor = applicationContext.getContentResolver().
                        query(PLMUtils.MYPLACE_CONTENT_URI_K, new String[]{
                                        "latitude",
                                        "longitude",
                                        "address"
                                }, "_id= ? AND location_type = ?",
                                new String[]{String.valueOf(myplace_Id), String.valueOf(myplace_method_Id)},
                                null);

                if (myPlaceCursor != null) {
                    if (myPlaceCursor.moveToFirst()) {
                        // Index 2 is "address" in the projection order above; only the first
                        // matching row is read.
                        myplace_address = myPlaceCursor.getString(2);
                        // Under ko-KR, at most one country prefix is removed. The korea string is
                        // tried first, then south_korea1, then south_korea, and the first prefix
                        // that starts the trimmed address is replaced once.
                        if (N66_CommonHandler.getLocale().equalsIgnoreCase("ko-KR")) {
                            String korea = applicationContext.getResources().getString(R.string.korea);
                            if (myplace_address != null) {
                                if (myplace_address.trim().startsWith(korea)) {
                                    myplace_address = myplace_address.replaceFirst(korea, "");
                                } else {
                                    if (myplace_address.trim().startsWith(applicationContext.getResources().getString(R.string.south_korea1))) {
                                        myplace_address = myplace_address.replaceFirst(applicationContext.getResources().getString(R.string.south_korea1), "");
                                    } else {
                                        if (myplace_address.trim().startsWith(applicationContext.getResources().getString(R.string.south_korea))) {
                                            myplace_address = myplace_address.replaceFirst(applicationContext.getResources().getString(R.string.south_korea), "");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (SQLiteException e) {
                SemLog.d("LocalSearchNativeDataHandler", "Exception " + e.toString());
            } finally {
                if (myPlaceCursor != null) {
                    myPlaceCursor.close();
                }
            }
            mLocalSearchData.setMyplace_address(myplace_address);
            outputObject = mLocalSearchData;
        }
        return outputObject;
    }

    public HashMap<String, String> dataActionExecutor(SVResponse response) {

        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        // Both texts are reset on every call, so text from a previous response does not carry over
        // into this map.
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";

        mLocalSearchData = (LocalSearchData) response.getParsedData();

        HashMap map = new HashMap();
        String override_resp = "false";


        SVoiceLog.debug("LocalSearchNativeDataHandler", "PLM ::  checking for response overriding ");

        if (mLocalSearchData != null && mLocalSearchData.getActionName().equalsIgnoreCase("Navigate to Personal Destination")) {
            // On override, both texts become the myplace override string, the data object becomes
            // null, and override_resp becomes "true".
            if (checkForOverridingResp(mLocalSearchData.getMyplace_Id())) {
                SVoiceLog.debug("LocalSearchNativeDataHandler", "PLM ::  response is  overriden  there is not data in response");
                override_resp = "true";
                Context context = N66_CommonHandler.getApplicationContext();
                String n66_text = context.getResources().getString(R.string.myplace_override_display_tts_text);
                stringDisplayTextPatternValue = n66_text;
                stringSpokenTextPatternValue = n66_text;
                mLocalSearchData = null;
            }

        }

        // The map always carries these four keys; the texts stay empty and override_resp stays
        // "false" unless the override branch ran.
        map.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        map.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);

        map.put("data_object", mLocalSearchData);
        map.put("override_resp", override_resp);

        return map;
    }

    /**
     * where myplace is override or not
     *
     * @return boolean
     */
    private boolean checkForOverridingResp(String place_id) {
        // Returns false regardless of place_id.
        return false;
    }

}
