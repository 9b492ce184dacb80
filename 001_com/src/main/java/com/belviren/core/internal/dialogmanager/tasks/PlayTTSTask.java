/*
 * Speaks a text as a voice prompt, possibly split into several fragments, and reports completion
 * through the inherited audio-task callbacks. run waits for Bluetooth audio when a headset is
 * supported but not yet on, then playTTS plays the first fragment and queues the rest in requests.
 * When the first request starts, a background task prepares the queued fragments with TTS caching
 * on, and each finished request starts the next queued one until the queue is empty. With voice
 * prompts disabled, the task finishes after a fixed delay; under talkback it finishes when the
 * system speech queue completes or a later check finds it silent.
 */
package com.belviren.core.internal.dialogmanager.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.audio.TTSRequest;
import com.belviren.core.internal.bluetooth.BluetoothManager;
import com.belviren.core.internal.bluetooth.OnBluetoothAudioOnTimeoutTask;
import com.belviren.core.internal.settings.Settings;
import com.belviren.core.internal.settings.VoicePrompt;
import com.belviren.core.internal.util.ActivityUtil;
import com.belviren.core.internal.util.ApplicationAdapter;
import com.belviren.core.internal.util.ClientSuppliedValues;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlayTTSTask extends PlayAudioTask {

    private static final String TAG = PlayTTSTask.class.getSimpleName();

    private String mTTSText;
    private boolean mIsSystemTts;
    /**
     * When set before run, the first fragment goes through playAnyway, because this flag is tested
     * before VoicePrompt.isEnabled.
     */
    private boolean isTTSAnyway = false;
    /**
     * Pending Bluetooth wait. It is cleared once its runnable has run, and onCancelled cancels it
     * so playTTS does not start after cancellation.
     */
    private OnBluetoothAudioOnTimeoutTask onBtOnTask = null;

    private TextToSpeech mTts = null;
    private TextToSpeechBroadcastReceiver mTextToSpeechBroadcastReceiver = null;

    /**
     * Fragments of mTTSText, of which only index 0 is played directly. onRequestWillPlay reads its
     * size, so playTTS must set it before the first playback callback.
     */
    private List<String> ttsStrings = null;
    /**
     * Holds fragments 1 to n-1 in speaking order. onRequestDidPlay polls them one at a time, and
     * the preparing task walks a copy.
     */
    private LinkedList<TTSRequest> requests = new LinkedList<TTSRequest>();
    /**
     * Lets onRequestWillPlay act only once, so the listener sees a single will-play for the whole
     * text rather than one per fragment.
     */
    private boolean isPlayingFirst = true;
    private PlayTTSTask.PrepareAllSubsequentRequestsAsyncTask prepareAllRequestsAsyncTask = null;

    /**
     * The other constructors pass a null listener and/or a false system flag.
     */
    public PlayTTSTask(final IAudioPlaybackService.AudioPlaybackListener audioPlaybackListener, final String text, boolean isSystemTts) {
        super();

        mTTSText = text;
        mAudioPlaybackListener = audioPlaybackListener;
        mIsSystemTts = isSystemTts;
    }

    public PlayTTSTask(final String text) {
        this(null, text);
    }

    public PlayTTSTask(final IAudioPlaybackService.AudioPlaybackListener audioPlaybackListener, final String text) {
        this(audioPlaybackListener, text, false);
    }

    public PlayTTSTask(final String text, boolean isSystemTts) {
        this(null, text, isSystemTts);
    }

    @Override
    public boolean isSystemTts() {
        return mIsSystemTts;
    }

    @Override
    public void onCancelled() {
        if (null != onBtOnTask) {
            onBtOnTask.cancel();
            onBtOnTask = null;
        }
        super.onCancelled();
    }

    @Override
    public synchronized void run() {

        // A null text makes run do nothing, so no callback ever reports this task finished.
        if (mTTSText != null)
        {
            // if we have bluetooth headset connected we have to wait for BT to activate
            if (BluetoothManager.isBluetoothAudioSupported() && !BluetoothManager.isBluetoothAudioOn())
            {
                // Turn-timing cancellation is switched off only while SCO is being started.
                BluetoothManager.setCancelTurnTiming(false);
                BluetoothManager.startScoOnStartRecognition();
                BluetoothManager.setCancelTurnTiming(true);

                // Defers playTTS until Bluetooth audio is on, with a 2000 ms limit. The reference
                // is kept so onCancelled can cancel the wait.
                onBtOnTask = OnBluetoothAudioOnTimeoutTask.runTaskOnBluetoothAudioOn(2000, new Runnable() {
                    @Override
                    public void run() {
                        playTTS();
                        onBtOnTask = null;
                    }
                });
            }
            else
            {
                playTTS();
            }
        }
    }

    private void playTTS () {

        // TTS
        ttsStrings = null;
        // Example: if fragmentTts returns [A, B, C], then B and C are queued here and A is played
        // below. If it returns null, the whole text becomes the only fragment.
        if (ClientSuppliedValues.shouldFragmentTts(mTTSText)) {
            ttsStrings = ClientSuppliedValues.fragmentTts(mTTSText);
            if (ttsStrings != null) {
                for (int i = 1; i < ttsStrings.size(); i++) {
                    requests.add(TTSRequest.getResult(ttsStrings.get(i)));
                }
            }
        }

        if (ttsStrings == null) {
            ttsStrings = new ArrayList<String>();
            ttsStrings.add(mTTSText);
        }

        final String firstTtsFragment = ttsStrings.get(0);

        if (isTTSAnyway()) {
            AudioPlayerProxy.playAnyway(TTSRequest.getPrompt(firstTtsFragment, true), this);
        } else if (VoicePrompt.isEnabled()) {
            // play is issued from a separate thread rather than the calling one; playAnyway above
            // is called directly.
            new Thread(new Runnable() {
                public void run() {
                   AudioPlayerProxy.play(TTSRequest.getPrompt(firstTtsFragment), PlayTTSTask.this);
                }
            }).start();
        } else {
            Log.d(TAG, "TTS: voice prompts are off, ignoring \"" + mTTSText + "\"");

            // With talkback on, wait for the system TTS queue to finish (or for the
            // speech check to time out) before reporting the task as finished.
            if(ClientSuppliedValues.isTalkbackOn()) {
                // Drops any receiver left from an earlier call before registering a new one, so
                // only one is registered at a time.
                if (mTextToSpeechBroadcastReceiver != null) {
                    ApplicationAdapter.getInstance().getApplicationContext().unregisterReceiver(mTextToSpeechBroadcastReceiver);
                    mTextToSpeechBroadcastReceiver = null;
                }
                mTextToSpeechBroadcastReceiver = new TextToSpeechBroadcastReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED);
                ApplicationAdapter.getInstance().getApplicationContext().registerReceiver(mTextToSpeechBroadcastReceiver, filter);

                // This engine is created only so its isSpeaking state can be checked. The handler
                // message carries it, so the check uses this exact instance and then shuts it
                // down.
                mTts = new TextToSpeech(ApplicationAdapter.getInstance().getApplicationContext(), null);
                talkbackCheckHandler.sendMessage(talkbackCheckHandler.obtainMessage(0, mTts));
            } else {
                // Without talkback, nothing is spoken, so the task reports finished on the main
                // thread after 1000 ms.
                ActivityUtil.scheduleOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyFinished();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Runs the speech check 5000 ms after playTTS posts the message.
     */
    private Handler talkbackCheckHandler = new Handler() {

        public void handleMessage(Message msg) {
            final TextToSpeech tts = (TextToSpeech) msg.obj;
            ActivityUtil.scheduleOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Reports finished only if the system TTS is silent and the queue-completed
                    // broadcast has not already finished the task, since that broadcast nulls the
                    // receiver. The engine to check is carried in the message and released here.
                    if (!tts.isSpeaking() && (mTextToSpeechBroadcastReceiver != null)) {
                        ApplicationAdapter.getInstance().getApplicationContext().unregisterReceiver(mTextToSpeechBroadcastReceiver);
                        mTextToSpeechBroadcastReceiver = null;
                        notifyFinished();
                    }
                    tts.shutdown();
                }
            }, 5000);
        };
    };

    public boolean isTTSAnyway() {
        return isTTSAnyway;
    }

    public void setTTSAnyway(boolean ttsAnyway) {
        isTTSAnyway = ttsAnyway;
    }

    @Override
    public void onRequestWillPlay(final AudioRequest request) {
        if (isPlayingFirst) {
            isPlayingFirst = false;

            // Preparation starts only when there are queued fragments, and only once the first one
            // is actually about to play.
            if (ttsStrings.size() > 1) {
                prepareAllRequestsAsyncTask = new PlayTTSTask.PrepareAllSubsequentRequestsAsyncTask();
                prepareAllRequestsAsyncTask.execute((Void) null);
            }

            super.onRequestWillPlay(request);
        }
    }


    @Override
    public void onRequestDidPlay(AudioRequest request) {
        // Plays fragments in sequence. Example: after A finishes, B is polled and played, then C.
        // After C, the queue is empty and super reports completion for the whole text.
        TTSRequest newRequest = requests.poll();
        if (newRequest != null) {
            AudioPlayerProxy.play(newRequest, this);
        } else {
            super.onRequestDidPlay(request);
        }
    }

    @Override
    public void onRequestIgnored(final AudioRequest request, final IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason) {

        // Stops preparing queued fragments once playback is ignored. The same is done on
        // cancellation below.
        if (prepareAllRequestsAsyncTask != null) {
            prepareAllRequestsAsyncTask.cancel(true);
        }

        super.onRequestIgnored(request, reason);
    }

    @Override
    public void onRequestCancelled(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason) {

        if (prepareAllRequestsAsyncTask != null) {
            prepareAllRequestsAsyncTask.cancel(true);
        }

        super.onRequestCancelled(request, reason);
    }

    class PrepareAllSubsequentRequestsAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // Caching stays on only while fragments are prepared. It is switched off at the end or
            // in onCancelled, so a cancelled run does not leave it on.
            Settings.setTtsCachingOn();

            Context appContext = ApplicationAdapter.getInstance().getApplicationContext();

            // Iterates a snapshot so that onRequestDidPlay polling requests on another thread does
            // not change the list being walked.
            List<TTSRequest> clonedRequestsList = new ArrayList<TTSRequest>(requests);

            for (TTSRequest ttsRequest : clonedRequestsList) {

                // Checked before each fragment, so a cancel takes effect between preparations
                // rather than in the middle of one.
                if (isCancelled()) {
                    return null;
                }

                ttsRequest.prepareForPlayback(appContext, TTSEngine.getInstance(appContext));
            }

            Settings.setTtsCachingOff();

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Settings.setTtsCachingOff();
        }
    }

    private class TextToSpeechBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // A null intent is ignored and leaves the receiver registered.
            if (intent == null) {
                return;
            }

            String action = intent.getAction();

            if (TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.equals(action)) {
                // Nulling the receiver also tells the pending five-second check in
                // talkbackCheckHandler not to report finished a second time.
                if (mTextToSpeechBroadcastReceiver != null) {
                    ApplicationAdapter.getInstance().getApplicationContext().unregisterReceiver(mTextToSpeechBroadcastReceiver);
                    mTextToSpeechBroadcastReceiver = null;
                }
                notifyFinished();
            }

        }
    }
}
