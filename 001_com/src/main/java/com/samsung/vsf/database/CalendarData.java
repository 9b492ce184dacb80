/*
 * Holds the parsed result of a calendar request: an action, its type and kind, one page of events
 * and tasks, and paging counters. EventData turns day, month, year and 24-hour time strings, or
 * ready Date objects, into start and end Dates, a 12-hour time string and a localized month name
 * read from the months string array of the application resources. Its end time comes from a
 * duration string that may be empty, ISO-like ("P1D", "P90S"), hour-based ("2 h") or a comma list
 * of year, month, day, hour, minute and second fields, and setDuration writes the comma form back.
 * TaskData mostly stores due and reminder fields as strings, with helpers that turn day, month,
 * year and time into epoch milliseconds or a Date.
 */
package com.samsung.vsf.database;

import android.content.res.Resources;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarData {
    private String action;
    private String actionType;
    private String type;
    /**
     * Both lists start empty and stay empty when the constructor gets null, so the getters never
     * return null; the getters hand out these lists themselves, not copies.
     */
    private ArrayList<TaskData> taskList = new ArrayList<TaskData>();
    private ArrayList<EventData> eventList = new ArrayList<EventData>();
    /**
     * Paging values are stored exactly as passed in (listCount and currentPageIndex); nothing here
     * checks that currentIndex is below totalCount.
     */
    private int totalCount;
    private int currentIndex;

    public CalendarData(String action, String actionType, String type, ArrayList<EventData> eventList, ArrayList<TaskData> taskList, int currentPageIndex, int listCount) {
        this.action = action;
        this.actionType = actionType;
        this.type = type;
        currentIndex = currentPageIndex;
        totalCount = listCount;
        // ArrayList.clone makes a shallow copy, so later adds or removals on the caller's list do
        // not reach this object, but the EventData and TaskData elements themselves are shared.
        if(eventList != null) {
            this.eventList = (ArrayList<EventData>) eventList.clone();
        }
        if(taskList != null) {
            this.taskList = (ArrayList<TaskData>) taskList.clone();
        }
    }
    
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
    
    public int getTotalCount() {
        return totalCount;
    }
 
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionType() {
        return actionType;
    }

    public String getType() {
        return type;
    }
    
    public ArrayList<EventData> getEventList() {
        return eventList;
    }

    public ArrayList<TaskData> getTaskList() {
        return taskList;
    }

    /**
     * One calendar event. The first constructor builds it from separate date and time strings and
     * derives every Date and display field itself. The second takes ready start and end Dates and
     * fills in only the remaining strings, so day, year, time12 and month stay null unless
     * setDateAndTime is called later.
     */
    public static class EventData {
        private static final String TAG = "EventData";

        /**
         * Holds the month name once setMonth has run; until then, in the first constructor, it
         * holds the month number string that was passed in.
         */
        private String month;
        private String day;
        /**
         * Built by setCompleteDay as day-month-year, a space and HH:mm, and replaced by
         * setDateAndTime with day-month-year alone; setStartDateTime parses it.
         */
        private String completeDate;
        /**
         * Numeric month as a string, counted from one; setMonth uses it to index the months array.
         */
        private String monthNum;
        private String year;
        private String time12;
        private String time24;
        private String endDay;
        private String endMonth;
        private String endYear;
        private String endTime;
        private String subject;
        private String id;
        private String recurrenceOrdinals;
        private String recurrenceMonthList;
        private String recurrenceOnOff;
        private String recurrenceWeekDayList;
        private String organizer;
        private String category;
        /**
         * The parsed start and end instants; the string fields above are what the caller supplied
         * or what setDateAndTime derived.
         */
        private Date startDateTime;
        private Date endDateTime;
        private String participantType;
        private String location = null;
        private String ampmAmbiguous;
        private String isOrganizer;
        private String hasParticipant;
        private String listCount;
        private ArrayList<EventContactData> eventContactList;
        /**
         * Either one of the forms handled by setEndDateTime or, after setDuration, the comma form
         * with days, hours and minutes filled in.
         */
        private String duration;
        
        public ArrayList<EventContactData> getContactList() {
            return eventContactList;
        }

        public final void setContactList(
                ArrayList<EventContactData> eventContactList) {
            this.eventContactList = eventContactList;
        }

        /**
         * The calls at the end must run in this order: setCompleteDay needs the numeric month,
         * setStartDateTime needs completeDate, setEndDateTime and setTime12 need startDateTime,
         * and setMonth runs last because it replaces month with its name. setMonth parses the
         * month with Integer.parseInt, so a non-numeric month argument throws
         * NumberFormatException.
         */
        public EventData(String month, String day, String year, String time24, String endMonth, 
                String endDay, String endYear, String endTime, String duration, String ampmAmbiguous, String location, 
                String isOrganizer, String organizer, String subject, String id, ArrayList<EventContactData> eventContactList, String category,
                String participantType, String hasParticipant,String recurrenceOrdinals,String recurrenceMonthList,String recurrence,
                String recurrenceWeekDayList, String listCount) {
            this.month = month;
            this.day = day;
            this.location = location;
            this.year = year;
            this.endDay = endDay;
            this.endMonth = endMonth;
            this.endYear = endYear;
            this.duration = duration;
            this.isOrganizer = isOrganizer;
            this.endTime = endTime;
            this.listCount = listCount;
            this.time24 = time24;
            // A missing AM/PM ambiguity flag becomes "0". The recurrence strings below likewise
            // become empty strings instead of null.
            this.ampmAmbiguous = (ampmAmbiguous== null) ? "0" : ampmAmbiguous;
            setContactList(eventContactList);
            this.organizer = organizer;
            // monthNum starts as a copy of the numeric month, so the number is still available
            // after setMonth overwrites month with the month name.
            this.monthNum = this.month;
            this.subject = subject;
            this.id = id;
            this.category = category;
            this.participantType = participantType;
            this.hasParticipant = hasParticipant;
            this.recurrenceMonthList = (recurrenceMonthList == null)?"":recurrenceMonthList;
            this.recurrenceOnOff = (recurrence == null)?"":recurrence;
            this.recurrenceOrdinals = (recurrenceOrdinals == null)?"":recurrenceOrdinals;
            this.recurrenceWeekDayList = (recurrenceWeekDayList==null)?"":recurrenceWeekDayList;
            setCompleteDay();
            // A blank day leaves startDateTime null. setEndDateTime then falls back to the current
            // time plus one hour, and time12 stays null.
            if(this.day != null && this.day.trim().length() !=0) {
                setStartDateTime();
            }
            setEndDateTime();
            setTime12();
            setMonth();
        }

        /**
         * Takes ready start and end Dates; no date strings, time12 or month name are derived here.
         */
        public EventData(Date startDate, Date endDate, String duration, String location, String organizer, 
                String isOrganizer, String subject, String id, String category,String hasParticipant, String recurrenceOrdinals,
                String recurrenceMonthList, String recurrence,String recurrenceWeekDayList,ArrayList<EventContactData> eventContactList, String listCount) {
            startDateTime = startDate;
            endDateTime = endDate;
            this.duration = duration;
            this.location = location;
            this.organizer = organizer;
            this.isOrganizer = isOrganizer;
            this.category = category;
            this.subject = subject;
            this.id = id;
            this.hasParticipant = hasParticipant;
            this.listCount = listCount;
            this.recurrenceMonthList = (recurrenceMonthList == null)?"":recurrenceMonthList;
            this.recurrenceOnOff = (recurrence == null)?"":recurrence;
            this.recurrenceOrdinals = (recurrenceOrdinals == null)?"":recurrenceOrdinals;
            this.recurrenceWeekDayList = (recurrenceWeekDayList==null)?"":recurrenceWeekDayList;
            // endDateTime is replaced only when duration is non-null. setEndDateTime recomputes it
            // from startDateTime and duration, and setDuration then rewrites duration in comma
            // form from the two Dates. setDuration reads startDate directly, so it must be
            // non-null whenever a duration is given.
            if(duration != null) {
                setEndDateTime();
                setDuration();
            }
            setContactList(eventContactList);
        }

        public void setTime24(String time24) {
            this.time24 = time24;
        }

        /**
         * Formats startDateTime as a 12-hour time with an AM/PM marker in the default locale;
         * 14:30 becomes "02:30 PM" in an English locale. With no start time, time12 is left
         * unchanged.
         */
        private final void setTime12() {
            if(startDateTime != null) {
                SimpleDateFormat timeSDF = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                time12 = timeSDF.format(startDateTime);
            }
        }
        /**
         * Replaces month with the localized month name: monthNum "3" selects index 2 of the months
         * string array from the application resources. A null or empty monthNum leaves month as it
         * is, and a set monthNum must lie between 1 and the array length.
         */
        private final void setMonth() {
            if(monthNum != null && !monthNum.isEmpty()) {
                Resources res = N66_CommonHandler.getApplicationContext().getResources();
                String[] months = res.getStringArray(R.array.months);
                month = months[Integer.parseInt(monthNum)-1];
            }
        }

        /**
         * Parses completeDate ("day-month-year HH:mm") into startDateTime. The date part is read
         * with a numeric month, or with a month name ("MMM") when the middle field is longer than
         * two characters. Hours and minutes are then set on a Calendar and seconds are cleared. A
         * ParseException is only logged, and startDateTime keeps whatever value it had.
         */
        public final void setStartDateTime() {
            DateFormat dateFormat;
       
            if(completeDate != null && completeDate.trim().length() !=0) {
                String temp[] = completeDate.split("-");
                // temp[1] is the month field; the year and the time stay together in temp[2],
                // which the check does not use.
                if((temp[1]).length() > 2) {
                    dateFormat = new SimpleDateFormat("dd-MMM-yyyy",Locale.getDefault());
                } else {
                    dateFormat = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                }
        
                try {
                  // Only the part before the space is given to the date formatter, so the
                  // formatter sees day-month-year alone.
                  String[] completeDateTime = completeDate.split(" ");
                  startDateTime = dateFormat.parse(completeDateTime[0]);
                  // completeDate must contain a space followed by H:mm. Hours and minutes go
                  // through Integer.parseInt, and only a ParseException from the date part is
                  // caught.
                  String[] completeHours = completeDateTime[1].split(":");

                  // Calendar.getInstance uses the default time zone, the same one the formatter
                  // used, so the hour set here is local time.
                  Calendar cal = Calendar.getInstance();
                  cal.setTime(startDateTime);

                  cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(completeHours[0]));
                  cal.set(Calendar.MINUTE, Integer.parseInt(completeHours[1]));
                  cal.set(Calendar.SECOND, 0);
                  startDateTime = new Date(cal.getTimeInMillis());
                } catch (ParseException e){
                   SemLog.d(TAG,"ParseException " +  e.toString());
                }
             }
        }

        /**
         * Computes endDateTime from startDateTime and duration, trying the duration forms in
         * order. For a 10:00 start: "" gives 11:00, "P1D" gives 10:00 exactly 24 hours later,
         * "P90S" gives 10:01:30, "2 h" gives 12:00, and "0y, 0.0m, 0d, 1h, 30m, 0s" gives 11:30
         * through convertAndSetTime. When either input is null, the end is the current time plus
         * one hour.
         */
        public final void setEndDateTime() {
            if (startDateTime!=null && duration!= null) {
                // The empty check must come first because the charAt(0) test below would throw on
                // an empty string.
                if (duration.isEmpty()) {
                    endDateTime = convertAndSetTime(startDateTime, "0y, 0.0m, 0d, 1h, 0m, 0s");
                } else if (duration.equalsIgnoreCase("P1D")) {
                    endDateTime = new Date(startDateTime.getTime()+ 24*60*60*1000);
                } else if (duration.charAt(0) == 'P' && duration.endsWith("S")) {
                    String dur = duration.substring(1,duration.lastIndexOf("S"));
                    if(dur.matches("[0-9]+")) {
                        endDateTime = new Date(startDateTime.getTime() + Integer.parseInt(dur)*1000L);
                    } else {
                        endDateTime = convertAndSetTime(startDateTime, "0y, 0.0m, 0d, 1h, 0m, 0s");
                    }
                } else if (duration.endsWith(" h")) {
                    String dur = duration.substring(0,duration.length()-2);
                    int hour = Integer.parseInt(dur);
                    long interval = hour*3600L*1000;
                    endDateTime = new Date(startDateTime.getTime()+ interval);
                } else {
                    endDateTime = convertAndSetTime(startDateTime, duration);
                }
            } else {
                endDateTime = convertAndSetTime(new Date(System.currentTimeMillis()), "0y, 0.0m, 0d, 1h, 0m, 0s");
            }
        }

        public String getParticipantType() {
            return participantType;
        }

        public void setParticipantType(String participantType) {
            this.participantType = participantType;
        }

        public String getListCount() {
            return listCount;
        }

        public String getSubject() {
            return subject;
        }
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Date getStartDateTime() {
             return startDateTime;
        }

        public Date getEndDateTime() {
             return endDateTime;
        }

        public String getOrganizer() {
             return organizer;
        }

        public void setOrganizer(String organizer) {
             this.organizer = organizer;
        }

        public String getLocation() {
             return location;
        }

        public String getTime12() {
             return time12;
        }

        public String getMonthNum() {
             return monthNum;
        }

        public String getMonth() {
             return month;
        }

        public String getDay() {
             return day;
        }

        public String getYear() {
             return year;
        }

        public String getEndDay() {
            return endDay;
       }

        public String getEndMonth() {
             return endMonth;
        }

        public String getEndYear(){
            return endYear;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDuration() {
            return duration;
        }

        public String getAmPmAmbiguous() {
            return ampmAmbiguous;
        }

        public String getisOrganizer(){
            return isOrganizer;
        }

        public String getTime24() {
            return time24;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getHasParticipant() {
            return hasParticipant;
        }

        public void setHasParticipant(String hasParticipant) {
            this.hasParticipant = hasParticipant;
        }

        public String getRecurrenceOrdinals() {
            return recurrenceOrdinals;
        }

        public void setRecurrenceOrdinals(String recurrenceOrdinals) {
            this.recurrenceOrdinals = recurrenceOrdinals;
        }

        public String getRecurrenceMonthList() {
            return recurrenceMonthList;
        }

        public void setRecurrenceMonthList(String recurrenceMonthList) {
            this.recurrenceMonthList = recurrenceMonthList;
        }

        public String getRecurrenceOnOff() {
            return recurrenceOnOff;
        }

        public void setRecurrenceOnOff(String recurrenceOnOff) {
            this.recurrenceOnOff = recurrenceOnOff;
        }

        public String getRecurrenceWeekDayList() {
            return recurrenceWeekDayList;
        }

        public void setRecurrenceWeekDayList(String recurrenceWeekDayList) {
            this.recurrenceWeekDayList = recurrenceWeekDayList;
        }

        /**
         * Joins day, month, year and time24 into completeDate only when all four are non-null and
         * non-empty. The second assignment wins whenever monthNum is set, so the numeric month is
         * preferred; in the first constructor both give the same text because monthNum is a copy
         * of month. Each part is trimmed, so " 5" and "5" give the same result.
         */
        public final void setCompleteDay(){
            if(day != null && month != null && year != null && time24 != null) {
                if(!day.isEmpty() && !month.isEmpty() && !year.isEmpty() && !time24.isEmpty())
                    this.completeDate = day.trim() + "-" + month.trim() + "-" + year.trim() + " "+ time24.trim();
                if(!day.isEmpty() && !(monthNum == null) && !monthNum.isEmpty() && !year.isEmpty() && !time24.isEmpty())
                    this.completeDate = day.trim() + "-" + monthNum.trim() + "-" + year.trim() + " "+ time24.trim();
            }
        }

        /**
         * Returns local epoch milliseconds for a numeric day, month and year at time "H:mm", or -1
         * when the date does not parse. A null or empty time means midnight; "14:30" sets hour 14
         * and minute 30 with seconds zeroed. The time text goes through Integer.parseInt, so it
         * must be digits separated by a colon.
         */
        public long getEpochTime(String day, String month, String year, String time) {
            long milliSec = -1;
            String date;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                date = day + "-" + month + "-" + year;
                Date dateObj = sdf.parse(date);

                if(time == null || time.isEmpty()) {
                    time = "00:00";
                }
                String[] completeHours = time.split(":");

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dateObj.getTime());
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(completeHours[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(completeHours[1]));
                cal.set(Calendar.SECOND, 0);
                milliSec = (long)cal.getTimeInMillis();
            } catch (ParseException e){
                SemLog.d(TAG,"ParseException " +  e.toString());
            }
            return milliSec;
        }

        /**
         * Same as getEpochTime, except that a missing time defaults to 09:00 instead of midnight.
         */
        public long getFreeEpochTime(String day, String month, String year, String time) {
            long milliSec = -1;
            String date;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                date = day + "-" + month + "-" + year;
                Date dateObj = sdf.parse(date);

                if(time == null || time.isEmpty()) {
                    time = "09:00";
                }
                String[] completeHours = time.split(":");

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dateObj.getTime());
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(completeHours[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(completeHours[1]));
                cal.set(Calendar.SECOND, 0);
                milliSec = (long)cal.getTimeInMillis();
            } catch (ParseException e){
                SemLog.d(TAG,"ParseException " +  e.toString());
            }
            return milliSec;
        }

        /**
         * Derives the display strings from an epoch milliseconds value in the default time zone:
         * time12 ("02:30 PM"), time24 ("14:30") and completeDate as day-month-year with no time.
         * setDayMonthYear then splits that date into day, monthNum and year and refreshes the
         * month name. startDateTime and endDateTime are not changed here.
         */
        public void setDateAndTime(long timeValue) {

            Date date = new Date(timeValue);

            SimpleDateFormat timeSDF12 =new SimpleDateFormat("hh:mm a",Locale.getDefault());
            SimpleDateFormat timeSDF24 =new SimpleDateFormat("HH:mm",Locale.getDefault());
            SimpleDateFormat dayMonthYearSDF = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());

            timeSDF12.setTimeZone(TimeZone.getDefault());
            timeSDF24.setTimeZone(TimeZone.getDefault());
            dayMonthYearSDF.setTimeZone(TimeZone.getDefault());

            this.time12 = timeSDF12.format(date);
            this.time24 = timeSDF24.format(date);

            this.completeDate = dayMonthYearSDF.format(date);
            this.setDayMonthYear(this.completeDate);
        }

        /**
         * Expects "day-month-year" with a numeric month; with fewer than three fields it throws
         * ArrayIndexOutOfBoundsException. setMonth then recomputes the month name from the new
         * monthNum.
         */
        public void setDayMonthYear(String completeDate) {
            String[] temp = completeDate.split("-");
            this.day =  temp[0];
            this.monthNum = temp[1];
            this.year =  temp[2];

            setMonth();
        }

        /**
         * Rewrites duration in the comma form that convertAndSetTime reads, from endDateTime minus
         * startDateTime; both must be non-null. It keeps whole days, hours within the day and
         * minutes within the hour, and drops seconds. For example, a difference of 90,000,000 ms
         * gives 1 day, 25 % 24 = 1 hour and 1500 % 60 = 0 minutes, that is "0y, 0.0m, 1d, 1h, 0m,
         * 0s".
         */
        public final void setDuration() {
            long startMilliSec = startDateTime.getTime();
            long endMilliSec = endDateTime.getTime();

            long timeDifInMilliSec = endMilliSec - startMilliSec;

            long timeDifDays = timeDifInMilliSec / (24 * 60 * 60 * 1000);
            long timeDifHours = timeDifInMilliSec / (60 * 60 * 1000) % 24;
            long timeDifMinutes  = timeDifInMilliSec / (60 * 1000) % 60;

            duration = "0y, 0.0m, "+String.valueOf(timeDifDays)+"d, "+String.valueOf(timeDifHours)+"h, "+String.valueOf(timeDifMinutes)+"m, 0s";

        }

        /**
         * Adds the day, hour and minute fields of a comma duration to startTime; the year, month
         * and second fields are not read. The string needs at least five comma-separated fields in
         * this order, and each field is trimmed and parsed up to its unit letter. So "0y, 0.0m,
         * 2d, 3h, 15m, 0s" adds 51 hours and 15 minutes. Text without a comma counts as one hour.
         */
        private Date convertAndSetTime(Date startTime, String duration) {
            String timeFields[];
            if (duration.contains(",")) {
                 timeFields = duration.split(",");
            } else {
                timeFields = "0y, 0.0m, 0d, 1h, 0m, 0s".split(",");
            }
            int endDay = Integer.parseInt(timeFields[2].trim().substring(0, timeFields[2].trim().indexOf('d')));
            int endHour = Integer.parseInt(timeFields[3].trim().substring(0, timeFields[3].trim().indexOf('h')));
            int endMinutes = Integer.parseInt(timeFields[4].trim().substring(0, timeFields[4].trim().indexOf('m')));
            // Hours are always added, while days and minutes are added only when positive; every
            // product uses a long factor so the millisecond values do not overflow int.
            long interval = endHour*3600L*1000;
            if(endDay > 0) {
                interval += endDay*24L*3600*1000;
            }
            if(endMinutes > 0) {
                interval += endMinutes*60L*1000;
            }
            return new Date(startTime.getTime()+ interval);
        }
    }

    /**
     * Id and name of one person attached to an event, as held in EventData's contact list.
     */
    public static class EventContactData {

        private String id;
        private String name;

        public EventContactData(String id, String name){
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One task whose due, end-due and reminder fields are kept as the strings the caller supplied.
     * Nothing is parsed when it is built; the helpers below convert date parts to epoch
     * milliseconds or a Date on demand.
     */
    public static class TaskData {
        private static final String TAG = "TaskData";

        private String dueMonth;
        private String dueMonthNum;
        private String dueDay;
        private String dueYear;
        private String startTime;
        private String endTime;
        private String priority;
        private String status;
        private String reminderDay;
        private String reminderMonth;
        private String reminderMonthNum;
        private String reminderYear;
        private String reminderTime;
        private String reminderTime12;
        private String reminderTime24;
        private String category;
        private String subject;
        private String id;

        private String endDueMonth;
        private String endDueDay;
        private String endDueYear;

        /**
         * Every argument is stored unchanged, null included. remindertime fills reminderTime, a
         * field separate from reminderTime12 and reminderTime24.
         */
        public TaskData(String dueMonth,
                String dueMonthNum,
                String dueDay,
                String dueYear,
                String priority,
                String status,
                String reminderDay,
                String reminderMonth,
                String reminderMonthNum,
                String reminderYear,
                String reminderTime12,
                String reminderTime24,
                String subject,
                String id,
                String remindertime,
                String category,
                String endDueDay,
                String endDueYear,
                String endDueMonth
             ) {
            this.dueMonth = dueMonth;
            this.dueMonthNum = dueMonthNum;
            this.dueDay = dueDay;
            this.dueYear = dueYear;
            this.priority = priority;
            this.status = status;
            this.reminderDay = reminderDay;
            this.reminderMonth = reminderMonth;
            this.reminderMonthNum = reminderMonthNum;
            this.reminderYear = reminderYear;
            this.reminderTime12 = reminderTime12;
            this.reminderTime24 = reminderTime24;
            this.subject = subject;
            this.id = id;
            this.reminderTime = remindertime;
            this.category = category;
            this.endDueDay = endDueDay;
            this.endDueYear = endDueYear;
            this.endDueMonth = endDueMonth;
        }

        /**
         * Splits "day-month-year" into dueDay, dueMonthNum and dueYear. Unlike
         * EventData.setDayMonthYear, it leaves the dueMonth name unchanged.
         */
        public void setDayMonthYear(String completeDate) {
            String[] temp = completeDate.split("-");
            this.dueDay =  temp[0];
            this.dueMonthNum = temp[1];
            this.dueYear =  temp[2];
        }

        public void setTaskStartTime(String time) {
            startTime =time;
        }

        public void setTaskEndTime(String time) {
            endTime =time;
        }

        public String getTaskStartTime() {
            return startTime;
        }

        public String getTaskEndTime() {
            return endTime;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSubject() {
            return subject;
        }
        public String getId() {
            return id;
        }
        public String getDueMonth() {
            return dueMonth;
        }

        public String getDueMonthNum() {
            return dueMonthNum;
        }

        public String getDueDay() {
            return dueDay;
        }

        public String getDueYear() {
            return dueYear;
        }

        public String getPriority() {
            return priority;
        }
        public String getStatus() {
            return status;
        }

        public String getReminderDay() {
            return reminderDay;
        }

        public String getReminderMonth() {
            return reminderMonth;
        }

        public String getReminderMonthNum() {
            return reminderMonthNum;
        }

        public String getReminderYear() {
            return reminderYear;
        }

        public String getReminderTime12() {
            return reminderTime12;
        }

        public String getReminderTime24() {
            return reminderTime24;
        }

        public void setDueMonth(String dueMonth) {
            this.dueMonth = dueMonth;
        }

        public void setDueMonthNum(String dueMonthNum) {
            this.dueMonthNum = dueMonthNum;
        }

        public void setDueDay(String dueDay) {
           this.dueDay = dueDay;
        }

        public void setDueYear(String dueYear) {
            this.dueYear = dueYear;
        }
        public void setStatus(String status) {
           this.status = status;
        }

        public void setReminderDay(String remainderDay) {
            this.reminderDay = remainderDay;
         }

         public void setReminderMonth(String remainderMonth) {
            this.reminderMonth = remainderMonth;
         }

         public void setReminderYear(String remainderYear) {
            this.reminderYear = remainderYear;
         }

         public void setReminderTime12(String remainderTime12) {
             this.reminderTime12 = remainderTime12;
         }

         public void setReminderTime24(String remainderTime24) {
             this.reminderTime24 = remainderTime24;
         }

        /**
         * Same computation as EventData.getEpochTime: local epoch milliseconds for a numeric
         * day-month-year at "H:mm", midnight when the time is missing, and -1 when the date does
         * not parse.
         */
        public long getEpochTime(String day, String month, String year, String time24) {
            long milliSec = -1;
            String date;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                date = day + "-" + month + "-" + year;
                Date dateObj = sdf.parse(date);

                if(time24 == null || time24.isEmpty()) {
                    time24 = "00:00";
                }
                String[] completeHours = time24.split(":");

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dateObj.getTime());
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(completeHours[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(completeHours[1]));
                cal.set(Calendar.SECOND, 0);
                milliSec = (long)cal.getTimeInMillis();
            } catch (ParseException e){
                SemLog.d(TAG,"ParseException " +  e.toString());
            }
            return milliSec;
        }

        public String getReminderTime() {
             return reminderTime;
        }

        public void setReminderTime(String reminderTime) {
            this.reminderTime = reminderTime;
        }

        public String getCategory() {
            return category;
        }
        public void setCategory(String category) {
            this.category = category;
        }

        public String getEndDueDay() {
             return endDueDay;
        }

        public void setEndDueDay(String endDueDay) {
             this.endDueDay = endDueDay;
        }

        public String getEndDueYear() {
             return endDueYear;
        }

        public void setEndDueYear(String endDueYear) {
             this.endDueYear = endDueYear;
        }

        public String getEndDueMonth() {
             return endDueMonth;
        }

        public void setEndDueMonth(String endDueMonth) {
             this.endDueMonth = endDueMonth;
        }

        /**
         * Builds the same instant as getEpochTime and wraps it in a Date.
         */
        public Date getDateObject(String day, String month, String year, String time24) {
            long milliSec = -1;
            String date;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault());
                date = day + "-" + month + "-" + year;
                Date dateObj = sdf.parse(date);

                if(time24 == null || time24.isEmpty()) {
                    time24 = "00:00";
                }
                String[] completeHours = time24.split(":");

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(dateObj.getTime());
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(completeHours[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(completeHours[1]));
                cal.set(Calendar.SECOND, 0);
                milliSec = (long)cal.getTimeInMillis();
            } catch (ParseException e){
                SemLog.d(TAG,"ParseException " +  e.toString());
            }
            // When the date does not parse, milliSec stays -1 and the result is a Date one
            // millisecond before the epoch, so a failed parse is not signalled by null.
            return new Date(milliSec);
        }
    }
}
