/*
 * Resolves bookmark references in web-search results through the browser bookmarks content
 * provider. The Object overload rewrites the result's URL to the looked-up bookmark URL. The
 * SVResponse overload only checks that a "bmk" reference resolves, and when it does not, it
 * returns a canned display and spoken text in place of the data. Results go back in a map keyed by
 * tag_display_pattern_value, tag_spoken_pattern_value, data_object and override_resp.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.database.Cursor;

import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.util.HashMap;

public class BrowserNativeDataHandler {

  private final String TAG = "BrowserNativeDataHandler";
  private Context mContext;
  private SamsungWebSearchData mSearchData;
  private String stringDisplayTextPatternValue =null;
  private String stringSpokenTextPatternValue = null;
  private String BOOKMARK_COLUMNS_ID="_id";


  public BrowserNativeDataHandler (Context context){
    mContext = context;
  }

  public Object dataActionExecutor(Object object) {
    SamsungWebSearchData searchData = (SamsungWebSearchData) object;
    if(object!=null){
      searchData.setUrl(getBookMarkURL(searchData.getUrl()));
      return searchData;
    }else{
      return null;
    }

  }

  /**
   * Decodes the id with PLMUtils, queries the bookmark row whose _id equals it and returns that
   * row's second column. The result is null when the id does not decode, the query returns no
   * cursor or no row matches, and the cursor is closed in every case.
   */
  private String getBookMarkURL(String strURI){
    strURI = PLMUtils.decodedId(strURI);
    if (strURI == null) {
      return null;
    }
    Cursor cursor = N66_CommonHandler.getApplicationContext().getContentResolver().query(PLMUtils.BOOKMARKS_CONTENT_URI,null, BOOKMARK_COLUMNS_ID + " = ?", new String[] { strURI }, null);
    String bookMarkURL = null;
    try {
      if(cursor!=null && cursor.getCount()> 0 ){
        if(cursor.moveToFirst()){
          bookMarkURL= cursor.getString(1);
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }   
    }
    return bookMarkURL;
  }

  public HashMap<String, String> dataActionExecutor (SVResponse resp){
    SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: "+System.currentTimeMillis());

    stringDisplayTextPatternValue = "";
    stringSpokenTextPatternValue = "";

    // The override flag is passed back as the text "true" or "false", not as a boolean.
    String overridenResponse = "false";

    // With a null response the previous mSearchData is kept and reused.
    if(resp !=null)
      mSearchData = (SamsungWebSearchData) resp.getParsedData();

    HashMap tempHashMap = new HashMap();

    SVoiceLog.debug(TAG,"PLM ::  checking for response overriding ");

    if (mSearchData!=null && mSearchData.getUrl().startsWith("bmk")) {
      if(getBookMarkURL(mSearchData.getUrl()) == null){        
        SVoiceLog.debug(TAG,"PLM ::  response is  overriden  there is not data in response");
        overridenResponse = "true";
        stringDisplayTextPatternValue = mContext.getResources().getString(R.string.bookmarks_override_display_tts_text);
        stringSpokenTextPatternValue = stringDisplayTextPatternValue;
        mSearchData = null;
      }
    }

    tempHashMap.put("tag_display_pattern_value",stringDisplayTextPatternValue);
    tempHashMap.put("tag_spoken_pattern_value",stringSpokenTextPatternValue);
    tempHashMap.put("data_object",mSearchData);
    tempHashMap.put("override_resp",overridenResponse);

    return tempHashMap;
  }
}
