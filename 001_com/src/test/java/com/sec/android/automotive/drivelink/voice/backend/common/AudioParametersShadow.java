package com.sec.android.automotive.drivelink.voice.backend.common;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the audio parameters as the device does: one "key=value" pair needs no trailing ';'.
 */
@Implements(AudioManager.class)
public class AudioParametersShadow extends ShadowAudioManager {
    public static final List<String> parameters = new ArrayList<String>();

    @Implementation
    @Override
    protected void setParameters(String keyValuePairs) {
        parameters.add(keyValuePairs);
    }
}
