/*
 * Supplies playlist content by building a new PlaylistContentIterator over the upload context's
 * Android Context each time getContentIterator is called.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.util.Iterator;

/**
 * {@link ContentProvider} for available playlists.
 */
public class PlaylistContentProvider extends BaseContentProvider {

    /**
     * Creates {@link #PlaylistContentProvider}.
     * 
     * @param uploadContext {@link UploadContext}
     */
    public PlaylistContentProvider(final UploadContext uploadContext) {
        super(uploadContext);
    }

    @Override
    public Iterator<? extends ContentItem> getContentIterator() {
        // A fresh iterator, and so a fresh query, is made on every call.
        return new PlaylistContentIterator(getUploadContext().getContext());
    }
}
