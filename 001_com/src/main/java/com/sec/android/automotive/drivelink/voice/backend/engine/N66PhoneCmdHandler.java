/*
 * Turns parsed phone-related voice results into calls on the contact listeners registered with
 * CarmodeVoiceEngine, or into error reports to its error listener. onContactsCommandreceived walks
 * RESPONSE_TO_CALLBACK_MAP in insertion order, asks the inherited matchResponse whether each key
 * fits the incoming ContactData, and runs only the first matching handler. Each handler reads the
 * first entry or all entries of the data and builds DLContact and DLPhoneNumber objects for the
 * listeners. The handlers are static and share the static mContext, so a constructor call must
 * come before any handler that reads resources or PhoneManager and ContactDataManager.
 * handleCommonNameMatched is a separate path that reads a name straight from an SVResult JSON
 * payload.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.ContactDataManager;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-instance dispatch state: the map, the handlers and the context are all static, so
 * every instance shares them.
 */
public class N66PhoneCmdHandler extends N66HFDCmdHandler {
    private static final String TAG = N66PhoneCmdHandler.class.getSimpleName();
    /**
     * Static and overwritten by each constructor call, so the most recently built handler's
     * context is the one all static handlers use.
     */
    private static Context mContext;

    /**
     * Reports cancellation with a null extra argument and returns true, so dispatch counts the
     * response as handled and does not reach its error-scenario log.
     */
    private static ResponseHandler handleCancel = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleCancel.handleResponse");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CANCELLED, null);
            return true;
        }
    };
    /**
     * Same shape as handleCancel, but it reports the server error code.
     */
    private static ResponseHandler handleServerError = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleServerError.handleResponse");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.ERROR_SERVER, null);
            return true;
        }
    };
    /**
     * Same shape as handleCancel, but it reports the missing-SIM-or-voice-service code.
     */
    private static ResponseHandler handleNoSimError = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleNoSimError.handleResponse");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.NO_SIM_OR_VOICE_SERVICE, null);
            return true;
        }
    };
    /**
     * Used for several video-call actions. It builds a contact from only the first entry and that
     * entry's first number. When there are no entries, every listener is still notified, with
     * null.
     */
    private static ResponseHandler handleVideoCall = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleVideoCall.handleResponse");
            DLPhoneNumber mDlPhoneNumber = null;
            DLContact mdlcontact = null;
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            // A null or empty entry list takes the else branch. A non-empty list must have a
            // numeric contact id and at least one number, otherwise parseInt or get(0) throws.
            if (data.getEntries() != null && data.getEntries().size() != 0) {
                // Integer.parseInt throws NumberFormatException on a null or non-numeric id.
                // Unlike handlePhoneTypeSingle, this handler has no -1 fallback.
                int contactId = Integer.parseInt(data.getEntries().get(0).getContactId());
                String fullName = data.getEntries().get(0).getFullName();
                new DLPhoneNumber();
                String phoneType = data.getEntries().get(0).getPhoneNumbers().get(0).getType();
                // The type code comes from DLPhoneNumber.getPhoneType here, not from
                // PhoneManager's line-type lookup as in handlePhoneTypeSingle.
                int phonetype = DLPhoneNumber.getPhoneType(phoneType);
                String phoneNumber = data.getEntries().get(0).getPhoneNumbers().get(0).getValue();
                mdlcontact = new DLContact(contactId, fullName);
                mDlPhoneNumber = new DLPhoneNumber(phonetype, phoneNumber);
                mdlcontact.addPhoneNumber(mDlPhoneNumber);
                for (IContactsCommandListener listener : contactsListener) {
                    listener.onHandleVideoCall(mdlcontact);
                }
            } else {
                for (IContactsCommandListener listener : contactsListener) {
                    listener.onHandleVideoCall(null);
                }
            }
            Log.i(TAG, "Video call action");
            return true;
        }
    };
    /**
     * Resolves the name to report: the first entry's full name if it is non-empty, otherwise the
     * result's partial name. Listeners can receive null if both are missing.
     */
    private static ResponseHandler handleCallNoMatch = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleCallNoMatch.handleResponse : Call - By Name - Common Name Matched");
            String partialName = null;
            ContactDescData condata = null;
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            // A null first element is tolerated here, and the fallback below then applies.
            if (data.getEntries() != null && data.getEntries().size() > 0) {
                condata = data.getEntries().get(0);
                if (condata != null) {
                    partialName = condata.getFullName();
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so a missing full name and a blank one
            // both fall back to getPartialName.
            if (TextUtils.isEmpty(partialName)) {
                partialName = data.getPartialName();
            }
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleCallNoMatch(partialName);
            }
            return true;
        }
    };
    /**
     * Takes no data from the result. It only tells each listener that the bare call trigger was
     * heard.
     */
    private static ResponseHandler handleCall = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleCall.handleResponse : Call Catch: Say \"Call\"");
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleCall();
            }
            return true;
        }
    };
    /**
     * Shares onHandleIncomingCall with handleIncomingCallReject. The boolean is the only
     * difference: true here means accept.
     */
    private static ResponseHandler handleIncomingCallAccept = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleIncomingCallAccept.handleResponse");
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleIncomingCall(true);
            }
            return true;
        }
    };
    /**
     * Passes false to onHandleIncomingCall to signal rejection.
     */
    private static ResponseHandler handleIncomingCallReject = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleIncomingCallReject.handleResponse");
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleIncomingCall(false);
            }
            return true;
        }
    };
    /**
     * Reports the contact-data-mismatch error code and always counts as handled.
     */
    private static ResponseHandler handleContactDataMismatch = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleContactDataMismatch.handleResponse");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.CONTACT_DATA_MISMATCH, null);
            return true;
        }
    };
    /**
     * Builds one contact with one resolved number from the first entry and hands both to
     * onHandlePhoneTypeSingle.
     */
    private static ResponseHandler handlePhoneTypeSingle = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handlePhoneTypeSingle.handleResponse : Say \"Call Name\"");
            // Precondition: there is at least one entry, its contact id is missing (-1) or parses
            // as an int, and it has at least one number. Anything less throws before any listener
            // is called.
            int contactId = data.getEntries().get(0).getContactId() != null ? Integer.parseInt(data.getEntries().get(0).getContactId()) : -1;
            String fullName = data.getEntries().get(0).getFullName();
            String phoneType = data.getEntries().get(0).getPhoneNumbers().get(0).getType();
            // Maps the type string to a line type through PhoneManager, which needs mContext to
            // have been set by the constructor.
            int phonetype = PhoneManager.getInstance(mContext).getLineType(phoneType);
            String phoneNumber = data.getEntries().get(0).getPhoneNumbers().get(0).getValue();
            Log.v(TAG, "Received Name " + fullName + " Number " + phoneNumber + " LineType "
                    + phoneType + " LineType Val " + phonetype);
            DLContact mdlcontact = new DLContact(contactId, fullName);
            DLPhoneNumber mDlPhoneNumber = new DLPhoneNumber(phonetype, phoneNumber);
            mdlcontact.addPhoneNumber(mDlPhoneNumber);
            // Looks up a stored contact by the spoken number only to copy its location. If no
            // contact matches, the new contact keeps its default location.
            DLContact cont = ContactDataManager.getInstance(mContext).getContactByPhonenumber(
                    phoneNumber);
            if (cont != null) {
                mdlcontact.setContactLocation(cont.getContactLocation());
            }
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandlePhoneTypeSingle(mdlcontact, mDlPhoneNumber);
            }
            return true;
        }
    };
    /**
     * Converts every entry into a DLContact carrying at most its first number, records the list as
     * the engine's disambiguation set, then notifies the listeners.
     */
    private static ResponseHandler handleCallMultiMatch = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleCallMultiMatch.handleResponse : Partial Name List || Contact List");
            int i;
            DLContact mDlcontact = null;
            DLPhoneNumber mDLPhoneNumber = null;
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            ArrayList<DLContact> mDlContact = new ArrayList<DLContact>();
            // Throws if getEntries() is null. An empty list produces an empty contact list that is
            // still sent to the listeners.
            int size = data.getEntries().size();
            Log.d(TAG, "The Contacts received here is " + size);
            for (int k = 0; k < size; k++) {
                Log.d(TAG, " Received Contact " + data.getEntries().get(k).getFullName()
                        + " Phone Number size = "
                        + data.getEntries().get(k).getPhoneNumbers().size());
            }
            for (i = 0; i < size; i++) {
                ArrayList<DLPhoneNumber> mPhoneNumbers = new ArrayList<DLPhoneNumber>();
                // An entry with no numbers gets an empty number list instead of being skipped, so
                // list positions stay aligned with the entries.
                if (data.getEntries().get(i).getPhoneNumbers().size() > 0) {
                    String number = data.getEntries().get(i).getPhoneNumbers().get(0).getValue();
                    Log.d(TAG, "The phone number here is " + number);
                    mDLPhoneNumber = new DLPhoneNumber(2, number);
                    mPhoneNumbers.add(mDLPhoneNumber);
                }
                // Each entry's contact id must parse as an int, or the whole handler throws before
                // any listener is called.
                mDlcontact = new DLContact(Integer.parseInt(data.getEntries().get(i).getContactId()),
                        data.getEntries().get(i).getFullName(), mPhoneNumbers);
                mDlContact.add(mDlcontact);
            }
            // setContactDisambiguation runs once per listener, each time with the same list and
            // partial name, before that listener's callback.
            for (IContactsCommandListener listener : contactsListener) {
                CarmodeVoiceEngine.getInstance().setContactDisambiguation(mDlContact,
                        data.getPartialName());
                listener.onHandleCallMultiMatch(mDlContact, data.getPartialName());
            }
            return true;
        }
    };
    /**
     * Only acts when the engine's current domain equals 51. In any other domain it returns false,
     * so onContactsCommandreceived falls through to its not-handled path and returns false.
     */
    private static ResponseHandler handleOrdinal = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleOrdinal.handleResponse : APPLICATION_HFD_ACTIONNAME_NUMBER_SELECTION");
            boolean ret = false;
            int domainCtx = CarmodeVoiceEngine.getInstance().getCurrentDomain();
            if (51 == domainCtx) {
                ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                        .getInstance().getContactsCommandListenerList();
                // The spoken index arrives as a string. A null or non-numeric index throws
                // NumberFormatException.
                int index = Integer.parseInt(data.getIndex());
                for (IContactsCommandListener listener : contactsListener) {
                    listener.onHandleOrdinal(index);
                }
                ret = true;
            }
            return ret;
        }
    };
    /**
     * Sends the first number of the first entry as the redial target.
     */
    private static ResponseHandler handleRedial = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleRedial.handleResponse : Redial");
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            int phonetype = 0;
            // The presence check is on the type id, but the lookup uses the type string. When the
            // type id is null, the line type stays 0.
            if (data.getEntries().get(0).getPhoneNumbers().get(0).getTypeId() != null) {
                String phoneType = data.getEntries().get(0).getPhoneNumbers().get(0).getType();
                phonetype = PhoneManager.getInstance(mContext).getLineType(phoneType);
            }
            DLPhoneNumber mDLPhoneNumber = new DLPhoneNumber(phonetype, data.getEntries().get(0)
                    .getPhoneNumbers().get(0).getValue());
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleRedial(mDLPhoneNumber);
            }
            return true;
        }
    };
    /**
     * Routed from both "Redial Empty" and "Phone Types" in the map. It only notifies listeners and
     * carries no data.
     */
    private static ResponseHandler handleNoLogs = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleNoLogs.handleResponse");
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleNoLogs();
            }
            return true;
        }
    };
    /**
     * Wraps the first spoken number with the fixed type code 2. It is routed from "Call Number"
     * actions whose key command is empty.
     */
    private static ResponseHandler handlePhoneNumber = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handlePhoneNumber.handleResponse");
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            // Requires at least one entry with at least one number, or get(0) throws before any
            // listener is called.
            DLPhoneNumber mDLPhoneNumber = new DLPhoneNumber(2, data.getEntries().get(0)
                    .getPhoneNumbers().get(0).getValue());
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandlePhoneNumber(mDLPhoneNumber);
            }
            return true;
        }
    };
    /**
     * Builds a contact that is not stored, marked with id -1 and holding only the spoken number,
     * and sends it through the video-call callback.
     */
    private static ResponseHandler handleNoContactVideoCall = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleNoContactVideoCall.handleResponse");
            DLContact mDlcontact = new DLContact();
            mDlcontact.setmContactId(-1);
            mDlcontact.addPhoneNumber(new DLPhoneNumber(2, data.getEntries().get(0)
                    .getPhoneNumbers().get(0).getValue()));
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            for (IContactsCommandListener listener : contactsListener) {
                listener.onHandleVideoCall(mDlcontact);
            }
            return true;
        }
    };
    private ArrayList<DLContact> mContacts = null;

    /**
     * Handles partial-name match lists for call and video-call commands. It only acts when there
     * is more than one entry and the current domain is not one of the SMS domains.
     */
    private static ResponseHandler handleCallMultiMatchLangCheck = new ResponseHandler() {
        @Override
        boolean handleResponse(ContactData data) {
            Log.d(TAG, "handlePhoneNumber.handleResponse");
            boolean ret = true;
            // In an SMS domain it returns false, so the dispatcher reports the response as not
            // handled and the SMS side is left to deal with it.
            if (isSMSContext()) {
                Log.d(TAG, "in sms context, return");
                ret = false;
            } else {
                ArrayList<ContactDescData> dlContacts = data.getEntries();
                // A null list, or a list with zero or one entries, calls no listener but still
                // returns true, so dispatch treats the response as handled.
                if (dlContacts != null) {
                    if (dlContacts.size() > 1) {
                        Log.i(TAG, "more than one contacts");
                        ArrayList<DLContact> mContacts = new ArrayList<DLContact>();
                        for (ContactDescData contactsList : dlContacts) {
                            String name = contactsList.getFullName();
                            String id = contactsList.getContactId();
                            Bitmap mImage = contactsList.getImageBitmap();
                            ArrayList<TypedItemData> phoneNumbers = null;
                            DLContact mdlcontact = new DLContact();
                            phoneNumbers = contactsList.getPhoneNumbers();
                            mdlcontact.setmDisplayName(name);
                            // The contact id must parse as an int. Unlike handleCallMultiMatch,
                            // every number of the entry is copied here, each typed through
                            // DLPhoneNumber.getPhoneType.
                            mdlcontact.setmContactId(Integer.parseInt(id));
                            mdlcontact.setImage(mImage);
                            for (TypedItemData phoneData : phoneNumbers) {
                                DLPhoneNumber tempPhonenumber = new DLPhoneNumber(
                                        DLPhoneNumber.getPhoneType(phoneData.getType()), phoneData
                                                .getValue());
                                mdlcontact.addPhoneNumber(tempPhonenumber);
                            }
                            mContacts.add(mdlcontact);
                        }
                        // getPartialName must be non-null here, because contains is called on it
                        // below.
                        String displayName = data.getPartialName();

                        // Strip the first matching Korean suffix from the partial name for display
                        if (data.getPartialName().contains(
                                mContext.getResources()
                                        .getString(R.string.remove_partial_name_ko_1))) {
                            // Only the first suffix found, checked in order from 1 to 6, is
                            // removed, but replace drops every occurrence of it. Example: a name
                            // holding both suffix 2 and suffix 4 loses only suffix 2. A name
                            // holding none of them is shown unchanged.
                            displayName = data.getPartialName().replace(
                                    mContext.getResources().getString(
                                            R.string.remove_partial_name_ko_1), "");
                        } else if (data.getPartialName().contains(
                                mContext.getResources()
                                        .getString(R.string.remove_partial_name_ko_2))) {
                            displayName = data.getPartialName().replace(
                                    mContext.getResources().getString(
                                            R.string.remove_partial_name_ko_2), "");
                        } else if (data.getPartialName().contains(
                                mContext.getResources()
                                        .getString(R.string.remove_partial_name_ko_3))) {
                            displayName = data.getPartialName().replace(
                                    mContext.getResources().getString(
                                            R.string.remove_partial_name_ko_3), "");
                        } else if (data.getPartialName().contains(
                                mContext.getResources()
                                        .getString(R.string.remove_partial_name_ko_4))) {
                            displayName = data.getPartialName().replace(
                                    mContext.getResources().getString(
                                            R.string.remove_partial_name_ko_4), "");
                        } else if (data.getPartialName().contains(
                                mContext.getResources()
                                        .getString(R.string.remove_partial_name_ko_5))) {
                            displayName = data.getPartialName().replace(
                                    mContext.getResources().getString(
                                            R.string.remove_partial_name_ko_5), "");
                        } else if (data.getPartialName().contains(
                                mContext.getResources()
                                        .getString(R.string.remove_partial_name_ko_6))) {
                            displayName = data.getPartialName().replace(
                                    mContext.getResources().getString(
                                            R.string.remove_partial_name_ko_6), "");
                        }
                        ArrayList<IContactsCommandListener> listeners = CarmodeVoiceEngine
                                .getInstance().getContactsCommandListenerList();
                        // The disambiguation state keeps the raw partial name, while the listeners
                        // below get the stripped display name.
                        CarmodeVoiceEngine.getInstance().setContactDisambiguation(mContacts,
                                data.getPartialName());
                        // The comparison ignores case, and a null command name falls to the
                        // voice-call branch.
                        if (data.getCommandName() != null
                                && "Video Call - By Name".equalsIgnoreCase(data.getCommandName())) {
                            for (IContactsCommandListener mListener : listeners) {
                                mListener.onHandleVideoCallMultiMatch(mContacts, displayName);
                            }
                        } else {
                            for (IContactsCommandListener mListener : listeners) {
                                mListener.onHandleCallMultiMatch(mContacts, displayName);
                            }
                        }
                    }
                }
            }
            // True unless an SMS domain was detected, including the cases where no listener was
            // notified.
            return ret;
        }
    };

    /**
     * A LinkedHashMap keeps insertion order and dispatch stops at the first key matchResponse
     * accepts, so order decides the handler whenever several keys could fit. Keys are (action,
     * command, datatype), and the unmodifiable wrapper blocks any later put.
     */
    private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP = Collections
            .unmodifiableMap(new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {
                {
                    // "None" results for both voice and video calls map to the same cancel
                    // handler.
                    put(new N66VoiceResponse("HFD Home - Call None", "", ""), handleCancel);
                    put(new N66VoiceResponse("HFD Home - Video Call None", "", ""),
                            handleCancel);
                    put(new N66VoiceResponse("Deleted Contact Not Synced Error", "", ""),
                            handleServerError);
                    put(new N66VoiceResponse("Voice Connection Not Supported",
                            "", ""), handleNoSimError);
                    put(new N66VoiceResponse("Video Call - By Name - Common Name Matched", "", ""),
                            handleVideoCall);
                    put(new N66VoiceResponse("Video Call Catch", "", ""), handleVideoCall);
                    put(new N66VoiceResponse("Video Call Contact Confirmed", "", ""),
                            handleVideoCall);
                    put(new N66VoiceResponse("Video Call Contact Get Confirmation", "", ""),
                            handleVideoCall);
                    put(new N66VoiceResponse("Video Not Supported", "",
                            ""), handleVideoCall);
                    // Call by name
                    put(new N66VoiceResponse("Call - By Name - Common Name Matched", "",
                            ""), handleCallNoMatch);
                    put(new N66VoiceResponse("Call - By Name And Type - Common Name Matched",
                            "Call - By Name And Type", ""), handleCallNoMatch);
                    put(new N66VoiceResponse("Call Catch", "", ""), handleCall);
                    // Call By name resolved
                    put(new N66VoiceResponse("Call Contact Get Confirmation", "", ""),
                            handlePhoneTypeSingle);
                    put(new N66VoiceResponse("Call Contact Confirmed", "", ""),
                            handlePhoneTypeSingle);
                    put(new N66VoiceResponse("Partial Name List", "", ""),
                            handleCallMultiMatch);
                    put(new N66VoiceResponse("Car Mode - Number Selection", "", ""),
                            handleOrdinal);
                    put(new N66VoiceResponse("Redial Confirmed", "", ""), handleRedial);
                    put(new N66VoiceResponse("Redial Empty", "", ""),
                            handleNoLogs);
                    put(new N66VoiceResponse("Phone Types", "", ""),
                            handleNoLogs);
                    // These video-call keys share actions with the two handlePhoneNumber keys
                    // further down but name a command. They are placed first so they are tested
                    // before the keys with an empty command.
                    put(new N66VoiceResponse("Call Number Confirmed",
                            "Video Call - By Number", "Phone Number"),
                            handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number Confirmed",
                            "Video Call Home - Video Call By Number",
                            "Phone Number"), handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number",
                            "Video Call - By Number", "Phone Number"),
                            handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number",
                            "Video Call Home - Video Call By Number",
                            "Phone Number"), handleNoContactVideoCall);
                    put(new N66VoiceResponse("Video Call Number Confirmed", "",
                            "Phone Number"), handleNoContactVideoCall);
                    // Same action and datatype as the video keys above, but with an empty command.
                    // It is reached only when none of those earlier keys matched.
                    put(new N66VoiceResponse("Call Number Confirmed", "",
                            "Phone Number"), handlePhoneNumber);
                    put(new N66VoiceResponse("Call Number", "",
                            "Phone Number"), handlePhoneNumber);
                    put(new N66VoiceResponse("Unknown List Selection",
                            "Select Name Matches - Call", ""), handleCallNoMatch);
                    // Four commands share this action. All of them go to the language-checking
                    // multi-match handler, and only "Video Call - By Name" is routed to the video
                    // callback there.
                    put(new N66VoiceResponse("List Partial Name Matches",
                            "Call - By Name", ""),
                            handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("List Partial Name Matches",
                            "Video Call - By Name", ""),
                            handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("List Partial Name Matches",
                            "HFD Home - Call By Name", ""), handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("List Partial Name Matches",
                            "Call - By Name And Type", ""), handleCallMultiMatchLangCheck);
                    // Incoming call
                    put(new N66VoiceResponse("Incoming Call - Accept",
                            "Incoming Call - Accept", ""), handleIncomingCallAccept);
                    put(new N66VoiceResponse("Incoming Call - Reject",
                            "Incoming Call - Reject", ""), handleIncomingCallReject);
                    put(new N66VoiceResponse("Contact Data Mismatched with Local Data", "",
                            ""), handleContactDataMismatch);
                }
            });

    /**
     * Replaces the shared static context for every instance and every static handler.
     */
    public N66PhoneCmdHandler(Context ctx) {
        mContext = ctx;
    }

    /**
     * Returns true only when a key matched and its handler returned true. It returns false when
     * there are no listeners, when no key matched, or when the handler declined.
     */
    public boolean onContactsCommandreceived(ContactData data) {
        ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine.getInstance()
                .getContactsCommandListenerList();
        boolean ret = false;
        Log.d(TAG, "onContactsCommandreceived : action = " + data.getAction());
        Log.d(TAG, "onContactsCommandreceived : command = " + data.getCommandName());
        Log.d(TAG, "onContactsCommandreceived : datatype = " + data.getDataType());
        // Returns before any matching when no listener is registered, so no handler runs, and no
        // error is reported, for such results.
        if (contactsListener == null || contactsListener.size() == 0) {
            Log.d(TAG, "onContactsCommandreceived : no listeners registered");
            return ret;
        }
        Log.d(TAG, "MAP size = " + RESPONSE_TO_CALLBACK_MAP.size());
        // The walk is linear in insertion order. With no match, handledResponse stays false.
        Iterator<Map.Entry<N66VoiceResponse, ResponseHandler>> it = RESPONSE_TO_CALLBACK_MAP
                .entrySet().iterator();
        ResponseHandler handler;
        boolean handledResponse = false;
        while (it.hasNext()) {
            Map.Entry<N66VoiceResponse, ResponseHandler> entry = it.next();
            if (matchResponse(entry.getKey(), data)) {
                N66VoiceResponse matchedentry = entry.getKey();
                Log.d(TAG, "matched entry : action = " + matchedentry.action + ", command = "
                        + matchedentry.command + ", datatype = " + matchedentry.datatype);
                handler = entry.getValue();
                // Exceptions thrown by a handler, such as parse or index errors, are not caught
                // here and reach the caller.
                handledResponse = handler.handleResponse(data);
                break;
            }
        }
        if (handledResponse) {
            Log.d(TAG, "handled the response");
            return true;
        } else {
            Log.d(TAG, "handle the error scenario");
        }
        return ret;
    }

    /**
     * Expects JSON of the form {"data":{"commonName":{"value":"..."}}} and sends that value to
     * every listener as a no-match call name.
     */
    public void handleCommonNameMatched(SVResult svAction) {
        String name;
        try {
            JSONObject jsonData = new JSONObject(svAction.getJSONData());
            // A missing key throws JSONException, which is caught below. A value that is not a
            // String throws ClassCastException, which is not caught.
            name = (String) ((JSONObject) ((JSONObject) jsonData.get("data"))
                    .get("commonName")).get("value");

            Log.i(TAG, "name =" + name);
            ArrayList<IContactsCommandListener> contactsListener = CarmodeVoiceEngine
                    .getInstance().getContactsCommandListenerList();
            // A null listener list only logs. An empty list returns early. In both cases nothing
            // is sent.
            if (contactsListener == null) {
                Log.d(TAG, "handleCommonNameMatched : no listeners registered");
            } else {
                if (contactsListener.size() == 0) {
                    Log.d(TAG, "onContactsCommandreceived: no listeners");
                    return;
                }
                for (IContactsCommandListener listener : contactsListener) {
                    listener.onHandleCallNoMatch(name);
                }
            }
        } catch (JSONException e) {
            // A malformed payload is only printed. No listener or error callback is told.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for domain ids 26 to 30 and 33 to 36. 31 and 32 are outside the set, and
     * so is every other id.
     */
    private static boolean isSMSContext() {
        boolean ret = false;
        int domainCtx = CarmodeVoiceEngine.getInstance().getCurrentDomain();
        switch (domainCtx) {
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
            case 33:
            case 34:
            case 35:
            case 36:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

}
