package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.PlaceOnServer;

/**
 * Location sharing starts with a user profile on the place-sharing server (the stand-in on this
 * machine): it is made from this phone's number and country.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSharingTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();
    private PlaceOnServer mServer;

    @After
    public void stop() {
        mServer.stop();
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void userProfileIsCreatedOnTheServerFromThisPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mServer = new PlaceOnServer();
        Settings.System.putString(context.getContentResolver(), PlaceOn.SETTING_PLACEON_SERVER, mServer.start());
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("01701234567");
        shadowOf(telephony).setSimCountryIso("de");

        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkLocationListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkLocationListener.class, mEvents));

        DLPlaceONProfile profile = new DLPlaceONProfile();
        profile.setUserName("Anna");
        service.requestCreateUserProfile(context, profile);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseCreateUserProfile"));
        JSONObject stored = mServer.profile(profile.getUserId());
        assertEquals("01701234567", stored.getString("phoneNumber"));
        assertEquals("DE", stored.getString("countryCode"));
        assertEquals("Anna", stored.getString("userName"));
    }
}
