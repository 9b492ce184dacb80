/*
 * Turns DriveLink contacts into ContactMatch objects and back, and turns a LoggedCall into a
 * DLCallLog. Going to ContactMatch, every DriveLink phone number becomes one Phone-kind
 * ContactData entry. Going back, every ContactData entry becomes one DLPhoneNumberImpl. The
 * methods are static and stateless; the only outside state they read is the DLApplication
 * singleton's context, which supplies the phonetic name.
 */
package com.ixnotec.drivelink.utils;

import com.ixnotec.sample.util.calllog.LoggedCall;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.framework.manager.content.calllog.DLCallLogImpl;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLContactImp;
import com.sec.android.automotive.drivelink.framework.manager.content.contact.DLPhoneNumberImpl;
import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between the DriveLink contact and call-log types and the belviren ContactMatch and
 * LoggedCall types.
 */
public class DLContactVacUtils {

        /**
         * Converts each contact in list order through the single-contact overload. A null list
         * returns null rather than an empty list, and an empty list returns an empty list.
         */
        public static List<ContactMatch> getContactMatchList(List<DLContact> dlContactList) {
            ArrayList<ContactMatch> contactMatchList = new ArrayList<ContactMatch>();
            if(dlContactList == null) {
                contactMatchList = null;
            } else {
                for (DLContact dlContact : dlContactList) {
                    ContactMatch contactMatch = getContacMatch(dlContact);
                    contactMatchList.add(contactMatch);
                }
            }

            return contactMatchList;
        }

        /**
         * The display name, phonetic name and contact id go into the ContactMatch constructor. The
         * phonetic name is read through the application context taken from the DLApplication
         * singleton. The two remaining constructor arguments are fixed at null and false.
         */
        public static ContactMatch getContacMatch(DLContact dlContact) {
            ContactMatch contact = new ContactMatch(dlContact.getDisplayName(),
                    dlContact.getPhoneticName(DLApplication.getInstance().getApplicationContext()), dlContact.getContactId(), null, false);
            ArrayList<DLPhoneNumber> numberList = dlContact.getPhoneNumberList();
            for (DLPhoneNumber eachNumber : numberList) {
                // The primary flag is an int, not a boolean: 1 for the contact's main number and 0
                // otherwise. For example, two numbers where only the second is main give flags 0
                // and 1.
                int isPrimary = 0;
                if(eachNumber.isMainPhoneNumber()) {
                    isPrimary = 1;
                }
                ContactData contactData = new ContactData(contact, ContactData.Kind.Phone, eachNumber.getPhoneNumber(), eachNumber.getPhoneType(), isPrimary);
                contact.addPhone(contactData);
            }

            return contact;
        }

        /**
         * Works the same as the overload above, but the numbers come from the caller's list
         * instead of the contact's own. Only the numbers passed in are attached, so a caller can
         * restrict which ones appear.
         */
        public static ContactMatch getContacMatch(DLContact dlContact, ArrayList<DLPhoneNumber> numberList) {
            ContactMatch contact = new ContactMatch(dlContact.getDisplayName(),
                    dlContact.getPhoneticName(DLApplication.getInstance().getApplicationContext()), dlContact.getContactId(), null, false);
            for (DLPhoneNumber eachNumber : numberList) {
                int isPrimary = 0;
                if(eachNumber.isMainPhoneNumber()) {
                    isPrimary = 1;
                }
                ContactData contactData = new ContactData(contact, ContactData.Kind.Phone, eachNumber.getPhoneNumber(), eachNumber.getPhoneType(), isPrimary);
                contact.addPhone(contactData);
            }

            return contact;
        }

        /**
         * A null ContactMatch returns null. Each ContactData from getAllData becomes a
         * DLPhoneNumberImpl. That constructor receives only the type and the normalized address,
         * so the primary flag set on the way in is not passed back.
         */
        public static DLContact getDlContact(ContactMatch contactMatch) {

            if(contactMatch == null) {
                return null;
            } else {
                ArrayList<DLPhoneNumber> phoneNumberList = new ArrayList<DLPhoneNumber>();
                DLPhoneNumber dlPhoneNumber;
                for (ContactData eachContactData : contactMatch.getAllData()) {
                    dlPhoneNumber = new DLPhoneNumberImpl(eachContactData.getType(), eachContactData.getNormalizedAddress());
                    phoneNumberList.add(dlPhoneNumber);
                }

                // The contact id, display name and phonetic name come from the match's primary
                // fields, and first and last name come from its getters.
                DLContact dlContact = new DLContactImp(contactMatch.primaryContactID, contactMatch.primaryDisplayName, contactMatch.phoneticName,
                        contactMatch.getFirstName(), contactMatch.getLastName(), phoneNumberList);

                return dlContact;
            }
        }

        /**
         * A null LoggedCall returns null. The name, number and date are copied across, and both
         * the call-log type and the log type are set to UNKNOWN.
         */
        public static DLCallLog getDlCallLog(LoggedCall loggedCall) {
            DLCallLog dlCallLog = null;

            if(loggedCall != null) {
                dlCallLog = new DLCallLogImpl(DLCallLog.CALLLOG_TYPE.UNKNOWN, DLCallLog.LOG_TYPE.UNKNOWN, loggedCall.getContactName(),
                        loggedCall.getContactNumber(), null, loggedCall.getDate());
            }
            return dlCallLog;
        }
}
