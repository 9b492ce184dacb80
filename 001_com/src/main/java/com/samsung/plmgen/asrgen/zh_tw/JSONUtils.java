/*
 * Parses a JSON file once at construction and serves a string lookup and a list of PLM records
 * from the top-level object. A read or parse failure leaves the object null, after which
 * getStringKey returns "" and getPLM an empty list; clear empties the object so later lookups find
 * no keys.
 */
package com.samsung.plmgen.asrgen.zh_tw;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

class JSONUtils {
	private JSONObject jsonObject;
	
	public JSONUtils(String inputJSONPath) {
		jsonObject = getJson(inputJSONPath);
	}
	public void clear() {
		if(jsonObject != null) {
			jsonObject.clear();
		}
	}
	private JSONObject getJson(String inputJSONPath) {
		JSONObject obj = null;
		JSONParser jsonParser = new JSONParser();
		try(FileReader reader = new FileReader(inputJSONPath))
		{
			//--- Read JSON file ---//
			obj = (JSONObject) jsonParser.parse(reader);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return obj;
	}
	public String getStringKey(String key) {
		String value = "";
		if(jsonObject != null && key != null && !key.isEmpty()) {
			// Returns null, not "", when the key is absent from the object.
			value = (String) jsonObject.get(key);
		}
		return value;
	}
	public ArrayList<PLM> getPLM(){
		ArrayList<PLM> plmList = new ArrayList<PLM>();
		if(jsonObject == null) {
			return plmList;
		}
		// Each element of the "PLM" array becomes one PLM; a field whose key is missing is set to
		// null, replacing the class default.
		JSONArray plm = (JSONArray) jsonObject.get("PLM");
		Iterator<?> it = plm.iterator();

		while (it.hasNext()) {
			PLM plm_list = new PLM();
			JSONObject tmp = (JSONObject) it.next();

			plm_list.table = (String) tmp.get("Table");
			plm_list.column = (ArrayList<String>) tmp.get("Column");
			plm_list.combination = (ArrayList<String>) tmp.get("Combination");
			plm_list.slot = (String) tmp.get("Slot");
			plm_list.slotInFSG = (String) tmp.get("SlotInFSG");
			plm_list.id = (String) tmp.get("ID");
			plm_list.uniqId = (String) tmp.get("UniqID");

			plmList.add(plm_list);
		}
		return plmList;
	}
}
