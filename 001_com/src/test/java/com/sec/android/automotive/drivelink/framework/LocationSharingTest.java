package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLLocationImp;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOn;
import com.sec.android.automotive.drivelink.location.ShadowPlayServicesPresent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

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

    /** The place-sharing server stand-in, and this phone's number and country. */
    @Before
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mServer = new PlaceOnServer();
        Settings.System.putString(context.getContentResolver(), PlaceOn.SETTING_PLACEON_SERVER, mServer.start());
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("01701234567");
        shadowOf(telephony).setSimCountryIso("de");
    }

    @After
    public void stop() {
        mServer.stop();
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void userProfileIsCreatedOnTheServerFromThisPhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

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

    /**
     * Sharing my location texts the friend the group's link; the radio's report that this text went
     * out is the location manager's own, not a text the message manager sent: no send answer
     * reaches the message screens.
     */
    @Test
    @Config(shadows = ShadowPlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
    public void theLocationTextsSentReportIsNoMessageSendAnswer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();

        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkLocationListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkLocationListener.class, mEvents));
        List<Object[]> messageEvents = new ArrayList<Object[]>();
        service.setOnDriveLinkMessageListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkMessageListener.class, messageEvents));
        DLPlaceONProfile profile = new DLPlaceONProfile();
        profile.setUserName("Anna");
        service.requestCreateUserProfile(context, profile);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseCreateUserProfile"));

        DLLocationImp here = new DLLocationImp();
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        service.requestShareMyLocation(context, "01707654321", here);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseRequestShareMyLocation"));
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("01707654321", sms.getDestinationAddress());

        // the radio reports the text sent through the text's own sent intent
        context.sendOrderedBroadcast(shadowOf(sms.getSentIntent()).getSavedIntent(), null, null, null,
                Activity.RESULT_OK, null, null);
        ShadowLooper.idleMainLooper();
        for (Object[] event : messageEvents) {
            assertFalse("onResponseRequestSendMessage".equals(event[0]));
        }
    }
}
