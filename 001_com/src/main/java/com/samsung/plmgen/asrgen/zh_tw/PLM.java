/*
 * Plain holder for one "PLM" array entry filled by JSONUtils; fields default to empty, uniqId to
 * null.
 */
package com.samsung.plmgen.asrgen.zh_tw;

import java.util.ArrayList;

class PLM{
	public String table = "";
	public ArrayList<String> column = new ArrayList<String>();
	public ArrayList<String> combination = new ArrayList<String>();
	public String slot = "";
	public String slotInFSG = "";
	public String id = "";
	public String uniqId;

	public PLM() {}
}
