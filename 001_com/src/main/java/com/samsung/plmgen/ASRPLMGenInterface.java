/*
 * Contract for generating PLM output from a full list, a frequency list or a BuildCmd command
 * list, and for handing back the contact and app maps.
 */
package com.samsung.plmgen;

import java.util.HashMap;
import java.util.LinkedList;

public interface ASRPLMGenInterface {
	public int genASRPLMforFullList(String peronalRootName, String linkedfileDIRwithoutslash, String engineIdetectionParam);
	public int genASRPLMforFrqList(String peronalRootName, String linkedfileDIRwithoutslash, String engineIdetectionParam);
	public int genASRPLMforListCommand(BuildCmd bc, String s,String s2);
	public  HashMap<String, LinkedList<String>> getFullContactPlm();
	public  HashMap<String, String> getAppPlm();
}
