/*
 * Captures mono 16-bit microphone audio on a background thread and feeds each buffer to
 * enrollment, verification and phrase-spotting engines, reporting results, loudness and spectrum
 * to a VoiceEngineResultListener. startRecord builds the AudioRecord and thread through
 * initRecorder when none exists, then toggles the volatile isRecording flag; pauseRecord,
 * closeRecord and destroy clear the flags and release the recorder. The thread reads the recording
 * mode, wake-up type and enrollment flags set by the public setters on every loop pass, so they
 * can change mid-session. Results cross back to the constructing thread through two Handlers
 * carrying Bundles.
 */
package com.samsung.vsgshell;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sec.vsg.voiceframework.process.SignalAttributes;
import com.belsatia.fluentvsg.SensoryUDTSIDEngine;
import com.belsatia.fluentvsg.SensoryUDTSIDEngineWrapper;
import com.belsatia.fluentvsg.SensoryWakeUpEngine;
import com.belsatia.fluentvsg.SensoryWakeUpEngineWrapper;

public class AudioRecordHaydn {
	/**
	 * Length of each chunk passed to getSpectrum; the thread slices every read into consecutive
	 * 160-sample pieces.
	 */
	private static final int SAMPLE_SIZE = 160; 

	/**
	 * Result codes compared against the int returned by the verify engines; a success or either
	 * failure ends the current recording pass.
	 */
	public static final int VERIFY_SUCCEEDED = 1;
	public static final int VERIFY_CANCELLED = -3;
	public static final int VERIFY_FAILED    = -12;
	public static final int VR_RECOGNITON = 2;

	public static final int STATE_READY = 0;
	public static final int STATE_RUNNING = 1;

	/**
	 * Recording modes held in the static m_nRecordingMode; after a verify ends, the thread moves
	 * it to VR_RECOGNITON, which matches neither enroll nor verify.
	 */
	public static final int AL_NONE = -1;
	public static final int AL_ENROLL = 0;
	public static final int AL_VERIFY = 1;
	/**
	 * AudioRecord buffer sizes in bytes: 441*200 = 88200 bytes is 44100 16-bit samples, one second
	 * at 44.1 kHz; 16000*5/2 = 40000 bytes is 20000 samples, 1.25 seconds at 16 kHz.
	 */
	private static final int RECORDER_BUFFER_SIZE_44p1kHz = (441 * 200);
	private static final int RECORDER_BUFFER_SIZE_16kHz = (16000 * 5 / 2);

	private String TAG = AudioRecordHaydn.class.getSimpleName();
	private int mState = STATE_READY;
	
	private int sampleRate = 44100;
    final int channelNum = AudioFormat.CHANNEL_IN_MONO;
    final int encodeFormat = AudioFormat.ENCODING_PCM_16BIT;

    public AudioRecord aRecord = null;
    public short[] recordBuffer;
    /**
     * Shared by every instance: stats receives the spectrum of one chunk and temp holds that
     * chunk, both reused on each pass.
     */
    private static int[] stats = new int[128];

    private static short[] temp = new short[SAMPLE_SIZE];
    /**
     * readSize is the sample count asked of each read and the length of recordBuffer; readLength
     * holds what the last read returned.
     */
    private int readSize = 0;
    private int readLength = 0;

    private int readBufferSize = 0;

	public Handler handler;
	public Handler rmshandler;
	private Thread threadRecord = null;

	/**
	 * One-element arrays so the engines can write a value back to the caller; CommandType[0] is
	 * copied to VerifiedCommand after each pass.
	 */
	public short[] frameLeftNumber = {0};
	public short[] CommandType = {0};

	// recording and record thread state flags
	private volatile boolean isRecording = false; 
	private volatile boolean isRunning_all = false; 
	// enrollment wait flags
	private volatile boolean isStartNextEnroll = false;
	/**
	 * While isWaitFeature is true and isStartNextEnroll is false, the thread keeps reading audio
	 * without processing it.
	 */
	private volatile boolean isWaitFeature = false;

	private int processedSample = 0;
	private int sampleDelay_wave = 17640;
	private int sampleDelay_engine = 8820;
	private int oldrms = 0;

	public VoiceEngine VElib = null;
	public SensoryWakeUpEngine mSensoryWakeUpEngine = null;
	public long consoleInitReturn = -1;
	public String consoleResult = null;

	private VoiceEngineResultListener mResultListener = null;

	private boolean isCustomVoiceTalkEnable = false;
	public short VerifiedCommand = 0;
	
	/**
	 * Static, so the mode is shared across instances and readable through GetRecordingMode without
	 * one.
	 */
	private static int m_nRecordingMode = AL_NONE;
	private int mWakeUpType = -1;
	private boolean weHaveNoModel = false;

	public boolean isNewVersionSensoryWakeUpLib = false;
	
	public SensoryUDTSIDEngine mSensoryUDTSIDEngine = null;
	public boolean isSensoryUDTSIDEngine = false;
	
	/**
	 * Once true, enrollment buffers are no longer given to the enroll engine; it is set when
	 * enrollment is done, on a zero enroll result, and on close or destroy.
	 */
	public volatile boolean isPipeRecogEnrollSuccess = false;

	public AudioRecordHaydn(VoiceEngineResultListener listener, boolean isNewVersion, boolean isSensoryUDTSID) {
		// Built with no Looper, so both handlers post to the thread that runs the constructor and
		// listener callbacks run there, not on the recording thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int iResult = msg.getData().getInt("verify_result");
				short cResult = msg.getData().getShort("verify_command");
				Log.d(TAG, "secMM: hanlder, verify result : " + iResult + ", verify command : " + cResult);
				if (mResultListener != null) {
					mResultListener.OnVerifyResult(iResult, cResult);
				}
			}
		};

		// A message carries either a spectrum array or an rms value; the spectrum key is checked
		// first.
		rmshandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (mResultListener != null) {
					Bundle b = msg.getData();
					if (b.containsKey("spectrum_value")) {
						mResultListener.OnSpectrumData(b.getIntArray("spectrum_value"));
					}
					else if (b.containsKey("rms_value")) {
						mResultListener.OnRmsForWave(b.getInt("rms_value"));
					}
				}
			}
		};

		isNewVersionSensoryWakeUpLib = isNewVersion;
		isSensoryUDTSIDEngine = isSensoryUDTSID;

		// The wake-up engine is fetched only for the new library version and the enroll/verify
		// engine only when requested, matching the flags the thread checks before each use.
		VElib = VoiceEngineWrapper.getInstance();
		if (isNewVersionSensoryWakeUpLib) {
			mSensoryWakeUpEngine = SensoryWakeUpEngineWrapper.getInstance();
		}
		if (isSensoryUDTSIDEngine) {
			mSensoryUDTSIDEngine = SensoryUDTSIDEngineWrapper.getInstance();
		}

		setVoiceEngineResultListener(listener);
		isStartNextEnroll = false;
		isWaitFeature = false;
	}

	public void setConsoleInitReturn(long result) {
		consoleInitReturn = result;
	}
	
   	public void setVoiceEngineResultListener(VoiceEngineResultListener listener) {
		mResultListener = listener;
	}
	
	public void setCustomVoiceTalkFlag(boolean bEnable) {
		isCustomVoiceTalkEnable = bEnable;
	}
	
	public void setWakeUpType(int type) {
		mWakeUpType = type;
	}

	public void setWeHaveNoModel(boolean mode) {
		weHaveNoModel = mode;
	}

   	public void setSampleRate(int rate) {
   		sampleRate = rate;
	}
  
    private void initAudio() {
    	// Called from initRecorder before a new recorder is built; the mode must already be set
    	// because it picks the rate and read size.
    	Log.e(TAG, "initAudio, mode : " + m_nRecordingMode +", sampleRate : " + sampleRate);
    	// Verify overwrites the field, so a later enroll session stays at 16 kHz unless
    	// setSampleRate is called again.
    	if( m_nRecordingMode == AL_VERIFY ) {
    		sampleRate = 16000;
    	}

		if( m_nRecordingMode == AL_VERIFY ) { 
			// 640 samples is 40 ms at 16 kHz; at 44.1 kHz, 882 samples is 20 ms. Any rate other
			// than 44100 in enroll gets the 16 kHz sizes.
			readSize = (16*20*2);
			readBufferSize = RECORDER_BUFFER_SIZE_16kHz;
			Log.e(TAG, "secMM: Passing 16K data to VERIFY");
		}
		else if( sampleRate == 44100 ) {
			readSize = (441*2);
			readBufferSize = RECORDER_BUFFER_SIZE_44p1kHz;
			Log.e(TAG, "secMM: Passing 44K data to ENROLL");
		}
		else {
			readSize = (16*20*2);
			readBufferSize = RECORDER_BUFFER_SIZE_16kHz;
			Log.e(TAG, "secMM: Passing 16K data to ENROLL");
		}

		int releaseVersion = SystemPropertiesWrapper.getReleaseVersion(0);
		Log.d(TAG, "releaseVersion:" + releaseVersion);
		// Below 6 each read is five times larger: 640 becomes 3200 samples and 882 becomes 4410.
		if( releaseVersion < 6 ) {
			readSize *= 5;
		}
		if (mSensoryUDTSIDEngine != null) {
			mSensoryUDTSIDEngine.SetAudioReadSize(readSize);
		}

		Log.e(TAG, "secMM: pcm readSize " + readSize);
		// The buffer is exactly readSize long, which bounds every normal read and the spectrum
		// loop below.
		recordBuffer = new short[readSize];

		oldrms = 0;

		// readBufferSize is the recorder's internal buffer in bytes, about a second of audio, far
		// larger than one read.
		aRecord = new AudioRecord( MediaRecorder.AudioSource.VOICE_RECOGNITION, sampleRate, channelNum, encodeFormat, readBufferSize);
		Log.d(TAG, "secMM: initAudio, aRecord=" + aRecord );
    }

    public AudioRecord getAudioInstance() {
    	return aRecord;
    }
    
	/**
	 * Posts to handler, whose handleMessage unpacks the two values and calls OnVerifyResult if a
	 * listener is still set.
	 */
	public void SendHandlerMessage(int nVerifyResult, short sCommandType) {
		Log.d(TAG, "secMM: SendHandlerMessage, verify result : " + nVerifyResult + ", verify command : " + sCommandType);
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("verify_result", nVerifyResult);
		b.putShort("verify_command", sCommandType);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	public void rmsSendHandlerMessage(int rms){
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("rms_value", rms);
		msg.setData(b);
		rmshandler.sendMessage(msg);
	}

	public void spectrumSendHandlerMessage(int[] stats){
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		// The array is cloned because stats is overwritten by the next chunk before the handler
		// runs.
		b.putIntArray("spectrum_value", stats.clone());
		msg.setData(b);
		rmshandler.sendMessage(msg);
	}

    private void initThread() {
		Log.d(TAG, "initThread, isRunning_all=" + isRunning_all );

		// Only one recording thread is started; a call while isRunning_all is true does nothing.
		if( isRunning_all == false ) {
			threadRecord = (new Thread(new Runnable() {
				@Override
				public void run()
				{
					try
					{
						while(isRunning_all)
						{
			                // Paused: poll every 10 ms instead of reading.
			                if( isRecording == false ) {
			                	Thread.sleep(10);
			                	continue;
			                }

							int iResult = 0, vResult = 0;

							/* recording */
			                try {
				                // The drain keeps reading 640-sample blocks and drops them until
				                // SetNextEnroll(true), SetWaitFeature(false), a pause or a close.
				                while( isRunning_all && isRecording && isWaitFeature == true && isStartNextEnroll == false ) {
		    	            		if( isRecording == true ) {
		    	            			readLength = aRecord.read(recordBuffer, 0, (16*20*2));
		    	            		}
				                }
				                // A pause during the drain skips this pass so no stale buffer is
				                // processed.
				                if( isRecording == false )
				                {
				                	Log.d(TAG, "Skip to read audio" );
				                	continue;
				                }

				                // Reset before each read so processBuffer starts from zero.
				                frameLeftNumber[0] = 0;
				    			readLength = aRecord.read(recordBuffer, 0, readSize);
			                } catch (NullPointerException e) {
								// recorder released while reading
			                    Log.d(TAG, "Skip to read audio" );
			                    continue;
			                }

		                    // Verify with wake-up type 1 and no model does no engine work, but
		                    // phrase spotting, rms and spectrum below still run.
		                    if (weHaveNoModel == true && m_nRecordingMode == AL_VERIFY
		                            && mWakeUpType == 1) {
		                        // no model to verify against
		                    } else {
								if( m_nRecordingMode == AL_ENROLL )	{  // Enroll
				                	// Results: 2 marks enrollment done and clears
				                	// isStartNextEnroll; 0 is logged and also stops further
				                	// feeding. Any other value leaves the flag false so the next
				                	// buffer goes to the engine again.
				                	if(isSensoryUDTSIDEngine == true && isPipeRecogEnrollSuccess == false){ // without using engine 16kHz sample rate only.
										// The lock is held only for the processEnroll call and
										// released right after it.
										WakeUpCmdRecognizer.SetProcessLock(true);
				                		int vEnrollUResult = mSensoryUDTSIDEngine.processEnroll(recordBuffer, readLength);
				                		WakeUpCmdRecognizer.SetProcessLock(false);
				                		if(vEnrollUResult == 2) { // 2 : Enroll Done.
				                			isStartNextEnroll = false;
											isPipeRecogEnrollSuccess = true;
											Log.e(TAG, "secMM: isPipeRecogEnrollSuccess = true");

				                			Log.e(TAG, "processEnroll Result : WType : "+ WakeUpCmdRecognizer.WType +", WMode : "+ WakeUpCmdRecognizer.WMode);
				                		}
				                		else if(vEnrollUResult == 0){
				                			Log.e(TAG, "ERROR: processEnroll uResult : " + vEnrollUResult);
											isPipeRecogEnrollSuccess = true;
				                		}
				                	}
				                	else if( isSensoryUDTSIDEngine == false) {
				                		// Without that engine the buffer is stored for enrollment
				                		// and iResult stays 0, so no result message is sent.
				                		VElib.store1chPCM(recordBuffer,readLength);
				                		iResult = 0;
				                	}
								}
				                else if( m_nRecordingMode == AL_VERIFY ) {   // Verify
				                	if(isSensoryUDTSIDEngine == true ){ // without using engine 16kHz sample rate only.
										// Both verify paths return a result code and write the
										// recognized command into CommandType[0].
										iResult = mSensoryUDTSIDEngine.processVerify( recordBuffer, readLength, VoiceEngine.ROOT, CommandType);
									}
				                	else {
				                		iResult = VElib.processBuffer(recordBuffer, readLength, VoiceEngine.ROOT, frameLeftNumber, CommandType);
										Log.d(TAG,"secMM: processBuffer iResult : " + iResult + ", CommandType : "+ CommandType[0]);
									}
				                }
								else {
				                	// In any other mode, such as VR_RECOGNITON after a finished
				                	// verify, wake-up type 3 reports VERIFY_FAILED; other types
				                	// leave iResult at 0.
				                	if(mWakeUpType == 3) {
				                		Log.d(TAG, "ERROR: weHaveNoModel : "+ weHaveNoModel +", m_nRecordingMode : " + m_nRecordingMode);
										iResult = VERIFY_FAILED;
				                	}
				                }
		                    }

		                	// Phrase spotting needs the new library and runs for positive types
		                	// other than 3 and 4 when the enroll/verify engine is present, or for
		                	// type 1 with custom voice talk off; a non-null consoleResult is
		                	// reported below as success.
		                	if(mWakeUpType == 3 || mWakeUpType == 4 ) {
		                		// no phrase spotting for these wake-up types
		                	}
		                	else if(mWakeUpType > 0 && isSensoryUDTSIDEngine == true ) { // Wakeup is Sensory UDTSID
								/* phrase spotting */
								if (isNewVersionSensoryWakeUpLib) {
									consoleResult = mSensoryWakeUpEngine.phrasespotPipe(consoleInitReturn, recordBuffer, readLength, sampleRate);
									Log.e(TAG, "secMM: phrasespotPipe consoleResult : " + consoleResult);
								}
							}
							else if( mWakeUpType == 1 )	{ // Wakeup is Sensory SensoryWakeUp without using engine 16kHz sample rate only.
		                		if(isCustomVoiceTalkEnable == false) {
									if (isNewVersionSensoryWakeUpLib) {
										consoleResult = mSensoryWakeUpEngine.phrasespotPipe(consoleInitReturn, recordBuffer, readLength, sampleRate);
										Log.e(TAG, "secMM: phrasespotPipe consoleResult : " + consoleResult);
									}
				                }
							}

		                	processedSample += readLength;
							// Energy is scaled by 1.2 and offset by 3.72 before smoothing.
							int rms = (int) ((float)SignalAttributes.computeEnergy(recordBuffer, readLength, sampleRate, 16) * 1.2 - 3.72);

							// Fast rise, slow fall: from oldrms 10, a raw 20 gives (int)(18+1)=19,
							// while a raw 0 gives (int)(0+7.5)=7.
							if( (rms > oldrms) )
								rms = (int)((float)rms*0.9 + (float)oldrms*0.1);
							else
								rms = (int)((float)rms*0.25 + (float)oldrms*0.75);

							oldrms = rms;

							// Only full or nearly full reads report rms: with readSize 640,
							// readLength must exceed 630, so short reads and negative error codes
							// are skipped.
							if(readLength > readSize -10) {
								rmsSendHandlerMessage(rms);
							}

							// With readLength 640 this sends four chunks at 0, 160, 320 and 480;
							// with 882 it sends five and the last 82 samples are not analyzed.
							for (int i=0; i<readLength && i+SAMPLE_SIZE<=recordBuffer.length; i+=SAMPLE_SIZE) {
								System.arraycopy(recordBuffer, i, temp, 0, SAMPLE_SIZE);
								try {
									// Catching the error lets the pass continue; stats then keeps
									// its previous contents and is still sent.
									SignalAttributes.getSpectrum(temp, stats, sampleRate, 16);
								} catch (NoSuchMethodError e) {
									// library without getSpectrum
									Log.d("test_engine", "old Binary");
								}
								spectrumSendHandlerMessage(stats);
							}

		                    VerifiedCommand = CommandType[0];

							// A phrase-spot hit is checked first and reported as success with
							// command 1, then cleared so it is sent once; otherwise the engine
							// result decides.
							if( consoleResult != null )
							{
								SendHandlerMessage(VERIFY_SUCCEEDED, (short)1);
								consoleResult = null;
							}
							else if( vResult == VERIFY_SUCCEEDED ) {
								/* verification result */
								if (mResultListener != null) 
									SendHandlerMessage(vResult, (short)1);
							
								isRecording = false;
							}
							else if ( iResult == VERIFY_SUCCEEDED ) {
								// Leaving verify mode and clearing isRecording stops processing
								// until startRecord is called again; adaptation runs on this
								// thread before the result is posted.
								m_nRecordingMode = VR_RECOGNITON;
								
								/* continuous adaptation */
								setAdaptation(iResult);

								/* for each command */
								if (mResultListener != null) 
									SendHandlerMessage(iResult, VerifiedCommand);

								isRecording = false;
							}
							else if( iResult == VERIFY_CANCELLED || iResult == VERIFY_FAILED) {
								m_nRecordingMode = VR_RECOGNITON;
							
								/* for each command */
								if (mResultListener != null) 
									SendHandlerMessage(iResult, VerifiedCommand);
								
								isRecording = false;
							}
						}
					}
					catch( Throwable t ) {
						Log.e(TAG, "Exception error in Enroll: " + t);
					}
				}
    		}));
		
    		// Set before start so the new thread's loop condition already holds when it first
    		// checks it.
    		isRunning_all = true;
    		threadRecord.start();

			Log.d(TAG, "initThread, START!, isRunning_all=" + isRunning_all );
    	}
    }
    
    public void initRecorder() {
        Log.e(TAG, "initRecorder");
		initAudio();
		initThread();
    }
  
    /**
     * Creates the recorder and thread on first use. If already running, it resumes processing and
     * returns true without starting the recorder again.
     */
    public boolean startRecord() {
    	synchronized( this ) {
			Log.e(TAG, "startRecord, mState=" + mState);
			
			// A null recorder means first use or a call after closeRecord; initRecorder then also
			// starts the thread if none is running.
			if( aRecord == null )
			{
				initRecorder();
			}
				
			boolean result = true;
  
			if( mState == STATE_READY ) {
				aRecord.startRecording();  
            	int nRecordingState = aRecord.getRecordingState();

				Log.d(TAG, "secMM: Recording state=" + nRecordingState);

	    		// If the recorder did not start, mState stays STATE_READY so the next call retries
	    		// startRecording, and false is returned.
	    		if( nRecordingState == AudioRecord.RECORDSTATE_RECORDING ) {
					mState = STATE_RUNNING;
				
					isRecording = true;   // Set this flag to indicate the recording status

					Log.d(TAG, "secMM: startRecord, Set mState to STATE_RUNNING, isRecording=" + isRecording );
	    		}
	    		else
	    			result = false;
			}
			else
			{
				// Already running: only the flag is set, the recorder is not restarted, and true
				// is returned.
				Log.e(TAG, "secMM: mState is NOT ready=" + mState);
				isRecording = true;   // Set this flag to indicate the recording status - resume
			}
			
			processedSample = 0;

			return result;
    	}
    }
    
    public void pauseRecord() {
		Log.e(TAG, "pauseRecord");

		isRecording = false;   // Set this flag to indicate the recording status - pause
    }
    
    public void closeRecord() {
    	synchronized( this ) {
			Log.e(TAG, "closeRecord");
			isRunning_all = false;
			isRecording = false;   // Set this flag to indicate the recording status - pause
			isStartNextEnroll = false;
			// Marking enrollment done stops the thread from giving buffers to the enroll engine
			// during shutdown.
			isPipeRecogEnrollSuccess = true;

			Log.e(TAG, "waitForBackgroundRecordThread start");
			// Waits at most 300 ms; the recorder below is released whether or not the thread has
			// ended by then.
			waitForBackgroundRecordThread();
			Log.e(TAG, "waitForBackgroundRecordThread end");

			if( aRecord != null ) {
				Log.e(TAG, "closeRecord, mState=" + mState);

				// stop applies only after a successful startRecording; release always runs, and
				// the null makes the next startRecord build a new recorder.
				if( mState == STATE_RUNNING ) {
					aRecord.stop();
					mState = STATE_READY;
				}				

				aRecord.release();
				aRecord = null;
			} else {
				Log.e(TAG, "closeRecord, aRecord is null");
			}
    	}
    }

	private void waitForBackgroundRecordThread() {
		isRunning_all = false;
		isRecording = false;

		if(threadRecord != null){
			Log.e(TAG, "waitForBackgroundRecordThread");
			try {
				threadRecord.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
    
    /**
     * Clears the flags, waits for the thread only if a listener is set, drops the engine
     * references, then calls closeRecord, which waits again and releases the recorder.
     */
    public void destroy() {
		Log.e(TAG, "destroy");
    	isRunning_all = false;
		isRecording = false;   // Set this flag to indicate the recording status - pause
		isPipeRecogEnrollSuccess = true;

    	if (mResultListener != null) {
	    	// waiting for background record thread is closed
			Log.e(TAG, "waitForBackgroundRecordThread start");
	    	waitForBackgroundRecordThread();
			Log.e(TAG, "waitForBackgroundRecordThread end");

	    	mResultListener = null;
    	}
    	
    	// With VElib null, setAdaptation does nothing.
    	VElib = null;
  	
    	if( isNewVersionSensoryWakeUpLib == true ) {
            if (mSensoryWakeUpEngine != null) {
                mSensoryWakeUpEngine = null;
			}
		}
    	
    	if( isSensoryUDTSIDEngine == true ) {
            if (mSensoryUDTSIDEngine != null) {
            	mSensoryUDTSIDEngine = null;
			}
		}
    	
    	closeRecord();
    }

    /**
     * Always returns 0; adaptation runs only for a success, without the enroll/verify engine, and
     * while VElib is set.
     */
    public int setAdaptation(int verifyResult) {
		Log.e(TAG, "setAdaptation");
		if((verifyResult == VERIFY_SUCCEEDED) && isSensoryUDTSIDEngine == false && VElib != null){			
			{ // Perform the continuous adaptation
				Log.e(TAG, "Adaptation Start");
				// The flag is set before the call and is not cleared here.
				VElib.setIsRunningAdaptation(true);				
				int contADAPTreturn = VElib.performContinuousAdaptation(VElib.m_UBMpath_default, VoiceEngine.ROOT);
				Log.e(TAG, "Adaptation End contADAPTreturn : " + contADAPTreturn);
			}
		}
		
		return 0;
    }
    
    public void SetRecordingMode(int nRecordingMode) {
		Log.d(TAG, "SetRecordingMode : " + nRecordingMode );
		// Read by the thread on every pass and by initAudio when the recorder is built, so it must
		// be set before startRecord creates the recorder.
		m_nRecordingMode = nRecordingMode;
    }
    
    public static int GetRecordingMode() {
    	return m_nRecordingMode;
	}
    
    public void SetNextEnroll(boolean bNext) {
		Log.d(TAG, "SetNextEnroll is called : " + bNext );
		// Passing true ends the drain loop so the next buffer is processed.
		isStartNextEnroll = bNext;
    }
    
    public void SetWaitFeature(boolean bWait) {
		Log.d(TAG, "SetWaitFeature is called : " + bWait );
		// Together with SetNextEnroll this gates the drain loop; it has an effect only while
		// isStartNextEnroll is false.
		isWaitFeature = bWait;
    }
}
