/*
 * Models a Configuration tag: its fcf and domain attributes plus the Slot tags inside it. The
 * private builder gathers Slot children into a list as they arrive. buildResultObject reads the
 * two attributes from the inherited parameter map and copies the slot list into a new
 * Configuration. clear() then empties the list and the map so the builder can take the next tag.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Representation of configuration tag in xml
 */
public class Configuration
{
    public static final String CONFIG_TAG_NAME = "Configuration";
    private static final String FCF_PARAM_NAME = "fcf";
    private static final String DOMAIN_PARAM_NAME = "domain";

    private String fcf;
    private String domain;
    private List<com.belviren.sdk.internal.recognizer.embedded.xml.Slot> slotsList;

    public String getFcf()
    {
        return fcf;
    }

    public String getDomain()
    {
        return domain;
    }

    public List<com.belviren.sdk.internal.recognizer.embedded.xml.Slot> getSlotsList() {
        return slotsList;
    }

    /**
     * Returns a new builder on each call, so each caller gets its own builder state.
     */
    public static com.belviren.sdk.internal.recognizer.embedded.xml.EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.Configuration> getBuilder()
    {
        return new com.belviren.sdk.internal.recognizer.embedded.xml.Configuration.ConfigurationBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class ConfigurationBuilder extends com.belviren.sdk.internal.recognizer.embedded.xml.EmbeddedRecognizerSettingsTagBuilder<com.belviren.sdk.internal.recognizer.embedded.xml.Configuration>
    {
        /**
         * Slots collected for the tag being built, in arrival order.
         */
        private List<com.belviren.sdk.internal.recognizer.embedded.xml.Slot> slots = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.Slot>();


        @Override
        protected com.belviren.sdk.internal.recognizer.embedded.xml.Configuration buildResultObject()
        {
            com.belviren.sdk.internal.recognizer.embedded.xml.Configuration result = new com.belviren.sdk.internal.recognizer.embedded.xml.Configuration();

            // A copy, so clearing the builder's list for the next tag does not empty this
            // configuration's list.
            result.slotsList = new ArrayList<com.belviren.sdk.internal.recognizer.embedded.xml.Slot>(slots);
            // Both attribute values are null when the tag lacks them.
            result.fcf = parametersMap.get(FCF_PARAM_NAME);
            result.domain = parametersMap.get(DOMAIN_PARAM_NAME);

            return result;
        }

        public void clear()
        {
            slots.clear();

            parametersMap.clear();
        }

        /**
         * These names match the keys read in buildResultObject.
         */
        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add(FCF_PARAM_NAME);
            paramNames.add(DOMAIN_PARAM_NAME);
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            // A child counts only when its tag name is Slot and the object is a Slot; any other
            // child is ignored.
            if(com.belviren.sdk.internal.recognizer.embedded.xml.Slot.SLOT_TAG_NAME.equals(childName)
                    && (tagObject instanceof com.belviren.sdk.internal.recognizer.embedded.xml.Slot))
            {
                slots.add((com.belviren.sdk.internal.recognizer.embedded.xml.Slot)tagObject);
            }
        }

        protected void addChildrenBuilders(Map<String, com.belviren.sdk.internal.recognizer.embedded.xml.EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            builders.put(com.belviren.sdk.internal.recognizer.embedded.xml.Slot.SLOT_TAG_NAME, com.belviren.sdk.internal.recognizer.embedded.xml.Slot.getBuilder());
        }

        public String getTagName()
        {
            return CONFIG_TAG_NAME;
        }
    }
}
