package com.samsung.vsf.database;

import android.util.Log;

public final class AlarmQueryObject {
    /**
     * Alarm ID to search for.
     * @hide
     */
    private int mID;
    

    private static final long WEEKEND_MASK = 16777217L;
    
    /**
     * The show* fields act as flags. null means matches ignores that criterion, and any non-null
     * value, which the setters set to "", enables it.
     */
    private String showByStatus;
    private String showByID;
    private String showByTime;
    private String showByDay;
    /**
     * Indicates time in HHMM format
     * @hide
     */
    private int time;

    /**
     * Indicates day mask. See Alarm.java for more information.
     * @hide
     */
    private long mDayMask;
    
    
    private String showWeekend;
    
    /** Active state set for the search.
     * @hide
     * */
    private String mActive;
    private String showWeekDays;

    /**
     * Set the weekend search mode. In this mode
     * an alarm is treated as a weekend alarm
     * if its day mask includes a weekend day.
     * @hide
     */
    public void setWeekendMask() {
        showWeekend = "";
    }
    
    public void setWeekdaysMask(){
        showWeekDays = "";
    }
    
    

    /**
     * Set the alarm ID to search for.
     * @hide
     */
    public void setID(int ID) {
        mID = ID;
        showByID = "";
    }

    /**
     * Sets the alarm time to be used for search.
     * @hide
     */
    public void setTime(String time) {
        String temp = time.replace(":", "");
        this.time = Integer.parseInt(temp);
        this.showByTime = "";
    }
    
    /**
     * Moves the hour to the other half of the day. "7:30" becomes 1930 and "19:30" becomes 730.
     */
    public void setTimeAMPM(String time) {
        String temp1[] = time.split(":");
        int hour = Integer.parseInt(temp1[0]);
        if (hour < 12) {
          hour +=12;
        }
        else {
          hour -=12;
        }
        String temp = hour + temp1[1];
        this.time = Integer.parseInt(temp);
        this.showByTime = "";
        
    }

    /**
     * Set the day mask to search.
     * @hide
     */
    public void setDayMask(String day) {
        mDayMask = new Alarm().addDayFromDaysCanonicalForm(day);
        showByDay = "";
    }


    /**
     * Sets the active state used for search.
     * @hide
     */
    public void setIsActive(String active) {
    	mActive = active;
    	showByStatus = "";
    }

    /**
     * Every enabled criterion must hold. The two inequalities together require an exact time
     * match. The day check passes if either mask covers the other. The status check passes when
     * the alarm is off for an active value of "Off", and when it is on for any other value.
     */
    boolean matches(Alarm alarm) {
        return ((showByTime == null) 
                || ((time <= Integer.parseInt(alarm.getTime())) && (time >= Integer.parseInt(alarm.getTime()))))
                && ((showByDay == null) 
                        || (isDayMaskMatches(mDayMask, alarm.getDayMask()) || isDayMaskMatches(alarm.getDayMask(), mDayMask)))
                && ((showByStatus == null) || (mActive.equalsIgnoreCase("Off") == (alarm.getActive() == 0)))
                && ((showByID == null) || (mID == alarm.getId()))
                && ((showWeekend == null) || (matchesWeekend(alarm)))
                && ((showWeekDays == null) || (!matchesWeekend(alarm)));
    }
    
   

    
    /**
     * True when the lookup mask is null, equal to the alarm mask, or a subset of it. For the two
     * listed lookup masks, sharing any bit is enough.
     */
    private static boolean isDayMaskMatches(Long maskToLookup, Long alarmMask) {
        return ((maskToLookup == null) || maskToLookup.equals(alarmMask)
                || ((maskToLookup | alarmMask) == alarmMask)
                || ((maskToLookup == 1118480L) && ((maskToLookup & alarmMask) >= 1))
                || ((maskToLookup == 16777217L) && ((maskToLookup & alarmMask) >= 1)));
    }
    
    /**
     * After the AND, the three accepted values cover every non-zero result, so any WEEKEND_MASK
     * bit set in the alarm counts as weekend.
     */
    public boolean matchesWeekend(Alarm alarm) {
        long mask = alarm.getDayMask() & (WEEKEND_MASK);
        Log.d("jordan", "day mask is : "+alarm.getDayMask() + " and repeatType is : "+alarm.isRepeating());
        Log.d("jordan", "weekend mask is : "+mask);
        return ((mask == WEEKEND_MASK) || (mask == 16777216L) || (mask == 1L));
    }
   
    
    
}
