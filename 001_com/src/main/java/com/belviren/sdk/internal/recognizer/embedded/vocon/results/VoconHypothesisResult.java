/*
 * Top-level recognition hypothesis parsed from a JSON object: the nested Builder reads the
 * required header fields, then turns each entry of the items array into a tag or terminal node.
 * Its queries walk that node list: utterance text is joined from each top-level node, tag lookup
 * searches depth-first, and tag names are gathered in pre-order. Hypotheses order by confidence so
 * a list of them can be sorted.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.results;

import com.belviren.sdk.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoconHypothesisResult implements Comparable<VoconHypothesisResult> {
	public static final String START_RULE = "_startRule";
	public static final String CONFIDENCE = "_conf";
	public static final String SCORE = "_score";
	public static final String BEGIN_TIME_MS = "_beginTimeMs";
	public static final String END_TIME_MS = "_endTimeMs";
	public static final String LM_SCORE = "_lmScore";
	public static final String ITEMS = "_items";

	private String _startRule;
	private Long _conf;
	private Long _score;
	private Long _beginTimeMs;
	private Long _endTimeMs;
	private Long _lmScore;
	private List<VoconHypothesisNode> _items;

	private VoconHypothesisResult() {
	}

	/**
	 * Compare hypotheses using their confidence scores. Results are sorted in
	 * ascending order where hypotheses without confidence scores sort first
	 * 
	 * @param another the VoconHypothesisResult to compare to
	 * @return a negative integer, zero, or a positive integer as this is ordered
	 *         before, equal to, or after another
	 */
	@Override
	public int compareTo(VoconHypothesisResult another) {
		// A null argument is treated like one with no confidence. For example, 5 against null
		// gives 1, null against 7 gives -1, both null give 0, and 5 against 7 defers to
		// Long.compareTo and gives a negative value.
		int diff;

		if (_conf == null) {
			diff = (another == null) || (another.getConfidence() == null) ? 0 : -1;
		} else {
			diff = (another == null) || (another.getConfidence() == null) ? 1 : _conf.compareTo(another.getConfidence());
		}

		return diff;
	}

	/**
	 * Returns the recognized utterance for this hypothesis. If the utterance is
	 * to be used for display purposes its first letter will be capitalized.
	 * 
	 * @param formatOrthography If true the display orthography will be used
	 *            instead of the raw recognition orthography.
	 * @return The recognized utterance
	 */
	public String getRecognizedUtterance(boolean formatOrthography) {
		String utt;

		StringBuilder sb = new StringBuilder();
		// Top-level nodes are joined with single spaces; a tag node may itself join its children
		// without spaces.
		if (_items != null && !_items.isEmpty()) {
			for (VoconHypothesisNode item : _items) {
				if (sb.length() > 0) {
					sb.append(" ");
				}
				sb.append(item.getRecognizedUtterance(formatOrthography));
			}
		}
		utt = sb.toString();

		// The blank check keeps substring(0, 1) from running on an empty string; e.g. "call home"
		// becomes "Call home" when formatting, while the raw form is returned unchanged.
		if (!StringUtils.isNullOrWhiteSpace(utt)) {
			if (formatOrthography) {
				utt = utt.substring(0, 1).toUpperCase() + utt.substring(1);
			}
		}

		return utt;
	}

	public String getStartRule() {
		return _startRule;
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

	public Long getLmScore() {
		return _lmScore;
	}

	public List<VoconHypothesisNode> getResults() {
		return _items;
	}

	/**
	 * Depth-first search over tag nodes only: each tag's own name is tested before descending into
	 * it, so the first match in item order wins and null means no match. tagName must be non-null
	 * since equals is called on it.
	 */
	public VoconTagResult getTag(String tagName) {
		VoconTagResult result = null;
		if (getResults() == null) {
			return result;
		}
		for (VoconHypothesisNode node : getResults()) {
			if (!(node instanceof VoconTagResult)) {
				continue;
			}
			VoconTagResult tag = (VoconTagResult) node;
			if (tagName.equals(tag.getName())) {
				result = tag;
				break;
			}
			result = tag.getTag(tagName);
			if (result != null) {
				break;
			}
		}
		return result;
	}

	/**
	 * Returns a new list, empty when there are no items; names come in pre-order and duplicates
	 * are kept.
	 */
	public List<String> getAllTagNamesList() {
		List<String> tagsNames = new ArrayList<String>();
		if (_items == null) {
			return tagsNames;
		}
		for (VoconHypothesisNode node : _items) {
			node.addTagNames(tagsNames);
		}

		return tagsNames;
	}

	/**
	 * Each Builder wraps one instance created in its constructor and fills it in place from the
	 * JSON it was given.
	 */
	public static class Builder {
		private VoconHypothesisResult voconHypothesis;
		private JSONObject hypothesisJson;

		public Builder(JSONObject hypothesis) {
			voconHypothesis = new VoconHypothesisResult();
			hypothesisJson = hypothesis;
		}

		private Builder startRule(String startRule) {
			voconHypothesis._startRule = startRule;
			return this;
		}

		private Builder confidence(long confidence) {
			voconHypothesis._conf = confidence;
			return this;
		}

		private Builder score(long score) {
			voconHypothesis._score = score;
			return this;
		}

		private Builder beginTimeMs(long beginTime) {
			voconHypothesis._beginTimeMs = beginTime;
			return this;
		}

		private Builder endTimeMs(long endTime) {
			voconHypothesis._endTimeMs = endTime;
			return this;
		}

		@SuppressWarnings("unused")
		private Builder lmScore(long lmScore) {
			voconHypothesis._lmScore = lmScore;
			return this;
		}

		private Builder addResult(VoconHypothesisNode result) {
			if (voconHypothesis._items == null) {
				voconHypothesis._items = new ArrayList<VoconHypothesisNode>();
			}
			voconHypothesis._items.add(result);
			return this;
		}

		/**
		 * Returns null when the JSON is null, when any of the five header keys or the items array
		 * is missing or mistyped, or when a node has a type other than tag or terminal. A child
		 * whose own build returns null is simply left out.
		 */
		public VoconHypothesisResult build() {
			VoconHypothesisResult result = null;
			if (hypothesisJson != null) {
				try {
					startRule(hypothesisJson.getString(START_RULE));
					confidence(hypothesisJson.getLong(CONFIDENCE));
					score(hypothesisJson.getLong(SCORE));
					beginTimeMs(hypothesisJson.getLong(BEGIN_TIME_MS));
					endTimeMs(hypothesisJson.getLong(END_TIME_MS));
				} catch (JSONException je) {
					return result;
				}

				try {
					JSONArray nodes = hypothesisJson.getJSONArray(ITEMS);
					for (int tagPosn = 0; tagPosn < nodes.length(); tagPosn++) {
						JSONObject node = nodes.getJSONObject(tagPosn);
						HypothesisNodeType type = HypothesisNodeType.getFromString(node.getString(VoconHypothesisNode.TYPE));
						switch (type) {
						case TAG:
							VoconTagResult tag = new VoconTagResult.Builder(node).build();
							if (tag != null) {
								addResult(tag);
							}
							break;
						case TERMINAL:
							VoconTerminalResult terminal = new VoconTerminalResult.Builder(node).build();
							if (terminal != null) {
								addResult(terminal);
							}
							break;
						default:
							// Should never get here
							return result;
						}
					}
				} catch (JSONException se) {
					return result;
				}
				// Reached only after every item has been read, though the items list stays null if
				// the array was empty or every child failed to build.
				result = voconHypothesis;
			}
			return result;
		}
	}
}
