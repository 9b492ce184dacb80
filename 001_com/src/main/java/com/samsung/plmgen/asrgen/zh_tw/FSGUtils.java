/*
 * Copies a grammar file line by line, expanding each line that holds a slot name into one line per
 * map key, and collects the plain words of its transition lines. Each changeSlot returns 0 on
 * success, or 5 when a slot name is null or reading or writing fails.
 */
package com.samsung.plmgen.asrgen.zh_tw;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

class FSGUtils {
	//arr1 column，arr2 combination
	public static int changeSlot(String fsgFilePath, String outputFSGPath, HashMap<String, String> arr1, String slotName1, HashMap<String, String> arr2, String slotName2) {
		//--- change slot ---//
		if(slotName1 == null || slotName2 == null){
			return 5;
		}
		try(BufferedReader fsgBR = new BufferedReader(new InputStreamReader(new FileInputStream(fsgFilePath), StandardCharsets.UTF_8))){
			try(BufferedWriter fsgBW = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFSGPath), StandardCharsets.UTF_8))){
				for (String line = null; (line = fsgBR.readLine()) != null;) {
					if (line.contains(slotName1) && arr1.size() > 0) {
						// The -1 limit keeps index 0 present even when the slot name ends the
						// line, and the name is matched as a regex; "TRANSITION a b slot_x" with
						// keys "p" and "q" becomes "TRANSITION a b p" and "TRANSITION a b q".
						String slot = line.split(slotName1, -1)[0];
						// Only keys are written, in HashMap iteration order; a line holding both
						// slot names uses arr1, and an empty arr1 lets the line fall through to
						// the slotName2 check.
						for (String key : arr1.keySet()) {
							fsgBW.write(slot + key + "\n");
						}
					} else if (line.contains(slotName2) && arr2.size() > 0) {
						String slot = line.split(slotName2, -1)[0];
						for (String key : arr2.keySet()) {
							fsgBW.write(slot + key + "\n");
						}
					} else {
						fsgBW.write(line + "\n");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 5;
		}
		return 0;
	}
	
	//only one slot
	public static int changeSlot(String fsgFilePath, String outputFSGPath, HashMap<String, String> arr1, String slotName1) {
		//--- change slot ---//
		if(slotName1 == null){
			return 5;
		}
		try(BufferedReader fsgBR = new BufferedReader(new InputStreamReader(new FileInputStream(fsgFilePath), StandardCharsets.UTF_8))){
			try(BufferedWriter fsgBW = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outputFSGPath), StandardCharsets.UTF_8))){
				for (String line = null; (line = fsgBR.readLine()) != null;) {
					if (line.contains(slotName1) && arr1.size() > 0) {
						String slot = line.split(slotName1, -1)[0];
						for (String key : arr1.keySet()) {
							fsgBW.write(slot + key + "\n");
						}
					} else {
						fsgBW.write(line + "\n");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 5;
		}
		return 0;
	}
	public static ArrayList<String> extractWord(String fsgPath) {
		ArrayList<String> allColumn = new ArrayList<String>();
		List<String> word = new ArrayList<String>();
		try(BufferedReader fsgTmpBR = new BufferedReader(new InputStreamReader(new FileInputStream(fsgPath), StandardCharsets.UTF_8))){			
			for (String strFsgTmpBR = null; (strFsgTmpBR = fsgTmpBR.readLine()) != null;) {
				if (strFsgTmpBR.contains("TRANSITION")) {
					String[] fsgTmpSplit = strFsgTmpBR.split(" ");
					if (fsgTmpSplit.length >= 5) {
						// Splitting on single spaces makes index 4 the fifth token, so "TRANSITION
						// a b c hello" yields "hello"; slot tokens are left out.
						if(!(fsgTmpSplit[4].contains("slot_"))){
							word.add(fsgTmpSplit[4]);
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The HashSet drops duplicates and file order; on a read error the words gathered so far
		// are still returned.
		List<String> destList = new ArrayList<>(new HashSet<>(word));
		allColumn.addAll(destList);
		return allColumn;
	}
}
