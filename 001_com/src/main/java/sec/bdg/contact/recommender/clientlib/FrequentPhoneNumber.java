/*
 * Picks one phone number for a contact id. It prefers the number that the content provider's
 * contact-id counter has counted most often. Otherwise it falls back to the first number the
 * contacts database lists for that contact. Any exception is printed and swallowed, and whatever
 * number was found before it, possibly null, is returned.
 */
package sec.bdg.contact.recommender.clientlib;

import android.content.Context;

import java.util.Iterator;
import java.util.List;

import sec.bdg.contact.recommender.clientlib.contentProvider.ContentProviderManager;
import sec.bdg.contact.recommender.clientlib.model.ContactIdToPhoneNumberCounter;
import sec.bdg.contact.recommender.clientlib.model.PhoneNumberInfo;
import sec.bdg.contact.recommender.clientlib.util.ContactsDBHelper;
import sec.bdg.contact.recommender.clientlib.util.MapUtil;

public class FrequentPhoneNumber {

    public static String getMostFrequentPhoneNumber(Context context, String contactId) {
        String phoneNumber = null;

        try {
            ContactIdToPhoneNumberCounter counter = ContentProviderManager.getInstance().loadContactIdPhoneNumberCounter(context);

            if(counter != null) {
                ContactIdToPhoneNumberCounter.StringCounter numberCounter = counter.getCounterByContactId(contactId);

                if(numberCounter != null) {
                    // First key of the counter sorted by value is the most frequent number
                    Iterator<?> sortedNumbers = MapUtil.sortedByValue(numberCounter.getCounter(), true).keySet().iterator();

                    if(sortedNumbers.hasNext()) {
                        phoneNumber = (String) sortedNumbers.next();
                    }
                }
            }

            // The fallback runs when there is no counter, no counter for this contact, or an empty
            // one.
            if(phoneNumber == null) {
                List<PhoneNumberInfo> phoneNumberInfoList = ContactsDBHelper.getInstance().getPhoneNumberByContactId(context, contactId);

                if(phoneNumberInfoList != null && phoneNumberInfoList.size() > 0) {
                    // The first listed entry is taken as is, so which number wins depends on the
                    // order ContactsDBHelper returns.
                    phoneNumber = phoneNumberInfoList.get(0).getPhoneNumber();
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }

        
        // This is null when neither source yields a number or when the lookup fails before finding
        // one.
        return phoneNumber;
    }

}
