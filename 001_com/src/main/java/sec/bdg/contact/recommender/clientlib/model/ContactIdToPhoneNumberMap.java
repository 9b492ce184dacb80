/*
 * Keeps, per contact id, the list of phone numbers added for it, and answers whether a given
 * number was recorded for a given id.
 */
package sec.bdg.contact.recommender.clientlib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactIdToPhoneNumberMap {
		
		Map<String, List<String>> contactIdToPhoneNumberMap = null; 
		
		public ContactIdToPhoneNumberMap(){
			contactIdToPhoneNumberMap = new HashMap<String, List<String>>();
		}
		
		public void put(String id, String phoneNumber){
			if(contactIdToPhoneNumberMap == null){
				contactIdToPhoneNumberMap = new HashMap<String, List<String>>();
			}
			
			List<String> phoneNumbers = contactIdToPhoneNumberMap.get(id);
			// A new list is not in the map yet, so the put below must store it; adding the same
			// number twice keeps both copies.
			if(phoneNumbers == null){
				phoneNumbers = new ArrayList<String>();
			}
			phoneNumbers.add(phoneNumber);
			contactIdToPhoneNumberMap.put(id, phoneNumbers);
		}
		
		/**
		 * Returns false when the id was never added.
		 */
		public boolean hasPhoneNumber(String id, String phoneNumber){
			boolean result = false;
			if(contactIdToPhoneNumberMap.containsKey(id)){
				List<String> phoneNumbers = contactIdToPhoneNumberMap.get(id);
				if(phoneNumbers.contains(phoneNumber)){
					result = true;
				}
			}
			return result;
		}
	}
