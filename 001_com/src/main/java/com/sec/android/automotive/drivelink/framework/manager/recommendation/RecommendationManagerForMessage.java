/*
 * Builds the message recommendation list with the same map and ranking as the call variant, with
 * four differences. Missed calls weigh 11, call-log entries count only outgoing SMS and MMS, the
 * schedule window ends around the next midnight, and no destination step runs. Failures in
 * location sharing are swallowed, and the top itemCount contacts are returned.
 */
package com.sec.android.automotive.drivelink.framework.manager.recommendation;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.data.DLCallLog;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;
import java.util.Calendar;

public class RecommendationManagerForMessage extends RecommendationManager {

    // weight for getting message numbers
    private static final int WEIGHT_MESSAGE_MISSED_CALL = 11;
    private static final int WEIGHT_MESSAGE_IS_FAVORITE = 4;
    private static final int WEIGHT_MESSAGE_CONTACT_COUNT_ON_CALLLOG = 2;
    private static final int WEIGHT_MESSAGE_CONTACT_COUNT_ON_DRIVELINK = 6;
    private static final int WEIGHT_MESSAGE_CONTACT_IN_SCHEDULE = 8;
    private static final int WEIGHT_MESSAGE_LOCATION_SHARE = 10;

    @Override
    public ArrayList<DLContact> getRecommendedList(Context context, int itemCount) {
        setLogTag("M");

        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR, -CHECK_MISSED_CALL_DURATION_HOUR); // about 100 days
        checkMissedCallList(context, -1, WEIGHT_MESSAGE_MISSED_CALL);
        checkFavoriteContactist(context, WEIGHT_MESSAGE_IS_FAVORITE);
        // TYPE_MESSAGE selects outgoing SMS and MMS entries only.
        checkCallLogList(context, TYPE_MESSAGE, CHECK_CALL_LOG_DURATION_HOUR, WEIGHT_MESSAGE_CONTACT_COUNT_ON_CALLLOG);
        Calendar fromTime = Calendar.getInstance();

        Calendar toTime = Calendar.getInstance();
        // A lenient Calendar rolls hour 24 into hour 0 of the next day and keeps minutes and
        // seconds. At 15:40:10, for example, the window ends at 00:40:10 the next day.
        toTime.set(Calendar.HOUR_OF_DAY, 24);
        checkScheduleList(context, fromTime.getTime(), toTime.getTime(), WEIGHT_MESSAGE_CONTACT_IN_SCHEDULE);

        int logType = DLCallLog.LOG_TYPE.LOG_TYPE_SMS.ordinal();
        // SMS and MMS logs are fetched separately, and each entry adds 6.
        checkDLCallLogList(context, logType, WEIGHT_MESSAGE_CONTACT_COUNT_ON_DRIVELINK);
        logType = DLCallLog.LOG_TYPE.LOG_TYPE_MMS.ordinal();
        checkDLCallLogList(context, logType, WEIGHT_MESSAGE_CONTACT_COUNT_ON_DRIVELINK);

        try {
            checkLocationSharingList(context, WEIGHT_MESSAGE_LOCATION_SHARE);
        } catch (Exception e) {
        }

        return getContactListFromHashMap(context, itemCount);
    }
}
