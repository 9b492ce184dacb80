/*
 * Runs an embedded speech decoder that recognises a single spoken word or contact call, driven by
 * command objects delivered through the Executor interfaces. A static block tries once to load the
 * native library, onLoad copies that outcome, and create leaves NULL for INIT only when loading
 * worked. configure then unpacks language data, syncs contact data and builds or keeps a decoder,
 * reaching READY or ERROR. start opens an utterance (LISTENING), send feeds it audio and reports a
 * result at end of speech, stop reports on demand, cancel discards, and destroy frees the decoder
 * and returns to NULL. mState and mDecoder are the shared state every command checks before
 * acting.
 */
package com.sec.vsf.hybrid.recognition.onewordcall;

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
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.nio.ShortBuffer;

/**
 * Each command method checks mState first and ignores commands that do not fit the current state,
 * except start in ERROR, which reports a client error.
 */
public class OneWordCallEngine extends RecognitionEngine implements CancelCmd.Executor, ConfigureCmd.Executor, CreateCmd.Executor, DestroyCmd.Executor, SendCmd.Executor, StartCmd.Executor, StopCmd.Executor, UpdateCmd.Executor {
    private final static String TAG = "etickcount";
    /**
     * Set to true only when System.loadLibrary succeeds in the static block below; onLoad reads
     * it.
     */
    private static boolean sLibrariesLoaded = false;

    private RecognitionManager mRecognitionManager;
    private Decoder mDecoder;
    /**
     * mStartTime and mProcessTime are reset by start: the first measures full latency up to the
     * result, the second sums only the time spent inside send.
     */
    private long mStartTime;
    private long mProcessTime;
    /**
     * Frames seen since the last start, counted across send calls, so the seven-frame skip applies
     * once per utterance rather than once per buffer.
     */
    private int mFrameCount;
    
    private OneWordCallHelper mHelper;
    
    static {
        try {
            SVoiceLog.info(TAG, "PocketSphinxEngine:Trying to load libEmbeddedAsr.so");
            System.loadLibrary("EmbeddedAsr");
            SVoiceLog.info(TAG, "PocketSphinxEngine:loading libEmbeddedAsr.so done");
            sLibrariesLoaded = true;
        } catch(UnsatisfiedLinkError ule) {
            SVoiceLog.error(TAG, "PocketSphinxEngine:WARNING: Could not load libEmbeddedAsr.so");
        }
    }


    // engine state
    private boolean mLoaded = false;
    /**
     * NULL before create or after destroy, INIT once created with the library loaded, READY with a
     * decoder and no utterance, LISTENING while an utterance is open, ERROR after a failed
     * configure.
     */
    private enum State { NULL, INIT, READY, LISTENING, ERROR }
    private State mState;

    public OneWordCallEngine(RecognitionManager manager) {
        super(manager, "OneWordCall Recognition Engine", Type.ONEWORDCALL);
        setExecutor(this);
        mRecognitionManager = manager;
        mHelper = new OneWordCallHelper(manager.getAndroidContext());
        setEngineState(State.NULL);
    }

    @Override
    protected void onLoad() {
        // create relies on this copy of the static flag, so without the native library the engine
        // never leaves NULL.
        mLoaded = sLibrariesLoaded;
    }
    
    // Engine and Recognizer interface implementation
        
    @Override
    public int getMinimumBlockSize() {
        // Audio frame size = 160 samples * 16 bits = 320 bytes
        return 320;
    }

    @Override
    public AudioBufferFormat getInputFormat() {
      return AudioBufferFormat.PCM_NS;
    }    

    // Command executors
    @Override
    public void abort() {
    }

    @Override
    public void configure(ConfigureCmd cmd) {
        // Requires create to have run first; in NULL the configuration request is dropped without
        // any error notification.
        SVoiceLog.info(TAG, "OWCEngine:configure() in state " + mState);
        if(getEngineState() == State.NULL) {
            return;
        }
        long finalTs;
        // Both stamps start equal; finalTs is moved forward after each step so each debug log
        // shows only that step's duration.
        long initTs = finalTs = SystemClock.uptimeMillis();
        boolean isSuccess = true;
        Config config = null;
        int status = -1;

        // Data unpacking step
        isSuccess = mHelper.unpackData(cmd.getLocale());

        if(isSuccess) {
            SVoiceLog.debug(TAG, "TimeTaken for unpacking "+(SystemClock.uptimeMillis()-initTs) +"ms");
            finalTs = SystemClock.uptimeMillis();
            // Returns -1 when the language pack is missing; 1 and 0 are explained below.
            status = mHelper.syncContactData(cmd.getLocale(), cmd.getConfigFlags());
            // 1: contact data regenerated, 0: existing data still valid
            if(status == 1 || getEngineState() == State.ERROR || mDecoder == null) {
                SVoiceLog.debug(TAG, "TimeTaken to syncContacts "+(SystemClock.uptimeMillis()-finalTs) +"ms");
                finalTs = SystemClock.uptimeMillis();
                
                // Decoder configuration step
                config = mHelper.makeConfig(cmd.getLocale());
            }
        }
        SVoiceLog.debug(TAG, "Current state : "+getEngineState());
        
        if(config != null){
            // An open utterance is ended before the old decoder is deleted, and one is started
            // again on the new decoder, so LISTENING stays true across reconfiguration.
            if(getEngineState() == State.LISTENING) {
                mDecoder.endUtt();
            }
            if(mDecoder != null) {
                mDecoder.delete();
            }
            mDecoder = new Decoder(config);
            if(mDecoder.isInitialized()) {
                if(getEngineState() != State.LISTENING) {
                    setEngineState(State.READY);
                } else {
                    mDecoder.startUtt();
                }
                mRecognitionManager.notifyStatus(10, Type.ONEWORDCALL);
                SVoiceLog.debug(TAG, "TimeTaken for Decoder init "+(SystemClock.uptimeMillis()-finalTs) +"ms");
                finalTs = SystemClock.uptimeMillis();
            } else {
                SVoiceLog.error(TAG, "Failed to initialize decoder");
                isSuccess = false;
            }
        } else if(status == 0 && mDecoder != null) {
            SVoiceLog.debug(TAG, "Keeping the old decoder instance");
            if(getEngineState() != State.LISTENING) {
                setEngineState(State.READY);
            }
            mRecognitionManager.notifyStatus(10, Type.ONEWORDCALL);
        } else {
            // Reached when unpacking failed, makeConfig returned null, or sync returned -1 with no
            // rebuild forced. Example: the pack is missing for sync while a decoder exists, giving
            // status -1, config null, and therefore ERROR.
            isSuccess = false;
        }
        
        if(!isSuccess) {
            setEngineState(State.ERROR);
            mRecognitionManager.notifyError(20, com.sec.vsf.hybrid.recognition.Error.make(RecognitionErrorCode.CONFIG, Type.ONEWORDCALL, "Failed to configure"));
        }
        SVoiceLog.debug(TAG,"Total Load time " + (SystemClock.uptimeMillis() - initTs) + "ms");        
    }
    
    private State getEngineState() {
    	return mState;
    }

    @Override
    public void send(SendCmd cmd) {
        SVoiceLog.info(TAG, "OWCEngine:send() in state " + mState);
        SVoiceLog.debug(TAG, "OWCEngine: audio lag " + cmd.getElapsedTime() + "ms");
        // Outside LISTENING the audio is dropped without any notice.
        if (getEngineState() == State.LISTENING) {
            long start = SystemClock.uptimeMillis();        
            short[] frame_buffer = cmd.getAudioBufferShort();
            ShortBuffer sbuffer = ShortBuffer.wrap(frame_buffer);
            // Splits the buffer into 160-sample frames, rounding up. Example: 400 samples give 2
            // full frames plus 1 frame of 80 samples.
            int loop_count = frame_buffer.length/160;
            if((frame_buffer.length % 160) > 0) {
                loop_count++;
            }    
            
            long decodeStart = SystemClock.uptimeMillis();
            for(int i = 0; i < loop_count; i++) {
                // A fresh array per frame means the unused tail of the last partial frame stays
                // zero, so processRaw always receives 160 samples.
                short[] shortArray = new short[160];
                if(i != loop_count - 1)
                	sbuffer.get(shortArray);
                else
                	sbuffer.get(shortArray, 0, sbuffer.remaining());
                mFrameCount++;
                // we have to ignore first 7 frames
                if (mFrameCount > 7) {
                    mDecoder.processRaw(shortArray, shortArray.length,
                            false, false);
                }
            }
            SVoiceLog.debug(TAG, "OWCEngine: decode time = " + (SystemClock.uptimeMillis() - decodeStart) + "ms");
            // End of speech is honoured only after at least one frame has been decoded; if it
            // arrives within the first seven frames, the utterance stays open.
            if (mFrameCount > 7 && cmd.getSpeechDetectionResult() == AudioProcessor.SpeechDetectionResult.SPEECH_END) {
                Hypothesis hyp = mDecoder.getHyp();
                SVoiceLog.info(TAG, "OWCEngine: End of Speech");
                notifyResults(hyp);
                mDecoder.endUtt();
                setEngineState(State.READY);
            }
            
            long processTime = SystemClock.uptimeMillis() - start;
            mProcessTime += processTime;
            SVoiceLog.debug(TAG, "OWCEngine: total time = " + processTime + "ms");
        }
    }
    
    /**
     * Collects the hypothesis score plus the decoder's slot and grammar confidences and the
     * helper's threshold into a Result. Both callers run it before endUtt, and the text is
     * stripped of slot tags first.
     */
    private void notifyResults(Hypothesis hyp) {
        // Measured from start, so it also covers the gaps between send calls, unlike mProcessTime.
        long totalTime = SystemClock.uptimeMillis()-mStartTime;
        float conf_score = hyp.getConf_score();
        float plmConf = mDecoder.getSlotConfs();
        float grammarConf = mDecoder.getGramConfs();
        SVoiceLog.info(TAG, "OWCEngine: PLM Confidence is "  + plmConf);
        SVoiceLog.info(TAG, "OWCEngine: grammar Confidence is "  + grammarConf);
        SVoiceLog.info(TAG, "OWCEngine: Latency is "  + totalTime + "("+mProcessTime+")ms");

        Result result = new Result(Type.ONEWORDCALL);
        String strResult = hyp.getHypstr();
        result.setConfidence(conf_score);
        result.setGrammerConfidence(grammarConf);
        result.setPLMConfidence(plmConf);
        result.setConfidenceThreshold(mHelper.getConfidenceThreshold());
        // hasSlot reports an int; only the value 1 counts as a slot word being present.
        result.setisPLMWordPresent((mDecoder.hasSlot() == 1)?true:false);
        result.getProperties().put("asr-result-text", mHelper.removeTags(strResult));
        mRecognitionManager.notifyResult(20, result);
    }

    @Override
    public void start(StartCmd cmd) {
        SVoiceLog.info(TAG, "OWCEngine:start() in state " + mState);
        // Only READY opens an utterance and resets the per-utterance counters; NULL, INIT and
        // LISTENING are ignored silently.
        if (getEngineState() == State.READY) {
            mDecoder.startUtt();
            mFrameCount = 0;
            mProcessTime = 0;
            mStartTime = SystemClock.uptimeMillis();
            setEngineState(State.LISTENING);
        } else if(getEngineState() == State.ERROR) {
            mRecognitionManager.notifyError(10, com.sec.vsf.hybrid.recognition.Error.make(RecognitionErrorCode.CLIENT, Type.ONEWORDCALL, "Calling start in error state!"));
        }
    }

    @Override
    public void update(UpdateCmd cmd) {
    }

    @Override
    public void create(CreateCmd cmd) {
        SVoiceLog.info(TAG, "OWCEngine: create()");
    	
        // NOTE: This assumes, mLoaded means initialized.
        if(mLoaded) {
            // With the library missing, the state stays NULL, and every later configure returns
            // immediately.
            setEngineState(State.INIT);
        }
    }

    @Override
    public void stop(StopCmd cmd) {
        SVoiceLog.info(TAG, "OWCEngine:stop() in state " + mState);
        // Unlike send, this reports whatever has been decoded so far, even when fewer than eight
        // frames arrived and nothing reached the decoder.
        if (getEngineState() == State.LISTENING) {
            SVoiceLog.info(TAG, "OWCEngine: End of Speech");
            notifyResults(mDecoder.getHyp());
            mDecoder.endUtt();
            setEngineState(State.READY);
        }        
    }

    @Override
    public void cancel(CancelCmd cmd) {
        SVoiceLog.info(TAG, "OWCEngine:cancel() in state " + mState);
        // Ends the utterance without producing any result.
        if (getEngineState() == State.LISTENING) {
            mDecoder.endUtt();
            setEngineState(State.READY);
        }         
    }

    @Override
    public void destroy(DestroyCmd cmd) {
        SVoiceLog.info(TAG, "OWCEngine:destroy() in state " + mState);
        // An open utterance is ended before deletion; the state becomes NULL in every case, so
        // create must run again before configure does anything.
        if (mDecoder != null) {
            if (getEngineState() == State.LISTENING){
                mDecoder.endUtt();
            }
            mDecoder.delete();        
            mDecoder = null;
        }
        setEngineState(State.NULL);
    }
    
    private void setEngineState(State state) {
        mState = state;
        SVoiceLog.info(TAG, "state changed to " +state);
    }
}
