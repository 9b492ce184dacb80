/*
 * Carries one alarm as parsed from a request: its id, name, time text, day, state, action name and
 * type, plus numeric start and end times and dates cut from timestamp strings. The setters
 * normalize input as they store it. setDay turns numeric day codes into English weekday names, or
 * takes today or tomorrow from the clock. setStartTime and setEndTime pull an HHMM value and a
 * date out of a timestamp. The millisecond getters rebuild local epoch times from those stored
 * dates and HHMM values, so setStartTime or setEndTime must run before the matching getter.
 */
package com.samsung.vsf.database;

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
    
    /**
     * Starts as an empty string rather than null, so getAlarmType returns "" until setAlarmType is
     * called.
     */
    private String mAlarmType = ""; 
    
    // Start time of an alarm, which will be in integer. If 10:30 is the start time for an alarm then it will be stored as 1030
    private long mStartTime1;
    
    // End time of an alarm, which will be in integer. If 10:30 is the end time for an alarm then it will be stored as 1030
    private long mEndTime1;
    
    private int mUseDate;
    private int ampmambiguous;
    private String timeForAMPM;
    
    private int allAlarmStatus;
   
    private String startDate;
    private String endDate;
    
    private CalendarData.EventData eventData;
    
    private static final String TAG = "AlarmInfoData";
    
    private long alertTime;
    
    /**
     * Stays null until setEntries is called; getEntries hands back whatever list was passed in.
     */
    private ArrayList<Alarm> entries = null;
    
    public CalendarData.EventData getEventData() {
        return eventData;
    }
    public void setEventData(CalendarData.EventData eventData) {
        this.eventData = eventData;
    }
    public ArrayList<Alarm> getEntries() {
        return entries;
    }
    public void setEntries(ArrayList<Alarm> entries) {
        this.entries = entries;
    }
    public void setName(String name) {
        mName = name;
    }
    public void setRecurrence(String recurrence) {
        mRecurrence = recurrence;
    }
    public void setTime(String time) {
        mTime = time;
    }
    public void setState(String state) {
        mActive = state;
    }

    /**
     * mActionName stays null here, so setActionName must be called before setDay.
     */
    public AlarmInfoData() {

    }
    
    
    /**
     * @param actionName
     */
    public AlarmInfoData(String actionName) {
       setActionName(actionName);
    }
    
    /**
     * @param ID
     * @param name
     * @param reccurence
     * @param time
     * @param state
     * @param day
     * @param actionName
     * @param actionType
     * @param eventData
     */
    public AlarmInfoData(String ID, String name, String reccurence, String time, String state, String day,String actionName, String actionType,
                CalendarData.EventData eventData) {
        // The action name is set first because setDay, called below, reads mActionName to choose
        // its branch and would throw if it were still null.
        setActionName(actionName);
        setActionType(actionType);
        setId(ID);
        setName(name);
        setRecurrence(reccurence);
        setTime(time);
        setState(state);
        setDay(day);
        setEventData(eventData);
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

    public String getRecurrence() {
        return mRecurrence;
    }

    public String getTime() {

        return mTime;
    }
    
    /**
     * Shared scratch array for getHour and getMinute. A colon-separated time replaces it with the
     * split result; otherwise only the slot being read is filled.
     */
    String[] mHourMin = new String[2];
    
    /**
     * Accepts either "HH:MM", taking the part before the colon, or a plain HHMM number, where
     * integer division by 100 gives the hour; for example "0730" parses to 730 and yields 7.
     */
    public int getHour() {
        if (mTime.contains(":")) {
            mHourMin = mTime.split(":");
        }
        else {
            int mHourMinute = Integer.parseInt(mTime);
            mHourMin[0] = String.valueOf(mHourMinute / 100);
        }
        return Integer.parseInt(mHourMin[0]);
    }
    
    /**
     * Takes the same two forms as getHour. For a plain number the remainder after dividing by 100
     * is the minute, so "0730" yields 30.
     */
    public int getMinute() {
        if (mTime.contains(":")) {
            mHourMin = mTime.split(":");
        }
        else {                                                            
        int mHourMinute = Integer.parseInt(mTime);
        mHourMin[1] = String.valueOf(mHourMinute % 100);
        }
        return Integer.parseInt(mHourMin[1]);
    }

    public String getState() {
        return mActive;
    }

    public String getDay() {
        return mDay;
    }

    public void setDay(String day) {
        
        int size = day.length();
        // To cover the scenario while matching no present
        if ((size == 0) && ((mActionName.equalsIgnoreCase("Set Day"))||(mActionName.equalsIgnoreCase("Set Time")))) { 
           mDay = day; 
        } 
        else if (size == 0 && mActionName.equalsIgnoreCase("Get Time")){          
            mDay = day;            
        }
        else if ((size != 0 && !day.equalsIgnoreCase("N/A"))
                || (!mActionName.equalsIgnoreCase("Save Alarm")
                        && !mActionName.equalsIgnoreCase("Set Alarm") && !mActionName.equalsIgnoreCase("Alarms AM PM Request")))   { 
            String regex = "[0-9]+";
            // A single run of digits is one day code from 1 to 7, where 1 is Sunday; for example
            // "3" becomes "Tuesday". A code outside that range becomes "".
            if (!(day.contains(" ")) && day.matches(regex)) {
                try {
                    int numDay = Integer.parseInt(day);
                    day = convertIntToDayOfWeek(numDay);
                } catch (NumberFormatException e) {
                    SemLog.d(TAG,"NumberFormatException "+e.toString());
                }
            }
            else {
                // Otherwise the value is split on commas if it has any, else on spaces, and each
                // code is converted in turn; "2,4" becomes "Monday Wednesday " with a trailing
                // space. A token that is not a number is logged and adds only a space.
                String daysList[];
                if (day.contains(",")){
                    daysList = day.split(",");
                }
                else {
                    daysList = day.split(" ");
                }
                StringBuilder sb = new StringBuilder();
                int sizeoflist = daysList.length;
                for (int position = 0; position < sizeoflist; position++) {
                    try {
                        int numDay = Integer.parseInt(daysList[position]);
                        sb.append(convertIntToDayOfWeek(numDay));
                    } catch (NumberFormatException e) {
                        SemLog.d(TAG,"NumberFormatException "+e.toString());
                    }
                    sb.append(" ");
                }
                day = sb.toString();
            }
            mDay = day;
        } else {
            // With no usable day for a save or set alarm request, the day comes from the clock:
            // today if the alarm time is still ahead, otherwise tomorrow. Time.weekDay counts
            // Sunday as 0, so one is added to reach the 1-to-7 codes. For example, at 18:00 on a
            // Saturday (6), an alarm for 07:30 gives (6 + 1) % 7 = 0, then 1, which is "Sunday".
            Time t = new Time();
            t.setToNow();
            // if the alarm time is after current time Otherwise consider next
            // day
            int weekDay;
            if (isHourMinuteLaterThanNow()) {
                weekDay = t.weekDay;
            } else {
                weekDay = ((t.weekDay + 1) % 7);
            }
            day = convertIntToDayOfWeek(weekDay + 1);

            mDay = day;

        }

    }

    /**
     * Compares mTime, which must be in "HH:MM" form here, with the current local hour and minute.
     * An equal hour and minute counts as not later, so an alarm for the current minute goes to the
     * next day.
     */
    private boolean isHourMinuteLaterThanNow() {
        Time t = new Time();
        t.setToNow();
        String[] mHourMinute = mTime.split(":");
        int mHour = Integer.parseInt(mHourMinute[0]);
        int mMinute = Integer.parseInt(mHourMinute[1]);
        if ((t.hour < mHour) || (t.hour == mHour && t.minute < mMinute)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Uses the same 1-to-7 numbering as Calendar.DAY_OF_WEEK, Sunday first, so the value from
     * setStartTime maps straight through; any other number returns an empty string.
     */
    private String convertIntToDayOfWeek(int weekDay) {

        String Day;

        switch (weekDay) {
        case 1:
            Day = "Sunday";
            break;
        case 2:
            Day = "Monday";
            break;
        case 3:
            Day = "Tuesday";
            break;
        case 4:
            Day = "Wednesday";
            break;
        case 5:
            Day = "Thursday";
            break;
        case 6:
            Day = "Friday";
            break;
        case 7:
            Day = "Saturday";
            break;

        default:
            Day = "";
        }

        return Day;
    }

    public String getActionName() {
        return mActionName;
    }

    public void setActionName(String action) {
        this.mActionName = action;
    }
    public String getActionType() {
        return mActionType;
    }

    public void setActionType(String action) {
        this.mActionType = action;
    }
    
    /**
     * Keeps the text before the first space as startDate and parses it as yyyy-MM-dd to find the
     * weekday for setDay. If parsing fails, dayInt stays 0, which setDay turns into "".
     */
    public void setStartTime (String startTime) {
        String dateStartTime = startTime.split(" ")[0];
        startDate = dateStartTime;
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Integer dayInt = 0;

            Date date;
        try {
            date = simpleFormat.parse(dateStartTime);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
             dayInt = c.get(Calendar.DAY_OF_WEEK);
            

        } catch (ParseException e) {
            SemLog.d(TAG,"java.text.ParseException "+e.toString());
        }
            
        setDay(String.valueOf(dayInt));
        // The start time is the five characters that begin four past the last hyphen, with the
        // colon removed; for example, if that slice is "10:30", mStartTime1 becomes 1030.
        int sTime = startTime.lastIndexOf("-");
        String startTime1 = startTime.substring(sTime+4, sTime+9);
        String startTimee = startTime1.replace(":", "");
        mStartTime1 = Integer.parseInt(startTimee);
       
        // Reads mEndTime1, so this only takes effect when setEndTime ran earlier; a range from
        // midnight to 12:00 is narrowed to end at 11:59.
        if ( (mStartTime1 == 0) && (mEndTime1 == 1200)) {
            mEndTime1 = 1159;
        }

        // A start of 24:00 is stored as 0, the start of the day.
        if (mStartTime1 == 2400) {
           mStartTime1 = 0000;
        }
        

   }
    
    public long getStartTime() {
        return mStartTime1;
    }
    
    /**
     * Takes the date and the HH:MM slice the same way as setStartTime. Midnight "00:00" is stored
     * as 2400, so an end at midnight sorts after every start on the same date.
     */
    public void setEndTime (String endTime) {
        int nEnd = endTime.indexOf("-");
        endDate = endTime.split(" ")[0];
        int eTime = endTime.lastIndexOf("-");
        String endTime1 = endTime.substring(eTime+4, eTime+9);
        if (endTime1.equalsIgnoreCase("00:00")) {
            endTime1 = "24:00";
        }
        String endTimee = endTime1.replace(":", "");
        mEndTime1 = Integer.parseInt(endTimee);
    }
    
    public long getEndTime() {
        return mEndTime1;
    }
    
    public String getAlarmType() {
        return mAlarmType;
    }
    public void setAlarmType(String type) {
        
        this.mAlarmType = type;
    }
    public void setUseDate(int useDate) {
        this.mUseDate = useDate;
    }
    public int getUseDate() {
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
     * Keeps the HH:MM slice from the timestamp as text and maps "00:00" to "24:00", as setEndTime
     * does.
     */
    public void setTimeForAMPM(String timeForAMPM) {
        int eTime = timeForAMPM.lastIndexOf("-");
        String timeForAMPM1 = timeForAMPM.substring(eTime+4, eTime+9);
        this.timeForAMPM = timeForAMPM1;
        if (timeForAMPM1.equalsIgnoreCase("00:00")) {
            this.timeForAMPM = "24:00";
        }
    }
    public int getAllAlarmStatus() {
        return allAlarmStatus;
    }

    public void setAllAlarmStatus(int allAlarmStatus) {
        this.allAlarmStatus = allAlarmStatus;
    }
    /**
     * @return alert time of alarm
     */
    public long getAlertTime() {
        return this.alertTime;
    }
    /**
     * @param refTime the alert time of alarm
     */
    public void setAlertTime(long refTime) {
        this.alertTime = refTime;
    }
    
    /**
     * Requires setStartTime to have run, since startDate is null before that. Adds the HHMM start,
     * converted to milliseconds, to local midnight of startDate.
     */
    public long getStartDateInMillis() {
        long date = parseDate(startDate).getTime();
        return date + convertTimeToMillisFormat(""+ mStartTime1 );
    }

    /**
     * Works like getStartDateInMillis, but for the end. An end of 2400 adds a full day, 86,400,000
     * ms, landing on the next midnight.
     */
    public long getEndDateInMillis() {
        long date = parseDate(endDate).getTime();
        return date + convertTimeToMillisFormat("" +mEndTime1);

    }

    /**
     * Left-pads the HHMM number to four digits, then splits it into hours and minutes; for example
     * "930" becomes "0930", giving (9 * 60 + 30) * 60 * 1000 = 34,200,000 ms. A value of "0"
     * returns 0 without padding.
     */
    private long convertTimeToMillisFormat(String time) {
        if (("0").equals(time)) {
            return 0;
        }
        
        while (time.length() < 4) {
            time = "0" + time;
        }
        long hours = Long.parseLong(time.substring(0, 2));
        long minutes = Long.parseLong(time.substring(2));
        return (hours * 60 + minutes) * 60 * 1000;
    }

    /**
     * Builds local midnight from a yyyy-MM-dd string. One is subtracted from the month because
     * GregorianCalendar months start at 0.
     */
    private Date parseDate(String date) {
        String[] yearMonthDate = date.split("-");
        GregorianCalendar calendar = new GregorianCalendar(Integer.parseInt(yearMonthDate[0]), Integer.parseInt(yearMonthDate[1]) - 1, Integer.parseInt(yearMonthDate[2]));
        return calendar.getTime();
    }

}
