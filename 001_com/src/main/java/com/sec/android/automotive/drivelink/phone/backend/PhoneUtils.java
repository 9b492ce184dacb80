/*
 * Static phone-number helpers for the phone backend: a fixed table of contact number types,
 * matching a caller number against a contact's numbers, looking up a number's country name, and
 * detecting private numbers. The static initializer fills a list of PhoneContactType entries, each
 * holding a type code, a label string and a background drawable. It then indexes the same objects
 * by type code in a map. The getters return these static collections directly, so a change made by
 * any caller is seen everywhere.
 */
package com.sec.android.automotive.drivelink.phone.backend;

import com.sec.android.automotive.drivelink.utils.Log;
import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.backend.data.DLContact;
import com.sec.android.automotive.drivelink.backend.data.DLPhoneNumber;
import com.sec.android.automotive.drivelink.DLApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PhoneUtils {

	/**
	 * Entries keep insertion order: codes 0 to 8, then 12.
	 */
	private static List<PhoneContactType> mPhoneContactTypeList = new ArrayList<PhoneContactType>();
	private static Map<Integer, PhoneContactType> mPhoneContactTypeMap = new HashMap<Integer, PhoneContactType>();

    public static String CALL_LOG_URI = "content://logs/call";

    static {
		mPhoneContactTypeList.add(new PhoneContactType(
				0,
				R.string.contact_type_home,
				R.drawable.drive_link_calling_home_bg));

        mPhoneContactTypeList.add(new PhoneContactType(
                1,
                R.string.contact_type_other,
                R.drawable.drive_link_calling_home_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                2,
                R.string.contact_type_work,
                R.drawable.drive_link_calling_office_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                3,
                R.string.contact_type_mobile,
                R.drawable.drive_link_calling_mobile_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                4,
                R.string.contact_home_contact_circle,
                R.drawable.drive_link_calling_mobile_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                5,
                R.string.contact_type_work_fax,
                R.drawable.drive_link_calling_home_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                6,
                R.string.contact_type_home_fax,
                R.drawable.drive_link_calling_home_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                7,
                R.string.contact_type_pager,
                R.drawable.drive_link_calling_home_bg));

         mPhoneContactTypeList.add(new PhoneContactType(
                8,
                R.string.contact_type_isdn,
                R.drawable.drive_link_calling_home_bg));

         // Code 12 breaks the sequence and sits at list index 9, so a lookup by type code must use
         // the map rather than the list index.
         mPhoneContactTypeList.add(new PhoneContactType(
                12,
                2131690132,
                R.drawable.drive_link_calling_home_bg));

        // Duplicate codes would overwrite earlier entries; all ten codes here are distinct, so the
        // map holds ten entries.
        for (PhoneContactType phoneContactType : mPhoneContactTypeList) {
            mPhoneContactTypeMap.put(phoneContactType.getType(), phoneContactType);
        }

    }

    /**
     * Returns a new DLContact with the same id, name and location but only the first matching
     * number, or null if no number matches.
     */
    public static DLContact getContact(Context context, DLContact contact, String callName) {
        List<DLPhoneNumber> dlphoneNumberList = contact.getPhoneNumbers();
        int mPhoneListSize = dlphoneNumberList.size();
        for (int i = 0; i < mPhoneListSize; i++) {
        	DLPhoneNumber dlphoneNumber = dlphoneNumberList.get(i);

            // Null entries and empty numbers are skipped; the contact and its number list must not
            // be null.
            if(dlphoneNumber != null && !TextUtils.isEmpty(dlphoneNumber.getPhoneNumber())){
            	String thisNumber = callName;
            	String phoneNum = dlphoneNumber.getPhoneNumber();
            	// Remove the spaces from the phone number.
            	phoneNum = phoneNum.replaceAll(" ", "");
            	boolean compare = PhoneNumberUtils.compare(context, thisNumber,phoneNum);
                if (compare) {
                    DLContact newContact = new DLContact(contact.getmContactId(), contact.getmDisplayName());
                    newContact.addPhoneNumber(dlphoneNumber);
                    newContact.setContactLocation(contact.getContactLocation());
                    return newContact;
                }
            }
        }
        return null;
    }

    public static String getCountryDetails(Context context, String number) {

        // Returns null for empty input, and also later if parsing fails.
        if (TextUtils.isEmpty(number)) {
            return null;
        }

        Locale currentLocale = null;
        String countryName = null;
        String networkISO;
        Phonenumber.PhoneNumber pn1 = null;
        PhoneNumberUtil pnu = null;
        PhoneNumberOfflineGeocoder geocoder = null;

        try {
            pnu = PhoneNumberUtil.getInstance();
            geocoder = PhoneNumberOfflineGeocoder.getInstance();
            currentLocale = context.getResources().getConfiguration().locale;

            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The network country code, uppercased, for example "kr" to "KR", is the default
            // region for numbers given without a country code.
            networkISO = tManager.getNetworkCountryIso().toUpperCase();

            // Parses, formats in international form and parses again, so a local number is read in
            // its +<country code> form.
            String formateNum = PhoneNumberUtil.getInstance().format(PhoneNumberUtil.getInstance().parse(number, networkISO), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            pn1 = pnu.parse(formateNum, networkISO);
        } catch (Exception e) {
            DLApplication.exceptionLogger("[PhoneUtils]", e);
        }
        // pn1 is assigned only after geocoder, so a non-null pn1 means geocoder was set as well.
        if (pn1 != null) {
            countryName = geocoder.getDescriptionForNumber(pn1, currentLocale);
        }
        return countryName;
    }

    /**
     * True for null, empty or negative numeric input such as "-1"; false for "0101234567", and
     * also for text that cannot be parsed as an int, such as "010-1234-5678".
     */
    public static boolean isPrivateNum(String phNum){
        boolean privateNumber = false;

        if (phNum != null) {
            try {
                if (phNum.length() < 1 || Integer.parseInt(phNum) < 0) {
                    privateNumber = true;
                }
            } catch(NumberFormatException e) {
            }
        } else {
            privateNumber = true;
        }
        Log.v("[PhoneUtils]", " isPrivateNum Number  "+phNum +" = " +privateNumber);
        return privateNumber;
    }
    
    public static boolean isNullOrEmpty(List list) {
		if (list == null || list.size() == 0) {
			return true;
		}

		return false;
	}

    public static List<PhoneContactType> getPhoneContactTypeList() {
		return mPhoneContactTypeList;
	}

	public static Map<Integer, PhoneContactType> getPhoneContactTypeMap() {
		return mPhoneContactTypeMap;
	}
}
