/*
 * Adds network-specific access to the recognizer contract: the server utterance id, timing data,
 * accepted-text statistics, initialization state and raw audio streaming.
 */
package com.belviren.sdk.internal.recognizer.network;

import com.belviren.sdk.internal.recognizer.IRecognizer;

public interface INetworkRecognizer extends IRecognizer {

	public String getGuttId();

	public TimingRepository getTimingRepository();

	public void sendAcceptedText(String gUttId, SRStatisticsCollection statsCollection);

	public boolean isInitialized();

	public void processAudio(byte[] audio);

}
