/*
 * Represents one artist as a content item whose only spoken form is the artist name.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.text.TextUtils;

import java.util.Collection;
import java.util.Collections;

public class ArtistContentItem extends ContentItem {

	private final String name;

	public ArtistContentItem(long id, String name) {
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
		// A null or empty name gives an empty list, otherwise a one-element set.
		return TextUtils.isEmpty(name) ? Collections.<String> emptyList() : Collections.singleton(name);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o != null && o instanceof ArtistContentItem) {
			ArtistContentItem artist = (ArtistContentItem) o;
			result = getId() == artist.getId() && (name == null ? artist.name == null : name.equals(artist.name));
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Reuses the checksum of id and name, the same fields equals compares, so equal artists
		// hash equally.
		return getChecksum();
	}
}
