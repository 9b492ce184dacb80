/*
 * Gson fills this object from JSON through fromJson, giving each contact id its own map from
 * strings to integer counts. getCounterByContactId looks up one contact's counter. StringCounter
 * creates an empty map on first access when the JSON gave none.
 */
package sec.bdg.contact.recommender.clientlib.model;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class ContactIdToPhoneNumberCounter {
	public class StringCounter {
		Map<String, Integer> counter;

		public Map<String, Integer> getCounter() {
			if (counter == null) {
				counter = new HashMap<String, Integer>();
			}
			return counter;
		}

		public String toString() {
			return getCounter().toString();
		}
	}

	Map<String, StringCounter> contactIdToPhoneNumberCounter;

	public StringCounter getCounterByContactId(String contactId) {
		if (contactIdToPhoneNumberCounter == null) {
			// The outer map stays null when the JSON has no such field, so callers get null here
			// as well as for unknown ids.
			return null;
		}
		return contactIdToPhoneNumberCounter.get(contactId);
	}

	public static ContactIdToPhoneNumberCounter fromJson(String json) {
		return new Gson().fromJson(json, ContactIdToPhoneNumberCounter.class);
	}
}
