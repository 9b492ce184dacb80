package com.sec.android.automotive.drivelink.voice.backend.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothHeadset;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.concurrent.TimeUnit;

/**
 * With a car kit connected on the headset profile, a spoken prompt goes over the Bluetooth
 * SCO link: the link is brought up first, the prompt is spoken on it, and the link is dropped when
 * the prompt ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AudioParametersShadow.class, PromptOverBluetoothTest.CarKitHeadset.class,
        PromptOverBluetoothTest.ProfileProxyLater.class})
public class PromptOverBluetoothTest {

    /**
     * The system's part: while the car kit is connected it is the headset profile's active device
     * (Robolectric counts a device active only during a voice recognition link).
     */
    @Implements(BluetoothHeadset.class)
    public static class CarKitHeadset extends ShadowBluetoothHeadset {
        static BluetoothDevice carKit;

        @Implementation
        @Override
        protected BluetoothDevice getActiveDevice() {
            return carKit;
        }
    }

    /**
     * The system's part: the device hands a profile proxy to its listener later, on the main
     * thread (Robolectric hands it over inside getProfileProxy).
     */
    @Implements(BluetoothAdapter.class)
    public static class ProfileProxyLater extends ShadowBluetoothAdapter {
        @Implementation
        @Override
        protected boolean getProfileProxy(final Context context, final BluetoothProfile.ServiceListener listener,
                final int profile) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ProfileProxyLater.super.getProfileProxy(context, listener, profile);
                }
            });
            return true;
        }
    }

    @Before
    public void setUp() {
        HeadsetPermission.grant();
    }

    @Test
    public void promptTakesScoLinkOfCarKit() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice carKit = adapter.getRemoteDevice("00:1E:AE:10:20:30");
        shadowOf(carKit).setName("Car kit");
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        CarKitHeadset headsetShadow = Shadow.extract(headset);
        headsetShadow.addConnectedDevice(carKit);
        headsetShadow.setVoiceRecognitionSupported(true);
        CarKitHeadset.carKit = carKit;
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        AudioManager audio = app.getSystemService(AudioManager.class);
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);
        // the voice engine is up before the first prompt and holds the headset profile
        CarmodeVoiceEngine.getInstance();
        ShadowLooper.idleMainLooper();

        final StringBuilder events = new StringBuilder();
        CarmodeVoiceEngine.getInstance().playTTS("Turn left", PlayTTSTest.recorder(events));
        // the car kit answers the voice recognition request with its audio link
        ShadowLooper.idleMainLooper();
        assertTrue(audio.isBluetoothScoOn());
        assertTrue(headset.isAudioConnected(carKit));

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("Turn left", shadowOf(tts).getLastSpokenText());

        // the prompt's end drops the link; the caller hears the end once it is down
        ShadowLooper.idleMainLooper();
        assertFalse(audio.isBluetoothScoOn());
        assertFalse(headset.isAudioConnected(carKit));
        assertEquals("start;stop;", events.toString());
        assertFalse(CarmodeVoiceEngine.getInstance().isTTSPlaying());
    }
}
