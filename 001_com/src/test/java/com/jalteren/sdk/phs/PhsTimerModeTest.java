package com.jalteren.sdk.phs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PHS upload timer reports the mode it was started in while it runs. */
@RunWith(RobolectricTestRunner.class)
public class PhsTimerModeTest {

    @Test
    public void runningTimerReportsItsMode() {
        PhsTimer timer = new PhsTimer(null);

        timer.startNormal();
        assertEquals(IPhsTimer.PhsTimerMode.NORMAL, timer.getCurrentMode());

        timer.startTurbo();
        assertEquals(IPhsTimer.PhsTimerMode.TURBO, timer.getCurrentMode());
        timer.stop();
    }
}
