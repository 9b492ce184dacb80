/*
 * Reads artists from the media store's external audio artists table and turns each row into an
 * artist item.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

public class ArtistContentIterator extends BaseUriContentIterator<ArtistContentItem> {

	protected ArtistContentIterator(Context context) {
		// Requests only the id and artist name columns.
		super(context, MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST }, null, null, null);
	}

	@Override
	protected ArtistContentItem parseItem(Cursor cursorParam) {
		int idColumnIndex = cursorParam.getColumnIndex(MediaStore.Audio.Artists._ID);
		int nameColumnIndex = cursorParam.getColumnIndex(MediaStore.Audio.Artists.ARTIST);

		Long id = cursorParam.getLong(idColumnIndex);
		String name = cursorParam.getString(nameColumnIndex);

		// Rows with a null or empty artist name give null instead of an item, so no nameless
		// artist is built.
		return TextUtils.isEmpty(name) ? null : new ArtistContentItem(id, name);
	}
}
