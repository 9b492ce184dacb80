/*
 * Runs on its own thread to build a download request URL from the model name, SDK level, network
 * codes and device values from StubThread's getters, then hands it to checkDownload. A connected
 * Wi-Fi or Ethernet network uses fixed MCC/MNC values, and cellular asks getMCC and getMNC. With
 * no network connected, it reports status 8 for the package to the listener and stops before any
 * URL is built.
 */
package com.samsung.voicecontroller.samsungapps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class DownloadThread extends StubThread {
	private final static String TAG="DownloadThread";
	private String mPackageName;
	private UpdateCheckThread.OnStubUpdateListener stubUpdateListener;
	public DownloadThread(Context mContext, String packageName, UpdateCheckThread.OnStubUpdateListener onUpdateListener) {
		super(mContext, packageName);
		mPackageName = packageName;
		stubUpdateListener = onUpdateListener;
	}
	@Override
	public void run() {
		Log.d("StubUpdateActivity", "update clicked ");

		String szModel = Build.MODEL;
		String szMCC = "";
		String szMNC = "";
		String szSDKVer = String.valueOf(Build.VERSION.SDK_INT);

		String szPrefix = "SAMSUNG-";
		// replaceFirst removes the first occurrence of the prefix wherever it appears, so
		// "SAMSUNG-ABC" becomes "ABC". The prefix has no regex metacharacters.
		if( (null != szModel)&&(szModel.contains(szPrefix)) ){
			szModel = szModel.replaceFirst(szPrefix, "");
		}

		//search the active network interface is WIFI or Cellular
		ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo mobileNtwkInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNtwkInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo etherNtwkInfo = cManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
		//if WIFI connected
		if(wifiNtwkInfo != null && wifiNtwkInfo.isConnected()){
			szMCC = "505";
			szMNC = "00";
		}
		//if Cellular connected
		else if(mobileNtwkInfo != null && mobileNtwkInfo.isConnected()){
			//get MCC and MNC for stub url
			szMCC = getMCC();
			szMNC = getMNC();
		}
		//if Ethernet connected
		else if(etherNtwkInfo != null && etherNtwkInfo.isConnected()){
			szMCC = "505";
			szMNC = "00";
		}
		//No network detected
		else{
			Log.e("DownloadThread", "Download Connection failed");
			stubUpdateListener.sendDownloadStatus(mPackageName, 8);
			return;
		}


		String server_url = null;
		// Only the cellular branch can produce this pair, because the Wi-Fi and Ethernet branches
		// set "505"/"00". If getUrlForCTC fails, the default address is used.
		if(szMCC.equals("460") && (szMNC.equals("03"))){
			if(getUrlForCTC("https://cn-ms.store.example/getCNVasURL.as")){
				server_url = mDownloadUriCTC;
				Log.d(TAG, "Download CTC get URL OK!! ");
			}else{
				Log.d(TAG, "Download CTC get URL fail!! ");
				server_url = "https://vas.store.example/stub/stubDownload.as" ;
			}
		}else{
			server_url = "https://vas.store.example/stub/stubDownload.as" ;
		}
		// Parameters are appended as-is in a fixed order, starting with appId, so the first one
		// takes "?" and the rest take "&".
		server_url += ("?appId=" + mPackageName);
		server_url += ("&encImei=" +  getIMEI());
		server_url += ("&deviceId=" + szModel);
		server_url += ("&mcc=" + szMCC);
		server_url += ("&mnc=" + szMNC);
		server_url += ("&csc=" + getCSC());
		server_url += ("&sdkVer=" + szSDKVer);
		server_url += ("&pd=" + getPD());

		checkDownload(server_url);

		Log.d(TAG, "checkDownload complete");
	}
}
