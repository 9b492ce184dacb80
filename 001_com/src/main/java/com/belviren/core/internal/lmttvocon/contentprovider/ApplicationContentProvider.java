/*
 * Supplies application items; each call builds a new iterator, which rescans launcher activities
 * and updates the stored id table at once.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import com.belviren.core.internal.lmttvocon.UploadContext;

import java.util.Iterator;

public class ApplicationContentProvider extends BaseContentProvider {

	public ApplicationContentProvider(UploadContext uploadContext) {
		super(uploadContext);
	}

	@Override
	public Iterator<? extends ContentItem> getContentIterator() {
		return new ApplicationContentIterator(getUploadContext().getContext());
	}
}
