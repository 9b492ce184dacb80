/*
 * Represents a contact as a content item with first, last and middle names, each non-empty one
 * becoming a separate spoken form. The checksum, equality and hash all use the id together with
 * all three names.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;

public class ContactContentItem extends ContentItem {

	private final String firstName;
	private final String lastName;
	private final String middleName;

	public ContactContentItem(long id, String firstName, String lastName, String middleName) {
		super(id);
		this.firstName = firstName;
		this.lastName = lastName;
		this.middleName = middleName;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	@Override
	public Collection<String> getOrthographies() {
		// Example: first "X", last empty, middle "Y" gives [X, Y]; the order is always first,
		// last, middle.
		Collection<String> result = new ArrayList<String>();

		if (!TextUtils.isEmpty(firstName)) {
			result.add(firstName);
		}

		if (!TextUtils.isEmpty(lastName)) {
			result.add(lastName);
		}

		if (!TextUtils.isEmpty(middleName)) {
			result.add(middleName);
		}

		return result;
	}

	@Override
	public int getChecksum() {
		// All three names feed the checksum, including ones left out of the orthographies because
		// they are empty.
		return makeChecksum(getId(), firstName, lastName, middleName);
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;

		if (o != null && o instanceof ContactContentItem) {
			ContactContentItem contact = (ContactContentItem) o;
			// Names are compared with null treated as a value, so two contacts with the same id
			// and null middle names are equal when the other names match.
			result = getId() == contact.getId()
					&& (firstName == null ? contact.firstName == null : firstName.equals(contact.firstName))
					&& (lastName == null ? contact.lastName == null : lastName.equals(contact.lastName))
					&& (middleName == null ? contact.middleName == null : middleName.equals(contact.middleName));
		}

		return result;
	}

	@Override
	public int hashCode() {
		// Reuses the checksum, built from the same fields equals compares, so equal contacts hash
		// equally.
		return getChecksum();
	}
}
