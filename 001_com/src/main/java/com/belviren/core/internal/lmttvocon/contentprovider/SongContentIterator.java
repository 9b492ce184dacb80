/*
 * Queries external-storage audio from MediaStore for rows flagged as music, projecting ID and
 * title, and turns each row into a SongContentItem named by its title.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Iterates all the available tracks/songs/media.
 */
public class SongContentIterator extends BaseUriContentIterator<SongContentItem> {

    protected SongContentIterator(final Context context) {
        // Rows whose IS_MUSIC column is zero are excluded. There are no selection arguments and
        // the default sort order is used.
        super(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,                 
                new String[] { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE },
                MediaStore.Audio.Media.IS_MUSIC + "<> 0", null, null);
    }

    @Override
    protected SongContentItem parseItem(final Cursor cursor) {
        final int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
        final int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

        final long id = cursor.getLong(idIndex);
        final String title = cursor.getString(titleIndex);

        SongContentItem item = null;
        // Rows with a null or empty title yield null rather than an item.
        if (!TextUtils.isEmpty(title)) {
            item = new SongContentItem(id, title);
        }

        return item;
    }
}
