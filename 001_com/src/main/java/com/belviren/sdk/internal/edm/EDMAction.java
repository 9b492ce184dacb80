/*
 * Adapts one action result from the embedded dialog manager to the VLAction interface, keeping its
 * name, if and else clauses and parameter map from construction and answering every query from
 * those fields.
 */
package com.belviren.sdk.internal.edm;

import com.belviren.sdk.internal.util.StringUtils;
import com.belviren.sdk.recognition.VLAction;
import com.belviren.voicepad.model.VLActionResult;

import java.util.Map;
import java.util.Set;

public class EDMAction implements VLAction {

	private final String name;
	private final String ifCondition;
	private final String elseCondition;
	private final Map<String, String> params;

	EDMAction(VLActionResult vlActionResult) {
		name = vlActionResult.getName();
		ifCondition = vlActionResult.getIfClause();
		elseCondition = vlActionResult.getElseClause();
		params = vlActionResult.getParameters();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Set<String> getParameterNames() {
		return params.keySet();
	}

	@Override
	public String getParamValue(String paramKey) {
		return params.get(paramKey);
	}

	@Override
	public boolean isConditional() {
		// True when either clause has text, so an action with only an else clause still counts as
		// conditional.
		return !StringUtils.isNullOrWhiteSpace(ifCondition) || !StringUtils.isNullOrWhiteSpace(elseCondition);
	}

	@Override
	public String getIfCondition() {
		return ifCondition;
	}

	@Override
	public String getElseStatement() {
		return elseCondition;
	}

	@Override
	public Long getConfidence() {
		// These actions carry no confidence, so callers always get null.
		return null;
	}
}
