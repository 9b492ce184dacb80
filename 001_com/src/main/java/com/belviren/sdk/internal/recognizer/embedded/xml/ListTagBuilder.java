package com.belviren.sdk.internal.recognizer.embedded.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a tag whose children all are of one kind into the list of the children's objects.
 */
public abstract class ListTagBuilder<E> extends EmbeddedRecognizerSettingsTagBuilder<List<E>> {

    private final List<E> items = new ArrayList<E>();

    protected abstract EmbeddedRecognizerSettingsTagBuilder<E> getChildBuilder();

    protected abstract String getChildTagName();

    @Override
    protected List<E> buildResultObject() {
        return new ArrayList<E>(items);
    }

    @Override
    public void clear() {
        items.clear();
        parametersMap.clear();
    }

    @Override
    protected void addChildrenBuilders(Map<String, EmbeddedRecognizerSettingsTagBuilder<?>> builders) {
        builders.put(getChildTagName(), getChildBuilder());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void addChildTagObject(String childName, Object tagObject) {
        if (getChildTagName().equals(childName) && tagObject != null) {
            items.add((E) tagObject);
        }
    }
}
