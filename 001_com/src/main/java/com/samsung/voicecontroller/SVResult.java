/*
 * Carries one response from the voice service across process boundaries as an Android Parcelable.
 * Producers fill it through chained setters that each return this, and consumers read it through
 * plain getters. Most String setters ignore null, so a field keeps its previous value, usually the
 * empty-string default. writeToParcel and the Parcel constructor handle the same fields in the
 * same order, and CREATOR is how the platform rebuilds an instance on the receiving side. The
 * parsedData field is left out of that stream, so it lives only in the local object.
 */
package com.samsung.voicecontroller;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class for holding the result from Voice service
 */

public class SVResult implements Parcelable
{
    private String ResponseType = "";
    private String culture = "";
    private String ActionName = "";
    private String ActionType = "";
    private String AgentName = "";
    private String SessionId = "";
    private String UtteranceId = "";
    private String Utterance = "";
    /**
     * DisplayText and SpokenText have no default, so they stay null until a non-null value is set,
     * unlike most String fields here, which start as the empty string.
     */
    private String DisplayText;
    private String SpokenText;
    /**
     * Holds its own copy of the bytes passed to setServerTTSBuffer, and is null until a non-null
     * array is set.
     */
    private byte[] ServerTTSBuffer = null;
    private int ResultType;
    private int sdkResultCode;
    private String ResultCode = "";
    private String ResultMessage = "";
    private String UserID = "";
    private String ContextId = "";
    private String mJSONResponse = "";
    private String mResultData = "";
    private String driverRequestId = "";
    private String plmid = "";
    private boolean mIsLast;
    private String dataType = "";
    private boolean shldoverride;
    private String itnValue = "";
    /**
     * Defaults to 201 when no engine id is set; the Parcel constructor overwrites it with the
     * value the sender wrote.
     */
    private int recognitionEngine = 201;
    private String confidenceScore = "";
    private String commandName = "";
    private String status = "";
    private String isFinalNluResult = "";
    private String ppError = "";
    private String ppErrStrng = "";
    /**
     * Optional extra key/value data, parceled as a Bundle after the string fields; may be null.
     */
    private Bundle extraData;

    /**
     * Local-only payload: writeToParcel does not write it and the Parcel constructor does not read
     * it, so an instance rebuilt from a Parcel has it null.
     */
    private Object parsedData;
    public SVResult()
    {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding, removing or reordering a field on one side but not the other shifts every
     * later read and yields wrong values. Strings written as null come back as null here, not as
     * the empty-string defaults.
     */
    protected SVResult(Parcel in) {
        ResponseType = in.readString();
        culture = in.readString();
        ActionName = in.readString();
        ActionType = in.readString();
        AgentName = in.readString();
        SessionId = in.readString();
        UtteranceId = in.readString();
        Utterance = in.readString();
        DisplayText = in.readString();
        SpokenText = in.readString();
        // createByteArray returns null when the sender wrote a null array, so ServerTTSBuffer can
        // be null after unparceling.
        ServerTTSBuffer = in.createByteArray();
        ResultType = in.readInt();
        ResultCode = in.readString();
        ResultMessage = in.readString();
        UserID = in.readString();
        ContextId = in.readString();
        mJSONResponse = in.readString();
        mResultData = in.readString();
        driverRequestId = in.readString();
        plmid = in.readString();
        mIsLast = in.readByte() != 0; // mIsLast = true if byte != 0
        dataType = in.readString();
        shldoverride = in.readByte() != 0; // shldoverride = true if byte != 0
        itnValue = in.readString();
        recognitionEngine = in.readInt();
        confidenceScore = in.readString();
        commandName = in.readString();
        status = in.readString();
        isFinalNluResult = in.readString();
        ppError = in.readString();
        ppErrStrng = in.readString();
        // The Bundle and then sdkResultCode come last, mirroring the tail of writeToParcel.
        extraData = in.readBundle();
        sdkResultCode = in.readInt();
    }

    public String getResponseType()
    {
        return ResponseType;
    }

    public String getCulture()
    {
        return culture;
    }

    public String getActionName()
    {
        return ActionName;
    }
    public String getActionType()
    {
        return ActionType;
    }

    public String getAgentName()
    {
        return AgentName;
    }

    public String getSessionId()
    {
        return SessionId;
    }

    public String getUtteranceId()
    {
        return UtteranceId;
    }

    public String getUtterance()
    {
        return Utterance;
    }

    public String getDisplayText()
    {
        return DisplayText;
    }

    public String getSpokenText()
    {
        return SpokenText;
    }

    public byte[] getServerTTSBuffer()
    {
        // Returns the stored array itself, so a caller that changes it changes this object's
        // buffer.
        return ServerTTSBuffer;
    }

   public int getResultType()
    {
        return ResultType;
    }

   /**
    * Set only by the Parcel constructor in this class; otherwise it stays 0.
    */
   public int getsdkResultCode() {return sdkResultCode; }

    public String getResultCode()
    {
        return ResultCode;
    }

    public String getResultMessage()
    {
        return ResultMessage;
    }

    public String getUserID()
    {
        return UserID;
    }

    public String getJSONData()
    {
        return mJSONResponse;
    }

    public String getResultData()
    {
        return mResultData;
    }

    public String getDriverRequestId() { return driverRequestId; }
    public String getPlmid() { return plmid; }
    public boolean getIsLast() { return mIsLast; }
    public String getDataType() { return dataType;}
    public boolean isShldoverride() { return shldoverride;}
    /**
     * @return Get the ContextId
     */
    public String getContextId()
    {
        return ContextId;
    }


    /**
     * @return Get the ItnValue
     */
    public String getItnValue()
    {
        return itnValue;
    }

    /**
     * @return the recognition engine id
     */
    public int getRecognitionEngine() {
        return recognitionEngine;
    }

    public String getConfidenceScore() {
        return confidenceScore;
    }

    /**
     * @return Get the CommandName
     */
    public String getCommandName()
    {
        return commandName;
    }

    /**
     * @return Get the Status
     */
    public String getStatus()
    {
        return status;
    }

    /**
     * @return Get the NluResult
     */
    public String getisFinalNluResult()
    {
        return isFinalNluResult;
    }

    /**
     * @return Get the ppError
     */
    public String getppError()
    {
        return ppError;
    }

    /**
     * @return Get the ppError string
     */
    public String getppErrStrng()
    {
        return ppErrStrng;
    }


    public Bundle getBundleData() { return extraData; }
    public Object getParsedData() { return parsedData; }
    /**
     * Stores the reference as given, including null, and returns this for chaining.
     */
    public SVResult setBundleData(Bundle extraData) { this.extraData = extraData; return this; }

    /**
     * Null is ignored and the current value kept. Most String setters below follow this rule,
     * while setPlmid, setisFinalNluResult, setppError and setppErrStrng instead reset the field to
     * the empty string on null.
     */
    public SVResult setResponseType(String ResponseType)
    {
        if (ResponseType != null) {
            this.ResponseType = ResponseType;
        }
        return this;
    }

    public SVResult setActionName(String ActionName)
    {
        if(ActionName != null)
        {
            this.ActionName = ActionName;
        }
        return this;
    }

    public SVResult setActionType(String ActionType)
    {
        if(ActionType != null)
        {
            this.ActionType = ActionType;
        }
        return this;
    }

    public SVResult setAgentName(String AgentName)
    {
        if(AgentName != null)
        {
            this.AgentName = AgentName;
        }
        return this;
    }

    public SVResult setUtteranceId(String UtteranceId)
    {
        if (UtteranceId != null) {
            this.UtteranceId = UtteranceId;
        }
        return this;
    }

    public SVResult setUtterance(String Utterance)
    {
        if (Utterance != null) {
            this.Utterance = Utterance;
        }
        return this;
    }

    /**
     * Passing null leaves DisplayText unchanged, which is still null if it was never set.
     */
    public SVResult setDisplayText(String DisplayText)
    {
        if (DisplayText != null) {
            this.DisplayText = DisplayText;
        }
        return this;
    }

    public SVResult setSpokenText(String SpokenText)
    {
        if (SpokenText != null) {
            this.SpokenText = SpokenText;
        }
        return this;
    }

    public SVResult setServerTTSBuffer(byte[] ServerTTSBuffer)
    {
        if (ServerTTSBuffer != null) {
            // Stores a clone, so later writes to the caller's array do not change this result;
            // null leaves the old buffer in place.
            this.ServerTTSBuffer = ServerTTSBuffer.clone();
        }
        return this;
    }

    public SVResult setResultType(int ResultType)
    {
        this.ResultType = ResultType;
        return this;
    }

    public SVResult setResultCode(String ResultCode)
    {
        if (ResultCode != null) {
            this.ResultCode = ResultCode;
        }
        return this;
    }

    public SVResult setJSONResponse(String mJSONResponse)
    {
        if(mJSONResponse != null)
        {
            this.mJSONResponse = mJSONResponse;
        }
        return this;
    }


    public SVResult setResultData(String mResultData)
    {
        if(mResultData != null)
        {
            this.mResultData = mResultData;
        }
        return this;
    }

    public SVResult setDriverRequestId(String drid)
    {
        if(drid != null)
        {
            this.driverRequestId = drid;
        }
        return this;
    }

    public SVResult setPlmid(String invalidPlmId)
    {
        // Unlike most setters here, null clears the field to the empty string instead of keeping
        // the old value.
        this.plmid = invalidPlmId == null ? "" : invalidPlmId;
        return this;
    }

    public SVResult setIsLast(boolean last) { this.mIsLast = last; return this; }

    public SVResult setDataType(String type)
    {
        if(type != null)
        {
            this.dataType = type;
        }
        return this;
    }

    public SVResult setShldoverride(boolean override) { this.shldoverride = override; return this; }

    public SVResult setItnValue(String itnValue)
    {
        if(itnValue != null)
        {
            this.itnValue = itnValue;
        }
        return this;
    }

    public SVResult setRecognitionEngine(int recognitionEngine)
    {
        this.recognitionEngine = recognitionEngine;
        return this;
    }

    public SVResult setCommandName(String commandName)
    {
        if(commandName != null)
        {
            this.commandName = commandName;
        }
        return this;
    }

    public SVResult setStatus(String status)
    {
        if(status != null)
        {
            this.status = status;
        }
        return this;
    }

    public SVResult setisFinalNluResult(String isFinalNluResult)
    {
        // Null resets the field to the empty string, so calling this with null after a real value
        // erases that value.
        this.isFinalNluResult = (null == isFinalNluResult)?"":isFinalNluResult;
        return this;
    }

    public SVResult setppError(String ppError)
    {
        this.ppError = (null == ppError)?"":ppError;
        return this;
    }

    public SVResult setppErrStrng(String ppErrStrng)
    {
        this.ppErrStrng = (null == ppErrStrng)?"":ppErrStrng;
        return this;
    }

    public SVResult setConfidenceScore(String confidenceScore)
    {
        // Null keeps the existing score, the same effect as the plain null check in the other
        // setters.
        this.confidenceScore = (null != confidenceScore)? confidenceScore : this.confidenceScore;
        return this;
    }

    public SVResult setParsedData(Object parsedData){
        // Accepts any object or null; the value is not parceled, so it does not reach another
        // process.
        this.parsedData = parsedData;
        return this;
    }

    /**
     * Used by the platform to rebuild SVResult objects from a Parcel, either one at a time or as
     * an array of the given size whose slots start null.
     */
    public static final Creator<SVResult> CREATOR = new Creator<SVResult>() {
        @Override
        public SVResult createFromParcel(Parcel in) {
            return new SVResult(in);
        }

        @Override
        public SVResult[] newArray(int size) {
            return new SVResult[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special contents, such as file descriptors, are flagged for this parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ResponseType);
        dest.writeString(culture);
        dest.writeString(ActionName);
        dest.writeString(ActionType);
        dest.writeString(AgentName);
        dest.writeString(SessionId);
        dest.writeString(UtteranceId);
        dest.writeString(Utterance);
        dest.writeString(DisplayText);
        dest.writeString(SpokenText);
        dest.writeByteArray(ServerTTSBuffer);
        dest.writeInt(ResultType);
        dest.writeString(ResultCode);
        dest.writeString(ResultMessage);
        dest.writeString(UserID);
        dest.writeString(ContextId);
        dest.writeString(mJSONResponse);
        dest.writeString(mResultData);
        dest.writeString(driverRequestId);
        dest.writeString(plmid);
        // Booleans go as one byte, 1 for true and 0 for false; the reader treats any non-zero byte
        // as true.
        dest.writeByte((byte)(mIsLast ? 1 : 0));
        dest.writeString(dataType);
        dest.writeByte((byte)(shldoverride ? 1 : 0)); // shldoverride = true if byte == 1
        dest.writeString(itnValue);
        dest.writeInt(recognitionEngine);
        dest.writeString(confidenceScore);
        dest.writeString(commandName);
        dest.writeString(status);
        dest.writeString(isFinalNluResult);
        dest.writeString(ppError);
        dest.writeString(ppErrStrng);
        dest.writeBundle(extraData);
        dest.writeInt(sdkResultCode);
    }
}
