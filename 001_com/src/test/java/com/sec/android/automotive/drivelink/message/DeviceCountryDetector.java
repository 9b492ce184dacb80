package com.sec.android.automotive.drivelink.message;

import android.location.Country;
import android.location.CountryDetector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test data: the device's country detector, which has no service under Robolectric; the phone is
 * in the United States, known from its SIM.
 */
@Implements(value = CountryDetector.class, isInAndroidSdk = false)
public class DeviceCountryDetector {

    @Implementation
    protected Country detectCountry() {
        return new Country("US", Country.COUNTRY_SOURCE_SIM);
    }
}
