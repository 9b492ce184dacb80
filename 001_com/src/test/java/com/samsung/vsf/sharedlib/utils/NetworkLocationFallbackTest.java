package com.samsung.vsf.sharedlib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * The location sent with voice requests: with GPS switched off and network location on, the
 * network's last fix is used, by each location helper.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLocationFallbackTest {

    @Test
    public void gpsOffUsesTheNetworkFix() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        assertEquals("37.5", AppUtility.getLatitude(context));
        assertEquals("127.0", AppUtility.getLongitude(context));
        assertEquals("37.5", DeviceInfo.getLatitude(context));
        assertEquals("37.5", com.samsung.vsf.sharedlib30.utils.AppUtility.getLatitude(context));
        assertEquals(fix, new com.sec.vsf.hybrid.recognition.n66.DeviceInfo(context).getLatLong());
    }
}
