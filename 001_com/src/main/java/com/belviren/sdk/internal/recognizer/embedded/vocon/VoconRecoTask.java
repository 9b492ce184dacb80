/*
 * Runs one embedded recognition on the worker thread while callers stream audio into it through
 * VoconRecognitionControl. execute activates the grammar rules for the context's field and starts
 * the native recognizer. It then drains a concurrent audio queue, waiting on the task's own
 * monitor whenever the queue is empty until processAudio, completeRecognition or cancelRecognition
 * wakes it. The final native text is parsed into an n-best result and mapped to a response, which
 * is delivered through notifyOnCallerHandler. Failures report READER_ERROR unless the task was
 * cancelled, and the controller's Callback is told in every case.
 */
package com.belviren.sdk.internal.recognizer.embedded.vocon;

import android.os.Handler;
import android.util.Pair;

import com.belviren.sdk.internal.recognizer.RecognizerListener;
import com.belviren.sdk.internal.recognizer.SRContext;
import com.belviren.sdk.internal.recognizer.arbiter.VoconRecognitionResult;
import com.belviren.sdk.internal.recognizer.embedded.FieldIdToGrammarGenerator;
import com.belviren.sdk.internal.recognizer.embedded.TagToActionGenerator;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.NativeVocon;
import com.belviren.sdk.internal.recognizer.embedded.vocon.jni.NativeVoconInstance;
import com.belviren.sdk.internal.recognizer.embedded.vocon.results.VoconNBestResult;
import com.belviren.sdk.internal.recognizer.embedded.xml.FieldIdToGrammarRuleSet;
import com.belviren.sdk.internal.recognizer.embedded.xml.Grammar;
import com.belviren.sdk.internal.settings.Settings;
import com.belviren.sdk.internal.util.StringUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VoconRecoTask extends VoconTask<VoconRecoTask.Callback> implements VoconRecognitionControl {

    /**
     * The global grammar and its two rules, activated for every field that has rules of its own.
     */
    private static final String GLOBAL_GRAMMAR_NAME = "tizen";
    private static final String GLOBAL_START_RULE_NAME = "Start";
    private static final String GLOBAL_CANCEL_RULE_NAME = "Cancel";

    public static interface Callback {
        public void onVoconRecognitionCompleted();
    }

    /**
     * Set inside execute and read by the runnable posted from onExecutionSuccess.
     */
    private VoconRecognitionResult recognitionResponse;
    private final VoconRecognizerListener mListener;
    private final Queue<short[]> audioQueue;

    /**
     * Written by the control methods under the task monitor. mCancelRequested is also set by
     * execute when no text was recognized, which turns that outcome into a silent cancel.
     */
    private volatile boolean allAudioReceived;
    private volatile boolean mCancelRequested;

    private final SRContext srContext;

    VoconRecoTask(Callback callback, Handler mainHandler, SRContext srContext,
                  VoconRecognizerListener listener) {
        super(callback, mainHandler);
        mListener = listener;
        audioQueue = new ConcurrentLinkedQueue<short[]>();
        this.srContext = srContext;
    }

    @Override
    protected boolean execute() {
        // Holds the task monitor for the whole run so wait() can be used. wait() gives up the
        // monitor, which lets the synchronized processAudio, completeRecognition and
        // cancelRecognition run meanwhile.
        synchronized (this) {
            // A cancel that came before the task ran skips preparation; onExecutionFailed then
            // sends no error because the flag is set.
            if (mCancelRequested) {
                return false;
            }
            boolean preparedForRecognition = prepareForRecognition();

            // The preparation outcome goes to the listener directly from execute, not through
            // notifyOnCallerHandler.
            mListener.onPreparedForRecognition(preparedForRecognition);

            if (!preparedForRecognition) {
                return false;
            }

            boolean allAudioSent = false;
            boolean recognitionError = false;

            String result = null;

            while (!allAudioSent && !mCancelRequested && !recognitionError) {
                short[] segment = audioQueue.poll();

                // When the queue is empty: if the caller is still sending, wait for a wake-up;
                // once completeRecognition has run and the queue is drained, mark all audio sent.
                // Interrupts are ignored and the loop polls again.
                if (segment == null && !mCancelRequested) {
                    if (!allAudioReceived) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            // noop
                        }
                    } else {
                        allAudioSent = true;
                    }
                }

                if (segment != null && !mCancelRequested) {
                    VoconAudioPushResult pushResult = pushAudioSegment(segment);
                    // Every push overwrites result, so after the loop it holds only the last
                    // push's text. An error from any push ends the loop.
                    result = pushResult.getResult();
                    if (pushResult.getError() != null) {
                        recognitionError = true;
                    }
                }

                // This runs only in the pass that set allAudioSent, so segment is null here. If
                // the last push gave blank text, the engine is asked once more with that null
                // frame, and its text or error ends the loop.
                if (!recognitionError && allAudioSent && StringUtils.isNullOrWhiteSpace(result)) {
                    try {
                        result = NativeVoconInstance.getInstance().pushAudioFrame(segment);
                    } catch (IllegalStateException e) {
                        recognitionError = true;
                    } catch (NativeVocon.RecognitionException e) {
                        recognitionError = true;
                    } catch (UnsatisfiedLinkError e) {
                        recognitionError = true;
                    }
                }
            }

            // Blank text after all audio is treated as a cancel: execute returns false,
            // isCancelled turns true, and no error reaches the listener.
            if (!mCancelRequested && StringUtils.isNullOrWhiteSpace(result)) {
                mCancelRequested = true;
            }

            // Stop recognition for any case
            try {
                // Stops the native recognizer on every path past preparation, including cancels
                // and errors.
                NativeVoconInstance.getInstance().cancelRecognition();
            } catch (IllegalStateException e) {
                // noop
            } catch (UnsatisfiedLinkError e) {

                // noop
            }

            // Built even for cancelled runs; a null n-best result or a missing mapped response
            // fails the task.
            VoconNBestResult nBestResult = new VoconNBestResult.Builder(result).build();
            if (nBestResult == null) {
                return false;
            }

            TagToActionGenerator.getInstance().initialize();

            // Maps the n-best result to a response for the context's field ID and the configured
            // language.
            recognitionResponse = TagToActionGenerator.getInstance().getRecognitionResult(
                    nBestResult, srContext.getFieldID(), Settings.LANGUAGE);

            if (recognitionResponse == null) {
                return false;
            }
        }

        // A response counts only if no cancel happened, whether from the caller or from the
        // blank-text rule above.
        if (!mCancelRequested) {
            return true;
        }

        return false;
    }

    /**
     * Returns true only if rule activation and startRecognition succeed; any exception yields
     * false. When the field has rules, everything is deactivated first. The global Start and
     * Cancel rules are then activated, along with each native (grammar, rule) pair whose
     * grammar#rule key is in the field's list. For example, the pair (tizen, X) is activated only
     * if the field lists tizen#X. A null or empty rule list skips activation and starts
     * recognition with whatever rules are already active.
     */
    private boolean prepareForRecognition() {
        try {
            if (this.srContext == null) {
                return false;
            }

            String fieldId = this.srContext.getFieldID();

            // set rules
            FieldIdToGrammarGenerator.getInstance().initialize();

            FieldIdToGrammarRuleSet ruleSet =
                    FieldIdToGrammarGenerator.getInstance().getGrammarRuleSet(fieldId);

            if (ruleSet == null) {
                return false;
            }

            List<Grammar> grammarRules = ruleSet.getGrammarList();

            if (grammarRules != null && grammarRules.size() > 0) {
                if (!NativeVoconInstance.getInstance().deactivateAllGrammarRules()) {
                    return false;
                }

                if (!NativeVoconInstance.getInstance().activateGrammarRule(GLOBAL_GRAMMAR_NAME,
                        GLOBAL_START_RULE_NAME)) {
                    return false;
                }

                if (!NativeVoconInstance.getInstance().activateGrammarRule(GLOBAL_GRAMMAR_NAME,
                        GLOBAL_CANCEL_RULE_NAME)) {
                    return false;
                }

                String rules[] = new String[grammarRules.size()];

                for (int i = 0; i < grammarRules.size(); i++) {
                    Grammar grammar = grammarRules.get(i);
                    rules[i] = grammar.getRuleName();
                }

                final int rulesCount;

                if (rules != null) {
                    rulesCount = rules.length;
                } else {
                    rulesCount = 0;
                }

                if (rulesCount > 0) {
                    // Arrays.binarySearch below needs a sorted array.
                    Arrays.sort(rules);
                }

                Set<Pair<String, String>> availableGrammarRules =
                        NativeVoconInstance.getInstance().getGrammarRules();

                // If the engine reports no rules, preparation fails even though Start and Cancel
                // are already active.
                if (availableGrammarRules != null && availableGrammarRules.size() > 0) {

                    Iterator<Pair<String, String>> availableGrammarRulesIterator =
                            availableGrammarRules.iterator();

                    while (availableGrammarRulesIterator.hasNext()) {
                        Pair<String, String> grammarRulePair = availableGrammarRulesIterator.next();
                        String grammarName = grammarRulePair.first;
                        String ruleName = grammarRulePair.second;

                        String grammarRuleName = grammarName + "#" + ruleName;

                        if (Arrays.binarySearch(rules, grammarRuleName) > -1) {
                            if (!NativeVoconInstance.getInstance().activateGrammarRule(
                                    grammarName, ruleName)) {
                                return false;
                            }
                        }
                    }
                } else {
                    // No rules found
                    return false;
                }
            }

            return NativeVoconInstance.getInstance().startRecognition();
        } catch (Exception ex) {
            // Just in case
        }
        return false;
    }

    @Override
    protected void onExecutionSuccess(Callback callback) {
        // The callback is called even after a cancel, so the controller always clears its task
        // field and moves on.
        if (!mCancelRequested) {
            notifyOnCallerHandler(new Runnable() {
                @Override
                public void run() {
                    mListener.onRecognitionResponse(recognitionResponse);
                }
            });
        }

        callback.onVoconRecognitionCompleted();
    }

    @Override
    protected void onExecutionFailed(Callback callback) {
        // A cancelled run, including one that recognized no text, ends without an error to the
        // listener.
        if (!mCancelRequested) {
            notifyOnCallerHandler(new Runnable() {
                @Override
                public void run() {
                    mListener.onRecognizerError(RecognizerListener.RecognizerError.READER_ERROR,
                            "Can't record.  Please try again.");
                }
            });
        }
        callback.onVoconRecognitionCompleted();
    }

    // <editor-fold desc="VoconRecognitionControl Methods">

    /** Tells the listener that the engine could not be prepared; the task never runs then. */
    void failPreparation() {
        mListener.onPreparedForRecognition(false);
    }

    @Override
    public synchronized void cancelRecognition() {
        if (!mCancelRequested) {
            mCancelRequested = true;
            stopRecognition();
        }
    }

    private synchronized void stopRecognition() {
        notifyAll();
    }

    @Override
    public synchronized void processAudio(short[] chunk) {
        audioQueue.add(chunk);
        notifyAll();
    }

    @Override
    public synchronized void completeRecognition() {
        allAudioReceived = true;
        notifyAll();
    }

    // </editor-fold>

    @Override
    public boolean isCancelled() {
        return mCancelRequested;
    }

    /**
     * Null or empty chunks become blank text with no error, so they never reach the engine and do
     * not stop the loop. Native exceptions become an error with null text, with
     * IllegalStateException and UnsatisfiedLinkError both mapped to ILLEGAL_STATE.
     */
    private VoconAudioPushResult pushAudioSegment(short[] chunk) {
        VoconAudioPushResult result = null;

        if (chunk == null || chunk.length == 0) {
            result = new VoconAudioPushResult(null, "");
        } else {
            try {
                String text = NativeVoconInstance.getInstance().pushAudioFrame(chunk);
                result = new VoconAudioPushResult(null, text);
            } catch (IllegalStateException e) {
                result = new VoconAudioPushResult(VoconAudioPushError.ILLEGAL_STATE, null);
            } catch (NativeVocon.RecognitionException e) {
                result = new VoconAudioPushResult(VoconAudioPushError.RECOGNITION_ERROR, null);
            } catch (UnsatisfiedLinkError e) {
                result = new VoconAudioPushResult(VoconAudioPushError.ILLEGAL_STATE, null);
            }
        }

        return result;
    }

    /**
     * execute only checks whether an error is present, not which kind it is.
     */
    private enum VoconAudioPushError {
        RECOGNITION_ERROR, ILLEGAL_STATE
    }

    private class VoconAudioPushResult {

        private VoconAudioPushError mError;
        private String mResult;

        public VoconAudioPushResult(VoconAudioPushError error, String result) {
            this.mError = error;
            this.mResult = result;
        }

        public VoconAudioPushError getError() {
            return mError;
        }

        public String getResult() {
            return mResult;
        }
    }
}
