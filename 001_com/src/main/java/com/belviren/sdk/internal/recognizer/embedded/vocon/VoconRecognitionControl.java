package com.belviren.sdk.internal.recognizer.embedded.vocon;

/**
 * Implemented by {@link VoconRecoTask} to allow its state control and audio handling.
 */
public interface VoconRecognitionControl {
	
	/**
	 *  Cancels the speech recognition operation.
	 */
	public void cancelRecognition();

	/**
	 * Tells that there is no more audio to be processed.
	 */
	public void completeRecognition();

	/**
	 * Pushes an audio chunk for recognition.
	 */
	public void processAudio(short[] chunk);
	
	/**
	 * Tells if recognition task was cancelled or not
	 */
	public boolean isCancelled();
}
