/*
 * Holds the field id and per-language threshold settings shared by full rules and by references
 * that name a template, and builds a list of them from a rule-set tag. The rule-set builder
 * collects ResultBlock and Reference children as rule objects. It merges Threshold children, which
 * are lists of Param tags, into one map keyed by language. When the tag is built,
 * buildResultObject puts a copy of that map and the tag's fieldid attribute onto every collected
 * rule. getArbitrationInfo on any of those rules then resolves thresholds for a language, falling
 * back to the "default" entry.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import com.belviren.sdk.internal.recognizer.arbiter.ThresholdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract super class for both rule and reference to rule objects
 */
public abstract class AbstractRule

{
    /**
     * Key of the fallback entry in the threshold map, used when a language has no entry of its
     * own.
     */
    public static final String DEFAULT_LANG_NAME = "default";
    public static final String THRESHOLD_TAG_NAME = "Threshold";
    public static final String TTA_RULE_SET_TAG_NAME = "RuleSet";

    protected String fieldId;
    /**
     * Maps a language to its thresholds; all rules from one build of the rule-set builder share
     * the same map.
     */
    protected Map<String, ThresholdInfo> arbitrationInfoMap;

    /**
     * Returns null here; RuleReference overrides it with the template name it refers to, while
     * Rule keeps this version.
     */
    public String getTemplateName()
    {
        return null;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public void setArbitrationInfoMap(Map<String, ThresholdInfo> arbitrationInfoMap) {
        this.arbitrationInfoMap = arbitrationInfoMap;
    }

    /**
     * Looks up the language's entry and falls back to the "default" entry. The map must be set
     * first, or the lookup throws NullPointerException. Example: with entries for "en" and
     * "default", asking for "fr" returns the "default" entry; with no "default" entry, asking for
     * "fr" returns null.
     */
    public ThresholdInfo getArbitrationInfo(String language)
    {
        ThresholdInfo arbitrationInfo = arbitrationInfoMap.get(language);

        if(arbitrationInfo == null)
        {
            arbitrationInfo = arbitrationInfoMap.get(DEFAULT_LANG_NAME);
        }

        return arbitrationInfo;
    }

    public Map<String, ThresholdInfo> getArbitrationInfoMap()
    {
        return arbitrationInfoMap;
    }


    /**
     * Builder for a RuleSet tag that yields the rules it contains, each carrying the set's field
     * id and thresholds.
     */
    public static EmbeddedRecognizerSettingsTagBuilder<List<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule>> getAbstractRulesListBuilder()
    {
        return new TtaAbstractRulesListBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class TtaAbstractRulesListBuilder extends EmbeddedRecognizerSettingsTagBuilder<List<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule>>
    {
        /**
         * Rules collected from child tags, in the order they arrive.
         */
        private List<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule> rulesList = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule>();
        /**
         * Thresholds merged from every Threshold child, keyed by the Param language.
         */
        private Map<String, ThresholdInfo> arbitrationInfoMap = new HashMap<String, ThresholdInfo>();

        @Override
        protected List<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule> buildResultObject()
        {
            List<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule> result = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule>(rulesList.size());

            // Value stored under fieldid, the same name registered in addParametersNames; null if
            // the tag lacks it.
            String fieldId = parametersMap.get("fieldid");
            // One copy per build, so clear() on this builder leaves the built rules' map
            // untouched; every rule from this build shares that one copy.
            Map<String, ThresholdInfo> threshold = new HashMap<String, ThresholdInfo>(arbitrationInfoMap);
            for(com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule thisRule : rulesList)
            {
                // Sets the fields on the collected rule objects themselves, not on copies of them.
                thisRule.arbitrationInfoMap = threshold;
                thisRule.fieldId = fieldId;
                result.add(thisRule);
            }

            return result;
        }

        /**
         * Resets everything gathered for one tag, including the inherited parameter map, so the
         * builder can be reused for the next rule set.
         */
        public void clear()
        {
            arbitrationInfoMap.clear();
            rulesList.clear();
            parametersMap.clear();
        }

        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add("fieldid");
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            // A child is accepted only when its tag name and object type agree; anything else
            // under these names is dropped.
            if((com.belviren.sdk.internal.recognizer.embedded.xml.Rule.RULE_TAG_NAME.equals(childName) && (tagObject instanceof com.belviren.sdk.internal.recognizer.embedded.xml.Rule)) ||
               (com.belviren.sdk.internal.recognizer.embedded.xml.RuleReference.REFERENCE_TAG_NAME.equals(childName) && (tagObject instanceof com.belviren.sdk.internal.recognizer.embedded.xml.RuleReference)))
            {
                rulesList.add((com.belviren.sdk.internal.recognizer.embedded.xml.AbstractRule)tagObject);
            }
            else if(THRESHOLD_TAG_NAME.equals(childName))
            {
                try
                {
                    // Unchecked cast: only the List type is checked at run time, so a non-list
                    // object falls through to the catch below and is dropped.
                    List<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag> parameterTags = (List<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag>)tagObject;
                    for(com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag parameter : parameterTags)
                    {
                        // Reuses the entry already stored for the language, so a HighConfidence
                        // and a MidConfidence Param for "en" with values "80" and "50" end up in
                        // one ThresholdInfo with high 80 and mid 50.
                        ThresholdInfo info = arbitrationInfoMap.get(parameter.getLanguage());
                        if(info == null)
                        {
                            info = new ThresholdInfo();
                        }

                        // A Param named neither HighConfidence nor MidConfidence still creates or
                        // keeps an entry for its language, without setting any threshold.
                        if(parameter.isHighConfidenceParam())
                        {
                            // A non-numeric value throws NumberFormatException, which the
                            // ClassCastException catch does not absorb.
                            info.setHighThreshold(Integer.valueOf(parameter.getValue()));
                        }
                        else if(parameter.isMidConfidenceParam())
                        {
                            info.setMidThreshold(Integer.valueOf(parameter.getValue()));
                        }

                        arbitrationInfoMap.put(parameter.getLanguage(), info);
                    }
                }
                catch (ClassCastException ignore){}
            }
        }

        /**
         * Registers the builder for each child tag name; the names match those checked in
         * addChildTagObject.
         */
        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            builders.put(THRESHOLD_TAG_NAME, AbstractRule.getThresholdBuilder());
            builders.put(com.belviren.sdk.internal.recognizer.embedded.xml.Rule.RULE_TAG_NAME, com.belviren.sdk.internal.recognizer.embedded.xml.Rule.getBuilder());
            builders.put(com.belviren.sdk.internal.recognizer.embedded.xml.RuleReference.REFERENCE_TAG_NAME, com.belviren.sdk.internal.recognizer.embedded.xml.RuleReference.getBuilder());
        }

        public String getTagName()
        {
            return TTA_RULE_SET_TAG_NAME;
        }
    }

    /**
     * Builder for a Threshold tag that yields its Param children as a list, the form that
     * addChildTagObject casts back from.
     */
    public static EmbeddedRecognizerSettingsTagBuilder<List<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag>> getThresholdBuilder()
    {
        return new ListTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag>()
        {
            protected EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag> getChildBuilder()
            {
                return com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag.getBuilder();
            }

            protected String getChildTagName()
            {
                return com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag.PARAM_TAG_NAME;
            }

            public String getTagName()
            {
                return THRESHOLD_TAG_NAME;
            }
        };
    }

}
