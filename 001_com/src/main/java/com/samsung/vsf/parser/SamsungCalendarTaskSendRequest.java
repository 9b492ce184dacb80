/*
 * Turns a user click on a calendar task into a JSON request body. createJson copies the agent and
 * click value from the upload action's UserClickEventDetails. When the click value is the
 * confirmed save-task command, ignoring case, it adds a context object with the first task's
 * subject, status, priority, id, and its due and reminder date and time fields.
 */
package com.samsung.vsf.parser;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database.CalendarData;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungCalendarTaskSendRequest {

    private static final String TAG = "SamsungCalendarTaskSendRequest";

    public SamsungCalendarTaskSendRequest() {

    }

    public JSONObject createJson(SVUploadAction uploadAction) {
        JSONObject object = new JSONObject();
        try {
            // The cast requires UserClickEventDetails; another type throws ClassCastException,
            // which the handler below does not catch.
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails) uploadAction
                    .getQueryData();
            object.put("agent", mUserclickEvent.getAgent());
            object.put("command", mUserclickEvent.getclickValue());
            if (mUserclickEvent.getclickValue().equalsIgnoreCase(
                    "Confirm Save Task - Confirmed")) {

                List<CalendarData.TaskData> calList = (List<CalendarData.TaskData>) mUserclickEvent.getList();
                if (calList != null && calList.size() != 0) {
                    // Only the first task is sent; further list entries are ignored.
                    CalendarData.TaskData cal = calList.get(0);
                    JSONObject mJSONData = new JSONObject();
                    mJSONData.put("subject", cal.getSubject());
                    // Some keys differ from their getter names; for example, getStatus is sent as
                    // taskStatus.
                    mJSONData.put("reminderDay", cal.getReminderDay());
                    mJSONData.put("taskStatus", cal.getStatus());
                    mJSONData.put("reminderTime24", cal.getReminderTime24());
                    mJSONData.put("reminderTime12", cal.getReminderTime12());
                    mJSONData.put("reminderTime", cal.getReminderTime());
                    mJSONData.put("dueYear", cal.getDueYear());
                    mJSONData.put("reminderMonth", cal.getReminderMonth());
                    mJSONData.put("reminderMonthNum", cal.getReminderMonthNum());
                    mJSONData.put("dueDay", cal.getDueDay());
                    mJSONData.put("dueMonthNum", cal.getDueMonthNum());
                    mJSONData.put("priority", cal.getPriority());
                    mJSONData.put("id", cal.getId());
                    mJSONData.put("dueMonth", cal.getDueMonth());
                    mJSONData.put("reminderYear", cal.getReminderYear());
                    // As in the event request, the task details go under context.
                    object.put("context", mJSONData);
                }
            }

        } catch (JSONException ex) {
            // A failure is logged, and the object built so far is returned.
            SemLog.d(TAG, "JSONException " + ex.toString());
        }

        return object;
    }

}
