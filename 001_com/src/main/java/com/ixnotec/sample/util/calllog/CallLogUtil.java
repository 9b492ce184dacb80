/*
 * Reads the device call log through the content resolver and turns its rows into LoggedCall lists:
 * recent calls (optionally only missed ones), recent outgoing calls, and missed calls still
 * flagged new. Each method runs its own query sorted most recent first, then walks the cursor with
 * the same loop, building a LoggedCall from name, number and date and dropping a row whose number
 * repeats the row just before it. A query that throws, or a cursor CursorUtil rejects, yields an
 * empty list.
 */
package com.ixnotec.sample.util.calllog;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.util.Log;

import com.belviren.core.internal.util.CursorUtil;

import java.util.ArrayList;
import java.util.Vector;

public class CallLogUtil {

	private static final String TAG = CallLogUtil.class.getSimpleName();

	/**
	 * n caps the rows read, not the entries returned: skipped repeats still count, so numbers A,
	 * A, B with n = 3 give two calls, A then B. At least one row is read whenever the cursor has
	 * one.
	 */
	public static Vector<LoggedCall> getLastNCalls(Context context, int n, boolean onlyMissed) {
		Vector<LoggedCall> loggedCalls = new Vector<LoggedCall>();
		final String[] hasMissedProjection = new String[] {
			CallLog.Calls.CACHED_NAME, 
			CallLog.Calls.NUMBER, 
			CallLog.Calls.DATE,
			CallLog.Calls.NEW
		};
		Cursor cursor = null;
		try {
			int type = CallLog.Calls.MISSED_TYPE;
			// With onlyMissed false, both the selection and its arguments are null, so every
			// call-log row matches; otherwise TYPE is bound to MISSED_TYPE as a string.
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, hasMissedProjection, 
					onlyMissed ? (CallLog.Calls.TYPE + " = ?")   : null, 
					onlyMissed ? new String[] { Integer.toString(type) } : null,
					CallLog.Calls.DEFAULT_SORT_ORDER + " "); // ordered by most recent first
		} catch (Exception ex) {
			Log.d(TAG, "CallLogUtil call data base query failed");
			ex.printStackTrace();
			// The failure is only logged, so the caller gets an empty list just as for a log with
			// no calls.
			return loggedCalls;
		}
		if (CursorUtil.isValid(cursor)) {
			if (cursor.moveToFirst()) {
				int i = 0;
				String curNumber = "";
				int caller = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
				int when = cursor.getColumnIndex(CallLog.Calls.DATE);
				int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				do {
					String call = cursor.getString(caller);
					String callback = cursor.getString(number);
					long date = cursor.getLong(when);
					Log.d(TAG, "CallLogUtil found missed call from " + call + " on " + String.valueOf(date));
					LoggedCall loggedCall = LoggedCall.newInstance(call, callback, date);
					if (!curNumber.equals(callback)) { // skip consecutive entries for the same number
						loggedCalls.add(loggedCall);
					}
					// curNumber advances on skipped rows too, so A, A, A collapses to one entry
					// while A, B, A keeps all three.
					curNumber = callback;
					// i counts every row read, added or not; the loop stops when it reaches n or
					// the cursor runs out.
					i++;
				} while (cursor.moveToNext() && i < n);
				cursor.close();
			} else {
				Log.d(TAG, "CallLogUtil no missed calls");
				cursor.close();
			}
		}
		return loggedCalls;
	}
	
	/**
	 * Same walk as getLastNCalls, limited to OUTGOING_TYPE rows; n also sets the list's initial
	 * capacity, so it must not be negative.
	 */
	public static ArrayList<LoggedCall> getLastNOutCalls(Context context, int n) {
		ArrayList<LoggedCall> outCalls = new ArrayList<LoggedCall>(n);
		final String[] projection = new String[] {
			CallLog.Calls.CACHED_NAME, 
			CallLog.Calls.NUMBER, 
			CallLog.Calls.DATE,
		};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, projection, CallLog.Calls.TYPE + " = ?",
					new String[] {Integer.toString(CallLog.Calls.OUTGOING_TYPE) },
					CallLog.Calls.DEFAULT_SORT_ORDER + " "); // ordered by most recent first
		} catch (Exception ex) {
			Log.d(TAG, "CallLogUtil call data base query failed");
			ex.printStackTrace();
			return outCalls;
		}
		if (CursorUtil.isValid(cursor)) {
			if (cursor.moveToFirst()) {
				int i = 0;
				String curNumber = "";
				int caller = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
				int when = cursor.getColumnIndex(CallLog.Calls.DATE);
				int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				do {
					String call = cursor.getString(caller);
					String callback = cursor.getString(number);
					long date = cursor.getLong(when);
					Log.d(TAG, "CallLogUtil found out call to " + call + " on " + String.valueOf(date));
					LoggedCall loggedCall = LoggedCall.newInstance(call, callback, date);
					if (!curNumber.equals(callback)) { // skip consecutive entries for the same number
						outCalls.add(loggedCall);
					}
					curNumber = callback;
					i++;
				} while (cursor.moveToNext() && i < n);
			}
			// Closes the cursor whether or not it had rows, covering both cases that the other two
			// methods close separately.
			cursor.close();
		}			
		return outCalls;
	}
	
	/**
	 * Matches rows that are MISSED_TYPE and have NEW equal to 1, the two arguments bound in that
	 * order; the walk and the rule for n follow getLastNCalls.
	 */
	public static Vector<LoggedCall> getLastNMissedNewCalls(Context context, int n) {
		Vector<LoggedCall> missedNewCalls = new Vector<LoggedCall>();

		final String[] hasMissedNewProjection = new String[] {
			CallLog.Calls.CACHED_NAME, 
			CallLog.Calls.NUMBER, 
			CallLog.Calls.DATE,
			CallLog.Calls.NEW
		};
		Cursor cursor = null;
		try {
			int type = CallLog.Calls.MISSED_TYPE;
			cursor = context.getContentResolver().query(
					CallLog.Calls.CONTENT_URI, hasMissedNewProjection, 
							CallLog.Calls.TYPE + " = ? AND " + CallLog.Calls.NEW + " = ?" , 
							new String[] { Integer.toString(type), "1" },
							CallLog.Calls.DEFAULT_SORT_ORDER + " "); // ordered by most recent first
		} catch (Exception ex) {
			Log.d(TAG, "CallLogUtil call data base query failed");
			ex.printStackTrace();
			return missedNewCalls;
		}
		if (CursorUtil.isValid(cursor)) {
			if (cursor.moveToFirst()) {
				int i = 0;
				String curNumber = "";
				int caller = cursor.getColumnIndex(CallLog.Calls.CACHED_NAME);
				int when = cursor.getColumnIndex(CallLog.Calls.DATE);
				int number = cursor.getColumnIndex(CallLog.Calls.NUMBER);
				do {
					String call = cursor.getString(caller);
					String callback = cursor.getString(number);
					long date = cursor.getLong(when);
					Log.d(TAG, "CallLogUtil found missed new call from " + call + " on " + String.valueOf(date));
					LoggedCall loggedCall = LoggedCall.newInstance(call, callback, date);
					if (!curNumber.equals(callback)) { // skip consecutive entries for the same number
						missedNewCalls.add(loggedCall);
					}
					curNumber = callback;
					i++;
				} while (cursor.moveToNext() && i < n);
				cursor.close();
			} else {
				Log.d(TAG, "CallLogUtil no missed new calls");
				cursor.close();
			}
		}
		return missedNewCalls;
	}
}
