package com.samsung.vsf.parser;

import com.samsung.vsf.sharedlib.SVUploadAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This package-private class declares the Abstract methods for JSON creation
 * used in different parser classes
 * 
 * 
 */
abstract class ParserMethods {

    /**
     * This Abstract method is used for create the JSON object for server
     * request
     * 
     * @param uploadAction
     *            , This parameter hold the data for request
     * @return this will return the JSONObject
     */
    public abstract JSONObject createJson(SVUploadAction uploadAction)
            throws JSONException;

    /**
     * This Abstract method is used for create the JSON object for server
     * request
     * 
     * @param uploadAction
     *            , This parameter hold the data for request
     * @return this will return the JSONObject
     */
    public abstract JSONObject createJsonForSendCommand(
            SVUploadAction uploadAction)
            throws JSONException;

}
