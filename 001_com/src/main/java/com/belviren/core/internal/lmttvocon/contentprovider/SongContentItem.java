/*
 * Device track item identified by an ID and a title stored as its name. The checksum and hash are
 * built from both values, equality compares them directly, and the name is the sole orthography.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;

/**
 * A song/track that is present on the device.
 */
public class SongContentItem extends ContentItem {
    private final String name;

    /**
     * Constructor.
     * 
     * @param id track ID
     * @param name track name
     */
    public SongContentItem(final long id, final String name) {
        super(id);
        this.name = name;
    }

    @Override
    public int getChecksum() {
        // The checksum starts at 17, then multiplies by 31 and adds the hash of the boxed ID and
        // then of the name. Example: ID 2 and a null name give (17*31+2)*31+0 = 16399.
        return makeChecksum(getId(), name);
    }

    /**
     * @return the track name
     */
    public String getName() {
        return name;
    }

    @Override
    public Collection<String> getOrthographies() {
        final Collection<String> result;
        // A null or empty name gives an empty list; any other name gives a one-element set.
        if (TextUtils.isEmpty(name)) {
            result = Collections.emptyList();
        } else {
            result = Collections.singleton(name);
        }
        
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        
        if (obj != null && obj instanceof SongContentItem) {
            final SongContentItem lti = (SongContentItem) obj;
            // Only another SongContentItem with the same ID and an equal (or equally null) name is
            // equal. This replaces the base class's ID-plus-checksum comparison.
            result = getId() == lti.getId() && (name == null ? lti.name == null: name.equals(lti.name)); 
        }
        
        return result;
    }

    @Override
    public int hashCode() {
        return getChecksum();
    }
}
