package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.Intent;

/**
 * Picks contacts of one app for the do-not-disturb whitelist: the picker to start, its request
 * code, and what to keep from its result.
 */
public interface IDnDContactsWhitelistHelper {

    void handleOnResult(int resultCode, Intent data);

    Intent getPickerIntent();

    int getRequestCode();
}
