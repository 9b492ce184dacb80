/*
 * Queries external-storage playlists from MediaStore, projecting only ID and name, and turns each
 * row into a PlaylistContentItem. Rows without a name produce null instead of an item.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Iterates all the available playlists.
 */
public class PlaylistContentIterator extends BaseUriContentIterator<PlaylistContentItem> {

    /**
     * Creates {@link #PlaylistContentIterator}.
     * 
     * @param context application context
     */
    protected PlaylistContentIterator(final Context context) {
        // Null selection, arguments and sort order: every playlist row is read, in the provider's
        // default order.
        super(context, MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,                 
                new String[] { MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME },
                null, null, null);
    }

    @Override
    protected PlaylistContentItem parseItem(final Cursor cursor) {
        final int idIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists._ID);
        final int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME);

        final long id = cursor.getLong(idIndex);
        final String name = cursor.getString(nameIndex);

        PlaylistContentItem item = null;
        // A null or empty name gives a null result, so nameless playlists never become items.
        if (!TextUtils.isEmpty(name)) {
            item = new PlaylistContentItem(id, name);
        }

        return item;
    }
}
