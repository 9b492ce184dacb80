/*
 * Holds, in one place, the fixed text values that other classes compare against or write out.
 * These include camel-case field keys, spaced action and command names, data-type labels, dotted
 * send keys and placeholder ids, plus one numeric limit. Every member is a public static final
 * field set from a literal, and nothing is computed or changed at run time. Many texts repeat
 * under two or three names, so comparing against either name gives the same result, but editing
 * one leaves the other unchanged.
 */
package com.samsung.vsf.sharedlib30.database;

/**
 * Only public static final fields are declared, with no methods, so callers read members through
 * the class name. Each field is a constant expression, so javac copies its value into every class
 * that uses it. Editing a value here therefore takes effect only after those classes are
 * recompiled too.
 */
public class HFDConstants {

	// Application HFD constants
	public static final int APPLICATION_HFD_GROUP_CONTACT_LIMIT = 25;

	/**
	 * The text is just "Unknown", a different string from the address text on the next constant.
	 * String.equals is exact, so a test against one never matches the other.
	 */
	public static final String APPLICATION_HFD_UNKNOWN = "Unknown";

	public static final String APPLICATION_HFD_UNKNOWN_ADDRESS = "Unknown address";

	/**
	 * Differs from the next constant only by the words "and Body", so exact comparisons keep the
	 * two apart.
	 */
	public static final String ACTION_NAME_SEND_SMS_BY_NAME_AND_BODY_COMMANNAMEMATCHED = "Send SMS - By Name and Body - Common Name Matched";

	/**
	 * Has exactly the same text as APPLICATION_HFD_ACTIONNAME_SEND_SMS_BY_NAME_COMMON_NAME_MATCHED
	 * further down. Either constant matches the same input, but changing one does not change the
	 * other.
	 */
	public static final String ACTION_NAME_SEND_SMS_BY_NAME_COMMANNAMEMATCHED = "Send SMS - By Name - Common Name Matched";

	/**
	 * Has the same text as APPLICATION_HFD_GET_SMS_RECEPIENT. Both names resolve to equal strings,
	 * so they can be swapped in any equals test.
	 */
	public static final String ACTION_NAME_GET_SMS_RECIPIENT = "Get SMS Recipient";

	public static final String ACTION_TYPE_CALL_CONTACT_GET_CONFIRMATION = "Call Contact Get Confirmation";

	/**
	 * Differs from the voice-call confirmation text only by the leading word "Video", so an equals
	 * test on one never accepts the other.
	 */
	public static final String ACTION_TYPE_VIDEO_CALL_CONTACT_GET_CONFIRMATION = "Video Call Contact Get Confirmation";
	
	public static final String APPLICATION_HFD_INCOMING_MESSAGE_DEFAULT_BODY = "Message body is hidden";

	/**
	 * The key ends in upper-case "ID" and equals APPLICATION_HFD_RESPONSE_DATA_PHONETYPEID and
	 * APPLICATION_HFD_RESPONSE_RECENT_CALLS_PHONETYPE_ID. It does not equal the "phoneTypeId" keys
	 * used for missed and recent calls, because String equality and String-keyed map lookups are
	 * case-sensitive.
	 */
	public static final String APPLICATION_HFD_DRIVER_PHONE_TYPE_ID = "phoneTypeID";

	public static final String APPLICATION_HFD_DRIVER_DATA = "data";

	/**
	 * Camel-case "newMessages" is a different string from the spaced "New Messages" held by
	 * APPLICATION_HFD_RESPONSE_NEW_MESSAGES.
	 */
	public static final String APPLICATION_HFD_DRIVER_NEW_MESSAGES = "newMessages";

	public static final String APPLICATION_HFD_DRIVER_DATA_SENDER = "senders";

	public static final String APPLICATION_HFD_DRIVER_DATA_VALUE = "dataValue";

	/**
	 * The value starts with a capital letter, unlike the lower-case "newMessages" above, so the
	 * two never match in an exact comparison.
	 */
	public static final String APPLICATION_HFD_DRIVER_MESSAGES = "Messages";

	public static final String APPLICATION_HFD_DRIVER_DATA_EMPTY = "Empty";

	/**
	 * "Empty" and "Success" are both capitalised, so a lookup with "success" or "empty" in lower
	 * case finds neither.
	 */
	public static final String APPLICATION_HFD_DRIVER_DATA_SUCCESS = "Success";

	/**
	 * Has the same text as APPLICATION_HFD_RESPONSE_RECENT_CALLS_DATA, so one key name covers both
	 * uses.
	 */
	public static final String APPLICATION_HFD_DRIVER_DATA_ITEMS = "items";

	/**
	 * Capitalised "Status", unlike the lower-case keys around it. A reader looking up "status"
	 * gets no match.
	 */
	public static final String APPLICATION_HFD_DRIVER_DATA_STATUS = "Status";

	/**
	 * Equal to APPLICATION_HFD_RESPONSE_DATA_MESSAGE, so data written under one name is found
	 * under the other.
	 */
	public static final String APPLICATION_HFD_DRIVER_DATA_MESSAGE = "message";

	/**
	 * Ends in lower-case "Id", while APPLICATION_HFD_RESPONSE_DATA_CONTACTID ends in "ID". The two
	 * keys are distinct strings and do not find each other's entries.
	 */
	public static final String APPLICATION_HFD_DRIVER_DATA_CONTACTID = "contactId";

	/**
	 * "Send SMS - Catch" has a hyphen that APPLICATION_HFD_ACTIOMNAME_SEND_SMS_CATCH ("Send SMS
	 * Catch") lacks, so the two values are different strings.
	 */
	public static final String APPLICATION_HFD_COMMANDNAME_SEND_SMS_CATCH = "Send SMS - Catch";

	/**
	 * Likewise "Call - Catch" differs from APPLICATION_HFD_ACTIONNAME_CALL_CATCH ("Call Catch") by
	 * the hyphen and spaces.
	 */
	public static final String APPLICATION_HFD_COMMANDNAME_CALL_CATCH = "Call - Catch";

	public static final String APPLICATION_HFD_GET_SMS_RECEPIENT = "Get SMS Recipient";

	// hfd related contact Ids
	public static final String APPLICATION_HFD_UNKNOWN_CONTACT_ID = "unkn";

	public static final String APPLICATION_HFD_PRIVATE_CONTACT_ID = "priv_0000000";

	// Unknown number
	public static final String APPLICATION_HFD_UNKNOWN_CONTACT_NAME_TAG = "{unknownPhoneNumber}";

	// ---------------------------------------------------------------------------
	// HFD application messages

	// Error messages
	public static final String APPLICATION_HFD_DELETED_CONTACT_NOT_SYNCED_ERROR = "Deleted Contact Not Synced Error";

	public static final String APPLICATION_HFD_PHONE_BOOK_NOT_EMPTY = "Phone Book Not Empty";

	// Response messages
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_COMMON_NAME = "Common Name";

	/**
	 * Like the labels around it, this is spaced title-case text, not a camel-case key. "Contact"
	 * is also the start of "Contact List", so only exact comparisons tell the two apart.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_CONTACT = "Contact";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_CONTACTLIST = "Contact List";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_PARTIALCONTACT = "Partial Contact";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_PARTIALNAMELIST = "Partial Name List";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_PHONENUMBER = "Phone Number";

	/**
	 * Differs from the phone-number label only by the trailing word "List", so exact matching is
	 * needed to pick the singular or plural form.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_PHONENUMBERLIST = "Phone Number List";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_OUTGOINGSMS = "Outgoing SMS";

	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATA_CURRENT_MESSAGE.
	 */
	public static final String APPLICATION_HFD_RESPONSE_CURRENT_MESSAGE = "currentMessage";

	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATA_TIMESTAMP, so both names address one key.
	 */
	public static final String APPLICATION_HFD_RESPONSE_KEY_TIMESTAMP = "timestamp";

	public static final String APPLICATION_HFD_RESPONSE_KEY_MESSAGE_TYPE = "messageType";

	public static final String APPLICATION_HFD_RESPONSE_KEY_MESSAGE_ID = "msgID";

	/**
	 * Equal to both APPLICATION_HFD_RESPONSE_DATA_CONTACTNAME1 and
	 * APPLICATION_HFD_RESPONSE_DATA_CONTACTNAME, so three constants share one value.
	 */
	public static final String APPLICATION_HFD_RESPONSE_KEY_CONTACTNAME = "contactName";

	public static final String APPLICATION_HFD_RESPONSE_KEY_HAS_ATTACHMENT = "hasAttachment";

	public static final String APPLICATION_HFD_RESPONSE_KEY_SMS = "SMS";

	/**
	 * "SMS" and "MMS" are upper-case, so a comparison with "sms" or "mms" needs equalsIgnoreCase
	 * rather than equals.
	 */
	public static final String APPLICATION_HFD_RESPONSE_KEY_MMS = "MMS";

	/**
	 * Spaced text, which also begins the longer reply and request names further down, such as "New
	 * Messages Reply". Exact equality is what separates them.
	 */
	public static final String APPLICATION_HFD_RESPONSE_NEW_MESSAGES = "New Messages";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPESLIST = "Data Types List";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE = "dataType";

	public static final String APPLICATION_HFD_RESPONSE_DATA_MESSAGE = "message";

	public static final String APPLICATION_HFD_RESPONSE_DATA_CONTACTNAME1 = "contactName";

	public static final String APPLICATION_HFD_RESPONSE_DATA_CURRENT_MESSAGE = "currentMessage";

	public static final String APPLICATION_HFD_RESPONSE_DATA_CONTACTNAME = "contactName";

	/**
	 * Upper-case "ID" ending, unlike "contactId" above, so these two keys address different
	 * entries.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATA_CONTACTID = "contactID";

	public static final String APPLICATION_HFD_RESPONSE_DATA_COMMON_NAME = "commonName";

	public static final String APPLICATION_HFD_RESPONSE_DATA_PHONENUMBER = "phoneNumber";

	public static final String APPLICATION_HFD_RESPONSE_DATA_PHONETYPE = "phoneType";

	/**
	 * The text is "phoneTypeTts", which is not the same as the key given by the constant's own
	 * name.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATA_PHONETTS = "phoneTypeTts";

	public static final String APPLICATION_HFD_RESPONSE_DATA_PARTIALNAME = "partialName";

	public static final String APPLICATION_HFD_RESPONSE_DATA_SENDERID = "senderID";

	public static final String APPLICATION_HFD_RESPONSE_DATA_PHONETYPEID = "phoneTypeID";

	public static final String APPLICATION_HFD_RESPONSE_DATA_TIMESTAMP = "timestamp";

	/**
	 * Same text as APPLICATION_HFD_RESPONSE_MESSAGECOUNT.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATA_MESSAGECOUNT = "messageCount";

	public static final String APPLICATION_HFD_RESPONSE_DATA_TOTALMESSAGECOUNT = "totalMessageCount";

	public static final String APPLICATION_HFD_RESPONSE_DATA_LASTENTRY = "lastEntry";

	public static final String APPLICATION_HFD_RESPONSE_DATA_FULLMESSAGEBODY = "FullMessageBody";

	public static final String APPLICATION_HFD_RESPONSE_MESSAGECOUNT = "messageCount";

	/**
	 * Capitalised and plural, so it matches neither "recipients" nor "Recipient".
	 */
	public static final String APPLICATION_HFD_RESPONSE_RECIPIENT = "Recipients";

	public static final String APPLICATION_HFD_RESPONSE_FROM_NOTIFICATION = "fromNotification";

	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATA_PHONENUMBER.
	 */
	public static final String APPLICATION_HFD_RESPONSE_FIELD_PHONENUMBER = "phoneNumber";

	/**
	 * Same text as CLIENT_DATA_DATA, so both names refer to one key.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATA_CLIENT_DATA = "clientData";

	public static final String APPLICATION_HFD_RESPONSE_GROUP_ID = "groupID";

	public static final String APPLICATION_HFD_RESPONSE_GROUP_NAME = "groupName";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_SINGLEMESSAGE = "Single Message";

	/**
	 * Camel-case "missedCalls" is distinct from the spaced action text "Missed Calls" in
	 * APPLICATION_HFD_RESPONSE_ACTION_MISSED_CALLS.
	 */
	public static final String APPLICATION_HFD_RESPONSE_MISSED_CALLS_DATA = "missedCalls";

	/**
	 * Lower-case "Id" ending, equal to APPLICATION_HFD_RESPONSE_RECENT_CALLS_PHONETYPE_ID_1 but
	 * not to the "phoneTypeID" keys.
	 */
	public static final String APPLICATION_HFD_RESPONSE_MISSED_CALLS_PHONETYPE_ID = "phoneTypeId";

	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATA_PAGEENDINDEX.
	 */
	public static final String MESSAGE_PAGE_END_INDEX = "pageEndIndex";

	/**
	 * The text is "listCount", the same as APPLICATION_HFD_RESPONSE_DATA_LISTCOUNT, not a separate
	 * index key.
	 */
	public static final String MESSAGE_PAGE_LIST_INDEX = "listCount";

	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATA_CURRENTPAGEINDEX. Together with the two lines
	 * above, each MESSAGE_PAGE_* key has a twin under the response-data names.
	 */
	public static final String MESSAGE_PAGE_CURRENT_INDEX = "currentPageIndex";

	public static final String APPLIACTION_HFD_RESPONSE_ACTIONNAME_SHOW_SMS_OPEN_MESSAGE_APP = "Show SMS - Open Message App";

	/**
	 * Adds the word "Confirmed" to the text on the previous constant, so the two are separate
	 * action values.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_SMS_OPEN_MESSAGE_APP_CONFIRMED = "Show SMS - Open Message App Confirmed";

	public static final String APPLICATION_HFD_RESPONSE_DATA_ACTIVATELISTNAVIGATION = "activateListNavigationCommands";

	public static final String APPLICATION_HFD_RESPONSE_DATA_LISTCOUNT = "listCount";

	/**
	 * "pageStartIndex" is the one paging key here with no MESSAGE_PAGE_* twin.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATA_PAGSTARTINDEX = "pageStartIndex";

	public static final String APPLICATION_HFD_RESPONSE_DATA_PAGEENDINDEX = "pageEndIndex";

	public static final String APPLICATION_HFD_RESPONSE_DATA_CURRENTPAGEINDEX = "currentPageIndex";

	public static final String APPLICATION_HFD_RESPONSE_DATA_TriggerReadNewSMS = "triggerReadNewSMS";
	
	//Read outgoing SMS for a Contact and Multiple contacts
	
	public static final String APPLICATION_HFD_RESPONSE_DATA_PHONETYPEFORMAL = "phoneTypeFormal";
		
	/**
	 * "Single Contact SMS" is also the start of the sender-list label below, so only exact
	 * comparisons keep them apart.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_SINGLE_CONTACT_SMS = "Single Contact SMS";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_INCOMING_MESSAGE = "Incoming Message";

	/**
	 * Differs from the singular label above only by the final "s". Label 202 inserts "Indexed" and
	 * label 204 prefixes "All", giving four distinct strings.
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_INCOMING_MESSAGES = "Incoming Messages";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_GROUP_SMS = "Group SMS";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_SINGLE_CONTACT_SMS_WITH_SENDER_LIST = "Single Contact SMS With Sender List";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_MULTIPLE_CONTACTS_SMS = "Multiple Contacts SMS";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_INCOMING_INDEXED_MESSAGE = "Incoming Indexed Message";

	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_ALL_INCOMING_MESSAGES = "All Incoming Messages";
	
	/**
	 * Ends in "No-op", the same suffix used by VBT_SEND_COMMAND_NO_OP_ACTIVE_CONTACT and
	 * APPLICATION_HFD_CONTEXT_INCOMING_CALL.
	 */
	public static final String READ_NEW_SMS_FROM_CONFIRM_NO_OP = "Read New SMS From Confirm No-op";

	// apps
	public static final String APPLICATION_HFD_ACTIONNAME_VIDEO_CALL_CATCH = "Video Call Catch";
	
	public static final String APPLICATION_HFD_ACTIONNAME_SELECT_NAME_MATCHED_CALL_NONE = "Select Name Matches - Call None";

	/**
	 * Spaced text, different from the camel-case APPLICATION_HFD_DATATYPE_NUMBER_SELECTION
	 * ("numberSelection").
	 */
	public static final String APPLICATION_HFD_ACTIONNAME_NUMBER_SELECTION = "Car Mode - Number Selection";

	public static final String APPLICATION_HFD_ACTIOMNAME_SHOW_NEW_SMS = "Show New SMS";

	public static final String APPLICATION_HFD_ACTIONNAME_CALL = "call";
	
	/**
	 * "call" and "cancel" are all lower-case, unlike most action names in this class.
	 */
	public static final String APPLICATION_HFD_CANCEL = "cancel";
	
	public static final String APPLICATION_HFD_ACTIONNAME_CALL_CATCH = "Call Catch";

	public static final String APPLICATION_HFD_DATATYPE_NUMBER_SELECTION = "numberSelection";

	/**
	 * Same text as APPLICATION_HFD_COMMAND_READ_NEW_SMS.
	 */
	public static final String APPLICATION_HFD_ACTIOMNAME_READ_NEW_SMS = "Read New SMS";

	public static final String APPLICATION_HFD_ACTIOMNAME_NEXT_MESSAGE = "Read Next Incoming Message";

	/**
	 * Differs from the next-message action only in "Previous" versus "Next".
	 */
	public static final String APPLICATION_HFD_ACTIOMNAME_PREVIOUS_MESSAGE = "Read Previous Incoming Message";

	public static final String APPLICATION_HFD_ACTIOMNAME_NO_NEW_MESSAGES = "No New Messages";

	public static final String APPLICATION_HFD_ACTIOMNAME_SEND_SMS_CATCH = "Send SMS Catch";
	
	public static final String	MESSAGE_SENDING_SEND = "Confirm Send SMS - Confirmed";
	
	/**
	 * Same text as APPLICATION_HFD_RESPONSE_ACTIONNAME_CONFIRM_SEND_SMS_CANCEL.
	 */
	public static final String	MESSAGE_SENDING_CANCEL = "Confirm Send SMS - Cancel";
	
	/**
	 * Adds " - Cancel" to APPLICATION_HFD_RESPONSE_ACTIONNAME_SELECT_INCOMING_MESSAGE_SENDER,
	 * making a separate action text.
	 */
	public static final String  APPLICATION_HFD_ACTIONNAME_SELECT_INCOMING_MESSAGE_SENDER_CANCEL = "Select Incoming Message Sender - Cancel";

	// ---------------------------------------------------------------------------
	// Web response messages

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MATCHED_NAMES = "matchedNames";

	/**
	 * Camel-case "incomingSenders", distinct from the spaced label "Incoming Senders" in
	 * APPLICATION_HFD_RESPONSE_DATATYPE_SENDERMESSAGE.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_INCOMING_SENDERS = "incomingSenders";

	/**
	 * Camel-case "phoneTypes", distinct from the spaced label "Phone Types" in
	 * APPLICATION_HFD_RESPONSE_DATATYPE_PHONETYPES.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_PHONE_TYPES = "phoneTypes";

	public static final String CLIENT_DATA_DATA = "clientData";

	/**
	 * Plain "value", a different key from APPLICATION_HFD_DRIVER_DATA_VALUE ("dataValue").
	 */
	public static final String RESPONSE_VALUE = "value";

	// Send command datatype
	public static final String VBT_SEND_COMMAND_INCOMING_SMS_READ_IT = "Incoming SMS - Read It";

	public static final String VBT_SEND_COMMAND_INCOMING_SMS_CALL_BACK = "Incoming SMS - Call Back";

	public static final String VBT_SEND_COMMAND_INCOMING_SMS_REPLY_CATCH = "Incoming SMS - Reply Catch";

	public static final String VBT_SEND_COMMAND_NO_OP_ACTIVE_CONTACT = "Active Contact No-op";

	/**
	 * The "Multiple Incoming SMS - ..." commands share their endings with the single "Incoming SMS
	 * - ..." commands above. For example, "Call Back" and "Reply Catch" appear in both forms, and
	 * only the prefix tells them apart.
	 */
	public static final String VBT_SEND_COMMAND_MULTIPLE_INCOMING_SMS_READ_NEXT = "Multiple Incoming SMS - Read Next";

	public static final String VBT_SEND_COMMAND_MULTIPLE_INCOMING_SMS_READ_PREVIOUS = "Multiple Incoming SMS - Read Previous";

	public static final String VBT_SEND_COMMAND_MULTIPLE_INCOMING_SMS_READ_AGAIN = "Multiple Incoming SMS - Read Again";

	public static final String VBT_SEND_COMMAND_MULTIPLE_INCOMING_SMS_CALL_BACK = "Multiple Incoming SMS - Call Back";

	public static final String VBT_SEND_COMMAND_MULTIPLE_INCOMING_SMS_REPLY_CATCH = "Multiple Incoming SMS - Reply Catch";

	// Send commands for search applications

	public static final String APPLICATION_HFD_SEND_CONTACT_FULL_NAME = "contact.fullname";

	/**
	 * The dotted keys here use a "group.field" form. This one equals
	 * APPLICATION_HFD_SEND_CONTACT_NUMBER.
	 */
	public static final String APPLICATION_HFD_SEND_COMMAND_PHONE_NUMBER = "contact.number";

	public static final String APPLICATION_HFD_SEND_COMMAND_PHONETYPE_ID = "phonetype.id";

	public static final String APPLICATION_HFD_SEND_COMMAND_PHONETYPE_FORMAL = "phonetype.formal";

	public static final String APPLICATION_HFD_SEND_COMMAND_CONTACT_ID = "contact.nId";

	/**
	 * Same text as APPLICATION_HFD_SEND_CONTACT_FULL_NAME.
	 */
	public static final String APPLICATION_HFD_SEND_COMMAND_CONTACT_NAME = "contact.fullname";

	public static final String APPLICATION_HFD_SEND_COMMAND_PHONE_TYPE_TTS = "phonetype.tts";

	public static final String DATA_FIELD_CONFIRMED_PHONETIC_ALIAS = "confirmedPhoneticAlias";

	/**
	 * Differs from the phonetic-alias field only in "Partial" versus "Phonetic".
	 */
	public static final String DATA_FIELD_CONFIRMED_PARTIAL_ALIAS = "confirmedPartialAlias";

	// Share Data Context state IDs
	public static final String APPLICATION_HFD_CONTEXT_INCOMING_CALL = "Incoming Call No-op";

	/**
	 * "Incoming SMS" is also the leading part of the "Incoming SMS - ..." send commands, so it
	 * must be matched exactly.
	 */
	public static final String APPLICATION_HFD_CONTEXT_INCOMING_SMS = "Incoming SMS";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_OLD_MESSAGES_REPLY = "Old Messages Reply";

	/**
	 * Paired with the reply text above. The two differ only in the last word, "Request" versus
	 * "Reply", a pattern repeated by the recent-calls, redial, missed-calls and new-messages
	 * constants below.
	 */
	public static final String APPLICATION_HFD_ACTIONNAME_READ_OLD_MESSAGES_DRIVER_REQUEST = "Old Messages Request";

	// End share Data Context state IDs

	public static final String DUMMY_PHONE_TYPE_MMS = "UnknownPhoneType_MMS";

	/**
	 * Same pattern as DUMMY_PHONE_TYPE_MMS, ending in "_SMS" instead of "_MMS".
	 */
	public static final String DUMMY_PHONE_TYPE_SMS = "UnknownPhoneType_SMS";

	public static final String DATA_TYPE_INCOMPLETE_SMS = "Incomplete SMS";

	public static final String PREFIX_FOR_UNKNOWN_SENDER_SMS = "UnknownSenderSMS";

	/**
	 * Differs from PREFIX_FOR_UNKNOWN_SENDER_SMS only in the final letters "MMS".
	 */
	public static final String PREFIX_FOR_UNKNOWN_SENDER_MMS = "UnknownSenderMMS";
	
	public static final String PREFIX_FOR_PHONE_NUMBER = "abcd";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_RECENT_CALLS_REPLY = "Recent Calls Reply";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_RECENT_CALLS_REQUEST = "Recent Calls Request";

	public static final String APPLICATION_NEW_MESSAGES_FROM_NUMBER_REPLY = "New Messages From Number Reply";

	public static final String APPLICATION_NEW_MESSAGES_FROM_NUMBER_REQUEST = "New Messages From Number Request";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_READ_OUTGOING_SMS = "Read Outgoing SMS";

	/**
	 * Inserts "Group" into the outgoing-SMS action text, so it is a separate value from
	 * APPLICATION_HFD_RESPONSE_ACTIONNAME_READ_OUTGOING_SMS.
	 */
	public static final String ACTIONNAME_READ_OUTGOING_GROUP_SMS = "Read Outgoing Group SMS";
		
	public static final String APPLICATION_HFD_SEND_CONTACT_NUMBER = "contact.number";
	
	public static final String APPLICATION_HFD_ENCODED_CONTACT_ID = "con";

	/**
	 * Lower-case and without a space, unlike the spaced "Video Call ..." action names.
	 */
	public static final String APPLICATION_HFD_RESPONSE_VIDEO_CALL = "videocall";
	
	public static final String APPLICATION_HFD_RESPONSE_RECENT_CALLS_DATA = "items";

	/**
	 * Camel-case "recentCalls", while APPLICATION_HFD_RESPONSE_RECENT_CALLS_DATA holds "items".
	 */
	public static final String APPLICATION_HFD_RESPONSE_RECENT_CALLS_DATA_1 = "recentCalls";
	
	public static final String APPLICATION_HFD_RESPONSE_RECENT_CALLS_PHONETYPE_ID_1 = "phoneTypeId";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_REDIAL_EMPTY = "Redial Empty";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_REDIAL_REPLY = "Redial Reply";

	/**
	 * Together with "Redial Empty", "Redial Reply" and
	 * APPLICATION_HFD_RESPONSE_ACTIONNAME_REDIAL_CONFIRMED, this forms four distinct redial texts.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_REDIAL_REQUEST = "Redial Request";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_SELECT_RECIPIENT_TO_REMOVE = "Select Recipient to Remove";
	
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_PHONETYPES = "Phone Types";
	
	/**
	 * "List Phone Types" plus " - SMS", and the constant with " - SMS With Body" extends it again.
	 * Exact comparisons are needed to tell the three apart.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTION_NAME_LIST_PHONE_TYPE_SMS = "List Phone Types - SMS";

	/**
	 * Duplicates ACTION_NAME_SEND_SMS_BY_NAME_COMMANNAMEMATCHED, which holds the same text.
	 */
	public static final String APPLICATION_HFD_ACTIONNAME_SEND_SMS_BY_NAME_COMMON_NAME_MATCHED = "Send SMS - By Name - Common Name Matched";
	
	/**
	 * Video variant of the call-by-name text in
	 * APPLICATION_HFD_RESPONSE_ACTIONNAME_COMMON_NAME_MATCHED, differing by the leading words.
	 */
	public static final String APPLICATION_HFD_ACTIONNAME_VIDEO_CALL_BY_NAME_COMMON_NAME_MATCHED = "Video Call - By Name - Common Name Matched";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MISSED_CALLS_REPLY = "Missed Calls Reply";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MISSED_CALLS_REQUEST = "Missed Calls Request";

	/**
	 * The count is written as the digit "2" inside the text, so a spelled-out "Two" would not
	 * match.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MISSED_CALLS_TWO_CONTACTS = "Missed Calls - 2 Contacts";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MISSED_CALLS_FROM_CONTACT = "Missed Calls From Contact";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MISSED_CALLS_FROM_CONTACT_REPLY = "Missed Calls From Contact Reply";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_MISSED_CALLS_FROM_CONTACT_REQUEST = "Missed Calls From Contact Request";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SELECT_INCOMING_MESSAGE_SENDER = "Select Incoming Message Sender";
	
	/**
	 * The literal word "None", a non-empty string distinct from null or "".
	 */
	public static final String APPLICATION_HFD_RESPONSE_DATATYPE_NONE = "None";
	
	/**
	 * The text reads "New Messages Reply", with a plural "Messages".
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_NEW_MESSAGE_REPLY = "New Messages Reply";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_NEW_MESSAGE_REQUEST = "New Messages Request";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_NEW_MESSAGE_SENDER_REPLY = "New Messages From Sender Reply";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_NEW_MESSAGE_SENDER_REQUEST = "New Messages From Sender Request";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_NEW_MESSAGE_FROM_CONTACT_REPLY = "New Messages From Contact Reply";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_NEW_MESSAGE_FROM_CONTACT_REQUEST = "New Messages From Contact Request";

	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_READ_INCOMING_MESSAGES = "Read Incoming Messages";
	
	/**
	 * Plain "Recent Calls", distinct from "Display Recent Calls", "Show Recent Calls" and "Recent
	 * Calls From One Caller" elsewhere in this class.
	 */
	public final static String APPLICATION_HFD_RESPONSE_ACTION_NAME_RECENT_CALLS = "Recent Calls";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTION_NAME_READ_ALL_INCOMING_MESSAGES = "Read All Incoming Messages";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTION_MISSED_CALLS = "Missed Calls";
	
	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATA_PHONETYPE.
	 */
	public final static String APPLICATION_HFD_RESPONSE_DATATYPE_PHONETYPE = "phoneType";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SEND_SMS_CANCEL_LIST_SENDERS = "Send SMS Cancel - List Senders";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SEND_SMS_CONFIRMED_LIST_SENDERS = "Send SMS Confirmed - List Senders";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_LISTPHONETYPE = "List Phone Types";

	/**
	 * Lacks the " - List Senders" suffix of the constant above, so the two are separate values.
	 */
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SEND_SMS_CONFIRMED = "Send SMS Confirmed";
	
	/**
	 * Same text as APPLICATION_HFD_ACTIOMNAME_READ_NEW_SMS.
	 */
	public static final String APPLICATION_HFD_COMMAND_READ_NEW_SMS = "Read New SMS";
	
	public static final String APPLICATION_HFD_COMMAND_NAME_MISSED_CALLS_FROM_CONTACT_MESSAGE = "Missed Calls From Contact - Message";
	
	public static final String APPLICATION_HFD_COMMAND_NAME_RECENT_CALLS_MESSAGE = " Recent Calls - Message";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_REDIAL_CONFIRMED = "Redial Confirmed";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTION_ONE_MISSED_CALL_FROM_UNKNOWN = "One Missed Call From Unknown";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTION_NAME_SHOW_RECENT_CALLS = "Show Recent Calls";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTION_NAME_RECENT_CALLS_FROM_ONE_CALLER = "Recent Calls From One Caller";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTION_NAME_LIST_PHONE_TYPE_SMS_WITH_BODY = "List Phone Types - SMS With Body";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_LISTPARTIALNAMEMATCH = "List Partial Name Matches";
	
	/**
	 * Inserts "No Confirm" after "List Partial Name Matches". The SMS and "SMS With Body" variants
	 * below repeat this split, giving six distinct partial-match texts.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_LISTPARTIALNAMEMATCHNOCONFIRM = "List Partial Name Matches No Confirm";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_COMMON_NAME_MATCHED = "Call - By Name - Common Name Matched";
	
	/**
	 * "phoneTypeID" again, equal to APPLICATION_HFD_DRIVER_PHONE_TYPE_ID.
	 */
	public static final String APPLICATION_HFD_RESPONSE_RECENT_CALLS_PHONETYPE_ID = "phoneTypeID";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_CONFIRMATION_LIST = "Get SMS Confirmation - List";

	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_CONFIRMATION_LIST_REJECTED = "Get SMS Confirmation - List - Rejected";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_LIST_PARTIAL_NAME_MATCHES_SMS_WITH_BODY = "List Partial Name Matches - SMS With Body";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_LISTPARTIALNAMEMATCHSMS = "List Partial Name Matches - SMS";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_LIST_PARTIAL_NAME_MATCHES_NO_CONFIRM_SMS_WITH_BODY = "List Partial Name Matches No Confirm - SMS With Body";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_LISTPARTIALNAMEMATCHSMSNOCONFIRM = "List Partial Name Matches No Confirm - SMS";
	
	/**
	 * "Call Contact" is also the start of "Call Contact Confirmed" and "Call Contact Get
	 * Confirmation".
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALLCONTACT = "Call Contact";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_RECENT_CALLS = "Display Recent Calls";
	
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_SMS = "Show Incoming SMS";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_ADDITIONAL_RECIPIENT = "Get Additional Recipient";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_CONFIRMATION_REJECTED = "Get SMS Confirmation - Rejected";

	/**
	 * The value is "Get SMS Confirmation", without "Confirmed". It is also the start of the " -
	 * Rejected" and " - List" texts.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_CONFIRMED = "Get SMS Confirmation";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_GROUP_SMS_CONFIRMATION_PARTIAL_GROUP = "Get Group SMS Confirmation - Partial Group";
	
	/**
	 * "Get Group SMS Confirmation" is also the start of the " - Partial Group" and " - Rejected"
	 * variants.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_GROUP_SMS_CONFIRMATION = "Get Group SMS Confirmation";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_SEND_GROUP_SMS_CONFIRMED = "Send Group SMS Confirmed";
	
	public static final String APPLICATION_HFD_SEND_COMMAND_CONFIRM_SEND_SMS_GROUP_CONFIRMED = "Confirm Send SMS Group - Confirmed";
	
	public static final String APPLICATION_HFD_SEND_COMMAND_CONFIRM_SEND_SMS_LIST_CONFIRMED = "Confirm Send SMS List - Confirmed";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_SMS_CONFIRM = "Confirm SMS";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGES = "Show Incoming Messages";

	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGE = "Show Incoming Message";

	/**
	 * The "Messages" and "Message" forms differ by one letter, so exact comparisons are needed.
	 */
	public static final String APPLICAITON_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGES_FROM_NUMBER = "Show Incoming Messages From Number";

	public static final String APPLICAITON_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGE_FROM_NUMBER = "Show Incoming Message From Number";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_CANCEL_CONFIRMATION = "Get SMS Cancel Confirmation";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CANCEL_SMS_CONFIRMED = "Cancel SMS - Confirmed";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CONFIRM_CANCEL_SMS_CONFIRM = "Confirm Cancel SMS - Confirm";
	
	/**
	 * "Dictate SMS" is also the start of APPLICATION_HFD_RESPONSE_ACTIONNAME_DICTATE_SMS_ADDITION.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_DICTATE_SMS = "Dictate SMS";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_IGNORE_SMS = "Ignore SMS";
	
	public final static String APPLICATION_HFD_RESPONSE_DATATYPE_SENDERMESSAGE = "Incoming Senders";
	
	/**
	 * Same text as APPLICATION_HFD_RESPONSE_DATATYPE_COMMON_NAME.
	 */
	public final static String DATA_TYPE_COMMAN_NAME = "Common Name";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_DICTATE_SMS_ADDITION = "Dictate SMS Addition";
	
	/**
	 * Same text as MESSAGE_SENDING_CANCEL.
	 */
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_CONFIRM_SEND_SMS_CANCEL = "Confirm Send SMS - Cancel";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALLCONTACTCONFIRMED = "Call Contact Confirmed";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CHECK_VOICEMAIL = "Check Voicemail";
	
	/**
	 * "Voicemail" is written as one word here.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALL_VOICE_MAIL_CONFIRMED = "Call Voicemail - Confirmed";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALLNUMBER = "Call Number";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALLNUMBER_CONFIRMED = "Call Number Confirmed";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALL_CONFIRMED = "Call  Confirmed";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALLBACKSMSSENDER = "Call Back SMS Sender";

	/**
	 * Differs from the call-back text above in both verb and object: "Call SMS Recipient" versus
	 * "Call Back SMS Sender".
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_CALLSMSRECIPIENT = "Call SMS Recipient";
	
	public  final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_READ_SMS = "Read SMS";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGE_KNOWN = "Show Incoming Message - Known";

	/**
	 * The "Known" and "Unknown" suffixes make four show-incoming texts with this constant and the
	 * plural pair below.
	 */
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGE_UNKNOWN = "Show Incoming Message - Unknown";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGES_KNOWN = "Show Incoming Messages - Known";

	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_SHOW_INCOMING_MESSAGES_UNKNOWN = "Show Incoming Messages - Unknown";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_GROUP_SMS_CANCEL_CONFIRMATION = "Get Group SMS Cancel Confirmation";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_GROUP_SMS_CONFIRMATION_REJECTED = "Get Group SMS Confirmation - Rejected";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_DIRECTIONS_TO_CONTACT = "Directions to Contact";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_VIDEO_CALLCONTACT = "Video Call Contact";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_VIDEO_CALL_NUMBER_CONFIRMED = "Video Call Number Confirmed";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_VIDEO_CALL_CONTACT_CONFIRMED = "Video Call Contact Confirmed";
	
	/**
	 * Singular counterpart of APPLICATION_HFD_RESPONSE_ACTIONNAME_READ_INCOMING_MESSAGES; the two
	 * differ only by the final "s".
	 */
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_READ_INCOMING_MESSAGE = "Read Incoming Message";
	
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_CONFIRM_SEND_SMS_LIST_CANCEL = "Confirm Send SMS List - Cancel";
	
	/**
	 * Differs from the list-cancel text above only in "Group" versus "List".
	 */
	public final static String APPLICATION_HFD_RESPONSE_ACTIONNAME_CONFIRM_SEND_SMS_GROUP_CANCEL = "Confirm Send SMS Group - Cancel";
	
	/**
	 * Upper-case "GROUP", the only all-capital single word here besides "SMS" and "MMS".
	 */
	public final static String DUMMY_GROUP_NUMBER = "GROUP";
	
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_DELETE_CONFIRMATION = "Get SMS Delete Confirmation";
	
	/**
	 * The confirmed-delete texts end in " - Confirmed", while the matching requests begin with
	 * "Get SMS Delete". The list pair below follows the same pattern.
	 */
	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_DELETE_SMS_CONFIRMED = "Delete SMS - Confirmed";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_GET_SMS_DELETE_FROM_LIST_CONFIRMATION = "Get SMS Delete From List Confirmation";

	public static final String APPLICATION_HFD_RESPONSE_ACTIONNAME_DELETE_SMS_FROM_LIST_CONFIRMED = "Delete SMS From List - Confirmed";

	}
