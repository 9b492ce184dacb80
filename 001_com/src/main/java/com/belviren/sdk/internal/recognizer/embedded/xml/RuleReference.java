/*
 * Models a Reference tag: a rule that names a template through its templateName attribute instead
 * of holding tags and actions. Its builder reads only that attribute; field id and thresholds come
 * later from AbstractRule's rule-set builder.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.List;

/**
 * Representation of rule reference tag in xml
 */
public class RuleReference extends AbstractRule
{

    public static final String REFERENCE_TAG_NAME = "Reference";
    public static final String TEMPLATE_PARAM_NAME = "templateName";

    private String templateName;

    /**
     * Non-null only if the tag had a templateName attribute; Rule keeps the base version, which
     * returns null.
     */
    public String getTemplateName()
    {
        return templateName;
    }

    @SuppressWarnings("unchecked")
    public static EmbeddedRecognizerSettingsTagBuilder<RuleReference> getBuilder()
    {
        return new RuleBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class RuleBuilder extends EmbeddedRecognizerSettingsTagBuilder<RuleReference>
    {

        @Override
        protected RuleReference buildResultObject()
        {
            RuleReference ruleReference = new RuleReference();

            ruleReference.templateName = parametersMap.get(TEMPLATE_PARAM_NAME);

            return ruleReference;
        }

        public void clear()
        {
            parametersMap.clear();
        }

        public String getTagName()
        {
            return REFERENCE_TAG_NAME;
        }

        protected void addParametersNames(List<String> paramNames)
        {
            paramNames.add(TEMPLATE_PARAM_NAME);
        }
    }
}
