/*
 * Background task that uninitialises the shared native Vocon instance; VoconTask runs execute and
 * then posts the outcome to the main handler. IllegalStateException and UnsatisfiedLinkError are
 * caught and turned into failure. Both outcomes call onVoconReleased, so the caller learns that
 * the release attempt ended either way.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

import android.os.Handler;

import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.NativeVoconInstance;

class VoconReleaseTask extends VoconTask<VoconReleaseTask.Callback>{

	public VoconReleaseTask(Callback callback, Handler mainHandler) {
		super(callback, mainHandler);
	}

	@Override
	protected boolean execute() {		
		try {			
			NativeVoconInstance.getInstance().uninit();
			return true;
		} catch (IllegalStateException ise) {
		} catch (UnsatisfiedLinkError ule) {}
		
		return false;
	}

	@Override
	protected void onExecutionSuccess(Callback callback) {
		callback.onVoconReleased();
	}
	
	@Override
	protected void onExecutionFailed(Callback callback) {
		callback.onVoconReleased();
	}

	public static interface Callback {

		public void onVoconReleased();
	}
}
