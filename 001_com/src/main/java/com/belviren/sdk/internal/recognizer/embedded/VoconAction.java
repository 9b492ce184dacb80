package com.belviren.sdk.internal.recognizer.embedded;

import com.belviren.sdk.recognition.VLAction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An action made from an embedded recognition result by the tag to action rules.
 */
public class VoconAction implements VLAction {
    private final String name;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();

    public VoconAction(String name) {
        this.name = name;
    }

    public void addParameter(String paramName, String paramValue) {
        parameters.put(paramName, paramValue);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<String> getParameterNames() {
        return parameters.keySet();
    }

    @Override
    public String getParamValue(String paramKey) {
        return parameters.get(paramKey);
    }

    @Override
    public boolean isConditional() {
        return false;
    }

    @Override
    public String getIfCondition() {
        return null;
    }

    @Override
    public String getElseStatement() {
        return null;
    }

    /** Embedded actions carry no confidence of their own; the result's confidence applies. */
    @Override
    public Long getConfidence() {
        return null;
    }

    @Override
    public String toString() {
        return name + parameters;
    }
}
