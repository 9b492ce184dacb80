/*
 * Holds file names and paths for wake-up spotting models: per-language acoustic model and search
 * grammar file names, a default system model path, and app-private paths built from the package
 * name when the class loads. The two names that are not final can be reassigned at runtime to pick
 * a different model pair.
 */
package com.samsung.vsf.core.framework;

import com.samsung.vsf.core.VoiceServicePlatformSdk;

public class SpotterConstants {
	    public static final String PACKAGE_PATH;
	    public static final String sVoiceLanguageFilePath;
	    public static final String ROOT;

	    static {
	        // If the SDK has no app context yet, this throws and loading the class fails.
	        PACKAGE_PATH = VoiceServicePlatformSdk.getAppContext().getPackageName();
	        // Example: package a.b gives /data/data/a.b/files/language.bin, and ROOT becomes
	        // /data/data/a.b/.
	        sVoiceLanguageFilePath = "/data/data/" + SpotterConstants.PACKAGE_PATH + "/files/language.bin";
	        ROOT = "/data/data/" + SpotterConstants.PACKAGE_PATH + "/";
	    }

	    public SpotterConstants() {
	        super();
	    }

	    public static final String frAcousticModelPathname = "nn_fr_mfcc_16k_15_big_250_v2_2.raw";
	    public static final String frSearchGrammarPathname = "fr_galaxy_tuned8_endsil_cg.raw";
	    public static final String itAcousticModelPathname = "nn_it_mfcc_16k_15_big_250_v3_2.raw";
	    public static final String itSearchGrammarPathname = "it_galaxy_tuned_endsil_cg.raw";
	    public static final String deAcousticModelPathname = "nn_de_mfcc_16k_15_big_250_v3_0.raw";
	    public static final String deSearchGrammarPathname = "de_galaxy_tuned_endsil_cg.raw";
	    public static final String ukAcousticModelPathname = "nn_en_uk_mfcc_16k_15_big_250_v2_0.raw";
	    public static final String ukSearchGrammarPathname = "en_gb_hg_tuned1_endsil_cg.raw";
	    public static final String usAcousticModelPathname = "nn_en_us_mfcc_16k_15_big_250_v4_5.raw";
	    public static final String usSearchGrammarPathname = "en_us_hg_tuned3_endsil_cg.raw";
	    public static final String esAcousticModelPathname = "nn_es_mfcc_16k_15_big_250_v1_1.raw";
	    public static final String esSearchGrammarPathname = "es_galaxy_endsil_cg.raw";
	    public static final String koAcousticModelPathname = "nn_ko_mfcc_16k_15_big_250_v2_1.raw";
	    public static final String koSearchGrammarPathname = "ko_hi_galaxy_endsil_cg.raw";
	    public static final String m_UBMpath_default = "/system/wakeupdata/samsung/models_16k_NoE.bin";
	    /**
	     * Not final, unlike the per-language names; it starts on the quiet en_us wake-up model
	     * pair.
	     */
	    public static String acousticModelPathname = "samsung_wakeup_am_quiet_en_us_v2.raw";
	    public static String searchGrammarPathname = "samsung_wakeup_grammar_quiet_en_us_v2.raw";
	}
