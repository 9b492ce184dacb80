/*
 * Turns a user click on an alarm into the JSON sent to the alarm agent. The agent and command are
 * always put. A criteria object is added only when the command is the create-alarm one, compared
 * without case, and the click carries at least one item; only the first item is read, as
 * AlarmInfoData. A JSONException is logged and the partly filled object is returned.
 */
package com.samsung.vsf.parser30;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database30.AlarmInfoData;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungAlarmSendRequest {

    public JSONObject createJson(SVUploadAction actionObj) {
        JSONObject json = new JSONObject();
        try {
            // The query data must be a UserClickEventDetails with a non-null click value; a wrong
            // type throws ClassCastException, which is not caught here.
            UserClickEventDetails queryData = (UserClickEventDetails) actionObj.getQueryData();

            json.put("agent", queryData.getAgent());
            json.put("command", queryData.getclickValue());

            if (queryData.getclickValue()
                    .equalsIgnoreCase("No op - Create Alarm")) {

                List list = queryData.getList();

                if (list != null && list.size() != 0) {

                    AlarmInfoData alarmInfo = (AlarmInfoData) list.get(0);
                    // Hour and minute are joined with a colon as the getters return them; no
                    // padding is added here.
                    String time = alarmInfo.getHour() + ":" + alarmInfo.getMinute();

                    JSONObject criteria = new JSONObject();
                    criteria.put("alarm.name", alarmInfo.getName());
                    criteria.put("alarm.24hourtime", time);
                    // The day-of-week and 12-hour entries are always sent as empty strings,
                    // whatever the alarm holds.
                    criteria.put("alarm.dayofweeknumeric", "");
                    criteria.put("alarm.dayofweek", "");
                    criteria.put("alarm.12hourtime", "");
                    criteria.put("alarm.id", alarmInfo.getId());
                    criteria.put("alarm.recurrence", alarmInfo.getRecurrence());
                    criteria.put("alarm.state", alarmInfo.getState());

                    json.put("criteria", criteria);
                }
            }

        } catch (JSONException e) {
            SemLog.d("SamsungAlarmSendRequest", "JSONException " + e.toString());
        }
        return json;
    }
}
