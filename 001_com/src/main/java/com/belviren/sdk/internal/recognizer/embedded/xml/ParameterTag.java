/*
 * Models a Param tag with language, name and value attributes, all kept as strings. Its builder
 * has no child tags and just reads the three attributes from the inherited parameter map.
 * Threshold parsing in AbstractRule uses isHighConfidenceParam and isMidConfidenceParam to tell
 * which threshold a Param sets.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.List;

/**
 * Representation of parameter tag in xml
 */
public class ParameterTag
{
    private static final String LANGUAGE_PARAM_NAME = "language";
    private static final String VALUE_PARAM_NAME = "value";
    private static final String HIGH_CONFIDENCE_PARAM_NAME = "HighConfidence";
    private static final String MID_CONFIDENCE_PARAM_NAME = "MidConfidence";

    public static final String PARAM_TAG_NAME = "Param";

    private String language;
    private String name;
    /**
     * Raw text; callers parse it, as the threshold code does with Integer.valueOf.
     */
    private String value;

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the name; a null name gives false.
     */
    public boolean isHighConfidenceParam()
    {
        return HIGH_CONFIDENCE_PARAM_NAME.equals(name);
    }

    public boolean isMidConfidenceParam()
    {
        return MID_CONFIDENCE_PARAM_NAME.equals(name);
    }

    public static EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag> getBuilder()
    {
        return new ParameterTagBuilder();
    }

    private static class ParameterTagBuilder extends EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag>
    {
        @Override
        protected com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag buildResultObject()
        {
            com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag result = new com.belviren.sdk.internal.recognizer.embedded.xml.ParameterTag();

            result.language = parametersMap.get(LANGUAGE_PARAM_NAME);
            result.name = parametersMap.get("name");
            result.value = parametersMap.get(VALUE_PARAM_NAME);

            return result;
        }

        public void clear()
        {
            parametersMap.clear();
        }

        /**
         * Registers the same three keys that buildResultObject reads.
         */
        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add(LANGUAGE_PARAM_NAME);
            paramNames.add("name");
            paramNames.add(VALUE_PARAM_NAME);
        }

        public String getTagName()
        {
            return PARAM_TAG_NAME;
        }
    }
}
