/*
 * Reads albums from the media store's external audio albums table and turns each cursor row into
 * an album item.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

public class AlbumContentIterator extends BaseUriContentIterator<AlbumContentItem> {

	protected AlbumContentIterator(Context context) {
		// Requests only the id and album name columns.
		super(context, MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM }, null, null, null);
	}

	@Override
	protected AlbumContentItem parseItem(Cursor cursorParam) {
		int idColumnIndex = cursorParam.getColumnIndex(MediaStore.Audio.Albums._ID);
		int nameColumnIndex = cursorParam.getColumnIndex(MediaStore.Audio.Albums.ALBUM);

		Long id = cursorParam.getLong(idColumnIndex);
		String name = cursorParam.getString(nameColumnIndex);

		// Rows with a null or empty album name give null rather than an item.
		return TextUtils.isEmpty(name) ? null : new AlbumContentItem(id, name);
	}
}
