/*
 * Runs on its own command queue and turns each incoming audio command into the formats its
 * recognition engines need. A send first passes the command to engines that take its own format.
 * For PCM input it then runs speech detection, optional RMS reporting and Speex encoding,
 * distributing the same command again after each stage. Speech and silence durations carry across
 * send calls and are reset by start. Sends and destroys do nothing until onLoad has run init.
 */
package com.sec.vsf.hybrid.audio;

import com.sec.vsf.hybrid.cmd.CmdQueue;
import com.sec.vsf.hybrid.cmd.DestroyCmd;
import com.sec.vsf.hybrid.cmd.SendCmd;
import com.sec.vsf.hybrid.cmd.StartCmd;
import com.sec.vsf.hybrid.recognition.RecognitionManager;
import com.sec.vsf.hybrid.recognition.RecognitionPath;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AudioProcessor extends CmdQueue 
    implements DestroyCmd.Executor, SendCmd.Executor, StartCmd.Executor {

    private boolean mLoaded;
  
    private RecognitionManager mRecognitionManager;

    private AudioDistributor mDistributor;

    private Encoder mEncoder;

    public AudioProcessor(RecognitionManager recognitionManager, AudioDistributor distributor) {
        super("AudioProcessor");
        mRecognitionManager = recognitionManager;
        mDistributor = distributor;
        mLoaded = false;
        setExecutor(this);
    }

    /**
     * mLoaded is set only after init, so send and destroy stay inert until the encoder and any
     * noise suppression setup exist.
     */
    protected void onLoad() {
        init();
        
        mLoaded = true;
    }

    @Override
    public void start(StartCmd cmd) {
        mSilenceTot = 0;
        mSpeechTot = 0;
    }    

    @Override
    public void send(SendCmd cmd) {
        if (!mLoaded)
            return;

        short[] shortSamples = null;

        // Only PCM formats are turned into samples; SPEEX input is already encoded and is simply
        // forwarded to SPEEX engines.
        if (cmd.getAudioBufferFormat().ordinal() < AudioBufferFormat.SPEEX.ordinal()) {
        	shortSamples = getShortSamples(cmd);
        }
        else {
            mDistributor.distribute(cmd, AudioBufferFormat.SPEEX);
        }
		
        if (shortSamples != null && shortSamples.length > 0) {
        	if (cmd.getAudioBufferFormat() == AudioBufferFormat.PCM_RAW) {
        		mDistributor.distribute(cmd, AudioBufferFormat.PCM_RAW);
        	}
			boolean needSpeexEncoding, needNS;
			// The detector call also runs when raw input must serve PCM_NS engines; its result is
			// used only when internal speech detection is configured.
			needNS = (cmd.getAudioBufferFormat() == AudioBufferFormat.PCM_RAW && mDistributor.isFormatRequired(AudioBufferFormat.PCM_NS)); 

			boolean needSpeechDetection = mRecognitionManager.getConfig().shouldUseInternalSpeechDetector();

			if (needNS || needSpeechDetection) {
                int ret = SpeechDetector.getInstance().detect(shortSamples, shortSamples.length);
				if (needSpeechDetection) {
					// A zero result counts as silence. At 16 kHz with 1600-sample blocks, each
					// silent block after speech adds 100 ms. The fourth such block reaches 400 ms
					// and yields SPEECH_END, which resets the speech total, so later silence gives
					// NONE.
					if (ret == 0) {
						mSilenceTot += sizeToDuration(shortSamples.length);
                        if (mSpeechTot > 1 && mSilenceTot < 400) {
                            cmd.setSpeechDetectionResult(SpeechDetectionResult.SPEECH);
                        }
                        else if (mSpeechTot > 1 && mSilenceTot >= 400) {
                            cmd.setSpeechDetectionResult(SpeechDetectionResult.SPEECH_END);
                            mRecognitionManager.notifyResult(10, SpeechDetectionResult.SPEECH_END);
                            mSpeechTot = 0;
                        }
                        else {
                            cmd.setSpeechDetectionResult(SpeechDetectionResult.NONE);
                        }						
					} else {
						// A non-zero result counts as speech. The first such block after no speech
						// (total at most 1 ms) reports SPEECH_START and later ones report SPEECH;
						// any speech block clears the silence total.
						if (mSpeechTot > 1) {
							cmd.setSpeechDetectionResult(SpeechDetectionResult.SPEECH);
						}
						else {
							cmd.setSpeechDetectionResult(SpeechDetectionResult.SPEECH_START);
							mRecognitionManager.notifyResult(10, SpeechDetectionResult.SPEECH_START);
						}
						mSpeechTot += sizeToDuration(shortSamples.length);
						mSilenceTot = 0;
					}
					SVoiceLog.info("tickcount", "Speech Detection Result: " + cmd.getSpeechDetectionResult());
				}
			}
            boolean needRMS = mRecognitionManager.getConfig().shouldComputeRMS();
            if (needRMS) {
                int rms = SpeechDetector.getInstance().computeEnergyFrame(shortSamples, shortSamples.length, mRecognitionManager.getSamplingRate());
                if (mRecognitionManager.needSpeechDetectionNotification()) {
                    mRecognitionManager.notifyDirect(15, rms);
                }
            }
            mDistributor.distribute(cmd, AudioBufferFormat.PCM_NS);
            // A SPEECH_END on this block tells the encoder to close its per-utterance dump.
            boolean endOfSpeech = SpeechDetectionResult.SPEECH_END == cmd.getSpeechDetectionResult();
			needSpeexEncoding = mDistributor.isFormatRequired(AudioBufferFormat.SPEEX);
            if (needSpeexEncoding) {
                SVoiceLog.info("tickcount", "Start Encoding: ");
                byte[] byteData = mEncoder.encodeJSpeex(shortSamples, endOfSpeech);
                SVoiceLog.info("tickcount", "END Encoding: ");

                // The encoded bytes replace the command's buffer, so this step must come after
                // every PCM distribution above.
                cmd.setBuffer(byteData);

                mDistributor.distribute(cmd, AudioBufferFormat.SPEEX);
            }
        }
    }

    @Override
    public void destroy(DestroyCmd cmd) {
        if (!mLoaded)
            return;
        
        SVoiceLog.info("tickcount", "AudioProcessor: destroy()");
        if (mEncoder != null) {
            mEncoder.shutdown();
        }
    }

    private void init() {
        // Don't start encoder for embedded recognition since it only supports raw pcm audio
        if (mRecognitionManager.getConfig().getRecognitionPath() != RecognitionPath.EMBEDDED) {
            mEncoder = new Encoder(mRecognitionManager.getSamplingRate());
        }
        
        // Noise suppression is set up only when some engine needs PCM_NS or a later format and the
        // configured input is below PCM_NS.
        if (mDistributor.isFormatRequired(AudioBufferFormat.PCM_NS) 
            && mRecognitionManager.getConfig().getAudioBufferFormat().ordinal() < AudioBufferFormat.PCM_NS.ordinal()) {
            SpeechDetector.getInstance().initNSandDRC();
        }
    }
    
    /**
     * Converts a sample count to milliseconds; for example, 1600 samples at 16000 Hz gives 100.
     */
    private int sizeToDuration(int bytes) {
    	return (bytes * 1000) / mRecognitionManager.getSamplingRate();
    }

    private short[] getShortSamples(SendCmd cmd)
    {
        short[] shortSamples = null;
        shortSamples = cmd.getAudioBufferShort();

        // Uses the short array when it is set. Otherwise it reads the bytes as native-order 16-bit
        // samples, dropping a trailing odd byte, and returns null when neither buffer is set.
        if ((shortSamples == null) && (cmd.getAudioBuffer() != null)) {
            byte[] byteSamples = cmd.getAudioBuffer();
            ByteBuffer byteBuffer = ByteBuffer.wrap(byteSamples);
            byteBuffer.order(ByteOrder.nativeOrder());

            shortSamples = new short[byteSamples.length / 2];
            byteBuffer.asShortBuffer().get(shortSamples);
        }
        return shortSamples;
    }

    public enum SpeechDetectionResult { NONE, SPEECH_START, SPEECH, SPEECH_END };
    private int mSilenceTot, mSpeechTot;
}
