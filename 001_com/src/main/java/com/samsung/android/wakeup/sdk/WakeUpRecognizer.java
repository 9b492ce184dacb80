/*
 * Declares the abstract contract for a wake-up speech recognizer. InitRecog returns a long handle
 * that CloseRecog, GetEndPoint, ProcessRecog and the endpoint queries take, while
 * ProcessRecogFromFile works from file paths without one.
 */
package com.samsung.android.wakeup.sdk;

/**
 * This is a class that provides utilities to use SDK.
 */
public abstract class WakeUpRecognizer {

    public abstract String GetClassName();

    public abstract String GetVersion();

    public abstract String GetEngineVersion();

    public abstract long InitRecog(String szModelPath, String szConnectivityOff);

    public abstract void CloseRecog(long handle);

    public abstract void SetDebugMode(boolean bIsDebugMode);

    public abstract int GetEndPoint(long handle);

    public abstract String ProcessRecog(long handle, short[] pAudio, long nArraySize, long nSize);

    public abstract String ProcessRecogFromFile(String szFile, String szGrammarXmlFile, String szConnectivityOff);

    public abstract void SetTimeToVerif(double fTimeToVerificationInSecond);

    public abstract int GetEndPointByFrame(long handle);

    /**
     * Reports the end point in seconds as a double, alongside the frame count that
     * GetEndPointByFrame returns.
     */
    public abstract double GetEndPointBySec(long handle);

}
