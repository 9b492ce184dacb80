/*
 * Records which phone numbers belong to each contact id, so a counted number can be checked for
 * whether it still exists.
 */
package sec.bdg.onewordcall.clientlib.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactIdToPhoneNumberMap {

	Map<String, List<String>> contactIdToPhoneNumberMap = null;
	
	public ContactIdToPhoneNumberMap() {
		contactIdToPhoneNumberMap = new HashMap<String, List<String>>();
	}
	
	public void put(String contactId, String phoneNumber) {
		if(contactIdToPhoneNumberMap == null) {
			contactIdToPhoneNumberMap = new HashMap<String, List<String>>();
		}
		List<String> phoneNumberList = contactIdToPhoneNumberMap.get(contactId);
		if(phoneNumberList == null) {
			phoneNumberList = new ArrayList<String>();
		}
		// Numbers are appended without a duplicate check, so the same number can appear twice in a
		// list.
		phoneNumberList.add(phoneNumber);
		contactIdToPhoneNumberMap.put(contactId, phoneNumberList);
	}
	
	public boolean hasPhoneNumber(String contactId, String phoneNumber) {
		if(contactIdToPhoneNumberMap.containsKey(contactId)) {
			List<String> phoneNumberList = contactIdToPhoneNumberMap.get(contactId);
			// Matching uses exact string equality, so differently formatted numbers do not match.
			if(phoneNumberList.contains(phoneNumber)) {
				return true;
			}
		}
		return false;
	}
}
