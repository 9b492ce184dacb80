/*
 * Contract that each data-domain handler meets: it holds request parameters and a listener,
 * fetches a response, and parses it into a string map.
 */
package com.samsung.svoiceclientdp;

import com.samsung.vsf.datamanager.DataListener;

import java.util.Map;

import org.json.JSONObject;

public interface DomainManager {



	/**
	 * Without a modifier this method is still public, like every interface method.
	 */
	abstract Map<String,String> parseJSON(JSONObject json) throws Exception;
	
	public abstract String getResponseFromURI() throws Exception;

    public abstract Map<String, String> getResponseParser(String response,
            int mAction) throws Exception;

    public abstract Map<String, String> getDomainSpecificRespMap();
    
    public abstract void setmDataListener(DataListener mDataListener);
    
    public abstract void setRequestParam(Map<String,String> mRequestParam);

    /**
     * Called on the background thread by ExceptionHandler; a null return there leads to no
     * results.
     */
    public abstract String requestHandler() throws Exception;
    
    public abstract DataListener getmDataListener();
    
    public abstract Map<String,String> getRequestParam();
    
}
