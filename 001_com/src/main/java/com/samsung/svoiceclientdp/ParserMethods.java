/*
 * Declares parsing of a JSON payload into a string map at a given index, plus an XML parse.
 */
package com.samsung.svoiceclientdp;

import java.util.Map;

import org.json.JSONException;

public interface ParserMethods {
    public Map<String, String> parseJSON(String payload, Map<String, String> map, int index) throws JSONException, Exception;
    public Object parseXML();
}
