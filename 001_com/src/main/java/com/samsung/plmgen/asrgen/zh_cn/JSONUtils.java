/*
 * Parses a JSON configuration file once, in the constructor, and serves values from the resulting
 * object. If the file is missing or fails to parse, the object stays null, and the getters then
 * return an empty string or an empty list. getPLM turns each element of the "PLM" array into a PLM
 * record.
 */
package com.samsung.plmgen.asrgen.zh_cn;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/*****************************************************************************************
         * Utility functions: get the information from plm.config.json
         ****************************************************************************************/
class JSONUtils {
    /**
     * Null when loading failed; clear empties it but leaves it non-null.
     */
    private JSONObject jsonObject;

    public JSONUtils(String path) {
        jsonObject = getJson(path);
    }

    /**
     * After clear, getStringKey returns null for any key, and getPLM throws NullPointerException
     * because the "PLM" array is gone.
     */
    public void clear(){
        if(jsonObject != null)
            jsonObject.clear();
    }

    //parameter: String
    //return: JSONObject
    //Used to get the information in .json file
    private JSONObject getJson(String path) {
        // Each listed failure is printed and turned into a null return. A top-level value that is
        // not an object fails the cast with ClassCastException, which is not caught.
        JSONParser parser = new JSONParser();
        try (FileReader reader = new FileReader(path))
        {
            return (JSONObject) parser.parse(reader);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    //parameter: String
    //return: String
    //Used to get the string value stored under the given key
    public String getStringKey(String item) {
        // Only a null object or a null or empty key gives "". An absent key gives null, and a
        // non-string value fails the cast.
        if (this.jsonObject != null && item != null && !item.isEmpty())
            return (String) this.jsonObject.get(item);
        else
            return "";
    }

    public ArrayList<PLM> getPLM() {
        ArrayList<PLM> PLMArray = new ArrayList<PLM>();
        if (this.jsonObject == null)
            return PLMArray;
        // A missing "PLM" key makes Columns null, and the iterator call throws
        // NullPointerException.
        JSONArray Columns = (JSONArray) this.jsonObject.get("PLM");
        Iterator PLMItor = Columns.iterator();
        while (PLMItor.hasNext()) {
            PLM plm = new PLM();
            JSONObject item = (JSONObject) PLMItor.next();
            plm.table = (String) item.get("Table");
            // json-simple arrays extend ArrayList, so the cast succeeds, but the element types are
            // not checked. An absent key sets the field to null, replacing the default set by
            // PLM's constructor.
            plm.column = (ArrayList<String>) item.get("Column");
            plm.combination = (ArrayList<String>) item.get("Combination");
            plm.slot = (String) item.get("Slot");
            plm.slotInFSG = (String) item.get("SlotInFSG");
            plm.id = (String) item.get("ID");
            plm.uniqId = (String) item.get("UniqID");
            PLMArray.add(plm);
        }
        return PLMArray;
    }

}
