/*
 * Turns a voice-assistant contact result into a ContactData for display, and writes a
 * "widgetAction" string and "widgetId" int into the result's bundle. createInstance handles
 * results from engine 202 without parsing; every other result is parsed from its JSON body. From
 * that body it reads the action name, command name and data type, and picks a branch from the
 * response type and action. ParsingResponseData then dispatches on the data type to one helper,
 * which fills the instance fields entries, navigationArrayData, typeMap, contactGrpList and
 * searchedName, and may change widgetAction and widgetId. createInstance packs those fields into
 * the ContactData, so the helpers only work after createInstance has set mDataType, action and
 * dataType.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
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
 * All parse state lives in instance fields that each createInstance call overwrites in part, so
 * two calls on one instance must not overlap. Fields not reset in a given branch (contactGrpList,
 * searchedName, type) keep whatever an earlier call left in them.
 */
public class SamsungContactsParser extends ParserMethods {

    private String TAG = "SamsungContactsParser";
    /**
     * Contacts built by the helpers, one ContactDescData per contact or group entry. A new list is
     * made at the start of each ParsingResponseData call and handed to ContactData.
     */
    private ArrayList<ContactDescData> entries;
    /**
     * Paging records, at most one per list-style parse. Some helpers append an element even when
     * the data has no "pageEndIndex", so an element can be null.
     */
    private ArrayList<NavigationItemData> navigationArrayData;
    /**
     * Maps a type label (the part of a type value before "_") to the suffixes seen for it.
     * createInstance resets it to null, so it reaches ContactData only when a helper set it during
     * the same call.
     */
    private HashMap<String, ArrayList<String>> typeMap = null;

    /**
     * Group results, replaced by groupItemArrayParameterMatchName and
     * parseGroupDetailsWithContacts and not cleared anywhere else.
     */
    private ArrayList<ContactGroupData> contactGrpList;
    /**
     * Recreated empty in each ParsingResponseData call; nothing in this class adds to it before it
     * is passed to ContactData.
     */
    private ArrayList<String> messages;
    /**
     * Filled from "contactName", "commonName" or "searchedName" depending on the branch taken, and
     * never cleared between calls.
     */
    private String searchedName;
    /**
     * Sent under the bundle key "widgetAction". Each call starts from "DISPLAY", and the helpers
     * may switch it to "Display_Query", "Query_Launch" or "Launch".
     */
    private String widgetAction;
    /**
     * Sent under the bundle key "widgetId". Each call starts from 4, and ParsingResponseData
     * changes it according to the data type and action.
     */
    private int widgetId;

    /**
     * Handles engine-202 results without reading any JSON: it sends DISPLAY and 4 and attaches a
     * ContactData holding only the action name. svresult is changed in place, so the caller can
     * ignore the return value.
     */
    private SVResult processEmbeddedResponse(SVResult svresult) {
        Log.d(TAG, "parseEmbeddedResponse");
        Bundle bundle = svresult.getBundleData();
        widgetAction = "DISPLAY";
        widgetId = 4;
        bundle.putString("widgetAction", widgetAction);
        bundle.putInt("widgetId", widgetId);
        // The bundle is stored back on the result, so the widget keys become visible through it.
        svresult.setBundleData(bundle);
        svresult.setParsedData(new ContactData(null, svresult.getActionName(), null));
        return svresult;
    }

    /**
     * Only one of the type arrays below is filled per detail-type parse;
     * dataItemWithArrayParameterDetailType nulls all of them first because the fields outlive each
     * call.
     */
    private JSONArray jsonPhoneType;
    private JSONArray jsonEmailType;
    private JSONArray jsonAddressType;
    private JSONArray jsonEventType;
    private JSONArray jsonGroupType;
    private JSONArray jsonCommonType;
    /**
     * Holds the "contactEvents" array from the data object. It is null when that key is missing,
     * in which case no event entries are made.
     */
    private JSONArray jsonEventList;
    /**
     * The whole parsed response body; mActionType is its "action" object and mDataType its "data"
     * object, and every helper reads from mDataType.
     */
    private JSONObject mBodyJSONObj;
    private JSONObject mActionType;
    private JSONObject mDataType;
    private ContactData returnData;
    /**
     * Read from the action's "type" only inside ParsingResponseData. On paths that skip it, the
     * value from an earlier call is passed to ContactData.
     */
    private String type;
    private String action;
    private String commandName;
    private String dataType;

    private JSONArray jsonMatchedNames;

    /**
     * Routes a result by engine, response type, action and data type, and always writes the widget
     * keys into the bundle. Parsed data is null unless the response type is "Agent Response" and
     * the body matches one of the branches that build a ContactData. JSON errors from missing
     * required keys, and exceptions from the helpers, are thrown to the caller.
     */
    public SVResult createInstance(SVResult svresult) throws JSONException, ParseException, Exception {
        // 202: response produced by the embedded recognition engine
        if (svresult.getRecognitionEngine() == 202) {
            processEmbeddedResponse(svresult);
        } else {
            Bundle bundle = svresult.getBundleData();
            // A malformed body makes the JSONObject constructor throw JSONException before any
            // bundle key is written.
            mBodyJSONObj = new JSONObject(svresult.getJSONData());
            // These resets are needed because the fields persist from the previous call; without
            // them a widget value or typeMap set for an earlier result would leak into this one.
            widgetAction = "DISPLAY";
            widgetId = 4;
            typeMap = null;
            // getJSONObject throws if "action" is missing. The optString calls return "" for
            // absent keys, so the equalsIgnoreCase checks below never see null.
            mActionType = mBodyJSONObj.getJSONObject("action");
            action = mActionType.optString("name");
            commandName = mBodyJSONObj.optString("commandName");
            dataType = mBodyJSONObj.optString("dataType");
            // Any other response type gets only the default widget keys and a null parsed data.
            if (svresult.getResponseType().equalsIgnoreCase("Agent Response")) {
                if (mBodyJSONObj.has("data")) {
                    SVoiceLog.info(TAG, "if(mBodyJSONObj.has(SamsungDataConstants.RESPONSE_DATA))," + " The action recieved here is " + action);
                    // These actions, and the data type "Contact List", need no detail parsing.
                    // They get the default DISPLAY and 4 plus whatever list fields are already
                    // set, and only the contact name is read from the data.
                    if (action.equalsIgnoreCase("Contact No Address") || action.equalsIgnoreCase("Contact No Phone") || action
                            .equalsIgnoreCase("Contact No Email") || action.equalsIgnoreCase("Contact No Event") || action
                            .equalsIgnoreCase("Contact Info - No Address Selected") || action
                            .equalsIgnoreCase("Contact Info - No Direction Selected") || action
                            .equalsIgnoreCase("Contact Info - No Email Selected") || action
                            .equalsIgnoreCase("Contact Info - No Event Selected") || action
                            .equalsIgnoreCase("Contact Info - No Phone Selected") || action
                            .equalsIgnoreCase("Contact Address Info - Directions Cancelled") || dataType
                            .equalsIgnoreCase("Contact List") || action.equalsIgnoreCase("Show Group - No Contacts") || action
                            .equalsIgnoreCase("Active Contact - After Call")) {
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", widgetId);
                        svresult.setBundleData(bundle);
                        mDataType = mBodyJSONObj.getJSONObject("data");
                        if (mDataType.has("contactName")) {
                            searchedName = mDataType.getJSONObject("contactName").getString("value");
                        }
                        // The 0 is passed as a fixed int to ContactData; no other value is used
                        // anywhere in this class.
                        svresult.setParsedData(new ContactData(null, action, type, entries, messages, navigationArrayData,
                                searchedName, 0, contactGrpList));

                    } else {
                        // A common-name match only updates searchedName and skips
                        // ParsingResponseData, so entries and the other lists keep their values
                        // from the previous call.
                        if (action.equalsIgnoreCase("Common Name Matched")) {
                            bundle.putString("widgetAction", widgetAction);
                            bundle.putInt("widgetId", widgetId);
                            svresult.setBundleData(bundle);
                            if (mBodyJSONObj.has("data")) {
                                mDataType = mBodyJSONObj.getJSONObject("data");
                                if (mDataType.has("commonName")) {
                                    searchedName = mDataType.getJSONObject("commonName").getString("value");
                                }
                            }
                        } else {
                            // Every remaining action with data goes through the full dispatch,
                            // which can change widgetAction and widgetId.
                            mDataType = mBodyJSONObj.getJSONObject("data");
                            ParsingResponseData();
                        }
                        // ContactData is built after parsing so it carries the lists the helper
                        // just filled.
                        returnData = new ContactData(null, action, type, entries, messages,
                                navigationArrayData, searchedName, 0, contactGrpList);
                        // typeMap is non-null only when dataItemWithArrayParameterDetailType
                        // (filled) or contactAllDataDetails (empty) ran in this call.
                        if (typeMap != null) {
                            returnData.setTypeMap(typeMap);
                        }
                        // The bundle is written after parsing so that widget values changed by the
                        // helpers are the ones sent.
                        bundle.putString("widgetAction", widgetAction);
                        bundle.putInt("widgetId", widgetId);
                        svresult.setBundleData(bundle);
                        svresult.setParsedData(returnData);
                    }
                } else if (dataType.equalsIgnoreCase("All Addresses")
                        || dataType.equalsIgnoreCase("All Emails")
                        || dataType.equalsIgnoreCase("All Phones")) {

                    // The "All ..." data types without a data object are the only branch that
                    // sends "Launch"; the widget id stays 4.
                    widgetAction = "Launch";
                    widgetId = 4;
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svresult.setBundleData(bundle);
                    svresult.setParsedData(new ContactData(null, action, type, entries, messages,
                            navigationArrayData, searchedName, 0, contactGrpList));
                } else if (action.equalsIgnoreCase("Incoming Share Glympse - View")) {
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svresult.setBundleData(bundle);
                    // This action gets a ContactData carrying only the action name, with no lists.
                    svresult.setParsedData(new ContactData(null, action, null));
                } else {
                    bundle.putString("widgetAction", widgetAction);
                    bundle.putInt("widgetId", widgetId);
                    svresult.setBundleData(bundle);
                    svresult.setParsedData(null);
                }
            } else {
                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);
                svresult.setBundleData(bundle);
                svresult.setParsedData(null);
            }
        }
        // Returns the same object it was given, changed in place, on every path.
        return svresult;
    }

    /**
     * This parser builds no upload JSON; the method always returns null.
     */
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        return null;
    }

    /**
     * Dispatches on dataType to one helper and then sets widgetId and, for some cases,
     * widgetAction. A data type matching none of the branches leaves the lists empty and the
     * widget values at DISPLAY and 4, unless the final action check applies.
     */
    private void ParsingResponseData() throws JSONException {
        SVoiceLog.info(TAG, "SamsungContactsParser:ParsingResponseData");
        type = mActionType.optString("type");
        // Fresh lists each time, so entries and navigation from an earlier result never mix with
        // this one.
        entries = new ArrayList<ContactDescData>();
        messages = new ArrayList<String>();
        navigationArrayData = new ArrayList<NavigationItemData>();
        SVoiceLog.info(TAG, "SamsungContactsParser:ParsingResponseData dataType " + dataType);
        if (dataType.equalsIgnoreCase("Contact Details")
                || dataType.equalsIgnoreCase("Contact Address Details")
                || dataType.equalsIgnoreCase("Contact Email Details")
                || dataType.equalsIgnoreCase("Contact Event Details")
                || dataType.equalsIgnoreCase("Contact Phone Details")
                || dataType.equalsIgnoreCase("Contact work Details")
                || dataType.equalsIgnoreCase("Contact home Details")) {

            // A "Contact List" action under a detail data type adds no entries and keeps widgetId
            // at 4.
            if (action.equalsIgnoreCase("Contact List")) {
                widgetId = 4;
            } else {
                // dataTypeParseContact sets widgetAction itself; the check below can then override
                // it.
                dataTypeParseContact();
                // For "No Contact Info" the widget id stays 4 and only the action changes; every
                // other action here goes to 12.
                if ("No Contact Info".equalsIgnoreCase(action)) {
                    widgetAction = "Display_Query";
                } else {
                    widgetId = 12;
                }
            }
        } else if (dataType.equalsIgnoreCase("Partial Name List")) {
            SVoiceLog.info(TAG, "else if (dataType.equalsIgnoreCase(ContactConstants.APPLICATION_CONTACT_RESPONSE_DATATYPE_PARTIAL_NAME_LIST)) {");
            dataItemWithArrayParameterMatchName();
            // A partial-name match list uses widget 2 and queries the user; for example, two
            // matching contacts become two entries plus one paging record.
            widgetId = 2;
            widgetAction = "Display_Query";
        } else if (dataType.equalsIgnoreCase("Data Types List")
                || dataType.equalsIgnoreCase("Address Types List")
                || dataType.equalsIgnoreCase("Email Types List")
                || dataType.equalsIgnoreCase("Event Types List")
                || dataType.equalsIgnoreCase("Phone Types List")
                || dataType.equalsIgnoreCase("Contact Datatype List")) {
            // dataItemWithArrayParameterDetailType also fills typeMap, which createInstance
            // attaches afterwards.
            dataItemWithArrayParameterDetailType();
            widgetId = 3;
        } else if (dataType.equalsIgnoreCase("Contact All Data Details")) {
            SVoiceLog.debug(TAG, " dataType : " + dataType);
            contactAllDataDetails();
            widgetId = 3;
        } else if (dataType.equalsIgnoreCase("Group List")) {
            groupItemArrayParameterMatchName();
            widgetId = 11;
        } else if (dataType.equalsIgnoreCase("Group Details")
                || dataType.equalsIgnoreCase("Group Count Details")) {
            if(action.equalsIgnoreCase("Show Group - List Contacts")) {
                parseGroupDetailsWithContacts();
                widgetId = 10;
                widgetAction = "Display_Query";
            } else if(action.equalsIgnoreCase("Show Group - Contact")) {
                parseGroupDetailsWithContacts();
                widgetId = 12;
            }
            else {
            parseGroupDetails();
            // Within parseGroupDetails, plain "Show Group" uses widget 10 and every other action
            // uses 6.
            if (action.equalsIgnoreCase("Show Group")) {
                widgetId = 10;
            } else {
                widgetId = 6;
            }
        }
        } else if (dataType.equalsIgnoreCase("Group SMS Details")) {
            parseGroupSMSDetails();
            widgetId = 1;
        } else if (dataType.equalsIgnoreCase("Contact Event List")) {
            parseContactEventList();
            // The event-type listing asks the user to choose (Display_Query, 6); any other event
            // list uses widget 10 with the action left unchanged.
            if (action.equalsIgnoreCase("List Contacts With Event Type")) {
                widgetAction = "Display_Query";
                widgetId = 6;
            } else {
                widgetId = 10;
            }
        } else if(dataType.equalsIgnoreCase("Phone Number") && action.equalsIgnoreCase("Share Location To Number")) {
            Log.d(TAG, "SamsungContactsParser:dataTypeParseContact: phoneNumber here is " + mDataType.getJSONObject("phoneNumber").optString("value"));
            ContactDescData contactDescData = new ContactDescData();
            TypedItemData itemData = new TypedItemData(null, null,mDataType.getJSONObject("phoneNumber").optString("value"));
            contactDescData.getPhoneNumbers().add(itemData);
            entries.add(contactDescData);

        }
        // Runs after the dispatch, so for these actions "Display_Query" wins over any widgetAction
        // a helper set, including "Query_Launch".
        if (action.equalsIgnoreCase("List Contacts - Phone") || action
                .equalsIgnoreCase("All Contact Info") || action
                .equalsIgnoreCase("List Contacts - All Data") || action
                .equalsIgnoreCase("List Contacts - Address") || action.equalsIgnoreCase(
                "List Contacts - Email")) {
            widgetAction = "Display_Query";
        }


    }

    /**
     * Makes one entry per contact, each with a single event. The event label comes from the
     * data-level "eventType", so every entry shares it while the date differs per item.
     */
    private void parseContactEventList() throws JSONException {
        jsonEventList = mDataType.optJSONArray("contactEvents");
        if (jsonEventList != null) {
            int len = jsonEventList.length();
            JSONObject jsonContactEventLIstItems = null;
            for (int i = 0; i < len; i++) {
                jsonContactEventLIstItems = jsonEventList.optJSONObject(i);
                ContactDescData contactDescData = new ContactDescData();
                // optJSONObject(i) gives null for a non-object element, and getJSONObject throws
                // JSONException when "contactName" or "contactID" is missing.
                contactDescData.setFullName(jsonContactEventLIstItems.getJSONObject("contactName").optString(
                        "value"));
                contactDescData.setContactId(getDecodedID(jsonContactEventLIstItems
                        .getJSONObject("contactID")
                        .optString("value")));
                // Example: "birthday_1" splits into "birthday" and "1"; s[0] is then capitalised
                // to "Birthday". An empty value leaves s[0] empty, and substring(0, 1) then throws
                // StringIndexOutOfBoundsException.
                String s[] = mDataType.getJSONObject("eventType").optString("value").split("_");
                String eventType = s[0];
                eventType = eventType.substring(0, 1).toUpperCase() + eventType.substring(1);
                String eventDate = jsonContactEventLIstItems.getJSONObject(
                        "clientData").optString("value");
                TypedItemData itemData = new TypedItemData(null, eventType, eventDate);
                contactDescData.getEvents().add(itemData);
                entries.add(contactDescData);
            }
        }
    }

    /**
     * Adds exactly one entry describing a group. Only the three send and email actions attach the
     * group (id, name, message); for any other action the entry has no groups.
     */
    private void parseGroupSMSDetails() throws JSONException {
        ContactDescData contactDescData = new ContactDescData();
        if (action.equalsIgnoreCase("Send Group SMS") || action.equalsIgnoreCase(
                "Send Group SMS Confirm") || action
                .equalsIgnoreCase("Email Group")) {
            // The third constructor argument holds the message text here, while parseGroupDetails
            // puts the group count in the same position.
            ContactGroupData groupItemData = new ContactGroupData(
                    getDecodedID(mDataType.getJSONObject("groupID").optString("value"))
                    , mDataType.getJSONObject("groupName").optString("value"),
                    mDataType.getJSONObject("message").optString("value"));
            contactDescData.getGroups().add(groupItemData);
        }
        // The id and name are cleared so the entry stands for the group, not for a contact.
        contactDescData.setContactId(null);
        contactDescData.setFullName(null);
        entries.add(contactDescData);
    }

    /**
     * Adds exactly one group entry. For the listed actions the group id, name and optional count
     * are attached; the count stays null when "groupCount" is absent.
     */
    private void parseGroupDetails() throws JSONException {
        ContactDescData contactDescData = new ContactDescData();
        String grpcount = null;
        if (action.equalsIgnoreCase("Create Group Confirm - No Groups") || action
                .equalsIgnoreCase("Get Group SMS Message") || action
                .equalsIgnoreCase("Get Message") || action
                .equalsIgnoreCase("Send Group SMS") || action
                .equalsIgnoreCase("Show Group - Cancel Group SMS") || action
                .equalsIgnoreCase("Show Group") || action
                .equalsIgnoreCase("Show Group - List Contacts")) {
            if (mDataType.optJSONObject("groupCount") != null) {
                grpcount = mDataType.optJSONObject("groupCount").optString("value");
            }
            ContactGroupData groupItemData = new ContactGroupData(
                    getDecodedID(mDataType.optJSONObject("groupID").optString("value")),
                    mDataType.optJSONObject("groupName").optString("value"),
                    grpcount);
            contactDescData.getGroups().add(groupItemData);
        }
        contactDescData.setContactId(null);
        contactDescData.setFullName(null);
        entries.add(contactDescData);
    }

    /**
     * Builds a single ContactGroupData holding a contact list and makes it the only element of a
     * new contactGrpList. For "Show Group - Contact" it holds one contact and no group id or name;
     * otherwise it holds the group id, name and one page of contacts.
     */
    private void parseGroupDetailsWithContacts() {
        ArrayList<ContactDescData> contactsList = new ArrayList<ContactDescData>();
        ContactGroupData grpData = new ContactGroupData();
        this.contactGrpList = new ArrayList<ContactGroupData>();
        if (action.equalsIgnoreCase("Show Group - Contact") ) {
            ContactDescData contactDescData = new ContactDescData();
            contactDescData.setContactId(getDecodedID(mDataType.optJSONObject(
                    "contactID").optString("value")));
            contactDescData.setFullName(mDataType.optJSONObject(
                    "contactName").optString("value"));
            contactsList.add(contactDescData);
        } else {
            jsonMatchedNames = new JSONArray();
            jsonMatchedNames = mDataType.optJSONArray("contacts");
            grpData.setGroupId(getDecodedID(mDataType.optJSONObject("groupID").optString("value")));
            grpData.setGroupName(mDataType.optJSONObject("groupName").optString("value"));
            // Runs before the page objects are read, so the shared end index matches this page.
            updateGlobalPageEndIndex();
            NavigationItemData navigationData = null;
            JSONObject page = mDataType.optJSONObject("pageEndIndex");
            SVoiceLog.info(TAG, "SamsungCOntactsParser:dataItemWithArrayParameterMatchName page" + page);
            // The paging record is built only when "pageEndIndex" exists. The arguments are, in
            // order, end index, start index, current page index, list count and true.
            if (page != null) {
                 navigationData = new NavigationItemData(
                        mDataType.optJSONObject("pageEndIndex").optInt("value"),
                        mDataType.optJSONObject("pageStartIndex").optInt("value"),
                        mDataType.optJSONObject("currentPageIndex").optInt("value"),
                        mDataType.optJSONObject("listCount").optInt("value"), true);
                navigationArrayData.add(navigationData);
            }
            int len = jsonMatchedNames.length();
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    ContactDescData contactDescData = new ContactDescData();
                    JSONObject jsonMatchedNameItems = jsonMatchedNames.optJSONObject(i);
                    contactDescData.setContactId(getDecodedID(jsonMatchedNameItems.optJSONObject("contactID").optString("value")));
                    contactDescData.setFullName(jsonMatchedNameItems.optJSONObject("contactName").optString("value"));
                    contactsList.add(contactDescData);
                }
            }
        }
        grpData.setGrpcontactList(contactsList);
        contactGrpList.add(grpData);
    }

    /**
     * Turns the "groups" array into a new contactGrpList of id and name pairs with a null count,
     * then appends one paging record for the list.
     */
    private void groupItemArrayParameterMatchName() throws JSONException {
        SVoiceLog.debug(TAG, " Rilo groupItemArrayParameterMatchName : ");

        NavigationItemData navigationData = null;
        jsonGroupType = mDataType.optJSONArray("groups");
        contactGrpList = new ArrayList<ContactGroupData>();
        int len = jsonGroupType.length();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                JSONObject jsonGroupTypeItems = jsonGroupType.optJSONObject(i);
                ContactGroupData groupItemData = new ContactGroupData(
                        getDecodedID(jsonGroupTypeItems.getJSONObject("groupID").optString("value")),
                        jsonGroupTypeItems.getJSONObject("groupName").optString("value"), null);
                contactGrpList.add(groupItemData);
            }
        }
        JSONObject page = mDataType.optJSONObject("pageEndIndex");
        if (page != null) {
            SVoiceLog.debug(TAG, " Rilo groupItemArrayParameterMatchName 1: ");
            navigationData = new NavigationItemData(
                    mDataType.optJSONObject("pageEndIndex").optInt("value"),
                    mDataType.optJSONObject("pageStartIndex").optInt("value"),
                    mDataType.optJSONObject("currentPageIndex").optInt("value"),
                    mDataType.optJSONObject("listCount").optInt("value"), true);
        }
        // This is appended even when there was no "pageEndIndex", in which case the element is
        // null.
        navigationArrayData.add(navigationData);
    }

    /**
     * Builds one contact entry from a single-value data object. The action decides which type
     * fields are read and which list gets the value, and each value is stored as (type id, label
     * before "_", client data). Example: phoneType "mobile_2" with clientData "555" gives the
     * label "mobile" and the value "555".
     */
    private void dataTypeParseContact() throws JSONException {
        ContactDescData contactDescData = new ContactDescData();
        TypedItemData itemData;

        if (action.equalsIgnoreCase("Contact Phone Info") || action
                .equalsIgnoreCase("Contact Matched Phone Info") || action
                .equalsIgnoreCase("Contact Alternate Phone Info")) {
            itemData = new TypedItemData(mDataType.getJSONObject("phoneTypeID").optString(
                    "value"),
                    mDataType.getJSONObject("phoneType").optString("value").split("_")[0],
                    mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getPhoneNumbers().add(itemData);
        } else if (action.equalsIgnoreCase("Contact Matched work Info")) {
            itemData = new TypedItemData(mDataType.getJSONObject("workTypeID").optString(
                    "value"),
                    mDataType.getJSONObject("workType").optString("value").split("_")[0],
                    mDataType.getJSONObject("clientData").optString("value"));
            // "work" (and "home" below) names the list that takes the item. A value other than
            // Phone, Email, Event or Address drops the item, but the contact entry is still added.
            String work = mDataType.getJSONObject("work").optString("value");
            if (work.equalsIgnoreCase("Phone")) {
                contactDescData.getPhoneNumbers().add(itemData);
            } else if (work.equalsIgnoreCase("Email")) {
                contactDescData.getEmails().add(itemData);
            } else if (work.equalsIgnoreCase("Event")) {
                contactDescData.getEvents().add(itemData);
            } else if (work.equalsIgnoreCase("Address")) {
                contactDescData.getAddresses().add(itemData);
            }
        } else if (action.equalsIgnoreCase("Contact Matched home Info")) {
            itemData = new TypedItemData(mDataType.getJSONObject("homeTypeID").optString(
                    "value"),
                    mDataType.getJSONObject("homeType").optString("value").split("_")[0],
                    mDataType.getJSONObject("clientData").optString("value"));
            String home = mDataType.getJSONObject("home").optString("value");
            if (home.equalsIgnoreCase("Phone")) {
                contactDescData.getPhoneNumbers().add(itemData);
            } else if (home.equalsIgnoreCase("Email")) {
                contactDescData.getEmails().add(itemData);
            } else if (home.equalsIgnoreCase("Event")) {
                contactDescData.getEvents().add(itemData);
            } else if (home.equalsIgnoreCase("Address")) {
                contactDescData.getAddresses().add(itemData);
            }
        } else if (action.equalsIgnoreCase("Contact Address Info") || action
                .equalsIgnoreCase("Contact Matched Address Info") || action
                .equalsIgnoreCase("Contact Alternate Address Info") || action
                .equalsIgnoreCase("Contact Address Details") || action
                .equalsIgnoreCase("Confirm Directions to Contact") || action
                .equalsIgnoreCase("Directions to Contact")) {
            itemData = new TypedItemData(mDataType.getJSONObject("addressTypeID").optString(
                    "value"),
                    mDataType.getJSONObject("addressType").optString("value").split("_")[0],
                    mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getAddresses().add(itemData);
        } else if (action.equalsIgnoreCase("Contact Email Info") || action
                .equalsIgnoreCase("Contact Matched Email Info") || action
                .equalsIgnoreCase("Contact Alternate Email Info")) {
            itemData = new TypedItemData(mDataType.getJSONObject("emailTypeID").optString(
                    "value"),
                    mDataType.getJSONObject("emailType").optString("value").split("_")[0],
                    mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getEmails().add(itemData);
        } else if (action.equalsIgnoreCase("Contact Event Info") || action
                .equalsIgnoreCase("Contact Matched Event Info") || action
                .equalsIgnoreCase("Contact Alternate Event Info")) {
            // Unlike the other types, event labels are capitalised: "anniversary_1" becomes
            // "Anniversary".
            String event = mDataType.getJSONObject("eventType").optString("value").split("_")[0];
            event = event.substring(0, 1).toUpperCase() + event.substring(1);
            String eventDate = mDataType.getJSONObject("clientData").optString("value");
            itemData = new TypedItemData(mDataType.getJSONObject("eventTypeID").optString(
                    "value"), event, eventDate);
            contactDescData.getEvents().add(itemData);
        } else if(action.equalsIgnoreCase("Share Location By Contact")) {
            Log.d(TAG,"} else if(action.equalsIgnoreCase(ContactConstants.CONTACT_SHARE_LOCATION_BY_CONTACT)) {");
            widgetAction = "Display_Query";
            // Only the by-type share command carries a phone type label; the plain by-contact
            // share adds an empty placeholder item.
            if(commandName.equalsIgnoreCase("Share Location - By Contact and Type")) {
                itemData = new TypedItemData(null,
                        mDataType.getJSONObject("phoneType").optString("value").split("_")[0],
                        null);
            }else {
                itemData = new TypedItemData(null, null, null);
            }
            contactDescData.getPhoneNumbers().add(itemData);
            contactDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
            contactDescData.setContactId(mDataType.getJSONObject("contactID").optString("value"));
        }

        // This runs for every action and replaces any id set above with the decoded one. A missing
        // "contactID" throws JSONException here, whichever branch ran.
        contactDescData.setContactId(getDecodedID(mDataType.getJSONObject("contactID").optString("value")));
        if (mDataType.has("contactName")) {
            contactDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
        }
        entries.add(contactDescData);
        // The value set here can still be replaced by ParsingResponseData after this method
        // returns.
        if ("Directions to Contact".equalsIgnoreCase(action)) {
            widgetAction = "Query_Launch";
        } else {
            widgetAction = "Display_Query";
        }
    }

    /**
     * Builds one contact entry that holds the contact's values of a single kind, plus typeMap and
     * one paging record. Only the first key present, checked in the order phoneTypes, emailTypes,
     * addressTypes, eventTypes, contactDetails, is used.
     */
    private void dataItemWithArrayParameterDetailType() throws JSONException {
        JSONObject page;
        NavigationItemData navigationData = null;
        updateGlobalPageEndIndex();
        // All type arrays are cleared because they are fields; a leftover array from an earlier
        // call would otherwise be picked by the checks below.
        jsonPhoneType = jsonEmailType = jsonAddressType = jsonEventType = jsonCommonType = null;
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
        ContactDescData contactDescData = new ContactDescData();
        // This local type hides the field of the same name, so the field keeps the action type.
        String type, counter;
        int len = 0;
        typeMap = new HashMap<String, ArrayList<String>>();
        ArrayList<String> counterList = new ArrayList<String>();
        contactDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
        contactDescData.setContactId(getDecodedID(mDataType.getJSONObject("contactID").optString("value")));
        page = mDataType.optJSONObject("pageEndIndex");
        if (page != null) {
            navigationData = new NavigationItemData(
                    mDataType.optJSONObject("pageEndIndex").optInt("value"),
                    mDataType.optJSONObject("pageStartIndex").optInt("value"),
                    mDataType.optJSONObject("currentPageIndex").optInt("value"),
                    mDataType.optJSONObject("listCount").optInt("value"), true);
        }
        JSONObject jsonPhoneTypeItems = null;
        if (jsonPhoneType != null) {
            len = jsonPhoneType.length();
            for (int i = 0; i < len; i++) {
                jsonPhoneTypeItems = jsonPhoneType.optJSONObject(i);
                // The value has the form label_suffix. With the en-US locale, "Mobile_1",
                // "Mobile_2" and "Work_1" build typeMap {"mobile": ["1", "2"], "work": ["1"]}. A
                // value without "_" makes split return one element, and the [1] below then throws
                // ArrayIndexOutOfBoundsException.
                type = jsonPhoneTypeItems.getJSONObject("phoneType").optString("value")
                        .split("_")[0];
                // Labels are lowercased only for the en-US locale; any other locale keeps the
                // server's casing in both typeMap and the item.
                if(N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                counter = jsonPhoneTypeItems.getJSONObject("phoneType").optString("value")
                .split("_")[1];
                // Repeated labels add to the same suffix list, so the list length counts the
                // values of that label.
                if(typeMap.containsKey(type)) {
                    counterList = typeMap.get(type);
                    counterList.add(counter);
                    typeMap.put(type, counterList);
                }
                else {
                    counterList = new ArrayList<String>();
                    counterList.add(counter);
                    typeMap.put(type, counterList);
                }
                TypedItemData itemData = new TypedItemData(
                        jsonPhoneTypeItems.getJSONObject("phoneTypeID").optString("value"),
                        type,
                        jsonPhoneTypeItems.getJSONObject("clientData").optString("value"));
                contactDescData.getPhoneNumbers().add(itemData);
            }
        } else if (jsonEmailType != null) {
            len = jsonEmailType.length();
            JSONObject jsonEmailTypeItems;
            for (int i = 0; i < len; i++) {
                jsonEmailTypeItems = jsonEmailType.optJSONObject(i);
                type = jsonEmailTypeItems.getJSONObject("emailType").optString("value")
                        .split("_")[0];
                if(N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                counter = jsonEmailTypeItems.getJSONObject("emailType").optString("value")
                        .split("_")[1];
                if(typeMap.containsKey(type)) {
                    counterList = typeMap.get(type);
                    counterList.add(counter);
                    typeMap.put(type, counterList);
                }
                else {
                    counterList = new ArrayList<String>();
                    counterList.add(counter);
                    typeMap.put(type, counterList);
                }
                TypedItemData itemData = new TypedItemData(
                        jsonEmailTypeItems.getJSONObject("emailTypeID").optString("value"),
                        type,
                        jsonEmailTypeItems.getJSONObject("clientData").optString("value"));
                contactDescData.getEmails().add(itemData);
            }
        } else if (jsonAddressType != null) {
            len = jsonAddressType.length();
            JSONObject jsonAddressTypeItems;
            for (int i = 0; i < len; i++) {
                jsonAddressTypeItems = jsonAddressType.optJSONObject(i);
                type = jsonAddressTypeItems.getJSONObject("addressType").optString("value")
                        .split("_")[0];
                if(N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                counter = jsonAddressTypeItems.getJSONObject("addressType").optString("value")
                        .split("_")[1];
                if(typeMap.containsKey(type)) {
                    counterList = typeMap.get(type);
                    counterList.add(counter);
                    typeMap.put(type, counterList);
                }
                else {
                    counterList = new ArrayList<String>();
                    counterList.add(counter);
                    typeMap.put(type, counterList);
                }
                TypedItemData itemData = new TypedItemData(
                        jsonAddressTypeItems.getJSONObject("addressTypeID").optString("value"),
                        type,
                        jsonAddressTypeItems.getJSONObject("clientData").optString("value"));
                contactDescData.getAddresses().add(itemData);
            }
        } else if (jsonEventType != null) {
            // Event items record no suffix, so typeMap stays empty for event lists.
            len = jsonEventType.length();
            JSONObject jsonEventTypeItems;
            for (int i = 0; i < len; i++) {
                jsonEventTypeItems = jsonEventType.optJSONObject(i);
                type = jsonEventTypeItems.getJSONObject("eventType").optString("value")
                        .split("_")[0];
                if(N66_CommonHandler.getLocale().equalsIgnoreCase("en-US")) {
                    type = type.toLowerCase();
                }
                String eventDate = jsonEventTypeItems.getJSONObject(
                        "clientData").optString("value");
                TypedItemData itemData = new TypedItemData(
                        jsonEventTypeItems.getJSONObject("eventTypeID").optString(
                                "value"), type, eventDate);
                contactDescData.getEvents().add(itemData);
            }
        } else if (jsonCommonType != null) {
            len = jsonCommonType.length();
            JSONObject jsonCommonTypeItems;
            for (int i = 0; i < len; i++) {
                jsonCommonTypeItems = jsonCommonType.optJSONObject(i);
                TypedItemData itemData = new TypedItemData(
                        jsonCommonTypeItems.getJSONObject("dataTypeId").optString("value"),
                        jsonCommonTypeItems.getJSONObject("data").optString("value").split("_")[0],
                        jsonCommonTypeItems.getJSONObject("clientData").optString("value"));
                contactDescData.getContactCommonTypeList().add(itemData);
            }
        }
        // Appended even when it is null, so navigationArrayData always gains exactly one element
        // from this method.
        navigationArrayData.add(navigationData);
        entries.add(contactDescData);
        widgetAction = "Display_Query";
    }

    /**
     * Adds one entry holding a single common-type value (type id, label before "_", client data).
     * typeMap becomes an empty map, so ContactData receives an empty typeMap rather than none.
     */
    private void contactAllDataDetails() throws JSONException {

        ContactDescData contactDescData = new ContactDescData();
        typeMap = new HashMap<String, ArrayList<String>>();
        TypedItemData itemData;
        if (mDataType != null) {
            contactDescData.setFullName(mDataType.getJSONObject("contactName").optString("value"));
            contactDescData.setContactId(getDecodedID(mDataType.getJSONObject("contactID").optString("value")));
            itemData = new TypedItemData(
                    mDataType.getJSONObject("dataTypeID").optString("value"),
                    mDataType.getJSONObject("data").optString("value").split("_")[0],
                    mDataType.getJSONObject("clientData").optString("value"));
            contactDescData.getContactCommonTypeList().add(itemData);
        }
        entries.add(contactDescData);
        widgetAction = "Display_Query";
    }

    /**
     * Reads one page of partial-name matches: searchedName comes from "searchedName", and each
     * element of "contacts" becomes an entry with a decoded id and a full name. It then appends
     * one paging record, null when there is no "pageEndIndex".
     */
    private void dataItemWithArrayParameterMatchName() throws JSONException {

        jsonMatchedNames = new JSONArray();
        jsonMatchedNames = mDataType.optJSONArray("contacts");
        JSONObject page = null;
        NavigationItemData navigationData = null;
        updateGlobalPageEndIndex();
        page = mDataType.optJSONObject("pageEndIndex");
        SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName page" + page);

        if (page != null) {
            navigationData = new NavigationItemData(
                    mDataType.optJSONObject("pageEndIndex").optInt("value"),
                    mDataType.optJSONObject("pageStartIndex").optInt("value"),
                    mDataType.optJSONObject("currentPageIndex").optInt("value"),
                    mDataType.optJSONObject("listCount").optInt("value"), true);

        }

        searchedName = mDataType.optJSONObject("searchedName").optString("value");
        SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName searchedName" + searchedName);
        SVoiceLog.info(TAG, " SamsungCOntactsParser:dataItemWithArrayParameterMatchName jsonMatchedNames" + jsonMatchedNames);
        JSONObject jsonMatchedNameItems;
        int len = 0;


        // A missing "contacts" array leaves len at 0, so no entries are added but the paging
        // record is still appended.
        if (jsonMatchedNames != null) {
            SVoiceLog.info(
                    TAG,
                    " SamsungCOntactsParser:dataItemWithArrayParameterMatchName jsonMatchedNames.length()"
                            + jsonMatchedNames.length());
            len = jsonMatchedNames.length();
            for (int i = 0; i < len; i++) {
                ContactDescData contactDescData = new ContactDescData();
                jsonMatchedNameItems = jsonMatchedNames.optJSONObject(i);
                contactDescData.setContactId(getDecodedID(jsonMatchedNameItems.optJSONObject("contactID")
                        .optString("value")));
                    Log.d(TAG,"SamsungContactsParser: dataItemWithArrayParameterMatchName: fullname: " +jsonMatchedNameItems.optJSONObject("contactName").optString("value"));
                    Log.d(TAG,"SamsungContactsParser: dataItemWithArrayParameterMatchName: Contact starred: " +jsonMatchedNameItems.optJSONObject("starred").optString("value"));

                // Both branches set the full name the same way; the share-location action differs
                // only in what it logs.
                if(action.equalsIgnoreCase("Share Location By Contact Multiple")) {
                    Log.d(TAG,"SamsungContactsParser: dataItemWithArrayParameterMatchName: if(action.equalsIgnoreCase(ContactConstants.CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE)) {, setting fullname");
                    contactDescData.setFullName(jsonMatchedNameItems.optJSONObject("contactName").optString("value"));
                }else {
                    contactDescData.setFullName(jsonMatchedNameItems.optJSONObject("contactName").optString("value"));
                }
                entries.add(contactDescData);
            }
        }

        navigationArrayData.add(navigationData);
    }

    /**
     * Drops the first four characters and passes the rest to PLMUtils.decodedId. For example,
     * "abcdXYZ" passes "XYZ". Input shorter than four characters throws
     * StringIndexOutOfBoundsException, and null input throws NullPointerException.
     */
    private String getDecodedID(String conId) {
        // the first four characters are a prefix, not part of the encoded id
        String conid = conId.substring(4);
        return PLMUtils.decodedId(conid);
    }

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException {
        return null;
    }


    /**
     * Writes this page's end index into the static field
     * SamsungDataConstants.APPLICATION_CURRENT_END_INDEX, which is shared outside this instance.
     * Without "pageEndIndex" it writes "1". Going through parseInt normalises the text, so "010"
     * is stored as "10".
     */
    private void updateGlobalPageEndIndex() {
        try {
            String index = "1";
            if (mDataType.has("pageEndIndex")) {
                index = mDataType.optJSONObject("pageEndIndex").optString("value");
            }
            // A non-numeric value throws NumberFormatException, which is not caught here and
            // leaves through createInstance. Only a NullPointerException, raised when
            // "pageEndIndex" is not an object, is caught and logged, and the static value is then
            // left unchanged.
            int pageEndIndex = Integer.parseInt(index);
            SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(pageEndIndex);
        } catch (NullPointerException e) {
            Log.d(TAG, "NullPointerException " + e.toString());
        }
    }

}
