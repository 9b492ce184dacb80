/*
 * Supplies contact content by building a new ContactContentIterator over the upload context's
 * Android Context on each getContentIterator call.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.util.Iterator;

/**
 * {@link ContentProvider} for application contacts.
 */
public class ContactContentProvider extends BaseContentProvider {

    /**
     * Constructor.
     * 
     * @param uploadContext {@link UploadContext}
     */
    public ContactContentProvider(final UploadContext uploadContext) {
        super(uploadContext);
    }
    
    @Override
    public Iterator<? extends ContentItem> getContentIterator() {
        // Each call starts a fresh query, so separate callers never share an iterator or its
        // position.
        return new ContactContentIterator(getUploadContext().getContext());
    }
}
