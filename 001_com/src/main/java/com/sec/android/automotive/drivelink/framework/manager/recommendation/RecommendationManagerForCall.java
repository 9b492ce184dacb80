/*
 * Builds the call recommendation list by running seven weighted sources, in a fixed order, into
 * the shared map. It then asks getContactListFromHashMap for the top itemCount contacts. Each step
 * is timed and logged. Missed calls carry the highest weight per occurrence (12) and call-log
 * entries the lowest (2).
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

import android.content.Context;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;
import java.util.Calendar;

public class RecommendationManagerForCall extends RecommendationManager {

    // weight for getting call numbers
    private static final int WEIGHT_CALL_MISSED_CALL = 12; // Most Important
    private static final int WEIGHT_CALL_IS_FAVORITE = 4;
    private static final int WEIGHT_CALL_CONTACT_COUNT_ON_CALLLOG = 2;
    private static final int WEIGHT_CALL_CONTACT_COUNT_ON_DRIVELINK = 6;
    private static final int WEIGHT_CALL_CONTACT_IN_SCHEDULE = 8;
    private static final int WEIGHT_CALL_LOCATION_SHARE = 10;
    private static final int WEIGHT_CALL_LOCATION_GOAL_PHONE_NUMBER = 5;

    @Override
    public ArrayList<DLContact> getRecommendedList(Context context, int itemCount) {
        setLogTag("C");

        long startTime = System.currentTimeMillis();
        long endTime;

        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR, -CHECK_MISSED_CALL_DURATION_HOUR); // about 100 days
        checkMissedCallList(context, -1, WEIGHT_CALL_MISSED_CALL);
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : Missed Call : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        checkFavoriteContactist(context, WEIGHT_CALL_IS_FAVORITE);
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : Favorite : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        // CHECK_CALL_LOG_DURATION_HOUR is 16800 hours, about 700 days. Only voice and video
        // entries count here.
        checkCallLogList(context, TYPE_CALL, CHECK_CALL_LOG_DURATION_HOUR, WEIGHT_CALL_CONTACT_COUNT_ON_CALLLOG);
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : CallLog : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        Calendar fromTime = Calendar.getInstance();

        Calendar toTime = Calendar.getInstance();
        // The schedule window runs from now to 12 hours ahead.
        toTime.add(Calendar.HOUR, 12);
        checkScheduleList(context, fromTime.getTime(), toTime.getTime(), WEIGHT_CALL_CONTACT_IN_SCHEDULE);
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : Schedule : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        // The enum's ordinal is passed as the int log type.
        int logType = DLCallLog.LOG_TYPE.LOG_TYPE_CALL.ordinal();
        checkDLCallLogList(context, logType, WEIGHT_CALL_CONTACT_COUNT_ON_DRIVELINK);
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : During DL app : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        // Any exception from location sharing is dropped so the remaining steps still run. The POI
        // step below is handled the same way.
        try {
            checkLocationSharingList(context, WEIGHT_CALL_LOCATION_SHARE);
        } catch (Exception e) {
        }
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : Location Sharing : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        try {
            checkPOIList(context, WEIGHT_CALL_LOCATION_GOAL_PHONE_NUMBER);
        } catch (Exception e) {
        }
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : POI : " + (endTime - startTime));

        startTime = System.currentTimeMillis();
        // The map is kept between calls, so this result also reflects weights added by earlier
        // calls on this instance.
        ArrayList<DLContact> resultList = getContactListFromHashMap(context, itemCount);
        endTime = System.currentTimeMillis();
        Log.i("", "[tracer] Rec : getContactListFromHashMap : " + (endTime - startTime));

        return resultList;
    }
}
