/*
 * Parses a JSON file once at construction with json-simple and serves values from the parsed
 * object, including the entries of its "PLM" array turned into PLM objects. When the file cannot
 * be read or parsed the object stays null, and both getters then return empty results.
 */
package com.samsung.plmgen.asrgen.zh_hk;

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

    public JSONUtils(String cfgPath){
        jsonObject = getJson(cfgPath);
    }

    /**
     * Empties the parsed map in place, so later getters on this instance find no keys.
     */
    public void clear(){
        if(jsonObject!=null){
            jsonObject.clear();
        }
    }

    private JSONObject getJson(String jsonPath){
        JSONParser parser = new JSONParser();
        try{
            // FileReader decodes the file with the platform default charset.
            FileReader reader = new FileReader(jsonPath);
            try {
                Object obj = parser.parse(reader);
                return (JSONObject) obj;
            } finally {
                reader.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getStringKey(String keyName){
        String value = "";
        if(jsonObject!=null && keyName!=null && !keyName.isEmpty()) {
            // A key missing from the JSON gives null rather than "", and a non-string value fails
            // the cast.
            value = (String) jsonObject.get(keyName);
        }
        return value;
    }

    public ArrayList<PLM> getPLM(){
        ArrayList<PLM> result = new ArrayList();
        if(jsonObject==null){
            return result;
        }

        JSONArray plms = (JSONArray) jsonObject.get("PLM");
        Iterator<JSONObject> iterator = plms.iterator();
        while (iterator.hasNext()) {
            PLM plm = new PLM();
            JSONObject single_plm = iterator.next();
            plm.table = (String) single_plm.get("Table");
            // json-simple parses arrays as JSONArray, a subclass of ArrayList, so the cast holds.
            // A key absent from an entry sets the field to null, replacing the constructor
            // default.
            plm.column = (ArrayList<String>) single_plm.get("Column");
            plm.combination = (ArrayList<String>) single_plm.get("Combination");
            plm.slot = (String) single_plm.get("Slot");
            plm.slotInFSG = (String) single_plm.get("SlotInFSG");
            plm.id = (String) single_plm.get("ID");
            plm.uniqId = (String) single_plm.get("UniqID");

            result.add(plm);
        }
        return result;
    }
}
