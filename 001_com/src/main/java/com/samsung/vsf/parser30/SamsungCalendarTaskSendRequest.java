/*
 * Turns a user click on a calendar task into the JSON sent to the calendar agent. The agent and
 * command are always put. A context object is added only when the command confirms saving the
 * task, compared without case, and the click carries at least one item; only the first item is
 * read, as TaskData. A JSONException is logged and the partly filled object is returned.
 */
package com.samsung.vsf.parser30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database30.CalendarData;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungCalendarTaskSendRequest {

    public JSONObject createJson(SVUploadAction actionObj) {
        JSONObject json = new JSONObject();
        try {
            UserClickEventDetails queryData = (UserClickEventDetails) actionObj.getQueryData();
            json.put("agent", queryData.getAgent());
            json.put("command", queryData.getclickValue());

            if (queryData.getclickValue().equalsIgnoreCase(
                    "Confirm Save Task - Confirmed")) {

                List list = queryData.getList();

                if (list != null && list.size() != 0) {
                    // The list must hold TaskData; any other type throws ClassCastException, which
                    // is not caught here.
                    CalendarData.TaskData taskData = (CalendarData.TaskData) list.get(0);

                    JSONObject context = new JSONObject();
                    context.put("subject", taskData.getSubject());
                    // The reminder and due dates go out as separate day, month, month number and
                    // year entries, copied as TaskData returns them, with no formatting here.
                    context.put("reminderDay", taskData.getReminderDay());
                    context.put("taskStatus", taskData.getStatus());
                    context.put("reminderTime24", taskData.getReminderTime24());
                    context.put("reminderTime12", taskData.getReminderTime12());
                    context.put("reminderTime", taskData.getReminderTime());
                    context.put("dueYear", taskData.getDueYear());
                    context.put("reminderMonth", taskData.getReminderMonth());
                    context.put("reminderMonthNum", taskData.getReminderMonthNum());
                    context.put("dueDay", taskData.getDueDay());
                    context.put("dueMonthNum", taskData.getDueMonthNum());
                    context.put("priority", taskData.getPriority());
                    context.put("id", taskData.getId());
                    context.put("dueMonth", taskData.getDueMonth());
                    context.put("reminderYear", taskData.getReminderYear());
                    json.put("context", context);
                }
            }

        } catch (JSONException e) {
            SemLog.d("SamsungCalendarTaskSendRequest", "JSONException " + e.toString());
        }
        return json;
    }
}
