package com.sec.android.automotive.drivelink.settings.backend;

import android.content.Context;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.firstaccess.ui.FAUtils;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * @class SettingsTermsOfServiceContent
 * @Description TERMS OF SERVICE setting content manager class
 */
public class SettingsTermsOfServiceContent {
	/**
	 * One step of the terms flow. mBodyData starts as "" so setDownLoadData can find a step still
	 * waiting for downloaded text.
	 */
	public static class TermsOfServiceBase {
		/**
		 * @var mStepTitleRes resource id of step title
		 * @var mStepbodyRes resource id of step body
		 * @var mBodyData resource text data of step body
		 * @var mFileLoad If true, it Brings the data in the file
		 */
		public int mStepTitleRes;
		public int mStepbodyRes;
		public String mBodyData = "";
		public boolean mFileLoad;

		public TermsOfServiceBase(int title, int body, boolean fileloaded) {
			mStepTitleRes = title;
			mStepbodyRes = body;
			mFileLoad = fileloaded;
		}
	}

	public enum PhoneType {
		NONE, US, BR, KOREA, CN, JP
	}

	public enum TermsOfServiceType {
		N66, N66_JALTEREN, NUANCE, NUANCE_JALTEREN
	}

	public enum StartEndType {
		NONE, START, END, STARTEND
	}

	private Context mContext;
	/**
	 * Static, so the position is shared through the singleton and survives across callers until
	 * initData resets it. -1 means no step shown yet, so the first getNextData returns index 0.
	 */
	private static int mPointer = -1;
	private static SettingsTermsOfServiceContent tosContent = null;
	private PhoneType mPhoneType;
	private TermsOfServiceType mTOSType;
	private ArrayList<TermsOfServiceBase> tosDataList;
	private static String TAG = SettingsTermsOfServiceContent.class.getSimpleName();
	// step data set
	private int[] mStepNuanceTitle = { R.string.tos_carmode_title, R.string.tos_nuance_title };
	private int[] mStepNuanceBody = { -1, R.string.tos_nuance_body };

	private int[] mStepJalterenTitle = { R.string.tos_jalteren_title };
	private int[] mStepJalterenBody = { R.string.tos_jalteren_body };

	private int[] mStepN66Title = { R.string.tos_carmode_title, R.string.register_terms_of_service_title2 };
	private int[] mStepN66Body = { -1, -1 };

	private int[] mStepLocationTitle = { R.string.tos_location_title };
	private int[] mStepLocationBody = { -1 };

	private int[] mStepGlympseTitle = { R.string.tos_glympse_title };
	private int[] mStepGlympseBody = { R.string.tos_glympse_body_pt1 };
	private boolean isGetFile;

	/**
	 * 
	 * @param context
	 *            context of application
	 * @return object to get TermsOfServiceContent
	 */
	public static synchronized SettingsTermsOfServiceContent getInstance(Context context) {
		// tosContent must be assigned before init() runs, because init and setDownLoadData work
		// through the static reference rather than this.
		if (tosContent == null) {
			tosContent = new SettingsTermsOfServiceContent();
			tosContent.mContext = context;
			tosContent.init();
		}
		return tosContent;
	}

	public SettingsTermsOfServiceContent() {
		isGetFile = true;
		mTOSType = TermsOfServiceType.NUANCE;
		mContext = null;
		tosDataList = new ArrayList<TermsOfServiceBase>();
	}

	public TermsOfServiceType getTermsOfServiceType() {
		return mTOSType;
	}

	/**
	 * @return Whether to start or end appears to come in context
	 */
	public StartEndType isStartEnd() {
		// With 3 steps, position 0 gives START, 1 gives NONE and 2 gives END. With a single step,
		// position 0 gives STARTEND.
		return (mPointer == 0 && tosDataList.size() == 1) ? StartEndType.STARTEND : ((mPointer == 0) ? StartEndType.START : ((mPointer == tosDataList.size() - 1) ? StartEndType.END
				: StartEndType.NONE));
	}

	/**
	 * reset position and reload data
	 */
	public void initData() {
		mPointer = -1;
		init();
	}

	private void init() {
		if (!tosContent.tosDataList.isEmpty()) {
			tosContent.tosDataList.clear();
		}

		if (!tosContent.tosDataList.isEmpty()) {
			tosContent.tosDataList.clear();
		}
		// After init the type is always N66_JALTEREN (US, BR) or N66. The constructor's NUANCE
		// default only holds before init.
		tosContent.mPhoneType = getPhoneType();
		CarmodeVoiceEngine.getInstance().getVoiceEngineType();
		if (tosContent.mPhoneType == PhoneType.US || tosContent.mPhoneType == PhoneType.BR) {
			tosContent.mTOSType = TermsOfServiceType.N66_JALTEREN;
		} else {
			tosContent.mTOSType = TermsOfServiceType.N66;
		}

		if (!tosContent.tosDataList.isEmpty()) {
			tosContent.tosDataList.clear();
		}
		tosContent.setTermsOfServiceData();

	}

	/**
	 * 
	 * @param s
	 *            downloaded terms data
	 */
	public static void setDownLoadData(String s) {
		// Requires getInstance to have run first. Each call fills or drops only the first step
		// whose body text is still "", then stops. An empty s removes that step instead.
		int size = tosContent.tosDataList.size();
		for (int i = 0; i < size; i++) {
			String body = s;
			TermsOfServiceBase data = tosContent.tosDataList.get(i);
			if (!data.mBodyData.equals("")) {
				continue;
			} else {
				if (body.isEmpty()) {
					Log.d(TAG, "Get data is empty");
					tosContent.tosDataList.remove(i);
				} else {
					// Keeps the tags themselves. For example, "x<body>a</body>y" becomes
					// "<body>a</body>". The text must contain both tags.
					int f = body.indexOf("<body>");
					int b = body.indexOf("</body>");
					body = body.substring(f, b + "</body>".length());
					data.mBodyData = body;

				}
				Log.d(TAG, "Data Settings complete" + body);
				break;
			}
		}
	}

	/**
	 * get next data
	 */
	public TermsOfServiceBase getNextData() {
		// At the last step, or with an empty list where size - 1 equals the initial -1, this
		// returns null and the position is unchanged.
		if (mPointer == tosDataList.size() - 1)
			return null;
		else
			return tosDataList.get(++mPointer);
	}

	/**
	 * get current data
	 */
	public TermsOfServiceBase getCurrentData() {
		return tosDataList.get(mPointer);
	}

	/**
	 * get current postion
	 */
	public int getCurrentPosition() {
		return mPointer;
	}

	/**
	 * set current postion
	 * 
	 * @param pos
	 *            position to set
	 */
	public void setCurrentPosition(int pos) {
		mPointer = pos;
	}

	/**
	 * get last postion
	 */
	public int getlastPosition() {
		return tosDataList.size() - 1;
	}

	/**
	 * get previous data
	 */
	public TermsOfServiceBase getPrevData() {
		return (mPointer == 0 ? null : tosDataList.get(--mPointer));
	}

	private void setTermsOfServiceData() {

		// List order is the two N66 steps, then location (Korea) or Jalteren (US, BR), then Glympse
		// unless the device is Chinese.
		if (mTOSType == TermsOfServiceType.N66) {
			setArrayTOSData(mStepN66Title, mStepN66Body);
			if (mPhoneType == PhoneType.KOREA) {
				setArrayTOSData(mStepLocationTitle, mStepLocationBody);
			}
		} else if (mTOSType == TermsOfServiceType.N66_JALTEREN) {
			setArrayTOSData(mStepN66Title, mStepN66Body);
			setArrayTOSData(mStepJalterenTitle, mStepJalterenBody);
		}
		if (!FAUtils.isChineseDevice()) {
			Log.i(TAG, "not chinese device");
			setArrayTOSData(mStepGlympseTitle, mStepGlympseBody);
		}

	}

	private void setArrayTOSData(int[] title, int[] body) {
		int arraySize = title.length;
		// A body id of -1 means the body text comes from a raw file chosen by the title id. body
		// must be at least as long as title.
		for (int i = 0; i <= arraySize - 1; i++) {
			if (body[i] != -1) {
				tosDataList.add(createArrayData(title[i], body[i], false));
			} else {
				tosDataList.add(createArrayData(title[i], body[i], true));
			}
		}
	}

	private TermsOfServiceBase createArrayData(int title, int body, boolean fileloaded) {
		TermsOfServiceBase mStep;
		if (fileloaded) {
			// File-loaded steps store -1 as the body id, so callers use mBodyData instead.
			mStep = new TermsOfServiceBase(title, -1, fileloaded);
			mStep.mBodyData = readRegulationFile(title);
		} else
			mStep = new TermsOfServiceBase(title, body, fileloaded);

		return mStep;
	}

	private boolean isKoreanLanguage() {
		SettingsManager mSettingManager = SettingsManager.getInstance(mContext);
		return (mSettingManager.getCurrentLanguage().equals("ko-KR"));
	}

	/**
	 * get string data for the given title resource from Raw file
	 * 
	 * @param resourceID
	 *            is titleRes id
	 * @return String data
	 */
	public String readRegulationFile(final int resourceID) {
		String str = null;
		InputStream input = null;
		if (mTOSType == TermsOfServiceType.N66 || mTOSType == TermsOfServiceType.N66_JALTEREN) {
			if (mPhoneType == PhoneType.KOREA) {
				if (resourceID == R.string.tos_carmode_title) {
					input = mContext.getResources().openRawResource(R.raw.tos_n66_ko);
				} else if (resourceID == R.string.tos_location_title) {
					input = mContext.getResources().openRawResource(R.raw.loc_tos);
				}
			} else if (mPhoneType == PhoneType.CN) {
				if (resourceID == R.string.tos_carmode_title) {
					input = mContext.getResources().openRawResource(R.raw.tos_n66_cn);
				}
			} else if (mPhoneType == PhoneType.US) {
				if (resourceID == R.string.tos_carmode_title) {
					input = mContext.getResources().openRawResource(R.raw.tos_n66_us);
				}
			} else {
				if (resourceID == R.string.tos_carmode_title) {
					input = mContext.getResources().openRawResource(R.raw.tos);
				}
			}
			// The second N66 step gets "" here, which leaves it as the step setDownLoadData fills.
			if (resourceID == R.string.register_terms_of_service_title2) {
				return "";
			}
		}

		if (input != null) {
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int len;
				while ((len = input.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				if (out.size() > 0) {
					// Returns null when no raw file matches this title or the file has no
					// bytes. A read failure also clears isGetFile.
					str = new String(out.toByteArray(), "UTF-8");
				}
			} catch (Exception e) {
				isGetFile = false;
				e.printStackTrace();
			} finally {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return str;
	}

	/**
	 * @return Phone Type
	 */
	public static PhoneType getPhoneType() {
		// The first match wins, so a device that matches several checks is reported by the
		// earliest one.
		if (FAUtils.isUSDevice()) {
			return PhoneType.US;
		} else if (FAUtils.isBrazilianDevice()) {
			return PhoneType.BR;
		} else if (FAUtils.isKoreanDevice()) {
			return PhoneType.KOREA;
		} else if (FAUtils.isJapaneseDevice()) {
			return PhoneType.JP;
		} else if (FAUtils.isChineseDevice()) {
			return PhoneType.CN;
		} else {
			return PhoneType.NONE;
		}
	}

}
