package com.belviren.core.internal.lmttvocon.grammar;

import com.belviren.core.internal.lmttvocon.contentprovider.ContentItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Compares the local content with the checksums of the items uploaded before and yields the
 * actions that bring the slot up to date: ADD for a new item, MODIFY for an item whose checksum
 * changed, and, once the content is read, REMOVE for each uploaded item no longer there. With no
 * uploaded checksums (from scratch) every item is added. Besides the incremental actions it
 * collects an ADD action for every item, for a from-scratch upload.
 */
public class GrammarActionIterator implements Iterator<GrammarAction> {

    private final Iterator<? extends ContentItem> contentIterator;
    private final Map<Long, Integer> uploadedChecksums;
    private final Set<Long> seenIds = new HashSet<Long>();
    private final LinkedList<GrammarAction> pending = new LinkedList<GrammarAction>();
    private boolean removalsQueued = false;

    private final Collection<GrammarAction> added = new ArrayList<GrammarAction>();
    private final Collection<GrammarAction> modified = new ArrayList<GrammarAction>();
    private final Collection<GrammarAction> removed = new ArrayList<GrammarAction>();
    private final Collection<GrammarAction> allFromScratch = new ArrayList<GrammarAction>();

    public GrammarActionIterator(Iterator<? extends ContentItem> contentIterator, Map<Long, Integer> uploadedChecksums) {
        this.contentIterator = contentIterator;
        this.uploadedChecksums = uploadedChecksums == null ? new HashMap<Long, Integer>() : uploadedChecksums;
    }

    private void fill() {
        while (pending.isEmpty() && contentIterator != null && contentIterator.hasNext()) {
            ContentItem item = contentIterator.next();
            if (item == null || !seenIds.add(item.getId())) {
                continue;
            }
            int checksum = item.getChecksum();
            allFromScratch.add(new GrammarAction(GrammarAction.Type.ADD, item, checksum, checksum));
            Integer uploaded = uploadedChecksums.get(item.getId());
            if (uploaded == null) {
                GrammarAction action = new GrammarAction(GrammarAction.Type.ADD, item, checksum, checksum);
                added.add(action);
                pending.add(action);
            } else if (uploaded != checksum) {
                GrammarAction action = new GrammarAction(GrammarAction.Type.MODIFY, item, checksum, checksum - uploaded);
                modified.add(action);
                pending.add(action);
            }
        }
        if (pending.isEmpty() && !removalsQueued) {
            removalsQueued = true;
            for (Map.Entry<Long, Integer> entry : uploadedChecksums.entrySet()) {
                if (!seenIds.contains(entry.getKey())) {
                    GrammarAction action = new GrammarAction(GrammarAction.Type.REMOVE, new RemovedItem(entry.getKey(),
                            entry.getValue()), entry.getValue(), -entry.getValue());
                    removed.add(action);
                    pending.add(action);
                }
            }
        }
    }

    @Override
    public boolean hasNext() {
        fill();
        return !pending.isEmpty();
    }

    @Override
    public GrammarAction next() {
        fill();
        if (pending.isEmpty()) {
            throw new NoSuchElementException();
        }
        return pending.removeFirst();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    public Collection<GrammarAction> getAddedGrammarActions() {
        return added;
    }

    public Collection<GrammarAction> getModifiedGrammarActions() {
        return modified;
    }

    public Collection<GrammarAction> getRemovedGrammarActions() {
        return removed;
    }

    /** ADD actions for every item of the content read so far. */
    public Collection<GrammarAction> getAllFromScratchGrammarActions() {
        while (hasNext()) {
            next();
        }
        return allFromScratch;
    }

    /** An uploaded item that is no longer in the content: only its id and old checksum are known. */
    private static final class RemovedItem extends ContentItem {
        private final int checksum;

        RemovedItem(long id, int checksum) {
            super(id);
            this.checksum = checksum;
        }

        @Override
        public int getChecksum() {
            return checksum;
        }

        @Override
        public Collection<String> getOrthographies() {
            return new ArrayList<String>();
        }
    }
}
