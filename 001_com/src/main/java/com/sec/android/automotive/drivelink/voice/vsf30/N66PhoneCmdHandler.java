package com.sec.android.automotive.drivelink.voice.vsf30;

import android.text.TextUtils;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneCallHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneCallMultiMatchHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneContactDataMismatchHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneHandlerUtils;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneIncomingCallAcceptHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneIncomingCallRejectHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneNoContactVideoCallHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneNoLogsHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhonePhoneNumberHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhonePhoneTypeSingleHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneServerErrorHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.phone.PhoneVideoCallHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.N66HFDCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes call responses (appID 236) to the phone handlers by action, command and data type. The
 * first entry that matches handles the response, so specific entries stand ahead of general ones
 * with the same action.
 */
public class N66PhoneCmdHandler {
    public static final String TAG = " VSF3.0 : " + N66PhoneCmdHandler.class.getSimpleName();

    private static ResponseHandler handleNoSimError = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleNoSimError.handleResponse");
            CarmodeVoiceEngine.getInstance().getErrorListener().onError(VoiceRecognitionErrors.NO_SIM_OR_VOICE_SERVICE, null);
            return true;
        }
    };

    private static ResponseHandler handleCallNoMatch = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleCallNoMatch.handleResponse");
            String partialName = null;
            if (data.getEntries() != null && data.getEntries().size() > 0 && data.getEntries().get(0) != null) {
                partialName = data.getEntries().get(0).getFullName();
            }
            // The spoken partial name stands in when the first entry has no full name.
            if (TextUtils.isEmpty(partialName)) {
                partialName = data.getPartialName();
            }
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleCallNoMatch(partialName);
            }
            return true;
        }
    };

    /**
     * A number picked from the name list; only while that list (domain 51) is shown.
     */
    private static ResponseHandler handleOrdinal = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleOrdinal.handleResponse");
            if (CarmodeVoiceEngine.getInstance().getCurrentDomain() != DomainConstants.CONTACTS_NAME_DISAMBUGATION_HFD) {
                return false;
            }
            int index = Integer.parseInt(data.getIndex());
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleOrdinal(index);
            }
            return true;
        }
    };

    private static ResponseHandler handleRedial = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleRedial.handleResponse");
            TypedItemData number = data.getEntries().get(0).getPhoneNumbers().get(0);
            int phoneType = 0;
            if (number.getTypeId() != null) {
                phoneType = PhoneManager.getInstance().getLineType(number.getType());
            }
            DLPhoneNumber phoneNumber = new DLPhoneNumber(phoneType, number.getValue());
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleRedial(phoneNumber);
            }
            return true;
        }
    };

    /**
     * Several name matches: offered for a call or, for "Video Call - By Name", a video call. Not
     * in the SMS dialog, where the message handler takes the response.
     */
    private static ResponseHandler handleCallMultiMatchLangCheck = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData data) {
            Log.d(TAG, "handleCallMultiMatchLangCheck.handleResponse");
            if (PhoneHandlerUtils.isSMSContext()) {
                return false;
            }
            if (data.getEntries() == null || data.getEntries().size() <= 1) {
                return true;
            }
            if (!"Video Call - By Name".equalsIgnoreCase(data.getCommandName())) {
                return PhoneCallMultiMatchHandler.handleCallMultiMatch.handleResponse(data);
            }
            ArrayList<DLContact> contacts = new ArrayList<DLContact>();
            for (ContactDescData entry : data.getEntries()) {
                ArrayList<DLPhoneNumber> phones = new ArrayList<DLPhoneNumber>();
                for (TypedItemData phoneData : entry.getPhoneNumbers()) {
                    phones.add(new DLPhoneNumber(DLPhoneNumber.getPhoneType(phoneData.getType()), phoneData.getValue()));
                }
                contacts.add(new DLContact(Integer.parseInt(entry.getContactId()), entry.getFullName(), phones));
            }
            CarmodeVoiceEngine.getInstance().setContactDisambiguation(contacts, data.getPartialName());
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleVideoCallMultiMatch(contacts, data.getPartialName());
            }
            return true;
        }
    };

    private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP = Collections
            .unmodifiableMap(new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {
                {
                    put(new N66VoiceResponse("HFD Home - Call None", "", ""), PhoneCancelHandler.handleCancel);
                    put(new N66VoiceResponse("HFD Home - Video Call None", "", ""), PhoneCancelHandler.handleCancel);
                    put(new N66VoiceResponse("Deleted Contact Not Synced Error", "", ""), PhoneServerErrorHandler.handleServerError);
                    put(new N66VoiceResponse("Voice Connection Not Supported", "", ""), handleNoSimError);
                    put(new N66VoiceResponse("Video Call - By Name - Common Name Matched", "", ""), PhoneVideoCallHandler.handleVideoCall);
                    put(new N66VoiceResponse("Video Call Catch", "", ""), PhoneVideoCallHandler.handleVideoCall);
                    put(new N66VoiceResponse("Video Call Contact Confirmed", "", ""), PhoneVideoCallHandler.handleVideoCall);
                    put(new N66VoiceResponse("Video Call Contact Get Confirmation", "", ""), PhoneVideoCallHandler.handleVideoCall);
                    put(new N66VoiceResponse("Video Not Supported", "", ""), PhoneVideoCallHandler.handleVideoCall);
                    put(new N66VoiceResponse("Call - By Name - Common Name Matched", "", ""), handleCallNoMatch);
                    put(new N66VoiceResponse("Call - By Name And Type - Common Name Matched", "Call - By Name And Type", ""), handleCallNoMatch);
                    put(new N66VoiceResponse("Call Catch", "", ""), PhoneCallHandler.handleCall);
                    put(new N66VoiceResponse("Call Contact Get Confirmation", "", ""), PhonePhoneTypeSingleHandler.handlePhoneTypeSingle);
                    put(new N66VoiceResponse("Call Contact Confirmed", "", ""), PhonePhoneTypeSingleHandler.handlePhoneTypeSingle);
                    put(new N66VoiceResponse("Partial Name List", "", ""), PhoneCallMultiMatchHandler.handleCallMultiMatch);
                    put(new N66VoiceResponse("Car Mode - Number Selection", "", ""), handleOrdinal);
                    put(new N66VoiceResponse("Redial Confirmed", "", ""), handleRedial);
                    put(new N66VoiceResponse("Redial Empty", "", ""), PhoneNoLogsHandler.handleNoLogs);
                    put(new N66VoiceResponse("Phone Types", "", ""), PhoneNoLogsHandler.handleNoLogs);
                    // Number-based video calls stand ahead of the plain call number entries with
                    // the same action.
                    put(new N66VoiceResponse("Call Number Confirmed", "Video Call - By Number", "Phone Number"), PhoneNoContactVideoCallHandler.handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number Confirmed", "Video Call Home - Video Call By Number", "Phone Number"), PhoneNoContactVideoCallHandler.handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number", "Video Call - By Number", "Phone Number"), PhoneNoContactVideoCallHandler.handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number", "Video Call Home - Video Call By Number", "Phone Number"), PhoneNoContactVideoCallHandler.handleNoContactVideoCall);
                    put(new N66VoiceResponse("Video Call Number Confirmed", "", "Phone Number"), PhoneNoContactVideoCallHandler.handleNoContactVideoCall);
                    put(new N66VoiceResponse("Call Number Confirmed", "", "Phone Number"), PhonePhoneNumberHandler.handlePhoneNumber);
                    put(new N66VoiceResponse("Call Number", "", "Phone Number"), PhonePhoneNumberHandler.handlePhoneNumber);
                    put(new N66VoiceResponse("Unknown List Selection", "Select Name Matches - Call", ""), handleCallNoMatch);
                    put(new N66VoiceResponse("List Partial Name Matches", "Call - By Name", ""), handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("List Partial Name Matches", "Video Call - By Name", ""), handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("List Partial Name Matches", "HFD Home - Call By Name", ""), handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("List Partial Name Matches", "Call - By Name And Type", ""), handleCallMultiMatchLangCheck);
                    put(new N66VoiceResponse("Incoming Call - Accept", "Incoming Call - Accept", ""), PhoneIncomingCallAcceptHandler.handleIncomingCallAccept);
                    put(new N66VoiceResponse("Incoming Call - Reject", "Incoming Call - Reject", ""), PhoneIncomingCallRejectHandler.handleIncomingCallReject);
                    put(new N66VoiceResponse("Contact Data Mismatched with Local Data", "", ""), PhoneContactDataMismatchHandler.handleContactDataMismatch);
                }
            });

    /**
     * True when a phone handler took the response; false sends it on to the message handler.
     * Without contacts listeners nothing is handled.
     */
    public static boolean onContactsCommandReceived(ContactData data) {
        ArrayList<IContactsCommandListener> listeners = CarmodeVoiceEngine.getInstance().getContactsCommandListenerList();
        Log.d(TAG, "onContactsCommandReceived : action = " + data.getAction() + ", command = "
                + data.getCommandName() + ", datatype = " + data.getDataType());
        if (listeners == null || listeners.size() == 0) {
            Log.d(TAG, "onContactsCommandReceived : no listeners registered");
            return false;
        }
        for (Map.Entry<N66VoiceResponse, ResponseHandler> entry : RESPONSE_TO_CALLBACK_MAP.entrySet()) {
            if (N66HFDCmdHandler.matchResponse(entry.getKey(), data)) {
                Log.d(TAG, "matched entry : action = " + entry.getKey().getAction() + ", command = "
                        + entry.getKey().getCommand());
                return entry.getValue().handleResponse(data);
            }
        }
        return false;
    }

    /**
     * The server matched a common name (data.commonName.value) with no contact behind it.
     */
    public static void handleCommonNameMatched(SVResponse response) {
        try {
            String name = response.getJSONData().getJSONObject("data").getJSONObject("commonName").getString("value");
            Log.i(TAG, "handleCommonNameMatched : name = " + name);
            for (IContactsCommandListener listener : CarmodeVoiceEngine.getInstance().getContactsCommandListenerList()) {
                listener.onHandleCallNoMatch(name);
            }
        } catch (JSONException e) {
            Log.e(TAG, "handleCommonNameMatched : " + e);
        }
    }
}
