package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;
import com.belviren.core.internal.lmttvocon.UploadType;

/**
 * Creates the provider of the local content of an upload type.
 */
public final class ContentProviderFactory {

    private ContentProviderFactory() {
    }

    public static ContentProvider create(UploadContext uploadContext, UploadType uploadType) {
        switch (uploadType) {
            case CONTACT:
                return new ContactContentProvider(uploadContext);
            case SONG:
                return new SongContentProvider(uploadContext);
            case ARTIST:
                return new ArtistContentProvider(uploadContext);
            case ALBUM:
                return new AlbumContentProvider(uploadContext);
            case PLAYLIST:
                return new PlaylistContentProvider(uploadContext);
            case APPLICATION:
                return new ApplicationContentProvider(uploadContext);
            default:
                return null;
        }
    }
}
