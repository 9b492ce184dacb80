/*
 * Holds shared string constants; most values just repeat their field name, but THRESHOLD holds
 * THRESHOLD_AVERAGE and DEFAULT_PACKAGE holds a dotted package name rather than a key.
 */
package com.samsung.velvet.constants;

public class Constants {

    public final static String METHOD_START = "METHOD_START";
    public final static String SESSION_START = "SESSION_START";
    public final static String SESSION_STOP = "SESSION_STOP";
    public final static String THRESHOLD = "THRESHOLD_AVERAGE";
    public final static String SESSION_ID = "SESSION_ID";
    public final static String MILESTONE = "MILESTONE";

    public final static String DEFAULT_PACKAGE = "com.parent.app";
    public final static String PACKAGE_NAME = "PACKAGE_NAME";

    public final static String ANALYZER_PREF = "ANALYZER_PREF";
    public final static String ANALYZER_PREF_NUMBER_OF_RECORDS = "ANALYZER_PREF_NUMBER_OF_RECORDS";

}
