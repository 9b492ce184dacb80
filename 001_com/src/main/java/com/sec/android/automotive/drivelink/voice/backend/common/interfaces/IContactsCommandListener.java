/*
 * Callbacks for contact, call and lookup voice commands. Single-match methods receive one
 * DLContact or DLPhoneNumber. The MultiMatch methods receive the candidate list together with the
 * query strings, so the handler can offer a choice.
 */
package com.sec.android.automotive.drivelink.voice.backend.common.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;

import java.util.ArrayList;
import java.util.List;

public interface IContactsCommandListener {
    /**
     * Receives an int selection; whether it counts from zero or one is up to the caller.
     */
    void onHandleOrdinal(int currentOrdinalSelection);

    void onHandleNoContacts();


    void onHandleNoLogs();

    void onHandlePhoneNumber(DLPhoneNumber phoneNumber);

    void onHandleCall();

    void onHandleIncomingCall(boolean confirmed);

    void onHandleCallNoMatch(String name);

    /**
     * Takes a List here, while the lookup MultiMatch methods below declare ArrayList, so
     * implementations must match each declared type exactly.
     */
    void onHandleCallMultiMatch(List<DLContact> distinctList, String name);

    void onHandleVideoCall(DLContact contact);

    void onHandleVideoCallMultiMatch(List<DLContact> distinctList, String name);

    void onHandleRedial(DLPhoneNumber dlphonenumber);

    void onHandleAddressLookUp(DLContact contact, String address2Keywords, String address2Place);

    void onHandleAddressLookUpMultiMatch(ArrayList<DLContact> arrayList,
            String address2Keywords, String address2Place);

    void onHandleContactLookup(DLContact contact, String contactNameKeyword, String contactNameType);

    void onHandleContactLookupMultiMatch(ArrayList<DLContact> arrayList,
            String contactNameKeyword, String contactNameType);

    void onHandlePhoneNumberLookUpMultiMatch(ArrayList<DLContact> arrayList,
            String phoneKeywords, String phoneLabel);

    void onHandlePhoneTypeSingle(DLContact contact,
            DLPhoneNumber nr);

    void onHandlePhoneNumberLookup(DLContact con, String phoneNumberKeywords, String phoneNumberType);
}
