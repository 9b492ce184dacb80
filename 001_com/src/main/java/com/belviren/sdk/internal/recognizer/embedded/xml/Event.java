/*
 * Models an Event tag: its name attribute, the name of its Child, and the parameter names gathered
 * under that Child. EventBuilder receives each Child result as a pair of name and parameter list,
 * keeping the last name and appending all parameters. EventChildBuilder builds those pairs from a
 * Child's name attribute, its Param children and one further level of nested Child. The builder
 * for that nested level accepts only Param children.
 */
package com.belviren.sdk.internal.recognizer.embedded.xml;

import android.text.TextUtils;
import android.util.Pair;

import com.belviren.sdk.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Representation of event tag in xml
 */
public class Event
{
    public static final String EVENT_TAG_NAME = "Event";
    public static final String CHILD_TAG_NAME = "Child";

    private String name;
    private String childName;
    /**
     * Never null on a built Event; empty when the Child had no parameters.
     */
    private List<String> childParametersList;

    public String getName() {
        return name;
    }

    public String getChildName() {
        return childName;
    }

    public List<String> getChildParametersList() {
        return childParametersList;
    }

    @SuppressWarnings("unchecked")
    public static EmbeddedRecognizerSettingsTagBuilder<Event> getBuilder()
    {
        return new EventBuilder();
    }

    @SuppressWarnings("unchecked")
    private static class EventBuilder extends EmbeddedRecognizerSettingsTagBuilder<Event>
    {
        /**
         * Name from the most recent Child; null if the Event had none.
         */
        private String eventChildName;
        private List<String> childParameters = new ArrayList<String>();

        protected Event buildResultObject()
        {
            Event result = new Event();

            // A copy, so clear() on this builder leaves the built Event's list intact.
            result.childParametersList = new ArrayList<String>(childParameters);
            result.childName = eventChildName;
            result.name = parametersMap.get("name");

            return result;
        }

        public void clear()
        {
            eventChildName = null;
            childParameters.clear();

            parametersMap.clear();
        }

        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add("name");
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            if(CHILD_TAG_NAME.equals(childName))
            {
                try
                {
                    // Unchecked cast: only Pair is checked at run time, so any other object falls
                    // through to the catch and is dropped.
                    Pair<String, List<String>> child = (Pair<String, List<String>>)tagObject;

                    // With several Child tags the last name wins while parameters accumulate; e.g.
                    // Child "x" with [a] then Child "y" with [b] yields name "y" and parameters
                    // [a, b].
                    eventChildName = child.first;

                    // Skips a null or empty parameter list.
                    if(!CollectionUtils.isEmpty(child.second))
                    {
                        childParameters.addAll(child.second);
                    }
                }
                catch (ClassCastException ignore){}
            }
        }

        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            builders.put(CHILD_TAG_NAME, new EventChildBuilder());
        }

        public String getTagName()
        {
            return EVENT_TAG_NAME;
        }
    }

    @SuppressWarnings("unchecked")
    private static class EventChildBuilder extends EmbeddedRecognizerSettingsTagBuilder<Pair<String, List<String>>>
    {
        /**
         * Param names gathered from direct Param children and from a nested Child, in arrival
         * order.
         */
        private List<String> childParameters = new ArrayList<String>();

        protected Pair<String, List<String>> buildResultObject()
        {
            // Pairs the name attribute with a copy of the gathered parameters, so clear() does not
            // empty the returned list.
            return new Pair<String, List<String>>(parametersMap.get("name"), new ArrayList<String>(childParameters));
        }

        public void clear()
        {
            childParameters.clear();

            parametersMap.clear();
        }

        public void addParametersNames(List<String> paramNames)
        {
            paramNames.add("name");
        }

        public void addChildTagObject(String childName, Object tagObject)
        {
            if(CHILD_TAG_NAME.equals(childName))
            {
                try
                {
                    Pair<String, List<String>> child = (Pair<String, List<String>>)tagObject;

                    // a nested child replaces this child's name and contributes its parameters
                    parametersMap.put("name", child.first);

                    if(!CollectionUtils.isEmpty(child.second))
                    {
                        childParameters.addAll(child.second);
                    }
                }
                catch (ClassCastException ignore){}
            }
            else if(ParameterTag.PARAM_TAG_NAME.equals(childName) && (tagObject instanceof ParameterTag))
            {
                ParameterTag parameterTag = (ParameterTag)tagObject;
                // Params with a null or empty name are skipped, so the list holds only non-empty
                // names.
                if(!TextUtils.isEmpty(parameterTag.getName()))
                {
                    childParameters.add(parameterTag.getName());
                }
            }
        }

        protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
        {
            // The nested Child builder registers only Param, so it has no builder for a Child
            // inside it; Child nesting is built to two levels.
            builders.put(CHILD_TAG_NAME, new EventChildBuilder()
            {
                @Override
                protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders)
                {
                    builders.put(ParameterTag.PARAM_TAG_NAME, ParameterTag.getBuilder());
                }
            });
            builders.put(ParameterTag.PARAM_TAG_NAME, ParameterTag.getBuilder());
        }

        public String getTagName()
        {
            return CHILD_TAG_NAME;
        }
    }
}
