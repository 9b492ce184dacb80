package com.belviren.core.internal.dialogmanager.util;

import android.net.Uri;

/**
 * An application the client integrates with the dialog (its memo app, its FM radio); the client
 * hands one over through ClientSuppliedValuesInterface, or null when it has none.
 */
public interface IntegratedAppInfoInterface {

    /** Where the app's items are read. */
    Uri getContentProviderUri();

    /** Where the app's items are changed and deleted (an item's id is appended). */
    Uri getUpdateContentProviderUri();
}
