/*
 * Parses a JSON file once, at construction, and answers lookups from its top-level object. If
 * reading or parsing fails the object stays null, which isNULL reports as 1. getStringKey and
 * getPLM read the object without a null check, so isNULL is to be consulted before them.
 */
package com.samsung.plmgen.asrgen.ko_kr;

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
    private JSONObject jsonObject = null;

    public JSONUtils(String jsonPath) {
        jsonObject = getJson(jsonPath);
    }

    /**
     * An int flag: 1 when loading failed, 0 otherwise.
     */
    public int isNULL() {
        if ( jsonObject == null )
            return 1;
        else
            return 0;
    }

    public void clear() {
        if ( jsonObject != null )
            jsonObject.clear();
    }

    /**
     * Each failure is printed and yields null. try-with-resources closes the reader on every path.
     */
    private JSONObject getJson(String plmconfigPath) {
        JSONParser parser = new JSONParser();

        try (FileReader jsonReader = new FileReader(plmconfigPath)) {
            return (JSONObject)parser.parse(jsonReader);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null or empty key gives "". A missing key gives null, and a non-string value raises
     * ClassCastException.
     */
    public String getStringKey(String key) {
        if( key == null || key.isEmpty() )
            return "";

        return (String)jsonObject.get(key);
    }

    public ArrayList<PLM> getPLM() {
        ArrayList<PLM> plmList = new ArrayList<>();
        // Expects a top-level "PLM" array of objects. A missing key leaves the matching PLM field
        // null, replacing its default.
        JSONArray jsonArray = (JSONArray)jsonObject.get("PLM");
        Iterator<JSONObject> iterator = jsonArray.iterator();

        while (iterator.hasNext()) {
            PLM info = new PLM();
            JSONObject jsonInfo = iterator.next();
            info.table = (String)jsonInfo.get("Table");
            // The ArrayList cast holds because json-simple's JSONArray extends ArrayList.
            info.column = (ArrayList<String>)jsonInfo.get("Column");
            info.combination = (ArrayList<String>)jsonInfo.get("Combination");
            info.slot = (String)jsonInfo.get("Slot");
            info.slotInFSG = (String)jsonInfo.get("SlotInFSG");
            info.id = (String)jsonInfo.get("ID");
            info.uniqId = (String)jsonInfo.get("UniqID");
            plmList.add(info);
        }

        return plmList;
    }

}
