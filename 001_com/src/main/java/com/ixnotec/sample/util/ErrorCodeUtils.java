package com.ixnotec.sample.util;

import android.content.Context;
import android.util.Log;

import com.sec.android.automotive.drivelink.R;
import com.belviren.sdk.recognition.VLRecognitionErrors;

/**
 * This class provides utility methods for working with error codes.
 * 
 * 
 */
public class ErrorCodeUtils {
    private final static String TAG = ErrorCodeUtils.class.getSimpleName();

    /**
     * Returns the error message to be displayed to the user.
     * 
     * @param errorCode
     *            the error code for which to return the message.
     * 
     * @return the error message to be displayed to the user.
     */
    public static ErrorCode getLocalizedMessageForErrorCode(final VLRecognitionErrors errorCode,
                    Context context) {
        // The message is read from the given context on each call. Only network, audio and
        // unlisted errors are flagged for text reporting.
        ErrorCode errToReport;
        // There is no null case. A null errorCode throws NullPointerException here.
        switch (errorCode) {
            case ERROR_NETWORK_TIMEOUT:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_1),
                                false);
                break;
            // Flagged for text here, but shouldReportError returns false for this error. Callers
            // that check that first never show this message.
            case ERROR_NETWORK:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_2),
                                true);
                break;
            case ERROR_AUDIO:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.core_mic_in_use),
                                true);
                break;
            case ERROR_SERVER:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_4),
                                false);
                break;
            case ERROR_CLIENT:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_5),
                                false);
                break;
            case ERROR_SPEECH_TIMEOUT:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_6),
                                false);
                break;
            case ERROR_NO_MATCH:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_7),
                                false);
                break;
            case ERROR_RECOGNIZER_BUSY:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_8),
                                false);
                break;
            case ERROR_INSUFFICENT_PERMISSIONS:
                errToReport = new ErrorCode(errorCode,
                                context.getString(R.string.reco_error_10), false);
                break;
            // Any constant without its own case, including new ones, gets the generic message and
            // is reported by text.
            default:
                errToReport = new ErrorCode(errorCode, context.getString(R.string.reco_error_0),
                                true);
                break;
        }

        return errToReport;
    }

    /**
     * Determines if the provided <code>error</code> should be reported to
     * client or not. Speech timeout, no match and network errors are
     * filtered out.
     * 
     * @param error
     *            the recognition error.
     * @return <code>true</code> if the error should be reported.
     */
    public static boolean shouldReportError(VLRecognitionErrors error) {
        // Compared with ==, so a null error matches none of these branches and returns true.
        if (VLRecognitionErrors.ERROR_SPEECH_TIMEOUT == error) {
            Log.d(TAG, "EPD got VLRecognitionErrors.ERROR_SPEECH_TIMEOUT");
            return false;
        } else if (VLRecognitionErrors.ERROR_NO_MATCH == error) {
            Log.d(TAG, "EPD got VLRecognitionErrors.ERROR_NO_MATCH");
            return false;
        } else if (VLRecognitionErrors.ERROR_NETWORK == error) {
            Log.d(TAG, "EPD got VLRecognitionErrors.ERROR_NETWORK");
            return false;
        } else {
            return true;
        }
    }
}
