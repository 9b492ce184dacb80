/*
 * Holds app-wide identity constants: the version root, the distribution channel, the app name and
 * the package id. The default field id is read from CCFieldIds.CC_MAIN when the class loads.
 */
package com.ixnotec.sample.coreaccess.identification;

import com.ixnotec.sample.CCFieldIds;

public class Identifiers {
	public static final String APP_VERSION_ROOT			= "11.0";
	public static final String APP_DISTRIBUTION_CHANNEL	= "Preinstall Free";
	
	public static final String APP_NAME					= "SamsungCCKProject";
	public static final String APP_ID					= "com.samsung.android.cc.kproject";
	
	public static final String DEFAULT_FIELD_ID 		= CCFieldIds.CC_MAIN.getValue();
}
