/*
 * Holds the settings for one model build and, through run, reads a tab-separated config file from
 * the model directory to collect output paths. A "-dict" line sets the dictionary path and "-fsg"
 * or "-fsg2" lines add grammar file paths. When OWC generation along with SVoice is enabled, run
 * also creates a nested OWCBuildCmd that parses the OWC model type's config into its own path
 * fields. Set the model type before calling run, because it selects which config file is read; the
 * path getters stay null or empty until run has parsed a file.
 */
package com.samsung.plmgen;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BuildCmd {
	private final String TAG = "etickcount:" + getClass().getSimpleName();
	private final String mLocale;
	private final EmbeddedEngineType mEngineType;
	private ModelType mModelType;
	private ContactInfo mContactInfo;
	private AppInfo mAppInfo;
	private boolean isWakeUpCommandChanged;
	private int mFlag;
	/**
	 * Paths accumulate across run calls; nothing here clears the list, so running twice repeats
	 * entries.
	 */
	private final List<String> mFsgFilesToGenerate;
	/**
	 * Null until a "-dict" line is read; when several appear, the last one wins.
	 */
	private String mDicFileToGenerate;
	private File mModelDir;
	/**
	 * Null until setCommandsList gets a non-null collection or getCommandsList creates an empty
	 * list.
	 */
	private Collection<String> mCommandsList = null;
	private boolean isOWCModelGenerationEnabledAlongWithSVoice = false;
	private boolean isUpdateAvailable = false;
	/**
	 * Created only by run when the OWC flag is set; otherwise stays null.
	 */
	private OWCBuildCmd mOWCBuildCmd;

	public static enum ModelType {
		SVOICE,OWC,LIST_COMMAND, CARMODE, OWA
	}

	public BuildCmd(final String mLocale, final EmbeddedEngineType engineType) {
		this.isWakeUpCommandChanged = false;
		this.mFlag = 0;
		this.mModelType = ModelType.SVOICE;
		this.mLocale = mLocale;
		this.mEngineType = engineType;
		this.mFsgFilesToGenerate = new ArrayList<String>();
	}

	public void setModelType(final ModelType mModelType) {
		this.mModelType = mModelType;
	}

	public ModelType getModelType() {
		return this.mModelType;
	}

	public void setContactInfo(final ContactInfo info) {
		this.mContactInfo = info;
	}

	public ContactInfo getContactInfo() {
		return this.mContactInfo;
	}

	public void setAppInfo(final AppInfo info) {
		this.mAppInfo = info;
	}

	public AppInfo getAppInfo() {
		return this.mAppInfo;
	}

	public void setIsWakeUpCommandChanged(final boolean isWakeUpCommandChanged) {
		this.isWakeUpCommandChanged = isWakeUpCommandChanged;
	}

	public boolean getIsWakeUpCommandChanged() {
		return this.isWakeUpCommandChanged;
	}

	public void setFlag(final int mFlag) {
		this.mFlag = mFlag;
	}

	public int getFlag() {
		return this.mFlag;
	}

	public void setIsUpdateAvailable(boolean isUpdateAvailable){
		this.isUpdateAvailable = isUpdateAvailable;
	}
	
	public boolean isUpdateAvailable(){
	    return this.isUpdateAvailable;
	}

	public String getLocale() {
		return mLocale;
	}

	public EmbeddedEngineType getEngineType() {
		return mEngineType;
	}

	/**
	 * A null argument leaves the previous list in place; spaces become underscores, e.g. "open
	 * camera" is stored as "open_camera".
	 */
	public void setCommandsList(Collection<String> commandsList) {
		if (null == commandsList) return;
		mCommandsList = new ArrayList<String>(commandsList.size() + 2);
		for (String command : commandsList) mCommandsList.add(command.replace(" ", "_"));
	}

	public Collection<String> getCommandsList() {
		// Lazily creates an empty list so callers never get null; the live field is returned, so
		// caller edits change it.
		if (null == mCommandsList){
			mCommandsList = new ArrayList<String>();
		}
		return mCommandsList;
	}

	public void setOWCModelGenerationAlongWithSVoice(final boolean enable) {
		Log.i(TAG, "disabled OWC Model Generation along with SVoice");
		this.isOWCModelGenerationEnabledAlongWithSVoice = enable;
	}

	public boolean isOWCModelGenerationEnabled() {
		return this.isOWCModelGenerationEnabledAlongWithSVoice;
	}

	public static class OWCBuildCmd{
		private final String TAG = "etickcount:" + getClass().getSimpleName();
		private final List<String> fsgFilesToGenerate;
		private String dicFileToGenerate;

		private OWCBuildCmd() {
			this.fsgFilesToGenerate = new ArrayList<String>();
		}

		/**
		 * Same parsing as the outer run, but it reads the OWC model type's config and keeps its
		 * results apart from the outer fields.
		 */
		private void run(final File modelDir) {
			final File configFile = new File(modelDir, PLMGenConstants.Config
					.getConfigFile(ModelType.OWC));
			if (configFile.exists()) {
				try (final BufferedReader br = new BufferedReader(
						new FileReader(configFile))) {
					String line;
					while ((line = br.readLine()) != null) {
						final String[] fields = line.split("\t");
						// Keys other than the three listed are ignored.
						switch (fields[0]) {
						case "-fsg":
						case "-fsg2":
							fsgFilesToGenerate.add(modelDir.getPath() + File.separator + fields[1]);
							break;
						case "-dict":
							dicFileToGenerate = modelDir.getPath() + File.separator + fields[1];
							break;
						}
					}
				} catch (final IOException e) {
					Log.e(TAG, e.getMessage());
				}
			} else {
				Log.e(TAG,
						"Config file - " + configFile.getName() + ", does not exists");
			}
		}

		public List<String> getOWCFsgFilesToGenerate() {
			return this.fsgFilesToGenerate;
		}

		public String getOWCDicFileToGenerate() {
			return this.dicFileToGenerate;
		}

	}

	public void run(final File modelDir) {
		// Recorded first, so getModelDir returns the directory even when the config file is
		// missing.
		mModelDir = modelDir;
		final File configFile = new File(modelDir, PLMGenConstants.Config
				.getConfigFile(mModelType));
		if (configFile.exists()) {
			try (final BufferedReader br = new BufferedReader(new FileReader(configFile))) {
				String line;
				while ((line = br.readLine()) != null) {
					final String[] fields = line.split("\t");
					switch (fields[0]) {
					case "-dict":
						// Built from the directory path and the second field, e.g. directory "/m"
						// with line "-dict<TAB>x.dic" gives "/m/x.dic".
						mDicFileToGenerate = modelDir.getPath() + File.separator + fields[1];
						Log.d(TAG,"Dictionary name : " + mDicFileToGenerate);
						break;
					case "-fsg":
					case "-fsg2":
						mFsgFilesToGenerate.add(modelDir.getPath() + File.separator + fields[1]);
						break;
					default:
						break;
					}
				}
			} catch (final IOException e) {
				Log.e(TAG, e.getMessage());
			}
		} else {
			Log.e(TAG, "Config file - " + configFile.getName() + ", does not exists");
		}

		// Runs after the outer parse whether or not the outer config existed, and replaces any
		// OWCBuildCmd from an earlier run.
		if (this.isOWCModelGenerationEnabledAlongWithSVoice) {
			mOWCBuildCmd = new OWCBuildCmd();
			mOWCBuildCmd.run(modelDir);
		}
	}

	public List<String> getFsgFilesToGenerate() {
		return this.mFsgFilesToGenerate;
	}

	public String getDicFileToGenerate() {
		return this.mDicFileToGenerate;
	}

	public OWCBuildCmd getOWCBuildCmd() {
		return this.mOWCBuildCmd;
	}

	public File getModelDir() {
		return this.mModelDir;
	}
}
