/*
 * Reads build properties through SystemProperties: the release string, the release as a number,
 * and whether the build type is an engineering one.
 */
package com.samsung.vsgshell;

import android.os.SystemProperties;

public class SystemPropertiesWrapper {
    private static final String TAG = SystemPropertiesWrapper.class.getSimpleName();

    static final String BUILD_VERSION_RELEASE = "ro.build.version.release";

    public static String getReleaseVersion() {
        return SystemProperties.get(BUILD_VERSION_RELEASE);
    }

    /**
     * Returns defValue when the property is missing or is not a plain integer.
     */
    public static int getReleaseVersion(int defValue) {
        return SystemProperties.getInt(BUILD_VERSION_RELEASE, defValue);
    }

	static final String BUILD_TYPE = "ro.build.type";

    public static boolean isEngBinary()
	{
		String build = SystemProperties.get(BUILD_TYPE);
        // This is a substring match, so any build type containing eng counts.
        return build.contains("eng");
    }

}
