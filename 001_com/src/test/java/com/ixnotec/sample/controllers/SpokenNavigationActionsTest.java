package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.widget.TextView;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.location.LocationConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "Navigate to Central Station" after the app's first start, spoken through the mic of the voice
 * flows' main screen: the recognition server of the SDK setting answers with a navigation page,
 * and the app's location controller opens the route confirmation for that place.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenNavigationActionsTest {

    @Test
    public void spokenNavigateOpensTheRouteConfirmationForThePlace() throws Exception {
        // the driver's phone has a Google account, which Google Maps, the navigation app set, needs
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("driver@example.com", "com.google"));
        Intent[] confirm = new Intent[1];
        VoiceDialContactTest.say("navigate to Central Station", new MicTurnTest.MicView(),
                () -> (confirm[0] = VoiceDialContactTest.started(LocationConfirmActivity.class.getName())) != null);

        LocationConfirmActivity screen = Robolectric.buildActivity(LocationConfirmActivity.class, confirm[0]).setup().get();
        assertEquals(screen.getString(R.string.location_route_confirm_text, "Central Station"),
                ((TextView) screen.findViewById(R.id.tv_text_request)).getText().toString());
    }
}
