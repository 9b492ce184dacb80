/*
 * Holds string constants that describe the JSON messages for sharing a location. They give a type
 * name, then a title, a description and a message ID for the save request and for its response.
 */
package com.sec.android.automotive.drivelink.sendtocar.backend;

public class STCDefinitions {
    public final static String TYPE_OBJECT = "object";

    public final static String STC_LOCATION_REQ_TITLE = "Request to save the latest location info";
    public final static String STC_LOCATION_REQ_DESCRIPTION = "Message structure in JSON for saving the latest location info";

    public final static String STC_LOCATION_REQ_MSGID = "location-share-req";
    public final static String STC_LOCATION_RSP_TITLE = "save location info response Message";
    public final static String STC_LOCATION_RSP_DESCRIPTION = "Message structure in JSON for saving location info response";
    /**
     * The response ID is the request ID with a "-rsp" suffix added.
     */
    public final static String STC_LOCATION_RSP_MSGID = "location-share-req-rsp";

}
