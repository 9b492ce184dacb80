/*
 * Wake-word engine that runs 16 kHz PCM through a phrase-spotting library and confirms each hit
 * with a speaker verification recognizer. After a confirmed hit it keeps recording, so the audio
 * that follows the wake word can be passed on. init opens both engines, and start allocates a
 * rolling pre-wake buffer (plus a mono copy when input is stereo) and sets the static isActive
 * flag. processShortArray then spots each block and, on a hit, writes the buffered audio to
 * wakeup_audio.pcm for verification. After an accepted hit the listener receives a result Bundle,
 * later blocks go into a post-wake buffer, and stop hands that buffer to the recorder when the
 * session is seamless.
 */
package com.samsung.vsf.core.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.android.wakeup.sdk.WakeUpRecognizer;
import com.samsung.android.wakeup.sdk.WakeUpRecognizerWrapper;
import com.samsung.n66sdk.R;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.PLMUtils;
import com.sec.vsg.voiceframework.process.SignalFormat;
import com.belsatia.fluentvsg.SensoryWakeUpEngine;
import com.belsatia.fluentvsg.SensoryWakeUpEngineWrapper;
import com.belsatia.fluentvsg.WakeUpTssvEnroll;
import com.belsatia.fluentvsg.WakeUpTssvEnrollWrapper;
import com.belsatia.fluentvsg.WakeUpTssvVerify;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * Results never come back from processShortArray; they reach the caller only through the listener
 * stored by init.
 */
public class SpotterEngine implements RecognitionEngine {

    private static final String TAG = "SV_SpotterEngine";
    /**
     * Set only when init succeeds and cleared in destroy; sendResult does nothing while it is
     * null.
     */
    private RecognitionEngineListener mListener;

    //audio variables for TSSV
    private WakeUpRecognizer mWakeUpRecognizer;
    /**
     * Supplies the enrolled model file names; while it is null, verifyBufferWithTSSVEngine returns
     * false.
     */
    private WakeUpTssvEnroll tssvEnroll;

    /**
     * Switches processShortArray from spotting to appending into finalBuff; afterPhraseDetected
     * sets it and start clears it.
     */
    private boolean isVoiceDetected = false;
    /**
     * Sent as the result value: 0 before a hit, 1 once afterPhraseDetected runs.
     */
    private int mLastCommand = 0;

    // audio dump
    private boolean isPipeStarted = false;
    private PcmDump dumper = new PcmDump();
    private PcmDump finalDumper = new PcmDump();
    private PcmDump intermediateDumper = new PcmDump();

    /**
     * Receives the pre-wake audio as wakeup_audio.pcm, and the verification step reads a file by
     * that same name.
     */
    private PcmDump tSSVDump = new PcmDump();
    private final boolean dumpPCM = false;

    private String fileName;

    /**
     * All buffer sizes below count 16-bit samples; at this rate 320 samples, the read block size,
     * are 20 ms of mono audio.
     */
    private static final int SAMPLE_RATE = 16000;

    private SensoryWakeUpEngine uniqueInstance;
    /**
     * Only written, with the incoming length, in processShortArray.
     */
    short[] frameLeftNumber = new short[1];
    /**
     * Speaker verification session; -1 means none was opened, and a spotted phrase is then
     * accepted without verification.
     */
    private long sessionID = -1;
    /**
     * Phrase-spotting handle: -1 means not initialised, and destroy sets it to 0 so a second
     * destroy closes nothing.
     */
    long initReturn = -1;

    //mono buffer records !!
    private int convertedMonoBufferOffset = 0;
    /**
     * Mono copy of recent audio, filled only when input is stereo, so that verification gets a
     * single channel.
     */
    private short[] convertedMonoBuffer = null;

    //AFTER-ENGINE buffer to listen !!
    private int mFinalBufferSize = 0;
    //ALWAYS-ON buffer records !!
    private short[] mBuffer = null;
    //AFTER-ENGINE buffer to listen !!
    private short[] finalBuff = null;

    /**
     * 32000 mono samples are 2 s at 16 kHz; the stereo size holds the same 2 s as interleaved
     * pairs.
     */
    private int MAXIMUM_MONO_BUFFER_SIZE = 32000;
    private int MAXIMUM_STEREO_BUFFER_SIZE = 64000;

    //Final buffer for seamless
    private int MAXIMUM_MONO_BUFFER_FOR_LISTENING_ENGINE = (SAMPLE_RATE * 1500 * 2) / 1000;
    /**
     * These evaluate to 48000 and 96000 samples, so finalBuff is larger than mBuffer and the copy
     * in afterPhraseDetected fits.
     */
    private int MAXIMUM_STEREO_BUFFER_FOR_LISTENING_ENGINE = (SAMPLE_RATE * 1500 * 2 * 2) / 1000;

    /**
     * 2560 samples for mono or 5120 for interleaved stereo, so both keep the same number of
     * frames.
     */
    private static final int BUFFER_LENGTH_300_MS =
            (SessionRuntime.isAudioSterioSupported() ? 5120 : 2560);
    /**
     * Guards finalBuff and mFinalOffset between the audio thread appending in processShortArray
     * and stop reading them.
     */
    private final Object lockObject = new Object();
    /**
     * Fill level of mBuffer; it stops growing once it reaches mSize. mFinalOffset plays the same
     * role for finalBuff.
     */
    private int mOffset;
    private int mSize;
    private int mFinalOffset;

    //flag to set Seamless Model launch
    public static boolean isActive = false;

    @Override
    public boolean init(Context context, RecognitionEngineListener listener, Bundle bundle) {
        boolean status = true;
        initializeSensorySpotterEngine();
        SVoiceLog.info(TAG, " uniqueInstance.phrasespotInit(..) Return value " + initReturn);

        if (initReturn == -1) {
            SVoiceLog.info(TAG, " uniqueInstance.phrasespotInit(..) Return value " + initReturn);
            listener.onError(3011);
            status = false;
        } else {
            SVoiceLog.info(TAG, " uniqueInstance.phrasespotInit(..) Return value " + initReturn);
            initializeTSSVEngine();
            // sessionID still at -1 means the verifier did not open, so SetSvRecognition(true) is
            // called on the spotting engine instead.
            if (sessionID == -1) {
                if (uniqueInstance != null)
                    uniqueInstance.SetSvRecognition(true);
            }
            // Assigned only on success, so after a failed init no result is ever delivered.
            mListener = listener;
        }
        return status;
    }

    /**
     * Chooses the model paths and opens the spotter, leaving the handle in initReturn. In wakeup
     * mode 2 with a non-null locale X, the locale-specific files ending in quiet_X_v2.raw replace
     * the defaults.
     */
    private void initializeSensorySpotterEngine() {

        setLanguageV2();
        uniqueInstance = SensoryWakeUpEngineWrapper.getInstance();
        SVoiceLog.info(TAG, "init");

        String acousticModelPathname = "/data/user/0/com.samsung.android.voicewakeup/UDT_Always_AP_recog.raw";
        String searchGrammarPathname = "/data/user/0/com.samsung.android.voicewakeup/UDT_Always_AP_search.raw";
        int wakeupMode = SessionRuntime.getWakeupMode(VoiceFrameworkService.getSerivceContext());
        //for language specific

        if (wakeupMode == 2) {
            String locale = SessionRuntime.getWakeupAccousticLanguage(VoiceFrameworkService.getSerivceContext());
            SVoiceLog.info(TAG, "Hi galaxy init locale is " + locale);
            if (locale != null) {
                acousticModelPathname = "/data/user/0/com.samsung.android.voicewakeup/files/samsung_wakeup_am_quiet_" + locale + "_v2.raw";
                searchGrammarPathname = "/data/user/0/com.samsung.android.voicewakeup/files/samsung_wakeup_grammar_quiet_" + locale + "_v2.raw";
            }
        }

        // If either file is missing, phrasespotInit is not called and initReturn keeps its
        // previous value (-1 on first use), which init treats as failure.
        if (isFileExist(acousticModelPathname) && isFileExist(searchGrammarPathname)) {
            initReturn = uniqueInstance.phrasespotInit(acousticModelPathname, searchGrammarPathname);
            if (initReturn != -1) {
                uniqueInstance.SetDspWakeUp(false);
                Log.d(TAG, "acousticModelPath : " + acousticModelPathname);
                Log.d(TAG, "grammerModelPath : " + searchGrammarPathname);
                SVoiceLog.info(TAG, "Spotter : initReturn : " + initReturn);
            }
        }
    }

    /**
     * True only for a path that exists and is not a directory; a directory of the same name counts
     * as missing.
     */
    private boolean isFileExist(String filePath) {
        boolean fileexist = true;
        File f = new File(filePath);
        SVoiceLog.debug(TAG, "file path " + f.getPath());
        SVoiceLog.debug(TAG, "file name " + f.getName());
        SVoiceLog.debug(TAG, "file is directory " + f.isDirectory());
        SVoiceLog.debug(TAG, "file is exist " + f.exists());
        if (!f.exists() || f.isDirectory()) {
            SVoiceLog.debug(TAG, "file does notexist " + filePath);
            SVoiceLog.info(TAG, "file does notexist " + filePath);
            fileexist = false;
        } else {
            SVoiceLog.debug(TAG, "file exist " + filePath);
            SVoiceLog.info(TAG, "file exist " + filePath);
        }
        return fileexist;
    }

    /**
     * Loads the UBM, then opens a recognition session from the enrolled model names; sessionID
     * stays -1 if the recognizer or the enroll wrapper is null.
     */
    private void initializeTSSVEngine() {
        mWakeUpRecognizer = WakeUpRecognizerWrapper.GetInstance();
        if (mWakeUpRecognizer != null) {
            String appPath = "/data/data/com.samsung.android.voicewakeup/";
            // Load UBM
            ((WakeUpTssvVerify) mWakeUpRecognizer).SetUbm(appPath + "files/text-dependent.ubm");
            //initialize speaker model
            tssvEnroll = WakeUpTssvEnrollWrapper.getInstance();
            if (tssvEnroll != null) {
                String recogModelFileName = tssvEnroll.getRecogModelFileName();
                String searchModelFileName = tssvEnroll.getSearchModelFileName();
                sessionID = mWakeUpRecognizer.InitRecog(appPath + recogModelFileName, appPath + searchModelFileName);
            }
        }
    }

    /**
     * Allocates a fresh zeroed array each call; only releaseMonoBuffer resets the offset, so the
     * two are called as a pair, as in resetMonoBufferDumpForTSSV.
     */
    public void allocateMonoBuffer() {
        SVoiceLog.debug(TAG, "allocateMonoBuffer in Spotter Engine");
        convertedMonoBuffer = new short[MAXIMUM_MONO_BUFFER_SIZE];
    }

    public void releaseMonoBuffer() {
        SVoiceLog.debug(TAG, "releaseMonoBuffer in spotter Engine");
        convertedMonoBuffer = null;
        convertedMonoBufferOffset = 0;
    }

    /**
     * Appends until full, then acts as a sliding window: the oldest length samples drop off, the
     * new block goes at the end and the offset stays put. With offset 32000 and length 320,
     * samples 320..31999 move to 0..31679 and the new block fills 31680..31999.
     */
    public int addMonoSpotterBuffer(short buffer[], int length) {
        if (convertedMonoBufferOffset + length > MAXIMUM_MONO_BUFFER_SIZE) {
            short[] tmpBuff = new short[MAXIMUM_MONO_BUFFER_SIZE];

            System.arraycopy(convertedMonoBuffer, length, tmpBuff, 0, convertedMonoBufferOffset - length);
            System.arraycopy(buffer, 0, tmpBuff, convertedMonoBufferOffset - length, length);
            // Copies back into the existing array instead of swapping it, so the field keeps
            // referring to the same buffer.
            System.arraycopy(tmpBuff, 0, convertedMonoBuffer, 0, MAXIMUM_MONO_BUFFER_SIZE);
        } else if (length != 0) {
            System.arraycopy(buffer, 0, convertedMonoBuffer, convertedMonoBufferOffset, length);
            convertedMonoBufferOffset += length;
        }
        return length;
    }


    /**
     * finalBuff is kept, but with mFinalBufferSize at 0 addAfterWakeupBuffer stores nothing until
     * allocateBuffer runs again.
     */
    public void releaseBuffer() {
        SVoiceLog.debug(TAG, "releaseBuffer in spotter Engine");
        mBuffer = null;
        mSize = 0;
        mOffset = 0;
        mFinalBufferSize = 0;
        mFinalOffset = 0;
    }

    /**
     * Allocate buffer depending on audio is mono or stereo
     */
    public void allocateBuffer() {
        SVoiceLog.debug(TAG, "allocateBuffer in Spotter Engine");
        if (SessionRuntime.isAudioSterioSupported()) {
            mSize = MAXIMUM_STEREO_BUFFER_SIZE;
            mBuffer = new short[MAXIMUM_STEREO_BUFFER_SIZE];
            mFinalBufferSize = MAXIMUM_STEREO_BUFFER_FOR_LISTENING_ENGINE;
            finalBuff = new short[MAXIMUM_STEREO_BUFFER_FOR_LISTENING_ENGINE];
        } else {
            mSize = MAXIMUM_MONO_BUFFER_SIZE;
            mBuffer = new short[MAXIMUM_MONO_BUFFER_SIZE];
            mFinalBufferSize = MAXIMUM_MONO_BUFFER_FOR_LISTENING_ENGINE;
            finalBuff = new short[MAXIMUM_MONO_BUFFER_FOR_LISTENING_ENGINE];
        }
    }

    /**
     * Same sliding-window rule as addMonoSpotterBuffer, applied to mBuffer and mSize; in stereo
     * the window holds interleaved samples.
     */
    public int addSpotterBuffer(short buffer[], int length) {
        if (mOffset + length > mSize) {
            short[] tmpBuff = new short[mSize];
            System.arraycopy(mBuffer, length, tmpBuff, 0, mOffset - length);
            System.arraycopy(buffer, 0, tmpBuff, mOffset - length, length);
            System.arraycopy(tmpBuff, 0, mBuffer, 0, mSize);
        } else if (length != 0) {
            System.arraycopy(buffer, 0, mBuffer, mOffset, length);
            mOffset += length;
        }
        return length;
    }

    /**
     * Collects the audio spoken after the wake word; once full it slides like the other buffers,
     * so the newest samples are kept.
     */
    public int addAfterWakeupBuffer(short buffer[], int length) {
        if (mFinalBufferSize > 0) {
            if (mFinalOffset + length > mFinalBufferSize) {
                short[] tmpBuff = new short[mFinalBufferSize];
                System.arraycopy(finalBuff, length, tmpBuff, 0, mFinalOffset - length);
                System.arraycopy(buffer, 0, tmpBuff, mFinalOffset - length, length);
                System.arraycopy(tmpBuff, 0, finalBuff, 0, mFinalBufferSize);
            } else if (length != 0) {
                System.arraycopy(buffer, 0, finalBuff, mFinalOffset, length);
                mFinalOffset += length;
            }
        }
        return length;
    }

    @Override
    public String processShortArray(short buffer[], int length, int sampleSize, boolean debug, int sourceRate) {
        frameLeftNumber[0] = (short) length;
        // In case of sensory partial voice is used for tssv verification
        if (!isActive) {
            Log.d("SEAMLESS", "SE is NOT active so cant process buffer & was seamless needed " + isVoiceDetected);
            return null;
        } else if (!isVoiceDetected) {
            String phraseDetected = null;

            if (buffer != null && sampleSize > 0) {
                phraseDetected = processBufferFromSensoryLibs(buffer, sampleSize);
                verifyFromTSSVandProcess(phraseDetected);
            }
        } else {
            //Seamless buffer
            synchronized (lockObject) {
                SVoiceLog.info("SEAMLESS", "SE : Entered Seamless part");
                addAfterWakeupBuffer(buffer, sampleSize);
            }
            return null;
        }
        return null;
    }

    /**
     * Packs the samples in native byte order, two bytes each, so 32000 samples become a 64000-byte
     * write; a null buffer writes nothing.
     */
    private void writeBufferToPCMDump(PcmDump pcmDump, short[] buffer, int bufferSize) {
        if(buffer != null) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(bufferSize * 2);
            byteBuffer.order(ByteOrder.nativeOrder());

            for (int i = 0; i < bufferSize; i++) {
                byteBuffer.putShort(buffer[i]);
            }
            pcmDump.writeData(byteBuffer.array());
        }
    }

    /**
     * Every block goes into mBuffer unchanged; in stereo it is also downmixed for the spotter and
     * the mono buffer, so a 640-sample interleaved block gives 320 mono samples. A non-null return
     * means the phrase was spotted.
     */
    private String processBufferFromSensoryLibs(short[] buffer, int sampleSize) {
        isPipeStarted = true;

        if (uniqueInstance == null) {
            uniqueInstance = SensoryWakeUpEngineWrapper.getInstance();
        }

//      add data to buffer when two mic enabled buffer is stereo and push all data to buffer
        addSpotterBuffer(buffer, sampleSize);

        String phraseDetected = null;

        if (SessionRuntime.isAudioSterioSupported()) {
            // This local array shadows the field of the same name; the field is filled only
            // through addMonoSpotterBuffer.
            short[] convertedMonoBuffer = new short[sampleSize / 2];
            SignalFormat.parseStereoToMono(buffer, convertedMonoBuffer, sampleSize / 2, 0);
            addMonoSpotterBuffer(convertedMonoBuffer, sampleSize / 2); //add buffer when needed
            phraseDetected = uniqueInstance.phrasespotPipe(initReturn, convertedMonoBuffer, sampleSize / 2, SAMPLE_RATE);
        } else {
            phraseDetected = uniqueInstance.phrasespotPipe(initReturn, buffer, sampleSize, SAMPLE_RATE);
        }

        isPipeStarted = false;
        return phraseDetected;

    }

    /**
     * Order matters: the buffered audio is written to wakeup_audio.pcm first, because verification
     * reads that file. With no verification session the hit is accepted directly. On acceptance
     * the dump file is closed; on rejection it is deleted and reopened, so the next hit starts
     * from an empty file.
     */
    private void verifyFromTSSVandProcess(String phraseDetected) {
        // trigger only when keyword is detected
        if (phraseDetected != null) {
            SVoiceLog.info(TAG, "Custom Spotter Wake Up Detected");
            boolean isTssvDetected;
            createWakeupPCMFile();

            SVoiceLog.info(TAG, "Current session Id " + sessionID);
            if(sessionID == -1){
                isTssvDetected = true;
            }
            else{
                isTssvDetected = verifyBufferWithTSSVEngine(phraseDetected);
            }

            // Reopens the dump and, in stereo, replaces the mono buffer with a zeroed one at
            // offset 0, so the next verification only sees audio captured after this point.
            resetMonoBufferDumpForTSSV();

            if (isTssvDetected) {
                SVoiceLog.info(TAG, "Custom TSSV Wake Up Detected");
                afterPhraseDetected();
                tSSVDump.closeFile();
            } else {
                SVoiceLog.info(TAG, "Custom TSSV Wake Up not Detected");
                tSSVDump.deleteFileIFExist("wakeup_audio.pcm");
                tSSVDump.openFileFromAppPath("wakeup_audio.pcm");
                SVoiceLog.info(TAG, "Deleteting tssv dump file");
            }
        }
    }

    private void resetMonoBufferDumpForTSSV() {
        tSSVDump.openFileFromAppPath("wakeup_audio.pcm");
        if (SessionRuntime.isAudioSterioSupported()) {
            releaseMonoBuffer();
            allocateMonoBuffer();
        }
    }

    /**
     * Stereo input dumps the mono copy up to its offset; mono input dumps mBuffer up to mOffset,
     * which is already single-channel.
     */
    private void createWakeupPCMFile() {

        if (SessionRuntime.isAudioSterioSupported()) {
            writeBufferToPCMDump(tSSVDump, convertedMonoBuffer, convertedMonoBufferOffset);
        } else {
            writeBufferToPCMDump(tSSVDump, mBuffer, mOffset);
        }
    }

    /**
     * Runs the recognizer on the dumped file with the enrolled models, and any non-null text
     * counts as a speaker match. Returns false when kw or tssvEnroll is null.
     */
    private boolean verifyBufferWithTSSVEngine(String kw) {

        boolean isTssvDetected = false;
        SVoiceLog.info(TAG, "verifyBufferWithTSSVEngine " + tssvEnroll);
        if (kw != null) {
            if (tssvEnroll != null) {
                String recogModelFileName = tssvEnroll.getRecogModelFileName();
                String searchModelFileName = tssvEnroll.getSearchModelFileName();
                String appPath = "/data/data/com.samsung.android.voicewakeup/";
                String text = mWakeUpRecognizer.ProcessRecogFromFile(appPath + recogModelFileName, appPath + searchModelFileName, VoiceFrameworkService.getSerivceContext().getFilesDir() + "/wakeup_audio.pcm");
                if (text != null) {
                    isTssvDetected = true;
                }
            }
        }
        return isTssvDetected;
    }


    /**
     * Marks the hit so that later blocks feed finalBuff, and seeds finalBuff with pre-wake audio.
     */
    private void afterPhraseDetected() {

        Log.d("SEAMLESS", "Wake Up Phrase Detected at " + System.currentTimeMillis());
        isVoiceDetected = true;
        mLastCommand = 1;

        // When the wake word is not synced, only the last BUFFER_LENGTH_300_MS samples before
        // mOffset are kept. Mono example: mOffset 32000 copies samples 29440..31999 into
        // finalBuff[0..2559] and sets mFinalOffset to 2560.
        if (isAnudioSurgeryNeeded()) {
            // keep only the most recent part of the buffer
            System.arraycopy(mBuffer, mOffset - BUFFER_LENGTH_300_MS, finalBuff, 0, BUFFER_LENGTH_300_MS);
            mFinalOffset = BUFFER_LENGTH_300_MS;
        } else {
            // Otherwise the whole filled part of mBuffer, at most mSize samples, is copied.
            System.arraycopy(mBuffer, 0, finalBuff, 0, mOffset > mSize ? mSize : mOffset);
            mFinalOffset = mOffset > mSize ? mSize : mOffset;
        }

        // isMainMode goes into the seamless key; from here it is always true, with value 1.
        sendResult(String.valueOf(mLastCommand), mLastCommand, true);
    }

    /**
     * Builds a Bundle with str_result, int_result and seamless; nothing is sent when no listener
     * is set.
     */
    private void sendResult(String s, int value, boolean isMainMode) {
        SVoiceLog.info(TAG, " sendResult");
        if (mListener != null) {
            Bundle b = new Bundle(2);
            b.putString("str_result", s);
            b.putInt("int_result", value);
            b.putBoolean("seamless", isMainMode);
            mListener.onProcessResult(b);
        }
    }

    @Override
    public AudioParameters getAudioParameters() {
        Log.d("SEAMLESS", " SE : getAudioParameters");
        AudioParameters audio = new AudioParameters();
        audio.setSampleRate(SAMPLE_RATE).setBufferSize(64000)
                .setChannelConfig(SessionRuntime.isAudioSterioSupported() ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO)
                .setFormat(AudioFormat.ENCODING_PCM_16BIT)
                .setReadBlockSize(320);

        if (SessionRuntime.is19PathAudioSupportedForSpotter()) {
            audio.setSource(19);
            Log.d("Audio", "Audio Source set to 19");
        } else if (SessionRuntime.isAudioSterioSupported()) {
            audio.setSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            Log.d("Audio", "Audio Source set to 18");
        } else {
            audio.setSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);
            Log.d("Audio", "Audio Source set to 6");
        }
        return audio;
    }

    @Override
    public void destroy() {
        SVoiceLog.info(TAG, " destroy " + isPipeStarted);
        try {
            if (initReturn != 0) {
                if (initReturn != -1) SensoryWakeUpEngineWrapper.getInstance().phrasespotClose(initReturn);
                if (mWakeUpRecognizer != null) mWakeUpRecognizer.CloseRecog(sessionID);
                initReturn = 0;
            }
        } catch (Exception e) {
            Log.d(TAG, "Exception " + e.toString());
        }
        mListener = null;
    }

    @Override
    public void start(AudioSink audioSink) {

        SVoiceLog.info(TAG, " start");
        allocateBuffer();
        if (SessionRuntime.isAudioSterioSupported()) allocateMonoBuffer();

        isVoiceDetected = false;
        mLastCommand = 0;

        // Millisecond timestamp used as a prefix.
        fileName = System.currentTimeMillis() + "_";

        //TSSV dump
        tSSVDump.openFileFromAppPath("wakeup_audio.pcm");
        // Static flag, so it is shared by every instance.
        isActive = true;
    }

    @Override
    public boolean isEngineActive() {
        return isActive;
    }

    public String processByteArray(byte[] buffer, int length, int sampleSize) {
        return null;
    }


    @Override
    public void setEncodingStart(boolean encodingStart) {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void stop() {
        synchronized (lockObject) {
            SVoiceLog.info(TAG, "----------SpotterEngine stopped----------");
            //this flag represents Engine Active State
            isActive = false;
            if (Recorder.getInstance() != null && Recorder.getInstance().getAudioRecord() != null) {
                if (SessionRuntime.getSeamlessState()) {
                    SVoiceLog.info(TAG, "Current buffer size in final spotter is " + mFinalOffset);
                    Recorder.getInstance().getAudioRecord().allocateBuffer();
                    if (SessionRuntime.isAudioSterioSupported()) {
                        short[] convertedMonoBuffer = new short[mFinalOffset / 2];
                        SignalFormat.parseStereoToMono(finalBuff, convertedMonoBuffer, mFinalOffset / 2, 0);
                        Recorder.getInstance().getAudioRecord().addBuffer(convertedMonoBuffer, mFinalOffset / 2);
                    } else {
                        Recorder.getInstance().getAudioRecord().addBuffer(finalBuff, mFinalOffset);
                    }
                }
            }
            releaseBuffer();
            tSSVDump.deleteFileIFExist("wakeup_audio.pcm");
            if (SessionRuntime.isAudioSterioSupported()) releaseMonoBuffer();
        }
    }

    /**
     * True when the wake word is not reported as synced, which makes afterPhraseDetected keep only
     * the short tail of mBuffer.
     */
    private boolean isAnudioSurgeryNeeded() {
        boolean syncStatus = PLMUtils.getWakeUpwordSyncedStatus(VoiceFrameworkService.getSerivceContext());
        SVoiceLog.info(TAG, "Current wakeup word sync status " + syncStatus);
        SVoiceLog.debug(TAG, "Current wakeup word sync status " + syncStatus);
        return !syncStatus;
    }

    // sets the Sensory model pathnames from resources
    public void setLanguageV2() {
        SVoiceLog.info(TAG, " setLanguage");
        String currentLocale = Locale.getDefault().getLanguage();
        String countryCode = Locale.getDefault().getCountry();

        String sVoiceLangPrefFile = readString(SpotterConstants.sVoiceLanguageFilePath);
        Log.e(TAG, "setLanguage : " + currentLocale);
        Log.e(TAG, "Country : " + countryCode);
        Log.e(TAG, "sVoiceLanguage : " + sVoiceLangPrefFile);
        Log.e(TAG, "Locale.US.getLanguage() : " + Locale.US.getLanguage());
        Log.e(TAG, "Locale.KOREA.getLanguage() : " + Locale.KOREA.getLanguage());

        if (currentLocale != null) {
            SpotterConstants.acousticModelPathname = VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.acousticModelPathname);
            SpotterConstants.searchGrammarPathname = VoiceFrameworkService.getSerivceContext().getResources().getString(R.string.searchGrammarPathname);
            Log.d("SEAMLESS", "SpotterConstants.acousticModelPathname = " + SpotterConstants.acousticModelPathname);
            Log.d("SEAMLESS", "SpotterConstants.searchGrammarPathname = " + SpotterConstants.searchGrammarPathname);
        }
    }

    /**
     * Reads the whole file into a String with the platform default charset, sizing the array by
     * available(); returns null if the file is absent or reading fails.
     */
    private String readString(String filePath) {
        SVoiceLog.info(TAG, " readString");
        String data = null;
        File file = new File(filePath);
        FileInputStream fis = null;
        if (file.exists()) {
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                data = new String(buffer);
            }
            catch (IOException e) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e1) {
                        Log.d(TAG, "IOException " + e1.toString());
                    }
                }
                Log.d(TAG, "IOException " + e.toString());
            }
        }
        return data;
    }

    // validates if the library and model files are present on the device.
    public static boolean isSensoryLib() {
        boolean isExist = false;

        File lib = new File("/system/wakeupdata/samsung" + "/" + "models_16k_NoE.bin");
        File sensoryAcousticModelFile = new File(SpotterConstants.acousticModelPathname);
        File sensorySearchGrammarFile = new File(SpotterConstants.searchGrammarPathname);

        if (!lib.exists()) {
            Log.e(TAG, "Error : Could not find Library");
        } else if (!sensoryAcousticModelFile.exists()) {
            Log.e(TAG, "Error : Could not find sensoryAcousticModelFile");
        } else if (!sensorySearchGrammarFile.exists()) {
            Log.e(TAG, "Error : Could not find sensorySearchGrammarFile");
        } else {
            isExist = true;
        }
        return isExist;
    }

    /**
     * Reads a boolean from the service context's default shared preferences, falling back to
     * defValue when the key is absent.
     */
    public boolean getPref(String key, boolean defValue) {
        Context context = VoiceFrameworkService.getSerivceContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (prefs.getBoolean(key, defValue));
    }
}
