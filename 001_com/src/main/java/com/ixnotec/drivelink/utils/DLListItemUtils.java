/*
 * Resolves a spoken choice (an ordinal word, a name, or a raw position) against the suggestion
 * list of the current flow. The result is written into that flow's mutable FlowParams. Each public
 * method fetches FlowParams for IntegratedFlowManager's current flow and reads mSuggestionList. It
 * reports success as a boolean and stores the chosen zero-based position in mSuggestionSelected.
 * When FlowParams or its list is null, each method returns false without changing anything.
 */
package com.ixnotec.drivelink.utils;

import android.util.Log;

import com.sec.android.automotive.drivelink.common.flow.FlowParams;
import com.sec.android.automotive.drivelink.common.flow.IntegratedFlowManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class DLListItemUtils {

	private static final String TAG = DLListItemUtils.class
			.getSimpleName();
	/**
	 * Maps the words "1st" through "9th" to one-based positions. HashMap lookups are exact and
	 * case-sensitive, so words such as "10th" or "First" have no entry.
	 */
	private static HashMap<String, Integer> mOrdinal = new HashMap<String, Integer>(){
		{
			put("1st", 1);
			put("2nd", 2);
			put("3rd", 3);
			put("4th", 4);
			put("5th", 5);
			put("6th", 6);
			put("7th", 7);
			put("8th", 8);
			put("9th", 9);
		}
	};
		
	/**
	 * Returns true for any known ordinal, even one past the end of the list; in that case the
	 * selection is set to -1. For example, "3rd" with 5 suggestions selects 2 and returns true,
	 * while "7th" with 5 suggestions selects -1 and still returns true.
	 */
	public static boolean getOrdinalIndex(String which){
		boolean matched = false;

		if(which == null){ return matched; }

		Log.d(TAG, "getOrdinalIndex : which - " + which);
		FlowParams flowParam = IntegratedFlowManager.getFlowParams(IntegratedFlowManager
				.getCurrentFlow());
		
		if((flowParam == null) || (flowParam.mSuggestionList == null)){ 
			Log.d(TAG, "getOrdinalIndex : false - null");
			return matched; 
		}
		
		// An unknown word returns false and leaves the current selection as it was.
		if(mOrdinal.get(which) == null){
			return matched;
		}
		
		int index = mOrdinal.get(which);
		if(index > 0){
			if(index <= flowParam.mSuggestionList.size()){
				flowParam.mSuggestionSelected = index - 1;
			}else{
				// set index outbound
				flowParam.mSuggestionSelected = -1;
			}
			
			Log.d(TAG, "getOrdinalIndex : matched[ " + flowParam.mSuggestionSelected + "]");
			matched = true;
		}
		
		return matched;
	}
	
	/**
	 * Looks first for exact matches that ignore case, and tries substring matching only when no
	 * exact match exists. Each exact hit overwrites the selection, so the last equal entry remains
	 * selected.
	 */
	public static boolean getNameIndex(String name){
		boolean isMatched = false;
		int matchCount = 0;
		
		if(name == null){ return isMatched; }
		
		Log.d(TAG, "getNameIndex : name - " + name);
		FlowParams flowParam = IntegratedFlowManager.getFlowParams(IntegratedFlowManager
				.getCurrentFlow());

		ArrayList<String> list = null;		
		if(flowParam != null){
			list = flowParam.mSuggestionList;
		}
		if(list != null){
			for(int i=0; i<list.size(); i++){
				if(list.get(i).equalsIgnoreCase(name)){
					if(flowParam != null){
						flowParam.mSuggestionSelected = i;
						Log.d(TAG, "getNameIndex : matched[ " + flowParam.mSuggestionSelected + "]");						
					}
					isMatched = true;
					matchCount++;
				}
			}
		}
		
		// The list may still be null at this point; the partial matcher returns -1 for a null
		// list, so the result stays false.
		if(isMatched == false){
			int partialMatched = getNameIndexPartial(name, list);
			if(partialMatched != -1){
				if(flowParam != null){
					flowParam.mSuggestionSelected = partialMatched;
					Log.d(TAG, "getNameIndex : partial matched[ " + flowParam.mSuggestionSelected + "]");
				}				
				isMatched = true;
			}
		}
		
		// To prevent match duplicated name.
		if(matchCount > 1){
			// When a name appears more than once, the method returns false, but the selection is
			// already left at the last duplicate. For example, ["Anna","anna","Bob"] with "ANNA"
			// selects 1 and returns false.
			isMatched = false;
		}
		
		return isMatched;
	}
	
    /**
     * Finds the single entry that contains name as a substring, ignoring case, and returns its
     * index. Pattern.quote makes any regex characters in name match literally. More than one hit
     * returns -1; for example, "an" against ["Anna","Dan","Bob"] hits twice. A thrown exception
     * also returns -1.
     */
    private static int getNameIndexPartial(String name, ArrayList<String> list) {
        int matchedIndex = -1;
        int matchCount = 0;

        if(name == null || list == null){ return matchedIndex; }
        Log.d(TAG, "getNameIndexPartial : name - " + name);
        try {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).matches(".*(?i)" + Pattern.quote(name) + ".*")) {
                    matchedIndex = i;
                    Log.d(TAG, "getNameIndex : matched[ " + matchedIndex + "]");
                    matchCount++;
                }
            }

            // To prevent match duplicated name.
            if (matchCount > 1) {
                matchedIndex = -1;
            }

        } catch (Exception e){
            matchedIndex = -1;
        }

        return matchedIndex;
    }

	/**
	 * Selects every suggestion containing the given name.
	 * return : true if at least one suggestion matched
	 */
	public static boolean getMultiNameIndex(String name){
		boolean isAvail = false;
		
		if(name == null){ return isAvail; }
		
		Log.d(TAG, "getMultiNameIndex : name - " + name);
		FlowParams flowParam = IntegratedFlowManager.getFlowParams(IntegratedFlowManager
				.getCurrentFlow());
		
		ArrayList<String> list = null;		
		if(flowParam != null){
			list = flowParam.mSuggestionList;
		}
		if(list != null){
			for(int i=0; i<list.size(); i++){
				// Both the list entry and the name are lowercased, so case is ignored. Every
				// hit is appended, and mSuggestionSelected ends at the last hit.
				if(list.get(i).toLowerCase().contains(name.toLowerCase())){
					// Each hit is appended to mSearchedInobxList, and this method does not clear
					// that list first. A non-null list here means flowParam was non-null.
					flowParam.mSearchedInobxList.add(i); 
					flowParam.mSuggestionSelected = i;
					Log.d(TAG, "getNameIndex : matched[ " + flowParam.mSuggestionSelected + "]");
					isAvail = true;
				}
			}
		}
		return isAvail;
	}
	
	/**
	 * Selects index only when the list is non-empty and index is below its size. Otherwise it
	 * returns false and leaves the selection unchanged; for example, index 3 on a list of 3 is
	 * rejected.
	 */
	public static boolean setForcedIndex(int index){
		boolean ret = false;

		Log.d(TAG, "setForcedIndex : " + index);
		FlowParams flowParam = IntegratedFlowManager.getFlowParams(IntegratedFlowManager
				.getCurrentFlow());
		
		ArrayList<String> list = null;		
		if(flowParam != null){
			list = flowParam.mSuggestionList;
		}
		if((list != null) && (list.size() > 0)){
			if(index < list.size()){
				flowParam.mSuggestionSelected = index;
				ret = true;
			}
		}		
		return ret;
	}
}
