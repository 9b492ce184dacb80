/*
 * Receives contact and call command callbacks through IContactsCommandListener and acts on none of
 * them. Each callback either does nothing or writes a verbose log line with its own name. No
 * argument is read and no state is kept between calls.
 */
package com.sec.android.automotive.drivelink.phone.ui;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;

import java.util.ArrayList;
import java.util.List;

public class PhoneCommandListener implements IContactsCommandListener {

    private static final String TAG = PhoneCommandListener.class.getSimpleName();
    /**
     * Created eagerly when the class loads.
     */
    private static PhoneCommandListener instance = new PhoneCommandListener();

    /**
     * The lookup and multi-match callbacks, here and further down, have empty bodies and do not
     * log.
     */
    @Override
    public void onHandleContactLookup(DLContact contact, String name,
            String displayMessage) {

    }

    @Override
    public void onHandleContactLookupMultiMatch(
            ArrayList<DLContact> contactsList, String name, String displayMessage) {

    }

    /**
     * Only logs, so the call request is not carried out here.
     */
    @Override
    public void onHandleCall() {
        Log.v(TAG, " onHandleCall");

    }

    @Override
    public void onHandleCallNoMatch(String displayMessage) {
        Log.v(TAG, " onHandleCallNoMatch");

    }

    @Override
    public void onHandleCallMultiMatch(List<DLContact> contactsList, String displayMessage) {
        Log.v(TAG, " onHandleCallMultiMatch");
    }

    @Override
    public void onHandlePhoneTypeSingle(DLContact contact, DLPhoneNumber selectedNumber) {
        Log.v(TAG, " onHandlePhoneTypeSingle");
    }

    /**
     * selectedIndex is ignored and only the callback name is logged.
     */
    @Override
    public void onHandleOrdinal(int selectedIndex) {
        Log.v(TAG, " onHandleOrdinal");
    }

    @Override
    public void onHandleNoLogs() {
        Log.v(TAG, " onHandleNoLogs");
    }

    @Override
    public void onHandlePhoneNumber(DLPhoneNumber contact) {
        Log.v(TAG, " onHandlePhoneNumber");

    }

    @Override
    public void onHandleRedial(DLPhoneNumber number) {
        Log.v(TAG, " onHandleRedial");

    }

    /**
     * Has an empty body, so the barge-in flag has no effect here.
     */
    @Override
    public void onHandleIncomingCall(boolean hasBargeInOption) {

    }

    @Override
    public void onHandleVideoCall(DLContact recipient) {
        Log.v(TAG, " OnHandleVideoCall");

    }

    @Override
    public void onHandleVideoCallMultiMatch(List<DLContact> contacts, String displayMessage) {
        Log.v(TAG, " onHandleVideoCallMultiMatch");
    }

    @Override
    public void onHandleNoContacts() {
        Log.v(TAG, " onHandleNoContacts");
    }

	/**
	 * Like the lookups above, the number and address lookup callbacks ignore their contact lists,
	 * query strings and messages.
	 */
	@Override
	public void onHandlePhoneNumberLookUpMultiMatch(
			ArrayList<DLContact> mDLContacts, String number,
			String displayMessage) {
		
	}

	@Override
	public void onHandleAddressLookUpMultiMatch(
			ArrayList<DLContact> mDLContacts, String adress,
			String displayMessage) {
		
	}

	@Override
	public void onHandlePhoneNumberLookup(DLContact dlContact, String number,
			String displayMessage) {
		
	}

	@Override
	public void onHandleAddressLookUp(DLContact currentContact, String address, String displayMessage) {
		
	}
}
