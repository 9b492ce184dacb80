/*
 * Reads out a list of strings as a chain of text-to-speech requests. execute plays the first
 * string at once and queues requests for the rest. When the first request starts, a background
 * task prepares the queued ones and audio focus is requested. Each finished request plays the next
 * one, and the last reports success and releases focus. If a request is ignored or cancelled, the
 * action fails, preparation is cancelled and focus is released. In each of these end cases the
 * scheduled phrase spotter is cancelled.
 */
package com.ixnotec.sample.handlers.actions;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ixnotec.sample.coreaccess.SampleAppPhraseSpotterManager;
import com.belviren.core.facade.CoreManager;
import com.belviren.core.facade.logging.ILogger;
import com.belviren.core.internal.audio.AudioPlayerProxy;
import com.belviren.core.internal.audio.AudioRequest;
import com.belviren.core.internal.audio.IAudioPlaybackService;
import com.belviren.core.internal.audio.TTSEngine;
import com.belviren.core.internal.audio.TTSRequest;
import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.util.ActivityUtil;
import com.belviren.sdk.internal.core.ApplicationAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SamplePlayOutNewsMultiAction extends DMAction
{
    private static ILogger log = CoreManager.logger(SamplePlayOutNewsMultiAction.class);
    /**
     * Set by tts() before execute. Only entry 0 is played directly, and the remaining entries
     * become queued requests.
     */
    private List<String> ttsStrings;
    /**
     * Requests still to be played, in list order. They are polled one at a time as each playback
     * ends and are also read by the preparation task.
     */
    private LinkedList<TTSRequest> requests = new LinkedList<TTSRequest>();
    private PlayOutNewsAudioPlaybackListener playbackListener;
    private PrepareAllRequestsAsyncTask prepareAllRequestsAsyncTask;
    /**
     * Makes sure the preparation task and the focus request start only on the first
     * onRequestWillPlay.
     */
    private boolean isPlayingFirst = true;
    /**
     * Set once the readout ends in any way. The delayed main-thread runnable checks it so that it
     * does nothing afterwards.
     */
    private boolean isFinished = false;

    public SamplePlayOutNewsMultiAction(){}

    public void tts(List<String> ttses)
    {
        // The list is stored as given, not copied.
        this.ttsStrings = ttses;
    }

    @Override
    protected void execute()
    {
        log.debug("PlayOutNewsAction.execute");
        playTts();
    }

    private void playTts()
    {
        log.debug("doOneTts");

        // A null or empty list fails the action at once with "No news found." and plays nothing.
        if (ttsStrings != null && !ttsStrings.isEmpty()) {
            String tts = ttsStrings.get(0);
            TTSRequest request = TTSRequest.getResult(tts);
            playbackListener = new PlayOutNewsAudioPlaybackListener();
            log.debug("calling AudioPlayerProxy.play for '" + tts + "'");
            // The first request starts before the rest are queued. For three strings, entry 0
            // plays and entries 1 and 2 are added to requests.
            AudioPlayerProxy.play(request, playbackListener);

            int listSize = 0;
            if (ttsStrings != null) {
                listSize = ttsStrings.size();
            }

            // Starts at 1 because entry 0 is already playing.
            for (int i = 1; i < listSize; i++) {
                requests.add(TTSRequest.getResult(ttsStrings.get(i)));
            }
        } else {
            log.debug("ttsStrings is empty or null.  Aborting news readout.");
            getListener().actionFail("No news found.");
        }
    }

    private class PlayOutNewsAudioPlaybackListener implements IAudioPlaybackService.AudioPlaybackListener
    {
        @Override
        public void onRequestWillPlay(AudioRequest request)
        {
            // Phrase spotter command
            log.debug("onRequestWillPlay");
            // Scheduled with 1500 as its delay argument. Unless the readout has finished by then,
            // it cancels any scheduled spotter start and schedules a new one with 600.
            ActivityUtil.scheduleOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isFinished) {
                        return;
                    }

                    SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();

                    //[start] SPEECH_STATUS
                    Log.d("DLPhraseSpotter", "[start] : " + this.getClass().getSimpleName() + " - onRequestWillPlay()");
                    SampleAppPhraseSpotterManager.getIntance().scheduleStartSpotter(600);

                }
            }, 1500);

            // Only the first request starts the background preparation and asks for audio focus.
            // Later requests rely on both.
            if(isPlayingFirst){
                isPlayingFirst = false;

                prepareAllRequestsAsyncTask = new PrepareAllRequestsAsyncTask();
                prepareAllRequestsAsyncTask.execute((Void) null);  // although the method takes a variable number of parameters, we don't need any here.

                // Request audio focus for the readout
                CoreManager.audioFocusManager(getContext()).requestAudioFocus(3, 2);
            }
        }

        @Override
        public void onRequestDidPlay(AudioRequest request)
        {
            log.debug("onRequestDidPlay");
            // poll returns null when the queue is empty, which marks the end of the readout.
            TTSRequest newRequest = requests.poll();
            if (newRequest != null) {
                // The same listener is reused for each following request, so isPlayingFirst stays
                // false for them.
                AudioPlayerProxy.play(newRequest, this);
            } else {

                // Phrase spotter command
                SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
                // Set before success is reported, so any pending delayed runnable skips its
                // spotter restart.
                isFinished = true;
                getListener().actionSuccess();

                // Release the audio focus
                CoreManager.audioFocusManager(getContext()).abandonAudioFocus();
            }
        }

        @Override
        public void onRequestIgnored(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonIgnored reason)
        {
            String msg = "request ignored, reason=" + reason;
            // An ignored request ends the whole readout, and the queued requests are never played.
            isFinished = true;
            log.debug(msg);

            if (prepareAllRequestsAsyncTask != null) {
                // cancel(true) makes isCancelled() true, so the preparation loop stops before its
                // next entry.
                prepareAllRequestsAsyncTask.cancel(true);
            }

            // Phrase spotter command
            SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
            getListener().actionFail(msg);

            CoreManager.audioFocusManager(getContext()).abandonAudioFocus();
        }

        @Override
        public void onRequestCancelled(AudioRequest request, IAudioPlaybackService.AudioPlaybackListener.ReasonCanceled reason)
        {
            String msg = "request cancelled, reason=" + reason;
            // Handled exactly like an ignored request, differing only in the message.
            isFinished = true;
            log.debug(msg);

            if (prepareAllRequestsAsyncTask != null) {
                prepareAllRequestsAsyncTask.cancel(true);
            }

            // Phrase spotter command
            SampleAppPhraseSpotterManager.getIntance().cancleSeuduleSpotter();
            getListener().actionFail(msg);
            CoreManager.audioFocusManager(getContext()).abandonAudioFocus();
        }
    }

	/**
	 * Runs prepareForPlayback on each queued request off the main thread, so later requests are
	 * ready when they are polled.
	 */
	class PrepareAllRequestsAsyncTask extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params){
			log.debug("start preparing the rest of the requests.");
			Context context = ApplicationAdapter.getInstance().getApplicationContext();

			// Have a separate list for making into a defensive copy
			List<TTSRequest> clonedRequestsList = new ArrayList<TTSRequest>(requests);

			// The copy is a snapshot. Requests polled before it was taken are not prepared, and
			// polling during the loop does not change which requests are.
			for (TTSRequest ttsRequest : clonedRequestsList){
				// Checked once per entry, so a cancel takes effect between preparations, not
				// during one.
				if (isCancelled()){
					break;
				} else {
					log.debug("preparing: " + ttsRequest.body);
					ttsRequest.prepareForPlayback(context, TTSEngine.getInstance(context));
				}
			}

			return null;
		}
	}
}
