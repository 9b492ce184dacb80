package com.ixnotec.sample.contacts.clientdm;

import android.content.Context;

import com.belviren.core.internal.contacts.ContactMatch;
import com.belviren.core.internal.contacts.ContactMatchListener;
import com.belviren.core.internal.contacts.ContactMatcher;
import com.belviren.core.internal.contacts.ContactType;

import java.util.List;

/**
 * Contact matcher of the client dialog manager for calls and messages: it reads the phone numbers
 * of the contacts it finds. It starts searching when created.
 */
public class PhoneContactMatcher extends ContactMatcher {

    public PhoneContactMatcher(Context context, ContactMatchListener listener, ContactType contactType, int[] phoneTypes,
            int[] emailTypes, int[] addressTypes, int[] birthdayTypes, String query, float autoActionScore,
            int maxMatches, List<ContactMatch> superList) {
        super(context, listener, contactType == null ? ContactType.CALL : contactType, phoneTypes, emailTypes,
                addressTypes, birthdayTypes, query, autoActionScore, maxMatches, superList);
    }
}
