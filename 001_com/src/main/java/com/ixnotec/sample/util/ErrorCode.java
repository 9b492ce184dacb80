/*
 * Mutable holder that pairs a recognition error with its message text and a flag saying whether it
 * is reported as text. The constructor stores all three as given, and each has a setter for later
 * change.
 */
package com.ixnotec.sample.util;

import com.belviren.sdk.recognition.VLRecognitionErrors;

/**
 * Class used to wrap error codes and string for textual reporting
 * 
 */
public class ErrorCode {

    private VLRecognitionErrors mErrorId;
    /**
     * Message text for the error, stored without any null check.
     */
    private String mErrorString;

    /**
     * Indicates whether the error should be reported by text.
     */
    private boolean mReportByText;

    public ErrorCode(final VLRecognitionErrors pErrorId, final String pErrorString,
                    final boolean pReportByText) {
        mErrorId = pErrorId;
        mErrorString = pErrorString;
        mReportByText = pReportByText;
    }

    public VLRecognitionErrors getErrorId() {
        return mErrorId;
    }

    public void setErrorId(VLRecognitionErrors errorId) {
        this.mErrorId = errorId;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public void setErrorString(String errorString) {
        this.mErrorString = errorString;
    }

    public boolean isReportByText() {
        return mReportByText;
    }

    public void setReportByText(boolean reportByText) {
        this.mReportByText = reportByText;
    }

}
