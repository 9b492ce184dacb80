/*
 * Turns a user click on a calendar event into a JSON request body. createJson copies the agent and
 * click value from the upload action's UserClickEventDetails. When the click value is the
 * confirmed save-event command, ignoring case, it also adds a context object describing the first
 * event in the click's list, with repetition set to off, empty repetition lists and an empty
 * participant list.
 */
package com.samsung.vsf.parser;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database.CalendarData;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungCalendarEventSendRequest {

    private static final String TAG = "SamsungCalendarEventSendRequest";

    public SamsungCalendarEventSendRequest() {

    }

    public JSONObject createJson(SVUploadAction uploadAction) {
        JSONObject object = new JSONObject();
        try {
            // A query object of another type throws ClassCastException, and a null click value
            // throws at the comparison; the handler below catches neither.
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails) uploadAction
                    .getQueryData();
            object.put("agent", mUserclickEvent.getAgent());
            object.put("command", mUserclickEvent.getclickValue());
            if (mUserclickEvent.getclickValue().equalsIgnoreCase(
                    "Confirm Save Event - Confirmed")) {
                List<CalendarData.EventData> calList = (List<CalendarData.EventData>) mUserclickEvent.getList();
                // A null or empty list leaves the body with only agent and command.
                if (calList != null && calList.size() != 0) {
                    CalendarData.EventData cal = calList.get(0);
                    JSONObject mJSONData = new JSONObject();
                    mJSONData.put("subject", cal.getSubject());
                    mJSONData.put("day", cal.getDay());
                    mJSONData.put("time24", cal.getTime24());
                    mJSONData.put("time12", cal.getTime12());
                    mJSONData.put("year", cal.getYear());
                    mJSONData.put("month", cal.getMonth());
                    mJSONData.put("monthNum", cal.getMonthNum());
                    mJSONData.put("id", cal.getId());
                    mJSONData.put("hasParticipants", cal.getHasParticipant());
                    mJSONData.put("participantList", "");
                    mJSONData.put("duration", cal.getDuration());
                    mJSONData.put("isOrganizer", cal.getisOrganizer());
                    mJSONData.put("location", cal.getLocation());
                    mJSONData.put("occurrence.onOff", "Off");
                    mJSONData.put("occurrence.ordinals", "");
                    mJSONData.put("occurrence.weekdaylist", "");
                    mJSONData.put("occurrence.monthlist", "");
                    object.put("context", mJSONData);
                }
            }
        } catch (JSONException ex) {
            // A JSON failure is only logged; the partly filled object is still returned.
            SemLog.d(TAG, "JSONException " + ex.toString());
        }

        return object;
    }
}
