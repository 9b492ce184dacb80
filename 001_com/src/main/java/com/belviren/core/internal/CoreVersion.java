/*
 * Holds fixed version parts and joins them into one string that CoreManager returns and prefixes
 * onto expanded app versions.
 */
package com.belviren.core.internal;

public final class CoreVersion {
    private CoreVersion() {}
    
    public static final String C_MAJOR = "2";
    public static final String C_MINOR = "6";
    public static final String C_PATCH = "9";
    public static final String C_SVN = "18467";

    /**
     * The parts are joined with dots, giving "2.6.9.18467".
     */
    public static final String FULL_VERSION = C_MAJOR + "." + C_MINOR + "." + C_PATCH + "." + C_SVN;
}
