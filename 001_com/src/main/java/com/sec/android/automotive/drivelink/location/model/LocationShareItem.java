package com.sec.android.automotive.drivelink.location.model;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class LocationShareItem implements Comparable<LocationShareItem> {

    public enum Type {
        HEADER,
        CONTACT
    }

    /**
     * Returns the contacts plus one header per distinct initial, sorted so each header lands just
     * before its contacts. An empty input gives an empty list.
     */
    public static List<LocationShareItem> buildItemList(List<DLContact> contactList) {

        List<LocationShareItem> itemList = new ArrayList<LocationShareItem>();
        Set<String> headerSet = new HashSet<String>();

        // Add all the contacts
        for (DLContact contact : contactList) {
            itemList.add(new LocationShareContact(contact));
            // only names starting with a letter get a header
            if (!contact.getDisplayName().isEmpty() && Character.isLetter(contact.getDisplayName().charAt(0))) {
                // The set collapses repeats, so "anna" and "Alex" both yield one "A".
                headerSet.add(String.valueOf(contact.getDisplayName().toUpperCase().charAt(0)));
            }
        }

        // Now add the headers
        for (String header : headerSet) {
            itemList.add(new LocationShareHeader(header));
        }

        // Sort the resulting list
        Collections.sort(itemList);
        return itemList;
    }

    @Override
    public int compareTo(LocationShareItem other) {
        // Empty names are checked first, which keeps charAt(0) below from running on an empty
        // string.
        if (other.getName().isEmpty() ) {
            return getName().isEmpty() ? 0 : 1;
        } else if ( getName().isEmpty() ){
            return -1;
        } else if (getType() == Type.CONTACT) {
            // Compare names when comparing contacts
            if (other.getType() == Type.CONTACT)
                return getName().toUpperCase().compareTo(other.getName().toUpperCase());
                // Otherwise move this directly behind a matching header
            else {
                char contactChar = getName().toUpperCase().charAt(0);
                char headerChar = other.getName().charAt(0);
                // When the first characters match, the contact goes after the header. Otherwise
                // the upper-cased first characters decide, e.g. "bob" after "A".
                return (headerChar == contactChar) ? 1 : contactChar - headerChar;
            }
        } else { // Type == HEADER
            // Compare names when comparing headers
            if (other.getType() == Type.HEADER)
                return getName().compareTo(other.getName());
                // Otherwise put this directly in front of matching contacts
            else {
                char headerChar = getName().charAt(0);
                char contactChar = other.getName().toUpperCase().charAt(0);
                // Mirror of the contact case: a header with the same first character sorts before
                // the contact.
                return (headerChar == contactChar) ? -1 : headerChar - contactChar;
            }
        }
    }

    abstract public String getName();
    abstract public Type getType();

}
