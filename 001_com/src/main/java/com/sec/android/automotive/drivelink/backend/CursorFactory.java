/*
 * Maps a contact category name to its CursorManager query. The match is exact and case-sensitive,
 * and any other name returns null.
 */
package com.sec.android.automotive.drivelink.backend;

import android.database.Cursor;

import com.sec.android.automotive.drivelink.utils.Log;

public class CursorFactory {

    public static Cursor getCursor(String contactType) {

        Log.d("[ContactDBFactory]", "contactType:= " + contactType);

        // A null contactType throws NullPointerException here, because a String switch
        // dereferences its value.
        switch (contactType) {

            case "FAVORITES":
                return CursorManager.getFavoriteCursor();

            case "FREQUENTLY CONTACTED":
                return CursorManager.getFrequentCursor();

            case "CONTACTS":
                return CursorManager.getAllContactCursor();

        }

        return null;

    }

}
