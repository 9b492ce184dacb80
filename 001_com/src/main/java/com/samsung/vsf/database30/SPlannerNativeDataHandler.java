/*
 * Carries out calendar and task actions against the device's calendar provider for a voice
 * response. One entry point takes a CalendarData, reads its action name and invokes the matching
 * private no-argument method by reflection; the other takes an SVResponse and acts only on the two
 * "Confirm Delete All" actions before returning a fixed response map. Both entry points store the
 * incoming data in mCalendarData, which the delete methods read, so it must be set before any
 * action method runs. Events are deleted by id through CalendarContract.Events, and tasks by id
 * through a task URI marked as a sync-adapter call.
 */
package com.samsung.vsf.database30;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.CalendarContract;

import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.responsehandler30.NLUResponseHandler;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class SPlannerNativeDataHandler {
	private final String TAG = "SPlannerNativeDataHandler";
	private CalendarData mCalendarData = null;
	private String mAction = "";
	private Context mContext;
	private ContentResolver mContentResolver;
	private long mStartMillis = System.currentTimeMillis();
	/**
	 * Thirty days after mStartMillis: 30 × 24 × 3600 × 1000 = 2,592,000,000 ms, which exceeds the
	 * int maximum of about 2.147 billion, so the L suffixes keep the product in long arithmetic.
	 */
	private long mEndMillis = mStartMillis + 30L * 24L * 3600L * 1000L;
	/**
	 * These flags are static and public, so their values are shared by every instance and can be
	 * read or set by other classes.
	 */
	public static boolean isfreetime = false;
	public static boolean meetingConflict = false;
	public static boolean participantDeleted = false;
	public static boolean taskConflict = false;
	public static boolean overlapIsOrganizer = false;
	public static int overlapTaskReminderStatusParam = 0;
	public static boolean hasParticipants = false;
	private long startMillisOriginal = 0;
	private long startMillisModified = 0;
	private String CONTACT_MUTATOR = "com.android.providers.contacts";
	private String ONE_DAY_DURATION = "0y, 0.0m, 1d, 0h, 0m, 0s";
	private String DEFAULT_CALENDAR_ORGANIZER = "local";
	private String DEFAULT_ATTENDEE_ID = "con_123";
	private String DEFAULT_TASK_REMINDER_TIME = "09:00";

	public SPlannerNativeDataHandler(Context context) {
		this.mContext = context;
		this.mContentResolver = this.mContext.getContentResolver();
	}

	/**
	 * Field initializers run before the constructor body even though they are declared after it,
	 * so these date strings are fixed when the handler is created. Calendar.MONTH is zero-based,
	 * hence the +1: March gives 2, stored as "3".
	 */
	private Calendar cal = Calendar.getInstance();
	private String year = String.valueOf(cal.get(Calendar.YEAR));
	private String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
	private String day = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));

	/**
	 * Orders two events by the natural ordering of their start date-time values, for sorting event
	 * lists.
	 */
	private Comparator<CalendarData.EventData> EventDateComparator = new Comparator<CalendarData.EventData>() {
		public int compare(CalendarData.EventData calendarEvent1,
				CalendarData.EventData calendarEvent2) {
			return calendarEvent1.getStartDateTime().compareTo(
					calendarEvent2.getStartDateTime());
		}
	};

	/**
	 * Returns whatever the invoked method returns, or null when the action is not in the map or
	 * reflection fails. If the argument is not a CalendarData, mCalendarData keeps its earlier
	 * value; if none was ever set, getAction throws NullPointerException. Several names share one
	 * method, for example "Next Event Request" and "Previous Event Request" both go to
	 * retrieveEventData.
	 */
	public Object dataActionExecutor(Object object) {

		if (object instanceof CalendarData) {
			this.mCalendarData = (CalendarData) object;
		}
		this.mAction = this.mCalendarData.getAction();

		// Maps each action name to the private method invoked by reflection
		HashMap actionMethods = new HashMap();
		actionMethods
				.put("Calendar Event Lookup Request", "retrieveEventData");
		actionMethods.put("Next Event Request", "retrieveEventData");
		actionMethods.put("Previous Event Request", "retrieveEventData");
		actionMethods.put("Free Time Lookup Request", "freeTimeLookup");
		actionMethods.put("Overlap Event Check Request",
				"meetingExistingCheck");
		actionMethods.put("Calendar Participant Lookup Request",
				"retrieveParticipants");
		actionMethods.put("Calendar Organizer Lookup Request",
				"retrieveOrganizer");
		actionMethods.put("Confirm Save Event - Confirmed", "saveOrUpdateEvent");
		actionMethods.put("Confirm Save Event - Confirmed Participant",
				"saveOrUpdateEvent");
		actionMethods
				.put("Calendar First Event Lookup Request", "retrieveEventData");
		actionMethods
				.put("Calendar Last Event Lookup Request", "retrieveEventData");
		actionMethods.put("Delete Event - Confirmed", "deleteOneOrMoreEvent");
		actionMethods.put("Change Event - Dismiss Reminder", "deleteEventReminders");
		actionMethods.put("Calendar Task Lookup Request","retrieveTaskData");
		actionMethods.put("Overlap Task Check Request","overlapTaskCheck");
		actionMethods.put("Overlap Task Reminder Check Request","overlapTaskReminderCheck");
		actionMethods.put("Confirm Save Task - Confirmed", "saveOrUpdateTask");
		actionMethods.put("Delete Task - Confirmed", "deleteOneOrMoreTask");
		actionMethods.put("Confirm Delete Task - Confirmed", "deleteOneOrMoreTask");
		actionMethods.put("Change Task - Dismiss Reminder", "deleteTaskReminders");
		actionMethods.put("Delete Calendar Item", "deleteOneOrMoreItems");
		actionMethods.put("Delete Item - Multiple Matches", "deleteOneOrMoreItems");

		actionMethods.put("Missed Item Lookup Request", "itemLoopUp");
		actionMethods.put("Calendar Item Lookup Request", "itemLoopUp");
		actionMethods.put("Calendar Filtered Item Lookup Request", "filteredItemLoopUp");

		// getDeclaredMethod searches only this class, for a method with no parameters.
		// setAccessible is required because the mapped methods are private. Every reflective
		// failure is logged and gives null.
		if (actionMethods.containsKey(this.mAction))
			try {
				Method method = getClass()
						.getDeclaredMethod(
								(String) actionMethods.get(this.mAction),
								new Class[0]);
				method.setAccessible(true);
				return method.invoke(this, new Object[0]);
			} catch (NoSuchMethodException e) {
				SVoiceLog.info(TAG, "Action method not found: " + e);
			} catch (IllegalAccessException e) {
				SVoiceLog.info(TAG, "Action method not accessible: " + e);
			} catch (IllegalArgumentException e) {
				SVoiceLog.info(TAG, "Action method bad arguments: " + e);
			} catch (InvocationTargetException e) {
				SVoiceLog.info(TAG, "Action method failed: " + e.getCause());
			}
		return null;
	}

	/**
	 * Parsed data is cast to CalendarData, so any other type throws ClassCastException. A null
	 * response leaves mCalendarData unchanged and still yields the map. The returned map always
	 * holds the same four entries with override_resp "false", whichever action ran.
	 */
	public HashMap<String, String> dataActionExecutor(SVResponse response) {
		SVoiceLog.debug("SVoiceProfiling",
				"Native App Interacted :: " + System.currentTimeMillis());
		if (response != null) {
			this.mCalendarData = ((CalendarData) response.getParsedData());
			SVoiceLog.info("SPlannerNativeDataHandler",
					"I'm coming from LoadData");
			// Action names are compared ignoring case. After deleting, the response is emptied,
			// marked "Task Complete" with a spoken-text result, and the NLU context is cleared.
			if(response.getActionName().equalsIgnoreCase("Search Task - Confirm Delete All")) {
				SVoiceLog.info("SPlannerNativeDataHandler",
						"going to delete all tasks");
				deleteOneOrMoreTask();
				response.setBundleData(null);
				response.setParsedData(null);
				response.setActionType("Task Complete");
				response.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
				NLUResponseHandler.getInstance().clearContext();
			}
			if(response.getActionName().equalsIgnoreCase("Search Event - Confirm Delete All")) {
				SVoiceLog.info("SPlannerNativeDataHandler",
						"going to delete all events");
				deleteOneOrMoreEvent();
				response.setBundleData(null);
				response.setParsedData(null);
				response.setActionType("Task Complete");
				response.setResultType(SamsungDataConstants.KEY_RESULT_TYPE_SPOKEN_TEXT);
				NLUResponseHandler.getInstance().clearContext();
			}
		}
		HashMap responseMap = new HashMap();
		responseMap.put("tag_display_pattern_value", "");
		responseMap.put("tag_spoken_pattern_value", "");
		responseMap.put("data_object", null);
		responseMap.put("override_resp", "false");
		return responseMap;
	}

	/**
	 * A null list deletes nothing. Each event with a non-empty id is deleted on its own provider
	 * call; an empty id is skipped. The null return is what the reflective caller passes back.
	 */
	private Object deleteOneOrMoreEvent() {

		List listEvent = this.mCalendarData.getEventList();

		if(listEvent != null) {
			for (CalendarData.EventData singleEvent : mCalendarData.getEventList()) {
				if (!singleEvent.getId().isEmpty()) {
					deleteEvent(singleEvent.getId());
				}
			}
		}
		return null;
	}

	/**
	 * Works like deleteOneOrMoreEvent, but for the task list: tasks with an empty id are skipped.
	 */
	private Object deleteOneOrMoreTask() {
		SVoiceLog.info("SPlannerNativeDataHandler",
				"in delete api");
		List listTask = this.mCalendarData.getTaskList();
		if(listTask != null) {
			for (CalendarData.TaskData singleTask : mCalendarData.getTaskList()) {
				if (!singleTask.getId().isEmpty()) {
					deleteTask(singleTask.getId());
				}
			}
		}
		return null;
	}

	/**
	 * Deletes the Events rows whose _id equals id, passing the id as a selection argument rather
	 * than building it into the selection text.
	 */
	private void deleteEvent(String id) {
		if(id != null) {
			this.mContentResolver.delete(
					android.provider.CalendarContract.Events.CONTENT_URI,
					"_id = ?", new String[] { id });
		}
	}

	/**
	 * The id must parse as a long: "42" becomes the tasks URI with /42 appended, and a non-numeric
	 * id throws NumberFormatException, which is not caught here.
	 */
	private void deleteTask(String taskId) {
		if(taskId != null) {
			Uri taskUri = android.content.ContentUris.withAppendedId(
					CalendarConstants.TASKS_CONTENT_URI, Long.parseLong(taskId));
			this.mContentResolver.delete(
					asSyncAdapter(taskUri, "My Task", "local"), null, null);
		}

	}

	/**
	 * Returns a copy of the URI with three query parameters added: caller_is_syncadapter=true plus
	 * the given account name and type. For task deletion these are "My Task" and "local".
	 */
	private static Uri asSyncAdapter(Uri uri, String accountName,
			String accountType) {
		return uri
				.buildUpon()
				.appendQueryParameter("caller_is_syncadapter", "true")
				.appendQueryParameter("account_name", accountName)
				.appendQueryParameter("account_type", accountType).build();
	}
}
