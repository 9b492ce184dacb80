/*
 * Runs speech recognition against a remote server through an SRManager, turns request callbacks
 * into RecognizerListener events and reports timing statistics. prepareForRequest resets the
 * timings and opens an SRRequest when the network is connected, and processAudio and
 * completeAudioRecognition then use that request. Recording callbacks store millisecond offsets
 * from the prepare time. When a result arrives, those offsets are sent together with the server's
 * utterance id. A new listener object for each request lets callbacks from a replaced or cancelled
 * request be recognized and dropped.
 */
package com.belviren.sdk.internal.recognizer.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belviren.sdk.internal.AndroidServerDetails;
import com.belviren.sdk.internal.core.ApplicationAdapter;
import com.belviren.sdk.internal.http.HttpManager;
import com.belviren.sdk.internal.net.ConnectionManager;
import com.belviren.sdk.internal.recognizer.ClientMeta;
import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.SoftwareMeta;
import com.belviren.sdk.internal.recognizer.results.SRRecognitionResponse;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.internal.util.StringUtils;

public class NetworkRecognizer implements INetworkRecognizer {

	private RecognizerListener mListener;
	private TimingRepository mTimings;
	private SRManager mSRManager;
	private SRRequestListener mRequestListener;
	private SRRequest mRequest;

	/**
	 * This is the wall-clock time of prepareForRequest, and each delta below is milliseconds since
	 * it, with -1 meaning the event was not reached. For example, a prepare at 1000 and a
	 * recording start at 1250 give mStartDelta 250.
	 */
	private long mStartTime;
	private int mStartDelta;
	private int mBeginStopDelta;
	private int mEndStopDelta;
	private int mSendStartDelta;
	private int mSendFinishDelta;
	private int mGotResultDelta;
	private int mParseResultDelta;
	private int mUttBytes;

	private String mGuttId;
	private boolean isInitialized;

	/**
	 * Holds the utterance id for which an accepted-text statistic was last added, so repeated
	 * calls for the same id add it only once.
	 */
	private String lastGuttID = null;

	public NetworkRecognizer(RecognizerListener listener) {
		mTimings = new TimingRepository();
		mSRManager = SRManager.create(ConnectionManager.getInstance(), mTimings);

		mSRManager.init(new AndroidServerDetails(), ClientMeta.getInstance(), SoftwareMeta.getInstance());

		mListener = listener;
		isInitialized = false;
	}

	@Override
	public synchronized void sendAcceptedText(String gUttId, SRStatisticsCollection statsCollection) {
		if (!(statsCollection.getAcceptedText() == null || gUttId == null)) {
			if (lastGuttID == null || !gUttId.equals(lastGuttID)) {
				SRStatistics stats = new SRStatistics(gUttId, SRStatistics.TYPE_ACCEPTED_TEXT);
				stats.addStatistic(SRStatistics.STAT_ACCEPTED_TEXT, statsCollection.getAcceptedText());
				statsCollection.addStatistics(stats);
				lastGuttID = gUttId;
			}

		}
		// The collection is forwarded even when no accepted-text entry was added.
		mSRManager.sendStatsCollection(statsCollection);
	}

	@Override
	public synchronized void destroy() {
		mSRManager.destroy();
	}

	@Override
	public TimingRepository getTimingRepository() {
		return mTimings;
	}

	@Override
	public boolean prepareForRequest(SRContext srContext, boolean sendAudio, RecognizerListener listener) {
		boolean success = true;

		// The timings are reset for each request so that values from an earlier utterance don't
		// leak into this one.
		mTimings.clear();
		mTimings.markTimeZero();

		mStartTime = System.currentTimeMillis();
		mStartDelta = -1;
		mBeginStopDelta = -1;
		mEndStopDelta = -1;
		mSendStartDelta = -1;
		mSendFinishDelta = -1;
		mGotResultDelta = -1;
		mParseResultDelta = -1;
		mUttBytes = 0;

		ConnectivityManager conMgr = (ConnectivityManager) ApplicationAdapter.getInstance().getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		// A request is created only when the active network is fully CONNECTED. Otherwise the
		// listener is told FAIL_CONNECT and false is returned.
		if (netInfo != null && netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
			mSRManager.setConnectTimeout(Settings.getAsrConnectTimeout());
			mSRManager.setReadTimeout(Settings.getAsrReadTimeout());
			// The callbacks compare this listener's identity against mRequestListener to tell the
			// current request from older ones.
			mRequestListener = new SRRequestListenerImpl();
			mRequest = mSRManager.newRequest(srContext, mRequestListener, sendAudio);
			mTimings.recordAndTimeStampEvent("RSC");

			isInitialized = true;
		} else {
			mListener.onRecognizerError(RecognizerListener.RecognizerError.FAIL_CONNECT, "Network not available");
			success = false;
		}

		return success;
	}

	@Override
	public void onCancelled() {
		HttpManager.getInstance().resume();

		synchronized (this) {
			if (mRequest != null) {
				// After the listener is detached and cleared, any late callback from the cancelled
				// request fails the identity check and is ignored.
				mRequest.removeListener(mRequestListener);
				mRequest.cancel(false);
				mRequest = null;
			}

			mRequestListener = null;
		}
	}

	@Override
	public String getGuttId() {
		return mGuttId;
	}

	@Override
	public void processAudio(byte[] buffer) {
		// Needs an open request, because mRequest is null before a connected prepareForRequest and
		// after onCancelled.
		mRequest.sendAudio(buffer, 0, buffer.length);
		mUttBytes += buffer.length;
	}

	@Override
	public void completeAudioRecognition() {
		mRequest.finish();
	}

	@Override
	public void onRecordingStarted() {
		mStartDelta = (int) (System.currentTimeMillis() - mStartTime);
		// Other HTTP traffic is paused once recording starts, and onCancelled resumes it.
		HttpManager.getInstance().pause();
	}

	@Override
	public void onRecordingFinished() {
		mEndStopDelta = (int) (System.currentTimeMillis() - mStartTime);
		// If no endpoint was detected, the end of recording is also used as the end of speech.
		if (mBeginStopDelta == -1) {
			mBeginStopDelta = mEndStopDelta;
		}
	}

	@Override
	public void onRecordingEnpointed() {
		mBeginStopDelta = (int) (System.currentTimeMillis() - mStartTime);
	}

	private void handleResponse(SRRecognitionResponse response) {
		mGuttId = response.getGUttId();

		// A response with no actions, results, messages or dialog state is reported as NO_RESULTS
		// instead of being passed on.
		if (!response.hasActions() &&
				!response.hasResults() &&
				!response.hasMessages() &&
				!response.hasDialogState()) {

			mListener.onRecognizerError(RecognizerListener.RecognizerError.NO_RESULTS, "No result. Please try again.");
		} else {
			mListener.onRecognitionResponse(response);
		}

		// Timing is sent only when the server returned a non-blank utterance id to attach it to.
		if (!StringUtils.isNullOrWhiteSpace(mGuttId)) {
			sendRecTiming(mGuttId);
		}
	}

	private void sendRecTiming(String guttId) {
		SRStatistics stats = new SRStatistics(guttId, SRStatistics.TYPE_REC_TIMING);
		stats.addStatistic("BOR", "" + mStartDelta);
		stats.addStatistic("EOS", "" + mBeginStopDelta);
		stats.addStatistic("EOR", "" + mEndStopDelta);
		stats.addStatistic("Custom1", "" + mSendStartDelta);
		stats.addStatistic("EOD", "" + mSendFinishDelta);
		stats.addStatistic("SED", "-1");
		stats.addStatistic("RES", "" + mGotResultDelta);
		stats.addStatistic("PAR", "" + mParseResultDelta);
		stats.addStatistic("UTT", "" + mUttBytes);
		stats.addStatistic("Custom2", mTimings.getStatString());

		mSRManager.sendStatistics(stats);
	}

	private class SRRequestListenerImpl implements SRRequestListener {

		@Override
		public void resultReceived(SRRecognitionResponse response) {
			synchronized (NetworkRecognizer.this) {
				// Ignores callbacks from a listener that a later prepare replaced or that
				// onCancelled cleared.
				if (this == mRequestListener) {
					// The request timestamps are turned into offsets from mStartTime before
					// handleResponse runs, so sendRecTiming reports them.
					mSendStartDelta = (int) (mRequest.getTimeSendStart() - mStartTime);
					mSendFinishDelta = (int) (mRequest.getTimeSendFinish() - mStartTime);
					mGotResultDelta = (int) (mRequest.getTimeGotResult() - mStartTime);
					mParseResultDelta = (int) (System.currentTimeMillis() - mStartTime);

					handleResponse(response);
				}
			}
		}

		@Override
		public void requestFailed(int state) {
			synchronized (NetworkRecognizer.this) {
				if (this == mRequestListener) {
					// -3 signals a timeout
					if (state == -3) {
						mListener.onRecognizerError(RecognizerListener.RecognizerError.TIMEOUT, "Timeout waiting for request");
					}

					// For state -3 the listener receives TIMEOUT first and then this FAIL_CONNECT,
					// which every failed state produces.
					mListener.onRecognizerError(RecognizerListener.RecognizerError.FAIL_CONNECT, "Network error");
				}
			}
		}

		@Override
		public void stateChanged(int state) {
			synchronized (NetworkRecognizer.this) {
				if (this == mRequestListener) {
					// Only state 1 produces a listener event, and all other states are ignored.
					switch (state) {
						// 1 signals that the request is connecting
						case 1:
							mListener.onRecognizerStateChanged(RecognizerListener.RecognizerState.CONNECTING, null);
							break;
					}
				}
			}
		}
	}

	@Override
	public boolean isInitialized() {
		return isInitialized;
	}

}
