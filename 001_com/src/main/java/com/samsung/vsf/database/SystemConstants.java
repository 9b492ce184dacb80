/*
 * String constants naming last-page item index request and reply messages, their status and index
 * keys, and the availability values.
 */
package com.samsung.vsf.database;

public class SystemConstants {
	public static final String SYSTEM_RESPONSE_LAST_INDEX_REQUEST = "Last Page Item Index Request",
			SYSTEM_RESPONSE_LAST_INDEX_REPLY = "Last Page Item Index Reply",
			SYSTEM_STAUTS = "status", SYSTEM_INDEX = "index",
			SYSTEM_INDEX_AVAILABLE = "Index Available",
			SYSTEM_INDEX_NOT_AVAILABLE = "Index Not Available";

}
