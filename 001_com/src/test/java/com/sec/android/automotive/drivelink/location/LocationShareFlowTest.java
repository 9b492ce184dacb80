package com.sec.android.automotive.drivelink.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.content.location.LocationDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOn;
import com.sec.android.automotive.drivelink.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;

import stubserver.PlaceOnServer;

/**
 * Sharing my location with a friend and asking a friend for theirs, as the voice flow over the
 * home screen does it: the confirm flow the contact choice sets (DM_LOCATION_SHARE_CONFIRM,
 * DM_LOCATION_REQ_CONFIRM) opens the confirm screen; its button registers this phone for push
 * (Play services present, GCM the stand-in), makes the group on the place-sharing server on this
 * machine and texts the friend the group's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class LocationShareFlowTest {

    private static final String FRIEND = "01707654321";

    private final List<Object[]> mEvents = new ArrayList<Object[]>();
    private PlaceOnServer mServer;
    private DLPlaceONProfile mProfile;
    private Application mApp;

    @Before
    public void start() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        Start.install(mApp);
        // the text manager outlives a test
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        mServer = new PlaceOnServer();
        Settings.System.putString(mApp.getContentResolver(), PlaceOn.SETTING_PLACEON_SERVER, mServer.start());
        TelephonyManager telephony = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("01701234567");
        shadowOf(telephony).setSimCountryIso("de");
        // the user took the place-sharing disclaimer: this phone has its profile on the server
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkLocationListener(FrameworkTestSupport.recorder(
                DriveLinkServiceInterface.OnDriveLinkLocationListener.class, mEvents));
        mProfile = new DLPlaceONProfile();
        mProfile.setUserName("Anna");
        service.requestCreateUserProfile(mApp, mProfile);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseCreateUserProfile"));

        // the voice flow runs over the home screen
        Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // what the home started
        }
    }

    @After
    public void stop() {
        LocationShareManager.releaseInstance();
        mServer.stop();
        FrameworkTestSupport.stopFramework();
    }

    private Intent confirmFlow(String flowId, boolean share) {
        ContactMatch friend = new ContactMatch("Ben", null, 7L, null, false);
        friend.addPhone(new ContactData(friend, ContactData.Kind.Phone, FRIEND, 2, 1));
        FlowParams params = new FlowParams();
        params.mUserIndex = 3;
        params.mContactMatch = friend;
        params.mPhoneNum = FRIEND;
        params.mIsShareMyLocation = share;
        params.mPromptString = "Ben?";
        IntegratedFlowManager.setIntegratedFlow(flowId, params);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mApp).getNextStartedActivity();
    }

    private ShadowSmsManager.TextSmsParams textToFriend() throws Exception {
        FrameworkTestSupport.idleUntil(() -> shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() != null);
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(FRIEND, sms.getDestinationAddress());
        // the profile on the server now carries this phone's push id
        assertFalse(mServer.profile(mProfile.getUserId()).optString("pushId").isEmpty());
        return sms;
    }

    @Test
    public void theConfirmedShareTextsTheFriendTheLinkOfTheSharedGroup() throws Exception {
        LocationManager locations = (LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        Intent confirm = confirmFlow("DM_LOCATION_SHARE_CONFIRM", true);
        assertNotNull(confirm);
        assertEquals(LocationShareConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        LocationShareConfirmActivity screen = Robolectric.buildActivity(LocationShareConfirmActivity.class, confirm)
                .setup().get();
        screen.findViewById(R.id.btnNavigate).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5200);
        fix.setLongitude(13.4000);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);

        String text = textToFriend().getText();
        assertTrue(text, text.startsWith(LocationDataHandler.LOCATION_CONTENT_SHARE) && text.contains("placeon://group/"));
    }

    @Test
    public void theConfirmedRequestTextsTheFriendTheLinkToAnswer() throws Exception {
        Intent confirm = confirmFlow("DM_LOCATION_REQ_CONFIRM", false);
        assertNotNull(confirm);
        assertEquals(LocationRequestConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        LocationRequestConfirmActivity screen = Robolectric.buildActivity(LocationRequestConfirmActivity.class, confirm)
                .setup().windowFocusChanged(true).get();
        screen.findViewById(R.id.btnShare).performClick();

        String text = textToFriend().getText();
        assertTrue(text, text.startsWith(LocationDataHandler.LOCATION_CONTENT_REQUEST) && text.contains("placeon://group/"));
        assertEquals(HomeActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
    }
}
