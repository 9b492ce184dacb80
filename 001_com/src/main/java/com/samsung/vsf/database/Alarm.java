package com.samsung.vsf.database;

import android.text.format.Time;

import java.util.StringTokenizer;

/**
 * Alarm object controls all aspects of a user-set alarm, such as its name, time, type, and day.
 */
public final class Alarm {
    private String mAlarmType;
    private int mActive;
    private String mAlarmName;
    private long mAlertTime;
    private int mId;
    private int mRepeating;
    private String mTime;
    private long mDayMask;
    private String[] mHourMin = new String[2];
    private String day;

    public Alarm() {

    }

    /**
     * mTime is set before mDayMask because an empty days string is resolved against the alarm
     * time. A null days throws. Active and repeating become 1 only for an exact, case-sensitive
     * "On".
     */
    public Alarm(int id, String active, String name, String time, String days, String repeating, String alarmType) {
        mId = id;
        mActive = AlarmConstants.ON.equals(active) ? 1 : 0;
        mAlarmName = name;
        mTime = time;
        mDayMask = addDayFromDaysCanonicalForm(days);
        // Keeps the raw string; setDay and setDayMask later change only mDayMask, so getDay can
        // differ from the mask.
        this.day = days;
        mRepeating = AlarmConstants.ON.equals(repeating) ? 1 : 0;
        mAlarmType = alarmType;
    }

    /**
     * @return Returns the mId.
     */
    public int getId() {
        return mId;
    }

    /**
     * @param alarmId The mId to set.
     */
    public void setId(int alarmId) {
        mId = alarmId;
    }

    /**
     * @return Returns the mActive.
     */
    public int getActive() {
        return mActive;
    }

    /**
     * @param active The mActive to set.
     */
    public void setActive(int active) {
        mActive = active;
    }

    /**
     * @return Returns the mAlarmName.
     */
    public String getName() {
        return mAlarmName;
    }

    /**
     * @param alarmName The mAlarmName to set.
     */
    public void setName(String alarmName) {
        mAlarmName = alarmName;
    }

    /**
     * @return Returns the mTime.
     */
    public String getTime() {
        return mTime;
    }

    /**
     * @param time The mTime to set.
     */
    public void setTime(String time) {
        mTime = time;
    }

    /**
     * @param alerttime The mAlertTime to set.
     */
    public void setAlertTime(long alerttime) {
        mAlertTime = alerttime;

    }

    /**
     * @return Returns the mAlertTime.
     */
    public long getAlertTime() {
        return mAlertTime;
    }

    /**
     * mTime is either "H:MM" or a bare integer such as "0730", which gives 730 and hour 7. A
     * non-numeric time without a colon throws NumberFormatException.
     */
    public int getHour() {
        if (mTime.contains (AlarmConstants.COLON)) {
            mHourMin = mTime.split(AlarmConstants.COLON);
            }
        else {
            int mHourMinute = Integer.parseInt(mTime);
            mHourMin[0] = String.valueOf((mHourMinute/100));
            }
         return Integer.parseInt(mHourMin [0]);
    }

    /**
     * For the integer form, "1945" gives minute 45.
     */
    public int getMinute() {
        if (mTime.contains (AlarmConstants.COLON)) {
            mHourMin = mTime.split(AlarmConstants.COLON);
            }
        else {
            int mHourMinute = Integer.parseInt(mTime);
            mHourMin[1] = String.valueOf(mHourMinute%100);
            }
        return Integer.parseInt(mHourMin [1]);
    }

    /**
     * @return Returns the mDayMask.
     */
    public long getDayMask() {
        return mDayMask;
    }

    /**
     * @param daymask The mDayMask to set.
     */
    public void setDayMask(int daymask) {
        mDayMask = daymask;
    }

    /**
     * @param daymask The canonical day string the mDayMask is built from.
     */
    public void setDay(String daymask) {
        mDayMask = addDayFromDaysCanonicalForm(daymask);
    }

    /**
     * @return Returns the mRepeating.
     */
    public int isRepeating() {
        return mRepeating;
    }

    /**
     * @param mrepeating The mRepeating to set.
     */
    public void setRepeating(int mrepeating) {
        mRepeating = mrepeating;
    }

    /**
     * @return Returns the alarmType.
     */
    public String getAlarmType() {
        return mAlarmType;
    }

    /**
     * @param alarmType The alarm type.
     */
    public void setAlarmType(String alarmType) {
        mAlarmType = alarmType;
    }

    /**
     * Place the bit corresponding to the day in the long integer
     *
     * @param weekDay The week day
     */
    private static int addDayToAlarm(int weekDay) {

        int daymask = 0;
        switch (weekDay) {

            case 1:
                // 7 - Days of week
                daymask = (int) daymask | AlarmConstants.SUNDAY_MASK;
                break;

            case 2:
                // 6 - Days Of week
                daymask = (int) daymask | AlarmConstants.MONDAY_MASK;
                break;

            case 3:
                // 5 - Days Of week
                daymask = (int) daymask | AlarmConstants.TUESDAY_MASK;
                break;

            case 4:
                // 4 - Days Of week
                daymask = (int) daymask | AlarmConstants.WEDNESDAY_MASK;
                break;

            case 5:
                // 3 - Days Of week
                daymask = (int) daymask | AlarmConstants.THURSDAY_MASK;
                break;

            case 6:
                // 2 - Days Of week
                daymask = (int) daymask | AlarmConstants.FRIDAY_MASK;
                break;

            case 7:
                // 1 - Day Of week
                daymask = (int) daymask | AlarmConstants.SATURDAY_MASK;
                break;

            default:
        }

        return daymask;
    }

    /**
     * Whole English day names, case-insensitive; returns 1 to 7 starting at Sunday, or -1. A null
     * argument throws.
     */
    public static int convertDayOfWeekToInt(String dayOfWeek){
        return dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_SUNDAY)?1:
                dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_MONDAY)?2:
                        dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_TUESDAY)?3:
                                dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_WEDNESDAY)?4:
                                        dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_THURSDAY)?5:
                                                dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_FRIDAY)?6:
                                                        dayOfWeek.equalsIgnoreCase(AlarmConstants.ALARM_TTS_SATURDAY)?7:-1;
    }

    /**
     * Place the corresponding bits in the long integer
     *
     * @param days The canonical style string
     */

    public long addDayFromDaysCanonicalForm(String days) {

        long newDaysMask = (long) 0;

        // An empty string takes the branch that reads the current time and mTime instead of
        // parsing names.
        if (days.length() == 0) {

            Time t = new Time();
            t.setToNow();

            if (mTime == null)
                newDaysMask = (long) addDayToAlarm((t.weekDay + 1) % 7 + 1);
            else {
                if (isHourMinuteLaterThanNow() == true)
                    newDaysMask = (long) addDayToAlarm(t.weekDay + 1);
                else
                    newDaysMask = (long) addDayToAlarm((t.weekDay + 1) % 7 + 1);
            }
        } else {

            // Tokens are split on spaces and unknown words are skipped. Repeats are harmless under
            // OR: "Monday friday Monday" gives 0x00100010.
            StringTokenizer dayTokens = new StringTokenizer(days, AlarmConstants.SPACE);
            while (dayTokens.hasMoreTokens()) {
                String stringDayOfWeek = dayTokens.nextToken();
                int dayOfWeekInt = convertDayOfWeekToInt(stringDayOfWeek);
                if(dayOfWeekInt != -1) {
                    newDaysMask |= (long)addDayToAlarm(dayOfWeekInt);
                }
            }
        }
        return newDaysMask;

    }

    /**
     * Strictly later in local time; the current minute counts as not later. Reads getHour and
     * getMinute twice each.
     */
    private boolean isHourMinuteLaterThanNow() {
        Time t = new Time();
        t.setToNow();

        if (t.hour < getHour())
            return true;
        else if (t.hour == getHour()) {
            if (t.minute < getMinute())
                return true;
            else
                return false;
            } else
            return false;
    }

    /**
     * @return Returns the day.
     */
    public String getDay() {
        return day;
    }

}
