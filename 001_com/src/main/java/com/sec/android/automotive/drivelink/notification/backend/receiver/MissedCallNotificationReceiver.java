/*
 * Watches the call log and turns its newest new, unread missed call into a notification for the
 * subclass. getFilterUri names the call log URI as the content to observe. Each onChange first
 * checks that no call is in progress, then queries matching rows newest first, copies the first
 * row's fields into a MissedCallNotification and hands it to onMissedCall.
 */
package com.sec.android.automotive.drivelink.notification.backend.receiver;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import com.sec.android.automotive.drivelink.notification.backend.CarModeNotificationManager;
import com.sec.android.automotive.drivelink.notification.backend.notificationdata.bargein.call.MissedCallNotification;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public abstract class MissedCallNotificationReceiver extends AbstractContentObserverNotificationReceiver {
    private static final String TAG = MissedCallNotificationReceiver.class.getSimpleName();

    @Override
    public Uri getFilterUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    @Override
    public void onChange(boolean selfChange) {
        Log.d(TAG, "onChange");
        PhoneManager phoneManager = PhoneManager.getInstance(CarModeNotificationManager.getInstance().getmContext());
        // While any call is counted (total above zero), the change is ignored entirely, including
        // the super call; a missed call that stays new and unread is picked up by a later change
        // once the count is zero.
        if (phoneManager.getTotalCallCount() > 0) {
            return;
        }
        super.onChange(selfChange);
        Cursor callLogCursor = null;
        Uri uri = CallLog.Calls.CONTENT_URI;
        // The three placeholders are bound in order by selectionArguments: NEW, then IS_READ, then
        // TYPE.
        String selection = CallLog.Calls.NEW + " = ? AND " + CallLog.Calls.IS_READ + " = ? AND " + CallLog.Calls.TYPE + " = ?";

        // First argument = new, second argument = unread, third argument missed type
        String[] selectionArguments = {"1", "0", "3"};
        // Sorting by call date descending makes the first row the most recent qualifying missed
        // call.
        String sortOrderDesc = CallLog.Calls.DATE + " DESC";
        callLogCursor = MissedCallNotification.getContext().getContentResolver().
                query(uri, null, selection, selectionArguments, sortOrderDesc);
        if (callLogCursor != null) {
            String id = null;
            String callerNumber = null;
            String callerName = null;
            String countryIso = null;
            int simNumber = 1;
            boolean isMissed = false;
            boolean isNotRead = false;
            boolean isNew = false;
            long date = 0;
            // Only the first row is read, so when several missed calls match, just the latest is
            // reported on this change.
            if (callLogCursor.moveToNext()) {
                id = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls._ID));
                callerNumber = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.NUMBER));
                callerName = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                countryIso = callLogCursor.getString(callLogCursor.getColumnIndex(CallLog.Calls.COUNTRY_ISO));
                // The SIM number is fixed at 1 for every call, whatever the row holds.
                simNumber = 1;

                // Date of the call from the call log
                date = callLogCursor.getLong(callLogCursor.getColumnIndex(CallLog.Calls.DATE));

                // The notification's own time comes from the clock at creation, while setDate
                // below carries the time the call was logged; the two usually differ.
                MissedCallNotification notification = new MissedCallNotification(1, System.currentTimeMillis());
                notification.setCallLogId(id);
                notification.setCallerName(callerName);
                notification.setCallerNumber(callerNumber);
                notification.setCountryISO(countryIso);
                notification.setSimNumber(simNumber);
                notification.setDate(date);

                // These three flags repeat the query's filter and are only logged; they do not
                // decide whether onMissedCall runs.
                if (callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.TYPE)) == CallLog.Calls.MISSED_TYPE) {
                    isMissed = true;
                }
                if (callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.IS_READ)) == 0) {
                    isNotRead = true;
                }
                if (callLogCursor.getInt(callLogCursor.getColumnIndex(CallLog.Calls.NEW)) == 1) {
                    isNew = true;
                }
                Log.d(TAG, "isMissed :" + isMissed);
                Log.d(TAG, "isNotRead :" + isNotRead);
                Log.d(TAG, "isNew :" + isNew);
                Log.d(TAG, "date :" + date);

                // The subclass gets the notification before the cursor is closed, but the
                // notification holds copied values, not the cursor.
                onMissedCall(notification);
            }
            else {
                Log.d(TAG, "cursor is null");
            }
            if (callLogCursor != null) {
                callLogCursor.close();
            }
        }
        else {
            Log.d(TAG, "cursor is null");
        }
    }

    /**
     * On missed call event
     * @param notification missed call notification
     */
    public abstract void onMissedCall(MissedCallNotification notification);
}
