package com.ixnotec.sample;

import static org.junit.Assert.assertTrue;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.voice.backend.common.HeadsetPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sample voice screen's mic button takes a tap. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMicTest {

    @Test
    public void micButtonHasItsClickListener() {
        HeadsetPermission.grant();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertTrue(activity.findViewById(R.id.mic).hasOnClickListeners());
    }
}
