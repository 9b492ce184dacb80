/*
 * Supplies artist items by creating a new artist iterator over the media store on each call.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.util.Iterator;

public class ArtistContentProvider extends BaseContentProvider {

	public ArtistContentProvider(UploadContext uploadContext) {
		super(uploadContext);
	}

	@Override
	public Iterator<? extends ContentItem> getContentIterator() {
		return new ArtistContentIterator(getUploadContext().getContext());
	}
}
