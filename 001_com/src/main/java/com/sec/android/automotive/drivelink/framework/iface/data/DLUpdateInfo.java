/*
 * Defines the error codes reported by an update flow, and string names and keys tied to update
 * status. It is an abstract data type with no instance members of its own.
 */
package com.sec.android.automotive.drivelink.framework.iface.data;

public abstract class DLUpdateInfo extends DLObject {
	
	public static enum UPDATE_ERROR_TYPE {
		WRONG_URL,
		NO_DOWNLOAD_VERSION,
		NO_DOWNLOAD_INFO,
		DOWNLOAD_FAIL,
		DOWNLOAD_CANCEL,
		INSTALL_FAIL,
		UNKNOWN;
		
		/**
		 * Maps an integer back to its constant by comparing it with each ordinal. For example, 0
		 * gives WRONG_URL and 5 gives INSTALL_FAIL, while 6, any negative value or anything above
		 * 6 gives UNKNOWN.
		 */
		public static UPDATE_ERROR_TYPE getEnum(int num){
			
			if(WRONG_URL.ordinal() == num)
				return WRONG_URL;
			
			if(NO_DOWNLOAD_VERSION.ordinal() == num)
				return NO_DOWNLOAD_VERSION;

			if(NO_DOWNLOAD_INFO.ordinal() == num)
				return NO_DOWNLOAD_INFO;
			
			if(INSTALL_FAIL.ordinal() == num)
				return INSTALL_FAIL;
			
			if(DOWNLOAD_FAIL.ordinal() == num)
				return DOWNLOAD_FAIL;
			
			if(DOWNLOAD_CANCEL.ordinal() == num)
				return DOWNLOAD_CANCEL;
			
			return UNKNOWN;
		}
	}
	
	public static String PREFERENCE_NAME = "drivelink"; 
	public static String KEY_IS_UPDATE_VERSION = "isUpdateVersion";
	public static String KEY_UPDATE_VERSION = "UpdateVersionName";
	public static String KEY_DOWNLOAD_VERSION = "DownloadVersion";
	public static String KEY_IS_COMPLETED_DOWNLAOD = "isCompletedDownload";
	public static String KEY_INSTALL_RESULT = "installResult";
}
