package com.belviren.core.internal.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Text to be spoken: synthesized into a file of the TTS cache, then played from it. A prompt is
 * spoken by the system (it may be cached across turns); a result is the answer of one turn.
 */
public class TTSRequest extends AudioRequest {

    public final String body;
    private final boolean isPrompt;
    private final boolean isSystemPrompt;
    private File file = null;

    private TTSRequest(String body, boolean isPrompt, boolean isSystemPrompt) {
        this.body = body;
        this.isPrompt = isPrompt;
        this.isSystemPrompt = isSystemPrompt;
    }

    public static TTSRequest getPrompt(String text) {
        return new TTSRequest(text, true, false);
    }

    public static TTSRequest getPrompt(String text, boolean isSystemPrompt) {
        return new TTSRequest(text, true, isSystemPrompt);
    }

    public static TTSRequest getResult(String text) {
        return new TTSRequest(text, false, false);
    }

    public boolean isPrompt() {
        return isPrompt;
    }

    public boolean isSystemPrompt() {
        return isSystemPrompt;
    }

    @Override
    public synchronized boolean prepareForPlayback(Context context, TTSEngine engine) {
        if (file != null && file.exists()) {
            return true;
        }
        if (body == null || body.length() == 0) {
            return false;
        }
        File target = TTSCache.getCacheFile(context, body, isPrompt);
        if (target.exists() || engine.synthesizeToFile(body, target)) {
            file = target;
            return true;
        }
        return false;
    }

    @Override
    protected void setDataSource(Context context, MediaPlayer player) throws IOException {
        player.setDataSource(file.getAbsolutePath());
    }

    @Override
    public String toString() {
        return "TTSRequest[" + body + "]";
    }
}
