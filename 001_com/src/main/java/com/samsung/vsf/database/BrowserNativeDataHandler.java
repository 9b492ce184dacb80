/*
 * Serves browser requests for a voice result. launchApp opens the stock browser activity when the
 * device can resolve it. Both dataActionExecutor overloads resolve bookmark references through the
 * bookmarks content provider. The Object form rewrites the URL in place. The SVResult form checks
 * whether a "bmk" reference still exists and, if it does not, replaces the response with a fixed
 * display and spoken text.
 */
package com.samsung.vsf.database;

import com.samsung.vsf.database30.SamsungWebSearchData;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.util.HashMap;

public class BrowserNativeDataHandler implements NativeDataHandler {

    private Context mContext;
    private final String TAG ="BrowserNativeDataHandler";
    private String stringDisplayTextPatternValue = null;
    private String stringSpokenTextPatternValue = null;
    /**
     * Kept across calls to the SVResult overload; a null svAction leaves the previous call's data
     * in place.
     */
    private SamsungWebSearchData mSearchData;
    private String BOOKMARK_COLUMNS_ID = "_id";

    public BrowserNativeDataHandler(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void saveData() {

    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public void launchApp() {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checks that the activity resolves before starting it, because startActivity throws when
        // no matching activity exists. FLAG_ACTIVITY_NEW_TASK is needed because the context need
        // not be an Activity.
        if (mContext.getPackageManager().queryIntentActivities(i, 0).size() > 0) {
            mContext.startActivity(i);
        } else {
            SVoiceLog.info(TAG, "Activity nOt found");
        }
    }

    /**
     * Decodes the bookmark id from the reference with PLMUtils, queries the bookmarks table by its
     * _id column, and returns the second column of the first matching row. Returns null when the
     * cursor is null or empty, and closes the cursor in every case.
     */
    private String getBookMarkURL(String bookMarkUrl) {
        String decodedBookMarkUrl = null;
        String bookmarkId = PLMUtils.decodedId(bookMarkUrl);
        Cursor cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(PLMUtils.BOOKMARKS_CONTENT_URI, null, this.BOOKMARK_COLUMNS_ID + " = ?",
                new String[] { String.valueOf(bookmarkId) }, null);
        try {
            if ((cursor != null) && (cursor.getCount() > 0) && (cursor.moveToFirst())) {
                decodedBookMarkUrl = cursor.getString(1);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return decodedBookMarkUrl;
    }

    @Override
    public void updateData() {

    }

    @Override
    public void deleteData() {

    }

    @Override
    public Object dataActionExecutor(Object mData) {
        // Casting null is allowed, so a null argument simply returns null. When the argument is
        // non-null, its URL is replaced by the looked-up one, which is null if no bookmark
        // matches.
        SamsungWebSearchData mSearchData = (SamsungWebSearchData) mData;
        if (null != mData) {
            String browserUrl = getBookMarkURL(mSearchData.getUrl());
            mSearchData.setUrl(browserUrl);
        }
        else {
            mSearchData = null; 
        }
        return mSearchData;
    }

    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }
    
    
    /**
     * Executes the browser action and returns the result in a HashMap.
     * @param svAction
     */
    public HashMap<String, String> dataActionExecutor(SVResult svAction) {

        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        String displayTextPatternValue = "";
        HashMap resultHash = null;
        String overrrideSuccess = "false";
        // These fields are cleared on each call so text from an earlier override does not carry
        // into this result.
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";

        if (null != svAction) {
            mSearchData = (SamsungWebSearchData) svAction.getParsedData();
        }
        resultHash = new HashMap<>();

        SVoiceLog.debug(TAG, "PLM ::  checking for response overriding ");
        // Only URLs starting with "bmk" are looked up; any other URL passes through with empty
        // patterns and override_resp "false". getUrl must be non-null here.
        if ((null != mSearchData) && mSearchData.getUrl().startsWith("bmk")) {
            String browserUrl = getBookMarkURL(mSearchData.getUrl());
            // A missing bookmark sets override_resp to "true", uses the same resource text for
            // display and speech, and drops the search data so the caller gets null under
            // data_object.
            if (browserUrl == null) {
                SVoiceLog.debug(TAG, "PLM ::  response is  overriden  there is not data in response");
                overrrideSuccess = "true";
                stringDisplayTextPatternValue = mContext.getResources().getString(
                        R.string.bookmarks_override_display_tts_text);
                displayTextPatternValue = stringDisplayTextPatternValue;
                stringSpokenTextPatternValue = displayTextPatternValue;
                mSearchData = null;
            }
        }

        // The map always holds these four keys; the override flag is stored as the string "true"
        // or "false".
        resultHash.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        resultHash.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
        resultHash.put("data_object", mSearchData);
        resultHash.put("override_resp", overrrideSuccess);

        return resultHash;
    }

}
