package com.samsung.plmgen;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Locale;

/**
 * Builds the user models a BuildCmd asks for, in the language pack's model directory
 * (files/&lt;locale&gt;), with the ASR model tool of the locale (asrgen.&lt;locale&gt;.ASRPLMGenTool).
 * run returns -1 when the build failed, 0 when the models are unchanged and 1 when they were
 * regenerated.
 */
public class PLMGenManager {
	private final String TAG = "etickcount:" + getClass().getSimpleName();
	private static final String LANGPACK_PACKAGE_PREFIX = "com.sec.svoice.lang.";
	private static final String ASR_TOOL_PACKAGE = "com.samsung.plmgen.asrgen.";
	private static final String ASR_TOOL_CLASS = ".ASRPLMGenTool";
	/**
	 * The tools' JSON config (PLM tables, "G2Pcfg", "OrgLM", "OrgLM2") beside the model config.
	 */
	private static final String PLM_CONFIG_FILE = "plm.config.json";
	private static final String DB_DIR = "db";
	private static final String FAV_FREQ_CONTACT_DB = "PersonalDataDatabase_FavFreqContact.sqlite";
	private static final String FULL_CONTACT_DB = "PersonalDataDatabase_FullContact.sqlite";

	private final Context mLangpackContext;
	private final BuildCmd mBuildCmd;

	public PLMGenManager(Context langpackContext, BuildCmd buildCmd) {
		mLangpackContext = langpackContext;
		mBuildCmd = buildCmd;
	}

	/**
	 * Data directory of the language pack of this locale, which holds its libs.
	 */
	public static String getLangPackPath(String locale) {
		return Environment.getDataDirectory().getAbsolutePath() + File.separator + "data"
				+ File.separator + LANGPACK_PACKAGE_PREFIX + locale;
	}

	public int run() {
		String locale = mBuildCmd.getLocale();
		File modelDir = new File(mLangpackContext.getFilesDir(), locale);
		if (!modelDir.isDirectory()) {
			Log.e(TAG, "No model directory : " + modelDir.getPath());
			return -1;
		}
		mBuildCmd.run(modelDir);
		String dictFile = mBuildCmd.getDicFileToGenerate();
		if (dictFile == null) {
			Log.e(TAG, "No dictionary named in the config of " + mBuildCmd.getModelType());
			return -1;
		}

		String filesPath = modelDir.getPath() + File.separator;
		ASRPLMGenInterface tool = createASRPLMGenTool(locale,
				mLangpackContext.getFilesDir().getPath() + File.separator, filesPath);
		if (tool == null) {
			return -1;
		}

		if (mBuildCmd.getAppInfo() != null) {
			mBuildCmd.getAppInfo().sync(modelDir.getPath(), mBuildCmd.getFlag(), toLocale(locale));
		}

		long before = lastModified(dictFile, mBuildCmd.getFsgFilesToGenerate());
		String plmConfig = filesPath + PLM_CONFIG_FILE;
		String sphinxConfig = filesPath + PLMGenConstants.Config.getConfigFile(mBuildCmd.getModelType());
		String dbDir = filesPath + DB_DIR + File.separator;

		if (mBuildCmd.getModelType() == BuildCmd.ModelType.LIST_COMMAND) {
			// The list command generator returns 1 on success.
			if (tool.genASRPLMforListCommand(mBuildCmd, sphinxConfig, plmConfig) != 1) {
				Log.e(TAG, "List command model generation failed");
				return -1;
			}
			return 1;
		}

		int error;
		if (mBuildCmd.getModelType() == BuildCmd.ModelType.OWC
				|| mBuildCmd.getEngineType() == EmbeddedEngineType.ONEWORDCALL) {
			error = tool.genASRPLMforFullList(plmConfig, dbDir + FULL_CONTACT_DB, sphinxConfig);
		} else {
			error = tool.genASRPLMforFrqList(plmConfig, dbDir + FAV_FREQ_CONTACT_DB, sphinxConfig);
			if (error == 0 && mBuildCmd.isOWCModelGenerationEnabled()) {
				error = tool.genASRPLMforFullList(plmConfig, dbDir + FULL_CONTACT_DB,
						filesPath + PLMGenConstants.Config.getConfigFile(BuildCmd.ModelType.OWC));
			}
		}
		if (error != 0) {
			Log.e(TAG, "Model generation failed : " + error);
			return -1;
		}
		if (mBuildCmd.getAppInfo() != null) {
			mBuildCmd.getAppInfo().syncAppHash(tool.getAppPlm());
		}

		return lastModified(dictFile, mBuildCmd.getFsgFilesToGenerate()) != before ? 1 : 0;
	}

	/**
	 * The tool of the locale, e.g. asrgen.zh_cn.ASRPLMGenTool for "zh_CN"; null when the locale has
	 * none.
	 */
	private ASRPLMGenInterface createASRPLMGenTool(String locale, String dirPath, String filesPath) {
		String className = ASR_TOOL_PACKAGE + locale.toLowerCase(Locale.ROOT) + ASR_TOOL_CLASS;
		try {
			Constructor<?> constructor = Class.forName(className).getConstructor(String.class,
					String.class, String.class);
			return (ASRPLMGenInterface) constructor.newInstance(dirPath, filesPath, locale);
		} catch (Exception e) {
			Log.e(TAG, "No ASR model tool for " + locale + " : " + e.toString());
			return null;
		}
	}

	private static Locale toLocale(String locale) {
		String[] fields = locale.split("_");
		return fields.length > 1 ? new Locale(fields[0], fields[1]) : new Locale(locale);
	}

	/**
	 * Latest modification time of the dictionary and the FSG files; 0 for files not there yet.
	 */
	private static long lastModified(String dictFile, List<String> fsgFiles) {
		long latest = new File(dictFile).lastModified();
		for (String fsg : fsgFiles) {
			latest = Math.max(latest, new File(fsg).lastModified());
		}
		return latest;
	}
}
