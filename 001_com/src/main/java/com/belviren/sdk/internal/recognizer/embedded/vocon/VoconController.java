/*
 * Keeps a single shared controller instance for the embedded recognizer engine, counting
 * references through bindToInstance and unbindFromInstance, and runs all engine work as tasks
 * posted one after another to a single worker thread. A State value guarded by stateSync records
 * which task currently owns the engine. recognize and updateSlots either post their task at once
 * when IDLE or park it in a field while init or the other task runs. The init, recognition,
 * slot-update and release tasks call back into this controller when done, and those callbacks post
 * the parked task or return to IDLE. Releasing cancels pending work, runs a release task and then
 * quits the worker looper, leaving the controller DESTROYED.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

import android.os.Handler;
import android.os.HandlerThread;

import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.GrammarVocabulary;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerCallback;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerControl;
import com.belviren.sdk.trainingembedded.VLEmbeddedTrainerSlotsUpdate;

import java.util.ArrayList;
import java.util.List;

public final class VoconController implements VoconInitTask.Callback, VoconReleaseTask.Callback, VoconRecoTask.Callback,
		VoconUpdateSlotsTask.Callback {

	/**
	 * UNINITIALIZED lasts until init is posted, and INITIALIZING until onVoconInitSuccess or
	 * onVoconInitFailed. After that the state is IDLE, RECOGNIZING or UPDATING_SLOTS while one
	 * task holds the worker. No transition leads back out of RELEASING except to DESTROYED, and
	 * none leads out of DESTROYED.
	 */
	public static enum State {
		UNINITIALIZED, INITIALIZING, IDLE, RECOGNIZING, UPDATING_SLOTS, RELEASING, DESTROYED
	}

	/**
	 * mainHandler is handed to every task; workerHandler runs init, recognition, slot update and
	 * release in queue order on one looper.
	 */
	private final Handler mainHandler;
	private final Handler workerHandler;

	/**
	 * Lock for the state and both task fields; every transition and every task callback below
	 * holds it, so a callback cannot interleave with recognize, updateSlots or release.
	 */
	private final Object stateSync = new Object();

	private State state;
	/**
	 * Number of live binds; it is changed only inside the static synchronized bind and unbind
	 * methods.
	 */
	private volatile int referenceCount;

	static final String VOCON_DATA_DIR = "vocon";

	private static VoconController instance = null;

	/**
	 * Vocabularies from a successful init; filled in place by onVoconInitSuccess and passed to
	 * each VoconUpdateSlotsTask.
	 */
	private final List<GrammarVocabulary> grammarVocabularies;

	private VoconConfig voconConfig;
	/**
	 * At most one task of each kind is pending or running; a non-null task that is not cancelled
	 * rejects a second request of the same kind.
	 */
	private VoconRecoTask recognitionTask;
	private VoconUpdateSlotsTask updateSlotsTask;

	/**
	 * The first bind creates the controller with one reference, starts a dedicated HandlerThread
	 * for the worker handler and posts initialization immediately.
	 */
	private VoconController() {
		this.state = State.UNINITIALIZED;
		this.referenceCount = 1;
		this.grammarVocabularies = new ArrayList<GrammarVocabulary>();

		// Handler() binds to the looper of the calling thread, so the first bindToInstance must
		// run on a thread that has a Looper.
		this.mainHandler = new Handler();
		HandlerThread workerThread = new HandlerThread("VoconController");
		workerThread.start();

		this.workerHandler = new Handler(workerThread.getLooper());

		init();
	}

	/**
	 * Test constructor: uses the given handlers and starts at zero references, so a later
	 * bindToInstance brings the count to 1 and the first unbind releases it.
	 */
	@Deprecated
	private VoconController(Handler mainHandler, Handler workerHandler) {
		this.state = State.UNINITIALIZED;
		this.referenceCount = 0;
		this.grammarVocabularies = new ArrayList<GrammarVocabulary>();

		this.mainHandler = mainHandler;
		this.workerHandler = workerHandler;

		init();
	}

	/**
	 * Creates the controller on first use; later calls only add a reference, so each call must be
	 * paired with unbindFromInstance.
	 */
	public static synchronized VoconController bindToInstance() {
		if (instance == null) {
			instance = new VoconController();
		} else {
			instance.referenceCount++;
		}
		return instance;
	}

	/**
	 * A controller that is not the current instance is ignored. When the count reaches zero or
	 * below, the engine is released and the static slot cleared, so the next bind builds a fresh
	 * controller with a new worker thread.
	 */
	public static synchronized void unbindFromInstance(VoconController voconController) {
		if (instance != null && instance.equals(voconController)) {
			instance.referenceCount--;
			if (instance.referenceCount <= 0) {
				instance.release();
				instance = null;
			}
		}
	}

	/**
	 * Only valid from UNINITIALIZED. It posts the init task and leaves the state INITIALIZING
	 * until that task reports back. Because onVoconInitFailed returns to UNINITIALIZED, a later
	 * request runs init again.
	 */
	private void init() {
		synchronized (stateSync) {
			switch (this.state) {
			case UNINITIALIZED:
				this.state = State.INITIALIZING;

				workerHandler.post(new VoconInitTask(this, mainHandler));

				break;
			case DESTROYED:
				throw new IllegalStateException("Vocon controller was destroyed. No more interactions are allowed");
			default:
				throw new IllegalStateException("Vocon controller already initializing");
			}
		}
	}

	/**
	 * Moves every state except RELEASING and DESTROYED to RELEASING and posts a release task.
	 * Those two states match no case, so repeating release changes nothing.
	 */
	private void release() {
		synchronized (stateSync) {
			switch (this.state) {
			case IDLE:
			case UNINITIALIZED:
			case INITIALIZING:
				this.state = State.RELEASING;

				// In these states a live recognition task can only be parked, never posted, so its
				// listener is told that preparation failed before the task is cancelled.
				if (recognitionTask != null && !recognitionTask.isCancelled()) {
					recognitionTask.failPreparation();
					recognitionTask.cancelRecognition();
				}
				recognitionTask = null;
				if (updateSlotsTask != null && !updateSlotsTask.isCancelled()) {
					updateSlotsTask.cancel();
				}
				updateSlotsTask = null;

				// Posted behind anything already queued on the worker, so it runs only after the
				// current task finishes.
				workerHandler.post(new VoconReleaseTask(this, mainHandler));

				break;
			case RECOGNIZING:
				this.state = State.RELEASING;

				// cancelRecognition wakes the running task's audio wait loop so it can end before
				// the queued release task runs.
				if (this.recognitionTask != null) {
					this.recognitionTask.cancelRecognition();
				}
				this.recognitionTask = null;

				workerHandler.post(new VoconReleaseTask(this, mainHandler));

				break;
			case UPDATING_SLOTS:
				this.state = State.RELEASING;

				// In UPDATING_SLOTS this field holds the running update, so it is non-null here.
				updateSlotsTask.cancel();
				updateSlotsTask = null;

				workerHandler.post(new VoconReleaseTask(this, mainHandler));

				break;
			}
		}
	}

	/**
	 * Returns the control used to feed audio. It returns null, with READER_ERROR sent
	 * synchronously, when another live recognition exists or the controller is releasing or
	 * destroyed. Only IDLE posts the task at once; other states park it for a callback to post.
	 * For example, a first call in UNINITIALIZED starts init, and onVoconInitSuccess later posts
	 * this task and sets RECOGNIZING.
	 */
	public VoconRecognitionControl recognize(VoconRecognizerListener recognizerListener, SRContext srContext) {
		synchronized (stateSync) {
			if (recognitionTask != null && !recognitionTask.isCancelled()) {
				recognizerListener.onRecognizerError(RecognizerListener.RecognizerError.READER_ERROR,
						"Can't record.  Please try again.");
				return null;
			}

			// Drops a cancelled leftover so each case below starts with no task.
			recognitionTask = null;

			switch (state) {
			case UNINITIALIZED:
				init();

				recognitionTask = new VoconRecoTask(this, mainHandler, srContext, recognizerListener);

				break;
			case IDLE:
				this.state = State.RECOGNIZING;

				recognitionTask = new VoconRecoTask(this, mainHandler, srContext, recognizerListener);

				workerHandler.post(recognitionTask);

				break;
			case INITIALIZING:
			case UPDATING_SLOTS:
				recognitionTask = new VoconRecoTask(this, mainHandler, srContext, recognizerListener);

				break;
			case RECOGNIZING:
				throw new IllegalStateException(
						"During RECOGNIZING state recognitionTask should be null or cancelled");
			// RELEASING and DESTROYED: the field was cleared above, so null is returned.
			default:
				recognizerListener.onRecognizerError(RecognizerListener.RecognizerError.READER_ERROR,
						"Can't record.  Please try again.");
			}

			return recognitionTask;
		}
	}

	/**
	 * Mirrors recognize for slot updates. A live update makes the listener get onCancelled and
	 * null is returned. IDLE posts the task at once, while UNINITIALIZED, INITIALIZING and
	 * RECOGNIZING park it until init or recognition completes.
	 */
	public VLEmbeddedTrainerControl updateSlots(VLEmbeddedTrainerCallback listener,
			VLEmbeddedTrainerSlotsUpdate slotsUpdate) {
		synchronized (stateSync) {
			if (updateSlotsTask != null && !updateSlotsTask.isCancelled()) {
				listener.onCancelled();
				return null;
			}

			updateSlotsTask = null;

			switch (state) {
			case UNINITIALIZED:
				init();

				updateSlotsTask = new VoconUpdateSlotsTask(this, mainHandler, grammarVocabularies, slotsUpdate,
						listener);

				break;
			case IDLE:
				this.state = State.UPDATING_SLOTS;

				updateSlotsTask = new VoconUpdateSlotsTask(this, mainHandler, grammarVocabularies, slotsUpdate,
						listener);

				workerHandler.post(updateSlotsTask);

				break;
			case INITIALIZING:
			case RECOGNIZING:
				updateSlotsTask =
						new VoconUpdateSlotsTask(this, mainHandler, grammarVocabularies, slotsUpdate, listener);

				break;
			case UPDATING_SLOTS:
				throw new IllegalStateException(
						"During UPDATING_SLOTS state updateSlotsTask should be null or cancelled");
			default:
				listener.onCancelled();
			}

			return updateSlotsTask;
		}
	}

	@Override
	public void onVoconInitSuccess(VoconConfig voconConfig, List<GrammarVocabulary> grammarVocabularies) {
		synchronized (stateSync) {
			this.voconConfig = voconConfig;

			this.grammarVocabularies.addAll(grammarVocabularies);

			switch (state) {
			case INITIALIZING:
				if (recognitionTask != null && !recognitionTask.isCancelled()) {
					this.state = State.RECOGNIZING;
					workerHandler.post(recognitionTask);
					break;
				}

				if (updateSlotsTask != null && !updateSlotsTask.isCancelled()) {
					this.state = State.UPDATING_SLOTS;
					workerHandler.post(updateSlotsTask);
					break;
				}

				this.state = State.IDLE;
				break;
			case RELEASING:
				// No-op
				break;
			default:
				throw new IllegalStateException("Not in INITIALIZING state during completion of vocon init");
			}
		}
	}

	@Override
	public void onVoconInitFailed() {
		synchronized (stateSync) {
			switch (this.state) {
			case INITIALIZING:
				this.state = State.UNINITIALIZED;
				if (recognitionTask != null && !recognitionTask.isCancelled()) {
					recognitionTask.failPreparation();
					recognitionTask.cancelRecognition();
					recognitionTask = null;
				}
				if (updateSlotsTask != null && !updateSlotsTask.isCancelled()) {
					updateSlotsTask.cancel();
					updateSlotsTask = null;
				}

				break;
			case RELEASING:
				// No-op
				break;
			default:
				throw new IllegalStateException("Not in INITIALIZING state during error of vocon init");
			}
		}
	}

	@Override
	public void onVoconReleased() {
		synchronized (stateSync) {
			switch (this.state) {
			case RELEASING:
				this.state = State.DESTROYED;

				workerHandler.removeCallbacksAndMessages(null);
				workerHandler.getLooper().quit();

				break;
			default:
				throw new IllegalStateException("Not in RELEASING state during vocon released");
			}
		}
	}

	@Override
	public void onVoconUpdateSlotsCompleted() {
		synchronized (stateSync) {
			switch (this.state) {
			case UPDATING_SLOTS:
				updateSlotsTask = null;

				if (recognitionTask != null && !recognitionTask.isCancelled()) {
					workerHandler.post(recognitionTask);
					this.state = State.RECOGNIZING;
					break;
				}

				this.state = State.IDLE;
				break;
			case RELEASING:
				// If it's in the releasing state and the task was completed, we can safely null the task
				updateSlotsTask = null;
				break;
			default:
				throw new IllegalStateException("Not in UPDATING_SLOTS state during completion of slots update");
			}
		}
	}

	@Override
	public void onVoconRecognitionCompleted() {
		synchronized (stateSync) {
			switch (this.state) {
			case RECOGNIZING:
				recognitionTask = null;

				if (updateSlotsTask != null && !updateSlotsTask.isCancelled()) {
					workerHandler.post(updateSlotsTask);
					this.state = State.UPDATING_SLOTS;
					break;
				}

				this.state = State.IDLE;
				break;
			case RELEASING:
				// If it's in the releasing state and the task was completed, we can safely null the task
				recognitionTask = null;
				break;
			default:
				throw new IllegalStateException("Not in RECOGNIZING state during completion of recognition");
			}
		}
	}

	@Deprecated
	public static void setTestInstance(Handler mainHandler, Handler workerHandler) {
		if (instance != null) {
			instance.release();
			instance = null;
		}

		instance = new VoconController(mainHandler, workerHandler);
	}

	@Deprecated
	public static VoconController getTestInstance() {
		return instance;
	}

	@Deprecated
	public int getReferenceCount() {
		return referenceCount;
	}

	@Deprecated
	public State getState() {
		return state;
	}
}
