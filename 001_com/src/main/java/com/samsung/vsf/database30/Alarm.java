/*
 * Models one alarm: an on/off flag, time text and a weekday bit mask built from day names. The
 * long constructor turns "On" into 1 (anything else 0) and builds the mask from a space-separated
 * day list. An empty list yields one day: today if the alarm time is still ahead, otherwise
 * tomorrow.
 */
package com.samsung.vsf.database30;

import android.text.format.Time;

import java.util.StringTokenizer;

/** Data representation of an alarm */
public final class Alarm
{
  private int mActive;
  private long mAlertTime;
  private String mAlarmName;
  private int mId;
  private String mTime;
  private long mDayMask;
  private int mRepeating;
  private String mAlarmType;
  private String day;
  private String[] mHourMin = new String[2];

  public Alarm() {
  }

  public Alarm(int id, String enabled, String label, String time,
               String days, String recurring, String actionName)
  {
    mId = id;
    mActive = "On".equals(enabled) ? 1 : 0;
    mAlarmName = label;
    mTime = time;
    // mTime must be set first, since an empty day list uses it to pick today or tomorrow.
    mDayMask = addDayFromDaysCanonicalForm(days);
    day = days;
    mRepeating = "On".equals(recurring) ? 1 : 0;
    mAlarmType = actionName;
  }

  public int getId() {
    return mId;
  }

  public void setId(int mId) {
    this.mId = mId;
  }

  public int getActive() {
    return mActive;
  }

  public void setActive(int mActive) {
    this.mActive = mActive;
  }

  public String getName() {
    return mAlarmName;
  }

  public void setName(String mAlarmName) {
    this.mAlarmName = mAlarmName;
  }

  public String getTime() {
    return mTime;
  }

  public void setTime(String mTime) {
    this.mTime = mTime;
  }

  public void setAlertTime(long mAlertTime) {
    this.mAlertTime = mAlertTime;
  }

  public long getAlertTime() {
    return this.mAlertTime;
  }

  /**
   * Reads "7:30" by splitting at the colon, or a bare number by hundreds, so "730" gives 7 and, in
   * getMinute, 730 % 100 = 30; mHourMin is a buffer both methods share.
   */
  public int getHour() {
    if(mTime.contains(":")) {
      mHourMin = mTime.split(":");
    } else {
      int time = Integer.parseInt(mTime);
      mHourMin[0] = String.valueOf(time/100);
    }
    return Integer.parseInt(mHourMin[0]);
  }

  public int getMinute() {
    if(mTime.contains(":")) {
      mHourMin = mTime.split(":");
    } else {
      int time = Integer.parseInt(mTime);
      mHourMin[1] = String.valueOf(time%100);
    }
    return Integer.parseInt(mHourMin[1]);
  }

  public long getDayMask() {
    return mDayMask;
  }

  public void setDayMask(int mDayMask) {
    this.mDayMask = mDayMask;
  }

  public int isRepeating() {
    return mRepeating;
  }

  public void setRepeating(int mRepeating) {
    this.mRepeating = mRepeating;
  }

  public String getAlarmType() {
    return mAlarmType;
  }

  public void setAlarmType(String mAlarmType) {
    this.mAlarmType = mAlarmType;
  }

  public static int convertDayOfWeekToInt(String day) {
    if (day.equalsIgnoreCase("Sunday"))
      return 1;
    else if (day.equalsIgnoreCase("Monday"))
      return 2;
    else if (day.equalsIgnoreCase("Tuesday"))
      return 3;
    else if (day.equalsIgnoreCase("Wednesday"))
      return 4;
    else if (day.equalsIgnoreCase("Thursday"))
      return 5;
    else if (day.equalsIgnoreCase("Friday"))
      return 6;
    else if (day.equalsIgnoreCase("Saturday"))
      return 7;
    else
      return -1;
  }

  /**
   * ORs together the bit of each space-separated day name, ignoring case; unknown words add
   * nothing and repeats change nothing, so "Monday friday" gives 0x100000 | 0x10 = 0x100010.
   */
  public long addDayFromDaysCanonicalForm(String days){
    long dayMask = 0;
    //if the days are not specified then we will add the day time
    if(days.length() == 0){
      //get the day of week of current date
      Time now = new Time();
      now.setToNow();
      int dayofweek = now.weekDay;

      //get next day unless the alarm time is still ahead today
      if(!(mTime != null && isHourMinuteLaterThanNow()))
        dayofweek = (dayofweek+1)%7;

      // The +1 moves the value to the 1 to 7 scale that addDayToAlarm expects.
      dayMask = addDayToAlarm(dayofweek + 1);
      
      return dayMask;
    }

    StringTokenizer st = new StringTokenizer(days, " ");

    while(st.hasMoreTokens()){
      String item = st.nextToken();
      int day = convertDayOfWeekToInt(item);
      if(day != -1)
        dayMask |= addDayToAlarm(day);
    }

    return dayMask;
  }

  /**
   * Only a strictly later time counts, so an alarm for the current minute is treated as past.
   */
  private boolean isHourMinuteLaterThanNow() {
    Time now = new Time();
    now.setToNow();
    int currentHour = now.hour;
    int alarmHour = getHour();
    if(currentHour < alarmHour)
      return true;
    if(now.hour == getHour())
      if(now.minute < getMinute())
        return true;
    return false;
  }

  public String getDay() {
    return day;
  }

  /**
   * Gives one hex digit per day with Sunday highest, so the full week is 0x1111111; an index
   * outside 1 to 7 returns 0 and adds nothing.
   */
  private static int addDayToAlarm(int dayIndex) {
    switch (dayIndex) {
    case 1:
      return 0x1000000; // Sunday
    case 2:
      return 0x0100000; // Monday
    case 3:
      return 0x0010000; // Tuesday
    case 4:
      return 0x0001000; // Wednesday
    case 5:
      return 0x0000100; // Thursday
    case 6:
      return 0x0000010; // Friday
    case 7:
      return  0x0000001; // Saturday
    }
    return 0;
  }
}
