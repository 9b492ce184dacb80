/*
 * Runs calendar and task actions, chosen by a parsed voice request, against the Android calendar
 * provider and a tasks content provider. dataActionExecutor maps the request's action string to a
 * private no-argument method and invokes it by reflection. Each such method reads the request from
 * mCalendarData, and many of them replace that field with a new CalendarData holding their
 * results. The lookup window travels between methods in mStartMillis and mEndMillis, and the
 * all-day flags travel the same way, so the where-clause builders must run before getEvents
 * queries the Instances table. Outcomes such as conflicts, free time and reminder status are
 * reported through public static fields that callers read after the call, while notification
 * intents take a separate path that turns an alert time into ids and loads those events or tasks.
 */
package com.samsung.vsf.database;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.text.format.DateUtils;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.CalendarData.EventContactData;
import com.samsung.vsf.database.CalendarData.EventData;
import com.samsung.vsf.database.CalendarData.TaskData;
import com.samsung.vsf.responsehandler.NLUResponseHandler;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.NotificationDataConstants;
import com.samsung.vsf.sharedlib.database.TypedItemData;
import com.samsung.vsf.sharedlib.logging.PreloadAppLogging;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;
import com.samsung.vsf.sharedlib.utils.Base62;
import com.samsung.vsf.sharedlib.utils.PLMUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Splanner related data handling
 *
 */
public final class SPlannerNativeDataHandler implements NativeDataHandler{

    private final String TAG = SPlannerNativeDataHandler.class.getSimpleName();
    private Context mContext;
    private ContentResolver mContentResolver;
    
    /**
     * Holds the request being served. Dispatch targets read their input from it, and lookups such
     * as getEvents, retrieveTaskData and the overlap checks overwrite it with their result, so a
     * later step in the same request sees the replaced object.
     */
    private CalendarData mCalendarData = null;
    
    /**
     * Public static result flags, written as side effects of lookups and saves and read by callers
     * afterwards. Being static, they are shared by every instance and keep their value until the
     * next method that assigns them runs.
     */
    public static boolean meetingConflict=false;
    public static boolean isfreetime=false;
    public static boolean overlapIsOrganizer=false;
    public static boolean hasParticipants=false;
    public static boolean participantDeleted=false;
    public static boolean taskConflict=false;
    /**
     * Set by getEventsWhereClause and consumed by getEvents. The first flag permits one all-day
     * follow-up query per request; Case1 selects the open-ended clause form used for "from now on"
     * searches, and Case2 selects the bounded form used for date windows. getEvents clears each
     * flag when it uses it.
     */
    private boolean checkForAllDayEvents;
    private boolean checkForAllDayEventsCase1;
    private boolean checkForAllDayEventsCase2;
    /**
     * Action string of the current request, copied from mCalendarData in dataActionExecutor.
     * retrieveEventData, getEvents and getTaskWhereClause branch on it, for example to choose
     * LIMIT 1 for next and previous event requests.
     */
    private String mAction = "";
    /**
     * Written by setRecurrenceParameters for each row just before an EventData is built from it,
     * so they only describe the row being processed at that moment.
     */
    private String recurrenceMonthList;
    private String recurrenceWeekDayList;
    private String recurrenceOrdinals;
    private String listCount;
    
    /**
     * Result of overlapTaskReminderCheck: 0 when no undeleted task matches the subject, 1 when
     * matches exist but none has reminder_set = 1, and 2 when at least one match has a reminder
     * set.
     */
    public static int overlapTaskReminderStatusParam;

    /**
     * Query window in epoch milliseconds. Every Instances lookup appends these two values to the
     * URI as begin and end, so the branch that builds a where clause must set them first. The
     * initial value spans now to 30 days ahead.
     */
    private long mStartMillis = System.currentTimeMillis();
    private long mEndMillis = mStartMillis + 30 * DateUtils.DAY_IN_MILLIS;
    /**
     * Two candidate start times 12 hours apart for a time given without am or pm.
     * setTimeForAmPmAmbiguous writes them, and the where-clause builder inlines both.
     */
    private long startMillisOriginal = 0;
    private long startMillisModified = 0;
    /**
     * Result lists shared between methods. The participant, organizer, overlap and free-time
     * lookups rebuild mEventList, and the overlap task checks reset mTaskListTD to an empty list;
     * other methods pass whatever is there into the CalendarData they build.
     */
    private ArrayList<CalendarData.EventData> mEventList;
    private ArrayList<CalendarData.TaskData> mTaskListTD;

    /**
     * Together with ONE_DAY_DURATION, this marks the case in updateEvent where DTEND is left out
     * of the update: an event whose duration string equals the one-day value and whose MUTATORS
     * column equals this provider name.
     */
    private String CONTACT_MUTATOR="com.android.providers.contacts";
    private String ONE_DAY_DURATION="0y, 0.0m, 1d, 0h, 0m, 0s";
    /**
     * getEvents drops any row whose organizer contains this text or "holiday", and also rows with
     * no organizer.
     */
    private String DEFAULT_CALENDAR_ORGANIZER="local";
    /**
     * Contact id given to an attendee when no contact's email matches the attendee's address.
     */
    private String DEFAULT_ATTENDEE_ID="con_123";
    /**
     * Reminder time that saveTask uses on the due day when the request gives no reminder and the
     * due day is not today.
     */
    private String DEFAULT_TASK_REMINDER_TIME="09:00";
    /**
     * Weekday on which a free-time search started, as a Calendar.DAY_OF_WEEK value. It is static,
     * so the recursive next-day call in freetimeAvailableCheck still sees the weekday recorded by
     * the first call. freeTimeLookup sets it to 0 before each search; while it is 0, none of the
     * weekday tests match, so an explicit-date search takes the branch for searches not begun on a
     * weekday: 12 hours for a weekend date and nine hours otherwise.
     */
    private static int originalDay;

    /**
     * Id of the event or task last inserted or updated, parsed from the last segment of the row
     * URI on insert. It is static so it can be read after the call returns.
     */
    public static long tempSavedID;
    /**
     * Field initializers such as cal, year, month and day run before this body even though they
     * are declared below it, so they hold the date on which the handler was created.
     */
    public SPlannerNativeDataHandler(Context context){
    	mContext = context;
    	mContentResolver = context.getContentResolver();
    }
    
    /**
     * Calendar captured once at construction. Its time zone offset at that instant is used to
     * shift all-day start times. The day, month (1-based, e.g. "6" for June) and year strings
     * serve as "today" in the last-event lookup and in the default task due window, so a handler
     * kept past midnight still uses its creation date.
     */
    private Calendar cal = Calendar.getInstance();
    private String year= String.valueOf(cal.get(Calendar.YEAR));
    private String month= String.valueOf(cal.get(Calendar.MONTH)+1);
    private String day= String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
	@Override
    public Object dataActionExecutor(Object mData){
		
		// When mData is not a CalendarData, the request stored by the previous call is served
		// again.
		if(mData instanceof CalendarData){
			mCalendarData = (CalendarData)mData;
		}
		 
		Object result = null;
		mAction = mCalendarData.getAction();
		
		 // The map is rebuilt on every call. Lookup is exact and case-sensitive, so an action
		 // string not listed here returns null without touching any provider. Several actions
		 // share one target method, which then branches on mAction.
		 HashMap<String, String> methodHolder = new HashMap<String, String>();
		 //Methods mapped for corresponding calendar action
		 methodHolder.put("Calendar Event Lookup Request", "retrieveEventData");
		 methodHolder.put("Next Event Request", "retrieveEventData");
		 methodHolder.put("Previous Event Request", "retrieveEventData");
		 methodHolder.put("Free Time Lookup Request", "freeTimeLookup");
		 methodHolder.put("Overlap Event Check Request", "meetingExistingCheck");
		 methodHolder.put("Calendar Participant Lookup Request", "retrieveParticipants");
		 methodHolder.put("Calendar Organizer Lookup Request", "retrieveOrganizer");
		 methodHolder.put("Confirm Save Event - Confirmed", "saveOrUpdateEvent");
		 methodHolder.put("Confirm Save Event - Confirmed Participant", "saveOrUpdateEvent");
	     methodHolder.put("Calendar First Event Lookup Request", "retrieveEventData");
		 methodHolder.put("Calendar Last Event Lookup Request", "retrieveEventData");
		 methodHolder.put("Delete Event - Confirmed", "deleteOneOrMoreEvent");
		 methodHolder.put("Change Event - Dismiss Reminder", "deleteEventReminders");
		 methodHolder.put("Calendar Task Lookup Request", "retrieveTaskData");
		 methodHolder.put("Overlap Task Check Request", "overlapTaskCheck");
		 methodHolder.put("Overlap Task Reminder Check Request", "overlapTaskReminderCheck");
		 methodHolder.put("Confirm Save Task - Confirmed", "saveOrUpdateTask");
		 methodHolder.put("Delete Task - Confirmed", "deleteOneOrMoreTask");
		 methodHolder.put("Confirm Delete Task - Confirmed", "deleteOneOrMoreTask");
		 methodHolder.put("Change Task - Dismiss Reminder", "deleteTaskReminders");
		 methodHolder.put("Delete Calendar Item", "deleteOneOrMoreItems");
		 methodHolder.put("Delete Item - Multiple Matches", "deleteOneOrMoreItems");
	     methodHolder.put("Missed Item Lookup Request", "itemLoopUp");
	     methodHolder.put("Calendar Item Lookup Request", "itemLoopUp");
     	 methodHolder.put("Calendar Filtered Item Lookup Request", "filteredItemLoopUp");
	    
		 if(methodHolder.containsKey(mAction)){
		     
			 try {
				// Dispatch is by method name with no parameter types, so it always reaches the
				// no-argument overloads. If a target is renamed, or an exception is thrown inside
				// it, the exception is logged below and the caller gets null.
				Method invokingMethod = this.getClass().getDeclaredMethod(methodHolder.get(mAction));
				invokingMethod.setAccessible(true);
				// Returns the target's own result: a CalendarData for lookups, null for the save
				// and delete targets, a boxed Integer row count for deleteEventReminders, and null
				// for the void deleteTaskReminders.
				result = invokingMethod.invoke(this);
			} catch (NoSuchMethodException | IllegalAccessException 
					| IllegalArgumentException 
					| InvocationTargetException  exception) {
				SemLog.d(TAG, "Exception " + exception.toString());
			}
		 }
		
		return result;
	}
	
	/**
	 * method to handle the delete-all actions and return the response pattern values
	 * @param svAction
	 * @return map of response pattern values
	 */
    public HashMap<String, String> dataActionExecutor(SVResult svAction){
        // Serves only the two delete-all confirmations. For these, the ids in the parsed data's
        // task or event list are deleted, the result is turned into a spoken "Task Complete" with
        // bundle and parsed data cleared, and the NLU context is reset. Any other action, or a
        // null svAction, deletes nothing. The returned map holds the same empty pattern values and
        // "false" override in every case.
        SVoiceLog.debug("SVoiceProfiling", "Native App Interacted :: " + System.currentTimeMillis());
        if(svAction != null){
	        // mAction is not updated here; the delete methods read only mCalendarData.
	        mCalendarData = (CalendarData)svAction.getParsedData();
	        SVoiceLog.info(TAG,"I'm coming from LoadData");
            if (svAction.getActionName().equalsIgnoreCase("Search Task - Confirm Delete All")) {
                SVoiceLog.info(TAG,"going to delete all tasks");
                deleteOneOrMoreTask();
                svAction.setBundleData(null);
                svAction.setParsedData(null);
                svAction.setActionType("Task Complete");
                svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                NLUResponseHandler.getInstance().clearContext();
            }
            if (svAction.getActionName().equalsIgnoreCase("Search Event - Confirm Delete All")) {
                SVoiceLog.info(TAG,"going to delete all events");
                deleteOneOrMoreEvent();
                svAction.setBundleData(null);
                svAction.setParsedData(null);
                svAction.setActionType("Task Complete");
                svAction.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
                NLUResponseHandler.getInstance().clearContext();
            }
        }
        // No response text is produced here, so override_resp is "false" and the pattern values
        // are empty.
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("tag_display_pattern_value", "");
        hashMap.put("tag_spoken_pattern_value", "");
        hashMap.put("data_object", null);
        hashMap.put("override_resp", "false");
        return hashMap;
    }
	
	//**************************
	//Actual Methods to perform the action 
	//	returns CalendarData by default
	//***************************
	/*
	 * method to retrieve the list of events or first event
	 */
	private Object retrieveEventData(){
	    // Shared target for the lookup, next, previous, first and last event actions; the list
	    // overload picks the window and clause from mAction.
	    return retrieveEventData(mCalendarData.getEventList());
	}
	
	/*
	 * method to check for the free time
	 */
	private Object freeTimeLookup(){
	    // Reset so that a weekday recorded by a previous request does not shape this search.
	    originalDay = 0;
	    // Only the first EventData is used. An empty list throws IndexOutOfBoundsException, which
	    // the reflective call surfaces as InvocationTargetException; the dispatcher logs it and
	    // returns null.
	    return freetimeAvailableCheck(mCalendarData.getEventList().get(0));
	}
	
	/*
	 * method for saving or updating from the event details
	 */
	private Object saveOrUpdateEvent(){
	    // An empty id means a new event to insert; otherwise the row with that _id is updated. The
	    // participant flag is cleared afterwards, so the next participant lookup starts from
	    // false.
	    if(mCalendarData.getEventList().get(0).getId().isEmpty()){
            saveEvent();
        }else{
            updateEvent();
        }
	    hasParticipants=false;
	    return null;
	}
	
	/*
	 * method for deleting one or more event
	 */
	private Object deleteOneOrMoreEvent(){
	    // A null list deletes nothing, and entries with an empty id are skipped. Each remaining id
	    // is deleted in its own provider call.
	    if(mCalendarData.getEventList() != null){
            for (EventData eventData : mCalendarData.getEventList()) {
                if(!eventData.getId().isEmpty()){
                    deleteEvent(eventData.getId());
                }
            }
        }
	    return null;
	}
	
	/*
	 * method for saving or updating from a task
	 */
	private Object saveOrUpdateTask(){
	    // Same rule as for events: an empty id inserts, and any other id updates that task row.
	    // Only the first task is used.
	    if(mCalendarData.getTaskList().get(0).getId().isEmpty()){
            saveTask();
        }else{
            updateTask();
        }
	    return null;
	}
	
	/*
	 * method to delete one or more task
	 */
	private Object deleteOneOrMoreTask(){
	    // Also called directly by the SVResult overload for "delete all tasks", where the list
	    // holds every task found by the search.
	    SVoiceLog.info(TAG,"in delete api");
	    if(mCalendarData.getTaskList() != null){
            for (CalendarData.TaskData taskData : mCalendarData.getTaskList()) {
                if(!taskData.getId().isEmpty()){
                    deleteTask(taskData.getId());
                }
            }
        }
	    return null;
	}
	
	/*
     * method to delete one or more event/task
     */
    private Object deleteOneOrMoreItems(){
        // Used for mixed results. Event ids go to the Events table and task ids to the tasks
        // table, and each list is skipped when null.
        if(mCalendarData.getEventList() != null){
            for (EventData eventData : mCalendarData.getEventList()) {
                if(!eventData.getId().isEmpty()){
                    deleteEvent(eventData.getId());
                }
            }
        }
        if(mCalendarData.getTaskList() != null){
            for (CalendarData.TaskData taskData : mCalendarData.getTaskList()) {
                if(!taskData.getId().isEmpty()){
                    deleteTask(taskData.getId());
                }
            }
        }
        return null;
    }
		
	/*
     * method for getting filtered events or tasks
     */
    private Object filteredItemLoopUp(){
        //get the value from category in calendar data and settle where the request has to be directed
       if(mCalendarData.getEventList().get(0).getCategory().equalsIgnoreCase("Event")){
           // The first event's category decides. The task list is consulted only when that
           // category is not "Event", and a category matching neither returns null. Both checks
           // index element 0, so the lists must be non-empty.
           return retrieveEventData(mCalendarData.getEventList());  
       }else if(mCalendarData.getTaskList().get(0).getCategory().equalsIgnoreCase("Task")){
           return retrieveTaskData(mCalendarData.getTaskList());
       }
       return null;
    }
    
    /*
     * method for requesting for one or more events or tasks   
     */
    private Object itemLoopUp(){
        // Both lists must be non-null, or the result is null. Type "Event" loads events, "Task"
        // loads tasks and "Item" loads both; the other list is left null.
        CalendarData mData = null;
        ArrayList<EventData> mEventData = mCalendarData.getEventList() ;
        ArrayList<CalendarData.TaskData> mTaskData = mCalendarData.getTaskList();
        if(mEventData != null && mTaskData != null){
            String type =mCalendarData.getType();
            // Arguments are evaluated left to right, so the action and action type are read before
            // the lookups replace mCalendarData. The index and count are read afterwards, but each
            // replacement copies them from the previous object, so they come out unchanged.
            mData = new CalendarData(
                    mCalendarData.getAction(),
                    mCalendarData.getActionType(),
                    type,
                    ((type.equals("Event")) || type.equals("Item")) ? retrieveEventData(mEventData).getEventList():null,
                    (type.equals("Task") || type.equals("Item")) ? retrieveTaskData(mTaskData).getTaskList():null,
                    mCalendarData.getCurrentIndex(),
                    mCalendarData.getTotalCount());
        }
        return mData;
    }
    
    private Object retrieveOrganizer(){
        return retrieveOrganizer(mCalendarData.getEventList().get(0));
    }
    
	/**
	 * Looks up the event row by _id and reads its ORGANIZER column; with a unique id, at most one
	 * row comes back. The result is one EventData carrying the name, or an empty list when the id
	 * is empty or no row matches, wrapped in a new CalendarData of type "Event".
	 */
	private Object retrieveOrganizer(EventData mEventData){
        String name = null;
        mEventList = new ArrayList<EventData>();
        if (!mEventData.getId().isEmpty()) {
            String selection = "";
            String[] projection = new String[] {
                    CalendarContract.Events._ID, CalendarContract.Events.ORGANIZER
            };
            String eventId = "_id";
            selection = eventId + " = ?";
            Cursor cur = mContext.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, selection,
                    new String[] { mEventData.getId() }, null);
            if (cur != null && cur.getCount() > 0) {
                while (cur != null && cur.moveToNext()) {
                    name = cur.getString(1);
                }
                // The name is passed to the constructor and then set again with setOrganizer.
                mEventList.add(new EventData(null, null, null, null, null,
                        null, null, null, null, null, null, null, name, null, null,
                        null, "event", null, null, null, null, null, null,
                        null));
                mEventList.get(0).setOrganizer(name);
            }
            if (cur != null) {
                cur.close();
            }
        }
        // mTaskListTD is whatever an earlier overlap task check left, possibly null.
        mCalendarData = new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventList,
                mTaskListTD,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
        return mCalendarData;
    }
    
    private Object retrieveParticipants(){
        return retrieveParticipants(mCalendarData.getEventList().get(0));
    }
    
	/**
	 * method to return the participants for an event
	 * @return CalendarData
	 */
	private Object retrieveParticipants(EventData mEventData){
		// Builds the attendee list of one event. Rows with relationship ATTENDEE are read, and
		// each attendee with a non-null name is tied to a contact id by matching its email in the
		// contacts Email table. The display value is the escaped name or, when the name is empty,
		// the email. The result is one EventData whose contact list holds these entries, or an
		// empty list when the event id is empty or has no attendees.
		ArrayList<EventContactData> list= new ArrayList<EventContactData>();
        mEventList = new ArrayList<EventData>();
        if (!mEventData.getId().isEmpty()) {
            String selection = "";
            String[] projection = new String[] {
                    CalendarContract.Attendees.EVENT_ID, CalendarContract.Attendees.ATTENDEE_NAME,
                    CalendarContract.Attendees.ATTENDEE_EMAIL
            };
            String eventId = "event_id";
            // Rows with another relationship, such as the organizer's own row, are not listed.
            final String SELECTION = " AND " + CalendarContract.Attendees.ATTENDEE_RELATIONSHIP + " = "
                    + CalendarContract.Attendees.RELATIONSHIP_ATTENDEE;
            selection = eventId + " = ?" + SELECTION;

            Cursor cur = mContext.getContentResolver().query(CalendarContract.Attendees.CONTENT_URI, projection, selection,
                    new String[] { mEventData.getId() }, null);
            if (cur != null && cur.getCount() > 0) {
                        // Set as soon as any attendee row exists, even if every row has a null
                        // name and the list stays empty.
                        hasParticipants = true;
                String contactIdProjection[] = {
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID
                };
                try {
                    while (cur.moveToNext()) {
                        if(cur.getString(1) != null){
                        String name = " ";
                        // sqlEscapeString quotes the address so it can be inlined. LIKE with no
                        // wildcard compares the whole value, and SQLite's LIKE ignores ASCII case.
                        String emailvalue = DatabaseUtils.sqlEscapeString(cur.getString(2));
                        Cursor emailCursor = mContext.getContentResolver().query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, contactIdProjection,
                            ContactsContract.CommonDataKinds.Email.DATA1 + " LIKE " 
                              + emailvalue, null, null);
                        if(emailCursor != null && emailCursor.getCount() > 0){   
                        if(emailCursor.moveToFirst()){
                        // Only the first matching contact is used; its numeric contact id is
                        // encoded with the "con" kind.
                        name = PLMUtils.encodedId(
                          Long.parseLong(emailCursor.getString(0)), "con");
                        }
                        }
                        
                        String cName = cur.getString(1);
                        // name starts as a single space, which trims to empty, so an attendee
                        // whose email matches no contact ends up with DEFAULT_ATTENDEE_ID.
                        if(name == null || name.trim().isEmpty()){
                            name = DEFAULT_ATTENDEE_ID;
                        }
                        if (cName == null || cName.isEmpty()) {
                            list.add(new EventContactData(name, cur.getString(2)));
                        } else {
                            // Commas and semicolons are backslash-escaped, e.g. "Lee, Ann" becomes
                            // "Lee\, Ann".
                            if (cName.contains(",")) {
                                cName = cName.replace(",", "\\,");
                            }

                            if (cName.contains(";")) {
                                cName = cName.replace(";", "\\;");
                            }
                            list.add(new EventContactData(name, cName));
                        }
                        
                        // close cursor after iteration
                        if(emailCursor != null){
                            emailCursor.close();
                        }
                        }
                    }
                }finally{
                    // close cursor
                    if (cur != null) {
                        cur.close();
                    }
                }
            // Added only when the attendee query returned rows; the organizer and the other fields
            // stay null.
            mEventList.add(new EventData(null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null,
                        list, "event", null, null, null, null, null, null,
                        null));
            } else if (cur != null) {
                cur.close();
            }
        }
        // Logged for every participant lookup, including ones that found nothing.
        PreloadAppLogging.insertLog(
                N66_CommonHandler.getApplicationContext(),
                "com.samsung.voiceserviceplatform",
                "TASK",
                "FindSchedule4Participant");
        mCalendarData = new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventList,
                mTaskListTD,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
        return mCalendarData;
	}
	
	/**
	 * Deleting an event reminder
	 */
	private int deleteEventReminders(){
	    return deleteEventReminders(mCalendarData.getEventList().get(0).getId());
	}
	
	/**
	 * Delete an event reminders for an id
	 * @param id
	 * @return number of deleted reminders
	 */
	private int deleteEventReminders(String id){
		// Deletes every reminder row of the event and returns how many were removed. The id is
		// bound as an argument rather than inlined.
		return mContext.getContentResolver().delete(CalendarContract.Reminders.CONTENT_URI, "event_id = ?",
		        new String[] { String.valueOf(id) });
	}
	
	/**
	 * Deleting task reminders
	 */
	private void deleteTaskReminders(){
	    deleteTaskReminders(mCalendarData.getTaskList().get(0).getId());
	}
	
	/**
	 * Deleting task reminders for a task id
	 * @param id
	 */
	private void deleteTaskReminders(String id){
	    // Clears the reminder flags on the task row itself through updateTasksTable, which writes
	    // as sync adapter.
	    ContentValues cv = new ContentValues();
        cv.put("reminder_set", 0);
        cv.put("reminder_type", 0);
        updateTasksTable(id,cv);
	}
	
	/**
	 * Chooses the window and where clause from the action, then runs getEvents. The base clause
	 * drops rows flagged deleted and events in hidden calendars. The named actions overwrite
	 * mStartMillis and mEndMillis themselves; any other action gets both, plus the all-day flags,
	 * from getEventsWhereClause.
	 */
	private CalendarData retrieveEventData(ArrayList<EventData> mEventData){
		CalendarData mCalenData = null;
		String where = "deleted = 0 AND visible = 1 ";
		String order = "begin ASC";
		// Missed items are events that ended within the last 30 days. The base clause is replaced
		// here, so hidden calendars are included.
		if(mAction.equalsIgnoreCase("Missed Item Lookup Request")){
            mEndMillis = System.currentTimeMillis();
            mStartMillis = mEndMillis - 30* DateUtils.DAY_IN_MILLIS;
		    where = "deleted = '0'  AND end < " + mEndMillis;
		    SVoiceLog.info(TAG,"missed item : " + where );
        }else if (mCalendarData.getAction().equals("Previous Event Request")){
	        where += " AND  " + "begin < " + System.currentTimeMillis();
	        // Previous event: instances that began before now, within the last 30 days. Ordering
	        // by end descending lets LIMIT 1 in getEvents keep the one that ended last.
	        mEndMillis = System.currentTimeMillis();
	        mStartMillis = mEndMillis - 30* DateUtils.DAY_IN_MILLIS;
            order = "end DESC";
            SVoiceLog.info(TAG,"previous event : " + where );
        }else if (mCalendarData.getAction().equals("Next Event Request") || 
                (mCalendarData.getAction().equals("Calendar First Event Lookup Request"))){
            where += " AND  " + "begin > " + System.currentTimeMillis();
            // Next and first event: instances beginning after now within 30 days, earliest first,
            // with one row kept by LIMIT 1.
            mStartMillis = System.currentTimeMillis();
            mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;
            SVoiceLog.info(TAG,"next event : " + where );
        }else if (mCalendarData.getAction().equals("Calendar Last Event Lookup Request")){
            // Last event of a day. With no date, the window runs from now to 23:59:59 today; with
            // a date, it runs 24 hours from that date and time. Element 0 must exist.
            boolean isMonthEmpty = mEventData.get(0).getMonth().isEmpty();
            boolean isYearEmpty = mEventData.get(0).getYear().isEmpty();
            boolean isDayEmpty = mEventData.get(0).getDay().isEmpty();
            if(isDayEmpty && isMonthEmpty && isYearEmpty){
                mStartMillis = System.currentTimeMillis();
                mEndMillis = mEventData.get(0).getEpochTime(day, month, year, "23:59:59");
            }else {
                mStartMillis = mEventData.get(0).getEpochTime(mEventData.get(0).getDay(), mEventData.get(0).getMonthNum(), mEventData.get(0).getYear(), mEventData.get(0).getTime24());
                // 24*60*60*1000 = 86,400,000, which still fits in an int before being added to the
                // long.
                mEndMillis = mStartMillis + 24*60*60*1000;
            }
            where += " AND" + " (((begin >= " + mStartMillis + ") OR ( end > " + mStartMillis + ")) " + "AND (( begin <= " + mEndMillis + ")))";  
            // The clause keeps instances that overlap the window. Ordering by begin descending
            // makes LIMIT 1 return the latest one.
            order = "begin DESC";
            SVoiceLog.info(TAG,"last event : " + where );
         }else if (mEventData != null ){
		    // Every branch of getEventsWhereClause sets the window, so it must run before
		    // getEvents.
		    String subRequest = getEventsWhereClause(mEventData.get(0));
		    where += subRequest;
		}
		mCalenData = getEvents(where,order);
		return mCalenData;
	}



    /**
     * Queries the Instances table, which expands recurring events into one row per occurrence
     * inside the window given in the URI. For each row it loads the attendees, builds an EventData
     * and drops repeats of the same event and start, then sorts everything by start. When the
     * all-day flags ask for it, the cursor is swapped mid-loop for a follow-up query whose rows
     * are processed the same way.
     */
    private CalendarData getEvents(String where, String order) {
        Uri uri;
        Cursor cur = null;
        String[] projection = new String[] {
                CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END, CalendarContract.Events.TITLE,
                CalendarContract.Events.DURATION, CalendarContract.Events.RRULE,
                CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.ORGANIZER,
                CalendarContract.Events.IS_ORGANIZER,CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Events.ALL_DAY
        };
        try{
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // Begin is appended before end, and the provider reads the two path segments in that
        // order.
        ContentUris.appendId(builder, mStartMillis);
        ContentUris.appendId(builder, mEndMillis);
        uri = builder.build();
        if("Next Event Request".equals(mAction) || "Previous Event Request".equals(mAction)
        || "Calendar Last Event Lookup Request".equals(mAction) || 
         ("Calendar First Event Lookup Request".equals(mAction))){
            // The LIMIT is carried inside the sort order string. Single-event actions keep one
            // row; all others keep at most 30.
            cur = mContentResolver.query(uri, projection, where, null, order + " LIMIT 1 ");
        }else{
            cur = mContentResolver.query(uri, projection, where, null, order + " LIMIT 30 ");
        }
        ArrayList<EventData> mEventData = new ArrayList<EventData>();
        String[] eventParticipantsprojection = new String[] {
            CalendarContract.Attendees.EVENT_ID, CalendarContract.Attendees.ATTENDEE_NAME ,  
            CalendarContract.Attendees.ATTENDEE_EMAIL
        };
        String contactIdProjection[] = {
            ContactsContract.CommonDataKinds.Email.CONTACT_ID
        };
        // follow-up query for all-day events, set when the time zone offset needs it
        String allDayWhere = null;
        Uri allDayUri = null;
        // Keys of the form id-start already added, e.g. event 42 starting at 1717200000000 gives
        // "42-1717200000000". A row whose key is present is not added again.
        Set<String> set = new HashSet<String>();
        // cur may be replaced inside the loop, after which moveToNext continues with the follow-up
        // cursor's first row.
        while (cur != null && cur.moveToNext()) {
            Integer id = cur.getInt(0);
			Long startTime = cur.getLong(1);
			Long endTime = cur.getLong(2);
			String subject = cur.getString(3);
			String duration = cur.getString(4);
			String recur = cur.getString(5);
			String location = cur.getString(6);
			String organizer = cur.getString(7);
			String organizerYes = cur.getString(8);
			int allDay = cur.getInt(10);
			
			// The follow-up is planned once per request: on the first all-day or one-day row whose
			// start is not the window start, and only when the device zone is not UTC. All-day
			// events are stored at UTC midnight, so in other zones their begin and end sit hours
			// off a local window, and the follow-up clause uses looser bounds.
			if((startTime != mStartMillis) && (checkForAllDayEvents) && (checkUTCOffset()!=0)
          && ((duration!= null &&  duration.equalsIgnoreCase("P1D")) || (allDay == 1))){
			    
                checkForAllDayEvents = false;
                Uri.Builder builder1 = CalendarContract.Instances.CONTENT_URI.buildUpon();
                ContentUris.appendId(builder1, mStartMillis);
                ContentUris.appendId(builder1, mEndMillis);
                allDayUri = builder1.build();
                
                if(checkForAllDayEventsCase1){
                    checkForAllDayEventsCase1 = false;
                    if(checkUTCOffset() == -1){
                        // West of UTC, Case1 takes any instance that begins or ends after the
                        // window start.
                        allDayWhere = "deleted = 0 AND ((begin > " + mStartMillis + ") OR (end > " + mStartMillis + "))";                                          
                    }
                    else if(checkUTCOffset() == 1){
                        // East of UTC, Case1 takes instances ending at or after the window start.
                        allDayWhere = "deleted = 0 AND" + " end" + " >= " + mStartMillis;
                    }
                }
                else if(checkForAllDayEventsCase2){
                    checkForAllDayEventsCase2 = false;
                    if(checkUTCOffset() == -1){
                        // West of UTC, Case2 takes instances ending inside the window (start
                        // excluded) or spanning it.
                        allDayWhere = "deleted = 0 AND ((end BETWEEN " + (mStartMillis+1) + " AND " + mEndMillis 
                                   +  ") OR (begin < " + mStartMillis + " AND end > " + mEndMillis + "))";       
                    }
                    else if(checkUTCOffset() == 1){
                        // East of UTC, Case2 takes instances beginning inside the window or
                        // spanning it.
                        allDayWhere = "deleted = 0 AND ((begin BETWEEN " + mStartMillis + " AND " + mEndMillis 
                                + " ) OR ( begin < " + mStartMillis + " AND end > " + mEndMillis + " ))";
                    }
                }
                // Restricts the follow-up to all-day rows or rows with a one-day duration.
                allDayWhere += " AND (" + CalendarContract.Events.ALL_DAY + " = 1 OR " + CalendarContract.Events.DURATION + " = 'P1D')";
                SVoiceLog.info(TAG,"whereclause all day : " + allDayWhere);
            }
			
			// When an all-day row is the last row of the first cursor and a follow-up is pending,
			// the first cursor is closed and replaced by the follow-up query, which has no LIMIT.
			// continue then moves to its first row.
			if(allDay == 1 && allDayWhere != null && ((cur.getPosition() + 1) == cur.getCount())){    
			    cur.close();
			    cur = null;
                cur = mContentResolver.query(allDayUri, projection, allDayWhere, null, order);
                allDayWhere = null;
                continue;
			}
			
			// While a follow-up is pending, the other all-day rows of the first cursor are
			// skipped, since the follow-up returns them.
			if(allDayWhere != null && allDay == 1){
			    continue;
			}else{
                // The event id is an integer from the cursor, so it is inlined without quoting.
                String selection = CalendarContract.Attendees.EVENT_ID + " = " + id + " AND "
                        + CalendarContract.Attendees.ATTENDEE_RELATIONSHIP + " = "
                        + CalendarContract.Attendees.RELATIONSHIP_ATTENDEE;
                Cursor eventparticipantcur = mContext.getContentResolver().query(
                    CalendarContract.Attendees.CONTENT_URI, eventParticipantsprojection,
                    selection, null, null);
                
                ArrayList<EventContactData> list = null;
                String currentEventHasParticipant = "False";
                if (eventparticipantcur != null && eventparticipantcur.getCount() > 0) {
                    list = new ArrayList<EventContactData>();
                    try {
                        while (eventparticipantcur.moveToNext()) {
                            if (eventparticipantcur.getString(1) != null) {
                                String name = " ";
                                String emailvalue = DatabaseUtils.sqlEscapeString(eventparticipantcur.getString(2));
                                // Get email add from contact
                                Cursor getemailContactid = null;
                                getemailContactid = mContext.getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                        contactIdProjection,
                                        ContactsContract.CommonDataKinds.Email.DATA1 + " LIKE " + emailvalue, null, null);
                                
                                if(getemailContactid != null && getemailContactid.getCount() > 0){
                                    if(getemailContactid.moveToFirst()){
                                name = PLMUtils.encodedId(Long.parseLong(getemailContactid.getString(0)), "con");
                                    }
                                }
                                
                                String cName = eventparticipantcur.getString(1);

                                if(name == null || name.trim().isEmpty()){
                                    name = DEFAULT_ATTENDEE_ID;
                                }
                                if (cName == null || cName.isEmpty()) {
                                    list.add(new EventContactData(name, eventparticipantcur
                                            .getString(2)));
                                } else {
                                    if (cName.contains(",")) {
                                        cName = cName.replace(",", "\\,");
                                    }

                                    if (cName.contains(";")) {
                                        cName = cName.replace(";", "\\;");
                                    }
                                    list.add(new EventContactData(name, cName));
                                }
                                if(getemailContactid != null){
                                    getemailContactid.close();
                                }
                            }
                        }
                    } finally {
                        if (eventparticipantcur != null) {
                            eventparticipantcur.close();
                        }
                    }

                    if(list.size()>0){
                        currentEventHasParticipant = "True";
                    }
                } else if (eventparticipantcur != null) {
                    eventparticipantcur.close();
                }
                // Must run before the EventData constructor, which reads the recurrence fields.
                setRecurrenceParameters(recur, startTime);
                // Rows with no organizer, or whose organizer contains "local" or "holiday", are
                // not returned.
                if ((organizer != null) && (!organizer.contains(DEFAULT_CALENDAR_ORGANIZER)) && (!organizer .contains("holiday"))) {
                    EventData mData = new EventData (new Date(startTime), new Date(endTime),
                            duration, location, organizer,
                            organizerYes.equalsIgnoreCase("1") ? "True" : "False",
                            subject, id.toString(), "event", 
                                    currentEventHasParticipant,recurrenceOrdinals, 
                                            recurrenceMonthList, (recur != null) ? "On" : "Off", 
                                                recurrenceWeekDayList,list,listCount);  //list contains participants
			// For an all-day row, the start is shifted by the zone offset so it reads as local
			// midnight. With an offset of -5 h (-18,000,000 ms), a UTC-midnight start T becomes T
			// + 18,000,000, which is 00:00 local on the same date. With offset 0, the else branch
			// gives the same value.
			if((checkUTCOffset() == -1) && (allDay == 1)){
                mData.setDateAndTime(startTime-cal.getTimeZone().getOffset(cal.getTimeInMillis()));    
    			}
			else if((checkUTCOffset() == 1) && (allDay == 1)){
                mData.setDateAndTime(startTime-cal.getTimeZone().getOffset(cal.getTimeInMillis()));    
                }
    		else{
                mData.setDateAndTime(startTime);
    		}
                // Non-recurring events have DTEND and no DURATION, so the duration is derived for
                // them.
                if (duration == null) {
                    mData.setDuration();  //this will help to calculate duration
                }
				String s = id + "-" + startTime;
                if (!set.contains(s)) {
                    set.add(s);
                    mEventData.add(mData); //list contains event
                }
            }
		}
            // Handles the last row of the first cursor when it was not an all-day row. The pending
            // follow-up query replaces the cursor, so the loop goes on with its rows.
            if ((allDayWhere != null) && ((cur.getPosition() + 1) == cur.getCount())){ 
                cur.close();
                cur = null;
                cur =mContentResolver.query(allDayUri, projection, allDayWhere, null, order);
	            allDayWhere = null;
	        }
		}
        
        // Sorting by start always gives ascending order, so the DESC orderings only decide which
        // row LIMIT 1 keeps, not the output order.
        Collections.sort(mEventData,this.EventDateComparator);
	    // Without an action, as for a notification lookup on a fresh handler, the result carries a
	    // null action and zero index and count.
	    if(mCalendarData != null && mCalendarData.getAction()!= null && mCalendarData.getActionType()!= null){
	        mCalendarData = new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventData,
		mTaskListTD,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
	    }else{
    	    mCalendarData = new CalendarData(null,null,"Event",mEventData,
                null,0,0);
	    }
        } finally {
            // Closes whichever cursor is current, which may be the follow-up; replaced cursors
            // were closed when they were swapped.
            if (cur != null) {
                cur.close();
            }
        }
        return mCalendarData;
    }

	/**
	 * For a recurring row, the month list gets the 0-based month, and the weekday and ordinal
	 * lists get the day of week (Sunday = 1) of the instance start; e.g. a Wednesday in June gives
	 * "5" and "4". Non-recurring rows get empty strings.
	 */
	private void setRecurrenceParameters(String rrule, long startTime) {
		
		if(rrule != null){
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(startTime);
		recurrenceMonthList = ""+calendar.get(Calendar.MONTH);
		recurrenceWeekDayList = "" + calendar.get(Calendar.DAY_OF_WEEK);
		recurrenceOrdinals = "" + calendar.get(Calendar.DAY_OF_WEEK);
		}else{
			recurrenceMonthList = "" ;
			recurrenceWeekDayList = "";
			recurrenceOrdinals = "";
		}
	}
	
	/**
	 * Returns a fragment starting with " AND" for the base event clause and, as a side effect,
	 * sets mStartMillis, mEndMillis and the all-day flags. Only the first matching branch applies,
	 * in this order: location, organizer, then (without subject) participant, single time, no date
	 * and date range, and finally subject. A request with both location and subject is therefore
	 * filtered by location only.
	 */
	private String getEventsWhereClause(EventData mEventData){
		boolean isSubjectEmpty = mEventData.getSubject().isEmpty();
		boolean isTimeEmpty = mEventData.getTime24().isEmpty();
		boolean isMonthEmpty = mEventData.getMonth().isEmpty();
		boolean isYearEmpty = mEventData.getYear().isEmpty();
		boolean isDayEmpty = mEventData.getDay().isEmpty();
		boolean isLocationEmpty = mEventData.getLocation().isEmpty();
		boolean isOrgranizerEmpty = mEventData.getOrganizer().isEmpty();
		boolean isAmPmAmbiguous = mEventData.getAmPmAmbiguous().equals("1")? true : false;
		boolean isParticipantEmpty = true;
		// Reset on every call, so flags from a previous request do not trigger a follow-up query
		// here.
		checkForAllDayEvents = false;
		checkForAllDayEventsCase1 = false;
		checkForAllDayEventsCase2 = false;
		// Only the first contact's name is considered.
		if(mEventData.getContactList() != null && mEventData.getContactList().size() > 0 ){
			isParticipantEmpty = mEventData.getContactList().get(0).getName().isEmpty();
		}
		String where = "";
		if(!isLocationEmpty){
		    // The location is wrapped in % wildcards and escaped as a literal, so any location
		    // containing the text matches. The window is the next 30 days.
		    String location = DatabaseUtils.sqlEscapeString("%"+mEventData.getLocation()+"%");
		    where +=  " AND eventLocation LIKE " + location;
			
			mStartMillis = System.currentTimeMillis();
			mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;

            PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "FindSchedule4Location");
        SVoiceLog.info(TAG," location : " + where);
		}else if(!isOrgranizerEmpty){
	
		    String organizer = DatabaseUtils.sqlEscapeString(mEventData.getOrganizer());
		    where += " AND title"  + " LIKE "  + organizer;
			
			// The window is the next 30 days from now.
			mStartMillis = System.currentTimeMillis();
			mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;

            PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "FindSchedule");
            SVoiceLog.info(TAG," organizer : " + where );
		}else if(isSubjectEmpty){
			if(!isParticipantEmpty){
	            PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "FindSchedule4Participant");
			    // Comma-separated ids of events that have an attendee whose name contains the
			    // requested name; they are placed into an IN list below.
			    StringBuilder participantEventID= getParticipantEventID(mEventData);
			    
				// With no date, the window is the next 30 days, and only events whose dtstart is
				// at or after now are kept.
				if(isDayEmpty && isMonthEmpty && isYearEmpty){
				    mStartMillis = System.currentTimeMillis();
		            mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;
              where +=  " AND dtstart >= " + System.currentTimeMillis() + " AND " + CalendarContract.Instances.EVENT_ID
                  + " IN(" + participantEventID.toString() + ")";
				}else{
				    // With a date, the window spans the given start and end. Equal values mean a
				    // single instant, so one day is added; e.g. 00:00 on the 5th becomes 00:00 on
				    // the 5th to 00:00 on the 6th.
				    mStartMillis = mEventData.getEpochTime(mEventData.getDay(), mEventData.getMonthNum(), mEventData.getYear(), mEventData.getTime24());
				    mEndMillis = mEventData.getEpochTime(mEventData.getEndDay(), mEventData.getEndMonth(), mEventData.getEndYear(), mEventData.getEndTime());
				    if(mStartMillis == mEndMillis){
		                mEndMillis = mStartMillis + 1 * DateUtils.DAY_IN_MILLIS;
		            }
				where += " AND (dtstart" + " BETWEEN " + "'" + mStartMillis + "'" + " AND '" + mEndMillis + "') AND " + CalendarContract.Instances.EVENT_ID + " IN(" + participantEventID.toString() + ")";
				}
				SVoiceLog.info(TAG," participant : " + where );
			}else if(!isTimeEmpty && ((mEventData.getEndTime().isEmpty()) || (mEventData.getEndTime().equals(mEventData.getTime24())))){ 
				
				// One millisecond is added so that an event ending exactly at the requested time
				// does not match while one starting then does. For a 10:00 request, mTime is
				// 10:00:00.001, which lies inside 10:00–11:00 but after the end of 09:00–10:00.
				long mTime = mEventData.getStartDateTime().getTime()+1;
				
				// With no date, the window is 24 hours from the requested date-time.
				if(isDayEmpty && isMonthEmpty && isYearEmpty){
                    //if no date is provided, time search performed updated next 24 hours
	                mStartMillis = mEventData.getStartDateTime().getTime();
	                mEndMillis = mStartMillis + 1 * DateUtils.DAY_IN_MILLIS;
				}else{
		            PreloadAppLogging.insertLog(
		                    N66_CommonHandler.getApplicationContext(),
		                    "com.samsung.voiceserviceplatform",
		                    "TASK",
		                    "FindSchedule4Time");
				    // With a date, the window runs from the start of the first day to 23:59:59 of
				    // the end day, with the bounded all-day follow-up enabled.
				    mStartMillis = mEventData.getEpochTime(mEventData.getDay(), mEventData.getMonthNum(), mEventData.getYear(), "");
				    mEndMillis = mEventData.getEpochTime(mEventData.getEndDay(), mEventData.getEndMonth(), mEventData.getEndYear(), "23:59:59");
				    checkForAllDayEvents = true;
				    checkForAllDayEventsCase2 = true;
				}
				
				if(isAmPmAmbiguous){
	                // mTime-1 is the requested time itself. The clause matches either candidate,
	                // whether it falls inside an instance or equals its begin.
	                setTimeForAmPmAmbiguous(mTime-1);
					where += " AND (" + "(" + startMillisOriginal + " BETWEEN " + CalendarContract.Instances.BEGIN + " AND " + CalendarContract.Instances.END + ")" + " OR (" 
				              + startMillisModified + " BETWEEN " + CalendarContract.Instances.BEGIN + " AND " + CalendarContract.Instances.END + ") OR " 
						        + CalendarContract.Instances.BEGIN + " = " + startMillisOriginal + " OR " + CalendarContract.Instances.BEGIN + " = " +  startMillisModified + ")";
				}else{
					where += " AND ((" + mTime + " BETWEEN " +  CalendarContract.Instances.BEGIN + " AND "+ CalendarContract.Instances.END + ") OR " + CalendarContract.Instances.BEGIN + " = " +  mTime + ")";
				}   
				
				SVoiceLog.info(TAG," whereclause 2 : " + where);
			} 
            else if(isDayEmpty && isMonthEmpty && isYearEmpty){
            	PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "FindSchedule");
            	// No subject, date or time: the window is now to 30 days ahead.
            	mStartMillis = System.currentTimeMillis();
                if(mAction.equals("Calendar Item Lookup Request")){
                    // The window runs from now to 30 days later. The else branch below does the
                    // same.
                    mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;
                    where += " AND (( " + CalendarContract.Instances.BEGIN + " BETWEEN " + mStartMillis + " AND " + mEndMillis + ") OR (" +
                            CalendarContract.Instances.END + " BETWEEN " + mStartMillis + " AND " + mEndMillis + ") )";
                    // Item lookups keep instances that begin or end inside the window and use the
                    // bounded all-day form.
                    checkForAllDayEvents = true;
                    checkForAllDayEventsCase2 = true;
                    SVoiceLog.info(TAG," item request, only present day: " + where );
                }
                else
                {
                   //if date is not provided, events from now on are searched
                    mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;
                    where += " AND (( " + CalendarContract.Instances.BEGIN + " >= " + mStartMillis + ") OR ( " +
                            CalendarContract.Instances.END + " > " + mStartMillis + "))";
                    // Other actions keep anything still running after now and use the open-ended
                    // all-day form.
                    checkForAllDayEvents = true;
                    checkForAllDayEventsCase1 = true;
                    SVoiceLog.info(TAG," return events upto 30 days : " + where );
                }
            } else{
                PreloadAppLogging.insertLog(
                        N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform",
                        "TASK",
                        "FindSchedule4Time");
            	// Date range with times: equal endpoints get one day added. The clause keeps
            	// instances beginning inside the window, ending after its start and by its end, or
            	// spanning it, so an event ending exactly at the window start is left out.
            	mStartMillis = mEventData.getEpochTime(mEventData.getDay(), mEventData.getMonthNum(), mEventData.getYear(), mEventData.getTime24());
            	mEndMillis = mEventData.getEpochTime(mEventData.getEndDay(), mEventData.getEndMonth(), mEventData.getEndYear(), mEventData.getEndTime());
                if(mStartMillis == mEndMillis){
                    mEndMillis += 1 * DateUtils.DAY_IN_MILLIS;
                }
            	where += " AND (( " + CalendarContract.Instances.BEGIN + " BETWEEN " + mStartMillis + " AND " + mEndMillis + ") OR (" +
                    CalendarContract.Instances.END + " BETWEEN " + (mStartMillis+1) + " AND " + mEndMillis + ") OR ( "+ 
				CalendarContract.Instances.BEGIN + " < " + mStartMillis + " AND " + 
				CalendarContract.Instances.END + " > " + mEndMillis + " ) )";
			// Bounded all-day follow-up for this window.
			checkForAllDayEvents = true;
			checkForAllDayEventsCase2 = true;
				SVoiceLog.info(TAG," whereclause 1 : " + where );
			}
		}else if(!isSubjectEmpty){

			// Element 0 is the term used for the response and element 1 is its normalized form.
			// Both are placed right after LIKE without quoting here, so they must come back as SQL
			// literals.
			String[] searchTitle = SplannerMemoUtil.getNormalizedSearchTerms(mEventData.getSubject());
            String responseSubject = searchTitle[0];
            String normalizedSubject = searchTitle[1];
		    PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "FindSchedule4Title");
		    
			// Subject with a single time. The window is 24 hours from the date-time when no date
			// is given; otherwise it is the given range, with equal endpoints extended by one day.
			if(!isTimeEmpty && (mEventData.getEndTime().equals(mEventData.getTime24()) || (mEventData.getEndTime().isEmpty()))){
				if(isDayEmpty && isMonthEmpty && isYearEmpty){
                    //if no date is provided, time search performed updated next 24 hours
	                mStartMillis = mEventData.getStartDateTime().getTime();
	                mEndMillis = mStartMillis + 1 * DateUtils.DAY_IN_MILLIS;
				}else{
	            	mStartMillis = mEventData.getEpochTime(mEventData.getDay(), mEventData.getMonthNum(), mEventData.getYear(), mEventData.getTime24());
	            	mEndMillis = mEventData.getEpochTime(mEventData.getEndDay(), mEventData.getEndMonth(), mEventData.getEndYear(), mEventData.getEndTime());
                    if(mStartMillis == mEndMillis){
                        mEndMillis += 1 * DateUtils.DAY_IN_MILLIS;
                    }
				}
                // For the ko-KR locale, the title is matched on the first two characters of the
                // longest word of the subject instead of on the normalized terms.
                if (N66_CommonHandler.getLocale().equals("ko-KR")) {
                    where += " AND (" + getPartialSearchTermQuery(CalendarContract.Events.TITLE, mEventData.getSubject())
                    + ")";
                    if (isAmPmAmbiguous)
                    {
                        // The no-argument variant works from mStartMillis, which was just set from
                        // the request.
                        setTimeForAmPmAmbiguous();
                        where += " AND ("
                                + CalendarContract.Instances.BEGIN + " = " + startMillisOriginal + " OR "
                                + CalendarContract.Instances.BEGIN + " = " + startMillisModified + ")";
                    }
                } else {
                    // When both terms are equal, a single LIKE suffices.
                    if (responseSubject.equals(normalizedSubject)) {
                        where += " AND (" + CalendarContract.Events.TITLE + " LIKE " + responseSubject + ")";
                    } else {
                        where += " AND (" + CalendarContract.Events.TITLE + " LIKE " + responseSubject + " OR "
                            + CalendarContract.Events.TITLE + " LIKE " + normalizedSubject + ")";
                    }
                    if (isAmPmAmbiguous) {
                        setTimeForAmPmAmbiguous();
                        where += " AND (" + CalendarContract.Instances.BEGIN + " = " + startMillisOriginal + " OR "
                                + CalendarContract.Instances.BEGIN + " = " + startMillisModified + ")";
                    }
                }
                PreloadAppLogging.insertLog(
                        N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform",
                        "TASK",
                        "FindSchedule");
                SVoiceLog.info(TAG," subject is present, time is present : " + where );
			}else{
			    if(isDayEmpty && isMonthEmpty && isYearEmpty){
			        // A "birthday" search with no date looks 360 days ahead (30*12 days =
			        // 31,104,000,000 ms) instead of 30.
			        if(mEventData.getSubject().equalsIgnoreCase("birthday")){
	                    mStartMillis = System.currentTimeMillis();
	                    mEndMillis = System.currentTimeMillis() + 30 * 12 * DateUtils.DAY_IN_MILLIS;
			        }
			        else{
	                    mStartMillis = System.currentTimeMillis();
	                    mEndMillis = mStartMillis + 30* DateUtils.DAY_IN_MILLIS;
			        }
                }else{
                	mStartMillis = mEventData.getEpochTime(mEventData.getDay(), mEventData.getMonthNum(), mEventData.getYear(), mEventData.getTime24());
                	mEndMillis = mEventData.getEpochTime(mEventData.getEndDay(), mEventData.getEndMonth(), mEventData.getEndYear(), mEventData.getEndTime());
                    if(mStartMillis == mEndMillis){
                        mEndMillis += 1 * DateUtils.DAY_IN_MILLIS;
                    }
                }
                // Birthday and anniversary subjects also match the form with a period before the
                // keyword: " birthday" is replaced by ". birthday" in the second LIKE term, and
                // likewise for anniversary.
                if (N66_CommonHandler.getLocale().equals("ko-KR")) {
                    where += " AND (" + getPartialSearchTermQuery(CalendarContract.Events.TITLE, mEventData.getSubject())
                    + ")";
                } else if (responseSubject.contains("birthday")) {
                    where += " AND (" + CalendarContract.Events.TITLE + " LIKE " + responseSubject
                    + " OR " + CalendarContract.Events.TITLE + " LIKE "
                    + responseSubject.replaceAll(" birthday", ". birthday") + ")";
                } else if (responseSubject.contains("anniversary")) {
                    where += " AND (" + CalendarContract.Events.TITLE + " LIKE " + responseSubject
                    + " OR " + CalendarContract.Events.TITLE + " LIKE "
                    + responseSubject.replaceAll(" anniversary", ". anniversary") + ")";
                } else if (responseSubject.equals(normalizedSubject)) {
                    where += " AND (" + CalendarContract.Events.TITLE + " LIKE " + responseSubject + ")";
                } else {
                    where += " AND (" + CalendarContract.Events.TITLE + " LIKE " + responseSubject + " OR "
                    + CalendarContract.Events.TITLE + " LIKE " + normalizedSubject + ")";
                }
				SVoiceLog.info(TAG," subject is present, time is not present : " + where );
			}
		}
		return where;
	}
	
	/**
	 * Picks the two candidates from mTime. If mTime is not today, the other candidate is 12 hours
	 * earlier. If it is today and now is more than 12 hours before it, the earlier candidate comes
	 * from mStartMillis and the window start moves to it; otherwise the later candidate is 12
	 * hours after, and the window ends 24 hours after the original. Example with no date given: at
	 * 07:00, a request parsed as 20:00 today gives 08:00 and 20:00, and the window begins at
	 * 08:00.
	 */
	private void setTimeForAmPmAmbiguous(long mTime){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		String currentDate = sdf.format(date);
		Date date1 = new Date(mTime);
		String date11=sdf.format(date1);
		// Dates are compared as yyyy-MM-dd strings in the default time zone, so only the calendar
		// day matters.
		if(!currentDate.equals(date11)){
            startMillisModified = mTime - (long) 12 * DateUtils.HOUR_IN_MILLIS;
            startMillisOriginal = mTime;
		}else{
			if(System.currentTimeMillis() < (mTime - (long) 12 * DateUtils.HOUR_IN_MILLIS)){
				startMillisModified = mStartMillis - (long) 12 * DateUtils.HOUR_IN_MILLIS;
				startMillisOriginal = mStartMillis;
				mStartMillis = startMillisModified;
			}else{
				startMillisModified = mTime + (long) 12 * DateUtils.HOUR_IN_MILLIS;
				startMillisOriginal = mTime;
				mEndMillis = startMillisOriginal + DateUtils.DAY_IN_MILLIS;
			}
		}
	}

	/**
	 * Returns the sign of the default zone's current offset, daylight saving included: -1 west of
	 * UTC, 1 east, 0 at UTC. For example, UTC+9 gives 32,400,000 ms and so 1.
	 */
	private int checkUTCOffset(){

	    int num = 0;
	    Calendar cal = Calendar.getInstance();
	    TimeZone timeZone = null; 
	    int offset = 0;
	    timeZone = cal.getTimeZone();                              
	    offset = timeZone.getOffset(cal.getTimeInMillis());
	    if (offset < 0)
	        num = -1;
	    else if (offset > 0)
	        num = 1;                                                                 

	    return num;
	}

	/**
	 * Same choice as the long variant, but based on mStartMillis. When that is not today, the
	 * second candidate is 12 hours later rather than earlier.
	 */
	private void setTimeForAmPmAmbiguous(){

	    Date date = new Date(System.currentTimeMillis());
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	    String currentDate = sdf.format(date);
	    Date date1 = new Date(mStartMillis);
	    String date11 = sdf.format(date1);
	    if (!currentDate.equals(date11)) {
            startMillisModified = mStartMillis + (long) 12 * DateUtils.HOUR_IN_MILLIS;
	        startMillisOriginal = mStartMillis;
	    } else {
	        if (System.currentTimeMillis() < (mStartMillis - (long) 12 * DateUtils.HOUR_IN_MILLIS)) {
	            startMillisModified = mStartMillis - (long) 12 * DateUtils.HOUR_IN_MILLIS;
	            startMillisOriginal = mStartMillis;
	            mStartMillis = startMillisModified;
	        } else {
                startMillisModified = mStartMillis + (long) 12 * DateUtils.HOUR_IN_MILLIS;
	            startMillisOriginal = mStartMillis;
	            mEndMillis = startMillisOriginal + DateUtils.DAY_IN_MILLIS;
	        }
	    }

	}
	
	/**
	 * Returns the event ids of attendees whose name contains the given text, comma-separated, e.g.
	 * "12,40"; no match gives an empty builder. A SQLException is logged, and whatever was
	 * collected is returned.
	 */
	private StringBuilder getParticipantEventID(EventData mEventData){
		Cursor attendeeCursor = null;
		boolean noCommaRequired;
		StringBuilder particpantID = new StringBuilder();
		try {
			// The name is wrapped in % wildcards and escaped, so it matches anywhere in
			// ATTENDEE_NAME.
			String name = DatabaseUtils.sqlEscapeString("%"+ mEventData.getContactList().get(0).getName()+"%");
            String selection = CalendarContract.Attendees.ATTENDEE_NAME  + " LIKE " + name;
            noCommaRequired = true;
            attendeeCursor = mContext.getContentResolver().query(
					CalendarContract.Attendees.CONTENT_URI,
					new String[] {
										CalendarContract.Attendees.EVENT_ID
								  }, 
				    selection, null, null);	
			
			if (attendeeCursor != null) { 
				while (attendeeCursor.moveToNext()) { 
					if(attendeeCursor.getCount()>0){
						String eventID = attendeeCursor.getString(0);
						if(noCommaRequired){
						    particpantID.append(eventID);
							noCommaRequired = false;
						}else{
							particpantID.append(",");
							particpantID.append(eventID);
						}
						
					}
				}
			}
        } catch (SQLException ex) {
            SemLog.d(TAG, "SQLException " + ex.toString());
		}// end catch
		finally {
			if (attendeeCursor != null) {
				attendeeCursor.close();
			}
		}
		return particpantID;
	}
	
//	method to compare two string and return the longer one
    private String stringcompare(String st1, String st2) {     
            // The longer string wins; on equal length st1 is kept, so ties go to the earlier word.
            String maxstr = null;     
              
            if (st1.length() < st2.length())     
                    maxstr = st2;     
            else     
                    maxstr = st1;     
          
            return maxstr;     
    }
    
//	method to find the longest word in a sentence
    private String longestWord(String sentence) {     
        // Splits off the first word and compares it with the longest word of the rest, recursing
        // once per word. For example, "team sync meeting" compares "sync" with "meeting", then
        // "team" with "meeting", and returns "meeting". The rest is trimmed after the split, so
        // runs of spaces do not create empty words.
        String maximum = sentence;     
          
        int wordPosition = sentence.indexOf(' ');     
          
        if (wordPosition != -1) {     
      	//extract the first word of the sentence and change the maximum to the bigger one
          maximum = sentence.substring(0, wordPosition);     
          maximum =  maximum.trim();
          //Look for longest word in the remaining part of the sentence
          sentence = sentence.substring(wordPosition);
          sentence = sentence.trim();
          maximum = stringcompare(maximum, longestWord(sentence));     
        }     
          
        return maximum;     
    }     
    
          
    private String getPartialSearchTermQuery(String projection, String term) {
//	method to match a term based on the key words taken from provided string
        String searchTermQuery = projection + " like ";
        // Keeps at most the first two characters of the longest word; e.g. "project review" gives
        // "pr" and the clause "title like '%pr%'".
        String longestword = longestWord(term);
        if(longestword.length() > 2)
        	longestword = longestword.substring(0, 2);
        searchTermQuery += DatabaseUtils.sqlEscapeString("%" + longestword + "%");  
        return searchTermQuery;
    }
    
    private Object retrieveTaskData(){
        return retrieveTaskData(mCalendarData.getTaskList());
    }
    
    /**
     * Runs one query on the tasks table: undeleted rows, plus either a due-before-now filter for
     * missed items or the clause built from the first task, ordered by utc_due_date. The rows
     * become TaskData through getTaskDetailsFromCursor and replace mCalendarData, keeping the
     * request's type and the current mEventList.
     */
    private CalendarData retrieveTaskData(ArrayList<TaskData> mList){
        SVoiceLog.info(TAG,"in retrieve task data");
        String[] projection =
            {"_id",
    			 "subject",
    			 "reminder_time", 
    			 "due_date",
    			 "importance", 
    			 "complete",
    			 "reminder_set",
    			 "accountName",
    			 "utc_due_date"
            };
        
        String whereClauseIN = "deleted = 0";

        if(mAction.equals("Missed Item Lookup Request")){
            whereClauseIN += " AND  due_date < " + System.currentTimeMillis();
        }else if(mList != null){
            whereClauseIN += getTaskWhereClause(mList.get(0));
        }
        SVoiceLog.info(TAG,"where clause, task : " + whereClauseIN);
       
        /* Get the projection value from Tasks Table which matches where returns the cursor*/
        Cursor taskCur = mContentResolver.query(
        		CalendarConstants.TASKS_CONTENT_URI, // The content URI of the tasks table
                projection,                          // The columns to return for each row
                whereClauseIN,                       // Selection criteria
                null,                                // Selection arguments
                "utc_due_date ASC" // The sort order for the returned rows
            );
        /* Get the subject from tasks cursor into Task Data and return the value */
        ArrayList<TaskData> drTaskList = getTaskDetailsFromCursor(taskCur);
        mCalendarData = new CalendarData(mCalendarData.getAction(), mCalendarData.getActionType(), mCalendarData.getType(), mEventList,
                drTaskList,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
        return mCalendarData;
    }
    
    /**
     * Turns each row into a TaskData. Importance 0, 1 and 2 become "low", "medium" and "high";
     * complete 1 becomes "completed" and anything else "pending". Date strings come from the due
     * date, and reminder fields come from reminder_time when reminder_set is "1". The cursor is
     * always closed here.
     */
    private ArrayList<TaskData> getTaskDetailsFromCursor(Cursor taskCur) {

    	ArrayList<TaskData> drTaskList = new ArrayList<CalendarData.TaskData>();
        String subject, remindertime, duetime, status = null, priority = null, id;
    	String time24 = "", time12 = "", day="", month="", year="", monthnum="";
        Date cDueDate = new Date();
        Date cRemindDate = new Date();
        try {
        if(taskCur != null){
        	if (taskCur.moveToFirst() &&  taskCur.getCount() > 0) { 
        		do { 
        			// Reminder and date strings are reset per row, so a task without a reminder
        			// does not carry the previous row's values.
        			remindertime = "";
        			time24 = "";
        			time12 = "";
        			day ="";
        			month="";
        			year="";
        			monthnum="";
        			id = taskCur.getString(taskCur.getColumnIndex("_id"));
        			subject = taskCur.getString(taskCur.getColumnIndex("subject"));
        			// A non-numeric importance throws NumberFormatException, which is caught below
        			// and ends the loop; the tasks read so far are still returned.
        			switch (Integer.parseInt(taskCur.getString(taskCur.getColumnIndex("importance")))) {
        			case 0:
        				priority = "low";
        				break;
        			case 1:
        				priority = "medium";
        				break;
        			case 2:
        				priority = "high";
        				break;
        			default:
        				break;
        			}
        			int statusValue = taskCur.getInt(taskCur.getColumnIndex("complete"));
        			if(statusValue == 1){
        				status = "completed";
        			}else{
        				status = "pending";
        			}
                    // West of UTC the utc_due_date column is read, elsewhere due_date, matching
                    // the columns used in getTaskWhereClause.
                    if (checkUTCOffset() == -1) {
                        duetime = taskCur.getString(taskCur.getColumnIndex("utc_due_date"));
                    }
                    else {
                        duetime = taskCur.getString(taskCur.getColumnIndex("due_date"));
                    }
        			String reminderSet =taskCur.getString(taskCur.getColumnIndex("reminder_set"));
                    Calendar cDue = Calendar.getInstance();
                    if(duetime != null && duetime.trim().length() != 0) {
                        cDueDate.setTime(Long.parseLong(duetime));
                        cDue.setTime(cDueDate);
        
        			}
                    // Reminder details are filled only when reminder_set is "1" and a
                    // reminder_time exists; otherwise they stay empty strings.
                    if (reminderSet != null && "1".equals(reminderSet)) {
                        remindertime = taskCur.getString(taskCur.getColumnIndex("reminder_time"));
                        if (remindertime != null) {
        
        				Calendar cRemind = Calendar.getInstance();
                            cRemindDate.setTime(Long.parseLong(remindertime));
        				cRemind.setTime(cRemindDate);
        				time24 =  cRemind.get(Calendar.HOUR_OF_DAY) + ":" + cRemind.get(Calendar.MINUTE);
        				// Calendar.HOUR runs 0–11, so 0 is shown as 12, e.g. 12:05 pm gives "12:05 pm".
        				time12 = (cRemind.get(Calendar.HOUR) == 0 ? 12 : cRemind.get(Calendar.HOUR)) + ":" + String.format(Locale.US, "%02d", cRemind.get(Calendar.MINUTE)) + " " + (cRemind.get(Calendar.AM_PM) == 1 ? "pm" : "am");
        				day = "" + cRemind.get(Calendar.DATE);
        				// Month names are looked up by 1-based month.
        				month = getMonthString(cRemind.get(Calendar.MONTH) + 1);
        				year = "" + cRemind.get(Calendar.YEAR);
        				monthnum = "" + (cRemind.get(Calendar.MONTH) + 1);
        			}
        			}
                    // Tasks without a due date still appear, with empty due-date strings.
                    if (duetime != null && duetime.trim().length() != 0) {
                        drTaskList.add(new TaskData(getMonthString(cDue.get(Calendar.MONTH) + 1),
        					""+ (cDue.get(Calendar.MONTH) + 1), ""+cDue.get(Calendar.DAY_OF_MONTH), ""+ cDue.get(Calendar.YEAR),  
        					priority, status, day, month, monthnum, year, time12, time24, subject, id,remindertime, 
        					"task",null,null,null));
        			}else{
                        drTaskList.add(new TaskData("", "", "", "", priority, status, day,
        	    			month, monthnum, year, time12, time24, subject, id,remindertime,"task",null,null,null));
        			}
        		} while (taskCur.moveToNext());
        	}
        }
        }  catch (NumberFormatException ex) { 
        	SemLog.d(TAG, "NumberFormatException " + ex.toString());
        }
        finally{
        	if(taskCur != null){
        		taskCur.close();
        	}
        }
        return drTaskList;
    }
    
    /**
     * Builds the " AND" fragment for the tasks query. An item lookup with start and end times
     * keeps tasks whose reminder falls in that window or that have none, and a subject adds a LIKE
     * filter. A status then decides completeness on its own; without one, the reminder time,
     * priority and due date filters apply, with a default due window of the next 30 days.
     */
    private String getTaskWhereClause(TaskData mData){
        String where = "";
        
        // Rows whose reminder_time is null, empty or '-1' are also kept.
        if("Calendar Item Lookup Request".equals(mAction) && mData.getTaskStartTime() != null && mData.getTaskEndTime() != null &&
           !mData.getTaskStartTime().isEmpty() && !mData.getTaskEndTime().isEmpty()){
            mStartMillis = mData.getEpochTime(mData.getDueDay(), mData.getDueMonthNum(), mData.getDueYear(), mData.getTaskStartTime());
            mEndMillis = mData.getEpochTime(mData.getEndDueDay(), mData.getEndDueMonth(), mData.getEndDueYear(), mData.getTaskEndTime());
            where+=" AND "+"((reminder_time " +" BETWEEN   " + "'"+mStartMillis + "'"+" AND '" +mEndMillis + "') OR" +
                " ( ifnull(length(reminder_time), 0) = 0 ) OR" +
                " ( reminder_time = '-1'))";
        }
        
        if(!mData.getSubject().isEmpty()){
            PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "Find task for title");

            String[] searchTitle = SplannerMemoUtil.getNormalizedSearchTerms(mData.getSubject());
            if (N66_CommonHandler.getLocale().equals("ko-KR")) {
                where += " AND (" + getPartialSearchTermQuery("subject", mData.getSubject())
                + ")";
            } else if (searchTitle[0].equals(searchTitle[1])) {
                where += " AND ( subject LIKE " +  searchTitle[0] + " )";
            } else {
                where += " AND ( subject LIKE " +  searchTitle[0] + " OR "
                + "subject LIKE " +  searchTitle[1] + " )";
            }
        }
        // With a status, the reminder, priority and due-date filters below are not applied.
        if(!mData.getStatus().isEmpty()){
            PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "FindTask");
            // Only "complete" maps to 1; any other status text selects pending tasks.
            if(mData.getStatus().equalsIgnoreCase("complete")){
	            where += " AND (complete = 1)";
            }else{
	            where += " AND (complete = 0)";
            }
            SVoiceLog.info(TAG,"status : " + where);
        }else{
            if(!mData.getReminderTime().isEmpty()){
                PreloadAppLogging.insertLog(
                        N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform",
                        "TASK",
                        "FindTask");
                // Matches one instant with a 1 ms margin on either side: a reminder at T matches
                // rows from T-1 to T+1.
                long dueTime = mData.getEpochTime(mData.getDueDay(), mData.getDueMonthNum(), mData.getDueYear(), mData.getReminderTime());
                where += " AND (reminder_time BETWEEN " + "'"+(dueTime-1)+ "'" + " AND '"+(dueTime+1) +"')";
            }
            if(!mData.getPriority().isEmpty()){
                int priority;
                // Any priority text other than "low" and "medium" maps to 2.
                if("low".equals(mData.getPriority())){
                    priority = 0;
                }else if("medium".equals(mData.getPriority())){
                    priority = 1;
                }else{
                    priority = 2;
                }
                where += " AND (importance = " + priority + ")";   
            }
            // The due window runs from 00:00:00 of the due day to 23:59:59 of the end day, widened
            // by 1 ms on each side.
            if(!mData.getDueDay().isEmpty()){
                PreloadAppLogging.insertLog(
                        N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform",
                        "TASK",
                        "FindTask4Date");
                long due_time = mData.getEpochTime(mData.getDueDay(), mData.getDueMonthNum(), mData.getDueYear(), "00:00:00");
                long endDue_time = mData.getEpochTime(mData.getEndDueDay(), mData.getEndDueMonth(), mData.getEndDueYear(), "23:59:59");
	              if (checkUTCOffset() == -1) {
	                  where += " AND (utc_due_date BETWEEN " + "'"+(due_time-1)+ "'" + " AND '"+(endDue_time+1) +"')";
	              } else {
	                  where += " AND (due_date BETWEEN " + "'"+(due_time-1)+ "'" + " AND '"+(endDue_time+1) +"')";
	              }
            }else{
                PreloadAppLogging.insertLog(
                        N66_CommonHandler.getApplicationContext(),
                        "com.samsung.voiceserviceplatform",
                        "TASK",
                        "FindTask");
                // With no due day, the window starts at midnight of the handler's creation date
                // and lasts 30 days. Tasks with no due date are also kept.
                long due_time = mData.getDateObject(day, month, year, "00:00:00").getTime();
                long endDue_time = due_time + 30 * DateUtils.DAY_IN_MILLIS;
                if(checkUTCOffset() == -1){
                    where += " AND ((utc_due_date >= " + "'" + due_time + "' AND utc_due_date <= " + "'" + endDue_time +"') OR" +
                            " ifnull(length(utc_due_date), 0) = 0)";
                }else{
                    where += " AND ((due_date >= " + "'" + due_time + "' AND due_date <= " + "'" + endDue_time +"') OR" +
                            " ifnull(length(due_date), 0) = 0)";
                }     
            }
                SVoiceLog.info(TAG,where);
        }
        return where;
    }
    
    private Object overlapTaskCheck(){
        // Reports taskConflict when another undeleted task has the same subject and is due within
        // 24 hours of the start of the requested due day. The task's own id is excluded through a
        // bound NOT IN argument. The returned CalendarData has type "Task" and an empty task list.
        taskConflict = false;
        mTaskListTD = new ArrayList<CalendarData.TaskData>();
        TaskData mData = mCalendarData.getTaskList().get(0);
        Date dueDate= null;
        String subject="";
        String id="";
        if(mData!=null){
            dueDate = mData.getDateObject(mData.getDueDay(), mData.getDueMonthNum(), mData.getDueYear(), null);
            subject = DatabaseUtils.sqlEscapeString(mData.getSubject());
            id = mData.getId();
        }
        String[] projection = new String[] { "_id",};
        String selection = "deleted = '0'";
        // The escaped subject has no wildcards, so LIKE compares the whole subject, ignoring ASCII
        // case.
        if(!subject.isEmpty()){
            selection += " AND subject LIKE " + subject;
        }
        // Same column choice by UTC offset as in getTaskWhereClause; 1*24*60*60*1000 = 86,400,000
        // ms.
        if(dueDate != null){
            if(checkUTCOffset() == -1){
                selection += " AND (utc_due_date BETWEEN " + String.valueOf(dueDate.getTime()) + " AND " +
                        String.valueOf(dueDate.getTime()+(1*24*60*60*1000)) + ")";
            }
            else {
                selection += " AND (due_date BETWEEN " + String.valueOf(dueDate.getTime()) + " AND " +
                        String.valueOf(dueDate.getTime()+(1*24*60*60*1000)) + ")";
            }
        }
        String[] selectionArgs = null;
        if(!id.isEmpty()){
            selection += " AND _id NOT IN(?)";
            selectionArgs = new String[] { id };
        }
        Cursor taskOverlapCheckCur = mContentResolver.query(
                    CalendarConstants.TASKS_CONTENT_URI,
                    projection, selection, selectionArgs, null);
        // moveToFirst already returns false on an empty cursor; any row sets the flag.
        if(taskOverlapCheckCur != null && taskOverlapCheckCur.moveToFirst() && taskOverlapCheckCur.getCount()>0){
            taskConflict = true;
        }
        if(taskOverlapCheckCur != null){
            taskOverlapCheckCur.close();
        }
        mCalendarData = new CalendarData(mCalendarData.getAction(), mCalendarData.getActionType(), "Task", mEventList,
                mTaskListTD,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
        return mCalendarData;
    }
    
    private Object overlapTaskReminderCheck(){
        // The subject is bound as the LIKE pattern. The second query runs only when the first
        // found a match.
        mTaskListTD = new ArrayList<CalendarData.TaskData>();
        Cursor reminderSetCur = null;
        String[] projection = new String[] { "_id",};
        final String TASK_SELECTION =  "deleted = ? AND subject LIKE ? ";
        Cursor taskCur = mContentResolver.query(
                    CalendarConstants.TASKS_CONTENT_URI,
                    projection, TASK_SELECTION, new String[] { 
                        String.valueOf(0), mCalendarData.getTaskList().get(0).getSubject() 
                 }, null);
        if(taskCur != null && taskCur.moveToFirst() && taskCur.getCount()>0){
            final String REMINDER_SELECTION =  "deleted = ? AND subject LIKE ?  AND reminder_set = ? ";
            reminderSetCur = mContentResolver.query(
                    CalendarConstants.TASKS_CONTENT_URI, projection, 
                    REMINDER_SELECTION, new String[] { 
                            String.valueOf(0), mCalendarData.getTaskList().get(0).getSubject(),
                            String.valueOf(1)
                     }, null);
            if(reminderSetCur != null && reminderSetCur.moveToFirst() && reminderSetCur.getCount()>0){
                overlapTaskReminderStatusParam = 2;
            }else{
                overlapTaskReminderStatusParam = 1;
            }
        }else{
            overlapTaskReminderStatusParam = 0;
        }
        if(taskCur != null){
            taskCur.close();
        }
        if(reminderSetCur != null){
            reminderSetCur.close();
        }
        mCalendarData = new CalendarData(mCalendarData.getAction(), mCalendarData.getActionType(), "Task", mEventList,
                mTaskListTD,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
        return mCalendarData;
    }
    
    private Object meetingExistingCheck(){
        return meetingExistingCheck(mCalendarData.getEventList().get(0));
    }
    
	private Object meetingExistingCheck(EventData mEventData){
		// Finds instances overlapping the requested slot, excluding the event being edited. A date
		// gives the slot from the event's start and end; no date and no time gives the hour from
		// now; a time alone gives one hour at that time today. Touching slots do not overlap: an
		// existing 10:00–11:00 event and a request for 11:00–12:00 pass none of the four tests
		// below.
		mEventList = new ArrayList<EventData>();
		boolean isTimeEmpty = mEventData.getTime24().isEmpty();
		boolean isDayEmpty = mEventData.getDay().isEmpty();
		String id = mEventData.getId();
		Integer accessLevel = null;
		String accountName = null;
		boolean rowConflict = false;
		String[] event_projection =
             {       "event_id",
                     "begin", 
					 "end",
					 "title",
					 "duration",
					 "rrule",
					 "eventLocation",
					 "organizer",
					 "isOrganizer",
                     "accessLevel",
                     "account_name",
                     "allDay"};
		
		// This reduces to "a day is given", whether or not a time is.
		if(((!isTimeEmpty) && (!isDayEmpty)) || ((isTimeEmpty) && (!isDayEmpty))){
			mStartMillis = mEventData.getStartDateTime().getTime();
			mEndMillis = mEventData.getEndDateTime().getTime();
		}else if((isTimeEmpty) && (isDayEmpty)){ 
			mStartMillis = System.currentTimeMillis();
			mEndMillis = mStartMillis + DateUtils.HOUR_IN_MILLIS;
		}else if((!isTimeEmpty) && (isDayEmpty)){
			//Retrieve the current date and store into a day-month-year format
			Date date = new Date(System.currentTimeMillis());
			// Today's date in dd-MM-yyyy form fills in the missing day, so getEpochTime can
			// combine it with the time.
			SimpleDateFormat dayMonthYearSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
		    dayMonthYearSDF.setTimeZone(TimeZone.getDefault());
		    String tempDate = dayMonthYearSDF.format(date);
		    mEventData.setDayMonthYear(tempDate);
			mStartMillis = mEventData.getEpochTime(mEventData.getDay(), mEventData.getMonthNum(), mEventData.getYear(), mEventData.getTime24());
			mEndMillis = mStartMillis + DateUtils.HOUR_IN_MILLIS;
		}
		
		Cursor eventCursor = null; 	 
		try{
			
            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(builder, mStartMillis);
            ContentUris.appendId(builder, mEndMillis);
            Uri uri = builder.build();
			// The four tests are: the slot start lies inside an instance (its last millisecond
			// excluded), an instance begins strictly inside the slot, an instance ends strictly
			// inside it, or an instance spans it.
			String selection =  "deleted = 0 AND (( " + mStartMillis + " BETWEEN begin and (end-1) ) OR ( " + 
			 "begin BETWEEN " + (mStartMillis+1) + " AND " + (mEndMillis-1) + ") OR ( "+
			 "end BETWEEN " + (mStartMillis+1) + " AND " + (mEndMillis-1) + ") OR ("+ 
			 "begin < " + mStartMillis + " AND " + 
             "end > " + mEndMillis + "))";
			String[] selectionArgs = null;
			// Bound as an argument so the edited event is not reported as conflicting with itself.
			if(id != null && !id.isEmpty()){
				selection += " AND " + CalendarContract.Instances.EVENT_ID + " NOT IN (?)";
				selectionArgs = new String[] { id };
			}
			
            eventCursor = mContentResolver.query(uri,event_projection,selection, selectionArgs, "begin ASC");
			
            if (eventCursor != null) {

				while (eventCursor.moveToNext()) {

    				Long startDateTime = eventCursor.getLong(1);
    				Long endDateTime = eventCursor.getLong(2);
    				String duration = eventCursor.getString(4);
					String recur = eventCursor.getString(5);
					String location = eventCursor.getString(6);
					String organizer = eventCursor.getString(7);
    				String organizerYes = eventCursor.getString(8);
    				accessLevel = eventCursor.getInt(9);
    				accountName = eventCursor.getString(10);
    				if (accessLevel != 3 && (accountName == null || !accountName.equalsIgnoreCase("local"))) {
    				    rowConflict = true;
    				}
    				int allDay = eventCursor.getInt(11);
					
					setRecurrenceParameters(recur, startDateTime);
					// Listed conflicts carry no subject or id.
					EventData mData = new EventData (new Date(startDateTime), new Date(endDateTime),
					        duration, location,
			                organizer, organizerYes.equalsIgnoreCase("1") ? "True" : "False", "", "", "event", null, recurrenceOrdinals, recurrenceMonthList, 
								(recur != null) ? "On" : "Off", recurrenceWeekDayList, null, listCount);
					if((checkUTCOffset() == -1) && (allDay == 1)){
	                    mData.setDateAndTime(startDateTime-cal.getTimeZone().getOffset(cal.getTimeInMillis()));    
	                	}
					else if((checkUTCOffset() == 1) && (allDay == 1)){
	                    mData.setDateAndTime(startDateTime-cal.getTimeZone().getOffset(cal.getTimeInMillis()));    
	                    }
                	else{
	                    mData.setDateAndTime(startDateTime);
                	}
					if(duration == null){
					mData.setDuration();  //this will help to calculate duration
					}
					mEventList.add(mData);
                } // end while

                // A conflict is reported when any row has an access level other than 3
                // (Events.ACCESS_PUBLIC) and an account other than "local". No rows means no
                // conflict.
                if (!rowConflict) {
                meetingConflict=false;
            	} else {
                meetingConflict=true;
	            } 
				
			} // end if
			mCalendarData = new CalendarData(mCalendarData.getAction(), mCalendarData.getActionType(), mCalendarData.getType(), mEventList,
			        mTaskListTD,mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
		}finally {
			if (eventCursor != null) {
				eventCursor.close();
			}
		}
        return mCalendarData;
	}
	
	private Object freetimeAvailableCheck(EventData mEventData){
		// Finds the first free hour in a daily window: 09:00–18:00 on weekdays and 09:00–21:00 on
		// weekends. Events overlapping the window are scanned by begin, and the first gap of at
		// least an hour, measured from the window start or the previous event's end, is returned
		// as a one-hour EventData with isfreetime set. If none is found, the search recurses on
		// the next day.
		mEventList = new ArrayList<EventData>();
		
	    String[] event_projection =
            {   CalendarContract.Instances.EVENT_ID,
			    CalendarContract.Instances.BEGIN, 
				CalendarContract.Instances.END,
				CalendarContract.Events.DURATION,
				CalendarContract.Events.IS_ORGANIZER
            };
		Cursor eventCursor = null; 	 
	    boolean isToday=false;
		
	    // isToday is true only when a full date is given and equals the current date.
	    if((!mEventData.getDay().isEmpty())&&(!mEventData.getYear().isEmpty())&&(!mEventData.getMonth().isEmpty())){
		Calendar cal1 = Calendar.getInstance();
		int curtDay= cal1.get(Calendar.DAY_OF_MONTH);
		int curtMonth= cal1.get(Calendar.MONTH)+1;
		int curtYear= cal1.get(Calendar.YEAR);
	    if (curtDay == Integer.parseInt(mEventData.getDay())
		    	&& curtMonth == Integer.parseInt(mEventData.getMonthNum())
		    	&& curtYear == Integer.parseInt(mEventData.getYear())) {

		    	isToday = true;
		    }   
	    }
		// Today, or no date: the window is derived from the current time and day of week.
		if(((mEventData.getDay().isEmpty())&&(mEventData.getYear().isEmpty())&&(mEventData.getMonth().isEmpty())) || (isToday)){
			Calendar cal1 = Calendar.getInstance();
			originalDay = cal1.get(Calendar.DAY_OF_WEEK);
			int modifiedDay = originalDay;
			// 18:00 today is the weekday closing time; weekend closing is three hours later.
			cal1.set(Calendar.HOUR_OF_DAY, 18);
			cal1.set(Calendar.MINUTE, 0);
			cal1.set(Calendar.SECOND, 0);
			Date date=cal1.getTime();
			if((originalDay==Calendar.MONDAY)||(originalDay==Calendar.TUESDAY)||(originalDay==Calendar.WEDNESDAY)||(originalDay==Calendar.THURSDAY)||(originalDay==Calendar.FRIDAY)){
				// At least one hour (3,600,000 ms) must remain before closing. The window then
				// starts at 09:00 or now, whichever is later; e.g. at 16:30 on a Tuesday the
				// window is 16:30–18:00.
				if ((System.currentTimeMillis() <= date.getTime()) && ((date.getTime()-System.currentTimeMillis())>=3600000)){
					if(System.currentTimeMillis() < (date.getTime()-9*DateUtils.HOUR_IN_MILLIS)){
						mStartMillis = date.getTime()-9*DateUtils.HOUR_IN_MILLIS;
					}else{
						mStartMillis = System.currentTimeMillis();
					}
					mEndMillis = date.getTime();
				}else{
					// Otherwise the search moves to the next working day. Friday 18:00 + 2 days +
					// 15 hours is Monday 09:00, and for other weekdays 18:00 + 15 hours is 09:00
					// the next day; the window is nine hours.
					if(originalDay == Calendar.FRIDAY){
						mStartMillis = date.getTime()+2*DateUtils.DAY_IN_MILLIS+15*DateUtils.HOUR_IN_MILLIS;
					}else{
						modifiedDay = modifiedDay+1;
						mStartMillis = date.getTime()+15*DateUtils.HOUR_IN_MILLIS;
					}
					mEndMillis = mStartMillis + 9*DateUtils.HOUR_IN_MILLIS;
				}
			}else if((originalDay==Calendar.SATURDAY)||(originalDay==Calendar.SUNDAY)){
				// Weekend closing is 21:00, with opening 12 hours earlier at 09:00.
				Date date1 = new Date(date.getTime()+3*DateUtils.HOUR_IN_MILLIS);
				if((System.currentTimeMillis() <= date1.getTime()) && ((date1.getTime()-System.currentTimeMillis())>=3600000)){
					if(System.currentTimeMillis() < (date1.getTime()-12*DateUtils.HOUR_IN_MILLIS)){
						mStartMillis = date1.getTime()-12*DateUtils.HOUR_IN_MILLIS;
					}else{
						mStartMillis = System.currentTimeMillis();
					}
					mEndMillis = date1.getTime();
				}else{
					// After Saturday's close the window is Sunday 09:00–21:00; after Sunday's
					// close it is Monday 09:00–18:00.
					if(originalDay == Calendar.SATURDAY){
						mStartMillis = date1.getTime()+12*DateUtils.HOUR_IN_MILLIS;
						mEndMillis = date1.getTime()+24*DateUtils.HOUR_IN_MILLIS;
					}else if(originalDay == Calendar.SUNDAY){
						mStartMillis = date1.getTime()+12*DateUtils.HOUR_IN_MILLIS;
						mEndMillis = date1.getTime()+21*DateUtils.HOUR_IN_MILLIS;
					}
				}
			}
			mEventData.setDateAndTime(mStartMillis);
		}else
		{
			// For a given date, the start comes from getFreeEpochTime, and the window length
			// depends on the weekday on which the search began.
			mStartMillis = mEventData.getFreeEpochTime(mEventData.getDay(), 
	    					 					mEventData.getMonthNum(), mEventData.getYear(), 
	    					 					mEventData.getTime24());  //time entered from where the free time is need to be checked
			
			//choose the end of the search window depending on the day of the week
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(mStartMillis);
			// Searches begun on a weekday move a Sunday to the Monday (+24 h) and a Saturday to
			// the Monday (+48 h), with nine hours each.
			if((originalDay==Calendar.MONDAY)||(originalDay==Calendar.TUESDAY)||(originalDay==Calendar.WEDNESDAY)||(originalDay==Calendar.THURSDAY)||(originalDay==Calendar.FRIDAY)){
				if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
					mStartMillis = mStartMillis + (24 * 60 * 60 * 1000);
					mEndMillis = mStartMillis + (9 * 60 * 60 * 1000);
				}
				else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
					mStartMillis = mStartMillis + (48 * 60 * 60 * 1000);
					mEndMillis = mStartMillis + (9 * 60 * 60 * 1000);
				}
				else{
					mEndMillis = mStartMillis + (9 * 60 * 60 * 1000);
				}
			}else{
				// Otherwise, a weekend date gets a 12-hour window.
				if ((cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) || (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)) {
					mEndMillis = mStartMillis + (12 * 60 * 60 * 1000);
				}
				else{
				// A weekday date in a search begun on a weekend reports no free time, with an
				// empty list; with originalDay 0 it gets nine hours.
				if ((originalDay == Calendar.SATURDAY) || (originalDay == Calendar.SUNDAY)) {
					isfreetime=false;
				
					return new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventList,null,
							mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
				}
				mEndMillis = mStartMillis + (9 * 60 * 60 * 1000);
			}
		}
		}
		try {
		
	// Any instance beginning or ending inside the window, or spanning it, counts as busy time.
	String where = "deleted = 0 AND (( begin BETWEEN  " + mStartMillis + " AND " + mEndMillis + ") OR ( end BETWEEN  " 
			+ mStartMillis + " AND " + mEndMillis + ") OR (begin < " + mStartMillis + " AND end > " 
			+ mEndMillis + "))";  //find if the event is already there in the specific time

			long dtend = 0;
			Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(builder, mStartMillis);
            ContentUris.appendId(builder, mEndMillis);
            Uri uri = builder.build();

            eventCursor = mContentResolver.query(uri,event_projection,where, null, "begin ASC");

	// A missing cursor gives null and leaves isfreetime unchanged.
	if (eventCursor == null) {
		return null;
	}
	// With no instances, the first hour of the window is free.
	if (eventCursor.getCount() == 0) { // if cursor is zero then there is no event in the time window
		isfreetime=true;
		
		EventData mData = new EventData (new Date(mStartMillis), null,
                "0y, 0.0m, 0d, 1h, 0m, 0s", "", "",
                "", "", "","event",
                null,"","","",
                "",null,null);
		mData.setDateAndTime(mStartMillis);
		mEventList.add(mData);
		
		return new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventList,mTaskListTD,
				mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
			}
boolean checkEventFound=false;
			int rowOfCursor=0;
	while ((eventCursor.moveToNext())) {
Long startTime = eventCursor.getLong(1);
			Long timeDuration;
			// The first gap is measured from the window start and later ones from the previous
			// row's end. For a 09:00–18:00 window with events 09:30–10:00 and 10:30–12:00, the
			// gaps are 30 and 30 minutes, so the check after the loop finds 18:00 - 12:00 = 6 h
			// and returns 12:00.
			if(rowOfCursor==0){
				timeDuration = startTime- mStartMillis;			
}else{
timeDuration = startTime- dtend;			
				}
			if(timeDuration >= 3600000)
			{
			isfreetime =true;
				mEventData.getFreeEpochTime(mEventData.getDay(), 
				    					 					mEventData.getMonthNum(), mEventData.getYear(), 
				    					 					mEventData.getTime24());
				EventData mData;
				if(rowOfCursor==0){
					mData = new EventData (new Date(mStartMillis), null,
				        "0y, 0.0m, 0d, 1h, 0m, 0s", null, null,
	                    null, null, null,"event",
	                    null,"","","",
	                    "",null,null);
				mData.setDateAndTime(mStartMillis);
}else{
mData = new EventData (new Date(dtend), null,
	                        "0y, 0.0m, 0d, 1h, 0m, 0s", null, null,
	                        null, null, null,"event",
	                        null,"","","",
	                        "",null,null);
mData.setDateAndTime(dtend);
					}
				mEventList.add(mData);
				
				mCalendarData = new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventList,mTaskListTD,
				    		mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
				checkEventFound=true;
				break;
			}
			dtend = eventCursor.getLong(2);
			rowOfCursor++;
			// An instance covering the whole window ends the scan. Its end is past the window end,
			// so the tail check fails and the next day is tried.
			if(startTime <= mStartMillis && dtend >= mEndMillis ){
				break;}
		}
		// The free slot was found inside the loop, and mCalendarData already holds it.
		if(checkEventFound)
        {
			if (eventCursor != null) {
				eventCursor.close();
}
			return mCalendarData;
		}
		// Tail gap from the last scanned end to the window end.
		if ((mEndMillis - dtend) >= 3600000) {
			isfreetime=true;
			EventData mData = new EventData (new Date(dtend), null,
                        "0y, 0.0m, 0d, 1h, 0m, 0s", null, null,
	                    null, null, null,"event",
	                    null,"","","",
	                    "",null,null);
			mData.setDateAndTime(dtend);
			mEventList.add(mData);
			
			return new CalendarData(mCalendarData.getAction(),mCalendarData.getActionType(),"Event",mEventList,mTaskListTD,
					mCalendarData.getCurrentIndex(),mCalendarData.getTotalCount());
		}
		// no free hour found, continue with the next day
		long millis = mStartMillis + (24 * 60 * 60 * 1000);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		String month = ""+(cal.get(Calendar.MONTH)+1);
		String day = ""+cal.get(Calendar.DATE);
		String year = ""+cal.get(Calendar.YEAR);
		// Positional constructor with month, day and year filled and the time empty. originalDay
		// is kept, so the next day follows the weekday rules of the day on which the search began.
		EventData eventData = new EventData (month, day,year,null,null,null,null,null,
				null, null, null, null, null, null,
				null, null, null, null, null,"","","","",null);
		return freetimeAvailableCheck(eventData);
	 } finally {
			// Each level of the recursion closes its own cursor here.
			if (eventCursor != null) {
				eventCursor.close();}
	    }	
	}
	
	
	/**
	 * Inserts one task from the first list entry. A missing due day defaults to today, an unknown
	 * priority to medium, and status "complete" maps to 1. The reminder is a time on the due day,
	 * a full reminder date, or a default, and reminder_set is always 1. The new row id is read
	 * from the returned URI and written back into the task and into tempSavedID.
	 */
	private void saveTask() {
		if(mCalendarData.getTaskList().get(0) != null){
			ContentValues taskValues = new ContentValues();
			int priorityNum = -1;
			
			// setDayMonthYear receives today in dd-MM-yyyy form.
			if(mCalendarData.getTaskList().get(0).getDueDay().isEmpty()){
			    Date date = new Date(System.currentTimeMillis());
			    SimpleDateFormat dayMonthYearSDF = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
			    dayMonthYearSDF.setTimeZone(TimeZone.getDefault());
			    String tempDate = dayMonthYearSDF.format(date);
			    mCalendarData.getTaskList().get(0).setDayMonthYear(tempDate);
			}
			
			if(mCalendarData.getTaskList().get(0).getPriority().equalsIgnoreCase("low")){
				priorityNum = 0;
			}else if(mCalendarData.getTaskList().get(0).getPriority().equalsIgnoreCase("medium")){
				priorityNum = 1;
			}else if(mCalendarData.getTaskList().get(0).getPriority().equalsIgnoreCase("high")){
				priorityNum = 2;
			}
            // Text other than low, medium or high gives medium (1).
            if (priorityNum == -1) {
                priorityNum = 1;
            }
			
			int taskStatus =0;
			if(mCalendarData.getTaskList().get(0).getStatus().equalsIgnoreCase("complete")){
				taskStatus =1;
			}
			taskValues.put("complete", taskStatus);
			taskValues.put("importance", priorityNum);
			taskValues.put("subject", mCalendarData.getTaskList().get(0).getSubject());
			Date taskDueDate = null;
			Date remDate = null;
			if(!mCalendarData.getTaskList().get(0).getDueDay().isEmpty()){
				taskDueDate = mCalendarData.getTaskList().get(0).getDateObject(mCalendarData.getTaskList().get(0).getDueDay(),
						                     mCalendarData.getTaskList().get(0).getDueMonthNum(), mCalendarData.getTaskList().get(0).getDueYear(), null);
			}
			// A reminder time without its own date is placed on the due day.
			if( (!mCalendarData.getTaskList().get(0).getReminderTime().isEmpty() && (mCalendarData.getTaskList().get(0).getReminderDay().isEmpty())
					&& (mCalendarData.getTaskList().get(0).getReminderMonthNum().isEmpty()) && (mCalendarData.getTaskList().get(0).getReminderYear().isEmpty()))){
				remDate = mCalendarData.getTaskList().get(0).getDateObject(
						                        mCalendarData.getTaskList().get(0).getDueDay(), 
						                        mCalendarData.getTaskList().get(0).getDueMonthNum(), 
						                        mCalendarData.getTaskList().get(0).getDueYear(), 
						                        mCalendarData.getTaskList().get(0).getReminderTime());
				
			}else if((!mCalendarData.getTaskList().get(0).getReminderDay().isEmpty()) && (!mCalendarData.getTaskList().get(0).getReminderMonthNum().isEmpty()) 
					&& (!mCalendarData.getTaskList().get(0).getReminderYear().isEmpty()) ){
				remDate = mCalendarData.getTaskList().get(0).getDateObject(
					    				mCalendarData.getTaskList().get(0).getReminderDay(), 
					    				mCalendarData.getTaskList().get(0).getReminderMonthNum(), 
					    				mCalendarData.getTaskList().get(0).getReminderYear(), 
					    				mCalendarData.getTaskList().get(0).getReminderTime());
			}else{
				// no reminder given: default time on other days, one hour from now on the current day
				Calendar now = Calendar.getInstance();
				// inOneHour is a clone, so adding an hour leaves now untouched. The clone's date
				// is also used, so at 23:30 the reminder falls at 00:30 on the next day.
				Calendar inOneHour = (Calendar) now.clone();
				inOneHour.add(Calendar.HOUR_OF_DAY, 1);
				String time=inOneHour.get(Calendar.HOUR_OF_DAY) + ":" + inOneHour.get(Calendar.MINUTE);
				// The default reminder is DEFAULT_TASK_REMINDER_TIME on the due day. If the due
				// day is today, it is one hour from now instead, e.g. at 14:25 it gives "15:25".
				if (mCalendarData.getTaskList().get(0).getDateObject("" + now.get(Calendar.DAY_OF_MONTH), "" + (now.get(Calendar.MONTH) + 1), "" + now.get(Calendar.YEAR), null).getTime() != taskDueDate.getTime()) {
                    remDate = mCalendarData.getTaskList().get(0).getDateObject(
                                            mCalendarData.getTaskList().get(0).getDueDay(), 
                                            mCalendarData.getTaskList().get(0).getDueMonthNum(), 
                                           mCalendarData.getTaskList().get(0).getDueYear(),
                                           DEFAULT_TASK_REMINDER_TIME);
				}else{
					remDate = mCalendarData.getTaskList().get(0).getDateObject(
                       "" + inOneHour.get(Calendar.DAY_OF_MONTH), 
                        "" + (inOneHour.get(Calendar.MONTH) + 1), 
                        "" + inOneHour.get(Calendar.YEAR), 
                        time);
				}
			}
			
			// reminder_time is written in every case, since every branch above sets remDate.
			taskValues.put("reminder_time", remDate.getTime());
			if(taskDueDate != null){
	            taskValues.put("due_date", taskDueDate.getTime());
	            // Both due columns get the same value.
	            taskValues.put("utc_due_date", taskDueDate.getTime());
			}
			
            // The reminder flag, type 2 and account name are fixed for every task saved here.
            taskValues.put("reminder_set", 1);
            taskValues.put("reminder_type", 2);
            taskValues.put("accountName", "My task");
			Uri uri = mContentResolver.insert(CalendarConstants.TASKS_CONTENT_URI, taskValues);
			// The new row's id is the last segment of the returned URI; a URI ending in /57 gives
			// 57.
			tempSavedID = Long.parseLong(uri.getLastPathSegment());
			
			((TaskData)mCalendarData.getTaskList().get(0)).setId(String.valueOf(tempSavedID));
			PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "AddTask");
		}
	}

	/**
	 * Updates the task named by the first entry's id. Priority and status map as in saveTask. The
	 * due date and reminder are written only when given, so omitted ones keep their stored values.
	 * A new reminder is also inserted as a row in the TasksReminders table, tied to the task by
	 * task_id.
	 */
	private void updateTask(){
		TaskData mTaskData = mCalendarData.getTaskList().get(0);
		int priorityNum = -1;
		if(mTaskData != null){
			String id = mTaskData.getId();
			
			if(mTaskData.getPriority().equalsIgnoreCase("low")){
				priorityNum = 0;
			}else if(mTaskData.getPriority().equalsIgnoreCase("medium")){
				priorityNum = 1;
			}else if(mTaskData.getPriority().equalsIgnoreCase("high")){
				priorityNum = 2;
			}
            if (priorityNum == -1) {
                priorityNum = 1;
            }
			
			int taskStatus =0;
			if(mTaskData.getStatus().equalsIgnoreCase("complete")){
				taskStatus =1;
			}
			
			Date taskDueDate = null;
			Date taskReminderDate = null;
			// There is no default due date here, unlike in saveTask.
			if(!mTaskData.getDueDay().isEmpty()){
				taskDueDate = mTaskData.getDateObject(mTaskData.getDueDay(), 
						                                 mTaskData.getDueMonthNum(), mTaskData.getDueYear(), null);
			}
			
			// A reminder time alone is placed on the due day; a full reminder date uses its own
			// day.
			if(!mTaskData.getReminderTime().isEmpty() && (mTaskData.getReminderDay().isEmpty())
					&& (mTaskData.getReminderMonthNum().isEmpty()) && (mTaskData.getReminderYear().isEmpty())){
				taskReminderDate = mTaskData.getDateObject(mTaskData.getDueDay(), mTaskData.getDueMonthNum(), mTaskData.getDueYear(),
						mTaskData.getReminderTime() );
			}else if((!mTaskData.getReminderDay().isEmpty()) && (!mTaskData.getReminderMonthNum().isEmpty())
					&& (!mTaskData.getReminderYear().isEmpty())){
				taskReminderDate = mTaskData.getDateObject(mTaskData.getReminderDay(), mTaskData.getReminderMonthNum(),
						                                     mTaskData.getReminderYear(), mTaskData.getReminderTime());
			}
			
			    
			ContentValues contentValue = new ContentValues();

			contentValue.put("subject", mTaskData.getSubject());
			contentValue.put("importance", priorityNum);
			contentValue.put("complete", taskStatus);
			if(taskDueDate != null){
	            contentValue.put("due_date",  taskDueDate.getTime());
	            contentValue.put("utc_due_date",  taskDueDate.getTime());
			}
			
		    if(taskReminderDate != null){
	            contentValue.put("reminder_time",  taskReminderDate.getTime());
	            contentValue.put("reminder_set", 1);
	            contentValue.put("reminder_type", 2);
	            ContentValues reminValues = new ContentValues();
	            reminValues.put("reminder_time",  taskReminderDate.getTime());
	            reminValues.put("task_id",  id);
	            if(taskDueDate != null){
	            reminValues.put("due_date", taskDueDate.getTime());
	            }
	            reminValues.put("accountkey", 1);
	            reminValues.put("state", 1);
	            reminValues.put("subject", mTaskData.getSubject());
	            reminValues.put("reminder_type", 2);
	    
	            mContentResolver.insert(Uri.parse("content://com.android.calendar/TasksReminders"),
	            		reminValues);
		    }
		    
			// Written as sync adapter for account "My Task", type local.
			updateTasksTable(id,contentValue);
			PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "ChangeTask");
		}
	}
	
    /**
     * Appends the numeric id to the tasks URI along with the sync-adapter parameters; a
     * non-numeric id throws NumberFormatException. Returns the number of rows updated.
     */
    private int updateTasksTable(String id,ContentValues contentValue){
        return mContentResolver.update(
                asSyncAdapter(
                        ContentUris.withAppendedId(
                                CalendarConstants.TASKS_CONTENT_URI,
                                Long.parseLong(id)),
                                "My Task",
                                "local"), 
                                contentValue, null, null);
    }

/**
 * Inserts the first event into the calendar chosen by getCurrentCalendarId, with start, end,
 * title, location and the default zone id. Attendees are added only when the list is non-empty and
 * canSaveAttendee allows it. hasAttendeeData is then set on the new row. A SQLException is logged
 * and ends the save.
 */
private void saveEvent() {
PreloadAppLogging.insertLog(
N66_CommonHandler.getApplicationContext(),
"com.samsung.voiceserviceplatform",
"TASK",
"AddSchedule");
ContentValues event = new ContentValues();
TimeZone timezone = TimeZone.getDefault();
Date dtStartStr = mCalendarData.getEventList().get(0).getStartDateTime();
event.put("dtstart", dtStartStr.getTime());
Date dtEndStr = mCalendarData.getEventList().get(0).getEndDateTime();

event.put("dtend", dtEndStr.getTime());
// -1 when no writable calendar was found.
event.put("calendar_id", getCurrentCalendarId(mContext)); // calendar to insert the event into
String title = mCalendarData.getEventList().get(0).getSubject();
ArrayList<EventContactData> mEventContactDataList = mCalendarData
.getEventList().get(0).getContactList();
event.put("title", title);
event.put("eventStatus", "0");
event.put("eventTimezone", timezone.getID());
event.put("eventLocation", mCalendarData.getEventList().get(0)
.getLocation());
try {
	Uri uri = mContentResolver.insert(CalendarContract.Events.CONTENT_URI,
						event);
	// The new id is kept in tempSavedID and written back into the event data, so a later update
	// uses it.
	tempSavedID = Long.parseLong(uri.getLastPathSegment());
	mCalendarData.getEventList().get(0).setId(String.valueOf(tempSavedID));
	//insert the participants
	if (mEventContactDataList != null && mEventContactDataList.size()>0 && canSaveAttendee(mContext)){
		long eventId = Long.parseLong(uri.getLastPathSegment());
		ContactsNativeDataHandler tempContactsNativeDataHandler = new ContactsNativeDataHandler(mContext);
		for (EventContactData eventContactData : mEventContactDataList) {
			String participantName = eventContactData.getName();
			String participantId = eventContactData.getId();
			// The first four characters, the three-letter kind and one more, are stripped, and the
			// rest is Base62-decoded. This happens for every id before its kind is checked.
			String id = Base62.decode(participantId.substring(4)).toString();
			
			// Ids starting with "grp" add every group member that has an email, "con" ids add that
			// one contact, and other prefixes are skipped.
			if(participantId.startsWith("grp")){
				addParticipantGroup(eventId, participantId);
			}else if (participantId.startsWith("con")){
				ArrayList<TypedItemData> emailList = tempContactsNativeDataHandler.getEmailIds(id);
				// The contact's first email is used, when it has one.
				if (emailList != null && emailList.size() > 0) {
					String email = emailList.get(0).getValue();
					addParticipant(eventId,participantName,email);
				}
			}
		
		}   //each contact
		//update the event hasAttendeeData
		ContentValues event1 = new ContentValues();
		// Set even when no attendee insert succeeded.
		event1.put("hasAttendeeData", 1);
		mContentResolver.update(CalendarContract.Events.CONTENT_URI,
				event1, "_id = ? ", new String[] { String.valueOf(tempSavedID) });
	}
} catch (SQLException ex) { 
	SemLog.d(TAG, "SQLException " + ex.toString());
}
}
	
	/**
	 * True only when the preferred calendar display name exists and is not "My calendar", compared
	 * ignoring case.
	 */
	private boolean canSaveAttendee(Context ctx){
		String calendar = getCalendarPreference(ctx,"preference_defaultCalendar_display_name");
		if(calendar != null && !calendar.equalsIgnoreCase("My calendar")){
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the id of a writable synced calendar: the one whose display name equals the
	 * preferred name, else the last one whose account name looks like an email address, else the
	 * first row. Returns -1 when there is none or the query fails.
	 */
	public long getCurrentCalendarId(Context ctx){
		
		ContentResolver contentResolver = ctx.getContentResolver();
       
		// Fetch a list of all calendars synced with the device and their display names
		final String[] EVENT_PROJECTION = new String[] { 
											CalendarContract.Calendars.ACCOUNT_NAME,
											CalendarContract.Calendars.OWNER_ACCOUNT,
											CalendarContract.Calendars._ID,
											CalendarContract.Calendars.SYNC_EVENTS,
											CalendarContract.Calendars.CALENDAR_DISPLAY_NAME
				                         };
 
		Cursor cursor = null;
		long currentId = -1;
		try{
		// Select only calendars that can be written to 
		final String selection = CalendarContract.Calendars.SYNC_EVENTS + "=1"  					   
										+ " AND "
										+ CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">="
										+ CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR;
		
		String visibleCalendarsWhere = "";
		// Hidden calendars are included unless use_hidden_calendars is false; the default is true.
		if (!PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("use_hidden_calendars", true)) {
			visibleCalendarsWhere += " AND visible = 1";
		}
		
		cursor = contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
												   EVENT_PROJECTION,
												   selection + visibleCalendarsWhere,
												   null,
												   null);
		
		// Get the preferred calendar set by the user.
		String display = getCalendarPreference(ctx,"preference_defaultCalendar_display_name");
		
		// The first row is the fallback when nothing better is found below.
		if(cursor != null && cursor.moveToFirst()) {
			
			currentId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID)); 
			do{
				String acct = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
			
				String displayName = cursor.getString(cursor
													  .getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME));
				
			
//				matching with preferred calendar
				
				if(displayName.equals(display)){
					// An exact match on the preferred display name wins and ends the scan.
					currentId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
					break;
				}else{
//				otherwise prefer a calendar whose account looks like an e-mail address
					if (acct.matches(".*@.*\\..*")){
						// Account names with "@" followed later by "." count as email-like, and
						// later matches replace earlier ones.
						currentId = cursor.getLong(cursor.getColumnIndex(CalendarContract.Calendars._ID));
					}
				}
				
			}while(cursor.moveToNext());
		}
		}catch (SQLException ex) { 
			SemLog.d(TAG, "SQLException " + ex.toString());
		}// end catch
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return currentId;
	}
	
	/**
	 * Queries the calendar preference provider with the key as the selection and no projection,
	 * and returns the first column of the first row. Returns null when there is no row or the
	 * query throws SQLException.
	 */
	private  String getCalendarPreference(Context ctx, String param){
		String result = null;
		Uri CALENDAR_PREFERENCE_CONTENT_URI = Uri.parse("content://com.sec.android.calendar.preference/Preference");
		ContentResolver mContentResolver;
		Cursor cursor = null;
		try{
			mContentResolver = ctx.getContentResolver();
	
			cursor = mContentResolver.query(CALENDAR_PREFERENCE_CONTENT_URI, null, param, null, null);
			if(cursor != null && cursor.getCount() > 0){
				cursor.moveToFirst();
				result = cursor.getString(0);
			}
		}catch (SQLException ex) { 
			SemLog.d(TAG, "SQLException " + ex.toString());
			result = null;
		}// end catch
		finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}
	
	
	
	/**
	 * Adds one attendee row with relationship ATTENDEE, type NONE and status NONE. Event id 0 adds
	 * nothing. A failed insert is logged, and the usage log is still written.
	 */
	private void addParticipant(long eventID,String participantName,String participantEmail) { 
		
		if (eventID != 0) {
			ContentValues attendees = new ContentValues();
			attendees.put(CalendarContract.Attendees.EVENT_ID, eventID); 
			attendees.put(CalendarContract.Attendees.ATTENDEE_TYPE, CalendarContract.Attendees.TYPE_NONE); 
			attendees.put(CalendarContract.Attendees.ATTENDEE_NAME,participantName); 
			attendees.put(CalendarContract.Attendees.ATTENDEE_EMAIL, participantEmail); 
			attendees.put(CalendarContract.Attendees.ATTENDEE_RELATIONSHIP,CalendarContract.Attendees.RELATIONSHIP_ATTENDEE); 
			attendees.put(CalendarContract.Attendees.ATTENDEE_STATUS,CalendarContract.Attendees.ATTENDEE_STATUS_NONE);   
			try{
				mContentResolver.insert(CalendarContract.Attendees.CONTENT_URI, attendees);
			} catch (SQLException ex) { 
				SemLog.d(TAG, "SQLException " + ex.toString());
			}// end catch
			PreloadAppLogging.insertLog(
                    N66_CommonHandler.getApplicationContext(),
                    "com.samsung.voiceserviceplatform",
                    "TASK",
                    "AddSchedule4Participant");
		}
	}
	
	/**
	 * Decodes the group id as in saveEvent, fetches the group's contacts and adds each one that
	 * has an email, using its full name and first email.
	 */
	private void addParticipantGroup(long eventID, String groupID){
		long id = Long.parseLong(Base62.decode(groupID.substring(4)).toString());
		SamsungHFDNativeHandler tempHFDHandler = new SamsungHFDNativeHandler();
		ArrayList<ContactDescData> mContactList = tempHFDHandler.getContactsByGroup(id);
		ContactsNativeDataHandler tempContactsNativeDataHandler = new ContactsNativeDataHandler(mContext);
		for (ContactDescData mContact : mContactList) {
			String name = mContact.getFullName();
			String cId = mContact.getContactId();
			ArrayList<TypedItemData> emailList = tempContactsNativeDataHandler.getEmailIds(cId);
			if (emailList != null && emailList.size() > 0) {
				String email = emailList.get(0).getValue();
				addParticipant(eventID, name, email);
			}
		}

	}
	
	/**
	 * Updates the event named by the first entry's id. The stored MUTATORS value is read first to
	 * decide whether DTEND is written; start, title and location are always written. All attendee
	 * rows of the event are then deleted and rebuilt from the contact list, and hasAttendeeData is
	 * set. Any exception in the update or attendee steps is logged and ends that part; the usage
	 * log is written anyway.
	 */
	private void updateEvent() { 
		ContentValues values = new ContentValues(); 
		String duration = mCalendarData.getEventList().get(0).getDuration();
		String mutator="";
		String id = mCalendarData.getEventList().get(0).getId();
		tempSavedID = Long.valueOf(id);
		String[] projection = new String[] { CalendarContract.Events.CALENDAR_ID,
                                             CalendarContract.Events.MUTATORS,
                                           };
		// With a unique _id, at most one row is read. mutator keeps the last value read and stays
		// "" when there is no row.
		Cursor eventCursor = mContentResolver.query(
                    CalendarContract.Events.CONTENT_URI, projection,
                    CalendarContract.Events._ID + " = ?", new String[] { id }, null);
		if (eventCursor != null && eventCursor.getCount() > 0) {
		    while (eventCursor.moveToNext()) {
		        eventCursor.getInt(0);
		        mutator = eventCursor.getString(1);
		    }
		}
		
        if(eventCursor != null){
            eventCursor.close();
        }
		Date dtStartStr = mCalendarData.getEventList().get(0).getStartDateTime();
		values.put(CalendarContract.Events.DTSTART, dtStartStr.getTime());
		Date dtEndStr = mCalendarData.getEventList().get(0).getEndDateTime();
		 long dtEndStrpoch = dtEndStr.getTime();

		// A duration of "0y, 0.0m, 1d, 0h, 0m, 0s" together with mutator
		// com.android.providers.contacts leaves the stored end time unchanged; any other
		// combination writes the new end.
		if(!((duration != null) && (duration.equals(ONE_DAY_DURATION)) && (CONTACT_MUTATOR.equals(mutator)))){
		values.put(CalendarContract.Events.DTEND, dtEndStrpoch);
		}

		String title = mCalendarData.getEventList().get(0).getSubject();
		
		values.put(CalendarContract.Events.TITLE, title);
		values.put(CalendarContract.Events.EVENT_LOCATION,
		mCalendarData.getEventList().get(0).getLocation());
		ArrayList<EventContactData> mEventContactDataList = mCalendarData
							.getEventList().get(0).getContactList();

        try {
            mContentResolver.update(CalendarContract.Events.CONTENT_URI,
                    values, "_id = ? ", new String[] {
                        id
                    });
            //insert the updated participants & delete the old attendee data
            ContactsNativeDataHandler tempContactsNativeDataHandler = new ContactsNativeDataHandler(mContext);
            long updatedEventId = Long.parseLong(id);
            // Old attendees are removed before the new list is added, so attendees dropped from
            // the list disappear from the event.
            mContext.getContentResolver().delete(CalendarContract.Attendees.CONTENT_URI, "Attendees.EVENT_ID = ?",
                    new String[] { id });
            // Unlike saveEvent, no canSaveAttendee check is made here.
            for (EventContactData eventContactData : mEventContactDataList) {
                String participantName = eventContactData.getName();
                String participantId = eventContactData.getId();
                String contactid = Base62.decode(participantId.substring(4)).toString();
                if(participantId.startsWith("grp")){
                    addParticipantGroup(updatedEventId, participantId);
                }else if (participantId.startsWith("con")){
                    ArrayList<TypedItemData> emailList = tempContactsNativeDataHandler.getEmailIds(
                        contactid);
                    if (emailList != null && emailList.size() > 0) {
                        String email = emailList.get(0).getValue();
                        addParticipant(updatedEventId,participantName,email);
                    }
                }
            }   //each contact
            ContentValues updatedValues = new ContentValues();
            updatedValues.put("hasAttendeeData", 1);
            mContentResolver.update(CalendarContract.Events.CONTENT_URI,
                    updatedValues, "_id = ? ", new String[] {
                    String.valueOf(updatedEventId)
                });
        } catch (Exception e) {
            SemLog.d(TAG, "Exception " + e.toString());
        }
		PreloadAppLogging.insertLog(
                N66_CommonHandler.getApplicationContext(),
                "com.samsung.voiceserviceplatform",
                "TASK",
                "ChangeSchedule");
		}
	 
	
	/**
	 * Deletes by _id as a normal caller. For synced events, the calendar provider marks the row
	 * deleted rather than removing it, which is why the queries filter on deleted = 0.
	 */
	private void deleteEvent( String id ) {
	
		if (id!=null) {
		    mContentResolver.delete(CalendarContract.Events.CONTENT_URI, CalendarContract.Events._ID + " = ?",
		            new String[] { id });
		}
	} // end deleteEvent
	
	/**
	 * Deletes the task row through the sync-adapter URI for account "My Task", type local. A null
	 * id deletes nothing, and a non-numeric one throws NumberFormatException.
	 */
	private void deleteTask(String id){
		if(id != null){
			/* Delete the task as sync adapter */
			Uri uri1 = asSyncAdapter(ContentUris.withAppendedId(
                    CalendarConstants.TASKS_CONTENT_URI, Long.parseLong(id)),
                    "My Task","local");

		    
		    mContentResolver.delete(uri1, null, null);
		    		
		}
	} // end deleteTask
	
	/**
	 * Adds caller_is_syncadapter=true, with the account name and type, as query parameters; the
	 * provider uses them to treat the call as coming from that account's sync adapter.
	 */
	private static Uri asSyncAdapter(Uri uri, String account,
            String accountType) {
        return uri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();
    }
	
	/**
	 * Orders events by start date-time, earliest first; getEvents uses it after all rows are read.
	 */
	private Comparator<EventData> EventDateComparator = new Comparator<EventData>() {

		@Override
		public int compare(EventData ed1, EventData ed2) {

			return ed1.getStartDateTime().compareTo(ed2.getStartDateTime());
	
		}
};

    /**
     * These interface methods have empty bodies, and retrieveData returns null; the work is done
     * by the action methods above.
     */
    @Override
    public void saveData() {
        
    }

    @Override
    public void deleteData() {
        
    }

    @Override
    public void updateData() {
        
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    /**
     * Handles reminder notifications. The alert time is the last path segment of the intent's
     * data; e.g. a data string ending in "/1717200000000" gives "1717200000000". New-event intents
     * load the events whose alerts fire at that time, and new-task intents load the tasks whose
     * reminders do. Any other action returns null.
     */
    @Override
    public Object retrieveDataForNotification(Intent intent) {
        String data = null;
        String alertTime = null;
        CalendarData calenData = null;
        String action = null;
        data = intent.getDataString();
        if (data != null) {
            String[] ids = data.split("/");
            alertTime = ids[ids.length - 1];

        }
        if (intent.getAction().equalsIgnoreCase(NotificationDataConstants.ACTION_INTENT_NEW_EVENT)) {
            action = "Upcoming Event";
            // Event ids come from CalendarAlerts rows with that alarm time, joined into an IN
            // list.
            String eventIds = getIdsFromAlarmTime(alertTime);
            String where = CalendarContract.Instances.EVENT_ID + " IN ("
                    + eventIds + ")";
            // The window runs from one hour ago to one day ahead, so events that began within the
            // last hour are still found.
            mStartMillis = System.currentTimeMillis() - 1 * DateUtils.HOUR_IN_MILLIS;
            mEndMillis = System.currentTimeMillis() + 1 * DateUtils.DAY_IN_MILLIS;
            calenData = getEvents(where,"begin ASC");
            if (calenData != null) {
                calenData.setAction(action);
            }
        } else if (intent.getAction().equalsIgnoreCase(NotificationDataConstants.ACTION_INTENT_NEW_TASK)) {
            // No event list; index and count are zero.
            action = "Upcoming Task";
            String taskIds = getIdsFromReminderTime(alertTime);
            ArrayList<CalendarData.TaskData> drTaskList = getTasksFromIds(taskIds);
            calenData = new CalendarData(action, null, "Task", null, drTaskList, 0, 0);
        }
        return calenData;
    }
    
    /**
     * Loads the tasks whose ids are in the comma-separated list, in the order the provider returns
     * them.
     */
    private ArrayList<CalendarData.TaskData> getTasksFromIds(String idList) {
        ArrayList<CalendarData.TaskData> drTaskList = null;
        String[] projection =
            {"_id",
             "subject",
             "reminder_time", 
             "due_date",
             "importance", 
             "complete",
             "reminder_set",
             "accountName",
             "utc_due_date"
            };
        // The ids come from makeIdList, which emits only numbers and commas.
        String whereClauseIN = "_id IN (" + idList + ")";
        Cursor taskCur = mContext.getContentResolver().query(CalendarConstants.TASKS_CONTENT_URI, projection, whereClauseIN, null, null);
        if (taskCur != null) { 
            drTaskList = this.getTaskDetailsFromCursor(taskCur);
            taskCur.close();
        }
        return drTaskList;
    }

    /**
     * Returns the task ids whose reminder row has this reminder time. LIKE with a bound value and
     * no wildcards compares the whole value.
     */
    private String getIdsFromReminderTime(String reminderTime) {
        Uri REMINDERS_CONTENT_URI = Uri.parse("content://com.android.calendar/TasksReminders");
        String where = "reminder_time LIKE ?";
        String[] projection = {"task_id"};
        String taskIds="";
        String[] selectionArgs = new String[] {reminderTime};
        Cursor cur = mContext.getContentResolver().query(REMINDERS_CONTENT_URI, projection, where,
                selectionArgs , null);
        taskIds = makeIdList(cur);
        if(cur != null){
            cur.close();
        }
        return taskIds;
    }

    /**
     * Returns the event ids of alerts whose alarmTime matches the given time.
     */
    private String getIdsFromAlarmTime (String alertTime) {
        Uri CONTENT_URI = CalendarContract.CalendarAlerts.CONTENT_URI;
        String where = "alarmTime LIKE ?";
        String[] selectionArgs = new String[] {alertTime};
        String[] projection = new String[]{ CalendarContract.CalendarAlerts.EVENT_ID};

        // Submit the query and get a Cursor object back.
        Cursor cur = mContext.getContentResolver().query(CONTENT_URI, projection, where,
                                                         selectionArgs , null);
        String eventIds = makeIdList(cur);
        if(cur != null){
            cur.close();
        }
        return eventIds;
    }
    
    /**
     * Joins the first column of each row with commas; e.g. 3, 8 and 15 give "3,8,15". No rows or a
     * null cursor gives "".
     */
    private String makeIdList(Cursor cur){
        String taskIds = "";
        boolean noCommaRequired = true;
        while((cur != null) && (cur.moveToNext())){

            if(noCommaRequired){
                taskIds = taskIds + cur.getLong(0);
                noCommaRequired = false;
            }else{
                taskIds = taskIds + "," + cur.getLong(0);
            }
        }
        return taskIds;
    }
    
    /**
     * Month 1 maps to the first entry of the months array and 12 to the twelfth; any value outside
     * 1–12 gives "".
     */
    private String getMonthString(int month) {
        String monthname = "";
        Resources res = mContext.getResources();
        String[] months = res.getStringArray(R.array.months);
        if(0<month && month<13){
        	monthname = months[month-1];
        }
        return monthname;
    }

    /**
     * Empty body; nothing is launched from this handler.
     */
    @Override
    public void launchApp() {

    }
}
