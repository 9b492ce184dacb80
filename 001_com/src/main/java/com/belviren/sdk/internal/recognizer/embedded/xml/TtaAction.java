/*
 * Models an Action tag from the embedded recognizer settings XML as a name plus a map of named
 * parameter values. The builder reads the tag's name attribute through the inherited parametersMap
 * and takes each Param child in addChildTagObject. buildResultObject then copies both into a new
 * TtaAction, and clear empties both maps so one builder can be reused for the next Action tag.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TtaAction {
	public static final String ACTION_TAG_NAME = "Action";
	private String name;
	private Map<String, String> parameters;

	public String getName() {
		return name;
	}

	public Set<String> getParameterNames() {
		return parameters.keySet();
	}

	public String getParamValue(String paramName) {
		return parameters.get(paramName);
	}

	public int getParametersCount() {
		return parameters.size();
	}

	public static EmbeddedRecognizerSettingsTagBuilder<TtaAction> getBuilder() {
		return new TtaActionBuilder();
	}

	private static class TtaActionBuilder extends EmbeddedRecognizerSettingsTagBuilder<TtaAction> {
		private Map<String, String> actionParametersMap = new HashMap<String, String>();

		@Override
		protected TtaAction buildResultObject() {
			TtaAction action = new TtaAction();
			action.name = parametersMap.get("name");
			// The copy keeps an action that has already been built unchanged when clear() later
			// empties the builder's map.
			action.parameters = new HashMap<String, String>(actionParametersMap);
			return action;
		}

		@Override
		public void clear() {
			actionParametersMap.clear();
			parametersMap.clear();
		}

		@Override
		protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders) {
			builders.put("Param", ParameterTag.getBuilder());
		}

		@Override
		protected void addParametersNames(List<String> paramNames) {
			paramNames.add("name");
		}

		@Override
		public void addChildTagObject(String childName, Object tagObject) {
			// Other child tags are ignored, and a repeated Param name overwrites the earlier
			// value.
			if ("Param".equals(childName) && tagObject instanceof ParameterTag) {
				ParameterTag parameter = (ParameterTag) tagObject;
				actionParametersMap.put(parameter.getName(), parameter.getValue());
			}
		}

		@Override
		public String getTagName() {
			return "Action";
		}
	}
}
