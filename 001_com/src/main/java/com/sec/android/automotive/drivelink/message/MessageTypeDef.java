/*
 * Holds string key names for a user's index, number, first name, last name, display name and
 * bitmap.
 */
package com.sec.android.automotive.drivelink.message;

public class MessageTypeDef {
	public static final String INTENT_VALUE_USERINDES = "userindex";
	public static final String INTENT_VALUE_USERNUMBER = "usernumber";
	public static final String INTENT_VALUE_USERFIRSTNAME = "userfirstname";
	public static final String INTENT_VALUE_USERLASTNAME = "userlastname";
	public static final String INTENT_VALUE_USERDISPLAYNAME = "userdisplayname";
	public static final String INTENT_VALUE_USERBITMAP = "userbitmap";
}
