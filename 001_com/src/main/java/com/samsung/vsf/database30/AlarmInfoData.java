/*
 * Holds one parsed alarm request as strings and turns its day and time fields into weekday names
 * and numeric clock values. setDay chooses how to fill the day from the action name, so
 * setActionName must run first, and for save-type actions setTime must run first too; the long
 * constructor keeps that order. setStartTime and setEndTime cut "HH:mm" out of "yyyy-MM-dd HH:mm"
 * strings into numbers such as 730. setStartTime also fills the day from the date, after which
 * getStartDateInMillis combines date and time into epoch milliseconds.
 */
package com.samsung.vsf.database30;

import android.text.format.Time;

import com.samsung.android.util.SemLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class AlarmInfoData {

  private String mId;

  private String mName;

  private String mRecurrence;

  private String mTime;

  private String mActive;

  private String mDay;

  private String mActionName;

  private String mActionType;

  private long mStartTime1;

  private long mEndTime1;

  String[] mHourMin = new String[2];

  private ArrayList<Alarm> entries = null;

  private String startDate;

  private String endDate;

  private int mUseDate;

  private String mAlarmType = "";
  
  private int ampmambiguous;
  
  private String timeForAMPM;
  
  private int allAlarmStatus;
  
  private long alertTime;

  public AlarmInfoData() {}

  public AlarmInfoData(String actionName) {
    setActionName(actionName);
  }

  public AlarmInfoData(String id, String name, String recurrence,
      String time, String active, String day,
      String actionName, String actionType,
      CalendarData.EventData eventData) {
    setActionName(actionName);
    setActionType(actionType);
    setId(id);
    setName(name);
    setRecurrence(recurrence);
    setTime(time);
    setState(active);
    setDay(day);
  }

  public ArrayList<Alarm> getEntries() {
    return entries;
  }

  public void setEntries(ArrayList<Alarm> entries) {
    this.entries = entries;
  }

  public String getId() {
    return mId;
  }

  public void setId(String mId) {
    this.mId = mId;
  }

  public String getName() {
    return mName;
  }

  public void setName(String mName) {
    this.mName = mName;
  }

  public String getRecurrence() {
    return mRecurrence;
  }

  public void setRecurrence(String mRecurrence) {
    this.mRecurrence = mRecurrence;
  }

  public String getTime() {
    return mTime;
  }

  public void setTime(String mTime) {
    this.mTime = mTime;
  }

  public String getState() {
    return mActive;
  }

  public void setState(String mActive) {
    this.mActive = mActive;
  }

  public String getDay() {
    return mDay;
  }

  public void setDay(String day) {
    if(day.length() == 0 && (mActionName.equalsIgnoreCase("Set Day") || mActionName.equalsIgnoreCase("Set Time"))){
      mDay = day;
      return;
    }
    
    if(day.length() == 0 && mActionName.equalsIgnoreCase("Get Time")){
      mDay = day;
      return;
    }

    // Any non-empty day other than "N/A" is converted, and so is an empty or "N/A" day for actions
    // outside the Save Alarm, Set Alarm and Alarms AM PM Request group; only those three fall
    // through to picking today or tomorrow.
    if((day.length() != 0 && !day.equalsIgnoreCase("N/A")) || (!mActionName.equalsIgnoreCase("Save Alarm") && !mActionName.equalsIgnoreCase("Set Alarm") && !mActionName.equalsIgnoreCase("Alarms AM PM Request"))) {
      String[] daySplit;
      // Lists are split on commas if any, else on spaces, and each piece becomes a name followed
      // by a space, so "1,2" gives "Sunday Monday ". Non-numeric pieces such as day names are
      // logged and leave only the space, and numbers outside 1 to 7 give an empty name.
      if(day.contains(" ") || !day.matches("[0-9]+")) {
        if(day.contains(",")) {
          daySplit = day.split(",");
        } else {
          daySplit = day.split(" ");
        }
        StringBuilder daysOfWeek = new StringBuilder();
        for(String dayStr:daySplit) {
          try {
            daysOfWeek.append(convertIntToDayOfWeek(Integer.parseInt(dayStr)));
          }catch (NumberFormatException e) {
            SemLog.d("AlarmInfoData", "NumberFormatException "+e.toString());
          }   
          daysOfWeek.append(" ");
        }
        mDay = daysOfWeek.toString();
      } else {
        // A single run of digits maps straight to one name, "3" to "Tuesday"; a run too long for
        // an int is logged and the raw text is kept.
        try {
          day = convertIntToDayOfWeek(Integer.parseInt(day));
        } catch(NumberFormatException e) {
          SemLog.d("AlarmInfoData", "NumberFormatException "+e.toString());
        }   
        mDay = day;
      }
    } else {
      // no day given while saving: use today if the time is still ahead, otherwise tomorrow
      Time now = new Time();
      now.setToNow();
      int currentDay = now.weekDay;
      int dayofweek = currentDay;
      // The check splits mTime at the colon, so an "H:MM" time must already be set; the +1 below
      // converts Time.weekDay's 0 to 6 into the 1 to 7 scale of convertIntToDayOfWeek.
      if(!isHourMinuteLaterThanNow())
        dayofweek = (dayofweek+1)%7;
      dayofweek = dayofweek + 1;

      mDay = convertIntToDayOfWeek(dayofweek);
    }
  }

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

  /**
   * Expects mTime in "H:MM" form, and it is read directly rather than through getHour and
   * getMinute.
   */
  private boolean isHourMinuteLaterThanNow()
  {
    Time now = new Time();
    now.setToNow();
    String temp[] = mTime.split(":");
    int mHour = Integer.parseInt(temp[0]);
    int mMinute = Integer.parseInt(temp[1]);
    if(now.hour < mHour)
      return true;
    if(now.hour == mHour)
      if(now.minute < mMinute)
        return true;
    return false;
  }

  /**
   * @return the mActionName
   */
  public String getActionName() {
    return mActionName;
  }

  /**
   * @param mActionName
   *          the mActionName to set
   */
  public void setActionName(String mActionName) {
    this.mActionName = mActionName;
  }

  public void setActionType(String mActionType) {
    this.mActionType = mActionType;
  }

  public void setStartTime(String mStartTime) {

    // The first space-separated token is taken as the yyyy-MM-dd date and kept for
    // getStartDateInMillis.
    String dateTime = mStartTime.split(" ")[0];
    startDate = dateTime;

    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    Date date = null;
    Integer dayofWeek = 0;
    try {
      date = df.parse(dateTime);
      Calendar c = Calendar.getInstance();
      c.setTime(date);
      // Calendar.DAY_OF_WEEK is 1 for Sunday through 7, the scale setDay converts; on a parse
      // failure 0 is passed instead, which becomes an empty name.
      dayofWeek = c.get(Calendar.DAY_OF_WEEK); 

    } catch (ParseException e) {
      SemLog.d("AlarmInfoData", "java.text.ParseException "+e.toString());
    }
    setDay(String.valueOf(dayofWeek));

    int dtStartIndex = mStartTime.lastIndexOf("-");
    // The last '-' comes just before the day of month, so offset +4 skips "dd " and takes the five
    // "HH:mm" characters; "07:30" yields 730.
    mStartTime1 = Integer.parseInt(mStartTime.substring(dtStartIndex+4, dtStartIndex+9).replace(":", ""));
    // This applies only if setEndTime has already stored 1200: a range from 0 to 1200 ends at 1159
    // instead.
    if(mStartTime1 == 0 && mEndTime1 == 1200)
      mEndTime1 = 1159;
    // A start of 2400 is folded into 0, so a start at midnight sorts first.
    if(mStartTime1 == 2400)
      mStartTime1 = 0;
  }

  /**
   * @return the mStartTime
   */
  public long getStartTime() {
    return mStartTime1;
  }

  public void setEndTime(String mEndTime) {

    int indx_T = mEndTime.indexOf("-");
    String date = mEndTime.split(" ")[0];
    endDate = date;

    int dtEndIndex = mEndTime.lastIndexOf("-");
    String endTime = mEndTime.substring(dtEndIndex+4, dtEndIndex+9);

    // Midnight as an end becomes 24:00, that is 2400, so it compares after every other time of the
    // same day.
    if(endTime.equalsIgnoreCase("00:00")){
      endTime = "24:00";
    }
    mEndTime1 = Integer.parseInt(endTime.replace(":", ""));
  }

  /**
   * @return the mEndTime
   */
  public long getEndTime() {
    return mEndTime1;
  }

  public String getAlarmType() {
    return mAlarmType;
  }  

  public void setUseDate(int useDate)
  {
    mUseDate = useDate;
  }

  public int getUseDate()
  {
    return mUseDate;
  }

  public int getAmpmambiguous() {
    return ampmambiguous;
  }

  public void setAmpmambiguous(int ampmambiguous) {
    this.ampmambiguous = ampmambiguous;
  }

  public String getTimeForAMPM() {
    return timeForAMPM;
  }

  /**
   * Takes the same slice as setEndTime but keeps it as text, and "00:00" is likewise read as
   * "24:00".
   */
  public void setTimeForAMPM(String mEndTime) {
    int dtEndIndex = mEndTime.lastIndexOf("-");
    timeForAMPM = mEndTime.substring(dtEndIndex+4, dtEndIndex+9);
    if(timeForAMPM.equalsIgnoreCase("00:00")){
      timeForAMPM = "24:00";
    }
  }

  public int getAllAlarmStatus() {
    return allAlarmStatus;
  }

  public void setAllAlarmStatus(int allAlarmStatus) {
    this.allAlarmStatus = allAlarmStatus;
  }

  public long getAlertTime() {
    return this.alertTime;
  }

  public void setAlertTime(long lAlertTime) {
    this.alertTime = lAlertTime;
  }
  
  /**
   * setStartTime must have run so startDate is set; the start time's milliseconds are added to
   * local midnight of that date.
   */
  public long getStartDateInMillis() {
    return parseDate(startDate).getTime() + convertTimeToMillisFormat(""+mStartTime1);
  }

  /**
   * Left-pads to four digits so 730 becomes "0730", then computes (7 * 60 + 30) * 60 * 1000 =
   * 27,000,000 ms.
   */
  private long convertTimeToMillisFormat(String time) {
    if("0".equals(time)) {
      return 0;
    }
    while(time.length() < 4) {
      time = "0"+time;
    }
    String hour = time.substring(0, 2);
    String minute = time.substring(2);
    return (long)(Long.parseLong(hour)*60 + Long.parseLong(minute))*60*1000;
  }
  
  private Date parseDate(String string) {
    String[] date = string.split("-");
    // GregorianCalendar months start at 0, hence the -1; the result is midnight in the default
    // time zone.
    Calendar calendar = new GregorianCalendar(Integer.parseInt(date[0]), 
        Integer.parseInt(date[1]) - 1,
        Integer.parseInt(date[2]));
    return calendar.getTime();
  }
  
  /**
   * Reverses Alarm.convertDayOfWeekToInt: 1 is Sunday, 7 is Saturday, and anything else gives an
   * empty string.
   */
  private String convertIntToDayOfWeek(int day) {
    switch(day){
    case 1:
      return "Sunday";
    case 2:
      return "Monday";
    case 3:
      return "Tuesday";
    case 4:
      return "Wednesday";
    case 5:
      return "Thursday";
    case 6:
      return "Friday";
    case 7:
      return "Saturday";
	default:
	  return "";
    } 
  }
}
