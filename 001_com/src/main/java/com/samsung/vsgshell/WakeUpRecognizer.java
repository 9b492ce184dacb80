/*
 * Abstract contract for a wake-up recognizer. InitRecog returns a long engine handle, which
 * ProcessRecog takes along with a sample buffer and which CloseRecog releases; the remaining
 * getters report class and version strings.
 */
package com.samsung.vsgshell;

public abstract class WakeUpRecognizer {

    public abstract long InitRecog(String strLMsPath, String strRespSprPath);
    public abstract void SetDebugMode(boolean bDebugMode);
    public abstract String ProcessRecog(long hEngine, short[] pnSoundBuf, long nSampleCount, long nSampleRate);
    public abstract String ProcessRecogFromFile(String strResultsPath, String strSpeechLMsPath, String strGrammarPath);
    public abstract void CloseRecog(long hEngine);
    public abstract String GetClassName();
    public abstract String GetVersion();
    public abstract String GetEngineVersion();
    public abstract String GetFwVersion();
}
