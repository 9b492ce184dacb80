package com.belviren.core.internal.dialogmanager.util;

import com.belviren.sdk.recognition.VLAction;

/**
 * Reads the parameters of a dialog action.
 */
public final class VLActionUtil {

    private VLActionUtil() {
    }

    /**
     * The parameter's value, or null when the action lacks it (a blank value counts as missing).
     *
     * @throws IllegalArgumentException when a required parameter is missing
     */
    public static String getParamString(VLAction action, String name, boolean required) {
        String value = action == null ? null : action.getParamValue(name);
        if (value == null || value.trim().length() == 0) {
            if (required) {
                throw new IllegalArgumentException("Action " + (action == null ? null : action.getName())
                        + " is missing required parameter " + name);
            }
            return null;
        }
        return value;
    }

    /**
     * The parameter as a boolean ("true", "yes" or "1" are true), or defaultValue when the action
     * lacks it.
     *
     * @throws IllegalArgumentException when a required parameter is missing
     */
    public static boolean getParamBool(VLAction action, String name, boolean required, boolean defaultValue) {
        String value = getParamString(action, name, required);
        if (value == null) {
            return defaultValue;
        }
        String v = value.trim();
        return "true".equalsIgnoreCase(v) || "yes".equalsIgnoreCase(v) || "1".equals(v);
    }
}
