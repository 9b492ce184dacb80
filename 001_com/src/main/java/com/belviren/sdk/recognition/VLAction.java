package com.belviren.sdk.recognition;

import java.util.Set;

/**
 * An action of a recognition result: its name and parameters, and for a conditional action the
 * condition and the statement to run when it does not hold.
 */
public interface VLAction {
    String getName();

    Set<String> getParameterNames();

    /** The parameter's value, or null when the action has no such parameter. */
    String getParamValue(String paramKey);

    boolean isConditional();

    String getIfCondition();

    String getElseStatement();

    /** The recognizer's confidence in the action, or null when it gives none. */
    Long getConfidence();
}
