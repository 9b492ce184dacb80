/*
 * Declares an XML parse returning Object and a JSON parse that yields string key-value pairs.
 */
package com.samsung.svoiceclientdp30;

import java.util.Map;

import org.json.JSONException;

public interface ParserMethods {	
	Object parseXML();
	Map<String, String> parseJSON(String response, Map<String, String> inputParams, int dataType) throws JSONException, Exception;
}
