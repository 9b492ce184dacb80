/*
 * Drives two native recognizer sessions, held as long handles: m_lSessionValue uses the fixed
 * system resource paths, and m_lSessionValueFPSV uses per-language files built from a resource
 * directory. Enrollment, verification, consistency checks, model building and deletion are routed
 * to one or both sessions according to WakeUpCmdRecognizer.WType and WMode, where WMode bit 2
 * selects the FPSV session and bit 1 the other. The handles are set through the setters,
 * initialized by loadModels and released by closeModels, and a zero handle means no session.
 * VERSION_MAJOR and VERSION_MINOR, filled by SetVersion, choose between native call variants, and
 * init must load the library before any native method is called.
 */
package com.belsatia.fluentsoftsdk;

import android.util.Log;

import com.samsung.voiceshell.AudioRecordHaydn;
import com.samsung.voiceshell.WakeUpCmdRecognizer;
import com.samsung.voiceshell.WakeUpUtils;

public class SensoryUDTSIDEngine {

	private static final String TAG = "SensoryUDTSIDEngine";
	private static final String SUBTAG = "secMM: ";

	/**
	 * Passed to initRecog as the enrollment count, and also the number of feedback entries read in
	 * consistencyCheckEnroll, so the native feedback array is indexed from 0 to 3.
	 */
	private static final short UDTSID_ENROLL_CNT = 4;
	private static final short UDTSID_NUM_USERS = 5;

	private static final String UDTSIDnetfile = "/system/wakeupdata/sensory/nn_en_us_mfcc_16k_15_250_v5.1.1.raw";
	private static final String UDTSIDsearchfile = "/system/wakeupdata/sensory/phonemeSearch_1_3.raw";
	private static final String udtsvsidfile = "/system/wakeupdata/sensory/svsid_1_1.raw";
	private static final String MODELS_WA38 = "/system/wakeupdata/samsung/models_wa38.bin";

	/**
	 * These paths are static, so every instance shares them; they stay null until SetFPSVResource
	 * succeeds, and loadModels passes them to initRecog for the FPSV session.
	 */
	private static String m_strFPSVnet = null;
	private static String m_strFPSVsearch = null;
	private static String m_strFPSVsvsid = null;
	private static String m_strResourceDir = null;
	private static String m_strLanguage = null;

	/**
	 * Both values stay 0 until SetVersion runs, and 0.0 passes both version checks below, so the
	 * older native variants are chosen.
	 */
	public static int VERSION_MAJOR = 0;
	public static int VERSION_MINOR = 0;

	/**
	 * Returns 0 when the library loads and -1 otherwise; the wrapper creates an instance only on
	 * 0.
	 */
	public static int init() {
		int nResult = 0;
		try{
			Log.e(TAG,"Trying to load libSensoryUDTSIDEngine.so");
			System.loadLibrary("SensoryUDTSIDEngine");
			Log.e(TAG,"Loading libSensoryUDTSIDEngine.so");
		}
		catch(UnsatisfiedLinkError e) {
			Log.e(TAG,"WARNING: libSensoryUDTSIDEngine Could not load libSensoryUDTSIDEngine.so");
			nResult = -1;
		}
		catch(Exception e) {
			e.printStackTrace();
			nResult = -1;
		}

		return nResult;
	};

	/**
	 * Overwrites both handles without closing the sessions they held before.
	 */
	public void setSessionValue(long lSessionValue, long lSessionValueFPSV) {
		Log.d(TAG, SUBTAG + "setSessionValue, trig : " + lSessionValue + ", trigFPSV : " + lSessionValueFPSV);

		m_lSessionValue = lSessionValue;
		m_lSessionValueFPSV = lSessionValueFPSV;
	}
	
	public void SetSessionValueUDT(long lSessionValue) {
		Log.d(TAG, SUBTAG + "setSessionValue, trig : " + lSessionValue);

		m_lSessionValue = lSessionValue;
	}
	
	public void SetSessionValueFPSV(long lSessionValueFPSV) {
		Log.d(TAG, SUBTAG + "setSessionValue, trigFPSV : " + lSessionValueFPSV);

		m_lSessionValueFPSV = lSessionValueFPSV;
	}
	
	public long getSessionValue() {
		Log.d(TAG, SUBTAG + "getSessionValue, trig : " + m_lSessionValue);

		return m_lSessionValue;
	}
	
	public long getSessionValueFPSV() {
		Log.d(TAG, SUBTAG + "getSessionValue, trigFPSV : " + m_lSessionValueFPSV);

		return m_lSessionValueFPSV;
	}

	/**
	 * For types 0, 1 and 2, WMode is treated as a bitmask, so both sessions can receive the same
	 * buffer; when both bits are set, the plain session runs last and its result is the one
	 * returned. For other types, WMode must be exactly 1 or 2, or the method returns 0 without
	 * calling native code.
	 */
	public int processEnroll(short[] recordBuffer, int readLength) {
		int nResult = 0;

		if ((WakeUpCmdRecognizer.WType == 1)
				|| (WakeUpCmdRecognizer.WType == 2)
				|| (WakeUpCmdRecognizer.WType == 0)) {
			if ((WakeUpCmdRecognizer.WMode & 2) != 0) {
				nResult = pipeRecogEnroll(m_lSessionValueFPSV, recordBuffer, readLength);
			}
			
			if ((WakeUpCmdRecognizer.WMode & 1) != 0) {
				nResult = pipeRecogEnroll(m_lSessionValue, recordBuffer, readLength);
			}
		} else {
			if (WakeUpCmdRecognizer.WMode == 1) {
				nResult = pipeRecogEnroll(m_lSessionValue, recordBuffer, readLength);
			} else if (WakeUpCmdRecognizer.WMode == 2) {
				nResult = pipeRecogEnroll(m_lSessionValueFPSV, recordBuffer, readLength);
			}
		}
		
		return nResult;
	}

	/**
	 * Only the plain session is used. Returns -12 when it has no handle, and 1 when pipeRecogTest
	 * reports 2 and getResultTest (beam width 3) gives a non-negative command index, which is
	 * stored in CommandType[0]; otherwise returns 0. CommandType is written only when the
	 * recognizer reports 2.
	 */
	public int processVerify(short[] recordBuffer, int readLength, String ROOT, short[] CommandType) {
		int iResult = 0;
		
		if (m_lSessionValue == 0L) {
			Log.e(TAG, SUBTAG + "processVerify , trig is ZERO, terminate to verify");
			iResult = -12;
		} else {
			int nRecogResult = pipeRecogTest(m_lSessionValue, recordBuffer, readLength);
			if (nRecogResult == 2) {
				//Check result
				iResult = 0;
				CommandType[0] = (short) getResultTest(m_lSessionValue, 3, ROOT);
				if ( CommandType[0] >= 0 ) {
					iResult = 1;
				}
			} else {
				iResult = 0;
			}
			Log.d(TAG, SUBTAG + "processVerify, pipeRecogTest, nRecogResult : " + nRecogResult + ", iResult : " + iResult);
		}
		
		return iResult;
	}

	public int checkResultEnroll(short enrollIdx, short userID) {
		int recResult = 0;
		int nUDTResult = 0;
		int nFPSVResult = 0;

		if ((WakeUpCmdRecognizer.WType == 1)
				|| (WakeUpCmdRecognizer.WType == 2)
				|| (WakeUpCmdRecognizer.WType == 0)) {
			if ((WakeUpCmdRecognizer.WMode & 2) != 0) {
				recResult = getResultEnroll(m_lSessionValueFPSV, enrollIdx, userID);
				nFPSVResult = recResult;
				// WMode 65535 has both bits set, and the first session to return 1 narrows the
				// mode to itself and pushes that mode to native code. If the FPSV session returns
				// 1 here, WMode becomes 2, and 2 & 1 is 0, so the plain-session check below is
				// skipped.
				if ((WakeUpCmdRecognizer.WMode == 65535) && (recResult == 1)) {
					Log.d(TAG, "checkResultEnroll, Set WMode to WMODE_FPSV");
					WakeUpCmdRecognizer.WMode = 2;
					SetWakeUpMode(WakeUpCmdRecognizer.WMode);
				}
			}
			
			if ((WakeUpCmdRecognizer.WMode & 1) != 0) {
				recResult = getResultEnroll(m_lSessionValue, enrollIdx, userID);
				nUDTResult = recResult;
				if ((WakeUpCmdRecognizer.WMode == 65535) && (recResult == 1)) {
					Log.d(TAG, "checkResultEnroll, Set WMode to WMODE_UDT");
					WakeUpCmdRecognizer.WMode = 1;
					SetWakeUpMode(WakeUpCmdRecognizer.WMode);
				}
			}
			
		} else {
			if (WakeUpCmdRecognizer.WMode == 1) {
				recResult = getResultEnroll(m_lSessionValue, enrollIdx, userID);
				nUDTResult = recResult;
			} else if (WakeUpCmdRecognizer.WMode == 2) {
				recResult = getResultEnroll(m_lSessionValueFPSV, enrollIdx, userID);
				nFPSVResult = recResult;
			}
		}

		Log.d(TAG, "VSG: checkResultEnroll, ResultUDT : " + nUDTResult + ", ResultFPSV : " + nFPSVResult);
		
		// Returns whichever session's result was computed last; the two per-session values are
		// only logged.
		return recResult;
	};

	public int consistencyCheckEnroll(short shUserID, short[] shProIndex, int nEnrollResult) {
		int nResult;
		long trig;

		// Only WMode exactly 1 picks the plain session; any other value, including 65535, uses the
		// FPSV handle.
		if (WakeUpCmdRecognizer.WMode == 1) {
			trig = m_lSessionValue;
		} else {
			trig = m_lSessionValueFPSV;
		}
		
		// Both parts are compared separately. For example, 1.64 takes the two-argument call, 1.65
		// takes the three-argument call, and so does 0.80, because its minor number 80 exceeds 64.
		if ( VERSION_MAJOR <= 1 && VERSION_MINOR <= 64 ) {
			nResult = checkNewRecordings(trig, shUserID);
		} else {
			nResult = checkNewRecordings(trig, shUserID, nEnrollResult);
		}

		Log.e(TAG, SUBTAG + "consistencyCheckEnroll.result : " + nResult + ", CommandNumber : " + shUserID);
		shProIndex[0] = 0;

		// When the result is 5, shProIndex[0] becomes the one-based position of the last non-zero
		// feedback entry among the first four, or stays 0 if none is set. For example, {0,7,0,3}
		// gives 4.
		if (nResult == 5) {
			long st[] = getFeedbackDetails(trig, shUserID );
			for (int x = 0; x < UDTSID_ENROLL_CNT; x++) {
				if (st[x] != 0) {
					shProIndex[0] = (short) (x + 1);
				}
				Log.d(TAG, SUBTAG + "consistencyCheckEnroll, Feedback details: " + x + "=" + st[x]);
			}
		}

		return nResult;
	};

	/**
	 * Only user index 1 gets a target name: "wa38" when the models file exists, otherwise "pc36";
	 * every other user passes an empty target. The handle is chosen as in consistencyCheckEnroll.
	 */
	public int doEnrollModel(String appDir, short userIdx) {
		Log.d(TAG, SUBTAG + "doEnrollModel, CommandNumber : " + userIdx);

		String strTarget = "";
		if (userIdx == 1) {
			if(WakeUpUtils.IsFileExist(MODELS_WA38)) {
				strTarget = "wa38";
			} else {
				strTarget = "pc36";
			}
		}
		
		return (WakeUpCmdRecognizer.WMode == 1) ? doEnroll(m_lSessionValue, appDir, strTarget) : doEnroll(m_lSessionValueFPSV, appDir, strTarget);
	}

	/**
	 * Returns 0 without calling native code in two cases: when the version is at or below the 1.71
	 * threshold (compared by the same rule as in consistencyCheckEnroll), or when both file pairs
	 * contain a null path. A pair with any null path is replaced by empty strings, so CombineModel
	 * can still be called with one valid pair.
	 */
	public int doCombineModel(String recogFILE1, String searchFILE1, String recogFILE2, String searchFILE2, String saveDIR) {
		int result = 0;
		String strTarget;
		int nNullCount = 0;

		Log.d(TAG, "VSG: doCombineModel");
		
		if(WakeUpUtils.IsFileExist(MODELS_WA38)) {
			strTarget = "wa38";
		} else {
			strTarget = "pc36";
		}

		if ( VERSION_MAJOR <= 1 && VERSION_MINOR <= 71 ) {
			Log.e(TAG, "CombineModel is not supported!");
		} else {
			if ((recogFILE1 == null) || (searchFILE1 == null)) {
				++nNullCount;
				recogFILE1 = "";
				searchFILE1 = "";
			}

			if ((recogFILE2 == null) || (searchFILE2 == null)) {
				++nNullCount;
				recogFILE2 = "";
				searchFILE2 = "";
			}

			if (nNullCount > 1) {
				Log.e(TAG, "File path is error!");
				Log.e(TAG, "VSG: doCombineModel, recogFile1 : " + recogFILE1);
				Log.e(TAG, "VSG: doCombineModel, searchFile1 : " + searchFILE1);
				Log.e(TAG, "VSG: doCombineModel, recogFile2 : " + recogFILE2);
				Log.e(TAG, "VSG: doCombineModel, searchFile2 : " + searchFILE2);

				return result;
			}

			result = CombineModel(recogFILE1, searchFILE1, recogFILE2, searchFILE2, saveDIR, strTarget);
		}

		return result;
	}

	/**
	 * Works on the plain session only. Returns -1 when there is no handle and 0 otherwise,
	 * whatever deleteUser reports; when deleteUser returns 1, the model is rebuilt through
	 * doEnrollModel, which picks its handle from WMode.
	 */
	public int deleteModel(String ROOT, short CommandNumber) {
		Log.d(TAG, SUBTAG + "deleteModel, CommandNumber : " + CommandNumber);

		int result = 0;
		
		if (m_lSessionValue == 0L) {
			Log.e(TAG, "deleteModel, trig is ZERO!. need to load model");
			result = -1;
		} else {
			if (deleteUser(m_lSessionValue, CommandNumber) == 1) {
				Log.d(TAG, SUBTAG + "deleteModel, re-doEnroll");
				doEnrollModel(ROOT, CommandNumber);
			}
		}
		
		return result;
	}

	public int loadModels(String ROOT, short CommandNumber) {
		int nResult = 0;
		long result = 0;

		// Except for type 3, the FPSV paths are built first. If that fails because no resource
		// directory is set, the mode is forced to UDT, and the FPSV handle is either moved into
		// the empty plain slot or closed, so no FPSV session stays open without resources.
		if ((WakeUpCmdRecognizer.WType != 3) && (SetFPSVResource() == false)) {
			Log.e(TAG, "loadModels, Set WMode to WMODE_UDT");
			WakeUpCmdRecognizer.WMode = 1;
			SetWakeUpMode(WakeUpCmdRecognizer.WMode);
			if(m_lSessionValue == 0L && m_lSessionValueFPSV != 0L) {
				m_lSessionValue =  m_lSessionValueFPSV;
				m_lSessionValueFPSV =  0L;
			} else if (m_lSessionValueFPSV != 0L) {
				closeRecog( m_lSessionValueFPSV );
				m_lSessionValueFPSV = 0L;
			}
		}

		Log.d(TAG, "loadModels, m_lSessionValue : " + m_lSessionValue + ", m_lSessionValueFPSV : " + m_lSessionValueFPSV);

		// If FPSV initialization fails, the session is closed and WMode falls back to 1, so the
		// plain-session block below can still run in the same call.
		if (m_lSessionValueFPSV != 0L && ((WakeUpCmdRecognizer.WMode & 2) != 0)) {
			Log.d(TAG, SUBTAG + "loadModels, Call initRecog, trigFPSV : " + m_lSessionValueFPSV);
			result = initRecog(m_lSessionValueFPSV, m_strFPSVnet, m_strFPSVsvsid, m_strFPSVsearch, ROOT, (short) UDTSID_NUM_USERS, (short) UDTSID_ENROLL_CNT, CommandNumber);
			if(result != 0L) {
				// Recording mode 0 counts as success without loading users; any other mode returns
				// loadUsers' result.
				if (AudioRecordHaydn.GetRecordingMode() == 0) {
					nResult = 1;
				} else {
					nResult = loadUsers(m_lSessionValueFPSV, CommandNumber);
				}
			} else {
				Log.e(TAG, "LoadModels, failed to initRecog, result : " + result + ", CommandNumber : " + CommandNumber + ", trigFPSV : " + m_lSessionValueFPSV);
				closeRecog( m_lSessionValueFPSV );
				m_lSessionValueFPSV = 0L;
				Log.e(TAG, "loadModels, Set WMode to WMODE_UDT");
				WakeUpCmdRecognizer.WMode = 1;
				SetWakeUpMode(WakeUpCmdRecognizer.WMode);
			}
		}

		// This block runs after the FPSV one, so its result replaces the FPSV result when both
		// sessions load; a failed initialization closes the session and returns 0.
		if (m_lSessionValue != 0L && ((WakeUpCmdRecognizer.WMode & 1) != 0)) {
			Log.d(TAG, SUBTAG + "loadModels, Call initRecog, trig : " + m_lSessionValue);
			result = initRecog(m_lSessionValue, UDTSIDnetfile, udtsvsidfile, UDTSIDsearchfile, ROOT, (short) UDTSID_NUM_USERS, (short) UDTSID_ENROLL_CNT, CommandNumber);
			if (result != 0L) {
				if (AudioRecordHaydn.GetRecordingMode() == 0) {
					nResult = 1;
				} else {
					nResult = loadUsers(m_lSessionValue, CommandNumber);
				}
			} else {
				Log.e(TAG, "LoadModels, failed to initRecog, result : " + result + ", CommandNumber : " +  CommandNumber + ", trig : " + m_lSessionValue);
				closeRecog( m_lSessionValue );
				m_lSessionValue = 0L;
				nResult = 0;
			}
		}

		return nResult;
	}

	/**
	 * Each handle is zeroed after closing, so a second call does nothing and later calls see no
	 * session.
	 */
	public void closeModels() {
		Log.d(TAG, SUBTAG + "closeModels, trig : " + m_lSessionValue + ", trigFPSV : " + m_lSessionValueFPSV);

		if (m_lSessionValue != 0L) {
			closeRecog(m_lSessionValue);
			m_lSessionValue = 0L;
		}
		
		if (m_lSessionValueFPSV != 0L) {
			closeRecog(m_lSessionValueFPSV);
			m_lSessionValueFPSV = 0L;
		}
	}

	/**
	 * 지금 사용하는 버전의 SDK 버전정보를 가져오기위한 함수.
	 * @return String : SDK버전
	 */
	public native String GetVersion();
	/**
	 * SDK 버전정보를 저장하기 위한 함수.
	 */
	public void SetVersion(String strVersion) {
		// For example, "1.72.3" gives major 1 and minor 72; a string with fewer than two
		// dot-separated parts leaves the values unchanged. A non-numeric part throws
		// NumberFormatException from Integer.valueOf, which the wrapper's catch of Exception
		// absorbs.
		String[] arrVersion = strVersion.split("\\.");

		if (arrVersion.length < 2) {
			Log.e(TAG, SUBTAG + strVersion + "is error");
		} else {
			VERSION_MAJOR = Integer.valueOf(arrVersion[0]);
			VERSION_MINOR = Integer.valueOf(arrVersion[1]);
			Log.i(TAG, SUBTAG + "version : " + VERSION_MAJOR + "." + VERSION_MINOR);
		}
	}
	/**
	 * 지금 사용하는 버전의 펌웨어버전을 가져오기위한 함수.
	 * @return String : 펌웨어버전
	 */
	public String GetFWVersion() {
		return WakeUpUtils.GetVersion();
	};

	/**
	 * Get Wake-Up model
	 */
	public native String GetWakeUpModel(int WakeUpMode, short WakeUpType);

	/**
	 * Set Wake-Up Mode
	 */
	public native void SetWakeUpMode( int WakeUpMode );

	/**
	 * Set Wake-Up Type
	 */
	public native void SetWakeUpType( int WakeUpType );

	public native int CombineModel(String recogFile1, String searchFile1, String recogFile2, String searchFile2, String saveDir, String target);

	// -----------------------------------------
	/**
	 * init variables
	 */
	public native long initSession();
	/**
	 * close session
	 */
	public native void closeSession(long trig);
	/**
	 * resetting recognizer
	 *
	 */
	public native void resetRecog(long trig);
	/**
	 * closing UDT recognizer
	 *
	 */
	public native void closeRecog(long trig);
	/**
	 * initializing UDT recognizer
	 *
	 */
	public native long initRecog(long trig, String netFile, String svsidFile, String searchFile, String root, short numUsers, short enrollCount, short commandNumber);
	/**
	 * loading enrolled users
	 *
	 */
	public native int loadUsers(long trig, short commandNumber);
	/**
	 * running enrollment process
	 *
	 */
	public native int pipeRecogEnroll(long trig, short[] buffer, long length);
	/**
	 * running test process
	 *
	 */
	public native int pipeRecogTest(long trig, short[] buffer, long length);

	/**
	 * To possible second utterance index
	 *
	 */
	public native long[] getFeedbackDetails(long trig, short commandNumber);
	// -----------------------------------------
	/**
	 * Getting result test
	 *
	 */
	public native int getResultTest(long trig, int beamWidth, String root);
	// -----------------------------------------
	/**
	 * consistency checking
	 *
	 */
	public native int checkNewRecordings(long trig, short commandNumber);
	/**
	 * Used when the version is above the 1.64 threshold; it also receives the enrollment status
	 * from the caller.
	 */
	public native int checkNewRecordings(long trig, short commandNumber, int nStatus);
	/**
	 * Getting result enrollment
	 *
	 */
	public native int getResultEnroll(long trig, short enrollIdx, short commandNumber);
	// -----------------------------------------
	/**
	 * deleting an enrolled user
	 *
	 */
	public native int deleteUser(long trig, short commandNumber);
	/**
	 * after delete user
	 *
	 */
	public native int doEnroll(long trig, String appDir, String target);
	/**
	 * getting phrase quality
	 *
	 */
	public native float getPhraseQuality(long trig, short commandNumber);
	// -----------------------------------------

	private long m_lSessionValue = 0L;
	/**
	 * A zero in either handle field means no native session; the code closes a session before it
	 * zeroes the handle.
	 */
	private long m_lSessionValueFPSV = 0L;
	
	public void SetResourceInfo(String strResourceDir, String strLanguage) {
		m_strResourceDir = strResourceDir;
		m_strLanguage = strLanguage;
	}

	/**
	 * The index selects a row of the table in SetFPSVResource, so the two orders must match. A
	 * null or unknown language falls back to 1, the en_us row.
	 */
	private int GetLanguageIndex() {
		int nIndex = 1;
		if (m_strLanguage == null) {
			Log.e(TAG, "GetLanguageIndex, m_strLanguage is null!");
		} else {
			if (m_strLanguage.equals("ko_kr")) {
				nIndex = 0;
			} else if (m_strLanguage.equals("en_us")) {
				nIndex = 1;
			} else if (m_strLanguage.equals("en_gb")) {
				nIndex = 2;
			} else if (m_strLanguage.equals("es_es")) {
				nIndex = 3;
			} else if (m_strLanguage.equals("es_us")) {
				nIndex = 4;
			} else if (m_strLanguage.equals("fr_fr")) {
				nIndex = 5;
			} else if (m_strLanguage.equals("de_de")) {
				nIndex = 6;
			} else if (m_strLanguage.equals("it_it")) {
				nIndex = 7;
			} else if (m_strLanguage.equals("zh_cn")) {
				nIndex = 8;
			} else if (m_strLanguage.equals("ja_jp")) {
				nIndex = 9;
			} else if (m_strLanguage.equals("ru_ru")) {
				nIndex = 10;
			} else if (m_strLanguage.equals("pt_br")) {
				nIndex = 11;
			} else {
				Log.e(TAG, "GetLanguageIndex, strLanguage is unknown : " + m_strLanguage);
			}
		}
		return nIndex;
	}

	/**
	 * Each path is the resource directory, then the trigger prefix, then the file name. For
	 * example, en_us with type 4 gives dir + "okgoogle_am_en_us.raw". No separator is inserted, so
	 * the directory string must end with one. Returns false only when no directory has been set.
	 */
	private boolean SetFPSVResource() {
		boolean success = false;
		String strResources[][] = {{"am_ko_kr.raw", "search_ko_kr.raw", "ubm_ko_kr.raw"},
									{"am_en_us.raw", "search_en_us.raw", "ubm_en_us.raw"},
									{"am_en_gb.raw", "search_en_gb.raw", "ubm_en_gb.raw"},
									{"am_es_es.raw", "search_es_es.raw", "ubm_es_es.raw"},
									{"am_es_us.raw", "search_es_us.raw", "ubm_es_us.raw"},
									{"am_fr_fr.raw", "search_fr_fr.raw", "ubm_fr_fr.raw"},
									{"am_de_de.raw", "search_de_de.raw", "ubm_de_de.raw"},
									{"am_it_it.raw", "search_it_it.raw", "ubm_it_it.raw"},
									{"am_zh_cn.raw", "search_zh_cn.raw", "ubm_zh_cn.raw"},
									{"am_ja_jp.raw", "search_ja_jp.raw", "ubm_ja_jp.raw"},
									{"am_ru_ru.raw", "search_ru_ru.raw", "ubm_ru_ru.raw"},
									{"am_pt_br.raw", "search_pt_br.raw", "ubm_pt_br.raw"}};
		int nIndex = GetLanguageIndex();
		String strTrigger = "higalaxy_";

		if (WakeUpCmdRecognizer.WType == 4) {
			strTrigger = "okgoogle_";
		}
		
		Log.d(TAG, "FPSV recog : " + strTrigger + strResources[nIndex][0]);
		Log.d(TAG, "FPSV search : " + strTrigger + strResources[nIndex][1]);
		Log.d(TAG, "FPSV ubm : " + strTrigger + strResources[nIndex][2]);

		if (m_strResourceDir == null)
			Log.e(TAG, "SetResourceforFPSV, m_strResourceDir is null!");
		else {
			m_strFPSVnet = m_strResourceDir + strTrigger + strResources[nIndex][0];
			m_strFPSVsearch = m_strResourceDir + strTrigger + strResources[nIndex][1];
			m_strFPSVsvsid = m_strResourceDir + strTrigger + strResources[nIndex][2];
			success = true;
		}

		return success;
	}
}
