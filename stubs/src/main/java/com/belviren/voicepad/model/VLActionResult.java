/*
 * Stand-in for the embedded dialog manager library's VLActionResult: one action of a dialog
 * result, with its condition clauses and parameters.
 */
package com.belviren.voicepad.model;

import java.util.Map;

public class VLActionResult {
    private final String mName;
    private final String mIfClause;
    private final String mElseClause;
    private final Map<String, String> mParameters;

    public VLActionResult(String name, String ifClause, String elseClause, Map<String, String> parameters) {
        mName = name;
        mIfClause = ifClause;
        mElseClause = elseClause;
        mParameters = parameters;
    }

    public String getName() {
        return mName;
    }

    public String getIfClause() {
        return mIfClause;
    }

    public String getElseClause() {
        return mElseClause;
    }

    public Map<String, String> getParameters() {
        return mParameters;
    }
}
