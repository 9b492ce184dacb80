/*
 * Loads one JSON file with json-simple when constructed and answers lookups on its top-level
 * object: single string values by key, and the "PLM" array turned into PLM objects. If the file is
 * missing or cannot be parsed, the object stays null, getStringKey returns null for a non-empty
 * key and getPLM returns an empty list.
 */
package com.samsung.plmgen.asrgen.zh_sg;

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

    // construct
    public JSONUtils(String file_path)
    {
        jsonObject = getJson(file_path);
    }
    // clear
    public void clear()
    {
        if (jsonObject != null)
            jsonObject.clear();
    }

    /**
     * Returns null after printing the stack trace on any read or parse failure. The cast assumes
     * the top-level JSON value is an object.
     */
    private JSONObject getJson(String filename)
    {
        JSONParser parser = new JSONParser();
        JSONObject data = null;
        try (
                FileReader reader =new FileReader(filename)
        )
        {
            Object obj = parser.parse(reader);
            data = (JSONObject) obj;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns "" for a null or empty key without consulting the file, and null when the file
     * failed to load or the key is absent.
     */
    public String getStringKey(String key)
    {
        String stringKey = "";
        if (key != null && !key.isEmpty())
        {
            stringKey = jsonObject == null ? null : (String)jsonObject.get(key);
        }
        return stringKey;
    }

    //extract all plm blocks
    public ArrayList<PLM> getPLM()
    {
        ArrayList<PLM> allPLM = new ArrayList<>();
        if (jsonObject == null)
            return allPLM;
        JSONArray arr_fsgs = (JSONArray)jsonObject.get("PLM");
        Iterator arr_fsgItr = arr_fsgs.iterator();
        while (arr_fsgItr.hasNext())
        {
            PLM plm = new PLM();
            JSONObject item = (JSONObject) arr_fsgItr.next();
            // A key missing from an entry sets the field to null, replacing the PLM constructor's
            // defaults. The list casts hold because json-simple's JSONArray is an ArrayList.
            plm.table = (String) item.get("Table");
            plm.column = (ArrayList<String>) item.get("Column");
            plm.combination = (ArrayList<String>) item.get("Combination");
            plm.slot = (String) item.get("Slot");
            plm.slotInFSG = (String) item.get("SlotInFSG");
            plm.id = (String) item.get("ID");
            plm.uniqId = (String) item.get("UniqID");
            allPLM.add(plm);
        }
        return allPLM;
    }

}
