/*
 * Turns a JSON payload's commandName phrase into a settings action and option for the N66 path.
 * The constructor fills a fixed table from phrase to numeric option code. populate reads the
 * phrase, derives on, off or open from words in it, and maps the phrase through the table and then
 * through mapOption. It returns null when no option results.
 */
package com.sec.vsf.hybrid.response.n66;

import com.sec.vsf.hybrid.response.AgentResponse;
import com.sec.vsf.hybrid.response.SettingsAgentResponse;
import com.sec.vsf.hybrid.util.SVoiceLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class N66SetttingsAgentResponse extends SettingsAgentResponse {
	private JSONObject mJSON;
	/**
	 * Maps each command phrase to an option code held as a string, which mapOption converts.
	 * Phrases missing from this table end up with no option.
	 */
	private HashMap<String,String> mOptionMap = new HashMap<String, String>();
	public N66SetttingsAgentResponse(){
		mOptionMap.put("Bluetooth Off", "1");
		mOptionMap.put("Bluetooth On", "1");
		mOptionMap.put("Turn Wi-Fi Off", "0");
		mOptionMap.put("Turn Wi-Fi On", "0");
		mOptionMap.put("Wi-Fi Network Search Request", "0");
		mOptionMap.put("System Unmute", "4");
		mOptionMap.put("System Mute", "4");
		mOptionMap.put("NFC On", "5");
		mOptionMap.put("NFC Already Off", "5");
	}
	@Override
	public AgentResponse populate() {
		mJSON = (JSONObject)getPayload();
		SettingsOption option = SettingsOption.NONE;
		try {
			if(mJSON != null){
				// getString throws JSONException when commandName is absent; the catch swallows it
				// and leaves option at NONE.
				String option_str = mJSON.getString("commandName");
				setAction(findAction(option_str));
				option = mapOption(mOptionMap.get(option_str));
				setSettingsOption(option);
			} else {
				SVoiceLog.error("tickcount", "Could not find TAG: data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// NONE means one of three things: no payload, no commandName, or a phrase that is not in
		// the table. Callers then get null instead of this.
		if(option == SettingsOption.NONE){
			return null;
		} else {
			return this;
		}
	}
	private SettingsAction findAction(String action){
		SettingsAction ret = SettingsAction.NONE;
		// The checks are case-sensitive and On/Unmute is tested first. So "System Mute" gives OFF,
		// and "Wi-Fi Network Search Request" matches neither test and gives OPEN.
		if(action.contains("On") || action.contains("Unmute") ){
			ret = SettingsAction.ON;
		} else if(action.contains("Off") || action.contains("Mute")){
			ret = SettingsAction.OFF;
		} else {
			ret = SettingsAction.OPEN;
		}
		return ret;
	}
	private SettingsOption mapOption(String option){
		SettingsOption ret = SettingsOption.NONE;
		try{
		// Integer.parseInt(null) throws NumberFormatException, so a phrase missing from mOptionMap
		// ends as NONE. For example, "NFC On" gives "5", which maps to NFC_CARD_MODE.
		switch(Integer.parseInt(option)){
		case 0: ret = SettingsOption.WIFI;
			break;
		case 1: ret = SettingsOption.BLUETOOTH; 
			break;
		case 2: ret = SettingsOption.LOCATION;
			break;
		case 3: ret = SettingsOption.MORE_CONNECTION_SETTINGS;
			break;
		case 4: ret = SettingsOption.RINGTONE;
			break;
		case 5: ret = SettingsOption.NFC_CARD_MODE;
			break;
		case 6: ret = SettingsOption.BACKUP_RESET;
			break;
		case 7: ret = SettingsOption.ACCESSIBILITY;
			break;
		case 8: ret = SettingsOption.DATE_TIME;
			break;
		case 9: ret = SettingsOption.STORAGE;
			break;
		case 10: ret = SettingsOption.SECURITY;
			break;
		case 11: ret = SettingsOption.DEVICE_INFO;
			break;
		case 12: ret = SettingsOption.APPLICATION_MANAGER;
			break;
		default: ret = SettingsOption.NONE;
		}
		} catch(NumberFormatException nfe){
			nfe.printStackTrace();
		}
		return ret;
	}
}
