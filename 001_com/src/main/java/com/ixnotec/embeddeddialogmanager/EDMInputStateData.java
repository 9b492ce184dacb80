/*
 * Collects the inputs for one turn of the Embedded Dialog Manager and freezes them into an object
 * that only has getters. The caller fills a Builder in any order, and build() then turns the NLU
 * action name and parameters into an Action XML block and wraps the event fragments in an Events
 * element. The field ID defaults to "dm_main" and the language to "en-US". All other values stay
 * null until they are set. The dialog state array is stored by reference, so the getter hands back
 * the same array the builder received.
 */
package com.ixnotec.embeddeddialogmanager;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.belviren.dialog.util.DateTime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The data that can be used to provide state to the Embedded Dialog Manager engine.
 */
public class EDMInputStateData {

    private static final String DEFAULT_FIELD_ID = "dm_main";
    private static final String DEFAULT_LANGUAGE = "en-US";

    private final byte[] dialogStateBytes; // The serialized state returned by the EDM
    private final String incomingFieldId; // The EDM field ID that is expected as input
    private final DateTime clientDateTime; // The current date/time
    /**
     * Holds the NLU string set on the builder if there was one. Otherwise it holds the generated
     * Action XML, or null when no action name was set.
     */
    private final String nluActionJson;
    private final String eventJson; // The XML of the events to send the EDM
    private final String language; // The language that the user is speaking
    /**
     * Null unless the builder set a size.
     */
    private final Integer viewableListSize;
    /**
     * Null unless setListPosition was called on the builder.
     */
    private final String listPosition;

    private EDMInputStateData(byte[] dialogStateBytes, String incomingFieldId,
            DateTime clientDateTime, String nluJson, String eventJson,
            String language, Integer viewableListSize, String listPosition) {
        this.dialogStateBytes = dialogStateBytes == null ? null : dialogStateBytes;
        this.incomingFieldId = incomingFieldId;
        this.clientDateTime = clientDateTime;
        this.nluActionJson = nluJson;
        this.eventJson = eventJson;
        this.language = language;
        this.viewableListSize = viewableListSize;
        this.listPosition = listPosition;
    }

    public byte[] getDialogStateBytes() { return this.dialogStateBytes; }

    public String getIncomingFieldId() { return this.incomingFieldId; }

    public DateTime getClientDateTime() { return this.clientDateTime; }

    public String getNluActionString() { return this.nluActionJson; }

    public String getEventString() { return this.eventJson; }

    public String getLanguage() { return this.language; }

    public Integer getViewableListSize() { return this.viewableListSize; }

    public String getListPosition() { return this.listPosition; }

    public static class Builder {

        @SuppressLint("SimpleDateFormat")
        private static final String VLDM_CLIENT_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

        private byte[] dialogStateBytes;
        /**
         * The caller can overwrite this default, including with null.
         */
        private String incomingFieldId = DEFAULT_FIELD_ID;
        private DateTime clientDateTime;
        private String nluActionName;
        private String nluJson;
        /**
         * Because this is a HashMap, a repeated parameter name replaces the earlier value. The
         * generated Params lines follow hash order, not the order the parameters were added.
         */
        private Map<String, String> nluActionParameters;
        /**
         * Keeps insertion order, which build() reproduces when it joins the fragments.
         */
        private List<String> eventsXmlList;
        private String language = DEFAULT_LANGUAGE;
        private Integer viewableListSize;
        private String listPosition;

        public Builder() {
            nluActionParameters = new HashMap<String, String>();
            eventsXmlList = new ArrayList<String>();
        }

        public Builder setDialogStateBytes(byte[] dialogStateBytes) {
            this.dialogStateBytes = dialogStateBytes;
            return this;
        }

        public Builder setFieldId(String fieldId) {
            this.incomingFieldId = fieldId;
            return this;
        }

        /**
         * The time is formatted to whole seconds in the default time zone of SimpleDateFormat, so
         * milliseconds and the zone offset are dropped before DateTime parses the text. A new
         * formatter is made on each call, so no formatter instance is shared between calls.
         */
        public Builder setDateTime(Date dateTime) {
            DateFormat sdf = new SimpleDateFormat(VLDM_CLIENT_TIME_FORMAT);
            clientDateTime = DateTime.fromClientTime(sdf.format(dateTime));
            return this;
        }

        public Builder setNluActionName(String actionName) {
            nluActionName = actionName;
            return this;
        }

        /**
         * Setting the same parameter name again keeps only the last value.
         */
        public Builder addNluActionParam(String paramName, String paramValue) {
            nluActionParameters.put(paramName, paramValue);
            return this;
        }

        /**
         * Fragments are stored exactly as given and are neither checked nor escaped here.
         */
        public Builder addEventXml(String xml) {
            eventsXmlList.add(xml);
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setViewableListSize(Integer size){
            this.viewableListSize = size;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it can't be part of a chained call and
         * has to be its own statement.
         */
        public void setListPosition(String listPosition) {
            this.listPosition = listPosition;
        }

        public Builder setNluJson(String nluJson) {
            this.nluJson = nluJson;
            return this;
        }

        public EDMInputStateData build() {
            // An explicit NLU string always wins over the action name and parameters. The
            // generated text is made afresh on each build(), so later changes to the action
            // name or parameters take effect.
            String nluText = nluJson;
            if(nluText == null) {
                nluText = buildNluActionXml();
            }
            String eventsXml = buildEventsXml();
            return new EDMInputStateData(dialogStateBytes, incomingFieldId,
                    clientDateTime, nluText, eventsXml, language, viewableListSize, listPosition);
        }

        /**
         * Returns null when the action name is null or empty, even if parameters were added.
         * Action "Call" with parameter x = "a&b" gives "<Action Name="Call">", "<Params>",
         * "<ActionParam Name="x" Value="a&amp;b"/>", "</Params>" and "</Action>", each on its own
         * line.
         */
        private String buildNluActionXml() {
            final String ACTION_PREFIX_FORMAT = "<Action Name=\"%s\">";
            final String PARAM_ITEM_FORMAT = "<ActionParam Name=\"%s\" Value=\"%s\"/>";
            final String ACTION_SUFFIX = "</Action>";
            final String PARAM_PREFIX = "<Params>";
            final String PARAM_SUFFIX = "</Params>";
            String actionJson = null;

            if(!TextUtils.isEmpty(nluActionName)) {

                StringBuilder postJsonString = new StringBuilder();

                postJsonString.append(String.format(ACTION_PREFIX_FORMAT, nluActionName)).append('\n');

                postJsonString.append(PARAM_PREFIX).append('\n');

                // If no parameters were added, the output still contains an empty Params element
                // between its opening and closing tags.
                for(String key : nluActionParameters.keySet()) {
                    String value = nluActionParameters.get(key);
                    // A null value becomes an empty attribute, Value="", rather than the text
                    // "null".
                    if(value == null) {
                        value = "";
                    }
                    // Escape the value so it cannot break the attribute quoting
                    value = TextUtils.htmlEncode(value);
                    postJsonString.append(String.format(PARAM_ITEM_FORMAT, key, value)).append('\n');
                }

                postJsonString.append(PARAM_SUFFIX).append('\n');

                postJsonString.append(ACTION_SUFFIX).append('\n');

                actionJson = postJsonString.toString();
            }

            return actionJson;
        }

        private String buildEventsXml() {
            final String EVENT_LIST_PREFIX = "<Events>";
            final String EVENT_LIST_SUFFIX = "</Events>";
            String eventsXml = null;
            // An empty list gives null rather than an empty Events element, so the event string
            // stays null when no events were added.
            if(eventsXmlList.size() != 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(EVENT_LIST_PREFIX);
                // Fragments are joined with no separator or newline. For example, "<A/>" and
                // "<B/>" become "<Events><A/><B/></Events>".
                sb.append(TextUtils.join("", eventsXmlList));
                sb.append(EVENT_LIST_SUFFIX);
                eventsXml = sb.toString();
            }
            return eventsXml;
        }
    };
}
