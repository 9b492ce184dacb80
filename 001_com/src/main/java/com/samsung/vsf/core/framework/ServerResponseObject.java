/*
 * Holds a pair of strings, an ASR result and an NLU result, which are set and read through plain
 * accessors; both start as null.
 */
package com.samsung.vsf.core.framework;

public class ServerResponseObject {

    private String asrResult;
    private String nluResult;
    
    public String getAsrResult() {
        return asrResult;
    }
    public void setAsrResult(String asrResult) {
        this.asrResult = asrResult;
    }
    public String getNluResult() {
        return nluResult;
    }
    public void setNluResult(String nluResult) {
        this.nluResult = nluResult;
    }


}
