package com.sec.android.automotive.drivelink.voice.vsf30;

import android.text.TextUtils;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageComposeCompletedBodyHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageComposeSMSContactHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageComposeSMSNoContactHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageErrorNoSimOrVoiceHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageErrorNotSupportedHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageErrorSMSNotSupportedHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageIgnoreOrCancelHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageMakeCallHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageReadIncomingSMSHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageReadPreviousSMSHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageReadSMSByNumberHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageReadSMSHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageReadSMSWithContactHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageReplaceSMSHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageSMSContactWithIndexHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageSendSMSBodyOnlyHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageSendSMSContactListHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageSendSMSHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageSendSMSInvalidIndexHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.handlers.message.MessageSendSMSWithContactHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.N66HFDCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routes message responses (appID 236, when no phone handler took them) to the message handlers
 * by action, command and data type. Only the first matching entry runs.
 */
public class N66MessageCmdHandler {
    public static final String TAG = " VSF3.0 : " + N66MessageCmdHandler.class.getSimpleName();

    private static ResponseHandler handleReadNextSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(TAG, "handleReadNextSMS");
            for (IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                listener.onReadNextSMS();
            }
            return true;
        }
    };

    /**
     * In the location share dialog (domain 63) the confirmation belongs to the location handler.
     */
    private static ResponseHandler handleConfirmSendSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(TAG, "handleConfirmSendSMS");
            if (CarmodeVoiceEngine.getInstance().getCurrentDomain() == DomainConstants.LOCATION_SHARE_CONFIRM_SEND) {
                N66LocationCmdHandler.onLocationShareCommandReceived(contactData, null);
            } else {
                for (IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                    listener.onConfirmSendSMS(true);
                }
            }
            return true;
        }
    };

    private static ResponseHandler handleReadOldSMS = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(TAG, "handleReadOldSMS");
            for (IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                listener.onReadOldMessages();
            }
            return true;
        }
    };

    private static ResponseHandler handleSendSMSWithName = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(TAG, "handleSendSMSWithName");
            String name = contactData.getEntries().get(0).getFullName();
            for (IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                listener.onSendSMSContact(name);
            }
            return true;
        }
    };

    private static ResponseHandler handleErrorNoMatch = new ResponseHandler() {
        @Override
        public boolean handleResponse(ContactData contactData) {
            Log.d(TAG, "handleErrorNoMatch");
            IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
            if (listener != null) {
                listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
            }
            return true;
        }
    };

    private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP = Collections
            .unmodifiableMap(new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {
                {
                    put(new N66VoiceResponse("SMS Not Supported", "", ""), MessageErrorSMSNotSupportedHandler.handleErrorSMSNotSupported);
                    put(new N66VoiceResponse("Voice Connection Not Supported", "", ""), MessageErrorNoSimOrVoiceHandler.handleErrorNoSimOrVoice);
                    put(new N66VoiceResponse("", "Confirm Send SMS - Add More", ""), MessageErrorNotSupportedHandler.handleErrorNotSupported);
                    put(new N66VoiceResponse("", "Read New SMS From Contact No-op", ""), MessageErrorNotSupportedHandler.handleErrorNotSupported);
                    put(new N66VoiceResponse("", "Read New SMS From Contact", ""), MessageErrorNotSupportedHandler.handleErrorNotSupported);
                    put(new N66VoiceResponse("Call Back SMS Sender", "", ""), MessageMakeCallHandler.handleMakeCall);
                    put(new N66VoiceResponse("Call Contact Confirmed", "", ""), MessageMakeCallHandler.handleMakeCall);
                    put(new N66VoiceResponse("Call SMS Recipient", "", ""), MessageMakeCallHandler.handleMakeCall);
                    put(new N66VoiceResponse("Car Mode - Number Selection", "", ""), MessageSMSContactWithIndexHandler.handleSMSContactWithIndex);
                    put(new N66VoiceResponse("Send SMS Catch", "", ""), MessageSendSMSHandler.handleSendSMS);
                    put(new N66VoiceResponse("", "Send SMS - Catch", ""), MessageSendSMSHandler.handleSendSMS);
                    put(new N66VoiceResponse("List Partial Name Matches - SMS", "", "Partial Name List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches - SMS With Body", "", "Partial Name List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS With Body", "", "Partial Name List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS", "", "Partial Name List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches - SMS", "", "Contact List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches - SMS With Body", "", "Contact List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS With Body", "", "Contact List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS", "", "Contact List"), MessageSendSMSContactListHandler.handleSendSMSContactList);
                    put(new N66VoiceResponse("Send SMS - By Name - Common Name Matched", "", ""), handleSendSMSWithName);
                    put(new N66VoiceResponse("Dictate SMS", "Incoming SMS - Reply Catch", ""), MessageComposeSMSNoContactHandler.handleComposeSMSNoContact);
                    put(new N66VoiceResponse("Dictate SMS", "Confirm Send SMS - Change Entire Message Catch", ""), MessageReplaceSMSHandler.handleReplaceSMS);
                    put(new N66VoiceResponse("Read Next Incoming Message", "", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("Read Next SMS - Single Message", "", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("Read Previous Incoming Message", "", ""), MessageReadPreviousSMSHandler.handleReadPreviousSMS);
                    put(new N66VoiceResponse("Unsupported", "", ""), MessageErrorNotSupportedHandler.handleErrorNotSupported);
                    put(new N66VoiceResponse("Read SMS", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("Read Incoming Message", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("Get SMS Delete Confirmation", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("Show Incoming SMS", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("Get SMS Confirmation", "SMS Home - By Name and Body", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Get SMS Confirmation", "Dictate Message", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Get SMS Confirmation", "SMS Home - By Number and Body", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Get SMS Confirmation", "Send SMS - By Name and Body", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Get SMS Confirmation", "Send SMS - By Number and Body", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Get SMS Confirmation", "Send SMS - By Name and Type With Body", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Get SMS Confirmation", "SMS Home - By Name and Type with Body", ""), MessageComposeCompletedBodyHandler.handleComposeCompletedBody);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "Incoming Senders"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "All Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "Incoming Messages"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "Incoming Message"), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Show New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read New SMS", ""), MessageReadSMSHandler.handleReadSMS);
                    put(new N66VoiceResponse("Phone Book Empty", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Show Incoming Message", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("List Partial Name Matches", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Car Mode - Read Old SMS", ""), handleReadOldSMS);
                    put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read List Selection", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("", "Read All Incoming SMS - Filter By Number", ""), MessageReadSMSByNumberHandler.handleReadSMSByNumber);
                    put(new N66VoiceResponse("Common Name Matched", "Read All Incoming SMS - Filter By Name", ""), MessageReadSMSWithContactHandler.handleReadSMSWithContact);
                    put(new N66VoiceResponse("Unknown List Selection", "Select Name Matches - Call", ""), MessageSendSMSInvalidIndexHandler.handleSendSMSInvalidIndex);
                    put(new N66VoiceResponse("Unknown List Selection", "Select Name And Type Matches - SMS", ""), MessageSendSMSInvalidIndexHandler.handleSendSMSInvalidIndex);
                    put(new N66VoiceResponse("", "Send SMS - Body Only", "Incomplete SMS"), MessageSendSMSBodyOnlyHandler.handleSendSMSBodyOnly);
                    put(new N66VoiceResponse("", "SMS Home - Body Only", "Incomplete SMS"), MessageSendSMSBodyOnlyHandler.handleSendSMSBodyOnly);
                    put(new N66VoiceResponse("Phone Book Not Empty", "Check Contactbook No-op", ""), MessageSendSMSHandler.handleSendSMS);
                    put(new N66VoiceResponse("Phone Book Empty", "Check Contactbook No-op", ""), MessageSendSMSHandler.handleSendSMS);
                    put(new N66VoiceResponse("Dictate SMS", "Send SMS - By Name", ""), MessageComposeSMSContactHandler.handleComposeSMSContact);
                    put(new N66VoiceResponse("Dictate SMS", "", ""), MessageComposeSMSContactHandler.handleComposeSMSContact);
                    put(new N66VoiceResponse("Read SMS", "", ""), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Read Incoming Message", "", ""), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Get SMS Delete Confirmation", "", ""), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Show Incoming SMS", "", ""), MessageReadIncomingSMSHandler.handleReadIncomingSMS);
                    put(new N66VoiceResponse("Send SMS Confirmed", "", ""), handleConfirmSendSMS);
                    put(new N66VoiceResponse("No Reco", "", ""), handleErrorNoMatch);
                    put(new N66VoiceResponse("", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
                    put(new N66VoiceResponse("", "Multiple Incoming SMS - Read Previous", ""), MessageReadPreviousSMSHandler.handleReadPreviousSMS);
                    put(new N66VoiceResponse("List Phone Types - SMS", "", "Phone Types"), MessageSendSMSWithContactHandler.handleSendSMSWithContact);
                    put(new N66VoiceResponse("Select Incoming Message Sender - Cancel", "", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("Get SMS Cancel Confirmation", "", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("SMS Home - None", "", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("Ignore SMS", "", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("Ignore Incoming Message", "", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("", "Read All Incoming SMS - Cancel", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("", "Incoming SMS - Ignore", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("", "Incoming SMS - Reject", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("", "Multiple Incoming SMS - Ignore", ""), MessageIgnoreOrCancelHandler.handleIgnoreOrCancel);
                    put(new N66VoiceResponse("No New Messages", "", ""), MessageReadSMSHandler.handleReadSMS);
                }
            });

    /**
     * Runs the first matching handler. Without message listeners nothing is handled.
     */
    public static void onContactsCommandReceived(ContactData contactData) {
        Log.d(TAG, "onContactsCommandReceived : action = " + contactData.getAction() + ", command = "
                + contactData.getCommandName() + ", datatype = " + contactData.getDataType());
        ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
        if (listeners == null || listeners.size() == 0) {
            Log.d(TAG, "onContactsCommandReceived : no listeners registered");
            return;
        }
        for (Map.Entry<N66VoiceResponse, ResponseHandler> entry : RESPONSE_TO_CALLBACK_MAP.entrySet()) {
            if (N66HFDCmdHandler.matchResponse(entry.getKey(), contactData)) {
                Log.d(TAG, "matched entry : action = " + entry.getKey().getAction() + ", command = "
                        + entry.getKey().getCommand());
                entry.getValue().handleResponse(contactData);
                return;
            }
        }
        Log.d(TAG, "onContactsCommandReceived : no handler for this response");
    }

    /**
     * The server matched a common name (data.commonName.value) for a message; with "Send SMS - By
     * Name and Body" the body (data.message.value) goes along.
     */
    public static void handleCommonNameMatched(SVResponse response) {
        try {
            JSONObject data = response.getJSONData().getJSONObject("data");
            String name = data.getJSONObject("commonName").getString("value");
            String body = null;
            if ("Send SMS - By Name and Body - Common Name Matched".equalsIgnoreCase(response.getActionName())) {
                body = data.getJSONObject("message").getString("value");
            }
            for (IMessageCommandListener listener : CarmodeVoiceEngine.getInstance().getMessageCommandListenerList()) {
                if (TextUtils.isEmpty(body)) {
                    listener.onSendSMSContact(name);
                } else {
                    listener.onSendSMSContact(name, body);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "handleCommonNameMatched : " + e);
        }
    }
}
