package com.belviren.core.internal.lmttvocon.contentobserver;

import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.belviren.core.internal.lmttvocon.UploadContext;
import com.belviren.core.internal.lmttvocon.UploadType;

/**
 * Creates the observer of the content behind an upload type. Applications have no content URI
 * to observe, so they get none and are uploaded on request only.
 */
public final class ContentChangesObserverFactory {

    private ContentChangesObserverFactory() {
    }

    public static ContentChangesObserver create(UploadContext uploadContext, UploadType uploadType) {
        switch (uploadType) {
            case CONTACT:
                return new ContentChangesObserver(uploadContext, ContactsContract.Contacts.CONTENT_URI);
            case SONG:
                return new ContentChangesObserver(uploadContext, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
            case ARTIST:
                return new ContentChangesObserver(uploadContext, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI);
            case ALBUM:
                return new ContentChangesObserver(uploadContext, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI);
            case PLAYLIST:
                return new ContentChangesObserver(uploadContext, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI);
            default:
                return null;
        }
    }
}
