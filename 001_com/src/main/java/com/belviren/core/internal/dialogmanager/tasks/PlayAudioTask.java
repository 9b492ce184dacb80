package com.belviren.core.internal.dialogmanager.tasks;

import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;

/**
 * A task that plays audio through the playback service: it starts when its audio starts playing
 * and is finished when the audio was played, ignored or cancelled. The caller's playback listener
 * hears the same events.
 */
public abstract class PlayAudioTask extends PausableTask implements IAudioPlaybackService.AudioPlaybackListener {

    protected IAudioPlaybackService.AudioPlaybackListener mAudioPlaybackListener;

    /** True for a prompt of the system rather than the answer of a turn. */
    public boolean isSystemTts() {
        return false;
    }

    @Override
    public void onCancelled() {
        if (!isFinished()) {
            AudioPlayerProxy.stop();
        }
        super.onCancelled();
    }

    @Override
    public void onRequestWillPlay(AudioRequest request) {
        if (mAudioPlaybackListener != null) {
            mAudioPlaybackListener.onRequestWillPlay(request);
        }
        notifyStarted();
    }

    @Override
    public void onRequestDidPlay(AudioRequest request) {
        if (mAudioPlaybackListener != null) {
            mAudioPlaybackListener.onRequestDidPlay(request);
        }
        notifyFinished();
    }

    @Override
    public void onRequestIgnored(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {
        if (mAudioPlaybackListener != null) {
            mAudioPlaybackListener.onRequestIgnored(request, reason);
        }
        notifyFinished();
    }

    @Override
    public void onRequestCancelled(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {
        if (mAudioPlaybackListener != null) {
            mAudioPlaybackListener.onRequestCancelled(request, reason);
        }
        notifyFinished();
    }
}
