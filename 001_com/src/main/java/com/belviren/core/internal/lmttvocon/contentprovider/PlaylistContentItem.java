/*
 * Playlist content item identified by an ID and a name. Its checksum, equality and hash are all
 * derived from those two values, and the name is its only orthography.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;

/**
 * Playlist item.
 */
public class PlaylistContentItem extends ContentItem {
    private final String name;

    /**
     * Constructor.
     * 
     * @param id playlist ID
     * @param name playlist name
     */
    public PlaylistContentItem(final long id, final String name) {
        super(id);
        this.name = name;
    }

    @Override
    public int getChecksum() {
        // Uses the base makeChecksum: start at 17, then multiply by 31 and add the hash of the
        // boxed ID and then of the name. Example: ID 5 and a null name give (17*31+5)*31+0 =
        // 16492.
        return makeChecksum(getId(), name);
    }

    /**
     * @return playlist name
     */
    public String getName() {
        return name;
    }

    @Override
    public Collection<String> getOrthographies() {
        final Collection<String> result;
        // A null or empty name yields no orthographies; otherwise there is exactly one, the name
        // itself.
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
        
        if (obj != null && obj instanceof PlaylistContentItem) {
            final PlaylistContentItem lpi = (PlaylistContentItem) obj;
            // Compares ID and name directly, where the base class compares ID and checksum. Only
            // another PlaylistContentItem can be equal. Equal items have equal checksums, so
            // hashCode stays consistent.
            result = getId() == lpi.getId() && (name == null ? lpi.name == null: name.equals(lpi.name)); 
        }
        
        return result;
    }

    @Override
    public int hashCode() {
        return getChecksum();
    }
}
