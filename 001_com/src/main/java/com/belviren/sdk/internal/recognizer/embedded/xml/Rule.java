/*
 * Models a ResultBlock rule: tag names from Tag children and actions from ActionList children.
 * RuleBuilder builds one rule from those children. TemplateBuilder wraps a ResultBlock under a
 * TtaTemplate tag as a pair of template name and rule. TemplateMapBuilder collects such pairs from
 * a TtaTemplates tag into a read-only map keyed by name. Field id and thresholds are never set
 * here; AbstractRule's rule-set builder sets them later, and copy() leaves them unset on the new
 * rule.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Representation of rule tag in xml
 */
public class Rule extends AbstractRule
{
    public static final String ACTION_LIST_TAG_NAME = "ActionList";
    public static final String RULE_TAG_NAME = "ResultBlock";
    public static final String TAG_TAG_NAME = "Tag";

    public static final String TEMPLATE_TAG_NAME = "TtaTemplate";

    /**
     * Names from Tag children, in arrival order.
     */
    private List<String> tagNames;
    private List<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction> actionsList;


    public List<String> getTagNames() {
        return tagNames;
    }

    public List<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction> getActionsList() {
        return actionsList;
    }

    /** A new rule with this rule's tags and actions, and no field id or thresholds yet. */
    public com.belviren.sdk.internal.recognizer.embedded.xml.Rule copy() {
        // Needs both lists non-null, as they always are on rules from RuleBuilder; the lists are
        // new, but their TtaAction elements are the same objects as this rule's.
        com.belviren.sdk.internal.recognizer.embedded.xml.Rule rule = new com.belviren.sdk.internal.recognizer.embedded.xml.Rule();
        rule.tagNames = new ArrayList<String>(tagNames);
        rule.actionsList = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction>(actionsList);
        return rule;
    }

    @SuppressWarnings("unchecked")
    public static EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.Rule> getBuilder()
    {
        return new com.belviren.sdk.internal.recognizer.embedded.xml.Rule.RuleBuilder();
    }

    private static class RuleBuilder extends EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.Rule>
    {
        /**
         * Tag names and actions gathered for the current ResultBlock.
         */
        private List<String> tags = new ArrayList<String>();
        private List<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction> actions = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction>();

        @Override
        protected com.belviren.sdk.internal.recognizer.embedded.xml.Rule buildResultObject()
        {
            com.belviren.sdk.internal.recognizer.embedded.xml.Rule rule = new com.belviren.sdk.internal.recognizer.embedded.xml.Rule();

            // Copies, so clear() on this builder leaves the built rule intact; field id and
            // thresholds stay unset here.
            rule.tagNames = new ArrayList<String>(tags);
            rule.actionsList = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction>(actions);

            return rule;
        }

        /**
         * Only the two lists are reset; this builder reads no attributes.
         */
        public void clear()
        {
            tags.clear();
            actions.clear();
        }

        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            // An ActionList yields a list of its Action children, which addChildTagObject appends
            // to the actions.
            builders.put(ACTION_LIST_TAG_NAME, new ListTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction>()
            {
                protected EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction> getChildBuilder()
                {
                    return com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction.getBuilder();
                }

                protected String getChildTagName()
                {
                    return "Action";
                }

                public String getTagName()
                {
                    return ACTION_LIST_TAG_NAME;
                }
            });

            // A Tag yields only its name attribute as a String; a Tag without that attribute
            // yields null.
            builders.put(TAG_TAG_NAME, new EmbeddedRecognizerSettingsTagBuilder<String>()
            {
                protected String buildResultObject()
                {
                    return parametersMap.get("name");
                }

                public void clear()
                {
                    parametersMap.clear();
                }

                public void addParametersNames(List<String> paramNames)
                {
                    paramNames.add("name");
                }

                public String getTagName()
                {
                    return TAG_TAG_NAME;
                }
            });
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            // instanceof is false for null, so a Tag without a name adds nothing.
            if(TAG_TAG_NAME.equals(childName) && (tagObject instanceof String))
            {
                tags.add((String)tagObject);
            }
            else if(ACTION_LIST_TAG_NAME.equals(childName))
            {
                try
                {
                    // Unchecked cast; a non-list falls through to the catch and is dropped, and
                    // several ActionList children append in order.
                    List<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction> actionListChild = (List<com.belviren.sdk.internal.recognizer.embedded.xml.TtaAction>)tagObject;
                    actions.addAll(actionListChild);
                }
                catch (ClassCastException ignore){}
            }
        }

        public String getTagName()
        {
            return RULE_TAG_NAME;
        }
    }


    @SuppressWarnings("unchecked")
    public static EmbeddedRecognizerSettingsTagBuilder<Map<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>> getTemplatesMapBuilder()
    {
        return new com.belviren.sdk.internal.recognizer.embedded.xml.Rule.TemplateMapBuilder();
    }

    /**
     * Collects TtaTemplate children into a map from template name to rule.
     */
    private static class TemplateMapBuilder extends EmbeddedRecognizerSettingsTagBuilder<Map<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>>
    {
        private static final String TEMPLATE_LIST_TAG_NAME = "TtaTemplates";

        private Map<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule> templates = new HashMap<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>();

        @Override
        protected Map<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule> buildResultObject()
        {
            // A read-only copy, so neither callers nor a later clear() can change what was
            // returned.
            return Collections.unmodifiableMap(new HashMap<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>(templates));
        }

        public void clear()
        {
            templates.clear();
        }

        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            builders.put(com.belviren.sdk.internal.recognizer.embedded.xml.Rule.TEMPLATE_TAG_NAME, com.belviren.sdk.internal.recognizer.embedded.xml.Rule.getTemplateBuilder());
        }

        /**
         * The child tag name is not checked and any Pair is accepted; a later template with the
         * same name replaces the earlier one, so two templates named "t" leave only the second
         * rule under "t".
         */
        public void addChildTagObject(String childName, Object tagObject)
        {
            try
            {
                Pair<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule> child = (Pair<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>)tagObject;
                templates.put(child.first, child.second);
            }
            catch (ClassCastException ignore){}
        }

        public String getTagName()
        {
            return TEMPLATE_LIST_TAG_NAME;
        }
    }

    @SuppressWarnings("unchecked")
    public static EmbeddedRecognizerSettingsTagBuilder<Pair<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>> getTemplateBuilder()
    {
        return new TemplateBuilder();
    }

    /**
     * Builds one TtaTemplate: its name attribute paired with the ResultBlock inside it.
     */
    private static class TemplateBuilder extends EmbeddedRecognizerSettingsTagBuilder<Pair<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>>
    {
        public static final String TEMPLATE_NAME_PARAM_NAME = "name";

        /**
         * The current template's ResultBlock rule; null until one arrives.
         */
        private com.belviren.sdk.internal.recognizer.embedded.xml.Rule rule;

        @Override
        protected Pair<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule> buildResultObject()
        {
            // The rule is null when the template had no ResultBlock child.
            return new Pair<String, com.belviren.sdk.internal.recognizer.embedded.xml.Rule>(parametersMap.get(TEMPLATE_NAME_PARAM_NAME), rule);
        }

        public void clear()
        {
            parametersMap.clear();
            // Dropping the rule keeps one template's rule from carrying over to the next template
            // built with this builder.
            rule = null;
        }

        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            builders.put(RULE_TAG_NAME, Rule.getBuilder());
        }

        protected void addParametersNames(List<String> paramNames)
        {
            paramNames.add(TEMPLATE_NAME_PARAM_NAME);
        }

        @Override
        public void addChildTagObject(String childName, Object tagObject)
        {
            try
            {
                // The child name is not checked; with several ResultBlock children the last one
                // wins.
                rule = (com.belviren.sdk.internal.recognizer.embedded.xml.Rule)tagObject;
            }
            catch (ClassCastException ignore){}
        }

        public String getTagName()
        {
            return TEMPLATE_TAG_NAME;
        }
    }
}
