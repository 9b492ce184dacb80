/*
 * Leaf node of a hypothesis tree carrying one recognized word or phrase; its text is the
 * orthography as given, with no formatting, and it contributes no tag names.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.results;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoconTerminalResult extends VoconHypothesisNode {
	public static final String ORTHOGRAPHY = "_orthography";

	private String _orthography;

	private VoconTerminalResult() {

	}

	public String getOrthography() {
		return _orthography;
	}

	@Override
	public String getRecognizedUtterance(boolean formatOrthography) {
		return getOrthography();
	}
	
	@Override
	public void addTagNames(List<String> tagNames) {			
	}

	public static class Builder {
		private VoconTerminalResult terminal;
		private JSONObject terminalJson;

		public Builder(JSONObject termJson) {
			terminal = new VoconTerminalResult();
			terminalJson = termJson;
		}

		private Builder orthography(String orthography) {
			terminal._orthography = orthography;
			return this;
		}

		private Builder confidence(long confidence) {
			terminal._conf = confidence;
			return this;
		}

		private Builder score(long score) {
			terminal._score = score;
			return this;
		}

		private Builder beginTimeMs(long beginTime) {
			terminal._beginTimeMs = beginTime;
			return this;
		}

		private Builder endTimeMs(long endTime) {
			terminal._endTimeMs = endTime;
			return this;
		}

		/**
		 * Joins the two 32-bit halves into one long, e.g. hi 1 and lo 5 give 4294967301; if either
		 * half is negative the id stays null and getUserId reports 0.
		 */
		private Builder userId(int hi, int lo) {
			Long userId = null;
			if (hi >= 0 && lo >= 0) {
				userId = ((long) hi << 32) | ((long) lo & 0xFFFFFFFFL);
			}

			terminal._userId = userId;
			return this;
		}

		/**
		 * The orthography, confidence, score and both times are required and any missing one makes
		 * the result null; the user id keys are optional and a missing one leaves the id null.
		 */
		public VoconTerminalResult build() {
			VoconTerminalResult result = null;
			if (terminalJson != null) {
				try {
					orthography(terminalJson.getString(ORTHOGRAPHY));
					confidence(terminalJson.getLong(CONFIDENCE));
					score(terminalJson.getLong(SCORE));
					beginTimeMs(terminalJson.getLong(BEGIN_TIME_MS));
					endTimeMs(terminalJson.getLong(END_TIME_MS));
				} catch (JSONException je) {
					return result;
				}

				try {
					userId(terminalJson.getInt(VoconHypothesisNode.USER_ID_HI), terminalJson.getInt(VoconHypothesisNode.USER_ID_LO));
				} catch (JSONException je) {
					// the user id is optional
				}
				result = terminal;

			}
			return result;
		}
	}
}
