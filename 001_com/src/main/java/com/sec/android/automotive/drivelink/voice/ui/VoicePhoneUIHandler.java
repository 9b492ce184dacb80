/*
 * Turns recognized phone and contact voice commands into on-screen results. Each callback except
 * onHandleIncomingCall runs the same setup first: it resets the activity's utterance miss count,
 * stops listening, hides the wrong-command and hint text, and shows a PhoneVoiceFragment in the
 * response container. It then forwards the call with its arguments to that fragment's command
 * listener. The fragment instance is cached in a field, and a replace transaction is committed on
 * every command. onHandleIncomingCall skips the UI, answers or rejects any incoming call through
 * PhoneManager, and then finishes the activity. Only onHandleCall also writes a usage log entry.
 */
package com.sec.android.automotive.drivelink.voice.ui;

import android.app.FragmentManager;
import android.content.Context;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.phone.ui.PhoneVoiceFragment;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.common.Logging;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;

import java.util.ArrayList;
import java.util.List;

public class VoicePhoneUIHandler implements IContactsCommandListener {

    private static final String TAG = VoicePhoneUIHandler.class.getSimpleName();

    /**
     * The application context is used only for the usage log in onHandleCall.
     */
    private Context mContext = DLApplication.getInstance().getApplicationContext();
    private FragmentManager mFragmentManager;
    /**
     * Created on the first command and kept for this handler's lifetime. It is not looked up by
     * tag, so a fragment already in the container under the same tag is replaced by this instance.
     */
    private PhoneVoiceFragment mVoiceCallFragment;
    /**
     * The forward target for every routed callback. It is null until the first setup and is
     * reassigned from the cached fragment on every command.
     */
    private IContactsCommandListener mPhoneCommandListener;
    private VoiceDetailactivity mVoiceDetailactivity;

    public VoicePhoneUIHandler(VoiceDetailactivity voiceDetailactivity) {
        this.mVoiceDetailactivity = voiceDetailactivity;
        mFragmentManager = mVoiceDetailactivity.getFragmentManager();
    }

    protected void setmPhoneCommandListener(
            IContactsCommandListener phoneCommandListener) {
        this.mPhoneCommandListener = phoneCommandListener;
    }

    /**
     * The fixed order is: reset the miss count, stop listening, then swap in the fragment. The
     * last step also sets the listener that the calling callback forwards to.
     */
    private void setPhoneCmdHandling() {
        Log.d(TAG, "setCallCmdHandling ");
        mVoiceDetailactivity.resetUtteranceMissCount();
        CarmodeVoiceEngine.getInstance().stopListening();
        addPhoneFragment();
    }

    private void addPhoneFragment() {
        Log.d(TAG, "addPhoneFragment ");
        mVoiceDetailactivity.hideWrongCommandHandleText();
        mVoiceDetailactivity.hideHintCommandHandleText();
        // Only the first call creates the fragment. Later calls commit a replace with the same
        // instance, so each command triggers a new transaction even when that fragment is already
        // shown.
        if (mVoiceCallFragment == null) {
            mVoiceCallFragment = new PhoneVoiceFragment();
        }
        mFragmentManager.beginTransaction()
                .replace(R.id.lvc_reponse_container, mVoiceCallFragment, PhoneVoiceFragment.class.getSimpleName())
                .commit();
        // The listener is taken right after commit() is scheduled. The forwarded call can
        // therefore reach it before the transaction has run.
        setmPhoneCommandListener(mVoiceCallFragment.getCommandListener());
    }

    @Override
    public void onHandleCallMultiMatch(List<DLContact> contactList,
                                       String command) {
        Log.i(TAG, "onHandleCallMultiMatch ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleCallMultiMatch(contactList, command);
        }
    }

    @Override
    public void onHandleCallNoMatch(String contactName) {
        Log.i(TAG, "onHandleCallNoMatch ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleCallNoMatch(contactName);
        }

    }

    @Override
    public void onHandlePhoneTypeSingle(DLContact contact,
                                        DLPhoneNumber conTactNumber) {
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandlePhoneTypeSingle(contact, conTactNumber);
        }

    }

    @Override
    public void onHandleCall() {
        Log.i(TAG, "onHandleCall ");
        // getInstance is called before the static insertLog, and its returned instance is not
        // kept.
        Logging.getInstance(mContext);
        Logging.insertLog("CM37", "v_Phone", 0);
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleCall();
        }
    }


    @Override
    public void onHandleOrdinal(int loc) {
        // loc is forwarded without any range check. What index it refers to is up to the
        // fragment's listener.
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleOrdinal(loc);
        }
    }

    @Override
    public void onHandlePhoneNumber(DLPhoneNumber conTactNumber) {
        Log.i(TAG, "onHandlePhoneNumber ");
        // The number object goes straight to the fragment; this handler neither dials nor formats
        // it.
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandlePhoneNumber(conTactNumber);
        }
    }

    @Override
    public void onHandleRedial(DLPhoneNumber conTactNumber) {
        Log.i(TAG, "onHandleRedial ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleRedial(conTactNumber);
        }
    }

    @Override
    public void onHandleVideoCall(DLContact videoCallContact) {
        Log.i(TAG, "onHandleVideoCall ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleVideoCall(videoCallContact);
        }
    }

    @Override
    public void onHandleVideoCallMultiMatch(List<DLContact> contactList,
                                            String name) {
        Log.i(TAG, "onHandleVideoCallMultiMatch ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleVideoCallMultiMatch(contactList, name);
        }
    }


    @Override
    public void onHandleNoContacts() {
        // Even the empty-contacts result sets up the fragment first, so the message is shown in
        // the phone UI.
        Log.i(TAG, " onHandleNoContacts");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleNoContacts();
        }
    }

    @Override
    public void onHandleAddressLookUp(DLContact contact, String poiName, String sAddressString) {
        Log.i(TAG, "onHandleAddressLookUp ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleAddressLookUp(contact, poiName, sAddressString);
        }
    }

    @Override
    public void onHandlePhoneNumberLookUpMultiMatch(ArrayList<DLContact> contactList, String name, String number) {
        Log.i(TAG, "onHandlePhoneNumberLookUpMultiMatch ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandlePhoneNumberLookUpMultiMatch(contactList, name, number);
        }
    }

    @Override
    public void onHandlePhoneNumberLookup(DLContact contact, String name, String number) {
        Log.i(TAG, "onHandlePhoneNumberLookup ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandlePhoneNumberLookup(contact, name, number);
        }
    }

    @Override
    public void onHandleContactLookup(DLContact contact, String name, String number) {
        Log.i(TAG, "onHandleContactLookup ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleContactLookup(contact, name, number);
        }
    }

    @Override
    public void onHandleContactLookupMultiMatch(ArrayList<DLContact> contactList, String name, String number) {
        Log.i(TAG, "onHandleContactLookupMultiMatch ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleContactLookupMultiMatch(contactList, name, number);
        }
    }

    @Override
    public void onHandleIncomingCall(boolean accept) {
        // This path never touches the fragment or mPhoneCommandListener. It acts on the call
        // directly and closes the voice screen.
        Log.d(TAG, "onHandleIncomingCall : accept = " + accept);
        // When there is no incoming call, the accept flag is ignored, and the finish below still
        // runs.
        if (PhoneManager.getInstance().getIncomingCall() != null) {
            Log.d(TAG, "incoming call exist");
            if (accept) {
                // Both answer and reject are called with null as the first argument and true as
                // the second.
                PhoneManager.getInstance().answerCall(null, true);
            }else{
                PhoneManager.getInstance().rejectCall(null, true);
            }
        } else {
            Log.d(TAG, "incoming call does not exist");
        }

        // Runs in every case, so the voice screen closes whether or not a call was answered or
        // rejected.
        mVoiceDetailactivity.finish();
    }

    @Override
    public void onHandleAddressLookUpMultiMatch(ArrayList<DLContact> contactList, String poiName, String sAddressString) {
        Log.i(TAG, "onHandleAddressLookUpMultiMatch ");
        setPhoneCmdHandling();
        
        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleAddressLookUpMultiMatch(contactList, poiName, sAddressString);
        }
    }

    @Override
    public void onHandleNoLogs() {
        Log.i(TAG, "onHandlePhoneNumber ");
        setPhoneCmdHandling();

        if (mPhoneCommandListener != null) {
            mPhoneCommandListener.onHandleNoLogs();
        }
    }

}
