/*
 * Brings up the native recognizer on the worker thread. It builds a VoconConfig from fixed files
 * under /sdcard, initializes the engine with the model and CLC files, and loads the grammar
 * together with one vocabulary per slot. It then resets both speech timeouts. Any step that
 * returns false, or any exception, undoes the init, and the onExecution hooks pass the outcome to
 * the Callback.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

import android.os.Handler;
import android.text.TextUtils;

import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.GrammarVocabulary;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.NativeVocon;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.NativeVoconInstance;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoconInitTask extends VoconTask<VoconInitTask.Callback> {

	public static interface Callback {
		public void onVoconInitSuccess(VoconConfig voconConfig, List<GrammarVocabulary> grammarVocabularies);

		public void onVoconInitFailed();
	}

	private VoconConfig voconConfig;
	private List<GrammarVocabulary> grammarVocabularies;

	public VoconInitTask(Callback callback, Handler mainHandler) {
		super(callback, mainHandler);
	}

	@Override
	protected boolean execute() {
		try {
			VoconConfig.Builder voconConfigBuilder =
					new VoconConfig.Builder("/sdcard/acmod.dat", "/sdcard/clc.dat", "/sdcard/tizen.fcf");

			voconConfig = voconConfigBuilder.build();

			String modelFilePath = voconConfig.getModelFilename();
			String clcFilePath = voconConfig.getClcFilename();
			String grammarFilePath = voconConfig.getGrammarFilename();

			// Empty paths are thrown as exceptions so they reach the catch block and fail the task
			// before any native call.
			if (TextUtils.isEmpty(modelFilePath)) {
				throw new IllegalStateException("Model file path is not specified");
			}

			if (TextUtils.isEmpty(clcFilePath)) {
				throw new IllegalStateException("CLC file path is not specified");
			}

			if (TextUtils.isEmpty(grammarFilePath)) {
				throw new IllegalStateException("Grammar file path is not specified");
			}

			NativeVocon voconJNI = NativeVoconInstance.getInstance();

			if (voconJNI.init(modelFilePath, clcFilePath)) {

				grammarVocabularies = getVocabularies();

				if (voconJNI.loadGrammar(grammarFilePath, grammarVocabularies
						.toArray(new GrammarVocabulary[grammarVocabularies.size()]))) {
					if (voconJNI.resetTimeoutBeforeSpeech() && voconJNI.resetTimeoutAfterSpeech()) {
						return true;
					}
				}

				// In case one of the operations above didn't succeed
				voconJNI.uninit();
			}
		} catch (Exception e) {
			// After an exception the engine is uninitialized only if it reports itself
			// initialized. Wrong-state and missing-library errors from this cleanup are ignored.
			try {
				if (NativeVoconInstance.getInstance().isInit()) {
					NativeVoconInstance.getInstance().uninit();
				}
			} catch (IllegalStateException | UnsatisfiedLinkError e2) {
				// No op. Not initialized any way
			}
		}

		return false;
	}

	@Override
	protected void onExecutionSuccess(Callback callback) {
		callback.onVoconInitSuccess(voconConfig, grammarVocabularies);
	}

	@Override
	protected void onExecutionFailed(Callback callback) {
		callback.onVoconInitFailed();
	}

	/**
	 * Builds one vocabulary per slot name, all tied to the grammar named tizen. Each name is
	 * upper-cased to find its VoconSlots constant, and that constant's context gives the file
	 * name, resolved under /sdcard. For example, key abc must match a constant ABC.
	 */
	private List<GrammarVocabulary> getVocabularies() {
		File slotFileDirectory = new File("/sdcard");
		final List<GrammarVocabulary> vocabularies = new ArrayList<GrammarVocabulary>();

		for (String key : VoconSlots.getSlotNames()) {
			VoconSlots voconSlot = VoconSlots.valueOf(key.toUpperCase());
			String slotFileName = voconSlot.getContext();

			File slotFile = new File(slotFileDirectory, slotFileName);

			GrammarVocabulary vocabulary =
					new GrammarVocabulary("tizen", key, slotFile.getAbsolutePath());

			vocabularies.add(vocabulary);
		}

		return vocabularies;
	}
}
