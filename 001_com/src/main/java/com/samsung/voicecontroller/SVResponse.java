/*
 * Holds one recognition response handed to ResponseResultListener callbacks: text, action, agent
 * and TTS data, result type and codes, a JSON payload and an extra Bundle. It is filled either by
 * copying each field from an SVResult in one constructor, or by starting empty and chaining
 * setters that each return this. Most String fields start as empty strings, while DisplayText,
 * SpokenText, the TTS buffer, extraData and parsedData start as null, and each String setter skips
 * a null argument, so an unset field keeps its default.
 */
package com.samsung.voicecontroller;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class SVResponse {
    private String ResponseType = "";
    private String culture = "";
    private String ActionName = "";
    private String ActionType = "";
    private String AgentName = "";
    private String SessionId = "";
    private String UtteranceId = "";
    private String Utterance = "";
    private String DisplayText;
    private String SpokenText;
    private byte[] ServerTTSBuffer = null;
    private int ResultType;
    private String  ResultCode = "";
    private String  ResultMessage = "";
    private String UserID = "";
    private String ContextId = "";
    private String mJSONResponse = "";                   //Payload contained in SVResult
    private String mResultData = "";                     //Payload contained in SVResult 
    private String driverRequestId = "";
    private String plmid = "";
    private String dataType = "";                        // Data type of json message
    private boolean shldoverride;               // Flag to determine if the TTS received 
                                                // from the driver can be overriden or not

	private Object parsedData;
	private String itnValue = "";	
    /**
     * Is 201 only for responses built with the no-argument constructor; the SVResult constructor
     * overwrites it, and no setter here changes it.
     */
    private int recognitionEngine = 201;
    private String confidenceScore = "";
    private String commandName = "";
    private String status = "";
    private String isFinalNluResult = "";
    private String ppError = "";
    private String ppErrStrng ="";
	private Bundle extraData;
    private int sdkResultCode;
    private boolean mIsLast;

    public SVResponse(){
    		
	}

    /**
     * Copies each field straight from svResult, so a null svResult throws NullPointerException at
     * the first getter call, and any null a getter returns replaces the empty-string default;
     * parsedData is not copied and stays null.
     */
    public SVResponse(SVResult svResult){

        ResponseType = svResult.getResponseType();
        culture = svResult.getCulture();
        ActionName = svResult.getActionName();
        ActionType = svResult.getActionType();
        AgentName = svResult.getAgentName();
        SessionId = svResult.getSessionId();
        UtteranceId = svResult.getUtteranceId();
        Utterance = svResult.getUtterance();
        DisplayText = svResult.getDisplayText();
        SpokenText = svResult.getSpokenText();
        ServerTTSBuffer = svResult.getServerTTSBuffer();
        // ResultType is an int copied as is; the no-argument constructor leaves it at 0.
        ResultType = svResult.getResultType();
        ResultCode = svResult.getResultCode();
        ResultMessage = svResult.getResultMessage();
        UserID = svResult.getUserID();
        ContextId = svResult.getContextId();
        mJSONResponse = svResult.getJSONData();
        mResultData = svResult.getResultData();
        driverRequestId = svResult.getDriverRequestId();
        plmid = svResult.getPlmid();
        mIsLast = svResult.getIsLast();
        dataType = svResult.getDataType();
        shldoverride = svResult.isShldoverride();
        itnValue = svResult.getItnValue();
        recognitionEngine = svResult.getRecognitionEngine();
        confidenceScore = svResult.getConfidenceScore();
        commandName = svResult.getCommandName();
        status = svResult.getStatus();
        isFinalNluResult = svResult.getisFinalNluResult();
        ppError = svResult.getppError();
        ppErrStrng = svResult.getppErrStrng();
        extraData = svResult.getBundleData();
        sdkResultCode = svResult.getsdkResultCode();

    }

    public String getResponseType() {
        return this.ResponseType;
    }

    public String getActionName() {
        return this.ActionName;
    }

    public String getActionType() {
        return this.ActionType;
    }

    public String getAgentName() {
        return this.AgentName;
    }

    public String getUtteranceId() {
        return this.UtteranceId;
    }

    public String getUtterance() {
        return Utterance;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public String getSpokenText() {
        return SpokenText;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it alter this response; only
     * setServerTTSBuffer clones its input.
     */
    public byte[] getServerTTSBuffer() {
        return ServerTTSBuffer;
    }

    public int getResultType() {
        return ResultType;
    }

    /**
     * Parses mJSONResponse anew on every call, so edits to the returned object do not reach this
     * response; text that is not valid JSON is reported through printStackTrace and yields null,
     * which callers must handle.
     */
    public JSONObject getJSONData() {
        try {
            return new JSONObject(mJSONResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getDriverRequestId(){
        return driverRequestId;
    }

    public String getPlmid() {
        return this.plmid;
    }

    public String getDataType() {
        return this.dataType;
    }

    public boolean isShldoverride() {
        return shldoverride;
    }

    public String getContextId() {
        return ContextId;
    }

    public int getRecognitionEngine() {
        return recognitionEngine;
    }

    public String getCommandName()
    {
        return commandName;
    }

    public Bundle getBundleData() {
        return extraData;
    }

    /**
     * Set only through setParsedData; the SVResult constructor leaves it null.
     */
    public Object getParsedData(){ return parsedData; }
    
    /**
     * A null argument leaves the current value unchanged and the method still returns this, so
     * calls can be chained.
     */
    public SVResponse setActionName( String actionName )
    {
        if(actionName != null)
        {
            ActionName = actionName;
        }
            return this;
    }
    
    public SVResponse setActionType(String actionType)
    {
        if(actionType != null)
        {
            ActionType = actionType;
        }
        return this;
    }
    
    public SVResponse setAgentName( String agentName )
    {
        if(agentName != null)
        {
            AgentName = agentName;
        }
        return this;
    }
    
    public SVResponse setUtteranceId( String utteranceId )
    {
        if(utteranceId != null)
        {
            UtteranceId = utteranceId;
        }
        return this;
    }
    
    public SVResponse setDisplayText( String displayText )
    {
        if(displayText != null)
        {
            this.DisplayText = displayText;
        }
        return this;
    }
    
    public SVResponse setSpokenText( String spokenText )
    {
        if(spokenText != null)
        {
            this.SpokenText = spokenText;
        }
        return this;
    }
    
    /**
     * Cloning means later changes to the caller's buffer do not affect this response; a null
     * argument keeps the existing buffer.
     */
    public SVResponse setServerTTSBuffer( byte[] buffer)
    {
        if(buffer != null)
        {
            this.ServerTTSBuffer = buffer.clone();
        }
        return this;
    }
    
    /**
     * Unlike the String setters, the setters for primitive values have no null check and always
     * overwrite the field.
     */
    public SVResponse setResultType( int resultType )
    {
       this.ResultType = resultType;
       return this;
    }
    
    public SVResponse setIsLast(boolean isLast){
        this.mIsLast = isLast;
        return this;
    }
    
    public SVResponse setDataType( String dataType )
    {
        if(dataType != null)
        {
            this.dataType = dataType;
        }
        return this;
    }

    public SVResponse setShldoverride( boolean shldoverride)
    {
        this.shldoverride =  shldoverride;
        return this;
    }
    
    public SVResponse setCommandName(String commandName)
    {
        if(commandName != null)
        {
            this.commandName = commandName;
        }
        
       return this;
    }
    
    /**
     * Stores the Bundle reference as given, and a null argument clears any existing extra data.
     */
    public SVResponse setBundleData(Bundle extraData )
    {
        this.extraData = extraData;
        return this;
    }

    /**
     * Accepts any object, including null, which clears the previous value; getParsedData hands it
     * back as Object, so callers must cast it.
     */
    public SVResponse setParsedData(Object parsedData )
    {
        this.parsedData = parsedData;
        return this;
    }
}
