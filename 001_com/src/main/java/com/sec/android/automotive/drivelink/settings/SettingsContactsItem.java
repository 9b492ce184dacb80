/*
 * Defines the common row type of the contacts settings list and builds one sorted list that mixes
 * contact rows with one letter header per starting letter. buildItemList drops contacts whose name
 * is null or empty, gathers the uppercased first letter of each name that begins with a letter,
 * adds a header per letter, and sorts everything with compareTo. compareTo compares names
 * case-insensitively and, when a header and an item share their first letter, puts the header
 * first, so each header lands directly above its contacts.
 */
package com.sec.android.automotive.drivelink.settings;

import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class SettingsContactsItem implements Comparable<SettingsContactsItem> {
    public static enum Type {
        HEADER, ITEM
    }

    public static List<SettingsContactsItem> buildItemList(List<DLContact> contacts) {
        List<SettingsContactsItem> retVal = new ArrayList<SettingsContactsItem>();

        // A set keeps one header per letter, e.g. "anna" and "Adam" both give "A".
        Set<String> headers = new HashSet<String>();
        for(DLContact contact : contacts) {
            if(contact == null || contact.getDisplayName() == null || contact.getDisplayName().isEmpty()) {
                continue;
            }
            retVal.add(new SettingsContactsElement(contact));

            // Names starting with a digit or symbol get no header and sort by plain string order,
            // e.g. "1CAR" lands before header "A" because '1' < 'A'.
            if (Character.isLetter(contact.getDisplayName().charAt(0))) {
                headers.add(String.valueOf(contact.getDisplayName().toUpperCase().charAt(0)));
            }
        }

        for (String header : headers) {
            retVal.add(new SettingsContactsHeader(header));
        }

        // Headers were added in the set's unspecified order; this sort alone places them.
        Collections.sort(retVal);

        return retVal;
    }

    public abstract String getName();
    public abstract Type getType();

    @Override
    public int compareTo(SettingsContactsItem another) {

        int compare_value=0;
        // Empty names sort first: an empty other name makes this row greater, an empty own name
        // makes it smaller.
        if(another.getName().isEmpty()){
            compare_value=1;
        }else if(this.getName().isEmpty()){
            compare_value=-1;
        }else{
            if (this.getType() == Type.ITEM) {  // compare item
                if (another.getType() == Type.ITEM) {
                    String sCompare1 = getName().toUpperCase();
                    String sCompare2 = another.getName().toUpperCase();
                    compare_value = sCompare1.compareTo(sCompare2);
                } else {
                    // Item against header: with the same first letter the item sorts after, e.g.
                    // "ALICE" vs "A" returns 1; otherwise the full uppercased names decide, so
                    // "ALICE" sorts before "B".
                    char charHeader = getName().toUpperCase().charAt(0);
                    char chatContact = another.getName().toUpperCase().charAt(0);
                    if (chatContact == charHeader) {
                        compare_value=1;
                    } else {
                        String sCompare1 = getName().toUpperCase();
                        String sCompare2 = another.getName().toUpperCase();
                        compare_value = sCompare1.compareTo(sCompare2);
                    }
                }
            }else{  // compare header
                if (another.getType() == Type.HEADER) {
                    String sCompare1 = getName().toUpperCase();
                    String sCompare2 = another.getName().toUpperCase();
                    compare_value = sCompare1.compareTo(sCompare2);
                } else {
                    char charHeader = getName().toUpperCase().charAt(0);
                    char chatContact = another.getName().toUpperCase().charAt(0);
                    // Header against item mirrors the case above: "A" vs "Alice" returns -1, which
                    // keeps the header just ahead of its first contact.
                    if (charHeader == chatContact) {
                        compare_value = -1;
                    } else {
                        String sCompare1 = getName().toUpperCase();
                        String sCompare2 = another.getName().toUpperCase();
                        compare_value = sCompare1.compareTo(sCompare2);
                    }
                }
            }

        }
        return compare_value;

    }
}
