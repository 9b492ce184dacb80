/*
 * Provides static helpers that write messages to Logcat, plus QA test-case logging state shared
 * across the process. Recognized text and system responses build up in separate server and
 * embedded buffers, and the embedded-accepted flag picks which buffer is returned. saveQALogIntoDB
 * hands one record per cycle to the SVoiceLogWriter thread as a what-3 message and bumps counters
 * in shared preferences. resetQATCSTTAndSystemRespData clears the buffers, flags and timestamps to
 * start the next cycle. Saving, exporting and clearing do nothing unless enableLogging has been
 * switched on through setQAandDBLogging.
 */
package com.samsung.vsf.shared.logging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.samsung.vsf.core.framework.VoiceFrameworkService;

/**
 * To log the message in Logcat
 * 
 */
public class VSFLog {
	public static boolean enableLogging = false;
	private static SVoiceLogWriter logWriterThread;
	private static SharedPreferences mTestCaseSharedPreferences;
	private static boolean m_isEnabled = true;

	private static String mServerQATCSTTAndSystemResp = "";
	private static String mEmbeddedQATCSTTAndSystemResp = "";
	private static long mServerProcessStartedTime;
	private static long mEmbeddedProcessStartedTime;
	private static long mSystemBubbleDisplayedTime;

	/**
	 * Set once a record is queued and cleared only by the reset, so repeated saves within one
	 * cycle store just the first response.
	 */
	private static boolean mIsCurrentQALogUpdated = false;

	private static boolean mIsEmbeddedAccepted = false;

	/**
	 * debug and info print only while m_isEnabled is true, but warn and error always print. The
	 * tag combines the class label with the current thread name, and the message is prefixed with
	 * an empty string so a null message prints as the text null.
	 */
	public static void debug(String klass, String message) {
			if (m_isEnabled == true) {
			 
				Log.d("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
		}

	}

	public static void warn(String klass, String message) {
		{
		Log.w("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
		}

	}

	public static void error(String klass, String message) {
		{
		Log.e("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
		}
	}

	public static void info(String klass, String message) {
		if (m_isEnabled == true) {
			
			Log.i("VSF :: " + klass + "(" + getThread() + ") : ", "" + message);
		}
	}

	private static String getThread() {
		return Thread.currentThread().getName();
	}

	public static void saveLogIntoDB(String loglevel, String message) {
	}

	public static void appendServerQATCSTTAndSystemResp(String response) {
		mServerQATCSTTAndSystemResp = mServerQATCSTTAndSystemResp + response;
	}

	public static void appendEmbeddedQATCSTTAndSystemResp(String response) {
		mEmbeddedQATCSTTAndSystemResp = mEmbeddedQATCSTTAndSystemResp
				+ response;
	}

	public static String getQATCSTTAndSystemResp() {
		System.out.println("QALogging-Testing ==> getQATCSTTAndSystemResp "
				+ mIsEmbeddedAccepted);
		// true selects the embedded buffer; false, which is also the state after a reset, selects
		// the server buffer.
		return mIsEmbeddedAccepted ? mEmbeddedQATCSTTAndSystemResp
				: mServerQATCSTTAndSystemResp;
	}

	public static void resetQATCSTTAndSystemRespData() {
		System.out
				.println("QALogging-Testing ==> resetQATCSTTAndSystemRespData ");
		mServerQATCSTTAndSystemResp = "";
		mEmbeddedQATCSTTAndSystemResp = "";

		mIsCurrentQALogUpdated = false;
		setIsEmbeddedAccepted(false);

		setServerProcessStartedTime(0);
		setEmbeddedProcessStartedTime(0);
		setSystemBubbleDisplayedTime(0);
	}

	public static void saveQALogIntoDB(String response, Context appContext) {

		if (!VSFLog.enableLogging) {
			return;
		}

		// getInstance(null) never creates a writer and only returns one already built with a
		// context, so the writer must have been created and started before this call.
		if (null == logWriterThread) {
			logWriterThread = SVoiceLogWriter.getInstance(null);
		}

		if (!mIsCurrentQALogUpdated) {

			Message msg = new Message();
			Bundle bundle = new Bundle();
			// The time is stored as the millisecond epoch value converted to text.
			bundle.putString("time", "" + System.currentTimeMillis());
			bundle.putString("log_data", response);

			msg.what = 3;
			msg.setData(bundle);
			logWriterThread.addActionToQueue(msg);

			mIsCurrentQALogUpdated = true;
			updateQATCSharedPref( appContext);
		}
	}

	/**
	 * The bundle is passed through unchanged, and the writer reads its folder and fileName keys.
	 */
	public static void exportQATcsLogtoFile(Bundle bundle) {

		if (!VSFLog.enableLogging) {
			return;
		}

		if (null == logWriterThread) {
			logWriterThread = SVoiceLogWriter.getInstance(null);
		}
		Message msg = new Message();

		msg.setData(bundle);
		msg.what = 4;
		logWriterThread.addActionToQueue(msg);

	}

	public static void clearQATcsLogData() {

		if (!VSFLog.enableLogging) {
			return;
		}

		if (null == logWriterThread) {
			logWriterThread = SVoiceLogWriter.getInstance(null);
		}
		Message msg = new Message();

		Bundle bundle = new Bundle();
		msg.what = 5;
		msg.setData(bundle);
		logWriterThread.addActionToQueue(msg);

	}

	public static void setQAandDBLogging(boolean switchOnOffValue) {

		enableLogging = switchOnOffValue;
	}


	/**
	 * The first context given decides the preferences object; later calls return the cached one
	 * whatever context they pass.
	 */
	public static SharedPreferences getQATCSharedPrefs(Context context) {
		if (null == mTestCaseSharedPreferences) {
			mTestCaseSharedPreferences = context.getSharedPreferences(
					"qa_tc_id_pref", Context.MODE_PRIVATE);
		}
		return mTestCaseSharedPreferences;
	}

	public static void updateQATCSharedPref(Context context) {
		mTestCaseSharedPreferences = getQATCSharedPrefs(context);
		System.out.println("QALogging-Testing ==> updateQATCSharedPref");
		// Each call adds one to both counters through two separate asynchronous apply writes; for
		// example, tc_sub_id 4 and running_count 10 become 5 and 11.
		int subId = mTestCaseSharedPreferences.getInt("tc_sub_id", 0);
		mTestCaseSharedPreferences.edit().putInt("tc_sub_id", subId + 1).apply();
		long count = mTestCaseSharedPreferences.getLong("running_count", 0);
		mTestCaseSharedPreferences.edit()
				.putLong("running_count", count + 1)
				.apply();
	}

	public static long getServerProcessStartedTime() {
		return mServerProcessStartedTime;
	}

	public static void setServerProcessStartedTime(
			long _mServerProcessStartedTime) {

		mServerProcessStartedTime = _mServerProcessStartedTime;
	}

	public static long getEmbeddedProcessStartedTime() {
		return mEmbeddedProcessStartedTime;
	}

	public static void setEmbeddedProcessStartedTime(
			long _mEmbeddedProcessStartedTime) {
		mEmbeddedProcessStartedTime = _mEmbeddedProcessStartedTime;
	}

	public static void setSystemBubbleDisplayedTime(
			long _mSystemBubbleDisplayedTime) {
		mSystemBubbleDisplayedTime = _mSystemBubbleDisplayedTime;
	}

	public static void setIsEmbeddedAccepted(boolean _isEmbeddedAccepted) {

		mIsEmbeddedAccepted = _isEmbeddedAccepted;
		System.out.println("QALogging-Testing ==> isEmbeddedAccepted "
				+ mIsEmbeddedAccepted);
	}

	public static boolean isDebugLoggingEnabled() {

		return PreferenceManager.getDefaultSharedPreferences(
				VoiceFrameworkService.getSerivceContext()).getBoolean(
				"enable_debug", false);
	}
}
