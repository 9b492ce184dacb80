/*
 * Models a RuleSet tag that ties a fieldid attribute to the Grammar tags inside it. Its builder
 * gathers Grammar children in arrival order. On build it copies them into a new object, together
 * with the fieldid value read from the inherited parameter map.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Representation of grammar rule list tag in xml
 */
public class FieldIdToGrammarRuleSet
{
    /**
     * Same tag name as AbstractRule.TTA_RULE_SET_TAG_NAME; this builder yields the field's
     * grammars rather than rules.
     */
    public static final String FITG_RULE_SET_TAG_NAME = "RuleSet";

    private String fieldId;
    private List<Grammar> grammarList;

    public String getFieldId()
    {
        return fieldId;
    }

    public List<Grammar> getGrammarList() {
        return grammarList;
    }

    public static EmbeddedRecognizerSettingsTagBuilder<FieldIdToGrammarRuleSet> getBuilder()
    {
        return new FieldIdToGrammarRuleSetBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class FieldIdToGrammarRuleSetBuilder extends EmbeddedRecognizerSettingsTagBuilder<FieldIdToGrammarRuleSet>
    {
        /**
         * Grammars gathered for the current tag; copied on build, so clear() does not affect
         * results already returned.
         */
        List<Grammar> grammarList = new ArrayList<Grammar>();

        @Override
        protected FieldIdToGrammarRuleSet buildResultObject()
        {
            FieldIdToGrammarRuleSet result = new FieldIdToGrammarRuleSet();

            result.grammarList = new ArrayList<Grammar>(grammarList);
            result.fieldId = parametersMap.get("fieldid");

            return result;
        }

        public void clear()
        {
            grammarList.clear();

            parametersMap.clear();
        }

        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add("fieldid");
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            // Only a Grammar object under a Grammar tag is kept; any other child is ignored.
            if(Grammar.GRAMMAR_TAG_NAME.equals(childName) && (tagObject instanceof Grammar))
            {
                grammarList.add((Grammar)tagObject);
            }
        }

        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            builders.put(Grammar.GRAMMAR_TAG_NAME, Grammar.getBuilder());
        }

        public String getTagName()
        {
            return FITG_RULE_SET_TAG_NAME;
        }
    }
}
