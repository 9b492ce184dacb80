/*
 * Parses a chat bot reply whose value is a comma-separated string into ChatBotData and sets the
 * widget fields in the response bundle. The first token decides the branch. A first token of 11
 * gives widget id 1 and a title, URL and phone number read from the remaining key:value tokens.
 * Anything else gives widget id 0 with null parsed data.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.ChatBotData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungChatBotParser extends ParserMethods {

    /**
     * Set to 1 at the start of every call and to 0 on the other branch, so between calls it holds
     * the value from the last response.
     */
    int widgetId;
    private String widgetAction;

    public SVResponse createInstance(SVResponse response) throws JSONException, ParseException {
        Bundle data = response.getBundleData();
        JSONObject json = response.getJSONData();

        widgetId = 1;
        // The data.act path is read with no null check, so the JSON must contain both levels. A
        // missing value gives an empty string, which has no tokens and takes the else branch.
        String CurrentData = json.optJSONObject("data").optJSONObject("act")
                .optString("value");
        SVoiceLog.info("SamsungChatBotParser","Current Data sent by server is " + CurrentData);
        StringTokenizer st = new StringTokenizer(CurrentData, ",");

        // nextToken consumes the marker, so the loop below starts at the first field.
        if (st.hasMoreTokens() && st.nextToken().equalsIgnoreCase("11")) {

            widgetAction = "DISPLAY";
            ChatBotData mParsedData = new ChatBotData();
            String currentString;

            while (st.hasMoreTokens()) {
                String currentValue = st.nextToken();
                // Every double quote is removed before splitting, so a token "title":"Hi" becomes
                // title:Hi.
                Pattern p = Pattern.compile("\"");
                Matcher m = p.matcher(currentValue);
                currentString = m.replaceAll("");

                String[] substring = currentString.split(":", 2);

                if (substring != null && substring[0] != null) {
                    SVoiceLog.info("SamsungChatBotParser","curretn value 0 " + substring[0]);
                    // Keys match by substring in the order title, url, number. Other keys are
                    // ignored, and a repeated key overwrites the earlier value.
                    if (substring[0].contains("title")) {
                        mParsedData.setTitle(substring[1]);
                    } else if (substring[0].contains("url")) {
                        // The url itself may contain ':', so rejoin the remaining parts
                        if (substring.length > 2) {
                            String url = "";
                            for (int i = 1; i < substring.length; i++) {
                                if (i != substring.length - 1) {
                                    url += substring[i] + ":";
                                } else {
                                    url += substring[i];
                                }
                            }
                            SVoiceLog.info("SamsungChatBotParser","final URL is " + url);
                            mParsedData.setURL(url);
                        } else {
                            mParsedData.setURL(substring[1]);
                        }

                    } else if (substring[0].contains("number")) {
                        mParsedData.setPhoneNumber(substring[1]);
                    }
                }

            }

            data.putString("widgetAction", widgetAction);
            data.putInt("widgetId", widgetId);

            response.setBundleData(data);
            response.setParsedData(mParsedData);

        } else {
            widgetAction = "DISPLAY";
            widgetId = 0;

            data.putString("widgetAction", widgetAction);
            data.putInt("widgetId", widgetId);

            response.setBundleData(data);
            response.setParsedData(null);
        }

        return response;
    }

}
