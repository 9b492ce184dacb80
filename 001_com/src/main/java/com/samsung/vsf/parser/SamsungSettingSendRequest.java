/*
 * Builds the Settings request JSON for a user click. The click value, matched ignoring case,
 * selects one of three No-op commands, whose "context" object carries a Bluetooth device list, a
 * Wi-Fi scan list or an SSID to connect to. Any other value is sent as the event's own agent and
 * command. A JSONException is logged and the partly filled object is returned.
 */
package com.samsung.vsf.parser;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungSettingSendRequest {
    private static final String TAG = "SamsungSettingSendRequest";
    /**
     * Set only in the access point branch, from N66_CommonHandler, to reach the Wi-Fi service.
     */
    Context mContext;

    public JSONObject createJson(SVUploadAction mSVUploadAction) {
        JSONObject json = new JSONObject();
        try {
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails) mSVUploadAction.getQueryData();
            if (mUserclickEvent.getclickValue().equalsIgnoreCase("No-op List Bluetooth Devices")) {
                List<String> outputDevices = (List) mUserclickEvent.getList();
                JSONObject pairedDeviceList = new JSONObject();
                int count = 1;
                if (outputDevices != null) {
                    // Null and empty names are skipped without using up a number, so the keys stay
                    // consecutive. Example: ["A", "", null, "B"] gives list.1.name A, list.2.name
                    // B and listsize "2".
                    for (String deviceName : outputDevices) {
                        if (deviceName != null && !deviceName.equalsIgnoreCase("") && !deviceName.isEmpty()) {
                            pairedDeviceList.put("list." + count + "." + "name", deviceName);
                            count++;
                        }
                    }
                    // count is one past the number of entries added
                    pairedDeviceList.put("listsize", String.valueOf(count - 1));
                } else {
                    pairedDeviceList.put("listsize", "0");
                }
                json.put("agent", "Settings").put("command", "No-op List Bluetooth Devices").put("context", pairedDeviceList);
            } else if (mUserclickEvent.getclickValue().equalsIgnoreCase("No-op List Access Points")) {
                List<ScanResult> outputAccessPoints = (List) mUserclickEvent.getList();
                JSONObject jsonWifiScanResult = new JSONObject();
                if (outputAccessPoints != null) {
                    this.mContext = N66_CommonHandler.getApplicationContext();
                    WifiInfo info = ((WifiManager) this.mContext.getSystemService("wifi")).getConnectionInfo();
                    // Reports "True" only when the scan holds exactly one access point and the
                    // device has connection info whose network id is not -1. A null list also
                    // reports "False".
                    if (outputAccessPoints.size() != 1 || info == null || info.getNetworkId() == -1) {
                        jsonWifiScanResult.put("oneApAlreadyConnected", "False");
                    } else {
                        jsonWifiScanResult.put("oneApAlreadyConnected", "True");
                    }
                    // Unlike the Bluetooth list, no entry is skipped, so listsize is the full list
                    // size and the keys run from list.1.ssid to list.N.ssid.
                    jsonWifiScanResult.put("listsize", String.valueOf(outputAccessPoints.size()));
                    int total = 1;
                    for (ScanResult scanResult : outputAccessPoints) {
                        jsonWifiScanResult.put("list." + total + "." + "ssid", scanResult.SSID);
                        total++;
                    }
                } else {
                    jsonWifiScanResult.put("oneApAlreadyConnected", "False");
                    jsonWifiScanResult.put("listsize", "0");
                }
                json.put("agent", "Settings").put("command", "No-op List Access Points").put("context", jsonWifiScanResult);
            } else if (mUserclickEvent.getclickValue().equalsIgnoreCase("No-op Auto Access Point")) {
                JSONObject jsonconnectInfo = new JSONObject();
                // The SSID to connect to is carried in the event's click type field.
                String ssid = mUserclickEvent.getTypeOfClick();
                jsonconnectInfo.put("ssid", ssid);
                json.put("agent", "Settings").put("command", "No-op Auto Access Point").put("context", jsonconnectInfo);
            } else {
                json.put("agent", mUserclickEvent.getAgent());
                json.put("command", mUserclickEvent.getclickValue());
            }
        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
        return json;
    }
}
