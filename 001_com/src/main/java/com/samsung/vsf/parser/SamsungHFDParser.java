/*
 * Turns speech-engine JSON results for hands-free calling, SMS and call-log commands into a
 * ContactData object attached to an SVResult, and builds the JSON replies and send commands that
 * go back upstream. createInstance is the inbound entry point. It sets the shared fields
 * (mBodyJSONObj, mActionType, mResponseData, action, dataType, widgetAction, widgetId) and then
 * hands off to parseEmbeddedResponse, parsingDriverData or parsingResponseData, whose per-dataType
 * helpers append to the entries, messages, unreadMessages and navigationArrayData lists.
 * createJson and createJsonForSendCommand are the outbound entry points: each casts the uploaded
 * query data into mContactData and dispatches on its action name. Because parse state lives in
 * instance fields, one instance handles one result at a time, and every helper relies on those
 * fields being set before it runs.
 */
package com.samsung.vsf.parser;

import android.os.Bundle;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database30.StringUtils;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.MessageData;
import com.samsung.vsf.sharedlib.database.NavigationItemData;
import com.samsung.vsf.sharedlib.database.NotificationDataConstants;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamsungHFDParser extends ParserMethods
{

    private final String TAG = SamsungHFDParser.class.getSimpleName();

    /**
     * Candidate contacts read from the "matchedNames" array; only
     * dataItemWithArrayParameterMatchName sets and reads this field.
     */
    private JSONArray jsonMatchedNames;

    /**
     * Array read from "phoneTypes"; it is set and used only inside
     * dataItemWithArrayParameterPhonetype.
     */
    private JSONArray jsonPhoneType;

    /**
     * Action name, taken from the "action" object on the server path and from SVResult on the
     * embedded path. Almost every branch in the parsing helpers compares it case-insensitively
     * against fixed phrases, so spelling, including the doubled space in "Call  Confirmed", must
     * match the incoming text exactly apart from case.
     */
    private String action;

    /**
     * Top-level "type" of the result. "Driver Request" sends the result through parsingDriverData;
     * any other value, including "", goes through parsingResponseData.
     */
    private String resultType;

    private String commandName;

    private String type;

    /**
     * The "dataType" string, read only when a "data" object exists, or in the no-data "Select
     * Incoming Message Sender - Cancel" case. It selects the helper in parsingResponseData and is
     * copied into ContactData.
     */
    private String dataType;

    /**
     * Name fragment filled by the "partialName" or "Common Name" branch and by
     * dataItemWithArrayParameterMatchName, then passed to the ContactData constructor.
     */
    private String partialName;

    /**
     * Contacts produced by the helpers. parsingResponseData, updateContactData or
     * parsingDriverData first installs a new list, and the helpers then append to it, so a helper
     * that runs before one of these appends to the previous result's list.
     */
    private ArrayList<ContactDescData> entries;

    /**
     * Message records built by the incoming-message helpers and handed to
     * ContactData.setUnreadMessage.
     */
    private ArrayList<MessageData> unreadMessages;

    /**
     * Paging descriptors, one added per call to each list helper. An element can be null when the
     * response has no "pageEndIndex" object.
     */
    private ArrayList<NavigationItemData> navigationArrayData;

    private MessageData sendSMSObject;

    /**
     * Message bodies collected by the SMS helpers, in the order they were parsed.
     */
    private ArrayList<String> messages;

    /**
     * Index text read from "data.index.value" on the "Car Mode - Number Selection" path and passed
     * to ContactData.setIndex.
     */
    private String mIndex;

    /**
     * Page index copied from "currentPageIndex" by the multi-message helpers and stored in every
     * MessageData they build. dataTypeParseSingleIncomingMessage reads it without setting it, so
     * it sees the last value assigned on this instance, or 0.
     */
    private int currentIndex;

    /**
     * List size copied from "listCount" in the same places as currentIndex, and read the same way
     * by dataTypeParseSingleIncomingMessage.
     */
    private int listCount;

    /**
     * UI action placed in the result bundle under "widgetAction". The server path resets it to
     * "DISPLAY" before branching. The embedded path sets it for three actions only, so any other
     * action keeps the value already in the field.
     */
    private String widgetAction;

    /**
     * Widget number placed in the bundle under "widgetId". The server path resets it to 4 before
     * branching. The embedded path never assigns it, so it carries the last value on this
     * instance, or 0 on a new one.
     */
    private int widgetId;

    /**
     * Upload data cast from SVUploadAction by createJson and createJsonForSendCommand. The
     * driverparse helpers read this field rather than taking it as a parameter, so they are valid
     * only after one of those two methods has assigned it.
     */
    ContactData mContactData;

    /**
     * The result's "action" object. createInstance sets it, and parsingResponseData and
     * parsingDriverData read "type" and "name" from it.
     */
    JSONObject mActionType;

    /**
     * Whole parsed result body. It is replaced on each createInstance call on the server path and
     * in parseEASRJSONData on the embedded path.
     */
    JSONObject mBodyJSONObj;

    /**
     * The "data" object of the current result, or null when the result has none. Every dataType
     * helper reads its fields from here, so it must be set before they run.
     */
    JSONObject mResponseData;

    /**
     * Reads the HFD Voice Command specific UPSM Data fields received from the Speech Engine
     * @param svAction result object
     * @throws JSONException
     * @throws ParseException
     */
    public SVResult createInstance(SVResult svAction) throws JSONException, ParseException,
            Exception
    {

        // A recognition engine value of 202 sends the result to the embedded parser, which takes
        // the action name from SVResult. Any other value is parsed as a full JSON body with an
        // "action" object.
        if (svAction.getRecognitionEngine() == 202)
        {
            parseEmbeddedResponse(svAction);
        }
        else
        {
            // The bundle is taken from svAction, gets the widget keys added, and is set back at
            // the end of the branch, so keys already in it stay alongside widgetAction and
            // widgetId.
            Bundle bundle = svAction.getBundleData();

            // Get the Complete JSONObject of Speech Engine result
            mBodyJSONObj = new JSONObject(svAction.getJSONData());
            // These defaults apply to every server result. The parsing branches override them only
            // for the action and dataType pairs they recognise, so an unrecognised pair finishes
            // with "DISPLAY" and 4.
            widgetAction = "DISPLAY";
            widgetId = 4;

            // Seting mActionType json object by quering "action" key
            mActionType = mBodyJSONObj.getJSONObject("action");
            // Get the name of the JSON Object being returned
            action = mActionType.optString("name");

            // Get CommandName JSON Object of the parsed HFD Speech Engine result
            commandName = mBodyJSONObj.optString("commandName");

            // Get Type JSON Object of the parsed HFD Speech Engine result
            resultType = mBodyJSONObj.optString("type");

            // A dictated SMS logs a reply usage event before either parse path runs. The check is
            // on the action name only, whatever the result type.
            if (action.equalsIgnoreCase("Dictate SMS"))
            {

                PreloadAppLogging.insertLog(N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform", "SMSG", "Reply");
            }

            // Driver requests come from the connected device asking for data. They carry only
            // contact or notification hints, so they get a smaller ContactData with no type,
            // messages, navigation or partial name.
            if (resultType.equalsIgnoreCase("Driver Request"))
            {
                // parsingDriverData replaces entries only when "data" exists. Without it, the
                // ContactData below receives whatever list this instance held before.
                parsingDriverData();
                // Create a new instance of ContactData, and add the parsed HFD fields
                ContactData conObject = new ContactData(null, action, null, entries, null, null,
                        null, 0, null);
                // unreadMessages is passed here even though the driver path does not fill it, so
                // it holds the last list this instance built, or null on a new instance.
                conObject.setUnreadMessage(unreadMessages);
                conObject.setCommandName(commandName);

                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);

                svAction.setBundleData(bundle);
                svAction.setParsedData(conObject);
            }
            else
            {
                // Fills entries, messages, unreadMessages, navigationArrayData and the widget
                // fields according to dataType and action. Everything the ContactData below
                // receives comes from that call or from earlier state.
                parsingResponseData();

                // Create a new instance of ContactData, and add the parsed HFD fields
                ContactData conObject = new ContactData(null, action, type, entries, messages,
                        navigationArrayData, partialName, 0, null);
                // Unlike the driver branch, this one also passes the selected index, send-SMS
                // detail and dataType, so the consumer can tell which helper shaped the entries.
                conObject.setUnreadMessage(unreadMessages);
                conObject.setCommandName(commandName);
                conObject.setIndex(mIndex);
                conObject.setSendSMSDetail(sendSMSObject);
                conObject.setDataType(dataType);

                bundle.putString("widgetAction", widgetAction);
                bundle.putInt("widgetId", widgetId);

                svAction.setBundleData(bundle);
                svAction.setParsedData(conObject);
            }
        }
        // The same SVResult instance is returned, now carrying the parsed ContactData and the
        // updated bundle.
        return svAction;
    }

    /**
     * Builds ContactData for an embedded-engine result. The action name comes from SVResult rather
     * than from the JSON, and only three actions receive any parsing beyond the reset lists.
     */
    public void parseEmbeddedResponse(SVResult svAction) throws JSONException
    {
        Log.d(TAG, "parseEmbeddedResponse");
        String action = svAction.getActionName();
        // Creates fresh output lists and seeds entries with one blank contact, so entries is never
        // empty here. A contact parsed below is appended after the blank one, at index 1.
        updateContactData();
        // Redial adds a second blank contact, so entries ends up holding two empty ContactDescData
        // objects.
        if (action.equalsIgnoreCase("Redial Confirmed"))
        {
            widgetAction = "Display_Query";
            entries.add(new ContactDescData());
        }
        else if (action.equalsIgnoreCase("Call Contact Confirmed"))
        {
            widgetAction = "Query_Launch";
            // Call and dictate actions read the contact from the JSON body. The only difference
            // between them is the widgetAction each one sets.
            parseEASRJSONData(svAction);
        }
        else if (action.equalsIgnoreCase("Dictate SMS"))
        {
            widgetAction = "Display_Query";
            parseEASRJSONData(svAction);
        }

        // Actions other than the three above reach this point with widgetAction unchanged from its
        // previous value, and with entries holding only the placeholder.
        Bundle bundle = svAction.getBundleData();
        // Create a new instance of ContactData, and add the parsed HFD fields
        ContactData conObject = new ContactData(null, svAction.getActionName(), type, entries,
                messages, navigationArrayData, partialName, 0, null);
        conObject.setUnreadMessage(unreadMessages);
        conObject.setCommandName(commandName);
        conObject.setIndex(mIndex);
        conObject.setSendSMSDetail(sendSMSObject);
        conObject.setDataType(dataType);

        bundle.putString("widgetAction", widgetAction);
        bundle.putInt("widgetId", widgetId);

        svAction.setBundleData(bundle);
        svAction.setParsedData(conObject);
    }

    /**
     * Resets the four output lists for the embedded path and seeds entries with one placeholder
     * contact. Callers that parse a contact append it after that placeholder.
     */
    private void updateContactData()
    {
        entries = new ArrayList<ContactDescData>();
        messages = new ArrayList<String>();
        unreadMessages = new ArrayList<MessageData>();
        navigationArrayData = new ArrayList<NavigationItemData>();
        entries.add(new ContactDescData());
    }

    /**
     * Reads the command name and, when "data" exists, one contact with a name, an id and a single
     * phone number, all taken from the embedded JSON.
     */
    private void parseEASRJSONData(SVResult svAction) throws JSONException
    {
        mBodyJSONObj = new JSONObject(svAction.getJSONData());
        commandName = mBodyJSONObj.optString("commandName");
        // With no "data" object nothing is appended, and dataType keeps its earlier value.
        mResponseData = mBodyJSONObj.optJSONObject("data");
        if (mResponseData != null)
        {
            ContactDescData contactDescData = new ContactDescData();
            dataType = mBodyJSONObj.optString("dataType");
            // contactName, contactID and phoneNumber must all be present as objects: optJSONObject
            // returns null for a missing key, and the chained optString would then throw
            // NullPointerException.
            contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString(
                    "value"));
            // The id is stored exactly as received. It does not go through getDecodedID the way
            // ids do in the server-path helpers.
            contactDescData.setContactId(mResponseData.optJSONObject("contactID").optString(
                    "value"));
            String phoneNumber = mResponseData.optJSONObject("phoneNumber").optString("value");
            // The number carries no type id or type label, unlike numbers parsed in the
            // server-path helpers.
            TypedItemData itemData = new TypedItemData(null, null, phoneNumber);

            contactDescData.getPhoneNumbers().add(itemData);

            entries.add(contactDescData);
        }
    }

    /**
     * Reading the UPSM data from the parsed HFD JSONS
     * 
     * @throws JSONException
     */
    public void parsingResponseData() throws JSONException
    {

        // Seting mResponseData json object by quering "data" key
        mResponseData = mBodyJSONObj.optJSONObject("data");

        // Everything in this block needs a "data" object. Without one, only two actions are
        // handled in the else branch, and the output lists are not recreated, so they still hold
        // what the previous parse left.
        if (mResponseData != null)
        {

            // Get Data Type being set from parsed HFD Speech Engine result
            dataType = mBodyJSONObj.optString("dataType");
            // Get Type JSON Object of the parsed HFD Speech Engine result

            type = mActionType.optString("type");

            // New output lists for this result. Every helper called below appends to them, so
            // creating them must come before any helper call.
            entries = new ArrayList<ContactDescData>();
            messages = new ArrayList<String>();
            unreadMessages = new ArrayList<MessageData>();
            navigationArrayData = new ArrayList<NavigationItemData>();

            // Data Type is "Contact"
            if (dataType.equalsIgnoreCase("Contact"))
            {
                // Within the "Contact" dataType the action picks the parser: a recipient call uses
                // the phone-number parser, group SMS actions use parseGroupSMSData, a call-back
                // uses the SMS-specific contact parser, and every other action falls through to
                // dataTypeParseContact before its widget values are set.
                if (action.equalsIgnoreCase("Call SMS Recipient"))
                {
                    dataTypePhoneNumber();
                    widgetAction = "Launch";
                }
                else if (action.equalsIgnoreCase("Send Group SMS Confirmed"))
                {

                    // The group confirmation keeps the default widget values. Only the group entry
                    // and the message body are added.
                    parseGroupSMSData();

                }
                else if (action.equalsIgnoreCase("Send SMS Confirmed - List Senders"))
                {
                    // No data is parsed for this action; only the widget values change, leaving
                    // entries empty.
                    widgetAction = "Display_Query";
                    widgetId = 1;
                }
                else if (action.equalsIgnoreCase("Get Group SMS Confirmation")
                        || action.equalsIgnoreCase("Get Group SMS Confirmation - Partial Group")
                        || action.equalsIgnoreCase("Read Outgoing Group SMS"))
                {
                    parseGroupSMSData();
                    widgetId = 1;
                }
                else if (action.equalsIgnoreCase("Call Back SMS Sender"))
                {
                    dataTypeParseContactForSMSScenario();
                    widgetAction = "Display_Query";
                }
                else
                {
                    // dataTypeParseContact runs for every remaining action, and the nested checks
                    // below only adjust widget values. For example, "Call Contact Confirmed"
                    // yields one contact with "Query_Launch" and widgetId left at 4.
                    dataTypeParseContact();
                    if (action.equalsIgnoreCase("Video Call Number Confirmed")
                            || action.equalsIgnoreCase("Video Call Contact Confirmed"))
                    {
                        if (action.equalsIgnoreCase("Video Call Contact Confirmed"))
                        {
                            widgetAction = "Query_Launch";
                        }
                        else
                        {
                            widgetAction = "Launch";
                        }
                    }
                    else if (action.equalsIgnoreCase("Call  Confirmed")
                            || action.equalsIgnoreCase("Call Contact Confirmed"))
                    {
                        widgetAction = "Query_Launch";
                    }
                    else if (action.equalsIgnoreCase("Redial Confirmed"))
                    {
                        widgetAction = "Display_Query";
                    }
                    else if (action.equalsIgnoreCase("Call Contact")
                            || action.equalsIgnoreCase("Video Call Contact"))
                    {
                        widgetId = 12;
                    }
                    else if (action.equalsIgnoreCase("Call Contact Get Confirmation")
                            || action.equalsIgnoreCase("Video Call Contact Get Confirmation")
                            || action.equalsIgnoreCase("Dictate SMS"))
                    {
                        // "Dictate SMS" shares Display_Query with the two get-confirmation actions
                        // but keeps widgetId 4, while those two use 12.
                        if (!action.equalsIgnoreCase("Dictate SMS"))
                        {
                            widgetId = 12;
                        }
                        widgetAction = "Display_Query";
                    }
                }

            }

            else if (dataType.equalsIgnoreCase("Partial Contact"))
            {
                // Partial contacts provide only an id, a name and a number, which
                // dataTypeContactName stores directly on the contact.
                dataTypeContactName();
            }

            else if (dataType.equalsIgnoreCase("Phone Number"))
            {
                // The number is parsed before the action checks, so every "Phone Number" action
                // gets one entry whatever widget values follow.
                dataTypePhoneNumber();
                if (action.equalsIgnoreCase("Call Number Confirmed")
                        || action.equalsIgnoreCase("Video Call Number Confirmed"))
                {
                    widgetAction = "Launch";
                }
                else if (action.equalsIgnoreCase("Call Number"))
                {
                    widgetAction = "Display_Query";
                }
                else if (dataType.equalsIgnoreCase("Common Name"))
                {
                    if (action.equalsIgnoreCase("Call - By Name - Common Name Matched")
                            || action.equalsIgnoreCase("Send SMS - By Name - Common Name Matched"))
                    {
                        dataTypeCommonName();
                    }
                }
                else if (action.equalsIgnoreCase("Get SMS Recipient"))
                {
                    // "message" must be present as an object for this action. The body becomes the
                    // single element of messages.
                    String message = mResponseData.optJSONObject("message").optString("value");
                    messages.add(message);
                }
            }

            /* SMS MESSAGE PARSING SCENARIOS */
            else if (dataType.equalsIgnoreCase("Single Message")
                    || dataType.equalsIgnoreCase("Single Contact SMS")
                    || dataType.equalsIgnoreCase("Outgoing SMS")
                    || dataType.equalsIgnoreCase("Group SMS")
                    || dataType.equalsIgnoreCase("Multiple Contacts SMS"))
            {

                // For single, group and multi-contact SMS data types, the add-recipient, delete
                // and dictate-addition actions parse the message without changing widget values,
                // while "Select Recipient to Remove" also sets widgetId 2.
                if (action.equalsIgnoreCase("Get Additional Recipient")
                        || action.equalsIgnoreCase("Delete SMS - Confirmed")
                        || action.equalsIgnoreCase("Dictate SMS Addition"))
                {
                    dataTypeParseSingleMessage();
                }
                else if (action.equalsIgnoreCase("Select Recipient to Remove"))
                {
                    dataTypeParseSingleMessage();
                    widgetId = 2;
                }
                else
                {

                    // Group SMS actions add the group as one entry instead of per-recipient
                    // entries. The confirmation and read variants then set widgetId 1.
                    if (action.equalsIgnoreCase("Send Group SMS Confirmed"))
                    {
                        parseGroupSMSData();
                    }
                    else if (action.equalsIgnoreCase("Get Group SMS Confirmation")
                            || action.equalsIgnoreCase("Read Outgoing Group SMS")
                            || action.equalsIgnoreCase("Get Group SMS Confirmation - Partial Group"))
                    {
                        parseGroupSMSData();
                        widgetId = 1;
                    }
                    else if (action.equalsIgnoreCase("Confirm Cancel SMS - Confirm")
                            || action.equalsIgnoreCase("Confirm Send SMS - Cancel")
                            || action.equalsIgnoreCase("Get SMS Cancel Confirmation")
                            || action.equalsIgnoreCase("Cancel SMS - Confirmed")
                            || action.equalsIgnoreCase("Dictate SMS")
                            || action.equalsIgnoreCase("Get SMS Confirmation - List - Rejected")
                            || action.equalsIgnoreCase("Get Group SMS Confirmation - Rejected")
                            || action.equalsIgnoreCase("Get SMS Confirmation - Rejected"))
                    {
                        // Not Required Data
                    }
                    else if (action.equalsIgnoreCase("Get SMS Delete Confirmation"))
                    {
                        // Delete confirmation parses the message to be deleted and uses widgetId
                        // 5.
                        dataTypeParseSingleMessage();
                        widgetId = 5;
                    }
                    else
                    {
                        // Any other action in this group parses one message. widgetId becomes 1
                        // except for the two send-confirmed actions, and the check after this
                        // block sets those to 1 as well.
                        dataTypeParseSingleMessage();
                        if (action.equalsIgnoreCase("Get SMS Confirmation"))
                        {
                            widgetAction = "Display_Query";
                            Log.d("N66NobleCarMode", "GET SMS CONFIRMATION Query");
                        }
                        if (action.equalsIgnoreCase("Send SMS Confirmed")
                                || action.equalsIgnoreCase("Confirm Send SMS - Confirmed"))
                        {
                        }
                        else
                        {
                            widgetId = 1;
                        }
                    }
                }

                // Runs after the action-specific parsing above, so these three actions end with
                // widgetId 1 whichever branch handled them.
                if (action.equalsIgnoreCase("Send SMS Confirmed")
                        || action.equalsIgnoreCase("Confirm Send SMS - Confirmed")
                        || action.equalsIgnoreCase("Send Group SMS Confirmed"))
                {
                    widgetId = 1;
                }

            }

            else if (dataType.equalsIgnoreCase("Partial Name List")
                    || dataType.equalsIgnoreCase("Contact List"))
            {
                // Partial-name lists and contact lists share one parser, which builds one entry
                // per matched name and sets its own widgetAction for some actions.
                dataItemWithArrayParameterMatchName();
                widgetId = 2;
            }

            else if (action.equalsIgnoreCase("Send SMS - By Name and Body - Common Name Matched")
                    || action.equalsIgnoreCase("Get SMS Recipient")
                    || action.equalsIgnoreCase("Send SMS - By Name - Common Name Matched"))
            {
                // This test is on action rather than dataType and comes after the dataType checks,
                // so it is reached only when dataType matched none of them. "Get SMS Recipient"
                // with dataType "Phone Number" is handled earlier instead.
                dataItemCommanName();
                widgetId = 1;
            }

            else if (dataType.equalsIgnoreCase("Phone Types")
                    || dataType.equalsIgnoreCase("Phone Number List")
                    || dataType.equalsIgnoreCase("Data Types List"))
            {
                // Phone-type lists become one contact whose phone list holds one item per type.
                // Only "List Phone Types" switches to Display_Query.
                dataItemWithArrayParameterPhonetype();
                widgetId = 3;
                if (action.equalsIgnoreCase("List Phone Types"))
                {
                    widgetAction = "Display_Query";
                }
            }

            else if (dataType.equalsIgnoreCase("Incoming Senders")
                    || dataType.equalsIgnoreCase("Single Contact SMS With Sender List"))
            {
                // Sender lists give one entry and one MessageData per sender, shown with widgetId
                // 5.
                dataTypeParseMultipleMessageReturn();

                widgetId = 5;
                if (action.equalsIgnoreCase("Select Incoming Message Sender")
                        || action.equalsIgnoreCase("Send SMS Cancel - List Senders"))
                {
                    widgetAction = "Display_Query";
                }
            }

            else if (dataType.equalsIgnoreCase("Incoming Messages"))
            {
                // Messages from one contact give a single contact entry plus one MessageData per
                // message, shown with widgetId 9.
                dataTypeParseMultipleMessageReturnFromContact();
                widgetId = 9;
                if (action.equalsIgnoreCase("Select Incoming Message Sender")
                        || action.equalsIgnoreCase("Show Incoming Messages - Unknown")
                        || action.equalsIgnoreCase("Read Incoming Messages")
                        || action.equalsIgnoreCase("Show Incoming Messages")
                        || action.equalsIgnoreCase("Ignore SMS")
                        || action.equalsIgnoreCase("Show Incoming Messages - Known")
                        || action.equalsIgnoreCase("Show Incoming Messages From Number"))
                {
                    widgetAction = "Display_Query";
                }
            }

            else if (dataType.equalsIgnoreCase("All Incoming Messages"))
            {
                // All incoming messages give one entry and one MessageData per item, and always
                // use Display_Query with widgetId 5.
                dataTypeParseAllMessages();
                widgetId = 5;
                widgetAction = "Display_Query";
            }

            else if (dataType.equalsIgnoreCase("Incoming Message")
                    || dataType.equalsIgnoreCase("Incoming Indexed Message"))
            {

                // Deletion reuses the single-message parser. The display and read actions use the
                // incoming-message parser, which also fills unreadMessages.
                if (action.equalsIgnoreCase("Delete SMS From List - Confirmed")
                        || action.equalsIgnoreCase("Delete SMS - Confirmed"))
                {

                    dataTypeParseSingleMessage();
                }
                else if (action.equalsIgnoreCase("Show Incoming Message")
                        || action.equalsIgnoreCase("Show Incoming SMS")
                        || action.equalsIgnoreCase("Show Incoming Message - Known")
                        || action.equalsIgnoreCase("Show Incoming Message - Unknown")
                        || action.equalsIgnoreCase("Read SMS")
                        || action.equalsIgnoreCase("Select Incoming Message Sender")
                        || action.equalsIgnoreCase("Read Current Incoming Message")
                        || action.equalsIgnoreCase("Read Current Incoming Message ")
                        || action.equalsIgnoreCase("Show Incoming Message From Number")
                        || action.equalsIgnoreCase("Ignore SMS"))
                {
                    dataTypeParseSingleIncomingMessage();
                    widgetId = 9;
                    widgetAction = "Display_Query";
                }
                else
                {
                    // Other actions on an incoming message parse nothing and only set widgetId 5.
                    widgetId = 5;
                }

            }
            else if (dataType.equalsIgnoreCase("Missed Calls"))
            {
                // Missed calls and recent calls both show a list with widgetId 2 and
                // Display_Query. Only the parser differs.
                dataTypeParseMissedCallList();
                widgetId = 2;
                widgetAction = "Display_Query";
            }
            else if (dataType.equalsIgnoreCase("Recent Calls")
                    || dataType.equalsIgnoreCase("Show Recent Calls"))
            {
                widgetAction = "Display_Query";
                dataTypeParseRecentCallList();
                widgetId = 2;
            }
            else if (dataType.equalsIgnoreCase("numberSelection"))
            {
                if (action.equalsIgnoreCase("Car Mode - Number Selection"))
                {
                    // optJSONObject("data") is non-null here, because this whole block runs only
                    // when mResponseData, which is the same object, is non-null.
                    if (mBodyJSONObj.optJSONObject("data").has("index"))
                    {
                        mIndex = mBodyJSONObj.optJSONObject("data").optJSONObject("index")
                                .optString("value");
                    }
                }
            }
            else if (dataType.equalsIgnoreCase("partialName")
                    || dataType.equalsIgnoreCase("Common Name"))
            {
                // "commonName" takes priority over "partialName" when both exist. getString throws
                // JSONException if the chosen object has no "value".
                if (mBodyJSONObj.has("data"))
                {
                    if (mBodyJSONObj.optJSONObject("data").has("commonName"))
                    {
                        partialName = mBodyJSONObj.optJSONObject("data").optJSONObject("commonName")
                                .getString("value");
                    }
                    else if (mBodyJSONObj.optJSONObject("data").has("partialName"))
                    {
                        partialName = mBodyJSONObj.optJSONObject("data")
                                .optJSONObject("partialName").getString("value");
                    }
                }
            }
            else if (action.equalsIgnoreCase("Call Voicemail - Confirmed"))
            {
                // Reached only when dataType matched none of the branches above; it just switches
                // the widget to "Launch".
                widgetAction = "Launch";
            }
        }// if(mResponseData!=null)
        else
        {
            // Without a "data" object only these two actions change anything: one sets "Launch",
            // the other copies dataType. Other actions keep the defaults.
            if (action.equalsIgnoreCase("Display Recent Calls"))
            {
                widgetAction = "Launch";
            }
            else if (action.equalsIgnoreCase("Select Incoming Message Sender - Cancel"))
            {
                dataType = mBodyJSONObj.optString("dataType");
            }
        }
    }

    /*
     * Parses the missed call list sent by the connected device for display.
     */
    private void dataTypeParseMissedCallList()
    {
        // Stays null when the response has no "pageEndIndex" object, and a null is then added to
        // navigationArrayData as is.
        NavigationItemData navigationData = null;
        JSONArray missedCallList = mResponseData.optJSONArray("missedCalls");

        JSONObject page = mResponseData.optJSONObject("pageEndIndex");

        if (page != null)
        {
            // The other three paging objects are read only when "pageEndIndex" exists, and each
            // must then be present: optInt gives 0 for a missing "value", but a missing object
            // throws NullPointerException.
            navigationData = new NavigationItemData(
                    mResponseData.optJSONObject("pageEndIndex").optInt("value"), mResponseData
                            .optJSONObject("pageStartIndex").optInt("value"), mResponseData
                            .optJSONObject("currentPageIndex").optInt("value"), mResponseData
                            .optJSONObject("listCount").optInt("value"), true);
        }

        // Added even when null, so each call adds exactly one element to navigationArrayData.
        navigationArrayData.add(navigationData);

        if (missedCallList != null)
        {
            // Copies the page end index into the shared static before the list is read, so other
            // code sees the index of the page now being shown.
            updateGlobalPageEndIndex();
            int missedCallListLength = missedCallList.length();
            for (int i = 0; i < missedCallListLength; i++)
            {
                // Each list item must contain the objects phoneTypeId, phoneType, phoneNumber,
                // contactName and contactId. These keys are spelled "Id" here, whereas most other
                // data in this class uses "ID".
                JSONObject jsonIncomingNameItems = missedCallList.optJSONObject(i);
                ContactDescData contactDescData = new ContactDescData();
                TypedItemData itemData = new TypedItemData(jsonIncomingNameItems.optJSONObject(
                        "phoneTypeId").optString("value"), jsonIncomingNameItems.optJSONObject(
                        "phoneType").optString("value"), jsonIncomingNameItems.optJSONObject(
                        "phoneNumber").optString("value"));
                contactDescData.getPhoneNumbers().add(itemData);
                String fullName = jsonIncomingNameItems.optJSONObject("contactName").optString(
                        "value");

                // A real name keeps the name and a decoded id. An empty name or the literal
                // "{unknownPhoneNumber}" uses the phone number as the name: a name of "" with
                // number "5551234" gives the full name "5551234", and the id is stored as
                // received.
                if (!fullName.equalsIgnoreCase("")
                        && !fullName.equalsIgnoreCase("{unknownPhoneNumber}"))
                {
                    contactDescData.setFullName(fullName);

                    String ctId = jsonIncomingNameItems.optJSONObject("contactId")
                            .optString("value");
                    ctId = getDecodedID(ctId);
                    contactDescData.setContactId(ctId);
                }
                else
                {
                    contactDescData.setFullName(jsonIncomingNameItems.optJSONObject("phoneNumber")
                            .optString("value"));
                    String ctId = jsonIncomingNameItems.optJSONObject("contactId")
                            .optString("value");
                    contactDescData.setContactId(ctId);
                }
                entries.add(contactDescData);
            }
        }

    }

    /*
     * Parses the recent call list sent by the connected device for display.
     */
    private void dataTypeParseRecentCallList()
    {
        // The variable is named after missed calls but holds the "recentCalls" array. It stays
        // null when that key is absent.
        NavigationItemData navigationData = null;
        JSONArray missedCallList = null;

        JSONObject page = mResponseData.optJSONObject("pageEndIndex");

        if (page != null)
        {
            navigationData = new NavigationItemData(
                    mResponseData.optJSONObject("pageEndIndex").optInt("value"), mResponseData
                            .optJSONObject("pageStartIndex").optInt("value"), mResponseData
                            .optJSONObject("currentPageIndex").optInt("value"), mResponseData
                            .optJSONObject("listCount").optInt("value"), true);
        }

        navigationArrayData.add(navigationData);

        // A "recentCalls" array gives one entry per call. Without it, the data object itself is
        // treated as a single call record, read in the else branch.
        if (mResponseData.has("recentCalls"))
        {
            missedCallList = mResponseData.optJSONArray("recentCalls");

            if (missedCallList != null)
            {
                updateGlobalPageEndIndex();
                int missedCallListLength = missedCallList.length();
                for (int i = 0; i < missedCallListLength; i++)
                {
                    // Same per-item keys as the missed-call list ("phoneTypeId", "contactId"), but
                    // here the id is decoded in both the named and the unknown branch.
                    JSONObject jsonIncomingNameItems = missedCallList.optJSONObject(i);
                    ContactDescData contactDescData = new ContactDescData();
                    TypedItemData itemData = new TypedItemData(jsonIncomingNameItems
                            .optJSONObject("phoneTypeId").optString("value"),
                            jsonIncomingNameItems.optJSONObject("phoneType").optString("value"),
                            jsonIncomingNameItems.optJSONObject("phoneNumber").optString("value"));

                    contactDescData.getPhoneNumbers().add(itemData);

                    String fullName = jsonIncomingNameItems.optJSONObject("contactName").optString(
                            "value");

                    if (!fullName.equalsIgnoreCase("")
                            && !fullName.equalsIgnoreCase("{unknownPhoneNumber}"))
                    {
                        contactDescData.setFullName(fullName);

                        String ctId = jsonIncomingNameItems.optJSONObject("contactId").optString(
                                "value");
                        ctId = getDecodedID(ctId);
                        contactDescData.setContactId(ctId);
                    }
                    else
                    {
                        contactDescData.setFullName(jsonIncomingNameItems.optJSONObject(
                                "phoneNumber").optString("value"));

                        String ctId = jsonIncomingNameItems.optJSONObject("contactId").optString(
                                "value");
                        ctId = getDecodedID(ctId);
                        contactDescData.setContactId(ctId);
                    }

                    entries.add(contactDescData);
                }
            }
        }
        else
        {
            // The single-record form uses "phoneTypeID" and "contactID", spelled with capital
            // "ID", unlike the list items above.
            ContactDescData contactDescData = new ContactDescData();
            TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID")
                    .optString("value"), mResponseData.optJSONObject("phoneType").optString("value"),
                    mResponseData.optJSONObject("phoneNumber").optString("value"));

            contactDescData.getPhoneNumbers().add(itemData);

            String fullName = mResponseData.optJSONObject("contactName").optString("value");

            if (!fullName.equalsIgnoreCase("")
                    && !fullName.equalsIgnoreCase("{unknownPhoneNumber}"))
            {
                contactDescData.setFullName(fullName);

                String ctId = mResponseData.optJSONObject("contactID").optString("value");
                ctId = getDecodedID(ctId);
                contactDescData.setContactId(ctId);
            }
            else
            {
                contactDescData.setFullName(mResponseData.optJSONObject("phoneNumber").optString(
                        "value"));

                // In the unknown-name case the id is kept as received, while a named single record
                // has its id decoded.
                String ctId = mResponseData.optJSONObject("contactID").optString("value");
                contactDescData.setContactId(ctId);
            }

            entries.add(contactDescData);
        }
    }

    /**
     * Driver parse data get from connected device
     * 
     * @throws JSONException
     */
    public void parsingDriverData() throws JSONException
    {
        // Get the name of the JSON Object being returned
        action = mActionType.optString("name");

        // Seting mResponseData json object by quering "data" key
        mResponseData = mBodyJSONObj.optJSONObject("data");
        // Without a "data" object entries is not replaced, and createInstance passes along
        // whatever list the field held.
        if (mResponseData != null)
        {
            // Contact-scoped requests keep only the contact id, stored as received without
            // getDecodedID. The other fields of the entry stay at their defaults.
            if (action.equalsIgnoreCase("Missed Calls From Contact Request")
                    || action.equalsIgnoreCase("New Messages From Contact Request"))
            {
                ContactDescData contactDescData = new ContactDescData();
                contactDescData.setContactId(mResponseData.optJSONObject("contactId").optString(
                        "value"));
                entries = new ArrayList<ContactDescData>();
                entries.add(contactDescData);
            }
            else if (action.equalsIgnoreCase("New Messages Request"))
            {
                ContactDescData contactDescData = new ContactDescData();
                // Both the new-message and old-message requests store the "fromNotification" value
                // on a single placeholder contact, which the consumer can read to tell where the
                // request came from.
                contactDescData.setFromNotification(mResponseData.optJSONObject("fromNotification")
                        .optString("value"));
                entries = new ArrayList<ContactDescData>();
                entries.add(contactDescData);
            }
            else if (action.equalsIgnoreCase("Old Messages Request"))
            {
                ContactDescData contactDescData = new ContactDescData();
                contactDescData.setFromNotification(mResponseData.optJSONObject("fromNotification")
                        .optString("value"));
                entries = new ArrayList<ContactDescData>();
                entries.add(contactDescData);
            }
            else
            {
                // Any other driver request is read as a phone number with an optional name. The
                // phoneNumber object must be present, while contactName is checked before it is
                // read.
                ContactDescData contactDescData = new ContactDescData();
                TypedItemData itemData = new TypedItemData(null, null, mResponseData
                        .optJSONObject("phoneNumber").optString("value"));
                if (mResponseData.has("contactName"))
                    contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString(
                            "value"));
                contactDescData.getPhoneNumbers().add(itemData);
                entries = new ArrayList<ContactDescData>();
                entries.add(contactDescData);
            }
        }

    }

    /*
     * Builds the driver reply JSON object from the uploaded contact data.
     */
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException
    {
        // getQueryData must hold a ContactData, otherwise the cast throws ClassCastException. The
        // assignment also gives the driverparse helpers their input.
        mContactData = (ContactData)svUploadAction.getQueryData();

        JSONObject mJSONDriverResponse = new JSONObject();
        JSONObject mJSONData = new JSONObject();

        // Each reply action fills mJSONData through its own helper. An unrecognised action leaves
        // it empty, so the reply is still sent with an empty "data" object.
        if (mContactData.getAction().equalsIgnoreCase("New Messages Reply")
                || mContactData.getAction().equalsIgnoreCase("Old Messages Reply"))
        {
            driverparseNewMessage(mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase("New Messages From Sender Reply"))
        {
            driverparseSenderReply(mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase("Redial Reply"))
        {
            driverparseRedialReply(mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase("Missed Calls Reply")
                || mContactData.getAction().equalsIgnoreCase("Missed Calls From Contact Reply"))
        {
            driverparseMissedReply(mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase(
                "New Messages From Contact Reply"))
        {
            driverparseNewMessageForContact(mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase("Recent Calls Reply"))
        {
            driverparseRecentCallReply(mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase("New Messages From Number Reply"))
        {
            driverparseNewMessageForNumber(mJSONData);
        }
        // The envelope is the same for every reply, for example
        // {"data":{"Status":"Success",...},"agent":"HFD","action":"Redial Reply"}.
        mJSONDriverResponse.put("data", mJSONData);
        mJSONDriverResponse.put("agent", "HFD");
        mJSONDriverResponse.put("action", mContactData.getAction());
        return mJSONDriverResponse;
    }

    /*
     * Upstream handling for a single contact entry in standard JSON format, taken from
     * mContactData.
     */
    private void driverparseRedialReply(JSONObject mJSONData) throws JSONException
    {
        // Only the first entry is used. With no entries the reply is just {"Status":"Empty"}.
        if (mContactData.getEntries().size() > 0)
        {
            mJSONData.put("Status", "Success");
            // A named first entry sends its name, phone type id, type, number, contact id and an
            // empty clientData. An unnamed one sends only the number, for example
            // {"Status":"Success","phoneNumber":"5551234"}. Both branches read the first phone
            // number, so one must exist.
            if (!mContactData.getEntries().get(0).getFullName().equalsIgnoreCase("")
                    && !mContactData.getEntries().get(0).getFullName().isEmpty())
            {
                mJSONData.put("contactName", mContactData.getEntries().get(0).getFullName());
                mJSONData.put("phoneTypeID", mContactData.getEntries().get(0).getPhoneNumbers()
                        .get(0).getTypeId());
                mJSONData.put("phoneType", mContactData.getEntries().get(0).getPhoneNumbers()
                        .get(0).getType());
                mJSONData.put("phoneNumber", mContactData.getEntries().get(0).getPhoneNumbers()
                        .get(0).getValue());
                mJSONData.put("contactId", mContactData.getEntries().get(0).getContactId());
                mJSONData.put("clientData", "");
            }
            else
            {
                String phNumber = mContactData.getEntries().get(0).getPhoneNumbers().get(0)
                        .getValue();
                mJSONData.put("phoneNumber", phNumber);
            }
        }
        else
        {
            mJSONData.put("Status", "Empty");
        }
    }

    /*
     * Upstream handling for a list of missed call data in standard JSON format, taken from
     * mContactData.
     */
    private void driverparseMissedReply(JSONObject mJSONData) throws JSONException
    {
        // Holds the entry's number with the leading characters removed, and is used to build an id
        // for entries that have no contact id.
        String phNum = "";
        if (mContactData.getEntries() != null && mContactData.getEntries().size() > 0)
        {
            ArrayList<ContactDescData> contactData = mContactData.getEntries();
            int contactDataSize = contactData.size();

            JSONArray mJSONArray = new JSONArray();

            for (int k = 0; k < contactDataSize; k++)
            {
                JSONObject mMissedCallDetail = new JSONObject();
                // Drops as many leading characters as the literal "abcd1234" has, which is eight.
                // A shorter stored number throws StringIndexOutOfBoundsException, and for entries
                // without a contact id the remainder must be all digits, or Long.parseLong throws
                // NumberFormatException.
                phNum = contactData.get(k).getPhoneNumbers().get(0).getValue()
                        .substring("abcd1234".length());

                // An entry with a contact id sends that id. One without sends an id built by
                // PLMUtils.encodedId from the trimmed number and the tag "unkn".
                if (contactData.get(k).getContactId() != null
                        && !contactData.get(k).getContactId().isEmpty())
                {
                    mMissedCallDetail.put("contactId", contactData.get(k).getContactId());
                    mMissedCallDetail.put("clientData", contactData.get(k).getPhoneNumbers().get(0)
                            .getValue());
                }
                else
                {
                    mMissedCallDetail.put("clientData", "");
                    mMissedCallDetail.put("contactId", PLMUtils.encodedId(Long.parseLong(phNum),
                            "unkn"));
                }

                // An unnamed caller is sent the literal "{unknownPhoneNumber}", the same marker
                // the inbound call-list parsers treat as having no name.
                if (contactData.get(k).getFullName() != null
                        && !contactData.get(k).getFullName().isEmpty())
                {
                    mMissedCallDetail.put("contactName", contactData.get(k).getFullName());
                }
                else
                {
                    mMissedCallDetail
                            .put("contactName", "{unknownPhoneNumber}");
                }
                mMissedCallDetail.put("phoneTypeId", contactData.get(k).getPhoneNumbers().get(0)
                        .getTypeId());
                mMissedCallDetail.put("phoneTypeTts", contactData.get(k).getPhoneNumbers().get(0)
                        .getType());

                // The formal type joins type and type id with an underscore, for example "Mobile"
                // and "2" give "Mobile_2". It is "" when the entry has no name.
                if (contactData.get(k).getFullName() == null
                        || contactData.get(k).getFullName().equalsIgnoreCase(""))
                {
                    mMissedCallDetail.put("phoneTypeFormal", "");
                }
                else
                {
                    mMissedCallDetail.put("phoneTypeFormal", contactData.get(k).getPhoneNumbers()
                            .get(0).getType()
                            + "_"
                            + contactData.get(k).getPhoneNumbers().get(0).getTypeId());
                }
                mMissedCallDetail.put("phoneNumber", contactData.get(k).getPhoneNumbers().get(0)
                        .getValue());

                // clientData is written again here and replaces the value set above: the number
                // for the from-contact reply, and "" for the plain missed-call reply.
                if (mContactData.getAction().equalsIgnoreCase("Missed Calls From Contact Reply"))
                {
                    mMissedCallDetail.put("clientData", contactData.get(k).getPhoneNumbers().get(0)
                            .getValue());
                }
                else
                {
                    mMissedCallDetail.put("clientData", "");
                }
                // The timestamp is the time the reply is built, not the time of the call, and
                // every item reports a count of "1".
                mMissedCallDetail.put("timestamp", "" + System.currentTimeMillis());
                mMissedCallDetail.put("count", "1");

                if (mMissedCallDetail != null)
                {
                    mJSONArray.put(mMissedCallDetail);
                }
            }

            if (mJSONArray != null)
            {
                // Missed-call items are sent under "missedCalls", while recent-call items use
                // "items".
                mJSONData.put("missedCalls", mJSONArray);
                mJSONData.put("Status", "Success");
            }
        }
        else
        {
            mJSONData.put("Status", "Empty");
        }
    }

    /*
     * Upstream handling for a list of recent call data in standard JSON format, taken from
     * mContactData.
     */
    private void driverparseRecentCallReply(JSONObject mJSONData) throws JSONException
    {
        // Holds the entry's number with the leading characters removed, used for the generated id
        // of entries without a contact id.
        String phNum = "";
        if (mContactData.getEntries() != null && mContactData.getEntries().size() > 0)
        {
            ArrayList<ContactDescData> contactData = mContactData.getEntries();
            int contactDataSize = contactData.size();

            JSONArray mJSONArray = new JSONArray();

            for (int k = 0; k < contactDataSize; k++)
            {
                JSONObject mRecentCallDetail = new JSONObject();
                // Same trimming as the missed-call reply: the first eight characters, the length
                // of "abcd1234", are dropped. The same length and digit preconditions apply.
                phNum = contactData.get(k).getPhoneNumbers().get(0).getValue()
                        .substring("abcd1234".length());

                if (contactData.get(k).getFullName() != null
                        && !contactData.get(k).getFullName().isEmpty())
                {
                    // putOpt leaves out a key whose value is null, so a null type id or type label
                    // in this reply omits that key rather than failing.
                    mRecentCallDetail.putOpt("contactName", contactData.get(k).getFullName());
                }
                else
                {
                    mRecentCallDetail
                            .putOpt("contactName", "{unknownPhoneNumber}");
                }
                mRecentCallDetail.putOpt("phoneTypeId", contactData.get(k).getPhoneNumbers().get(0)
                        .getTypeId());
                mRecentCallDetail.putOpt("phoneTypeTts", contactData.get(k).getPhoneNumbers()
                        .get(0).getType());

                if (contactData.get(k).getFullName() == null
                        || contactData.get(k).getFullName().equalsIgnoreCase(""))
                {
                    mRecentCallDetail.putOpt("phoneTypeFormal", "");
                }
                else
                {
                    mRecentCallDetail.putOpt("phoneTypeFormal", contactData.get(k).getPhoneNumbers()
                            .get(0).getType()
                            + "_"
                            + contactData.get(k).getPhoneNumbers().get(0).getTypeId());
                }
                mRecentCallDetail.putOpt("phoneNumber", contactData.get(k).getPhoneNumbers()
                        .get(0).getValue());

                // An entry without a contact id gets an id built from the trimmed number with the
                // "unkn" tag and an empty clientData. Otherwise clientData carries the full stored
                // number.
                if (contactData.get(k).getContactId() != null
                        && !contactData.get(k).getContactId().isEmpty())
                {
                    mRecentCallDetail.putOpt("contactId", contactData.get(k).getContactId());
                    mRecentCallDetail.putOpt("clientData", contactData.get(k).getPhoneNumbers()
                            .get(0).getValue());
                }
                else
                {
                    mRecentCallDetail.putOpt("clientData", "");
                    mRecentCallDetail.putOpt("contactId", PLMUtils.encodedId(Long.parseLong(phNum),
                            "unkn"));
                }
                mRecentCallDetail.putOpt("count", "1");
                mRecentCallDetail.put("timestamp", "" + System.currentTimeMillis());

                if (mRecentCallDetail != null)
                {
                    mJSONArray.put(mRecentCallDetail);
                }
            }

            if (mJSONArray != null)
            {
                // Items go under "items", and "Status" is set to "Success" in the same step.
                mJSONData.putOpt("items", mJSONArray);
                mJSONData.putOpt("Status", "Success");
            }
        }
        else
        {
            mJSONData.put("Status", "Empty");
        }
    }

    /*
     * Upstream handling for a list of new message data in standard JSON format, taken from
     * mContactData.
     */

    @SuppressWarnings("unchecked")
    private void driverparseNewMessage(JSONObject mJSONData) throws JSONException
    {
        // Maps each sender key (contact id or phone number) to its message count, stored as a
        // decimal string.
        @SuppressWarnings("rawtypes")
        Hashtable phNoLIst;
        // getEntries() must not be null here. Unlike the call replies, only the size is checked.
        if (mContactData.getEntries().size() > 0)
        {
            JSONObject messageDetails;
            JSONArray jsonArray = new JSONArray();
            String mes;
            String clientData = "";
            // The first pass counts messages per sender: the key is the contact id when there is
            // one, otherwise the first phone number. For example, three entries with contact id
            // "7" produce "7" mapped to "3".
            phNoLIst = new Hashtable();
            // Count the messages per contact id, or per phone number when there is no contact id
            for (int entry = 0; entry < mContactData.getEntries().size(); entry++)
            {
                if (mContactData.getEntries().get(entry).getContactId() != null)
                {
                    if (phNoLIst.containsKey(mContactData.getEntries().get(entry).getContactId()))
                    {
                        int temp = Integer.parseInt((String)phNoLIst.get(mContactData.getEntries()
                                .get(entry).getContactId())) + 1;
                        phNoLIst.put(mContactData.getEntries().get(entry).getContactId(),
                                String.valueOf(temp));
                    }
                    else
                    {
                        phNoLIst.put(mContactData.getEntries().get(entry).getContactId(), "1");
                    }
                }
                else
                {
                    if (phNoLIst.containsKey(mContactData.getEntries().get(entry).getPhoneNumbers()
                            .get(0).getValue()))
                    {
                        int temp = Integer.parseInt((String)phNoLIst.get(mContactData.getEntries()
                                .get(entry).getPhoneNumbers().get(0).getValue())) + 1;
                        phNoLIst.put(mContactData.getEntries().get(entry).getPhoneNumbers().get(0)
                                .getValue(), String.valueOf(temp));
                    }
                    else
                    {
                        phNoLIst.put(mContactData.getEntries().get(entry).getPhoneNumbers().get(0)
                                .getValue(), "1");
                    }
                }

            }
            // The second pass builds one JSON item per entry, so a sender with three messages
            // appears three times, each item reporting a messageCount of "3".
            for (int entry = 0; entry < mContactData.getEntries().size(); entry++)
            {
                String phoneNumber = mContactData.getEntries().get(entry).getPhoneNumbers().get(0)
                        .getValue();
                messageDetails = new JSONObject();
                String firstName = mContactData.getEntries().get(entry).getFirstName();
                String contactId = mContactData.getEntries().get(entry).getContactId();
                String phoneType = mContactData.getEntries().get(entry).getPhoneNumbers().get(0)
                        .getType();
                String phoneTypeId = mContactData.getEntries().get(entry).getPhoneNumbers().get(0)
                        .getTypeId();
                if (contactId == null)
                {

                    // The count is looked up with the same key the first pass used, so entries
                    // without a contact id share a count by phone number.
                    messageDetails.put("messageCount", phNoLIst.get(phoneNumber));

                }
                else
                {
                    messageDetails.put("messageCount", phNoLIst.get(contactId));
                }
                // Unread messages are matched to entries by position, so getUnreadMessage() must
                // hold at least as many items as getEntries().
                String msgID = mContactData.getUnreadMessage().get(entry).getReqId();
                String messageBody = mContactData.getUnreadMessage().get(entry).getBody();
                String messageType = mContactData.getUnreadMessage().get(entry).getMessageType();
                String hasAttachment = mContactData.getUnreadMessage().get(entry).getAttachment();
                String messageTimeStamp = String.valueOf(mContactData.getUnreadMessage().get(entry)
                        .getMindate());
                // A sender with a first name keeps it and has its contact id encoded with the
                // "con" tag. That id must be numeric, or Long.parseLong throws
                // NumberFormatException.
                if (!StringUtils.isBlank(firstName))
                {
                    messageDetails.put("contactName", mContactData.getEntries().get(entry)
                            .getFirstName());
                    if (!StringUtils.isBlank(contactId))
                    {
                        contactId = PLMUtils.encodedId(Long.parseLong(contactId),
                                "con");
                        messageDetails.put("contactId", contactId);
                    }
                    else
                    {
                        // A named sender with a blank id gets an id built from the phone number,
                        // so the number must then be all digits.
                        contactId = PLMUtils.encodedId(Long.parseLong(phoneNumber),
                                "unkn");
                        messageDetails.put("contactId", contactId);
                    }
                    // In both the named and unnamed cases the phone number is prefixed with
                    // "UnknownSenderMMS" or "UnknownSenderSMS" according to the message type.
                    if (messageType.equalsIgnoreCase("MMS"))
                    {
                        messageDetails.put("phoneNumber", "UnknownSenderMMS" + phoneNumber);
                    }
                    else
                    {
                        messageDetails.put("phoneNumber", "UnknownSenderSMS" + phoneNumber);
                    }
                }
                else
                {
                    // Only the exact id "priv_0000000" is passed through unchanged. Every other
                    // unnamed sender gets an id built from the phone number with the "unkn" tag.
                    if (contactId != null && !contactId.isEmpty()
                            && contactId.equalsIgnoreCase("priv_0000000"))
                    {
                        messageDetails.put("contactId", contactId);

                    }
                    else
                    {
                        contactId = PLMUtils.encodedId(Long.parseLong(phoneNumber),
                                "unkn");
                    }
                    messageDetails.put("contactId", contactId);
                    if (messageType.equalsIgnoreCase("MMS"))
                    {
                        messageDetails.put("phoneNumber", "UnknownSenderMMS" + phoneNumber);
                        // The placeholder name wraps the prefixed number in braces, for example
                        // "{UnknownSenderSMS5551234}" for an SMS from 5551234.
                        messageDetails.put("contactName", "{UnknownSenderMMS" + phoneNumber + "}");
                    }
                    else
                    {
                        messageDetails.put("phoneNumber", "UnknownSenderSMS" + phoneNumber);
                        messageDetails.put("contactName", "{UnknownSenderSMS" + phoneNumber + "}");
                    }
                }

                messageDetails.put("phoneType", phoneType);
                messageDetails.put("phoneTypeID", phoneTypeId);

                // A null body is sent as a single space, so the "message" key is always present.
                if (messageBody != null)
                {
                    mes = messageBody;
                }
                else
                {
                    mes = " ";
                }
                messageDetails.put("msgID", msgID);
                messageDetails.put("message", mes);
                // clientData is "" for every item in this reply.
                messageDetails.put("clientData", clientData);
                messageDetails.put("messageType", messageType);
                messageDetails.put("hasAttachment", hasAttachment);
                messageDetails.put("timestamp", messageTimeStamp);
                jsonArray.put(messageDetails);

            }
            mJSONData.put("Status", "Success");
            mJSONData.put("items", jsonArray);
        }
        else
        {
            mJSONData.put("Status", "Empty");
        }
    }

    /*
     * Upstream handling for a list of new message data from a single contact entry in standard
     * JSON format, taken from mContactData.
     */

    @SuppressWarnings("unchecked")
    private void driverparseNewMessageForContact(JSONObject mJSONData) throws JSONException
    {
        JSONObject messageDetails;
        ArrayList<MessageData> messageDataList;
        @SuppressWarnings("rawtypes")
        Hashtable phNoLIst;
        // Only the first entry's phone numbers are counted, but every entry's messages are emitted
        // below.
        if (mContactData.getEntries() != null && mContactData.getEntries().size() > 0)
        {
            JSONArray jsonArray = new JSONArray();
            phNoLIst = new Hashtable();
            // Counts how often each number value appears in the first entry's phone list. For
            // example, numbers "111", "111", "222" give "111" mapped to "2" and "222" mapped to
            // "1". Null values are skipped.
            for (int entry = 0; entry < mContactData.getEntries().get(0).getPhoneNumbers().size(); entry++)
            {
                if (mContactData.getEntries().get(0).getPhoneNumbers().get(entry).getValue() != null)
                {
                    if (phNoLIst.containsKey(mContactData.getEntries().get(0).getPhoneNumbers()
                            .get(entry).getValue()))
                    {
                        int temp = Integer.parseInt((String)phNoLIst.get(mContactData.getEntries()
                                .get(0).getPhoneNumbers().get(entry).getValue())) + 1;
                        phNoLIst.put(
                                mContactData.getEntries().get(0).getPhoneNumbers().get(entry)
                                        .getValue(), String.valueOf(temp));
                    }
                    else
                    {
                        phNoLIst.put(mContactData.getEntries().get(0).getPhoneNumbers().get(entry)
                                .getValue(), "1");
                    }
                }

            }
            // One JSON item per unread message of every entry. Each entry's contact id must be
            // numeric, since it is encoded with the "con" tag before its messages are read.
            for (int entry = 0; entry < mContactData.getEntries().size(); entry++)
            {
                String phoneType;
                String phoneTypeId;
                int index = 0;
                String firstName = mContactData.getEntries().get(entry).getFullName();
                String contactId = mContactData.getEntries().get(entry).getContactId();
                contactId = PLMUtils.encodedId(Long.parseLong(contactId),
                        "con");
                messageDataList = mContactData.getEntries().get(entry).getUnreadMessageList();
                for (index = 0; index < messageDataList.size(); index++)
                {

                    messageDetails = new JSONObject();
                    String phoneNumber = messageDataList.get(index).getPhoneData().getValue();
                    phoneType = messageDataList.get(index).getPhoneData().getType() + "";
                    phoneTypeId = messageDataList.get(index).getPhoneData().getTypeId() + "";

                    // A message number that is not in the first entry's phone list yields the
                    // string "null", because null + "" is "null".
                    messageDetails
                            .put("messageCount", phNoLIst.get(phoneNumber) + "");
                    String msgID = messageDataList.get(index).getReqId();
                    String messageType = messageDataList.get(index).getMessageType();
                    String hasAttachment = messageDataList.get(index).getAttachment();
                    String messageTimeStamp = String.valueOf(messageDataList.get(index)
                            .getMindate());
                    // clientData repeats the message's request id, the same value sent as msgID.
                    String clientData = messageDataList.get(index).getReqId();
                    messageDetails.put("contactName", firstName);
                    messageDetails.put("contactId", contactId);
                    if (messageType.equalsIgnoreCase("MMS"))
                    {
                        messageDetails.put("phoneNumber", "UnknownSenderMMS" + phoneNumber);
                    }
                    else
                    {
                        messageDetails.put("phoneNumber", "UnknownSenderSMS" + phoneNumber);
                    }
                    messageDetails.put("phoneType", phoneType);
                    messageDetails.put("phoneTypeID", phoneTypeId);
                    String messageBody = messageDataList.get(index).getBody();
                    String mes;
                    if (messageBody != null)
                    {

                        mes = messageBody;
                    }
                    else
                    {

                        mes = " ";
                    }

                    messageDetails.put("message", mes);
                    messageDetails.put("clientData", clientData);
                    messageDetails.put("msgID", msgID);
                    messageDetails.put("messageType", messageType);
                    messageDetails.put("hasAttachment", hasAttachment);

                    messageDetails.put("timestamp", messageTimeStamp);

                    jsonArray.put(messageDetails);

                }
            }
            // Entries that have no messages leave the array empty, and an empty array reports
            // "Empty" rather than "Success".
            if (jsonArray.length() > 0)
            {

                mJSONData.put("Status", "Success");
                mJSONData.put("items", jsonArray);
            }
            else
            {
                mJSONData.put("Status", "Empty");
            }

        }
        else
        {
            mJSONData.put("Status", "Empty");
        }
    }

    /*
     * Upstream handling for a list of new message data from a single phone number in standard
     * JSON format, taken from mContactData.
     */

    private void driverparseNewMessageForNumber(JSONObject mJSONData) throws JSONException
    {
        JSONObject messageDetails;
        ArrayList<MessageData> messageDataList;
        // Requires at least one entry whose unread list is non-null and non-empty. Only that first
        // entry is used.
        if (mContactData.getEntries() != null && mContactData.getEntries().size() > 0
                && mContactData.getEntries().get(0).getUnreadMessageList() != null
                && mContactData.getEntries().get(0).getUnreadMessageList().size() > 0)

        {
            JSONArray jsonArray = new JSONArray();
            String phoneType = "";
            String phoneTypeId = "";
            String contactId = "";
            // The sender's number doubles as the contact name, and contactId, phoneType and
            // phoneTypeId are sent as empty strings.
            String contactName = mContactData.getEntries().get(0).getPhoneNumbers().get(0)
                    .getValue();
            String phoneNumber = mContactData.getEntries().get(0).getPhoneNumbers().get(0)
                    .getValue();
            messageDataList = mContactData.getEntries().get(0).getUnreadMessageList();

            // The count is the size of the first entry's unread list and is repeated on every
            // item, for example "4" on each of four items.
            String messageCount = String.valueOf(messageDataList.size());
            for (int i = 0; i < messageDataList.size(); i++)
            {
                messageDetails = new JSONObject();
                messageDetails.put("contactName", contactName);
                messageDetails.put("contactId", contactId);
                messageDetails.put("phoneType", phoneType);
                messageDetails.put("phoneNumber", phoneNumber);
                messageDetails.put("messageCount", messageCount);
                messageDetails.put("phoneTypeID", phoneTypeId);

                String msgID = messageDataList.get(i).getReqId();
                String clientData = messageDataList.get(i).getReqId();
                String messageType = messageDataList.get(i).getMessageType();
                String hasAttachment = messageDataList.get(i).getAttachment();
                String messageTimeStamp = String.valueOf(messageDataList.get(i).getMindate());
                String message = messageDataList.get(i).getBody();
                messageDetails.put("msgID", msgID);
                messageDetails.put("clientData", clientData);
                messageDetails.put("messageType", messageType);
                messageDetails.put("hasAttachment", hasAttachment);
                messageDetails.put("timestamp", messageTimeStamp);
                // A null body leaves "message" out of the item, because JSONObject.put with a null
                // value removes the key.
                messageDetails.put("message", message);

                jsonArray.put(messageDetails);

            }
            if (jsonArray.length() > 0)
            {

                mJSONData.put("Status", "Success");
                // This reply uses the key "messages", unlike the "items" key of the other message
                // replies.
                mJSONData.put("messages", jsonArray);
            }
            else
            {
                mJSONData.put("Status", "Empty");
            }

        }
        else
        {
            mJSONData.put("Status", "Empty");
        }
    }

    /*
     * Upstream handling for the messages of a sender in standard JSON format, taken from
     * mContactData.
     */

    private void driverparseSenderReply(JSONObject mJSONData) throws JSONException
    {
        JSONArray mJSONArray;
        // getMessages() must not be null. Each message string becomes an object with a single
        // "message" key.
        if (mContactData.getMessages().size() > 0)
        {
            mJSONArray = new JSONArray();
            for (String message : mContactData.getMessages())
            {
                JSONObject mMessageDetails = new JSONObject();
                mMessageDetails.put("message", message);

                mJSONArray.put(mMessageDetails);
            }

            // The list goes under the capitalised key "Messages".
            mJSONData.put("Messages", mJSONArray);
            mJSONData.put("Status", "Success");
        }
        else
        {
            mJSONData.put("Status", "Empty");
        }

    }

    /**
     * Adds one entry for a whole group, with the group name as its full name and the group id as
     * its contact id, and appends one message body. groupID, groupName and message must all be
     * present as objects.
     */
    private void parseGroupSMSData()
    {

        String groupId = mResponseData.optJSONObject("groupID").optString("value");
        String groupName = mResponseData.optJSONObject("groupName").optString("value");

        ContactDescData contactDescData = new ContactDescData();
        contactDescData.setFullName(groupName);
        // The full message body is copied only when StringUtils.isPresent accepts its value.
        // Otherwise the entry keeps its default body.
        if (mResponseData.has("FullMessageBody"))
        {
            if (StringUtils.isPresent(mResponseData.optJSONObject("FullMessageBody").optString(
                    "value")))
            {
                contactDescData.setFullMessageBody(mResponseData.optJSONObject("FullMessageBody")
                        .optString("value"));
            }
        }
        // The group id is stored as received, not passed through getDecodedID.
        contactDescData.setContactId(groupId);
        entries.add(contactDescData);

        String message = mResponseData.optJSONObject("message").optString("value");
        messages.add(message);

    }

    /**
     * Parser for data Type "Contact"
     * 
     * @throws JSONException
     */
    public void dataTypeParseContact() throws JSONException
    {

        // Builds exactly one entry from the top-level data fields, choosing the phone string and
        // sender-thread flag from clientData.
        ContactDescData contactDescData = new ContactDescData();

        String phoString;
        // A non-empty clientData value becomes the phone string and sets the sender-thread flag to
        // false. A missing or empty clientData uses the phoneNumber value and sets it to true. For
        // example, clientData "x" gives "x" and false.
        if (mResponseData.has("clientData"))
        {
            if ((mResponseData.optJSONObject("clientData").optString("value") != null)
                    && !mResponseData.optJSONObject("clientData").optString("value").isEmpty())
            {
                phoString = mResponseData.optJSONObject("clientData").optString("value");
                contactDescData.setSenderThreadID(false);
            }
            else
            {
                phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
                contactDescData.setSenderThreadID(true);
            }
        }
        else
        {
            phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
            contactDescData.setSenderThreadID(true);
        }

        // Without "phoneTypeID" the contact gets no phone entry, even though a phone string was
        // chosen above.
        if (mResponseData.has("phoneTypeID"))
        {
            TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID")
                    .optString("value"), mResponseData.optJSONObject("phoneType").optString("value"),
                    phoString);
            contactDescData.getPhoneNumbers().add(itemData);
        }

        if (mResponseData.has("contactID"))
        {
            contactDescData.setContactId(getDecodedID(mResponseData.optJSONObject("contactID")
                    .optString("value")));
        }

        // contactName must be present as an object, because its "value" is read without a presence
        // check.
        contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString("value"));

        // optString on the alias key returns the object's JSON text, which is non-empty whenever
        // the key holds an object, and the value is then read from that object's "value" field.
        if (mResponseData.has("confirmedPartialAlias"))
        {
            if (!mResponseData.optString("confirmedPartialAlias").isEmpty())
            {
                contactDescData.setConfirmedPartialAlias(mResponseData.optJSONObject(
                        "confirmedPartialAlias").optString("value"));
            }
        }
        if (mResponseData.has("confirmedPhoneticAlias"))
        {
            if (!mResponseData.optString("confirmedPhoneticAlias").isEmpty())
            {
                contactDescData.setConfirmedPhoneticAlias(mResponseData.optJSONObject(
                        "confirmedPhoneticAlias").optString("value"));
            }

        }

        entries.add(contactDescData);
    }

    /**
     * Builds a single contact for the SMS call-back case. It always uses phoneNumber, ignores
     * clientData and the alias fields, and always sets the sender-thread flag to true.
     */
    public void dataTypeParseContactForSMSScenario() throws JSONException
    {
        ContactDescData contactDescData = new ContactDescData();

        String phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
        contactDescData.setSenderThreadID(true);

        if (mResponseData.has("phoneTypeID"))
        {
            TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID")
                    .optString("value"), mResponseData.optJSONObject("phoneType").optString("value"),
                    phoString);
            contactDescData.getPhoneNumbers().add(itemData);
        }

        if (mResponseData.has("contactID"))
        {
            contactDescData.setContactId(getDecodedID(mResponseData.optJSONObject("contactID")
                    .optString("value")));
        }

        contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString("value"));

        entries.add(contactDescData);
    }

    /**
     * Parse data Type that returns an Array of parameters(Phone Type)
     * 
     * @throws JSONException
     */

    public void dataItemWithArrayParameterPhonetype() throws JSONException
    {

        // Stays null when "phoneTypes" is missing or is not an array, and then no contact entry is
        // added.
        jsonPhoneType = mResponseData.optJSONArray("phoneTypes");

        String contactId = null;
        // The contact id is decoded when present, and is null otherwise.
        if (mResponseData.has("contactID"))
        {
            contactId = mResponseData.optJSONObject("contactID").optString("value");
            contactId = getDecodedID(contactId);
        }

        ContactDescData contactDescData = new ContactDescData();
        TypedItemData itemData = null;
        NavigationItemData navigationData = null;

        contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString("value"));
        contactDescData.setContactId(contactId);

        JSONObject page = mResponseData.optJSONObject("pageEndIndex");

        // Paging is read only when "pageEndIndex" exists, and the other three paging objects must
        // then be present too.
        if (page != null)
        {
            navigationData = new NavigationItemData(
                    mResponseData.optJSONObject("pageEndIndex").optInt("value"), mResponseData
                            .optJSONObject("pageStartIndex").optInt("value"), mResponseData
                            .optJSONObject("currentPageIndex").optInt("value"), mResponseData
                            .optJSONObject("listCount").optInt("value"), true);
        }

        if (jsonPhoneType != null)
        {
            int jsonPhoneTypeLength = jsonPhoneType.length();
            for (int i = 0; i < jsonPhoneTypeLength; i++)
            {

                JSONObject jsonPhoneTypeItems = jsonPhoneType.optJSONObject(i);

                if (jsonPhoneTypeItems != null)
                {
                    // Items with "phoneNumber" take the phone string from clientData or
                    // phoneNumber, which also sets the sender-thread flag. Items with "dataValue"
                    // use that value directly and leave the flag unchanged.
                    if (jsonPhoneTypeItems.has("phoneNumber"))
                    {

                        String phoString;
                        if (jsonPhoneTypeItems.has("clientData"))
                        {
                            if ((jsonPhoneTypeItems.optJSONObject("clientData").optString("value") != null)
                                    && !jsonPhoneTypeItems.optJSONObject("clientData")
                                            .optString("value").isEmpty())
                            {
                                phoString = jsonPhoneTypeItems.optJSONObject("clientData")
                                        .optString("value");
                                contactDescData.setSenderThreadID(false);
                            }
                            else
                            {
                                phoString = jsonPhoneTypeItems.optJSONObject("phoneNumber")
                                        .optString("value");
                                contactDescData.setSenderThreadID(true);
                            }
                        }
                        else
                        {
                            phoString = jsonPhoneTypeItems.optJSONObject("phoneNumber").optString(
                                    "value");
                            contactDescData.setSenderThreadID(true);
                        }
                        // split("_")[0] keeps the text before the first underscore, so a type of
                        // "Mobile_2" is stored as "Mobile". A type without an underscore is kept
                        // whole.
                        itemData = new TypedItemData(jsonPhoneTypeItems.optJSONObject("phoneTypeID")
                                .optString("value"), jsonPhoneTypeItems.optJSONObject("phoneType")
                                .optString("value").split("_")[0], phoString);
                    }
                    else if (jsonPhoneTypeItems.has("dataValue"))
                    {
                        itemData = new TypedItemData(jsonPhoneTypeItems.optJSONObject("phoneTypeID")
                                .optString("value"), jsonPhoneTypeItems.optJSONObject("phoneType")
                                .optString("value").split("_")[0], jsonPhoneTypeItems
                                .optJSONObject("dataValue").optString("value"));
                    }
                    contactDescData.getPhoneNumbers().add(itemData);
                }
            }

            // The single contact, holding one phone item per type, is added only when the array
            // exists.
            entries.add(contactDescData);

        }

        // navigationData may be null here, and it is still added so each call adds one element.
        navigationArrayData.add(navigationData);
    }

    /**
     * Parser for data Type that returns a single message
     * 
     * @throws JSONException
     */

    public void dataTypeParseSingleMessage() throws JSONException
    {

        // A "Recipients" array gives one entry per recipient. Without it, the data object itself
        // describes a single sender.
        if (mResponseData.has("Recipients"))
        {
            JSONArray contactArr = mResponseData.optJSONArray("Recipients");

            int length = contactArr.length();

            for (int i = 0; i < length; i++)
            {
                ContactDescData contactDescData = new ContactDescData();

                // getJSONObject throws JSONException when an element is not an object, which stops
                // the whole parse.
                JSONObject obj = contactArr.getJSONObject(i);

                String phoString;
                if (obj.has("clientData"))
                {
                    if ((obj.optJSONObject("clientData").optString("value") != null)
                            && !obj.optJSONObject("clientData").optString("value").isEmpty())
                    {
                        phoString = obj.optJSONObject("clientData").optString("value");
                        contactDescData.setSenderThreadID(false);
                    }
                    else
                    {
                        phoString = obj.optJSONObject("phoneNumber").optString("value");
                        contactDescData.setSenderThreadID(true);
                    }
                }
                else
                {
                    phoString = obj.optJSONObject("phoneNumber").optString("value");
                    contactDescData.setSenderThreadID(true);
                }

                contactDescData.setFullName(obj.optJSONObject("contactName").optString("value"));

                // The full message body and the read trigger come from the top-level data object,
                // so every recipient receives the same values.
                if (mResponseData.has("FullMessageBody"))
                {
                    if (StringUtils.isPresent(mResponseData
                            .optJSONObject("FullMessageBody").optString("value")))
                    {
                        contactDescData.setFullMessageBody(mResponseData
                                .optJSONObject("FullMessageBody").optString("value"));
                    }
                }

                if (mResponseData.has("triggerReadNewSMS"))
                {
                    if (StringUtils.isPresent(mResponseData.optJSONObject("triggerReadNewSMS")
                            .optString("value")))
                    {
                        contactDescData.setTriggerReadNewSMS(mResponseData.optJSONObject(
                                "triggerReadNewSMS").optString("value"));
                    }
                }

                if (obj.has("contactID"))
                {
                    String contactID = obj.getJSONObject("contactID").optString("value");

                    // A group id replaces the phone string with "GROUP". The id is then decoded
                    // like any other, for example "grp_12" keeps "12" after getDecodedID drops the
                    // first four characters.
                    if (contactID.startsWith("grp"))
                    {
                        phoString = "GROUP";
                    }
                    contactDescData.setContactId(getDecodedID(contactID));
                }

                TypedItemData itemData = new TypedItemData(obj.optJSONObject("phoneTypeID")
                        .optString("value"), obj.optJSONObject("phoneType").optString("value"),
                        phoString);
                contactDescData.getPhoneNumbers().add(itemData);

                entries.add(contactDescData);
            }

        }
        else
        {
            ContactDescData contactDescData = new ContactDescData();

            String contactID = "";
            String phoString;
            if (mResponseData.has("clientData"))
            {
                // Same clientData rule as the recipient loop: a non-empty clientData wins and
                // clears the sender-thread flag.
                if ((mResponseData.optJSONObject("clientData").optString("value") != null)
                        && !mResponseData.optJSONObject("clientData").optString("value").isEmpty())
                {
                    phoString = mResponseData.optJSONObject("clientData").optString("value");
                    contactDescData.setSenderThreadID(false);
                }
                else
                {
                    phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
                    contactDescData.setSenderThreadID(true);
                }
            }
            else
            {
                phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
                contactDescData.setSenderThreadID(true);
            }

            SVoiceLog.debug("MessageWidget", "Parser Phone number: " + phoString);

            TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID")
                    .optString("value"), mResponseData.optJSONObject("phoneType").optString("value"),
                    phoString);
            contactDescData.getPhoneNumbers().add(itemData);

            contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString(
                    "value"));

            // Only a present contactID is decoded. An id containing "unkn" decodes to "".
            if (mResponseData.has("contactID"))
            {
                contactID = mResponseData.getJSONObject("contactID").optString("value");
                contactID = getDecodedID(contactID);
                contactDescData.setContactId(contactID);
            }

            // When StringUtils.isBlank reports the id blank, the sender-thread flag is forced to
            // false, overriding the choice made from clientData.
            if (StringUtils.isBlank(contactID))
            {
                contactDescData.setSenderThreadID(false);
            }

            // The message count is the length of the "New Messages" array, for example 3 for three
            // unread items.
            if (mResponseData.has("New Messages"))
            {
                JSONArray array = mResponseData.optJSONArray("New Messages");
                int size = array.length();
                contactDescData.setMessageCount(size);
            }

            if (mResponseData.has("FullMessageBody"))
            {
                if (StringUtils.isPresent(mResponseData.optJSONObject("FullMessageBody").optString(
                        "value")))
                {
                    contactDescData.setFullMessageBody(mResponseData.optJSONObject(
                            "FullMessageBody").optString("value"));
                }
            }

            if (mResponseData.has("triggerReadNewSMS"))
            {
                if (StringUtils.isPresent(mResponseData.optJSONObject("triggerReadNewSMS")
                        .optString("value")))
                {
                    contactDescData.setTriggerReadNewSMS(mResponseData.optJSONObject(
                            "triggerReadNewSMS").optString("value"));
                }
            }

            entries.add(contactDescData);
        }
        // One body is appended per call, whatever the number of recipients: a fixed placeholder
        // when "New Messages" exists, otherwise "currentMessage", otherwise "message".
        String message;
        if (mResponseData.has("New Messages"))
        {
            message = "Message body is hidden";
        }
        else
        {
            if (mResponseData.has("currentMessage"))
            {
                message = mResponseData.optJSONObject("currentMessage").optString("value");
            }
            else
            {
                message = mResponseData.optJSONObject("message").optString("value");
            }
        }

        messages.add(message);
    }

    /**
     * Builds contact entries for an incoming message. With a "Recipients" array it produces one
     * entry per recipient. Otherwise it produces one sender entry plus one MessageData carrying
     * id, type, body, attachment flag and timestamp.
     */
    public void dataTypeParseSingleIncomingMessage() throws JSONException
    {

        if (mResponseData.has("Recipients"))
        {
            JSONArray contactArr = mResponseData.optJSONArray("Recipients");

            int length = contactArr.length();

            for (int i = 0; i < length; i++)
            {
                ContactDescData contactDescData = new ContactDescData();

                JSONObject obj = contactArr.getJSONObject(i);

                String phoString;
                if (obj.has("clientData"))
                {
                    if ((obj.optJSONObject("clientData").optString("value") != null)
                            && !obj.optJSONObject("clientData").optString("value").isEmpty())
                    {
                        phoString = obj.optJSONObject("clientData").optString("value");
                        contactDescData.setSenderThreadID(false);
                    }
                    else
                    {
                        phoString = obj.optJSONObject("phoneNumber").optString("value");
                        contactDescData.setSenderThreadID(true);
                    }
                }
                else
                {
                    phoString = obj.optJSONObject("phoneNumber").optString("value");
                    contactDescData.setSenderThreadID(true);
                }

                String msgID = obj.optJSONObject("msgID").optString("value");
                // The phone number replaces the clientData choice above and the flag is set back
                // to true, so recipient entries here always carry phoneNumber.
                phoString = obj.optJSONObject("phoneNumber").optString("value");
                contactDescData.setSenderThreadID(true);

                TypedItemData itemData = new TypedItemData(obj.optJSONObject("phoneTypeID")
                        .optString("value"), obj.optJSONObject("phoneType").optString("value"),
                        phoString);
                contactDescData.getPhoneNumbers().add(itemData);

                contactDescData.setFullName(obj.optJSONObject("contactName").optString("value"));
                if (obj.has("contactID"))
                {
                    contactDescData.setContactId(getDecodedID(obj.getJSONObject("contactID")
                            .optString("value")));
                }

                entries.add(contactDescData);
            }

        }
        else
        {
            ContactDescData contactDescData = new ContactDescData();

            String msgID = mResponseData.optJSONObject("msgID").optString("value");
            String messageType = mResponseData.optJSONObject("messageType").optString("value");
            String phoString;
            phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
            // A single sender always has the sender-thread flag set to false and uses the plain
            // phoneNumber, ignoring clientData.
            contactDescData.setSenderThreadID(false);
            TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID")
                    .optString("value"), mResponseData.optJSONObject("phoneType").optString("value"),
                    phoString);
            contactDescData.getPhoneNumbers().add(itemData);

            contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString(
                    "value"));
            // The spoken utterance is stored as the partial name, so the widget can show what the
            // user said.
            contactDescData.setPartialName(mBodyJSONObj.optString("utterance"));
            if (mResponseData.has("contactID"))
            {
                contactDescData.setContactId(getDecodedID(mResponseData.getJSONObject("contactID")
                        .optString("value")));

            }

            if (mResponseData.has("New Messages"))
            {

                JSONArray array = mResponseData.optJSONArray("New Messages");
                int size = array.length();
                contactDescData.setMessageCount(size);
            }

            entries.add(contactDescData);
            String messageBody;
            if (mResponseData.has("New Messages"))
            {
                messageBody = "Message body is hidden";
            }
            else
            {
                if (mResponseData.has("currentMessage"))
                {
                    messageBody = mResponseData.optJSONObject("currentMessage").optString("value");
                }
                else
                {
                    messageBody = mResponseData.optJSONObject("message").optString("value");
                }
            }

            // This second check replaces the body chosen above: "message" wins, then
            // "currentMessage". The hidden-body placeholder remains only when neither key exists.
            if (mResponseData.has("message"))
            {
                messageBody = mResponseData.optJSONObject("message").optString("value");
            }
            else if (mResponseData.has("currentMessage"))
            {
                messageBody = mResponseData.optJSONObject("currentMessage").optString("value");
            }
            String messageTimeStamp = mResponseData.optJSONObject("timestamp").optString("value");
            String hasAttachment = mResponseData.optJSONObject("hasAttachment").optString("value");
            // An empty or absent timestamp becomes 0, and a non-numeric one throws
            // NumberFormatException. currentIndex and listCount are not read from this response
            // but keep their previous values.
            MessageData messageData = new MessageData(msgID, null, messageType, null, null, null,
                    messageBody, hasAttachment, null, null,
                    ((null != messageTimeStamp && !messageTimeStamp.isEmpty()) ? Long
                            .parseLong(messageTimeStamp) : 0), 0, currentIndex, listCount);

            unreadMessages.add(messageData);
        }

    }

    /**
     * Builds one contact entry for a sender plus one MessageData per message from an
     * "incomingMessages" or "incomingSenders" array. When neither array is present, the data
     * object itself is read as a single message.
     */
    public void dataTypeParseMultipleMessageReturnFromContact() throws JSONException
    {
        JSONArray incomingSender = null;
        String messageCount = "0";
        String messageType;
        String phoString = "", clientData = "";

        if (mResponseData.has("clientData"))
        {
            if ((mResponseData.optJSONObject("clientData").optString("value") != null)
                    && !mResponseData.optJSONObject("clientData").optString("value").isEmpty())
            {
                clientData = mResponseData.optJSONObject("clientData").optString("value");
            }
        }

        // A clientData value containing "MMS" becomes the phone string. Otherwise the phoneNumber
        // value is used if present, else the phone string stays "".
        if ((null != clientData) && (clientData.contains("MMS")))
        {
            phoString = clientData;
        }
        else if (mResponseData.has("phoneNumber"))
        {
            phoString = mResponseData.optJSONObject("phoneNumber").optString("value");
        }

        ContactDescData contactDescData = new ContactDescData();
        contactDescData.setSenderThreadID(true);

        TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID")
                .optString("value"), mResponseData.optJSONObject("phoneType").optString("value"),
                phoString);
        contactDescData.getPhoneNumbers().add(itemData);

        contactDescData.setFullName(mResponseData.optJSONObject("contactName").optString("value"));

        // "totalMessageCount" takes priority over "messageCount". With neither key the count stays
        // "0".
        if (mResponseData.has("totalMessageCount"))
        {
            messageCount = mResponseData.optJSONObject("totalMessageCount").optString("value");
        }
        else if (mResponseData.has("messageCount"))
        {
            messageCount = mResponseData.optJSONObject("messageCount").optString("value");
        }

        // contactID must be present as an object. Its value is then decoded.
        String contactID = mResponseData.optJSONObject("contactID").optString("value");

        contactID = getDecodedID(contactID);

        contactDescData.setContactId(contactID);

        if (mResponseData.has("incomingMessages"))
        {
            incomingSender = mResponseData.optJSONArray("incomingMessages");
        }

        else if (mResponseData.has("incomingSenders"))
        {
            incomingSender = mResponseData.optJSONArray("incomingSenders");

        }

        if (incomingSender != null)
        {
            int length = incomingSender.length();
            // The loop covers every index from 0 to length - 1, and each element must be an object
            // holding msgID, messageType, message, timestamp and hasAttachment.
            for (int i = 0; i <= length - 1; i++)
            {
                JSONObject jsonIncomingNameItems = incomingSender.optJSONObject(i);

                String msgID = jsonIncomingNameItems.optJSONObject("msgID").optString("value");
                messageType = jsonIncomingNameItems.optJSONObject("messageType").optString("value");

                String messageBody = jsonIncomingNameItems.optJSONObject("message").optString(
                        "value");

                String messageTimeStamp = jsonIncomingNameItems.optJSONObject("timestamp")
                        .optString("value");
                String hasAttachment = jsonIncomingNameItems.optJSONObject("hasAttachment")
                        .optString("value");
                // Paging values are re-read from the top level for each message, so every
                // MessageData in one call carries the same page index and list count.
                currentIndex = mResponseData.optJSONObject("currentPageIndex").optInt("value");
                listCount = mResponseData.optJSONObject("listCount").optInt("value");

                MessageData messageData = new MessageData(
                        msgID,
                        null,
                        messageType,
                        null,
                        null,
                        null,
                        messageBody,
                        hasAttachment,
                        null,
                        null,
                        ((null != messageTimeStamp && !messageTimeStamp.isEmpty()) ? Long
                                .parseLong(messageTimeStamp) : 0), 0, currentIndex, listCount);
                messageData.setMessageCount(messageCount);
                unreadMessages.add(messageData);

            }
            // The sender's count must be numeric, for example "5" gives 5. A non-numeric value
            // throws NumberFormatException.
            contactDescData.setMessageCount(Integer.parseInt(messageCount));
            entries.add(contactDescData);
        }
        else
        {
            // The single-message fallback prefers "message" over "currentMessage" for the body,
            // and leaves it "" when both are missing.
            String msgID = mResponseData.optJSONObject("msgID").optString("value");
            messageType = mResponseData.optJSONObject("messageType").optString("value");
            String messageBody = "";
            if (mResponseData.has("message"))
            {
                messageBody = mResponseData.optJSONObject("message").optString("value");
            }
            else if (mResponseData.has("currentMessage"))
            {
                messageBody = mResponseData.optJSONObject("currentMessage").optString("value");
            }

            String messageTimeStamp = mResponseData.optJSONObject("timestamp").optString("value");
            String hasAttachment = mResponseData.optJSONObject("hasAttachment").optString("value");
            currentIndex = mResponseData.optJSONObject("currentPageIndex").optInt("value");
            listCount = mResponseData.optJSONObject("listCount").optInt("value");

            MessageData messageData = new MessageData(
                    msgID,
                    null,
                    messageType,
                    null,
                    null,
                    null,
                    messageBody,
                    hasAttachment,
                    null,
                    null,
                    ((null != messageTimeStamp && !messageTimeStamp.isEmpty()) ? Long
                            .parseLong(messageTimeStamp) : 0), 0, currentIndex, listCount);
            messageData.setMessageCount(messageCount);
            unreadMessages.add(messageData);
            contactDescData.setMessageCount(Integer.parseInt(messageCount));
            entries.add(contactDescData);
        }

    }

    /**
     * Turns the "incomingSenderMessages" array into one contact entry and one MessageData per
     * item. Nothing is added when the array is missing.
     */
    public void dataTypeParseAllMessages() throws JSONException
    {
        JSONArray incomingSenderMessages = null;
        String messageCount = "0";
        String messageType;
        String phoString, clientData = "";
        if (mResponseData.has("incomingSenderMessages"))
        {
            incomingSenderMessages = mResponseData.optJSONArray("incomingSenderMessages");
        }

        if (incomingSenderMessages != null)
        {
            int length = incomingSenderMessages.length();
            for (int i = 0; i <= length - 1; i++)
            {
                JSONObject jsonIncomingNameItems = incomingSenderMessages.optJSONObject(i);

                // Each item gets its own contact, always flagged as a sender thread, with its own
                // decoded contact id.
                ContactDescData contactDescData = new ContactDescData();
                contactDescData.setSenderThreadID(true);

                TypedItemData itemData = new TypedItemData(jsonIncomingNameItems.optJSONObject(
                        "phoneTypeID").optString("value"), jsonIncomingNameItems.optJSONObject(
                        "phoneType").optString("value"), jsonIncomingNameItems.optJSONObject(
                        "phoneNumber").optString("value"));
                contactDescData.getPhoneNumbers().add(itemData);

                contactDescData.setFullName(jsonIncomingNameItems.optJSONObject("contactName")
                        .optString("value"));

                String contactID = jsonIncomingNameItems.optJSONObject("contactID")
                        .optString("value");
                contactID = getDecodedID(contactID);
                contactDescData.setContactId(contactID);

                String msgID = jsonIncomingNameItems.optJSONObject("msgID").optString("value");

                messageType = jsonIncomingNameItems.optJSONObject("messageType").optString("value");

                String messageBody = jsonIncomingNameItems.optJSONObject("message").optString(
                        "value");

                String messageTimeStamp = jsonIncomingNameItems.optJSONObject("timestamp")
                        .optString("value");
                String hasAttachment = jsonIncomingNameItems.optJSONObject("hasAttachment")
                        .optString("value");

                // messageCount is declared outside the loop, so an item with neither count key
                // reuses the previous item's count, or "0" for the first item.
                if (jsonIncomingNameItems.has("totalMessageCount"))
                {
                    messageCount = jsonIncomingNameItems.optJSONObject("totalMessageCount")
                            .optString("value");
                }
                else if (jsonIncomingNameItems.has("messageCount"))
                {
                    messageCount = jsonIncomingNameItems.optJSONObject("messageCount")
                            .optString("value");
                }

                // clientData also persists across items: a value set by one item stays in effect
                // for later items that carry none.
                if (jsonIncomingNameItems.has("clientData"))
                {
                    if ((jsonIncomingNameItems.optJSONObject("clientData").optString("value") != null)
                            && !jsonIncomingNameItems.optJSONObject("clientData").optString("value")
                                    .isEmpty())
                    {
                        clientData = jsonIncomingNameItems.optJSONObject("clientData").optString(
                                "value");
                    }
                }

                if ((null == clientData) || (!clientData.contains("MMS")))
                {
                    if (jsonIncomingNameItems.has("phoneNumber"))
                    {
                        phoString = jsonIncomingNameItems.optJSONObject("phoneNumber").optString(
                                "value");
                    }
                }

                // Paging values come from the top-level data object, and currentPageIndex and
                // listCount must both be present.
                currentIndex = mResponseData.optJSONObject("currentPageIndex").optInt("value");
                listCount = mResponseData.optJSONObject("listCount").optInt("value");

                MessageData messageData = new MessageData(msgID, null, messageType, null, null,
                        null, messageBody, hasAttachment, null, null,
                        ((null != messageTimeStamp && !messageTimeStamp.isEmpty()) ? Long
                                .parseLong(messageTimeStamp) : 0), 0, currentIndex, listCount);
                messageData.setMessageCount(messageCount);
                unreadMessages.add(messageData);
                entries.add(contactDescData);
                // The contact's count comes from the top-level "totalMessageCount", not from the
                // item, so that object must exist and hold a numeric value. It is set after the
                // entry is added, which works because the list holds the same object.
                contactDescData
                        .setMessageCount(Integer.parseInt(mResponseData.optJSONObject(
                                "totalMessageCount").optString("value")));
            }
        }

    }

    /**
     * Parser to parse data type that returns multiple messages
     * 
     * @throws JSONException
     */

    public void dataTypeParseMultipleMessageReturn() throws JSONException
    {
        SVoiceLog
                .debug(TAG, " dataTypeParseMultipleMessageReturn : ");
        JSONArray incomingSender = null;
        String clientData = "";
        String phoString, messageCount;
        String messageType;
        String hasAttachment;
        int length = 0;
        NavigationItemData navigationData = null;

        // Stays null when "incomingSenders" is missing or not an array, in which case only the
        // navigation element is added.
        if (mResponseData.optJSONArray("incomingSenders") != null)
        {
            incomingSender = mResponseData.optJSONArray("incomingSenders");
        }

        JSONObject page = mResponseData.optJSONObject("pageEndIndex");
        if (page != null)
        {
            SVoiceLog.debug(TAG, "List navigation details :");

            navigationData = new NavigationItemData(
                    mResponseData.optJSONObject("pageEndIndex").optInt("value"), mResponseData
                            .optJSONObject("pageStartIndex").optInt("value"), mResponseData
                            .optJSONObject("currentPageIndex").optInt("value"), mResponseData
                            .optJSONObject("listCount").optInt("value"), true);
        }

        // Added even when null, so each call adds exactly one navigation element.
        navigationArrayData.add(navigationData);

        if (incomingSender != null)
        {
            length = incomingSender.length();
            // The shared page end index is updated only when the sender list is non-empty.
            if (length > 0)
            {
                updateGlobalPageEndIndex();
            }

        }

        if (incomingSender != null)
        {
            for (int i = 0; i < length; i++)
            {

                JSONObject jsonIncomingNameItems = incomingSender.optJSONObject(i);
                ContactDescData contactDescData = new ContactDescData();
                // clientData is declared outside the loop, so an MMS clientData from one sender
                // also applies to later senders that carry no clientData.
                if (jsonIncomingNameItems.has("clientData"))
                {
                    if ((jsonIncomingNameItems.optJSONObject("clientData").optString("value") != null)
                            && !jsonIncomingNameItems.optJSONObject("clientData").optString("value")
                                    .isEmpty())
                    {
                        clientData = jsonIncomingNameItems.optJSONObject("clientData").optString(
                                "value");
                    }
                }

                if ((null != clientData) && (clientData.contains("MMS")))
                {
                    phoString = clientData;
                }
                else
                {
                    phoString = jsonIncomingNameItems.optJSONObject("phoneNumber").optString(
                            "value");
                }
                contactDescData.setSenderThreadID(true);

                TypedItemData itemData = new TypedItemData(jsonIncomingNameItems.optJSONObject(
                        "phoneTypeID").optString("value"), jsonIncomingNameItems.optJSONObject(
                        "phoneType").optString("value"), phoString);
                contactDescData.getPhoneNumbers().add(itemData);

                String contactID;
                // "senderID" takes priority over "contactID" as the source of the id, and either
                // one is decoded.
                if (jsonIncomingNameItems.has("senderID"))
                {
                    contactID = jsonIncomingNameItems.optJSONObject("senderID").optString("value");
                }
                else
                {
                    contactID = jsonIncomingNameItems.optJSONObject("contactID").optString("value");
                }
                contactID = getDecodedID(contactID);
                contactDescData.setContactId(contactID);

                contactDescData.setFullName(jsonIncomingNameItems.optJSONObject("contactName")
                        .optString("value"));

                String msgID = jsonIncomingNameItems.optJSONObject("msgID").optString("value");
                String messageBody = jsonIncomingNameItems.optJSONObject("message").optString(
                        "value");

                String messageTimeStamp = jsonIncomingNameItems.optJSONObject("timestamp")
                        .optString("value");

                // The message type is inferred from the body text: a body containing "SMS" counts
                // as an SMS without attachment, any other body as an MMS with an attachment.
                if (messageBody.contains("SMS"))
                {
                    messageType = "SMS";
                    hasAttachment = "false";
                }
                else
                {
                    messageType = "MMS";
                    hasAttachment = "true";
                }

                // Every sender item must carry a "messageCount" object. Its value is stored on the
                // MessageData as text.
                messageCount = jsonIncomingNameItems.optJSONObject("messageCount").optString(
                        "value");

                currentIndex = mResponseData.optJSONObject("currentPageIndex").optInt("value");
                listCount = mResponseData.optJSONObject("listCount").optInt("value");

                MessageData messageData = new MessageData(msgID, null, messageType, null, null,
                        null, messageBody, hasAttachment, null, null,
                        ((null != messageTimeStamp && !messageTimeStamp.isEmpty()) ? Long
                                .parseLong(messageTimeStamp) : 0), 0, currentIndex, listCount);
                messageData.setMessageCount(messageCount);
                if (jsonIncomingNameItems.has("messageCount"))
                {
                    if (((jsonIncomingNameItems.optJSONObject("messageCount").optString("value") != null) || !jsonIncomingNameItems
                            .optJSONObject("messageCount").optString("value").isEmpty()))
                    {
                        // The contact's count is parsed as an integer, so a non-numeric value
                        // throws NumberFormatException.
                        contactDescData.setMessageCount(Integer.parseInt(jsonIncomingNameItems
                                .optJSONObject("messageCount").optString("value")));
                    }
                }

                unreadMessages.add(messageData);
                entries.add(contactDescData);

            }
        }

    }

    /**
     * Parser for data Type "Phone Number"
     * 
     * @throws JSONException
     */

    public void dataTypePhoneNumber() throws JSONException
    {

        TypedItemData itemData;

        // A typed number is built only when both "phoneType" and "phoneTypeID" exist. Otherwise
        // the number has no type id or type. The phoneNumber object must be present in either
        // case.
        if (mResponseData.has("phoneType") && mResponseData.has("phoneTypeID"))
        {
            itemData = new TypedItemData(mResponseData.optJSONObject("phoneTypeID").optString(
                    "value"),
                    mResponseData.optJSONObject("phoneType").optString("value"),
                    mResponseData.optJSONObject("phoneNumber").optString("value"));
        }
        else
        {
            itemData = new TypedItemData(null, null, mResponseData.optJSONObject("phoneNumber")
                    .optString("value"));
        }

        ContactDescData contactDescData = new ContactDescData();
        contactDescData.getPhoneNumbers().add(itemData);

        // Id and name are optional here; each one is copied only when its key exists.
        if (mResponseData.has("contactID"))
        {
            contactDescData.setContactId(getDecodedID(mResponseData.getJSONObject("contactID")
                    .optString("value")));
        }

        if (mResponseData.has("contactName"))
            contactDescData.setFullName(mResponseData.getJSONObject("contactName")
                    .optString("value"));

        // The type and type id are also stored directly on the contact, so the consumer can read
        // them without going through the phone list.
        if (mResponseData.has("phoneType"))
            contactDescData.setPhoneType(mResponseData.getJSONObject("phoneType").optString("value"));

        if (mResponseData.has("phoneTypeID"))
            contactDescData.setPhoneTypeId(mResponseData.getJSONObject("phoneTypeID").optString(
                    "value"));

        entries.add(contactDescData);
    }

    /**
     * Parser for data Type "Common Name"
     */

    private void dataTypeCommonName()
    {
        // Adds an entry only when "commonName" exists.
        if (mResponseData.has("commonName"))
        {
            ContactDescData contactDescData = new ContactDescData();

            // getJSONObject throws when "commonName" is not an object. The exception is caught and
            // logged, and the entry is still added without a name.
            try
            {
                contactDescData.setFullName(mResponseData.getJSONObject("commonName").optString(
                        "value"));
            }
            catch (JSONException e)
            {
                Log.d(TAG, "JSONException " + e.toString());
            }
            entries.add(contactDescData);
        }
    }

    /**
     * Parser for data Type "Partial Contact"
     * 
     * @throws JSONException
     */
    public void dataTypeContactName() throws JSONException
    {

        // Builds one contact from whichever of contactID, contactName and phoneNumber are present.
        // The number is stored as a plain field, not in the phone list.
        ContactDescData contactDescData = new ContactDescData();

        if (mResponseData.has("contactID"))
        {
            contactDescData.setContactId(getDecodedID(mResponseData.getJSONObject("contactID")
                    .optString("value")));
        }

        if (mResponseData.has("contactName"))
        {
            contactDescData.setFullName(mResponseData.getJSONObject("contactName")
                    .optString("value"));
        }

        if (mResponseData.has("phoneNumber"))
        {
            contactDescData.setPhoneNumber(mResponseData.getJSONObject("phoneNumber").optString(
                    "value"));
        }
        entries.add(contactDescData);

    }

    /**
     * Parser for common name matched SMS recipient data
     * 
     * @throws JSONException
     */
    private void dataItemCommanName() throws JSONException
    {
        // Builds one contact for a common-name match. It carries only the full message body, with
        // no name or number.
        ContactDescData contactDescData = new ContactDescData();

        if (mResponseData.has("FullMessageBody"))
        {
            if (StringUtils.isPresent(mResponseData.optJSONObject("FullMessageBody").optString(
                    "value")))
            {
                contactDescData.setFullMessageBody(mResponseData.optJSONObject("FullMessageBody")
                        .optString("value"));
            }
        }

        // The message body is appended only when "FullMessageBody" exists, and "message" must then
        // be present as an object.
        if (mResponseData.has("FullMessageBody"))
        {
            String message = mResponseData.optJSONObject("message").optString("value");
            messages.add(message);
        }

        entries.add(contactDescData);
    }

    /**
     * Builds one contact per matched name, in one of three shapes depending on action and
     * dataType, and always adds one navigation element.
     */
    public void dataItemWithArrayParameterMatchName() throws JSONException
    {
        jsonMatchedNames = new JSONArray();
        jsonMatchedNames = mResponseData.optJSONArray("matchedNames");

        JSONObject page = mResponseData.optJSONObject("pageEndIndex");
        int currentPageIndex = 0;
        boolean activateListNavigationCommands = false;

        // The page index defaults to 0 when the key is absent.
        if (mResponseData.has("currentPageIndex"))
        {
            currentPageIndex = mResponseData.optJSONObject("currentPageIndex").optInt("value");
        }

        if (mResponseData.has("activateListNavigationCommands"))
        {
            activateListNavigationCommands = mResponseData.optJSONObject(
                    "activateListNavigationCommands").optBoolean("value");
        }

        // Always runs. When "pageEndIndex" is absent the shared index is set to "1".
        updateGlobalPageEndIndex();

        NavigationItemData navigationData = null;

        if (page != null)
        {
            navigationData = new NavigationItemData(
                    mResponseData.optJSONObject("pageEndIndex").optInt("value"), mResponseData
                            .optJSONObject("pageStartIndex").optInt("value"), currentPageIndex,
                    mResponseData.optJSONObject("listCount").optInt("value"),
                    activateListNavigationCommands);
        }
        else
        {
            // Without paging data a fixed default descriptor is used, so this method never adds a
            // null navigation element.
            navigationData = new NavigationItemData(5, 1, 1, 5, activateListNavigationCommands);
        }

        // "partialName" must be present as an object, because its value is read without a presence
        // check.
        partialName = mResponseData.optJSONObject("partialName").optString("value");

        // SMS-with-body variants also record the dictated message, which must then be present as
        // an object.
        if ((action
                .equalsIgnoreCase("List Partial Name Matches - SMS With Body"))
                || (action
                        .equalsIgnoreCase("List Partial Name Matches No Confirm - SMS With Body")))
        {
            String message = mResponseData.optJSONObject("message").optString("value");
            messages.add(message);
        }

        // A confirmed contact list carries phone type, type id, number and star for each match.
        // The no-confirm partial list carries only name, id and star. All other actions share the
        // last shape, with a phone type taken from the top level or from the item.
        if (action.equalsIgnoreCase("List Partial Name Matches")
                && dataType.equalsIgnoreCase("Contact List"))
        {
            if (jsonMatchedNames != null)
            {
                int length = jsonMatchedNames.length();
                for (int i = 0; i < length; i++)
                {
                    ContactDescData contactDescData = new ContactDescData();

                    if (mResponseData.has("FullMessageBody"))
                    {
                        if (StringUtils.isPresent(mResponseData.optJSONObject("FullMessageBody")
                                .optString("value")))
                        {
                            contactDescData.setFullMessageBody(mResponseData.optJSONObject(
                                    "FullMessageBody").optString("value"));
                        }
                    }

                    JSONObject jsonMatchedNameItems = jsonMatchedNames.optJSONObject(i);
                    if (jsonMatchedNameItems != null)
                    {
                        // Each field here is read through optJSONObject, so every matched item
                        // must contain contactName, phoneType, phoneTypeID, phoneNumber and
                        // contactID objects.
                        contactDescData.setFullName(jsonMatchedNameItems.optJSONObject("contactName")
                                .optString("value"));
                        contactDescData.setPhoneType(jsonMatchedNameItems
                                .optJSONObject("phoneType").optString("value"));
                        contactDescData.setPhoneTypeId(jsonMatchedNameItems.optJSONObject(
                                "phoneTypeID").optString("value"));
                        contactDescData.setPhoneNumber(jsonMatchedNameItems.optJSONObject(
                                "phoneNumber").optString("value"));
                        contactDescData.setContactId(getDecodedID(jsonMatchedNameItems
                                .optJSONObject("contactID").optString("value")));
                        if (jsonMatchedNameItems.has("starred"))
                        {
                            contactDescData.setStar(jsonMatchedNameItems.optJSONObject("starred")
                                    .optString("value"));
                        }
                        entries.add(contactDescData);
                    }
                }
            }
        }
        else if (action.equalsIgnoreCase("List Partial Name Matches No Confirm")
                && dataType.equalsIgnoreCase("Partial Name List"))
        {
            Log.d(TAG, "SamsungHFDParser: dataItemWithArrayParameterMatchName widgetAction "
                    + widgetAction);
            Log.d(TAG,
                    "SamsungHFDParser: dataItemWithArrayParameterMatchName   else if((action\n"
                            + "                .equalsIgnoreCase(HFDConstants.APPLICATION_HFD_RESPONSE_ACTIONNAME_LISTPARTIALNAMEMATCHNOCONFIRM)\n"
                            + "                && (dataType\n"
                            + "                .equalsIgnoreCase(HFDConstants.APPLICATION_HFD_RESPONSE_DATATYPE_PARTIALNAMELIST))))");

            // The no-confirm partial list always asks the widget to display and query.
            widgetAction = "Display_Query";

            jsonMatchedNames = mResponseData.optJSONArray("matchedNames");
            Log.d(TAG, "SamsungHFDParser: dataItemWithArrayParameterMatchName jsonMatchedNames "
                    + jsonMatchedNames);

            if (jsonMatchedNames != null)
            {
                int length = jsonMatchedNames.length();
                for (int i = 0; i < length; i++)
                {
                    ContactDescData contactDescData = new ContactDescData();

                    if (mResponseData.has("FullMessageBody"))
                    {
                        if (StringUtils.isPresent(mResponseData.optJSONObject("FullMessageBody")
                                .optString("value")))
                        {
                            contactDescData.setFullMessageBody(mResponseData.optJSONObject(
                                    "FullMessageBody").optString("value"));
                        }
                    }

                    JSONObject jsonMatchedNameItems = jsonMatchedNames.optJSONObject(i);
                    if (jsonMatchedNameItems != null)
                    {
                        contactDescData.setFullName(jsonMatchedNameItems.optJSONObject("contactName")
                                .optString("value"));
                        contactDescData.setContactId(getDecodedID(jsonMatchedNameItems
                                .optJSONObject("contactID").optString("value")));
                        if (jsonMatchedNameItems.has("starred"))
                        {
                            contactDescData.setStar(jsonMatchedNameItems.optJSONObject("starred")
                                    .optString("value"));
                        }
                        entries.add(contactDescData);
                    }
                }
            }
        }
        else
        {
            // These six partial-match actions switch to Display_Query. Any other action reaching
            // this branch keeps the current widgetAction.
            if (action.equalsIgnoreCase("List Partial Name Matches")
                    || action.equalsIgnoreCase("List Partial Name Matches - SMS")
                    || action
                            .equalsIgnoreCase("List Partial Name Matches - SMS With Body")
                    || action
                            .equalsIgnoreCase("List Partial Name Matches No Confirm - SMS")
                    || action.equalsIgnoreCase("List Partial Name Matches No Confirm")
                    || action
                            .equalsIgnoreCase("List Partial Name Matches No Confirm - SMS With Body"))
            {
                Log.d("N66NobleCarMode", "HFD PARTIAL MATCH QUERY");
                widgetAction = "Display_Query";
            }

            if (jsonMatchedNames != null)
            {
                int length = jsonMatchedNames.length();
                for (int i = 0; i < length; i++)
                {
                    ContactDescData contactDescData = new ContactDescData();
                    JSONObject jsonMatchedNameItems = jsonMatchedNames.optJSONObject(i);

                    if (mResponseData.has("FullMessageBody"))
                    {
                        if (StringUtils.isPresent(mResponseData.optJSONObject("FullMessageBody")
                                .optString("value")))
                        {
                            contactDescData.setFullMessageBody(mResponseData.optJSONObject(
                                    "FullMessageBody").optString("value"));
                        }
                    }

                    if (jsonMatchedNameItems != null)
                    {
                        contactDescData.setContactId(getDecodedID(jsonMatchedNameItems
                                .optJSONObject("contactID").optString("value")));
                        contactDescData.setFullName(jsonMatchedNameItems.optJSONObject("contactName")
                                .optString("value"));
                    }

                    // A phone type at the top level applies to every match and takes priority over
                    // the item's own type. The number in the resulting TypedItemData is null.
                    if (mResponseData.has("phoneTypeID") && mResponseData.has("phoneType"))
                    {

                        TypedItemData itemData = new TypedItemData(mResponseData.optJSONObject(
                                "phoneTypeID").optString("value"),
                                mResponseData.optJSONObject("phoneType").optString("value"), null);
                        contactDescData.getPhoneNumbers().add(itemData);
                    }

                    else if (jsonMatchedNameItems.has("phoneTypeID")
                            && jsonMatchedNameItems.has("phoneType"))
                    {
                        TypedItemData itemData = new TypedItemData(jsonMatchedNameItems
                                .optJSONObject("phoneTypeID").optString("value"),
                                jsonMatchedNameItems.optJSONObject("phoneType").optString("value"),
                                null);
                        contactDescData.getPhoneNumbers().add(itemData);
                    }

                    if (jsonMatchedNameItems != null)
                    {
                        if (jsonMatchedNameItems.has("starred"))
                        {
                            contactDescData.setStar(jsonMatchedNameItems.optJSONObject("starred")
                                    .optString("value"));
                        }
                    }
                    // The entry is added even when the item was not an object, in which case it
                    // holds only the full message body.
                    entries.add(contactDescData);

                }
            }

        }
        // Exactly one navigation element is added per call, after all the entries.
        navigationArrayData.add(navigationData);
    }

    /**
     * Null and empty ids are returned unchanged. An id containing "unkn" anywhere becomes "". Any
     * other id has its first four characters dropped and the rest passed to PLMUtils.decodedId, so
     * an id shorter than four characters throws StringIndexOutOfBoundsException.
     */
    private String getDecodedID(String conId)
    {
        if (conId != null && !conId.isEmpty())
        {
            if (conId.contains("unkn"))
                conId = "";
            else
                conId = PLMUtils.decodedId(conId.substring(4));
        }
        return conId;
    }

    /*
     * Builds the send command JSON object from the uploaded contact data.
     */

    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException
    {

        // The command object always ends with "agent": "HFD". An unrecognised action sends that
        // alone, with no "command" key.
        JSONObject sendCommandObject = new JSONObject();
        mContactData = (ContactData)svUploadAction.getQueryData();
        // An incoming-call no-op sends the caller's details as the context, under the same command
        // name.
        if (mContactData.getAction().equalsIgnoreCase("Incoming Call No-op"))
        {
            JSONObject mJSONData = sendCommandIncomingCall(mContactData);
            sendCommandObject.put("command", "Incoming Call No-op");
            sendCommandObject.put("context", mJSONData);
        }
        else if (mContactData.getAction().equalsIgnoreCase(
                NotificationDataConstants.ACTION_INTENT_NEW_INCOMING_MESSAGE))
        {
            // SMS and MMS notifications both send "Read New SMS" and differ only in the
            // "fromNotification" value of the context.
            sendCommandObject.put("command", "Read New SMS");
            JSONObject context = new JSONObject();

            context.put("fromNotification", "SMS");
            sendCommandObject.put("context", context);
        }
        else if (mContactData
                .getAction()
                .equalsIgnoreCase(
                        NotificationDataConstants.ACTION_INTENT_NEW_INCOMING_MULTIMEDIA_MESSAGE_SAMSUNG))
        {
            sendCommandObject.put("command", "Read New SMS");
            JSONObject context = new JSONObject();

            context.put("fromNotification", "MMS");
            sendCommandObject.put("context", context);
        }
        else if (mContactData.getAction().equalsIgnoreCase(
                NotificationDataConstants.ACTION_INTENT_MISSED_CALLS))
        {
            // Missed-call and voicemail notifications send a bare command with no context.
            sendCommandObject.put("command", "Missed Calls");
        }
        else if (mContactData.getAction().equalsIgnoreCase(
                NotificationDataConstants.ACTION_INTENT_NEW_VOICEMAIL))
        {
            sendCommandObject.put("command", "Check Voicemail");
        }
        sendCommandObject.put("agent", "HFD");
        return sendCommandObject;
    }

    /**
     * Builds the context for an incoming call from getSingleContact, using its first phone number
     * for type id, type and number, under dotted keys such as "contact.fullname".
     */
    private JSONObject sendCommandIncomingCall(ContactData mContactData)
    {

        JSONObject mJSONData = new JSONObject();
        try
        {
            mJSONData.put("contact.fullname", mContactData.getSingleContact().getFullName());
            mJSONData.put("contact.nId", mContactData.getSingleContact().getContactId());
            mJSONData.put("phonetype.id", mContactData.getSingleContact().getPhoneNumbers().get(0)
                    .getTypeId());
            // The formal type joins the type and the type id with an underscore, for example
            // "Mobile" and "2" give "Mobile_2".
            mJSONData.put("phonetype.formal", mContactData.getSingleContact().getPhoneNumbers()
                    .get(0).getType()
                    + "_"
                    + mContactData.getSingleContact().getPhoneNumbers().get(0).getTypeId());
            mJSONData.put("phonetype.tts", mContactData.getSingleContact().getPhoneNumbers().get(0)
                    .getType());
            mJSONData.put("contact.number", mContactData.getSingleContact().getPhoneNumbers()
                    .get(0).getValue());
        }
        catch (JSONException e)
        {
            Log.d(TAG, "JSONException " + e.toString());
        }

        return mJSONData;

    }

    /**
     * Copies the response's page end index into the shared static
     * SamsungDataConstants.APPLICATION_CURRENT_END_INDEX, defaulting to "1" when "pageEndIndex" is
     * absent.
     */
    private void updateGlobalPageEndIndex()
    {
        String value = "1";
        if (mResponseData.has("pageEndIndex"))
        {
            value = mResponseData.optJSONObject("pageEndIndex").optString("value");
        }

        // The round trip through Integer.parseInt means the value must be a plain integer: "10" is
        // stored as "10", while "" or " 10" throws NumberFormatException. It also normalises forms
        // such as "+10" to "10".
        int index = Integer.parseInt(value);

        SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer.toString(index);
        Log.d("jdoe", "Value is " + SamsungDataConstants.APPLICATION_CURRENT_END_INDEX);
    }

}
