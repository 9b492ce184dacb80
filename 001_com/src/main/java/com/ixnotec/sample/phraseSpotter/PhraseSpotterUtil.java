package com.ixnotec.sample.phraseSpotter;

import android.content.res.Resources;

import com.sec.android.automotive.drivelink.utils.Log;
import com.belviren.core.internal.phrasespotter.PhraseSpotterParameters;
import com.belviren.core.internal.settings.Settings;
import com.belviren.sdk.recognition.spotter.VLSpotterContext;

import java.util.Locale;

/**
 * Parameters of the Sensory wake-up spotter: the acoustic model and search grammar of the
 * language the resources are shown in (British English when the language has none), and whether
 * the microphone stays open after the phrase ("seamless_wakeup").
 */
public class PhraseSpotterUtil {
    private static final String TAG = PhraseSpotterUtil.class.getSimpleName();

    static final String SENSORY_DATA_PATH = "/system/wakeupdata/sensory/";
    static final float BEAM = 20.0f;
    static final int AUDIO_CHUNK_LENGTH_MS = 100;
    static final String KEY_SEAMLESS_WAKEUP = "seamless_wakeup";

    public static PhraseSpotterParameters getPhraseSpotterParameters(Resources resources) {
        Locale locale = resources.getConfiguration().locale;
        String acousticModel;
        String searchGrammar;
        String language = locale.getLanguage();
        if ("ko".equals(language)) {
            acousticModel = "nn_ko_mfcc_16k_15_big_250_v2_1.raw";
            searchGrammar = "ko_hi_galaxy_endsil_cg.raw";
        } else if ("en".equals(language) && "US".equals(locale.getCountry())) {
            acousticModel = "nn_en_us_mfcc_16k_15_big_250_v4_5.raw";
            searchGrammar = "en_us_hg_tuned3_endsil_cg.raw";
        } else if ("es".equals(language)) {
            acousticModel = "nn_es_mfcc_16k_15_big_250_v1_1.raw";
            searchGrammar = "es_galaxy_endsil_cg.raw";
        } else if ("fr".equals(language)) {
            acousticModel = "nn_fr_mfcc_16k_15_big_250_v2_2.raw";
            searchGrammar = "fr_galaxy_tuned8_endsil_cg.raw";
        } else if ("de".equals(language)) {
            acousticModel = "nn_de_mfcc_16k_15_big_250_v3_0.raw";
            searchGrammar = "de_galaxy_tuned_endsil_cg.raw";
        } else if ("it".equals(language)) {
            acousticModel = "nn_it_mfcc_16k_15_big_250_v3_2.raw";
            searchGrammar = "it_galaxy_tuned_endsil_cg.raw";
        } else if ("zh".equals(language)) {
            acousticModel = "nn_zh_mfcc_16k_15_big_250_v2_2.raw";
            searchGrammar = "zh_galaxy_9_endsil_cg.raw";
        } else if ("ja".equals(language)) {
            acousticModel = "nn_ja_mfcc_16k_15_big_250_v4_2.raw";
            searchGrammar = "ja_haroo_galaxy_endsil_cg.raw";
        } else if ("ru".equals(language)) {
            acousticModel = "nn_en_us_mfcc_16k_15_big_250_v4_5.raw";
            searchGrammar = "ru_en_galaxy_en3_endsil_cg.raw";
        } else {
            acousticModel = "nn_en_uk_mfcc_16k_15_big_250_v2_0.raw";
            searchGrammar = "en_gb_hg_tuned1_endsil_cg.raw";
        }
        Log.d(TAG, "getPhraseSpotterParameters " + locale + " : " + acousticModel + ", " + searchGrammar);
        VLSpotterContext context = new VLSpotterContext(SENSORY_DATA_PATH + acousticModel, SENSORY_DATA_PATH + searchGrammar, BEAM);
        return new PhraseSpotterParameters(context, AUDIO_CHUNK_LENGTH_MS, Settings.getBoolean(KEY_SEAMLESS_WAKEUP, false));
    }
}
