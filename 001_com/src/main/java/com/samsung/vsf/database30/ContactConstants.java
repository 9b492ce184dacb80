/*
 * Collects the string constants shared by contact and group handling. They cover key names for
 * fields of contact, phone, address, email, event and group data, labels that name each kind of
 * response payload, and names of actions and screens. The class has only public static final
 * String fields and no methods. Each value is therefore a compile-time constant that Java copies
 * into every class using it, so a changed value takes effect there only after those classes are
 * recompiled. Values are compared as exact strings, so case and spaces count.
 */
package com.samsung.vsf.database30;

public class ContactConstants {
	/**
	 * These two values use a different case style from each other and from the rest of the class,
	 * and equals comparisons against them are case-sensitive, so callers must pass them exactly as
	 * written.
	 */
	public static final String CONTACT_REDAIL = "redial";
	public static final String APPLICATION_ACTION_CALL = "CALL";
	// Response Data
	public static final String APPLICATION_CONTACT_RESPONSE_DATA_CONTACTS = "contacts";
	public static final String APPLICATION_CONTACT_RESPONSE_DATA_CURRENTPAGEINDEX = "currentPageIndex";
	public static final String APPLICATION_CONTACT_RESPONSE_DATA_PAGSTARTINDEX = "pageStartIndex";
	public static final String APPLICATION_CONTACT_RESPONSE_DATA_PAGEENDINDEX = "pageEndIndex";
	public static final String APPLICATION_CONTACT_RESPONSE_DATA_LISTCOUNT = "listCount";
	public static final String APPLICATION_CONTACT_RESPONSE_DATA_SEARCHEDNAME = "searchedName";

	// Response Data Type
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE = "dataType";

	/**
	 * Each label below is a value stored under the dataType key to say which kind of payload
	 * follows. Some reappear as other constants: CONTACT_LIST equals the Contact List label and
	 * CONTACT_ADDRESS_DETAILS equals the Contact Address Details label. Because of this, neither
	 * pair can supply two case labels in one switch on strings.
	 */
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_EMAIL_DETAILS = "Contact Email Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_PHONE_DETAILS = "Contact Phone Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_EVENT_DETAILS = "Contact Event Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_ADDRESS_DETAILS = "Contact Address Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_ALL_PHONES = "All Phones";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_ALL_ADDRESSES = "All Addresses";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_ALL_EMAILS = "All Emails";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_DATATYPE_LIST = "Contact Datatype List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_DETAILS = "Contact Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_EVENT_LIST = "Contact Event List";
	/**
	 * The home and work labels keep a lowercase word in the middle, unlike their neighbours, so
	 * they only match when that exact case is used.
	 */
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_HOME_DETAILS = "Contact home Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_WORK_DETAILS = "Contact work Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_CONTACT_LIST = "Contact List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_ALL_CONTACT_ALL_DATA_DETAILS = "Contact All Data Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_PARTIAL_NAME_LIST = "Partial Name List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_DATA_TYPES_LIST = "Data Types List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_ADDRESS_TYPES_LIST = "Address Types List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_EMAIL_TYPES_LIST = "Email Types List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_PHONE_TYPES_LIST = "Phone Types List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_EVENT_TYPES_LIST = "Event Types List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_GROUP_SMS_DETAILS = "Group SMS Details";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_GROUP_LIST = "Group List";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_GROUP_DETAILS = "Group Details";
	/**
	 * The spaced hyphen is part of the value, the same separator pattern many action names below
	 * use, so the whitespace around it must match too.
	 */
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_ALL_DATA_BY_CONTACT = "All Data - By Contact";
	public static final String APPLICATION_CONTACT_RESPONSE_DATATYPE_GROUP_COUNT_DETAILS = "Group Count Details";
	
	//Action Names.
	public static final String ACTION_NAME_SHOW_GROUP_CONTACT="Show Group - Contact";
	public static final String ACTION_NAME_SHOW_GROUP_LIST_CONTATCS="Show Group - List Contacts";
	
	//Exposed Action Names
	public final static String SHOW_GROUP = "Show Group";
	/**
	 * Several group action names start with the SHOW_GROUP value followed by a spaced hyphen and a
	 * qualifier. A prefix test for Show Group therefore also matches each of those variants, and
	 * exact equals is needed to tell them apart.
	 */
	public final static String SHOW_GROUP_MEMBER_COUNT = "Show Group - Member Count";
	public static final String LIST_GROUPS_MEMBER_COUNT = "List Groups - Member Count";
	public static final String CREATE_GROUP_CONFIRM_NO_GROUPS = "Create Group Confirm - No Groups";
	public static final String SHOW_GROUP_NO_CONTACTS = "Show Group - No Contacts";
	
	/**
	 * The clientData key is written in the camel-case style of the field keys further down, not as
	 * a spoken label.
	 */
	public static final String CLIENT_DATA_DATA = "clientData";

	/**
	 * From here most values are readable action or screen names containing spaces, in contrast
	 * with the camel-case field keys that start at CONTACT_ID.
	 */
	public final static String SHOW_EMAIL_ADDRESS_BOOK = "Show Email Address Book";
	public final static String SHOW_ALL_CONTACT_PHONES = "Show All Contact Phones";
	public final static String SHOW_ALL_CONTACT_ADDRESSES = "Show All Contact Addresses";
	public final static String SHOW_ALL_CONTACT_EMAILS = "Show All Contact Emails";

	public static final String LIST_GROUPS = "List Groups";
	public static final String LIST_CONTACTS_WITH_EVENT_TYPE = "List Contacts With Event Type";
	public static final String SHOW_PHONE_BOOK = "Show Phone Book";
	public static final String NO_CONTACT_INFO = "No Contact Info";
	public static final String LIST_ALTERNATE_PHONES_TYPES = "List Alternate Phone Types";
	public static final String LIST_CONTACTS_PHONE = "List Contacts - Phone";
	public static final String LIST_PHONE_TYPES = "List Phone Types";
	public static final String CONTACT_PHONE_INFO = "Contact Phone Info";
	public static final String CONTACT_ALTERNATE_PHONE_INFO = "Contact Alternate Phone Info";
	public static final String CONTACT_INFO_NO_PHONE_SELECTED = "Contact Info - No Phone Selected";
	public static final String CONTACT_INFO_MANY_TYPES = "Contact Info - Many Types";
	public static final String LIST_ADDRESS_TYPES = "List Address Types"; // list by address type
	public static final String LIST_CONTACTS_ADDRESS = "List Contacts - Address";
	public static final String LIST_ALTERNATE_ADDRESS_TYPES = "List Alternate Address Types";
	public static final String CONTACT_ALTERNATE_ADDRESS_INFO = "Contact Alternate Address Info";
	public static final String LIST_EMAIL_TYPES = "List Email Types";
	public static final String LIST_CONTACTS_EMAIL = "List Contacts - Email";
	public static final String CONTACT_EMAIL_INFO = "Contact Email Info";
	public static final String LIST_ALTERNATE_EMAIL_TYPES = "List Alternate Email Types";
	public static final String CONTACT_ALTERNATE_EMAIL_INFO = "Contact Alternate Email Info";
	public static final String CONTACT_EVENT_INFO = "Contact Event Info";
	public static final String CONTACT_NO_EVENT = "Contact No Event";
	public static final String LIST_EVENT_TYPES = "List Event Types";
	public static final String LIST_CONTACTS_EVENT = "List Contacts - Event";
	public static final String CONTACT_ALTERNATE_EVENT_INFO = "Contact Alternate Event Info";
	/**
	 * Unlike the action names around it, eventDate is a camel-case field key.
	 */
	public static final String CONTACT_EVENT_DATE = "eventDate";

	public static final String LIST_CONTACT_GROUPS = "List Contact Groups";
	public static final String SHOW_GROUP_CANCEL_GROUP_SMS = "Show Group - Cancel Group SMS";
	public static final String SEND_GROUP_SMS_CONFIRM = "Send Group SMS Confirm";
	public static final String SEND_GROUP_SMS = "Send Group SMS";
	public static final String GET_MESSAGE = "Get Message";
	public static final String GET_GROUP_SMS_MESSAGE = "Get Group SMS Message";

	public static final String CONTACT_ACTION_INCOMING_SHARE_GLYMPSE_VIEW = "Incoming Share Glympse - View"; 

	public static final String SHOW_ADDRESS_BOOK = "Show Address Book";
	public static final String LIST_MATCHED_ADDRESSES = "List Matched Addresses";
	public static final String DIRECTIONS_TO_CONTACT = "Directions to Contact";
	public static final String CONTACT_ADDRESS_INFO = "Contact Address Info";
	public static final String CONTACT_NO_ADDRESS = "Contact No Address";
	public static final String EMAIL_GROUP = "Email Group";

	/**
	 * Group names are given as whole strings with their capitalisation as shown; none carries
	 * surrounding spaces.
	 */
	public static final String CONTACT_GROUP_STARRRED_IN_ANDROID = "Starred in Android";
	public static final String CONTACT_GROUP_MY_CONTACTS = "My Contacts";
	public static final String CONTACT_GROUP_COWORKERS = "Coworkers";
	public static final String CONTACT_GROUP_FRIENDS = "Friends";
	public static final String CONTACT_GROUP_FAVORITES = "Favorites";
	public static final String CONTACT_GROUP_CONTACTS = "Contacts";
	/**
	 * CONTACTS_EMAIL and CONTACTS_ADDRESS_1 begin with a space, so appending one to a word already
	 * includes the separator; for example, Home plus CONTACTS_EMAIL gives Home email.
	 */
	public static final String CONTACTS_EMAIL = " email";
	public static final String CONTACTS_ADDRESS_1 = " Address";
	public static final String CONTACTS_INTERNET_CALL_NUMNBER = "Internet Call Number";
	public static final String CONTACTS_NICK_NAME = "Nick Name";
	public static final String CONTACTS_ANNIVERSARY = "Anniversary";
	public static final String CONTACTS_WEBSITE = "Website";
	public static final String CONTACTS_NOTES = "Notes";
	public static final String CONTACTS_PHONETIC_NAME = "Phonetic Name";
	public static final String CONTACTS_OTHER = "Other";

	public static final String CONTACT_GROUP_ICE = "ICE";
	public static final String CONTACT_GROUP_FAMILY = "Family";
	public static final String CONTACT_GROUP_NOT_ASSIGNED = "Not Assigned";

	/**
	 * Field keys from here on are camel-case. Most identifier keys end in a capital ID, but
	 * CONTACT_DATA_TYPE_ID is dataTypeId with a lowercase d, so a key built by that pattern would
	 * not match it.
	 */
	public static final String CONTACT_ID = "contactID";
	public static final String CONTACT_DATA_VALUE = "dataValue";
	public static final String CONTACT_DATA = "data";
	public static final String CONTACT_NAME = "contactName";
	public static final String CONTACT_STARRED = "starred";
	public static final String CONTACT_PHONE_TYPE_ID = "phoneTypeID";
	public static final String CONTACT_PHONE_TYPE = "phoneType";
	public static final String CONTACT_PHONE_NUMBER = "phoneNumber";
	public static final String CONTACT_ADDRESS_TYPE_ID = "addressTypeID";
	public static final String CONTACT_ADDRESS_TYPE = "addressType";
	public static final String CONTACT_COMMON_NAME = "commonName";
	public static final String CONTACT_ADDRESS = "address";
	public static final String CONTACT_EMAIL_TYPE_ID = "emailTypeID";
	public static final String CONTACT_EVENT_TYPE_ID = "eventTypeID";
	public static final String CONTACT_EMAIL_TYPE = "emailType";
	public static final String CONTACT_EVENT_TYPE = "eventType";
	/**
	 * The plural keys emailTypes, eventTypes, phoneTypes and addressTypes are separate strings
	 * from the singular emailType, eventType and phoneType keys, so using the wrong form looks up
	 * a different key.
	 */
	public static final String CONTACT_EMAIL_TYPES = "emailTypes";
	public static final String CONTACT_EVENT_TYPES = "eventTypes";
	public static final String CONTACT_EMAIL_ADDRESS = "emailAddress";
	public static final String CONTACT_PHONE_TYPES = "phoneTypes";
	public static final String CONTACT_ADDRESS_TYPES = "addressTypes";
	public static final String CONTACT_DATA_TYPE_ID = "dataTypeId";
	public static final String GROUP_ID = "groupID";
	public static final String GROUP_NAME = "groupName";

	/**
	 * These are short category words. CONTACTS_MATCHED_ADDRESS has no leading space, unlike
	 * CONTACTS_ADDRESS_1, so the two never compare equal.
	 */
	public static final String CONTACTS_MATCHED_ADDRESS = "Address";
	public static final String CONTACTS_MATCHED_PHONE = "Phone";
	public static final String CONTACTS_MATCHED_EMAIL = "Email";
	public static final String CONTACTS_MATCHED_EVENT = "Event";
	public static final String CONTACT_NO_PHONE = "Contact No Phone";
	public static final String CONTACT_NO_EMAIL = "Contact No Email";
	public static final String CONTACT_DATATYPE_PHONE_NUMBER = "Phone Number";
	/**
	 * These are camel-case keys for a collection of groups and for its size.
	 */
	public static final String GROUPS = "groups";
	public static final String GROUP_COUNT = "groupCount";

	public static final String GROUP_MESSAGE = "message";

	public static final String LIST_MATCHED_DATES = "List Matched Dates";

	public static final String CONTACT_COMMON_NAME_MATCHED = "Common Name Matched";

	public static final String CONTACT_ADDRESS_INFO_DIRECTIONS_CANCELLED = "Contact Address Info - Directions Cancelled";

	public static final String LIST_MATCHED_EMAILS = "List Matched Emails";

	public static final String CONTACT_MATCHED_EVENT_INFO = "Contact Matched Event Info";

	public static final String LIST_CONTACTS_DIRECTION = "List Contacts - Direction";

	public static final String CONTACT_LIST = "Contact List";

	public static final String LIST_MATCHED_PHONES = "List Matched Phones";

	public static final String CONTACT_MATCHED_ADDRESS_INFO = "Contact Matched Address Info";

	public static final String CONTACT_MATCHED_WORK_INFO = "Contact Matched work Info";

	public static final String CONTACT_MATCHED_HOME_INFO = "Contact Matched home Info";

	public static final String CONTACT_MATCHED_EMAIL_INFO = "Contact Matched Email Info";

	public static final String LIST_MATCHED_NUMBERS = "List Matched Numbers";

	public static final String CONTACT_MATCHED_PHONE_INFO = "Contact Matched Phone Info";

	public static final String CONTACT_MATCHED_ALL_DATA_INFO = "Contact Matched All Data Info";

	/**
	 * RESPONSE_VALUE is the bare key value, a different string from CONTACT_DATA_VALUE, which is
	 * dataValue.
	 */
	public static final String RESPONSE_VALUE = "value";

	/**
	 * Home and work each get three separate strings, a type identifier key, a type key and a plain
	 * value; for home these are homeTypeID, homeType and home.
	 */
	public static final String CONTACT_HOME_TYPE_ID = "homeTypeID";

	public static final String CONTACT_WORK_TYPE_ID = "workTypeID";

	public static final String CONTACT_HOME_TYPE = "homeType";

	public static final String CONTACT_WORK_TYPE = "workType";

	public static final String CONTACT_HOME_VALUE = "home";

	public static final String CONTACT_WORK_VALUE = "work";

	public static final String LIST_CONTACTS_ALL_DATA = "List Contacts - All Data";

	public static final String ALL_CONTACT_INFO_BY_TYPE = "All Contact Info By Type";

	public static final String CONTACT_SHARE_LOCATION_BY_CONTACT_TYPE = "Share Location - By Contact and Type";

	public static final String CONTACT_ADDRESS_DETAILS = "Contact Address Details";

	public static final String CONTACT_SHARE_LOCATION_BY_CONTACT = "Share Location By Contact";

	public static final String CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE = "Share Location By Contact Multiple";

	public static final String SHOW_ALL_CONTACT_EVENTS = "Show All Contact Events";

	public static final String CONTACT_SHARE_LOCATION_BY_NUMBER = "Share Location To Number";

	/**
	 * CONTACT_NAME_1 and CONTACT_ID_1 differ from CONTACT_NAME and CONTACT_ID only by an initial
	 * capital. Under equals, contactName and ContactName are therefore different keys, and both
	 * can be present side by side.
	 */
	public static final String CONTACT_NAME_1 = "ContactName";

	public static final String CONTACT_ID_1 = "ContactID";

	public static final String CONTACT_ALL_CONTACT_INFO = "All Contact Info";

	public static final String CONTACT_DATA_MISMATCH_WITH_LOCAL = "Contact Data Mismatched with Local Data";

	public static final String CONFIRM_DIRECTIONS_TO_CONTACT = "Confirm Directions to Contact";

	public static final String ACTIVE_CONTACT_AFTER_CALL = "Active Contact - After Call";

	/**
	 * contactDetails is a camel-case key, distinct from the Contact Details response label, which
	 * has a space and capitals.
	 */
	public static final String CONTACT_DETAILS_1 = "contactDetails";

	public static final String CONTACT_INFO_NO_DIRECTION_SELECTED = "Contact Info - No Direction Selected";

	public static final String CONTACT_INFO_NO_ADDRESS_SELECTED = "Contact Info - No Address Selected";

	public static final String CONTACT_EVENTS = "contactEvents";

	public static final String CONTACT_INFO_NO_EMAIL_SELECTED = "Contact Info - No Email Selected";

	public static final String CONTACT_INFO_NO_EVENT_SELECTED = "Contact Info - No Event Selected";
}
