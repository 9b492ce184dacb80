package com.belviren.core.internal.lmttvocon.grammar;

import android.util.Pair;

import com.belviren.core.internal.lmttvocon.contentprovider.ContentItem;

/**
 * One change to a vocabulary slot: an item to add, to modify or to remove. As a pair it is the
 * item id and the checksum to store for it once uploaded (for a removal, the checksum stored
 * before).
 */
public class GrammarAction extends Pair<Long, Integer> {

    public enum Type {
        ADD,
        MODIFY,
        REMOVE
    }

    private final Type type;
    private final ContentItem contentItem;
    private final int checksumDelta;

    public GrammarAction(Type type, ContentItem contentItem, int checksum, int checksumDelta) {
        super(contentItem.getId(), checksum);
        this.type = type;
        this.contentItem = contentItem;
        this.checksumDelta = checksumDelta;
    }

    public Type getType() {
        return type;
    }

    public ContentItem getContentItem() {
        return contentItem;
    }

    /** How the slot's total checksum changes with this action. */
    public int getChecksumDelta() {
        return checksumDelta;
    }

    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    @Override
    public String toString() {
        return type + " " + first + " (" + second + ")";
    }
}
