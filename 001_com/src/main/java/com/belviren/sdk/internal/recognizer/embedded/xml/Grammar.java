/*
 * Models a Grammar tag: a rule attribute plus any Configuration and Event tags inside it. The
 * builder routes each child into its own list by tag name and object type. buildResultObject
 * copies both lists and reads the rule attribute into a new Grammar. clear() then empties the
 * lists and the inherited parameter map for the next tag.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Representation of grammar rule tag in xml
 */
public class Grammar
{
    public static final String GRAMMAR_TAG_NAME = "Grammar";

    private static final String RULE_PARAM_NAME = "rule";

    /**
     * Value of the rule attribute; null if the tag lacks it.
     */
    private String ruleName;
    /**
     * Configuration children in arrival order; never null on a built Grammar.
     */
    private List<Configuration> configurationList;
    private List<Event> eventsList;

    public String getRuleName()
    {
        return ruleName;
    }

    public List<Configuration> getConfigurationList() {
        return configurationList;
    }

    public List<Event> getEventsList() {
        return eventsList;
    }

    public static EmbeddedRecognizerSettingsTagBuilder<Grammar> getBuilder()
    {
        return new GrammarBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class GrammarBuilder extends EmbeddedRecognizerSettingsTagBuilder<Grammar>
    {
        private List<Configuration> configurations = new ArrayList<Configuration>();
        private List<Event> events = new ArrayList<Event>();

        @Override
        protected Grammar buildResultObject()
        {
            Grammar result = new Grammar();

            // Copies, so clearing the builder's lists for the next Grammar leaves this result
            // intact.
            result.configurationList = new ArrayList<Configuration>(configurations);
            result.eventsList = new ArrayList<Event>(events);
            result.ruleName = parametersMap.get(RULE_PARAM_NAME);

            return result;
        }

        public void clear()
        {
            configurations.clear();
            events.clear();

            parametersMap.clear();
        }

        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add(RULE_PARAM_NAME);
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            // A child is kept only when its tag name and object type agree; anything else is
            // dropped.
            if(com.belviren.sdk.internal.recognizer.embedded.xml.Configuration.CONFIG_TAG_NAME.equals(childName) && (tagObject instanceof com.belviren.sdk.internal.recognizer.embedded.xml.Configuration))
            {
                configurations.add((com.belviren.sdk.internal.recognizer.embedded.xml.Configuration)tagObject);
            }
            else if(com.belviren.sdk.internal.recognizer.embedded.xml.Event.EVENT_TAG_NAME.equals(childName) && (tagObject instanceof com.belviren.sdk.internal.recognizer.embedded.xml.Event))
            {
                events.add((com.belviren.sdk.internal.recognizer.embedded.xml.Event)tagObject);
            }
        }

        protected void addChildrenBuilders(Map<String, com.belviren.sdk.internal.recognizer.embedded.xml.EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            // Each call makes new child builders, so separate Grammar builders do not share child
            // state.
            builders.put(com.belviren.sdk.internal.recognizer.embedded.xml.Configuration.CONFIG_TAG_NAME, com.belviren.sdk.internal.recognizer.embedded.xml.Configuration.getBuilder());
            builders.put(com.belviren.sdk.internal.recognizer.embedded.xml.Event.EVENT_TAG_NAME, com.belviren.sdk.internal.recognizer.embedded.xml.Event.getBuilder());
        }

        public String getTagName()
        {
            return GRAMMAR_TAG_NAME;
        }
    }
}
