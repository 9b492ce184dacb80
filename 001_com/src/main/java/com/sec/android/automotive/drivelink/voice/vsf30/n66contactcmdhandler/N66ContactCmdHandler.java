/*
 * Routes contact and location voice results to the handler registered for their action and
 * command. The action and command are taken from the incoming ContactData or given explicitly,
 * then checked against a fixed, ordered table of N66VoiceResponse keys. The first key that
 * N66GeneralCommandHandler.matchResponse accepts has its ResponseHandler run, and the search
 * stops. Nothing is dispatched when both the contacts and the location listener lists in
 * CarmodeVoiceEngine are empty. A result that matches no key is reported to the engine's error
 * listener as an unsupported domain. A static response TTS string is also kept here for other
 * callers to set and read.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66GeneralCommandHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.N66VoiceResponse;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactAddressInfoHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactAddressLookupHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactAllContactInfoHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactContactDataMismatchWithLocalHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactListContactsAddressHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactListContactsAllDataHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactLocationNoContactsHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactLookupHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactPhoneInfoHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactPhoneNumberLookUpMultiMatchHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactPhoneNumberLookupHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactShareLocationDataTypesHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactShareLocationHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts.ContactShareLocationTypesHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class N66ContactCmdHandler {
	/**
	 * Dispatch table read by onContactCommandReceived. LinkedHashMap keeps insertion order, so
	 * when several keys could match, the one put first wins. The unmodifiable wrapper makes any
	 * later put throw UnsupportedOperationException. The anonymous subclass's instance initialiser
	 * fills the entries once, when the class is initialised.
	 */
	private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP = Collections
			.unmodifiableMap(new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {

				{
					// First entry in the table, so a mismatch with local data is dispatched ahead
					// of any other key that would also match.
					put(new N66VoiceResponse("Contact Data Mismatched with Local Data",
							""), ContactContactDataMismatchWithLocalHandler.handleContactDataMismatchWithLocal);
					// The three lookup commands for a common name share one handler. The
					// dispatcher passes that handler the action string, not the command.
					put(new N66VoiceResponse("Common Name Matched", "Phone - By Contact"), 
							ContactLookupHandler.handleLookup);
					put(new N66VoiceResponse("Common Name Matched", "Address - By Contact"),
							ContactLookupHandler.handleLookup);
					put(new N66VoiceResponse("Common Name Matched",
							"All Data - By Contact"),ContactLookupHandler.handleLookup);
					
					// Share-location commands under a common-name match all go to one handler.
					// These keys come before the share-location entries further down, so they are
					// tried first.
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location Catch"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location By Contact"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location By Contact Multiple"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Common Name Matched"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location - By Contact"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location To Number"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location Confirm - Send"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location Confirm - Cancel"),
							ContactShareLocationHandler.handleShareLocation);
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location - By Contact"),
							ContactShareLocationHandler.handleShareLocation);
					
					put(new N66VoiceResponse("Contact No Address", "") ,
							ContactAddressLookupHandler.handleAddressLookup);
					put(new N66VoiceResponse("Contact No Phone", "") ,
							ContactPhoneNumberLookupHandler.handlePhoneNumberLookup);
					
					
					// Share-location actions paired with an empty command. The same actions are
					// put again below with ContactShareLocationDataTypesHandler.
					put(new N66VoiceResponse("Share Location Catch", "") ,
							ContactShareLocationTypesHandler.handleShareLocationTypes);
					put(new N66VoiceResponse("Share Location Confirm - Send", "") ,
							ContactShareLocationTypesHandler.handleShareLocationTypes);
					put(new N66VoiceResponse("Share Location Confirm - Cancel", "") ,
							ContactShareLocationTypesHandler.handleShareLocationTypes);
					put(new N66VoiceResponse("Incoming Share Glympse - Cancel", "") ,
							ContactShareLocationTypesHandler.handleShareLocationTypes);
					put(new N66VoiceResponse("Incoming Share Glympse - View", "") ,
							ContactShareLocationTypesHandler.handleShareLocationTypes);
					
					// This keyed No Contacts entry sits before the plain No Contacts entry at the
					// end of the table. If it matches, it takes precedence.
					put(new N66VoiceResponse("No Contacts",
							"All Data - By Contact"), ContactAddressLookupHandler.handleAddressLookup);
					put(new N66VoiceResponse("Contact No Address",
							""), ContactAddressLookupHandler.handleAddressLookup);
					put(new N66VoiceResponse("Contact No Phone",
							""), ContactPhoneNumberLookupHandler.handlePhoneNumberLookup);
					put(new N66VoiceResponse("List Contacts - Phone",
							""), ContactPhoneNumberLookUpMultiMatchHandler.handlePhoneNumberLookUpMultiMatch);
					put(new N66VoiceResponse("Contact Phone Info",
							""), ContactPhoneInfoHandler.handlePhoneInfo);
					put(new N66VoiceResponse("Contact Matched Phone Info",
							""), ContactPhoneInfoHandler.handlePhoneInfo);
					put(new N66VoiceResponse("List Phone Types",
							""), ContactPhoneInfoHandler.handlePhoneInfo);
					put(new N66VoiceResponse("All Contact Info",
							""), ContactAllContactInfoHandler.handleAllContactInfo);
					put(new N66VoiceResponse("List Contacts - All Data",
							""), ContactListContactsAllDataHandler.handleListContactsAllData);
					put(new N66VoiceResponse("Contact Address Info",
							""), ContactAddressInfoHandler.handleAddressInfo);
					put(new N66VoiceResponse("Contact Matched Address Info",
							""), ContactAddressInfoHandler.handleAddressInfo);
					put(new N66VoiceResponse("List Address Types",
							""), ContactAddressInfoHandler.handleAddressInfo);
					put(new N66VoiceResponse("List Contacts - Address",
							""), ContactListContactsAddressHandler.handleListContactsAddress);
					
					// This pair was already put above with ContactShareLocationHandler. If
					// N66VoiceResponse compares equal on action and command, this put replaces
					// that handler but the key keeps its earlier position. Otherwise both keys
					// stay, and the earlier one is found first.
					put(new N66VoiceResponse("Common Name Matched",
							"Share Location - By Contact"),
							ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("No Contacts",
							"Share Location - By Contact"),
							ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Share Location Catch",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Share Location By Contact",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Share Location By Contact Multiple",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Share Location To Number",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Share Location Confirm - Send",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Incoming Share Glympse - Cancel",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes);
					put(new N66VoiceResponse("Incoming Share Glympse - View",
								""), ContactShareLocationDataTypesHandler.handleShareLocationDataTypes); 
					// Last entry, so it is reached only when no earlier key matched.
					put(new N66VoiceResponse("No Contacts",
							""), ContactLocationNoContactsHandler.handleLocationNoContacts);
					
				}
			});
	/**
	 * Shared static text with no synchronisation. This class only stores and returns it; the
	 * dispatch path neither reads nor writes it.
	 */
	private static String mResponseTTS = null;

	/**
	 * @return the stored response TTS text.
	 */
	public static String getResponseTTS() {
		return mResponseTTS;
	}

	/**
	 * Overwrites the stored text for every caller. Null is accepted and later returned by
	 * getResponseTTS.
	 */
	public static void setResponseTTS(final String responseTTS) {
		mResponseTTS = responseTTS;
	}


	/**
	 * Matching uses the action and command arguments, not the values stored in contactData. The
	 * handler gets contactData together with the action argument.
	 */
	public static void onContactCommandReceived(ContactData contactData, String action, String command) {
		
		// Returns early only if both listener lists are null or empty. With at least one contacts
		// or location listener, dispatch goes ahead. No error is reported on this early exit.
		if (checkContactListeners() && checkLocationListeners()) {
			return;
		}
		Log.i(" VSF3.0 : N66ContactCmdHandler","onContactCommandReceived action" + action);
		Log.i(" VSF3.0 : N66ContactCmdHandler","onContactCommandReceived commandName" + command);
		Log.d(" VSF3.0 : N66ContactCmdHandler","onContactCommandReceived :MAP size = " + RESPONSE_TO_CALLBACK_MAP.size());
		boolean handled = false;
		
		for (final Map.Entry<N66VoiceResponse, ResponseHandler> entry : RESPONSE_TO_CALLBACK_MAP
				.entrySet()) {
			// Keys are tested in insertion order, and the break ends the loop at the first
			// accepted one. Later keys that would also match are never run. Example: if
			// matchResponse accepts the No Contacts and All Data - By Contact key,
			// ContactAddressLookupHandler runs, and the plain No Contacts entry at the end is
			// never reached.
			if (N66GeneralCommandHandler.matchResponse(entry.getKey(),
					action, command)) {
				final N66VoiceResponse matchedResponse = entry.getKey();
				Log.d(" VSF3.0 : N66ContactCmdHandler","matched entry : action = "
						+ matchedResponse.getAction() + ", command = "
						+ matchedResponse.getCommand());
				handled = true;
				// The handler's boolean result is ignored. Because handled is already true, a
				// handler that returns false still counts as handled, and no error is raised.
				entry.getValue().handleResponse(contactData, action);
				break;
			}
		}
		checkResponse(handled);
	}


	/**
	 * Routes on getAction and getCommandName. getActionName is only logged and plays no part in
	 * matching.
	 */
	public static void onContactCommandReceived(ContactData contactData) {
		String action = contactData.getAction();
        String command = contactData.getCommandName();

		Log.i(" VSF3.0 : N66ContactCmdHandler", "action name =" +  contactData.getActionName());

		onContactCommandReceived(contactData, action, command);
	}

	/**
	 * @return true if no contact listeners are registered.
	 */
	private static boolean checkContactListeners() {
		// A null list from the engine is treated the same as an empty one.
		final ArrayList<IContactsCommandListener> contactsCommandListenerList = CarmodeVoiceEngine
				.getInstance().getContactsCommandListenerList();
		if (contactsCommandListenerList == null
				|| contactsCommandListenerList.size() == 0) {
			Log.d(" VSF3.0 : N66ContactCmdHandler",
					"onContactsCommandReceived : no contact listeners registered");
			return true;
		}
		return false;
	}
	
	/**
	 * @return true if no location listeners are registered.
	 */
	private static boolean checkLocationListeners() {
		final ArrayList<ILocationCommandListener> locationCommandListenerList = CarmodeVoiceEngine
				.getInstance().getLocationCommandListenerList();
		if (locationCommandListenerList == null
				|| locationCommandListenerList.size() == 0) {
			Log.d(" VSF3.0 : N66ContactCmdHandler",
					"onContactsCommandReceived : no location listeners registered");
			return true;
		}
		return false;
	}
	
	/**
	 * Only the unhandled case does more than log: the engine's error listener receives
	 * ERROR_DOMAIN_NOT_SUPPORTED with a null second argument.
	 */
	private static void checkResponse(boolean handled) {
		if (handled == true) {
			Log.d(" VSF3.0 : N66ContactCmdHandler", "onContactCommandReceived :handled the response");
		} else {
			Log.d(" VSF3.0 : N66ContactCmdHandler",
					"onContactCommandReceived : ActionName : in else block nothing to do");
			Log.i(" VSF3.0 : N66ContactCmdHandler", "this domain is not supported, you are saying wrong commands ,check UX ");
			
			CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
		}

	}

}
