/*
 * Turns a user click on a calendar event into the JSON sent to the calendar agent. The agent and
 * command are always put. A context object describing the event is added only when the command
 * confirms saving the event, compared without case, and the click carries at least one item; only
 * the first item is read, as EventData. A JSONException is logged and the partly filled object is
 * returned.
 */
package com.samsung.vsf.parser30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database30.CalendarData;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungCalendarEventSendRequest {

    public JSONObject createJson(SVUploadAction actionObj) {
        JSONObject json = new JSONObject();
        try {
            UserClickEventDetails queryData = (UserClickEventDetails) actionObj.getQueryData();

            json.put("agent", queryData.getAgent());
            json.put("command", queryData.getclickValue());

            if (queryData.getclickValue().equalsIgnoreCase(
                    "Confirm Save Event - Confirmed")) {

                List list = queryData.getList();

                if (list != null && list.size() != 0) {
                    // The list must hold EventData; any other type throws ClassCastException,
                    // which is not caught here.
                    CalendarData.EventData eventData = (CalendarData.EventData) list.get(0);

                    JSONObject context = new JSONObject();
                    context.put("subject", eventData.getSubject());
                    context.put("day", eventData.getDay());
                    context.put("time24", eventData.getTime24());
                    context.put("time12", eventData.getTime12());
                    context.put("year", eventData.getYear());
                    context.put("month", eventData.getMonth());
                    context.put("monthNum", eventData.getMonthNum());
                    context.put("id", eventData.getId());
                    context.put("hasParticipants", eventData.getHasParticipant());
                    // The participant list is always sent empty, even when hasParticipants is set.
                    context.put("participantList", "");
                    context.put("duration", eventData.getDuration());
                    context.put("isOrganizer", eventData.getisOrganizer());
                    context.put("location", eventData.getLocation());

                    // recurrence
                    context.put("occurrence.onOff", "Off");
                    // Together with onOff above, these recurrence entries are constants, so no
                    // repeat detail from the event is sent.
                    context.put("occurrence.ordinals", "");
                    context.put("occurrence.weekdaylist", "");
                    context.put("occurrence.monthlist", "");

                    json.put("context", context);
                }
            }

        } catch (JSONException e) {
            SemLog.d("SamsungCalendarEventSendRequest", "JSONException " + e.toString());
        }
        return json;
    }
}
