/*
 * Builds the update-server request URL from the device model, CSC, MCC/MNC and optional file
 * overrides, and runs an update check by parsing the server's XML reply. makeUrl gathers the
 * values and lets a saconfig.ini file on external storage override them. For one operator pair it
 * asks a lookup service for another host through getUrlForCTC, which keeps the result in static
 * fields and in the "StubAPI" preferences. isCheckUpdateVersion builds the CHECK URL, fetches it
 * and turns resultCode "2" into UPDATE_FOUND. getUrlForCTC writes preferences through the static
 * mContext, so makeUrl must have run first.
 */
package com.sec.android.automotive.drivelink.update.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.settings.backend.update.UpdateConstant;
import com.sec.android.automotive.drivelink.update.interfaces.ICheckUpdateObserver;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Utils {

	private static final String TAG = Utils.class.getSimpleName();

	/**
	 * Application context stored by makeUrl for getUrlForCTC's preference writes. It stays null
	 * until makeUrl is called with a non-null appId and context.
	 */
	private static Context mContext = null;
	/**
	 * Holds the overrides from saconfig.ini. It is replaced by parseSAConfigFile's result each
	 * time makeUrl finds the file.
	 */
	private static Map<String,String> mSAConfigUpdate;
	//ChinaCTC
	private static String cnVasURL = null;
	/**
	 * Epoch milliseconds of the last stored lookup. makeUrl reads it back from preferences to
	 * decide whether the cached host is older than one day.
	 */
	private static long cnVasTime = 0;
	/**
	 * Full download endpoint built from the last looked-up host. It is empty until a lookup
	 * reaches the closing serverURL tag. Once set, makeUrl reuses it for downloads without
	 * checking its age.
	 */
	private static String mDownloadUriCTC = "";
	/**
	 * Check endpoint, built from the same host at the same moment as mDownloadUriCTC.
	 */
	private static String mUpdateUriCTC = "";

	/**
	 * Seeds the four override keys with null, which makeUrl reads as "no override". makeUrl
	 * replaces this map with the parsed one straight after, so keys missing from the file end up
	 * absent rather than null.
	 */
	public static void initializeSAConfigUpdate() {
		mSAConfigUpdate = new HashMap<String, String>();
		mSAConfigUpdate.put("sa_mcc", null);
		mSAConfigUpdate.put("sa_mnc", null);
		mSAConfigUpdate.put("sa_deviceid", null);
		mSAConfigUpdate.put("sa_csc", null);
	}

	/**
	 * Returns "" when appId or context is null, when no connectivity service exists, or when none
	 * of Wi-Fi, mobile or Ethernet is connected. CHECK targets stubUpdateCheck.as. DONWLOAD
	 * targets stubDownload.as and also adds encImei. Any other type returns "" after the override
	 * work is done. A lookup through getUrlForCTC may run here, on the calling thread.
	 */
	public static String makeUrl(Context mContext, String mAppId, UpdateConstant.URL_TYPE mUrlType) {

		if (mAppId == null || mContext == null) {
			return "";
		}

		// Kept for the preference writes in getUrlForCTC
		Utils.mContext = mContext.getApplicationContext();

		String mTempModel = Build.MODEL;
		mTempModel.toLowerCase();

		// The prefix literal is removed once from the model, so a model of that prefix followed by
		// "ABC" is sent as "ABC".
		if (mTempModel.contains("SAMSUNG-")) {
			mTempModel = mTempModel.replaceFirst("SAMSUNG-","");
		}

		String mCSC;
		// SDK 24 and above reads the CSC through getCSCForNOS; earlier releases use getCSC.
		if (Build.VERSION.SDK_INT >= 24) { // Android N and later
			mCSC = BinaryUtils.getCSCForNOS();
		} else {
			mCSC = BinaryUtils.getCSC();
		}

		String mUrlStr = "";
		ConnectivityManager mConnectionManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectionManager == null) {
            Log.d(TAG, "cManager is null!!");
			return "";
		}

		NetworkInfo mMobileNwk = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mWifiNwk = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mEthNwk = mConnectionManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);

		if (mWifiNwk != null) {
			Log.d(TAG, "wifi connected = "+mWifiNwk.isConnected());
		}

		if (mMobileNwk != null) {
			Log.d(TAG, "mobile connected = "+mMobileNwk.isConnected());
		}

		if (mEthNwk != null) {
			Log.d(TAG, "ethernet connected = "+mEthNwk.isConnected());
		}

		// A URL is built only while at least one of the three network types reports connected. A
		// missing NetworkInfo counts as not connected.
		if ( (mWifiNwk != null && mWifiNwk.isConnected())
				|| (mMobileNwk != null && mMobileNwk.isConnected()) || (mEthNwk!=null && mEthNwk.isConnected())) {

			String mMCC = MccMncUtils.getMCC(mContext);
			String mMNC = MccMncUtils.getMNC(mContext);

			String sa_mcc = null;
			String sa_mnc = null;
			String sa_deviceid = null;
			String sa_csc = null;

			// The saconfig.ini file sits at the external storage root. Any exception while reading
			// it is logged, and the device values stay in use.
			File f = new File(Environment.getExternalStorageDirectory(), new String("saconfig.ini"));
			try {
				if (f != null && f.exists()) {
					Log.i(TAG, "saconfig.ini file exists, path: " + f.getAbsolutePath());
					initializeSAConfigUpdate();
					mSAConfigUpdate = parseSAConfigFile(f);
					if(mSAConfigUpdate.containsKey("sa_mcc")&&mSAConfigUpdate.get("sa_mcc")!=null){
						sa_mcc = mSAConfigUpdate.get("sa_mcc");
					}
					if(mSAConfigUpdate.containsKey("sa_mnc")&&mSAConfigUpdate.get("sa_mnc")!=null){
						sa_mnc = mSAConfigUpdate.get("sa_mnc");
					}
					if(mSAConfigUpdate.containsKey("sa_deviceid")&&mSAConfigUpdate.get("sa_deviceid")!=null){
						sa_deviceid = mSAConfigUpdate.get("sa_deviceid");
					}
					if(mSAConfigUpdate.containsKey("sa_csc")&&mSAConfigUpdate.get("sa_csc")!=null){
						sa_csc = mSAConfigUpdate.get("sa_csc");
					}

				} else {
					Log.i(TAG, "saconfig.ini file does not exist");
				}
			}catch(Exception e){
				Log.i(TAG, "Exception saconfig.ini retreival");
				DLApplication.exceptionLogger(TAG, e);
			}

			// Each non-null override replaces the device value. With no MCC override, MCC is sent
			// empty whenever getPD returns "1".
			if(sa_mcc != null)
				mMCC = sa_mcc;
			else if (getPD().equals("1"))
				mMCC = "";
			if(sa_mnc != null)
				mMNC = sa_mnc;
			if(sa_deviceid != null)
				mTempModel = sa_deviceid;
			if(sa_csc != null)
				mCSC = sa_csc ;

			if (mUrlType == UpdateConstant.URL_TYPE.CHECK) {

				String mCheckUpdateURL_DI = UpdateConstant.getUpdateServerUrl(mContext) + "/stub/stubUpdateCheck.as";

				// This test runs after the overrides, so overriding MCC to 460 and MNC to 03 also
				// selects this branch. On a successful lookup the check base becomes
				// mUpdateUriCTC; on failure the default server stays.
				if (mMCC.equals("460") && mMNC.equals("03")) {
					if(getUrlForCTC("https://cn-ms.samsungapps.com/getCNVasURL.as")){
						mCheckUpdateURL_DI = mUpdateUriCTC;
						Log.d(TAG ,"Update CTC get URL OK!! ");
					}
					else
						Log.d(TAG ,"Update CTC get URL fail!! ");
				}

				Log.i(TAG, "else (mTempModel.contains(zenzero)) ");
				// Example: appId "abc", versionCode 5, model "M", MCC "310", MNC "260", CSC "XAA",
				// SDK 28 and no marker file produce
				// base?appId=abc&callerId=com.sec.android.automotive.drivelink&versionCode=5&deviceId=M&mcc=310&mnc=260&csc=XAA&sdkVer=28&pd=
				// .
				mUrlStr = mCheckUpdateURL_DI + "?appId=" + mAppId;
				mUrlStr += "&callerId=com.sec.android.automotive.drivelink";
				mUrlStr += "&versionCode=" + getVesionCode(mContext);
				mUrlStr += "&deviceId=" + mTempModel;
				mUrlStr += "&mcc=" + mMCC;
				mUrlStr += "&mnc=" + mMNC;
				mUrlStr += "&csc=" + mCSC;
				mUrlStr += "&sdkVer=" + Build.VERSION.SDK_INT;
				mUrlStr += "&pd=" + getPD(); /* Enable PD mode when go_to_andromeda file exists */

			} else if (mUrlType == UpdateConstant.URL_TYPE.DONWLOAD) {

				String mDownloadURL_DI = UpdateConstant.getUpdateServerUrl(mContext) + "/stub/stubDownload.as";

				if (mMCC.equals("460") && mMNC.equals("03")) {

					// Download sources are tried in order. First comes the URI from an earlier
					// lookup in this process. Next is the host stored in preferences, if it is
					// under a day old. Last is a fresh lookup.
					if(!mDownloadUriCTC.equals("")) {
						Log.d(TAG ,"mDownloadUriCTC is not null.");
						mDownloadURL_DI = mDownloadUriCTC;
					} else {

					cnVasURL = mContext.getSharedPreferences("StubAPI", Context.MODE_PRIVATE).getString("cnVasURL", null);
					cnVasTime = mContext.getSharedPreferences("StubAPI", Context.MODE_PRIVATE).getLong("cnVasTime", 0);
					Log.i(TAG, "cnVasURL = "+cnVasURL+"cnVasTime ="+cnVasTime);
					// The lookup is repeated only when no URL is stored or the stored time is over
					// 86400000 ms old (24 * 60 * 60 * 1000, one day). A fresh, non-empty stored
					// entry supplies the download host.
					if (cnVasURL == null || ((System.currentTimeMillis() - cnVasTime)) > 86400000L) {
						Log.d(TAG ,"mDownloadUriCTC is null.");
						// If the lookup fails, mDownloadURL_DI keeps the default server.
						if(getUrlForCTC("https://cn-ms.samsungapps.com/getCNVasURL.as")){
							mDownloadURL_DI = mDownloadUriCTC;
						}
					} else if (!cnVasURL.isEmpty()) {
						// A stored empty host, which is what a lookup without serverURL text
						// writes, leaves the default download server in place.
						mDownloadURL_DI = "https://" + cnVasURL + "/stub/stubDownload.as";
					}
					}
				}

				Log.i(TAG, "Download else (mTempModel.contains(zenzero)) ");
				mUrlStr = mDownloadURL_DI + "?appId=" + mAppId;
				mUrlStr += "&callerId=com.sec.android.automotive.drivelink";
				mUrlStr  += "&encImei="+MccMncUtils.getIMEI(mContext);
				// In download URLs, these two model names are sent with a fixed deviceId. Check
				// URLs send the model unchanged.
				if (mTempModel.equals("Zenzero") || mTempModel.equals("zenzero-f"))
					mUrlStr += "&deviceId=SM-G920F";
				else
					mUrlStr += "&deviceId=" + mTempModel;
				mUrlStr += "&mcc=" + mMCC;
				mUrlStr += "&mnc=" + mMNC;
				mUrlStr += "&csc=" + mCSC;
				mUrlStr += "&sdkVer=" + Build.VERSION.SDK_INT;
				mUrlStr += "&pd=" + getPD(); /* Enable PD mode when go_to_andromeda file exists */

			}
			Log.i(TAG, "server_url :" + mUrlStr);
			return mUrlStr;
		}
		return "";

	}

	//Method to get updated CNVasURL for china CTC
	public static boolean getUrlForCTC(final String pregeturl) {

		// Fetches XML from pregeturl with 120-second connect and read timeouts. It returns true
		// only when a serverURL element with text was read. On every parser event it stores the
		// current serverURL value (initially "") and the current time as cnVasURL/cnVasTime in the
		// "StubAPI" preferences, through Utils.mContext. The closing serverURL tag sets both CTC
		// URIs. Every exception returns false.
		Log.d(TAG ,"getUrlForCTC");

		String getURLStr = pregeturl;
		InputStream mInputStream = null;
		HttpURLConnection urlConnection =null;
		boolean resultreturn = false;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();

			// Point the url
			final URL url = new URL(getURLStr);

			// Create connection
			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setConnectTimeout(120 * 1000);
			urlConnection.setReadTimeout(120 * 1000);
			urlConnection.setRequestMethod("GET");

			if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
				mInputStream = urlConnection.getInputStream();
				/** Set xml file */
				xmlPullParser.setInput(mInputStream, null);
			}

			// These equal XmlPullParser.START_TAG (2) and END_TAG (3).
			int begin_tag = 2;
			int end_tag = 3;

			int mEventtype = xmlPullParser.getEventType();
			String taginspect = "serverURL";

			String serverURL = "";
			while (mEventtype != XmlPullParser.END_DOCUMENT) {

				if (mEventtype == begin_tag && xmlPullParser.getName().equals(taginspect)
						&& xmlPullParser.next() == XmlPullParser.TEXT) {
					serverURL = xmlPullParser.getText();
				}
				cnVasURL = serverURL;
				Log.i(TAG, "cnVasURL inside getUrlForCTC " + cnVasURL);
				SharedPreferences.Editor editor = mContext.getSharedPreferences("StubAPI", Context.MODE_PRIVATE).edit();
				editor.putString("cnVasURL", cnVasURL);
				editor.putLong("cnVasTime", System.currentTimeMillis());
				editor.apply();
				if(mEventtype == end_tag && xmlPullParser.getName().equals(taginspect))
				{
					mUpdateUriCTC = "https://" + serverURL + "/stub/stubUpdateCheck.as" ;
					mDownloadUriCTC = "https://" + serverURL + "/stub/stubDownload.as";
				}
				mEventtype = xmlPullParser.next();
			}
			// True means host text was seen. The two CTC URIs change only if the matching end tag
			// was also reached.
			resultreturn = !serverURL.equals("");
		}catch(XmlPullParserException e){
			Log.e(TAG,"xml parsing error");
			resultreturn = false;
			DLApplication.exceptionLogger(TAG, e);
		}catch (SocketException e) {
			resultreturn = false;
			DLApplication.exceptionLogger(TAG, e);
			Log.e(TAG, "network is unavailable");
		} catch (UnknownHostException e) {
			resultreturn = false;
			DLApplication.exceptionLogger(TAG, e);
			Log.e(TAG, "server is not response");
		} catch (SocketTimeoutException e) {
			resultreturn = false;
			DLApplication.exceptionLogger(TAG, e);
			Log.e(TAG, "Socket error");
		} catch (IOException e) {
			resultreturn = false;
			DLApplication.exceptionLogger(TAG, e);
			Log.e(TAG, "network error");
		} catch (Exception e) {
			resultreturn = false;
			DLApplication.exceptionLogger(TAG, e);
			Log.e(TAG, "Exception error");
		} finally {
			// The connection and stream are released on every path, including after exceptions.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			if (mInputStream != null) {
				try {
					mInputStream.close();
				} catch (IOException e) {
					DLApplication.exceptionLogger(TAG, e);
				}
			}
		}
		return resultreturn;
	}

	/**
	 * Reads versionCode of the installed drivelink package from PackageManager. Returns 0 when the
	 * package is not found.
	 */
	public static int getVesionCode(Context mContext) {
		int mVersionCode = 0;
		try {
			mVersionCode = mContext.getPackageManager().getPackageInfo("com.sec.android.automotive.drivelink", 0).versionCode;
			Log.d(TAG, "version *** " + mVersionCode);
		} catch (PackageManager.NameNotFoundException e) {
			DLApplication.exceptionLogger(TAG, e);
		}

		return mVersionCode;

	}

	/**
	 * Returns "1" when the marker file go_to_andromeda.test exists at the external storage root,
	 * otherwise "". An exception while checking also gives "". The result is sent as the pd
	 * parameter and, in makeUrl, empties MCC when there is no MCC override.
	 */
	public static String getPD() {

		File f = new File(Environment.getExternalStorageDirectory(), new String("go_to_andromeda.test"));
		String pdflag = "";
		try {
			if (f != null && f.exists()) {
				Log.i(TAG, "pd.test is exist");
				pdflag = "1";
			}
			else
				Log.i(TAG, "pd.test is not exist");
		} catch (Exception e) {
		}

		return pdflag;
	}

	/**
	 * Reads key=value lines. Keys C10, C11, C12 and C13 map to sa_mcc, sa_mnc, sa_deviceid and
	 * sa_csc. Blank lines, lines without "=" and other keys are skipped, and a later duplicate key
	 * overwrites an earlier one. The value is the text between the first and second "=", so
	 * "C10=310=x" gives "310". "C10=" splits to one part and is skipped. Nothing is trimmed, so
	 * "C10 = 310" matches no key. On a read error, the pairs read so far are returned.
	 */
	public static Map<String, String> parseSAConfigFile(File source) {
		String sa_mcc = "C10";
		String sa_mnc = "C11";
		String sa_deviceid = "C12";
		String sa_csc = "C13";

		Log.d(TAG, "parseSAConfigFile");
		Map<String, String> propertyPairs = new HashMap<String, String>();
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(source));

			String line = null;
			while ((line = br.readLine()) != null) {
				if (line.trim().length() == 0) {
					continue;
				}

				String[] pair = line.split("=");
				String propertyName = pair[0];
				if (pair.length > 1) {

					if (propertyName.equals(sa_mcc)) {
					String propertyValue = pair[1];
					Log.d(TAG, "SACONFIG_MCC: "+propertyValue);
					propertyPairs.put("sa_mcc", propertyValue);
					} else if (propertyName.equals(sa_mnc)) {
						String propertyValue = pair[1];
						Log.d(TAG, "SACONFIG_MNC: "+propertyValue);
						propertyPairs.put("sa_mnc", propertyValue);
					} else 	if (propertyName.equals(sa_deviceid)) {
						String propertyValue = pair[1];
						Log.d(TAG, "SACONFIG_DEVICEID: "+propertyValue);
						propertyPairs.put("sa_deviceid", propertyValue);
					} else if (propertyName.equals(sa_csc)) {
						String propertyValue = pair[1];
						Log.d(TAG, "SACONFIG_CSC: "+propertyValue);
						propertyPairs.put("sa_csc", propertyValue);
					}

				}

			}

		} catch (IOException e) {
			System.out.println(e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					DLApplication.exceptionLogger(TAG, e);
				}
			}
		}

		return propertyPairs;
	}

	/**
	 * True when PackageManager returns info for packageName. NameNotFoundException gives false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {

		Log.d(TAG, "doesPackageExist");

		PackageManager pm = context.getPackageManager();
		boolean appExists = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
			appExists = true;
		} catch (PackageManager.NameNotFoundException e) {
			Log.d(TAG, "targetPackage " + packageName + " Not Found");
			appExists = false;
		}

		if(appExists == true)
			Log.d(TAG, "targetPackage " + packageName + " Found");

		return appExists;
	}

	/**
	 * Compares serviceClass.getName() with the class name of each running service from
	 * ActivityManager. A null manager or a null service list gives false.
	 */
	public static boolean isStubServiceRunning(Context mContext, Class<?> serviceClass) {
	    ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

	    if(manager == null) {
	    	Log.d(TAG, "manager is null");
	    	return false;
	    }

	    if(manager.getRunningServices(Integer.MAX_VALUE) == null) {
	    	Log.d(TAG, "manager running service is null");
	    	return false;
	    }
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        String serviceClassName = serviceClass.getName();
	        String runningServiceName = service.service.getClassName();
	        if (serviceClassName.equals(runningServiceName)) {
	            return true;
	        }
	    }
	    return false;
	}

	// Check for update
	public static ICheckUpdateObserver.UpdateObservationResult isCheckUpdateVersion(final Context mContext, final String mAppId) {

		// Starts as NO_UPDATE, and a non-200 status or a reply without resultCode "2" keeps that
		// value. Any exception gives ERROR_IN_UPDATE_CHECK. Timeouts are 5 s to connect and 15 s
		// to read.
		ICheckUpdateObserver.UpdateObservationResult mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.NO_UPDATE;

		// When makeUrl returns "", new URL("") throws MalformedURLException. That is an
		// IOException, so the result becomes ERROR_IN_UPDATE_CHECK.
		String strUrl = Utils.makeUrl(mContext, mAppId, UpdateConstant.URL_TYPE.CHECK);

		if (strUrl == null) {

			return ICheckUpdateObserver.UpdateObservationResult.ERROR_IN_UPDATE_CHECK;
		}

		String responseString = "";
		String resultCode = "";

		HttpURLConnection mCheckhttpclient = null;
		InputStream mCheckInputStream = null;

		try {
			// Point the url
			final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			final XmlPullParser xmlPullParser = factory.newPullParser();

			final URL url = new URL(strUrl);

			// Create connection
			mCheckhttpclient = (HttpURLConnection) url.openConnection();

			int statusCode;

			mCheckhttpclient.setConnectTimeout(5000);
			mCheckhttpclient.setReadTimeout(15000);

			mCheckhttpclient.setRequestMethod("GET");

			statusCode = mCheckhttpclient.getResponseCode();
			if (statusCode == HttpURLConnection.HTTP_OK) {
				Log.i(TAG, "statusCode is not " + HttpURLConnection.HTTP_OK);

				mCheckInputStream = mCheckhttpclient.getInputStream();

				xmlPullParser.setInput(mCheckInputStream, null);
				int mEventtype = xmlPullParser.getEventType();

				// The map only filters tags: text is captured just for the appId, resultCode,
				// versionName and versionCode start tags. The map's values stay "" throughout.
				Map<String, String> mServerResponseKeyValue = new HashMap<String, String>();

				mServerResponseKeyValue.put("appId", "");
				mServerResponseKeyValue.put("resultCode", "");
				mServerResponseKeyValue.put("versionName", "");
				mServerResponseKeyValue.put("versionCode", "");

				while (mEventtype != XmlPullParser.END_DOCUMENT) {
					if (mEventtype == XmlPullParser.START_TAG) {
						if (mServerResponseKeyValue.get(xmlPullParser.getName()) != null) {
							if (xmlPullParser.next() == XmlPullParser.TEXT) {

								responseString = xmlPullParser.getText();

								com.sec.android.automotive.drivelink.utils.Log.i(TAG, "requestCheckUpdateVersion  :" + responseString);
							}
						}
					}
					// Each end tag clears responseString, so one element's text never carries into
					// the next. Only resultCode's text is kept. Example:
					// <resultCode>2</resultCode> yields UPDATE_FOUND; "1" or no resultCode yields
					// NO_UPDATE.
					if (mEventtype == XmlPullParser.END_TAG) {
						if (xmlPullParser.getName().equals("resultCode")) {
							resultCode = responseString;
						}
						responseString = "";
					}
					mEventtype = xmlPullParser.next();
				}

				if(resultCode.equals("2")) {
					mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.UPDATE_FOUND;
				}
			}

		} catch (XmlPullParserException e) {
			Log.e(TAG, "CheckUpdate_XmlPullParserException - " + e.getMessage());
			mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.ERROR_IN_UPDATE_CHECK;
			DLApplication.exceptionLogger(TAG, e);
		} catch (SocketException e) {
			Log.e(TAG, "CheckUpdate_SocketException - " + e.getMessage());
			mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.ERROR_IN_UPDATE_CHECK;
			DLApplication.exceptionLogger(TAG, e);
		} catch (UnknownHostException e) {

			Log.e(TAG, "CheckUpdate_UnknownHostException - " + e.getMessage());
			mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.ERROR_IN_UPDATE_CHECK;
			DLApplication.exceptionLogger(TAG, e);
		} catch (IOException e) {
			Log.e(TAG, "CheckUpdate_IOException - " + e.getMessage());
			mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.ERROR_IN_UPDATE_CHECK;
			DLApplication.exceptionLogger(TAG, e);
		} catch (Exception e) {
			mTempUpdateObservationResult = ICheckUpdateObserver.UpdateObservationResult.ERROR_IN_UPDATE_CHECK;
			DLApplication.exceptionLogger(TAG, e);
		} finally {
			if (mCheckhttpclient != null) {
				mCheckhttpclient.disconnect();
			}
			if (mCheckInputStream != null) {
				try {
					mCheckInputStream.close();
				} catch (IOException e) {
					DLApplication.exceptionLogger(TAG, e);
				}
			}

			Log.i(TAG, "requestCheckUpdateVersion :  mCheckhttpclient, mCheckInputStream, isCancelCheckUpdateCall initialized");
		}
		return mTempUpdateObservationResult;
	}

}
