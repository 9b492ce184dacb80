package com.belviren.sdk.internal.recognizer.embedded.xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one tag of the embedded recognizer settings files into an object: the attributes named
 * by addParametersNames go into parametersMap, each child tag with a registered builder is built
 * and handed to addChildTagObject, and buildResultObject makes the result. A builder is reused
 * for every tag of its kind, so build clears it first.
 */
public abstract class EmbeddedRecognizerSettingsTagBuilder<T> {

    protected final Map<String, String> parametersMap = new HashMap<String, String>();

    private Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> childrenBuilders;

    protected abstract T buildResultObject();

    public abstract void clear();

    public abstract String getTagName();

    /** Adds the names of the attributes to read. */
    protected void addParametersNames(List<String> paramNames) {
    }

    /** Registers a builder for each kind of child tag, by tag name. */
    protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders) {
    }

    /** Takes the object built from a child tag. */
    public void addChildTagObject(String childName, Object tagObject) {
    }

    private Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> getChildrenBuilders() {
        if (childrenBuilders == null) {
            childrenBuilders = new HashMap<String, EmbeddedRecognizerSettingsTagBuilder<?>>();
            addChildrenBuilders(childrenBuilders);
        }
        return childrenBuilders;
    }

    /**
     * Builds the tag the parser is on (a START_TAG of this builder's tag) and leaves the parser on
     * its END_TAG. Child tags without a builder are skipped with their content.
     */
    public T build(XmlPullParser parser) throws XmlPullParserException, IOException {
        clear();
        List<String> paramNames = new ArrayList<String>();
        addParametersNames(paramNames);
        for (String paramName : paramNames) {
            String value = parser.getAttributeValue(null, paramName);
            if (value != null) {
                parametersMap.put(paramName, value);
            }
        }

        int depth = parser.getDepth();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break;
            }
            if (event == XmlPullParser.START_TAG) {
                EmbeddedRecognizerSettingsTagBuilder<?> childBuilder = getChildrenBuilders().get(parser.getName());
                if (childBuilder != null) {
                    String childName = parser.getName();
                    addChildTagObject(childName, childBuilder.build(parser));
                } else {
                    skip(parser);
                }
            }
        }
        return buildResultObject();
    }

    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth != 0) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                return;
            } else if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }
}
