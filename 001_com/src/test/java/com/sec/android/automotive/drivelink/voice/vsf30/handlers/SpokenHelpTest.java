package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.openVoiceScreen;
import static com.sec.android.automotive.drivelink.voice.vsf30.handlers.CommandDispatchTest.startHearing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.ixnotec.sample.controllers.VoiceDialContactTest;
import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.help.WhatCanISayActivity;
import com.sec.android.automotive.drivelink.voice.backend.common.AudioParametersShadow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SVoiceServer;

/**
 * "Help" said to the voice screen after the start: through the real voice framework service and
 * the recognition server stand-in, the system command handler hands the help answer to the voice
 * screen, which opens the help list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioParametersShadow.class)
public class SpokenHelpTest {

    @Test
    public void spokenHelpOpensTheHelpList() throws Exception {
        SVoiceServer server = startHearing("help");

        openVoiceScreen();
        Intent help = null;
        for (int i = 0; i < 1000 && help == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            help = VoiceDialContactTest.started(WhatCanISayActivity.class.getName());
        }
        server.stop();

        assertNotNull("no help list opened", help);
        WhatCanISayActivity screen = Robolectric.buildActivity(WhatCanISayActivity.class, help).setup().get();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lstWhatCanISay);
        assertEquals("\"Call John\"", list.getExpandableListAdapter().getChild(0, 0));
    }
}
