/*
 * Turns a user click on an alarm result into a JSON request body. createJson copies the agent and
 * click value from the upload action's UserClickEventDetails, and only for the create-alarm no-op
 * command does it add a criteria object built from the first alarm in the click's list.
 */
package com.samsung.vsf.parser;

import com.samsung.android.util.SemLog;
import com.samsung.vsf.database.AlarmInfoData;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.database.UserClickEventDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SamsungAlarmSendRequest {

    private static final String TAG = "SamsungAlarmSendRequest";

    public SamsungAlarmSendRequest(){

    }

    public JSONObject createJson(SVUploadAction uploadAction){

        JSONObject object = new JSONObject();

        try {

            // The query data must be a UserClickEventDetails; any other type throws
            // ClassCastException, which the JSONException handler does not catch.
            UserClickEventDetails mUserclickEvent = (UserClickEventDetails) uploadAction
                    .getQueryData();

            object.put("agent", mUserclickEvent.getAgent());

            object.put("command", mUserclickEvent.getclickValue());

            if ( mUserclickEvent.getclickValue().equalsIgnoreCase(
                    "No op - Create Alarm")) {

                List<AlarmInfoData> alarmList = (List<AlarmInfoData>) mUserclickEvent.getList();
                if ( alarmList != null &&  alarmList.size() != 0) {

                    AlarmInfoData alarm = alarmList.get(0);
                    // Hour and minute are joined as returned, with a colon between them; no
                    // padding is added here.
                    String time = alarm.getHour() + ":" + alarm.getMinute();

                    JSONObject mJSONData = new JSONObject();
                    mJSONData.put("alarm.name", alarm.getName());
                    mJSONData.put("alarm.24hourtime", time);
                    // These three keys are always sent with empty strings.
                    mJSONData.put("alarm.dayofweeknumeric", "");
                    mJSONData.put("alarm.dayofweek", "");
                    mJSONData.put("alarm.12hourtime", "");
                    mJSONData.put("alarm.id", alarm.getId());
                    mJSONData.put("alarm.recurrence", alarm.getRecurrence());
                    mJSONData.put("alarm.state", alarm.getState());

                    object.put("criteria", mJSONData);
                }
            }

        } catch (JSONException ex) {

            // On a JSON error the object is still returned, holding whatever keys were put before
            // the failure.
            SemLog.d(TAG, "JSONException " + ex.toString());
        }

        return object;
    }
}
