/*
 * Represents one album as a content item whose only spoken form is its name.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;

public class AlbumContentItem extends ContentItem {

	private final String name;

	public AlbumContentItem(long id, String name) {
		super(id);
		this.name = name;
	}

	@Override
	public int getChecksum() {
		return makeChecksum(getId(), name);
	}

	public String getName() {
		return name;
	}

	@Override
	public Collection<String> getOrthographies() {
		// A null or empty name yields no orthographies, otherwise a one-element set.
		return TextUtils.isEmpty(name) ? Collections.<String> emptyList() : Collections.singleton(name);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o != null && o instanceof AlbumContentItem) {
			AlbumContentItem album = (AlbumContentItem) o;
			result = getId() == album.getId() && (name == null ? album.name == null : name.equals(album.name));
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Reuses the checksum, built from id and name like equals, so equal albums get equal
		// hashes.
		return getChecksum();
	}
}
