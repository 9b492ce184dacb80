package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.openVoiceScreen;
import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.startHearing;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SVoiceServer;

/**
 * A weather question said to the voice screen after the start: through the real voice framework
 * service and the recognition server stand-in, which holds the city's weather, the weather answer
 * reaches the voice screen's weather command listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenWeatherTest {

    /** "Weather in Paris": the voice screen shows Paris and its temperature. */
    @Test
    public void spokenWeatherShowsThePlaceAndItsTemperature() throws Exception {
        SVoiceServer server = startHearing("weather in Paris");
        server.addWeather("Paris", "18°C");

        VoiceDetailactivity voice = openVoiceScreen();
        TextView weather = (TextView) voice.findViewById(R.id.voice_weather_text);
        for (int i = 0; i < 1000 && weather.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        server.stop();

        assertEquals(View.VISIBLE, weather.getVisibility());
        assertEquals("Paris 18°C", weather.getText().toString());
    }
}
