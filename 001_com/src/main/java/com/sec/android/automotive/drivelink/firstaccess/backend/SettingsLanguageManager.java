/*
 * Tracks which text-to-speech voice packages are installed for each supported locale and builds
 * the ordered language list that a settings screen shows. onAppStarted binds a TextToSpeech engine
 * to the "com.samsung.SMT" package and fills mTTSLangStatusMap by asking that engine about each
 * locale; the engine's init callback runs the same scan again once the engine is ready. Package
 * broadcasts reach updateTTSLanguageStatusMap, which turns a voice package name back into locale
 * keys. Each scan or update rebuilds mLanguageModelList through initLanguages. The status map,
 * engine handle and model list are static and shared, and initLanguages needs a status entry for
 * every listed locale, so a scan must run before it.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.IBaseManager;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.SettingsManager;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * <code>SettingsLanguageManager</code> handles the TTS language settings<br>
 * 
 */
public class SettingsLanguageManager implements IBaseManager {
	/**
	 * Maps the five lowercase characters that follow "com.samsung.SMT.lang_" in a voice package
	 * name to the list's locale key. The zh_hk value holds two comma-separated keys because one
	 * package serves both Hong Kong and Singapore.
	 */
	public static final HashMap<String, String> mttsLocaleMap = createTTSLocaleMap();
	/**
	 * Locales offered on devices that are not Chinese. The order here does not set the display
	 * order, because initLanguages sorts the rows.
	 */
	public static final ArrayList<String> mLanguageisoList = new ArrayList<String>(
			Arrays.asList(new String[] { "de_DE", "en_GB", "en_US", "es_ES",
					"es_US", "fr_FR", "it_IT", "ko_KR", "ja_JP", "zh_CN",
					"zh_TW", "zh_HK", "zh_SG", "ru_RU", "pt_BR" }));
	/**
	 * Smaller locale set used instead when FAUtils.isChineseDevice() is true.
	 */
	public static final ArrayList<String> mLanguageisoListForChina = new ArrayList<String>(
			Arrays.asList(new String[] { "ko_KR", "zh_CN", "zh_TW", "zh_HK",
					"zh_SG" }));

	/**
	 * Locale key to the name of a SettingsManager.LanguageDownloadStatus constant, stored as a
	 * string. Entries are only added or overwritten here, never removed.
	 */
	public static final HashMap<String, String> mTTSLangStatusMap = new HashMap<String, String>();

	/**
	 * Locale key to voice package. es_US and es_MX share the es_mx package, and zh_HK and zh_SG
	 * share the zh_hk package.
	 */
	private static final HashMap<String, String> ttsLocaletoPackageNameMap = createTTSLocaleToPackageNameMap();
	/**
	 * Voice package name to display-name resource, with the es_mx package given the same Latin
	 * American Spanish name as es_US.
	 */
	private static final HashMap<String, Integer> languageNameFromPackageNameMap = createLanguageNameFromPackageNameMap();
	/**
	 * Holds both the hyphen and the underscore form of each locale, so either spelling resolves.
	 * es_US, es_LA, es-LA and v-es-LA all map to one name.
	 */
	private static final HashMap<String, Integer> languageNameFromLocale = createLanguageNameFromLocale();

	/**
	 * Last list built by initLanguages, reused by getLanguageModelList while it is non-empty.
	 */
	static ArrayList<SettingsLanguageListModel> mLanguageModelList;

	/**
	 * Row status for SettingsLanguageListModel. initLanguages only ever assigns INSTALLED or
	 * NOT_INSTALLED, and it matches map values against SettingsManager's enum by name.
	 */
	public enum LanguageDownloadStatus {
		INSTALLED, DISABLED, NOT_INSTALLED, DEFAULT, DOWNLOADING, INSTALLING, INSTALL_COMPLETE
	}

	/**
	 * Shared engine handle. initTTSReference replaces it, and checkTTSAvailable reports false
	 * while it is null.
	 */
	public static TextToSpeech TTS_REFERENCE = null;

	/**
	 * Store URI prefix; getAppstoreIntent appends the package name to it.
	 */
	private final String SAMPLE_GALAXY_APP_STORE_DONWLOAD = "samsungapps://ProductDetail/";

	/**
	 * Set to false by initTTSReference and to true only when the init callback runs with a
	 * non-null engine.
	 */
	public boolean mIsTTSInitialized = false;


	/**
	 * private constructor. Use {@link #getInstance()}.
	 */
	private SettingsLanguageManager() {
		Log.i("[SettingsLanguageManager]", "constructer");
	}

	/**
	 * This will create the singleton object of <code>SettingsLanguageManager</code>
	 */
	private static class SingletonHelper {
		/**
		 * The holder class is initialized on its first use in getInstance, and JVM class
		 * initialization creates exactly one instance.
		 */
		private static final SettingsLanguageManager INSTANCE = new SettingsLanguageManager();
	}

	public static synchronized SettingsLanguageManager getInstance() {
		Log.i("[SettingsLanguageManager]", "getInstance");
		return SingletonHelper.INSTANCE;
	}

	private static HashMap<String, String> createTTSLocaleMap() {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("de_de", "de_DE");
		result.put("en_gb", "en_GB");
		result.put("en_us", "en_US");
		result.put("es_es", "es_ES");
		// the es_mx package maps to es_US
		result.put("es_mx", "es_US");
		result.put("fr_fr", "fr_FR");
		result.put("it_it", "it_IT");
		result.put("ko_kr", "ko_KR");
		result.put("ja_jp", "ja_JP");
		result.put("zh_cn", "zh_CN");
		result.put("zh_tw", "zh_TW");
		result.put("zh_hk", "zh_HK,zh_SG"); // zh_SG and zh_HK locales mapped to
											// common package
		result.put("ru_ru", "ru_RU");
		result.put("pt_br", "pt_BR");

		return result;
	}

	/**
	 * Returns string resource ids for display names, used by getLanguageNameFromLocale and
	 * initLanguages.
	 */
	private static HashMap<String, Integer> createLanguageNameFromLocale() {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		result.put("de-DE", R.string.arrays_lang_de_de);
		result.put("de_DE", R.string.arrays_lang_de_de);
		result.put("en-GB", R.string.arrays_lang_en_uk);
		result.put("en_GB", R.string.arrays_lang_en_uk);
		result.put("en-US", R.string.arrays_lang_en_us);
		result.put("en_US", R.string.arrays_lang_en_us);
		result.put("es-ES", R.string.arrays_lang_es_es);
		result.put("es_ES", R.string.arrays_lang_es_es);
		result.put("v-es-LA", R.string.arrays_lang_es_lt);
		result.put("es-LA", R.string.arrays_lang_es_lt);
		result.put("es_US", R.string.arrays_lang_es_lt);
		result.put("es_LA", R.string.arrays_lang_es_lt);
		result.put("fr-FR", R.string.arrays_lang_fr_fr);
		result.put("fr_FR", R.string.arrays_lang_fr_fr);
		result.put("it-IT", R.string.arrays_lang_it_it);
		result.put("it_IT", R.string.arrays_lang_it_it);
		result.put("ko-KR", R.string.arrays_lang_ko_kr);
		result.put("ko_KR", R.string.arrays_lang_ko_kr);
		result.put("ru-RU", R.string.arrays_lang_ru_ru);
		result.put("ru_RU", R.string.arrays_lang_ru_ru);
		result.put("pt-BR", R.string.arrays_lang_pr_br);
		result.put("pt_BR", R.string.arrays_lang_pr_br);
		result.put("ja-JP", R.string.arrays_lang_ja_jp);
		result.put("ja_JP", R.string.arrays_lang_ja_jp);
		result.put("zh-CN", R.string.arrays_lang_zh_cn);
		result.put("zh_CN", R.string.arrays_lang_zh_cn);
		result.put("zh-TW", R.string.arrays_lang_zh_tw);
		result.put("zh_TW", R.string.arrays_lang_zh_tw);
		result.put("zh-HK", R.string.arrays_lang_zh_hk);
		result.put("zh_HK", R.string.arrays_lang_zh_hk);
		result.put("zh-SG", R.string.arrays_lang_zh_sg);
		result.put("zh_SG", R.string.arrays_lang_zh_sg);
		return result;
	}

	private static HashMap<String, Integer> createLanguageNameFromPackageNameMap() {
		HashMap<String, Integer> result = new HashMap<String, Integer>();
		result.put("com.samsung.SMT.lang_de_de_f00", R.string.arrays_lang_de_de);
		result.put("com.samsung.SMT.lang_en_gb_f00", R.string.arrays_lang_en_uk);
		result.put("com.samsung.SMT.lang_en_us_f00", R.string.arrays_lang_en_us);
		result.put("com.samsung.SMT.lang_es_es_f00", R.string.arrays_lang_es_es);
		result.put("com.samsung.SMT.lang_es_mx_f00", R.string.arrays_lang_es_lt);
		result.put("com.samsung.SMT.lang_fr_fr_f00", R.string.arrays_lang_fr_fr);
		result.put("com.samsung.SMT.lang_it_it_f00", R.string.arrays_lang_it_it);
		result.put("com.samsung.SMT.lang_ko_kr_f00", R.string.arrays_lang_ko_kr);
		result.put("com.samsung.SMT.lang_ru_ru_f00", R.string.arrays_lang_ru_ru);
		result.put("com.samsung.SMT.lang_pt_br_f00", R.string.arrays_lang_pr_br);
		result.put("com.samsung.SMT.lang_ja_jp_f00", R.string.arrays_lang_ja_jp);
		result.put("com.samsung.SMT.lang_zh_cn_f00", R.string.arrays_lang_zh_cn);
		result.put("com.samsung.SMT.lang_zh_tw_f00", R.string.arrays_lang_zh_tw);
		result.put("com.samsung.SMT.lang_zh_hk_f00", R.string.arrays_lang_zh_hk);
		return result;
	}

	private static HashMap<String, String> createTTSLocaleToPackageNameMap() {
		HashMap<String, String> languageNamePackagenameMap = new HashMap<String, String>();
		languageNamePackagenameMap.put("de_DE",
				"com.samsung.SMT.lang_de_de_f00");
		languageNamePackagenameMap.put("en_GB",
				"com.samsung.SMT.lang_en_gb_f00");
		languageNamePackagenameMap.put("en_US",
				"com.samsung.SMT.lang_en_us_f00");
		languageNamePackagenameMap.put("es_ES",
				"com.samsung.SMT.lang_es_es_f00");
		languageNamePackagenameMap.put("es_US",
				"com.samsung.SMT.lang_es_mx_f00");
		languageNamePackagenameMap.put("es_MX",
				"com.samsung.SMT.lang_es_mx_f00");
		languageNamePackagenameMap.put("fr_FR",
				"com.samsung.SMT.lang_fr_fr_f00");
		languageNamePackagenameMap.put("it_IT",
				"com.samsung.SMT.lang_it_it_f00");
		languageNamePackagenameMap.put("ko_KR",
				"com.samsung.SMT.lang_ko_kr_f00");
		languageNamePackagenameMap.put("ja_JP",
				"com.samsung.SMT.lang_ja_jp_f00");
		languageNamePackagenameMap.put("zh_CN",
				"com.samsung.SMT.lang_zh_cn_f00");
		languageNamePackagenameMap.put("zh_TW",
				"com.samsung.SMT.lang_zh_tw_f00");
		languageNamePackagenameMap.put("zh_HK",
				"com.samsung.SMT.lang_zh_hk_f00");
		languageNamePackagenameMap.put("zh_SG",
				"com.samsung.SMT.lang_zh_hk_f00");
		languageNamePackagenameMap.put("ru_RU",
				"com.samsung.SMT.lang_ru_ru_f00");
		languageNamePackagenameMap.put("pt_BR",
				"com.samsung.SMT.lang_pt_br_f00");
		return languageNamePackagenameMap;
	}

	/**
	 * Locale.toString gives the underscore form, so Locale("es","US") becomes "es_US" and resolves
	 * to the Latin American Spanish name. A locale with no entry, such as pt_PT, falls back to the
	 * UK English name.
	 */
	public static String getLanguageNameFromLocale(Locale currentLanguage) {
		Context context = DLApplication.getInstance()
				.getApplicationContext();

		String currentLocale = currentLanguage.toString();
		android.util.Log.v("[SettingsLanguageManager]", "setCurrentLanguage : "
				+ currentLocale);
		if (currentLocale != null) {
			return languageNameFromLocale.get(currentLocale) != null ? context
					.getResources().getString(
							languageNameFromLocale.get(currentLocale))
					: context.getResources().getString(
							R.string.arrays_lang_en_uk);
		} else {
			return "";
		}
	}

	/**
	 * Shuts down any previous engine before creating the new one, so the old one is released. The
	 * listener is called later, once the engine is ready, and the flag is cleared first so callers
	 * can see the engine is not ready yet.
	 */
	public void initTTSReference(TextToSpeech.OnInitListener TTSInitListener) {
		Log.i("[SettingsLanguageManager]", "initTTSReference");
		mIsTTSInitialized = false;
		if (TTS_REFERENCE != null) {
			TTS_REFERENCE.shutdown();
		}
		TTS_REFERENCE = new TextToSpeech(DLApplication.getInstance()
				.getApplicationContext(), TTSInitListener, "com.samsung.SMT");
	}

	/**
	 * Goes through getLocale first, so "es_US" becomes "es_MX" and resolves to the es_mx package.
	 * A locale with no package entry returns the engine package "com.samsung.SMT" itself.
	 */
	public String getLanguagePackageNameFromLocale(String mLanguage) {

		String packageName = "";
		String mLocale = getLocale(mLanguage);
		packageName = ttsLocaletoPackageNameMap.get(mLocale);

		Log.i("[SettingsLanguageManager]", "packageName == " + packageName);
		if (packageName == null) {
			return "com.samsung.SMT";
		} else {
			return packageName;
		}
	}

	/**
	 * mLanguage must hold "_" with a country part; otherwise the split leaves one element and
	 * tmp[1] throws. es_US is rewritten to es_MX and zh_SG to zh_HK, matching the packages they
	 * share.
	 */
	public String getLocale(String mLanguage) {
		Log.i("[SettingsLanguageManager]",
				"getLanguagePackageNameFromLocale(), mLanguage == " + mLanguage);
		String mLocale;
		String[] tmp = mLanguage.split("_");

		// override some locales
		if ("es_US".equals(mLanguage))
			tmp[1] = "MX";
		else if ("zh_SG".equals(mLanguage))
			tmp[1] = "HK";

		Locale locale = new Locale(tmp[0], tmp[1]);
		Log.i("[SettingsLanguageManager]", "tmp[0] ==" + tmp[0] + "  tmp[1] =="
				+ tmp[1]);
		Log.i("[SettingsLanguageManager]", "locale==" + locale);

		mLocale = locale.toString();
		Log.i("[SettingsLanguageManager]", "mLocale==" + mLocale);
		return mLocale;
	}

	/**
	 * Gives every locale in the device's list a status, so the status lookup in initLanguages
	 * finds an entry for each row. When the engine is not ready, checkTTSAvailable returns false
	 * and the locale is recorded NOT_INSTALLED until the init callback scans again.
	 */
	public void createTTSLanguageStatusMap() {
		Log.i("[SettingsLanguageManager]", "createTTSLanguageStatusMap");

		if (FAUtils.isChineseDevice()) {
			for (String language : mLanguageisoListForChina) {
				if (checkTTSAvailable(language)) {
					mTTSLangStatusMap
							.put(language,
									SettingsManager.LanguageDownloadStatus.INSTALLED
											.toString());
				} else {
					mTTSLangStatusMap
							.put(language,
									SettingsManager.LanguageDownloadStatus.NOT_INSTALLED
											.toString());
				}
			}
		} else {
			for (String language : mLanguageisoList) {
				if (checkTTSAvailable(language)) {
					mTTSLangStatusMap
							.put(language,
									SettingsManager.LanguageDownloadStatus.INSTALLED
											.toString());
				} else {
					mTTSLangStatusMap
							.put(language,
									SettingsManager.LanguageDownloadStatus.NOT_INSTALLED
											.toString());
				}
			}
		}

		for (Map.Entry<String, String> entry : mTTSLangStatusMap.entrySet()) {

			Log.i("[SettingsLanguageManager]",
					entry.getKey() + "  "
							+ entry.getValue());
		}
		// Rebuilds the shared row list so it reflects the new statuses.
		initLanguages();
	}

	/**
	 * PACKAGE_ADDED and ACTION_PACKAGE_REPLACED count as installed, and any other action counts as
	 * not installed. packageName must contain the prefix followed by at least five characters, or
	 * the array index or substring throws.
	 */
	public void updateTTSLanguageStatusMap(String action, String packageName) {
		Log.i("[SettingsLanguageManager]", "updateTTSLanguageStatusMap");
		String installState = "";
		if (action.equals("android.intent.action.PACKAGE_ADDED")) {
			installState = SettingsManager.LanguageDownloadStatus.INSTALLED
					.toString();
		} else if (action
				.equals(Intent.ACTION_PACKAGE_REPLACED)) {
			installState = SettingsManager.LanguageDownloadStatus.INSTALLED
					.toString();
		} else {
			installState = SettingsManager.LanguageDownloadStatus.NOT_INSTALLED
					.toString();
		}
		Log.i("[SettingsLanguageManager]", "updateTTSLanguageStatusMap - installState" + installState);

		String[] test1 = packageName.split("com.samsung.SMT.lang_");
		// Example: "com.samsung.SMT.lang_fr_fr_f00" splits to "fr_fr_f00", its first five
		// characters are "fr_fr", and mttsLocaleMap turns that into "fr_FR". A segment that is not
		// in that map stores the status under a null key, which initLanguages never reads.
		String mLocale = test1[1].substring(0, 5);
		Log.i("[SettingsLanguageManager]", "updateTTSLanguageStatusMap - mLocale" + mLocale);
		// The shared Chinese package updates both zh_HK and zh_SG from the comma-separated map
		// value.
		if (mLocale.equals("zh_hk")) {
			String tmp = mttsLocaleMap.get(mLocale);
			String[] test = tmp.split(",");

			Log.i("[SettingsLanguageManager]", "updateTTSLanguageStatusMap - test[0]" + test[0]);
			Log.i("[SettingsLanguageManager]", "updateTTSLanguageStatusMap - test[1]" + test[1]);
			mTTSLangStatusMap.put(test[0], installState);
			mTTSLangStatusMap.put(test[1], installState);
		} else
			mTTSLangStatusMap.put(mttsLocaleMap.get(mLocale), installState);
		initLanguages();

		for (Map.Entry<String, String> entry : mTTSLangStatusMap.entrySet()) {

			Log.i("[SettingsLanguageManager]",
					entry.getKey() + "  "
							+ entry.getValue());
		}
	}

	/**
	 * Applies the same es_US and zh_SG rewrites as getLocale before querying the engine. A
	 * language and country match is required: LANG_COUNTRY_AVAILABLE and
	 * LANG_COUNTRY_VAR_AVAILABLE pass, but LANG_AVAILABLE fails, so an engine that only has en_US
	 * reports en_GB as unavailable.
	 */
	public boolean checkTTSAvailable(String mLang) {
		Log.d("[SettingsLanguageManager]",
				"checkTTSAvailable for mLang ==" + mLang);
		String[] tmp = mLang.split("_");

		// override some locales
		if ("es_US".equals(mLang))
			tmp[1] = "MX";
		else if ("zh_SG".equals(mLang))
			tmp[1] = "HK";

		Locale locale = new Locale(tmp[0], tmp[1]);

		// stop() serves as a readiness check, and it also halts any speech in progress as a side
		// effect.
		if (TTS_REFERENCE != null && TTS_REFERENCE.stop() == TextToSpeech.SUCCESS) {
			Log.d("[SettingsLanguageManager]",
					"TextToSpeech.SUCCESS; SettingsManager.TTS_REFERENCE.isLanguageAvailable(locale) "
							+ TTS_REFERENCE.isLanguageAvailable(locale));
			if (TTS_REFERENCE.isLanguageAvailable(locale) >= TextToSpeech.LANG_COUNTRY_AVAILABLE) {
				Log.d("[SettingsLanguageManager]", "locale found==" + locale);
				return true;
			}
		} else {
			Log.d("[SettingsLanguageManager]", "checkTTSAvailable: else case");
		}
		Log.d("[SettingsLanguageManager]", "locale not found==" + locale);
		return false;
	}

	/**
	 * Reads only the cached map, so the result reflects the last scan or package broadcast rather
	 * than querying the engine live.
	 */
	public boolean isTTSInstalled() {
		String mTTSLocale = "";

		mTTSLocale = CarmodeVoiceUtil.getCurrentTTSLocale();
		
		// A current TTS locale that is no key of mTTSLangStatusMap (none picked yet, or one outside
		// the device's list) counts as not installed.
		boolean status = SettingsManager.LanguageDownloadStatus.INSTALLED.toString().equals(
				mTTSLangStatusMap.get(mTTSLocale));
		Log.d("[SettingsLanguageManager]", "locale ="
				+ mTTSLocale);
		Log.d("[SettingsLanguageManager]", "status ="
				+ status);
		return status;
	}

	/**
	 * Builds rows in three groups: the row matching the current TTS locale first, then installed
	 * rows, then not-installed rows. Both of the last two groups are sorted by title, with CJK
	 * locales moved to the end.
	 */
	public ArrayList<SettingsLanguageListModel> initLanguages() {
		Log.d("[SettingsLanguageManager]", "initLanguages");
		ArrayList<SettingsLanguageListModel> mRowList = new ArrayList<SettingsLanguageListModel>();
		ArrayList<SettingsLanguageListModel> mInstalledRowList = new ArrayList<SettingsLanguageListModel>();
		ArrayList<SettingsLanguageListModel> mNotInstalledRowList = new ArrayList<SettingsLanguageListModel>();
		SettingsLanguageListModel mItem;
		boolean isSelected = false;
		String localeFromStore = "";
		int languageName = R.string.arrays_lang_en_uk;
		String tts_packageName = "";
		LanguageDownloadStatus status = LanguageDownloadStatus.NOT_INSTALLED;

		ArrayList<String> mLanguageISO = new ArrayList<String>();

		if (FAUtils.isChineseDevice()) {
			mLanguageISO = mLanguageisoListForChina;
		} else {
			mLanguageISO = mLanguageisoList;
		}
		// If this is null or empty, isSelected stays false for every row. Otherwise each row is
		// selected when this string contains its key, so "en_US" selects the en_US row.
		String mTTSLocale = CarmodeVoiceUtil.getCurrentTTSLocale();
		
		Log.i("[SettingsLanguageManager]", "current TTS locale:" + mTTSLocale);
		for (int i = 0; i < mLanguageISO.size(); i++) {

			if (mTTSLocale != null && !mTTSLocale.isEmpty()) {

				isSelected = mTTSLocale.contains(mLanguageISO.get(i));
			}
			Log.i("[SettingsLanguageManager]",
					"i==" + i + "  mLanguageISO.get(i)" + mLanguageISO.get(i)
							+ "  isSelected == " + isSelected);

			localeFromStore = mLanguageISO.get(i);

			if (languageNameFromLocale.get(localeFromStore) != null)
				languageName = languageNameFromLocale.get(localeFromStore);

			tts_packageName = ttsLocaletoPackageNameMap.get(localeFromStore);

			String[] tmp = localeFromStore.split("_");

			// override some locales
			if ("es_US".equals(localeFromStore))
				tmp[1] = "MX";
			else if ("zh_SG".equals(localeFromStore))
				tmp[1] = "HK";

			new Locale(tmp[0], tmp[1]);

			// Throws if a listed locale has no status entry, which is why
			// createTTSLanguageStatusMap must run first for the same device list.
			status = mTTSLangStatusMap.get(localeFromStore).equals(
					SettingsManager.LanguageDownloadStatus.INSTALLED.toString()) ? 
							(LanguageDownloadStatus.INSTALLED) : (LanguageDownloadStatus.NOT_INSTALLED);

			mItem = new SettingsLanguageListModel(localeFromStore,
					languageName, tts_packageName, status, isSelected);

			// A selected row goes in at index 0, ahead of the groups that are appended later. If
			// several rows matched, the last one would end up first.
			if (isSelected) {
				mRowList.add(0, mItem);
			} else {

				if (mItem.status.equals(LanguageDownloadStatus.INSTALLED)) {
					mInstalledRowList.add(mItem);
					Log.d("[SettingsLanguageManager]", "rowitem locale == "
							+ localeFromStore + "   status == INSTALLED");
				} else {
					mNotInstalledRowList.add(mItem);
					Log.d("[SettingsLanguageManager]", "rowitem locale == "
							+ localeFromStore + "   status == NOT_INSTALLED");
				}
			}
		}
		Collections.sort(mInstalledRowList, new SortComparator());

		// The title sort runs first, and the CJK move then overrides it for those locales only.
		mInstalledRowList = sortNonEnglishLang(mInstalledRowList);
		mRowList.addAll(mInstalledRowList);
		Collections.sort(mNotInstalledRowList, new SortComparator());
		mNotInstalledRowList = sortNonEnglishLang(mNotInstalledRowList);
		mRowList.addAll(mNotInstalledRowList);

		mLanguageModelList = mRowList;
		Log.d("[SettingsLanguageManager]", "initLanguages ends");
		
		for (SettingsLanguageListModel sc : mLanguageModelList) {

			Log.i("[SettingsLanguageManager]",
					sc.getTitle() + " " + sc.getSubtitle());
		}
		return mLanguageModelList;
	}

	/**
	 * Removes the Japanese, Korean and Chinese rows and appends them in the fixed order of
	 * nonEnglishItemLoc. The passed list is changed in place and returned. Example: [ko_KR, de_DE,
	 * ja_JP] becomes [de_DE, ja_JP, ko_KR].
	 */
	private ArrayList<SettingsLanguageListModel> sortNonEnglishLang(
			ArrayList<SettingsLanguageListModel> List) {

		ArrayList<String> nonEnglishItemLoc = new ArrayList<String>(
				Arrays.asList(new String[] { "ja_JP", "ko_KR", "zh_CN",
						"zh_TW", "zh_HK", "zh_SG" }));

		ArrayList<SettingsLanguageListModel> NonEnglish3Item = new ArrayList<SettingsLanguageListModel>();

		for (String value : nonEnglishItemLoc) {

			Iterator<SettingsLanguageListModel> iter = List.iterator();
			while (iter.hasNext()) {
				SettingsLanguageListModel item = iter.next();

				if (item.localeISOCOde.equals(value)) {
					iter.remove();
					NonEnglish3Item.add(item);
				}

			}
		}

		List.addAll(NonEnglish3Item);
		return List;
	}

	/**
	 * A null or empty cache triggers a rebuild, which needs the status map to be filled already.
	 */
	public ArrayList<SettingsLanguageListModel> getLanguageModelList() {

		if (mLanguageModelList != null && mLanguageModelList.size() > 0)
			return mLanguageModelList;
		else
			return initLanguages();
	}

	/**
	 * If no activity resolves the store URI, the thrown ActivityNotFoundException is caught at
	 * once and a web URL built from the same package name is used instead.
	 */
	public Intent getAppstoreIntent(String package_name) {
		Intent intent = null;
		Log.i("[SettingsLanguageManager]",
				"getAppstoreIntent : packageName = " + package_name);

		try {
			intent = new Intent(Intent.ACTION_VIEW)
					.setData(Uri
							.parse(SAMPLE_GALAXY_APP_STORE_DONWLOAD
									+ package_name));
			if (intent.resolveActivity(DLApplication.getInstance()
					.getApplicationContext().getPackageManager()) == null) {
				throw new ActivityNotFoundException();
			}
		} catch (ActivityNotFoundException e) {
			intent = new Intent(Intent.ACTION_VIEW);

			intent.setData(Uri
					.parse("https://www.samsungapps.com/appquery/appDetail.as?appId="
							+ package_name));
		}
		// NEW_TASK lets the intent be started from a non-Activity context such as the application
		// context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
				| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		return intent;
	}

	/* Sort the languages based on the Title */
	public static class SortComparator implements
			Comparator<SettingsLanguageListModel> {
		@Override
		public int compare(SettingsLanguageListModel lhs,
				SettingsLanguageListModel rhs) {
			// String.compareTo orders by UTF-16 code unit and is case-sensitive, not locale-aware
			// collation. A null title throws.
			return (lhs.getTitle().compareTo(rhs.getTitle()));
		}
	}

	/**
	 * Ignores the status value it receives. Any non-null engine triggers a rescan before the flag
	 * is set, so isTTSInstalled readers see fresh statuses once mIsTTSInitialized is true.
	 */
	private TextToSpeech.OnInitListener mTTSInitCallback = new TextToSpeech.OnInitListener() {
		@Override
		public void onInit(int status) {
			Log.d("[SettingsLanguageManager]", " initTTSReference : TextToSpeech init complete");
			if (TTS_REFERENCE != null) {
				createTTSLanguageStatusMap();
				mIsTTSInitialized = true;
			} else {
				Log.d("[SettingsLanguageManager]", "TTS_REFERENCE == null");
				mIsTTSInitialized = false;
			}
		}
	};

	@Override
	public void onInitialize() {

	}

	/**
	 * The scan right after the engine is created fills the status map straight away, even before
	 * the engine is ready, so initLanguages has an entry for every row. The init callback later
	 * replaces those results.
	 */
	@Override
	public void onAppStarted() {
		Log.i("[SettingsLanguageManager]", "onAppStarted()");

		initTTSReference(mTTSInitCallback);
		createTTSLanguageStatusMap();
		Log.i("[SettingsLanguageManager]", "onAppStarted ends");
	}

	@Override
	public void onAppStopped() {
		Log.i("[SettingsLanguageManager]", "onAppStopped()");
	}

}
