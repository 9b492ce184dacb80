package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOn;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import stubserver.PlaceOnServer;

/**
 * Location sharing starts with a user profile on the place-sharing server (the stand-in on this
 * machine): it is made from this phone's number and country.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationSharingTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();
    private PlaceOnServer mServer;

    @After
    public void stop() {
        mServer.stop();
        DriveLinkServiceSingleton.getDriveLinkServiceInterface().terminate(RuntimeEnvironment.getApplication(), null);
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    @Test
    public void userProfileIsCreatedOnTheServerFromThisPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mServer = new PlaceOnServer();
        Settings.System.putString(context.getContentResolver(), PlaceOn.SETTING_PLACEON_SERVER, mServer.start());
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("01701234567");
        shadowOf(telephony).setSimCountryIso("de");

        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        FrameworkTestSupport.bindPushMessageService();
        service.initialize(context, null);
        service.setOnDriveLinkLocationListener((DriveLinkServiceInterface.OnDriveLinkLocationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {DriveLinkServiceInterface.OnDriveLinkLocationListener.class},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    mEvents.add(new Object[] {method.getName(), args == null ? null : args[0]});
                    return null;
                }));

        DLPlaceONProfile profile = new DLPlaceONProfile();
        profile.setUserName("Anna");
        service.requestCreateUserProfile(context, profile);
        FrameworkTestSupport.idleUntil(() -> !mEvents.isEmpty());

        assertEquals("onResponseCreateUserProfile", mEvents.get(0)[0]);
        assertEquals(Boolean.TRUE, mEvents.get(0)[1]);
        JSONObject stored = mServer.profile(profile.getUserId());
        assertEquals("01701234567", stored.getString("phoneNumber"));
        assertEquals("DE", stored.getString("countryCode"));
        assertEquals("Anna", stored.getString("userName"));
    }
}
