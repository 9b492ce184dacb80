package com.belviren.dialog.goal.model;

/**
 * Show what the user said.
 */
public class UtteranceGoal extends Goal {
	private final String utterance;

	public UtteranceGoal(String utterance) {
		this.utterance = utterance;
	}

	public String getUtterance() {
		return utterance;
	}
}
