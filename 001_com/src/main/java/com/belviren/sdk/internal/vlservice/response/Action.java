package com.belviren.sdk.internal.vlservice.response;

import com.belviren.sdk.recognition.VLAction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An action of a recognition response, as the service sends it: a name, parameters (each may
 * carry a confidence) and an optional condition.
 */
public class Action implements VLAction {
    private String name;
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();
    private final Map<String, Long> parameterConfidences = new LinkedHashMap<String, Long>();
    private String ifCondition;
    private String elseStatement;
    private Long confidence;

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Adds a parameter; its confidence may be null. */
    public void addParameter(String paramName, String paramValue, Long paramConfidence) {
        parameters.put(paramName, paramValue);
        if (paramConfidence != null) {
            parameterConfidences.put(paramName, paramConfidence);
        }
    }

    @Override
    public Set<String> getParameterNames() {
        return parameters.keySet();
    }

    @Override
    public String getParamValue(String paramKey) {
        return parameters.get(paramKey);
    }

    public Long getParamConfidence(String paramKey) {
        return parameterConfidences.get(paramKey);
    }

    public void setCondition(String ifCondition, String elseStatement) {
        this.ifCondition = ifCondition;
        this.elseStatement = elseStatement;
    }

    @Override
    public boolean isConditional() {
        return (ifCondition != null && ifCondition.trim().length() > 0)
                || (elseStatement != null && elseStatement.trim().length() > 0);
    }

    @Override
    public String getIfCondition() {
        return ifCondition;
    }

    @Override
    public String getElseStatement() {
        return elseStatement;
    }

    public void setConfidence(Long confidence) {
        this.confidence = confidence;
    }

    @Override
    public Long getConfidence() {
        return confidence;
    }

    @Override
    public String toString() {
        return name + parameters;
    }
}
