package com.sec.android.automotive.drivelink.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.belviren.core.internal.contacts.ContactData;
import com.belviren.core.internal.contacts.ContactMatch;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.DLServiceManager;
import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.manager.content.location.DLPlaceONProfile;
import com.sec.android.automotive.drivelink.framework.manager.content.location.LocationDataHandler;
import com.sec.android.automotive.drivelink.framework.manager.location.service.placeon.PlaceOn;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageBroadcastReceiver;
import com.sec.android.automotive.drivelink.framework.manager.pushmessage.PushMessageService;
import com.sec.android.automotive.drivelink.notification.NotificationCenter;
import com.sec.android.automotive.drivelink.phone.PhoneActivityTest;
import com.sec.android.automotive.drivelink.home.HomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.PlaceOnServer;

/**
 * Sharing my location with a friend and asking a friend for theirs, as the voice flow over the
 * home screen does it: the confirm flow the contact choice sets (DM_LOCATION_SHARE_CONFIRM,
 * DM_LOCATION_REQ_CONFIRM) opens the confirm screen; its button registers this phone for push
 * (Play services present, GCM the stand-in), makes the group on the place-sharing server on this
 * machine and texts the friend the group's link. While the app waits for the answer, the friend's
 * answer (the push for the group) is taken and shows the friend on the map (MapViewActivity).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class LocationShareFlowTest {

    private static final String FRIEND = "01707654321";

    private final List<Object[]> mEvents = new ArrayList<Object[]>();
    private PlaceOnServer mServer;
    private DLPlaceONProfile mProfile;
    private Application mApp;
    private String mServerUrl;
    private PushMessageService mPushService;
    private ActivityController<HomeActivity> mHome;

    @Before
    public void start() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        Start.install(mApp);
        // the text manager outlives a test
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
        mServer = new PlaceOnServer();
        mServerUrl = mServer.start();
        Settings.System.putString(mApp.getContentResolver(), PlaceOn.SETTING_PLACEON_SERVER, mServerUrl);
        TelephonyManager telephony = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setLine1Number("01701234567");
        shadowOf(telephony).setSimCountryIso("de");
        // the user took the place-sharing disclaimer: this phone has its profile on the server
        // the framework binds the push service when car mode starts
        mPushService = Robolectric.setupService(PushMessageService.class);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, PushMessageService.class),
                new ComponentName(mApp, PushMessageService.class), mPushService.onBind(null));
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        // listening as the location screens do, through the app's location request manager
        DLServiceManager.getInstance().addLocationReqListener(FrameworkTestSupport.recorder(
                DriveLinkServiceInterface.OnDriveLinkLocationListener.class, mEvents));
        mProfile = new DLPlaceONProfile();
        mProfile.setUserName("Anna");
        service.requestCreateUserProfile(mApp, mProfile);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseCreateUserProfile"));

        // the voice flow runs over the home screen
        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // what the home started
        }
    }

    @After
    public void stop() {
        // leaving the home screen ends the voice flow's listening turn, as on a device
        mHome.pause();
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
    public void theContactListsOfASpokenShareOrRequestOpenAndTheirSearchButtonShowsTheSearchField() {
        FlowParams params = new FlowParams();
        params.mContactChoices = new ArrayList<ContactMatch>();
        params.mContactChoices.add(new ContactMatch("Anna Berg", null, 1L, null, false));
        params.mContactChoices.add(new ContactMatch("Ben Stone", null, 8L, null, false));
        IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_CONTACT_SHARE_SEARCH_LIST", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LocationShareActivity.class.getName(), list.getComponent().getClassName());
        LocationShareActivity share = Robolectric.buildActivity(LocationShareActivity.class, list).setup().get();
        share.findViewById(R.id.location_share_actionbar).findViewById(R.id.location_search_btn).performClick();
        assertEquals(View.VISIBLE, share.findViewById(R.id.location_share_actionbar).findViewById(R.id.search_text_layout).getVisibility());

        IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_CONTACT_REQUEST_SEARCH_LIST", params);
        shadowOf(Looper.getMainLooper()).idle();
        list = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LocationRequestActivity.class.getName(), list.getComponent().getClassName());
        LocationRequestActivity request = Robolectric.buildActivity(LocationRequestActivity.class, list).setup().get();
        request.findViewById(R.id.location_share_actionbar).findViewById(R.id.location_search_btn).performClick();
        assertEquals(View.VISIBLE, request.findViewById(R.id.location_share_actionbar).findViewById(R.id.search_text_layout).getVisibility());
    }

    @Test
    public void aSpokenShareWithOneFriendOpensTheConfirmForThatFriend() {
        PhoneActivityTest.contacts(new String[][] {{FRIEND, "2"}});
        FlowParams params = new FlowParams();
        params.mContactChoices = new ArrayList<ContactMatch>();
        params.mContactChoices.add(new ContactMatch("Anna Berg", null, 1L, null, false));
        IntegratedFlowManager.setIntegratedFlow("DM_LOCATION_CONTACT_SHARE", params);
        shadowOf(Looper.getMainLooper()).idle();
        Intent list = shadowOf(mApp).getNextStartedActivity();
        assertEquals(LocationShareActivity.class.getName(), list.getComponent().getClassName());
        // the flow reaches the screen it opened as a new intent
        Robolectric.buildActivity(LocationShareActivity.class, list).setup().newIntent(list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LocationShareConfirmActivity.class.getName(),
                shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Anna Berg", IntegratedFlowManager.getFlowParams("DM_LOCATION_SHARE_CONFIRM").mContactMatch.primaryDisplayName);
    }

    /** The friend's phone, talking to the place-sharing server. */
    private JSONObject asFriend(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mServerUrl + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    @Test
    public void theConfirmedRequestTextsTheFriendTheLinkAndTheirAnswerShowsThemOnTheMap() throws Exception {
        Intent confirm = confirmFlow("DM_LOCATION_REQ_CONFIRM", false);
        assertNotNull(confirm);
        assertEquals(LocationRequestConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        LocationRequestConfirmActivity screen = Robolectric.buildActivity(LocationRequestConfirmActivity.class, confirm)
                .setup().windowFocusChanged(true).get();
        screen.findViewById(R.id.btnShare).performClick();
        String link = textToFriend().getText();
        assertTrue(link, link.startsWith(LocationDataHandler.LOCATION_CONTENT_REQUEST) && link.contains("placeon://group/"));
        String groupId = link.substring(link.indexOf("placeon://group/") + "placeon://group/".length()).split("\\D")[0];
        assertEquals(HomeActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        while (shadowOf(mApp).getNextStartedActivity() != null) {
            // the screens the request went back to
        }

        // the card of the sent request goes when its time is up (as its notification host lets it
        // go): the app now waits for the friend's answer
        FrameworkTestSupport.idleUntil(() -> NotificationCenter.getInstance(mApp).getTopNotificationView() != null);
        NotificationCenter.getInstance(mApp).getTopNotificationView().onNotificationDisappeared();
        shadowOf(Looper.getMainLooper()).idle();

        // the friend answers the request with where they are
        int friendId = asFriend("/profiles", new JSONObject().put("phoneNumber", FRIEND).put("userName", "Ben")).getInt("userId");
        asFriend("/users/" + friendId + "/location", new JSONObject().put("latitude", 52.5163).put("longitude", 13.3777));
        asFriend("/users/" + friendId + "/groups/" + groupId + "/status", new JSONObject().put("statusCode", 1).put("share", "Y"));
        new PushMessageBroadcastReceiver().onReceive(mApp, new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("message_type", "gcm").putExtra("gcmPush", "{\"groupId\":\"" + groupId
                        + "\",\"groupType\":\"1\",\"user\":{\"phoneNumber\":\"" + FRIEND + "\",\"statusCode\":1}}"));
        Intent push = shadowOf(mApp).getNextStartedService();
        while (push != null && !push.hasExtra("gcmPush")) {
            push = shadowOf(mApp).getNextStartedService();
        }
        assertNotNull(push);
        mPushService.onStartCommand(push, 0, 1);

        // the awaited answer is taken at once and shows the friend on the map
        final Intent[] started = new Intent[1];
        FrameworkTestSupport.idleUntil(() -> {
            for (Intent next; (next = shadowOf(mApp).getNextStartedActivity()) != null; ) {
                if (MapViewActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });

        Intent map = started[0];
        assertEquals(52.5163, map.getDoubleExtra("latitude", 0), 1e-6);
        assertEquals(13.3777, map.getDoubleExtra("longitude", 0), 1e-6);
        assertTrue(map.getBooleanExtra("isViewSharedLocation", false));
        MapViewActivity friendOnMap = Robolectric.buildActivity(MapViewActivity.class, map).setup().get();
        assertNotNull(friendOnMap.findViewById(R.id.mapview_actionbar));
        // the map shows the friend's place, not the car's
        assertEquals(52.5163, friendOnMap.getPoint().getLatitude(), 1e-6);
    }
}
