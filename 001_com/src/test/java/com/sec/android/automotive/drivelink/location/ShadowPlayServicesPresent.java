package com.sec.android.automotive.drivelink.location;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A phone with Play services installed: the served library's availability check answers SUCCESS
 * (its own check needs the Google-signed Play services package, which Robolectric has not got).
 * Tests that use it instrument the package com.google.android.gms.common.
 */
@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtilLight", isInAndroidSdk = false)
public class ShadowPlayServicesPresent {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
