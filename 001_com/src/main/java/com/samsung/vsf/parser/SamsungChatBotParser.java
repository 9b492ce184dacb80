/*
 * Parses a server chatbot reply into a ChatBotData plus widget settings on the incoming SVResult.
 * createInstance reads the comma-separated string at data.act.value. When its first token is 11,
 * it collects title, url and number entries from the remaining tokens; otherwise it sets widget id
 * 0 and no parsed data. Both JSON-building methods return null.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database30.ChatBotData;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungChatBotParser extends ParserMethods {

    private String widgetAction = null;

    /**
     * Set to 1 before parsing and to 0 in the fallback branch, then copied into the bundle as
     * widgetId.
     */
    int widgetId;

    private static final String TAG = "SamsungChatBotParser";

    @Override
    public JSONObject createJson(SVUploadAction uploadAction) throws JSONException {

        return null;
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction uploadAction)
            throws JSONException {

        return null;
    }

    public SVResult createInstance(SVResult action) throws JSONException,
    ParseException {

        Bundle bundle = action.getBundleData();
        JSONObject jsonObj = new JSONObject(action.getJSONData());
        widgetId = 1;
        // If data or act is absent, optJSONObject returns null and the next call throws
        // NullPointerException; a missing value gives an empty string, which takes the fallback
        // branch.
        String currentValue =  jsonObj.optJSONObject("data").optJSONObject("act").optString("value");
       SVoiceLog.info(TAG,"Current Data sent by server is "+currentValue);
       StringTokenizer tokens = new StringTokenizer(currentValue,",");
       // the first token is the action id; "11" carries chatbot details
       if(tokens.hasMoreTokens() && tokens.nextToken().equalsIgnoreCase("11"))
       {
            this.widgetAction = "DISPLAY";   
        ChatBotData chatbotData =new ChatBotData();
            // The condition already consumed the first token, so this loop sees only the entries
            // after the id.
            while(tokens.hasMoreTokens())
            {
                String value = tokens.nextToken();
                
                if(value != null)
                {
                    
                       // remove the quotation marks
                       value = value.replaceAll("\"", "");
                       // With limit -1, trailing empty parts are kept, so an entry such as number:
                       // still yields an empty second element instead of failing on index 1.
                       String []splitCurrentValue = value.split(":", -1);
                       if(splitCurrentValue!=null && splitCurrentValue[0]!=null)
              {    
                           SVoiceLog.info(TAG,"curretn value 0 "+splitCurrentValue[0]);
                           // Keys are matched by substring in the order title, url, number, and
                           // entries matching none are ignored.
                           if(splitCurrentValue[0].contains("title"))
                           {
                               // Splitting at the first colon only keeps later colons in the
                               // title: title:Time: 5pm gives Time: 5pm.
                               chatbotData.setTitle(value.split(":", 2)[1]);
                           }
                           else if(splitCurrentValue[0].contains("url"))
                           {
                               // rejoin URL parts that were split on ':'
                               if(splitCurrentValue.length >2)
                               {
                                   String newURL = "";
                                   for(int i=1;i< splitCurrentValue.length;i++)
                                   {
                                       if(i!=splitCurrentValue.length -1)
                                           newURL = newURL + splitCurrentValue[i]+":";
                                       else
                                           newURL = newURL + splitCurrentValue[i];
                                   }
                                   SVoiceLog.info(TAG,"final URL is "+newURL);
                                   chatbotData.setURL(newURL);
                               }
                               else
                               chatbotData.setURL(splitCurrentValue[1]); 
                           }
                           else if(splitCurrentValue[0].contains("number"))
                           {
                               chatbotData.setPhoneNumber(splitCurrentValue[1]);
                           }
              }  
                }    
            }
            bundle.putString("widgetAction",widgetAction);
            bundle.putInt("widgetId", widgetId);
            action.setBundleData(bundle);
            action.setParsedData(chatbotData);
       }
       else
       {
           this.widgetAction = "DISPLAY";
           widgetId = 0;
           bundle.putString("widgetAction",widgetAction);
           bundle.putInt("widgetId", widgetId);
           action.setBundleData(bundle);
           action.setParsedData(null);
       }
        return action;

    }
}
