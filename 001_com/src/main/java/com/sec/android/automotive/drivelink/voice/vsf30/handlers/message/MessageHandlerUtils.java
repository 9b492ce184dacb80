package com.sec.android.automotive.drivelink.voice.vsf30.handlers.message;

import android.text.TextUtils;

import com.samsung.vsf.database.ContactsHFDUtils;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.vsf30.N66MessageCmdHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns message responses into contacts and tells which message dialog is open.
 */
public class MessageHandlerUtils {

    /**
     * One contact from the first entry and its first number. A numeric line type is taken as is,
     * another is looked up; none or an unknown one gives mobile (2). A contact without id is named
     * by its number.
     */
    public static DLContact getDLContactFromContactData(ContactData contactData) {
        ContactDescData entry = contactData.getEntries().get(0);
        DLPhoneNumber phoneNumber = toDLPhoneNumber(entry.getPhoneNumbers().get(0));
        ArrayList<DLPhoneNumber> phoneNumbers = new ArrayList<DLPhoneNumber>();
        phoneNumbers.add(phoneNumber);
        String contactId = entry.getContactId();
        if (contactId == null) {
            return new DLContact(0, phoneNumber.getPhoneNumber(), phoneNumbers);
        }
        return new DLContact(contactId.isEmpty() ? 0 : Integer.parseInt(contactId), entry.getFullName(), phoneNumbers);
    }

    /**
     * One contact per entry, each with its first number; the list is also staged as the SMS
     * disambiguation of the next turn.
     */
    public static List<DLContact> getPartialMatchedDLContacts(ContactData contactData) {
        List<DLContact> contacts = new ArrayList<DLContact>();
        for (ContactDescData entry : contactData.getEntries()) {
            ArrayList<DLPhoneNumber> phoneNumbers = new ArrayList<DLPhoneNumber>();
            phoneNumbers.add(toDLPhoneNumber(entry.getPhoneNumbers().get(0)));
            contacts.add(new DLContact(Integer.parseInt(entry.getContactId()), entry.getFullName(), phoneNumbers));
        }
        CarmodeVoiceEngine.getInstance().setSMSDisambiguation(contacts, contactData.getPartialName());
        return contacts;
    }

    private static DLPhoneNumber toDLPhoneNumber(TypedItemData number) {
        String lineTypeStr = number.getType();
        int lineType = -1;
        if (!TextUtils.isEmpty(lineTypeStr)) {
            try {
                lineType = Integer.parseInt(lineTypeStr);
            } catch (NumberFormatException e) {
                Log.d(N66MessageCmdHandler.TAG, "line type is a name : " + lineTypeStr);
                lineType = PhoneManager.getInstance().getLineType(lineTypeStr);
            }
        }
        if (lineType == -1) {
            lineType = 2;
        }
        return new DLPhoneNumber(lineType, number.getValue());
    }

    /**
     * The contact's number of the given phone type, or its preferred number without one.
     */
    public static String performAvoidanceLogic(String contactId, String phoneType) {
        return ContactsHFDUtils.performAvoidanceLogic(contactId, phoneType,
                DLApplication.getInstance().getApplicationContext());
    }

    /** Domains 33 to 36: sending a message to a contact. */
    public static boolean isSendSMSContext() {
        int domain = CarmodeVoiceEngine.getInstance().getCurrentDomain();
        return domain >= 33 && domain <= 36;
    }

    /** Domains 26 to 28: reading a contact's messages. */
    public static boolean isReadSMSContext() {
        int domain = CarmodeVoiceEngine.getInstance().getCurrentDomain();
        return domain >= 26 && domain <= 28;
    }
}
