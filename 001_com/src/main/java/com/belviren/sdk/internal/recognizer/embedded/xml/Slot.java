/*
 * Models a Slot tag with a context attribute and a slot attribute, the latter kept as the slot's
 * name. Its builder has no child tags and only reads those two values from the inherited parameter
 * map.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.List;

/**
 * Representation of slot tag in xml
 */
public class Slot
{
    public static final String SLOT_TAG_NAME = "Slot";
    private static final String CONTEXT_PARAM_NAME = "context";
    private static final String SLOT_PARAM_NAME = "slot";

    private String name;
    private String context;

    public String getName() {
        return name;
    }

    public String getContext()
    {
        return context;
    }

    @SuppressWarnings("unchecked")
    public static EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.Slot> getBuilder()
    {
        return new com.belviren.sdk.internal.recognizer.embedded.xml.Slot.SlotBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class SlotBuilder extends EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.Slot>
    {
        @Override
        protected com.belviren.sdk.internal.recognizer.embedded.xml.Slot buildResultObject()
        {
            com.belviren.sdk.internal.recognizer.embedded.xml.Slot result = new com.belviren.sdk.internal.recognizer.embedded.xml.Slot();

            // The name comes from the slot attribute, not from an attribute called name.
            result.name = parametersMap.get(SLOT_PARAM_NAME);
            result.context = parametersMap.get(CONTEXT_PARAM_NAME);

            return result;
        }

        public void clear()
        {
            parametersMap.clear();
        }

        /**
         * These keys match the ones read in buildResultObject; a missing attribute leaves its
         * field null.
         */
        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add(CONTEXT_PARAM_NAME);
            paramNames.add(SLOT_PARAM_NAME);
        }

        public String getTagName()
        {
            return SLOT_TAG_NAME;
        }
    }
}
