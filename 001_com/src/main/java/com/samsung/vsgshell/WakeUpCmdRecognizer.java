/*
 * Wraps the native wake-up engines so an app can enroll spoken command models and then listen for
 * them. init() fetches the engine singletons, builds the AudioRecordHaydn recorder and starts a
 * worker thread that sleeps until startEnroll sets isRunning_enroll. The worker then records
 * ENROLL_CNT utterances, checks their quality and consistency, saves the model and reports each
 * step through the Handler to the VoiceEngineResultListener. startVerify chooses the language
 * model files, initialises the phrase spotter once and starts recording, while stopEnroll,
 * stopVerify and destroy tear this down. The caller and the worker share volatile flags and static
 * fields, so the expected order is constructor, setContext, init, enroll or verify, then destroy.
 */
package com.samsung.vsgshell;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.belsatia.fluentvsg.SensoryUDTSIDEngine;
import com.belsatia.fluentvsg.SensoryUDTSIDEngineWrapper;
import com.belsatia.fluentvsg.SensoryWakeUpEngine;
import com.belsatia.fluentvsg.SensoryWakeUpEngineWrapper;
import com.belsatia.fluentvsg.WakeUpEtsvEnroll;
import com.belsatia.fluentvsg.WakeUpEtsvEnrollWrapper;

import java.io.File;
import java.util.Locale;

/**
 * Most path, mode and type fields are static, so every instance shares them and the last
 * SetDataPath or SetWakeUp call wins for all of them.
 */
public class WakeUpCmdRecognizer {
    private String TAG = WakeUpCmdRecognizer.class.getSimpleName();
	/**
	 * startVerify stops with -11 when this file is missing, and the VoiceEngine path passes it to
	 * initializeEnroll and initializeVerify.
	 */
	private final String m_UBMpath = "/system/wakeupdata/samsung/models_16k_NoE.bin";
	/**
	 * When the UDTSID engine is absent, the presence of this file selects a 16000 Hz sample rate
	 * instead of 44100 Hz, both in init and in StartRunning.
	 */
	public static final String m_strModelX86 = "/system/wakeupdata/samsung/models_x86.bin";

	/**
	 * Not a native result: the worker stores it as the check value after a paused utterance, so
	 * the next AL_Enroll message carries 100 and tells the listener the step was repeated because
	 * of a pause.
	 */
	private static final int ENROLL_FEEDBACK_PAUSE = 100;	
	/**
	 * Check results from the engines: 4 leads to a consistency check or a save, 5 asks for one
	 * more utterance, and 6 or higher ends enrollment as failed.
	 */
	private static final int ENROLL_FEEDBACK_SUCCESS = 4;
	private static final int ENROLL_FEEDBACK_ONEMORE = 5;
	private static final int ENROLL_FEEDBACK_FAIL = 6;
	/**
	 * Number of utterances the worker asks for per enrollment. Indexes are 0 to 3, and a retry
	 * decrements the index so the same slot is recorded again.
	 */
	static final int ENROLL_CNT = 4;

	/**
	 * Negative results that end the worker loop. ERROR_MIC_BUSY (-5) is also what resumeEnroll
	 * returns when recording cannot restart.
	 */
	static final int ERROR_UNKWON = -3;
	static final int ERROR_CONFLICT_COMMAND = -4;
	static final int ERROR_MIC_BUSY = -5;
	static final int UDTSID_ENROLL_CNT = 4;
	static final int UDTSID_NUM_USERS = 5;
	public static final int MODEL_STATUS_NONE = 0;	
	public static final int MODEL_STATUS_NOUSERS = 1;	
	public static final int MODEL_STATUS_NOTENROLLED = 2;	
	public static final int MODEL_STATUS_ENROLLED = 3;	
	/**
	 * Size of mExist, which is indexed by CommandNumber, so command numbers used on the
	 * VoiceEngine path must stay below 6.
	 */
	static final int NUM_MODELS = 6;
	/**
	 * SetDataPath recomputes these under the current ROOT, so these initial values only hold until
	 * the constructor runs.
	 */
	public static String m_lastEnroll_0 = "/data/data/com.belviren.midas/lastEnrollUtt_0.pcm";
	public static String m_lastEnroll_1 = "/data/data/com.belviren.midas/lastEnrollUtt_1.pcm";
	public static String m_lastEnroll_2 = "/data/data/com.belviren.midas/lastEnrollUtt_2.pcm";
	public static String m_lastEnroll_3 = "/data/data/com.belviren.midas/lastEnrollUtt_3.pcm";
	public static String m_lastEnroll_4 = "/data/data/com.belviren.midas/lastEnrollUtt_4.pcm";
	public static String m_lastEnroll_5 = "/data/data/com.belviren.midas/lastEnrollUtt_5.pcm";
	
	/**
	 * Packs the job code and two counters into a Bundle and posts it to the handler, so the
	 * listener is called on the handler's thread and not on the enroll worker thread.
	 */
	public void SendHandlerMessage(int job, int count, int check){
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("job", job);
		b.putInt("Enroll_Count", count);
		b.putInt("EnrollCheck_Count", check);
        msg.setData(b);
        handler.sendMessage(msg);
	}
	
	/**
	 * Base directory for every model and data file. Because it is concatenated directly with file
	 * names, it must end with a separator.
	 */
	public static String ROOT = "/data/data/com.belviren.midas/";
	public static String typeDefine = "/data/data/com.belviren.midas/typeDefine.bin";
    public static String customVoiceTalkEnablePath = "/data/data/com.belviren.midas/kwd_1.bin";
    public static String m_strSensoryCustomModelPath = "/data/data/com.belviren.midas/UDT_Always_Deep_search.raw";
	/**
	 * Set by InitializeEnroll and cleared by TerminateEnroll. ProcessEnroll and
	 * sensoryProcessEnroll do no engine work while it is false.
	 */
	private static boolean isEnrollReady = false;
	protected AudioManager mAudioManager;
	protected Context mContext;
	protected boolean isAudioFocus;
	private final String PACKAGENAME = "com.belviren.midas";

	/**
	 * Wake-up type codes kept in WType. SetWakeUp and StartVerify use them to choose the
	 * recognition mode and which model count to load.
	 */
	public static final int WTYPE_NONE = 0;
	public static final int WTYPE_VOICE_WAKE_UP = 1;
	public static final int WTYPE_S_VOICE = 2;
	public static final int WTYPE_VOICE_KEY = 3;
	public static final int WTYPE_GOOGLE_NOW = 4;
	public static int WType = WTYPE_NONE;

	/**
	 * Bit flags: WMODE_ALL has both the UDT (1) and FPSV (2) bits set, so InitSensorySession opens
	 * both sessions, while WMODE_UDT or WMODE_FPSV opens only one.
	 */
	public static final int WMODE_NONE = 0;
	public static final int WMODE_UDT = 1;
	public static final int WMODE_FPSV = 2;
	public static final int WMODE_ALL = 0xFFFF;
	public static int WMode = WMODE_ALL;
	
	/**
	 * Job codes sent to OnEnrollResult: AL_Enroll before each utterance, CHECK_Enroll_START before
	 * a consistency check, CHECK_Enroll_END with a final or retry status, plus the conflict and
	 * recording-failure codes.
	 */
	public static final int CHECK_Enroll_START = 102;
	public static final int CHECK_Enroll_END = 103;
	public static final int AL_Enroll = 101;
	public static final int Enroll_ConflictCommand = 104;
	public static final int Recording_Fail = 105;
	
	private float beam = 20.0f;
	private float absBeam = 40.0f;
	private float aoffset = 0.0f;
	private float delay = 100.0f;
	private String debugSessionPathname = null;
	private int doLoggingParam = 0;
	/**
	 * These default library paths are replaced in setContext with files under the app's native
	 * library directory.
	 */
	private String voiceEngineSoFilePath = "/system/lib/libSamsungVoiceEngine.so";
	private String newVersionSensorySoFilePath = "/system/lib/libSensoryWakeUpEngine.so";
	private String sensoryUDTSIDSoFilePath = "/system/lib/libSensoryUDTSIDEngine.so";
    /**
     * Each engine reference is null when its wrapper returns no instance. init turns that into the
     * is...Exist flags, which decide the path taken by every later method.
     */
    public VoiceEngine mVElib = null;
	public SensoryWakeUpEngine mSensoryWakeUpEngine = null;
	public SensoryUDTSIDEngine mSensoryUDTSIDEngine = null;
	private WakeUpEtsvEnroll mEtsvEnroll = null;
	private boolean isSensoryInitialize = false;
	/**
	 * Handle returned by phrasespotInit. -1 means nothing is open, and destroy closes it only when
	 * it differs from -1.
	 */
	public long consoleInitReturn = -1;
	private boolean isCustomVoiceTalkEnable = false;

	/**
	 * One slot per command number. VoiceEngine.checkFileExistence refreshes it, and a successful
	 * VoiceEngine enrollment marks its slot with 1.
	 */
	public static int[] mExist = new int [NUM_MODELS];
	private boolean isMultipleWakeUpEnable = false;
	private boolean weHaveNoModel = false;

	private static String sVoiceLanguageFilePath = "/data/data/com.belviren.midas/files/language.bin";
	
	private final String koNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_ko_kr_v2.raw";
	private final String usNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_en_us_v2.raw";
	private final String ukNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_en_gb_v2.raw";
	private final String esNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_es_es_v2.raw";
	private final String elNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_es_la_v2.raw";
	private final String frNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_fr_fr_v2.raw";
	private final String deNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_de_de_v2.raw";
	private final String itNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_it_it_v2.raw";
	private final String chNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_zh_cn_v2.raw";
	private final String jpNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_ja_jp_v2.raw";
	private final String ruNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_ru_ru_v2.raw";
	private final String brNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_pt_br_v2.raw";
	
	private final String koNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_ko_kr_v2.raw";
	private final String usNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_en_us_v2.raw";
	private final String ukNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_en_gb_v2.raw";
	private final String esNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_es_es_v2.raw";
	private final String elNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_es_la_v2.raw";
	private final String frNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_fr_fr_v2.raw";
	private final String deNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_de_de_v2.raw";
	private final String itNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_it_it_v2.raw";
	private final String chNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_zh_cn_v2.raw";
	private final String jpNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_ja_jp_v2.raw";
	private final String ruNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_ru_ru_v2.raw";
	private final String brNewSearchGrammarPathname = "/system/wakeupdata/sensory/samsung_wakeup_grammar_quiet_pt_br_v2.raw";
	
	/**
	 * British English files are the starting point. setNewVersionLanguage replaces them only when
	 * both candidate files exist.
	 */
	private String acousticModelPathname = ukNewAcousticModelPathname;
	private String searchGrammarPathname = ukNewSearchGrammarPathname;
	
	private boolean isRecording = false;
	public AudioRecordHaydn mDummyRecorder;
	public short CommandNumber = 0;
	public boolean isNewVersionSensoryWakeUpLibExist = false;
	public boolean isSensoryUDTSIDExist = false;
	public boolean isEnableChineseWakeUp = false;
	public boolean isEnableJapaneseWakeUp = false;
	public boolean isEnableRussianWakeUp = false;
	/**
	 * Cleared by stopEnroll and destroy from the caller thread. The worker and the busy-wait in
	 * sensoryProcessEnroll poll it, so it must be volatile to be seen promptly.
	 */
	public volatile boolean sensoryUDTSIDThreadEnable = false;
	private boolean isStartNextEnroll = false;
	private boolean isDelayFeature = false;
	/**
	 * Static lock raised around native check and save calls. SetWakeUp waits briefly on it, and
	 * InitSensorySession and destroy skip closing sessions or models while it is set.
	 */
	static private boolean isLockProcess = false; 
	/**
	 * Result of the last loadModels call, with 0 meaning nothing is loaded. InitializeEnroll and
	 * StartVerify reload only while it is 0, InitializeEnroll turns it into a result, and
	 * StartVerify records only when it equals 3.
	 */
	public int returnLoadUser = 0;
	
	public static String UDTAlwaysAPrecog = "/data/data/com.belviren.midas/UDT_Always_AP_recog.raw";
	public static String UDTAlwaysAPsearch = "/data/data/com.belviren.midas/UDT_Always_AP_search.raw";
	public static String UDTMultiAPrecog = "/data/data/com.belviren.midas/UDT_Multi_AP_recog.raw";
	public static String UDTMultiAPsearch = "/data/data/com.belviren.midas/UDT_Multi_AP_search.raw";
	
	private VoiceEngineResultListener mResultListener = null;
	private Thread background_enroll = null;
	/**
	 * Worker control: isRunning_all keeps the thread alive, isRunning_enroll starts one
	 * enrollment, and isPauseEnroll holds it between utterances.
	 */
	private volatile boolean isRunning_all = false;
	private volatile boolean isRunning_enroll = false;
	private volatile boolean isPauseEnroll = false;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int job = msg.getData().getInt("job");
            int enroll_cnt = msg.getData().getInt("Enroll_Count");
            int enroll_check_cnt = msg.getData().getInt("EnrollCheck_Count");
  
            // Messages arriving after destroy clears the listener are dropped here.
            if(mResultListener != null ) mResultListener.OnEnrollResult(job, enroll_cnt, enroll_check_cnt);
        }
    };

	/**
	 * Points the static data paths of this class, MultipleWakeUp and VoiceEngine at the same root
	 * before the listener is stored. Engines are not touched until init().
	 */
	public WakeUpCmdRecognizer(VoiceEngineResultListener listener, String strRootPath) {
		Log.i(TAG, "version : " + WakeUpUtils.GetVersion());
		Log.e(TAG, "secMM: WakeUpCmdRecognizer Create, Set data, policy");
		
		SetDataPath(strRootPath);

		// Set Multi Wake-Up data path
		MultipleWakeUp.SetDataPath(strRootPath);

		// Set Voice Engine data path
		VoiceEngine.SetDataPath(strRootPath);

		mResultListener = listener;
	}
	
	public WakeUpCmdRecognizer(VoiceEngineResultListener listener)
	{
		// Falls back to the current static ROOT, which may already have been changed by an earlier
		// instance.
		this(listener, ROOT);

		Log.d(TAG, "secMM: WakeUpCmdRecognizer default");
	}
	
	/**
	 * Replaces the constructor's root with the app's data directory and switches the library paths
	 * to the native library directory. It should run before init so that init reaches the audio
	 * service and the language files under the new root.
	 */
	public void setContext(Context context) {
		mContext = context;
		if(mContext == null)
			Log.e(TAG, "secMM: setContext, mContext is null");
		else {
			Log.d(TAG, "secMM: setContext, mContext : " + mContext.toString());
			// dataDir has no trailing separator, so one is appended to keep the concatenations in
			// SetDataPath valid.
			String strRootPath = mContext.getApplicationInfo().dataDir + "/";
			SetDataPath(strRootPath);

			// Set Multi Wake-Up data path
			MultipleWakeUp.SetDataPath(strRootPath);
			
			// Set Voice Engine data path
			VoiceEngine.SetDataPath(strRootPath);
			
			String strLibPath = mContext.getApplicationInfo().nativeLibraryDir + "/";
			voiceEngineSoFilePath = strLibPath + "libVSGpreProcessingEngine.so";
			newVersionSensorySoFilePath = strLibPath + "libVSGSensoryWakeUpEngine.so";
			sensoryUDTSIDSoFilePath = strLibPath + "libVSGSensoryUDTSIDEngine.so";
			Log.d(TAG, "setContext=" + voiceEngineSoFilePath);
			Log.d(TAG, "setContext=" + newVersionSensorySoFilePath);
			Log.d(TAG, "setContext=" + sensoryUDTSIDSoFilePath);

			// update language model paths
			if(isNewVersionSensoryWakeUpLibExist) {
				setNewVersionLanguage();
			}
		}
	}	
	
	/**
	 * Switches the UDTSID engine to a wake-up type, rebuilds its sessions and loads the models for
	 * the given command number. It needs init() to have created mDummyRecorder.
	 */
	public void SetWakeUp(int nWakeUpType, int nRecordingMode, short shCommandNumber) {
		Log.d(TAG, "SetWakeUp, nWakeUpType : " + nWakeUpType + ", nRecordingMode : "
				+ nRecordingMode + ", shCommandNumber : " + shCommandNumber);
		int nWaitingCount = 0;
		// Waits up to 10 × 30 ms = 300 ms for the enroll worker to release the lock, then proceeds
		// even if it is still held.
		while(isLockProcess && nWaitingCount < 10) {
			nWaitingCount++;
			try {
				Thread.sleep((long)30);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "SetWakeUp, process is Unlocked!, isProcessLock : " + isLockProcess 
				+ ", nWaitingCount : " + nWaitingCount);
		
		// Returns before any state changes when the UDTSID engine is missing, so WType and
		// CommandNumber keep their old values.
		if(mSensoryUDTSIDEngine == null) {
			Log.e(TAG, "SetWakeUp: SensoryUDTSIDEngine is null");
			return;
		}
		WType = nWakeUpType;
		mSensoryUDTSIDEngine.SetWakeUpType(nWakeUpType);
		
		mDummyRecorder.SetRecordingMode(nRecordingMode);

		CommandNumber = shCommandNumber;
		isStartNextEnroll = false;
		isDelayFeature = false;
		mDummyRecorder.SetNextEnroll(isStartNextEnroll);
		mDummyRecorder.SetWaitFeature(isDelayFeature);

		switch(WType)
		{
		case WTYPE_VOICE_WAKE_UP:
		case WTYPE_S_VOICE:
			Log.e(TAG, "SetWakeUp, Set WMode to WMODE_ALL");
			mSensoryUDTSIDEngine.SetWakeUpMode(WMODE_ALL);
			WMode = WMODE_ALL;
			break;
		case WTYPE_VOICE_KEY:
			Log.e(TAG, "SetWakeUp, Set WMode to WMODE_UDT");
			mSensoryUDTSIDEngine.SetWakeUpMode(WMODE_UDT);
			WMode = WMODE_UDT;
			// Voice-key mode uses only the UDT session, so the FPSV session is closed and its
			// handle zeroed before InitSensorySession runs with WMODE_UDT.
			mSensoryUDTSIDEngine.closeRecog(mSensoryUDTSIDEngine.getSessionValueFPSV());
			mSensoryUDTSIDEngine.SetSessionValueFPSV(0);
			break;
		case WTYPE_GOOGLE_NOW:
			Log.e(TAG, "SetWakeUp, Set WMode to WMODE_FPSV");
			mSensoryUDTSIDEngine.SetWakeUpMode(WMODE_FPSV);
			WMode = WMODE_FPSV;
			// The reverse of the voice-key case: only FPSV is kept, so the UDT session is closed
			// and its handle cleared.
			mSensoryUDTSIDEngine.closeRecog(mSensoryUDTSIDEngine.getSessionValue());
			mSensoryUDTSIDEngine.SetSessionValueUDT(0);
			break;
		default:
			Log.e(TAG, "InitializeEnroll:WType ERROR : " + WType);
			break;
		}

		// Runs after WMode is set, because the mode bits decide which sessions are closed and
		// reopened.
		InitSensorySession();

		// load model
		returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, shCommandNumber);		
		// A nonzero result here makes InitializeEnroll and StartVerify skip their own loadModels
		// call.
		Log.d(TAG, "secMM: SetWakeUp, loadUsers returns " + returnLoadUser);
	}

	public void SetResourceInfo(String strResourceDir, String strLanguage) {
		Log.i(TAG, "SetResourceInfo, ResourceDir : " + strResourceDir + ", Language : " + strLanguage);
		if(mSensoryUDTSIDEngine == null) {
			Log.e(TAG, "SetResourceInfo, mSensoryUDTSIDEngine is null!");
			return;
		}
		mSensoryUDTSIDEngine.SetResourceInfo(strResourceDir, strLanguage);
	}
	
	private boolean isSamsungWakeUpLibExist = false;
	/**
	 * True when VoiceEngineWrapper produced an instance in init. Before init it is false.
	 */
	public boolean getEnableWakeUp() {
		return isSamsungWakeUpLibExist;
	}

	/**
	 * Rebuilds each root-relative path by plain concatenation. For example, root "/data/x/" gives
	 * "/data/x/typeDefine.bin", so a root without a trailing separator would glue the file name
	 * onto the directory name.
	 */
	public void SetDataPath(String strRootPath) {
		Log.d(TAG, "secMM: SetDataPath");
		ROOT = strRootPath;
		m_lastEnroll_0 = ROOT + "lastEnrollUtt_0.pcm";
		m_lastEnroll_1 = ROOT + "lastEnrollUtt_1.pcm";
		m_lastEnroll_2 = ROOT + "lastEnrollUtt_2.pcm";
		m_lastEnroll_3 = ROOT + "lastEnrollUtt_3.pcm";
		m_lastEnroll_4 = ROOT + "lastEnrollUtt_4.pcm";
		m_lastEnroll_5 = ROOT + "lastEnrollUtt_5.pcm";
		UDTAlwaysAPrecog =  ROOT+ "UDT_Always_AP_recog.raw";
        UDTAlwaysAPsearch =  ROOT + "UDT_Always_AP_search.raw";
        UDTMultiAPrecog = ROOT + "UDT_Multi_AP_recog.raw";
        UDTMultiAPsearch =  ROOT + "UDT_Multi_AP_search.raw";
		typeDefine = strRootPath + "typeDefine.bin";
		customVoiceTalkEnablePath = strRootPath + "kwd_1.bin";
		m_strSensoryCustomModelPath = strRootPath + "UDT_Always_Deep_search.raw";
		sVoiceLanguageFilePath = strRootPath + "files/language.bin";	
	}

	/**
	 * Returns 0 after the worker thread starts, or -1 when neither VoiceEngine nor UDTSID exists
	 * or the wake-up phrase engine is missing. Each call starts a new worker thread.
	 */
	public int init() {
		Log.e(TAG, "secMM: init");

		int iResult  = -1;		
		
		mVElib = VoiceEngineWrapper.getInstance();
		if(mVElib != null) isSamsungWakeUpLibExist = true;
		
		mSensoryWakeUpEngine = SensoryWakeUpEngineWrapper.getInstance();
		if(mSensoryWakeUpEngine != null) isNewVersionSensoryWakeUpLibExist = true;
		
		mSensoryUDTSIDEngine = SensoryUDTSIDEngineWrapper.getInstance();
		if(mSensoryUDTSIDEngine != null) isSensoryUDTSIDExist = true;

		// Held only so SetDebugMode can forward the flag to it.
		mEtsvEnroll = WakeUpEtsvEnrollWrapper.GetInstance();
		
		if(isNewVersionSensoryWakeUpLibExist) {
			setNewVersionLanguage();
		}
		Log.d(TAG, "acousticModelPathname : " + acousticModelPathname);
		Log.d(TAG, "searchGrammarPathname : " + searchGrammarPathname);		
		Log.e(TAG, "isSamsungWakeUpLibExist : " + isSamsungWakeUpLibExist);
		Log.e(TAG, "isNewVersionSensoryWakeUpLibExist : " + isNewVersionSensoryWakeUpLibExist);
		Log.e(TAG, "isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);

		// At least one enrollment engine is required, and the wake-up phrase engine is also
		// required by the check below, so a device with only one of them stops here.
		if(!isSamsungWakeUpLibExist && !isSensoryUDTSIDExist) {
			Log.e(TAG, "secMM: Not exist library, isSamsungWakeUpLibExist : " 
					+ isSamsungWakeUpLibExist + ", isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
			return iResult;
		}
		
		if(isNewVersionSensoryWakeUpLibExist == false) { 
			Log.e(TAG, "secMM: Not exist library, isNewVersionSensoryWakeUpLibExist : " 
					+ isNewVersionSensoryWakeUpLibExist);
			return iResult;
		}
		
		if (mContext != null)
			mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		mDummyRecorder = new AudioRecordHaydn(mResultListener,
				isNewVersionSensoryWakeUpLibExist, isSensoryUDTSIDExist);
		if(mDummyRecorder == null) {
			Log.e(TAG, "secMM: init, Failed to allocate AudioRecordHaydn");
			return iResult;
		}
		
		// Resets the shared state that an earlier instance or session may have left behind,
		// including the static lock.
		WMode = WMODE_ALL;
		isStartNextEnroll = false;
		isDelayFeature = false;
		isPauseEnroll = false;
		isLockProcess = false;
		mDummyRecorder.SetNextEnroll(isStartNextEnroll);
		mDummyRecorder.SetWaitFeature(isDelayFeature);
		
		// set sample rate
		if(isSensoryUDTSIDExist) {
			Log.e(TAG, "Sample Rate is 16000");
			mDummyRecorder.setSampleRate(16000);
		} else if(isSamsungWakeUpLibExist) {
			// Without UDTSID, the VoiceEngine path is used and the sample rate depends on whether
			// the x86 model file exists.
			mVElib.setIsRunningVoiceEngine(true);
			if(isWakeUpFile(m_strModelX86)) {
				Log.e(TAG, "Sample Rate is 16000");
				mDummyRecorder.setSampleRate(16000);
			} else {
				Log.e(TAG, "Sample Rate is 44100");
				mDummyRecorder.setSampleRate(44100);
			}
		}

		// Set before the thread starts so its while loop does not exit on its first check.
		isRunning_all = true;
		background_enroll = new Thread(new Runnable() {
			public void run() {
				try {
					// Polls every 10 ms until StartRunning raises isRunning_enroll. Each pass runs
					// one whole enrollment and then returns to polling.
					while(isRunning_all){
						if(!isRunning_enroll) {
							Thread.sleep(10);
							continue;
						}
						// ReENROLL and probINDEX[0] carry the slot that the consistency check
						// asked to redo into the next quality check.
						boolean ReENROLL = false;
						short probINDEX[] = new short[4];
						
						// On the UDTSID path, -1 means loadModels returned 0. This is treated as
						// fatal: the worker stops for good and only another init() starts a new
						// one.
						int result = InitializeEnroll();
						if(result == -1)
						{
							isRunning_enroll = false;
							isRunning_all = false;
							TerminateEnroll();
							SendHandlerMessage(CHECK_Enroll_END, 0, ENROLL_FEEDBACK_FAIL);
							return;
						}

						// The enrollment ends here and the worker goes back to polling.
						if(result == ERROR_MIC_BUSY) {
							Log.e(TAG, "ERROR: sensoryProcessEnroll : " + result);
							SendHandlerMessage(Recording_Fail, 0, -1);
							TerminateEnroll();
							isRunning_enroll = false;
							continue;
						}

						int nCheckResult = -1;
						// i is not a plain counter: retries decrement it so the same index is
						// recorded again, and the loop ends only on a break or once four slots are
						// accepted.
						for(int i=0; i<ENROLL_CNT;i++) {
							// Blocks while paused and returns as soon as resumeEnroll or destroy
							// clears isPauseEnroll.
							waitResume();
							if(!isRunning_all || !isRunning_enroll) {
								Log.d(TAG, "Stop enroll process");
								break;
							}
							// Tells the listener that utterance i is due, along with the previous
							// check result (-1 at first, 100 after a pause).
							SendHandlerMessage(AL_Enroll, i, nCheckResult);
							if(isSensoryUDTSIDExist) {
								Log.d(TAG, "background_enroll, WType : " + WType + ", WMode : "
										+ WakeUpCmdRecognizer.WMode + ", index : " + i);
								// Blocks until the recorder reports an utterance or the thread
								// flag is cleared, and returns the combined session value used as
								// a success test.
								int nProcessEnroll = sensoryProcessEnroll();
								if(!isRunning_enroll) {
									Log.d(TAG, "background_enroll, Stop!");
									break;
								}
								if(nProcessEnroll == ERROR_MIC_BUSY) {
									Log.e(TAG, "ERROR: sensoryProcessEnroll : " + nProcessEnroll);
									SendHandlerMessage(Recording_Fail, 0, -1);
									break;
								}
								// A result of 0 or below means no session was open or enrollment
								// was not ready, so the attempt ends as failed.
								if(nProcessEnroll <= 0) {
									Log.e(TAG, "ERROR: sensoryProcessEnroll : " + nProcessEnroll);
									SendHandlerMessage(CHECK_Enroll_END, 0, ENROLL_FEEDBACK_FAIL);
									break;
								}

								if(!sensoryUDTSIDThreadEnable) {
									Log.d(TAG, "Stop background_enroll!");
									break;
								}
								// A pause that arrived during recording throws the utterance away:
								// i-- repeats the slot, and the next AL_Enroll carries
								// ENROLL_FEEDBACK_PAUSE.
								if(isPauseEnroll) {
									i--;
									nCheckResult = ENROLL_FEEDBACK_PAUSE;
									continue;									
								}

								// check enroll quality 
								Log.d(TAG, "background_enroll, Lock process");									
								// Raised around the native call so SetWakeUp, InitSensorySession
								// and destroy hold off touching the sessions and models.
								isLockProcess = true;
								int recResult = 0;
								// The engine takes 1-based utterance numbers. In a re-enroll, the
								// slot named by the last consistency check is checked instead of
								// i.
								if(!ReENROLL)
									recResult = mSensoryUDTSIDEngine.checkResultEnroll((short) (i+1) , CommandNumber);
								else {
									Log.e(TAG, "VSG: ReENROLL for index : " + probINDEX[0]);
									recResult = mSensoryUDTSIDEngine.checkResultEnroll((short) (probINDEX[0]+1) , CommandNumber);
								}
								Log.d(TAG, "background_enroll, Unlock process, recResult : " + recResult);
								isLockProcess = false;
								
								nCheckResult = -1;
								// Converts recResult into a loop result: 0 retries, 1 gives i+1,
								// 2–5 gives SUCCESS, 6 or more retries, and negatives end the
								// loop. With recResult 1, i = 0..2 gives results 1..3, which match
								// no branch, so the loop moves on. At i = 3 it gives 4, which
								// starts the consistency check.
								if(recResult == 0) {
									result = -1;
								} else if(recResult == 1) {
									result = i+1;
								} else if (recResult >= 2) {
									nCheckResult = recResult;
									if(recResult >= ENROLL_FEEDBACK_FAIL)
										result = -1;
									else
										result = ENROLL_FEEDBACK_SUCCESS;
								} else if(recResult < 0) {
									result = ERROR_UNKWON;
								} else
									result = -1;
								
							} else
								result = ProcessEnroll();
							Log.d(TAG, "secMM: ProcessEnroll.result : " + result + ", nCheckResult : " + nCheckResult);
	
							// Reached when the quality check passed on the last slot, or when the
							// VoiceEngine processEnroll returned 4.
							if(result == ENROLL_FEEDBACK_SUCCESS)
							{
								SendHandlerMessage(CHECK_Enroll_START, i, -1);
								Log.d(TAG, "background_enroll, Lock process");
								isLockProcess = true;
								if(isSensoryUDTSIDExist && sensoryUDTSIDThreadEnable) {
									// On the last slot, the stored quality result is dropped
									// before the consistency check. probINDEX[0] is set to i so
									// the engine can write back the slot it wants redone.
									if(i>=3)
										nCheckResult = -1;
									probINDEX[0] = (short)i;
									// The engine takes a zero-based command number here, unlike
									// the other calls that receive CommandNumber unchanged.
									nCheckResult = mSensoryUDTSIDEngine.consistencyCheckEnroll((short)(CommandNumber-1), probINDEX, nCheckResult);
								} else if(!isSensoryUDTSIDExist && mVElib!=null) {
									nCheckResult = mVElib.consistencyCheckEnroll(ROOT, CommandNumber);
								}
								Log.d(TAG, "background_enroll, Unlock process");
								isLockProcess = false;
								Log.e(TAG, "consistencyCheckEnroll.result : " + nCheckResult );
	
								// Only a consistency result of 4 saves the model. Other values
								// fall into the retry or failure branch, or are ignored.
								if(nCheckResult == ENROLL_FEEDBACK_SUCCESS)
								{
									ReENROLL = false;
									Log.d(TAG, "background_enroll, Lock process");										
									isLockProcess = true;
									if(isSensoryUDTSIDExist && sensoryUDTSIDThreadEnable) {
										// save
										Log.d(TAG, "secMM: Start doEnroll");
										if(mSensoryUDTSIDEngine!=null)
											mSensoryUDTSIDEngine.doEnrollModel(ROOT, CommandNumber);
										Log.d(TAG, "secMM: End doEnroll");
									} else if(!isSensoryUDTSIDExist && mVElib!=null) {
										// The VoiceEngine path marks the model as status 4 on disk
										// and in mExist, so CommandNumber must be a valid index
										// below NUM_MODELS.
										mVElib.setModelStatus(ROOT, 4, CommandNumber);
										mExist[CommandNumber] = 1;									
									}
									Log.d(TAG, "background_enroll, Unlock process");
									isLockProcess = false;

									// No completion message is sent when stopEnroll has already
									// cleared the flags, so a cancelled enrollment does not report
									// success.
									if(isRunning_enroll && (!isSensoryUDTSIDExist || sensoryUDTSIDThreadEnable)) 
										SendHandlerMessage(CHECK_Enroll_END, probINDEX[0], nCheckResult);
								} 
								else if(isRunning_enroll && (!isSensoryUDTSIDExist || sensoryUDTSIDThreadEnable))
								{
									/* Enroll fail */
									if(nCheckResult == ENROLL_FEEDBACK_ONEMORE)
									{
										ReENROLL = true;
										i--;
										SendHandlerMessage(CHECK_Enroll_END, probINDEX[0], nCheckResult); // one more utterance
										Log.e(TAG, "Start wating for GUI");
										Thread.sleep(1000);
										Log.e(TAG, "End wating for GUI");
									}
									else if (nCheckResult >= ENROLL_FEEDBACK_FAIL)
									{
										SendHandlerMessage(CHECK_Enroll_END, probINDEX[0], nCheckResult); 
										break;
									}
								}
								
							}
							else if (result == -1 || result == -2)
							{
								/* Wrong Utterance Error */
								i--;
							}
							else if (result == -3) {
								// Reached when the quality check returned a negative value or
								// processEnroll returned ERROR_UNKWON. Enrollment is reported as
								// failed at index i.
								SendHandlerMessage(CHECK_Enroll_END, i, ENROLL_FEEDBACK_FAIL); // Fail
								break;
							}
							else if (result == ERROR_CONFLICT_COMMAND) {
								// The message carries the conflicting command number that
								// ProcessEnroll received from the engine.
								SendHandlerMessage(Enroll_ConflictCommand, conflictCommandType[0], -1); // Fail
								break;
							}
							else if (result == ERROR_MIC_BUSY) {
								SendHandlerMessage(Recording_Fail, 0, -1);
								break;
							}
	
							// Checked after every utterance so stopEnroll takes effect before the
							// 100 ms pause and the next recording.
							if(!isRunning_enroll || (isSensoryUDTSIDExist && !sensoryUDTSIDThreadEnable)) {
								Log.d(TAG, "Stop background_enroll!, isRunning_enroll : " + isRunning_enroll
										+ ", ThreadEnable : " + sensoryUDTSIDThreadEnable);
								break;
							} 
							
							Thread.sleep(100);
						}
	
						// Runs however the for loop ended. It closes the recorder and clears
						// isEnrollReady before the worker goes back to waiting for the next
						// startEnroll.
						TerminateEnroll();	
						isRunning_enroll = false;
					}
				}
				catch (Throwable t ) {
					// Any Throwable ends the worker thread; the listener is told the enroll ended,
					// and a new thread needs another init().
					Log.e(TAG, "Exception error in Enroll : " + t);
					isRunning_enroll = false;
					isRunning_all = false;
					SendHandlerMessage(CHECK_Enroll_END, 0, ENROLL_FEEDBACK_FAIL);
				}
			}
		});

		// The thread is not a daemon, and only cleared flags, a fatal result or an exception make
		// it return.
		background_enroll.start();	
		iResult = 0;
		
		return iResult;
	}

	/**
	 * Defaults to the voice wake-up type and uses the immediate path without the delay feature.
	 */
	public int startEnroll(short cmNumber) {		
		return startEnroll(cmNumber, (short) WTYPE_VOICE_WAKE_UP);
	}
	
	public int startEnroll(short cmNumber, short wakeUpType) {
		Log.e(TAG, "secMM: startEnroll, cmNumber : " + cmNumber + ", wakeUpType : " + wakeUpType);
		isDelayFeature = false;
		if(mDummyRecorder != null)
			mDummyRecorder.SetWaitFeature(isDelayFeature);
		
		return StartRunning(cmNumber, wakeUpType);
	}
	
	public int startEnroll2(short cmNumber) {
		return startEnroll2(cmNumber, (short) WTYPE_VOICE_WAKE_UP);
	}
	
	/**
	 * Same as startEnroll but turns the recorder's wait feature on and clears the next-enroll
	 * flag. mDummyRecorder is used before StartRunning's null check, so this must follow a
	 * successful init().
	 */
	public int startEnroll2(short cmNumber, short wakeUpType) {
		Log.e(TAG, "secMM: startEnroll2, cmNumber : " + cmNumber + ", wakeUpType : " + wakeUpType);
		isDelayFeature = true;
		isStartNextEnroll = false;
		mDummyRecorder.SetNextEnroll(isStartNextEnroll);
		mDummyRecorder.SetWaitFeature(isDelayFeature);
		
		return StartRunning(cmNumber, wakeUpType);
	}

	/**
	 * Shared by both startEnroll variants. Returns -1 when neither engine exists, before init() or
	 * once the worker has stopped, and 0 once the worker has been signalled.
	 */
	private int StartRunning(short cmNumber, short wakeUpType) {
		
		int iResult = -1;
		if(!isSamsungWakeUpLibExist && !isSensoryUDTSIDExist) {
			Log.e(TAG, "secMM: Not exist library, isSamsungWakeUpLibExist : " 
					+ isSamsungWakeUpLibExist + ", isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
			return iResult;
		}
		
		if(mDummyRecorder == null) {
			Log.e(TAG, "startEnroll, mDummyRecorder is null!");
			return iResult;
		}
		
		if(!isRunning_all) {
			Log.e(TAG, "startEnroll, enroll thread is not running!");
			return iResult;
		}
		
		// Mode 0 puts the recorder into enrollment capture rather than verification.
		mDummyRecorder.SetRecordingMode(WMODE_NONE);
		
		// set sample rate
		if(isSensoryUDTSIDExist) {
			Log.e(TAG, "Sample Rate is 16000");
			mDummyRecorder.setSampleRate(16000);

			// Reset existing recognition sessions
            long nSesssionValue = mSensoryUDTSIDEngine.getSessionValue();
            long nSesssionValueFPSV = mSensoryUDTSIDEngine.getSessionValueFPSV();
            if(nSesssionValue != 0) 
            	mSensoryUDTSIDEngine.resetRecog(nSesssionValue);
            if(nSesssionValueFPSV != 0) 
            	mSensoryUDTSIDEngine.resetRecog(nSesssionValueFPSV);
			// Must be true before isRunning_enroll is raised, or the worker's checks would stop
			// the enrollment as soon as it begins.
			sensoryUDTSIDThreadEnable = true;
			Log.e(TAG, "Set sensoryUDTSIDThreadEnable true");
		} else if(isWakeUpFile(m_strModelX86)) {
			Log.e(TAG, "Sample Rate is 16000");
			mDummyRecorder.setSampleRate(16000);
		} else {
			Log.e(TAG, "Sample Rate is 44100");
			mDummyRecorder.setSampleRate(44100);
		}

		WType = wakeUpType;
		// -1 tells the recorder that no verification wake-up type is active during enrollment.
		mDummyRecorder.setWakeUpType(-1);

		CommandNumber = cmNumber;			
		// Raised last so the worker sees the final CommandNumber and WType when it leaves its
		// polling loop.
		isRunning_enroll = true;
		iResult = 0;		
		return iResult;
	}

	/**
	 * Returns -1 only when neither engine exists, otherwise 0. It signals the worker rather than
	 * waiting for it.
	 */
	public int stopEnroll() {
		Log.e(TAG, "secMM: stopEnroll");
		int iResult = 0;

		if(!isSamsungWakeUpLibExist && !isSensoryUDTSIDExist) {
			return -1;
		}

		if(isSensoryUDTSIDExist) {
			// Clearing this breaks the wait in sensoryProcessEnroll and makes the worker leave its
			// utterance loop.
			sensoryUDTSIDThreadEnable = false;
			Log.e(TAG, "Set sensoryUDTSIDThreadEnable false");

			if(mSensoryUDTSIDEngine != null) {
				mSensoryUDTSIDEngine.StopEnroll();
			}	
		}		

		isRunning_enroll = false;
		isStartNextEnroll = true;
		if(mDummyRecorder != null) {
			mDummyRecorder.SetNextEnroll(isStartNextEnroll);
			mDummyRecorder.SetWaitFeature(isDelayFeature);
		}
		
		// Closes the recorder and ends the engine enrollment from the caller's thread. The worker
		// also calls TerminateEnroll when it sees the cleared flag.
		TerminateEnroll();
		return iResult;
	}
	
	/**
	 * Sets the pause flag first so the worker discards the current utterance, then closes the
	 * recorder.
	 */
	public void pauseEnroll(){
		Log.d(TAG, "pauseEnroll");
		isPauseEnroll = true;
		if(mDummyRecorder != null) 
			mDummyRecorder.closeRecord();
	}
	
	/**
	 * The pause is cleared only if recording restarts. On failure the worker stays paused and -5
	 * is returned.
	 */
	public int resumeEnroll(){
		int iResult = 0;
		Log.d(TAG, "resumeEnroll");
		if(mDummyRecorder != null) {
			if(mDummyRecorder.startRecord() == false) {
				Log.e(TAG, "resumeEnroll: Failed to do startRecord");
				iResult = -5;
			} else
				isPauseEnroll = false;
		} else {
			Log.e(TAG, "resumeEnroll: mDummyRecorder is null");
			iResult = -1;
		}
		return iResult;
	}
	
	/**
	 * Returns -1 when a required engine is missing, -11 when the base model file is absent, -10
	 * when the VoiceEngine path has no model for a plain or S-voice type, otherwise the
	 * StartVerify result. Listener callbacks use the same -11 and -10 codes.
	 */
	public int startVerify(int wakeType) {
		Log.e(TAG, "secMM: startVerify, wakeType : " + wakeType);
		int iResult = -11;

		if(!isSamsungWakeUpLibExist && !isSensoryUDTSIDExist) {
			Log.e(TAG, "secMM: Not exist library, isSamsungWakeUpLibExist : " 
					+ isSamsungWakeUpLibExist + ", isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
			return -1;
		}
		
		if(isNewVersionSensoryWakeUpLibExist == false) { 
			Log.e(TAG, "secMM: Not exist library, isNewVersionSensoryWakeUpLibExist : " 
					+ isNewVersionSensoryWakeUpLibExist);
			return -1;
		}

		if(isNewVersionSensoryWakeUpLibExist) {
	    	// Reselects language files on every start, so a language or locale change is picked
	    	// up. The phrase spotter below is still initialised only once.
	    	setNewVersionLanguage();
		}

		// Get & Request Audio Focus
		if(mAudioManager != null && !isAudioFocus) {
			isRecording = false;
        	mAudioManager.requestAudioFocus(mAudioFocusListener,
                    // Use the music stream.
                    AudioManager.STREAM_MUSIC,
                    // Request transient focus.
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
			isAudioFocus = true;
			if(isRecording)	{
		        isRecording = false;
				Log.e(TAG, "waiting for recording start");
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}				
				Log.e(TAG, "waiting for recording end");
			}
		}

		WType = wakeType;
		mDummyRecorder.setWakeUpType(WType);

		File mFile  = new File(m_UBMpath);
		if(!mFile.exists()) {			
			if(mResultListener != null){
				mResultListener.OnVerifyResult(-11, (short) 0);
			}
			return iResult;
		}

		iResult = InitializeVerify();
		if (iResult == -10) {
			// Without models, the secure and S-voice types stop here. Other types continue with
			// the recorder marked as having no model.
			if (WType == WTYPE_NONE || WType == WTYPE_S_VOICE) {
				weHaveNoModel = true;
				mDummyRecorder.setWeHaveNoModel(weHaveNoModel);
				if(mResultListener != null){
					mResultListener.OnVerifyResult(-10, (short) 0);
				}
				return iResult;
			} else {
				weHaveNoModel = true;
				mDummyRecorder.setWeHaveNoModel(weHaveNoModel);
			}
		} else {
			weHaveNoModel = false;
			mDummyRecorder.setWeHaveNoModel(weHaveNoModel);
		}
		// Voice-key and Google-now types skip the custom-model check, so isCustomVoiceTalkEnable
		// keeps its previous value for them.
		if(WType != WTYPE_VOICE_KEY && WType != WTYPE_GOOGLE_NOW) {
			// The UDTSID path checks the deep-search model file, and the other path checks the
			// keyword flag file.
			isCustomVoiceTalkEnable = isSensoryUDTSIDExist ? checkFile(m_strSensoryCustomModelPath) : checkFile(customVoiceTalkEnablePath);
			if(isSensoryUDTSIDExist && isCustomVoiceTalkEnable) {
				acousticModelPathname = UDTAlwaysAPrecog;
				searchGrammarPathname = UDTAlwaysAPsearch;
			} 
		}
		Log.d(TAG, "secMM: isCustomVoiceTalkEnable : " + isCustomVoiceTalkEnable);
		mDummyRecorder.setCustomVoiceTalkFlag(isCustomVoiceTalkEnable);

		// phrasespotInit runs at most once until destroy resets isSensoryInitialize, so later
		// changes to the model paths do not reach the open spotter.
		if(WType != WTYPE_VOICE_KEY && WType != WTYPE_GOOGLE_NOW) {
			if(WType > WTYPE_NONE && isSensoryUDTSIDExist) {
				if(isSensoryInitialize == false) {
					if(isNewVersionSensoryWakeUpLibExist) {
						consoleInitReturn = mSensoryWakeUpEngine.phrasespotInit(
								acousticModelPathname, searchGrammarPathname);
						mDummyRecorder.setConsoleInitReturn(consoleInitReturn);
					}
					isSensoryInitialize = true;
				}
			} else if(WType == WTYPE_VOICE_WAKE_UP && !isCustomVoiceTalkEnable) {
				if(isSensoryInitialize == false) {
					if(isNewVersionSensoryWakeUpLibExist) {
						consoleInitReturn = mSensoryWakeUpEngine.phrasespotInit(
								acousticModelPathname, searchGrammarPathname);
						mDummyRecorder.setConsoleInitReturn(consoleInitReturn);
					}
					isSensoryInitialize = true;
				}
			}
		}

		// Records the result of StartVerify, which also starts the recorder.
		iResult = StartVerify();
		return iResult;
	}
	
	/**
	 * Returns 0 when the same engine conditions as startVerify hold, otherwise -1 without touching
	 * the recorder.
	 */
	public int stopVerify() {
		Log.e(TAG, "stopVerify");
		int iResult = -1;

		if((isSamsungWakeUpLibExist || isSensoryUDTSIDExist) && isNewVersionSensoryWakeUpLibExist) {
			TerminateVerify();
			
			// abandon Audio Focus
			if(mAudioManager != null && isAudioFocus) {
				mAudioManager.abandonAudioFocus(mAudioFocusListener);
				isAudioFocus = false;
			}
			
			iResult = 0;
        }
		
		return iResult;
	}
	
	/**
	 * Clears both flags and waits at most 500 ms for the worker to exit. If it is still in an
	 * engine call after that, destroy carries on anyway.
	 */
	private void waitForBackgroundEnroll(){
		isRunning_enroll = false;
		isRunning_all = false;
			
		if(background_enroll!=null) {
			Log.e(TAG, "waitForBackgroundEnroll");
			try {
				background_enroll.join(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clears the flags first so the worker stops, then ends enrollment and verification before
	 * releasing the engines, the recorder and the listener.
	 */
	public void destroy() {
        Log.e(TAG, "secMM: destroy");
        isRunning_enroll = false;
        isRunning_all = false;
        isPauseEnroll = false;
        
        mAudioManager = null;
    	mContext = null;

    	stopEnroll();
    	
    	stopVerify();

    	// The worker is joined only when VoiceEngine exists. With UDTSID alone, the flags set
    	// above are what end it.
    	if(isSamsungWakeUpLibExist) {
    		Log.e(TAG, "waitForBackgroundEnroll start");
    		waitForBackgroundEnroll();
    		Log.e(TAG, "waitForBackgroundEnroll end");
    		if(mVElib != null) {
    			mVElib = null;
    			Log.e(TAG, "destroy : mVElib = null");
    		}
    	}
    	
    	if(isSensoryUDTSIDExist) {
    		sensoryUDTSIDThreadEnable = false;
    		returnLoadUser = 0;
    		Log.d(TAG, "secMM: destroy, Set loadUsers : " + returnLoadUser);
 			if(mSensoryUDTSIDEngine != null) {
				// Models stay open when the worker holds the lock, so a check or save in progress
				// still has them.
				if(!isLockProcess) {
					mSensoryUDTSIDEngine.closeModels();
				}
    		    mSensoryUDTSIDEngine.SetResourceInfo(null, null);
    		}
 			mSensoryUDTSIDEngine = null;
 			Log.e(TAG, "destroy : mSensoryUDTSIDEngine = null");
 			// Resets the wrapper's singleton so a later init() receives a fresh engine instance.
 			SensoryUDTSIDEngineWrapper.InitInstance();
    	}
    	
    	if(isNewVersionSensoryWakeUpLibExist) {
    		if(mSensoryWakeUpEngine != null) {
        		// The phrase-spotter handle is closed once, and the recorder is told it is gone.
        		if(consoleInitReturn != -1) {
        			mSensoryWakeUpEngine.phrasespotClose(consoleInitReturn);
        			consoleInitReturn = -1;
        			mDummyRecorder.setConsoleInitReturn(consoleInitReturn);
        		}
        		mSensoryWakeUpEngine = null;
        	}
    	}
    	
    	isSensoryInitialize = false;
    	
    	if(mDummyRecorder != null)
    	{
    		mDummyRecorder.destroy();
    		mDummyRecorder = null;    		
    		Log.e(TAG, "destroy : mDummyRecorder = null");
    	}    	
    	
    	if(mResultListener != null) {
    		mResultListener = null;
    		Log.e(TAG, "destroy : mResultListener = null");
    	}
    }
	
	/**
	 * Prepares one enrollment and starts recording. It returns -1 when UDTSID models failed to
	 * load, ERROR_MIC_BUSY when recording cannot start, or else the engine's result.
	 */
	protected int InitializeEnroll() {
		Log.d(TAG, "secMM: InitializeEnroll");
		int result=0;

		mDummyRecorder.SetRecordingMode(WMODE_NONE);
		
		if(isSensoryUDTSIDExist)
		{
    		if(returnLoadUser==0) {
    			InitSensorySession();

    			// load model
    			returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, CommandNumber);
    		}
			// Maps the load count to a result: a load returning 3 gives 2, while 0 gives -1, which
			// the worker treats as fatal.
			result = returnLoadUser-1;
    		Log.d(TAG, "secMM: InitializeEnroll, loadUsers returns " + returnLoadUser);
		}
		else
		{
			mVElib.checkFileExistence(ROOT, WType, mExist);	// Always sync up mExist
			mVElib.setMode(0);
			result = mVElib.initializeEnroll(m_UBMpath);
		}
		// Set even when recording fails next, so TerminateEnroll is needed to clear it.
		isEnrollReady = true;

		if(mDummyRecorder != null) {
			if(mDummyRecorder.startRecord() == false) {
				Log.e(TAG, "secMM: sensoryProcessEnroll, Failed to do startRecord");
				result = ERROR_MIC_BUSY;
			}
		} else {
			Log.e(TAG, "secMM: sensoryProcessEnroll, mDummyRecorder is null");
		}

		return result;
	}

	short[] conflictCommandType = new short[1];
	/**
	 * One VoiceEngine enrollment step: it restarts recording and passes the engine's result
	 * through, turning a report of another command's phrase into ERROR_CONFLICT_COMMAND.
	 */
	protected int ProcessEnroll() {
		int result = ERROR_UNKWON;
		
		if(mDummyRecorder != null) {
			if(mDummyRecorder.startRecord() == false) {
				Log.e(TAG, "secMM: ProcessEnroll, Failed to do startRecord");
				result = ERROR_MIC_BUSY;
			}
		}

		if(isEnrollReady && result != ERROR_MIC_BUSY) {
			conflictCommandType[0] = 0;
			result = mVElib.processEnroll(ROOT, CommandNumber, conflictCommandType);
			// A conflict is reported only when the engine names a different, nonzero command, so a
			// match with the current command is not a conflict.
			if(conflictCommandType[0] != 0 && conflictCommandType[0] != CommandNumber)
				result = ERROR_CONFLICT_COMMAND;
		}

		return result;
	}
	
	/**
	 * Returns ERROR_UNKWON (-3) when enrollment is not running or not ready. Otherwise it waits
	 * for the recorder's utterance flag and derives the result from the session handles read at
	 * entry.
	 */
	protected int sensoryProcessEnroll() {
		int result = ERROR_UNKWON;
		
		if(!isRunning_enroll) {
			Log.d(TAG, "sensoryProcessEnroll, don't start Enroll");
			return result;
		}
		
        long nSesssionValue = mSensoryUDTSIDEngine.getSessionValue();
        long nSesssionValueFPSV = mSensoryUDTSIDEngine.getSessionValueFPSV();
		Log.d(TAG, "secMM: start sensoryProcessEnroll, trig : " + nSesssionValue 
				+ ", trigFPSV : " + nSesssionValueFPSV);

		if(isEnrollReady && result != ERROR_MIC_BUSY) {
			
			// Cleared before waiting so only a new utterance from the recorder can end the wait.
			// The wait polls every millisecond.
			mDummyRecorder.isPipeRecogEnrollSuccess = false;

			// wait until the recorder reports the enroll utterance
			while(!mDummyRecorder.isPipeRecogEnrollSuccess) {
				if(!sensoryUDTSIDThreadEnable)
					break;
				
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			// The sum is 0 only when no session was open, which the worker treats as failure. A
			// negative sum becomes 1, so any open session counts as success.
			result = (int)(nSesssionValue + nSesssionValueFPSV);
			if(result < 0) result = 1;
		}

		Log.e(TAG, "secMM: stop sensoryProcessEnroll");
		return result;
	}
	
	/**
	 * On the UDTSID path only the mode may change. When both sessions are open, WMode goes back to
	 * WMODE_ALL.
	 */
	protected int TerminateEnroll() {
		Log.d(TAG, "secMM: TerminateEnroll");
		int result = 0;
		
		if(isSensoryUDTSIDExist && mSensoryUDTSIDEngine!=null) { 
			if(mSensoryUDTSIDEngine.getSessionValue() != 0 
					&& mSensoryUDTSIDEngine.getSessionValueFPSV() != 0) {
				Log.d(TAG, "TerminateEnroll, Set WMode to WMODE_ALL");
				WMode = WMODE_ALL;
			}
		} else if(mVElib != null) {
			result = mVElib.terminateEnroll();
		}
		isEnrollReady = false;

		if(mDummyRecorder != null)
			mDummyRecorder.closeRecord();
		
		return result;
	}
	
	/**
	 * The UDTSID path only forwards the type. The VoiceEngine path returns -10 when no complete
	 * model set exists, and otherwise restarts verification in mode 1.
	 */
	private int InitializeVerify() {
		Log.d(TAG, "InitializeVerify");
		int result = 0;

		if(isSensoryUDTSIDExist) {
    		mSensoryUDTSIDEngine.SetWakeUpType(WType);
    	} else {
			int NumSets = mVElib.checkFileExistence(ROOT, WType, mExist);
			Log.e(TAG, "Number of complete sets: " + NumSets);
			if (NumSets == 0) {
				result = -10;			// We have no complete sets
				return result;
			} else {
				if (WType == WTYPE_NONE)
					Log.e(TAG, "SECURE LOCK-SCREEN with WType: " + WType);
				else if (WType == WTYPE_VOICE_WAKE_UP)
					Log.e(TAG, "NORMAL LOCK-SCREEN with WType: " + WType);
				else if (WType >= WTYPE_S_VOICE)
					Log.e(TAG, "VOICE-TALK with Wtype: " + WType);
			}
			mVElib.terminateVerify();
			result = mVElib.initializeVerify(m_UBMpath, ROOT, WType);
			mVElib.setMode(1);
    	}
		
		// Mode 1 marks the recorder for verification. StartVerify sets it again and may override
		// it with -1.
		mDummyRecorder.SetRecordingMode(1);

		return result;
	}

	/**
	 * Loads UDTSID models when a multi-wake-up model file exists, falls back to mode -1 unless the
	 * load count is 3, and starts recording. It returns -2 when recording fails.
	 */
	private int StartVerify(){	
		Log.d(TAG, "StartVerify");
		int result = 0;
		mDummyRecorder.SetRecordingMode(1);
		
		if(isSensoryUDTSIDExist) {
			
			if(WType == WTYPE_VOICE_WAKE_UP || WType == WTYPE_S_VOICE) {
				// For these types the shared multi-model file decides. For the voice key, the
				// engine names the model file under ROOT.
				isMultipleWakeUpEnable = isWakeUpFile(UDTMultiAPrecog);
				
			} else if(WType == WTYPE_VOICE_KEY) {
				String strWakeUpModel = mSensoryUDTSIDEngine.GetWakeUpModel(WType, (short) 1);
				isMultipleWakeUpEnable = isWakeUpFile(ROOT + strWakeUpModel);
				Log.d(TAG, "StartVerify, isMultipleWakeUpEnable : "+ isMultipleWakeUpEnable + ", WakeUpModel=" + strWakeUpModel);
			}
			
			if(isMultipleWakeUpEnable) {
				if(WType == WTYPE_VOICE_WAKE_UP || WType == WTYPE_S_VOICE) {
					// Wake-up and S-voice load models with count 2 and the voice key with count 1.
					// The load is skipped when models from SetWakeUp or an enrollment are still
					// loaded.
					if(returnLoadUser==0) {
						InitSensorySession();
						
						// load model
						returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, (short) 2);
						
					}
				} else if(WType == WTYPE_VOICE_KEY) {
					if(returnLoadUser==0) {
						InitSensorySession();

						// load model
						returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, (short) 1);
					}
				} else {
					returnLoadUser = 0;
				}
			}
			
			Log.d(TAG, "secMM: StartVerify, loadUsers returns " + returnLoadUser);
			// Recording mode -1 is used for every load count other than 3, including 0 when
			// nothing was loaded.
			if(returnLoadUser != 3)
				mDummyRecorder.SetRecordingMode(-1);
		} else {
			mVElib.setMode(1);
			mVElib.setAdaptationModelPath(m_UBMpath);
		}
		
		// VoiceEngine verification starts only when models exist, although recording starts in
		// every case below.
		if(!weHaveNoModel && !isSensoryUDTSIDExist) { 			
			result = mVElib.startVerify();
			Log.e(TAG, "secMM: startVerify result : " + result );
		}

		if(mDummyRecorder.startRecord() == false) {
			Log.e(TAG, "secMM: StartVerify, Failed to do startRecord");
			result = -2;
		}

		return result;
	}
	
	/**
	 * Closes the recorder before ending VoiceEngine verification. The UDTSID engine is left as it
	 * is.
	 */
	private int TerminateVerify() {
		int result = 0;

		if(mDummyRecorder != null)
			mDummyRecorder.closeRecord();

		if(!isSensoryUDTSIDExist && mVElib != null)
			result = mVElib.terminateVerify();
		return result;
	}

	/**
	 * Logs each focus change and takes no other action.
	 */
	private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        	Log.e(TAG, "onAudioFocusChange : " + focusChange);
            switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
			}
        }
    };
    
    /**
     * Maps a recognised command number to an Intent: 1 opens a fixed conversation screen, 2–5 use
     * slots 0–3 of the stored assignment, and other values return null. When reading the
     * assignment fails, every slot becomes -1 and is passed on as it is.
     */
    public Intent choiceMultipleWakeUpIntent(int resultCommand){
		Intent intent = null;
		
		int[] assignCommandArray = new int[4];
		if (functionAssignment(assignCommandArray, 0) == -1) {
			Log.e(TAG, "secMM: choiceMultipleWakeUpIntent, functionAssignment error!");
			assignCommandArray[0] = -1;
    		assignCommandArray[1] = -1;
    		assignCommandArray[2] = -1;
    		assignCommandArray[3] = -1;
		}

		Log.d(TAG, "secMM: choiceMultipleWakeUpIntent, resultCommand : " + resultCommand);
		switch (resultCommand) {
		case 0:
			break;
		case 1:
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName("com.belviren.midas","com.belviren.midas.gui.ConversationActivity"));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("custom.wakeup.screen", true);
			break;
		case 2:
			intent = MultipleWakeUp.getMultipleWakeUpIntent(assignCommandArray[0], mContext);
			break;
		case 3:
			intent = MultipleWakeUp.getMultipleWakeUpIntent(assignCommandArray[1], mContext);
			break;
		case 4:
			intent = MultipleWakeUp.getMultipleWakeUpIntent(assignCommandArray[2], mContext);
			break;
		case 5:
			intent = MultipleWakeUp.getMultipleWakeUpIntent(assignCommandArray[3], mContext);
			break;
		default:
			Log.e(TAG, "secMM: choiceMultipleWakeUpIntent, resultCommand is none : " + resultCommand);
			break;
		}
		
		if(intent != null)
			Log.d(TAG, "secMM: choiceMultipleWakeUpIntent, intent : " + intent.toString());
		else
			Log.e(TAG, "secMM: choiceMultipleWakeUpIntent, intent is null");
		
		return intent;
	}

    /**
     * Reads (RW 0, as choiceMultipleWakeUpIntent passes) through VoiceEngine into AssignArray from
     * typeDefine. It requires mVElib to be non-null.
     */
    public int functionAssignment(int[] AssignArray, int RW) {
		return mVElib.functionAssignment(typeDefine, AssignArray, RW);
	}
    
    /**
     * A null path counts as missing.
     */
    private boolean checkFile(String path) {
    	if(path == null) {
    		return false;
    	}
    	
    	boolean isExist = false;
		File mFile  = new File(path);
		if(mFile.exists()) {
			isExist = true;
		} 

    	return isExist;
    }
    
    /**
     * Checks the path that setContext may have redirected, so the name in the log may not match
     * the file tested.
     */
    private boolean isSamsungVoiceLib() {
    	boolean isExist = true;
		File mFile  = new File(voiceEngineSoFilePath);
		if(!mFile.exists()) {
			Log.e(TAG, "Error : Could not find libSamsungVoiceEngine.so");
			isExist = false;
		} 

    	return isExist;
    } 

    private boolean isNewVersionSensoryLib() {
    	boolean isExist = true;
		File mFile  = new File(newVersionSensorySoFilePath);
		if(!mFile.exists()) {
			Log.e(TAG, "Error : Could not find libSensoryWakeUpEngine.so");
			isExist = false;
		} 

    	return isExist;
    }

    /**
     * Picks language files from language.bin first, then from the system locale, and lets UDT
     * always-on files override both. The choice is applied only when both picked files exist, so
     * the previous paths stay otherwise. For example, "en-GB" in the file picks British English,
     * while locale en_AU with no file picks US English.
     */
    private void setNewVersionLanguage() {
    	String modelPath = acousticModelPathname;
    	String grammarPath = searchGrammarPathname;
		String stringLanguage = Locale.getDefault().getLanguage();
		String stringCountry = Locale.getDefault().getCountry();	
    	String sVoiceLanguage = WakeUpUtils.ReadString(sVoiceLanguageFilePath);
		
    	if(sVoiceLanguage != null) {		
			if(sVoiceLanguage.equals("ko-KR")) {
				modelPath = koNewAcousticModelPathname;
				grammarPath = koNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("en-GB")) {
				modelPath = ukNewAcousticModelPathname;
				grammarPath = ukNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("en-US")) {
				modelPath = usNewAcousticModelPathname;
				grammarPath = usNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("es-ES")) {
				modelPath = esNewAcousticModelPathname;
				grammarPath = esNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("v-es-LA")) {
				modelPath = elNewAcousticModelPathname;
				grammarPath = elNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("fr-FR")) {
				modelPath = frNewAcousticModelPathname;
				grammarPath = frNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("de-DE")) {
				modelPath = deNewAcousticModelPathname;
				grammarPath = deNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("it-IT")) {
				modelPath = itNewAcousticModelPathname;
				grammarPath = itNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("zh-CN")) {
				modelPath = chNewAcousticModelPathname;
				grammarPath = chNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("ja-JP")) {
				modelPath = jpNewAcousticModelPathname;
				grammarPath = jpNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("ru-RU")) {
				modelPath = ruNewAcousticModelPathname;
				grammarPath = ruNewSearchGrammarPathname;
			} else if(sVoiceLanguage.equals("pt-BR")) {
				modelPath = brNewAcousticModelPathname;
				grammarPath = brNewSearchGrammarPathname;
			}
		} else if(stringLanguage != null) {
			// sVoice language file is null, so check locale info
			if(stringLanguage.equals(Locale.KOREA.getLanguage())) {
				modelPath = koNewAcousticModelPathname;
				grammarPath = koNewSearchGrammarPathname;
			} else if(stringLanguage.equals(Locale.US.getLanguage())) {
				// Locale.US.getLanguage() is "en", so English is split by country: GB gets the
				// British files and every other country the US ones.
				if(stringCountry.equals("GB")) {
					modelPath = ukNewAcousticModelPathname;
					grammarPath = ukNewSearchGrammarPathname;
				} else {
					modelPath = usNewAcousticModelPathname;
					grammarPath = usNewSearchGrammarPathname;
				}
			} else if (stringLanguage.equals("es")){
				if(stringCountry.equals("ES")) {
					modelPath = esNewAcousticModelPathname;
					grammarPath = esNewSearchGrammarPathname;
				} else {
					modelPath = elNewAcousticModelPathname;
					grammarPath = elNewSearchGrammarPathname;
				}
			} else if(stringLanguage.equals(Locale.FRANCE.getLanguage())) {
				modelPath = frNewAcousticModelPathname;
				grammarPath = frNewSearchGrammarPathname;
			} else if(stringLanguage.equals(Locale.GERMAN.getLanguage())) {
				modelPath = deNewAcousticModelPathname;
				grammarPath = deNewSearchGrammarPathname;
			} else if (stringLanguage.equals(Locale.ITALY.getLanguage())) {
				modelPath = itNewAcousticModelPathname;
				grammarPath = itNewSearchGrammarPathname;
			} else if (stringLanguage.equals(Locale.CHINA.getLanguage())) {
				modelPath = chNewAcousticModelPathname;
				grammarPath = chNewSearchGrammarPathname;
			} else if (stringLanguage.equals(Locale.JAPAN.getLanguage())) {
				modelPath = jpNewAcousticModelPathname;
				grammarPath = jpNewSearchGrammarPathname;
			} else if (stringLanguage.equals("ru")) {
				modelPath = ruNewAcousticModelPathname;
				grammarPath = ruNewSearchGrammarPathname;
			} else if (stringLanguage.equals("pt") && stringCountry.equals("BR")) {
				modelPath = brNewAcousticModelPathname;
				grammarPath = brNewSearchGrammarPathname;
			}
    	}
    	
		// A user-trained always-on model replaces the language files whenever both of its files
		// exist.
		if(isSensoryUDTSIDExist && isWakeUpFile(UDTAlwaysAPrecog) && isWakeUpFile(UDTAlwaysAPsearch)) {
    		modelPath = UDTAlwaysAPrecog;
    		grammarPath = UDTAlwaysAPsearch;
    	}
		
		if(isWakeUpFile(modelPath) && isWakeUpFile(grammarPath)){
    		acousticModelPathname = modelPath;
    		searchGrammarPathname = grammarPath;
		}
    }
    
    public boolean isWakeUpFile(String mFilePath) {
	    File mFile = new File(mFilePath);
	    return mFile.exists();
    }
    
    /**
     * Reopens the recognition sessions for the bits set in WMode: it closes any previous session
     * unless the process lock is held, opens a new one per set bit and stores both handles. A
     * handle stays 0 when its bit is clear.
     */
    private void InitSensorySession() {

		Log.i(TAG, "InitSensorySession");
    	long trigUDT = 0;
        long trigFPSV = 0;
		if(mSensoryUDTSIDEngine != null) {
			// Get previous session if exists
			if((WMode&WMODE_UDT)!=0)
			  trigUDT = mSensoryUDTSIDEngine.getSessionValue();
			if((WMode&WMODE_FPSV)!=0)
			  trigFPSV = mSensoryUDTSIDEngine.getSessionValueFPSV();

			// Close previous session
			if(trigUDT!=0) {
				Log.d(TAG, "InitSensorySession, pre-trig : " + trigUDT);
				if(!isLockProcess)
					mSensoryUDTSIDEngine.closeSession(trigUDT);
				trigUDT = 0;
			}
			if(trigFPSV!=0) {
				Log.d(TAG, "InitSensorySession, pre-trigFPSV : " + trigFPSV);
				if(!isLockProcess)
					mSensoryUDTSIDEngine.closeSession(trigFPSV);
				trigFPSV = 0;
			}

			// Get current session
			if((WMode&WMODE_UDT)!=0)
			  trigUDT = mSensoryUDTSIDEngine.initSession();
			if((WMode&WMODE_FPSV)!=0)
			  trigFPSV = mSensoryUDTSIDEngine.initSession();
		    // Both handles are written together, so a mode without the FPSV bit clears the stored
		    // FPSV handle and the same holds for UDT.
		    mSensoryUDTSIDEngine.setSessionValue(trigUDT, trigFPSV);
		}
		
		Log.d(TAG, "secMM: SensoryUDTSIDEngine init complete, WMode : " + WMode);
    }
	
	/**
	 * mDummyRecorder is used without a null check, so this requires a successful init().
	 */
	public void SetNextEnroll(boolean bNext) {
		Log.d(TAG, "SetNextEnroll is called : " + bNext);
		isStartNextEnroll = bNext;
		mDummyRecorder.SetNextEnroll(isStartNextEnroll);
	}
	
	/**
	 * Static, so it affects the lock checks of every instance.
	 */
	static public void SetProcessLock(boolean bLock) {
		isLockProcess = bLock;
	}
	
	public void SetDebugMode(boolean isDebugMode) {
		if(mSensoryUDTSIDEngine != null) {
			mSensoryUDTSIDEngine.SetDebugMode(isDebugMode);
		}
		
		if(mSensoryWakeUpEngine != null) {
			mSensoryWakeUpEngine.SetDebugMode(isDebugMode);
		}
		
		if(mVElib != null) {
			mVElib.SetDebugMode(isDebugMode);
		}
	
		if(mEtsvEnroll != null) {
			mEtsvEnroll.SetDebugMode(isDebugMode);
		}
	}
	

	/**
	 * Polls every millisecond until the pause flag clears. An interrupt is printed and the wait
	 * goes on.
	 */
	private void waitResume() {
		Log.d(TAG, "waitResume:Start");
		while(isPauseEnroll) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "waitResume:End");
	}
}
