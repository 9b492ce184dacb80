/*
 * Fans audio commands out to the registered recognition engines by their input format. It also
 * tracks the highest-ordinal format any engine needs, so the processor can skip producing formats
 * that no engine uses.
 */
package com.sec.vsf.hybrid.audio;

import com.sec.vsf.hybrid.cmd.SendCmd;
import com.sec.vsf.hybrid.recognition.RecognitionEngine;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.ArrayList;

public class AudioDistributor {

    private ArrayList<RecognitionEngine> mClientList;

    private AudioBufferFormat mFormat;

    public AudioDistributor() {
        mClientList = new ArrayList<RecognitionEngine>(MAX_INSTANCE);

        mFormat = AudioBufferFormat.PCM_RAW;
    }

    public void addClient(RecognitionEngine client) {
        mClientList.add(client);

        // Keeps mFormat at the largest ordinal seen; for example, adding engines that take PCM_RAW
        // and then SPEEX leaves it at SPEEX.
        if (mFormat.ordinal() < client.getInputFormat().ordinal()) {
            mFormat = client.getInputFormat();
        }
    }

    public void distribute(SendCmd cmd, AudioBufferFormat format) {
        for (RecognitionEngine client : mClientList) {
            // Matching is exact, so an engine that takes SPEEX never receives PCM buffers here.
            if (client.getInputFormat() == format) {
                SVoiceLog.info("tickcount", "AudioDistributor: send audio to " + client.getClass().getSimpleName());
                client.postCmd(cmd);
            }
        }
    }

    public boolean isFormatRequired(AudioBufferFormat format) {
        return (mFormat.ordinal() >= format.ordinal());
    }

    private static final int MAX_INSTANCE = 10;
}
