package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.openVoiceScreen;
import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.startHearing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;
import com.sec.android.automotive.drivelink.voice.ui.GlobalVoiceClockFragment;
import com.sec.android.automotive.drivelink.voice.ui.VoiceDetailactivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import stubserver.SVoiceServer;

/**
 * A time question said to the voice screen after the start: the real voice framework service asks
 * the recognition server stand-in, and its clock answer reaches the voice screen, which shows the
 * clock fragment with the city's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenClockTest {

    /** "What time is it in new york": the clock shows New York and its time now. */
    @Test
    public void spokenTimeQuestionShowsTheCitysTime() throws Exception {
        ZoneId zone = ZoneId.of("America/New_York");
        SVoiceServer server = startHearing("what time is it in new york");

        ZonedDateTime before = ZonedDateTime.now(zone);
        VoiceDetailactivity voice = openVoiceScreen();
        Fragment clock = null;
        for (int i = 0; i < 1000 && (clock == null || clock.getView() == null); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            clock = voice.getFragmentManager().findFragmentByTag(GlobalVoiceClockFragment.class.getSimpleName());
        }
        server.stop();

        assertNotNull("no clock shown", clock);
        // the fragment follows the 12/24-hour setting; the minute may have turned during the turn
        DateTimeFormatter shown = DateTimeFormatter.ofPattern(DateFormat.is24HourFormat(voice) ? "HH:mm" : "h:mm");
        String time = ((TextView) clock.getView().findViewById(R.id.time_clock_time_text)).getText().toString();
        assertTrue(time, Arrays.asList(before.format(shown), ZonedDateTime.now(zone).format(shown)).contains(time));
        assertEquals("New York", ((TextView) clock.getView().findViewById(R.id.time_clock_location_text)).getText().toString());
    }
}
