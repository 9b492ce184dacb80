package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.framework.FrameworkTestSupport;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Turns spoken through the mic of the voice flows' main screen after the app's first start: the
 * recognition server of the SDK setting answers each with its dialog action, and the handler the
 * app's core manager registered for it acts: a mood's playing prompt is spoken, the help list
 * shows, and a request car mode doesn't serve gets the failure prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenMusicActionsTest {

    @After
    public void tearDown() {
        // the next test's home screen registers the framework's receivers anew
        FrameworkTestSupport.stopFramework();
    }

    @Test
    public void spokenMoodSpeaksItsPlayingPrompt() throws Exception {
        String calm = RuntimeEnvironment.getApplication().getString(R.string.music_playing_calm);
        VoiceDialContactTest.say("play some calm music", new MicTurnTest.MicView(), () -> calm.equals(lastPrompt()));

        assertEquals(calm, lastPrompt());
    }

    @Test
    public void spokenWhatCanISayShowsTheHelpList() throws Exception {
        Intent[] help = new Intent[1];
        VoiceDialContactTest.say("what can I say", new MicTurnTest.MicView(), () -> (help[0] = VoiceDialContactTest.started(WhatCanISayActivity.class.getName())) != null);

        WhatCanISayActivity screen = Robolectric.buildActivity(WhatCanISayActivity.class, help[0]).setup().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lstWhatCanISay);
        assertEquals("\"Call John\"", list.getExpandableListAdapter().getChild(0, 0));
    }

    @Test
    public void spokenUnsupportedRequestSpeaksTheFailurePrompt() throws Exception {
        String failure = RuntimeEnvironment.getApplication().getString(R.string.car_recognition_failure);
        VoiceDialContactTest.say("book a table for two", new MicTurnTest.MicView(), () -> failure.equals(lastPrompt()));

        assertEquals(failure, lastPrompt());
    }

    /** The text of the last prompt the core's speech engine wrote. */
    static String lastPrompt() {
        return shadowOf(TTSEngine.getInstance(RuntimeEnvironment.getApplication()).getTTS()).getLastSynthesizeToFileText();
    }
}
