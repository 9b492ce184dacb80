package com.belviren.midas.naver;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Reads a local search answer of the Korean portal: an RSS channel whose items (places) each have
 * child elements such as title, category, telephone, address, mapx and mapy. Each item becomes a
 * table of element name to text, in document order.
 */
public class NaverXMLParser {
    public final List<Hashtable<String, String>> itemList = new ArrayList<Hashtable<String, String>>();

    /** @return false when the XML can not be read; the items read before the fault stay. */
    public boolean parse(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Hashtable<String, String> item = null;
            String element = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("item".equals(parser.getName())) {
                        item = new Hashtable<String, String>();
                    } else if (item != null) {
                        element = parser.getName();
                    }
                } else if (event == XmlPullParser.TEXT && item != null && element != null) {
                    String text = parser.getText().trim();
                    if (text.length() > 0) {
                        item.put(element, text);
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("item".equals(parser.getName()) && item != null) {
                        itemList.add(item);
                        item = null;
                    }
                    element = null;
                }
            }
            return true;
        } catch (XmlPullParserException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }
}
