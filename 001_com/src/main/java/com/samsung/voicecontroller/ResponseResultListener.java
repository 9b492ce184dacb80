/*
 * Callbacks a recognition session reports through, from readiness, raw audio and loudness changes,
 * through partial and final SVResponse results, to its end or cancellation, along with wake-up
 * command, generic event and initialization notices.
 */
package com.samsung.voicecontroller;

import android.os.Bundle;

public interface ResponseResultListener
{
    public void onBufferReceived(short[] buffer);
    public void onReady(int resultCode);
    public void onBeginning(int resultCode);
    public void onPartialResults(SVResponse partialResults);
    public void onResults(SVResponse response);
    public void onEnd(int resultCode);
    public void onCancel();
    public void onSoftwareVoiceWakeupCommandRecognized( String commandName, int recognitionEngine, boolean isReset );
    public void onEvent(int eventType, Bundle extraData);
    public void onRmsChanged(float rmsDB);
    public void onInitComplete(int resultCode);
}
