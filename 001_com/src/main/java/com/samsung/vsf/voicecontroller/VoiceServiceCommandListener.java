/*
 * Callbacks a client hands to the controller at registration; the controller passes each service
 * result bundle to onVoiceServiceCommandReceived.
 */
package com.samsung.vsf.voicecontroller;

import android.os.Bundle;

public interface VoiceServiceCommandListener {

	public void onClientConnect();

	public void onServerConnectionError();

	public void onVoiceServiceCommandReceived(Bundle commands);

	public void onRecognitionStart();

	public void onRecognitionStop();

	public void onRecognitionError();

}
