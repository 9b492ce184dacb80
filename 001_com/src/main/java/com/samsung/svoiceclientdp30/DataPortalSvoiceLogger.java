/*
 * Wraps android.util.Log, sending debug, warn, error and info text to the matching log level with
 * a fixed prefix. A single static flag switches off those four methods. metrics logs regardless of
 * the flag and appends the current time in milliseconds.
 */
package com.samsung.svoiceclientdp30;

import android.util.Log;

/*
 * Logger for the SVoice data portal; all output is tagged with "SVoiceDroidDP" and the
 * current thread name.
 */
public class DataPortalSvoiceLogger {
    /**
     * Nothing in this class changes it, so the gated methods stay on.
     */
    private static boolean enableLoggingForSVoiceDroidDP = true;
    
    public static void debug(String debugString) {
		if (enableLoggingForSVoiceDroidDP) {
			Log.d("SVoiceDroidDP:" + getThread(), " : DroidDP::" + debugString);
		}
	}

	public static void warn(String debugString) {
		if (enableLoggingForSVoiceDroidDP) {
			Log.w("SVoiceDroidDP:" + getThread(), " : DroidDP::" + debugString);
		}
	}

	public static void error(String debugString) {
		if (enableLoggingForSVoiceDroidDP) {
			Log.e("SVoiceDroidDP:" + getThread(), " : DroidDP::" + debugString);
		}
	}

	public static void info(String debugString) {
		if (enableLoggingForSVoiceDroidDP) {
			
			int limit = 4000; // long messages are logged in chunks of this size
        
			// Messages over 3000 characters are split into 4000-character pieces after a line
			// giving the length: 9500 characters give chunks = 2 and three lines covering 0–4000,
			// 4000–8000 and 8000–9500. Text of 3001 to 4000 characters also takes this path, as a
			// single piece.
			if (debugString.length() > 3000) {
			    Log.i("SVoiceDroidDP", "sb.length = " + debugString.length());
			    int chunks = debugString.length() / limit;
			    
	            for (int i = 0; i <= chunks; i++) {
	                if (limit * (i + 1) < debugString.length()) {
	                    Log.i("SVoiceDroidDP:" + getThread(), " DroidDP:: "
									+ debugString.substring(limit * i, limit
											* (i + 1))
									+ " : Time: "
									+ System.currentTimeMillis());
	                    
	                } else {
	                    Log.i("SVoiceDroidDP:" + getThread(), " DroidDP:: "
									+ debugString.substring(limit * i)
									+ " : Time: "
									+ System.currentTimeMillis());
	                }
	            }
			} else {
		        Log.i("SVoiceDroidDP:" + getThread(), " : DroidDP::" + debugString);
			}
		}
	}

	public static void metrics(String debugString) {
		// Not gated by the flag, so metrics lines are written even when other logging is off.
		Log.i("SVoiceDroidDP:" + getThread(), " DroidDP:: " + debugString
				+ " : Time: " + System.currentTimeMillis());
	}

    /*
     * method to return the current thread name, used in the log tag
     */
	private static String getThread() {
		return Thread.currentThread().getName();
	}

}
