package com.samsung.replyassist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.sec.android.automotive.drivelink.message.smartreply.SmartReplyManager;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Smart reply suggestions: when car mode starts its managers (InitCarmode calls onInitialize and
 * onAppStarted of each), the reply manager brings up the reply engine for a supported voice
 * language (the stand-in library holds no reply model, so it offers no replies); for an
 * unsupported language there is no engine and no list at all.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartReplyTest {

    @Test
    public void carModeStartBringsUpTheEngineOnlyForASupportedLanguage() {
        CarmodeVoiceUtil.setCurrentTTSLocale("en_US");
        SmartReplyManager.getInstance().onInitialize();
        SmartReplyManager.getInstance().onAppStarted();

        List<String> replies = SmartReplyManager.getInstance().getReplies("Where are you?");
        assertNotNull(replies);
        assertTrue(replies.isEmpty());

        SmartReplyManager.getInstance().onAppStopped();
        CarmodeVoiceUtil.setCurrentTTSLocale("ja_JP");
        SmartReplyManager.getInstance().onAppStarted();
        assertNull(SmartReplyManager.getInstance().getReplies("Where are you?"));
    }

    @Test
    public void carModeStopEndsTheLocationUpdatesOfTheReplyHelper() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CarmodeVoiceUtil.setCurrentTTSLocale("en_US");
        SmartReplyManager.getInstance().onAppStarted();
        SmartReplyManager.getInstance().onAppStopped();

        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
