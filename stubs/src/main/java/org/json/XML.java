/*
 * Stand-in for the org.json library's XML class, beside Android's own org.json (a served org.json
 * jar would replace Android's classes): turns an XML text into a JSONObject as that class does.
 * Each element becomes a key of its parent (repeated ones an array), its attributes and child
 * elements the keys of its own object and its text "content"; an element with text alone is that
 * value, typed as a boolean, null or number where it reads as one.
 */
package org.json;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class XML {
    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject result = new JSONObject();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(string));
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    result.accumulate(parser.getName(), parseElement(parser));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException(e.getMessage());
        }
        return result;
    }

    // Reads the element the parser stands on, up to its end tag.
    private static Object parseElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject object = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            object.accumulate(parser.getAttributeName(i), stringToValue(parser.getAttributeValue(i)));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                object.accumulate(parser.getName(), parseElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        String content = text.toString().trim();
        if (object.length() == 0) {
            return content.isEmpty() ? "" : stringToValue(content);
        }
        if (!content.isEmpty()) {
            object.accumulate("content", stringToValue(content));
        }
        return object;
    }

    private static Object stringToValue(String string) {
        if ("true".equalsIgnoreCase(string)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(string)) {
            return Boolean.FALSE;
        }
        if ("null".equalsIgnoreCase(string)) {
            return JSONObject.NULL;
        }
        char first = string.isEmpty() ? ' ' : string.charAt(0);
        if ((first >= '0' && first <= '9') || first == '-') {
            try {
                if (string.indexOf('.') >= 0 || string.indexOf('e') >= 0 || string.indexOf('E') >= 0) {
                    return Double.valueOf(string);
                }
                long value = Long.parseLong(string);
                if (value == (int) value) {
                    return (int) value;
                }
                return value;
            } catch (NumberFormatException e) {
                return string;
            }
        }
        return string;
    }
}
