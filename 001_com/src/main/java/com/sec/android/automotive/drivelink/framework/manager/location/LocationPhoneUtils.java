package com.sec.android.automotive.drivelink.framework.manager.location;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;

/**
 * LocationPhone Number
 */
public class LocationPhoneUtils {
	/**
	 * Rebuilt from scratch on every getCountryCode call.
	 */
	private static HashMap<String,String> mCountryCode = null;
		
	/**
	 * Get my Phone Number
	 * @param 	ctx
	 * @return phoneNumber
	 */
	public static String getMyPhoneNumber(Context ctx) {
		
		TelephonyManager telemamanger = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String phoneNumber = telemamanger.getLine1Number();

		// Fallback when the SIM reports no number. It takes the name of the last account of type
		// "com.whatsapp"; with none, the result stays null or empty.
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			AccountManager am = AccountManager.get(ctx);
            if (am != null) {
                Account[] accounts = am.getAccounts();
                if (accounts != null) {
                    for (Account ac : accounts) {
                        String acname = ac.type;
                        if (acname.equals("com.whatsapp")) {
                            phoneNumber = ac.name;
                        }
                    }
                }
            }
		}
		// Never returns null; an empty string means no number was found.
		return (removeCountryCode(phoneNumber));
	}


	/**
	 * Get the current country code
	 * @param 	ctx
	 * @return 	countryCode
	 */
    public static String getMyCountryCode(Context ctx){
        TelephonyManager telemamanger = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = telemamanger.getSimCountryIso();
        if(countryCode != null) {
            countryCode = countryCode.toUpperCase();
        }
        return countryCode;
    }

	/**
	 * Check if two telephone numbers are the same
	 * 
	 * @param phone1
	 *            Phone1
	 * @param phone2
	 *            Phone2
	 * @return true if two phone numbers are same, otherwise false.
	 */
	public static boolean areEquals(String phone1, String phone2) {
		if (phone1 == null || phone2 == null) {
			return false;
		}

		String phone1NoCountryCode = removeCountryCode(phone1);
		String phone2NoCountryCode = removeCountryCode(phone2);
		if (phone1NoCountryCode.isEmpty() != phone2NoCountryCode.isEmpty()) {
			return false;
		}

		/** Check length */
		if (phone1NoCountryCode.length() > phone2NoCountryCode.length()) {
			phone1NoCountryCode = phone1NoCountryCode.substring(phone1NoCountryCode.length()
					- phone2NoCountryCode.length());
		} else if (phone2NoCountryCode.length() > phone1NoCountryCode.length()) {
			phone2NoCountryCode = phone2NoCountryCode.substring(phone2NoCountryCode.length()
					- phone1NoCountryCode.length());
		}

		return phone1NoCountryCode.equals(phone2NoCountryCode);
	}

	/**
	 * Remove '-' characters and the leading '+' from a telephone number
	 * 
	 * @param phoneNumber
	 *            Phone Number
	 * @return Phone number without '-' and '+', or an empty string.
	 */
	public static String removeCountryCode(String phoneNumber) {
		if (phoneNumber == null || phoneNumber.isEmpty()) {
			return "";
		}
		// Only a leading or trailing '+' disappears after trim. The country digits themselves and
		// any inner spaces remain.
		String result = phoneNumber.replace("-", "").replace('+', ' ').trim();
		return (result);
	}
	
	
	/**
	 * Returns the dialing code for a SIM country in the table, or null for any other country.
	 */
	private static String getCountryCode(Context ctx){
		initCountryTable();
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String countryCode = telephonyManager.getSimCountryIso();
		return (mCountryCode.get(countryCode.toUpperCase()));
	}
	
	private static void initCountryTable(){
		mCountryCode = new HashMap<>();
		mCountryCode.put("BR", "55");
		mCountryCode.put("US", "1");
		mCountryCode.put("KR", "82");
		
	}
}
