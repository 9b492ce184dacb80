/*
 * Supplies album items by creating a new album iterator over the media store on each call, so each
 * call reads the current albums.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.util.Iterator;

public class AlbumContentProvider extends BaseContentProvider {

	public AlbumContentProvider(UploadContext uploadContext) {
		super(uploadContext);
	}

	@Override
	public Iterator<? extends ContentItem> getContentIterator() {
		return new AlbumContentIterator(getUploadContext().getContext());
	}
}
