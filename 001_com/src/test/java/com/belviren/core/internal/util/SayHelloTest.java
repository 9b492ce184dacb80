package com.belviren.core.internal.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belviren.core.facade.endpoints.FieldIdsInterface;
import com.belviren.core.internal.BelvirenAndroidCore;
import com.belviren.core.internal.dialogmanager.EndpointDetectionDuration;
import com.belviren.core.internal.settings.Settings;
import com.belviren.sdk.recognition.RecognitionMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import stubserver.VoiceHelloServer;

/**
 * The hello the core sends once the terms are accepted, to the hello host of its server details
 * (here the stand-in on this machine): the speaker id it answers is kept and the hello is done.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHelloTest {
    private final VoiceHelloServer server = new VoiceHelloServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void helloKeepsTheSpeakerIdTheServiceGives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String host = server.start();
        CoreServerInfo serverInfo = new CoreServerInfo() {
            @Override
            public String getASRHost() {
                return host;
            }

            @Override
            public String getLogHost() {
                return host;
            }

            @Override
            public String getHelloHost() {
                return host;
            }

            @Override
            public String getVCSHost() {
                return host;
            }
        };
        BelvirenAndroidCore.init(app, null, null, "com.sec.android.automotive.drivelink", "Car mode", "1.0", "XAR",
                serverInfo, RecognitionMode.CLOUD, null, new HashMap<FieldIdsInterface, EndpointDetectionDuration>(), false);

        SayHello.sendHello();
        for (int i = 0; i < 100 && !Settings.getBoolean("hello_request_complete", false); i++) {
            Thread.sleep(50);
        }

        assertTrue(Settings.getBoolean("hello_request_complete", false));
        assertEquals("speaker-1", Settings.getSpeakerID());
        assertEquals(1, server.getHelloCount());
    }
}
