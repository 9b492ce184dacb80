/*
 * Defines the content URIs for a place table: a base authority URI, and a Place contract with the
 * standard _ID and _COUNT column names.
 */
package com.samsung.android.internal.intelligence.useranalysis;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * This class defines the constants of Place.
 */
public final class PlaceContract {
  public static final Uri AUTHORITY_URI = Uri.parse("content://com.samsung.android.internal.intelligence.useranalysis");

  public static final class Place implements BaseColumns {
    /**
     * The Uri is concatenated as its string form, so this is the authority URI followed by /place.
     */
    public static final Uri CONTENT_URI = Uri.parse(AUTHORITY_URI + "/place");
  }
}
