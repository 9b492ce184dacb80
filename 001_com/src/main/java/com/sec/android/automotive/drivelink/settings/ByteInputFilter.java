/*
 * Input filter that caps an edit field's contents by encoded byte length instead of character
 * count. On each edit it builds the text that would result and works out how many of the new
 * characters still fit. It then accepts the edit, trims it, or rejects it. When it trims an
 * insert, or rejects a non-empty one, it can warn with a toast built from a string resource and
 * maxByte, and can show a supplied dialog.
 */
package com.sec.android.automotive.drivelink.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.util.DLToast;

import java.io.UnsupportedEncodingException;

/**
 *  limit input by byte length
 *
 */
public class ByteInputFilter implements InputFilter {
	private static String TAG = ByteInputFilter.class.getSimpleName();
	private Activity activity;
	private int toastMsgResourceId;
	/**
	 * Set after a toast is shown and cleared only when an edit is fully accepted, so a run of
	 * overflowing keystrokes gives one toast.
	 */
	private boolean isToastShowing;
	protected int maxByte;
	private String encoding;
	private AlertDialog alertDialog;
	
	/**
	 * With no activity and a zero resource id, no toast is ever shown; the encoding is UTF-8.
	 */
	public ByteInputFilter(int maxbyte) {
		 this(null, maxbyte, 0);
	}
	
	public ByteInputFilter(Activity activity, int maxbyte, int toastMsgResourceId) {
		this(activity, maxbyte, "UTF-8", toastMsgResourceId, null);
	}
	
	public ByteInputFilter(int maxbyte, String encoding, AlertDialog alertDialog) {
		this(null, maxbyte, encoding, 0, alertDialog);
	}
	
	private ByteInputFilter(Activity activity, int maxbyte, String encoding, int toastMsgResourceId, AlertDialog alertDialog) {
		this.activity = activity;
		this.maxByte = maxbyte;
		this.encoding = encoding;
		this.toastMsgResourceId = toastMsgResourceId;
		this.isToastShowing = false;
		this.alertDialog = alertDialog;
    }
	
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
	    
	    	StringBuilder sb = new StringBuilder();
	        sb.append(dest.subSequence(0, dstart));
	        sb.append(source.subSequence(start, end));
	        sb.append(dest.subSequence(dend, dest.length()));
	        
	        String result = sb.toString();
	        // byteCount is how many new characters still fit: maxByte, minus the bytes beyond one
	        // per character in the whole result, minus the characters kept from dest. Example with
	        // UTF-8, maxByte 5, empty dest and source "ééé": the result is 6 bytes for 3 chars, so
	        // 5 - 3 - 0 = 2, and only "éé" is kept.
	        int byteCount = maxByte - (getByteLength(result) - (result).length()) - (dest.length() - (dend - dstart));

	        if (byteCount <= 0) {
				Log.d(TAG, "keep <= 0");
				// An empty source is a deletion; returning empty still lets the deletion happen,
				// and no warning is given.
				if (source.length() > 0) {
					Log.d(TAG, "source.length() > 0");
					if(activity != null && !isToastShowing) {
						Log.d(TAG, "toast");
						DLToast.makeText(activity, getToastString(), Toast.LENGTH_SHORT).show();
						isToastShowing = true;
					}
					if(alertDialog != null && !alertDialog.isShowing()) {
						Log.d(TAG, "alertDialog");
						alertDialog.show();
					}
				}
	            return "";
	        } else if (byteCount >= (end - start)) {
				Log.d(TAG, "keep >= (end - start)");
				isToastShowing = false;
	        	// Returning null tells the framework to use source unchanged.
	        	return null; // keep original
	        } else {
				Log.d(TAG, "else");
				if (byteCount < (end - start)) {
					Log.d(TAG, "keep < (end - start)");
					if (activity != null && !isToastShowing) {
						Log.d(TAG, "toast");
						DLToast.makeText(activity, getToastString(), Toast.LENGTH_SHORT).show();
						isToastShowing = true;
					}
					if (alertDialog != null && !alertDialog.isShowing()) {
						Log.d(TAG, "alertDialog");
						alertDialog.show();
					}
				}
	            return source.subSequence(start, start + byteCount);
	        }

	}
	
	private String getToastString() {
		return activity.getResources().getString(toastMsgResourceId, maxByte);
	}
	
	private int getByteLength(String str) {
		int byteCount = 0;
		if (encoding == null) {
			// With no encoding set, the platform default charset is used.
			byteCount = str.getBytes().length;
		} else {
	        try {
	        	byteCount = str.getBytes(encoding).length;
	   		} catch (UnsupportedEncodingException e) {
	   			Log.e(TAG, "encoding error for " + encoding, e);
	   			// An unknown encoding falls back to counting characters, which turns the byte
	   			// limit into a plain character limit.
	   			byteCount = str.length();
	   		}
		}
		return byteCount;
	}
	
}
