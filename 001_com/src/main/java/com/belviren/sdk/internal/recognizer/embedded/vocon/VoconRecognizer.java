/*
 * Adapts a shared Vocon controller to the embedded recognizer interface. The constructor binds to
 * the controller. prepareForRequest then starts a recognition and blocks the calling thread until
 * the native side reports that it is prepared or reports an error. Later audio, completion and
 * cancel calls are forwarded to the recognition control that the start returned. Results and
 * errors reach the embedded listener through a private adapter, and each request overrides the
 * adapter's prepare and error hooks so they wake the waiting thread. destroy cancels first and
 * then unbinds, leaving the controller null.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.arbiter.VoconRecognitionResult;
import com.belviren.sdk.internal.recognizer.embedded.IEmbeddedListener;
import com.belviren.sdk.internal.recognizer.embedded.IEmbeddedRecognizer;

/**
 * Implementation of IEmbeddedRecognizer with audio sources.
 */
public final class VoconRecognizer implements IEmbeddedRecognizer {

	private IEmbeddedListener mListener;
	private VoconController voconController;
	private VoconRecognitionControl voconRecognitionControl;
	/**
	 * Monitor shared by prepareForRequest and its callbacks; it guards the two prepare flags and
	 * the wait/notify handshake between them.
	 */
	private final Object voconRecognitionPrepareSync = new Object();
	
	/**
	 * Becomes true after the first successful prepare and is never reset, even if a later prepare
	 * fails.
	 */
	private boolean isInitialized = false;
	
	/**
	 * Create a new instance of VoconRecognizer
	 * 
	 * @param listener			 Embedded listener to receive recognition callback.
	 */
	public VoconRecognizer(IEmbeddedListener listener)
	{
		mListener = listener;
		voconController = VoconController.bindToInstance();
	}

	public void destroy() {
		// Cancelling before unbinding stops any active recognition control while the controller is
		// still bound.
		onCancelled();
		
		if(voconController!=null) { 
			VoconController.unbindFromInstance(voconController);
			voconController = null;
		}		
	}
	
	@Override
	public boolean prepareForRequest(final SRContext srContext,
			final boolean sendAudio, final RecognizerListener listener) {
		// One-element arrays let the anonymous listener write results back, because captured
		// locals must be final. prepareDone records that some callback fired, while
		// preparedForRecognition records the outcome.
		final boolean[] preparedForRecognition = new boolean[] { false };
		final boolean[] prepareDone = new boolean[] { false };

		try {
			synchronized (voconRecognitionPrepareSync) {

				voconRecognitionControl = voconController
						.recognize(new VoconRecognizerListenerImpl(mListener){
									
							// Override the prepare event
							@Override
							public void onPreparedForRecognition(
									boolean prepared) 
							{
								
								synchronized (voconRecognitionPrepareSync) {
									preparedForRecognition[0] = prepared;
									prepareDone[0] = true;
									voconRecognitionPrepareSync.notify();
								}
							}

							@Override
							public void onRecognizerError(
									RecognizerListener.RecognizerError recError, String message)
							{
								super.onRecognizerError(recError, message);
								synchronized (voconRecognitionPrepareSync) {
									// An error ends the wait but leaves preparedForRecognition
									// false, so the method returns false.
									prepareDone[0] = true;
									voconRecognitionPrepareSync.notify();
								}
							}
				}, srContext);
		
				// Blocks until onPreparedForRecognition or onRecognizerError fires; wait() releases
				// the lock so the callback can take it.
				while (!prepareDone[0]) {
					voconRecognitionPrepareSync.wait();
				}
			}
		} catch (Exception e) {
			// Any exception, including an InterruptedException from wait, is reported to the
			// listener as a reader error, and the method returns false.
			mListener
					.onRecognizerError(RecognizerListener.RecognizerError.READER_ERROR,
							"Can't record.  Please try again.");
			return false;
		}

		if (preparedForRecognition[0]) {
			isInitialized = true;
		}

		return preparedForRecognition[0];
	}

	@Override
	public void onRecordingStarted() {
	}

	@Override
	public void onRecordingEnpointed() {
	}

	@Override
	public void onRecordingFinished() {
	}

	@Override
	public void onCancelled() {
		// Null until the first prepareForRequest, so cancel, audio and completion calls made
		// before it are silently ignored.
		if (voconRecognitionControl != null) {
			this.voconRecognitionControl.cancelRecognition();
		}
	}

	@Override
	public void processAudio(short[] rawShorts) {
		if (voconRecognitionControl != null) {
			this.voconRecognitionControl.processAudio(rawShorts);
		}
	}

	/**
	 * Forwards results and errors to the embedded listener and drops them when the listener is
	 * null; subclasses must supply onPreparedForRecognition.
	 */
	private static abstract class VoconRecognizerListenerImpl implements
			VoconRecognizerListener {
		private final IEmbeddedListener recognizerListener;

		protected VoconRecognizerListenerImpl(IEmbeddedListener recognizerListener) {
			this.recognizerListener = recognizerListener;
		}

		@Override
		public void onRecognizerError(RecognizerListener.RecognizerError recError, String message) {
			if (recognizerListener != null) {
				recognizerListener.onRecognizerError(recError, message);
			}
		}

		@Override
		public void onRecognitionResponse(VoconRecognitionResult response) {
			if (recognizerListener != null)
				recognizerListener.onRecognitionResponse(response);
		}
	}

	@Override
	public void completeAudioRecognition() {
		//This method is used to force the user to "Finish Now"
		//and calls our internal method to complete the recognition.
		if (voconRecognitionControl != null) {
			voconRecognitionControl.completeRecognition();
		}
	}

	@Override
	public boolean isInitialized() {
		return isInitialized;
	}
}
