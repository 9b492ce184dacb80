/*
 * Filters Alarm objects against optional criteria. Each setter stores a value and sets its showBy*
 * or show* field to a non-null string, and matches skips any criterion whose field is still null.
 * Day lists become the same weekday bit mask that Alarm uses.
 */
package com.samsung.vsf.database30;

import android.util.Log;

/** Object used to match alarms against */
public final class AlarmQueryObject {
  private int mID;
  private long mDayMask;
  private int time;
  private String mActive;
  private String showByDay;
  private String showByID;
  private String showByTime;
  private String showByStatus;
  private String showWeekDays;
  private String showWeekend;

  public void setWeekendMask(){
    showWeekend = "";
  }

  public void setWeekdaysMask(){
    showWeekDays = "";
  }

  public void setID(int id) {
    mID = id;
    showByID = "";
  }

  public void setTime(String time) {
    this.time = Integer.parseInt(time.replace(":", ""));
    showByTime = "";
  }

  public void setDayMask(String days) {
    // A fresh Alarm has no time, so an empty day list always resolves to tomorrow.
    mDayMask = new Alarm().addDayFromDaysCanonicalForm(days);
    showByDay = "";
  }

  boolean matches(Alarm alarm) {
    // The alarm's time must be digits only, since it is parsed as an int; "07:30" given to setTime
    // becomes 730 and matches an alarm time of "730" or "0730".
    if (showByTime != null && (time > Integer.parseInt(alarm.getTime()) || time < Integer.parseInt(alarm.getTime())))
      return false;
    // Days match when either mask holds all the bits of the other.
    if (showByDay != null && !isDayMaskMatches(mDayMask, alarm.getDayMask()) && !isDayMaskMatches(alarm.getDayMask(), mDayMask))
      return false;
    if (showByStatus != null && !mActive.equalsIgnoreCase("Off"))
      return false;
    if (showByID != null && mID != alarm.getId())
      return false;
    if ( showWeekend != null && !matchesWeekend(alarm))
        return false;
    if(showWeekDays != null && matchesWeekend(alarm))
      return false;
    return true;
  }

  private static boolean isDayMaskMatches(Long mDayMask2, Long alarmdayMask) {
    if (mDayMask2 == null)
      return true;
    if(mDayMask2.equals(alarmdayMask)) // if days exactly same like "tomorrow" and alarm day same
      return true;
    if ((mDayMask2 | alarmdayMask) == alarmdayMask) // if day as "monday tuesday" and alarm days are "monday tuesday wednesday"
      return true;
    // 1118480 is 0x111110, the Monday to Friday bits, and 16777217 is 0x1000001, the two weekend
    // bits; either one matches on any shared day.
    if (mDayMask2 == 1118480 && (mDayMask2 & alarmdayMask) >= 1)
      return true;
    if (mDayMask2 == 16777217){
      if( (alarmdayMask & mDayMask2) >= 1)
        return true;
    }
    return false; 
  }

  public boolean matchesWeekend(Alarm alarm)
  {

    long weekendMask = 0x1000001;
    long dayMask = weekendMask & alarm.getDayMask();

    Log.d("AlarmQuery","day mask is : "+ alarm.getDayMask()+" and repeatType is : "+alarm.isRepeating());
    Log.d("AlarmQuery","weekend mask is : "+ dayMask);

    // Any alarm with a Saturday or Sunday bit counts as weekend, and setWeekdaysMask excludes
    // exactly those alarms.
    if(dayMask == 0x1000001 || dayMask==0x1000000 || dayMask ==1)
      return true;
    else
      return false;
  }
}
