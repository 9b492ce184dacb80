/*
 * Holds string constants used with an intent action and with response action types. It also fills
 * a static lookup table that turns display labels into identifier strings.
 */
package com.samsung.vsf.sharedlib.database;

import java.util.HashMap;

/**
 * Class is responsible for having constant variables for SAssistant
 * related services/intents,etc.
 * 
 */
public class SAssistantConstants {

	public static final String S_ASSISTANT_INTENT_ACTION = "com.samsung.android.lifeservice.action.LAUNCH";

	public static final String RESPONSE_ACTION_TYPE_INSTALL_S_ASSISTANT = "Install SAssistant";

	public static final String RESPONSE_ACTION_TYPE_SHOW_ITEM_DETAIL = "Show Item Detail";

	/**
	 * Filled once in the static initialiser below. Lookups need the exact key, so get("Recharge")
	 * returns "phone_call_recharge", while a key that differs in case, or an unknown label,
	 * returns null.
	 */
	public static final HashMap<String, String> VALUE_TO_ID = new HashMap<String, String>();
	static {
		VALUE_TO_ID.put("Recharge", "phone_call_recharge");
		VALUE_TO_ID.put("Mobile Data", "phone_data_recharge");
		VALUE_TO_ID.put("Pay For Life", "utilities");
		VALUE_TO_ID.put("Express", "check_express");
		VALUE_TO_ID.put("Express Delivery", "send_express");
		VALUE_TO_ID.put("Illegal Record", "query_traffic_peccancy");
		VALUE_TO_ID.put("License Plate Lottery", "car_lottery");

	}

}
