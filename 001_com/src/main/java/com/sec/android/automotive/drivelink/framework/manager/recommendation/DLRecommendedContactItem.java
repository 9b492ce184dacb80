/*
 * Holds a phone number with a total integer weight and a per-category log of the amounts that
 * built it.
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

import java.util.HashMap;
import java.util.Iterator;

public class DLRecommendedContactItem {
	private String phoneNumber;
	
	private int weight = 0;
	private HashMap<String, RecommendationLogItem> mLogHashMap = new HashMap<String, RecommendationLogItem>();

	public DLRecommendedContactItem(String contact) {
		phoneNumber = contact;
		weight = 0;
		mLogHashMap.clear();
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public int getWeight() {
		return weight;
	}

	/**
	 * Changes only the total, so the total can differ from the sum of the logged categories.
	 */
	public void addWeight(int value) {
		weight += value;
	}
	
	/**
	 * Example: calls with ("call",3), ("call",2) and ("sms",1) leave weight at 6 and log call(5)
	 * and sms(1).
	 */
	public void addWeight(String categoryName, int value) {
		RecommendationLogItem logItem = null;
		
		// 1. modify weight.
		weight += value;
		
		// 2. add log.
		logItem = mLogHashMap.remove(categoryName);
		if (logItem == null) {
			logItem = new RecommendationLogItem(categoryName, 0);
		}
		
		int _value = logItem.getValue();
		_value += value;
		
		logItem.setValue(_value);
		mLogHashMap.put(categoryName, logItem);		
	}
	
	
	/**
	 * Lists entries as "name(value)" joined by ", " in HashMap order, which is unspecified; an
	 * empty log gives "".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		boolean isFirstTime = true;
		
		Iterator<String> keys = mLogHashMap.keySet().iterator();
		
		while(keys.hasNext()){		
			String key = keys.next();
			RecommendationLogItem logItem = mLogHashMap.get(key);
			
			if(isFirstTime == false) {
				sb.append(", ");
			}
			
			sb.append(logItem.getCategoryName() + "(" + logItem.getValue() + ")");
			isFirstTime = false;
		}
		return sb.toString();
	}
}
