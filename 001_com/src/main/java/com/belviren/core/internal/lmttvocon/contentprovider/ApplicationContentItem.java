/*
 * Represents one launchable application as a content item. Its label plus any aliases form the
 * spoken forms, while only id and label feed the checksum and equality.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ApplicationContentItem extends ContentItem {

	private final String name;

	private final Collection<String> aliases;

	public ApplicationContentItem(long id, String name, Collection<String> aliases) {
		super(id);
		this.name = name;
		this.aliases = aliases;
	}

	@Override
	public int getChecksum() {
		// Aliases are left out of the checksum, so a change in aliases alone does not alter it.
		return makeChecksum(getId(), name);
	}

	public String getName() {
		return name;
	}

	@Override
	public Collection<String> getOrthographies() {
		// Example: label "Calculator" with aliases ["", "Calc"] gives [Calculator, Calc]; empty
		// strings are dropped, and the label comes first when present.
		Collection<String> orthographies = new ArrayList<String>();
		
		if (!TextUtils.isEmpty(name)) {
			orthographies.add(name);
		}

		if (aliases != null && !aliases.isEmpty()) {
			for (String alias : aliases) {
				if (!TextUtils.isEmpty(alias)) {
					orthographies.add(alias);
				}
			}
		}
		
		return orthographies;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o != null && o instanceof ApplicationContentItem) {
			ApplicationContentItem application = (ApplicationContentItem) o;
			result = getId() == application.getId()
					&& (name == null ? application.name == null : name.equals(application.name));
		}

		return result;
	}

	@Override
	public int hashCode() {
		return getChecksum();
	}
}
