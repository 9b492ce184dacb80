package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.util.Iterator;

/**
 * {@link ContentProvider} for available media (songs/tracks).
 */
public class SongContentProvider extends BaseContentProvider {

    /**
     * Creates {@link #SongContentProvider}.
     * 
     * @param uploadContext {@link UploadContext}
     */
    public SongContentProvider(final UploadContext uploadContext) {
        super(uploadContext);
    }

    @Override
    public Iterator<? extends ContentItem> getContentIterator() {
        // Each call creates a new iterator, so every pass reads the media again.
        return new SongContentIterator(getUploadContext().getContext());
    }
}
