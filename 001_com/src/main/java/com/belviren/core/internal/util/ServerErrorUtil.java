package com.belviren.core.internal.util;

import android.util.Xml;

import com.belviren.core.internal.logging.Logger;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the error a server answer carries in its XML body.
 */
public final class ServerErrorUtil {

    private static final Logger log = Logger.getLogger(ServerErrorUtil.class);

    private ServerErrorUtil() {
    }

    /**
     * @return the message of the first Error element (its "message" attribute, else its text), or
     *         null when the answer has none
     */
    public static String getErrorMessageFromXML(InputStream xml, String requester) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(xml, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "Error".equalsIgnoreCase(parser.getName())) {
                    String message = parser.getAttributeValue(null, "message");
                    if (message == null) {
                        message = parser.nextText();
                    }
                    log.warn(requester + ": server error " + message);
                    return message;
                }
            }
        } catch (XmlPullParserException e) {
            log.error(requester + ": unreadable server answer: " + e.getMessage());
        } catch (IOException e) {
            log.error(requester + ": unreadable server answer: " + e.getMessage());
        }
        return null;
    }
}
