/*
 * Host callbacks for delivering a chosen location with its source and destination values, or for
 * going back.
 */
package com.sec.android.automotive.drivelink.location.interfaces;

import com.sec.android.automotive.drivelink.location.backend.data.Location;

public interface Callbacks {

    void onItemSelected(Location location, String sourceValue, String destinationValue, int internalOrExternal);

    void onBackFragment();

    void onBackActivity();
}
