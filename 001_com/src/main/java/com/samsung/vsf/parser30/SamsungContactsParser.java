/*
 * Turns a contacts response from the voice service into a ContactData result, and writes into the
 * response's bundle which widget should show it and how. createInstance reads the JSON body's
 * action name, commandName and dataType and picks a path from the response type, the presence of
 * data and the action; for most agent responses with data it calls ParsingResponseData, which
 * dispatches on dataType to a single helper. The helpers fill instance fields (entries, navigation
 * pages, group list, type map, searched name) and may change widgetAction and widgetId, which
 * createInstance then puts in the bundle and wraps in a ContactData. The fields stay on the parser
 * instance between calls, and createInstance must set mBodyJSONObj, mActionType, action, dataType
 * and mDataType before any helper reads them. Encoded IDs pass through getDecodedID, and paged
 * results also update a global end-index string.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.ContactGroupData;
import com.samsung.vsf.sharedlib.database.NavigationItemData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * createInstance is the only entry point; every private method reads or fills the fields below, so
 * they act as one call's scratch state that persists on the instance until the next call
 * overwrites it.
 */
public class SamsungContactsParser extends ParserMethods {
    private String action;
    private String commandName;
    private JSONObject mActionType;
    private JSONObject mBodyJSONObj;
    private JSONObject mDataType;
    /**
     * Built near the end of createInstance from the other fields; only set on the paths that reach
     * that step.
     */
    private ContactData returnData;
    /**
     * One ContactDescData per parsed contact or detail item; replaced with a new list at the start
     * of ParsingResponseData, so paths that skip that method pass on the list left by an earlier
     * call, or null before any.
     */
    private ArrayList<ContactDescData> entries;
    private String type;
    /**
     * Page info for list results; most helpers add one element even when the page info is absent,
     * so this list can contain a null element.
     */
    private ArrayList<NavigationItemData> navigationArrayData;
    private ArrayList<String> messages;
    private JSONArray jsonAddressType;
    private JSONArray jsonCommonType;
    private JSONArray jsonEmailType;
    private JSONArray jsonEventType;
    private JSONArray jsonMatchedNames;
    private JSONArray jsonPhoneType;
    /**
     * Maps a lower-level type label to the type IDs that share it, e.g. phone types "Mobile_1" and
     * "Mobile_3" give {"mobile": ["1", "3"]} under en-US; only the detail-type and all-data
     * handlers create it.
     */
    private HashMap<String, ArrayList<String>> typeMap = null;
    /**
     * Copied into the bundle under the key "widgetAction"; reset to "DISPLAY" at the start of each
     * createInstance call and changed by the helpers.
     */
    private String widgetAction;
    /**
     * Copied into the bundle under the key "widgetId"; defaults to 4 and each dataType branch in
     * ParsingResponseData may choose another number.
     */
    private int widgetId;
    private String dataType;
    /**
     * Not reset by createInstance, so a branch that does not read a name passes on the one from an
     * earlier call.
     */
    private String searchedName;
    private JSONArray jsonGroupType;
    /**
     * Replaced only by the group list and group-with-contacts handlers; other paths pass on the
     * last value held.
     */
    private ArrayList<ContactGroupData> contactGrpList;
    private JSONArray jsonEventList;
    private String TAG = "SamsungContactsParser";

    /**
     * Builds a minimal result for on-device responses: the default widget values go into the
     * bundle, and the parsed data holds only the response's action name, with no JSON read at all.
     */
    private SVResponse processEmbeddedResponse(SVResponse svResponse) {
        Log.d(TAG, "parseEmbeddedResponse");
        Bundle bundleData = svResponse.getBundleData();
        // These assignments also overwrite the instance fields, so a later call starts from the
        // same defaults either way.
        widgetAction = "DISPLAY";
        widgetId = 4;
        bundleData.putString("widgetAction", widgetAction);
        bundleData.putInt("widgetId", widgetId);
        svResponse.setBundleData(bundleData);
        svResponse.setParsedData(new ContactData(null, svResponse.getActionName(),
                null));
        return svResponse;
    }


    /**
     * Returns the same SVResponse it was given, after setting its bundle and parsed data; JSON
     * errors from missing required keys propagate to the caller as JSONException.
     */
    public SVResponse createInstance(SVResponse svResponse) throws JSONException,
            ParseException, Exception {

        // Responses from the on-device recognition engine are handled separately
        if (svResponse.getRecognitionEngine() == 202) {
            // The return value is not needed because processEmbeddedResponse changes svResponse in
            // place.
            processEmbeddedResponse(svResponse);
            return svResponse;
        }
        // The bundle is read once and written back on every path below, so each path leaves
        // widgetAction and widgetId in it.
        Bundle bundleData = svResponse.getBundleData();
        mBodyJSONObj = svResponse.getJSONData();
        // Defaults for this call; ParsingResponseData may replace them before they are written to
        // the bundle.
        widgetAction = "DISPLAY";
        widgetId = 4;
        typeMap = null;

        // getJSONObject throws JSONException when "action" is missing, whereas optString gives ""
        // for a missing name, commandName or dataType, and "" matches none of the comparisons
        // below.
        mActionType = mBodyJSONObj.getJSONObject("action");
        action = mActionType.optString("name");
        commandName = mBodyJSONObj.optString("commandName");
        dataType = mBodyJSONObj.optString("dataType");

        // Only responses of this type are parsed; any other type returns with null parsed data and
        // the default widget values.
        if (svResponse.getResponseType().equalsIgnoreCase("Agent Response")) {

            // With data present the action picks one of three paths; without it only dataType and
            // action decide whether a result is returned at all.
            if (mBodyJSONObj.has("data")) {
                SVoiceLog.info(TAG,
                        "if(mBodyJSONObj.has(SamsungDataConstants.RESPONSE_DATA)), The action recieved here is "
                                + action);
                // These actions, plus the "Contact List" dataType, carry no detail to parse: only
                // the contact name, if any, is read, and the result is built from the fields as
                // they already stand.
                if (action
                        .equalsIgnoreCase("Contact No Address")
                        || action
                        .equalsIgnoreCase("Contact No Phone")
                        || action
                        .equalsIgnoreCase("Contact No Email")
                        || action
                        .equalsIgnoreCase("Contact No Event")
                        || action
                        .equalsIgnoreCase("Contact Info - No Address Selected")
                        || action
                        .equalsIgnoreCase("Contact Info - No Direction Selected")
                        || action
                        .equalsIgnoreCase("Contact Info - No Email Selected")
                        || action
                        .equalsIgnoreCase("Contact Info - No Event Selected")
                        || action
                        .equalsIgnoreCase("Contact Info - No Phone Selected")
                        || action
                        .equalsIgnoreCase("Contact Address Info - Directions Cancelled")
                        || dataType.equalsIgnoreCase("Contact List")
                        || action.equalsIgnoreCase("Show Group - No Contacts")
                        || action.equalsIgnoreCase("Active Contact - After Call")) {

                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    svResponse.setBundleData(bundleData);
                    // Safe to call getJSONObject here because the enclosing test already found
                    // "data" in the body.
                    mDataType = mBodyJSONObj.getJSONObject("data");
                    // The contact name is an object whose "value" holds the text; getString throws
                    // if "value" is missing, unlike the optString reads used elsewhere.
                    if (mDataType.has("contactName"))
                        searchedName =  mDataType.getJSONObject("contactName")
                                .getString("value");

                    // type, entries, messages, navigationArrayData and contactGrpList are not
                    // refreshed on this path, so they hold whatever the last ParsingResponseData
                    // call stored.
                    svResponse.setParsedData(new ContactData(null, action, type,
                            entries, messages, navigationArrayData, searchedName, 0, contactGrpList));

                    return svResponse;
                } else if (action
                        .equalsIgnoreCase("Common Name Matched")) {
                    // Only the common name is read for this action; control then falls through to
                    // the shared result-building step below.
                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    svResponse.setBundleData(bundleData);
                    if (mBodyJSONObj.has("data")) {
                        mDataType = mBodyJSONObj.getJSONObject("data");
                        if (mDataType.has("commonName")) {
                            searchedName = mDataType.getJSONObject("commonName").getString(
                                    "value");
                        }
                    }
                } else {
                    // parsing for all individual datatypes
                    mDataType = mBodyJSONObj.getJSONObject("data");// Contains data part of json
                    // Reads mDataType, action, dataType and mActionType set above, and may change
                    // widgetAction, widgetId and the list fields used on the next line.
                    ParsingResponseData();// move to the parsing for Datatypes
                }
                // Shared by the common-name path and the full parse; the typeMap is attached
                // afterwards only when a handler built one in this call.
                returnData = new ContactData(null, action, type, entries, messages,
                        navigationArrayData, searchedName, 0, contactGrpList);
                // typeMap is cleared on each call and set only by the detail-type and all-data
                // handlers.
                if (typeMap != null) {
                    returnData.setTypeMap(typeMap);
                }

                // Written after parsing so that any widget change made by a helper reaches the
                // bundle.
                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                svResponse.setBundleData(bundleData);
                svResponse.setParsedData(returnData);
                return svResponse;

            } else {
                // Without data, the three "All ..." dataTypes ask the widget to launch rather than
                // display; the result still carries the current field values.
                if (dataType
                        .equalsIgnoreCase("All Addresses")
                        || dataType
                        .equalsIgnoreCase("All Emails")
                        || dataType
                        .equalsIgnoreCase("All Phones")) {
                    // The only place "Launch" is set; widgetId stays 4.
                    widgetAction = "Launch";
                    widgetId = 4;
                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    svResponse.setBundleData(bundleData);
                    svResponse.setParsedData(new ContactData(null, action, type, entries,
                            messages, navigationArrayData, searchedName, 0, contactGrpList));
                    return svResponse;
                } else if (action
                        .equalsIgnoreCase("Incoming Share Glympse - View")) {
                    // This action produces a result with only the action name, without reading any
                    // data.
                    bundleData.putString("widgetAction", widgetAction);
                    bundleData.putInt("widgetId", widgetId);
                    svResponse.setBundleData(bundleData);
                    // Uses the three-argument ContactData constructor, as processEmbeddedResponse
                    // does, so no entries or type are attached.
                    svResponse.setParsedData(new ContactData(null, action, null));
                    return svResponse;
                }
                // Any other data-less agent response returns with null parsed data and the default
                // widget values.
                bundleData.putString("widgetAction", widgetAction);
                bundleData.putInt("widgetId", widgetId);
                svResponse.setBundleData(bundleData);
                svResponse.setParsedData(null);
                return svResponse;

            }

        } else {// Catch all Return Condition if responseType is not Agent
            // Response
            bundleData.putString("widgetAction", widgetAction);
            // Default widget values are still written so the bundle always carries both keys.
            bundleData.putInt("widgetId", widgetId);
            svResponse.setBundleData(bundleData);
            svResponse.setParsedData(null);
            return svResponse;
        }
    }


    /**
     * Dispatches on dataType to one handler, then applies the widget rule for list actions;
     * handlers rely on entries, messages and navigationArrayData being new lists, so the three
     * assignments below must run first.
     */
    private void ParsingResponseData() throws JSONException {
        SVoiceLog.info(TAG, "SamsungContactsParser:ParsingResponseData");

        // Generic Attributes across all the datatypes
        type = mActionType.optString("type");

        // New lists on every call, so entries from a previous response never mix with this one's.
        entries = new ArrayList<ContactDescData>();
        messages = new ArrayList<String>();
        navigationArrayData = new ArrayList<NavigationItemData>();

        SVoiceLog.info(TAG, "SamsungContactsParser:ParsingResponseData dataType " + dataType);

        // All detail dataTypes share one handler; the action then decides the widget.
        if (dataType
                .equalsIgnoreCase("Contact Details")
                || dataType
                .equalsIgnoreCase("Contact Address Details")
                || dataType
                .equalsIgnoreCase("Contact Email Details")
                || dataType
                .equalsIgnoreCase("Contact Event Details")
                || dataType
                .equalsIgnoreCase("Contact Phone Details")
                || dataType
                .equalsIgnoreCase("Contact work Details")
                || dataType
                .equalsIgnoreCase("Contact home Details")) {
            // A "Contact List" action is not parsed here and leaves entries empty; only widgetId
            // is set.
            if (action
                    .equalsIgnoreCase("Contact List")) {// contactlist
                widgetId = 4;
            } else {
                // Sets widgetAction itself, so the "No Contact Info" check below overrides it
                // afterwards.
                dataTypeParseContact();
                // "No Contact Info" keeps widgetId at its default 4 and forces the query display;
                // every other detail action shows widget 12.
                if (action
							.equalsIgnoreCase("No Contact Info")) {
                    widgetAction = "Display_Query";
                } else {
                    widgetId = 12;
                }
            }
        } else if (dataType
				.equalsIgnoreCase("Partial Name List")) {
            SVoiceLog.info(TAG,
					"else if (dataType.equalsIgnoreCase(ContactConstants.APPLICATION_CONTACT_RESPONSE_DATATYPE_PARTIAL_NAME_LIST)) {");
            // Reads the matched contacts, the page info and the searched name.
            dataItemWithArrayParameterMatchName();
            widgetId = 2;
            widgetAction = "Display_Query";

        } else if (dataType
                .equalsIgnoreCase("Data Types List")
                || dataType
                .equalsIgnoreCase("Address Types List")
                || dataType
                .equalsIgnoreCase("Email Types List")
                || dataType
                .equalsIgnoreCase("Event Types List")
                || dataType
                .equalsIgnoreCase("Phone Types List")
                || dataType
                .equalsIgnoreCase("Contact Datatype List")) {

            // Builds the type map and one entry listing the contact's items of a single kind.
            dataItemWithArrayParameterDetailType();
            widgetId = 3;

        } else if (dataType
                .equalsIgnoreCase("Contact All Data Details")) {
            SVoiceLog.debug(TAG, " dataType : " + dataType);
            // Builds one entry with a single generic data item and an empty type map.
            contactAllDataDetails();
            widgetId = 3;
        } else if (dataType
                .equalsIgnoreCase("Group List")) {
            // Fills contactGrpList rather than entries.
            groupItemArrayParameterMatchName();
            widgetId = 11;
        } else if (dataType
                .equalsIgnoreCase("Group Details")
                || dataType
                .equalsIgnoreCase("Group Count Details")) {

            // The two contact-listing group actions use the group-with-contacts parser; the
            // remaining group actions get just the group header.
            if (action
                    .equalsIgnoreCase("Show Group - List Contacts")) {
                parseGroupDetailsWithContacts();
                widgetId = 10;
                widgetAction = "Display_Query";
            } else if (action
                    .equalsIgnoreCase("Show Group - Contact")) {
                parseGroupDetailsWithContacts();
                widgetId = 12;
            } else {
                // Adds one entry that carries the group only for the actions that
                // parseGroupDetails lists; other actions get an entry with no group.
                parseGroupDetails();
                if (action
                        .equalsIgnoreCase("Show Group")) {
                    widgetId = 10;
                } else {
                    widgetId = 6;
                }
            }
        } else if (dataType
                .equalsIgnoreCase("Group SMS Details")) {
            // Adds exactly one entry, with group and message only for the send or email actions.
            parseGroupSMSDetails();
            widgetId = 1;
        } else if (dataType
                .equalsIgnoreCase("Contact Event List")) {
            // widgetAction keeps its current value unless the action is the event-type listing.
            parseContactEventList();
            if (action
                    .equalsIgnoreCase("List Contacts With Event Type")) {
                widgetAction = "Display_Query";
                widgetId = 6;
            } else {
                widgetId = 10;
            }
        } else if (dataType
                .equalsIgnoreCase("Phone Number")
                && action
                .equalsIgnoreCase("Share Location To Number")) {
            // Requires a "phoneNumber" object in the data; getJSONObject throws JSONException when
            // it is missing.
            Log.d(TAG,
                    "SamsungContactsParser:dataTypeParseContact: phoneNumber here is "
                            + mDataType.getJSONObject("phoneNumber").optString("value"));
            // The number is stored as the client data of a phone item with no ID or type, and no
            // contact ID or name is set; widget values keep their defaults.
            ContactDescData contactDescData = new ContactDescData();
            TypedItemData typeObj = new TypedItemData(null, null, mDataType.getJSONObject(
                    "phoneNumber").optString("value"));
            contactDescData.getPhoneNumbers().add(typeObj);
            entries.add(contactDescData);
        }

        // Contact list actions are always shown with a query
        if (action
                .equalsIgnoreCase("List Contacts - Phone")
                || action
                .equalsIgnoreCase("All Contact Info")
                || action
                .equalsIgnoreCase("List Contacts - All Data")
                || action
                .equalsIgnoreCase("List Contacts - Address")
                || action
                .equalsIgnoreCase("List Contacts - Email")) {

            // This runs after the dataType branches, so for these actions it replaces any
            // widgetAction a handler set, including "Query_Launch".
            widgetAction = "Display_Query";
        }

    }

    /**
     * Every event in the list is labelled with the single top-level "eventType", not a per-event
     * type, so all entries share the same label.
     */
    private void parseContactEventList() throws JSONException {
        // A missing or non-array "contactEvents" leaves entries empty with no error.
        jsonEventList = mDataType.optJSONArray("contactEvents");
        if (jsonEventList != null) {
            int size = jsonEventList.length();
            for (int i = 0; i < size; i++) { // events jsonObj array
                JSONObject jsonObj = jsonEventList.optJSONObject(i);
                ContactDescData contactDescData = new ContactDescData();
                // Each event must hold contactName, contactID and clientData objects;
                // getJSONObject throws JSONException for any that is missing.
                contactDescData.setFullName(jsonObj.getJSONObject("contactName")
                        .optString("value"));
                contactDescData.setContactId(getDecodedID(jsonObj.getJSONObject("contactID")
                        .optString("value")));

                // This local "type" shadows the field, so the field set in ParsingResponseData is
                // not changed here.
                String type = mDataType.getJSONObject("eventType").optString("value").split("_")[0];
                // Capitalises the first letter: "birthday_2" gives "birthday", then "Birthday"; an
                // empty event type makes substring throw StringIndexOutOfBoundsException.
                type = (type.substring(0, 1).toUpperCase() + type.substring(1));
                String clientData = jsonObj.getJSONObject("clientData").optString("value");
                TypedItemData typeObj = new TypedItemData(null, type, clientData);
                contactDescData.getEvents().add(typeObj);

                entries.add(contactDescData);
            }
        }
    }

    /**
     * Always adds exactly one entry with null contact ID and name, so callers can read the group
     * from entries.get(0).
     */
    private void parseGroupSMSDetails() throws JSONException {
        ContactDescData contactDescData = new ContactDescData();

        if (action
                .equalsIgnoreCase("Send Group SMS")
                || action
                .equalsIgnoreCase("Send Group SMS Confirm")
                || action
                .equalsIgnoreCase("Email Group")) {
            // Here the third ContactGroupData argument is the message text, whereas
            // parseGroupDetails passes the group count in that position.
            ContactGroupData groupObj = new ContactGroupData(
                    getDecodedID(mDataType.getJSONObject("groupID").optString("value")),
                    mDataType.getJSONObject("groupName").optString("value"),
                    mDataType.getJSONObject("message").optString("value"));
            contactDescData.getGroups().add(groupObj);
        }

        // Explicit nulls mark this entry as a group-only record rather than a contact.
        contactDescData.setContactId(null);
        contactDescData.setFullName(null);
        entries.add(contactDescData);
    }

    /**
     * Like parseGroupSMSDetails, always adds one contact-less entry, with the group filled in only
     * for the listed actions.
     */
    private void parseGroupDetails() throws JSONException {
        ContactDescData contactDescData = new ContactDescData();
        if (action
                .equalsIgnoreCase("Create Group Confirm - No Groups")
                || action
                .equalsIgnoreCase("Get Group SMS Message")
                || action
                .equalsIgnoreCase("Get Message")
                || action
                .equalsIgnoreCase("Send Group SMS")
                || action
                .equalsIgnoreCase("Show Group - Cancel Group SMS")
                || action
                .equalsIgnoreCase("Show Group")
                || action
                .equalsIgnoreCase("Show Group - List Contacts")) {
            // The count is optional and stays null when "groupCount" is absent or not an object.
            String comingCount = null;
            if (mDataType.optJSONObject("groupCount") != null) {
                comingCount = mDataType.optJSONObject("groupCount").optString("value");
            }

            // groupID and groupName are read with optJSONObject, so either missing causes a
            // NullPointerException instead of a JSONException.
            ContactGroupData groupObj = new ContactGroupData(getDecodedID(mDataType.optJSONObject(
                    "groupID").optString("value")), mDataType.optJSONObject("groupName").optString(
                    "value"), comingCount);
            contactDescData.getGroups().add(groupObj);
        }

        // Set after the branch so that the entry is contact-less whichever action matched.
        contactDescData.setContactId(null);
        contactDescData.setFullName(null);
        entries.add(contactDescData);
    }

    /**
     * Builds a single ContactGroupData whose contact list holds the parsed contacts, and makes it
     * the only element of a new contactGrpList; entries is not touched.
     */
    private void parseGroupDetailsWithContacts() {
        ArrayList<ContactDescData> glistCon = new ArrayList<ContactDescData>();
        // For "Show Group - Contact" this group object is never given an ID or name, so it keeps
        // whatever the no-argument constructor sets.
        ContactGroupData groupObj = new ContactGroupData();
        contactGrpList = new ArrayList<ContactGroupData>();

        // The single-contact action reads the contact from the top level of the data; every other
        // action reads a "contacts" array along with the group's ID and name.
        if (action
                .equalsIgnoreCase("Show Group - Contact")) {
            ContactDescData contactDescData = new ContactDescData();
            contactDescData.setContactId(getDecodedID(mDataType.optJSONObject("contactID")
                    .optString("value")));
            contactDescData.setFullName(mDataType.optJSONObject("contactName").optString("value"));
            glistCon.add(contactDescData);
        } else {
            jsonMatchedNames = new JSONArray();
            jsonMatchedNames = mDataType.optJSONArray("contacts");
            // groupID and groupName must be present objects; otherwise the chained optString call
            // throws NullPointerException.
            groupObj.setGroupId(getDecodedID(mDataType.optJSONObject("groupID").optString("value")));
            groupObj.setGroupName(mDataType.optJSONObject("groupName").optString("value"));

            // Updates the shared end index before the page info is read; if "pageEndIndex" is
            // missing it falls back to "1".
            updateGlobalPageEndIndex();

            JSONObject pageEndIndexValue = mDataType.optJSONObject("pageEndIndex");
            SVoiceLog.info(TAG, "SamsungCOntactsParser:dataItemWithArrayParameterMatchName page"
                    + pageEndIndexValue);
            // Unlike the other list handlers, page info is added only when present, so no null
            // element is stored on this path.
            if (pageEndIndexValue != null) {
                NavigationItemData navigationData = new NavigationItemData(mDataType
                        .optJSONObject("pageEndIndex").optInt("value"), mDataType.optJSONObject(
                        "pageStartIndex").optInt("value"), mDataType.optJSONObject(
                        "currentPageIndex").optInt("value"), mDataType.optJSONObject("listCount")
                        .optInt("value"), true);
                navigationArrayData.add(navigationData);
            }
            // A missing "contacts" array leaves jsonMatchedNames null, and length() then throws
            // NullPointerException.
            int size = jsonMatchedNames.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ContactDescData contactDescData = new ContactDescData();
                    JSONObject jsonObj = jsonMatchedNames.optJSONObject(i);
                    contactDescData.setContactId(getDecodedID(jsonObj.optJSONObject("contactID")
                            .optString("value")));
                    contactDescData.setFullName(jsonObj.optJSONObject("contactName").optString(
                            "value"));
                    glistCon.add(contactDescData);
                }
            }
        }
        // Runs for both branches, so the group's contact list has one entry for the single-contact
        // action and one per array element otherwise.
        groupObj.setGrpcontactList(glistCon);
        contactGrpList.add(groupObj);
    }

    /**
     * Turns the "groups" array into one ContactGroupData per group with no count or message, plus
     * one navigation element.
     */
    private void groupItemArrayParameterMatchName() throws JSONException {
        SVoiceLog.debug(TAG, " Shet groupItemArrayParameterMatchName : ");

        jsonGroupType = mDataType.optJSONArray("groups");
        contactGrpList = new ArrayList<ContactGroupData>();
        // "groups" must be present as an array; optJSONArray returns null otherwise and length()
        // throws NullPointerException.
        int size = jsonGroupType.length();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonGroupType.optJSONObject(i);
                ContactGroupData groupObj = new ContactGroupData(getDecodedID(jsonObj.getJSONObject(
                        "groupID").optString("value")), jsonObj.getJSONObject("groupName")
                        .optString("value"), null);
                contactGrpList.add(groupObj);
            }
        }

        // Stays null when the data has no "pageEndIndex", and the null is still added to the list
        // below.
        NavigationItemData navigationData = null;
        if (mDataType.optJSONObject("pageEndIndex") != null) {
            SVoiceLog.debug(TAG, " Shet groupItemArrayParameterMatchName 1: ");
            navigationData = new NavigationItemData(mDataType.optJSONObject("pageEndIndex")
                    .optInt("value"), mDataType.optJSONObject("pageStartIndex").optInt("value"),
                    mDataType.optJSONObject("currentPageIndex").optInt("value"),
                    mDataType.optJSONObject("listCount").optInt("value"), true);

        }
        // One element is always added, so a consumer can read index 0 but must allow for null.
        navigationArrayData.add(navigationData);

    }

    /**
     * Builds one entry for a single contact detail chosen by the action, then always sets the
     * decoded contact ID and, when present, the name, and finally decides the widget action.
     */
    private void dataTypeParseContact() throws JSONException {
        ContactDescData contactDescData = new ContactDescData();

        if (action
                .equalsIgnoreCase("Contact Phone Info")
                || action
                .equalsIgnoreCase("Contact Matched Phone Info")
                || action
                .equalsIgnoreCase("Contact Alternate Phone Info")) {
            // Each TypedItemData is built as (type ID, type label, client data); the label is the
            // text before the first underscore, e.g. "Mobile_1" gives "Mobile".
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("phoneTypeID")
                    .optString("value"), mDataType.getJSONObject("phoneType").optString("value")
                    .split("_")[0], mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getPhoneNumbers().add(typeObj);

        } else if (action.equalsIgnoreCase("Contact Matched work Info")) {
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("workTypeID")
                    .optString("value"), mDataType.getJSONObject("workType").optString("value")
                    .split("_")[0], mDataType.getJSONObject("clientData").optString("value"));

            // The "work" value picks the list for the item; a value other than Phone, Email, Event
            // or Address adds it to none, leaving the entry with only ID and name.
            String work = mDataType.getJSONObject("work").optString("value");
            if (work.equalsIgnoreCase("Phone"))
                contactDescData.getPhoneNumbers().add(typeObj);
            else if (work.equalsIgnoreCase("Email"))
                contactDescData.getEmails().add(typeObj);
            else if (work.equalsIgnoreCase("Event"))
                contactDescData.getEvents().add(typeObj);
            else
                if (work.equalsIgnoreCase("Address"))
                    contactDescData.getAddresses().add(typeObj);

        } else if (action.equalsIgnoreCase("Contact Matched home Info")) {
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("homeTypeID")
                    .optString("value"), mDataType.getJSONObject("homeType").optString("value")
                    .split("_")[0], mDataType.getJSONObject("clientData").optString("value"));
            // Same routing as the work branch, driven by the "home" value.
            String home = mDataType.getJSONObject("home").optString("value");
            if (home.equalsIgnoreCase("Phone"))
                contactDescData.getPhoneNumbers().add(typeObj);
            else if (home.equalsIgnoreCase("Email"))
                contactDescData.getEmails().add(typeObj);
            else if (home.equalsIgnoreCase("Event"))
                contactDescData.getEvents().add(typeObj);
            else
                if (home.equalsIgnoreCase("Address"))
                    contactDescData.getAddresses().add(typeObj);

        } else if (action
                .equalsIgnoreCase("Contact Address Info")
                || action
                .equalsIgnoreCase("Contact Matched Address Info")
                || action
                .equalsIgnoreCase("Contact Alternate Address Info")
                || action
                .equalsIgnoreCase("Contact Address Details")
                || action
                .equalsIgnoreCase("Confirm Directions to Contact")
                || action
                .equalsIgnoreCase("Directions to Contact")) {
            // Direction actions use the same address item as the info actions; only the widget
            // action at the end differs.
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("addressTypeID")
                    .optString("value"), mDataType.getJSONObject("addressType").optString("value")
                    .split("_")[0], mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getAddresses().add(typeObj);
        } else if (action
                .equalsIgnoreCase("Contact Email Info")
                || action
                .equalsIgnoreCase("Contact Matched Email Info")
                || action
                .equalsIgnoreCase("Contact Alternate Email Info")) {
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("emailTypeID")
                    .optString("value"), mDataType.getJSONObject("emailType").optString("value")
                    .split("_")[0], mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getEmails().add(typeObj);

        } else if (action
                .equalsIgnoreCase("Contact Event Info")
                || action
                .equalsIgnoreCase("Contact Matched Event Info")
                || action
                .equalsIgnoreCase("Contact Alternate Event Info")) {
            // Event labels are capitalised as in parseContactEventList; the type ID comes from
            // "eventTypeID" here.
            String type = mDataType.getJSONObject("eventType").optString("value").split("_")[0];
            type = (type.substring(0, 1).toUpperCase() + type.substring(1));
            String clientData = mDataType.getJSONObject("clientData").optString("value");
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("eventTypeID")
                    .optString("value"), type, clientData);
            contactDescData.getEvents().add(typeObj);

        } else if (action
                .equalsIgnoreCase("Share Location By Contact")) {
            Log.d(TAG,
                    "} else if(action.equalsIgnoreCase(ContactConstants.CONTACT_SHARE_LOCATION_BY_CONTACT)) {");
            widgetAction = "Display_Query";
            TypedItemData typeObj;
            // Only this commandName carries a phone type; otherwise an item with all fields null
            // is added so the entry still has one phone slot.
            if (commandName.equalsIgnoreCase("Share Location - By Contact and Type")) {
                typeObj = new TypedItemData(null, mDataType.getJSONObject("phoneType").optString(
                        "value").split("_")[0], null);
            } else {
                typeObj = new TypedItemData(null, null, null);
            }
            contactDescData.getPhoneNumbers().add(typeObj);
            contactDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
            // This raw ID is replaced just below by the decoded one, as are the IDs set in every
            // branch.
            contactDescData.setContactId(mDataType.getJSONObject("contactID").optString("value"));
        }
        // Runs for every action, so "contactID" is required here; a missing one throws
        // JSONException, and a value shorter than four characters fails in getDecodedID.
        contactDescData.setContactId(getDecodedID(mDataType.getJSONObject("contactID").optString(
                "value")));

        // The name is optional here; when absent, the entry keeps any name set above or none.
        if (mDataType.has("contactName"))
            contactDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
        entries.add(contactDescData);

        // This is set last, so it replaces the "Display_Query" assignment made in the
        // share-location branch; ParsingResponseData may still change it afterwards.
        if (action
                .equalsIgnoreCase("Directions to Contact")) {
            widgetAction = "Query_Launch";
        } else {
            widgetAction = "Display_Query";
        }
    }

    /**
     * Reads one kind of typed list for a contact, groups the type IDs by label into typeMap for
     * phone, email and address lists, and adds one entry and one navigation element.
     */
    private void dataItemWithArrayParameterDetailType() throws JSONException {
        // Stores the page end index globally before this method builds its own navigation item
        // from the same keys.
        updateGlobalPageEndIndex();
        jsonPhoneType = jsonEmailType = jsonAddressType = jsonEventType = jsonCommonType = null;
        // Only the first key found in this order is read: if the data holds both "phoneTypes" and
        // "emailTypes", only phones are used.
        if (mDataType.has("phoneTypes")) {
            jsonPhoneType = mDataType.optJSONArray("phoneTypes");
        } else if (mDataType.has("emailTypes")) {
            jsonEmailType = mDataType.optJSONArray("emailTypes");
        } else if (mDataType.has("addressTypes")) {
            jsonAddressType = mDataType.optJSONArray("addressTypes");
        } else if (mDataType.has("eventTypes")) {
            jsonEventType = mDataType.optJSONArray("eventTypes");
        } else if (mDataType.has("contactDetails")) {
            jsonCommonType = mDataType.optJSONArray("contactDetails");
        }

        ContactDescData contDescData = new ContactDescData();
        // A new map per call; createInstance attaches it to the result because it is then
        // non-null.
        typeMap = new HashMap<String, ArrayList<String>>();
        ArrayList<String> groups = new ArrayList<String>();
        // contactName and contactID are required at the top level of the data; getJSONObject
        // throws JSONException when either is missing.
        contDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
        contDescData.setContactId(getDecodedID(mDataType.getJSONObject("contactID").optString(
                "value")));

        // Null when the page info is absent, but still added to navigationArrayData at the end.
        NavigationItemData navigationData = null;
        if (mDataType.optJSONObject("pageEndIndex") != null) {
            navigationData = new NavigationItemData(mDataType.optJSONObject("pageEndIndex")
                    .optInt("value"), mDataType.optJSONObject("pageStartIndex").optInt("value"),
                    mDataType.optJSONObject("currentPageIndex").optInt("value"), mDataType
                    .optJSONObject("listCount").optInt("value"), true);
        }

        // This chain tests the fields. They are cleared at the start of each call, so only the
        // array this call read can be taken here.
        if (jsonPhoneType != null) {
            int size = jsonPhoneType.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonPhoneType.optJSONObject(i);
                // Each value is expected as label_ID, e.g. "Mobile_3" gives label "Mobile" and ID
                // "3".
                String type = jsonObj.getJSONObject("phoneType").optString("value").split("_")[0];
                // Only en-US lowercases the label, so under other locales "Mobile" and "mobile"
                // become separate map keys.
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                // A value with no underscore has no element at index 1, and this throws
                // ArrayIndexOutOfBoundsException.
                String typeID = jsonObj.getJSONObject("phoneType").optString("value").split("_")[1];

                // Appends to the existing list for a repeated label, so "Mobile_1" then "Mobile_3"
                // leave "mobile" mapped to ["1", "3"].
                if (typeMap.containsKey(type)) {
                    groups = typeMap.get(type);
                    groups.add(typeID);
                    typeMap.put(type, groups);

                } else {
                    groups = new ArrayList<String>();
                    groups.add(typeID);
                    typeMap.put(type, groups);
                }

                TypedItemData typeObj = new TypedItemData(jsonObj.getJSONObject("phoneTypeID")
                        .optString("value"), type,
                        jsonObj.getJSONObject("clientData").optString("value"));
                contDescData.getPhoneNumbers().add(typeObj);
            }
        } else if (jsonEmailType != null) {
            int size = jsonEmailType.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonEmailType.optJSONObject(i);
                String type = jsonObj.getJSONObject("emailType").optString("value").split("_")[0];
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                String typeID = jsonObj.getJSONObject("emailType").optString("value").split("_")[1];

                if (typeMap.containsKey(type)) {
                    groups = typeMap.get(type);
                    groups.add(typeID);
                    typeMap.put(type, groups);

                } else {
                    groups = new ArrayList<String>();
                    groups.add(typeID);
                    typeMap.put(type, groups);
                }

                TypedItemData typeObj = new TypedItemData(jsonObj.getJSONObject("emailTypeID")
                        .optString("value"), type,
                        jsonObj.getJSONObject("clientData").optString("value"));
                contDescData.getEmails().add(typeObj);
            }

        } else if (jsonAddressType != null) {
            int size = jsonAddressType.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonAddressType.optJSONObject(i);
                String type = jsonObj.getJSONObject("addressType").optString("value").split("_")[0];
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                String typeID = jsonObj.getJSONObject("addressType").optString("value")
                        .split("_")[1];

                if (typeMap.containsKey(type)) {
                    groups = typeMap.get(type);
                    groups.add(typeID);
                    typeMap.put(type, groups);

                } else {
                    groups = new ArrayList<String>();
                    groups.add(typeID);
                    typeMap.put(type, groups);
                }
                TypedItemData typeObj = new TypedItemData(jsonObj.getJSONObject("addressTypeID")
                        .optString("value"), type,
                        jsonObj.getJSONObject("clientData").optString("value"));
                contDescData.getAddresses().add(typeObj);
            }

        } else if (jsonEventType != null) {
            int size = jsonEventType.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonEventType.optJSONObject(i);
                String type = jsonObj.getJSONObject("eventType").optString("value").split("_")[0];
                if (N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                // Event types are not added to typeMap, and the event value needs no underscore
                // because only index 0 is read.
                String clientData = jsonObj.getJSONObject("clientData").optString("value");
                TypedItemData typeObj = new TypedItemData(jsonObj.getJSONObject("eventTypeID")
                        .optString("value"), type, clientData);
                contDescData.getEvents().add(typeObj);
            }
        } else if (jsonCommonType != null) {
            int size = jsonCommonType.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObj = jsonCommonType.optJSONObject(i);
                // The generic list uses "dataTypeId" (lower-case "d") for the ID and the "data"
                // value's prefix as the label; nothing goes into typeMap.
                TypedItemData typeObj = new TypedItemData(jsonObj.getJSONObject("dataTypeId")
                        .optString("value"), jsonObj.getJSONObject("data").optString("value")
                        .split("_")[0], jsonObj.getJSONObject("clientData").optString("value"));
                contDescData.getContactCommonTypeList().add(typeObj);
            }
        }
        // Added even when null, and only after the typed items are read, so a JSON error above
        // leaves both lists without this call's element.
        navigationArrayData.add(navigationData);
        entries.add(contDescData);
        widgetAction = "Display_Query";
    }

    /**
     * Adds one entry holding a single generic data item for the contact, and leaves typeMap as a
     * new empty map so the result carries an empty map rather than none.
     */
    private void contactAllDataDetails() throws JSONException {
        ContactDescData mContData = new ContactDescData();
        typeMap = new HashMap<String, ArrayList<String>>();
        if (mDataType != null) {
            mContData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
            mContData.setContactId(getDecodedID(mDataType.getJSONObject("contactID").optString(
                    "value")));
            // Note the key here is "dataTypeID" with a capital D, unlike the "dataTypeId" key read
            // from list elements in the detail-type handler.
            TypedItemData typeObj = new TypedItemData(mDataType.getJSONObject("dataTypeID")
                    .optString("value"), mDataType.getJSONObject("data").optString("value")
                    .split("_")[0], mDataType.getJSONObject("clientData").optString("value"));
            mContData.getContactCommonTypeList().add(typeObj);
        }
        // The entry is added even when the block above is skipped, in which case it has no name,
        // ID or items.
        entries.add(mContData);
        widgetAction = "Display_Query";
    }

    /**
     * Turns the "contacts" array into one entry per matched contact, stores the searched name, and
     * adds one navigation element, null when there is no page info.
     */
    private void dataItemWithArrayParameterMatchName() throws JSONException {
        jsonMatchedNames = new JSONArray();
        jsonMatchedNames = mDataType.optJSONArray("contacts");
        // Called after the array is read but before the page object, so the global end index
        // follows this response's "pageEndIndex" or falls back to "1".
        updateGlobalPageEndIndex();
        JSONObject pageEndIndexValue = mDataType.optJSONObject("pageEndIndex");
        SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName page"
                + pageEndIndexValue);
        NavigationItemData navigationData = null;
        if (pageEndIndexValue != null) {
            navigationData = new NavigationItemData(mDataType.optJSONObject("pageEndIndex")
                    .optInt("value"), mDataType.optJSONObject("pageStartIndex").optInt("value"),
                    mDataType.optJSONObject("currentPageIndex").optInt("value"), mDataType
                    .optJSONObject("listCount").optInt("value"), true);
        }
        // "searchedName" is required as an object; if it is missing, optJSONObject returns null
        // and this line throws NullPointerException.
        searchedName = mDataType.optJSONObject("searchedName").optString("value");
        SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName searchedName" + searchedName);
        SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName jsonMatchedNames" + jsonMatchedNames);

        if (jsonMatchedNames != null) {
            SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName jsonMatchedNames.length()" + jsonMatchedNames.length());
            int size = jsonMatchedNames.length();
            // Each element needs contactID, contactName and starred objects; a missing one makes
            // the chained call throw NullPointerException.
            for (int i = 0; i < size; i++) {
                ContactDescData contDesData = new ContactDescData();
                JSONObject jsonObj = jsonMatchedNames.optJSONObject(i);
                contDesData.setContactId(getDecodedID(jsonObj.optJSONObject("contactID").optString(
                        "value")));
                Log.d(TAG,
                        "SamsungContactsParser: dataItemWithArrayParameterMatchName: fullname: "
                                + jsonObj.optJSONObject("contactName").optString("value"));
                Log.d(TAG,
                        "SamsungContactsParser: dataItemWithArrayParameterMatchName: Contact starred: "
                                + jsonObj.optJSONObject("starred").optString("value"));
                if (action
                        .equalsIgnoreCase("Share Location By Contact Multiple")) {
                    Log.d(TAG,
                            "SamsungContactsParser: dataItemWithArrayParameterMatchName: if(action.equalsIgnoreCase(ContactConstants.CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE)) {, setting fullname");
                    contDesData.setFullName(jsonObj.optJSONObject("contactName")
                            .optString("value"));
                    
                } else {
                    contDesData.setFullName(jsonObj.optJSONObject("contactName")
                            .optString("value"));

                }
                entries.add(contDesData);
            }
        }
        // Always one element per call, null when the response had no "pageEndIndex".
        navigationArrayData.add(navigationData);
    }

    // The first four characters of an encoded ID are a prefix and are skipped
    private String getDecodedID(String str) {
        // Needs at least four characters: a missing ID read with optString is "", which makes
        // substring throw StringIndexOutOfBoundsException.
        String id = str.substring(4);
        return PLMUtils.decodedId(id);
    }

    /**
     * Stores the page end index as a normalised decimal string in a static field shared outside
     * this parser.
     */
    private void updateGlobalPageEndIndex() {
        try {
            // Default used when the data has no "pageEndIndex" key.
            String tempPageEndIndex = "1";
            if (mDataType.has("pageEndIndex"))
                tempPageEndIndex = mDataType.optJSONObject("pageEndIndex").optString("value");
            // Parsing and reprinting normalises the text, e.g. "007" becomes "7"; a non-numeric
            // value throws NumberFormatException, which this catch does not handle.
            SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer
                    .toString(Integer.parseInt(tempPageEndIndex));
        } catch (NullPointerException e) {
            // Reached when "pageEndIndex" exists but is not an object; the global value is then
            // left as it was.
            Log.d(TAG, "NullPointerException " + e.toString());
        }
    }

}
