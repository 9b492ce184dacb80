/*
 * Runs voice wake-up enrollment and verification on native engines, deciding which engines exist
 * by checking library and model files on disk. The constructor and setContext set the data root
 * and pick per-language acoustic model and grammar files. init then builds the recorder, picks
 * engine wrappers and starts one background thread that idles until startEnroll sets
 * isRunning_enroll, then runs InitializeEnroll, repeated recording rounds, a consistency check and
 * TerminateEnroll, posting progress to the listener through handler. startVerify and stopVerify
 * bracket a listening session with audio focus and engine setup, and destroy stops both paths
 * before dropping the engines. WType, WMode, ROOT and the file paths derived from ROOT are static,
 * so every instance shares them.
 */
package com.samsung.voiceshell;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.belsatia.fluentsoftsdk.SensoryUDTSIDEngine;
import com.belsatia.fluentsoftsdk.SensoryUDTSIDEngineWrapper;
import com.belsatia.fluentsoftsdk.SensoryWakeUpEngine;
import com.belsatia.fluentsoftsdk.SensoryWakeUpEngineWrapper;
import com.belviren.client.phrasespotter.SensoryEngineWrapper;
import com.belviren.client.phrasespotter.SensoryJNI;

import java.io.File;
import java.util.Locale;

public class WakeUpCmdRecognizer 
{
	private String TAG = "WakeUpCmdRecognizer";
	
	public static final int MODEL_STATUS_NONE = 0;
	public static final int MODEL_STATUS_NOUSERS = 1;
	public static final int MODEL_STATUS_NOTENROLLED = 2;
	public static final int MODEL_STATUS_ENROLLED = 3;
	static final int ENROLL_CNT = 4;
	/**
	 * Negative enroll-step results from ProcessEnroll and sensoryProcessEnroll; the background
	 * loop answers them with Enroll_ConflictCommand or Recording_Fail and then leaves its round
	 * loop.
	 */
	static final int ERROR_CONFLICT_COMMAND = -4;
	static final int ERROR_MIC_BUSY = -5;
	/**
	 * Sizes mExist; the classic enroll path writes mExist[CommandNumber] after a passed
	 * consistency check, so CommandNumber must be below 6 there.
	 */
	static final int NUM_MODELS = 6;

	/**
	 * Job codes carried in the "job" key of handler messages and handed to OnEnrollResult as its
	 * first argument.
	 */
	public static final int AL_Enroll = 101;
	public static final int CHECK_Enroll_START = 102;
	public static final int CHECK_Enroll_END = 103;
	public static final int Enroll_ConflictCommand = 104;
	public static final int Recording_Fail = 105;
	
	/**
	 * Number of accepted recording rounds one enrollment collects, in both the UDTSID and the
	 * classic path; rejected rounds are repeated and do not count.
	 */
	static final int UDTSID_ENROLL_CNT = 4;
	static final int UDTSID_NUM_USERS = 5;
	/**
	 * Holds the result of loadModels; 0 means nothing is loaded, so InitializeEnroll and
	 * StartVerify call loadModels again only while it is 0, and StartVerify keeps the recorder
	 * running only when it is 3.
	 */
	public int returnLoadUser; //return value of Load Users
	
	public static final int WMODE_NONE = 0;
	/**
	 * Bit flags: InitSensorySession opens a UDT session when bit 0x0001 is set and an FPSV session
	 * when bit 0x0002 is set, so WMODE_ALL (0xffff) opens both.
	 */
	public static final int WMODE_UDT = 0x0001;
	public static final int WMODE_FPSV = 0x0002;
	public static final int WMODE_ALL = 0xffff;
	public static final int WTYPE_NONE = 0;
	public static final int WTYPE_VOICE_WAKE_UP = 1;
	public static final int WTYPE_S_VOICE = 2;
	public static final int WTYPE_VOICE_KEY = 3;
    public static final int WTYPE_GOOGLE_NOW = 4;
	
	/**
	 * In the classic path the existence of this file selects 16000 Hz recording; without it init
	 * and startEnroll use 44100 Hz.
	 */
	public static final String m_strModelX86 = "/system/wakeupdata/samsung/models_x86.bin";
	/**
	 * Used by every classic enroll and verify call; startVerify reports -11 to the listener and
	 * returns when the file is missing.
	 */
	private final String m_UBMpath = "/system/wakeupdata/samsung/models_16k_NoE.bin";
	
	/**
	 * Used both to build the data root in setContext and as the package of the intent built for
	 * resultCommand 1.
	 */
	private final String PACKAGENAME = "com.belviren.midas";
	
	/**
	 * The six per-utterance paths below are rebuilt under ROOT by SetDataPath.
	 */
	public static String m_lastEnroll_0 = "/data/data/com.belviren.midas/lastEnrollUtt_0.pcm";
	public static String m_lastEnroll_1 = "/data/data/com.belviren.midas/lastEnrollUtt_1.pcm";
	public static String m_lastEnroll_2 = "/data/data/com.belviren.midas/lastEnrollUtt_2.pcm";
	public static String m_lastEnroll_3 = "/data/data/com.belviren.midas/lastEnrollUtt_3.pcm";
	public static String m_lastEnroll_4 = "/data/data/com.belviren.midas/lastEnrollUtt_4.pcm";
	public static String m_lastEnroll_5 = "/data/data/com.belviren.midas/lastEnrollUtt_5.pcm";

	/**
	 * Every file name is appended directly to ROOT, so the value must end with "/".
	 */
	public static String ROOT = "/data/data/com.belviren.midas/";
	/**
	 * Default locations under the default root; SetDataPath replaces each of them, and the
	 * language-file path, with the same file name under the new root.
	 */
	public static String typeDefine = "/data/data/com.belviren.midas/typeDefine.bin";
	public static String customVoiceTalkEnablePath = "/data/data/com.belviren.midas/kwd_1.bin";
	public static String m_strSensoryCustomModelPath = "/data/data/com.belviren.midas/UDT_Always_Deep_search.raw";
	public VoiceEngine mVElib = null;
	public SensoryJNI mSensoryJNI = null;
	public SensoryWakeUpEngine mSensoryWakeUpEngine = null;
	public SensoryUDTSIDEngine mSensoryUDTSIDEngine = null;
	/**
	 * Handle returned by phrasespotInit; -1 means no handle is open, and destroy calls
	 * phrasespotClose only when it is not -1.
	 */
	public long consoleInitReturn = -1;
	/**
	 * Model slot used by enroll and verify calls; the classic path also uses it as an index into
	 * mExist.
	 */
	public short CommandNumber = 0;
	
	public AudioRecordHaydn mDummyRecorder = null;
	
	private VoiceEngineResultListener mResultListener = null;
	
	/**
	 * Worker created by init; it lives until isRunning_all is cleared and runs one enrollment each
	 * time isRunning_enroll becomes true.
	 */
	private Thread background_enroll = null;
	private boolean isRunning_all = false;
	public boolean isRunning_enroll = false;
	/**
	 * Set by InitializeEnroll and cleared by TerminateEnroll; ProcessEnroll and
	 * sensoryProcessEnroll only drive the engine while it is true.
	 */
	private static boolean isEnrollReady = false;
	public static int WType = WTYPE_NONE;
	public static int WMode = WMODE_ALL;
	/**
	 * Filled by checkFileExistence in the classic path and set to 1 for CommandNumber once its
	 * model is built.
	 */
	public static int[] mExist = new int[NUM_MODELS];
	/**
	 * ProcessEnroll zeroes this before each processEnroll call; a nonzero value other than
	 * CommandNumber turns the step result into ERROR_CONFLICT_COMMAND.
	 */
	short[] conflictCommandType = new short[1];		//command type reported as conflicting during enroll
    private boolean isSamsungWakeUpLibExist = false;
    private boolean isSensoryWakeUpLibExist = false;
    protected AudioManager mAudioManager = null;
    protected Context mContext = null;
    /**
     * True between the focus request in startVerify and the abandon in stopVerify, so repeated
     * startVerify calls request focus only once.
     */
    protected boolean isAudioFocus = false;

	/**
	 * Replaced by setLanguage or setNewVersionLanguage, and in startVerify by the UDT_Always files
	 * when a custom UDTSID model exists; isSensoryLib checks these two paths.
	 */
	private String acousticModelPathname = "/system/wakeupdata/sensory/nn_en_uk_mfcc_16k_15_big_250_v2_0.raw";
    private String searchGrammarPathname = "/system/wakeupdata/sensory/en_gb_hg_tuned1_endsil_cg.raw";

    /**
     * Tuning values passed only to the older SensoryJNI.Initialize call; the newer engine's
     * phrasespotInit takes just the two paths.
     */
    private float beam = 20.0f;
    private float absBeam = 40.0f;
    private float aoffset = 0.0f;
    private float delay = 100.0f;
    private String debugSessionPathname = null;
    private int doLoggingParam = 0;
    
    private final String voiceEngineSoFilePath = "/system/lib/libSamsungVoiceEngine.so";
    private final String sensorySoFilePath = "/system/lib/libWakeUpSensory.so";
    private final String newVersionSensorySoFilePath = "/system/lib/libSensoryWakeUpEngine.so";
    private final String sensoryUDTSIDSoFilePath = "/system/lib/libSensoryUDTSIDEngine.so";
    
    /**
     * Set once an engine has been initialized in startVerify so later calls skip the
     * initialization; destroy clears it.
     */
    private boolean isSensoryInitialize = false;
    public boolean isNewVersionSensoryWakeUpLibExist = false;
    public boolean isSensoryUDTSIDExist = false;
    private boolean isCustomVoiceTalkEnable = false;
    private boolean isMultipleWakeUpEnable = false;
    /**
     * Set by startVerify from InitializeVerify; -10 sets it, and the recorder receives the same
     * value.
     */
    private boolean weHaveNoModel = false;
    
    /**
     * Each flag is true when that language's grammar file exists; setLanguage picks Chinese,
     * Japanese or Russian files only when the flag is set.
     */
    public boolean isEnableChineseWakeUp = false;
    public boolean isEnableJapaneseWakeUp = false;
    public boolean isEnableRussianWakeUp = false;
    
    /**
     * Read by the enroll thread and written by startEnroll and stopEnroll; clearing it releases
     * the wait for isPipeRecogEnrollSuccess and ends the UDTSID round loop.
     */
    public volatile boolean sensoryUDTSIDThreadEnable = false;
    public static String UDTAlwaysAPrecog = "/data/data/com.belviren.midas/UDT_Always_AP_recog.raw";
    public static String UDTAlwaysAPsearch = "/data/data/com.belviren.midas/UDT_Always_AP_search.raw";
    private static String sVoiceLanguageFilePath = "/data/data/com.belviren.midas/files/language.bin";
    
    /**
     * Handshake for delayed enrollment: while isDelayFeature is true, each sensoryProcessEnroll
     * waits until isStartNextEnroll is true and then clears it.
     */
    private volatile boolean isStartNextEnroll = false;
    private volatile boolean isDelayFeature = false;
    
    public static String UDTMultiAPrecog = "/data/data/com.belviren.midas/UDT_Multi_AP_recog.raw";
    public static String UDTMultiAPsearch = "/data/data/com.belviren.midas/UDT_Multi_AP_search.raw";
    
    //====================================================================================
	//Sensory acoustic models per language
    private final String koAcousticModelPathname = "/system/wakeupdata/sensory/nn_ko_mfcc_16k_15_big_250_v2_1.raw";
    private final String usAcousticModelPathname = "/system/wakeupdata/sensory/nn_en_us_mfcc_16k_15_big_250_v4_5.raw";
    private final String ukAcousticModelPathname = "/system/wakeupdata/sensory/nn_en_uk_mfcc_16k_15_big_250_v2_0.raw";
    private final String esAcousticModelPathname = "/system/wakeupdata/sensory/nn_es_mfcc_16k_15_big_250_v1_1.raw";
    private final String frAcousticModelPathname = "/system/wakeupdata/sensory/nn_fr_mfcc_16k_15_big_250_v2_2.raw";
    private final String deAcousticModelPathname = "/system/wakeupdata/sensory/nn_de_mfcc_16k_15_big_250_v3_0.raw";
    private final String itAcousticModelPathname = "/system/wakeupdata/sensory/nn_it_mfcc_16k_15_big_250_v3_2.raw";
    private final String chAcousticModelPathname = "/system/wakeupdata/sensory/nn_zh_mfcc_16k_15_big_250_v2_2.raw";
	  private final String jpAcousticModelPathname = "/system/wakeupdata/sensory/nn_ja_mfcc_16k_15_big_250_v4_2.raw";
    /**
     * Russian reuses the same en_us acoustic model file as usAcousticModelPathname; only its
     * grammar file differs.
     */
    private final String ruAcousticModelPathname = "/system/wakeupdata/sensory/nn_en_us_mfcc_16k_15_big_250_v4_5.raw";
    
    //====================================================================================
	//Sensory search grammars per language
	private final String koSearchGrammarPathname = "/system/wakeupdata/sensory/ko_hi_galaxy_endsil_cg.raw";
    private final String usSearchGrammarPathname = "/system/wakeupdata/sensory/en_us_hg_tuned3_endsil_cg.raw";
	private final String ukSearchGrammarPathname = "/system/wakeupdata/sensory/en_gb_hg_tuned1_endsil_cg.raw";
	private final String esSearchGrammarPathname = "/system/wakeupdata/sensory/es_galaxy_endsil_cg.raw";
	private final String frSearchGrammarPathname = "/system/wakeupdata/sensory/fr_galaxy_tuned8_endsil_cg.raw";
	private final String deSearchGrammarPathname = "/system/wakeupdata/sensory/de_galaxy_tuned_endsil_cg.raw";
	private final String itSearchGrammarPathname = "/system/wakeupdata/sensory/it_galaxy_tuned_endsil_cg.raw";
    private final String chSearchGrammarPathname = "/system/wakeupdata/sensory/zh_galaxy_9_endsil_cg.raw";
    private final String jpSearchGrammarPathname = "/system/wakeupdata/sensory/ja_haroo_galaxy_endsil_cg.raw";
    private final String ruSearchGrammarPathname = "/system/wakeupdata/sensory/ru_en_galaxy_en3_endsil_cg.raw";

    //====================================================================================
	//Acoustic models for the new version of the sensory engine
    private final String koNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_ko_kr_v2.raw";
    private final String usNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_en_us_v2.raw";
    private final String ukNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_en_gb_v2.raw";
    private final String esNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_es_es_v2.raw";
    /**
     * The elNew files are chosen for "v-es-LA" in the language file, or for a Spanish locale whose
     * country is not "ES".
     */
    private final String elNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_es_la_v2.raw";
    private final String frNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_fr_fr_v2.raw";
    private final String deNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_de_de_v2.raw";
    private final String itNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_it_it_v2.raw";
    private final String chNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_zh_cn_v2.raw";
    private final String jpNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_ja_jp_v2.raw";
    private final String ruNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_ru_ru_v2.raw";
    private final String brNewAcousticModelPathname = "/system/wakeupdata/sensory/samsung_wakeup_am_quiet_pt_br_v2.raw";
    
    //====================================================================================
	//Search grammars for the new version of the sensory engine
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
    
    private boolean isRecording = false;
    
  //====================================================================================
    
    
	public WakeUpCmdRecognizer(VoiceEngineResultListener listener)
	{
	    // Passes the current static ROOT, which an earlier SetDataPath call from any instance may
	    // already have changed.
	    this(listener, ROOT);
	    Log.d(TAG, "secMM: WakeUpCmdRecognizer default");
	}
	
	public WakeUpCmdRecognizer(VoiceEngineResultListener listener, String strRootPath)
	{
	    Log.i(TAG, "version : " + WakeUpUtils.GetVersion());
	    Log.e(TAG, "secMM: WakeUpCmdRecognizer Create, Set data, policy");
	    
	    // Paths are set first because setLanguage and setNewVersionLanguage read the language file
	    // under ROOT.
	    SetDataPath(strRootPath);
	    MultipleWakeUp.SetDataPath(strRootPath);
	    VoiceEngine.SetDataPath(strRootPath);
        
        // Library and language flags must be known before language selection, since
        // setNewVersionLanguage reads isSensoryUDTSIDExist and setLanguage reads the three
        // language flags.
        isNewVersionSensoryWakeUpLibExist = isNewVersionSensoryLib();
        
        isSensoryUDTSIDExist = isWakeUpFile(sensoryUDTSIDSoFilePath);
        
        isEnableChineseWakeUp = isWakeUpFile(chSearchGrammarPathname);
        
        isEnableJapaneseWakeUp = isWakeUpFile(jpSearchGrammarPathname);
        
        isEnableRussianWakeUp = isWakeUpFile(ruSearchGrammarPathname);
		
        if(isNewVersionSensoryWakeUpLibExist)
        {
        	setNewVersionLanguage();
			}
			else
			{
				setLanguage();
		}
		
		mResultListener = listener;
		// isSensoryLib checks that the chosen acoustic model and grammar files exist, so it has to
		// run after the language selection above.
		isSamsungWakeUpLibExist = isSamsungVoiceLib();
		isSensoryWakeUpLibExist = isSensoryLib();
		
        Log.d(TAG, "acousticModelPathname : " + acousticModelPathname);
        Log.d(TAG, "searchGrammarPathname : " + searchGrammarPathname);
        Log.e(TAG, "isSamsungWakeUpLibExist : " + isSamsungWakeUpLibExist);
        Log.e(TAG, "isSensoryWakeUpLibExist : " + isSensoryWakeUpLibExist);
        Log.e(TAG, "isNewVersionSensoryWakeUpLibExist : " + isNewVersionSensoryWakeUpLibExist);
        Log.e(TAG, "isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
	}
	
	/**
	 * Stores the context for audio focus and intents, then resets the data root and selects the
	 * language again; call it before init so init can fetch the AudioManager.
	 */
	public void setContext(Context context)
	{
	    int nUserID = 0;
	    String strRootPath = null;
	    
	    mContext = context;
        if(mContext == null)
        {
            Log.e(TAG, "secMM: setContext, mContext is null");
        }
        else
        {
            Log.d(TAG, "secMM: setContext, mContext : " + mContext.toString());
        }
        
        // With nUserID fixed at 0 the root becomes "/data/data/" + PACKAGENAME + "/" and the
        // /data/user/ branch is not taken.
        nUserID = 0;
	    Log.d(TAG, "secMM: setContext, userID : " + nUserID);

	    if(nUserID == 0)
	        {
	        strRootPath = "/data/data/"+ PACKAGENAME +"/";
	        }
	        else
	        {
	        strRootPath = "/data/user/" + nUserID + "/" + PACKAGENAME +"/";
	        }

	    // Rebuilding the paths changes where the language file is read, so the language choice is
	    // repeated afterwards.
	    SetDataPath(strRootPath);
        MultipleWakeUp.SetDataPath(strRootPath);
        VoiceEngine.SetDataPath(strRootPath);
        
        if(isNewVersionSensoryWakeUpLibExist)
        {
        	setNewVersionLanguage();
        }
        else
        {
			setLanguage();
        }
	}
	
    /**
     * Switches the UDTSID engine to one wake-up type, closes the session of the mode that type
     * does not use, reopens sessions and reloads models; it needs init to have created
     * mSensoryUDTSIDEngine and mDummyRecorder.
     */
    public void SetWakeUp(int nWakeUpType, int nRecordingMode, short shCommandNumber)
    {
        Log.d(TAG, "SetWakeUp, nWakeUpType : " + nWakeUpType + ", nRecordingMode : " + 
                nRecordingMode + ", shCommandNumber : " + shCommandNumber);
        
        WType = nWakeUpType;
        mSensoryUDTSIDEngine.SetWakeUpType(nWakeUpType);

        mDummyRecorder.SetRecordingMode(nRecordingMode);
        CommandNumber = shCommandNumber;

        // Cleared so a delayed enrollment started after this call waits for a fresh
        // SetNextEnroll(true).
        isStartNextEnroll = false;

        switch(WType)
        {
            case WTYPE_VOICE_WAKE_UP:
                // fall through
            case WTYPE_S_VOICE:
                Log.e(TAG, "SetWakeUp, Set WMode to WMODE_ALL");
                mSensoryUDTSIDEngine.SetWakeUpMode(WMODE_ALL);
                WMode = WMODE_ALL;
                break;
            case WTYPE_VOICE_KEY:
                Log.e(TAG, "SetWakeUp, Set WMode to WMODE_UDT");
                mSensoryUDTSIDEngine.SetWakeUpMode(WMODE_UDT);
                WMode = WMODE_UDT;
                // VOICE_KEY keeps only UDT, so the FPSV recognizer is closed and its session value
                // zeroed before InitSensorySession reopens only the UDT session.
                mSensoryUDTSIDEngine.closeRecog(mSensoryUDTSIDEngine.getSessionValueFPSV()); 
                mSensoryUDTSIDEngine.SetSessionValueFPSV(0);
                break;
            case WTYPE_GOOGLE_NOW:
                Log.e(TAG, "SetWakeUp, Set WMode to WMODE_FPSV");
                mSensoryUDTSIDEngine.SetWakeUpMode(WMODE_FPSV);
                WMode = WMODE_FPSV;
                // WTYPE_GOOGLE_NOW keeps only FPSV, so the UDT recognizer is closed and its
                // session value zeroed.
                mSensoryUDTSIDEngine.closeRecog(mSensoryUDTSIDEngine.getSessionValue());
                mSensoryUDTSIDEngine.SetSessionValueUDT(0);
                break;
            default:
                Log.e(TAG, "InitializeEnroll:WType ERROR : " + WType);
                break;
        }

        InitSensorySession();
        // The loaded result is kept so InitializeEnroll and StartVerify skip loadModels while it
        // is nonzero.
        returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, shCommandNumber);
    }
    
	/**
	 * Forwards the resource directory and language to the UDTSID engine; before init has created
	 * that engine the call only logs and returns.
	 */
	public void SetResourceInfo(String strResourceDir, String strLanguage)
	{
        Log.i(TAG, "SetResourceInfo, ResourceDir : " + strResourceDir + ", Language : " + strLanguage);

	    if(mSensoryUDTSIDEngine == null)
	    {
	        Log.e(TAG, "SetResourceInfo, mSensoryUDTSIDEngine is null!");
	        return;
	    }
	        
        mSensoryUDTSIDEngine.SetResourceInfo(strResourceDir, strLanguage);
	}
	
	/**
	 * Reflects only whether the voice engine library file was found at construction time.
	 */
	public boolean getEnableWakeUp(){
	    return isSamsungWakeUpLibExist;
	}
	
	/**
	 * Packs job, count and check into a Bundle under the keys handler reads, and posts it so
	 * OnEnrollResult runs on the handler's thread rather than the enroll thread.
	 */
	public void SendHandlerMessage(int job, int count, int check)
	{
        Message msg = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putInt("job", job);
        b.putInt("Enroll_Count", count);
        b.putInt("EnrollCheck_Count", check);
        msg.setData(b);
        handler.sendMessage(msg);
	}
	
	/**
	 * Rewrites the static paths for every instance. Example: strRootPath "/data/data/x/" gives
	 * typeDefine "/data/data/x/typeDefine.bin", while "/data/data/x" without the slash would give
	 * "/data/data/xtypeDefine.bin".
	 */
	public void SetDataPath(String strRootPath)
	{
	    Log.d(TAG, "secMM: SetDataPath");
	    
	    ROOT = strRootPath;
	    m_lastEnroll_0 = ROOT + "lastEnrollUtt_0.pcm";
	    m_lastEnroll_1 = ROOT + "lastEnrollUtt_1.pcm";
	    m_lastEnroll_2 = ROOT + "lastEnrollUtt_2.pcm";
	    m_lastEnroll_3 = ROOT + "lastEnrollUtt_3.pcm";
	    m_lastEnroll_4 = ROOT + "lastEnrollUtt_4.pcm";
	    m_lastEnroll_5 = ROOT + "lastEnrollUtt_5.pcm";
	    UDTAlwaysAPrecog = ROOT + "UDT_Always_AP_recog.raw";
    	UDTAlwaysAPsearch = ROOT + "UDT_Always_AP_search.raw";    	
    	UDTMultiAPrecog = ROOT + "UDT_Multi_AP_recog.raw";
    	UDTMultiAPsearch = ROOT + "UDT_Multi_AP_search.raw";
    	
    	typeDefine = ROOT + "typeDefine.bin";
    	customVoiceTalkEnablePath = ROOT + "kwd_1.bin";
    	m_strSensoryCustomModelPath = ROOT + "UDT_Always_Deep_search.raw";
    	sVoiceLanguageFilePath = ROOT + "files/language.bin";
	}
	
	/**
	 * Returns -1 when the required libraries or model files are missing, otherwise prepares the
	 * recorder and engines, starts the enroll thread and returns 0.
	 */
	public int init()
	{
		
		Log.e(TAG, "secMM: init");
		
    	int ret = -1;
    	
    	// At least one of the voice engine library or the UDTSID library must exist, and
    	// isSensoryWakeUpLibExist, which also covers the model files, must be true.
    	if( isSamsungWakeUpLibExist == false && isSensoryUDTSIDExist == false){
    	    Log.e(TAG, "secMM: Not exist library, isSamsungWakeUpLibExist : " + isSamsungWakeUpLibExist
    	            + ", isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
    	    return ret;
    	}
    	
        if(isSensoryWakeUpLibExist == false)
        {
            Log.e(TAG, "secMM: Not exist library, isSensoryWakeUpLibExist : " + isSensoryWakeUpLibExist);
            return ret;
        }
		
        // Without a context from setContext, mAudioManager stays null and startVerify and
        // stopVerify skip the audio focus calls.
        if(mContext != null)
        {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
        
		mDummyRecorder = new AudioRecordHaydn(mResultListener, isNewVersionSensoryWakeUpLibExist, isSensoryUDTSIDExist);
		
        if(mDummyRecorder == null){
            Log.e(TAG, "secMM: init, Failed to allocate AudioRecordHaydn");
            return ret;
        }
        
	    // The VoiceEngine wrapper is fetched in both paths, since functionAssignment and the
	    // classic enroll and verify steps use it.
	    mVElib = VoiceEngineWrapper.getInstance();
	    WMode = WMODE_ALL;
      isStartNextEnroll = false;
      isDelayFeature = false;
		
		// Opens engine sessions for the current WMode, which was just set to WMODE_ALL, so both
		// UDT and FPSV sessions exist after init.
		if(isSensoryUDTSIDExist){
		    InitSensorySession();
		}
		
        if(isNewVersionSensoryWakeUpLibExist)
        {
			mSensoryWakeUpEngine = SensoryWakeUpEngineWrapper.getInstance();
        }
        else
        {
			mSensoryJNI = SensoryEngineWrapper.getInstance();
        }
    	// The UDTSID path always records at 16000 Hz; the classic path marks the voice engine
    	// running and picks the rate by whether m_strModelX86 exists.
    	if(isSensoryUDTSIDExist){
    	    Log.e(TAG, "Sample Rate is 16000");
    	    mDummyRecorder.setSampleRate(16000);
    	}else{
    	    mVElib.setIsRunningVoiceEngine(true);
	    if( isWakeUpFile(m_strModelX86) ){
	        Log.e(TAG, "Sample Rate is 16000");
	        mDummyRecorder.setSampleRate(16000);
	    }else{
	        Log.e(TAG, "Sample Rate is 44100");
	        mDummyRecorder.setSampleRate(44100);
	    }
    	}
		
        // Set before the thread starts so its while condition is true on the first check.
        isRunning_all = true;
		background_enroll = new Thread(new Runnable() {
			public void run() {
				try {
				    
                    // Idles in 10 ms steps until startEnroll sets isRunning_enroll, so one thread
                    // serves every enrollment until destroy or an error clears isRunning_all.
                    while( isRunning_all == true ){
				    
                    if( isRunning_enroll == false ){
                        Thread.sleep(10);
                        continue;
                    }

					// iResult is declared outside the round loop, so a round that leaves it
					// unchanged keeps the previous round's value (0 in the first round).
					int iResult = 0;
					int recResult = 0;
					boolean ReENROLL = false;
					// Filled by consistencyCheckEnroll with the index of the utterance to redo;
					// only entry 0 is read.
					short[] probINDEX = new short[4];
					
					// A failed initialization ends the whole thread, not just this enrollment; in
					// the UDTSID path this happens when loadModels returns 0, since
					// InitializeEnroll returns returnLoadUser - 1.
					if(InitializeEnroll() == -1){
					    isRunning_enroll = false;
                        isRunning_all = false;
                        TerminateEnroll();
					    SendHandlerMessage(CHECK_Enroll_END, 0, 6);/* 6 : LINE DISCONNECTED*/
					    return;
					}
					
					// Count 0 tells the listener that recording of the first utterance can begin.
					SendHandlerMessage(AL_Enroll, 0, -1);
					
					for(int i = 0; i < UDTSID_ENROLL_CNT; i++){
						int iResultTemp = 0;
						if(isSensoryUDTSIDExist){
						    Log.d(TAG, "background_enroll, WType : " + WType + ", WMode : " + WMode);
						    // A result of 0 or less means recording failed or no session is open,
						    // so the enrollment ends after reporting check code 6.
						    int nProcessEnroll = sensoryProcessEnroll();
                            if(nProcessEnroll <= 0){
                                Log.e(TAG, "ERROR: sensoryProcessEnroll : " + nProcessEnroll);
                                SendHandlerMessage(CHECK_Enroll_END, 0, 6);/* 6 : LINE DISCONNECTED*/
                                break;
                            }

							if(mSensoryUDTSIDEngine != null){
								// After a consistency check asked for a redo, the result is
								// checked for the problem index probINDEX[0] instead of the next
								// index i+1.
								if(ReENROLL == false){
									recResult = mSensoryUDTSIDEngine.checkResultEnroll((short)(i+1), CommandNumber);
								}
								else{
									recResult = mSensoryUDTSIDEngine.checkResultEnroll(probINDEX[0], CommandNumber);
									Log.e(TAG, "VSG: ReENROLL for index : " + probINDEX[0]);
								}
							}
							
							// Maps checkResultEnroll: 0 repeats the round while enrollment is
							// enabled, 1 accepts utterance i+1, 2 or more moves to the consistency
							// check, and a negative value ends the enrollment.
							if(recResult == 0){
							    if(sensoryUDTSIDThreadEnable)
							        iResult = -1; /* -1 : AGAIN(enroll)*/
							}else if(recResult == 1){ //Success to enroll
								iResult = i+1;	//Proceeding enrollee
							}else if(recResult >= 2){	//ReEnroll...
								iResult = 4; /* 4 : NEXT(enroll check)*/
							}else if(recResult < 0){	    //ERROR occured
							    iResult = -3; /* -3 : LINE DISCONNECTED*/
							    SendHandlerMessage(CHECK_Enroll_END, 0, 6);/* 6 : LINE DISCONNECTED*/
							}
							
						}else{
						    iResult = ProcessEnroll();
						}	
						Log.d(TAG, "secMM: ProcessEnroll.result : " + iResult);
						
						// Result 4 means enough utterances were taken; the consistency check
						// decides whether to build the model, redo one utterance or stop.
						if( iResult == 4 ) /* 4 : NEXT(enroll check)*/
						{
							SendHandlerMessage(CHECK_Enroll_START, 0, -1);
							
							if(isSensoryUDTSIDExist){
							    if(sensoryUDTSIDThreadEnable)
								    iResultTemp = mSensoryUDTSIDEngine.consistencyCheckEnroll((short)(CommandNumber-1), probINDEX, recResult);
							}else{
							    if(mVElib != null)
								    iResultTemp = mVElib.consistencyCheckEnroll(ROOT, CommandNumber);
							}

							Log.e(TAG, "consistencyCheckEnroll.result : " + iResultTemp);
							
							// 4 means the utterances agree: the UDTSID path builds the model with
							// doEnrollModel, while the classic path writes model status 4 and
							// marks mExist for this command.
							if( iResultTemp == 4 ) /* 4 : NEXT(enroll check)*/
							{
							    if(isSensoryUDTSIDExist){
							        ReENROLL = false;
							        if(sensoryUDTSIDThreadEnable){
							            Log.d(TAG, "secMM: Start doEnroll");
                                        if(mSensoryUDTSIDEngine != null){
                                            mSensoryUDTSIDEngine.doEnrollModel(ROOT, CommandNumber);
                                        }
                                        Log.d(TAG, "secMM: End doEnroll");
							        }
								}else{
									mVElib.setModelStatus(ROOT, 4, CommandNumber);
									mExist[CommandNumber] = 1;
								}
							}
							else if( iResultTemp == 5 ){ /* 5 : AGAIN(enroll check)*/
								// Decrementing i makes the loop's i++ redo the same round, and
								// ReENROLL makes that round check probINDEX[0].
								i--;
								ReENROLL = true;
							}
							else if( iResultTemp >= 6 ){ /* 6 : LINE DISCONNECTED*/
								// Setting iResult to -3 makes the check below leave the round loop
								// right after the result is reported.
								i = -1;
								iResult = -3; /* -3 : LINE DISCONNECTED*/
								ReENROLL = false;
							}
							
							// The classic path never writes probINDEX, so it reports index 0
							// there.
							SendHandlerMessage(CHECK_Enroll_END, probINDEX[0], iResultTemp);
						}
						
						// -1 and -2 redo the current round by undoing the loop's increment; the
						// other negative codes end the enrollment after their own report.
						if( iResult == -1 ) /* -1 : AGAIN(enroll)*/
							i--;
						else if( iResult == -2 ) /* -2 : Recorder is busy*/
							i--;
						else if( iResult == -3 ) /* -3 : LINE DISCONNECTED*/
							break;
						else if( iResult == ERROR_CONFLICT_COMMAND ) /* -4 : command conflict*/
						{
							SendHandlerMessage(Enroll_ConflictCommand, conflictCommandType[0], -1);
							break;
						}
						else if( iResult == ERROR_MIC_BUSY ) /* -5 : mic is busy*/
						{
							SendHandlerMessage(Recording_Fail, 0, -1);
							break;
						}

						// Reports i+1 as the progress count. Example: round i=2 rejected with -1
						// makes i 1, so count 2 is sent again and the next pass redoes round 2.
						if(isSensoryUDTSIDExist){
						    Log.e(TAG, "VSG: AL_Enroll : " + (i+1));
						    if(sensoryUDTSIDThreadEnable && recResult == 1){
						        SendHandlerMessage(AL_Enroll, i+1, -1);
						    }else{
                                // Except after an accepted round with enrollment enabled, the next
                                // round is released at once, so a delayed enrollment does not wait
                                // for SetNextEnroll after a retry.
                                SendHandlerMessage(AL_Enroll, i+1, -1);
                                isStartNextEnroll = true;
						    }
                        }else{
                            SendHandlerMessage(AL_Enroll, i+1, -1);
                        }
						
                        // Once stopEnroll has cleared the UDTSID flag, the remaining rounds are
                        // skipped.
                        if(isSensoryUDTSIDExist && !sensoryUDTSIDThreadEnable)
                            break;
                        Thread.sleep(100);
					}
					
					// Closes the engine step and returns to idling, so the thread can serve the
					// next startEnroll.
					TerminateEnroll();
					isRunning_enroll = false;
					}
				} catch (Throwable t) {
					Log.e(TAG, "Exception error in Enroll : " + t);
					isRunning_enroll = false;
					isRunning_all = false;
					SendHandlerMessage(CHECK_Enroll_END, 0, 6);/* 6 : LINE DISCONNECTED*/
					TerminateEnroll();
				}        		
			}
		});
		
		background_enroll.start();
		
		return 0;
	}

	
	/**
	 * Enrolls as WTYPE_VOICE_WAKE_UP.
	 */
	public int startEnroll(short cmNumber)
	{
        return startEnroll(cmNumber, (short) WTYPE_VOICE_WAKE_UP);
	}
	
	/**
	 * Does not record itself: it sets the recorder and WType, then sets isRunning_enroll for the
	 * background thread, which starts within about 10 ms; it returns -1 when no library exists or
	 * init has not created the recorder.
	 */
	public int startEnroll(short cmNumber, short wakeUpType)
	{
        int iResult = -1;
        
        Log.e(TAG, "secMM: startEnroll, cmNumber : " + cmNumber + ", wakeUpType : " + wakeUpType);
        
        if( isSamsungWakeUpLibExist == false && isSensoryUDTSIDExist == false){
            Log.e(TAG, "secMM: Not exist library, isSamsungWakeUpLibExist : " + isSamsungWakeUpLibExist 
                    + ", isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
            return iResult;
        }

        if(mDummyRecorder == null)
        {
            Log.e(TAG, "startEnroll, mDummyRecorder is null!");
            return iResult;
        }
        
        mDummyRecorder.SetRecordingMode(0);
    	if(isSensoryUDTSIDExist){
    	    Log.e(TAG, "Sample Rate is 16000");
    	    mDummyRecorder.setSampleRate(16000);
    	    // Enables the wait in sensoryProcessEnroll and the UDTSID round loop; stopEnroll
    	    // clears it.
    	    sensoryUDTSIDThreadEnable = true;
    	}else {
    	    if( isWakeUpFile(m_strModelX86) ){
                	Log.e(TAG, "Sample Rate is 16000");
                	mDummyRecorder.setSampleRate(16000);
            }else{
                	Log.e(TAG, "Sample Rate is 44100");
                	mDummyRecorder.setSampleRate(44100);
            }
    	}
        
        WType = wakeUpType;
        // During enrollment the recorder's wake-up type is -1, while WType keeps the requested
        // type for the engine calls.
        mDummyRecorder.setWakeUpType(-1);
        
        CommandNumber = cmNumber;
        isRunning_enroll = true;
        iResult = 0;
        
        return iResult;
	}
	
	public int startEnroll2(short cmNumber)
	{
	    return startEnroll2(cmNumber, (short) WTYPE_VOICE_WAKE_UP);
	}
	
	/**
	 * Same as startEnroll, but each UDTSID recording round waits for SetNextEnroll(true);
	 * TerminateEnroll clears the delay again.
	 */
	public int startEnroll2(short cmNumber, short wakeUpType)
	{
	    isDelayFeature = true;
	    return startEnroll(cmNumber, wakeUpType);
	}
	
	/**
	 * Returns -1 when neither library exists. Clearing the flags makes the background thread stop
	 * after its current step, and TerminateEnroll runs here on the caller's thread as well.
	 */
	public int stopEnroll()
	{
	    int iResult = 0;
	    
	    Log.e(TAG, "secMM: stopEnroll");
        if( isSamsungWakeUpLibExist == false && isSensoryUDTSIDExist == false){
            iResult = -1;
            return iResult;
        }
	    
        if(isSensoryUDTSIDExist){
            sensoryUDTSIDThreadEnable = false;
            Log.e(TAG, "Set sensoryUDTSIDThreadEnable false");
        }
	    isRunning_enroll = false;
	    TerminateEnroll();
	    
	    return iResult;
	}

	
    /**
     * Returns -1 when a library or model file is missing, -11 when m_UBMpath is missing, -10 when
     * no model exists for NONE or S_VOICE, otherwise the result of StartVerify; the -11 and -10
     * cases are also sent to OnVerifyResult.
     */
    public int startVerify(int wakeType) 
    {
        int iResult = -11;
        
        Log.e(TAG, "secMM: startVerify, wakeType : " + wakeType);

        if( isSamsungWakeUpLibExist == false && isSensoryUDTSIDExist == false){
            Log.e(TAG, "secMM: Not exist library, isSamsungWakeUpLibExist : " + isSamsungWakeUpLibExist 
                    + ", isSensoryUDTSIDExist : " + isSensoryUDTSIDExist);
            iResult = -1;
            return iResult;
        }
        if(isSensoryWakeUpLibExist == false)
        {
            Log.e(TAG, "secMM: Not exist library, isSensoryWakeUpLibExist : " + isSensoryWakeUpLibExist);
            iResult = -1;
            return iResult;
        }
        // The newer engine picks its language again here, so a language change since construction
        // takes effect.
        if(isNewVersionSensoryWakeUpLibExist)
        {
        	setNewVersionLanguage();
        }

        if( mAudioManager != null && isAudioFocus == false )
        {
            isRecording = false;
            // Focus is requested as transient on the music stream; stopVerify abandons it with the
            // same listener.
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            isAudioFocus = true;
            if(isRecording){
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
        
        
        File mFile = new File(m_UBMpath);
        if (!mFile.exists()) {
            if(mResultListener != null)
                mResultListener.OnVerifyResult(-11, (short)0);
        	return iResult;
        }
        
        iResult = InitializeVerify();
        
        // -10 comes only from the classic InitializeVerify when no complete model set exists; NONE
        // and S_VOICE stop here, other types keep listening with weHaveNoModel true.
        if (iResult == -10) {
        	if( (WType == WTYPE_NONE) || (WType == WTYPE_S_VOICE) )
        	{
        		weHaveNoModel = true;
        		mDummyRecorder.setWeHaveNoModel(weHaveNoModel);
                if(mResultListener != null)
                    mResultListener.OnVerifyResult(-10, (short)0);
        		return iResult;
        	}
        	else
        	{
        		weHaveNoModel = true;
        		mDummyRecorder.setWeHaveNoModel(weHaveNoModel);
        	}
        }
        else
        {
        	weHaveNoModel = false;
    		mDummyRecorder.setWeHaveNoModel(weHaveNoModel);
        }
 
        if( (WType != WTYPE_VOICE_KEY) && (WType != WTYPE_GOOGLE_NOW) )
        {
            // A custom model file switches the recognizer to the UDT_Always files in the UDTSID
            // path; these path assignments stay in place for later calls.
            isCustomVoiceTalkEnable = checkFile( isSensoryUDTSIDExist ? m_strSensoryCustomModelPath : customVoiceTalkEnablePath);
            if(isSensoryUDTSIDExist && isCustomVoiceTalkEnable){
                acousticModelPathname = UDTAlwaysAPrecog;
    		    searchGrammarPathname = UDTAlwaysAPsearch;
            }
        }
        Log.d(TAG, "secMM: isCustomVoiceTalkEnable : " + isCustomVoiceTalkEnable);
        mDummyRecorder.setCustomVoiceTalkFlag(isCustomVoiceTalkEnable);

        if( (WType != WTYPE_VOICE_KEY) && (WType != WTYPE_GOOGLE_NOW) )
        {
            // With UDTSID, any positive WType left here (1 or 2) initializes the engine once;
            // otherwise only VOICE_WAKE_UP without a custom model does, and the older engine then
            // also runs MakeReady on every call.
            if(WType > 0 && isSensoryUDTSIDExist)
            {
                if(isSensoryInitialize == false)
                {
                    if(isNewVersionSensoryWakeUpLibExist)
                    {
                    	consoleInitReturn = mSensoryWakeUpEngine.phrasespotInit(acousticModelPathname, searchGrammarPathname);
                    	mDummyRecorder.setConsoleInitReturn(consoleInitReturn);
                    }
                    else
                    {
                        mSensoryJNI.Initialize(	acousticModelPathname, searchGrammarPathname, SensoryJNI.GRAMMAR_FORMALITY_DEFAULT,
                                beam, absBeam, aoffset, delay, debugSessionPathname, doLoggingParam );
                    }
                    isSensoryInitialize = true;
                }
            }
            else if( (WType == WTYPE_VOICE_WAKE_UP)
                    && isCustomVoiceTalkEnable == false)
            {
                if(isSensoryInitialize == false)
                {
	                if(isNewVersionSensoryWakeUpLibExist)
	                {
	                    consoleInitReturn = mSensoryWakeUpEngine.phrasespotInit(acousticModelPathname, searchGrammarPathname);
	                    mDummyRecorder.setConsoleInitReturn(consoleInitReturn);
	                }
	                else
	                {
	                    mSensoryJNI.Initialize(	acousticModelPathname, searchGrammarPathname, SensoryJNI.GRAMMAR_FORMALITY_DEFAULT,
	                                            beam, absBeam, aoffset, delay, debugSessionPathname, doLoggingParam );
	                }
	                isSensoryInitialize = true;
	            }
	            
	            if(isNewVersionSensoryWakeUpLibExist == false)
	            {
		            if( mSensoryJNI.MakeReady() )
		            {
		                Log.e(TAG, "SensoryEngine Ready");
		            }
		            else
		            {
		                Log.e(TAG, "SensoryEngine Not Ready");
		            }
	            }
            }
        }

        // StartVerify's result becomes the return value, including -2 when recording could not
        // start.
        iResult = StartVerify();
        
        return iResult;
    }
    
    

    /**
     * Returns -1 under the same library conditions as init, otherwise closes recording and the
     * classic verifier, gives up audio focus and returns 0.
     */
    public int stopVerify()
    {
        int iResult = -1;
        
        Log.e(TAG, "stopVerify");
        
        if( isSamsungWakeUpLibExist == false && isSensoryUDTSIDExist == false){
            return iResult;
        }
        
        if(isSensoryWakeUpLibExist == false)
        {
             return iResult;
        }
        
        TerminateVerify();
        
        if( mAudioManager != null && isAudioFocus == true )
        {
            mAudioManager.abandonAudioFocus(mAudioFocusListener);
            isAudioFocus = false;
        }
        
        iResult = 0;
        
        return iResult;
    }
    
    /**
     * Clearing both flags lets the idle loop end; the join waits at most 500 ms, so a thread still
     * inside a recording round may outlive this call.
     */
    private void waitForBackgroundEnroll() {
        isRunning_enroll = false;
        isRunning_all = false;
        
        if (background_enroll != null) {
            Log.e(TAG, "waitForBackgroundEnroll");
            try {
                background_enroll.join(500);
            } catch (InterruptedException ignore) {
                ignore.printStackTrace();
            }
        }
    }
    
    public void destroy()
    {
        Log.e(TAG, "secMM: destroy");
        
        isRunning_enroll = false;
        isRunning_all = false;
        
        if(mAudioManager != null)
        {
            mAudioManager = null;
        }
        
        if(mContext != null)
        {
            mContext = null;
        }

        // These stop calls still use the engines and recorder, so they run before anything is
        // released.
        stopEnroll();
        stopVerify();
        
        // Engines and the recorder are released only when isSensoryWakeUpLibExist is true and
        // either isSamsungWakeUpLibExist or isSensoryUDTSIDExist is true, as in init().
        if( (isSamsungWakeUpLibExist || isSensoryUDTSIDExist) && isSensoryWakeUpLibExist)
        {
        Log.e(TAG, "waitForBackgroundEnroll start");
        waitForBackgroundEnroll();
        Log.e(TAG, "waitForBackgroundEnroll end");
        
        if(mVElib != null)
        {
            mVElib = null;
            Log.e(TAG, "destroy : mVElib = null");
        }
        
        // closeModels plus returnLoadUser = 0 makes a later init and enroll load the models again.
        if (isSensoryUDTSIDExist) {
            sensoryUDTSIDThreadEnable = false;
            if(mSensoryUDTSIDEngine!=null)
            {
                mSensoryUDTSIDEngine.closeModels();
				returnLoadUser = 0;
            }
				mSensoryUDTSIDEngine = null;
			    Log.e(TAG, "destroy : mSensoryUDTSIDEngine = null");
			}
        
        if(isNewVersionSensoryWakeUpLibExist)
        {
            if(mSensoryWakeUpEngine!=null)
            {
                // The recorder also receives -1 so it no longer holds the closed handle.
                if(consoleInitReturn != -1L)
                {
                    mSensoryWakeUpEngine.phrasespotClose(consoleInitReturn);
                    mDummyRecorder.setConsoleInitReturn(consoleInitReturn = -1L);
                }
                mSensoryWakeUpEngine = null;
            }
        }
        else 
        {
            if(mSensoryJNI!=null)
            {
                mSensoryJNI = null;
                Log.e(TAG, "destroy : mSensoryJNI = null");
            }
        }
        
        // Forces the next startVerify after a new init to initialize the engine again.
        isSensoryInitialize = false;
        
        if( mDummyRecorder != null)
        {
            mDummyRecorder.destroy();
            mDummyRecorder = null;
            Log.e(TAG, "destroy : mDummyRecorder = null");
        }
        }
        
        // The listener is dropped last; messages still queued for handler are then ignored because
        // handleMessage checks for null.
        if(mResultListener != null )
        {
            mResultListener = null;
            Log.e(TAG, "destroy : mResultListener = null");
        }
    }
    
    /*----------------------------------------------------------------------------
      Delivers enroll progress to the result listener.
     ----------------------------------------------------------------------------*/    
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Reads the three keys SendHandlerMessage writes; Bundle.getInt returns 0 for a
            // missing key.
            int job = msg.getData().getInt("job");
            int enroll_cnt = msg.getData().getInt("Enroll_Count");
            int enroll_check_cnt = msg.getData().getInt("EnrollCheck_Count");

        	if(mResultListener != null )
                mResultListener.OnEnrollResult(job, enroll_cnt, enroll_check_cnt);
        }
        
    };  
    /*----------------------------------------------------------------------------
    AUDIOMANAGER
  ----------------------------------------------------------------------------*/
  private final AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener()
  {
      @Override
      public void onAudioFocusChange(int focusChange)
      {
          // Focus changes are only logged; no case changes recognizer state.
          Log.e(TAG, "onAudioFocusChange : " + focusChange);
          
          switch(focusChange) {
              case AudioManager.AUDIOFOCUS_LOSS:
                  break;
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                  break;
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                  break;
              case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                  break;
          }
      }
  };


  // Functions for enrollment
  /*----------------------------------------------------------------------------
   Function    : InitializeEnroll
   Description : Preparation related to user trigger model generation
   Return      : Initialization result (-1 on failure)
   ----------------------------------------------------------------------------*/
  protected int InitializeEnroll() {
      Log.d(TAG, "secMM: InitializeEnroll");
      int iResult = 0;
      
      // Mode 0 is the enroll recording mode; verification uses mode 1.
      mDummyRecorder.SetRecordingMode(0);
      
      if(isSensoryUDTSIDExist){
          // Models are loaded only if nothing is loaded yet. Example: loadModels returning 3 gives
          // iResult 2, while returning 0 gives -1 and the enroll thread ends.
          if(returnLoadUser == 0)
              returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, CommandNumber);
          iResult = (returnLoadUser - 1);
          
          Log.e(TAG, "secMM: loadUsers returns " + returnLoadUser);
      }else{
          // The classic path refreshes mExist and switches the engine to mode 0 before
          // initializeEnroll.
          mVElib.checkFileExistence(ROOT, WType, mExist);
          
          mVElib.setMode(0);
          iResult = mVElib.initializeEnroll(m_UBMpath);
      }
      
      // Set whatever the result, so the processing steps are gated only by whether initialization
      // has run.
      isEnrollReady = true;
      
      return iResult;
  }


  /*----------------------------------------------------------------------------
  Function    : ProcessEnroll
  Description : User trigger model generation
  Return      : Enroll step result
  ----------------------------------------------------------------------------*/
  protected int ProcessEnroll() {
      // Starts at -3, becomes -5 when recording cannot start, otherwise takes the engine step
      // result. Example: CommandNumber 2 with a reported conflict type 3 gives -4; a reported type
      // 2 keeps the engine result.
      int iResult = -3;  //default : LINE DISCONNECTED

      if(mDummyRecorder != null){
          
          if ( mDummyRecorder.startRecord() == false )
          {
            Log.e(TAG, "secMM: ProcessEnroll, Failed to do startRecord");
            iResult = ERROR_MIC_BUSY;
          }          
      }
      
      if(isEnrollReady && iResult != ERROR_MIC_BUSY)
      {
          conflictCommandType[0] = 0;
          iResult = mVElib.processEnroll(ROOT, CommandNumber, conflictCommandType);
          
          if( conflictCommandType[0] != 0 && conflictCommandType[0] != CommandNumber )
          {
            iResult = ERROR_CONFLICT_COMMAND;
          }
      }  
      // Recording is closed after every step, so each round opens and closes the microphone once.
      if(mDummyRecorder != null) mDummyRecorder.closeRecord();
      
      return iResult;
  }
  
  protected int sensoryProcessEnroll() {
      
      Log.d(TAG, "sensoryProcessEnroll waiting..");
      // waits, polling every 10 ms, until SetNextEnroll(true) when the delay feature is on
      while(isDelayFeature && !isStartNextEnroll)
          SystemClock.sleep(10);
      
      Log.d(TAG, "sensoryProcessEnroll starting..");
      // Consuming the flag makes the next delayed round wait for another SetNextEnroll(true).
      isStartNextEnroll = false;
      
      int iResult = -3;  //default : LINE DISCONNECTED
      
      if(mDummyRecorder != null){
          
          if ( mDummyRecorder.startRecord() == false )
          {
            Log.e(TAG, "secMM: sensoryProcessEnroll, Failed to do startRecord");
            iResult = ERROR_MIC_BUSY;
          }
          // Session handles are read before the wait; their sum becomes the positive success
          // marker returned to the enroll loop.
          int nSesstionValue = (int)mSensoryUDTSIDEngine.getSessionValue();
          Log.e(TAG, "secMM: start sensoryProcessEnroll, trig : " + nSesstionValue);
          
          int nSesstionValueFPSV = (int)mSensoryUDTSIDEngine.getSessionValueFPSV();
          Log.e(TAG, "secMM: start sensoryProcessEnroll, trig : " + nSesstionValueFPSV);
          
          if( isEnrollReady && iResult != ERROR_MIC_BUSY )
          {
              // Waits until the recorder reports a finished enroll utterance or stopEnroll clears
              // the flag; the flag is then reset so the next round waits for a new utterance.
              while( mDummyRecorder.isPipeRecogEnrollSuccess == false &&
                      sensoryUDTSIDThreadEnable == true )
              {
                  SystemClock.sleep(10);
              }
              Log.d(TAG, "sensoryProcessEnroll: isPipeRecogEnrollSuccess : " + 
                      mDummyRecorder.isPipeRecogEnrollSuccess + 
                      ", sensoryUDTSIDThreadEnable : " + sensoryUDTSIDThreadEnable);
                      
              mDummyRecorder.isPipeRecogEnrollSuccess = false;
              // Returns the sum of the two session handles, or 1 when the sum is negative.
              // Example: after WTYPE_GOOGLE_NOW zeroed the UDT session, the result equals the FPSV
              // handle; with both handles 0 the result is 0 and the caller ends the enrollment.
              iResult = nSesstionValue + nSesstionValueFPSV;
              if(iResult < 0)
                  iResult = 1;
          }
          Log.e(TAG, "secMM: stop sensoryProcessEnroll");
          if(mDummyRecorder != null) mDummyRecorder.closeRecord();
      }
      else
      {
          Log.e(TAG, "secMM: sensoryProcessEnroll, mDummyRecorder is null");
      }
      
      return iResult;
  }
  
  /*----------------------------------------------------------------------------
  Function    : TerminateEnroll
  Description : Termination process of user trigger model
  Return      : Termination result
  ----------------------------------------------------------------------------*/
  protected int TerminateEnroll() {
      Log.d(TAG, "secMM: TerminateEnroll");
      int iResult = 0;

      // In the UDTSID path WMode goes back to WMODE_ALL only when both sessions are open; the
      // classic path closes the engine's enroll step.
      if(isSensoryUDTSIDExist){
          if(	mSensoryUDTSIDEngine.getSessionValue() != 0 && 
                    mSensoryUDTSIDEngine.getSessionValueFPSV() != 0 ){

              Log.d(TAG, "TerminateEnroll, Set WMode to WMODE_ALL");
              WMode = WMODE_ALL;
        	}
      }
      else{
          if(mVElib != null)
          iResult = mVElib.terminateEnroll();
      }
      
      // Both flags are cleared so the next enrollment starts ungated and without the SetNextEnroll
      // wait unless startEnroll2 is used.
      isEnrollReady = false;
	  isDelayFeature = false;
      return iResult;
  }
  
  /**
   * The UDTSID path only passes WType to the engine; the classic path returns -10 when no complete
   * model set exists, otherwise the engine's initializeVerify result; both set recording mode 1.
   */
  private int InitializeVerify()
  {
  	Log.d(TAG,"InitializeVerify");
  	int iResult = 0;
  	  	
  	if(isSensoryUDTSIDExist){
  	    mSensoryUDTSIDEngine.SetWakeUpType(WType);
  	}else{
  	    int NumSets = mVElib.checkFileExistence(ROOT, WType, mExist);
        
    	Log.e(TAG,"Number of complete sets: " + NumSets);			//Checking completed user model sets
    	
    	if(NumSets == 0){												//Check any set of model in the path
    	    return -10;
    	}
    	
        if(WType == WTYPE_NONE)
        {
            Log.e(TAG,"SECURE LOCK-SCREEN with WType: "+WType);
        }        	
        else if(WType == WTYPE_VOICE_WAKE_UP)
        {
            Log.e(TAG,"NORMAL LOCK-SCREEN with WType: "+WType);
        }
        else if (WType >= WTYPE_S_VOICE) {
            Log.e(TAG, "VOICE-TALK with Wtype: " + WType);
        }
        
        mVElib.terminateVerify();	//VoiceEngine always terminate before initialize 
      
    	iResult = mVElib.initializeVerify(m_UBMpath, ROOT, WType);
  	
    	mVElib.setMode(1);
  	}

  	mDummyRecorder.SetRecordingMode(1);

    	return iResult;
  }
  
  /**
   * Starts listening: the UDTSID path decides from the model files whether models must be loaded
   * and stops the recorder (mode -1) unless loadModels gave 3; the classic path starts engine
   * verification when a model exists.
   */
  private int StartVerify()
  {
    Log.d(TAG,"StartVerify");
    int iResult = 0; 

    mDummyRecorder.SetRecordingMode(1);
    
    if(isSensoryUDTSIDExist){
    	// For WTYPE_GOOGLE_NOW this flag is not reassigned, so it keeps the value from an earlier
    	// call.
    	if( WType == WTYPE_VOICE_WAKE_UP || WType == WTYPE_S_VOICE ){
    	    isMultipleWakeUpEnable = isWakeUpFile(UDTMultiAPrecog);
    	}else if( WType == WTYPE_VOICE_KEY ){
    	    String strWakeUpModel = mSensoryUDTSIDEngine.GetWakeUpModel( WType, (short) 1);
    	    isMultipleWakeUpEnable = isWakeUpFile(ROOT + strWakeUpModel);
    	    Log.d(TAG, "StartVerify, isMultipleWakeUpEnable : " + isMultipleWakeUpEnable + ", WakeUpModel=" + strWakeUpModel);
    	}
    	
    	// Wake-up and S_VOICE load command slot 2 and VOICE_KEY slot 1, each only if nothing is
    	// loaded; any other type resets the count to 0, which then stops the recorder below.
    	if(isMultipleWakeUpEnable)
        {
            // check the numbers of registered users
        	if( WType == WTYPE_VOICE_WAKE_UP || WType == WTYPE_S_VOICE ){
	        	if(returnLoadUser == 0)
	        	    returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, (short) 2);
        	}else if( WType == WTYPE_VOICE_KEY ){
	        	if(returnLoadUser == 0)
	        	    returnLoadUser = mSensoryUDTSIDEngine.loadModels(ROOT, (short) 1);
        	}else{
				returnLoadUser = 0;
        			}
        }
        
        Log.d(TAG, "secMM: StartVerify, loadUsers returns " + returnLoadUser);
        if(returnLoadUser != 3)
        {
            // Recording mode = stop(-1) unless loadModels returned 3
            mDummyRecorder.SetRecordingMode( -1);
        }

    }else{
        mVElib.setMode(1);
        mVElib.setAdaptationModelPath(m_UBMpath);
    }
    
	// The classic engine starts verifying only when a model exists; the UDTSID path relies on the
	// recorder alone.
	if(weHaveNoModel == false && isSensoryUDTSIDExist == false)
	{
    	iResult = mVElib.startVerify();
    	Log.e(TAG, "secMM: startVerify result : " + iResult);
	}

    // A failed recording start overrides any earlier result with -2.
    if( mDummyRecorder.startRecord() == false )
	{
        Log.e(TAG, "secMM: StartVerify, Failed to do startRecord");
		iResult = -2; 
	}
    
    return iResult;
  }
  
  /**
   * Closes recording first, then the classic verifier; the UDTSID path has no engine step to close
   * here.
   */
  private int TerminateVerify()
  {
    int iResult = 0;
    
    if(mDummyRecorder != null)
    mDummyRecorder.closeRecord();
    
    if(!isSensoryUDTSIDExist){
        if(mVElib != null)
        iResult = mVElib.terminateVerify();
    }
    return iResult;
  }

  /**
   * Builds the intent for a recognized command: 1 opens the conversation activity with the custom
   * wake-up extra, 2 to 5 use entries 0 to 3 of the assignment table, and 0 or any other value
   * returns null. Example: resultCommand 3 uses assignCommandArray[1].
   */
  public Intent choiceMultipleWakeUpIntent( int resultCommand )
  {
      Intent intent = null;
      int[] assignCommandArray = new int[4];
      // When the table cannot be read, all four entries become -1 and are passed as such to
      // getMultipleWakeUpIntent.
      if( functionAssignment(assignCommandArray, 0) == -1 )
      {
          Log.e(TAG, "secMM: choiceMultipleWakeUpIntent, functionAssignment error!");
          assignCommandArray[0] = -1;
          assignCommandArray[1] = -1;
          assignCommandArray[2] = -1;
          assignCommandArray[3] = -1;
      }
      
      Log.d(TAG, "secMM: choiceMultipleWakeUpIntent, resultCommand : " + resultCommand);

      switch(resultCommand)
      {
          case 0:
              break;
          case 1:
              intent = new Intent("android.intent.action.MAIN");
              intent.setComponent(new ComponentName(PACKAGENAME, "com.belviren.midas.gui.ConversationActivity"));
              intent.setFlags(270565376);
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
      {
          Log.d(TAG, "secMM: choiceMultipleWakeUpIntent, intent : " + intent.toString());
      }
      else
      {
          Log.e(TAG, "secMM: choiceMultipleWakeUpIntent, intent is null");
      }
      
      return intent;
  }

  /**
   * Delegates to the VoiceEngine wrapper with the typeDefine file under ROOT;
   * choiceMultipleWakeUpIntent calls it with RW 0.
   */
  public int functionAssignment(int[] AssignArray, int RW) {
      return mVElib.functionAssignment(typeDefine, AssignArray, RW);
  }
  
	/**
	 * Returns false for a null path instead of building a File.
	 */
	private boolean checkFile(String path) {
	    boolean result = false;
		if(path != null){
			File mFile = new File(path);
			if(mFile.exists()){
				result = true;
			}	
		}
		return result;
	}
    
	private boolean isSamsungVoiceLib()
	{
	    boolean result = true;

	    File mFile = new File(voiceEngineSoFilePath);
        if(!mFile.exists()){
            Log.e(TAG, "Error : Could not find libSamsungVoiceEngine.so");
            result = false;
        }
		
        return result;
	}
	
	/**
	 * True only when the older wake-up library or the newer one exists and both the selected
	 * acoustic model and grammar files exist; the first missing item is the one logged.
	 */
	private boolean isSensoryLib()
	{
		boolean result = false;
		
        File mFile = new File(sensorySoFilePath);
        File sensoryAcousticModelFile = new File(acousticModelPathname);
        File sensorySearchGrammarFile = new File(searchGrammarPathname);
        if(!mFile.exists() && (!isNewVersionSensoryWakeUpLibExist))
        {
            Log.e(TAG, "Error : Could not find libWakeUpSensory.so or libSensoryWakeUpEngine.so");
		}
        else if(!sensoryAcousticModelFile.exists())
        {
            Log.e(TAG, "Error : Could not find sensoryAcousticModelFile");
		}
        else if(!sensorySearchGrammarFile.exists())
        {
            Log.e(TAG, "Error : Could not find sensorySearchGrammarFile");
		}
		else
		{
            result = true;
        }
        
        return result;
	}
	
	private boolean isNewVersionSensoryLib()
	{
        boolean result = true;

	    File mFile = new File(newVersionSensorySoFilePath);
        if(!mFile.exists()){
            Log.e(TAG, "Error : Could not find libSensoryWakeUpEngine.so");
            result = false;
        }
		
		return result;
	}
	
	/**
	 * The language file takes priority over the device locale; an unmatched value in it leaves the
	 * current paths unchanged and the locale is not consulted. Example: "v-es-LA" picks the es
	 * files, and locale "en" with country "GB" picks the uk files, any other country the us files.
	 */
	private void setLanguage()
	{
		String stringLanguage = Locale.getDefault().getLanguage();
		String stringCountry = Locale.getDefault().getCountry();
		String sVoiceLanguage = WakeUpUtils.ReadString(sVoiceLanguageFilePath);
		
		Log.e(TAG, "setLanguage : " + stringLanguage);
		Log.e(TAG, "Country : " + stringCountry);
		Log.e(TAG, "sVoiceLanguage : " + sVoiceLanguage);
		
		if( sVoiceLanguage != null )
		{
		    if(sVoiceLanguage.equals("ko-KR"))
		    {
		        acousticModelPathname = koAcousticModelPathname;
		        searchGrammarPathname = koSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("en-GB"))
		    {
		        acousticModelPathname = ukAcousticModelPathname;
		        searchGrammarPathname = ukSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("en-US"))
		    {
		        acousticModelPathname = usAcousticModelPathname;
		        searchGrammarPathname = usSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("es-ES"))
		    {
		        acousticModelPathname = esAcousticModelPathname;
		        searchGrammarPathname = esSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("v-es-LA"))
		    {
		        acousticModelPathname = esAcousticModelPathname;
		        searchGrammarPathname = esSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("fr-FR"))
		    {
		        acousticModelPathname = frAcousticModelPathname;
		        searchGrammarPathname = frSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("de-DE"))
		    {
		        acousticModelPathname = deAcousticModelPathname;
		        searchGrammarPathname = deSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("it-IT"))
		    {
		        acousticModelPathname = itAcousticModelPathname;
		        searchGrammarPathname = itSearchGrammarPathname;
		    }
		    else if (sVoiceLanguage.equals("zh-CN")
		            && isEnableChineseWakeUp) {
		        acousticModelPathname = chAcousticModelPathname;
		        searchGrammarPathname = chSearchGrammarPathname;
		    }
		    else if (sVoiceLanguage.equals("ja-JP")
		            && isEnableJapaneseWakeUp) {
		        acousticModelPathname = jpAcousticModelPathname;
		        searchGrammarPathname = jpSearchGrammarPathname;
		    }
		    else if (sVoiceLanguage.equals("ru-RU")
		            && isEnableRussianWakeUp) {
		        acousticModelPathname = ruAcousticModelPathname;
		        searchGrammarPathname = ruSearchGrammarPathname;
		    }
		}
		else
		{
			// The locale is consulted only when the language file could not be read, and any
			// unmatched language keeps the current paths.
			if( stringLanguage != null )
	        {
	        	if(stringLanguage.equals(Locale.KOREA.getLanguage()))
	        	{
		            acousticModelPathname = koAcousticModelPathname;
		            searchGrammarPathname = koSearchGrammarPathname;
	        	}
	        	else if(stringLanguage.equals(Locale.US.getLanguage()))
		        {
	        		if(stringCountry.equals("GB"))
	        		{
	        			acousticModelPathname = ukAcousticModelPathname;
	        			searchGrammarPathname = ukSearchGrammarPathname;
	        		}
	        		else
	        		{
			            acousticModelPathname = usAcousticModelPathname;
			            searchGrammarPathname = usSearchGrammarPathname;
	        		}
		        }
	        	else if(stringLanguage.equals("es"))
		        {
		            acousticModelPathname = esAcousticModelPathname;
		            searchGrammarPathname = esSearchGrammarPathname;
		        }
	        	else if(stringLanguage.equals(Locale.FRANCE.getLanguage()))
		        {
		            acousticModelPathname = frAcousticModelPathname;
		            searchGrammarPathname = frSearchGrammarPathname;
		        }
	        	else if(stringLanguage.equals(Locale.GERMAN.getLanguage()))
		        {
		            acousticModelPathname = deAcousticModelPathname;
		            searchGrammarPathname = deSearchGrammarPathname;
		        }
	        	else if(stringLanguage.equals(Locale.ITALY.getLanguage()))
		        {
		            acousticModelPathname = itAcousticModelPathname;
		            searchGrammarPathname = itSearchGrammarPathname;
		        }
                else if (stringLanguage.equals(Locale.CHINA.getLanguage())
                    && isEnableChineseWakeUp) {
                    acousticModelPathname = chAcousticModelPathname;
                    searchGrammarPathname = chSearchGrammarPathname;
                }
                else if (stringLanguage.equals(Locale.JAPAN.getLanguage())
                    && isEnableJapaneseWakeUp) {
                    acousticModelPathname = jpAcousticModelPathname;
                    searchGrammarPathname = jpSearchGrammarPathname;
                }
                else if (stringLanguage.equals("ru")
                		&& isEnableRussianWakeUp) {
                    acousticModelPathname = ruAcousticModelPathname;
                    searchGrammarPathname = ruSearchGrammarPathname;
                }
	        }
		}
	}

	/**
	 * Picks newer-engine files into locals first and commits them only if both files exist, so a
	 * missing file keeps the previous choice. Example: locale "es" with country "ES" picks the es
	 * files, "es" elsewhere the el files, and "pt" outside "BR" keeps the current ones.
	 */
	private void setNewVersionLanguage()
	{
		String sAcoustic = acousticModelPathname;
		String sGrammer = searchGrammarPathname;
		String stringLanguage = Locale.getDefault().getLanguage();
		String stringCountry = Locale.getDefault().getCountry();
		String sVoiceLanguage = WakeUpUtils.ReadString(sVoiceLanguageFilePath);
		
		if( sVoiceLanguage != null )
		{
		    if(sVoiceLanguage.equals("ko-KR"))
		    {
		        sAcoustic	= koNewAcousticModelPathname;
				sGrammer	= koNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("en-GB"))
		    {
		        sAcoustic	= ukNewAcousticModelPathname;
				sGrammer	= ukNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("en-US"))
		    {
		        sAcoustic	= usNewAcousticModelPathname;
				sGrammer	= usNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("es-ES"))
		    {
		        sAcoustic	= esNewAcousticModelPathname;
				sGrammer	= esNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("v-es-LA"))
		    {
		        sAcoustic	= elNewAcousticModelPathname;
				sGrammer	= elNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("fr-FR"))
		    {
		        sAcoustic	= frNewAcousticModelPathname;
				sGrammer	= frNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("de-DE"))
		    {
		        sAcoustic	= deNewAcousticModelPathname;
				sGrammer	= deNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("it-IT"))
		    {
		        sAcoustic	= itNewAcousticModelPathname;
				sGrammer	= itNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("zh-CN"))
		    {
		        sAcoustic	= chNewAcousticModelPathname;
				sGrammer	= chNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("ja-JP"))
		    {
		        sAcoustic	= jpNewAcousticModelPathname;
				sGrammer	= jpNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("ru-RU"))
		    {
		        sAcoustic	= ruNewAcousticModelPathname;
				sGrammer	= ruNewSearchGrammarPathname;
		    }
		    else if(sVoiceLanguage.equals("pt-BR"))
		    {
		        sAcoustic	= brNewAcousticModelPathname;
				sGrammer	= brNewSearchGrammarPathname;
		    }
		}
		else
		{
			if( stringLanguage != null )
	        {
	        	if(stringLanguage.equals(Locale.KOREA.getLanguage()))
	        	{
					sAcoustic	= koNewAcousticModelPathname;
					sGrammer	= koNewSearchGrammarPathname;
	        	}
	        	else if(stringLanguage.equals(Locale.US.getLanguage()))
		        {
	        		if(stringCountry.equals("GB"))
	        		{
						sAcoustic	= ukNewAcousticModelPathname;
						sGrammer	= ukNewSearchGrammarPathname;
	        		}
	        		else
	        		{
						sAcoustic	= usNewAcousticModelPathname;
						sGrammer	= usNewSearchGrammarPathname;
	        		}
		        }
	        	else if(stringLanguage.equals("es"))
		        {
	        		if(stringCountry.equals("ES"))
	        		{
						sAcoustic	= esNewAcousticModelPathname;
						sGrammer	= esNewSearchGrammarPathname;
	        		}
	        		else
	        		{
						sAcoustic	= elNewAcousticModelPathname;
						sGrammer	= elNewSearchGrammarPathname;
	        		}
		        }
	        	else if(stringLanguage.equals(Locale.FRANCE.getLanguage()))
		        {
					sAcoustic	= frNewAcousticModelPathname;
					sGrammer	= frNewSearchGrammarPathname;
		        }
	        	else if(stringLanguage.equals(Locale.GERMAN.getLanguage()))
		        {
					sAcoustic	= deNewAcousticModelPathname;
					sGrammer	= deNewSearchGrammarPathname;
		        }
	        	else if(stringLanguage.equals(Locale.ITALY.getLanguage()))
		        {
					sAcoustic	= itNewAcousticModelPathname;
					sGrammer	= itNewSearchGrammarPathname;
		        }
	        	else if(stringLanguage.equals(Locale.CHINA.getLanguage()))
		        {
					sAcoustic	= chNewAcousticModelPathname;
					sGrammer	= chNewSearchGrammarPathname;
		        }
                else if(stringLanguage.equals(Locale.JAPAN.getLanguage()))
                {
                	sAcoustic	= jpNewAcousticModelPathname;
					sGrammer	= jpNewSearchGrammarPathname;
		        }
                else if(stringLanguage.equals("ru"))
                {
                	sAcoustic	= ruNewAcousticModelPathname;
					sGrammer	= ruNewSearchGrammarPathname;
		        }
                else if(stringLanguage.equals("pt"))
                {
	        		if(stringCountry.equals("BR"))
	        		{
						sAcoustic	= brNewAcousticModelPathname;
						sGrammer	= brNewSearchGrammarPathname;
	        		}
		        }
	        }
		}
		
		// When the UDTSID library and both UDT_Always files exist, they replace any language
		// choice.
		if(isSensoryUDTSIDExist && isWakeUpFile(UDTAlwaysAPrecog) && isWakeUpFile(UDTAlwaysAPsearch)){
		    sAcoustic = UDTAlwaysAPrecog;
		    sGrammer = UDTAlwaysAPsearch;
		}	
		
		if(isWakeUpFile( sAcoustic ) && isWakeUpFile( sGrammer )){
			acousticModelPathname = sAcoustic;
			searchGrammarPathname = sGrammer;
		}
	}
	
	public boolean isWakeUpFile(String mFilePath){
		File mFile = new File( mFilePath );
	    if(!mFile.exists()){
	        return false;
	    }else{
	        return true;
	    }
	}
	
	/**
	 * Reopens engine sessions for the modes set in WMode: existing sessions for those modes are
	 * closed first, then new ones are opened, and a mode not in WMode is stored as 0. Example:
	 * WMode WMODE_UDT (1) calls setSessionValue with a new UDT handle and 0.
	 */
	private void InitSensorySession(){
	    Log.i(TAG, "InitSensorySession");
	    long trigUDT = 0;
	    long trigFPSV = 0;
	    
	    mSensoryUDTSIDEngine = SensoryUDTSIDEngineWrapper.getInstance();

        // The getInstance result is checked before use; when it is null no session is opened.
        if (mSensoryUDTSIDEngine != null) {         
        	
        	if( (WMode & WMODE_UDT) != 0  )
        	{
            	trigUDT = mSensoryUDTSIDEngine.getSessionValue();
            }
            if( (WMode & WMODE_FPSV) != 0  )
        	{
            	trigFPSV = mSensoryUDTSIDEngine.getSessionValueFPSV();
            }
            
            if( trigUDT != 0  ){
                Log.d(TAG, "InitSensorySession, pre-trig : " + trigUDT);
                mSensoryUDTSIDEngine.closeSession( trigUDT );
                trigUDT = 0;
            }
            
            if( trigFPSV != 0  ){
                Log.d(TAG, "InitSensorySession, pre-trigFPSV : " + trigFPSV);
                mSensoryUDTSIDEngine.closeSession( trigFPSV );
                trigFPSV = 0;
            }
            
            if( (WMode & WMODE_UDT) != 0  )
        	{
                trigUDT = mSensoryUDTSIDEngine.initSession();
            }
            
            if( (WMode & WMODE_FPSV) != 0  )
        	{
                trigFPSV = mSensoryUDTSIDEngine.initSession();
            }
            mSensoryUDTSIDEngine.setSessionValue(trigUDT, trigFPSV);
        }
        Log.d(TAG, "secMM: SensoryUDTSIDEngine init complete, WMode : " + WMode);
	}

    /**
     * Releases the wait in sensoryProcessEnroll when startEnroll2 turned the delay feature on; the
     * waiting round clears the flag again.
     */
    public void SetNextEnroll(boolean bNext){
        Log.d(TAG, "SetNextEnroll is called : " + bNext);
        isStartNextEnroll = bNext;
    }
}
