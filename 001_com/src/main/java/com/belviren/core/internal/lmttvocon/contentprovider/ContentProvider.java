package com.belviren.core.internal.lmttvocon.contentprovider;

import java.util.Iterator;

/**
 * Interface for content providers. Allows to iterate local content.
 */
public interface ContentProvider {

    /**
     * @return iterator for {@link ContentItem}s
     */
    Iterator<? extends ContentItem> getContentIterator();
}
