package com.samsung.svoiceclientdp30;

import com.samsung.vsf.datamanager30.DataListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * DomainManager is an interface for domain managers to abstract the common
 * feature of domain manager
 * 
 */
public interface DomainManager {

    /**
     * Method to get the DataListener
     * 
     * @return DataListener
     */
    DataListener getmDataListener();

    /**
     * Method to set the common DataListener
     * 
     * @param mDataListener
     */
    void setmDataListener(DataListener mDataListener);

    /**
     * Method to handle the http request through Network Task
     * 
     * @return
     * @throws Exception
     */
    String requestHandler() throws Exception;

    /**
     * Method to parse the given json object and return as a Map object
     * 
     * @param jsonObject
     * @return
     * @throws Exception
     */
    Map<String, String> parseJSON(JSONObject jsonObject) throws Exception;

    /**
     * Method to get the Request parameter
     * 
     * @return
     */
    Map<String, String> getRequestParam();

    /**
     * Method to set the request parameter with this domain manager
     * 
     * @param reqParam
     */
    void setRequestParam(Map<String, String> reqParam);

    /**
     * Method to get the Domain specific Response object
     * 
     * @return
     */
    Map<String, String> getDomainSpecificRespMap();
}
