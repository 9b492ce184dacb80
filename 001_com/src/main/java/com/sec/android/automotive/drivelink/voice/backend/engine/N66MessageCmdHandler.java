/*
 * Routes voice-recognition contact results for the SMS domain to the registered message listeners,
 * and speaks announcements for incoming messages. onContactsCommandreceived walks
 * RESPONSE_TO_CALLBACK_MAP in insertion order and asks matchResponse whether each action, command
 * and datatype key fits the ContactData. It then runs only the first matching ResponseHandler. The
 * handlers are static anonymous objects: they turn ContactData entries into DLContact objects
 * through the two static helpers, then call one IMessageCommandListener method on each listener,
 * or report an error through the engine's IErrorListener. All handlers share the Context stored by
 * the constructor and the last partial-match contact list, so an instance must exist before any
 * handler that reads resources or line types runs. playTTS resumes listening once speech stops,
 * which links announcements back into recognition.
 */
package com.sec.android.automotive.drivelink.voice.backend.engine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.message.backend.data.DLMessage;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeTTSListener;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IErrorListener;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.DomainConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants.VoiceRecognitionErrors;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IMessageCommandListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class N66MessageCmdHandler extends N66HFDCmdHandler {

    private static final String TAG = "N66Carmode : " + N66MessageCmdHandler.class.getSimpleName();

    /**
     * The message last passed to onNewMessageReceived. It stays null until the first announcement
     * and is replaced by each later one.
     */
    private DLMessage incomingMessage = null;
    /**
     * Static, so the static handler objects can reach it. Each constructor call overwrites it, so
     * the Context of the most recently built instance is the one used for getLineType, resource
     * lookups and CarModeNLUResponseHandler.
     */
    private static Context mContext = null;
    /**
     * The contact list built by the most recent partial-name response in handleSendSMSContactList.
     * Each such response replaces it; no other code in this class writes it.
     */
    private static List<DLContact> mContactList;

    /**
     * Only stores the Context. It must run before any ContactData is dispatched, because several
     * static handlers and helpers dereference mContext without a null check.
     */
    public N66MessageCmdHandler(Context _context) {
        mContext = _context;
    }

    /**
     * Dispatches one recognition result. The first map key that matchResponse accepts decides
     * which handler runs, and at most one handler runs per call. An absent or empty listener list
     * stops the call before any matching is done.
     */
    public void onContactsCommandreceived(final ContactData mContactData) {
        Log.d(TAG, "onContactsCommandreceived : action = " + mContactData.getAction());
        Log.d(TAG, "onContactsCommandreceived : command = " + mContactData.getCommandName());
        Log.d(TAG, "onContactsCommandreceived : datatype = " + mContactData.getDataType());
        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
        // This early return also covers the handlers, which iterate the listener list without a
        // null check of their own. They are reached only through this method, after the list has
        // been confirmed non-null and non-empty.
        if (listeners == null || listeners.size() == 0) {
            Log.d(TAG, "onContactsCommandreceived : no listeners registered");
            return;
        }
        Log.d(TAG, "MAP size = " + RESPONSE_TO_CALLBACK_MAP.size());
        boolean handledResponse = false;
        // LinkedHashMap keeps put order, so an entry placed earlier in the initializer wins over a
        // later one that could also match. Moving an entry can change which handler runs for the
        // same response.
        for (final Map.Entry<N66VoiceResponse, ResponseHandler> entry : RESPONSE_TO_CALLBACK_MAP
        		.entrySet()) {
        	if (matchResponse(entry.getKey(), mContactData)) {
                final N66VoiceResponse matchedentry = entry.getKey();
        		Log.d(TAG, 
        				"matched entry : action = " + matchedentry.action 
        					+ ", command = " + matchedentry.command
        					+ ", datatype = " + matchedentry.datatype);
        		handledResponse = true;
        		// The handler's boolean result is never read. handledResponse is set from the
        		// match alone, so a handler that does nothing still counts as handled.
        		entry.getValue().handleResponse(mContactData);
        		// Stops at the first match, so a response that fits several keys triggers exactly
        		// one handler and never a chain of them.
        		break;
        	}
	    }
        if (handledResponse) {
        	Log.d(TAG, "handled the response");
        } else {
        	// An unmatched response is only logged here. No message listener and no error listener
        	// is called, so the session gets no feedback from this class.
        	Log.d(TAG, "this looks as new response from server, to be handled");
        }
    }

    /**
     * Speaks tts and, once speech stops normally, resumes listening in mRecoState. onTTSCanceled
     * is empty, so a cancelled utterance does not restart listening; the caller must handle that
     * case elsewhere.
     */
    void playTTS(final String tts, final int mRecoState) {
        CarmodeVoiceEngine.getInstance().playTTS(tts, new CarmodeTTSListener() {
            @Override
            public void onTTSStart() {
                Log.d(TAG, "N66CarMode - onTtsStart");
            }

            @Override
            public void onTTSStop() {
                Log.d(TAG, "N66CarMode - onTtsStop : recostate = " + mRecoState);
                CarmodeVoiceEngine.getInstance().startListening(mRecoState);
            }

            @Override
            public void onTTSCanceled() {

            }

        });
    }

    /**
     * Same flow as the two-argument overload, except that the extra boolean is passed along to the
     * two-argument startListening when speech stops. onNewMessageReceived uses this overload.
     */
    void playTTS(final String tts, final int mRecoState, final boolean recoState) {
        CarmodeVoiceEngine.getInstance().playTTS(tts, new CarmodeTTSListener() {
            @Override
            public void onTTSStop() {
                Log.d(TAG, "N66CarMode - onTtsStop : recostate = " + mRecoState);
                CarmodeVoiceEngine.getInstance().startListening(mRecoState, recoState);
            }

            @Override
            public void onTTSStart() {
                Log.d(TAG, "N66CarMode - onTtsStart");
            }

            @Override
            public void onTTSCanceled() {

            }
        });
    }

    /**
     * Builds one DLContact from only the first entry and that entry's first phone number. Callers
     * must supply at least one entry with at least one number, and all further entries and numbers
     * are ignored.
     */
    private static DLContact getDLContactFromContactData(ContactData mContactData) {
        Log.d(TAG, "PH_NO :: " + mContactData.getEntries()
                .get(0).getPhoneNumbers().get(0).getValue());
        String lineTypeStr = mContactData.getEntries().get(0)
                .getPhoneNumbers().get(0).getType();
        Log.d(TAG, "line type = " + lineTypeStr);
        int lineTypeInt = -1;
        // Line type resolution. A numeric string is parsed directly. A non-numeric one is looked
        // up through PhoneManager with the static Context. An empty or null string keeps -1. For
        // example, "3" gives 3, and "" stays -1, which the next step turns into 2.
        if (!TextUtils.isEmpty(lineTypeStr)) {
            try {
                lineTypeInt = Integer.parseInt(lineTypeStr);
            } catch (NumberFormatException e) {
                Log.d(TAG, "line type number conversion error");
                lineTypeInt = PhoneManager.getInstance(mContext).getLineType(lineTypeStr);
            }
        }
        // Any -1, whether from an empty type or returned by getLineType, falls back to line type
        // 2, so the DLPhoneNumber always gets a non-negative type.
        if (lineTypeInt == -1) {
            lineTypeInt = 2;
        }
        DLPhoneNumber mDLPhoneNumber = new DLPhoneNumber(lineTypeInt,
                mContactData.getEntries().get(0)
                        .getPhoneNumbers().get(0).getValue());

        ArrayList<DLPhoneNumber> mPhoneNumbers = new ArrayList<DLPhoneNumber>();
        mPhoneNumbers.add(mDLPhoneNumber);

        DLContact mDLContact;
        Log.d(TAG, "getDLContactFromContactData : contactID 1: "
                + mContactData.getEntries().get(0).getContactId());
        // With no contact id, the contact gets id 0 and the phone number takes the place of the
        // name. With an id, the entry's full name is used instead.
        if (mContactData.getEntries().get(0).getContactId() == null) {
            Log.d(TAG, "getDLContactFromContactData : contactID 2: "
                    + mContactData.getEntries().get(0).getContactId());
            mDLContact = new DLContact(0, mContactData
                    .getEntries().get(0).getPhoneNumbers().get(0).getValue(), mPhoneNumbers);
        } else {
            Log.d(TAG, "getDLContactFromContactData : contactID 3: "
                    + mContactData.getEntries().get(0).getContactId());
            String contactIdStr = mContactData.getEntries().get(0)
                    .getContactId();
            int contactid = 0;
            // An empty id string gives id 0. A non-empty, non-numeric string makes parseInt throw
            // NumberFormatException, which this method does not catch, so it reaches the handler
            // that called it.
            if (!contactIdStr.isEmpty()) {
                contactid = Integer.parseInt(contactIdStr);
            }
            mDLContact = new DLContact(contactid,
                    mContactData.getEntries().get(0).getFullName(), mPhoneNumbers);
        }
        return mDLContact;
    }

    /**
     * Converts each entry, in entry order, into a DLContact that carries only that entry's first
     * phone number. It then registers the whole list with the engine for SMS disambiguation before
     * returning it.
     */
    private static List<DLContact> getPartialMatchedDLContacts(ContactData mContactData) {
        List<DLContact> mDLContactList = new ArrayList<DLContact>();
        int size = mContactData.getEntries().size();
        for (int i = 0; i < size; i++) {
            // Uses the same line type rules as getDLContactFromContactData: numeric strings are
            // parsed, names are looked up through PhoneManager, and empty or -1 results become 2.
            String lineTypeStr = mContactData.getEntries()
                    .get(i).getPhoneNumbers().get(0).getType();
            Log.d(TAG, "line type = " + lineTypeStr);
            int lineTypeInt = -1;
            if (!TextUtils.isEmpty(lineTypeStr)) {
                try {
                    lineTypeInt = Integer.parseInt(lineTypeStr);
                } catch (NumberFormatException e) {
                    Log.d(TAG, "line type number conversion error");
                    lineTypeInt = PhoneManager.getInstance(mContext).getLineType(lineTypeStr);
                }
            }
            if (lineTypeInt == -1) {
                lineTypeInt = 2;
            }
            DLPhoneNumber mDLPhoneNumber = new DLPhoneNumber(lineTypeInt,
                    mContactData.getEntries().get(i)
                            .getPhoneNumbers().get(0).getValue());
            ArrayList<DLPhoneNumber> mPhoneNumbers = new ArrayList<DLPhoneNumber>();
            mPhoneNumbers.add(mDLPhoneNumber);

            Log.d(TAG, "CON_ID :: "
                    + mContactData.getEntries().get(i).getContactId());
            // Unlike the single-contact helper, this parses the contact id with no null or empty
            // check. Every entry must carry a numeric id, otherwise parseInt throws and no list is
            // returned.
            DLContact mDLContact = new DLContact(Integer
                    .parseInt(mContactData.getEntries().get(i).getContactId()),
                    mContactData.getEntries().get(i).getFullName(),
                    mPhoneNumbers);
            mDLContactList.add(mDLContact);
        }
        // Side effect before the return: the engine receives the list together with the spoken
        // partial name. The disambiguation state is therefore already set when the caller gets the
        // list.
        CarmodeVoiceEngine.getInstance().setSMSDisambiguation(mDLContactList,
                mContactData.getPartialName());
        return mDLContactList;
    }

    /**
     * Keeps the message, formats the announcement string with the sender's contact name, and plays
     * it with reco state 1 and the flag false. playTTS hands both to startListening when speech
     * ends.
     */
    public void onNewMessageReceived(DLMessage dlMessage) {
        this.incomingMessage = dlMessage;
        String tts = mContext.getString(R.string.tts_message_noti_incomming_sms,
                this.incomingMessage.getContactName());
        playTTS(tts, 1, false);
    }

    /**
     * Ignores the ContactData and asks each listener to place a voice call. Three call-related
     * actions in the map share this handler.
     */
    private static ResponseHandler handleMakeCall = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleMakeCall");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onMakeVoiceCall();
	        }
	        return true;
    	}
    };

    
    /**
     * Ignores the ContactData and calls the no-argument onSendSMSContact on each listener, which
     * opens recipient selection with no name, list or body.
     */
    private static ResponseHandler handleSendSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleSendSMS");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance().getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onSendSMSContact();
	        }
	        return true;
    	}
    };
    
    /**
     * Builds the recipient from the first entry. If the first dictated message exists and is
     * non-empty, listeners get onComposeCompleted with that body. Otherwise they get onComposeSMS
     * for the contact alone, so the body can still be dictated.
     */
    private static ResponseHandler handleComposeSMSContact = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleComposeSMSContact");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
					        .getMessageCommandListenerList();
				final DLContact contact = getDLContactFromContactData(mContactData);
				if (contact != null) {
				    if (mContactData.getMessages() != null
				            && mContactData.getMessages().size() > 0
				            && !TextUtils.isEmpty(mContactData.getMessages().get(0))) {
				        for (IMessageCommandListener listener : listeners) {
				            listener.onComposeCompleted(contact, mContactData.getMessages().get(0));
				        }
				    } else {
				        for (IMessageCommandListener listener : listeners) {
				            listener.onComposeSMS(contact);
				        }
				    }
				}
			return true;
    	}
    };
    
    
    /**
     * Reads the first message without the size and emptiness checks used in
     * handleComposeSMSContact. Each listener then gets onComposeCompleted with the contact and
     * that body.
     */
    private static ResponseHandler handleComposeCompletedBody = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
    		Log.d(TAG, "handleComposeCompletedBody");
			final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			        .getMessageCommandListenerList();
			DLApplication.getInstance().getActivityContext();
			final DLContact contact = getDLContactFromContactData(mContactData);
			String body =mContactData.getMessages().get(0);
			for (IMessageCommandListener listener : listeners) {
				listener.onComposeCompleted(contact, body);
			}
    		return true;
    	}
    };
    
    /**
     * Starts compose with no recipient. Each listener receives null as the contact and must choose
     * or ask for one itself.
     */
    private static ResponseHandler handleComposeSMSNoContact = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleComposeSMSNoContact");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
	        .getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onComposeSMS(null);
	        }
	        return true;
    	}
    };
    
    /**
     * The contact stays null when the response has no entries, and listeners then receive null.
     * onReplaceSMS implementations must therefore accept a missing contact.
     */
    private static ResponseHandler handleReplaceSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleReplaceSMS");
	        DLContact contact = null;
	        if (mContactData.getEntries() != null) {
	            contact = getDLContactFromContactData(mContactData);
	        }
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
	        .getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onReplaceSMS(contact);
	        }
	        return true;
    	}
    };
    
    
    /**
     * Ignores the ContactData and moves each listener to the next message. Several keys below,
     * including ones with empty action, share this handler.
     */
    private static ResponseHandler handleReadNextSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleReadNextSMS");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
	        .getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onReadNextSMS();
	        }
	        return true;
    	}
    };
    
    
    /**
     * Ignores the ContactData and asks each listener to read incoming messages. It serves the Read
     * All command block and the generic read actions with empty command.
     */
    private static ResponseHandler handleReadIncomingSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleReadIncomingSMS");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
	        		.getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onReadIncomingSMS();
	        }		    
	        return true;
    	}
    };
    
    
    /**
     * When the engine's current domain is LOCATION_SHARE_CONFIRM_SEND, the confirmation belongs to
     * location sharing. It is then passed, with a null second argument, to the location command
     * handler instead of the SMS listeners, which are not told anything.
     */
    private static ResponseHandler handleConfirmSendSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleConfirmSendSMS");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
	        		.getMessageCommandListenerList();
	        if (CarmodeVoiceEngine.getInstance().getCurrentDomain() == DomainConstants.LOCATION_SHARE_CONFIRM_SEND) {
	            CarModeNLUResponseHandler.getInstance(mContext).getLocationCmdHandler()
	                    .onLocationShareCommandReceived(mContactData, null);
	        } else {
	            for (IMessageCommandListener listener : listeners) {
	                listener.onConfirmSendSMS(true);
	            }
	        }
	        return true;
    	}
    };


    /**
     * Ignores the ContactData and moves each listener back to the previous message.
     */
    private static ResponseHandler handleReadPreviousSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleReadPreviousSMS");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
	        		.getMessageCommandListenerList();
	        for (IMessageCommandListener listener : listeners) {
	            listener.onReadPreviousSMS();
	        }		    
	        return true;
    	}
    };


    /**
     * Ignores the ContactData and asks each listener to read messages through the no-argument
     * onReadSMSContact.
     */
    private static ResponseHandler handleReadSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
		    Log.d(TAG, "handleReadSMS");
		    final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			            .getMessageCommandListenerList();
			for (IMessageCommandListener listener : listeners) {
			    listener.onReadSMSContact();
			}
		    return true;
    	}
    };

    /**
     * Ignores the ContactData and asks each listener to read older messages.
     */
    private static ResponseHandler handleReadOldSMS = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
		    Log.d(TAG, "handleReadOldSMS");
		    final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			            .getMessageCommandListenerList();
			for (IMessageCommandListener listener : listeners) {
			    listener.onReadOldMessages();
			}
		    return true;
    	}
    };

    
    /**
     * Takes the first entry's full name and, if that is empty, the entry's phone number. The
     * result is passed as the number to read messages for. If both are empty, only a log line is
     * written and no listener is called.
     */
    private static ResponseHandler handleReadSMSByNumber = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleReadSMSByNumber");
		        String number = mContactData.getEntries().get(0).getFullName();
		        if (TextUtils.isEmpty(number)) {
		            number = mContactData.getEntries().get(0).getPhoneNumber();
		        }
		        if (!TextUtils.isEmpty(number)) {
		            final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine
		                    .getInstance().getMessageCommandListenerList();
		                 for (IMessageCommandListener listener : listeners) {
		                
		               listener.onReadSMSContactByNumber(number);
		            }
		
		        } else {
		            Log.d(TAG, "handleReadSMSByNumber : number not available");
		        }
		        
	        return true;
    	}
    };

    /**
     * Picks the name filter in priority order: the top-level partial name, then the first entry's
     * partial name, then the first entry's full name. Example: empty top-level partial name and an
     * entry with full name X and partial name Y gives Y. With neither a partial name nor entries,
     * no listener is called.
     */
    private static ResponseHandler handleReadSMSWithContact = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
			Log.d(TAG, "handleReadSMSWithContact");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			                .getMessageCommandListenerList();
			final String partialStr = mContactData.getPartialName();
			if (!TextUtils.isEmpty(partialStr)) {
			    Log.d(TAG, "partialStr :: " + partialStr);
			    for (IMessageCommandListener listener : listeners) {
			        listener.onReadSMSContact(false, partialStr);
			    }
			} else if (mContactData.getEntries() != null
			        && mContactData.getEntries().size() > 0) {
			        String name = mContactData.getEntries().get(0).getFullName();
			        Log.d(TAG, "Name :: " + name);
			        String partialName = mContactData.getEntries().get(0).getPartialName();
			        if (partialName != null && !partialName.isEmpty()) {
			            name = partialName;
			        }
			        Log.d(TAG, "PartialName :: " + name);
			        for (IMessageCommandListener listener : listeners) {
			            listener.onReadSMSContact(false, name);
			        }
			    }
		    return true;
    	}
    };



    /**
     * Passes the first entry's full name to onSendSMSContact(String). Unlike the compose handlers,
     * no DLContact and no phone number are built.
     */
    private static ResponseHandler handleSendSMSWithName = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleSendSMSWithName");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			                .getMessageCommandListenerList();
			Log.d(TAG, "Send Message to John - john not found");
			final String name = mContactData.getEntries().get(0).getFullName();
			for (IMessageCommandListener listener : listeners) {
			    listener.onSendSMSContact(name);
			}
	        return true;
    	}
    };


    
    /**
     * Builds a contact with only the id and full name, and no phone numbers. The id is parsed
     * before the action check. Listeners get onComposeSMS only when the action equals List Phone
     * Types - SMS, ignoring case.
     */
    private static ResponseHandler handleSendSMSWithContact = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleSendSMSWithContact");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			                .getMessageCommandListenerList();
			final DLContact contact = new DLContact(Integer.parseInt(mContactData.getEntries()
			                .get(0).getContactId()), mContactData.getEntries().get(0).getFullName());
			if (mContactData.getAction().equalsIgnoreCase("List Phone Types - SMS")) {
			    for (IMessageCommandListener listener : listeners) {
			        listener.onComposeSMS(contact);
			    }
			}
	        return true;
    	}
    };


    /**
     * Reports cancellation through the engine's error listener rather than the message listeners.
     * When no error listener is set, nothing happens.
     */
    private static ResponseHandler handleIgnoreOrCancel = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleIgnoreOrCancel");
	        final IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
			if (listener != null) {
			    listener.onError(VoiceRecognitionErrors.CANCELLED, null);
			}
	        return true;
    	}
    };

    /**
     * Reports a no-match error when recognition produced nothing usable. This is the handler for
     * the No Reco action.
     */
    private static ResponseHandler handleErrorNoMatch = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
        	Log.d(TAG, "handleErrorNoMatch");
            final IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
            if (listener != null) {
                listener.onError(VoiceRecognitionErrors.ERROR_NO_MATCH, null);
            }
            return true;
    	}
    };

    
    /**
     * Reports an unsupported domain. It is bound to the Unsupported action and to three Read New
     * SMS or Add More commands.
     */
    private static ResponseHandler handleErrorNotSupported = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
    		Log.d(TAG, "handleErrorNotSupported");
            final IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
            if (listener != null) {
                listener.onError(VoiceRecognitionErrors.ERROR_DOMAIN_NOT_SUPPORTED, null);
            }
            return true;
    	}
    };
    
    
    /**
     * Reports that no SIM or voice service is available. It is bound to the Voice Connection Not
     * Supported action.
     */
    private static ResponseHandler handleErrorNoSimOrVoice = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
        	Log.d(TAG, "handleErrorNoSimOrVoice");
        	final IErrorListener listener = CarmodeVoiceEngine.getInstance().getErrorListener();
            if (listener != null) {
                listener.onError(VoiceRecognitionErrors.NO_SIM_OR_VOICE_SERVICE, null);
            }
            return true;
    	}
    };

    
    /**
     * Fetches the spoken text from N66VoiceCmdHandler and passes it with the error. The other
     * error handlers here pass null as that second argument.
     */
    private static ResponseHandler handleErrorSMSNotSupported = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
    		Log.d(TAG, "handleErrorSMSNotSupported");
            final String ttsText = N66VoiceCmdHandler.getInstance(mContext).getSpokenText();
			final IErrorListener listener = CarmodeVoiceEngine.getInstance()
			                .getErrorListener();
			if (listener != null) {
			    listener.onError(VoiceRecognitionErrors.VOICE_SMS_NOT_SUPPORTED, ttsText);
			}
			return true;
    	}
    };
    
    

    
    /**
     * A missing or empty first message opens recipient selection with no body. A non-empty one
     * opens compose with the body only, leaving the recipient to be chosen.
     */
    private static ResponseHandler handleSendSMSBodyOnly = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
            Log.d(TAG, "handleSendSMSBodyOnly");
			final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			                .getMessageCommandListenerList();
			String body = null;
			if (mContactData.getMessages() != null && mContactData.getMessages().size() > 0) {
			    body = mContactData.getMessages().get(0);
			}
			if (TextUtils.isEmpty(body)) {
			    // Open Send SMS with contact view.
			    for (IMessageCommandListener listener : listeners) {
			        listener.onSendSMSContact();
			    }
			} else {
			    Log.d(TAG, "hello body = body");
			    // Open compose sms view by adding body.
			    for (IMessageCommandListener listener : listeners) {
			        listener.onSendSMSContactMessageOnly(body);
			    }
			}
	        return true;
    	}
    };
    
    /**
     * Builds the candidate list, which also updates the engine's disambiguation state, then strips
     * one resource phrase from the partial name for display. Finally it hands the list and the
     * display name to listeners, adding the body when one is present.
     */
    private static ResponseHandler handleSendSMSContactList = new ResponseHandler() {
    	boolean handleResponse(final ContactData mContactData) {
	        Log.d(TAG, "handleSendSMSContact");
	        final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
			                .getMessageCommandListenerList();
			// Stored in the static field, so the list outlives this call and is shared by every
			// instance.
			mContactList = getPartialMatchedDLContacts(mContactData);
			String displayName=mContactData.getPartialName();
			// Only the first of the six remove_partial_name_ko resource strings that the partial
			// name contains is removed, with all its occurrences via replace. The later strings in
			// the chain are not checked. Example: if the name contains strings 2 and 4, only
			// string 2 is removed. getPartialName must be non-null here.
			if(mContactData.getPartialName().contains(mContext.getResources().getString(R.string.remove_partial_name_ko_1))){
				displayName=mContactData.getPartialName().replace(mContext.getResources().getString(R.string.remove_partial_name_ko_1), "");
			}else if(mContactData.getPartialName().contains(mContext.getResources().getString(R.string.remove_partial_name_ko_2))){
				displayName=mContactData.getPartialName().replace(mContext.getResources().getString(R.string.remove_partial_name_ko_2), "");
			}else if(mContactData.getPartialName().contains(mContext.getResources().getString(R.string.remove_partial_name_ko_3))){
				displayName=mContactData.getPartialName().replace(mContext.getResources().getString(R.string.remove_partial_name_ko_3), "");	
			}else if(mContactData.getPartialName().contains(mContext.getResources().getString(R.string.remove_partial_name_ko_4))){
				displayName=mContactData.getPartialName().replace(mContext.getResources().getString(R.string.remove_partial_name_ko_4), "");	
			}else if(mContactData.getPartialName().contains(mContext.getResources().getString(R.string.remove_partial_name_ko_5))){
				displayName=mContactData.getPartialName().replace(mContext.getResources().getString(R.string.remove_partial_name_ko_5), "");	
			}else if(mContactData.getPartialName().contains(mContext.getResources().getString(R.string.remove_partial_name_ko_6))){
				displayName=mContactData.getPartialName().replace(mContext.getResources().getString(R.string.remove_partial_name_ko_6), "");	
			}
			Log.e(TAG, "displayName :: "+displayName);
			// A non-empty first message selects the three-argument callback and returns early. A
			// missing list or an empty body falls through to the two-argument callback below.
			if ( mContactData.getMessages()!=null && mContactData.getMessages().size() > 0) {
				String body = mContactData.getMessages().get(0);
				if (!TextUtils.isEmpty(body)) {
					Log.d(TAG, "List Partial Name Matches - SMS with body");
					for (IMessageCommandListener listener : listeners) {
						listener.onSendSMSContact(mContactList,
								displayName, body);
					}
					return true;
				}
			}
			Log.d(TAG, "List Partial Name Matches - SMS");
			for (IMessageCommandListener listener : listeners) {
				listener.onSendSMSContact(mContactList,
						displayName);
			}
	        
	        return true;
    	}
    };
    
    /**
     * Signals an unrecognised list selection by passing index -1 to onSendSMSContact(int). That is
     * the same value handleSMSContactWithIndex uses for an unparseable index.
     */
    private static ResponseHandler handleSendSMSInvalidIndex = new ResponseHandler() {
       boolean handleResponse(final ContactData data) {
           Log.d(TAG, "handleSendSMSInvalidIndex");
           final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine
                   .getInstance().getMessageCommandListenerList();
           for (IMessageCommandListener listener : listeners) {
               listener.onSendSMSContact(-1);
           }
           return true;
        }
    };

    /**
     * Parses the spoken index and routes it by the engine's current domain. Send contexts are
     * checked first, then read contexts. In any other domain, nothing is dispatched even when the
     * index is valid.
     */
    private static ResponseHandler handleSMSContactWithIndex = new ResponseHandler() {

           boolean handleResponse(final ContactData data) {
               Log.d(TAG, "handleSMSContactWithIndex");
                final ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine
                       .getInstance().getMessageCommandListenerList();
               int index = -1;
                // A null or non-numeric index leaves -1, because Integer.parseInt throws
                // NumberFormatException for both, and the -1 is still dispatched.
                try {
                    index = Integer.parseInt(data.getIndex());
                } catch (NumberFormatException e) {
                    Log.d(TAG, "number selection, invalid index");
                }
               if (isSendSMSContext()) {
                   for (IMessageCommandListener listener : listeners) {
                       listener.onSendSMSContact(index);
                   }
               } else if (isReadSMSContext()) {
                    for (IMessageCommandListener listener : listeners) {
                        listener.onReadSMSContact(index);
                    }
               }
               return true;
           }
    };

    // Declared after the handlers so that every entry refers to an initialized handler.
    private static Map<N66VoiceResponse, ResponseHandler> RESPONSE_TO_CALLBACK_MAP 
    						= Collections.unmodifiableMap(
	        new LinkedHashMap<N66VoiceResponse, ResponseHandler>() {
	            {
	                // Each key is an action, command and datatype triple, and matchResponse
	                // decides how each field, including empty strings, is compared. The error
	                // entries come first, so iteration tries them before any SMS entry.
	                put(new N66VoiceResponse("SMS Not Supported", "", ""), handleErrorSMSNotSupported);
	                put(new N66VoiceResponse("Voice Connection Not Supported", "", ""), handleErrorNoSimOrVoice);
	                put(new N66VoiceResponse("", "Confirm Send SMS - Add More", ""), handleErrorNotSupported);
	                put(new N66VoiceResponse("", "Read New SMS From Contact No-op", ""), handleErrorNotSupported);
	                put(new N66VoiceResponse("", "Read New SMS From Contact", ""), handleErrorNotSupported);
	                // Three call actions (call back sender, call contact confirmed, call
	                // recipient) all run handleMakeCall.
	                put(new N66VoiceResponse("Call Back SMS Sender", "", ""), handleMakeCall);
	                put(new N66VoiceResponse("Call Contact Confirmed", "", ""), handleMakeCall);
	                put(new N66VoiceResponse("Call SMS Recipient", "", ""), handleMakeCall);
	                // Number selection is keyed by action only. The send or read choice is made
	                // inside handleSMSContactWithIndex from the current domain.
	                put(new N66VoiceResponse("Car Mode - Number Selection", "", ""), handleSMSContactWithIndex);
	                put(new N66VoiceResponse("Send SMS Catch", "", ""), handleSendSMS);
	                put(new N66VoiceResponse("", "Send SMS - Catch", ""), handleSendSMS);
	                // Eight keys, four partial-name actions times the two datatypes Partial Name
	                // List and Contact List, all share handleSendSMSContactList. That handler
	                // itself decides whether a body is used.
	                put(new N66VoiceResponse("List Partial Name Matches - SMS", "", "Partial Name List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches - SMS With Body", "", "Partial Name List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS With Body", "", "Partial Name List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS", "", "Partial Name List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches - SMS", "", "Contact List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches - SMS With Body", "", "Contact List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS With Body", "", "Contact List"), handleSendSMSContactList);
	                put(new N66VoiceResponse("List Partial Name Matches No Confirm - SMS", "", "Contact List"), handleSendSMSContactList);
	                // A common-name match during Send SMS by name sends to the first entry's full
	                // name.
	                put(new N66VoiceResponse("Send SMS - By Name - Common Name Matched", "", ""), handleSendSMSWithName);
	                // The two Dictate SMS keys with a specific command come before the Dictate SMS
	                // keys further down, so iteration reaches them first.
	                put(new N66VoiceResponse("Dictate SMS", "Incoming SMS - Reply Catch", ""), handleComposeSMSNoContact);
	                put(new N66VoiceResponse("Dictate SMS", "Confirm Send SMS - Change Entire Message Catch", ""), handleReplaceSMS);
	                // Next and previous message actions with empty command run the matching
	                // navigation handlers.
	                put(new N66VoiceResponse("Read Next Incoming Message", "", ""), handleReadNextSMS);
	                put(new N66VoiceResponse("Read Next SMS - Single Message", "", ""), handleReadNextSMS);
	                put(new N66VoiceResponse("Read Previous Incoming Message", "", ""), handleReadPreviousSMS);
	                put(new N66VoiceResponse("Unsupported", "", ""), handleErrorNotSupported);
	                // Four read actions with the Multiple Incoming SMS - Read Next command come
	                // before the same actions with empty command at the end, which run
	                // handleReadIncomingSMS instead.
	                put(new N66VoiceResponse("Read SMS", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
	                put(new N66VoiceResponse("Read Incoming Message", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
	                put(new N66VoiceResponse("Get SMS Delete Confirmation", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
	                put(new N66VoiceResponse("Show Incoming SMS", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
	                // Seven command variants of Get SMS Confirmation all report a finished compose
	                // through handleComposeCompletedBody.
	                put(new N66VoiceResponse("Get SMS Confirmation", "SMS Home - By Name and Body", ""), handleComposeCompletedBody);
	                put(new N66VoiceResponse("Get SMS Confirmation", "Dictate Message", ""), handleComposeCompletedBody);
	                put(new N66VoiceResponse("Get SMS Confirmation", "SMS Home - By Number and Body", ""), handleComposeCompletedBody);
	                put(new N66VoiceResponse("Get SMS Confirmation", "Send SMS - By Name and Body", ""), handleComposeCompletedBody);
	                put(new N66VoiceResponse("Get SMS Confirmation", "Send SMS - By Number and Body", ""), handleComposeCompletedBody);
	                put(new N66VoiceResponse("Get SMS Confirmation", "Send SMS - By Name and Type With Body", ""), handleComposeCompletedBody);
	                put(new N66VoiceResponse("Get SMS Confirmation", "SMS Home - By Name and Type with Body", ""), handleComposeCompletedBody);

	                // Twelve actions with the command Read All Incoming SMS - Read All run
	                // handleReadIncomingSMS, and this block is repeated below for four datatypes.
	                // The action with a trailing space is a different string and has its own key.
	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "Incoming Senders"), handleReadIncomingSMS);
	                
	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "All Incoming Messages"), handleReadIncomingSMS);

	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "Incoming Messages"), handleReadIncomingSMS);

	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read All", "Incoming Message"), handleReadIncomingSMS);


	                // The same twelve actions under the commands Show New SMS and Read New SMS,
	                // with empty datatype, run handleReadSMS.
	                put(new N66VoiceResponse("Select Incoming Message Sender", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Message", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Show New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Show New SMS", ""), handleReadSMS);

	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read New SMS", ""), handleReadSMS); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read New SMS", ""), handleReadSMS);


	                // The Filter By Name and Read List Selection commands run
	                // handleReadSMSWithContact. Filter By Name also takes the Phone Book Empty
	                // action.
	                put(new N66VoiceResponse("Phone Book Empty", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact);
	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact);

	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSWithContact);

	                // The same twelve actions under the command Car Mode - Read Old SMS read older
	                // messages.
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

	                put(new N66VoiceResponse("Select Incoming Message Sender", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Show Incoming Message", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Show Incoming Messages - Known", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Show Incoming Message - Known", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Show Incoming Message - Unknown", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Show Incoming Messages - Unknown", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Read Current Incoming Message", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Read Current Incoming Message ", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Read Current Incoming SMS", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("List Partial Name Matches", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Read All Incoming Messages", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber); 
	                put(new N66VoiceResponse("Filter New Incoming SMS - Not On List", "Read All Incoming SMS - Read List Selection", ""), handleReadSMSByNumber);
	                
	                // A Filter By Number command with empty action reads by the first entry's name
	                // or number.
	                put(new N66VoiceResponse("", "Read All Incoming SMS - Filter By Number", ""), handleReadSMSByNumber);
	                
	                // A common-name match while filtering by name uses the same name-priority
	                // logic as the blocks above.
	                put(new N66VoiceResponse("Common Name Matched", "Read All Incoming SMS - Filter By Name", ""), handleReadSMSWithContact);

	                // Unknown List Selection under either of two commands sends index -1 to the
	                // listeners.
	                put(new N66VoiceResponse("Unknown List Selection", "Select Name Matches - Call", ""), handleSendSMSInvalidIndex);
	                put(new N66VoiceResponse("Unknown List Selection", "Select Name And Type Matches - SMS", ""), handleSendSMSInvalidIndex);
	                // The Incomplete SMS datatype with a body-only command opens recipient
	                // selection or body-only compose, depending on the body.
	                put(new N66VoiceResponse("", "Send SMS - Body Only", "Incomplete SMS"), handleSendSMSBodyOnly);
	                put(new N66VoiceResponse("", "SMS Home - Body Only", "Incomplete SMS"), handleSendSMSBodyOnly);
	                // Both phone-book states under Check Contactbook No-op open recipient
	                // selection.
	                put(new N66VoiceResponse("Phone Book Not Empty", "Check Contactbook No-op", ""), handleSendSMS);
	                put(new N66VoiceResponse("Phone Book Empty", "Check Contactbook No-op", ""), handleSendSMS);
	                // Dictate SMS with the Send SMS - By Name command, or with an empty command,
	                // composes for the first entry's contact.
	                put(new N66VoiceResponse("Dictate SMS", "Send SMS - By Name", ""), handleComposeSMSContact);
	                put(new N66VoiceResponse("Dictate SMS", "", ""), handleComposeSMSContact);

	                // Generic read actions with empty command. They come after their Read Next
	                // counterparts above.
	                put(new N66VoiceResponse("Read SMS", "", ""), handleReadIncomingSMS);
	                put(new N66VoiceResponse("Read Incoming Message", "", ""), handleReadIncomingSMS);
	                put(new N66VoiceResponse("Get SMS Delete Confirmation","", ""), handleReadIncomingSMS);
	                put(new N66VoiceResponse("Show Incoming SMS", "", ""), handleReadIncomingSMS);
	                
	                put(new N66VoiceResponse("Send SMS Confirmed", "", ""), handleConfirmSendSMS);
	                put(new N66VoiceResponse("No Reco", "", ""), handleErrorNoMatch);

	                put(new N66VoiceResponse("", "Multiple Incoming SMS - Read Next", ""), handleReadNextSMS);
	                put(new N66VoiceResponse("", "Multiple Incoming SMS - Read Previous", ""), handleReadPreviousSMS);
	                // The action here is the same string that handleSendSMSWithContact checks
	                // before calling listeners.
	                put(new N66VoiceResponse("List Phone Types - SMS", "", "Phone Types"), handleSendSMSWithContact);
	                // Nine cancel or ignore keys, with either action or command set, all report
	                // CANCELLED through the error listener.
	                put(new N66VoiceResponse("Select Incoming Message Sender - Cancel", "", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("Get SMS Cancel Confirmation", "", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("SMS Home - None", "", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("Ignore SMS", "", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("Ignore Incoming Message", "", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("", "Read All Incoming SMS - Cancel", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("", "Incoming SMS - Ignore", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("", "Incoming SMS - Reject", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("", "Multiple Incoming SMS - Ignore", ""), handleIgnoreOrCancel);
	                put(new N66VoiceResponse("No New Messages", "", ""), handleReadSMS);


	            }
	        });

    /**
     * True for the four literal domain values 33, 34, 35 and 36 returned by getCurrentDomain. They
     * are compared as raw ints, so they must stay in step with the engine's domain numbering.
     */
    private static boolean isSendSMSContext() {
        final int domainCtx = CarmodeVoiceEngine.getInstance().getCurrentDomain();
        return (33 == domainCtx || 35 == domainCtx
                            || 36 == domainCtx || 34 == domainCtx);

    }

    
    /**
     * True for the domain values 26, 27 or 28. handleSMSContactWithIndex checks this only after
     * isSendSMSContext has returned false.
     */
    private static boolean isReadSMSContext() {
        final int domainCtx = CarmodeVoiceEngine.getInstance().getCurrentDomain();
        return (26 == domainCtx || 28 == domainCtx || 27 == domainCtx);
    }
    


    /**
     * Reads data.commonName.value from the action's JSON and asks listeners to send to that name.
     * data.message.value is added as the body only for the Send SMS - By Name and Body - Common
     * Name Matched action.
     */
    public void handleCommonNameMatched(final SVResult svAction) {
        try {
            // Parsing happens before the listener check, so malformed JSON or a missing key ends
            // in the catch block and no callback is made.
            final JSONObject jsonData = new JSONObject(svAction.getJSONData());
            JSONObject mainData = (JSONObject) jsonData.get("data");
            final String name = (String) ((JSONObject) mainData.get("commonName")).get("value");
            Log.i(TAG, "name =" + name);
            ArrayList<IMessageCommandListener> listeners = CarmodeVoiceEngine.getInstance()
                    .getMessageCommandListenerList();
            if (listeners == null) {
                Log.d(TAG, "onContactsCommandreceived : no listeners registered");
            } else if (listeners.size() == 0) {
                Log.d(TAG, "onContactsCommandreceived: no listeners");
            } else {
                // The action name is compared ignoring case. Any other action gets the name-only
                // callback, and the message key is not read.
                if (svAction.getActionName()
                        .equalsIgnoreCase(
                                "Send SMS - By Name and Body - Common Name Matched")) {
                    String messageBody = (String) ((JSONObject) mainData.get("message"))
                            .get("value");
                    // An empty body falls back to the name-only callback, the same result other
                    // actions get.
                    if (!TextUtils.isEmpty(messageBody)) {
                        for (IMessageCommandListener listener : listeners) {
                            listener.onSendSMSContact(name, messageBody);
                        }
                    } else {
                        for (IMessageCommandListener listener : listeners) {
                            listener.onSendSMSContact(name);
                        }
                    }
                } else {
                    for (IMessageCommandListener listener : listeners) {
                        listener.onSendSMSContact(name);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	
    public void setRecoStateVariablesCarModeMultipleIncomingSMS(DLMessage dlMessage) {
        
        JSONObject carModeMultipleIncomingSMS = new JSONObject();
        try {
            Log.d("N66NobleCarMode", "ServerRequestJSONCOmposer: getCarModeMultipleIncomingSMSList");
            long contactId = dlMessage.getContactID();
            String encodedContactId = "";
            // Only positive contact ids are encoded with PLMUtils and the con prefix. Zero or
            // negative ids leave contactID as an empty string.
            if (contactId > 0) {
                encodedContactId = PLMUtils.encodedId(contactId, "con");
            }
            carModeMultipleIncomingSMS.put("contactName", dlMessage.getContactName());
            carModeMultipleIncomingSMS.put("contactID", encodedContactId);
            carModeMultipleIncomingSMS.put("phoneTypeID", "");
            carModeMultipleIncomingSMS.put("phoneType", "");
            carModeMultipleIncomingSMS.put("phoneNumber", dlMessage.getSenderPhoneNumber());
            carModeMultipleIncomingSMS.put("clientData", "");
            carModeMultipleIncomingSMS.put("messageCount", String.valueOf(1));
            carModeMultipleIncomingSMS.put("sender", null);
            carModeMultipleIncomingSMS.put("index", "1");
            carModeMultipleIncomingSMS.put("phoneticAliasName", "");
            carModeMultipleIncomingSMS.put("partialAliasName", "");
            carModeMultipleIncomingSMS.put("message", dlMessage.getMsgBody());
            carModeMultipleIncomingSMS.put("msgID", "");
            carModeMultipleIncomingSMS.put("messageType", "SMS");
            carModeMultipleIncomingSMS.put("timestamp", "");
            carModeMultipleIncomingSMS.put("hasAttachment", "False");            
        } catch (JSONException e) {
            e.printStackTrace();
        }   
    }
 
}
