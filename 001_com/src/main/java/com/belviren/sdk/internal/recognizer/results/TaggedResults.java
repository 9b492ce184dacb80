package com.belviren.sdk.internal.recognizer.results;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The parses of a recognition: each parse group has a type (what the user asked for) and the
 * tagged pieces of the utterance that fill it.
 */
public class TaggedResults {
    private final List<ParseGroup> parseGroups = new ArrayList<ParseGroup>();

    public void addParseGroup(ParseGroup parseGroup) {
        parseGroups.add(parseGroup);
    }

    public List<ParseGroup> getParseGroups() {
        return Collections.unmodifiableList(parseGroups);
    }

    /** The best parse, or null when there is none. */
    public ParseGroup getBestParseGroup() {
        return parseGroups.isEmpty() ? null : parseGroups.get(0);
    }

    public static class ParseGroup {
        private final String parseType;
        private final List<Tag> tags = new ArrayList<Tag>();

        public ParseGroup(String parseType) {
            this.parseType = parseType;
        }

        public String getParseType() {
            return parseType;
        }

        public void addTag(String name, String value) {
            tags.add(new Tag(name, value));
        }

        public List<Tag> getTags() {
            return Collections.unmodifiableList(tags);
        }

        /** The value of the first tag with this name, or null. */
        public String getTagValue(String name) {
            for (Tag tag : tags) {
                if (tag.name.equals(name)) {
                    return tag.value;
                }
            }
            return null;
        }
    }

    public static class Tag {
        private final String name;
        private final String value;

        public Tag(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
