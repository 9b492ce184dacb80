/*
 * Holds the result of a calendar request: a CalendarData wraps an action, type and paging counters
 * around lists of EventData and TaskData. EventData receives its date and time pieces as strings
 * and derives Date values from them in its constructor, in a fixed order. setCompleteDay joins
 * day, month, year and 24-hour time into one string, and setStartDateTime parses that string.
 * setEndDateTime then adds a duration to the start, setTime12 formats the start as 12-hour text,
 * and setMonth replaces the month number with a name from the app's month resource array. TaskData
 * only stores the strings it is given.
 */
package com.samsung.vsf.database30;

import com.samsung.vsf.database.CalendarData.EventContactData;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser30.R;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarData {

    /**
     * mAction, mActionType and mType are stored exactly as passed; only mAction can be changed
     * later, through setAction.
     */
    private String mAction, mActionType,mType;

    /**
     * Both lists start empty and are only replaced by non-null copies, so getEventList and
     * getTaskList never return null, even when the constructor receives null lists.
     */
    private ArrayList<TaskData> mTaskList = new ArrayList<TaskData>();
    private ArrayList<EventData> mEventList = new ArrayList<EventData>();
    private int currentIndex,totalCount;

    public CalendarData(String action, String actionType, String type, ArrayList<EventData> eventList,
            ArrayList<TaskData> taskList, int currentIndex,int totalCount) {
        this.mAction = action;
        this.mActionType = actionType;
        this.mType = type;
        this.currentIndex = currentIndex;
        this.totalCount = totalCount;


        // The lists are shallow copies: adding or removing items in the caller's list later does
        // not affect this object, but the EventData and TaskData items themselves are shared.
        if (eventList != null)
            this.mEventList = (ArrayList<EventData>) eventList.clone();
        if (taskList != null)
            this.mTaskList = (ArrayList<TaskData>) taskList.clone();
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public String getType() {
        return mType;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this object.
     */
    public ArrayList<EventData> getEventList() {
        return mEventList;
    }

    public ArrayList<TaskData> getTaskList() {
        return mTaskList;
    }

    /**
     * One calendar event whose inputs are all strings; its Date fields and display strings are
     * derived once, during construction.
     */
    public static class EventData {

        private String subject, id, location, organizer,hasParticipant,
                isOrganizer,duration, category,participantType,day, monthNum, month, year,
                time24, time12,endDay,endMonth,endYear,endTime,ampmAmbiguous,listCount;
  
        /**
         * startDateTime stays null when day is blank or the date cannot be parsed, and endDateTime
         * is then measured from the current time instead.
         */
        private Date startDateTime, endDateTime;

        /**
         * Text of the form day-month-year, a space and HH:mm, e.g. "05-03-2024 14:30", built by
         * setCompleteDay and read by setStartDateTime.
         */
        private String completeDate;
        
     private String recurrenceOrdinals,recurrenceMonthList,recurrenceOnOff,recurrenceWeekDayList;
        
        
        public ArrayList<EventContactData> getContactList() {
            return eventContactList;
        }

        /**
         * Keeps the given list itself, not a copy, and accepts null.
         */
        public final void setContactList(
                ArrayList<EventContactData> eventContactList) {
            this.eventContactList = eventContactList;
        }

        private ArrayList<EventContactData> eventContactList;

        public EventData(String month,String day,
                String year, String time24, String endMonth,
                String endDay, String endYear, String endTime, String duration,
                String ampmAmbiguous, String location, String isOrganizer,
                String organizer, String subject, String id,
                ArrayList<EventContactData> eventContactList, String category,String participantType,String hasParticipant,
                String recurrenceOrdinals,String recurrenceMonthList,String recurrenceOnOff,String recurrenceWeekDayList,
                String listCount) {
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
            // A missing ampmAmbiguous flag is treated as "0".
            this.ampmAmbiguous = ampmAmbiguous==null?"0":ampmAmbiguous;
            this.setContactList(eventContactList);
            this.organizer = organizer;
            // monthNum keeps the month exactly as passed, because setMonth below overwrites month
            // with a display name.
            monthNum = month;
            this.subject = subject;
            this.id = id;
            this.category = category;
            this.participantType = participantType;
            this.hasParticipant = hasParticipant;
            // Missing recurrence values become empty strings, so the recurrence getters never
            // return null.
            this.recurrenceMonthList = recurrenceMonthList!=null?recurrenceMonthList:""; 
            this.recurrenceOnOff = recurrenceOnOff!=null?recurrenceOnOff:""; 
            this.recurrenceOrdinals = recurrenceOrdinals!=null?recurrenceOrdinals:""; 
            this.recurrenceWeekDayList = recurrenceWeekDayList!=null?recurrenceWeekDayList:""; 
                
                
             // The order matters: the start needs completeDate, the end and time12 need the start,
             // and setMonth must run last because completeDate is built from month before month is
             // replaced by a name.
             setCompleteDay();
             // With a blank day no start is parsed, so startDateTime stays null and setEndDateTime
             // falls back to the current time plus one hour.
             if(day !=null && day.trim().length()!=0) {
                 setStartDateTime();
             }
            
             setEndDateTime();
             setTime12();
             setMonth();
        }

        private final void setTime12() {
            // For a start of 14:30 this gives "02:30 PM" in an English locale; with no start,
            // time12 stays null.
            if (startDateTime != null)
                this.time12 = new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(startDateTime);
        }
        
        private final void setMonth() {
            // monthNum is read as a 1-based number, so "3" picks index 2 of the months array;
            // month is left as passed when monthNum is null or empty.
            if(monthNum != null && !monthNum.isEmpty())
            this.month = (N66_CommonHandler.getApplicationContext())
                    .getResources().getStringArray(R.array.months)[Integer
                    .parseInt(monthNum) - 1];
        }

        /**
         * Parses completeDate into startDateTime, then sets the hour and minute from its time part
         * and clears the seconds; does nothing when completeDate is blank.
         */
        public final void setStartDateTime() {

            if (completeDate != null && completeDate.trim().length() != 0) {
                
                // A month part longer than two characters is a month name, otherwise a month number
                DateFormat format = completeDate.split("-")[1].length()>2?new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                        :new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
               
                 try {
                    // Splits the date from the time at the space: "05-03-2024 14:30" gives
                    // "05-03-2024", parsed with dd-MM-yyyy, and "14:30".
                    String[] dateTime = completeDate.split(" ");
                    startDateTime = format.parse(dateTime[0]);

                    // Only hours and minutes are read from the time part; Calendar.getInstance
                    // uses the default time zone, so the result is local wall-clock time.
                    String[] time = dateTime[1].split(":");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDateTime);
                    calendar.set(Calendar.HOUR_OF_DAY, Integer
                            .parseInt(time[0]));
                    calendar
                            .set(Calendar.MINUTE, Integer.parseInt(time[1]));
                    calendar.set(Calendar.SECOND, 0);

                    startDateTime = new Date(calendar.getTimeInMillis());

                } catch (ParseException e) {
                    // On a parse failure startDateTime keeps its earlier value, null during
                    // construction, and the error is only logged.
                    SemLog.d("EventData", "ParseException "+e.toString());
                }
            }
        }

        /**
         * Picks how to read duration from its shape; every branch measures endDateTime from
         * startDateTime except the outer else, which measures from the current time.
         */
        public final void setEndDateTime() {
            if (startDateTime != null && duration != null) {
                // An empty duration means one hour.
                if (duration.isEmpty()) {
                    endDateTime = convertAndSetTime(startDateTime,
                            "0y, 0.0m, 0d, 1h, 0m, 0s");
                } else {
                    // "P1D", matched regardless of case, adds exactly 24 hours of milliseconds,
                    // with no daylight-saving adjustment.
                    if (duration.equalsIgnoreCase("P1D")) {
                        endDateTime = new Date(startDateTime.getTime()
                                + (24 * 60 * 60 * 1000));
                    } else {
                        // A form such as "P5400S" is read as whole seconds, so 5400 gives an end
                        // 90 minutes after the start; anything other than digits between P and S
                        // falls back to one hour.
                        if ((duration.charAt(0) == 'P')
                                && duration.endsWith("S")) {
                            String edt = duration.substring(1,
                                    duration.lastIndexOf("S"));
                            if (edt.matches("[0-9]+")) {
                                endDateTime = new Date(
                                        startDateTime.getTime()
                                                + (Integer.parseInt(edt) * 1000L));
                            } else {
                                endDateTime = convertAndSetTime(startDateTime,
                                        "0y, 0.0m, 0d, 1h, 0m, 0s");
                            }
                        } else {
                            // A form such as "2 h" is read as whole hours: the text before the
                            // last two characters is parsed, giving 2 * 3600000 ms.
                            if (duration.endsWith(" h")) {
                                long dDuration = Integer.parseInt(duration
                                        .substring(0,
                                                duration.length() - 2)) * 3600000L;
                                endDateTime = new Date(startDateTime.getTime()
                                        + dDuration);
                            } else {
                                // Any other text goes to convertAndSetTime, which expects the
                                // comma-separated y, m, d, h, m, s form and uses one hour when
                                // there is no comma.
                                endDateTime = convertAndSetTime(startDateTime,
                                        duration);
                            }

                        }
                    }

                }
            } else {
                // Without a start or a duration, the end is one hour after the current time.
                endDateTime = convertAndSetTime(new Date(
                        System.currentTimeMillis()),
                        "0y, 0.0m, 0d, 1h, 0m, 0s");
            }
        }

        /**
         * @return the subject
         */
        public String getSubject() {
            return subject;
        }

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @return the startDateTime
         */
        public Date getStartDateTime() {
            return startDateTime;
        }

        /**
         * @return the organizer
         */
        public String getOrganizer() {
            return organizer;
        }


        /**
         * @return the location
         */
        public String getLocation() {
            return location;
        }

        /**
         * @return the time
         */
        public String getTime12() {
            return time12;
        }


        /**
         * @return the monthNum
         */
        public String getMonthNum() {
            return monthNum;
        }
        
        /**
         * @return the month
         */
        public String getMonth() {
            return month;
        }

        /**
         * @return the day
         */
        public String getDay() {
            return day;
        }

        /**
         * @return the year
         */
        public String getYear() {
            return year;
        }

        

        /**
         * @return the duration
         */
        public String getDuration() {
            return duration;
        }
       

        /**
         * @return the isOrganizer
         */
        public String getisOrganizer() {
            return isOrganizer;
        }

        /**
         * @return the time
         */
        public String getTime24() {
            return time24;
        }

        /**
         * @return the category
         */
        public String getCategory() {
            return category;
        }
        
        /**
         * @return the hasParticipant
         */
        public String getHasParticipant() {
            return hasParticipant;
        }

        /**
         * @return the recurrenceOrdinals
         */
        public String getRecurrenceOrdinals() {
            return recurrenceOrdinals;
        }

        /**
         * @return the recurrenceMonthList
         */
        public String getRecurrenceMonthList() {
            return recurrenceMonthList;
        }

        /**
         * @return the recurrenceOnOff
         */
        public String getRecurrenceOnOff() {
            return recurrenceOnOff;
        }

        /**
         * @return the recurrenceWeekDayList
         */
        public String getRecurrenceWeekDayList() {
            return recurrenceWeekDayList;
        }

        /**
         * Builds completeDate only when day, month, year and time24 are all non-null and
         * non-empty; when both blocks apply, the second, built from monthNum, replaces the first.
         */
        public final void setCompleteDay() {
            if(day != null &&  month != null && year !=null && time24 !=null) {
            if (!day.isEmpty() && !month.isEmpty() && !year.isEmpty()
                    && !time24.isEmpty()) {
                completeDate = new StringBuilder().append(day.trim()).append("-")
                        .append(month.trim()).append("-").append(year.trim())
                        .append(" ").append(time24.trim()).toString();
            }

            if (!day.isEmpty() && monthNum != null && !monthNum.isEmpty()
                    && !year.isEmpty() && !time24.isEmpty()) {
                completeDate = new StringBuilder().append(day.trim()).append("-")
                        .append(monthNum.trim()).append("-").append(year.trim())
                        .append(" ").append(time24.trim()).toString();
                
            }
            } 
        }

        /**
         * Adds the days, hours and minutes from fields 2 to 4 of a comma-separated list to sDate;
         * the year, month and second fields are never read. For "0y, 0.0m, 2d, 3h, 15m, 0s" it
         * adds 2*86400000 + 3*3600000 + 15*60000 = 184500000 ms.
         */
        private Date convertAndSetTime(Date sDate, String endTimeSrt) {

            Date out = null;

            String[] DT = null;

            // Text without a comma is replaced by the one-hour default.
            if (endTimeSrt.contains(",")) {
                DT = endTimeSrt.split(",");
            } else {
                String endTimeText = "0y, 0.0m, 0d, 1h, 0m, 0s";
                DT = endTimeText.split(",");

            }
            // Each field is trimmed and the number before its unit letter is parsed, so " 2d"
            // gives 2.
            int days = Integer.parseInt(DT[2].trim().substring(0,
                    DT[2].trim().indexOf('d')));
            int hrs = Integer.parseInt(DT[3].trim().substring(0,
                    DT[3].trim().indexOf('h')));
            int min = Integer.parseInt(DT[4].trim().substring(0,
                    DT[4].trim().indexOf('m')));

            // Hours are added as given, while days and minutes are added only when greater than
            // zero.
            long addTimes = hrs * 60L * 60 * 1000;
            if (days > 0)
                addTimes += (days * 24L * 60 * 60 * 1000);
            if (min > 0) {
                addTimes += (min * 60L * 1000);
            }

            out = new Date(sDate.getTime() + addTimes);

            return out;
        }

    }

    /**
     * Holds a task's due date, reminder, priority, status and category as strings exactly as
     * passed, with no parsing or defaults.
     */
    public static class TaskData {
        private String dueMonth, dueMonthNum,dueDay, dueYear, priority, reminderMonth,
                reminderMonthNum,reminderDay, reminderYear, reminderTime12, reminderTime24,
                subject, id, startTime, endTime,status,category,endDueDay,endDueYear,endDueMonth;
        private String reminderTime;

        /**
         * startTime and endTime are not constructor arguments; they stay null until these setters
         * are called.
         */
        public void setTaskStartTime(String startTime){
            this.startTime = startTime;
        }
        
        public void setTaskEndTime(String endTime){
            this.endTime = endTime;
        }

        public TaskData(String dueMonth, String dueMonthNum, String dueDay, String dueYear,
                String priority,String status, String reminderDay, String reminderMonth,
                String reminderMonthNum, String reminderYear, String reminderTime12,
                String reminderTime24, String subject, String id,
                String reminderTime, String category,String endDueDay,String endDueYear,String endDueMenth) {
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
            this.reminderTime = reminderTime;
            this.category = category;
            this.endDueDay=endDueDay;
            this.endDueYear=endDueYear;
            // The endDueMenth argument is stored in endDueMonth.
            this.endDueMonth=endDueMenth;
            
        }

        /**
         * @return the subject
         */
        public String getSubject() {
            return subject;
        }

        /**
         * @return the id
         */
        public String getId() {
            return id;
        }

        /**
         * @return the dueMonth
         */
        public String getDueMonth() {
            return dueMonth;
        }
        /**
         * @return the dueMonthNum
         */
        public String getDueMonthNum() {
            return dueMonthNum;
        }

        /**
         * @return the dueDay
         */
        public String getDueDay() {
            return dueDay;
        }

        /**
         * @return the dueYear
         */
        public String getDueYear() {
            return dueYear;
        }

        /**
         * @return the priority
         */
        public String getPriority() {
            return priority;
        }

        /**
         * @return the status
         */
        public String getStatus() {
            return status;
        }

        /**
         * @return the reminderDay
         */
        public String getReminderDay() {
            return reminderDay;
        }

        /**
         * @return the reminderMonth
         */
        public String getReminderMonth() {
            return reminderMonth;
        }
        /**
         * @return the reminderMonthNum
         */
        public String getReminderMonthNum() {
            return reminderMonthNum;
        }

        /**
         * @return the reminderYear
         */
        public String getReminderYear() {
            return reminderYear;
        }

        /**
         * @return the reminderTime12
         */
        public String getReminderTime12() {
            return reminderTime12;
        }

        public String getReminderTime24() {
            return reminderTime24;
        }
        public String getReminderTime() {
            return reminderTime;
        }
    }

}
