package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;

import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A spoken "play ARTIST" with no music on the phone is answered with the no-match prompt. */
@RunWith(RobolectricTestRunner.class)
public class SpokenPlayNoMusicTest {

    @Test
    public void spokenPlayWithNoMusicSpeaksTheNoMatchPrompt() throws Exception {
        String noMatch = RuntimeEnvironment.getApplication().getString(R.string.core_car_tts_NO_ANYMATCH_DEMAND);
        VoiceDialContactTest.say("play Adele", new MicTurnTest.MicView(), () -> noMatch.equals(SpokenMusicActionsTest.lastPrompt()));

        assertEquals(noMatch, SpokenMusicActionsTest.lastPrompt());
    }
}
