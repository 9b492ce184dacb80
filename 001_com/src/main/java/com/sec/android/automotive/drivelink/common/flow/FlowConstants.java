/*
 * Shared constants for the flow code: an undefined marker, driven-type codes, broadcast action
 * names with their extra keys, command strings, flow id strings and home-mode names. The strings
 * act as identifiers and are matched by exact value, so renaming a value changes what every reader
 * of it sees. Each group sits in a nested holder and is read as FlowConstants.Group.NAME. Only
 * FlowID is declared static; the others are inner classes whose compile-time constants can still
 * be read without an instance.
 */
package com.sec.android.automotive.drivelink.common.flow;

public class FlowConstants {

	/**
	 * The value -1 marks an int that has not been set. FlowParams uses it as the starting value
	 * for its phone-type index, search-list type and suggestion selection.
	 */
	public static final int UNDEFINED = -1;
	
	/**
	 * The driven-type codes step by 0x10, giving the values 0, 16, 32 and 48. They are distinct,
	 * so each can be matched by equality.
	 */
	public class FlowDmDriven {
		public static final int FLOW_DM_DRIVEN_TYPE = 0x0;
		public static final int FLOW_UI_DRIVEN_TYPE = 0x10;
		public static final int FLOW_INTEGRATED		= 0x20;
		public static final int FLOW_ONLY_STATRTED  = 0x30;
	}
	
	public class FlowAction {
		/**
		 * Action names carry the full package prefix, which follows the platform convention that
		 * keeps broadcast actions from clashing with those of other apps.
		 */
		public static final String ACTION_DL_DM_FLOW_CHANGED = "com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_CHANGED";
		public static final String ACTION_DL_DM_FLOW_COMMAND = "com.sec.android.automotive.drivelink.ACTION_DL_DM_FLOW_COMMAND";
		
		/**
		 * Extra keys are bare strings without a package prefix. A sender and a receiver must use
		 * the same key for a value to be found in the intent.
		 */
		public static final String EXTRA_FROM_FLOW_MGR = "EXTRA_FROM_FLOW_MGR";
		public static final String EXTRA_FLOW_ID = "EXTRA_FLOW_ID";
		public static final String EXTRA_DRIVEN_TYPE = "EXTRA_DRIVEN_TYPE";
		public static final String EXTRA_FLOW_COMMAND = "EXTRA_FLOW_COMMAND";
		public static final String EXTRA_FLOW_COMMAND_FLOWID = "EXTRA_FLOW_COMMAND_FLOWID";
	}

	/**
	 * Every command value is identical to its constant's name, so a logged or received string
	 * shows directly which constant it matches.
	 */
	public class FlowCommand {
		public static final String DM_CONFIRM_NO = "DM_CONFIRM_NO";
		public static final String DM_CONFIRM_YES = "DM_CONFIRM_YES";
		public static final String DM_CONFIRM_IGNORE = "DM_CONFIRM_IGNORE";
		public static final String DM_CONFIRM_EXCUTE = "DM_CONFIRM_EXCUTE";
		
		public static final String DM_CONFIRM_ROUTE  = "DM_CONFIRM_ROUTE";
		public static final String DM_CONFIRM_ROUTE_NOP	= "DM_CONFIRM_ROUTE_NOP";
		public static final String DM_STOP_NAVIGATION = "DM_STOP_NAVIGATION";
		
		public static final String DM_NEXT = "DM_NEXT";
		public static final String DM_REPLY = "DM_REPLY";
		public static final String DM_READ = "DM_READ";
		public static final String DM_CALL = "DM_CALL";
		public static final String DM_RETURN_MAIN = "DM_RETURN_MAIN";
		public static final String DM_CONFIRM_SEND = "DM_CONFIRM_SEND";
		public static final String DM_CANCEL = "DM_CANCEL";
		public static final String DM_CONFIRM_LOOKUP = "DM_CONFIRM_LOOKUP";
		public static final String DM_CONFIRM_RESET = "DM_CONFIRM_RESET";
		
		public static final String DM_LIST_SELECTED = "DM_LIST_SELECTED";
		public static final String DM_LIST_ORDINAL = "DM_LIST_ORDINAL";
		
		public static final String DM_MUSIC_PLAYER_COMMAND = "DM_MUSIC_PLAYER_COMMAND";
	}
	
	/**
	 * Flow ids follow the same rule: each value equals its constant name. For example,
	 * DM_SMS_READBACK_NOTI is the string "DM_SMS_READBACK_NOTI".
	 */
	public static class FlowID {
		public static final String DM_MAIN = "DM_MAIN";
		public static final String DM_WHAT_CAN_I_SAY = "DM_WHAT_CAN_I_SAY";
		
		public static final String DM_DIAL = "DM_DIAL";
		public static final String DM_DIAL_TYPE = "DM_DIAL_TYPE";
		public static final String DM_DIAL_CONTACT = "DM_DIAL_CONTACT";
		public static final String DM_DIAL_CONTACT_SEARCH_LIST = "DM_DIAL_CONTACT_SEARCH_LIST";
		
		public static final String DM_SMS_COMPOSE = "DM_SMS_COMPOSE";
		public static final String DM_SMS_TYPE = "DM_SMS_TYPE";
		public static final String DM_SMS_CONTACT = "DM_SMS_CONTACT";
		public static final String DM_SMS_CONTACT_SEARCH_LIST = "DM_SMS_CONTACT_SEARCH_LIST";
		public static final String DM_SMS_COMPOSING = "DM_SMS_COMPOSING";
		public static final String DM_SMS_COMPLETE = "DM_SMS_COMPLETE";
		public static final String DM_SMS_SEND = "DM_SMS_SEND";
		
		
		public static final String DM_SMS_INBOX = "DM_SMS_INBOX";
		public static final String DM_SMS_INBOX_SEARCH_LIST = "DM_SMS_INBOX_SEARCH_LIST";
		public static final String DM_SMS_READBACK = "DM_SMS_READBACK";
		public static final String DM_SMS_READBACK_NOTI = "DM_SMS_READBACK_NOTI";
		
		public static final String DM_LOCATION = "DM_LOCATION";
		public static final String DM_LOCATION_ADDR_TYPE = "DM_LOCATION_ADDR_TYPE";
		public static final String DM_LOCATION_CONTACT_SHARE = "DM_LOCATION_CONTACT_SHARE";
		public static final String DM_LOCATION_CONTACT_SHARE_TYPE = "DM_LOCATION_CONTACT_SHARE_TYPE";
		public static final String DM_LOCATION_CONTACT_SHARE_SEARCH_LIST = "DM_LOCATION_CONTACT_SHARE_SEARCH_LIST";
		
		public static final String DM_LOCATION_CONTACT_REQUEST = "DM_LOCATION_CONTACT_REQUEST";
		public static final String DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST = "DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST";
		public static final String DM_LOCATION_CONTACT_REQUEST_TYPE = "DM_LOCATION_CONTACT_REQUEST_TYPE";
		public static final String DM_LOCATION_SHARE_CONFIRM = "DM_LOCATION_SHARE_CONFIRM";
		public static final String DM_LOCATION_REQ_CONFIRM = "DM_LOCATION_REQ_CONFIRM";
		
		public static final String DM_LOCATION_NAV_SEARCH_CONFIRM = "DM_LOCATION_NAV_SEARCH_CONFIRM";		
		public static final String DM_MUSIC_PLAYER = "DM_MUSIC_PLAYER";
	}
	
	/**
	 * Unlike the other strings, these values carry a HOME_MODE_ prefix that the constant names
	 * lack, so BASIC compares equal to "HOME_MODE_BASIC", not "BASIC".
	 */
	public class FlowHomeMode{
		public static final String BASIC = "HOME_MODE_BASIC";
		public static final String MULTIWINDOW = "HOME_MODE_MULTIWINDOW";
	}
}
