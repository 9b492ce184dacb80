/*
 * Callbacks for SMS commands: reading incoming, old, previous or next messages, composing,
 * replacing, confirming sends and calling back.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

import java.util.List;

public interface IMessageCommandListener {

    void onReadOldMessages();

    void onReadIncomingSMS();

    void onReadPreviousSMS();

    void onReadNextSMS();

    void onReadSMSContact();

    void onReadSMSContactByNumber(String address);

    /**
     * onReadSMSContact has three overloads plus a by-number variant. Java chooses among them by
     * argument types, so changing an argument's type at a call site changes which handler runs.
     */
    void onReadSMSContact(int selection);

    void onReadSMSContact(boolean isNumber, String name);

    void onComposeSMS(DLContact contact);

    void onReplaceSMS(DLContact contact);

    void onConfirmSendSMS(boolean choice);

    void onMakeVoiceCall();

    void onComposeCompleted(DLContact lookupDLContact, String message);

    /**
     * Six onSendSMSContact overloads differ by ordinal, number, contact list and message, and
     * every implementation must provide all of them.
     */
    public void onSendSMSContact(int ordinal);

    public void onSendSMSContactMessageOnly(String number);

    public void onSendSMSContact();

    public void onSendSMSContact(String number);

    public void onSendSMSContact(List<DLContact> dlContacts, String number);

    public void onSendSMSContact(String number, String message);

    public void onSendSMSContact(List<DLContact> dlContacts, String number, String message);
}
