package com.sec.android.automotive.drivelink.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.Start;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.home.ui.HomeActivity;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.weather.backend.WeatherProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.WeatherServer;

/**
 * The weather widget on the newer home's widget page: with the weather terms agreed it asks the
 * weather server (the stand-in on this machine) for the weather where the car is and shows the
 * place and its temperature.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetTest {

    private final WeatherServer mServer = new WeatherServer();

    @After
    public void stop() {
        mServer.stop();
    }

    @Test
    public void theWidgetShowsTheWeatherWhereTheCarIs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.install(app);
        Settings.System.putString(app.getContentResolver(), WeatherProvider.SETTING_WEATHER_SERVER, mServer.start());
        mServer.addPlace("Berlin", 52.52, 13.40, 100, 21);
        mServer.addPlace("Munich", 48.14, 11.58, 300, 9);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.5200);
        fix.setLongitude(13.4000);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
        SettingsManager settings = SettingsManager.getInstance();
        settings.getPersistenceHelper().setWeatherChannelTosEnabled(true);
        settings.getPersistenceHelper().setWeatherNewsTosEnabled(true);
        settings.setSelectedWidget("WEATHER", 1, app);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FrameworkTestSupport.idleUntil(() -> {
            TextView place = (TextView) home.findViewById(R.id.weather_info_place);
            return place != null && "Berlin".contentEquals(place.getText());
        });

        TextView temperature = (TextView) home.findViewById(R.id.weather_info_temperature);
        assertNotNull(temperature);
        assertEquals("21\u2103", temperature.getText().toString());
    }
}
