package com.belviren.core.internal.dialogmanager.grammar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the user can say on the current screen: the labels of its buttons (general speakables)
 * and the items of the list it shows, sent with a recognition so they are recognized better.
 */
public final class GrammarContext {
    private final List<String> generalSpeakables;
    private final List<String> listItems = new ArrayList<String>();

    private GrammarContext(List<String> generalSpeakables) {
        this.generalSpeakables = generalSpeakables;
    }

    public List<String> getGeneralSpeakables() {
        return Collections.unmodifiableList(generalSpeakables);
    }

    /** Adds the spoken form of an item of the list on the screen. */
    public void addListItem(String item) {
        if (item != null && item.trim().length() > 0) {
            listItems.add(item);
        }
    }

    public List<String> getListItems() {
        return Collections.unmodifiableList(listItems);
    }

    public static final class Builder {
        private final List<String> generalSpeakables = new ArrayList<String>();

        public Builder generalSpeakables(List<String> speakables) {
            if (speakables != null) {
                for (String speakable : speakables) {
                    if (speakable != null && speakable.trim().length() > 0) {
                        generalSpeakables.add(speakable);
                    }
                }
            }
            return this;
        }

        public GrammarContext build() {
            return new GrammarContext(new ArrayList<String>(generalSpeakables));
        }
    }
}
