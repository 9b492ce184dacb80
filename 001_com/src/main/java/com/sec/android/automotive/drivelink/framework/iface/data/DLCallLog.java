package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLCallLog extends DLObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Kinds of call; the app's own log stores them by ordinal, so getEnum decodes by ordinal.
	 */
	public static enum CALLLOG_TYPE {
		INCOMING_TYPE,
		OUTGOING_TYPE,
		MISSED_TYPE,
		VOICEMAIL_TYPE,
		REJECTED_TYPE,
		AUTOREJECTED_TYPE,
		UNKNOWN;

		public static CALLLOG_TYPE getEnum(int num) {
			for (CALLLOG_TYPE type : values()) {
				if (type.ordinal() == num)
					return type;
			}
			return UNKNOWN;
		}
	}

	/**
	 * Kinds of log entry (call, message, e-mail, video call); stored by ordinal like CALLLOG_TYPE.
	 */
	public static enum LOG_TYPE {
		LOG_TYPE_CALL,
		LOG_TYPE_MMS,
		LOG_TYPE_SMS,
		LOG_TYPE_EMAIL,
		LOG_TYPE_VIDEO,
		UNKNOWN;

		public static LOG_TYPE getEnum(int num) {
			for (LOG_TYPE type : values()) {
				if (type.ordinal() == num)
					return type;
			}
			return UNKNOWN;
		}
	}

	public abstract CALLLOG_TYPE getType();

	public abstract LOG_TYPE getLogType();

	public abstract String getName();

	public abstract String getPhoneNumber();

	public abstract String getDuration();

	public abstract long getDate();
}
