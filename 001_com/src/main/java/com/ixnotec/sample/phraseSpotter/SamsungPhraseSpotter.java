package com.ixnotec.sample.phraseSpotter;

import com.sec.android.automotive.drivelink.utils.Log;
import com.ixnotec.sample.settings.SampleAppSettings;
import com.belsatia.fluentsoftsdk.SensoryWakeUpEngine;
import com.belviren.core.internal.phrasespotter.PhraseSpotterAdapter;
import com.belviren.core.internal.phrasespotter.PhraseSpotterParameters;
import com.belviren.core.internal.settings.Settings;
import com.belviren.sdk.recognition.spotter.VLSpotter;
import com.belviren.sdk.recognition.spotter.VLSpotterContext;

import java.util.Locale;

/**
 * The phrase spotter adapter over the device's own wake-up engine (SensoryWakeUpEngine, the
 * "quiet" models of the voice language).
 */
public class SamsungPhraseSpotter implements PhraseSpotterAdapter {
    private static final String TAG = SamsungPhraseSpotter.class.getSimpleName();
    private static final long WAKEUP_SAMPLE_RATE = 16000;

    public static PhraseSpotterParameters getPhraseSpotterParameters() {
        Locale locale = SampleAppSettings.getSVoiceLocale();
        String suffix = locale.getLanguage().toLowerCase(Locale.US) + "_" + locale.getCountry().toLowerCase(Locale.US) + "_v2.raw";
        VLSpotterContext context = new VLSpotterContext(PhraseSpotterUtil.SENSORY_DATA_PATH + "samsung_wakeup_am_quiet_" + suffix,
                PhraseSpotterUtil.SENSORY_DATA_PATH + "samsung_wakeup_grammar_quiet_" + suffix, PhraseSpotterUtil.BEAM);
        Log.d(TAG, "getPhraseSpotterParameters " + context.getAcousticModelPath());
        return new PhraseSpotterParameters(context, PhraseSpotterUtil.AUDIO_CHUNK_LENGTH_MS,
                Settings.getBoolean(PhraseSpotterUtil.KEY_SEAMLESS_WAKEUP, false));
    }

    @Override
    public VLSpotter createSpotter() {
        SensoryWakeUpEngine.init();
        return new WakeUpEngineSpotter(new SensoryWakeUpEngine());
    }

    private static class WakeUpEngineSpotter implements VLSpotter {
        private final SensoryWakeUpEngine engine;
        private long nativeObj = -1L;
        private boolean valid = true;

        WakeUpEngineSpotter(SensoryWakeUpEngine engine) {
            this.engine = engine;
        }

        @Override
        public synchronized void startSpotter(VLSpotterContext context) {
            if (nativeObj != -1L) {
                throw new IllegalStateException("Spotter already started");
            }
            nativeObj = engine.phrasespotInit(context.getAcousticModelPath(), context.getGrammarPath());
        }

        @Override
        public synchronized void stopSpotter() {
            if (nativeObj != -1L) {
                engine.phrasespotClose(nativeObj);
                nativeObj = -1L;
            }
        }

        @Override
        public synchronized String processShortArray(short[] shortArray, int offset, int numSamples) {
            if (nativeObj == -1L) {
                throw new IllegalStateException("Cannot call processShortArray when Spotter is not started.");
            }
            short[] buffer = shortArray;
            if (offset > 0) {
                buffer = new short[numSamples];
                System.arraycopy(shortArray, offset, buffer, 0, numSamples);
            }
            String phrase = engine.phrasespotPipe(nativeObj, buffer, numSamples, WAKEUP_SAMPLE_RATE);
            if (phrase == null || phrase.length() == 0) {
                return null;
            }
            return phrase;
        }

        @Override
        public float getLastScore() {
            // the wake-up engine reports the phrase alone, without a score
            return 0.0f;
        }

        @Override
        public String[] getSupportedLanguageList() {
            return com.belviren.sdk.internal.settings.Settings.SUPPORTED_LANGUAGES;
        }

        @Override
        public synchronized void destroy() {
            stopSpotter();
            valid = false;
        }

        @Override
        public boolean isValid() {
            return valid;
        }
    }
}
