package com.sec.android.automotive.drivelink.voice.vsf30.handlers.contacts;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.sec.android.automotive.drivelink.backend.data.DLAddress;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;

/**
 * Turns the entries of a contact response into contacts with their numbers and addresses.
 */
public class ContactsHandlerUtils {
    private static final String TAG = " VSF3.0 : N66ContactCmdHandler";

    /**
     * One contact per entry, or null when the response has no entries. A missing id is -1, a
     * number without type gets line type -1.
     */
    public static ArrayList<DLContact> generateMatchDLContacts(ContactData contactData) {
        if (contactData == null || contactData.getEntries() == null || contactData.getEntries().size() == 0) {
            return null;
        }
        ArrayList<DLContact> contacts = new ArrayList<DLContact>();
        for (ContactDescData entry : contactData.getEntries()) {
            int contactId = entry.getContactId() != null && !entry.getContactId().isEmpty() ? Integer.parseInt(entry.getContactId()) : -1;
            DLContact contact = new DLContact(contactId, entry.getFullName());
            if (entry.getPhoneNumbers() != null) {
                ArrayList<DLPhoneNumber> numbers = new ArrayList<DLPhoneNumber>();
                for (TypedItemData number : entry.getPhoneNumbers()) {
                    int lineType = number.getType() != null ? PhoneManager.getInstance().getLineType(number.getType()) : -1;
                    numbers.add(new DLPhoneNumber(lineType, number.getValue()));
                }
                contact.setmPhoneNumber(numbers);
            }
            if (entry.getAddresses() != null) {
                for (TypedItemData addressData : entry.getAddresses()) {
                    DLAddress address = new DLAddress();
                    address.setAddressType(address.getAddressType(addressData.getType()));
                    address.setFormattedAddress(addressData.getValue());
                    contact.addAddresses(address);
                }
            }
            contacts.add(contact);
        }
        Log.i(TAG, "generateMatchDLContacts : " + contacts.size());
        return contacts;
    }

    public static String getPartialName(ContactData contactData) {
        return contactData == null ? null : contactData.getPartialName();
    }
}
