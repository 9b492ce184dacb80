/*
 * Runs a native speech decoder behind the recognition command interfaces and tracks its state as
 * NULL, INIT, READY, LISTENING or ERROR. create moves to INIT only if the native library loaded.
 * configure unpacks locale data, syncs user data and then builds or keeps a Decoder. start selects
 * a grammar and opens an utterance, and send decodes audio in 160-sample frames and publishes
 * results at end of speech. stop, cancel and destroy close the utterance, and most commands check
 * the state first, ignoring or reporting calls made in the wrong state.
 */
package com.sec.vsf.hybrid.recognition.pocketsphinx;

import android.os.SystemClock;

import com.solnedex.pocketsphinx.Config;
import com.solnedex.pocketsphinx.Decoder;
import com.solnedex.pocketsphinx.Hypothesis;
import com.sec.vsf.hybrid.audio.AudioBufferFormat;
import com.sec.vsf.hybrid.audio.AudioProcessor;
import com.sec.vsf.hybrid.cmd.CancelCmd;
import com.sec.vsf.hybrid.cmd.ConfigureCmd;
import com.sec.vsf.hybrid.cmd.CreateCmd;
import com.sec.vsf.hybrid.cmd.DestroyCmd;
import com.sec.vsf.hybrid.cmd.SendCmd;
import com.sec.vsf.hybrid.cmd.StartCmd;
import com.sec.vsf.hybrid.cmd.StopCmd;
import com.sec.vsf.hybrid.cmd.UpdateCmd;
import com.sec.vsf.hybrid.recognition.RecognitionEngine;
import com.sec.vsf.hybrid.recognition.RecognitionErrorCode;
import com.sec.vsf.hybrid.recognition.RecognitionManager;
import com.sec.vsf.hybrid.recognition.Result;
import com.sec.vsf.hybrid.response.pocketsphinx.PSResponseParser;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.nio.ShortBuffer;

public class PocketSphinxEngine extends RecognitionEngine implements CancelCmd.Executor, ConfigureCmd.Executor, CreateCmd.Executor, DestroyCmd.Executor, SendCmd.Executor, StartCmd.Executor, StopCmd.Executor, UpdateCmd.Executor {

	static {
		try {
			SVoiceLog.info("etickcount", "PocketSphinxEngine:Trying to load libEmbeddedAsr.so");
			System.loadLibrary("EmbeddedAsr");
			sLibrariesLoaded = true;
			SVoiceLog.info("etickcount", "PocketSphinxEngine:loading libEmbeddedAsr.so done");
		} catch (UnsatisfiedLinkError error) {
			sLibrariesLoaded = false;
			SVoiceLog.error("etickcount", "PocketSphinxEngine:WARNING: Could not load libEmbeddedAsr.so");
		}
	}

	private static boolean sLibrariesLoaded;
	/**
	 * Copied from sLibrariesLoaded in onLoad; create will not leave NULL while it is false.
	 */
	private boolean mLoaded = false;
	enum State {
		NULL, INIT, READY, LISTENING, ERROR}

	private RecognitionManager mRecognitionManager;
	private Decoder mDecoder;
	private PSResponseParser mParser;
	private PocketSphinxHelper mHelper;

	/**
	 * Counts 160-sample frames since start; the first seven are counted but never decoded.
	 */
	private int mFrameCount;
	private State mState;
	private long mStartTime;
	/**
	 * Time spent inside send for the current utterance, logged next to the latency.
	 */
	private long mProcessTime;

	public PocketSphinxEngine(RecognitionManager recognitionManager) {

		super(recognitionManager, "PocketSphinx Recognition Engine",
				RecognitionEngine.Type.EMBEDDED);
		setExecutor(this);

		this.mRecognitionManager = recognitionManager;

		this.mParser = new PSResponseParser(
			this.mRecognitionManager.getAndroidContext());
		this.mHelper = new PocketSphinxHelper(
			recognitionManager.getAndroidContext());

		// The parser and the engine share this one helper instance.
		this.mParser.setHelper(this.mHelper);

		setEngineState(PocketSphinxEngine.State.NULL);
	}

	@Override
	protected void onLoad() {

		this.mLoaded = sLibrariesLoaded;
	}

	@Override
	public AudioBufferFormat getInputFormat() {

		return AudioBufferFormat.PCM_NS;
	}

	@Override
	public void create(CreateCmd cmd) {

		SVoiceLog.info("etickcount", "PocketSphinxEngine:create()");
		if (this.mLoaded) {
			setEngineState(PocketSphinxEngine.State.INIT);

		}

	}

	@Override
	public void abort() {

	}

	@Override
	public void configure(ConfigureCmd cmd) {

		boolean isSuccessful = true;
		Config config = null;
		int syncUserDataResult = -1;

		SVoiceLog.info("etickcount", "PocketSphinxEngine:configure() in state "
				+ this.mState);
		long startTimeMs;
		long endTimeMs;
		// In NULL, before create has run, configure does nothing and sends no notification.
		if (getEngineState() != State.NULL) {
			// Config flag value 15 forces teardown of the current decoder, ending any open
			// utterance first, so that a fresh decoder is built below.
			if (cmd.getConfigFlags() == 15
					&& this.mDecoder != null) {
				if (getEngineState() == State.LISTENING) {
					this.mDecoder.endUtt();
				}
				this.mDecoder.delete();
				this.mDecoder = null;
			}

			// endTimeMs marks the start of the whole configure and is used only for the total load
			// time logged at the end.
			startTimeMs = endTimeMs = SystemClock.uptimeMillis();

			// If unpacking fails, config stays null and the sync result stays -1, which leads to
			// the error branch.
			isSuccessful = mHelper.unpackData(cmd.getLocale());

			if (isSuccessful) {
				SVoiceLog.debug("etickcount", "TimeTaken for unpacking "
						+ (SystemClock.uptimeMillis() - startTimeMs) + "ms");

				startTimeMs = SystemClock.uptimeMillis();
				syncUserDataResult = mHelper.syncUserData(cmd,
						this.mRecognitionManager.getCommandsList());

				SVoiceLog.debug("etickcount", "TimeTaken for syncUserData "
						+ (SystemClock.uptimeMillis() - startTimeMs) + "ms");
				// A sync result of 1, a previous ERROR state, or no decoder builds a new config. A
				// result of 0 keeps the existing decoder.
				if ((syncUserDataResult == 1)
						|| (getEngineState() == State.ERROR) || (this.mDecoder == null)) {
					startTimeMs = SystemClock.uptimeMillis();

					config = this.mHelper.makeConfig(
						cmd.getLocale(),
						cmd.getModelType());

				}

			}

		} else {
			return;
		}
		SVoiceLog.debug("etickcount", "Previous state : " + getEngineState());
		// Because the sync result must not be -1, a config built only because of ERROR or a
		// missing decoder is discarded when the sync failed.
		if ((config != null) && (syncUserDataResult != -1)) {
			if (this.mDecoder != null) {
				if (getEngineState() == State.LISTENING) {
					this.mDecoder.endUtt();
				}
				this.mDecoder.delete();
			}
			this.mDecoder = new Decoder(config);
			// A decoder that fails to initialize is released at once, so mDecoder never keeps an
			// unusable instance.
			if (this.mDecoder.isInitialized()) {
				// A configure arriving mid-utterance leaves the engine LISTENING, with an utterance
				// started on the new decoder.
				if (getEngineState() != State.LISTENING) {
					setEngineState(State.READY);

				} else {
					this.mDecoder.startUtt();
				}
				this.mRecognitionManager.notifyStatus(10, Type.EMBEDDED);
				SVoiceLog.debug("etickcount", "TimeTaken for Decoder init "
						+ (SystemClock.uptimeMillis() - startTimeMs) + "ms");

			} else {
				this.mDecoder.delete();
				this.mDecoder = null;

				isSuccessful = false;

				SVoiceLog.error("etickcount", "Failed to initialize decoder");
			}

		} else if ((syncUserDataResult == 0) && (this.mDecoder != null)) {
			SVoiceLog.debug("etickcount", "Keeping the old decoder instance");
			if (getEngineState() != State.LISTENING) {
				setEngineState(State.READY);

			}
			this.mRecognitionManager.notifyStatus(10, Type.EMBEDDED);

		} else {
			// Reached when unpacking or the sync failed, when makeConfig gave no config, or for a
			// sync result other than 0 or 1 with no new config.
			isSuccessful = false;

		}

		if (!isSuccessful) {
			setEngineState(State.ERROR);
			this.mRecognitionManager.notifyError(20, com.sec.vsf.hybrid.recognition.Error.make(
				RecognitionErrorCode.CONFIG, RecognitionEngine.Type.EMBEDDED,
				"Failed to configure"));

		}
		SVoiceLog.debug("etickcount", "Total Load time "
				+ (SystemClock.uptimeMillis() - endTimeMs) + "ms");
	}

	@Override
	public void update(UpdateCmd cmd) {

		// Option 16 carries the wake-up phrase, which is handed to the helper; the decoder is not
		// rebuilt here.
		if (cmd.isOptionSet(16)) {
			this.mHelper.setWakeUpPhrase(
				cmd.getData(16),
				cmd.getLocale());
		}
	}

	@Override
	public void start(StartCmd cmd) {

		SVoiceLog.info("etickcount", "PocketSphinxEngine:start() in state "
				+ this.mState);
		// Only READY opens an utterance; NULL and INIT are ignored silently, and ERROR is reported
		// to the manager.
		if (getEngineState() == State.READY) {
			// A setFsg return of 0 counts as success; any other value moves the engine to ERROR
			// without a notification.
			if (this.mDecoder.setFsg(cmd.getASRModelId()) == 0) {
				this.mDecoder.startUtt();

				// The frame count and timers are reset on each start, so the seven-frame skip and
				// the latency apply to every utterance.
				this.mFrameCount = 0;
				this.mProcessTime = 0L;
				this.mStartTime = SystemClock.uptimeMillis();
				setEngineState(State.LISTENING);
			} else {
				setEngineState(State.ERROR);

			}

		} else if (getEngineState() == State.ERROR) {
			this.mRecognitionManager.notifyError(10, com.sec.vsf.hybrid.recognition.Error.make(
					RecognitionErrorCode.CLIENT, RecognitionEngine.Type.EMBEDDED,
					"Calling start in error state!"));

		}

	}

	@Override
	public void send(SendCmd cmd) {

		SVoiceLog.info("etickcount", "PocketSphinxEngine:send() in state "
				+ this.mState);
		SVoiceLog.debug("etickcount", "PocketSphinxEngine: audio lag "
				+ cmd.getElapsedTime() + "ms");
		short[] inBuffer;
		long startTime;
		ShortBuffer buffer;
		int repeatCount;
		long decodeTimerStart;
		short[] frameBuffer = null;
		int remainSize;
		if (getEngineState() == State.LISTENING) {
			startTime = SystemClock.uptimeMillis();
			inBuffer = cmd.getAudioBufferShort();
			SVoiceLog.info("etickcount", "PocketSphinxEngine:send() debug 1 inBuffer "+inBuffer);
			if (inBuffer != null) {
				buffer = ShortBuffer.wrap(inBuffer);
				// number of 160-sample frames, the last one possibly partial
				repeatCount = inBuffer.length / 160;
				if (inBuffer.length % 160 > 0) {
					repeatCount++;
				}
				SVoiceLog.debug("etickcount", "PocketSphinxEngine:repeat count : "+repeatCount+" inBuffer.length: "+inBuffer.length);
				decodeTimerStart = SystemClock.uptimeMillis();
				for (int i = 0; i < repeatCount; i++) {
					// A new zeroed array for each frame keeps the padding of a short final frame
					// at zero.
					frameBuffer = new short[160];
					if (i != repeatCount - 1) {
						buffer.get(frameBuffer);
					} else {
						remainSize = buffer.remaining();
						if (remainSize > frameBuffer.length) {
							SVoiceLog.info("etickcount", "PocketSphinxEngine: remainSize greater than length: remainSize "+remainSize);
							remainSize = frameBuffer.length;
						} else {
							SVoiceLog.info("etickcount", "PocketSphinxEngine: remainSize length: "+remainSize);
							
						}
						buffer.get(frameBuffer, 0, remainSize);
					}
					this.mFrameCount += 1;
					if (this.mFrameCount > 7) {
						// The full length of 160 is passed even for a short final frame, so its
						// zero padding is decoded too.
						this.mDecoder.processRaw(frameBuffer, frameBuffer.length,
							false, false);
					}

				}
				SVoiceLog.debug("etickcount", "PocketSphinxEngine: decode time = "
						+ (SystemClock.uptimeMillis() - decodeTimerStart) + "ms");
				// End of speech counts only after more than seven frames; an earlier SPEECH_END
				// leaves the engine LISTENING.
				if ((this.mFrameCount > 7)
						&& (cmd.getSpeechDetectionResult() == AudioProcessor.SpeechDetectionResult.SPEECH_END)) {
					Hypothesis hyp = this.mDecoder.getHyp();

					SVoiceLog.info("etickcount", "PocketSphinxEngine: End of Speech");

					// Results are sent before endUtt, while the decoder still answers the
					// confidence and slot queries that notifyResults makes.
					notifyResults(hyp);

					this.mDecoder.endUtt();
					setEngineState(PocketSphinxEngine.State.READY);

				}

			}

			long endTime = SystemClock.uptimeMillis();
			// Only buffers handled in LISTENING add to this total.
			this.mProcessTime += endTime - startTime;

			SVoiceLog.debug("etickcount", "PocketSphinxEngine: total time = "
					+ (endTime - startTime) + "ms");
		}

		SVoiceLog.info("etickcount", "PocketSphinxEngine:send() over");
	}

	@Override
	public void stop(StopCmd cmd) {

		SVoiceLog.info("etickcount", "PocketSphinxEngine:stop() in state "
				+ this.mState);
		if (getEngineState() == State.LISTENING) {

			SVoiceLog.info("etickcount", "PocketSphinxEngine: End of Speech");

			// stop reports whatever hypothesis the decoder holds, even without a detected end of
			// speech.
			notifyResults(this.mDecoder.getHyp());

			this.mDecoder.endUtt();
			setEngineState(PocketSphinxEngine.State.READY);

		}

	}

	private void notifyResults(Hypothesis hypothesis) {
		// mStartTime is set in start, so the latency spans from start to the result.
		long latency = SystemClock.uptimeMillis() - this.mStartTime;

		float confidence = hypothesis.getConf_score();
		float plmConf = this.mDecoder.getSlotConfs();
		float grammarConf = this.mDecoder.getGramConfs();

		SVoiceLog.info("etickcount", "PocketSphinxEngine: PLM Confidence is " + plmConf);
		SVoiceLog.info("etickcount", "PocketSphinxEngine: grammar Confidence is " + grammarConf);
		SVoiceLog.info("etickcount", "PocketSphinxEngine: Latency is " + latency + "("
				+ this.mProcessTime + ")ms");

		Result textResult = new Result(RecognitionEngine.Type.EMBEDDED);
		String utt = hypothesis.getHypstr();
		String g2pUtt = hypothesis.getG2pstr();
		SVoiceLog.info("etickcount", "PocketSphinxEngine: G2P Text is " + g2pUtt);

		textResult.setConfidence(confidence);
		textResult.setGrammerConfidence(grammarConf);
		textResult.setPLMConfidence(plmConf);
		textResult.setConfidenceThreshold(this.mHelper.getConfidenceThreshold());
		textResult.setisPLMWordPresent(this.mDecoder.hasSlot() == 1);
		// Tags are removed from the recognized text only; the phoneme string is passed on
		// unchanged.
		textResult.getProperties().put("asr-result-text", this.mHelper.removeTags(utt));
		textResult.getProperties().put("phoneme", g2pUtt);
		// The text result goes out with code 20 before the NLU result with code 30, and both carry
		// the same confidences.
		this.mRecognitionManager.notifyResult(20, textResult);

		utt = hypothesis.getNlustr();
		// The NLU string is handed over together with mParser, which is left to interpret it.
		Result nluResult = new Result(RecognitionEngine.Type.EMBEDDED, this.mParser, utt);
		nluResult.setConfidence(confidence);
		nluResult.setPLMConfidence(plmConf);
		nluResult.setGrammerConfidence(grammarConf);
		nluResult.setisPLMWordPresent(this.mDecoder.hasSlot() == 1);
		this.mRecognitionManager.notifyResult(30, nluResult);

		// The hypothesis is released here, so it must not be used after notifyResults returns.
		hypothesis.delete();
	}

	@Override
	public void cancel(CancelCmd cmd) {

		SVoiceLog.info("etickcount", "PocketSphinxEngine:cancel() in state " + this.mState);
		// cancel ends the utterance without sending any result.
		if (getEngineState() == State.LISTENING) {
			this.mDecoder.endUtt();
			setEngineState(State.READY);

		}

	}

	@Override
	public void destroy(DestroyCmd cmd) {

		SVoiceLog.info("etickcount", "PocketSphinxEngine:destroy() in state " + this.mState);
	      
		if (this.mDecoder != null) {
			if (getEngineState() == State.LISTENING)
				this.mDecoder.endUtt();
			this.mDecoder.delete();
			this.mDecoder = null;
		}
		// Back in NULL, configure is ignored until create runs again.
		setEngineState(State.NULL);
	}

	private void setEngineState(State state) {

		this.mState = state;
		SVoiceLog.info("etickcount", "State changed to " + state);
	}

	private State getEngineState() {

		return this.mState;
	}

	@Override
	public int getMinimumBlockSize() {

		return 320;
	}
}
