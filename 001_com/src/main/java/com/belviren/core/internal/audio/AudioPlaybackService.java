package com.belviren.core.internal.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Plays audio requests one after another on its own thread: each is prepared (speech is
 * synthesized), then played through a MediaPlayer. Listeners hear of each request on the main
 * thread. A request is ignored while the phone is in a call, unless it was queued with
 * playAnyway.
 */
public class AudioPlaybackService implements IAudioPlaybackService {
    private static final String TAG = AudioPlaybackService.class.getSimpleName();

    private static volatile boolean running = false;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LinkedList<Entry> queue = new LinkedList<Entry>();
    private final AudioPlaybackListener globalListener;
    /** Has no looper, so each MediaPlayer made on it reports its end on the main thread. */
    private ExecutorService worker = null;
    private Entry current = null;
    private MediaPlayer player = null;
    private CountDownLatch playing = null;

    private static final class Entry {
        final AudioRequest request;
        final AudioPlaybackListener listener;
        final boolean anyway;
        boolean cancelled = false;

        Entry(AudioRequest request, AudioPlaybackListener listener, boolean anyway) {
            this.request = request;
            this.listener = listener;
            this.anyway = anyway;
        }
    }

    /**
     * @param globalListener hears of every request, besides the listener given with it
     */
    public AudioPlaybackService(Context context, AudioPlaybackListener globalListener) {
        this.context = context;
        this.globalListener = globalListener;
    }

    /** True while a request is being played or waits in the queue. */
    public static boolean isRunning() {
        return running;
    }

    /** Starts the playback thread; play starts it too when needed. */
    public synchronized void start() {
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void play(AudioRequest request, AudioPlaybackListener listener) {
        enqueue(new Entry(request, listener, false));
    }

    @Override
    public void playAnyway(AudioRequest request, AudioPlaybackListener listener) {
        enqueue(new Entry(request, listener, true));
    }

    private synchronized void enqueue(Entry entry) {
        start();
        queue.add(entry);
        running = true;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                playNext();
            }
        });
    }

    @Override
    public void stop() {
        LinkedList<Entry> dropped;
        synchronized (this) {
            dropped = new LinkedList<Entry>(queue);
            queue.clear();
            if (current != null) {
                current.cancelled = true;
                if (player != null) {
                    try {
                        player.stop();
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "stop: " + e);
                    }
                }
                if (playing != null) {
                    playing.countDown();
                }
            } else {
                running = false;
            }
        }
        for (Entry entry : dropped) {
            notifyCancelled(entry, AudioPlaybackListener.ReasonCanceled.STOPPED);
        }
    }

    private void playNext() {
        Entry entry;
        synchronized (this) {
            entry = queue.poll();
            if (entry == null) {
                return;
            }
            current = entry;
        }
        try {
            if (!entry.request.prepareForPlayback(context, TTSEngine.getInstance(context))) {
                notifyIgnored(entry, AudioPlaybackListener.ReasonIgnored.PREPARE_FAILED);
                return;
            }
            if (!entry.anyway && isPhoneInUse()) {
                notifyIgnored(entry, AudioPlaybackListener.ReasonIgnored.PHONE_IN_USE);
                return;
            }
            if (entry.cancelled) {
                notifyCancelled(entry, AudioPlaybackListener.ReasonCanceled.STOPPED);
                return;
            }
            notifyWillPlay(entry);
            if (playThroughPlayer(entry)) {
                notifyDidPlay(entry);
            } else {
                notifyCancelled(entry, entry.cancelled ? AudioPlaybackListener.ReasonCanceled.STOPPED
                        : AudioPlaybackListener.ReasonCanceled.PLAYBACK_ERROR);
            }
        } finally {
            synchronized (this) {
                current = null;
                running = !queue.isEmpty();
            }
        }
    }

    private boolean playThroughPlayer(final Entry entry) {
        final boolean[] completed = new boolean[1];
        final CountDownLatch latch = new CountDownLatch(1);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioStreamType(entry.request.audioStream);
            entry.request.setDataSource(context, mediaPlayer);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    completed[0] = true;
                    latch.countDown();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e(TAG, "playback error " + what + "/" + extra + " for " + entry.request);
                    latch.countDown();
                    return true;
                }
            });
            mediaPlayer.prepare();
            synchronized (this) {
                if (entry.cancelled) {
                    return false;
                }
                player = mediaPlayer;
                playing = latch;
            }
            mediaPlayer.start();
            latch.await();
            return completed[0] && !entry.cancelled;
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + entry.request + ": " + e);
            return false;
        } finally {
            synchronized (this) {
                player = null;
                playing = null;
            }
            mediaPlayer.release();
        }
    }

    private boolean isPhoneInUse() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL;
    }

    private void notifyWillPlay(final Entry entry) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    globalListener.onRequestWillPlay(entry.request);
                }
                if (entry.listener != null) {
                    entry.listener.onRequestWillPlay(entry.request);
                }
            }
        });
    }

    private void notifyDidPlay(final Entry entry) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    globalListener.onRequestDidPlay(entry.request);
                }
                if (entry.listener != null) {
                    entry.listener.onRequestDidPlay(entry.request);
                }
            }
        });
    }

    private void notifyIgnored(final Entry entry, final AudioPlaybackListener.ReasonIgnored reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    globalListener.onRequestIgnored(entry.request, reason);
                }
                if (entry.listener != null) {
                    entry.listener.onRequestIgnored(entry.request, reason);
                }
            }
        });
    }

    private void notifyCancelled(final Entry entry, final AudioPlaybackListener.ReasonCanceled reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (globalListener != null) {
                    globalListener.onRequestCancelled(entry.request, reason);
                }
                if (entry.listener != null) {
                    entry.listener.onRequestCancelled(entry.request, reason);
                }
            }
        });
    }
}
