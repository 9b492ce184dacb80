/*
 * Turns voice contact requests into filled contact objects by querying the Contacts, CallLog and
 * Calendar providers through the stored context, usually with one query per contact or detail
 * kind. On the reflective path the action string picks a private method_ wrapper, which rewrites
 * mContactData and returns it, returns a newly built ContactData, or returns null. On the response
 * path the parsed ContactData is refilled in place, and the ids it carries are checked against the
 * device: a contact with no rows, or a detail list that comes back shorter, sets override_resp to
 * "true" and replaces the display and spoken text. The fill helpers also leave results in conName
 * and the two pattern strings, which the response path reads right after each fill, so a fill must
 * run before those fields are read.
 */
package com.samsung.vsf.database;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.ContactGroupData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib30.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib30.utils.AppUtility;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Serves named contact actions by reading the Contacts, CallLog and Calendar providers. It has two
 * entry points: the Object overload dispatches through myActionMethodMap, and the SVResponse
 * overload fills the parsed data and returns a map for display and speech. Per-call state is kept
 * in instance fields, so calls on one instance must not overlap.
 */
public class ContactsNativeDataHandler implements NativeDataHandler {

	/**
	 * Log tag for most SVoiceLog and Log calls in this class. A few calls pass the class name or
	 * another literal instead, so filtering logs on this tag alone misses those lines.
	 */
	public static String TAG = "ContactsNativeDataHandler";
	/**
	 * Static, yet the constructor assigns it, so creating any instance replaces the context used
	 * by every instance. That includes the background thread started in updateAliasInfoInPLMdB,
	 * which reads this field when it runs, not when it is created.
	 */
	private static Context mContext = null;
    /**
     * Request object that the parameterless method_ wrappers read and mutate. The Object overload
     * of dataActionExecutor sets it on every call. The SVResponse overload sets it only on its
     * list-contacts branch, and sets it to null when that branch finds a mismatch.
     */
    private ContactData mContactData;
    /**
     * Action string that retrieveData, launchApp and the two id-matching list builders branch on.
     * Those tests use equalsIgnoreCase, while the myActionMethodMap lookup that leads to them is
     * exact, so the two can disagree on case.
     */
    private String action;
    /**
     * Last JSON payload handed to the SVResponse overload. retrieveData reads
     * data.searchedName.value from it when present. Nothing clears it between calls.
     */
    private JSONObject mJsonObject;
    /**
     * Display text for the response map. Each fill helper overwrites it once per provider row, so
     * after a fill it holds the value of the last row read, for example the last phone number or
     * the last event date.
     */
    private String stringDisplayTextPatternValue = null;
    /**
     * Spoken form of the display text. Phone fills space the digits apart. Address, email and
     * event fills store the same text as the display value.
     */
    private String stringSpokenTextPatternValue = null;
    /**
     * Contact name gathered by the fill helpers. It is first set from the request's full name and
     * then overwritten by each provider row's display name, so it ends as the name on the last row
     * read, or stays null if no fill ran.
     */
    private String conName = null;

    /**
     * English labels compared, ignoring case, with labels returned by the provider's getTypeLabel
     * and getTypeResource calls. When the locale is zh-CN, a match is swapped for a localized
     * string resource.
     */
    private static final String MOBILE_STR = "Mobile";
    private static final String HOME_STR = "Home";
    private static final String WORK_STR = "Work";
    private static final String BIRTHDAY = "Birthday";
	private static final String ANNIVERSARY_STR ="Anniversary";
	private static final String OTHER_STR ="Other";
	private static final String PAGER_STR ="Pager";
	private static final String WORK_FAX_STR ="Work Fax";
	private static final String HOME_FAX_STR ="Home Fax";
	private static final String CALLBACK_STR ="Callback";

    /**
     * Writes the static context, so this also changes the context seen by any other live instance
     * of this class.
     */
    public ContactsNativeDataHandler(Context context) {
        this.mContext = context;
    }

	 // Maps each action to the private method invoked for it by reflection
	 private static final Map<String, String> myActionMethodMap = Collections
	            .unmodifiableMap(new HashMap<String, String>() {
	                {
	                    // Keys are matched exactly by containsKey, unlike the equalsIgnoreCase
	                    // tests elsewhere, so an action such as "Display" finds no entry here and
	                    // the Object overload returns null. Each value must name a private
	                    // no-argument method of this class, or the reflective call fails and also
	                    // returns null.
	                    put("list", "method_retrieveData");
	                    put("DISPLAY", "method_retrieveData");
                        put("redial", "method_retrieveData");
	                    put("Contact List", "method_retrieveData");
	                    put("All Contact Info", "method_retrieveData");
	                    put("Contact Info - Many Types", "method_retrieveData");
	                    put("List Contacts - All Data", "method_retrieveData");
	                    put("List Contacts - Address", "method_retrieveData");
	                    put("List Contacts - Direction", "method_retrieveData");
	                    put("List Contacts - Email", "method_retrieveData");
	                    put("List Contacts - Event", "method_retrieveData");
	                    put("List Contacts - Phone", "method_retrieveData");
	                    put("Show Group - Contact", "method_retrieveData");
	                    // These five actions reach launchApp. It dials a number only for "CALL"
	                    // and opens the contacts list for the others. Their wrapper returns null,
	                    // so the caller gets no data for these actions.
	                    put("Launch", "method_launchApp");
	                    put("CALL", "method_launchApp");
	                    put("Show Address Book", "method_launchApp");
	                    put("Show Email Address Book", "method_launchApp");
	                    put("Show Phone Book", "method_launchApp");

	                    // Each of these actions replaces every entry's phone list with the single
	                    // number performAvoidanceLogic picks for that entry's contact id and phone
	                    // type.
	                    put("List Partial Name Matches",
	                            "method_performAvoidanceForPartialMatch");
	                    put("Share Location By Contact Multiple",
	                            "method_performAvoidanceForPartialMatch");
	                    put("List Partial Name Matches No Confirm",
	                            "method_performAvoidanceForPartialMatch");
	                    put("List Partial Name Matches - SMS",
	                            "method_performAvoidanceForPartialMatch");
	                    put("List Partial Name Matches No Confirm - SMS",
	                            "method_performAvoidanceForPartialMatch");
	                    put("List Partial Name Matches - SMS With Body",
	                            "method_performAvoidanceForPartialMatch");
	                    put("List Partial Name Matches No Confirm - SMS With Body",
	                            "method_performAvoidanceForPartialMatch");
	                    put("Select Recipient to Remove",
	                            "method_performAvoidanceForPartialMatch");
	                    
	                    // Both actions expect each entry's first phone value to hold the call log
	                    // prefix followed by a row id. recentCalls replaces it with that call log
	                    // row.
	                    put("Recent Calls", "method_recentCalls");
	                    put("Recent Calls From One Caller", "method_recentCalls");

	                    // Email actions refill only the first entry's email list. The current
	                    // email values are taken as Email row ids of that contact.
	                    put("List Email Types", "method_getEmailData");
	                    put("List Alternate Email Types", "method_getEmailData");
	                    put("Show All Contact Emails", "method_getEmailData");
	                    put("Contact Email Info", "method_getEmailData");
	                    put("List Matched Emails", "method_getEmailData");
	                    put("Contact Matched Email Info", "method_getEmailData");
	                    put("Contact Alternate Email Info",
	                            "method_getEmailData");

	                    // Address actions refill the first entry's addresses. Each current value
	                    // is taken as a StructuredPostal row id, and ids with no matching row are
	                    // dropped.
	                    put("List Address Types", "method_getAddressData");
	                    put("List Alternate Address Types",
	                            "method_getAddressData");
	                    put("Show All Contact Addresses", "method_getAddressData");
	                    put("Confirm Directions to Contact",
	                            "method_getAddressData");
	                    put("Contact Address Info", "method_getAddressData");
	                    put("Contact Matched Address Info",
	                            "method_getAddressData");
	                    put("Contact Alternate Address Info",
	                            "method_getAddressData");
	                    put("List Matched Addresses", "method_getAddressData");
	                    put("Directions to Contact", "method_getAddressData");

	                    // Event actions refill the first entry's events. Rows are matched by Data
	                    // row id, restricted to the entry's contact id, and returned in ascending
	                    // type order.
	                    put("List Event Types", "method_getEventsData");
	                    put("Show All Contact Events", "method_getEventsData");
	                    put("List Alternate Event Types", "method_getEventsData");
	                    put("Contact Event Info", "method_getEventsData");
	                    put("Contact Alternate Event Info",
	                            "method_getEventsData");
	                    put("Contact Matched Event Info", "method_getEventsData");

	                    // Every phone action goes through getPhoneNoFilledList. That method
	                    // branches again on the action name for the confirmation and SMS cases, so
	                    // adding an action here may also need a change there.
	                    put("List Phone Types", "method_getPhoneNoData");
	                    put("Show All Contact Phones", "method_getPhoneNoData");
	                    put("List Matched Phones", "method_getPhoneNoData");
	                    put("List Matched Numbers", "method_getPhoneNoData");
	                    put("List Alternate Phone Types",
	                            "method_getPhoneNoData");
	                    put("Contact Phone Info", "method_getPhoneNoData");
	                    put("Contact Matched work Info", "method_getPhoneNoData");
	                    put("Contact Matched home Info", "method_getPhoneNoData");
	                    put("Contact Matched Phone Info", "method_getPhoneNoData");
	                    put("Contact Alternate Phone Info",
	                            "method_getPhoneNoData");
	                    put("Call Number Confirmed", "method_getPhoneNoData");
	                    put("Call SMS Recipient", "method_getPhoneNoData");
	                    put("Video Call Number Confirmed",
	                            "method_getPhoneNoData");
	                    put("List Phone Types - SMS", "method_getPhoneNoData");
	                    put("List Phone Types - SMS With Body",
	                            "method_getPhoneNoData");
	                    put("Get SMS Confirmation", "method_getPhoneNoData");
	                    put("Call Contact", "method_getPhoneNoData");
	                    put("Video Call Contact", "method_getPhoneNoData");

	                    // Both group actions replace all entries with the members of the first
	                    // entry's first group. Each member carries only a name and phone numbers.
	                    put("Show Group", "method_getGroupData");
	                    put("Show Group - Member Count", "method_getGroupData");

	                    // Call confirmations also start a background alias update before refilling
	                    // the phone list.
	                    put("Call Contact Confirmed", "method_callConfirmedData");
	                    put("Video Call Contact Confirmed",
	                            "method_callConfirmedData");
	                    // Resolves a message reference held in the first phone value into one or
	                    // more sender numbers.
	                    put("Call Back SMS Sender", "method_callBackSMSSenderData");
	                    // Refills the first entry's mixed-type list, such as phones, emails,
	                    // events and addresses, from Data rows by id.
	                    put("All Contact Info By Type", "method_allContactInfo");
                        // Replaces the first entry's phone numbers with the result of
                        // ContactsHFDUtils.redial.
                        put("Redial Confirmed", "method_redialConfirmed");
	                    // Builds a list of events across contacts, each item carrying the event
	                    // type, the contact name and the raw date.
	                    put("List Contacts With Event Type",
	                            "method_listContactEventType");

	                    // All three actions rebuild the group list from the ids in mContactData's
	                    // current group list, with member names and counts.
	                    put("List Groups - Member Count", "method_groupMemberCount");
	                    put("List Groups", "method_groupMemberCount");
	                    put("List Contact Groups", "method_groupMemberCount");
	                }

	            });
	
	/**
	 * retrieveData builds a new ContactData and does not touch mContactData, so these actions
	 * return that new object, not the request.
	 */
	private ContactData method_retrieveData() {
		return (ContactData) retrieveData();
	}

	/**
	 * launchApp only starts an activity, so null is returned and the Object overload hands null
	 * back to its caller.
	 */
	private ContactData method_launchApp() {
		launchApp();
		return null;
	}

	/**
	 * Rewrites the phone lists of mContactData's entries in place and returns the same object.
	 */
	private ContactData method_performAvoidanceForPartialMatch() {
		return performAvoidanceForPartialMatch(mContactData);
	}

	/**
	 * Rewrites each entry's phone list from the call log and attaches a photo when the entry has a
	 * contact id.
	 */
	private ContactData method_recentCalls() {
		return recentCalls(mContactData);
	}

	/**
	 * Only entry 0 is filled. With an empty entry list, get(0) throws. dataActionExecutor sees
	 * that as InvocationTargetException and returns null.
	 */
	private ContactData method_getEmailData() {
		((ContactDescData) mContactData.getEntries().get(0))
        .setEmails(getEmailFilledList(mContactData));
		return mContactData;
	}

	/**
	 * Same pattern as the email wrapper. A shorter address list here means some requested address
	 * rows no longer exist.
	 */
	private ContactData method_getAddressData() {
		((ContactDescData) mContactData.getEntries().get(0))
        .setAddresses(getAddressFilledList(mContactData));
		return mContactData;
	}

	/**
	 * Replaces the first entry's events with localized items read by Data row id. Each item's
	 * calendar event id is set to 0.
	 */
	private ContactData method_getEventsData() {
		((ContactDescData) mContactData.getEntries().get(0))
        .setEvents(getEventsFilledList(mContactData));
		return mContactData;
	}

	/**
	 * The result may be a list built from the provider, the request's own list, or a list resolved
	 * from messages or the call log, depending on the branch getPhoneNoFilledList takes.
	 */
	private ContactData method_getPhoneNoData() {
		((ContactDescData) mContactData.getEntries().get(0))
        .setPhoneNumbers(getPhoneNoFilledList(mContactData));
		return mContactData;
	}

	/**
	 * The first group id of the first entry is parsed with Integer.parseInt, so a non-numeric id
	 * throws and the reflective call returns null. An empty group makes getSampleContactList
	 * return null, which leaves the entries null.
	 */
	private ContactData method_getGroupData() {
		mContactData.setEntries(getSampleContactList(Integer
                .parseInt(((ContactGroupData) ((ContactDescData) mContactData
                        .getEntries().get(0)).getGroups().get(0)).getGroupId())));
		return mContactData;
	}

	/**
	 * The alias update only starts a thread, so the phone fill below does not wait for it and
	 * cannot see its result.
	 */
	private ContactData method_callConfirmedData() {
        // Reads the first entry's id and confirmed phonetic alias. The update happens only if the
        // alias is non-empty and the contact is starred or has been contacted.
        updateAliasInfoInPLMdB(mContactData);

        ((ContactDescData) mContactData.getEntries().get(0))
        .setPhoneNumbers(getPhoneNoFilledList(mContactData));
		return mContactData;
	}

	/**
	 * The first phone value is a message reference, not a number. A value containing
	 * UnknownSenderSMS is resolved through its SMS thread to a list of numbers. Any other value is
	 * treated as an MMS id and resolved to a single number.
	 */
	private ContactData method_callBackSMSSenderData() {
        if(((TypedItemData) ((ContactDescData) mContactData.getEntries()
                .get(0)).getPhoneNumbers().get(0)).getValue()
                .contains("UnknownSenderSMS")){
            ((ContactDescData) mContactData.getEntries().get(0))
            .setPhoneNumbers(MessageUtils.getPhoneNOListFromSMSThreadId(
                    ((TypedItemData) ((ContactDescData) mContactData
                            .getEntries().get(0)).getPhoneNumbers().get(0))
                            .getValue(), mContext));
        }else{
             String phoneNumber = MessageUtils.getPhoneNoFromMMSID(((TypedItemData)((ContactDescData)mContactData
                        .getEntries().get(0)).getPhoneNumbers().get(0)).getValue(), mContext);
                // The resolved MMS number becomes the only phone item, with an empty label and the
                // primary flag false.
                TypedItemData item = new TypedItemData("", phoneNumber, false);
                ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
                phoneNumbers.add(item);
                ((ContactDescData) mContactData
                        .getEntries().get(0)).setPhoneNumbers(phoneNumbers);
        }
        
		return mContactData;
	}

	/**
	 * Label rules per data kind are applied in getSameTypeDetails. This wrapper only stores the
	 * result.
	 */
	private ContactData method_allContactInfo() {
		((ContactDescData) mContactData.getEntries().get(0))
        .setContactCommonTypeList(getSameTypeDetails(mContactData));
		return mContactData;
	}

    /**
     * ContactsHFDUtils.redial builds the list from the request and the context.
     */
    private ContactData method_redialConfirmed() {
        ((ContactDescData) mContactData.getEntries().get(0)).setPhoneNumbers(ContactsHFDUtils
                .redial(mContactData, mContext));
        return mContactData;
    }

	/**
	 * The event ids in the first entry's event list may belong to different contacts, since
	 * getContactEventsListFIlledInfo does not filter by contact id.
	 */
	private ContactData method_listContactEventType() {
		((ContactDescData) mContactData.getEntries().get(0))
        .setContactEventList(getContactEventsListFIlledInfo(mContactData));
		return mContactData;
	}

	/**
	 * The group list becomes null, not empty, when none of the requested groups exists.
	 */
	private ContactData method_groupMemberCount() {
		mContactData.setGroupList(getGrpContactList(mContactData));
		return mContactData;
	}

	/**
	 * The unchecked cast throws ClassCastException to the caller for anything that is not a
	 * ContactData. A null action, an action missing from the map, a missing method, or any
	 * exception thrown inside the chosen method (wrapped as InvocationTargetException) all lead to
	 * a null result.
	 */
	@Override
	public Object dataActionExecutor(Object mData) {
            SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: "+System.currentTimeMillis());

		// Stored in fields because the method_ wrappers take no parameters and read mContactData
		// and action.
		mContactData = (ContactData) mData;
        action = mContactData.getAction();

		Object result = null;
		// containsKey is exact, so the action must match a key character for character.
		if (action != null && myActionMethodMap.containsKey(action)) {
			try {
				// getDeclaredMethod on the runtime class finds private methods declared on that
				// class only, without parameters, matching the wrapper signatures above.
				Method m = getClass().getDeclaredMethod(
						myActionMethodMap.get(action));
				// Needed because the wrappers are private. Without it, invoke throws
				// IllegalAccessException and the result stays null.
				m.setAccessible(true);
				// The wrapper's ContactData, or null, is returned as is.
				result = m.invoke(this);
			} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			}
		}
		return result;

	}
    /**
     * Runs no query when the alias is null or empty. Otherwise the check and the update run on a
     * new thread that is neither joined nor reported on, so the caller cannot tell whether the
     * alias was stored.
     */
    private void updateAliasInfoInPLMdB(ContactData contactData){
        final String contactID = ((ContactDescData) contactData.getEntries().get(0))
                .getContactId();
        final String confirmedPhoneticAlias = ((ContactDescData) contactData.getEntries()
                .get(0)).getConfirmedPhoneticAlias();
        // An empty alias is treated like a missing one, so no thread starts.
        if ((confirmedPhoneticAlias != null) && !confirmedPhoneticAlias.isEmpty()) {
            // The contact id and alias are captured as final locals, so later changes to
            // mContactData do not affect the thread.
            Thread updatePLMDB = new Thread(new Runnable() {
                @Override
                public void run() {
                    SVoiceLog.info(TAG, "PLM :: updateAliasInfoInPLMdB in thread ");
                    // Only contacts that are starred or have been contacted at least once get
                    // their alias written.
                    boolean isFavOrFreq = checkForIsFavOrFreqContact(contactID);
                    if (isFavOrFreq) {
                        PLMUtils.updateAliasNames(mContext, contactID, confirmedPhoneticAlias);
                    }
                }
            });
            // The thread starts right away. Nothing holds a reference to it after this method
            // returns.
            updatePLMDB.start();
        }
    }
   
    /**
     * Returns true if at least one raw contact of the contact has TIMES_CONTACTED above 0 or
     * STARRED equal to 1. Example: a contact with two raw contacts, one starred and never called,
     * gives one row and true. A null cursor gives false.
     */
    private boolean checkForIsFavOrFreqContact(String contactID) {
        boolean retVal = false;
        // The limits 0 and 1 are concatenated into the selection, and the contact id is bound as
        // an argument. String.valueOf on a null id yields the text "null", which matches no raw
        // contact.
        Cursor phoneDbCursor = mContext.getContentResolver().query(
                ContactsContract.RawContacts.CONTENT_URI,
                new String[] {
                        ContactsContract.RawContacts.TIMES_CONTACTED,
                        ContactsContract.RawContacts.STARRED
                },
                ContactsContract.RawContacts.CONTACT_ID + " = ? AND ( "
                        + ContactsContract.RawContacts.TIMES_CONTACTED + " > " + 0 + " OR "
                        + ContactsContract.RawContacts.STARRED + " = " + 1 + " ) ",
                new String[] { String.valueOf(contactID) }, null);
        try {
            // Only the row count is used, so the columns in the projection are never read.
            if (phoneDbCursor != null && phoneDbCursor.getCount() > 0) {
                retVal = true;
            }
        } finally {
            if (phoneDbCursor != null) {
                phoneDbCursor.close();
            }
        }
        return retVal;
    }

	/**
	 * Works on every entry, not just the first. Each entry's phone list is replaced with one item
	 * holding the number performAvoidanceLogic returns for the entry's contact id, whatever list
	 * it had before.
	 */
	private ContactData performAvoidanceForPartialMatch(ContactData conData) {
        SVoiceLog.info(TAG, "ContactsNativeDatahandler:performAvoidanceForPartialMatch");
		ArrayList<TypedItemData> numbers;
		String phoneNumber, id, type;
        // The size is read once. The loop only replaces phone lists and never adds or removes
        // entries, so the size stays valid.
        int size = conData.getEntries().size();
        for (int i = 0; i < size; i++) {
			numbers = new ArrayList<TypedItemData>();
			id = ((ContactDescData) conData.getEntries().get(i)).getContactId();
            type = ((ContactDescData) conData.getEntries().get(i)).getPhoneType();

			// A non-empty phone type is passed through. A null or empty type becomes null, which
			// lets performAvoidanceLogic choose without a type.
			if (type != null && !type.isEmpty()) {

                phoneNumber = ContactsHFDUtils.performAvoidanceLogic(id, type, mContext);
                
                SVoiceLog.info(TAG, "ContactsNativeDatahandler:performAvoidanceForPartialMatch: else The phone number got here is " + phoneNumber);
			} else {
				phoneNumber = ContactsHFDUtils.performAvoidanceLogic(id, null, mContext);
				SVoiceLog
                        .info(TAG,
                                "ContactsNativeDatahandler:performAvoidanceForPartialMatch: if (phoneType == null || phoneType.isEmpty()) { The phone number got here is "
                                        + phoneNumber);
			}
			// Uses the three-string TypedItemData constructor with the number as the third
			// argument, unlike the label, value, flag form used elsewhere in this class.
			numbers.add(new TypedItemData("", "", phoneNumber));
            ((ContactDescData) conData.getEntries().get(i)).setPhoneNumbers(numbers);
		}
		return conData;
	}

	/**
	 * Lists the members of one group through its GroupMembership rows in the Data table, then runs
	 * one Phone query per member. Each member becomes a ContactDescData holding only a full name
	 * and phone numbers. An empty group gives null, not an empty list.
	 */
	public ArrayList<ContactDescData> getSampleContactList(long groupID) {
		ArrayList<ContactDescData> contactList = new ArrayList<ContactDescData>();
		Cursor c;
		String phoneNo = null;
		String type;
		String customLabel = null;
		ContactDescData data;
		ArrayList<TypedItemData> phoneNumbers;

		// Contacts that are members of the group
		Uri uri = ContactsContract.Data.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.CommonDataKinds.GroupMembership.DISPLAY_NAME,
		        ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID, };

		// groupID is a long, so it is concatenated as digits only. The MIMETYPE constant is quoted
		// as a SQL string literal.
		c = mContext.getContentResolver().query(
				uri,
				projection,
				ContactsContract.Data.MIMETYPE + " = '"
                        + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
				                + "' AND "
				                + ContactsContract.CommonDataKinds.GroupMembership.DATA1 + " = " + groupID,
				null, null);

		try {
			// moveToFirst positions the cursor on the first row so the do-while reads it before
			// advancing.
			if (c != null && c.moveToFirst() && c.getCount() > 0) {
				String[] pCurProjection = new String[] {
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
				        ContactsContract.CommonDataKinds.Phone.TYPE,
                        ContactsContract.CommonDataKinds.Phone.LABEL };

				// Each member gets its own Phone query, so a group of n members costs n + 1
				// provider queries.
				do {
					String id = c.getString(c
                            .getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID));
					String name = c.getString(c
                            .getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.DISPLAY_NAME));

					data = new ContactDescData();
					Cursor pCur = mContext.getContentResolver().query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							pCurProjection,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[] { id }, null);

					// A new list per member keeps numbers from one member out of the next member's
					// list.
					phoneNumbers = new ArrayList<TypedItemData>();

					try {
						if (pCur != null) {
							// The cursor starts before the first row, so the while loop's
							// moveToNext visits every row, including the first.
							if (pCur.getCount() > 0) {
								int iPhoneIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
								int iTypeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
								int iLabelIndex = pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);

								while (pCur.moveToNext()) {
                                    phoneNo = pCur.getString(iPhoneIndex);
                                    type = pCur.getString(iTypeIndex);
                                    customLabel = pCur.getString(iLabelIndex);

                                    // getTypeLabel maps a type code plus custom label to the label
                                    // shown. Example: type "2" gives the mobile label, and type
                                    // "0" uses customLabel. A null TYPE makes parseInt throw,
                                    // which ends the whole method.
                                    String mir = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
												mContext.getResources(),
												Integer.parseInt(type), customLabel);
									TypedItemData item = new TypedItemData(mir,
											phoneNo, false);
									phoneNumbers.add(item);
								}
							}
						}
					} finally {
						if (pCur != null) {
							pCur.close();
						}

					}

                    // The member keeps the group's DISPLAY_NAME, and phone numbers stay empty when
                    // the member has none.
                    data.setFullName(name);
                    data.setPhoneNumbers(phoneNumbers);
					contactList.add(data);
				} while (c.moveToNext());
			}

		} finally {
			if (c != null) {
				c.close();
			}

		}

		// Callers must check for null here. method_getGroupData stores this null directly as the
		// entries.
		if (contactList.size() == 0) {
			return null;
		} else {
			return contactList;
		}
	}

	/**
	 * For each requested group id, reads the group title and then its members' names. Names are
	 * joined with commas and counted. Ids with no Groups row are skipped, and a result with no
	 * groups is returned as null.
	 */
	public ArrayList<ContactGroupData> getGrpContactList(ContactData contactData) {

		ArrayList<ContactGroupData> contactGrpList = new ArrayList<ContactGroupData>();
		Cursor grpCursor;

        // Reads the group list from the argument, so a null list throws NullPointerException
        // before any query.
        int size = contactData.getGroupList().size();
        for (int i = 0; i < size; i++) {
			String grpID = ((ContactGroupData) contactData.getGroupList()
                    .get(i)).getGroupId();

			Uri uri = ContactsContract.Groups.CONTENT_URI;
			String[] selectColumns = new String[] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE };
			// The id is bound as an argument, and the rows are ordered by _id.
			grpCursor = mContext.getContentResolver().query(uri, selectColumns, "_id = ?",
                    new String[] { String.valueOf(grpID) }, ContactsContract.Groups._ID);

			try {
				// Only the first row is used. An _id selection returns at most one group.
				if (grpCursor != null && grpCursor.moveToFirst() && grpCursor.getCount() > 0) {

					// The literal column names "_id" and "title" are the values of the Groups._ID
					// and Groups.TITLE constants used in the projection.
					String grpId = grpCursor.getString(grpCursor.getColumnIndex("_id"));
					String grpName = grpCursor.getString(grpCursor.getColumnIndex("title"));

					// Contacts that are members of the group
					Uri groupURI = ContactsContract.Data.CONTENT_URI;
					String[] projection = new String[] { ContactsContract.CommonDataKinds.GroupMembership.DISPLAY_NAME,
					        ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID, };

					// Same membership query as getSampleContactList. grpId comes from the Groups
					// row and is concatenated into the selection.
					Cursor conCursor = mContext
							.getContentResolver()
							.query(groupURI, projection,
                                    ContactsContract.Data.MIMETYPE + " = '"
                                            + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE
							                + "' AND "
							                + ContactsContract.CommonDataKinds.GroupMembership.DATA1 + " = " + grpId,
                                    null, null);

					String conName;
					// Counts every membership row read, including rows whose display name is null.
					int contactCounter = 0;
					boolean firstTimeCon = true;

					StringBuilder sbCon = new StringBuilder("");

					try {
						if (conCursor != null && conCursor.getCount() > 0) {

							try {
								// An exception in the middle of the loop is caught and logged. The
								// names and the count gathered so far are kept and still reported.
								while (conCursor.moveToNext()) {
									contactCounter = contactCounter + 1;
									conName = conCursor
                                                    .getString(conCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.DISPLAY_NAME));

									// The first name is written without a separator and each later
									// one after a comma. Members Ann, Bo and Cy give "Ann,Bo,Cy"
									// with a count of 3.
									if (firstTimeCon) {
										firstTimeCon = false;
										sbCon.append("");
									} else {
										sbCon.append(",");
									}
									sbCon.append(conName);
									if (!firstTimeCon) {
										sbCon.append("");
									}
								}
							} catch (Exception e) {
								Log.d(TAG, "Exception " + e.toString());
							}
						}

					} finally {
						if (conCursor != null) {
							conCursor.close();
						}
					}
					// The title is passed through getDefaultGroupName. The third argument is null,
					// and the joined names and the count follow it.
					contactGrpList.add(new ContactGroupData(grpId,
							getDefaultGroupName(grpName),
							null, sbCon.toString(), contactCounter));
				}

			} finally {
				if (grpCursor != null) {
					grpCursor.close();
				}
			}

		}

		// Returns null rather than an empty list, so method_groupMemberCount stores null as the
		// group list.
		if (contactGrpList.size() == 0) {
			return null;
		} else {
			return contactGrpList;
		}

	}

	/**
	 * Matches known system group titles exactly and case-sensitively, and returns the matching
	 * string resource. Any other title, including null, is returned unchanged.
	 */
	private String getDefaultGroupName(String contactGroupsName) {
		String grpName = null;
		if ("Friends".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.system_group_friends);
		} else if ("Family".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.system_group_family);
		} else if ("Coworkers".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.system_group_coworker);
		} else if ("Contacts".equals(contactGroupsName)) {
            // "Contacts" and "My Contacts" share one resource, so both show the same localized
            // title.
            grpName = mContext.getResources().getString(R.string.system_group_my_contacts);
		} else if ("My Contacts".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.system_group_my_contacts);
		} else if ("ICE".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.emergency_contacts);
		} else if ("Favorites".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.contactsFavoritesLabel);
		} else if ("Not Assigned".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.not_assigned);
		} else if ("Starred in Android".equals(contactGroupsName)) {
            grpName = mContext.getResources().getString(R.string.not_assigned);
		} else {
			// User-created groups keep their stored title.
			grpName = contactGroupsName;
		}
		return grpName;
	}

	/**
	 * Only the first group is filled. Each member gets phone numbers from ContactsHFDUtils and a
	 * photo bitmap, and the list is then set back on the group. Without groups, the data is
	 * returned as it came in.
	 */
	private ContactData getContactInfoFilled(ContactData cData) {

		// Both null and empty group lists skip the fill.
		if (cData.getGroupList() != null && cData.getGroupList().size() > 0) {
            ArrayList<ContactDescData> grpContactList = ((ContactGroupData) cData.getGroupList().get(0)).getGrpcontactList();
			if (grpContactList != null) {
				String conId;
                int size = grpContactList.size();
				for (int i = 0; i < size; i++) {
					conId = grpContactList.get(i).getContactId();
					// Each member costs a phone query plus a photo lookup. A member with a null id
					// gets a null photo from getContactPhoto.
					grpContactList.get(i).setPhoneNumbers(
                            ContactsHFDUtils.getPhoneNumbers(conId, mContext, this));
                    grpContactList.get(i).setImageBitmap(getContactPhoto(conId));
				}
			}
            ((ContactGroupData) cData.getGroupList().get(0)).setGrpcontactList(grpContactList);

		}

		return cData;
	}

	/**
	 * Logs the use, then builds a new ContactData for the current action from mContactData. The
	 * listed actions load contacts by the entries' ids, or by the first entry's name, email or
	 * address. Without entries, they use the first group member or the single contact's first
	 * name. Anything not returned early, including a caught exception, falls back to the full
	 * contact list. "redial" reads the newest call log row instead.
	 */
	@Override
	public Object retrieveData() {
        PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT");
		// action must be non-null here. Both dataActionExecutor overloads set it before this
		// method runs.
		if (action.equalsIgnoreCase("list")
				|| action.equalsIgnoreCase("DISPLAY")
				|| action.equalsIgnoreCase("List Partial Name Matches")
				|| action.equalsIgnoreCase("List Partial Name Matches No Confirm")
                || action.equalsIgnoreCase("List Partial Name Matches - SMS")
                || action.equalsIgnoreCase("List Partial Name Matches No Confirm - SMS")
                || action.equalsIgnoreCase("List Partial Name Matches - SMS With Body")
                || action.equalsIgnoreCase("Contact List")
                || action.equalsIgnoreCase("All Contact Info")
                || action.equalsIgnoreCase("Contact Info - Many Types")
				|| action.equalsIgnoreCase("List Contacts - All Data")
                || action.equalsIgnoreCase("List Contacts - Address")
				|| action.equalsIgnoreCase("List Contacts - Direction")
				|| action.equalsIgnoreCase("List Contacts - Email")
				|| action.equalsIgnoreCase("List Contacts - Event")
                || action.equalsIgnoreCase("List Contacts - Phone")
                || action.equalsIgnoreCase("Show Group - Contact")) {
            try {
                // A null or empty entry list goes to the group and single-contact checks further
                // down.
                if ((mContactData.getEntries() != null) && (!mContactData.getEntries().isEmpty())) {
        			// "list", "DISPLAY" and "Show Group - Contact" are not in this inner list, so
        			// with entries present they search by name, email or address below.
        			if (action.equalsIgnoreCase("List Partial Name Matches")
                            || action.equalsIgnoreCase("List Partial Name Matches No Confirm")
                            || action.equalsIgnoreCase("List Partial Name Matches - SMS")
                    		|| action.equalsIgnoreCase("List Partial Name Matches No Confirm - SMS")
                    		|| action.equalsIgnoreCase("List Partial Name Matches - SMS With Body")
        					|| action.equalsIgnoreCase("Contact List")
                            || action.equalsIgnoreCase("All Contact Info")
                            || action.equalsIgnoreCase("Contact Info - Many Types")
                            || action.equalsIgnoreCase("List Contacts - Phone")
                            || action.equalsIgnoreCase("List Contacts - Address")
                            || action.equalsIgnoreCase("List Contacts - Direction")
                            || action.equalsIgnoreCase("List Contacts - Email")
                            || action.equalsIgnoreCase("List Contacts - Event")
							|| action.equalsIgnoreCase("List Contacts - All Data")) {

        				// Collects every entry's contact id in entry order. Entries without an id
        				// add null, which getContactsByContactId then binds as a query argument.
        				ArrayList<String> contactIDs = new ArrayList<String>();
        				for (int i = 0; i < mContactData.getEntries().size(); i++) {
                            contactIDs.add(i, ((ContactDescData) mContactData.getEntries()
                                    .get(i)).getContactId());

        				}

                        // Only this action carries the request's messages into the result.
                        if (action.equalsIgnoreCase("List Partial Name Matches - SMS With Body")) {
                            return new ContactData("123", action, null, getAllContactsMatchingId(contactIDs), mContactData.getMessages(), null, null, 0, null);
                        } else if (action.equalsIgnoreCase("List Contacts - Email")
                                || action.equalsIgnoreCase("List Contacts - Address")
                                || action.equalsIgnoreCase("List Contacts - Event")) {
        					// searchedName is copied only when the parsed JSON has
        					// data.searchedName. mJsonObject is set only by the SVResponse overload,
        					// so on the Object path it holds whatever the last such call left.
        					if (action.equalsIgnoreCase("List Contacts - Address")
        							&& mJsonObject != null && mJsonObject.has("data")
        							&& mJsonObject.getJSONObject("data").has("searchedName")) {
                                return new ContactData("123", action,
                                        null,
                                        getContactsFiledTypeMatchingId(contactIDs),
        								mJsonObject
        										.getJSONObject("data")
                                                .getJSONObject("searchedName")
        										.getString("value"));
        					}
                            // Email, address and event lists all go through
                            // getContactsFiledTypeMatchingId, which picks the detail kind from the
                            // action.
                            return new ContactData("123", action, null,
                                    getContactsFiledTypeMatchingId(contactIDs));

                        } else if (action.equalsIgnoreCase("List Contacts - Phone")
                                || action.equalsIgnoreCase("All Contact Info")
                                || action.equalsIgnoreCase("List Contacts - All Data")) {
        					// When the JSON holds data.searchedName, its value and the request's
        					// navigation data go into the result. Otherwise only the contacts are
        					// returned.
        					if (mJsonObject != null && mJsonObject.has("data")) {
        						if (mJsonObject.getJSONObject("data").has("searchedName")) {
        							return new ContactData("123", action, null, getAllContactsMatchingId(contactIDs), null,
        									mContactData.getNavigationData(), mJsonObject.getJSONObject("data")
        											.getJSONObject("searchedName").getString("value"), 0, null);
        						} else {
        							return new ContactData("123", action, null, getAllContactsMatchingId(contactIDs));
        						}
        					} else {
                                return new ContactData("123", action, null, getAllContactsMatchingId(contactIDs));
        					}

        				}
                        // The partial-match and info actions not handled above load the contacts
                        // by id, with the detail level chosen inside getAllContactsMatchingId.
                        return new ContactData("123", action, null,
        						getAllContactsMatchingId(contactIDs));

        			} else if (((ContactDescData) mContactData.getEntries()
                            .get(0)).getFullName() != null) {
                        return new ContactData("123", action, null,
                                getAllContactsMatchingName(((ContactDescData) mContactData
                                        .getEntries().get(0)).getFullName()));

        			} else if (((ContactDescData) mContactData.getEntries()
                            .get(0)).getEmails() != null) {
                        return new ContactData("123", action, null,
        						getAllContactsMatchingName(((TypedItemData) ((ContactDescData) mContactData
                                        .getEntries().get(0)).getEmails().get(0))
        								.getValue()));
        			} else if (((ContactDescData) mContactData.getEntries()
                            .get(0)).getAddresses() != null) {
                        return new ContactData("123", action, null,
        						getAllContactsMatchingName(((TypedItemData) ((ContactDescData) mContactData
                                        .getEntries().get(0)).getAddresses().get(0))
                                        .getValue()));
        			}

        		} else {
        			// Uses only the first member of the first group. A missing group list or
        			// member throws, and the catch below falls back to all contacts.
        			if (action.equalsIgnoreCase("Show Group - Contact")) {
                        String cId = ((ContactDescData) ((ContactGroupData) mContactData
                                .getGroupList().get(0)).getGrpcontactList()
                                .get(0)).getContactId();
        				ArrayList<String> contactIDs = new ArrayList<String>();
        				contactIDs.add(cId);
                        return new ContactData("123", action, null,
        						getAllContactsMatchingId(contactIDs));
        			} else if ((mContactData.getSingleContact() != null)
        					&& (mContactData.getSingleContact().getFirstName() != null)) {
        				// Searches by the single contact's first name with the same LIKE matching
        				// as above.
        				return new ContactData("123", action, null,
                                getAllContactsMatchingName(mContactData
        								.getSingleContact().getFirstName()));
        			}
        		}

            } catch (Exception e) {
                // Any exception in the block above, such as get(0) on an empty list or a JSON
                // lookup failure, is logged, and control falls through to the full contact list.
                Log.d(TAG, "Exception " + e.toString());
            }

			// Reached when no branch returned, for example when the first entry has no name,
			// emails or addresses.
			return new ContactData("123", action, null, getAllContacts());
        } else if (action.equalsIgnoreCase("redial")) {

            // All three stay null if the cursor is null or cannot move to its first row.
            String name = null;
            String phoneNo = null;
            String id = null;
            // A null projection reads every column. The default sort order puts the newest call
            // first, so moveToFirst lands on the latest entry.
            Cursor c = mContext.getContentResolver()
                    .query(CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);

            try {
                if ((c != null) && (c.getCount() > 0)) {
                    // Only the first, newest row is read.
                    if (c.moveToFirst()) {

                        name = c.getString(c.getColumnIndex(CallLog.Calls.CACHED_NAME));

                        phoneNo = c.getString(c.getColumnIndex(CallLog.Calls.NUMBER));
                        id = c.getString(c.getColumnIndex(CallLog.Calls._ID));
                    }
                } else {
                    phoneNo = "-1"; // when there is no entries in call log table
                }

            } finally {
                if (c != null) {
                    c.close();
                }
            }
            // The name goes in the first slot, the call log row id in the sixth and the number in
            // the seventh, the same slot order getAllContacts uses for name and id.
            return new ContactData("123", action, new ContactDescData(name, null, null, null,
                    null, id, phoneNo, null, null, null, null, null, null, null, null, null, null, null));

        }	
        // Actions matched by neither branch get the full contact list with phones, emails and
        // addresses.
        return new ContactData("123", action, null, getAllContacts());

	}

	/**
	 * Contacts are only read here, so nothing is written back.
	 */
	@Override
	public void saveData() {

	}

	/**
	 * "CALL" dials the single contact's phone number through ACTION_CALL when it is set. Every
	 * other action opens the contacts list. A null single contact throws NullPointerException,
	 * which the catch only logs, so the request ends without dialing.
	 */
	@Override
	public void launchApp() {
		try {
            // action is compared ignoring case, but only the exact key "CALL" in myActionMethodMap
            // routes here.
            if (action.equalsIgnoreCase("CALL")) {
				ContactDescData description;
                // Only the single contact is used. The entries list is not consulted for the
                // number.
                description = mContactData.getSingleContact();
				if (description.getPhoneNumber() != null) {
					callNumber(description.getPhoneNumber());
				}
			} else {
				showContacts();
			}
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
        }

	}

	@Override
	public void updateData() {

	}

	@Override
	public void deleteData() {

	}

	/**
	 * Opens the contacts app's main screen in the package reported by AppUtility. If that activity
	 * cannot be found, the failure is logged and nothing else happens.
	 */
	private void showContacts() {

		Intent i = new Intent();
        // The activity class name is fixed, so a contacts package without this class raises
        // ActivityNotFoundException.
        i.setClassName(AppUtility.getContactsPackageName(),
                "com.android.contacts.activities.PeopleActivity");
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
		// an Activity. RESET_TASK_IF_NEEDED brings an existing contacts task back to its root.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		try {
			mContext.startActivity(i);
		} catch (ActivityNotFoundException e) {
			SVoiceLog.info(TAG, "ActivityNotFoundException");
		}
	}

	/**
	 * ACTION_CALL places the call without a dialer confirmation, which requires the CALL_PHONE
	 * permission. An unavailable activity is logged and ignored.
	 */
	private void callNumber(String phNumber) {
        // The number is appended to "tel:" as given. Uri.parse does not reformat it.
        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phNumber));
		dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(dialIntent);
		} catch (ActivityNotFoundException e) {
			SVoiceLog.info(TAG, "ActivityNotFoundException");
		}
	}

	/**
	 * Loads every contact sorted by display name with localized collation. Each contact then costs
	 * three more queries, for phones, emails and addresses. Returns an empty list, never null,
	 * when the provider has no contacts or returns a null cursor.
	 */
	private ArrayList<ContactDescData> getAllContacts() {
		Cursor cur = null;
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME };
        // COLLATE LOCALIZED sorts names by the device locale's rules, not by raw code points.
        String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		ArrayList<ContactDescData> contacts;
		try {
			cur = mContext.getContentResolver().query(uri, projection, null, null, sortOrder);
			contacts = new ArrayList<ContactDescData>();
			if (cur != null) {
				// moveToFirst positions on the first row for the do-while.
				if (cur.getCount() > 0 && cur.moveToFirst()) {
					int idIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
					int nameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);

					do {
						String id = cur.getString(idIndex);
						String name = cur.getString(nameIndex);
						// The name fills the first and third slots and the id the sixth. Phones,
						// emails and addresses go in the twelfth, thirteenth and sixteenth of the
						// eighteen arguments.
						ContactDescData data = new ContactDescData(name, null,
								name, null, null, id, null, null, null, null,
								null,
								ContactsHFDUtils.getPhoneNumbers(id, mContext, this),
								getEmailIds(id), null, null, getAddress(id),
								null, null);
						contacts.add(data);
					} while (cur.moveToNext());

				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		// The list is always non-null, possibly empty.
		return contacts;
	}

	/**
	 * Queries one contact by _id and hands the open cursor to the caller, who must close it.
	 */
	private Cursor getContactsByContactId(String contactId) {

		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		// "phonetic_name" is requested by its literal column name. The callers read it with
		// getColumnIndexOrThrow, which throws IllegalArgumentException if the column is absent.
		String[] projection = new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
				"phonetic_name", ContactsContract.Contacts.STARRED };
		String selection = ContactsContract.Contacts._ID + " = ?";
		Cursor cur = mContext.getContentResolver().query(uri, projection, selection, new String[] { contactId }, null);

		return cur;
	}

    /**
     * Queries each id in turn and keeps the input order. Ids with no contact row are skipped, so
     * the result can be shorter than the input. The action field picks the detail level: the info
     * actions load full details and a photo, other actions only name, id, phones and the starred
     * flag.
     */
    private ArrayList<ContactDescData> getAllContactsMatchingId(ArrayList<String> contactIDs) {
		Cursor cur = null;

		ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();

        for (int i = 0; i < contactIDs.size(); i++) {
			// One contacts query per id, and each result costs further queries for its details.
			cur = getContactsByContactId(contactIDs.get(i));
			if (cur != null) {
				try {
					// moveToFirst positions on the single matching row before the do-while reads
					// it.
					if (cur.moveToFirst() && cur.getCount() > 0) {
						int idIndex = cur.getColumnIndex(ContactsContract.Contacts._ID);
						int displayNameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
						// Throws IllegalArgumentException if the provider does not return the
						// phonetic_name column. Nothing in this method catches it.
						int phoneticNameIndex = cur.getColumnIndexOrThrow("phonetic_name");
						do {
							String id = cur.getString(idIndex);
							String name = cur.getString(displayNameIndex);
                            ArrayList<TypedItemData> phoneNumbers = ContactsHFDUtils
                                    .getPhoneNumbers(id, mContext, this);
                            String star = cur.getString(cur
                                    .getColumnIndex(ContactsContract.Contacts.STARRED));
							ContactDescData data;
							// These three actions get nickname, emails, address, notes, events and
							// photo, each from its own query.
							if (action.equalsIgnoreCase("All Contact Info")
									|| action.equalsIgnoreCase("Contact Info - Many Types")
									|| action.equalsIgnoreCase("Show Group - Contact")) {
								if (action.equalsIgnoreCase("All Contact Info")) {
                                    PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "Launch");
								}
								// This fifteen-argument constructor takes id first and name
								// second, unlike the eighteen-argument form below, which starts
								// with the name.
								data = new ContactDescData(id, name,
										cur.getString(phoneticNameIndex), getNickName(id),
										phoneNumbers, null,
										getEmailIds(id), null,
										getAddress(id), getNotes(id), null, null,
										getEvents(id), null, star);
                                data.setImageBitmap(getContactPhoto(id));

							} else {
                                // Short form: name in slots one and three, id in slot six, phones
                                // in slot twelve and the starred value last.
                                data = new ContactDescData(name, null, name, null, null, id,
										null, null, null, null, null,
										phoneNumbers,
										null, null, null, null, null, star);
							}
							contacts.add(data);
						} while (cur.moveToNext());

					}
				} finally {
					if (cur != null) {
						cur.close();
					}
				}
			}
			if (cur != null) {
				cur.close();
			}
		}

		return contacts;
	}

	/**
	 * Same loop as getAllContactsMatchingId, but the action picks one detail kind. "List Contacts
	 * - Email" loads emails, "List Contacts - Address" loads addresses and "List Contacts - Event"
	 * loads events, each with nickname, phonetic name and photo. Any other action gets the short
	 * form with phone numbers.
	 */
	private ArrayList<ContactDescData> getContactsFiledTypeMatchingId(
			ArrayList<String> contactIDs) {
		Cursor cur = null;

		ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();
        for (int i = 0; i < contactIDs.size(); i++) {
			cur = getContactsByContactId(contactIDs.get(i));
			if (cur != null) {

				try {

					// At most one row matches an _id selection, so the do-while runs once per
					// found id.
					if (cur.moveToFirst() && cur.getCount() > 0) {
						int idIndex = cur
                                .getColumnIndex(ContactsContract.Contacts._ID);
						int displayNameIndex = cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
						int phoneticNameIndex = cur.getColumnIndexOrThrow("phonetic_name");

						do {
							String id = cur.getString(idIndex);
							String name = cur.getString(displayNameIndex);
                            ArrayList<TypedItemData> phoneNumbers = ContactsHFDUtils
                                    .getPhoneNumbers(id, mContext, this);
                            String star = cur.getString(cur
                                    .getColumnIndex(ContactsContract.Contacts.STARRED));
							ContactDescData data;
							// Email rows come from getEmailIds, with each label prefixed by the
							// email title resource.
							if (action.equalsIgnoreCase("List Contacts - Email")) {
								if (action
										.equalsIgnoreCase("All Contact Info")) {
                                    PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "Launch");
								}
                                data = new ContactDescData(id, name,
										cur.getString(phoneticNameIndex), getNickName(id),
										null, null,
										getEmailIds(id),
										null, null, null, null, null, null, null, star);
                                data.setImageBitmap(getContactPhoto(id));
							} else if (action
									.equalsIgnoreCase("List Contacts - Address")) {
								if (action
										.equalsIgnoreCase("All Contact Info")) {
                                    PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "Launch");
								}
                                // Addresses keep their type labels, localized for zh-CN by
                                // getAddress.
                                data = new ContactDescData(id, name,
										cur.getString(phoneticNameIndex), getNickName(id),
										null, null, null, null,
										getAddress(id), null, null, null, null,
										null, star);
                                data.setImageBitmap(getContactPhoto(id));
							} else if (action
                                    .equalsIgnoreCase("List Contacts - Event")) {
								if (action
										.equalsIgnoreCase("All Contact Info")) {
                                    PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "Launch");
								}
								// Events carry localized dates and calendar event ids from
								// getEvents.
								data = new ContactDescData(id, name,
										cur.getString(phoneticNameIndex), getNickName(id),
										null, null, null, null, null, null,
										null, null, getEvents(id), null, star);
                                data.setImageBitmap(getContactPhoto(id));
							} else {

                                // Short form, identical to the one in getAllContactsMatchingId.
                                data = new ContactDescData(name, null, name, null, null, id,
										null, null, null, null, null,
										phoneNumbers,
										null, null, null, null, null, star);
							}

							contacts.add(data);

						} while (cur.moveToNext());

					}
				} finally {
					if (cur != null) {
						cur.close();
					}
				}
			}
			if (cur != null) {
				cur.close();
			}

		}
		return contacts;
	}

	/**
	 * Searches for display names that contain the text. Returns null, not an empty list, when
	 * nothing matches or SQLite throws, and callers put that null straight into ContactData.
	 * Phones are loaded only for contacts whose HAS_PHONE_NUMBER is above 0. Emails and addresses
	 * are always loaded.
	 */
	private ArrayList<ContactDescData> getAllContactsMatchingName(
			String displayName) {
		ArrayList<TypedItemData> phoneNumbers;
		String id;
		String name;
		Cursor cur = null;

		ArrayList<ContactDescData> contacts = new ArrayList<ContactDescData>();
		try {
			// A null displayName throws NullPointerException at trim inside the cursor helper, and
			// the catch here does not handle it.
			cur = getContactsCursorByName(displayName);
			// All three cases, a null cursor, no first row and a zero count, mean no match and
			// give null.
			if (cur == null || !cur.moveToFirst() || cur.getCount() <= 0) {
				return null;
			}
			do {
                String stared = null;
                phoneNumbers = new ArrayList<TypedItemData>();
				try {
                    id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                    name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    stared = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.STARRED));
                    // HAS_PHONE_NUMBER is read as a string and parsed, so "1" loads numbers and
                    // "0" keeps the empty list.
                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						phoneNumbers = ContactsHFDUtils
                                .getPhoneNumbers(id, mContext, this);
                    }
				} catch (IllegalStateException e) {
					// Fallback when a column cannot be read from the cursor
                    id = cur.getString(cur.getColumnIndex(ContactsContract.Data.CONTACT_ID));

                    // This fallback sets only id and name. The starred value stays null for the
                    // row.
                    name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
						phoneNumbers = ContactsHFDUtils
                                .getPhoneNumbers(id, mContext, this);

					}
                }

                // Built in the eighteen-argument form, with emails in slot thirteen, addresses in
                // slot sixteen and the starred value last.
                ContactDescData data = new ContactDescData(name, null, name, null, null, id,
						null, null, null, null, null, phoneNumbers,
                        getEmailIds(id), null, null, getAddress(id), null,
                        stared);
				contacts.add(data);
			} while (cur.moveToNext());
		} catch (SQLiteException e) {
			// SQLite errors end the whole search with null, discarding contacts already read.
			Log.d(TAG, e.toString());

			return null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return contacts;
	}

	/**
	 * Returns an open cursor that the caller must close. Rows come back sorted by name with
	 * localized collation.
	 */
	private Cursor getContactsCursorByName(String displayName) {
		Uri uri = ContactsContract.Contacts.CONTENT_URI;
		String[] projection = new String[] { ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.STARRED };
        // The pattern is bound as an argument, but % or _ inside the name still act as LIKE
        // wildcards.
        String selection = ContactsContract.Contacts.DISPLAY_NAME + " like ? ";
		// Example: " Bob " becomes "%Bob%", matching any display name that contains Bob.
		String[] selectionArgs = { "%" + displayName.trim() + "%" };
        String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		Cursor cur;
		cur = mContext.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

		return cur;

	}

	/**
	 * Returns every postal address of the contact with its type label. Home, Work and Other labels
	 * are swapped for localized resources under zh-CN. Each item is stored with the primary flag
	 * false, and IS_PRIMARY is only logged.
	 */
	private ArrayList<TypedItemData> getAddress(String id) {
		Cursor pCur = mContext
				.getContentResolver()
				.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                                ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
                                ContactsContract.CommonDataKinds.StructuredPostal.IS_PRIMARY },
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?",
                        new String[] { id }, null);

		ArrayList<TypedItemData> addressList = new ArrayList<TypedItemData>();
		try {

			if (pCur != null) {
				if (pCur.getCount() > 0) {
					while (pCur
							.moveToNext()) {
						String address = pCur
                                .getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                        String type = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                        String customLabel = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));
                        // getTypeLabel uses customLabel for custom types. A null TYPE makes
                        // parseInt throw and ends the method.
                        String addressLabel = (String) ContactsContract.CommonDataKinds.StructuredPostal
                                .getTypeLabel(mContext.getResources(),
                                        Integer.parseInt(type), customLabel);

						// The locale tag is compared with "zh-CN" ignoring case, so "zh-cn" also
						// matches.
						if (addressLabel != null
								&& N66_CommonHandler.getLocale()
										.equalsIgnoreCase("zh-CN")) {
                            if (addressLabel.equalsIgnoreCase(HOME_STR)) {
								addressLabel = mContext.getResources().getString(R.string.map_home);
							}
                            if (addressLabel.equalsIgnoreCase(WORK_STR)) {
								addressLabel = mContext.getResources().getString(R.string.map_work);
							}
                            if (addressLabel.equalsIgnoreCase(OTHER_STR)) {
								addressLabel = mContext.getResources().getString(R.string.map_other);
							}
						}

						// The label is the item's type and the formatted address its value.
						TypedItemData item = new TypedItemData(addressLabel,
								address, false);

						addressList.add(item);
                        // IS_PRIMARY affects nothing but this log line.
                        if (pCur.getInt(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.IS_PRIMARY)) > 0) {
							SVoiceLog.info(TAG, "Address cursor primary index is greater than 0");
						}
					}
				}
			}
		} finally {
			if (pCur != null) {
				pCur.close();
			}
		}
		return addressList;
	}

	/**
	 * Returns every email of the contact. Each label is prefixed with the email title resource and
	 * " / ", so a work address gets the label title_email + " / Work". A row with a null TYPE
	 * keeps a null label and no prefix. The list is empty, never null, when the contact has no
	 * emails.
	 */
	public ArrayList<TypedItemData> getEmailIds(String id) {
		String[] projection = new String[] { ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.LABEL,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY };
		Cursor eCur = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
				new String[] { id }, null);
		ArrayList<TypedItemData> emailIds = new ArrayList<TypedItemData>();

		try {

			if (eCur != null) {
				if (eCur.getCount() > 0) {
					int addressIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                    int typeIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
                    int labelIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL);
                    int primaryIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.IS_PRIMARY);

					while (eCur.moveToNext()) {
						String emailAdd = eCur.getString(addressIndex);
						String type = eCur.getString(typeIndex);
						String customLabel = eCur.getString(labelIndex);
						String emailLabel = null;
						// Only rows with a type get a label and the prefix. The address itself is
						// always kept.
						if (type != null) {
							emailLabel = (String) ContactsContract.CommonDataKinds.Email
									.getTypeLabel(
											mContext.getResources(),
											Integer.parseInt(type),
											customLabel);

							// Localized swaps apply only under zh-CN and compare the English
							// labels ignoring case.
							if (emailLabel != null
									&& N66_CommonHandler
											.getLocale()
											.equalsIgnoreCase("zh-CN")) {
                                if (emailLabel.equalsIgnoreCase(HOME_STR)) {
									emailLabel = mContext.getResources().getString(R.string.email_home);
								}
                                if (emailLabel.equalsIgnoreCase(WORK_STR)) {
									emailLabel = mContext.getResources().getString(R.string.email_work);
								}
                                if (emailLabel.equalsIgnoreCase(OTHER_STR)) {
									emailLabel = mContext.getResources().getString(R.string.email_other);
								}
							}

							// The prefix is added after any localization, so the localized text
							// follows the slash.
							emailLabel = mContext.getResources().getString(R.string.title_email) + " / " + emailLabel;
						}

                        // Every item is stored with the primary flag false.
                        TypedItemData item = new TypedItemData(emailLabel, emailAdd, false);

						emailIds.add(item);
                        // IS_PRIMARY is only logged here and does not change the item.
                        if (eCur.getInt(primaryIndex) > 0) {
							SVoiceLog.info(TAG, "Email cursor primary index is greater than 0");
						}

					}
				}
			}
		} finally {
			if (eCur != null) {
				eCur.close();
			}
		}
		return emailIds;
	}

	/**
	 * Combines the contact's Event rows of the birthday, anniversary, other and custom types with
	 * calendar events linked to the contact, so each item carries the calendar event id of its
	 * type. The raw contact id used is the last one the RawContacts query returns. For each type,
	 * the id of the last calendar row of that type is kept, and types with no calendar row get 0.
	 */
	private ArrayList<TypedItemData> getEvents(String id) {
		String locale = N66_CommonHandler.getLocale();
		Cursor raw_contacts_Cur = null;
		int rawId = 0, eveType = 0, eID, eventId = 0, eType, anni = 0;
		int bir = 0, oth = 0, cust = 0;
		Cursor eCur = null;
		Cursor pCur = null;
        // The four type codes are concatenated from ContactsContract constants, so the IN list
        // holds only those numbers. The contact id and MIME type are bound as arguments.
        String where = ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + "= ? AND "
                + ContactsContract.CommonDataKinds.Event.TYPE + " IN (" +
                ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY + ","
                + ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY
                + "," + ContactsContract.CommonDataKinds.Event.TYPE_OTHER
                + ","
                + ContactsContract.CommonDataKinds.Event.TYPE_CUSTOM + ")";

        // Queries the Data table for the date, type, primary flag and custom label of each Event
        // row.
        pCur = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] { ContactsContract.CommonDataKinds.Event.DATA,
                        ContactsContract.CommonDataKinds.Event.TYPE,
                        ContactsContract.CommonDataKinds.Event.IS_PRIMARY,
                        ContactsContract.CommonDataKinds.Event.LABEL }, where,
                new String[] { id, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE }, null);
		ArrayList<TypedItemData> eventList = new ArrayList<TypedItemData>();

		try {
			if (pCur != null) {
				if (pCur.getCount() > 0) {
					int dateIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA);
                    int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE);
                    int primaryIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.IS_PRIMARY);
                    int customLabelIndex = pCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Event.LABEL);

					// Integer.valueOf throws NumberFormatException for a non-numeric id. The
					// parsed value is then quoted as text in the selection.
					raw_contacts_Cur = mContext.getContentResolver().query(
							ContactsContract.RawContacts.CONTENT_URI,
                            new String[] { ContactsContract.RawContacts._ID },
                            ContactsContract.RawContacts.CONTACT_ID + " = " + "'" +
                            Integer.valueOf(id) + "'",
							null,
							null);

					if(raw_contacts_Cur != null)
					{
						int rawContact = raw_contacts_Cur.getColumnIndex(ContactsContract.RawContacts._ID);
					

						// Each row overwrites rawId, so a contact with several raw contacts uses
						// the last one returned. rawId stays 0 when there are none.
						while (raw_contacts_Cur.moveToNext()) {
							rawId = raw_contacts_Cur.getInt(rawContact);
						}
					}
					
					// Calendar events created for the raw contact, by contact event type
					eCur = mContext.getContentResolver().query(
                            CalendarContract.Events.CONTENT_URI,
                            new String[] {
                                    CalendarContract.Events._ID,
                                    "contactEventType"
                            },
                            "contact_id = " + "'"
                                    + Integer.valueOf(rawId) + "'", null, null);
					

					// The calendar query filters on a contact_id column with the raw id and reads
					// a contactEventType column, both named by literal strings. If the cursor is
					// null, every type keeps 0.
					if(eCur != null)
					{
                        eID = eCur.getColumnIndex(CalendarContract.Events._ID);
                        eType = eCur.getColumnIndex("contactEventType");
						while (eCur.moveToNext()) {
							eventId = eCur.getInt(eID);
							eveType = eCur.getInt(eType);
							// The codes 3, 1, 2 and 0 are the values ContactsContract gives
							// birthday, anniversary, other and custom events. A later calendar row
							// of the same type overwrites an earlier one.
							if (eveType == 3)
								bir = eventId;
							if (eveType == 1)
								anni = eventId;
							if (eveType == 2)
								oth = eventId;
							if (eveType == 0)
								cust = eventId;
						}
					}

					// Runs after the calendar lookup, so every type's event id is known before the
					// items are built.
					while (pCur.moveToNext()) {
						boolean defaultType = false;
						String eventName = pCur.getString(dateIndex);
						String eventType = pCur.getString(typeIndex);
                        // getTypeResource maps the type code to its built-in label resource.
                        // parseInt throws on a null TYPE.
                        String eventLabel = mContext.getResources().getString(
                                ContactsContract.CommonDataKinds.Event.getTypeResource(Integer.parseInt(eventType)));
                        String customLabel = pCur.getString(customLabelIndex);
                        // The where clause allows only these four types, so one of these tests
                        // always sets eventId for the row.
                        if (eventType.equals("3"))
                            eventId = bir;
						if (eventType.equals("1"))
							eventId = anni;
						if (eventType.equals("2"))
							eventId = oth;
						if (eventType.equals("0"))
							eventId = cust;

						// Custom events show their stored label when it is not null, instead of
						// the generic custom label.
						if (eventType.equals("0") && customLabel != null)
							eventLabel = customLabel;

						if (eventLabel != null && N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
							if (eventLabel.equalsIgnoreCase(ANNIVERSARY_STR))
								eventLabel = mContext.getResources().getString(R.string.event_anniversary);
							if (eventLabel.equalsIgnoreCase(OTHER_STR))
								eventLabel = mContext.getResources().getString(R.string.event_other);
							if (eventLabel.equalsIgnoreCase(BIRTHDAY))
								eventLabel = mContext.getResources().getString(R.string.event_birthday);
						}
                        // The item is marked as default only when the row's IS_PRIMARY is above 0.
                        if (pCur.getInt(primaryIndex) > 0) {
							defaultType = true;
						}

						// Keeps the raw stored date for the item, and eventName becomes the
						// localized form.
						String eventDate = eventName;
                        SVoiceLog.debug("ContactsNativeDataHandler", "Event Date : " + eventDate);
                        // Example: "1990-05-17" with an English locale becomes "May 17, 1990". A
                        // year-less "--05-17" becomes "May 17".
                        eventName = getLocalisedEventDate(eventName, locale);

                        // The five-argument item holds label, localized date, default flag,
                        // calendar event id and the raw date.
                        TypedItemData item = new TypedItemData(eventLabel, eventName, defaultType, eventId, eventDate);
                        eventList.add(item);

					}
				}
			}
		} finally {
			if (pCur != null) {
				pCur.close();
			}
			if (eCur != null) {
				eCur.close();
			}
			if (raw_contacts_Cur != null) {
				raw_contacts_Cur.close();
			}
		}

		return eventList;
	}

	/**
	 * Reads every Data column of the contact's Organization rows. DATA1 and DATA4 are the company
	 * and title columns of that data kind, stored here as the item's label and value.
	 */
	private ArrayList<TypedItemData> getOrganization(String id) {
		String where;

		where = ContactsContract.Data.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + " = ?";

		// A null projection returns all Data columns, but only DATA1, DATA4 and IS_PRIMARY are
		// read.
		Cursor pCur = mContext
				.getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
						null,
						where,
						new String[] {
								id,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE },
						null);
		ArrayList<TypedItemData> orgList = new ArrayList<TypedItemData>();

		try {
			if (pCur != null) {
				if (pCur.getCount() > 0) {
					while (pCur.moveToNext()) {
						boolean isPrimary = false;
                        // The company name becomes the first constructor argument and the title
                        // the second.
                        String orgName = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.Data.DATA1));
                        String orgType = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.Data.DATA4));

                        if (pCur.getInt(pCur
                                .getColumnIndex(ContactsContract.Data.IS_PRIMARY)) > 0) {
							isPrimary = true;
						}
						// isPrimary comes from the row's IS_PRIMARY flag being above 0.
						TypedItemData item = new TypedItemData(orgName,
								orgType, isPrimary);
						orgList.add(item);

					}
					pCur.close();
				}
			}
		} finally {
			if (pCur != null) {
				pCur.close();
			}
		}

		return orgList;
	}

	/**
	 * Returns the contact's instant messaging entries. Each label comes from getProtocolLabel,
	 * given the parsed TYPE value and the PROTOCOL column as the custom label. Repeated "Other"
	 * labels are numbered so they stay apart.
	 */
	private ArrayList<TypedItemData> getIm(String id) {
		String where;
		String customLabel = null;

		where = ContactsContract.Data.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + " = ?";

		Cursor pCur = mContext
				.getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
						new String[] { ContactsContract.CommonDataKinds.Im.DATA,
                                ContactsContract.CommonDataKinds.Im.TYPE,
                                ContactsContract.CommonDataKinds.Im.PROTOCOL,
                                ContactsContract.CommonDataKinds.Im.IS_PRIMARY },
						where,
						new String[] {
								id,
								ContactsContract.CommonDataKinds.Im.CONTENT_ITEM_TYPE },
						null);
		ArrayList<TypedItemData> imList = new ArrayList<TypedItemData>();

		int otherCounter = 0;

		try {

			if (pCur != null) {
				if (pCur.getCount() > 0) {
					while (pCur
							.moveToNext()) {
						boolean isPrimary = false;

						String imName = pCur
                                .getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Im.DATA));

                        String imType = pCur.getString(pCur.getColumnIndex(ContactsContract
                                .CommonDataKinds.Im.TYPE));
                        customLabel = pCur.getString(pCur.getColumnIndex(ContactsContract
                                .CommonDataKinds.Im.PROTOCOL));
                        // parseInt throws on a null TYPE, which ends the method.
                        String imLabel = (String) ContactsContract.CommonDataKinds.Im.getProtocolLabel(mContext
                                .getResources(),
                                Integer.parseInt(imType), customLabel);
                        // Example: three rows labelled Other become Other_1, Other_2 and Other_3
                        // in cursor order.
                        if (imLabel.equalsIgnoreCase(OTHER_STR)) {
							otherCounter = otherCounter + 1;
							imLabel = imLabel + "_" + otherCounter;
						}

                        if (pCur.getInt(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Im.IS_PRIMARY)) > 0) {
							isPrimary = true;
						}
						TypedItemData item = new TypedItemData(imLabel,
								imName, isPrimary);
						imList.add(item);

					}
				}
			}
		} finally {
			if (pCur != null) {
				pCur.close();
			}

		}

		return imList;
	}

	/**
	 * Returns the nickname from the last Nickname row read, or null if the contact has none.
	 */
	private String getNickName(String id) {
		String nickName = null;
		String nickNameWhere = ContactsContract.Data.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + " = ?";
		Cursor cur = mContext
                .getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Nickname.DATA },
                        nickNameWhere,
                        new String[] { id,
                                ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE },
						null);

		try {
			if (cur != null) {
				// Each row overwrites the last, so with several nicknames only the final one is
				// returned.
				while (cur.moveToNext()) {
                    nickName = cur
                            .getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.DATA));
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

		return nickName;
	}

	/**
	 * Returns the text of the last Note row read, or null when the contact has no note.
	 */
	private String getNotes(String id) {
		String whereNotes, notes = null;

		whereNotes = ContactsContract.Data.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + " = ?";

		Cursor notesCur = mContext
                .getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Note.NOTE },
                        whereNotes,
                        new String[] { id,
                                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE },
						null);

		try {
			if (notesCur != null) {
				// Like the nickname loop, a later note replaces an earlier one.
				while (notesCur.moveToNext()) {
                    notes = notesCur
                            .getString(notesCur.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
				}
			}
		} finally {
			if (notesCur != null) {
				notesCur.close();
			}
		}

		return notes;
	}

	/**
	 * Returns one item per Website row. Each uses the three-string constructor with null first,
	 * the fixed text "Website" second and the URL third.
	 */
	private ArrayList<TypedItemData> getWebsite(String id) {
		ArrayList<TypedItemData> webSiteList = new ArrayList<TypedItemData>();

		String webSiteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + " = ?";
		Cursor cur = mContext
                .getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Website.URL },
                        webSiteWhere,
                        new String[] { id,
                                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE },
						null);

		try {
			if (cur != null) {
				while (cur.moveToNext()) {

					// The list is empty, not null, when the contact has no website or the cursor
					// is null.
					webSiteList.add(new TypedItemData(null, "Website",
                            cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL))));
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return webSiteList;
	}

	/**
	 * Returns the SIP address from the last SipAddress row read, or null when there is none.
	 */
	private String getInternetCallNumber(String id) {
		String internetCall = null;

		String internetWhere = ContactsContract.Data.CONTACT_ID + " = ? AND "
                + ContactsContract.Data.MIMETYPE + " = ?";
		String[] internetWhereParams = new String[] { id,
				ContactsContract.CommonDataKinds.SipAddress.CONTENT_ITEM_TYPE };
		Cursor internetCur = mContext
                .getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS },
                        internetWhere, internetWhereParams, null);

		try {
			if (internetCur != null) {
				// Later rows overwrite earlier ones, so only one address comes back.
				while (internetCur.moveToNext()) {
                    internetCall = internetCur.getString(internetCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.SipAddress.SIP_ADDRESS));
				}
			}
		} finally {
			if (internetCur != null) {
				internetCur.close();
			}
		}
		return internetCall;
	}

	/**
	 * Returns one item per Relation row, with null first, the type label second and the related
	 * person's name third.
	 */
	private ArrayList<TypedItemData> getRelationship(String id) {
		ArrayList<TypedItemData> relationList = new ArrayList<TypedItemData>();

		String relationshipWhere = ContactsContract.Data.CONTACT_ID
                + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
		Cursor relationshipCur = mContext
                .getContentResolver()
				.query(ContactsContract.Data.CONTENT_URI,
                        new String[] { ContactsContract.CommonDataKinds.Relation.NAME,
                                ContactsContract.CommonDataKinds.Relation.TYPE,
                                ContactsContract.CommonDataKinds.Relation.LABEL },
                        relationshipWhere,
                        new String[] { id,
                                ContactsContract.CommonDataKinds.Relation.CONTENT_ITEM_TYPE },
						null);

		try {
			if (relationshipCur != null) 
			{
				while (relationshipCur
						.moveToNext()) 
				{
                    String relationshipName = relationshipCur.getString(relationshipCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Relation.NAME));
                    String relationshipType = relationshipCur.getString(relationshipCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Relation.TYPE));
                    String customLabel = relationshipCur.getString(relationshipCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Relation.LABEL));
                    // getTypeLabel uses the custom label for custom relation types. A null TYPE
                    // makes parseInt throw.
                    String relationshipLabel = (String) ContactsContract.CommonDataKinds.Relation.getTypeLabel(mContext
                                    .getResources(),
                                    Integer.parseInt(relationshipType),
							customLabel);

					// The order differs from the label, value, flag form: the label is the second
					// argument and the name the third.
					TypedItemData item = new TypedItemData(null,
							relationshipLabel, relationshipName);

					relationList.add(item);

				}
			}
		} finally 
		{
			if (relationshipCur != null)
				relationshipCur.close();
		}
		return relationList;
	}

    /**
     * Builds the contact URI from the numeric id and decodes the photo stream. A null or empty id,
     * a non-numeric id, a contact without a photo, or data that cannot be decoded all give null.
     * The stream is closed after decoding, and a failure to close is only logged.
     */
    public Bitmap getContactPhoto(String id) {
        InputStream input = null;

        ContentResolver cr = mContext.getContentResolver();
        try {
            // A non-numeric id makes Long.parseLong throw. The broad catch logs it and input stays
            // null.
            if (id != null && !id.isEmpty()) {
                Uri uri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                input = ContactsContract.Contacts
                        .openContactPhotoInputStream(cr, uri);
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
        }

        // openContactPhotoInputStream returns null for a contact without a photo, so this covers
        // that case as well as the failures above.
        if (input == null) {
            return null;
        }
        try {
            // The finally block closes the stream whether or not decoding succeeds.
            return BitmapFactory.decodeStream(input);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
                Log.d(TAG, "Exception " + e.toString());
            }
        }
    }

	/**
	 * Notification intents are not handled for contacts, so the result is always null.
	 */
	@Override
	public Object retrieveDataForNotification(Intent intent) {
		return null;
	}

	/**
	 * Fills phone numbers for the first entry only. It walks the entry's phone items in order and
	 * may return on the first one: a value with the call log prefix, a confirmation or SMS action
	 * without a type id, or "Get SMS Confirmation" with an unknown SMS or MMS type or an empty
	 * type. If none of these applies, each value is taken as a Phone row _id of the contact and
	 * re-read from the provider.
	 */
	private ArrayList<TypedItemData> getPhoneNoFilledList(ContactData contactData) 
	{
		int size;
		String id, phoneNo, customLabel;
		int type;
		ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
        String contactId = ((ContactDescData) contactData.getEntries().get(0))
                .getContactId();
        // Starts conName from the request. Provider rows read later overwrite it with their
        // display name.
        conName = ((ContactDescData) contactData.getEntries().get(0)).getFullName();

		String locale = N66_CommonHandler.getLocale();
		boolean firstTime = true;
        StringBuilder sb = new StringBuilder("");

        // A null phone list throws NullPointerException here, before any branch runs.
        size = ((ContactDescData) contactData.getEntries().get(0)).getPhoneNumbers().size();
        Log.d(TAG, "ContactNativeDataHandler: getPhoneNoFilledList: size of the phonenumbers array " + size);
        for (int i = 0; i < size; i++) {
			id = ((TypedItemData) ((ContactDescData) contactData.getEntries()
					.get(0)).getPhoneNumbers().get(i)).getValue();

			String phoneType = ((TypedItemData) ((ContactDescData) contactData.getEntries()
					.get(0)).getPhoneNumbers().get(i)).getType();

			String phoneTypeId = ((TypedItemData) ((ContactDescData) contactData.getEntries()
					.get(0)).getPhoneNumbers().get(i)).getTypeId();
			// Values with this prefix carry a call log row id
			if((id != null) && id.startsWith("abcd1234"))
			{
				// The prefix is eight characters long, so "abcd123442" gives the row id "42". The
				// list read from the call log is returned right away, and the other items are
				// ignored.
				phoneNumbers = getphonenumberListFromCallLogTable(id.substring("abcd1234".length()));
				return phoneNumbers;
			}

            else if (((contactData.getActionName().equalsIgnoreCase("Call Contact Confirmed")) || (contactData
					.getActionName().equalsIgnoreCase("Video Call Contact Confirmed")) || (contactData
							.getActionName().equalsIgnoreCase("Call SMS Recipient"))
                    || (contactData.getActionName().equalsIgnoreCase("Get SMS Confirmation")) || (contactData
                            .getActionName().equalsIgnoreCase("Share Location By Contact")))
                    && ((phoneTypeId == null) || phoneTypeId.isEmpty()))

            {

				// Reached for the five confirmation and SMS actions when the item has no type id.
				// This block returns after the first item, so at most one resolved number, or one
				// message-derived list, comes back.
				if ((phoneType != null) && !phoneType.isEmpty()) {
					if ((contactId != null) && !contactId.isEmpty()) {
						// With a type and a contact id, performAvoidanceLogic picks the contact's
						// number of that type.
						String ph = ContactsHFDUtils.performAvoidanceLogic(
                                contactId, phoneType, mContext);
                        phoneNumbers.add(new TypedItemData("", phoneType, ph));
					} else {
						// Without a contact id, the first phone value is read as a message
						// reference and resolved through the SMS or MMS tables.
						String ph = ((TypedItemData) ((ContactDescData) contactData
								.getEntries().get(0)).getPhoneNumbers().get(0))
								.getValue();
						// A value that names neither an SMS thread nor an MMS id leaves the list
						// empty.
						if (ph.contains("UnknownSenderSMS")) {
							ArrayList<TypedItemData> phList = MessageUtils.getPhoneNOListFromSMSThreadId(
									ph, mContext);
							phoneNumbers = phList;
						} else if (ph.contains("UnknownSenderMMS")) {
							String phone = MessageUtils.getPhoneNoFromMMSID(ph, mContext);
                            phoneNumbers.add(new TypedItemData("", phoneType, phone));
						}
					}
                } else {
                    SVoiceLog.info(TAG, "phonetypId is null, contactID " + contactId);
					// Without a type, performAvoidanceLogic chooses among the contact's numbers.
					// Without an id, the first value is passed through as the number.
					if ((contactId != null) && !contactId.isEmpty()) {
						String ph = ContactsHFDUtils.performAvoidanceLogic(
                                contactId, null, mContext);
						SVoiceLog.info(TAG, " The Phone number here is "
								+ ph);
						phoneNumbers.add(new TypedItemData("", "", ph));
					} else {
						String ph = ((TypedItemData) ((ContactDescData) contactData
								.getEntries().get(0)).getPhoneNumbers().get(0))
								.getValue();
						phoneNumbers.add(new TypedItemData("", "", ph));
					}

				}
                // Returns here without reaching the provider lookup below.
                return phoneNumbers;
            } else if (contactData.getActionName()
					.equalsIgnoreCase("Get SMS Confirmation")
                    && ((phoneType != null) && phoneType
							.equalsIgnoreCase("UnknownPhoneType_SMS"))) {
                // An SMS-type reference resolves the sender numbers from its thread. The display
                // name is written to the first entry of mContactData, not to the argument.
                SVoiceLog.debug(TAG, " 1. action name : "
                        + contactData.getActionName() + " phone type : " + phoneType);
				// getDisplayname returns null for a null or empty id, and in that case the name is
				// left unchanged.
				String dispname = getDisplayname(contactId);
				if (dispname != null) {
                    ((ContactDescData) mContactData.getEntries().get(0))
							.setFullName(dispname);
				}
                // The list comes entirely from the message thread, replacing whatever items the
                // request held.
                phoneNumbers = MessageUtils.getPhoneNOListFromSMSThreadId(id, mContext);
				return phoneNumbers;
            } else if (contactData.getActionName()
					.equalsIgnoreCase("Get SMS Confirmation")
                    && ((phoneType != null) && phoneType
							.equalsIgnoreCase("UnknownPhoneType_MMS"))) {
                // The MMS case resolves a single number from the MMS id and stores it with an
                // empty label.
                SVoiceLog.debug(TAG, " 2. action name : "
                        + contactData.getActionName() + " phone type : " + phoneType);
				String dispname = getDisplayname(contactId);
				if (dispname != null) {
                    ((ContactDescData) mContactData.getEntries().get(0))
							.setFullName(dispname);
				}
                // The number comes from the MMS tables for this item's value.
                String phoneNumber = MessageUtils.getPhoneNoFromMMSID(id, mContext);
                TypedItemData item = new TypedItemData("", phoneNumber, false);
                phoneNumbers.add(item);
                return phoneNumbers;
            } else if (contactData.getActionName()
					.equalsIgnoreCase("Get SMS Confirmation")
                    && ((phoneType != null) && phoneType
							.isEmpty())) {

                // With an empty type, the item's value prefix decides between the MMS and SMS
                // lookups. Any other value returns the request's own list unchanged.
                SVoiceLog.debug(TAG, " 3. action name : "
                        + contactData.getActionName() + " phone type is empty.");

                // A null value also returns the request's list as it was.
                if (id != null) {
                    if (id.startsWith("UnknownSenderMMS")) {
                        String phoneNumber = MessageUtils.getPhoneNoFromMMSID(id, mContext);
                        SVoiceLog.debug(
                                TAG, "Got phone no from MMS table"
                                        + phoneNumber + " action name : "
                                        + contactData.getActionName());
                        TypedItemData item = new TypedItemData("", phoneNumber, false);
                        phoneNumbers.add(item);
                    } else if (id.startsWith("UnknownSenderSMS")) {
                        SVoiceLog.debug(TAG, " Quering SMS table for phone number  action name : "
								+ contactData.getActionName());
                        phoneNumbers = MessageUtils.getPhoneNOListFromSMSThreadId(id, mContext);
					} else {
						// The request's list object itself is returned, so the caller stores the
						// same items back.
						phoneNumbers = ((ContactDescData) contactData.getEntries()
								.get(0)).getPhoneNumbers();
					}
				} else {
					phoneNumbers = ((ContactDescData) contactData.getEntries()
							.get(0)).getPhoneNumbers();
				}
                return phoneNumbers;
			} else if (firstTime) {
				firstTime = false;
				sb.append("");
			} else {
				sb.append(",");
			}
			sb.append(id);
		}

		if (!firstTime) {
			sb.append("");
		}
        // The size is read again from the request. The loop above only reads the list and does not
        // change it.
        size = ((ContactDescData) contactData.getEntries().get(0)).getPhoneNumbers().size();

        for (int i = 0; i < size; i++) {
			String conid = ((TypedItemData) ((ContactDescData) contactData.getEntries()
					.get(0)).getPhoneNumbers().get(i)).getValue();

			// Each value is bound as a Data _id together with the contact id, so each query
			// returns at most one row. Example: items "101" and "102" give two queries, one per
			// id.
			Cursor pCur = mContext.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.LABEL,
                            ContactsContract.Data.DISPLAY_NAME },

                    ContactsContract.Data.CONTACT_ID + " = ?  AND " +
							ContactsContract.CommonDataKinds.Phone._ID + " = ?",
                    new String[] { String.valueOf(contactId), String.valueOf(conid) }, null);
			try {
				// If any id has no row, the request's original list is returned and items built
				// for earlier ids are dropped. The list then has the same size as before, so the
				// response path's size check does not flag it.
				if ((pCur == null) || (pCur.getCount() < 1)) {
					phoneNumbers = ((ContactDescData) contactData.getEntries()
							.get(0)).getPhoneNumbers();
					return phoneNumbers;
				}
                int iPhoneIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int iTypeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                int iLabelIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
                int iNameIndex = pCur
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                // conName takes the display name of each row, so it ends as the contact's name
                // from the provider.
                while (pCur.moveToNext()) {
                    phoneNo = pCur.getString(iPhoneIndex);
                    type = pCur.getInt(iTypeIndex);
                    customLabel = pCur.getString(iLabelIndex);
                    conName = pCur.getString(iNameIndex);

                    // getTypeLabel uses customLabel only for custom types. For example, type 3
                    // gives the work label.
                    String mir = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext.getResources(),
									type, customLabel);

					// Each phone type logs a different usage event, and types other than home,
					// mobile and work log nothing.
					if (contactData.getActionName()
                            .equalsIgnoreCase("Contact Matched Phone Info")) {
                        switch (type) {
                        case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                            PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "FindHome");
							break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                            PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "FindPhone");
							break;
                        case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                            PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "FindWork");
							break;
						default:
							break;
						}
					}
					// Under zh-CN, ContactsHFDUtils swaps the label for a localized one.
					if (locale.equalsIgnoreCase("zh-CN")) {
						mir = ContactsHFDUtils.getChineseLocaizedPhoneType(mir,
								mContext);
					}
					// Each item holds the label and number with the primary flag false.
					TypedItemData item = new TypedItemData(mir, phoneNo, false);
					phoneNumbers.add(item);
                    // Each row overwrites the display value, so after the loop it holds the last
                    // number read.
                    stringDisplayTextPatternValue = phoneNo;
                    // stripSeparators drops formatting, and replace("", " ") puts a space around
                    // every character: "555-1234" becomes " 5 5 5 1 2 3 4 ", which makes the
                    // number read digit by digit.
                    stringSpokenTextPatternValue = (PhoneNumberUtils.stripSeparators(phoneNo)
                            .replace("", " "));

				}
			} finally {
				if (pCur != null) {
					pCur.close();
				}
			}

        }

		return phoneNumbers;
	}
	/**
	 * Returns the DISPLAY_NAME of the first Data row of the contact, or null for a null or empty
	 * id, a null cursor or no rows.
	 */
	private String getDisplayname(String id) {
		Cursor phoneDbCursor;
        String displayName = null;
		// A null or empty id skips the query entirely.
		if (id != null && !id.isEmpty()) {
			phoneDbCursor = mContext.getContentResolver().query(
                    ContactsContract.Data.CONTENT_URI,
                    new String[] { ContactsContract.Data.DISPLAY_NAME },
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[] { id }, null);
			try {
				if (phoneDbCursor != null && phoneDbCursor.getCount() > 0
						&& phoneDbCursor.moveToFirst()) {
					// Column 0 is DISPLAY_NAME, the only projected column. The finally block still
					// closes the cursor after this return.
					displayName = phoneDbCursor.getString(0);
					return displayName;
				}
			} finally {
				if (phoneDbCursor != null) {
					phoneDbCursor.close();
				}
			}
		}
        return displayName;
	}

	/**
	 * Reads one call log row by _id and returns it as items of cached type id, type label and
	 * number. A SQLiteException is logged and an empty list is returned.
	 */
	private ArrayList<TypedItemData> getphonenumberListFromCallLogTable(String substring) 
	{
		ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
		String phoneNumber, phoneType = "",phoneTypeID,phoneTypeLabel;
		
		String[] projection = new String[] {
				android.provider.CallLog.Calls.NUMBER,
				android.provider.CallLog.Calls.CACHED_NUMBER_TYPE,
				android.provider.CallLog.Calls.CACHED_NUMBER_LABEL,
				android.provider.CallLog.Calls._ID };
		String strSelection = android.provider.CallLog.Calls._ID + " = ?";
		Cursor missedCursor = null;

		try {
			// The row id is bound as an argument. Sorting by the default order makes no difference
			// for a single-row match.
			missedCursor = mContext.getContentResolver().query(
                    android.provider.CallLog.Calls.CONTENT_URI, projection,
                    strSelection, new String[] { substring },
                    android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);

			if (missedCursor != null && missedCursor.getCount() > 0) {

				while (missedCursor.moveToNext()) {

                    phoneNumber = missedCursor
                            .getString(missedCursor
                                    .getColumnIndex(android.provider.CallLog.Calls.NUMBER));
                    phoneTypeID = missedCursor.getString(missedCursor
                            .getColumnIndex(android.provider.CallLog.Calls.CACHED_NUMBER_TYPE));

                    phoneTypeLabel = missedCursor.getString(missedCursor
                            .getColumnIndex(android.provider.CallLog.Calls.CACHED_NUMBER_LABEL));
					// With no cached type, the label keeps its last value, which is "" for the
					// first row.
					if (phoneTypeID != null) {
						phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(mContext
								.getResources(),
								Integer.parseInt(phoneTypeID), phoneTypeLabel);
                    }
                    // Uses the three-string form: the type id first, the label second and the
                    // number third.
                    numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNumber));

				}

			}
		} catch (SQLiteException e) {
			Log.d("Call SQLiteException", e.toString());
		}

		finally {
			if (missedCursor != null) {
				missedCursor.close();
			}
		}
        
		return numbers;
	}

	/**
	 * Refills the first entry's addresses. Each current value is taken as a StructuredPostal _id
	 * of the contact and re-read, and ids with no row are skipped, so the list can shrink.
	 * Example: ids 7 and 9 with row 9 gone give one item, and the response path sees 2 against 1
	 * and flags a mismatch.
	 */
	private ArrayList<TypedItemData> getAddressFilledList(
			ContactData contactData) {
		String contactId = ((ContactDescData) contactData.getEntries()
				.get(0)).getContactId();
        // Starts from the request's name. Each address row found then overwrites conName with its
        // display name.
        conName = ((ContactDescData) contactData.getEntries().get(0)).getFullName();

		String locale = N66_CommonHandler.getLocale();
        String[] proj = new String[] {
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.LABEL,
                ContactsContract.CommonDataKinds.StructuredPostal.IS_PRIMARY,
                ContactsContract.Data.DISPLAY_NAME };

		ArrayList<TypedItemData> addressList = new ArrayList<TypedItemData>();
        int size = ((ContactDescData) contactData.getEntries()
                .get(0)).getAddresses()
                .size();

		// One query per address id, each bound with the contact id so another contact's address
		// cannot match.
		for (int i = 0; i < size; i++) {
			String id = ((TypedItemData) ((ContactDescData) contactData
					.getEntries().get(0)).getAddresses().get(i)).getValue();

			// The projection includes DISPLAY_NAME so the row can update conName.
			Cursor pCur = mContext
					.getContentResolver()
					.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
							proj,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?  AND  " +
									ContactsContract.CommonDataKinds.StructuredPostal._ID
									+ " = ?",
                            new String[] { String.valueOf(contactId), String.valueOf(id) }, null);
			try {

				if (pCur != null) {
					// Only the first row is read. An _id selection returns at most one.
					if (pCur.getCount() > 0 && pCur.moveToFirst()) {

                        String address = pCur
                                .getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
                        String type = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
                        String customLabel = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL));

                        conName = pCur.getString(pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DISPLAY_NAME));

                        // parseInt throws on a null TYPE, which ends the whole fill.
                        String adr = (String) ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(mContext
                                .getResources(),
                                        Integer.parseInt(type), customLabel);

						if (locale.equalsIgnoreCase("zh-CN")) {
                            if (adr.equalsIgnoreCase(HOME_STR)) {
								adr = mContext.getResources().getString(R.string.map_home);
							}
                            if (adr.equalsIgnoreCase(WORK_STR)) {
								adr = mContext.getResources().getString(R.string.map_work);
							}
                            if (adr.equalsIgnoreCase(OTHER_STR)) {
								adr = mContext.getResources().getString(R.string.map_other);
							}
						}

						TypedItemData item = new TypedItemData(adr, address,
								false);

						// Items are added in the order of the request's ids.
						addressList.add(item);
                        // Display and spoken text are both the last formatted address found.
                        stringDisplayTextPatternValue = address;
                        stringSpokenTextPatternValue = address;
					}

				}
			} finally {
				if (pCur != null) {
					pCur.close();
				}
			}
		}

		return addressList;
	}

	/**
	 * For every entry, rebuilds its event list from Data rows whose ids are the entry's current
	 * event values, restricted to that contact and sorted by type. Each entry's own list is
	 * cleared and refilled, and the entries are returned in a new list in the same order.
	 */
	private ArrayList<ContactDescData> getEventsFilledForList(
            ContactData contactData) {
		ArrayList<ContactDescData> contactList = new ArrayList<ContactDescData>();
		ContactDescData cDs;
		int size = contactData.getEntries().size();
		// Each entry costs one query, whatever the number of its events.
		for (int j = 0; j < size; j++) {
			cDs = (ContactDescData) contactData.getEntries().get(j);
			String contactId = cDs.getContactId();
			boolean firstTime = true;
			String locale = N66_CommonHandler.getLocale();
            StringBuilder sb = new StringBuilder("");
            ArrayList<String> selectionArgs = new ArrayList<String>();
            selectionArgs.add(String.valueOf(contactId));

            // Example: event ids 5 and 8 give the placeholders "?,?" and the arguments [contactId,
            // "5", "8"].
            for (int i = 0; i < cDs.getEvents().size(); i++) {
				String id = ((TypedItemData) cDs.getEvents().get(i)).getValue();

				if (firstTime) {
					firstTime = false;
					sb.append("");
				} else {
					sb.append(",");
				}
				sb.append("?");
				selectionArgs.add(String.valueOf(id));
			}
			if (!firstTime) {
				sb.append("");
			}

            // The contact id is the first bound argument, so only that contact's rows can match
            // the ids.
            String where = ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ? AND "
                    + ContactsContract.Data._ID + " IN (" + sb.toString() + ")";
            String[] projection = new String[] {
                    ContactsContract.CommonDataKinds.Event.DATA,
                    ContactsContract.CommonDataKinds.Event.TYPE,
                    ContactsContract.CommonDataKinds.Event.IS_PRIMARY
            };

            // Event rows come back in ascending type order, not in request order.
            Cursor pCur = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                    projection, where, selectionArgs.toArray(new String[selectionArgs.size()]),
                    ContactsContract.CommonDataKinds.Event.TYPE + " ASC");
			// Cleared only after the ids were copied into selectionArgs, so the query still uses
			// the old values.
			cDs.getEvents().clear();
			try {
				if (pCur != null) {
					if (pCur.getCount() > 0) {

                        int dateIndex = pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA);
                        int typeIndex = pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE);
                        int primaryIndex = pCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Event.IS_PRIMARY);

                        while (pCur.moveToNext()) {
        					boolean defaultType = false;
        					String eventName = pCur.getString(dateIndex);
            				String eventType = pCur.getString(typeIndex);
                            // getTypeResource gives the built-in label. Custom labels are not read
                            // here, so custom events show the generic label.
                            String eventLabel = mContext.getResources().getString(
                                    ContactsContract.CommonDataKinds.Event.getTypeResource(Integer.parseInt(eventType)));

                            if (pCur.getInt(primaryIndex) > 0) {
        						defaultType = true;
        					}

        					if (locale.equalsIgnoreCase("zh-CN")) {
                                if (eventLabel.equalsIgnoreCase(ANNIVERSARY_STR))
        							eventLabel = mContext.getResources().getString(R.string.event_anniversary);
                                if (eventLabel.equalsIgnoreCase(OTHER_STR))
        							eventLabel = mContext.getResources().getString(R.string.event_other);
                                if (eventLabel.equalsIgnoreCase(BIRTHDAY))
        							eventLabel = mContext.getResources().getString(R.string.event_birthday);
        					}

                            // Dates are localized with the same helper as getEvents. Unlike there,
                            // the raw date and calendar id are not kept.
                            eventName = getLocalisedEventDate(eventName, locale);
                            TypedItemData item = new TypedItemData(eventLabel, eventName, defaultType);
        					cDs.getEvents().add(item);

        				}
                    }
                }
            } finally {
				if (pCur != null) {
					pCur.close();
				}
            }
            // The same entry object is added, so the request's entries hold the refilled events as
            // well.
            contactList.add(cDs);

        }

		return contactList;
	}

	/**
	 * Refills the first entry's events from Data rows whose ids are the entry's current event
	 * values, restricted to its contact and sorted by type. Each item keeps its localized date,
	 * its raw date and a calendar event id of 0.
	 */
	private ArrayList<TypedItemData> getEventsFilledList(ContactData contactData) 
	{

		String contactId = ((ContactDescData) contactData.getEntries()
				.get(0)).getContactId();
		boolean firstTime = true;
		String locale = N66_CommonHandler.getLocale();
        StringBuilder sb = new StringBuilder("");
        int size = ((ContactDescData) contactData.getEntries().get(0)).getEvents().size();

        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(String.valueOf(contactId));

        // Builds one placeholder and one argument per event, after the contact id.
        for (int i = 0; i < size; i++) {
			String id = ((TypedItemData) ((ContactDescData) contactData
					.getEntries().get(0)).getEvents().get(i)).getValue();

			if (firstTime) {
				firstTime = false;
				sb.append("");
			} else {
				sb.append(",");
			}
			sb.append("?");
			selectionArgs.add(String.valueOf(id));
		}
		if (!firstTime) {
			sb.append("");
		}

        // The contact id is bound first, then the event ids in request order.
        String where = ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ? AND "
                + ContactsContract.Data._ID + " IN (" + sb.toString() + ")";
        String[] projection = new String[] {
                ContactsContract.CommonDataKinds.Event.DATA,
                ContactsContract.CommonDataKinds.Event.TYPE,
                ContactsContract.CommonDataKinds.Event.IS_PRIMARY
        };

        // Ids that are not Event rows of this contact drop out, which the response path sees as a
        // shorter list.
        Cursor pCur = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, where,
                selectionArgs.toArray(new String[selectionArgs.size()]),
                ContactsContract.CommonDataKinds.Event.TYPE + " ASC");
        ArrayList<TypedItemData> eventList = new ArrayList<TypedItemData>();
		try {

			if (pCur != null) {
				if (pCur.getCount() > 0) {

                    int dateIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA);
                    int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE);
                    int primaryIndex = pCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Event.IS_PRIMARY);

                    while (pCur.moveToNext()) {
        				boolean defaultType = false;
        				String eventName = pCur.getString(dateIndex);
        				// The type is read as an int here, so a null TYPE gives 0 instead of
        				// throwing.
        				int eventType = pCur.getInt(typeIndex);

                        String eventLabel = mContext.getResources().getString(
                                ContactsContract.CommonDataKinds.Event.getTypeResource(eventType));

                        if (pCur.getInt(primaryIndex) > 0) {
        					defaultType = true;
        				}

                        // A birthday lookup logs a usage event. Other types and actions log
                        // nothing.
                        if (contactData.getActionName().equalsIgnoreCase(
                                "Contact Matched Event Info")
                                && eventType == ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY) {
                            PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "FindBirthday");
						}
						if (locale.equalsIgnoreCase("zh-CN")) {
                            if (eventLabel.equalsIgnoreCase(ANNIVERSARY_STR))
        						eventLabel = mContext.getResources().getString(R.string.event_anniversary);
                            if (eventLabel.equalsIgnoreCase(OTHER_STR))
        						eventLabel = mContext.getResources().getString(R.string.event_other);
                            if (eventLabel.equalsIgnoreCase(BIRTHDAY))
        						eventLabel = mContext.getResources().getString(R.string.event_birthday);
        				}

						String eventDate = eventName;
                        eventName = getLocalisedEventDate(eventName, locale);
                        SVoiceLog.debug("ContactsNativeDataHandler", "Event Date : " + eventDate);
        				// The calendar event id is always 0 here. Only getEvents fills real ids.
        				TypedItemData item = new TypedItemData(eventLabel,
                                eventName, defaultType, 0, eventDate);
        				eventList.add(item);
                        // Display and spoken text are both the last localized date.
                        stringDisplayTextPatternValue = eventName;
                        stringSpokenTextPatternValue = eventName;
					}
				}
			}
		} finally {
			if (pCur != null) {
				pCur.close();
			}
		}

		return eventList;
	}

    // Localisation of date, including handle for no year events
    @SuppressLint("NewApi")
    public String getLocalisedEventDate(String eventName, String language) {
        // Tries "yyyy-MM-dd" first, then "--MM-dd" for dates stored without a year. Either is
        // formatted with the best pattern for the skeleton in the language's locale. For English,
        // "1990-05-17" gives "May 17, 1990" and "--05-17" gives "May 17", and text matching
        // neither pattern comes back unchanged.
        String skeleton = "MMMM d yyyy";
        Date date = null;
        // Use the language part of the locale tag (en-US -> en_US -> en)
		String dLang = language.replace("-", "_");
		Locale locale;
		// Keeps only the language part: "zh-CN" becomes "zh_CN" and then "zh". A null language
		// throws NullPointerException.
		locale = new Locale(dLang.split("_")[0]);
        try {
            // parse reads from the start of the text, so text after a valid date is ignored. A
            // ParseException leaves date null.
            date = new SimpleDateFormat("yyyy-MM-dd", locale).parse(eventName);
            String dateFormat = DateFormat.getBestDateTimePattern(
                    locale, skeleton);
            eventName = new SimpleDateFormat(dateFormat, locale).format(date);
        } catch (ParseException e) {
            Log.d(TAG, "ParseException " + e.toString());
        }
        // date is still null only when the first pattern failed, so a date that includes a year is
        // never parsed twice.
        if (date == null) {
            skeleton = "MMMM d";
            // Try interpretting event date as "--MM-dd"
            try {
                // The year-less form starts with two dashes and has no year, so the result is
                // formatted without one.
                date = new SimpleDateFormat("--MM-dd", locale).parse(eventName);
                String dateFormat = DateFormat.getBestDateTimePattern(
                        locale, skeleton);
                eventName = new SimpleDateFormat(dateFormat, locale).format(date);
            } catch (ParseException e) {
                Log.d(TAG, "ParseException " + e.toString());
            }
        }
        // Returns the formatted text, or the input if both patterns failed.
        return eventName;
    }

    /**
     * Refills the first entry's emails from Email rows whose ids are the entry's current email
     * values, restricted to its contact and sorted by type. Labels get the email title prefix,
     * usage is logged for the two email info actions, and conName takes each row's display name.
     */
    private ArrayList<TypedItemData> getEmailFilledList(ContactData contactData) {
        String contactId = ((ContactDescData) contactData.getEntries()
                .get(0)).getContactId();
        conName = ((ContactDescData) contactData.getEntries().get(0)).getFullName();

        boolean firstTime = true;
        String id;
        StringBuilder sb = new StringBuilder("");

        String locale = N66_CommonHandler.getLocale();
        int size = ((ContactDescData) contactData.getEntries()
                .get(0)).getEmails().size();
        // The contact id is the first argument, followed by each email id in request order.
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(String.valueOf(contactId));
        for (int i = 0; i < size; i++) {
            id = ((TypedItemData) ((ContactDescData) contactData.getEntries()
                    .get(0)).getEmails().get(i)).getValue();
            if (firstTime) {
                firstTime = false;
                sb.append("");
            } else {
                sb.append(",");
            }
            sb.append("?");
            selectionArgs.add(String.valueOf(id));
        }
        if (!firstTime) {
            sb.append("");
        }

        String[] projection = new String[] { ContactsContract.CommonDataKinds.Email.DATA,
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.LABEL,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY,
                ContactsContract.Data.DISPLAY_NAME };
        // Ids not found for this contact drop out, so a shorter list signals missing emails to the
        // response path.
        Cursor eCur = mContext.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                projection, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?  AND " +
						ContactsContract.CommonDataKinds.Email._ID
						+ " IN (" + sb.toString() + ")", selectionArgs.toArray(new String[selectionArgs.size()]),
                ContactsContract.CommonDataKinds.Email.TYPE + " ASC");

        ArrayList<TypedItemData> emailIds = new ArrayList<TypedItemData>();

        try {
			if (eCur != null) {
                if (eCur.getCount() > 0) {
                    int addressIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
                    int typeIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);
                    int labelIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.LABEL);
                    int primaryIndex = eCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.IS_PRIMARY);

                    int nameIndex = eCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME);
                    while (eCur.moveToNext()) {
                        String emailAdd = eCur.getString(addressIndex);
                        String type = eCur.getString(typeIndex);
                        String customLabel = eCur.getString(labelIndex);

                        // Each row overwrites conName, so it ends as the display name on the last
                        // row.
                        conName = eCur.getString(nameIndex);

                        String emailLabel = null;
						if (type != null) {
							emailLabel = (String) ContactsContract.CommonDataKinds.Email.getTypeLabel(mContext
                                    .getResources(),
                                    Integer.parseInt(type), customLabel);
                        }

                        // Logs one usage event per email row for these two actions.
                        if (contactData.getActionName()
                                .equalsIgnoreCase("Contact Matched Email Info")
                                || contactData.getActionName()
                                        .equalsIgnoreCase("Contact Email Info")) {
                            PreloadAppLogging.insertLog(mContext, "com.samsung.voiceserviceplatform", "CONT", "FindEMail");
						}

                        // Localized swaps run only when the row has a type, because only then is
                        // the label set.
                        if (locale.equalsIgnoreCase("zh-CN")) {
							if (type != null) {
                                if (emailLabel.equalsIgnoreCase(HOME_STR)) {
									emailLabel = mContext.getResources().getString(R.string.email_home);
								}
                                if (emailLabel.equalsIgnoreCase(WORK_STR)) {
									emailLabel = mContext.getResources().getString(R.string.email_work);
								}
                                if (emailLabel.equalsIgnoreCase(OTHER_STR)) {
									emailLabel = mContext.getResources().getString(R.string.email_other);
								}
							}
						}

                        // Here the prefix is added to every row, including rows whose label was
                        // never set.
                        emailLabel = mContext.getResources().getString(R.string.title_email) + " / " + emailLabel;
                        TypedItemData item = new TypedItemData(emailLabel, emailAdd, false);
						emailIds.add(item);
                        stringDisplayTextPatternValue = emailAdd;
                        stringSpokenTextPatternValue = emailAdd;

                        if (eCur.getInt(primaryIndex) > 0) {
							SVoiceLog.info(TAG, "Email cursor primary index is greater than 0");
						}
					}

				}
			}
        } finally {
			if (eCur != null) {
				eCur.close();
			}
		}

        return emailIds;
	}

	/**
	 * Reads Event rows by Data id alone, without a contact filter, so the ids may span several
	 * contacts. Each item holds the type code, the contact's display name and the raw, unlocalized
	 * date.
	 */
	private ArrayList<TypedItemData> getContactEventsListFIlledInfo(
            ContactData contactData) {
		boolean firstTime = true;
        StringBuilder sb = new StringBuilder("");

        int size = ((ContactDescData) contactData.getEntries()
                .get(0)).getContactEventList().size();
        // Unlike the other fills, no contact id is added first. Only the event ids are bound.
        ArrayList<String> selectionArgs = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
			String id = ((TypedItemData) ((ContactDescData) contactData.getEntries()
					.get(0)).getContactEventList().get(i)).getValue();

			if (firstTime) {
				firstTime = false;
				sb.append("");
			} else {
				sb.append(",");
			}
			sb.append("?");
			selectionArgs.add(String.valueOf(id));
		}
		if (!firstTime) {
			sb.append("");
		}

        // With no event ids, the IN list is empty, so no row can match.
        String where = ContactsContract.Data._ID + " IN (" + sb.toString() + ")";
        String[] projection = new String[] { ContactsContract.CommonDataKinds.Event.DATA,
                ContactsContract.CommonDataKinds.Event.TYPE,
                ContactsContract.CommonDataKinds.Event.IS_PRIMARY,
                ContactsContract.Data.DISPLAY_NAME };
		Cursor pCur = mContext.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, projection, where,
                selectionArgs.toArray(new String[selectionArgs.size()]), null);
        ArrayList<TypedItemData> eventList = new ArrayList<TypedItemData>();
		try {

			if (pCur != null) {
				if (pCur.getCount() > 0) {

                    int dateIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.DATA);
                    int typeIndex = pCur.getColumnIndex(ContactsContract.CommonDataKinds.Event.TYPE);
                    int primaryIndex = pCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Event.IS_PRIMARY);

                    int displayNameINdex = pCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Event.DISPLAY_NAME);

                    while (pCur.moveToNext()) {
        				String eventName = pCur.getString(dateIndex);
        				String eventType = pCur.getString(typeIndex);
                        mContext.getResources().getString(
                                ContactsContract.CommonDataKinds.Event.getTypeResource(Integer.parseInt(eventType)));

                        if (pCur.getInt(primaryIndex) > 0) {
        				}

						// The display name comes from each row, so every item names its own
						// contact.
						String ContactName = pCur.getString(displayNameINdex);
        				// Uses the three-string form: the type code string, then the contact name,
        				// then the date.
        				TypedItemData item = new TypedItemData(eventType,
        						ContactName, eventName);
        				eventList.add(item);
        			}
        		}
        	}
        } finally {
        		if (pCur != null)
        			pCur.close();
        	}

        return eventList;
    }

	/**
	 * Re-reads mixed-type Data rows of one contact by id and labels each by its MIME type. Phone,
	 * email, event and postal rows get their type labels, with email and address labels prefixed
	 * by their title resources. Rows of other kinds, or with no type, keep a null label.
	 */
	private ArrayList<TypedItemData> getSameTypeDetails(ContactData contactData) 
	{

		String contactId = ((ContactDescData) contactData.getEntries()
				.get(0)).getContactId();
		boolean firstTime = true;
        StringBuilder sb = new StringBuilder("");
        int size = ((ContactDescData) contactData.getEntries()
                .get(0)).getContactCommonTypeList()
                .size();
        ArrayList<String> selectionArgs = new ArrayList<String>();
        selectionArgs.add(String.valueOf(contactId));

        for (int i = 0; i < size; i++) {
			String id = ((TypedItemData) ((ContactDescData) contactData
					.getEntries().get(0)).getContactCommonTypeList().get(i))
					.getValue();

			if (firstTime) {
				firstTime = false;
				sb.append("");
			} else {
				sb.append(",");
			}
			sb.append("?");
			selectionArgs.add(String.valueOf(id));
		}
		if (!firstTime) {
			sb.append("");
		}
        // The contact id is bound first, so ids belonging to other contacts drop out and shorten
        // the list.
        String where = ContactsContract.CommonDataKinds.Event.CONTACT_ID + " = ? AND "
                + ContactsContract.Data._ID + " IN (" + sb.toString() + ")";
		// Generic Data columns are read by position: 0 is DATA1, the value, 1 is DATA2, the type,
		// 2 is DATA3, the custom label, 4 is the MIME type and 5 is IS_PRIMARY.
		String[] projection = new String[] {
                ContactsContract.Data.DATA1, ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3, ContactsContract.Data.DATA7,
                ContactsContract.Data.MIMETYPE, ContactsContract.Data.IS_PRIMARY };
		Cursor pCur = mContext.getContentResolver().query(
                ContactsContract.Data.CONTENT_URI, projection, where,
                selectionArgs.toArray(new String[selectionArgs.size()]), null);
		ArrayList<TypedItemData> sametypeList = new ArrayList<TypedItemData>();
		try {

			if (pCur != null) {
				if (pCur.getCount() > 0) {

					while (pCur.moveToNext()) {
						boolean defaultType = false;
						// For phones, emails, events and postal addresses, DATA1 holds the number,
						// address, date or formatted address.
						String value = pCur.getString(0);
						String type = pCur.getString(1);
						String customLabel = pCur.getString(2);
						String mimetype = pCur.getString(4);
						String label = null;

						// Rows without a type keep a null label whatever their MIME type.
						if (type != null) {

                            if (ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
									.equalsIgnoreCase(mimetype)) {
								label = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
										mContext.getResources(),
										Integer.parseInt(type), customLabel);
                            } else if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
									.equalsIgnoreCase(mimetype)) {
								label = (String) ContactsContract.CommonDataKinds.Email.getTypeLabel(
										mContext.getResources(),
										Integer.parseInt(type), customLabel);

								// Example: a work email gets the label title_email + " / Work".
								label = mContext.getResources().getString(R.string.title_email) + " / " + label;
                            } else if (ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
                                    .equalsIgnoreCase(mimetype)) {
                                // Event labels come from the built-in resource, so custom event
                                // labels are not used here.
                                label = mContext.getResources().getString(
                                        ContactsContract.CommonDataKinds.Event.getTypeResource(Integer.parseInt(type)));
                            } else if (ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE
									.equalsIgnoreCase(mimetype)) {
                                label = (String) ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(
										mContext.getResources(),
										Integer.parseInt(type), customLabel);

								label = mContext.getResources().getString(R.string.title_address) + " / " + label;
                            }
                        }
						// Index 5 is IS_PRIMARY, and any value above 0 marks the item as default.
						if (pCur.getInt(5) > 0) {
							defaultType = true;
						}

						// Items keep the cursor's row order.
						TypedItemData item = new TypedItemData(label, value,
								defaultType);
						sametypeList.add(item);
					}
				}
			}
		} finally {
			if (pCur != null) {
				pCur.close();
			}
		}
        return sametypeList;
    }

	/**
	 * For every entry, replaces the phone list with the call log row named by its first phone
	 * value and adds the contact's photo when the entry has a contact id. A value shorter than the
	 * eight-character prefix makes substring throw, which ends the whole reflective call with
	 * null.
	 */
	private ContactData recentCalls(ContactData conData) {
		ArrayList<TypedItemData> numbers;
		String id, contactId, phoneNumber, phoneTypeID, phoneTypeLabel;
        int size = conData.getEntries().size();
        for (int i = 0; i < size; i++) {
			numbers = new ArrayList<TypedItemData>();
            // Only the first phone value of each entry is read. Later values are ignored.
            id = ((TypedItemData) ((ContactDescData) conData.getEntries().get(i)).getPhoneNumbers()
                    .get(0)).getValue();
            contactId = ((ContactDescData) conData.getEntries().get(i)).getContactId();
            // A fresh "" per entry, so a label from one entry does not carry over to the next.
            String phoneType = "";
			String[] projection = new String[] { android.provider.CallLog.Calls.NUMBER,
					android.provider.CallLog.Calls.CACHED_NUMBER_TYPE,
                    android.provider.CallLog.Calls.CACHED_NUMBER_LABEL,
                    android.provider.CallLog.Calls._ID };
            // The value carries a call log row id after its prefix
            String strSelection = android.provider.CallLog.Calls._ID + " = ?";
            // Removes the prefix: "abcd12347" gives the call log row id "7".
            String[] selectionArgs = { id.substring("abcd1234".length()) };
			Cursor recentCallCursor = null;
			try {
				recentCallCursor = mContext.getContentResolver().query(
                        android.provider.CallLog.Calls.CONTENT_URI, projection,
                        strSelection, selectionArgs,
                        android.provider.CallLog.Calls.DEFAULT_SORT_ORDER);

				// A missing row leaves this entry's list empty. A SQLiteException is logged and
				// has the same effect.
				if (recentCallCursor != null && recentCallCursor.getCount() > 0) {
					while (recentCallCursor.moveToNext()) {
                        phoneNumber = recentCallCursor
                                .getString(recentCallCursor
                                        .getColumnIndex(android.provider.CallLog.Calls.NUMBER));
                        phoneTypeID = recentCallCursor
                                .getString(recentCallCursor
                                        .getColumnIndex(android.provider.CallLog.Calls.CACHED_NUMBER_TYPE));
                        phoneTypeLabel = recentCallCursor
                                .getString(recentCallCursor
                                        .getColumnIndex(android.provider.CallLog.Calls.CACHED_NUMBER_LABEL));
                        if (phoneTypeID != null) {
							phoneType = (String) ContactsContract.CommonDataKinds.Phone.getTypeLabel(
									mContext.getResources(),
									Integer.parseInt(phoneTypeID),
									phoneTypeLabel);

							if (N66_CommonHandler.getLocale().equalsIgnoreCase(
                                    "zh-CN")) {
								if (phoneType != null) {
									phoneType = ContactsHFDUtils
                                            .getChineseLocaizedPhoneType(
													phoneType, mContext);
								}
							}
						}
                        // Same three-string layout as getphonenumberListFromCallLogTable: type id,
                        // label, then number.
                        numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNumber));
					}
				}
			} catch (SQLiteException e) {
				Log.d("Call SQLiteException", e.toString());
			}

			finally {
				if (recentCallCursor != null) {
					recentCallCursor.close();
				}
			}

            ((ContactDescData) conData.getEntries().get(i)).setPhoneNumbers(numbers);
			// Entries with no contact id, such as unknown callers, get no photo.
			if (contactId != null && !contactId.isEmpty()) {
                ((ContactDescData) conData.getEntries().get(i)).setImageBitmap(getContactPhoto(contactId));
			}
        }

		return conData;
	}

	/**
	 * Resets the per-call fields, then branches on the parsed action. List actions check every
	 * entry's contact id and, if all exist, rebuild the data through method_retrieveData. Group
	 * and event-list actions fill in place. Other actions with a first-entry contact id refill one
	 * detail list and compare its size before and after. A missing contact or a shorter list sets
	 * override_resp to "true", swaps in the mismatch text and drops the data object.
	 */
	public HashMap<String, String> dataActionExecutor(SVResponse svAction) {
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
		// Stored so that retrieveData can read data.searchedName from it later in this call.
		JSONObject jsonObject = svAction.getJSONData();
		this.mJsonObject = jsonObject;
        // The fill helpers write these two fields and conName as a side effect, so they are reset
        // on every call to keep earlier values from leaking into this response.
        stringDisplayTextPatternValue = "";
        stringSpokenTextPatternValue = "";
        conName = null;

        // A null parsed object skips every branch, and the map reports empty pattern text and a
        // null data object.
        ContactData contactData = (ContactData) svAction.getParsedData();
		// Values are strings except "data_object", which holds the contact data
		HashMap hashMap = new HashMap();
        SVoiceLog.debug("ContactsNativeDataHandler", "PLM ::  checking for response overriding ");
        // Reported as the text "true" or "false", and compared with equalsIgnoreCase.
        String overrideSuccess = "false";

        if (contactData != null) {

            String mAction = contactData.getAction();

            // For these four actions, every entry's contact must still exist before the list is
            // rebuilt.
            if (mAction.equalsIgnoreCase("List Contacts - Phone")
                    || mAction.equalsIgnoreCase("All Contact Info")
                    || mAction.equalsIgnoreCase("List Contacts - All Data")
                    || mAction.equalsIgnoreCase("List Contacts - Address")) {
                // The first entry is checked even when its id is null or empty. Such an id matches
                // no Data row, so it counts as missing and gives "true".
                overrideSuccess = checkForOverridingResp(((ContactDescData) contactData
                        .getEntries().get(0)).getContactId());
                // Any one missing contact among the entries sets the mismatch action and "true".
                // Later present contacts do not reset it.
                for (int i = 0; i < contactData.getEntries().size(); i++) {
                    String contactId = ((ContactDescData) contactData.getEntries().get(i)).getContactId();
                    if (contactId != null && !contactId.isEmpty()) {
                        SVoiceLog.info(TAG, "dataActionExecutor: checkForOverridingResp for id = " + contactId);
                        if (checkForOverridingResp(contactId).equalsIgnoreCase("true")) {
                            SVoiceLog.info(TAG, "dataActionExecutor: checkForOverridingResp for id = " + contactId
                                    + " is mistmatched");
                            contactData.setAction("Contact Data Mismatched with Local Data");
                            overrideSuccess = "true";
                        }
                    }
                }
                // On a mismatch, the display and spoken text become the override message and no
                // contact data is returned.
                if ("true".equalsIgnoreCase(overrideSuccess)) {
                    SVoiceLog.debug("ContactsNativeDataHandler",
                            "PLM ::  response is  overriden contact id not present");
                    stringDisplayTextPatternValue = mContext.getResources()
                            .getString(R.string.contacts_override_display_tts_text);
                    stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                    contactData.setAction("Contact Data Mismatched with Local Data");
                    // Setting the action first has no effect on the map, since data_object becomes
                    // null.
                    contactData = null;
                    // action and mContactData are set so a later Object-path call sees this
                    // request's state.
                    action = mAction;
                    mContactData = null;
                } else {
                    action = mAction;
                    mContactData = contactData;
                    // The rebuilt data goes back into svAction, while data_object in the map stays
                    // the parsed request.
                    svAction.setParsedData(method_retrieveData());
                }

            } else if (mAction.equalsIgnoreCase("Show Group - List Contacts")) {
				// Fills phones and photos for the members of the first group.
				contactData = getContactInfoFilled(contactData);
            } else if (mAction.equalsIgnoreCase("List Contacts With Event Type")
					|| mAction.equalsIgnoreCase("List Matched Dates")) {
				// Every entry's events are refilled in place by getEventsFilledForList.
				contactData.setEntries(getEventsFilledForList(contactData));
            } else if (contactData.getEntries() != null && contactData.getEntries().size() > 0
                    && ((ContactDescData) contactData.getEntries().get(0)).getContactId() != null
                    && !((ContactDescData) contactData.getEntries().get(0)).getContactId().isEmpty()) {
                // Every action in this branch first checks that the first entry's contact still
                // exists.
                overrideSuccess = checkForOverridingResp(((ContactDescData) contactData.getEntries()
                        .get(0)).getContactId());

            	// Phone actions refill the first entry's numbers. Two of them, work and home info,
            	// fall back to emails, addresses or events when the entry has no phone items.
            	if (mAction.equalsIgnoreCase("List Phone Types")
                        || mAction.equalsIgnoreCase("Show All Contact Phones")
                        || mAction.equalsIgnoreCase("List Matched Phones")
                        || mAction.equalsIgnoreCase("List Matched Numbers")
                        || mAction.equalsIgnoreCase("List Alternate Phone Types")
                        || mAction.equalsIgnoreCase("Contact Phone Info")
                        || mAction.equalsIgnoreCase("Contact Matched Phone Info")
                        || mAction.equalsIgnoreCase("Contact Alternate Phone Info")
                        || mAction.equalsIgnoreCase("Contact Matched work Info")
                        || mAction.equalsIgnoreCase("Contact Matched home Info")) {
            		// For work and home info, the first non-empty list among phones, emails,
            		// addresses and events is the one refilled.
            		if (mAction.equalsIgnoreCase("Contact Matched work Info")
            		        || mAction.equalsIgnoreCase("Contact Matched home Info")) {
                        SVoiceLog.info("ContactsNativeDataHandler", "CONTACT_MATCHED_WORK/HOME_INFO");
                        // A null phone list throws NullPointerException here, which reaches the
                        // caller.
                        if (((ContactDescData) contactData.getEntries().get(0)).getPhoneNumbers().size() > 0) {
                            SVoiceLog.info("ContactsNativeDataHandler", "getPhoneNumbers");
            		    	// The count before the fill is compared after it. A different size
            		    	// means some requested rows are gone.
            		    	int overrideCheckCOunter = ((ContactDescData) contactData.getEntries()
                                        .get(0)).getPhoneNumbers()
            					.size();
                            ((ContactDescData) contactData.getEntries().get(0))
                            		.setPhoneNumbers(getPhoneNoFilledList(contactData));
                            // The first number after the fill is reported as both
                            // contactPhoneNumber and clientData.
                            hashMap.put("contactPhoneNumber", ((TypedItemData) ((ContactDescData) contactData
            					.getEntries().get(0)).getPhoneNumbers().get(0))
            					.getValue());
                            hashMap.put("clientData", ((TypedItemData) ((ContactDescData) contactData.getEntries().get(0))
            						.getPhoneNumbers().get(0))
            						.getValue());
                            // Example: three requested phone ids, with the fill returning two
                            // items, gives 3 against 2 and "true".
                            if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                                    .getPhoneNumbers().size()) {
            						overrideSuccess = "true";
            					}
                        } else if (((ContactDescData) contactData.getEntries().get(0)).getEmails().size() > 0) {
                            SVoiceLog.info("ContactsNativeDataHandler", "getEmails");
                            int overrideCheckCOunter = ((ContactDescData) contactData.getEntries().get(0))
                                    .getEmails().size();
                            ((ContactDescData) contactData.getEntries().get(0))
                                    .setEmails(getEmailFilledList(contactData));
                            // clientData is set only when at least one email remains after the
                            // fill.
                            if (!((ContactDescData) contactData.getEntries().get(0)).getEmails().isEmpty()) {
                                hashMap.put("clientData", ((TypedItemData) ((ContactDescData) contactData
                                        .getEntries().get(0)).getEmails().get(0)).getValue());
                            }
                            if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                                    .getEmails().size()) {
                                overrideSuccess = "true";
                            }
                        } else if (((ContactDescData) contactData.getEntries().get(0)).getAddresses().size() > 0) {
                            SVoiceLog.info("ContactsNativeDataHandler", "getAddresses");
                            int overrideCheckCOunter = ((ContactDescData) contactData.getEntries().get(0))
                                    .getAddresses().size();
                            ((ContactDescData) contactData.getEntries().get(0))
                                    .setAddresses(getAddressFilledList(contactData));
                            // Unlike the email case, get(0) here runs without an empty check, so a
                            // fill that removed every address throws IndexOutOfBoundsException.
                            hashMap.put("clientData", ((TypedItemData) ((ContactDescData) contactData
                                    .getEntries().get(0)).getAddresses().get(0)).getValue());
                            if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                                    .getAddresses().size()) {
                                overrideSuccess = "true";
                            }
                        } else if (((ContactDescData) contactData.getEntries().get(0)).getEvents().size() > 0) {
                            int overrideCheckCOunter = ((ContactDescData) contactData.getEntries().get(0))
                                    .getEvents().size();
                            ((ContactDescData) contactData.getEntries().get(0))
                                    .setEvents(getEventsFilledList(contactData));
                            // The first refilled event's localized date is reported as
                            // contactEventDate.
                            hashMap.put("contactEventDate", ((TypedItemData) ((ContactDescData) contactData
                                    .getEntries().get(0)).getEvents().get(0)).getValue());
                            if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                                    .getEvents().size()) {
                                overrideSuccess = "true";
                            }
                            SVoiceLog.info("ContactsNativeDataHandler", "getEvents");
                        }
         				// conName is a field, reset at the start of this call. If none of the four
         				// lists above had items, no fill helper ran and conName is still null.
         				if (conName != null) {
                            ((ContactDescData) contactData.getEntries().get(0))
								.setFullName(conName);
						}
            		} else {    				
            			// Other phone actions refill numbers the same way and report the first as
            			// contactPhoneNumber.
            			int overrideCheckCOunter = ((ContactDescData) contactData.getEntries()
                                    .get(0)).getPhoneNumbers()
            					.size();                    
                        ((ContactDescData) contactData.getEntries().get(0))
                                .setPhoneNumbers(getPhoneNoFilledList(contactData));
                        hashMap.put("contactPhoneNumber", ((TypedItemData) ((ContactDescData) contactData
            					.getEntries().get(0)).getPhoneNumbers().get(0))
            					.getValue());
    					// The work and home actions never reach this branch, since the branch
    					// above catches them.
    					if(mAction.equalsIgnoreCase("Contact Matched work Info")||
    			    			mAction.equalsIgnoreCase("Contact Matched home Info")){
    						hashMap.put("clientData", ((TypedItemData) ((ContactDescData) contactData
    						.getEntries().get(0)).getPhoneNumbers().get(0))
            					.getValue());
    					}
    					if (conName != null) {
                            ((ContactDescData) contactData.getEntries().get(0))
        						.setFullName(conName);
        				}
                        // A size change marks the contact as out of step with the provider.
                        if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                                .getPhoneNumbers().size()) {
            					overrideSuccess = "true";
            				}
            		}
            	} 
            	else if (mAction.equalsIgnoreCase("Share Location By Contact Multiple")) {
                        // Checks every entry with a non-empty id. Any missing one sets the
                        // mismatch action and "true".
                        for (int jk = 0; jk < contactData.getEntries().size(); jk++) {
                            String jkCId = ((ContactDescData) contactData.getEntries().get(jk))
                                    .getContactId();
                            if (jkCId != null && !jkCId.isEmpty()) {

                                SVoiceLog.info(TAG, "dataActionExecutor: checkForOverridingResp for id = " + jkCId);
                                // Entries with a null or empty id are skipped here, unlike the
                                // first-entry check above.
                                if (checkForOverridingResp(jkCId).equalsIgnoreCase("true")) {
                                    SVoiceLog.info(TAG, "dataActionExecutor: checkForOverridingResp for id = " + jkCId + " is mistmatched");
                                    contactData.setAction("Contact Data Mismatched with Local Data");
                                    overrideSuccess = "true";

                                }
                            }
                        }

                    SVoiceLog.info(TAG, "ContactsNativeDatahandler: dataActionExecutor: } else if(mAction.equalsIgnoreCase(ContactConstants.CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE)) {");
                    SVoiceLog.info(
                    		TAG, "ContactsNativeDatahandler: dataActionExecutor: size "
                                            + contactData.getEntries().size());
        		        // Each entry with an id gets a single number from performAvoidanceLogic,
        		        // replacing its phone list. Entries without an id keep their list.
        		        for (int cntCounter = 0; cntCounter < contactData.getEntries().size(); cntCounter++){
		        	SVoiceLog.info(TAG, "for (int cntCounter = 0; cntCounter < mContactData2.getEntries().size(); cntCounter++) {");
        		        	ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
		        		    String cntId = ((ContactDescData) contactData.getEntries().get(cntCounter)).getContactId();
                            String phType = ((ContactDescData) contactData.getEntries()
                                    .get(cntCounter)).getPhoneType();
                            if ((cntId != null) && !cntId.isEmpty()) {
                                Log.d(TAG, "ContactsNativeDataHandler: getPhoneNoFilledList: "
                                        + "CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE: " + "cntId: "
                                        + cntId);
                                String phonenumber;
		        		    // A non-empty type is passed through, and otherwise
		        		    // performAvoidanceLogic chooses without one.
		        		    if (phType != null && !phType.isEmpty()) {
		        		    	SVoiceLog.info(TAG, "ContactsNativeDataHandler: getPhoneNoFilledList: CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE else");
		       	        	phonenumber = 
	                				ContactsHFDUtils.performAvoidanceLogic(cntId, 
	                						                               phType,
				                                                                 mContext);	    	
		        		    } else {
		        		    	// no phone type given for this contact
                            	SVoiceLog.info(TAG, "ContactsNativeDataHandler: getPhoneNoFilledList: CONTACT_SHARE_LOCATION_BY_CONTACT_MULTIPLE " +
	        		    							"  if (phType == null || phType.isEmpty()) {");
		       	        	phonenumber =  
	                				ContactsHFDUtils.performAvoidanceLogic(cntId, 
	                						                               null,
				                                                                mContext);	
	            				}
                            SVoiceLog.info(TAG, "ContactsNativeDataHandler: getPhoneNoFilledList: adding phonenumbers " + phonenumber
                                    + " Counter value " + cntCounter);
		              	// The entry's phone type, possibly null, is kept next to the chosen
		              	// number.
		              	phoneNumbers.add(new TypedItemData("", phType, phonenumber));
                        ((ContactDescData) contactData.getEntries().get(cntCounter))
		               	.setPhoneNumbers(phoneNumbers);
                    }
                        }

                } else if (mAction.equalsIgnoreCase("Share Location By Contact")) {
                    // getPhoneNoFilledList handles "Share Location By Contact" in its confirmation
                    // branch when the item has no type id.
                    SVoiceLog.info(TAG, "Phone number filling");
                    ((ContactDescData) contactData.getEntries().get(0))
							.setPhoneNumbers(getPhoneNoFilledList(contactData));
				} else if (mAction.equalsIgnoreCase("No Contact Info")) {
                    // Only an unknown caller placeholder name triggers the call log lookup. Other
                    // names leave the text fields empty.
                    if (((ContactDescData) contactData.getEntries().get(0)).getFullName()
							.equalsIgnoreCase("{unknownPhoneNumber}")) {

						// The contact id holds the call log row id of the unknown caller
                        String phoneNo = null;
						// Only NUMBER is read. The other projected columns are not used.
						String[] projection = new String[] {
                        		android.provider.CallLog.Calls.NUMBER,
								android.provider.CallLog.Calls.CACHED_NUMBER_TYPE,
                              android.provider.CallLog.Calls.CACHED_NUMBER_LABEL,
                              android.provider.CallLog.Calls._ID
						};
                        // 1, 2 and 3 are the CallLog.Calls type values for incoming, outgoing and
                        // missed calls. The contact id is bound as the call log _id.
                        String strSelection = "type IN  ( 3  , 1 , 2 ) AND _id = ?";
                        String[] selectionArgs = {
                                ((ContactDescData) contactData.getEntries().get(0)).getContactId() };
                        Cursor recentCallCursor = null;
						try {
							recentCallCursor = mContext.getContentResolver()
									.query(android.provider.CallLog.Calls.CONTENT_URI,
											projection,
                                              strSelection, selectionArgs, "date DESC");

							// With an _id match there is at most one row. A zero count leaves
							// phoneNo null.
							if (recentCallCursor != null
									&& recentCallCursor.getCount() > 0) {
								// If several rows matched, the last one in date DESC order, the
								// oldest, would win.
								while (recentCallCursor.moveToNext()) {
                            		phoneNo = recentCallCursor.getString(recentCallCursor
                            						.getColumnIndex(android.provider.CallLog.Calls.NUMBER));
                            	}
                                Log.d("RecentCallLookup", "Phone number " + phoneNo);
                            }
						} catch (SQLiteException e) {
							Log.d("Call SQLiteException", e.toString());

						}

						finally {
							// These assignments sit in finally, so they run after a
							// SQLiteException too, but only when the cursor is non-null.
							if (recentCallCursor != null) {
                                recentCallCursor.close();
                                overrideSuccess = "false";
                                stringDisplayTextPatternValue = phoneNo;
                                // Spaces every character: "5551234" becomes " 5 5 5 1 2 3 4 ". A
                                // null number gives a null spoken value.
                                stringSpokenTextPatternValue = (phoneNo != null) ? phoneNo.replaceAll("", " ") : null;
                                // The number, or null, is also reported under its own key.
                                hashMap.put("unknownPhoneNumber", stringDisplayTextPatternValue);
							}
						}

					}
                } else if (mAction.equalsIgnoreCase("List Address Types")
                        || mAction.equalsIgnoreCase("List Alternate Address Types")
                        || mAction.equalsIgnoreCase("Show All Contact Addresses")
                        || mAction.equalsIgnoreCase("Confirm Directions to Contact")
                        || mAction.equalsIgnoreCase("Contact Address Info")
                        || mAction.equalsIgnoreCase("Contact Matched Address Info")
                        || mAction.equalsIgnoreCase("Contact Alternate Address Info")
                        || mAction.equalsIgnoreCase("List Matched Addresses")
                        || mAction.equalsIgnoreCase("Directions to Contact")) {
                    // Address actions compare the count before and after the fill. Example: ids 7
                    // and 9 with only 7 left give 2 against 1 and "true".
                    int overrideCheckCOunter = ((ContactDescData) contactData.getEntries()
                            .get(0)).getAddresses().size();
                    ((ContactDescData) contactData.getEntries().get(0))
							.setAddresses(getAddressFilledList(contactData));
					if (conName != null) {
                        ((ContactDescData) contactData.getEntries().get(0)).setFullName(conName);
					}
                    // Only a change in size is detected. Rows that still exist but changed content
                    // do not count.
                    if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                            .getAddresses().size()) {
						overrideSuccess = "true";
					}
                } else if (mAction.equalsIgnoreCase("List Email Types")
                        || mAction.equalsIgnoreCase("List Alternate Email Types")
                        || mAction.equalsIgnoreCase("Show All Contact Emails")
                        || mAction.equalsIgnoreCase("Contact Email Info")
                        || mAction.equalsIgnoreCase("List Matched Emails")
                        || mAction.equalsIgnoreCase("Contact Matched Email Info")
                        || mAction.equalsIgnoreCase("Contact Alternate Email Info")) {
                    // Email actions follow the same count check, and the first refilled email is
                    // reported as contactEmail.
                    int overrideCheckCOunter = ((ContactDescData) contactData.getEntries().get(0))
                            .getEmails().size();
                    ((ContactDescData) contactData.getEntries().get(0))
							.setEmails(getEmailFilledList(contactData));
                    // contactEmail is set only when at least one email remains.
                    if (!((ContactDescData) contactData.getEntries().get(0)).getEmails().isEmpty()) {
                        hashMap.put("contactEmail", ((TypedItemData) ((ContactDescData) contactData
							.getEntries().get(0)).getEmails().get(0)).getValue());
                    }

					if (conName != null) {
                        ((ContactDescData) contactData.getEntries().get(0))
								.setFullName(conName);
					}
                    if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                            .getEmails().size()) {
						overrideSuccess = "true";
					}

                } else if (mAction.equalsIgnoreCase("List Event Types") || mAction
                        .equalsIgnoreCase("Show All Contact Events")
                        || mAction.equalsIgnoreCase("List Alternate Event Types")
                        || mAction.equalsIgnoreCase("Contact Event Info")
                        || mAction.equalsIgnoreCase("Contact Alternate Event Info")
                        || mAction.equalsIgnoreCase("Contact Matched Event Info")) {
                    // Event actions report the first localized date as contactEventDate and apply
                    // the same count check.
                    int overrideCheckCOunter = ((ContactDescData) contactData.getEntries().get(0))
                            .getEvents().size();
                    ((ContactDescData) contactData.getEntries().get(0))
							.setEvents(getEventsFilledList(contactData));
                    if (!((ContactDescData) contactData.getEntries().get(0)).getEvents().isEmpty()) {
                        hashMap.put("contactEventDate", ((TypedItemData) ((ContactDescData) contactData
							.getEntries().get(0)).getEvents().get(0)).getValue());
                    }
					if (conName != null) {
                        ((ContactDescData) contactData.getEntries().get(0))
								.setFullName(conName);
					}
                    if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                            .getEvents().size()) {
						overrideSuccess = "true";
					}
                } else if (mAction.equalsIgnoreCase("All Contact Info By Type")) {
                    // The mixed-type list is refilled, and a shorter list counts as a mismatch.
                    int overrideCheckCOunter = ((ContactDescData) contactData.getEntries().get(0))
							.getContactCommonTypeList().size();
                    ((ContactDescData) contactData.getEntries().get(0))
							.setContactCommonTypeList(getSameTypeDetails(contactData));
					if (conName != null) {
                        ((ContactDescData) contactData.getEntries().get(0))
								.setFullName(conName);
					}
                    if (overrideCheckCOunter != ((ContactDescData) contactData.getEntries().get(0))
                            .getContactCommonTypeList().size()) {
						overrideSuccess = "true";
					}
                }

                // Any earlier "true" in this branch, from the contact check or a count change,
                // replaces the text and drops the data object here.
                if ("true".equalsIgnoreCase(overrideSuccess)) {
                    SVoiceLog.debug("ContactsNativeDataHandler",
                            "PLM ::  response is  overriden contact id not present");
                    stringDisplayTextPatternValue = mContext.getResources()
                            .getString(R.string.contacts_override_display_tts_text);
                    stringSpokenTextPatternValue = stringDisplayTextPatternValue;
                    contactData.setAction("Contact Data Mismatched with Local Data");
                    // The map's data_object becomes null, but the parsed object in svAction still
                    // carries the mismatch action set just before.
                    contactData = null;
                }
            } else {
                SVoiceLog.error("ContactsNativeDataHandler", "contactData.getEntries()  is NULL");
			}
		} else {
			SVoiceLog.error("ContactsNativeDataHandler", "contactData is NULL");
		}
        // Logs the final override flag before the map is built.
        SVoiceLog.debug("P160115-03052", "overrideSuccess" + overrideSuccess);
		SVoiceLog.debug("ContactsNativeDataHandler",
				"stringDisplayTextPatternValue"
						+ stringDisplayTextPatternValue);
		SVoiceLog.debug("ContactsNativeDataHandler",
				"stringSpokenTextPatternValue" + stringSpokenTextPatternValue);
		SVoiceLog.debug("ContactsNativeDataHandler", "contactData"
				+ contactData);

        // Both pattern keys are always written, and hold "" when no branch set them.
        hashMap.put("tag_display_pattern_value", stringDisplayTextPatternValue);
        hashMap.put("tag_spoken_pattern_value", stringSpokenTextPatternValue);
		// Holds the filled ContactData, or null after a mismatch or when no data was parsed.
		hashMap.put("data_object", contactData);
        // The caller reads "true" here as a sign that the local contact data does not match the
        // request.
        hashMap.put("override_resp", overrideSuccess);

		return hashMap;
	}

    // Returns "true" when the contact is not present locally
    private String checkForOverridingResp(String conId) {
        SVoiceLog.debug("ContactsNativeDataHandler", "checkForOverridingResp:conId: "
                + conId);
        String res = "false";

		// Counts Data rows for the contact id. Zero rows or a null cursor give "true", and any row
		// gives "false". String.valueOf on a null id yields the text "null", which matches no row,
		// so a null id also gives "true".
		Cursor cCur = mContext.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[] { ContactsContract.Data.DISPLAY_NAME },
                ContactsContract.Data.CONTACT_ID + " = ?",
				new String[] { String.valueOf(conId) }, null);

		// A null cursor is treated as a missing contact.
		if (cCur != null) {
			try {
                // Only the row count matters. DISPLAY_NAME is projected but never read.
                if (cCur.getCount() > 0) {
                    SVoiceLog.debug("ContactsNativeDataHandler", "checkForOverridingResp 1");
                } else {
					// Returns from inside the try, and the finally block still closes the cursor.
					return "true";
				}
            } catch (Exception e) {
                SVoiceLog.debug("ContactsNativeDataHandler", "Exception: " + e.getMessage());
                // An exception while counting is logged and also reported as a missing contact.
                res = "true";
			} finally {
                if (cCur != null) {
                    cCur.close();
                }
            }
        } else {
            return "true";
        }
        // Reached only when the count was above 0 or an exception occurred.
        return res;
    }
}
