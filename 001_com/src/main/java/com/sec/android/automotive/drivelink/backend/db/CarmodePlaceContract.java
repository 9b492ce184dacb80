/*
 * Names the content URIs of the car-mode place provider: its authority and the myplaces table,
 * whose rows use the standard BaseColumns id and count column names.
 */
package com.sec.android.automotive.drivelink.backend.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class CarmodePlaceContract {

    public static final Uri AUTHORITY_URI = Uri.parse("content://com.sec.android.automotive.drivelink.backend.db.CarmodeContentProvider");

    public static final class Place implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://com.sec.android.automotive.drivelink.backend.db.CarmodeContentProvider" + "/myplaces");
    }

}
