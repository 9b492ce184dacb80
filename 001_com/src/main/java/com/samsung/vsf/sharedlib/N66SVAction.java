/*
 * Holds the fields of a single action result so they can be passed around as one object, with a
 * getter and a setter for each. Every setter stores its argument as given, with no checks, and
 * returns this so that calls can be chained, for example new
 * N66SVAction().setActionName(name).setIsLast(true). Fields that are never set keep the Java
 * defaults (null, 0 or false). The one exception is recognitionEngine, which starts at 201.
 */
package com.samsung.vsf.sharedlib;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * This class represents an Action received from SV Server
 * 
 */
public class N66SVAction {

	/**
	 * @return the recognitionEngine
	 */
	public int getRecognitionEngine() {
		// Returns 201, the initial value of the field, until setRecognitionEngine is called.
		return recognitionEngine;
	}

	/**
	 * @param recognitionEngine
	 *            the recognitionEngine to set
	 */
	public N66SVAction setRecognitionEngine(int recognitionEngine) {
		// Like every setter in this class, this returns the same instance rather than a copy, so a
		// chain of setters changes one object.
		this.recognitionEngine = recognitionEngine;
		return this;
	}

	/**
	 * Several fields use capitalised names, so their setters assign them without this; a parameter
	 * whose name matched the field exactly would shadow it.
	 */
	private String ResponseType;

	public String getResponseType() {
		return ResponseType;
	}

	private String culture;

	public String getCulture() {
		return culture;
	}

	public N66SVAction setResponseType(String responseType) {
		ResponseType = responseType;
		return this;
	}

	public N66SVAction setCulture(String culture) {
		this.culture = culture;
		return this;
	}

	public N66SVAction setActionName(String actionName) {
		ActionName = actionName;
		return this;
	}

	public N66SVAction setActionType(String actionType) {
		ActionType = actionType;
		return this;
	}

	public N66SVAction setAgentName(String agentName) {
		AgentName = agentName;
		return this;
	}

	public N66SVAction setSessionId(String sessionId) {
		SessionId = sessionId;
		return this;
	}

	public N66SVAction setUtteranceId(String utteranceId) {
		UtteranceId = utteranceId;
		return this;
	}

	public N66SVAction setUtterance(String utterance) {
		Utterance = utterance;
		return this;
	}

	public N66SVAction setDisplayText(String displayText) {
		DisplayText = displayText;
		return this;
	}

	public N66SVAction setSpokenText(String spokenText) {
		SpokenText = spokenText;
		return this;
	}

	/**
	 * Only the array reference is stored, so later changes the caller makes to the array are also
	 * seen through getServerTTSBuffer.
	 */
	public N66SVAction setServerTTSBuffer(byte[] serverTTSBuffer) {
		ServerTTSBuffer = serverTTSBuffer;
		return this;
	}

	public N66SVAction setResultType(int resultType) {
		ResultType = resultType;
		return this;
	}

	public N66SVAction setResultCode(String resultCode) {
		ResultCode = resultCode;
		return this;
	}

	public N66SVAction setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
		return this;
	}

	public N66SVAction setUserID(String userID) {
		UserID = userID;
		return this;
	}

	public N66SVAction setContextId(String contextId) {
		ContextId = contextId;
		return this;
	}

	private String ActionName;

	public String getActionName() {
		return ActionName;
	}

	private String ActionType;

	public String getActionType() {
		return ActionType;
	}

	private String AgentName;

	public String getAgentName() {
		return AgentName;
	}

	private String SessionId;

	public String getSessionId() {
		return SessionId;
	}

	private String UtteranceId;

	public String getUtteranceId() {
		return UtteranceId;
	}

	private String Utterance;

	public String getUtterance() {
		return Utterance;
	}

	private String DisplayText;

	public String getDisplayText() {
		return DisplayText;
	}

	private String SpokenText;

	public String getSpokenText() {
		return SpokenText;
	}

	/**
	 * Stays null unless a buffer is set, so readers must handle a missing buffer.
	 */
	private byte[] ServerTTSBuffer = null;

	public byte[] getServerTTSBuffer() {
		return ServerTTSBuffer;
	}

	private int ResultType;

	public int getResultType() {
		return ResultType;
	}

	private String ResultCode;

	public String getResultCode() {
		return ResultCode;
	}

	private String ResultMessage;

	public String getResultMessage() {
		return ResultMessage;
	}

	private String UserID;

	public String getUserID() {
		return UserID;
	}

	private String ContextId;

	public String getContextId() {
		return ContextId;
	}

	/**
	 * Read through getJSONData and written through setJSONResponse; the two names differ but refer
	 * to this one field.
	 */
	private JSONObject mJSONResponse;

	public JSONObject getJSONData() {
		return mJSONResponse;
	}

	public N66SVAction setJSONResponse(JSONObject jsonResponse) {
		mJSONResponse = jsonResponse;
		return this;
	}

	private String driverRequestId;

	public String getDriverRequestId() {
		return driverRequestId;
	}

	public N66SVAction setDriverRequestId(String driverRequestId) {
		this.driverRequestId = driverRequestId;
		return this;
	}

	private String plmid;

	public String getPlmid() {
		return plmid;
	}

	public N66SVAction setPlmid(String plmid) {
		this.plmid = plmid;
		return this;
	}

	/**
	 * False until setIsLast(true) is called.
	 */
	private boolean mIsLast;

	/**
	 * States if this ACT is the latest ACT received in the session of
	 * received ACTs.
	 */
	public boolean getIsLast() {
		// The flag is only what the producer last passed to setIsLast; this class does no ordering
		// of its own to work it out.
		return mIsLast;
	}

	public N66SVAction setIsLast(boolean mIsLast) {
		this.mIsLast = mIsLast;
		return this;
	}

	private String dataType;

	public String getDataType() {
		return dataType;
	}

	public N66SVAction setDataType(String dataType) {
		this.dataType = dataType;
		return this;
	}

	private boolean shldoverride;

	public boolean isShldoverride() {
		return shldoverride;
	}

	public N66SVAction setShldoverride(boolean shldoverride) {
		this.shldoverride = shldoverride;
		return this;
	}

	private String itnValue;

	public String getItnValue() {
		return itnValue;
	}

	public N66SVAction setItnValue(String itnValue) {
		this.itnValue = itnValue;
		return this;
	}

	private String commandName;

	public String getCommandName() {
		return commandName;
	}

	public N66SVAction setCommandName(String commandName) {
		this.commandName = commandName;
		return this;
	}

	private String status;

	public String getStatus() {
		return status;
	}

	public N66SVAction setStatus(String status) {
		this.status = status;
		return this;
	}

	/**
	 * Declared here, but the initialiser still runs for every new instance, so
	 * getRecognitionEngine returns 201 until it is overwritten.
	 */
	private int recognitionEngine = 201;

	private String confidenceScore;

	public String getConfidenceScore() {
		return confidenceScore;
	}

	public N66SVAction setConfidenceScore(String confidenceScore) {
		this.confidenceScore = confidenceScore;
		return this;
	}

	/**
	 * Stores the Bundle reference itself, so changes made to the Bundle after it is set are seen
	 * by readers.
	 */
	private Bundle extraData;

	public Bundle getBundleData() {
		return extraData;
	}

	public N66SVAction setBundleData(Bundle bundleData) {
		this.extraData = bundleData;
		return this;
	}

	/**
	 * Typed as Object, so readers must cast it to whatever type the producer stored; a wrong cast
	 * throws ClassCastException.
	 */
	private Object parsedData;

	public Object getParsedData() {
		return parsedData;
	}

	public N66SVAction setParsedData(Object data) {
		this.parsedData = data;
		return this;
	}

	/**
	 * An int code kept apart from the string ResultCode; it is 0 until set.
	 */
	private int sdkResultCode;

	public int getSdkResultCode() {
		return sdkResultCode;
	}

	public N66SVAction setSdkResultCode(int sdkResultCode) {
		this.sdkResultCode = sdkResultCode;
		return this;
	}

}
