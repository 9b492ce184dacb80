package com.belviren.core.internal.audio;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one audio playback service of the process, reached statically. Listeners added here hear of
 * every request, besides the listener given with a request.
 */
public final class AudioPlayerProxy {
    private static final CopyOnWriteArrayList<IAudioPlaybackService.AudioPlaybackListener> listeners =
            new CopyOnWriteArrayList<IAudioPlaybackService.AudioPlaybackListener>();

    private static AudioPlaybackService service = null;

    private static final IAudioPlaybackService.AudioPlaybackListener broadcaster = new IAudioPlaybackService.AudioPlaybackListener() {
        @Override
        public void onRequestWillPlay(AudioRequest request) {
            for (IAudioPlaybackService.AudioPlaybackListener listener : listeners) {
                listener.onRequestWillPlay(request);
            }
        }

        @Override
        public void onRequestDidPlay(AudioRequest request) {
            for (IAudioPlaybackService.AudioPlaybackListener listener : listeners) {
                listener.onRequestDidPlay(request);
            }
        }

        @Override
        public void onRequestIgnored(AudioRequest request, ReasonIgnored reason) {
            for (IAudioPlaybackService.AudioPlaybackListener listener : listeners) {
                listener.onRequestIgnored(request, reason);
            }
        }

        @Override
        public void onRequestCancelled(AudioRequest request, ReasonCanceled reason) {
            for (IAudioPlaybackService.AudioPlaybackListener listener : listeners) {
                listener.onRequestCancelled(request, reason);
            }
        }
    };

    private AudioPlayerProxy() {
    }

    /**
     * Makes the playback service; a second call does nothing.
     *
     * @param startNow true to start its thread at once rather than on the first request
     */
    public static synchronized void init(Context context, boolean startNow) {
        if (service == null) {
            service = new AudioPlaybackService(context.getApplicationContext() == null ? context : context.getApplicationContext(), broadcaster);
        }
        if (startNow) {
            service.start();
        }
    }

    private static synchronized AudioPlaybackService getService() {
        if (service == null) {
            throw new IllegalStateException("AudioPlayerProxy.init has not been called");
        }
        return service;
    }

    public static void addListener(IAudioPlaybackService.AudioPlaybackListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(IAudioPlaybackService.AudioPlaybackListener listener) {
        listeners.remove(listener);
    }

    public static void play(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener listener) {
        getService().play(request, listener);
    }

    public static void playAnyway(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener listener) {
        getService().playAnyway(request, listener);
    }

    /** Stops what plays and drops what waits; does nothing before init. */
    public static void stop() {
        AudioPlaybackService current;
        synchronized (AudioPlayerProxy.class) {
            current = service;
        }
        if (current != null) {
            current.stop();
        }
    }
}
