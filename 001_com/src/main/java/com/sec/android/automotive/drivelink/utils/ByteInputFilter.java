package com.sec.android.automotive.drivelink.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.common.ui.DLToast;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Limits an EditText's content to maxByte bytes in the given encoding, or the platform default
 * when encoding is null.
 */
public class ByteInputFilter implements InputFilter {

    private static String TAG = ByteInputFilter.class.getSimpleName();
    private Activity activity;
    private String encoding;
    private AlertDialog alertDialog;
    private boolean isToastShowing;

    // The resource ID for the toast message
    private int toastMsgResourceId;

    protected int maxByte;

    public ByteInputFilter(Activity activity, int maxByte,
                           String encoding, int toastMsgResourceId, AlertDialog alertDialog) {
        super();
        this.activity = activity;
        this.maxByte = maxByte;
        this.encoding = encoding;
        this.toastMsgResourceId = toastMsgResourceId;
        this.isToastShowing = false;
        this.alertDialog = alertDialog;
    }

    /** {@inheritDoc} */

    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        int destLen = dest.length();

        // Build the resulting text and determine how many extra bytes it needs beyond one per character.
        String insertedText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end). toString() + dest.subSequence(dend, dest.length());
        // This counts only the bytes beyond one per character. For example, in UTF-8 "abé" is 4
        // bytes and 3 characters, so it gives 1.
        int insertedTextLength = getByteLength(insertedText) - insertedText.length();

        // Calculate how many bytes can be added.
        int keep = (maxByte - insertedTextLength - (destLen - (dend - dstart)));

        /*
         * 1. If the value of "keep" is 0 or less, then everything is full and
         * we return an empty string to indicate that there is no room to add a
         * new string.
         */

        if (keep <= 0) {
            Log.d(TAG, "keep <= 0");
            // Deletions have an empty source and are always allowed through silently.
            if(source.length()>0) {
                Log.d(TAG, "source.length() > 0");
                if (activity != null && !isToastShowing) {
                    Log.d(TAG, "toast");
                    DLToast.makeText(activity,
                            getToastString(),
                            Toast.LENGTH_SHORT).show();
                    isToastShowing = true;
                    TTSUtils.playTTSAndDoNothing(getToastString());
                }
                if(alertDialog != null && alertDialog.isShowing() == false) {
                    Log.d(TAG, "alertDialog");
                    alertDialog.show();
                }
            }
            return "";
        }

        /*
         * 2. If the value of "keep" is greater than the result of
         * subtracting "start" from "end" then all of the characters being
         * replaced will fit so we return null and the substitution takes
         * place.
         */
        else if (keep >= end - start) {
            Log.d(TAG, "keep >= (end - start)");
            // The toast guard is cleared only when an insertion fits completely.
            isToastShowing = false;
            return null; // keep original
        }
        /*
         * 3. If the current text is full and will not allow any addtional
         * characters or a user decides to paste more bytes than allowed then
         * we return a subsequence of the characters that will fit.
         */
        else {
            Log.d(TAG, "else");
            if(keep < end - start) {
                Log.d(TAG, "keep < (end - start)");
                if (activity != null && !isToastShowing) {
                    Log.d(TAG, "toast");
                    DLToast.makeText(activity,
                            getToastString(),
                            Toast.LENGTH_SHORT).show();
                    isToastShowing = true;
                    TTSUtils.playTTSAndDoNothing(getToastString());
                }
                if(alertDialog != null && alertDialog.isShowing() == false) {
                    Log.d(TAG, "alertDialog");
                    alertDialog.show();
                }
            }
            // Truncation is by characters, not bytes, so keep characters from the start of the
            // source are kept.
            return source.subSequence(start, start + keep);
        }
    }

    /**
     * Only called after activity has been checked for null. maxByte is passed as the format
     * argument.
     */
    private String getToastString() {
        return activity.getResources().getString(toastMsgResourceId, maxByte);
    }

    private int getByteLength(String string) {
        int byteLength = 0;
        if (encoding == null) {
            byteLength = string.getBytes(Charset.defaultCharset()).length;
        }
        else {
            try {
                byteLength = string.getBytes(encoding).length;
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "encoding error for " + encoding, e);
                // With an unsupported encoding, length falls back to character count, so the extra
                // byte count becomes 0.
                byteLength = string.length();
            }
        }
        return byteLength;
    }

}
