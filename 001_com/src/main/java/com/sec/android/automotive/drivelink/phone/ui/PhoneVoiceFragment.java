package com.sec.android.automotive.drivelink.phone.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.VoiceConstants;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IContactsCommandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The call step of the voice screen: it shows whom the command is about, places the call once a
 * number is known, and for an open question (whom to call, which of several names) listens again
 * in the matching dialog state.
 */
public class PhoneVoiceFragment extends Fragment {
    private static final String TAG = PhoneVoiceFragment.class.getSimpleName();

    private TextView mInfoText;
    private CharSequence mInfo = "";
    private final List<DLContact> mShownContacts = new ArrayList<DLContact>();

    private final IContactsCommandListener mCommandListener = new IContactsCommandListener() {
        @Override
        public void onHandleCall() {
            showAndListen("", VoiceConstants.DomainConstants.CONTACTS_HOME);
        }

        @Override
        public void onHandleCallNoMatch(String name) {
            show(name);
        }

        @Override
        public void onHandleCallMultiMatch(List<DLContact> contacts, String name) {
            showContactsAndListen(contacts, name);
        }

        @Override
        public void onHandleVideoCallMultiMatch(List<DLContact> contacts, String name) {
            showContactsAndListen(contacts, name);
        }

        @Override
        public void onHandleOrdinal(int ordinal) {
            // The spoken position counts from one.
            if (ordinal >= 1 && ordinal <= mShownContacts.size()) {
                call(mShownContacts.get(ordinal - 1));
            }
        }

        @Override
        public void onHandlePhoneTypeSingle(DLContact contact, DLPhoneNumber number) {
            show(contact.getmDisplayName());
            call(number.getPhoneNumber());
        }

        @Override
        public void onHandlePhoneNumber(DLPhoneNumber number) {
            call(number.getPhoneNumber());
        }

        @Override
        public void onHandleRedial(DLPhoneNumber number) {
            call(number.getPhoneNumber());
        }

        @Override
        public void onHandleVideoCall(DLContact contact) {
            call(contact);
        }

        @Override
        public void onHandleIncomingCall(boolean confirmed) {
        }

        @Override
        public void onHandleNoContacts() {
            show("");
        }

        @Override
        public void onHandleNoLogs() {
            show("");
        }

        @Override
        public void onHandleAddressLookUp(DLContact contact, String keywords, String place) {
            show(contact != null ? contact.getmDisplayName() : keywords);
        }

        @Override
        public void onHandleAddressLookUpMultiMatch(ArrayList<DLContact> contacts, String keywords, String place) {
            showContactsAndListen(contacts, keywords);
        }

        @Override
        public void onHandleContactLookup(DLContact contact, String keyword, String type) {
            show(contact != null ? contact.getmDisplayName() : keyword);
        }

        @Override
        public void onHandleContactLookupMultiMatch(ArrayList<DLContact> contacts, String keyword, String type) {
            showContactsAndListen(contacts, keyword);
        }

        @Override
        public void onHandlePhoneNumberLookUpMultiMatch(ArrayList<DLContact> contacts, String keywords, String label) {
            showContactsAndListen(contacts, keywords);
        }

        @Override
        public void onHandlePhoneNumberLookup(DLContact contact, String keywords, String type) {
            // the asked number, which the contacts provider gave, under the name
            show(contact != null ? contact.getmDisplayName() + "\n" + contact.getPhoneNumbers().get(0).getPhoneNumber() : keywords);
        }
    };

    public IContactsCommandListener getCommandListener() {
        return mCommandListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInfoText = new TextView(inflater.getContext());
        mInfoText.setText(mInfo);
        return mInfoText;
    }

    private void show(CharSequence info) {
        Log.d(TAG, "show : " + info);
        mInfo = info == null ? "" : info;
        if (mInfoText != null) {
            mInfoText.setText(mInfo);
        }
    }

    private void showAndListen(CharSequence info, int domain) {
        show(info);
        CarmodeVoiceEngine.getInstance().startListening(domain);
    }

    /**
     * Several names: they are shown numbered and the next turn picks one by name or position.
     */
    private void showContactsAndListen(List<DLContact> contacts, String name) {
        mShownContacts.clear();
        StringBuilder info = new StringBuilder(name == null ? "" : name);
        for (int i = 0; contacts != null && i < contacts.size(); i++) {
            mShownContacts.add(contacts.get(i));
            info.append('\n').append(i + 1).append(". ").append(contacts.get(i).getmDisplayName());
        }
        showAndListen(info, VoiceConstants.DomainConstants.CONTACTS_NAME_DISAMBUGATION_HFD);
    }

    private void call(DLContact contact) {
        if (contact.getPhoneNumbers() != null && !contact.getPhoneNumbers().isEmpty()) {
            call(contact.getPhoneNumbers().get(0).getPhoneNumber());
        }
    }

    /**
     * Dials with the call screen; the voice screen is done then.
     */
    private void call(String number) {
        Log.d(TAG, "call : " + number);
        PhoneManager.getInstance().makeCall(number, true);
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
