/*
 * Resolves a call destination from the action's "recipient" JSON and the CONTACT_MATCHES dialog
 * state. In car mode it shows the call widget for that destination. When the action's "execute"
 * flag is set, it places the call: it speaks a calling prompt, finishes the dialog and dials
 * through DialUtil. actionSuccess and actionFail report the outcome to the listener as completed
 * or failed events. Every path through executeAction returns false.
 */
package com.ixnotec.sample.handlers.clientdm;

import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.dialogmanager.DialogDataType;
import com.belviren.core.internal.dialogmanager.events.ActionCompletedEvent;
import com.belviren.core.internal.dialogmanager.events.ActionFailedEvent;
import com.belviren.core.internal.dialogmanager.types.RecipientType;
import com.belviren.core.internal.dialogmanager.util.DialogDataUtil;
import com.belviren.core.internal.dialogmanager.util.VLActionUtil;
import com.belviren.core.internal.dialogmanager.util.WidgetUtil;
import com.belviren.core.internal.dialogmanager.vvs.VVSActionHandlerListener;
import com.belviren.core.internal.dialogmanager.vvs.handlers.create.ShowComposeMessageHandler;
import com.belviren.core.internal.dialogmanager.vvs.handlers.resolve.ShowCallWidgetHandler;
import com.belviren.core.internal.messages.SMSMMSAlert;
import com.belviren.core.internal.util.ClientSuppliedValues;
import com.belviren.core.internal.util.DialUtil;
import com.belviren.core.internal.util.PhoneUtil;
import com.belviren.core.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;

public class SampleShowCallWidgetHandler extends com.ixnotec.sample.handlers.SampleHandler {

	/**
	 * The tag takes the simple name of the library ShowCallWidgetHandler, so log lines from this
	 * class appear under that name.
	 */
	private static final String TAG = ShowCallWidgetHandler.class.getSimpleName();
	/**
	 * When non-null, this replaces any destination parsed from the action.
	 */
	protected RecipientType forwardRecipient;
	protected LinkedList<SMSMMSAlert> messages;
	/**
	 * Reloaded from dialog state at the start of each executeAction call; may be null.
	 */
	private List<ContactMatch> allMatches;
	/**
	 * Logger keyed to ShowComposeMessageHandler; used for the latency debug line before placing a
	 * call.
	 */
	ILogger log = CoreManager.logger(ShowComposeMessageHandler.class);

	@Override
	public boolean executeAction(VLAction action, VVSActionHandlerListener ActionHandlerListener) {
	    super.executeAction(action, ActionHandlerListener);
	
	    allMatches = (List<ContactMatch>) getListener().getState(DialogDataType.CONTACT_MATCHES);
	    String recipients = VLActionUtil.getParamString(action, "recipient", false);
	
	    Set<ContactData> allContacts = null;
	    Set<String> allNumbers = null;
	    RecipientType destination = null;
	
	    // Recipients are parsed only when the parameter is non-blank and not "{}". Otherwise both
	    // sets stay null, and destination stays null unless forwardRecipient is set.
	    if (!(StringUtils.isNullOrWhiteSpace(recipients) || recipients.equals("{}"))) {
	        // With no stored matches, only raw numbers are extracted; with matches, contacts are
	        // also resolved against them. A JSONException on either path logs and returns false
	        // before any widget or call.
	        if (allMatches == null || allMatches.isEmpty()) {
	            try {
	                allNumbers = DialogDataUtil.getMessageRawPhoneNumbers(recipients);
	            } catch (JSONException e) {
	                Log.e(TAG, "Error extracting json contacts and numbers from recipients parameter");
	                return false;
	            }
	        } else {
	            try {
	                allContacts = DialogDataUtil.getMessageRecipientContacts(allMatches, recipients);
	                allNumbers = DialogDataUtil.getMessageRawPhoneNumbers(recipients);
	            } catch (JSONException e) {
	                Log.e(TAG, "Error extracting json contacts and numbers from recipients parameter");
	                return false;
	            }
	        }
	    }
	
	    // Each contact with a non-blank address overwrites destination, so the last such contact
	    // in the set's iteration order wins.
	    if (allContacts != null) {
	        for (ContactData contactData : allContacts) {
	            if (contactData != null) {
	                String cAddress = contactData.address;
	                if (!StringUtils.isNullOrWhiteSpace(cAddress)) {
	                	destination = new RecipientType(contactData.contact.primaryDisplayName, contactData.address);
	                }
	            }
	        }
	    }
	
	    // Numbers are applied after contacts, so any raw number replaces a matched contact with an
	    // empty display name. With numbers {555, 777}, destination ends as ("", whichever is
	    // iterated last).
	    if (allNumbers != null) {
	        for (String phoneNumber : allNumbers) {
	        	destination = new RecipientType("", phoneNumber);
	        }
	    }
	
	    // The precedence is forwardRecipient, then the last raw number, then the last contact with
	    // an address.
	    if (forwardRecipient != null) {
	    	destination = forwardRecipient;
	    }
	
	    String callType = VLActionUtil.getParamString(action, "mode", false);
	    
	    boolean videophone = false;
	    // Video calling is chosen only when mode equals "videophone", ignoring case.
	    if (!StringUtils.isNullOrWhiteSpace(callType) && callType.equalsIgnoreCase("videophone")) {
	    	videophone = true;
	    }
	
	    VLActionUtil.getParamBool(action, "confirm", true, false);
	    boolean execute = VLActionUtil.getParamBool(action, "execute", true, false);
	    
	    // The widget is shown even when destination is null.
	    if (ClientSuppliedValues.isAppCarModeEnabled()) {
	    	// show the widget only for Car Mode
	    	ActionHandlerListener.showWidget(WidgetUtil.WidgetKey.ShowCallWidget, null, destination, null);
	    }
	
	    // execute is read again here with a default of false, so an action without an execute
	    // parameter places no call.
	    execute = VLActionUtil.getParamBool(action, "execute", false, false);
	
	    // The listener's finishDialog runs only if placeCall returns normally; a JSONException is
	    // logged and the dialog is left open.
	    if (execute) {
	    	try {
	    		log.debug("[LatencyCheck] placeCall in ShowCallWidgetHandler");
	    		placeCall(destination,videophone);
	    		getListener().finishDialog();
	    	} catch (JSONException e) {
	    		Log.e(TAG, e.getMessage());
	    	}
	    }
	
	    return false;
	}
	
	/**
	 * Turns on the speakerphone if required.
	 */
	protected void turnOnSpeakerIfRequired() {
		// Protected, so subclasses can override it to change speaker handling before dialing.
		PhoneUtil.turnOnSpeakerphoneIfRequired(CoreManager.applicationAdapter().getApplicationContext());
	}

	/**
	 * Does nothing when address is null. The speaker step, the prompt and finishDialog on the core
	 * dialog flow all happen before DialUtil.dial is called.
	 */
	private void placeCall(RecipientType address, boolean videophone) throws JSONException {
	    if (address != null) {
	        turnOnSpeakerIfRequired();
			String name = address.getDisplayName();
			// Falls back to the raw address for the prompt. For example, name "" and address
			// "5551234" produce the calling prompt with 5551234.
			if (StringUtils.isNullOrWhiteSpace(name)) {
				name = address.getAddress();
			}
			String callingMessage = CoreManager.applicationAdapter().getApplicationContext().getString(R.string.core_voicedial_call_name, name);
			CoreManager.dialogFlow().tts(callingMessage);
	        CoreManager.dialogFlow().finishDialog();
			// The handler and its listener are passed to DialUtil along with the video flag.
			DialUtil.dial(getListener().getActivityContext(), address.getAddress(), this, getListener(), videophone);
	    }
	}

	/**
	 * Called when action executed successfully
	 */
	@Override
	public void actionSuccess() {
	    // The completed event is sent with the inherited turn before asyncHandlerDone marks the
	    // handler finished.
	    ActionCompletedEvent event = new ActionCompletedEvent();
	    getListener().sendEvent(event, turn);
	    getListener().asyncHandlerDone();
	
	}
	
	/**
	 * Called when action executed and failed
	 */
	@Override
	public void actionFail(String message) {
	    // Carries the failure message in the event, then marks the handler finished, in the same
	    // order as actionSuccess.
	    ActionFailedEvent event = new ActionFailedEvent(message);
	    getListener().sendEvent(event, turn);
	    getListener().asyncHandlerDone();
	}

}
