/*
 * Parses one JSON file with json-simple when the object is constructed and keeps the top-level
 * object, so later lookups need no further file access. getStringKey reads single string values,
 * and getPLM maps the "PLM" array into PLM records. clear() empties the held object in place, and
 * lookups after that find no keys.
 */
package com.samsung.plmgen.asrgen.ja_jp;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

class JSONUtils {

    private JSONObject jsonObject;

    public JSONUtils(String path){
        // A failed parse throws from the constructor, so a JSONUtils never exists without a parsed
        // object.
        jsonObject = getJson(path);
    }

    public void clear(){
        if(jsonObject != null)
            jsonObject.clear();
    }

    /**
     * Throws IllegalStateException if the file can't be opened, read or parsed. A
     * top-level value that is not an object throws ClassCastException.
     */
    private JSONObject getJson(String path) {
        JSONParser parser = new JSONParser();
        JSONObject jsonObject = null;
        try (FileReader reader = new FileReader(path)) {
            Object obj = parser.parse(reader);

            jsonObject = (JSONObject)obj;
        } catch (FileNotFoundException e) {
            throw new IllegalStateException("Cannot open JSON file: " + path, e);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read JSON file: " + path, e);
        } catch (ParseException e) {
            throw new IllegalStateException("Cannot parse JSON file: " + path, e);
        }

        return jsonObject;
    }

    /**
     * Returns null when the key is absent, and throws ClassCastException when the value is not a
     * string. A null or empty key gives "".
     */
    public String getStringKey(String key){
        if(key != null && !key.isEmpty()){
            return (String) jsonObject.get(key);
        }
        return "";
    }

    public ArrayList<PLM> getPLM(){

        ArrayList<PLM> pmls = new ArrayList<>();

        // Expects "PLM" to be an array of objects. Each element yields one PLM in array order.
        JSONArray array = (JSONArray) jsonObject.get("PLM");

        for(Object o: array){
            PLM pml = new PLM();

            JSONObject tmp = (JSONObject)o;
            // A field missing in the JSON sets null, replacing the constructor's default. The list
            // casts are unchecked, so element types are not verified.
            pml.table = (String) tmp.get("Table");
            pml.column = (ArrayList<String>)tmp.get("Column");
            pml.combination = (ArrayList<String>)tmp.get("Combination");
            pml.slot = (String)tmp.get("Slot");
            pml.slotInFSG = (String)tmp.get("SlotInFSG");
            pml.id = (String)tmp.get("ID");
            pml.uniqId = (String)tmp.get("UniqID");

            pmls.add(pml);
        }

        return pmls;
    }
}
