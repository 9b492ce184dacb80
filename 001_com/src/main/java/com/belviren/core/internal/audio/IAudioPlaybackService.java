package com.belviren.core.internal.audio;

/**
 * Plays audio requests one at a time and tells listeners how each one went.
 */
public interface IAudioPlaybackService {

    /** Queues a request; it is ignored while the phone is in a call. */
    void play(AudioRequest request, AudioPlaybackListener listener);

    /** Queues a request that is played even while the phone is in a call. */
    void playAnyway(AudioRequest request, AudioPlaybackListener listener);

    /** Stops the current request and drops the queued ones, each reported cancelled. */
    void stop();

    interface AudioPlaybackListener {

        /** Why a request was not played at all. */
        enum ReasonIgnored {
            PHONE_IN_USE,
            PREPARE_FAILED
        }

        /** Why a request that had started or was queued did not finish. */
        enum ReasonCanceled {
            STOPPED,
            PLAYBACK_ERROR
        }

        void onRequestWillPlay(AudioRequest request);

        void onRequestDidPlay(AudioRequest request);

        void onRequestIgnored(AudioRequest request, ReasonIgnored reason);

        void onRequestCancelled(AudioRequest request, ReasonCanceled reason);
    }
}
