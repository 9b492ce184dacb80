package com.sec.android.automotive.drivelink.location.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.jalteren.sdk.JalterenCore;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.backend.db.CarModeDBHelper;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.location.backend.LocationTableHandler;
import com.sec.android.automotive.drivelink.location.backend.data.LocationType;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.TrafficServer;

/**
 * The location widget on the newer home's widget page: it lists the most visited of my places and
 * shows the travel time to it from where the car is, from the traffic service on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationWidgetTest {

    private final TrafficServer mServer = new TrafficServer();

    @Before
    public void startServer() throws Exception {
        mServer.start(TrafficServer.DEFAULT_PORT);
        synchronized (JalterenCore.getInstance()) {
            JalterenCore.initialize(RuntimeEnvironment.getApplication());
            JalterenCore.setLocationSource(new LocationHubTest.FixedSource());
        }
    }

    @After
    public void stop() {
        JalterenCore.reset();
        mServer.stop();
    }

    @Test
    public void theWidgetShowsTheTravelTimeToMyMostVisitedPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        // my places: the office, about 10 km north of the car, navigated to most often
        com.sec.android.automotive.drivelink.location.backend.data.Location office =
                new com.sec.android.automotive.drivelink.location.backend.data.Location();
        office.setLocationName("Office");
        office.setLocationAddress("Nordallee 1");
        office.setLatitude(52.61);
        office.setLongitude(13.40);
        office.setLocationType(LocationType.MY_PLACE);
        office.setStarred(1);
        office.setFrequency(5);
        new LocationTableHandler().insertPlace(office, CarModeDBHelper.getInstance(app).getWritableDatabase());
        SettingsManager.getInstance().setSelectedWidget("LOCATION", 1, app);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView title = (TextView) home.findViewById(R.id.first_location_title);
        assertNotNull(title);
        assertEquals("Office", title.getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.no_location_text_view).getVisibility());

        shadowOf(locations).simulateLocation(LocationHubTest.carFix());
        String eta = home.getString(R.string.location_widget_eta) + " 12 " + home.getString(R.string.smart_alert_minutes);
        final TextView firstEta = (TextView) home.findViewById(R.id.first_location_eta);
        FrameworkTestSupport.idleUntil(() -> eta.contentEquals(firstEta.getText()));

        assertEquals(eta, firstEta.getText().toString());
    }
}
