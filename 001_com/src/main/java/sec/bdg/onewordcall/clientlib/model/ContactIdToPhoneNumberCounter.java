/*
 * Counts how often each phone number is used per contact id, as a map from contact id to an inner
 * StringCounter of number-to-count entries, and round-trips through JSON with Gson. Counts are
 * added with increment, pruned against a ContactIdToPhoneNumberMap with removeDeletedPhoneNumbers,
 * and read per contact with getCounterByContactId.
 */
package sec.bdg.onewordcall.clientlib.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContactIdToPhoneNumberCounter {

	/**
	 * Null until increment or setCounter runs, or when the JSON lacks this field; each reader
	 * checks for that.
	 */
	Map<String, StringCounter> contactIdToPhoneNumberCounter;
	
	public void setCounter(Map<String, StringCounter> contactIdToPhoneNumberCounter) {
		this.contactIdToPhoneNumberCounter = contactIdToPhoneNumberCounter;
	}
	
	public void increment(String contactId, String phoneNumber) {
		if(contactIdToPhoneNumberCounter == null) {
			contactIdToPhoneNumberCounter = new HashMap<String, ContactIdToPhoneNumberCounter.StringCounter>();
		}
		if(contactIdToPhoneNumberCounter.containsKey(contactId)) {
			StringCounter stringCounter = contactIdToPhoneNumberCounter.get(contactId);
			stringCounter.increment(phoneNumber);
			// For a HashMap, putting back the same object changes nothing, since the increment
			// above already updated it in place.
			contactIdToPhoneNumberCounter.put(contactId, stringCounter);
		}
		else {
			// StringCounter is an inner class, so it is created through this instance.
			StringCounter stringCounter = this.new StringCounter();
			stringCounter.increment(phoneNumber);
			contactIdToPhoneNumberCounter.put(contactId, stringCounter);
		}
	}
	
	/**
	 * Example: the counter {"7": {"555": 3, "556": 1}}, checked against a map where contact 7 has
	 * only "555", becomes {"7": {"555": 3}}; if contact 7 had no numbers, the whole entry would be
	 * removed.
	 */
	public void removeDeletedPhoneNumbers (ContactIdToPhoneNumberMap contactIdToPhoneNumberMap) {
		if(contactIdToPhoneNumberCounter != null) {
			Iterator<Map.Entry<String,StringCounter>> iteratorContactIds = contactIdToPhoneNumberCounter.entrySet().iterator();
			while(iteratorContactIds.hasNext()) {
				Map.Entry<String, StringCounter> contactIdEntry = iteratorContactIds.next();
				String contactId = contactIdEntry.getKey();
				StringCounter counter = contactIdEntry.getValue();
				Iterator<Map.Entry<String,Integer>> iteratorPhoneNumbers = counter.getCounter().entrySet().iterator();
				while(iteratorPhoneNumbers.hasNext()) {
					Map.Entry<String,Integer> phoneNumberEntry = iteratorPhoneNumbers.next();
					String phoneNumber = phoneNumberEntry.getKey();
					if(!contactIdToPhoneNumberMap.hasPhoneNumber(contactId, phoneNumber)) {
						// Removing through the iterator avoids a ConcurrentModificationException
						// during the loop.
						iteratorPhoneNumbers.remove();
					}
				}
				if(counter.getCounter().size() == 0) {
					iteratorContactIds.remove();
				}
			}
		}
	}
	
	public StringCounter getCounterByContactId(String contactId) {
		return contactIdToPhoneNumberCounter == null ? null : contactIdToPhoneNumberCounter.get(contactId);
	}
	
	public String toJson() {
		return new Gson().toJson(this);
	}
	
	public static ContactIdToPhoneNumberCounter fromJson(String jsonString) {
		return new Gson().fromJson(jsonString, ContactIdToPhoneNumberCounter.class);
	}
	
	public class StringCounter {
		Map<String, Integer> counter = null;
		
		public boolean containsKey(String string) {
			return counter == null ? false : counter.containsKey(string);
		}
		
		public void increment(String string) {
			if(counter == null) {
				counter = new HashMap<String, Integer>();
			}
			if(counter.containsKey(string)) {
				// The first use stores 1 and each later use adds 1, so two calls with "555" give
				// 2.
				counter.put(string, counter.get(string) + 1);
			}
			else {
				counter.put(string, 1);
			}
		}
		
		public Map<String, Integer> getCounter() {
			if(counter == null) {
				counter = new HashMap<String, Integer>();
			}
			return counter;
		}
		
		@Override
		public String toString() {
			return getCounter().toString();
		}
	}
}
