package com.belviren.core.internal.lmttvocon.contentprovider;

import java.util.Collection;

/**
 * Local content item.
 */
public abstract class ContentItem {

    private final long id;

    /**
     * Constructor.
     * 
     * @param id item ID
     */
    public ContentItem(final long id) {
        this.id = id;
    }

    /**
     * @return the content item ID
     */
    public long getId() {
        return id;
    }

    /**
     * @return checksum of the item
     */
    public abstract int getChecksum();
    
    /**
     * @return all possible formats of the item
     */
    public abstract Collection<String> getOrthographies();
    
    /**
     * Creates checksum to represent the set of objects.
     * 
     * @param objects set of objects
     * @return checksum
     */
    protected final int makeChecksum(final Object... objects) {
        // A null array gives 0 and an empty array gives 17. For (5L, null): 31 * 17 + 5 = 532,
        // then 31 * 532 + 0 = 16492. Overflow wraps in int arithmetic.
        int result = 0;
        
        if (objects != null) {
            result = 0x11;
            for (final Object obj : objects) {
                result = 0x1f * result + ((obj != null) ? obj.hashCode() : 0);
            }
        }
        
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean result = false;
        
        if (obj != null && obj instanceof ContentItem) {
            final ContentItem lci = (ContentItem) obj;
            // Two items are equal only when both id and checksum match. This keeps hashCode, which
            // returns the checksum, consistent with equals.
            result = getId() == lci.getId() && getChecksum() == lci.getChecksum();
        }
        
        return result;
    }

    @Override
    public int hashCode() {
        return getChecksum();
    }
}
