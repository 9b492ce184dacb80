/*
 * Turns the "data" object of a response into calendar event and task records plus widget display
 * settings, and builds a JSON reply from calendar data handed back through an upload action.
 * createInstance branches on the response type: agent responses go through parsingCalendarFeilds,
 * driver requests through parsingDriverRequest. Both fill shared string fields with
 * getInitialEventDetails or getInitialTaskDetails, then wrap the resulting EventData or TaskData
 * entries in a CalendarData. createJson later reads that CalendarData, picks a driverReply method,
 * and writes agent, action and data keys into the shared mJSONDriverResponse.
 */
package com.samsung.vsf.parser30;

import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser30.R;
import com.samsung.voicecontroller.SVResponse;
import com.samsung.vsf.database30.CalendarData;
import com.samsung.vsf.database.CalendarData.EventContactData;
import com.samsung.vsf.database30.CalendarData.EventData;
import com.samsung.vsf.database30.CalendarData.TaskData;
import com.samsung.vsf.database30.SPlannerNativeDataHandler;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib30.SVUploadAction;
import com.samsung.vsf.sharedlib30.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All parse results live in instance fields rather than locals, and the helper methods pass data
 * to each other only through them. A field is overwritten only when its JSON key is present, so
 * every step depends on what earlier entries and earlier calls on the same instance left behind.
 */
public final class SamsungCalendarParser extends ParserMethods {
    /**
     * Defaults to "0" and changes only when an entry carries an ampmAmbiguous key. After that it
     * keeps the last value seen and is passed to every EventData that is built afterwards.
     */
    private String ampmAmbiguous = "0";
    private String mActionName;
    private String mActionType;
    private String mDataType;
    private String mType;
    /**
     * The date, time and text fields start as empty strings, not null. That lets
     * parsingDriverRequest and getInitialTaskDetails call isEmpty on them before any key has been
     * read.
     */
    private String mDay = "";
    private String mTime = "";
    private String mEndTime = "";
    private String mSubject = "";
    private String mMonth = "";
    private String mYear = "";
    private String mEndDay = "";
    private String mEndMonth = "";
    private String mEndYear = "";
    private String mId = "";
    private String mDuration = "";
    private String mLocation = "";
    private String mIsOrganizer = "";
    private String mOccurrence = "";
    private String mOrganizer = "";
    private String mcategory = "";
    private String mReminderDay = "";
    private String mDueYear = "";
    private String mTaskId = "";
    private String mStatus = "";
    private String mReminderYear = "";
    private String mReminderMonth = "";
    private String mDueDay = "";
    private String mPriority = "";
    private String mDueMonth = "";
    private String mReminderTime = "";
    /**
     * Filled only in parsingDriverRequest through getMonthString. The agent-response paths pass
     * whatever these fields already hold, which is empty until a driver request has set them.
     */
    private String mDueMonthInString = "";
    private String mRemindMonthInString = "";
    private String mReminderTime12 = "";
    private String mReminderTime24 = "";
    /**
     * Starts as the text "False". fillCalendarEventDetails builds a participant list only when
     * this value equals exactly "True".
     */
    private String mHasParticipant = "False";
    private String mRecurrenceOrdinals = "";
    private String mRecurrenceMonthList = "";
    private String mRecurrenceOnOff = "";
    private String mRecurrenceWeekDayList = "";
    private String mEndDueYear = "";
    private String mEndDueMonth = "";
    private String mEndDueDay = "";
    /**
     * These three stay null until they are set. mWidgetAction is reset on every createInstance
     * call, mListCount comes from a per-entry listCount key, and mParticipantType comes from a
     * participantType key.
     */
    private String mWidgetAction;
    private String mListCount;
    private String mParticipantType;
    /**
     * Both lists are recreated at the start of every createInstance call, and each parse method
     * appends to them. They are then handed to the CalendarData constructors, so one response can
     * add several entries to them.
     */
    private ArrayList<EventData> mEventList;
    private ArrayList<TaskData> mTaskList;
    private ArrayList<EventContactData> mEventContactList;
    /**
     * Filled from the top-level currentPageIndex and listCount objects. optInt gives 0 when the
     * object has no usable "value"; when the object itself is missing, the value from an earlier
     * call is kept.
     */
    private int currentPage;
    private int listCount;
    /**
     * Set to true at the start of each createInstance call. It is cleared when an entry has an
     * empty time, or has both an empty subject and an empty task id. createInstance then drops the
     * parsed data unless a list parser has set the flag back to true.
     */
    private boolean widgetDisplay;
    private EventData mEventData;
    private TaskData mTaskData;
    private CalendarData mCalendarData;
    /**
     * Widget ids used here: 4 is the default and the multi-match participant case, 1 is a single
     * event, 2 a single task, 3 a list, and 0 a delete-all query.
     */
    private int mWidgetId;

    /**
     * Resets the per-call state, parses according to the response type, and writes widgetAction
     * and widgetId into the response bundle before attaching the parsed CalendarData.
     * mCalendarData itself is not reset here, so a data type that builds no CalendarData passes on
     * the one left by an earlier call.
     */
    public SVResponse createInstance(SVResponse svResponse)
            throws JSONException, ParseException {
        mEventList = new ArrayList<>();
        mTaskList = new ArrayList<>();
        // optJSONObject returns null when "data" is missing or is not an object. The agent branch
        // checks for that; the driver branch hands null to its readers, which return early on it.
        JSONObject jsonData = svResponse.getJSONData().optJSONObject("data");
        mActionName = svResponse.getActionName();
        mActionType = svResponse.getActionType();
        // These widget defaults are restored on every call. A parse helper may then change the
        // widget id, and the delete-all checks further down may change both values.
        mWidgetAction = "DISPLAY";
        mWidgetId = 4;
        widgetDisplay = true;
        String responseType = svResponse.getResponseType();
        Bundle bundleData = svResponse.getBundleData();
        // Matching is by exact string. Any response type other than the two handled here attaches
        // null as the parsed data.
        if (responseType.equals("Agent Response")) {
            mDataType = svResponse.getDataType();
            // The paging block runs only when a top-level listCount object exists. Otherwise the
            // static index strings used below keep their earlier values.
            if (jsonData != null && jsonData.has("listCount")) {
                @SuppressWarnings("unused")
                JSONObject jsonObjectIterm = new JSONObject();
                // currentPageIndex is read twice: here as an int for the CalendarData page number,
                // and again below as a string for the static index.
                jsonObjectIterm = jsonData.optJSONObject("currentPageIndex");
                if (jsonObjectIterm != null) {
                    currentPage = jsonObjectIterm.optInt("value");
                }
                jsonObjectIterm = jsonData.optJSONObject("listCount");
                if (jsonObjectIterm != null) {
                    listCount = jsonObjectIterm.optInt("value");
                }
                jsonObjectIterm = jsonData.optJSONObject("pageEndIndex");
                if (jsonObjectIterm != null) {
                    // pageEndIndex is stored in a static field, so the value is shared across
                    // instances and outlives this call.
                    SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = jsonObjectIterm
                            .optString("value");
                }
                // The end index below parses both static strings. For example, currentPageIndex
                // "3" and pageEndIndex "4" give (3 - 1) * 5 + 4 = 14. Integer.parseInt throws
                // NumberFormatException on a non-integer string, and that exception is not caught
                // here.
                jsonObjectIterm = jsonData.optJSONObject("currentPageIndex");
                if (jsonObjectIterm != null) {
                    SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = jsonObjectIterm
                            .optString("value");
                }
                // Absolute end index: pages hold 5 items each
                SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer
                        .toString((Integer.parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX) - 1)
                                * 5
                                + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX));
            }
            // Without a data object nothing is parsed, and the parsed data that gets attached is
            // whichever mCalendarData this instance already holds.
            if (jsonData != null) {
                parsingCalendarFeilds(jsonData);
            }
            // Drops the parsed data when a reader cleared widgetDisplay. The list data types set
            // the flag back to true after parsing, so they are never dropped here. "Add
            // Participant - Multiple Matches" is exempt as well.
            if (!widgetDisplay && !mActionName.equals("Add Participant - Multiple Matches")) {
                mCalendarData = null;
            }
            // These checks run after parsing, so for the two delete-all actions they override any
            // widget id a parse helper set.
            if ("Search Task - Confirm Delete All".equals(mActionName)) {
                mWidgetAction = "Display_Query";
                mWidgetId = 0;
            }
            if ("Search Event - Confirm Delete All".equals(mActionName)) {
                mWidgetAction = "Display_Query";
                mWidgetId = 0;
            }
            bundleData.putString("widgetAction",
                    mWidgetAction);
            bundleData.putInt("widgetId", mWidgetId);
            svResponse.setBundleData(bundleData);
            svResponse.setParsedData(mCalendarData);
        } else if (responseType.equals("Driver Request")) {
            SVoiceLog.info("DataManager", "RESPONSE_TYPE_DRIVER_REQUEST");
            // The driver path always ends with a CalendarData, because parsingDriverRequest builds
            // one on its last line whatever the action name is.
            parsingDriverRequest(jsonData);
            // Driver requests store an explicit null widgetAction but keep the widget id, which
            // stays 4 here since parsingDriverRequest never changes it.
            bundleData.putString("widgetAction", null);
            bundleData.putInt("widgetId", mWidgetId);
            svResponse.setBundleData(bundleData);
            // Copies the response's action name onto the CalendarData. createJson later dispatches
            // on this value.
            mCalendarData.setAction(svResponse.getActionName());
            SVoiceLog.info("DataManager", "Calendar mCalendarData" + mCalendarData.getAction());
            svResponse.setParsedData(mCalendarData);
        } else {
            svResponse.setParsedData(null);
        }
        return svResponse;
    }

    /**
     * Dispatches on mDataType, which must be non-null. An unrecognised data type does nothing,
     * leaving mCalendarData and the widget id as they were.
     */
    private void parsingCalendarFeilds(JSONObject jsonData) throws JSONException {
        if (mDataType.equals("addParticipant")
                || mDataType.equals("participant")) {
            addParticipant(jsonData);
        } else if (mDataType.equals("calendarTask")) {
            calendarTask(jsonData);
        } else if (mDataType.equals("calendarEvent")) {
            calendarEvent(jsonData);
        } else if (mDataType.equals("listCalendarItem")
                || mDataType.equals("calendarItem")) {
            // The three list data types set widgetDisplay back to true after parsing. Their
            // results are therefore kept even when some entry had an empty time or subject.
            listCalendarItem(jsonData);
            widgetDisplay = true;
        } else if (mDataType.equals("listCalendarEvent")) {
            listCalendarEvent(jsonData);
            widgetDisplay = true;
        } else if (mDataType.equals("listCalendarTask")) {
            listCalendarTask(jsonData);
            widgetDisplay = true;
        } else if (mDataType.equals("listAddParticipant")) {
            listAddParticipant(jsonData);
        } else if (mDataType.equals("listRemoveParticipant")) {
            listDeleteParticipant(jsonData);
        } else if (mDataType.equals("listParticipant")) {
            listParticipant(jsonData);
        } else if (mDataType.equals("Change Participant")) {
            // The three participant actions here build no CalendarData. "Remove Participant" only
            // stages a reply in mJSONDriverResponse.
            changeParticipant();
        } else if (mDataType.equals("Remove Participant")) {
            removeParticipant();
        } else if (mDataType.equals("Delete Participant")) {
            deleteParticipant();
        }
    }

    /**
     * Picks a reader for the driver action, fills the event or task lists, and always finishes by
     * building a CalendarData with the current mType. For an unmatched action that mType is
     * whatever an earlier call left.
     */
    private void parsingDriverRequest(JSONObject jsonData) {
        if (mActionName.equals("Calendar Event Lookup Request")
                || mActionName.equals("Free Time Lookup Request")
                || mActionName.equals("Next Event Request")
                || mActionName.equals("Previous Event Request")
                || mActionName.equals("Calendar Last Event Lookup Request")
                || mActionName.equals("Overlap Event Check Request")
                || mActionName.equals("Calendar First Event Lookup Request")
                || mActionName.equals("Calendar Participant Lookup Request")
                || mActionName.equals("Calendar Participant Remove Request")
                || mActionName.equals("Calendar Organizer Lookup Request")) {
            // The event lookups build exactly one EventData from the data object. mIsOrganizer
            // fills both organizer arguments, and the participant fields are passed as they stand.
            getInitialEventDetails(jsonData);
            mType = "Event";
            mEventData = new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mIsOrganizer,
                    mSubject, mId, mEventContactList, mcategory, mParticipantType, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount);
            mEventList.add(mEventData);
        } else if (mActionName.equals("Calendar Task Lookup Request")
                || mActionName.equals("Overlap Task Check Request")
                || mActionName.equals("Overlap Task Reminder Check Request")) {
            // The task lookups build one TaskData. Numeric months are turned into names first: a
            // due month of "11" becomes getMonthString(11), the 11th entry of the months array.
            getInitialTaskDetails(jsonData);
            mType = "Task";
            if(!mDueMonth.isEmpty()) {
                mDueMonthInString = getMonthString(Integer.parseInt(mDueMonth));
            }
            if(!mReminderMonth.isEmpty()) {
                mRemindMonthInString = getMonthString(Integer.parseInt(mReminderMonth));
            }
            mTaskData = new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear, mPriority,
                    mStatus, mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                    mReminderTime12, mReminderTime24, mSubject, mTaskId, mReminderTime, mcategory, mEndDueDay, mEndDueYear, mEndDueMonth);
            mTaskList.add(mTaskData);
        } else if (mActionName.equals("Calendar Item Lookup Request")
                || mActionName.equals("Delete Item Lookup Request")
                || mActionName.equals("Calendar Filtered Item Lookup Request")) {
            // Item lookups run both readers on the same object and record the result both as a
            // task and as an event. The TaskData uses the event-side date fields (mMonth, mDay,
            // mYear and the end fields) instead of the due-date fields.
            mType = "Item";
            getInitialEventDetails(jsonData);
            getInitialTaskDetails(jsonData);
            SVoiceLog.info("SamsungCalendarParser", "category : " + mcategory);
            if(!mMonth.isEmpty()) {
                mDueMonthInString = getMonthString(Integer.parseInt(mMonth));
            }
            mTaskData = new TaskData(mDueMonthInString, mMonth, mDay,
                    mYear, mPriority, mStatus, mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                    mReminderTime12, mReminderTime24, mSubject, mTaskId, mReminderTime, mcategory, mEndDay, mEndYear, mEndMonth);
            // Start and end times are attached to the task only when both are non-empty. A
            // half-filled pair leaves the task without either one.
            if (mTime != null && !mTime.isEmpty() && mEndTime != null && !mEndTime.isEmpty()) {
                mTaskData.setTaskStartTime(mTime);
                mTaskData.setTaskEndTime(mEndTime);
            }
            mTaskList.add(mTaskData);
            // The event copy of the item passes null for participantType and hasParticipant.
            mEventData = new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mIsOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, null, mRecurrenceOrdinals,
                    mRecurrenceMonthList, mRecurrenceOnOff, mRecurrenceWeekDayList, mListCount);
            mEventList.add(mEventData);
        } else if (mActionName.equals("Missed Item Lookup Request")) {
            // Missed-item requests add no entries. mType defaults to "Item" but is replaced by the
            // "type" object's value when that key exists; that object is dereferenced directly, so
            // it must be a JSON object.
            mType = "Item";
            if (jsonData != null && jsonData.has("type")) {
                mType = jsonData.optJSONObject("type").optString("value");
            }
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList, currentPage, listCount);
        }
        // This runs for every action, including names none of the branches above matched. It
        // replaces any CalendarData built inside a branch with an equivalent one.
        mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList, currentPage, listCount);
    }

    /**
     * Only marks the result as an event. No CalendarData is built, and the widget id is left
     * unchanged.
     */
    private void deleteParticipant() {
        mType = "Event";
    }

    /**
     * Writes the remove-participant reply straight into the shared mJSONDriverResponse, using the
     * static participantDeleted flag of the native data handler. It is reached both from agent
     * parsing and from createJson. A JSONException is logged and swallowed, so a partly written
     * reply can remain.
     */
    private void removeParticipant() {
        JSONObject jsonParamJSon = new JSONObject();
        try {
            mJSONDriverResponse.put("action", "Calendar Participant Remove Reply");
            if (SPlannerNativeDataHandler.participantDeleted) {
                jsonParamJSon.put("status", "Participant Removed");
            } else {
                jsonParamJSon.put("status", "Not Participant");
            }
            mJSONDriverResponse.put("data", jsonParamJSon);
        } catch (JSONException e) {
            SemLog.d("SamsungCalendarParser", "JSONException " + e.toString());
        }
    }

    /**
     * Like deleteParticipant, this only sets the type, and any earlier mCalendarData stays in
     * place.
     */
    private void changeParticipant() {
        mType = "Event";
    }

    /**
     * Always adds one event from the data object. The widget id is 4 for the four multi-match or
     * participant actions listed and 1 for every other action. Unlike the driver path, the
     * organizer argument is mOrganizer.
     */
    private void listParticipant(JSONObject jsonData) {
        mType = "Event";
        if (mActionName.equals("Delete Participant - Multiple Matches")
                || mActionName.equals("Add Participant - Multiple Matches")
                || mActionName.equals("Change Participant - Multiple Matches")
                || mActionName.equals("Change Event - One Match Participant")) {
            mWidgetId = 4;
        } else {
            mWidgetId = 1;
        }
        getInitialEventDetails(jsonData);
        mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer, mSubject,
                mId, mEventContactList, mcategory, null, mHasParticipant, mRecurrenceOrdinals,
                mRecurrenceMonthList, mRecurrenceOnOff, mRecurrenceWeekDayList, mListCount));
        mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                currentPage, listCount);
    }

    /**
     * Builds data only for "Add Participant - Multiple Matches". Any other action sets just mType
     * and leaves mCalendarData as it was.
     */
    private void listAddParticipant(JSONObject jsonData) {
        mType = "Event";
        if (mActionName.equals("Add Participant - Multiple Matches")) {
            mWidgetId = 4;
            getInitialEventDetails(jsonData);
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);

        }

    }

    /**
     * Builds data only for "Delete Participant - Multiple Matches", mirroring listAddParticipant.
     */
    private void listDeleteParticipant(JSONObject jsonData) {
        mType = "Event";
        if (mActionName.equals("Delete Participant - Multiple Matches")) {
            mWidgetId = 4;
            getInitialEventDetails(jsonData);
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);

        }

    }

    /**
     * The two action lists checked here have no name in common, so at most one event is added per
     * call. Actions outside both lists build nothing and leave mCalendarData and the widget id as
     * they were.
     */
    private void calendarEvent(JSONObject jsonData) {
        mType = "Event";
        if (mActionName.equals("Change Event - One Match") || mActionName.equals("Change Event - Details")
                || mActionName.equals("Change Event - Overlap")
                || mActionName.equals("Confirm Save Event")
                || mActionName.equals("Confirm Save Event - Confirmed")
                || mActionName.equals("Confirm Save Event - Confirmed - Has Participants")
                || mActionName.equals("Confirm Save Event - Rejected")
                || mActionName.equals("Delete Event") || mActionName.equals("Delete Event - Confirmed")
                || mActionName.equals("Delete Event - Not Organizer")
                || mActionName.equals("Delete Event - One Match")
                || mActionName.equals("Next Time Available")
                || mActionName.equals("Change Event - Dismiss Reminder")
                || mActionName.equals("Change Event - Not Organizer")
                || mActionName.equals("Confirm Save Event - Overlap")
                || mActionName.equals("Filter Date - One Match")
                || mActionName.equals("Missed Item - Event")
                || mActionName.equals("Delete Participant - Contact")
                || mActionName.equals("Delete Participant - Group")) {
            getInitialEventDetails(jsonData);
            mWidgetId = 1;
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);
        }
        // Both groups use widget id 1. This second group also reads the event from the top-level
        // data object.
        if (mActionName.equals("Search Event - One Match") || mActionName.equals("Filter Date - Event")) {
            mWidgetId = 1;
            getInitialEventDetails(jsonData);
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);
        }
    }

    /**
     * A matched task action builds one TaskData and selects widget id 2. The month-name fields are
     * passed as they already stand, because only parsingDriverRequest converts month numbers.
     */
    private void calendarTask(JSONObject jsonData) {
        mType = "Task";
        if (mActionName.equals("Add Calendar Task")
                || mActionName.equals("Change Task - One Match")
                || mActionName.equals("Change Task - Overlap")
                || mActionName.equals("Delete Task - One Match") || mActionName.equals("Delete Task")
                || mActionName.equals("Search Task - One Match")
                || mActionName.equals("Confirm Save Task - Confirmed")
                || mActionName.equals("Change Task - Dismiss Reminder")
                || mActionName.equals("Add Calendar Task - Overlap")
                || mActionName.equals("Confirm Delete Task - Confirmed")
                || mActionName.equals("Delete Task - Confirmed")
                || mActionName.equals("Missed Item - Task")
                || mActionName.equals("Filter Date - One Match")) {

            // mType is assigned a second time here; the value is the same as on entry.
            mType = "Task";
            getInitialTaskDetails(jsonData);
            mWidgetId = 2;
            mTaskData = new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear,
                    mPriority, mStatus,
                    mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                    mReminderTime12, mReminderTime24, mSubject,
                    mTaskId, mReminderTime, mcategory, mEndDueDay, mEndDueYear, mEndDueMonth);
            mTaskList.add(mTaskData);
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);
        }
    }

    /**
     * Widget id 3 and type "Event" are set even when the array is missing or the action is not
     * listed. In those cases no CalendarData is built.
     */
    private void listCalendarEvent(JSONObject jsonData) throws JSONException {
        JSONArray jsonCalendarEventLookupArray = jsonData.optJSONArray("calendarEventLookup");
        mWidgetId = 3;
        mType = "Event";
        if (jsonCalendarEventLookupArray != null) {
            if (mActionName.equals("Search Event - Multiple Matches")
                    || mActionName.equals("Search Recurring Event - Multiple Matches")
                    || mActionName.equals("Change Recurring Event - Multiple Matches")
                    || mActionName.equals("Missed Item - Multiple Event")
                    || mActionName.equals("Delete Event")
                    || mActionName.equals("Delete Event - Confirmed")
                    || mActionName.equals("Search Event - Confirm Delete All")
                    || mActionName.equals("Filter Category - Event")
                    || mActionName.equals("Filter Date - Multiple Matches")
                    || mActionName.equals("Change Event - Multiple Matches")
                    || mActionName.equals("Delete Recurring Event - Delete All")
                    || mActionName.equals("Delete Event - Multiple Matches")) {
                // Each array element is read into the shared fields before its EventData is built.
                // A key missing from an element therefore inherits the previous element's value.
                // getJSONObject throws JSONException for an element that is not an object, and the
                // exception propagates out of createInstance.
                int index = jsonCalendarEventLookupArray.length();
                for (int i = 0; i < index; i++) {
                    getInitialEventDetails(jsonCalendarEventLookupArray.getJSONObject(i));
                    mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay,
                            mEndYear, mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer,
                            mOrganizer, mSubject, mId, mEventContactList, mcategory, null,
                            mHasParticipant, mRecurrenceOrdinals, mRecurrenceMonthList,
                            mRecurrenceOnOff, mRecurrenceWeekDayList, mListCount));
                }
                mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList,
                        mTaskList, currentPage, listCount);
            }
        }
    }

    /**
     * Same pattern as listCalendarEvent, but for the "calendarTaskLookup" array, TaskData entries
     * and its own set of action names.
     */
    private void listCalendarTask(JSONObject jsonData) throws JSONException {
        JSONArray jsonCalendarTaskLookupArray = jsonData.optJSONArray("calendarTaskLookup");
        mWidgetId = 3;
        mType = "Task";
        if (jsonCalendarTaskLookupArray != null) {
            if (mActionName.equals("Search Task - Multiple Matches")
                    || mActionName.equals("Change Task - Multiple Matches")
                    || mActionName.equals("Delete Task")
                    || mActionName.equals("Delete Task - Multiple Matches")
                    || mActionName.equals("Filter Category - Task")
                    || mActionName.equals("Search Task - Confirm Delete All")
                    || mActionName.equals("Filter Date - Multiple Matches")) {
                // As with events, a key an element lacks keeps the value from the previous
                // element, for example a due year carried forward.
                int index = jsonCalendarTaskLookupArray.length();
                for (int i = 0; i < index; i++) {
                    getInitialTaskDetails(jsonCalendarTaskLookupArray.getJSONObject(i));
                    mTaskData = new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear,
                            mPriority, mStatus, mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                            mReminderTime12, mReminderTime24, mSubject,
                            mTaskId, mReminderTime, mcategory, mEndDueDay, mEndDueYear, mEndDueMonth);
                    mTaskList.add(mTaskData);
                }
                mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList,
                        mTaskList, currentPage, listCount);
            }
        }
    }

    private void listCalendarItem(JSONObject jsonData) throws JSONException {
        // The array starts empty and is replaced only for the five actions listed. "Delete
        // Calendar Item" is accepted by the second check but keeps this empty array, so the loop
        // adds nothing and CalendarData is built from the lists as they stand.
        JSONArray jsonCalendarItemLookupArray = new JSONArray();
        if (mActionName.equals("Search Item - Multiple Matches")
                || mActionName.equals("Filter Item - Multiple Matches")
                || mActionName.equals("Filter Date - Multiple Matches")
                || mActionName.equals("Delete Item - Multiple Matches")
                || mActionName.equals("Missed Item - Multiple Matches")) {
            jsonCalendarItemLookupArray = jsonData.optJSONArray("calendarItemLookup");
        }
        mWidgetId = 3;
        mType = "Item";
        // optJSONArray returns null when the key is missing, and then nothing is built.
        if (jsonCalendarItemLookupArray != null) {
            if (mActionName.equals("Search Item - Multiple Matches")
                    || mActionName.equals("Filter Item - Multiple Matches")
                    || mActionName.equals("Missed Item - Multiple Matches")
                    || mActionName.equals("Filter Date - Multiple Matches")
                    || mActionName.equals("Delete Calendar Item")
                    || mActionName.equals("Delete Item - Multiple Matches")) {
                // Tasks and events go into separate lists, so the order in which the two kinds
                // alternated in the array is not kept.
                int index = jsonCalendarItemLookupArray.length();
                for (int i = 0; i < index; i++) {
                    // Each element is classified by its "priority" entry. A non-empty value makes
                    // it a task; an empty value or no "priority" key makes it an event.
                    if (jsonCalendarItemLookupArray.getJSONObject(i).has(
                            "priority")
                            && !jsonCalendarItemLookupArray
                                .getJSONObject(i)
                                .optJSONObject("priority")
                                .optString("value").isEmpty()) {
                            // The task reader also writes mTime, mEndTime and mcategory, and those
                            // values carry into later event elements that lack the keys.
                            getInitialTaskDetails(jsonCalendarItemLookupArray.getJSONObject(i));
                            mTaskList.add(new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear,
                                    mPriority, mStatus, mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                                    mReminderTime12, mReminderTime24, mSubject,
                                    mTaskId, mReminderTime, mcategory, mEndDueDay, mEndDueYear, mEndDueMonth));
                        } else {
                            getInitialEventDetails(jsonCalendarItemLookupArray.getJSONObject(i));
                            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth,
                                    mEndDay, mEndYear, mEndTime, mDuration, ampmAmbiguous,
                                    mLocation, mIsOrganizer, mOrganizer, mSubject, mId,
                                    mEventContactList, mcategory, null, mHasParticipant,
                                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                                    mRecurrenceWeekDayList, mListCount));
                        }
                }
                // The resulting CalendarData has type "Item" and carries both lists, either of
                // which may be empty.
                mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList, currentPage,
                        listCount);
            }
        }
    }

    /**
     * Two groups of actions each add one event with widget id 1. Only the group variants pass
     * mParticipantType through; the other variant passes null for it.
     */
    private void addParticipant(JSONObject jsonData) {
        mType = "Event";
        if (mActionName.equals("Add Participant - One Match") || mActionName.equals("Add Participant - Contact")) {
            getInitialEventDetails(jsonData);
            mWidgetId = 1;
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);

        } else if (mActionName.equals("Add Participant - Group")
                || mActionName.equals("Change Participant - Group")) {
            getInitialEventDetails(jsonData);
            mWidgetId = 1;
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, mParticipantType, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);

        }
    }

    /**
     * Copies task keys from one JSON object into the shared task fields, returning at once on
     * null. Keys are read in a fixed order so that later keys win: dueDay beats startDueDay, which
     * beats day. For example, month "4" and dueMonth "6" give mDueMonth "6".
     */
    private void getInitialTaskDetails(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // The plain day, month and year keys are read first, so they are the lowest-priority
        // source for the due date.
        JSONObject objDay = jsonData.optJSONObject("day");
        if (objDay != null) {
            mDueDay = objDay.optString("value");
        }

        JSONObject objMonth = jsonData.optJSONObject("month");
        if (objMonth != null) {
            mDueMonth = objMonth.optString("value");
        }

        JSONObject objYear = jsonData.optJSONObject("year");
        if (objYear != null) {
            mDueYear = objYear.optString("value");
        }

        // The startDue keys override the plain date keys read just above.
        JSONObject objstartDueDay = jsonData.optJSONObject("startDueDay");
        if (objstartDueDay != null) {
            mDueDay = objstartDueDay.optString("value");
        }

        JSONObject objstartDueMonth = jsonData.optJSONObject("startDueMonth");
        if (objstartDueMonth != null) {
            mDueMonth = objstartDueMonth.optString("value");
        }

        JSONObject objSDueYear = jsonData.optJSONObject("startDueYear");
        if (objSDueYear != null) {
            mDueYear = objSDueYear.optString("value");
        }

        // The end due date has a single source each, with no fallback.
        JSONObject objendDueDay = jsonData.optJSONObject("endDueDay");
        if (objendDueDay != null) {
            mEndDueDay = objendDueDay.optString("value");
        }

        JSONObject objendDueMonth = jsonData.optJSONObject("endDueMonth");
        if (objendDueMonth != null) {
            mEndDueMonth = objendDueMonth.optString("value");
        }

        JSONObject objendDueYear = jsonData.optJSONObject("endDueYear");
        if (objendDueYear != null) {
            mEndDueYear = objendDueYear.optString("value");
        }

        // The due keys are read last among the date keys, so they take precedence over both plain
        // and startDue values.
        JSONObject objDueMonth = jsonData.optJSONObject("dueMonth");
        if (objDueMonth != null) {
            mDueMonth = objDueMonth.optString("value");
        }

        JSONObject objDueDay = jsonData.optJSONObject("dueDay");
        if (objDueDay != null) {
            mDueDay = objDueDay.optString("value");
        }

        JSONObject objDueYear = jsonData.optJSONObject("dueYear");
        if (objDueYear != null) {
            mDueYear = objDueYear.optString("value");
        }

        JSONObject objPriority = jsonData.optJSONObject("priority");
        if (objPriority != null) {
            mPriority = objPriority.optString("value");
        }

        JSONObject objTaskStatus = jsonData.optJSONObject("taskStatus");
        if (objTaskStatus != null) {
            mStatus = objTaskStatus.optString("value");
        }

        JSONObject objReminderDay = jsonData.optJSONObject("reminderDay");
        if (objReminderDay != null) {
            mReminderDay = objReminderDay.optString("value");
        }

        JSONObject objReminderMonth = jsonData.optJSONObject("reminderMonth");
        if (objReminderMonth != null) {
            mReminderMonth = objReminderMonth.optString("value");
        }

        JSONObject objReminderYear = jsonData.optJSONObject("reminderYear");
        if (objReminderYear != null) {
            mReminderYear = objReminderYear.optString("value");
        }

        JSONObject objReminderTime = jsonData.optJSONObject("reminderTime");
        if (objReminderTime != null) {
            mReminderTime = objReminderTime.optString("value");
        }

        // The "id" key fills mTaskId here. getInitialEventDetails puts the same key into mId, so
        // an item read by both methods sets both fields.
        JSONObject objTaskId = jsonData.optJSONObject("id");
        if (objTaskId != null) {
            mTaskId = objTaskId.optString("value");
        }

        JSONObject objSubject = jsonData.optJSONObject("subject");
        if (objSubject != null) {
            mSubject = objSubject.optString("value");
        }

        JSONObject objReminderTime24 = jsonData.optJSONObject("reminderTime24");
        if (objReminderTime24 != null) {
            mReminderTime24 = objReminderTime24.optString("value");
        }

        JSONObject objReminderTime12 = jsonData.optJSONObject("reminderTime12");
        if (objReminderTime12 != null) {
            mReminderTime12 = objReminderTime12.optString("value");
        }

        // These task entries write the event-side time fields. parsingDriverRequest relies on that
        // when it attaches start and end times to an item's task record.
        if (jsonData.has("startTime")) {
            JSONObject objStartTime = jsonData.optJSONObject("startTime");
            if (objStartTime != null) {
                mTime = objStartTime.optString("value");
            }
        }

        if (jsonData.has("endTime")) {
            JSONObject objEndTime = jsonData.optJSONObject("endTime");
            if (objEndTime != null) {
                mEndTime = objEndTime.optString("value");
            }
        }
        if (jsonData.has("category")) {
            JSONObject objCategory = jsonData.optJSONObject("category");
            if (objCategory != null) {
                mcategory = objCategory.optString("value");
            }
        }

        // The check uses the fields after the merge, so a subject or id carried over from an
        // earlier entry keeps widgetDisplay true. An entry with an empty subject and no id, after
        // empty earlier values, clears the flag.
        if(mSubject.isEmpty() && mTaskId.isEmpty()) {
            widgetDisplay = false;
        }
    }

    /**
     * Copies event keys from one JSON object into the shared event fields, returning at once on
     * null. Later keys override earlier ones, and each contact source that is present replaces the
     * whole contact list. When no source is present, the list from an earlier entry stays, or null
     * if there was none.
     */
    private void getInitialEventDetails(JSONObject jsonData) {
        if (jsonData == null) {
            return;
        }
        // The per-entry listCount is kept as a string in mListCount, separate from the top-level
        // int listCount field set in createInstance.
        JSONObject objList = jsonData.optJSONObject("listCount");
        if (objList != null) {
            mListCount = objList.optString("value");
        }
        JSONObject objDay = jsonData.optJSONObject("day");
        if (objDay != null) {
            mDay = objDay.optString("value");
        }

        // A time key whose value is empty clears widgetDisplay. A missing time key leaves the flag
        // alone.
        JSONObject objTime = jsonData.optJSONObject("time");
        if (objTime != null) {
            mTime = objTime.optString("value");
            if (mTime.isEmpty()){
                widgetDisplay = false;
            }
        }

        JSONObject objSubject = jsonData.optJSONObject("subject");
        if (objSubject != null) {
            mSubject = objSubject.optString("value");
        }

        JSONObject objMonth = jsonData.optJSONObject("month");
        if(objMonth != null) {
            mMonth = objMonth.optString("value");
        }

        // objMonth is reused here to hold the year object, and later the ampmAmbiguous object.
        objMonth = jsonData.optJSONObject("year");
        if (objMonth != null) {
            mYear = objMonth.optString("value");
        }

        // The start keys are read after month, year, day and time, so they override them.
        // startTime applies the same empty-value rule to widgetDisplay.
        JSONObject objstartMonth = jsonData.optJSONObject("startMonth");
        if (objstartMonth != null) {
            mMonth = objstartMonth.optString("value");
        }

        JSONObject objstartYear = jsonData.optJSONObject("startYear");
        if (objstartYear != null) {
            mYear = objstartYear.optString("value");
        }

        JSONObject objstartDay = jsonData.optJSONObject("startDay");
        if (objstartDay != null) {
            mDay = objstartDay.optString("value");
        }

        JSONObject objstartTime = jsonData.optJSONObject("startTime");
        if (objstartTime != null) {
            mTime = objstartTime.optString("value");
            if (mTime.isEmpty()){
                widgetDisplay = false;
            }
        }

        JSONObject objendMonth = jsonData.optJSONObject("endMonth");
        if(objendMonth != null) {
            mEndMonth = objendMonth.optString("value");
        }

        JSONObject objendYear = jsonData.optJSONObject("endYear");
        if(objendYear != null) {
            mEndYear = objendYear.optString("value");
        }

        JSONObject objendDay = jsonData.optJSONObject("endDay");
        if(objendDay != null) {
            mEndDay = objendDay.optString("value");
        }

        JSONObject objendTime = jsonData.optJSONObject("endTime");
        if(objendTime != null) {
            mEndTime = objendTime.optString("value");
        }

        objMonth = jsonData.optJSONObject("ampmAmbiguous");
        if (objMonth != null) {
            ampmAmbiguous = objMonth.optString("value");
        }

        JSONObject objId = jsonData.optJSONObject("id");
        if(objId != null) {
            mId = objId.optString("value");
        }

        JSONObject objDuration = jsonData.optJSONObject("duration");
        if (objDuration != null) {
            mDuration = objDuration.optString("value");
        }

        JSONObject objloc = jsonData.optJSONObject("location");
        if (objloc != null) {
            mLocation = objloc.optString("value");
        }

        JSONObject objorg = jsonData.optJSONObject("isOrganizer");
        if (objorg != null) {
            mIsOrganizer = objorg.optString("value");
        }

        // mOccurrence holds the occurrence object's own "value" entry. Only when that entry is
        // non-empty is the nested recurrence data read further down.
        JSONObject objocc = jsonData.optJSONObject("occurrence");
        if (objocc != null) {
            mOccurrence = objocc.optString("value");
        }


        JSONObject objRecupOrd = jsonData.optJSONObject("recurrenceOrdinals");
        if (objRecupOrd != null) {
            mRecurrenceOrdinals = objRecupOrd.optString("value");
        }

        JSONObject objRecUpMonth = jsonData.optJSONObject("recurrenceMonthList");
        if (objRecUpMonth != null) {
            mRecurrenceMonthList = objRecUpMonth.optString("value");
        }

        JSONObject objRecUpWeek = jsonData.optJSONObject("recurrenceWeekDayList");
        if (objRecUpWeek != null) {
            mRecurrenceWeekDayList = objRecUpWeek.optString("value");
        }

        // "recurrence" is read after "recurrenceOnly", so it wins when both are present.
        JSONObject objRecUpOnOff = jsonData.optJSONObject("recurrenceOnly");
        if (objRecUpOnOff != null) {
            mRecurrenceOnOff = objRecUpOnOff.optString("value");
        }
        JSONObject objRecurrence = jsonData.optJSONObject("recurrence");
            if (objRecurrence != null) {
                mRecurrenceOnOff = objRecurrence.optString("value");
            }

        if (jsonData.has("category")) {
            JSONObject objCategory = jsonData.optJSONObject("category");
            if (objCategory != null) {
                mcategory = objCategory.optString("value");
            }
        }

        // A non-empty occurrence value overrides all four recurrence fields from its onOff,
        // ordinals, monthlist and weekdaylist sub-objects. These are dereferenced directly, so
        // each of them must be present.
        JSONObject objOccurrence = jsonData.optJSONObject("occurrence");
        if (objOccurrence != null && !mOccurrence.isEmpty()) {
            mRecurrenceOnOff = objOccurrence.optJSONObject("onOff").optString("value");
            mRecurrenceOrdinals = objOccurrence.optJSONObject("ordinals").optString("value");
            mRecurrenceMonthList = objOccurrence.optJSONObject("monthlist").optString("value");
            mRecurrenceWeekDayList = objOccurrence.optJSONObject("weekdaylist").optString("value");
        }

        // The contact sources are read in this order: eventParticipants, contacts, participants,
        // participant, group, ParticipantsListDelete. Each one that is present starts a new list,
        // so the last source present decides the final list.
        JSONArray manualEventTimeArray = jsonData.optJSONArray("eventParticipants");
        if (manualEventTimeArray != null) {
            mEventContactList = new ArrayList<>();
            int index = manualEventTimeArray.length();
            for (int subIndex = 0; subIndex < index; subIndex++) {
                // Contacts from eventParticipants get an empty id and take their name from each
                // element's fullname object.
                mEventContactList.add(new EventContactData("",
                        manualEventTimeArray.optJSONObject(subIndex).optJSONObject("fullname")
                                .optString("value")));
            }
        }

        JSONObject participantjsonTypeData = jsonData.optJSONObject("participantType");
        if (participantjsonTypeData != null) {
            mParticipantType = participantjsonTypeData.optString("value");
        }

        // Read from the "organzier" key exactly as spelled. A response using any other spelling
        // leaves mOrganizer unchanged.
        JSONObject organizerjsonData = jsonData.optJSONObject("organzier");
        if (organizerjsonData != null) {
            mOrganizer = organizerjsonData.optString("value");
        }

        JSONObject participantTypejsonData = jsonData.optJSONObject("hasParticipants");
        if (participantTypejsonData != null) {
            mHasParticipant = participantTypejsonData.optString("value");
        }

        // Each contacts element must hold contactID and contactName objects, because both are
        // dereferenced directly.
        JSONArray multipleTimeArray = jsonData.optJSONArray("contacts");
        if (multipleTimeArray != null) {
            mEventContactList = new ArrayList<>();
            int index = multipleTimeArray.length();
            for (int subIndex = 0; subIndex < index; subIndex++) {
                JSONObject multipleValObject = multipleTimeArray.optJSONObject(subIndex);
                EventContactData eventContactData = new EventContactData(multipleValObject
                        .optJSONObject("contactID").optString("value"),
                        multipleValObject.optJSONObject("contactName").optString(
                                "value"));
                mEventContactList.add(eventContactData);
            }
        }

        // For the id, participantId is preferred over id; for the name, participant, name and
        // fullname are tried in that order. The two variables are declared outside the loop, so an
        // element with none of the keys reuses the previous element's values. For example,
        // [{id:"5",name:"X"},{fullname:"Y"}] gives the second contact id "5".
        multipleTimeArray = jsonData.optJSONArray("participants");
        if (multipleTimeArray != null) {
            mEventContactList = new ArrayList<>();
            int index = multipleTimeArray.length();
            String participantId = "";
            String participant = "";
            for (int subIndex = 0; subIndex < index; subIndex++) {
                JSONObject multipleValObject = multipleTimeArray.optJSONObject(subIndex);
                if (multipleValObject.has("participantId")) {
                    participantId = multipleValObject.optJSONObject("participantId").optString(
                            "value");
                } else if (multipleValObject.has("id")) {
                    participantId = multipleValObject.optJSONObject("id").optString(
                            "value");
                }
                if (multipleValObject.has("participant")) {
                    participant = multipleValObject.optJSONObject("participant").optString(
                            "value");
                } else if (multipleValObject.has("name")) {
                    participant = multipleValObject.optJSONObject("name").optString(
                            "value");
                } else if (multipleValObject.has("fullname")) {
                    participant = multipleValObject.optJSONObject("fullname").optString(
                            "value");
                }

                EventContactData eventContactData = new EventContactData(participantId,
                        participant);
                mEventContactList.add(eventContactData);
            }
        }

        // A single participant becomes a one-item list. Its id comes from a sibling participantId
        // object and is empty when that object is absent.
        JSONObject optJSon = jsonData.optJSONObject("participant");
        if (optJSon != null) {
            mEventContactList = new ArrayList<>();
            String participant = optJSon.optString("value");
            JSONObject participantId = jsonData.optJSONObject("participantId");
            String participantIdString = "";
            if (participantId != null) {
                participantIdString = participantId.optString("value");
            }
            mEventContactList.add(new EventContactData(participantIdString, participant));
        }

        // A group is stored as a one-item contact list in the same way, with the id taken from the
        // sibling groupId object. It replaces any participant list read just above.
        optJSon = jsonData.optJSONObject("group");
        if (optJSon != null) {
            mEventContactList = new ArrayList<>();
            String participant = optJSon.optString("value");
            JSONObject participantId = jsonData.optJSONObject("groupId");
            String participantIdString = "";
            if (participantId != null) {
                participantIdString = participantId.optString("value");
            }
            mEventContactList.add(new EventContactData(participantIdString, participant));
        }

        // Each element of this array must have participantId and participant objects.
        multipleTimeArray = jsonData.optJSONArray("ParticipantsListDelete");
        if (multipleTimeArray != null) {
            mEventContactList = new ArrayList<>();
            int index = multipleTimeArray.length();
            for (int subIndex = 0; subIndex < index; subIndex++) {
                JSONObject multipleValObject = multipleTimeArray.optJSONObject(subIndex);
                EventContactData eventContactData = new EventContactData(multipleValObject
                        .optJSONObject("participantId").optString(
                                "value"), multipleValObject.optJSONObject(
                        "participant").optString("value"));
                mEventContactList.add(eventContactData);
            }
        }

    }

    /**
     * Created once per instance and shared by createJson, removeParticipant and every driverReply
     * method. put replaces existing keys, so a key a later call does not write keeps its earlier
     * value.
     */
    private JSONObject mJSONDriverResponse = new JSONObject();

    /**
     * Takes the CalendarData from the upload action, then chooses a reply by action name and type.
     * Item and missed-item lookups are checked first, before the type is considered. The same
     * shared object is returned on every call.
     */
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        SVoiceLog.info("SamsungCalendarParser", "creating driver response for SPlanner");
        // The query data must be a CalendarData; any other type throws ClassCastException here.
        mCalendarData = (CalendarData) svUploadAction.getQueryData();
        mActionName = mCalendarData.getAction();
        mJSONDriverResponse.put("agent", "Calendar");
        if (mActionName.equals("Calendar Item Lookup Request")
                || mActionName.equals("Missed Item Lookup Request")) {
            driverReplyCalendarItemLookUp();
        } else if (mCalendarData.getType().equals("Event")) {
            if (mActionName.equals("Calendar Event Lookup Request")
                    || mActionName.equals("Calendar First Event Lookup Request")
                    || mActionName.equals("Next Event Request")
                    || mActionName.equals("Calendar Last Event Lookup Request")
                    || mActionName.equals("Previous Event Request")) {
                driverReplyCalendarEventLookup();
            } else if (mActionName.equals("Free Time Lookup Request")) {
                driverReplyForFreeTimeLookUp();
            } else if (mActionName.equals("Overlap Event Check Request")) {
                driverReplyOverlapCheck(mCalendarData.getAction());
            } else if (mActionName.equals("Calendar Participant Lookup Request")) {
                driverReplyParticipantCheck();
            } else if (mActionName.equals("Calendar Participant Remove Request")) {
                removeParticipant();
            } else if (mActionName.equals("Calendar Organizer Lookup Request")) {
                driverReplyOrganizerName();
            }
        } else if (mCalendarData.getType().equals("Task")) {
            if (mActionName.equals("Calendar Task Lookup Request")) {
                driverReplyCalendarTaskLookUp();
            } else if (mActionName.equals("Overlap Task Check Request")) {
                driverReplyOverlapTaskCheck();
            } else if (mActionName.equals("Overlap Task Reminder Check Request")) {
                driverReplyOverlapTaskReminderReply();
            }
        } else if (mActionName.equals("Calendar Filtered Item Lookup Request")) {
            if (mCalendarData.getEventList() != null && !mCalendarData.getEventList().isEmpty()
                    && mCalendarData.getEventList().get(0).getCategory().equals("Event")) {
                driverReplyCalendarEventLookup();
            } else {
                driverReplyCalendarTaskLookUp();
            }
        }
        // Only the number of top-level keys is logged, not their contents.
        SVoiceLog.info("Calendar JSON Driver Request : nlu ", "" + mJSONDriverResponse.length());
        return mJSONDriverResponse;
    }

    /**
     * Maps the static reminder status to a text: 0 gives "No Overlap No Reminder", 1 gives
     * "Overlap No Reminder", 2 gives "Overlap Reminder". Any other value leaves the data object
     * without a status key.
     */
    private void driverReplyOverlapTaskReminderReply() throws JSONException {
        JSONObject jsonActionName = new JSONObject();
        mJSONDriverResponse.put("action",
                "Overlap Task Reminder Check Reply");
        switch (SPlannerNativeDataHandler.overlapTaskReminderStatusParam) {
            case 0:
                jsonActionName.put("status", "No Overlap No Reminder");
                break;
            case 1:
                jsonActionName.put("status", "Overlap No Reminder");
                break;
            case 2:
                jsonActionName.put("status", "Overlap Reminder");
                break;
            default:
                break;
        }
        mJSONDriverResponse.put("data", jsonActionName);
    }

    /**
     * The reply status comes only from the static taskConflict flag. The task list is not
     * consulted.
     */
    private void driverReplyOverlapTaskCheck() throws JSONException {
        JSONObject jsonActionName = new JSONObject();
        mJSONDriverResponse.put("action",
                "Overlap Task Check Reply");
        if (SPlannerNativeDataHandler.taskConflict) {
            jsonActionName.put("status", "Overlap");
        } else {
            jsonActionName.put("status", "No Overlap");
        }
        mJSONDriverResponse.put("data", jsonActionName);
    }

    /**
     * When the static hasParticipants flag is set, every contact of the first event is listed as a
     * {fullname, id} object. That requires at least one event in the CalendarData.
     */
    private void driverReplyParticipantCheck() throws JSONException {
        JSONObject jsonActionName = new JSONObject();
        JSONArray jsonArrayAction = new JSONArray();
        mJSONDriverResponse.put("action",
                "Calendar Participant Lookup Reply");
        if (SPlannerNativeDataHandler.hasParticipants) {
            mEventList = mCalendarData.getEventList();
            for (EventContactData contactData : mEventList.get(0).getContactList()) {
                jsonActionName = new JSONObject();
                jsonArrayAction.put(fillParticipantName(contactData));
            }
            jsonActionName = new JSONObject();
            jsonActionName.put("participants", jsonArrayAction);
            jsonActionName.put("status", "Has Participants");
        } else {
            jsonActionName.put("status", "No Participants");
        }
        mJSONDriverResponse.put("data", jsonActionName);
    }

    /**
     * Builds one participant entry from the contact's name and id, in the shape the participant
     * lookup reply uses.
     */
    private JSONObject fillParticipantName(EventContactData contactData) throws JSONException {
        JSONObject jsonActionName = new JSONObject();
        jsonActionName.put("fullname", contactData.getName());
        jsonActionName.put("id", contactData.getId());
        return jsonActionName;
    }

    /**
     * The reply always carries status "Organizer" and an empty id, with fullname taken from the
     * first event's organizer. The event list must therefore not be empty.
     */
    private void driverReplyOrganizerName() throws JSONException {
        JSONObject jsonActionName = new JSONObject();
        mJSONDriverResponse.put("action",
                "Calendar Organizer Lookup Reply");
        mEventList = mCalendarData.getEventList();
            jsonActionName.put("status", "Organizer");
            jsonActionName.put("id", "");
            jsonActionName.put("fullname", mEventList.get(0).getOrganizer());
        mJSONDriverResponse.put("data", jsonActionName);
    }

    /**
     * Three outcomes: with no free time the status is "No Free Time Available"; with free time and
     * overlapIsOrganizer set it is "Not Organizer"; otherwise it is "Next Time Available", with
     * seven time and date fields copied from the first event.
     */
    private void driverReplyForFreeTimeLookUp() throws JSONException {
        JSONObject jsonActionName = new JSONObject();
        mJSONDriverResponse.put("action", "Free Time Lookup Reply");
        if (SPlannerNativeDataHandler.isfreetime) {
            if (SPlannerNativeDataHandler.overlapIsOrganizer) {
                jsonActionName.put("status", "Not Organizer");
            } else {
                jsonActionName.put("status", "Next Time Available");
                jsonActionName.put("time12", mCalendarData.getEventList().get(0)
                        .getTime12());
                jsonActionName.put("time24", mCalendarData.getEventList().get(0)
                        .getTime24());
                jsonActionName.put("day", mCalendarData.getEventList().get(0)
                        .getDay());
                jsonActionName.put("month", mCalendarData.getEventList().get(0)
                        .getMonth());
                jsonActionName.put("monthNum", mCalendarData.getEventList().get(0)
                        .getMonthNum());
                jsonActionName.put("year", mCalendarData.getEventList().get(0)
                        .getYear());
                jsonActionName.put("duration", mCalendarData.getEventList().get(0)
                        .getDuration());
            }
        } else {
            jsonActionName.put("status", "No Free Time Available");
        }
        mJSONDriverResponse.put("data", jsonActionName);
    }

    /**
     * The status depends on the counts of events and tasks. 0 and 0 gives "No Items". 1 event and
     * 0 tasks gives "Event Matched" with event fields only, and the reverse gives "Task Matched".
     * Any list longer than one, or one of each, gives "Multiple Items" with padded entries, events
     * first.
     */
    private void driverReplyCalendarItemLookUp() throws JSONException {
        JSONObject jsonItemDataArray = new JSONObject();
        JSONArray jsonArrayDataAction = new JSONArray();
        if (mCalendarData.getAction().equals("Missed Item Lookup Request")) {
            mJSONDriverResponse.put("action",
                    "Missed Item Lookup Reply");
        } else {
            mJSONDriverResponse.put("action",
                    "Calendar Item Lookup Reply");
        }
        mEventList = mCalendarData.getEventList();
        mTaskList = mCalendarData.getTaskList();
        // For example, 2 events and 0 tasks enters this branch, and each item passes through
        // fillCalendarItemDetails so that all items carry the same keys.
        if ((mEventList.size() > 1) || (mTaskList.size() > 1)
                || (mTaskList.size() == 1 && mEventList.size() == 1)) {
            for (EventData eventLook : mEventList) {
                jsonItemDataArray = new JSONObject();
                jsonArrayDataAction.put(fillCalendarItemDetails(eventLook));
            }
            for (TaskData taskLook : mTaskList) {
                jsonItemDataArray = new JSONObject();
                jsonArrayDataAction.put(fillCalendarItemDetails(taskLook));
            }
            jsonItemDataArray = new JSONObject();
            jsonItemDataArray.put("items", jsonArrayDataAction);
            jsonItemDataArray.put("status", "Multiple Items");
        } else if ((mEventList.size() == 1) && (mTaskList.size() == 0)) {
            jsonItemDataArray = new JSONObject();
            jsonArrayDataAction.put(fillCalendarEventDetails(mEventList.get(0)));
            jsonItemDataArray.put("items", jsonArrayDataAction);
            jsonItemDataArray.put("status", "Event Matched");
        } else if ((mTaskList.size() == 1) && (mEventList.size() == 0)) {
            jsonItemDataArray = new JSONObject();
            jsonArrayDataAction.put(fillCalendarTaskDetails(mTaskList.get(0)));
            jsonItemDataArray.put("items", jsonArrayDataAction);
            jsonItemDataArray.put("status", "Task Matched");
        } else {
            jsonItemDataArray.put("status", "No Items");
        }
        mJSONDriverResponse.put("data", jsonItemDataArray);
    }

    /**
     * The reply action is derived from the request name. An action outside the six handled names
     * leaves the previous action key in place. The status then follows the event count, with the
     * filtered lookup using "Events" or "No Items" instead of the usual texts.
     */
    private void driverReplyCalendarEventLookup() throws JSONException {
        JSONObject jsonArrayAction = new JSONObject();
        JSONArray jsonCalendarEventLookupArray = new JSONArray();
        mEventList = mCalendarData.getEventList();
        if (mCalendarData.getAction().equals("Calendar Event Lookup Request")) {
            mJSONDriverResponse.put("action",
                    "Calendar Event Lookup Reply");
        } else if (mCalendarData.getAction().equals(
                "Calendar First Event Lookup Request")) {
            mJSONDriverResponse.put("action",
                    "Calendar First Event Lookup Reply");
        } else if (mCalendarData.getAction().equals(
                "Calendar Last Event Lookup Request")) {
            mJSONDriverResponse.put("action",
                    "Calendar Last Event Lookup Reply");
        } else if (mCalendarData.getAction().equals(
                "Calendar Filtered Item Lookup Request")) {
            mJSONDriverResponse.put("action",
                    "Calendar Filtered Item Lookup Reply");
        } else if (mCalendarData.getAction().equals("Next Event Request")) {
            mJSONDriverResponse.put("action",
                    "Next Event Reply");
        } else if (mCalendarData.getAction().equals(
                "Previous Event Request")) {
            mJSONDriverResponse.put("action",
                    "Previous Event Reply");
        }
        // Single and multiple matches produce the same "Events" array shape and differ only in
        // their status text.
        if (mEventList.size() > 1) {
            for (EventData eventLook : mEventList) {
                jsonArrayAction = new JSONObject();
                jsonCalendarEventLookupArray.put(fillCalendarEventDetails(eventLook));
            }
            jsonArrayAction = new JSONObject();
            jsonArrayAction.put("Events", jsonCalendarEventLookupArray);
            if (mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
                jsonArrayAction.put("status", "Events");
            } else {
                jsonArrayAction.put("status", "Multiple Events");
            }
        } else if (mEventList.size() == 1) {
            jsonCalendarEventLookupArray.put(fillCalendarEventDetails(mEventList.get(0)));
            jsonArrayAction = new JSONObject();
            jsonArrayAction.put("Events", jsonCalendarEventLookupArray);
            if (mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
                jsonArrayAction.put("status", "Events");
            } else {
                jsonArrayAction.put("status", "Event Matched");
            }
        } else if(mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
            jsonArrayAction.put("status", "No Items");
        } else {
            jsonArrayAction.put("status", "No Events");
        }
        mJSONDriverResponse.put("data", jsonArrayAction);
    }

    /**
     * Mirrors the event lookup for tasks. The filtered lookup uses "Tasks" or "No Items"; other
     * lookups use "Multiple Tasks", "Task Matched" or "No Tasks".
     */
    private void driverReplyCalendarTaskLookUp() throws JSONException {
        JSONObject jsonTaskLookupItem = new JSONObject();
        JSONArray jsonCalendarTaskLookupArray = new JSONArray();
        if (mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
            mJSONDriverResponse.put("action",
                    "Calendar Filtered Item Lookup Reply");
        } else {
            mJSONDriverResponse.put("action",
                    "Calendar Task Lookup Reply");
        }

        mTaskList = mCalendarData.getTaskList();
        if (mTaskList.size() > 1) {
            for (TaskData taskLookupData : mTaskList) {
                jsonTaskLookupItem = new JSONObject();
                jsonCalendarTaskLookupArray.put(fillCalendarTaskDetails(taskLookupData));
            }
            jsonTaskLookupItem = new JSONObject();
            jsonTaskLookupItem.put("Tasks", jsonCalendarTaskLookupArray);
            if (mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
                jsonTaskLookupItem.put("status", "Tasks");
            } else {
                jsonTaskLookupItem.put("status", "Multiple Tasks");
            }
        } else if (mTaskList.size() == 1) {
            jsonCalendarTaskLookupArray.put(fillCalendarTaskDetails(mTaskList.get(0)));
            jsonTaskLookupItem = new JSONObject();
            jsonTaskLookupItem.put("Tasks", jsonCalendarTaskLookupArray);
            if (mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
                jsonTaskLookupItem.put("status", "Tasks");
            } else {
                jsonTaskLookupItem.put("status", "Task Matched");
            }
        } else if(mCalendarData.getAction().equals("Calendar Filtered Item Lookup Request")) {
            jsonTaskLookupItem.put("status", "No Items");
        } else {
            jsonTaskLookupItem.put("status", "No Tasks");
        }
        mJSONDriverResponse.put("data", jsonTaskLookupItem);
    }

    /**
     * The status comes only from the static meetingConflict flag. The action key is written only
     * for the overlap event check name, which is the only name createJson passes.
     */
    private void driverReplyOverlapCheck(String actionStr) throws JSONException {
        if (actionStr.equals("Overlap Event Check Request")) {
            mJSONDriverResponse.put("action",
                    "Overlap Event Check Reply");
        }
        JSONObject jsonOverlapResponse = new JSONObject();
        if (SPlannerNativeDataHandler.meetingConflict) {
            jsonOverlapResponse.put("status", "Overlap");
        } else {
            jsonOverlapResponse.put("status", "No Overlap");
        }
        mJSONDriverResponse.put("data", jsonOverlapResponse);
    }

    /**
     * Every plain getter value that is null is written as an empty string, so the event keys are
     * always present.
     */
    private JSONObject fillCalendarEventDetails(EventData mEventData) throws JSONException {
        JSONObject jsonEventLookup = new JSONObject();
        jsonEventLookup.put("month",
                mEventData.getMonth() == null ? "" : mEventData.getMonth());
        jsonEventLookup.put("id",
                mEventData.getId() == null ? "" : mEventData.getId());
        jsonEventLookup.put("day",
                mEventData.getDay() == null ? "" : mEventData.getDay());
        jsonEventLookup.put("subject",
                mEventData.getSubject() == null ? "" : mEventData.getSubject());
        jsonEventLookup.put("year",
                mEventData.getYear() == null ? "" : mEventData.getYear());
        jsonEventLookup.put("duration",
                mEventData.getDuration() == null ? "" : mEventData.getDuration());
        jsonEventLookup.put("time12",
                mEventData.getTime12() == null ? "" : mEventData.getTime12());
        jsonEventLookup.put("time24",
                mEventData.getTime24() == null ? "" : mEventData.getTime24());
        jsonEventLookup.put("location", mEventData.getLocation()
                == null ? "" : mEventData.getLocation());
        jsonEventLookup.put("isOrganizer", mEventData
                .getisOrganizer() == null ? "" : mEventData.getisOrganizer());
        jsonEventLookup.put("monthNum",
                mEventData.getMonthNum() == null ? "" : mEventData.getMonthNum());
        jsonEventLookup.put("hasParticipants", mEventData
                .getHasParticipant() == null ? "" : mEventData.getHasParticipant());

        // Contacts are joined as name;id pairs separated by commas. Two contacts (X, "12") and (Y,
        // "7") give "X;12,Y;7". This happens only when the event's hasParticipant text equals
        // exactly "True".
        if ((mEventData.getContactList() != null) && (mEventData.getContactList().size() > 0)
                && mEventData.getHasParticipant().equals("True")) {
            boolean isFirst = true;
            StringBuilder participantContactStr = new StringBuilder();
            for (EventContactData contactData : mEventData.getContactList()) {
                if (isFirst) {
                    participantContactStr.append(contactData.getName()).append(";").append(contactData.getId());
                    isFirst = false;
                } else {
                    participantContactStr.append(",").append(contactData.getName()).append(";").append
                            (contactData.getId());
                }
            }
            jsonEventLookup.put("participantList",
                    participantContactStr);
        } else {
            jsonEventLookup.put("participantList", "");
        }
        // Any recurrence value other than exactly "On" is reported as "Off", and the three
        // recurrence detail keys are then emptied.
        jsonEventLookup.put("recurrence", mEventData.getRecurrenceOnOff()
                .equals("On") ? "On" : "Off");
        if(mEventData.getRecurrenceOnOff().equals("On")) {
            jsonEventLookup.put("recurrenceOrdinals",
                    mEventData.getRecurrenceOrdinals() == null ? "" : mEventData.getRecurrenceOrdinals());
            jsonEventLookup.put("recurrenceMonthList",
                    mEventData.getRecurrenceMonthList() == null ? "" : mEventData.getRecurrenceMonthList());
            jsonEventLookup.put("recurrenceWeekDayList",
                    mEventData.getRecurrenceWeekDayList() == null ? "" : mEventData.getRecurrenceWeekDayList());
        } else {
            jsonEventLookup.put("recurrenceOrdinals", "");
            jsonEventLookup.put("recurrenceMonthList", "");
            jsonEventLookup.put("recurrenceWeekDayList", "");
        }
        return jsonEventLookup;
    }

    /**
     * Pads an event with the 12 task-only keys, or a task with the 15 event-only keys, all set to
     * empty strings. Either way the item ends up with the same 29 keys. Anything that is not an
     * EventData is cast to TaskData.
     */
    private JSONObject fillCalendarItemDetails(Object object) throws JSONException {
        JSONObject calendarLookupItem;
        if (object instanceof EventData) {
            calendarLookupItem = fillCalendarEventDetails((EventData) object);
            calendarLookupItem.put("dueMonth", "");
            calendarLookupItem.put("dueMonthNum", "");
            calendarLookupItem.put("dueDay", "");
            calendarLookupItem.put("dueYear", "");
            calendarLookupItem.put("priority", "");
            calendarLookupItem.put("taskStatus", "");
            calendarLookupItem.put("reminderDay",
                    "");
            calendarLookupItem.put("reminderMonth",
                    "");
            calendarLookupItem.put("reminderYear", "");
            calendarLookupItem.put("reminderTime12",
                    "");
            calendarLookupItem.put("reminderTime24",
                    "");
            calendarLookupItem.put("reminderMonthNum",
                    "");
        } else {
            calendarLookupItem = fillCalendarTaskDetails((TaskData) object);
            calendarLookupItem.put("month", "");
            calendarLookupItem.put("day", "");
            calendarLookupItem.put("year", "");
            calendarLookupItem.put("duration", "");
            calendarLookupItem.put("time12", "");
            calendarLookupItem.put("time24", "");
            calendarLookupItem.put("location", "");
            calendarLookupItem.put("isOrganizer", "");
            calendarLookupItem.put("monthNum", "");
            calendarLookupItem.put("participantList",
                    "");
            calendarLookupItem.put("hasParticipants",
                    "");
            calendarLookupItem.put("recurrence", "");
            calendarLookupItem.put("recurrenceMonthList", "");
            calendarLookupItem.put("recurrenceOrdinals", "");
            calendarLookupItem.put("recurrenceWeekDayList", "");
        }
        return calendarLookupItem;
    }

    /**
     * Unlike fillCalendarEventDetails, null values are not replaced with empty strings here. With
     * org.json, putting a null value removes the key, so a task can lack some of these keys.
     */
    private JSONObject fillCalendarTaskDetails(TaskData mTaskData) throws JSONException {
        JSONObject jsonTaskLookup = new JSONObject();
        jsonTaskLookup.put("subject", mTaskData.getSubject());
        jsonTaskLookup.put("id", mTaskData.getId());
        jsonTaskLookup.put("dueMonth",
                mTaskData.getDueMonth());
        jsonTaskLookup.put("dueMonthNum", mTaskData.getDueMonthNum());
        jsonTaskLookup.put("dueDay", mTaskData.getDueDay());
        jsonTaskLookup.put("dueYear", mTaskData.getDueYear());
        jsonTaskLookup.put("priority", mTaskData.getPriority());
        jsonTaskLookup.put("taskStatus", mTaskData.getStatus());
        jsonTaskLookup.put("reminderDay",
                mTaskData.getReminderDay());
        jsonTaskLookup.put("reminderMonth",
                mTaskData.getReminderMonth());
        jsonTaskLookup.put("reminderYear",
                mTaskData.getReminderYear());
        jsonTaskLookup.put("reminderTime12",
                mTaskData.getReminderTime12());
        jsonTaskLookup.put("reminderTime24",
                mTaskData.getReminderTime24());
        jsonTaskLookup.put("reminderMonthNum",
                mTaskData.getReminderMonthNum());
        return jsonTaskLookup;
    }

    /**
     * monthCount is 1-based, so 1 selects the first entry of the months resource array. A value of
     * 0, or one larger than the array, throws ArrayIndexOutOfBoundsException.
     */
    private String getMonthString(int monthCount) {
        return N66_CommonHandler.getApplicationContext().getResources()
                .getStringArray(R.array.months)[monthCount - 1];
    }
}
