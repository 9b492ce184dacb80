package com.belviren.dialog.goal.model;

/**
 * Asks the client which message the user means ("which": e.g. "last", or a sender); answered by
 * a MessageResolvedEvent.
 */
public class MessageQueryGoal extends QueryGoal {
	private String which;

	public String getWhich() {
		return which;
	}

	public void setWhich(String which) {
		this.which = which;
	}
}
