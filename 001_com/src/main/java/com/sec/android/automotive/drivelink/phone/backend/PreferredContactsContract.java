/*
 * Holds the content URIs of a preferred-contacts provider; each URI appends one path segment to
 * the same authority.
 */
package com.sec.android.automotive.drivelink.phone.backend;

import android.net.Uri;
import android.provider.BaseColumns;

public final class PreferredContactsContract {

    private static final Uri AUTHORITY_URI = Uri.parse("content://com.samsung.android.rubin.persona.preferredcontacts");

    /**
     * Inherits the _ID and _COUNT column names from BaseColumns.
     */
    public static final class Contacts implements BaseColumns {
    
        /**
         * Each constant selects a different query on the provider, for example
         * .../contacts_time_range.
         */
        public static final Uri     CONTENT_URI                 = Uri.withAppendedPath(AUTHORITY_URI, "contacts");
        public static final Uri     CONTACTS_ID_CONTENT_URI     = Uri.withAppendedPath(AUTHORITY_URI, "contacts_by_contacts_id");
        public static final Uri     ALL_CONDITIONS_CONTENT_URI  = Uri.withAppendedPath(AUTHORITY_URI, "contacts_all_conditions");
        public static final Uri     TIME_RANGE_CONTENT_URI      = Uri.withAppendedPath(AUTHORITY_URI, "contacts_time_range");
        public static final Uri     TPO_CONTEXT_CONTENT_URI     = Uri.withAppendedPath(AUTHORITY_URI, "contacts_tpo_context");
    }
}
