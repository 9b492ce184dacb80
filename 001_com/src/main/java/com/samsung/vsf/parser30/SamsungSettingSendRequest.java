/*
 * Builds the JSON request for a settings click, adding device context for three no-op commands
 * that report Bluetooth device names, Wi-Fi scan results or an access point to join. Any other
 * click sends its own agent and click value as the command. The Wi-Fi case looks up the current
 * connection through the system WifiManager, reached from the application context stored in
 * mContext. Every device case sends agent Settings with the data under a context member.
 */
package com.samsung.vsf.parser30;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSettingSendRequest {
	Context mContext ;


	public JSONObject createJson(SVUploadAction actionObject) {
		JSONObject sendrequest = new JSONObject();
		try {
			UserClickEventDetails query = (UserClickEventDetails) actionObject
					.getQueryData();

			
			// getclickValue() is compared on each branch and must not be null, or equalsIgnoreCase
			// throws NullPointerException.
			if (query.getclickValue().equalsIgnoreCase("No-op List Bluetooth Devices")) {
				
				List <String> btList = (List <String>)query.getList();
				JSONObject mDataList = new JSONObject();
				int listSize;
				if(btList!=null){
					
				listSize = 1;	// Entries are numbered from 1
					for(String index : btList){	// Get Name of available devices		

						// Null and empty names are skipped without using up a number, so numbering
						// stays gapless: ["A", "", "B"] gives list.1.name=A, list.2.name=B and
						// listsize 2.
						if(index!=null && !index.equalsIgnoreCase("") && !index.isEmpty()){
							mDataList.put("list."+listSize+".name",index);
							listSize++;
						}
					}
				// listSize ends one past the last number used, hence the minus one.
				mDataList.put("listsize", String.valueOf(listSize - 1));
				}
				else{
					mDataList.put("listsize", "0");
				}
									

				sendrequest.put("agent", "Settings");
				sendrequest.put("command", "No-op List Bluetooth Devices");
				sendrequest.put("context", mDataList);	
			}
			
			else if (query.getclickValue().equalsIgnoreCase("No-op List Access Points")) {
				
				List <ScanResult> wifilist = (List <ScanResult>)query.getList();
				JSONObject mDataList = new JSONObject();
				int listSize;
				if(wifilist!=null){
					

					mContext = N66_CommonHandler.getApplicationContext();
					WifiManager mWifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					WifiInfo info = mWifiMgr.getConnectionInfo();

					
					// True only when the scan holds exactly one access point and the connection
					// info has a network id other than -1, meaning the device is on a configured
					// network.
					if(wifilist.size() == 1 && info != null &&
							info.getNetworkId() != -1){
						mDataList.put("oneApAlreadyConnected","True");			
					}else{
						mDataList.put("oneApAlreadyConnected","False");
					}
					// Unlike the Bluetooth list, every scan result is counted and numbered from 1
					// with no filtering, so listsize equals the highest list number.
					mDataList.put("listsize", String.valueOf(wifilist.size()));		
				
				listSize = 1;	
				for(ScanResult index : wifilist){	
					mDataList.put("list."+listSize+".ssid",index.SSID);
					listSize++;					
				}
			}
				else{
					mDataList.put("oneApAlreadyConnected","False");
					mDataList.put("listsize", "0");
				}

				sendrequest.put("agent", "Settings");
				sendrequest.put("command", "No-op List Access Points");
				sendrequest.put("context", mDataList);	
			}	
			else if (query.getclickValue().equalsIgnoreCase("No-op Auto Access Point")) {
				
				JSONObject ssidContext = new JSONObject();
				// For this command the SSID to join travels in the click-type field of the click
				// details.
				ssidContext.put("ssid", query.getTypeOfClick());
				sendrequest.put("agent", "Settings");
				sendrequest.put("command", "No-op Auto Access Point");
				sendrequest.put("context", ssidContext);	
			}			
		
			else {
				// Plain clicks carry no context; the agent comes from the click details.
				sendrequest.put("agent", query.getAgent());
				sendrequest.put("command", query.getclickValue());
			}

		} catch (JSONException e) {
			SemLog.d("SamsungSettingSendRequest", "JSONException "
					+ e.toString());

		}
		return sendrequest;

	}
}
