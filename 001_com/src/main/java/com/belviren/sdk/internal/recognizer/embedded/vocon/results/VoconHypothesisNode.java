/*
 * Shared base for the nodes of a recognition hypothesis tree: it holds the JSON key names and the
 * timing, score and user id values that each subclass's builder fills in. It also declares the two
 * tree walks that each node type implements: assembling the text and collecting tag names.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.results;

import java.util.List;

public abstract class VoconHypothesisNode {
	public static final String TYPE = "_type";
	public static final String CONFIDENCE = "_conf";
	public static final String SCORE = "_score";
	public static final String USER_ID_HI = "_userID.hi32";
	public static final String USER_ID_LO = "_userID.lo32";
	public static final String BEGIN_TIME_MS = "_beginTimeMs";
	public static final String END_TIME_MS = "_endTimeMs";

	protected Long _conf;
	protected Long _score;
	protected Long _userId;
	protected Long _beginTimeMs;
	protected Long _endTimeMs;
	
	public VoconHypothesisNode() {
	}

	public Long getConfidence() {
		return _conf;
	}

	public Long getScore() {
		return _score;
	}

	public Long getBeginTimeMs() {
		return _beginTimeMs;
	}

	public Long getEndTimeMs() {
		return _endTimeMs;
	}

	public Long getUserId() {
		// An absent user id reads as 0, so callers never get null here.
		return (_userId == null) ? 0L : _userId;
	}
	
	public abstract String getRecognizedUtterance(boolean formatOrthography);

	public abstract void addTagNames(List<String> tagNames);
}
