/*
 * Inner tag node of a hypothesis tree, named by its grammar tag and owning an ordered list of
 * child tags and terminals built recursively from JSON. Text for most tags is the children's text
 * joined by spaces, but two tag names are rendered through fixed word tables keyed by each child's
 * user id. The phone-number tag joins its children without spaces and can be reformatted. Lookup
 * and tag-name collection recurse through the children the same way the hypothesis does.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon.results;

import com.belviren.sdk.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoconTagResult extends VoconHypothesisNode {
	public static final String NAME = "_name";
	public static final String ITEMS = "_items";

	private static final String PHONE_NUMBER_TAG = "tizen#PHONENUMBER_TAG";
	/**
	 * Maps a tag name to words picked by a child's user id, e.g. a child with user id 2 under the
	 * ordinal tag renders as "third"; the id must lie inside the table.
	 */
	private static final Map<String, String[]> SPECIAL_TAGS_TABLES = new HashMap<String, String[]>() {
		{
			put("tizen#ORDINAL_TAG", new String[] {"first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth", "ninth", "tenth"});
			put("tizen#PHONELOCATION_TAG", new String[] { "home", "work", "mobile", "other" });
		}
	};
	private String _name;
	private List<VoconHypothesisNode> _items;

	private VoconTagResult() {
	}

	public String getName() {
		return _name;
	}

	public List<VoconHypothesisNode> getResults() {
		return _items;
	}

	@Override
	public String getRecognizedUtterance(boolean formatOrthography) {
		StringBuilder sb = new StringBuilder();

		if (getResults() != null && !getResults().isEmpty()) {
			String[] specialTagTable = SPECIAL_TAGS_TABLES.get(getName());
			if(specialTagTable != null) {
				for (VoconHypothesisNode item : getResults()) {
					if (sb.length() > 0) {
						sb.append(" ");
					}
					// A child with no user id reads as 0 and so takes the table's first entry;
					// formatOrthography is not consulted on this path.
					sb.append(specialTagTable[item.getUserId().intValue()]);
				}
			} else {
				for (VoconHypothesisNode item : getResults()) {
					// Phone-number digits are concatenated, e.g. children "5", "5", "0" give
					// "550".
					if (sb.length() > 0 && !_name.equals(PHONE_NUMBER_TAG)) {
						sb.append(" ");
					}
					sb.append(item.getRecognizedUtterance(formatOrthography));
				}
			}
		}

		// Formatting applies only to the phone-number tag, and only after the digits have been
		// joined; an empty child list passes an empty string along.
		if (_name.equals(PHONE_NUMBER_TAG) && formatOrthography) {
			return StringUtils.formatPhoneNumber(sb.toString(), false);
		} else {
			return sb.toString();
		}
	}

	@Override
	public void addTagNames(List<String> tagNames) {
		tagNames.add(_name);
		if (_items != null) {
			for (VoconHypothesisNode node : _items) {
				node.addTagNames(tagNames);
			}
		}
	}

	/**
	 * Same depth-first search as on the hypothesis, limited to this tag's descendants; this tag's
	 * own name is not compared.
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

	public static class Builder {
		private VoconTagResult tagResult;
		private JSONObject tagJson;

		public Builder(JSONObject tag) {
			tagResult = new VoconTagResult();
			tagJson = tag;
		}

		private Builder name(String name) {
			tagResult._name = name;
			return this;
		}

		private Builder confidence(long confidence) {
			tagResult._conf = confidence;
			return this;
		}

		private Builder score(long score) {
			tagResult._score = score;
			return this;
		}

		private Builder beginTimeMs(long beginTime) {
			tagResult._beginTimeMs = beginTime;
			return this;
		}

		private Builder endtimeMs(long endTime) {
			tagResult._endTimeMs = endTime;
			return this;
		}

		private Builder userId(int hi, int lo) {

			Long userId = null;
			if (hi >= 0 && lo >= 0) {
				userId = ((long) hi << 32) | ((long) lo & 0xFFFFFFFL);
			}
			tagResult._userId = userId;

			return this;
		}

		private Builder addResult(VoconHypothesisNode result) {
			if (tagResult._items == null) {
				tagResult._items = new ArrayList<VoconHypothesisNode>();
			}
			tagResult._items.add(result);
			return this;
		}

		/**
		 * Returns null on null JSON, on a missing name, timing or score key, on a missing items
		 * array or on an unexpected node type, while children whose build fails are dropped. The
		 * user id is not read from the tag JSON, so a tag node's user id reads as 0.
		 */
		public VoconTagResult build() {
			VoconTagResult result = null;
			if (tagJson != null) {
				try {
					name(tagJson.getString(NAME));
					confidence(tagJson.getLong(CONFIDENCE));
					score(tagJson.getLong(SCORE));
					beginTimeMs(tagJson.getLong(BEGIN_TIME_MS));
					endtimeMs(tagJson.getLong(END_TIME_MS));
				} catch (JSONException je) {
					return result;
				}
				try {
					JSONArray nodes = tagJson.getJSONArray(ITEMS);
					for (int nodePosn = 0; nodePosn < nodes.length(); nodePosn++) {
						JSONObject nodeJson = nodes.getJSONObject(nodePosn);
						HypothesisNodeType type = HypothesisNodeType.getFromString(nodeJson.getString(VoconHypothesisNode.TYPE));
						switch (type) {
						case TAG:
							VoconTagResult subTag = new VoconTagResult.Builder(nodeJson).build();
							if (subTag != null) {
								addResult(subTag);
							}
							break;
						case TERMINAL:
							VoconTerminalResult terminal = new VoconTerminalResult.Builder(nodeJson).build();
							if (terminal != null) {
								addResult(terminal);
							}
							break;
						default:
							// should never get here
							return result;
						}
					}
				} catch (JSONException se) {
					return result;
				}
				result = tagResult;
			}
			return result;
		}
	}
}
