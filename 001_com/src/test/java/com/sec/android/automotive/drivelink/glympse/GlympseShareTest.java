package com.sec.android.automotive.drivelink.glympse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.glympse.android.api.GTicket;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.common.receiver.PhoneStateManager;
import com.sec.android.automotive.drivelink.framework.TableProvider;
import com.sec.android.automotive.drivelink.glympse.backend.sdk.GlympseSDKManager;
import com.sec.android.automotive.drivelink.glympse.ui.GlympseShareActivity;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.location.ui.LocationActivity;
import com.sec.android.automotive.drivelink.location.ui.LocationHubTest;
import com.sec.android.automotive.drivelink.location.ui.LocationShareVoiceActivity;
import com.sec.android.automotive.drivelink.sendtocar.backend.SendtoCarConsumerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

/**
 * Live location sharing from the newer home: a place the watch sent to the car is offered on the
 * home; its navigate button opens the place in the location hub, whose share button opens the
 * sharing screen; a friend picked from the contacts gets my location for 30 minutes with the place
 * as destination, through the location-sharing SDK (its stand-in) that car mode's start started.
 */
@RunWith(RobolectricTestRunner.class)
public class GlympseShareTest {

    private static final String FRIEND = "01707654321";

    @Test
    public void aPlaceSentToTheCarIsSharedWithAFriendAsDestination() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY)
                .table("/contacts", "contacts", "_id INTEGER, display_name TEXT, phonetic_name TEXT, has_phone_number INTEGER, starred INTEGER, times_contacted INTEGER, photo_id INTEGER, photo_uri TEXT")
                .table("/data/phones", "phones", "contact_id INTEGER, data1 TEXT, data2 TEXT, data3 TEXT, mimetype TEXT, display_name TEXT, is_primary INTEGER")
                .row("contacts", "_id", 1, "display_name", "Ben", "has_phone_number", 1)
                .row("phones", "contact_id", 1, "data1", FRIEND, "data2", "2", "display_name", "Ben",
                        "mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(TelephonyManager.SIM_STATE_READY);
        // a navigation app car mode supports, so the home offers to navigate to a place sent to it
        LocationHubTest.installNavigationApp(app);
        Start.firstStart(app);
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens of the first start
        }

        // the watch sends a place to the car
        new SendtoCarConsumerService(app).new ServiceConnection().onReceive(0, ("{\"msgId\":\"location-share-req\","
                + "\"timestamp\":\"1\",\"latitude\":\"52.5163\",\"longitude\":\"13.3777\",\"altitude\":\"0\","
                + "\"address\":\"Pariser+Platz\",\"appName\":\"maps\",\"locationName\":\"Brandenburg+Gate\"}").getBytes("UTF-8"));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("STCDialog");
        assertNotNull(offer);
        offer.getDialog().findViewById(R.id.b_middlebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent placeIntent = nextStarted(app);
        assertEquals(LocationActivity.class.getName(), placeIntent.getComponent().getClassName());

        LocationActivity place = Robolectric.buildActivity(LocationActivity.class, placeIntent).setup().get();
        assertEquals("Brandenburg Gate", ((TextView) place.findViewById(R.id.location_detail_name)).getText().toString());
        place.findViewById(R.id.location_detail_share).performClick();
        Intent shareIntent = nextStarted(app);
        assertEquals(GlympseShareActivity.class.getName(), shareIntent.getComponent().getClassName());

        ActivityController<GlympseShareActivity> shareScreen = Robolectric.buildActivity(GlympseShareActivity.class, shareIntent).setup();
        GlympseShareActivity share = shareScreen.get();
        share.findViewById(R.id.conatct_name).performClick();
        Intent pickIntent = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals(LocationShareVoiceActivity.class.getName(), pickIntent.getComponent().getClassName());
        LocationShareVoiceActivity pick = Robolectric.buildActivity(LocationShareVoiceActivity.class, pickIntent).setup().get();
        ListView contacts = (ListView) pick.findViewById(R.id.location_share_voice_list);
        shadowOf(contacts).performItemClick(0);
        shadowOf(share).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        share.findViewById(R.id.button_share_journey).performClick();

        assertTrue(share.isFinishing());
        GTicket ticket = GlympseSDKManager.getInstance().getGlympse().getHistoryManager().getTickets().at(0);
        assertEquals(FRIEND, ticket.getInvites().at(0).getAddress());
        assertEquals(30 * 60 * 1000, ticket.getDuration());
        assertEquals("Brandenburg Gate", ticket.getDestination().getName());

        // the closed sharing screen no longer listens to the phone's call state
        shareScreen.pause().stop().destroy();
        Collection<?> phoneListeners = ReflectionHelpers.getField(PhoneStateManager.getInstance(), "mListenerList");
        assertFalse(phoneListeners.contains(share));
    }

    private static Intent nextStarted(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }
}
