package com.belviren.sdk.internal.vlservice.config;

import android.util.Pair;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Hashtable;

/**
 * Reads a configuration sent by the server, e.g.
 * {@code <Config><Setting name="feature.x" value="true" type="boolean"/></Config>}, into a table
 * of setting name to (value, type). Elements without a name are skipped; unreadable XML leaves
 * the settings read so far.
 */
public class VLConfigParser {
    private final Hashtable<String, Pair<String, String>> settings = new Hashtable<String, Pair<String, String>>();

    public void parseXML(String xml) {
        if (xml == null) {
            return;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getAttributeValue(null, "name");
                    String value = parser.getAttributeValue(null, "value");
                    if (name != null && value != null) {
                        settings.put(name, new Pair<String, String>(value, parser.getAttributeValue(null, "type")));
                    }
                }
            }
        } catch (Exception e) {
            // keep what was read
        }
    }

    public Hashtable<String, Pair<String, String>> getSettings() {
        return settings;
    }
}
