/*
 * Fills a static name-to-id lookup once, at class load, and callers read mHashMapAllApplications
 * directly. Keys are case-sensitive, so "System" (240) and "system" (2) are separate entries.
 * Several names share one id, so looking up a name by its id is ambiguous. Keys put twice with the
 * same value leave a single entry.
 */
package com.samsung.vsf.sharedlib30.database;

import java.util.HashMap;

/**
 * Maps application names to their ids.
 */

public class DataController {


	public static HashMap<String, Integer> mHashMapAllApplications = null;

	static{
		// The field initializer has already set the map to null, so this branch always runs and
		// creates the map.
		if(mHashMapAllApplications==null){
			mHashMapAllApplications = new HashMap<>();
		}

		mHashMapAllApplications.put("Contacts", 201);
		mHashMapAllApplications.put("message", 213);
		mHashMapAllApplications.put("calling", 204);
		mHashMapAllApplications.put("Clock", 212);
		mHashMapAllApplications.put("Timer", 205);
		mHashMapAllApplications.put("Alarm", 206);
		mHashMapAllApplications.put("note", 208);
        mHashMapAllApplications.put("Memo", 207);
		mHashMapAllApplications.put("Settings", 209);
		mHashMapAllApplications.put("socialMedia", 210);
		mHashMapAllApplications.put("Calendar", 211);
		mHashMapAllApplications.put("WebSearch", 235);
		mHashMapAllApplications.put("News", 238);
		mHashMapAllApplications.put("SMS", 236);
		// HFD shares 236 with SMS.
		mHashMapAllApplications.put("HFD", 236);
		mHashMapAllApplications.put("Fun Questions", 237);
		mHashMapAllApplications.put("Weather", 215);
		mHashMapAllApplications.put("System", 240);
		mHashMapAllApplications.put("Launch Apps", 223);
		mHashMapAllApplications.put("Navigation", 232);
		// POI shares 232 with Navigation.
		mHashMapAllApplications.put("POI", 232);
		mHashMapAllApplications.put("WolframAlpha", 239);
		mHashMapAllApplications.put("Naver", 241);
		mHashMapAllApplications.put("Milk", 242);
		mHashMapAllApplications.put("webpage", 231);

		mHashMapAllApplications.put("Music", 202);
		mHashMapAllApplications.put("video player", 230);
		mHashMapAllApplications.put("button",214);
		// Weather was already mapped to 215 above, so this put leaves the map unchanged.
		mHashMapAllApplications.put("Weather",215);
		mHashMapAllApplications.put("camera",217);
		mHashMapAllApplications.put("calculator",218);
		mHashMapAllApplications.put("browser",219);
		mHashMapAllApplications.put("gallery",220);
		mHashMapAllApplications.put("map",221);
		mHashMapAllApplications.put("task",222);
		mHashMapAllApplications.put("launchAll", 225);
		mHashMapAllApplications.put("notification", 227);
		mHashMapAllApplications.put("twitter", 226);
		mHashMapAllApplications.put("drivingmode", 228);
		// System, WolframAlpha and Naver repeat earlier keys with the same ids, so these lines
		// change nothing.
		mHashMapAllApplications.put("System", 240);
		mHashMapAllApplications.put("WolframAlpha", 239);
		mHashMapAllApplications.put("Naver", 241);

		mHashMapAllApplications.put("Device QA", 243);
		mHashMapAllApplications.put("Instant Message", 244);
		mHashMapAllApplications.put("Car Mode", 245);
		mHashMapAllApplications.put("Video Control", 246);
		mHashMapAllApplications.put("Shopping", 247);
		mHashMapAllApplications.put("Chatbot", 248);

		// These lowercase keys use small ids 1 to 5, apart from the 201 to 248 range above, and
		// "system" does not collide with "System".
		mHashMapAllApplications.put("system", 2);
		mHashMapAllApplications.put("user", 1);
		mHashMapAllApplications.put("tts", 3);
		mHashMapAllApplications.put("query", 4);
		mHashMapAllApplications.put("application", 5);
	}

}
