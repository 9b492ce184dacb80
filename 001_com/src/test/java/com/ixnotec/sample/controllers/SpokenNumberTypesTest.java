package com.ixnotec.sample.controllers;

import static org.junit.Assert.assertEquals;

import com.belviren.core.facade.CoreManager;
import com.belviren.core.internal.dialogmanager.MicTurnTest;
import com.sec.android.automotive.drivelink.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * "Which number TYPE or TYPE" after the app's first start, spoken through the mic of the voice
 * flows' main screen: the recognition server of the SDK setting answers with the contact's phone
 * type choices, which are shown, and the mic listens for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SpokenNumberTypesTest {

    @Test
    public void spokenNumberTypesAreShownAndTheMicListensForTheAnswer() throws Exception {
        List<String> shown = new CopyOnWriteArrayList<String>();
        MicTurnTest.MicView mic = new MicTurnTest.MicView() {
            @Override
            public void displaySystemTurn(CharSequence systemText) {
                shown.add(systemText.toString());
            }
        };
        VoiceDialContactTest.say("which number mobile, home or work", mic,
                () -> !shown.isEmpty() && mic.states.lastIndexOf("LISTENING") > mic.states.indexOf("THINKING"));
        // the answer is not spoken here
        CoreManager.dialogFlow().cancelDialog();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.core_car_tts_VD_MULTIPLE_TYPES_DEMAND)
                + " mobile, home, work", shown.get(0));
    }
}
