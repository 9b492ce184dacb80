/*
 * Turns a map of contact-entry lists into a JSON array with one object per entry. Each object gets
 * a running document number, the current time as epoch seconds and as a GMT string, fixed version,
 * type, device and revision fields, and a meta_data object holding the cleaned display name. The
 * document counter is static and is not reset here, so numbering continues across calls in the
 * same process.
 */
package com.samsung.plmgen;

import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsJSONComposer{

    /**
     * Pre-incremented before each use, so the first object ever composed gets doc_number 1, and
     * the next call continues from the last value.
     */
    static int contactDocNumber = 0;

    public static JSONArray getContactsJSON(Map<String, LinkedList< ContactInfo.ContactEntry >> mContactsHashMap)
            throws JSONException {
        JSONArray contactJSONArray = new JSONArray();
        Iterator contacts = mContactsHashMap.keySet().iterator();
        while(contacts.hasNext()) {
            String contact = (String) contacts.next();
            List contactEntries = mContactsHashMap.get(contact);
            for (int contactindex = 0; contactindex < contactEntries.size(); contactindex++) {
                ContactInfo.ContactEntry mContactEntry = (ContactInfo.ContactEntry) contactEntries.get(contactindex);
                JSONObject JCO = new JSONObject();
                SimpleDateFormat sdfJCODate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                sdfJCODate.setTimeZone(TimeZone.getTimeZone("GMT"));

                String JCOTimeStampGMT = sdfJCODate.format(new Date());

                Long JCOTimeStamp = System.currentTimeMillis();

                JSONObject JContactsJCOMetaData = new JSONObject();
                // Entries with a null id get no _id field. A non-numeric id makes Long.parseLong
                // throw NumberFormatException, which ends the whole call.
                if (mContactEntry.id != null) {
                    Long callid = Long.parseLong(mContactEntry.id);
                    String callidEncoded = PLMUtils.encodedId(callid, "con");
                    JCO.put("_id", callidEncoded);
                }

                JCO.put("version", "0.82");

                JCO.put("doc_number", ++contactDocNumber);

                JCO.put("type", "contact");

                // Integer division drops the milliseconds, for example 1700000000999 ms becomes
                // 1700000000 s.
                JCO.put("timestamp", JCOTimeStamp / 1000);

                JCO.put("timestamp_GMT", JCOTimeStampGMT);

                JCO.put("device", "phone");

                JCO.put("_rev", "1");

                JContactsJCOMetaData.put("starred", true);

                JContactsJCOMetaData.put("phoneticname", "");

                // The name must not be null. It is trimmed and underscores become spaces, so "
                // Kim_Lee " becomes "Kim Lee".
                JContactsJCOMetaData.put("displayname", mContactEntry.name.trim().replace("_", " "));

                JCO.put("meta_data", JContactsJCOMetaData);
                contactJSONArray.put(JCO);
            }
        }
        return contactJSONArray;
    }

}
