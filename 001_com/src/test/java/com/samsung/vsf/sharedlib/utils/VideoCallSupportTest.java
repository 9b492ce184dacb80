package com.samsung.vsf.sharedlib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device with neither the IMS video service nor the video call feature reports video calls
 * as unsupported.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSupportTest {

    @Test
    public void deviceWithoutVideoCallingReportsItUnsupported() {
        assertEquals("False", DeviceInfo.getInstance(RuntimeEnvironment.getApplication()).isVideoCallSupported());
    }
}
