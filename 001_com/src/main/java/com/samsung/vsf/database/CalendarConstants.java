/*
 * Declares the fixed strings that the calendar code shares for its actions, response fields and
 * reply data types, plus one content URI for tasks. Nearly every member is a String, and the many
 * "... Request" and "... Reply" pairs must stay identical on both sides of an exchange, because
 * nothing derives one value from another. No member is assigned after class initialization, so
 * there is no mutable state and no call order to follow. The only value computed at run time is
 * the task URI, which is built from a fixed authority and a private table name when the class
 * loads.
 */
package com.samsung.vsf.database;

import android.net.Uri;

/**
 * Holds only static members, so no instance of this class carries any data; everything is reached
 * through the class name.
 */
public class CalendarConstants
{

    /**
     * Each action value is a compile-time String constant, so javac copies the text into every
     * class that uses it; after changing a value, rebuild all callers or they keep the old text.
     */
    public static final String ACTION_LIST_APPOINTMENTS = "List Appointments";
    /**
     * Values are plain readable phrases, so any comparison against them must match spacing and
     * capitals exactly: "Next Event" and "next event" are different strings to equals().
     */
    public static final String ACTION_NEXT_EVENT = "Next Event";
    public static final String ACTION_PREVIOUS_EVENT = "Previous Event";
    public static final String ACTION_DELETE_EVENT = "Delete Event";
    /**
     * The two missed-item outcomes differ only after " - ", with "Event" or "Task" as the suffix,
     * and 149 adds a third variant for multiple events.
     */
    public static final String ACTION_MISSED_ITEM_EVENT = "Missed Item - Event";
    public static final String ACTION_MISSED_ITEM_TASK = "Missed Item - Task";
    public static final String ACTION_MISSED_ITEM_MULTIPLE_MATCHES =
        "Missed Item - Multiple Matches";
    /**
     * Most action values follow the pattern "<Action> - <Outcome>", with " - " (space, hyphen,
     * space) as the separator; this add-participant family continues at 93-97 with the
     * multiple-match, common-name and one-match outcomes.
     */
    public static final String ACTION_ADD_PARTICIPANT_CONTACT =
        "Add Participant - Contact";
    public static final String ACTION_ADD_PARTICIPANT_GROUP =
        "Add Participant - Group";
    public static final String ACTION_ADD_PARTICIPANT_NO_EMAIL =
        "Add Participant - No Email";
    /**
     * Bare "Confirm Save Event" is its own value, separate from each suffixed outcome below it; a
     * prefix test such as startsWith("Confirm Save Event") would also accept every one of the
     * following five constants and 105.
     */
    public static final String ACTION_CONFIRM_SAVE_EVENT =
        "Confirm Save Event";
    public static final String ACTION_CONFIRM_SAVE_EVENT_CONFIRMED =
        "Confirm Save Event - Confirmed";
    public static final String ACTION_CONFIRM_SAVE_EVENT_CONFIRMED_HAS_PARTICIPANTS =
        "Confirm Save Event - Confirmed - Has Participants";
    public static final String ACTION_CONFIRM_SAVE_EVENT_CONFIRMED_PARTICIPANT =
        "Confirm Save Event - Confirmed Participant";
    public static final String ACTION_CONFIRM_SAVE_EVENT_OVERLAP =
        "Confirm Save Event - Overlap";
    public static final String ACTION_CONFIRM_SAVE_EVENT_REOCCURRING =
        "Confirm Save Event - Reoccurring";
    /**
     * The bare type words "Task" and "Event" are also the suffixes of 13 and 14, so a match that
     * only searches for the word inside an action string would hit those actions as well; the
     * third type word, "Item", sits at 236.
     */
    public final static String ACTION_TYPE_TASK = "Task";
    public final static String ACTION_TYPE_EVENT = "Event";
    /**
     * The delete-event outcomes use the same five-suffix scheme (Confirmed, Multiple Matches, No
     * Match, One Match, Reoccurring) that other families reuse with different prefixes.
     */
    public static final String ACTION_DELETE_EVENT_CONFIRMED =
        "Delete Event - Confirmed";
    public static final String ACTION_DELETE_EVENT_MULTIPLE_MATCHES =
        "Delete Event - Multiple Matches";
    public static final String ACTION_DELETE_EVENT_NO_MATCH =
        "Delete Event - No Match";
    public static final String ACTION_DELETE_EVENT_ONE_MATCH =
        "Delete Event - One Match";
    public static final String ACTION_DELETE_EVENT_REOCCURRING =
        "Delete Event - Reoccurring";
    public static final String ACTION_DELETE_ITEM_MULTIPLE_MATCHES =
        "Delete Item - Multiple Matches";
    public static final String ACTION_DELETE_EVENT_NOT_ORGANIZER =
        "Delete Event - Not Organizer";
    /**
     * This value equals RESPONSE_DATA_TYPE_DELETE_PARTICIPANT at 344 character for character, so
     * equals() cannot tell an action from a data type when both use this text.
     */
    public static final String ACTION_DELETE_PARTICIPANT =
        "Delete Participant";
    public static final String ACTION_DELETE_PARTICIPANT_ONE_MATCH =
        "Delete Participant - One Match";
    public static final String ACTION_DELETE_PARTICIPANT_NO_MATCH =
        "Delete Participant - No Match";
    /**
     * Change-participant outcomes mirror the add-participant set (CommonName, Multiple Matches, No
     * Email, One Match, Group), so a new outcome usually needs a counterpart in both families.
     */
    public static final String ACTION_CHANGE_PARTICPANT_COMMON_NAME =
        "Change Participant - CommonName";
    public static final String ACTION_CHANGE_PARTICPANT_MULTIPLE_MATCH =
        "Change Participant - Multiple Matches";
    public static final String ACTION_CHANGE_PARTICIPANT_NO_EMAIL =
        "Change Participant - No Email";
    public static final String ACTION_CHANGE_PARTICIPANT_ONE_MATCH =
        "Change Participant - One Match";
    public static final String ACTION_CHANGE_PARTICIPANT_GROUP =
        "Change Participant - Group";
    /**
     * The change-event family spans Details, Dismiss Reminder, Not Organizer, Overlap (167) and
     * Reoccurring (101) as well as the match counts.
     */
    public static final String ACTION_CHANGE_EVENT_ONE_MATCH =
        "Change Event - One Match";
    public static final String ACTION_CHANGE_EVENT_ONE_MATCH_PARTICIPANT =
        "Change Event - One Match Participant";
    public static final String ACTION_CHANGE_EVENT_DETAILS =
        "Change Event - Details";
    public static final String ACTION_CHANGE_EVENT_DISMISS_REMINDER =
        "Change Event - Dismiss Reminder";
    public static final String ACTION_CHANGE_TASK_MULTIPLE_MATCHES =
        "Change Task - Multiple Matches";
    public static final String ACTION_CHANGE_ITEM_MULTIPLE_MATCHES =
        "Change Item - Multiple Matches";
    public static final String ACTION_CHANGE_EVENT_MULTIPLE_MATCHES =
        "Change Event - Multiple Matches";
    public static final String ACTION_CHANGE_EVENT_NOT_ORGANIZER =
        "Change Event - Not Organizer";
    /**
     * Task deletion has a bare value plus No Task, One Match, Multiple Matches (109) and Confirmed
     * (237); 234 is a separate "Confirm Delete Task - Confirmed" value, and the two are not
     * interchangeable.
     */
    public static final String ACTION_DELETE_TASK = "Delete Task";
    public static final String ACTION_DELETE_TASK_NO_TASK =
        "Delete Task - No Task";
    public static final String ACTION_DELETE_TASK_ONE_MATCH =
        "Delete Task - One Match";
    public static final String ACTION_CHANGE_TASK_ONE_MATCH =
        "Change Task - One Match";
    public static final String ACTION_CONFIRM_SAVE_TASK = "Confirm Save Task";
    public static final String ACTION_CONFIRM_SAVE_TASK_CONFIRMED =
        "Confirm Save Task - Confirmed";
    public static final String ACTION_ADD_PARTICIPANT_MULTIPLE_MATCH =
        "Add Participant - Multiple Matches";
    public static final String ACTION_ADD_PARTICIPANT_COMMON_NAME =
        "Add Participant - CommonName";
    public static final String ACTION_ADD_PARTICIPANT_ONE_MATCH =
        "Add Participant - One Match";
    public static final String ACTION_ADD_CALENDAR_TASK =
        "Add Calendar Task";
    public static final String ACTION_CHANGE_EVENT_REOCCURRING =
        "Change Event - Reoccurring";
    public static final String ACTION_SEARCH_EVENT_REOCCURRING =
        "Search Event - Reoccurring";
    public static final String ACTION_CONFIRM_SAVE_EVENT_REJECTED =
        "Confirm Save Event - Rejected";
    public static final String ACTION_CHANGE_TASK_DISMISS_REMINDER =
        "Change Task - Dismiss Reminder";
    public static final String ACTION_DELETE_TASK_MULTIPLE_MATCHES =
        "Delete Task - Multiple Matches";
    /**
     * The recurring-event values spell "Recurring" inside the prefix, while other families carry
     * "Reoccurring" as a suffix, so the two kinds never match each other's text.
     */
    public static final String ACTION_DELETE_RECURRINGEVENT_DELETE_ONE =
        "Delete Recurring Event - Delete One";
    public static final String ACTION_DELETE_RECURRINGEVENT_DELETE_ALL =
        "Delete Recurring Event - Delete All";
    public static final String ACTION_DELETE_RECURRINGEVENT_ONE_MATCH =
        "Delete Recurring Event - One Match";
    public static final String ACTION_SEARCH_RECURRINGEVENT_MULTIPLE_MATCHES =
        "Search Recurring Event - Multiple Matches";
    public static final String ACTION_CHANGE_RECURRINGEVENT_MULTIPLE_MATCHES =
        "Change Recurring Event - Multiple Matches";
    public static final String ACTION_CHANGE_RECURRINGEVENT_ONE_MATCH =
        "Change Recurring Event - One Match";
    public static final String ACTION_DELETE_PARTICIPANT_MULTIPLE_MATCHES =
        "Delete Participant - Multiple Matches";
    public static final String ACTION_DELETE_PARTICIPANT_MULTIPLE =
        "Delete Participant - Multiple";
    public static final String ACTION_DELETE_PARTICIPANT_GROUP =
        "Delete Participant - Group";
    public static final String ACTION_DELETE_PARTICIPANT_CONTACT =
        "Delete Participant - Contact";
    public static final String ACTION_ADD_RECURRENT_EVENT_REOCCURRING =
        "Add Recurrent Event - Reoccurring";
    public static final String ACTION_SEARCH_EVENT_MULTIPLE_MATCHES =
        "Search Event - Multiple Matches";
    public static final String ACTION_SEARCH_EVENT_LIST_PARTICIPANTS =
        "Search Event - List Participants";
    public static final String ACTION_SEARCH_EVENT_CONFIRM_DELETE_ALL =
        "Search Event - Confirm Delete All";
    public static final String ACTION_SEARCH_ITEM_MULTIPLE_MATCHES =
        "Search Item - Multiple Matches";
    public static final String ACTION_SEARCH_EVENT_NO_MATCH =
        "Search Event - No Match";
    public static final String ACTION_SEARCH_EVENT_ONE_MATCH =
        "Search Event - One Match";
    public static final String ACTION_SERACH_ITEM_NO_MATCH =
        "Search Item - No Match";
    public static final String ACTION_FILTER_CATEGORY_EVENT =
        "Filter Category - Event";
    public static final String ACTION_MISSED_ITEM_MULTIPLE_EVENT =
        "Missed Item - Multiple Event";
    public static final String ACTION_DELETE_CALENDAR_ITEM_NO_ITEM =
        "Delete Calendar Item - No Item";
    public static final String ACTION_SEARCH_TASK_CONFIRM_DELETE_ALL =
        "Search Task - Confirm Delete All";
    public static final String ACTION_SEARCH_TASK_MULTIPLE_MATCHES =
        "Search Task - Multiple Matches";
    public static final String ACTION_SEARCH_TASK_ONE_MATCH =
        "Search Task - One Match";
    public static final String ACTION_CONFIRM_SAVE_TASK_REJECTED =
        "Confirm Save Task - Rejected";
    public static final String ACTION_CONFIRM_SAVE_EVENT_PARTICIPANT =
        "Confirm Save Event Participant";
    /**
     * These two values have no " - " outcome part, unlike most actions in this class.
     */
    public static final String ACTION_REJECT_CALENDAR_EVENT = 
        "Reject Calendar Event";
    public static final String ACTION_CANCEL_CALENDAR_EVENT =
        "Cancel Calendar Event";
    public static final String ACTION_CHANGE_EVENT_OVERLAP =
        "Change Event - Overlap";
    public static final String ACTION_ADD_CALENDAR_TASK_OVERLAP = 
        "Add Calendar Task - Overlap";
    public static final String ACTION_CHANGE_TASK_OVERLAP =
        "Change Task - Overlap";
    /**
     * Lookup replies are paired by hand with the requests at 183-193; for example, "Calendar Task
     * Lookup Request" goes with "Calendar Task Lookup Reply". Renaming one side alone breaks the
     * pairing.
     */
    public static final String ACTION_CALENDAR_TASK_LOOKUP_REPLY =
        "Calendar Task Lookup Reply";
    public static final String ACTION_CALENDAR_EVENT_LOOKUP_REPLY =
        "Calendar Event Lookup Reply";
    public static final String ACTION_CALENDAR_ORGANIZER_LOOKUP_REPLY =
        "Calendar Organizer Lookup Reply";
    public static final String ACTION_CALENDAR_PARTICIPANT_LOOKUP_REPLY =
        "Calendar Participant Lookup Reply";
    public static final String ACTION_CALENDAR_ITEM_LOOKUP_REPLY =
        "Calendar Item Lookup Reply";
    public static final String ACTION_CALENDAR_TASK_LOOKUP_REQUEST =
        "Calendar Task Lookup Request";
    /**
     * This value has no " - " separator, so code that splits action text on " - " gets the whole
     * string back as a single part.
     */
    public static final String ACTION_CALENDAR_TASK_NO_MATCH =
        "Calendar Task No Match";
    public static final String ACTION_CALENDAR_EVENT_LOOKUP_REQUEST =
        "Calendar Event Lookup Request";
    public static final String ACTION_CALENDAR_ORGANIZER_LOOKUP_REQUEST =
        "Calendar Organizer Lookup Request";
    public static final String ACTION_CALENDAR_PARTICIPANT_LOOKUP_REQUEST =
        "Calendar Participant Lookup Request";
    public static final String ACTION_CALENDAR_ITEM_LOOKUP_REQUEST =
            "Calendar Item Lookup Request";
    /**
     * Names start with ACTION_CALENDAR_, but the values drop the "Calendar" word, as in "Overlap
     * Event Check Request", so the text cannot be rebuilt from the constant name.
     */
    public static final String ACTION_CALENDAR_OVERLAP_EVENT_CHECK_REQUEST =
        "Overlap Event Check Request";
    public static final String ACTION_CALENDAR_OVERLAP_EVENT_CHECK_REPLY =
        "Overlap Event Check Reply";
    /**
     * The three overlap checks form request/reply pairs for events, task reminders and tasks, at
     * 195/197, 199/201 and 203/205.
     */
    public static final String ACTION_CALENDAR_OVERLAP_TASK_REMINDER_CHECK_REQUEST =
        "Overlap Task Reminder Check Request";
    public static final String ACTION_CALENDAR_OVERLAP_TASK_REMINDER_CHECK_REPLY =
        "Overlap Task Reminder Check Reply";
    public static final String ACTION_CALENDAR_OVERLAP_TASK_CHECK_REQUEST =
        "Overlap Task Check Request";
    public static final String ACTION_CALENDAR_OVERLAP_TASK_CHECK_REPLY =
        "Overlap Task Check Reply";
    /**
     * Differs from 151 only in the " - No Item" outcome suffix.
     */
    public static final String ACTION_DELETE_CALENDAR_ITEM = 
        "Delete Calendar Item";
    /**
     * Filter actions split by category (Event at 147, Task here) and by date (Tasks, Event, One
     * Match, Multiple Matches); the constant at 217 is named ONE_MATCHES but holds "One Match".
     */
    public static final String ACTION_FILTER_CATEGORY_TASK =
        "Filter Category - Task";
    public static final String ACTION_FILTER_DATE_TASKS =
        "Filter Date - Tasks";
    public static final String ACTION_FILTER_ITEM_MULTIPLE_MATCHES =
        "Filter Item - Multiple Matches";
    public static final String ACTION_FILTER_DATE_MULTIPLE_MATCHES =
        "Filter Date - Multiple Matches";
    public static final String ACTION_FILTER_DATE_ONE_MATCHES =
        "Filter Date - One Match";
    public static final String ACTION_FILTER_DATE_EVENT = "Filter Date - Event";
    public static final String ACTION_NEXT_AVAILABLE_TIME =
        "Next Available Time";
    /**
     * Pairs with the request at 232; the reply is declared before its request, so pairs are not
     * always adjacent in this file.
     */
    public static final String ACTION_MISSED_ITEM_LOOKUP_REPLY =
        "Missed Item Lookup Reply";
    /**
     * The filtered-item, free-time and missed-item exchanges each use one request and one reply
     * value, and their texts end in "Request" and "Reply".
     */
    public static final String ACTION_CALENDAR_FILTERED_ITEM_LOOKUP_REQUEST =
        "Calendar Filtered Item Lookup Request";
    public static final String ACTION_CALENDAR_FILTERED_ITEM_LOOKUP_REPLY =
        "Calendar Filtered Item Lookup Reply";
    public static final String ACTION_CALENDAR_FREE_TIME_LOOKUP_REQUEST =
        "Free Time Lookup Request";
    public static final String ACTION_CALENDAR_FREE_TIME_LOOKUP_REPLY =
        "Free Time Lookup Reply";
    public static final String ACTION_CALENDAR_MISSED_ITEM_LOOKUP_REQUEST =
        "Missed Item Lookup Request";
    public static final String ACTION_CONFIRM_DELETE_TASK_CONFIRMED =
        "Confirm Delete Task - Confirmed";
    public static final String ACTION_TYPE_ITEM = "Item";
    public static final String ACTION_DELETE_TASK_CONFIRMED =
        "Delete Task - Confirmed";
    public static final String ACTION_INVALID_DURATION = 
        "Invalid Duration";
    /**
     * The first-event pair is 247 (request) with 241 (reply), and the last-event pair is 245 with
     * 243; the reply values say "Lookup Reply" even though the names end in DATE_REPLY.
     */
    public static final String ACTION_CALENDAR_FIRST_EVENT_DATE_REPLY =
            "Calendar First Event Lookup Reply";
    public static final String ACTION_CALENDAR_LAST_EVENT_DATE_REPLY =
            "Calendar Last Event Lookup Reply";
    public static final String ACTION_CALENDAR_LAST_EVENT_DATE_REQUEST =
            "Calendar Last Event Lookup Request";
    public static final String ACTION_CALENDAR_GET_FIRST_EVENT_DATE_REQUEST =
            "Calendar First Event Lookup Request";
    public static final String ACTION_GET_FIRST_EVENT_ONE_MATCH =
            "Get First Event - One Match";
    /**
     * The previous/next event requests and replies carry no "Calendar" word in their values, just
     * like the overlap checks.
     */
    public static final String ACTION_CALENDAR_PREVIOUS_EVENT_REQUEST =
        "Previous Event Request";
    public static final String ACTION_CALENDAR_PREVIOUS_EVENT_REPLY =
            "Previous Event Reply";
    public static final String ACTION_CALENDAR_NEXT_EVENT_REQUEST =
            "Next Event Request";
    public static final String ACTION_CALENDAR_NEXT_EVENT_REPLY =
            "Next Event Reply";
    public static final String ACTION_CALENDAR_DELETE_ITEM_LOOKUP_REQUEST =
            "Delete Item Lookup Request";
    public static final String ACTION_CALENDAR_DELETE_ITEM_LOOKUP_REPLY =
            "Delete Item Lookup Reply";
    /**
     * The participant-removal exchange uses 263/265, and its outcomes at 267-271 use the prefix
     * "Remove Participant", which differs from the "Delete Participant" family at 51-55 and
     * 123-129.
     */
    public static final String ACTION_CALENDAR_PARTICIPANTS_REMOVE_REQUEST =
            "Calendar Participant Remove Request";
    public static final String ACTION_CALENDAR_PARTICIPANTS_REMOVE_REPLY =
            "Calendar Participant Remove Reply";
    public static final String ACTION_REMOVE_PARTICIPANT_ONE_MATCH =
            "Remove Participant - One Match";
    public static final String ACTION_REMOVE_PARTICIPANT_NO_MATCH =
            "Remove Participant - No Match";
    public static final String ACTION_REMOVE_PARTICIPANT_MULTIPLE_MATCHES =
            "Remove Participant - Multiple Matches";
    /**
     * This is the same text that is written out again inside TASKS_CONTENT_URI at 407, so the two
     * must be kept equal by hand.
     */
    public static final String CALENDAR_AUTHORITY =
            "com.android.calendar";
	public static final String CALENDAR_AGENT = "Calendar";
	/**
	 * Field keys from here on are camelCase words, unlike the spaced phrases used for actions,
	 * status words and some data types.
	 */
	public static final String CALENDAR_AM_PM_AMBIGUOUS = "ampmAmbiguous";
	/**
	 * The page keys carry a current index, an end index and, at 279, a count stored under
	 * "listCount", whatever the constant's name suggests.
	 */
	public static final String CALENDAR_PAGE_CURRENT_INDEX = "currentPageIndex";
    public static final String CALENDAR_PAGE_END_INDEX = "pageEndIndex";
    public static final String CALENDAR_PAGE_LIST_INDEX = "listCount";
    /**
     * Holds "hasParticipants", the same text as 381, but not the spaced "Has Participants" at 318;
     * those two spellings are distinct keys.
     */
    public static final String CALENDAR_RESPONSE_HAS_PARTICIPANTS = "hasParticipants";
    public static final String CALENDAR_RESPONSE_ISORGANIZER = "isOrganizer";
    /**
     * "id" is also the value of CALENDAR_RESPONSE_ID at 360. Several KEY and non-KEY pairs share
     * text, such as duration (283/355), subject (284/361), year (288/363), status (297/366), month
     * (314/362) and day (326/354), so either name reads or writes the same field.
     */
    public static final String CALENDAR_RESPONSE_KEY_ID_1 = "id";
    public static final String CALENDAR_RESPONSE_KEY_DURATION = "duration"; 
    public static final String CALENDAR_RESPONSE_KEY_SUBJECT = "subject";
    /**
     * KEY constants with spaced, capitalized values such as "Participant Removed" act as result
     * words rather than field names, and they sit alongside the camelCase field keys.
     */
    public static final String CALENDAR_RESPONSE_KEY_PARTICIPANT_REMOVED =
            "Participant Removed";
    public static final String CALENDAR_RESPONSE_KEY_YEAR =
            "year";
    /**
     * Time is offered in two forms, "time12" and "time24"; the same split appears for reminders at
     * 385-386.
     */
    public static final String CALENDAR_RESPONSE_KEY_TIME_12 =
            "time12";
    public static final String CALENDAR_RESPONSE_KEY_TIME_24 = 
            "time24";
    public static final String CALENDAR_RESPONSE_KEY_NOT_ORGANIZER =
            "Not Organizer";
    public static final String CALENDAR_RESPONSE_KEY_NOT_PARTICIPANT =
            "Not Participant";
    public static final String CALENDAR_RESPONSE_KEY_STATUS = "status";
    /**
     * "Overlap" is a prefix of "Overlap No Reminder" and "Overlap Reminder", and "No
     * Overlap".contains("Overlap") is true, so only exact equals() tells these five status words
     * apart.
     */
    public static final String CALENDAR_RESPONSE_KEY_OVERLAP =
            "Overlap";
    public static final String CALENDAR_RESPONSE_KEY_NO_OVERLAP =
            "No Overlap";
    public static final String CALENDAR_RESPONSE_KEY_OVERLAP_NO_REMINDER =
            "Overlap No Reminder";
    public static final String CALENDAR_RESPONSE_KEY_NO_OVERLAP_NO_REMINDER =
            "No Overlap No Reminder";
    public static final String CALENDAR_RESPONSE_KEY_OVERLAP_REMINDER =
            "Overlap Reminder";
    public static final String CALENDAR_RESPONSE_KEY_EVENT_MATCHED =
            "Event Matched";
    public static final String CALENDAR_RESPONSE_KEY_TASK_MATCHED =
            "Task Matched";
    public static final String CALENDAR_RESPONSE_KEY_NEXT_TIME_AVAILABLE =
            "Next Time Available";
    /**
     * "month" and "monthNum" are separate keys; the second follows the same naming as dueMonthNum
     * and reminderMonthNum at 402-403.
     */
    public static final String CALENDAR_RESPONSE_KEY_MONTH = "month";
    public static final String CALENDAR_RESPONSE_KEY_MONTH_NUM = "monthNum";
    public static final String CALENDAR_RESPONSE_KEY_MULTIPLE_TASKS =
            "Multiple Tasks";
    public static final String CALENDAR_RESPONSE_KEY_HAS_PARTICIPANTS =
            "Has Participants";
    public static final String CALENDAR_RESPONSE_KEY_UPCOMING_EVENT =
            "Upcoming Event";
    public static final String CALENDAR_RESPONSE_KEY_NO_PARTICIPANTS =
            "No Participants";
    public static final String CALENDAR_RESPONSE_KEY_MULTIPLE_EVENTS =
            "Multiple Events";
    public static final String CALENDAR_RESPONSE_KEY_DAY = "day";
    public static final String CALENDAR_RESPONSE_KEY_UPCOMING_TASK =
            "Upcoming Task";
    /**
     * The "No ..." result words (free time, events, tasks) are separate values from the "Multiple
     * ..." and "Upcoming ..." words above them.
     */
    public static final String CALENDAR_RESPONSE_KEY_NO_FREE_TIME_AVAILABLE =
           "No Free Time Available";
     public static final String CALENDAR_RESPONSE_KEY_NO_EVENT =
           "No Events";
    public static final String CALENDAR_RESPONSE_KEY_NO_TASKS =
            "No Tasks";
    /**
     * Data-type values mix camelCase words with spaced phrases: 337, 344 and 347 hold "Change
     * Participant", "Delete Participant" and "Remove Participant".
     */
    public static final String RESPONSE_DATA_TYPE_CALENDAR_TASK = "calendarTask";
    public static final String RESPONSE_DATA_TYPE_CALENDAR_EVENT = "calendarEvent";
    public static final String RESPONSE_DATA_TYPE_CALENDAR_PARTICIPANT = "Change Participant";
    public static final String RESPONSE_DATA_TYPE_CALENDAR_ITEM = "calendarItem";
    /**
     * Each list type pairs with a single-item type by adding the prefix "list", as in
     * "calendarTask" and "listCalendarTask".
     */
    public static final String RESPONSE_DATA_TYPE_LIST_CALENDAR_TASK = "listCalendarTask";
    public static final String RESPONSE_DATA_TYPE_LIST_CALENDAR_EVENT = "listCalendarEvent";
    public static final  String RESPONSE_DATA_TYPE_LIST_CALENDAR_ITEM = "listCalendarItem";
    public static final String RESPONSE_DATA_TYPE_LIST_PARTICIPANT = "listParticipant";
    public static final String RESPONSE_DATA_TYPE_PARTICIPANT = "participant";
    public static final String RESPONSE_DATA_TYPE_DELETE_PARTICIPANT = "Delete Participant";
    public static final String RESPONSE_DATA_TYPE_ADD_PARTICIPANT = "addParticipant";
    public static final String RESPONSE_DATA_TYPE_LIST_ADD_PARTICIPANT = "listAddParticipant";
    public static final String RESPONSE_DATA_TYPE_REMOVE_PARTICIPANT = "Remove Participant";
    public static final String RESPONSE_DATA_TYPE_LIST_REMOVE_PARTICIPANT = "listRemoveParticipant";
    /**
     * These are the only two task status words defined here, "completed" and "pending".
     */
    public static final String CALENDAR_RESPONSE_STATUS_COMPLETED = "completed";
    public static final String CALENDAR_RESPONSE_STATUS_PENDING = "pending";
    /**
     * Start and end dates are split into separate month, day and year keys, and times get their
     * own keys at 359 and 367.
     */
    public static final String CALENDAR_RESPONSE_START_MONTH = "startMonth";
    public static final String CALENDAR_RESPONSE_START_DAY = "startDay";
    public static final String CALENDAR_RESPONSE_START_YEAR = "startYear";
    public static final String CALENDAR_RESPONSE_DAY = "day";
    public static final String CALENDAR_RESPONSE_DURATION = "duration";
    public static final String CALENDAR_RESPONSE_END_MONTH = "endMonth";
    public static final String CALENDAR_RESPONSE_END_DAY = "endDay";
    public static final String CALENDAR_RESPONSE_END_YEAR = "endYear";
    public static final String CALENDAR_RESPONSE_END_TIME = "endTime";
    public static final String CALENDAR_RESPONSE_ID = "id";
    public static final String CALENDAR_RESPONSE_SUBJECT = "subject";
    public static final String CALENDAR_RESPONSE_MONTH = "month";
    public static final String CALENDAR_RESPONSE_YEAR = "year";
    public static final String CALENDAR_RESPONSE_TIME = "time";
    public static final String CALENDAR_RESPONSE_LOCATION = "location";
    public static final String CALENDAR_RESPONSE_STATUS = "status";
    public static final String CALENDAR_RESPONSE_START_TIME = "startTime";
    public static final String CALENDAR_RESPONSE_TASKSTATUS = "taskStatus";
    public static final String CALENDAR_RESPONSE_CATEGORY = "category";
    public static final String CALENDAR_RESPONSE_PRIORITY = "priority";
    /**
     * The three priority words are lowercase, so they match only lowercase text.
     */
    public static final String CALENDAR_RESPONSE_PRIORITY_HIGH = "high";
    public static final String CALENDAR_RESPONSE_PRIORITY_MEDIUM = "medium";
    public static final String CALENDAR_RESPONSE_PRIORITY_LOW = "low";
    public static final String CALENDAR_RESPONSE_PARTICIPANT = "participant";
    public static final String CALENDAR_RESPONSE_ORGANIZER = "organzier";
    public static final String CALENDAR_RESPONSE_PARTICIPANT_TYPE = "participantType";
    public static final String CALENDAR_RESPONSE_GROUP = "group";
    /**
     * "recurrence" and "occurrence" are two separate keys that differ by their first two letters;
     * 390 adds "recurrenceOnly" as a third.
     */
    public static final String CALENDAR_RESPONSE_RECURRENCE = "recurrence";
    public static final String CALENDAR_RESPONSE_OCCURRENCE = "occurrence";
    public static final String CALENDAR_RESPONSE_GROUP_ID = "groupId";
    public static final String CALENDAR_RESPONSE_HAS_PARTICIPANT = "hasParticipants";
    /**
     * Reminder dates use month/day/year keys plus two time forms, and 400 adds a plain
     * "reminderTime" beside them.
     */
    public static final String CALENDAR_RESPONSE_REMINDER_MONTH = "reminderMonth";
    public static final String CALENDAR_RESPONSE_REMINDER_DAY = "reminderDay";
    public static final String CALENDAR_RESPONSE_REMINDER_YEAR = "reminderYear";
    public static final String CALENDAR_RESPONSE_REMINDER_TIME24 = "reminderTime24";
    public static final String CALENDAR_RESPONSE_REMINDER_TIME12 = "reminderTime12";
    /**
     * Due dates have a single date (387-389) and a start/end range (391-396), each split into
     * month, day and year keys.
     */
    public static final String CALENDAR_RESPONSE_DUE_MONTH = "dueMonth";
    public static final String CALENDAR_RESPONSE_DUE_DAY = "dueDay";
    public static final String CALENDAR_RESPONSE_DUE_YEAR = "dueYear";
    public static final String CALENDAR_RESPONSE_RECURRENCE_ONLY = "recurrenceOnly";
    public static final String CALENDAR_RESPONSE_START_DUE_MONTH = "startDueMonth";
    public static final String CALENDAR_RESPONSE_START_DUE_DAY = "startDueDay";
    public static final String CALENDAR_RESPONSE_START_DUE_YEAR = "startDueYear";
    public static final String CALENDAR_RESPONSE_END_DUE_MONTH = "endDueMonth";
    public static final String CALENDAR_RESPONSE_END_DUE_DAY = "endDueDay";
    public static final String CALENDAR_RESPONSE_END_DUE_YEAR = "endDueYear";
    public static final String CALENDAR_RESPONSE_PARTICIPANT_ID = "participantId";
    /**
     * Recurrence detail is carried in three list keys (weekdays, months, ordinals) next to the
     * base "recurrence" key.
     */
    public static final String CALENDAR_RESPONSE_RECURRENCE_WEEKDAY_LIST = "recurrenceWeekDayList";
    public static final String CALENDAR_RESPONSE_RECURRENCE_MONTH_LIST = "recurrenceMonthList";
    public static final String CALENDAR_RESPONSE_REMINDER_TIME ="reminderTime";
    public static final String CALENDAR_RESPONSE_RECURRENCE_ORDINALS = "recurrenceOrdinals";
    public static final String CALENDAR_RESPONSE_DUE_MONTH_NUM = "dueMonthNum";
    public static final String CALENDAR_RESPONSE_REMINDER_MONTH_NUM = "reminderMonthNum";
    /**
     * This is stored as text with six comma-separated fields, each ending in a unit letter, rather
     * than as a number, so code that reads it must parse the string.
     */
    public static final String CALENDAR_EVENT_DEFAULT_DURATION = "0y, 0.0m, 0d, 1h, 0m, 0s";

    /**
     * Private, so other classes see the table name only through the URI built below.
     */
    private static final String TASK_TABLE = "syncTasks";
    public static final Uri TASKS_CONTENT_URI = Uri.parse("content://" +
            "com.android.calendar" + "/" + TASK_TABLE);
}
