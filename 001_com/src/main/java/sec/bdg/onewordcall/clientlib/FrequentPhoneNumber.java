/*
 * Picks the phone number to use for a contact. It prefers the first entry of the stored
 * per-contact call counter once sorted by count, or else the first number the contacts database
 * lists for that contact. Any exception is printed and swallowed, so callers get null when both
 * sources come up empty or a lookup fails.
 */
package sec.bdg.onewordcall.clientlib;

import android.content.Context;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import sec.bdg.onewordcall.clientlib.contentProvider.ContentProviderManager;
import sec.bdg.onewordcall.clientlib.model.ContactIdToPhoneNumberCounter;
import sec.bdg.onewordcall.clientlib.model.PhoneNumberInfo;
import sec.bdg.onewordcall.clientlib.util.ContactsDBHelper;
import sec.bdg.onewordcall.clientlib.util.MapUtil;

public class FrequentPhoneNumber {

	public static String getMostFrequentPhoneNumber(Context context, String contactId){
		
		String mostFrequentPhoneNumber = null;
		
		try{
			
			ContentProviderManager contentProviderManager = ContentProviderManager.getInstance();
			// Load Call count model
			// Key: contactId, Value: PhoneNumber, Count
			ContactIdToPhoneNumberCounter contactIdToPhoneNumberCounter = contentProviderManager.loadContactIdPhoneNumberCounter(context);

			if(contactIdToPhoneNumberCounter != null){
				ContactIdToPhoneNumberCounter.StringCounter stringCounter = contactIdToPhoneNumberCounter.getCounterByContactId(contactId);
				if(stringCounter != null){
					// The first key of the sorted map is taken as the answer. An empty counter
					// leaves the result null and sends the lookup to the database fallback.
					Map<String,Integer> sortedCounter = MapUtil.sortedByValue(stringCounter.getCounter(), true);
					
					Iterator<String> iter = sortedCounter.keySet().iterator();
					if(iter.hasNext()){
						mostFrequentPhoneNumber = iter.next();
					}
				}
			}
			
			// Get default phone number from contacts DB if no counted phone number exists
			if(mostFrequentPhoneNumber == null){
				ContactsDBHelper contactsDBHelper = ContactsDBHelper.getInstance();
				List<PhoneNumberInfo> phoneNumberInfos = contactsDBHelper.getPhoneNumberByContactId(context, contactId);
				// When a contact has several numbers, the order the contacts database returns
				// decides which one is used.
				if(phoneNumberInfos != null && phoneNumberInfos.size() > 0){
					mostFrequentPhoneNumber = phoneNumberInfos.get(0).getPhoneNumber();
					
				}
				
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return mostFrequentPhoneNumber;
		
	}
}
