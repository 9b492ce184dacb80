/*
 * Converts calendar data between the assistant's JSON messages and CalendarData objects that hold
 * lists of EventData and TaskData. createInstance reads an incoming action: an "Agent Response"
 * goes through parsingCalendarFeilds, a "Driver Request" goes through parsingDriverRequest, and
 * either way the result is stored back on the SVResult with widget settings in its bundle.
 * createJson goes the other way: it turns CalendarData into a reply object, reading some outcomes
 * from static flags on the native data handler. The two detail readers copy JSON values into many
 * scratch fields, which the EventData and TaskData constructors then read. None of these fields is
 * reset between items or calls, so a key that is absent keeps its earlier value.
 */
package com.samsung.vsf.parser;

import android.content.res.Resources;
import android.os.Bundle;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.voicecontroller.SVResult;
import com.samsung.vsf.database.CalendarData;
import com.samsung.vsf.database.CalendarData.EventContactData;
import com.samsung.vsf.database.CalendarData.EventData;
import com.samsung.vsf.database.CalendarData.TaskData;
import com.samsung.vsf.database.SPlannerNativeDataHandler;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.SVUploadAction;
import com.samsung.vsf.sharedlib.constants.SamsungDataConstants;
import com.samsung.vsf.sharedlib.logging.SVoiceLog;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse state lives in instance fields, so calls on one instance depend on each other.
 * createInstance renews only the two item lists. mCalendarData, the scratch fields and
 * mJSONDriverResponse carry over from earlier calls.
 */
public final class SamsungCalendarParser extends ParserMethods {
    private static final String TAG = "SamsungCalendarParser";
    /**
     * mType is "Event", "Task" or "Item", or the "type" value for a missed-item request, and it
     * becomes the CalendarData type. createJson checks this type when the action name alone does
     * not pick a reply. mActionName selects almost every branch in both directions.
     */
    private String mType, mActionName, mActionType;
    /**
     * Starts as "0" and changes only when an event object carries an "ampmAmbiguous" key.
     */
    private String ampmAmbiguous = "0";
    private String mDataType;
    /**
     * createInstance resets this to "DISPLAY" on each call. The two confirm-delete-all actions
     * switch it to "Display_Query".
     */
    private String mWidgetAction;
    /**
     * Rebuilt empty at the start of every createInstance call. Each parse path appends to it, and
     * the list is handed to CalendarData by reference.
     */
    private ArrayList<EventData> mEventList;
    private EventData mEventData;
    private TaskData mTaskData;
    private ArrayList<TaskData> mTaskList;
    private CalendarData mCalendarData;
    /**
     * Values set in this class: 4 by default and for the multiple-match participant actions, 1 for
     * single events, 2 for single tasks, 3 for lists, and 0 for confirm delete all.
     */
    private int mWidgetId;
    /**
     * Scratch fields like this one are written only by getInitialEventDetails and
     * getInitialTaskDetails, and only when the matching key is present. The constructors then read
     * them. Each field starts as "" but is never cleared afterwards.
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
    private String mParticipantType;
    private String mId = "";
    private String mDuration = "";
    private String mLocation = "";
    private String mIsOrganizer = "";
    private String mOccurrence = "";
    /**
     * Each contact source in getInitialEventDetails replaces this reference outright. An event
     * object with no contact keys therefore gets the same list object as the previous event.
     */
    private ArrayList<EventContactData> mEventContactList;
    private String mOrganizer = "";
    private String mListCount;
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
    private String mDueMonthInString = "";
    private String mRemindMonthInString = "";
    private String mReminderTime12 = "";
    private String mReminderTime24 = "";
    /**
     * fillCalendarEventDetails writes a participant list only when this value equals "True", so
     * the default "False" leaves that list empty.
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
     * Cleared by the detail readers when an item lacks a usable time, or lacks both a subject and
     * an id. When it is false, createInstance drops mCalendarData.
     */
    private boolean widgetDisplay;
    /**
     * Copied from the paging objects in an agent response and passed to every CalendarData built
     * afterwards. When the paging keys are absent, earlier values remain.
     */
    private int listCount, currentPage;
    /**
     * Created once per instance, and every reply method writes into this same object. createJson
     * returns this object itself, so keys from an earlier reply stay unless a later reply
     * overwrites them.
     */
    private JSONObject mJSONDriverResponse = new JSONObject();

    /**
     * Returns the same svAction it receives, after setting its bundle and parsed data. new
     * JSONObject throws JSONException if the stored JSON text is not valid. Non-numeric paging
     * indexes make Integer.parseInt throw NumberFormatException.
     */
    public SVResult createInstance(SVResult svAction) throws JSONException,
            ParseException {
        // Only these two lists are renewed per call. Scalar fields and mCalendarData keep whatever
        // the last call left in them.
        mEventList = new ArrayList<EventData>();
        mTaskList = new ArrayList<TaskData>();
        // This is null when the payload has no "data" object. The agent path checks for that, and
        // the driver path's readers and its "type" lookup skip a null object.
        JSONObject data = new JSONObject(svAction.getJSONData()).optJSONObject("data");
        mActionName = svAction.getActionName();
        mActionType = svAction.getActionType();

        // These are the defaults. The field parsers below may change the widget id and the display
        // flag.
        mWidgetAction = "DISPLAY";
        mWidgetId = 4;
        widgetDisplay = true;

        String responseType = svAction.getResponseType();
        Bundle bundle = svAction.getBundleData();

        if (responseType.equals("Agent Response")) {

            // The data type is read only on this path, and parsingCalendarFeilds dispatches on it.
            mDataType = svAction.getDataType();
            // Paging values are processed only when a "listCount" key exists. Otherwise
            // currentPage and listCount keep their previous values.
            if (data != null && data.has("listCount")) {
                JSONObject calendarJSONObject = new JSONObject();
                // "currentPageIndex" is read twice: here as an int for currentPage, and again
                // below as a string for the shared constant.
                calendarJSONObject = data.optJSONObject("currentPageIndex");
                if (calendarJSONObject != null) {
                    currentPage = calendarJSONObject.optInt("value");
                }
                calendarJSONObject = data.optJSONObject("listCount");
                if (calendarJSONObject != null) {
                    listCount = calendarJSONObject.optInt("value");
                }
                calendarJSONObject = data.optJSONObject("pageEndIndex");
                if (calendarJSONObject != null) {
                    // These are static fields, so the page indexes are shared with other code that
                    // reads the same constants.
                    SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX = calendarJSONObject
                            .optString("value");
                }
                calendarJSONObject = data.optJSONObject("currentPageIndex");
                if (calendarJSONObject != null) {
                    SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX = calendarJSONObject
                            .optString("value");
                }
                // Absolute end index over pages of five items
                int applicationCurrentIndex = ((Integer
                        .parseInt(SamsungDataConstants.APPLICATION_CURRENT_ITEM_INDEX)) - 1)
                        * 5
                        + Integer.parseInt(SamsungDataConstants.APPLICATION_LIST_ITEM_INDEX);
                // Worked example: a currentPageIndex of "3" and a pageEndIndex of "2" give (3 - 1)
                // * 5 + 2 = 12, stored as "12". If either key is absent, the static value from an
                // earlier response goes into the sum.
                SamsungDataConstants.APPLICATION_CURRENT_END_INDEX = Integer
                        .toString(applicationCurrentIndex);
            }
            if (data != null) {
                // Parsing may assign mCalendarData, change mWidgetId and clear widgetDisplay.
                // Which of these happens depends on mDataType and mActionName.
                parsingCalendarFeilds(data);

            }

            // List data types set widgetDisplay back to true after parsing, so this clearing only
            // affects single-item and participant results. The one exemption is "Add Participant -
            // Multiple Matches", which keeps its data.
            if (!widgetDisplay) {
                if(!(mActionName.equals("Add Participant - Multiple Matches")))
                mCalendarData = null;
            }

            // These overrides run after parsing, so they replace the widget id 3 that the list
            // parsers set.
            if ("Search Task - Confirm Delete All".equals(mActionName)) {
                mWidgetAction = "Display_Query";
                mWidgetId = 0;
            }

            if ("Search Event - Confirm Delete All".equals(mActionName)) {
                mWidgetAction = "Display_Query";
                mWidgetId = 0;
            }

            // The bundle carries the widget choice alongside the parsed data.
            bundle.putString("widgetAction", mWidgetAction);
            bundle.putInt("widgetId", mWidgetId);
            svAction.setBundleData(bundle);
            // This value may be null: it was cleared above, or no branch matched and it was never
            // assigned. If no branch matched on a later call, it still holds the previous call's
            // data.
            svAction.setParsedData(mCalendarData);

        } else if (responseType.equals("Driver Request")) {
            SVoiceLog.info("DataManager", "RESPONSE_TYPE_DRIVER_REQUEST");
            // parsingDriverRequest always ends by assigning mCalendarData, so the setAction call
            // below always has an object.
            parsingDriverRequest(data);
            // Driver requests send a null widget action. The widget id stays at the default 4,
            // because nothing on this path changes it.
            bundle.putString("widgetAction", null);
            bundle.putInt("widgetId", mWidgetId);
            svAction.setBundleData(bundle);
            // Stores the action name on the data. createJson later reads this name back to choose
            // a reply.
            mCalendarData.setAction(svAction.getActionName());
            SVoiceLog.info("DataManager", "Calendar mCalendarData" + mCalendarData.getAction());
            svAction.setParsedData(mCalendarData);
        } else {
            // Any other response type gets null parsed data, and its bundle is left untouched.
            svAction.setParsedData(null);
        }

        return svAction;
    }

    /**
     * Dispatches on mDataType. "listCalendarItem" and "calendarItem" share one handler. After each
     * list handler, widgetDisplay is forced back to true, which undoes any per-item clearing.
     * "Change Participant" and "Delete Participant" only set mType, and "Remove Participant" only
     * writes a reply, so these three build no CalendarData. An unknown data type does nothing.
     */
    private void parsingCalendarFeilds(JSONObject jsonObj) throws JSONException {

        if (mDataType
                .equals("addParticipant")
                || mDataType
                        .equals("participant"))
            addParticipant(jsonObj);
        else if (mDataType.equals("calendarTask"))
            calendarTask(jsonObj);
        else if (mDataType.equals("calendarEvent"))
            calendarEvent(jsonObj);
        else if (mDataType
                .equals("listCalendarItem")) {
            listCalendarItem(jsonObj);
            widgetDisplay = true;
        } else if (mDataType
                .equals("calendarItem")) {
            listCalendarItem(jsonObj);
            widgetDisplay = true;
        }

        else if (mDataType
                .equals("listCalendarEvent")) {
            listCalendarEvent(jsonObj);
            widgetDisplay = true;
        }

        else if (mDataType
                .equals("listCalendarTask"))
        {
            listCalendarTask(jsonObj);
            widgetDisplay = true;
        }

        else if (mDataType
                .equals("listAddParticipant"))
            /* List Add/Change Participant */
            listAddParticipant(jsonObj);

        else if (mDataType
                .equals("listRemoveParticipant"))
            /* List Delete Participant */
            listDeleteParticipant(jsonObj);

        else if (mDataType
                .equals("listParticipant"))
            listParticipant(jsonObj);

        else if (mDataType.equals("Change Participant"))
            changeParticipant();

        else if (mDataType.equals("Remove Participant"))
            removeParticipant();

        else if (mDataType.equals("Delete Participant"))
            deleteParticipant();
    }

    /**
     * Groups driver request names into event, task and item lookups, plus the missed-item lookup.
     * Event names build one EventData, task names build one TaskData, and item names build one of
     * each from the same object. The remaining names add nothing to the lists.
     */
    private void parsingDriverRequest(JSONObject jsonObj) {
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
            // Reads into the shared scratch fields. Keys this object lacks keep values from
            // earlier parsing on this instance.
            getInitialEventDetails(jsonObj);
            mType = "Event";

            // Unlike the agent-path builders, this event carries mParticipantType.
            mEventData = new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer,
                    mIsOrganizer, mSubject, mId, mEventContactList, mcategory, mParticipantType,
                    mHasParticipant, mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount);
            mEventList.add(mEventData);
        } else if (mActionName.equals("Calendar Task Lookup Request")
                || mActionName.equals("Overlap Task Check Request")
                || mActionName
                        .equals("Overlap Task Reminder Check Request")) {
            getInitialTaskDetails(jsonObj);
            mType = "Task";

            // Example: a mDueMonth of "3" gives getMonthString(3), which returns the third entry
            // of the months array. Empty months are skipped, and the string then keeps its earlier
            // value.
            if (!mDueMonth.isEmpty())
                mDueMonthInString = getMonthString(Integer.parseInt(mDueMonth));
            if (!mReminderMonth.isEmpty())
                mRemindMonthInString = getMonthString(Integer.parseInt(mReminderMonth));

            mTaskData = new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear, mPriority,
                    mStatus, mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                    mReminderTime12, mReminderTime24, mSubject, mTaskId, mReminderTime, mcategory,
                    mEndDueDay, mEndDueYear, mEndDueMonth);
            mTaskList.add(mTaskData);
        } else if (mActionName.equals("Calendar Item Lookup Request")
                || mActionName.equals("Delete Item Lookup Request")
                || mActionName
                        .equals("Calendar Filtered Item Lookup Request")) {
            // Both readers run on the same object, and the order matters. The task reader runs
            // second, so the subject, start and end times and category it finds overwrite the
            // event reader's values. Day, month and year go into separate event and due fields.
            mType = "Item";

            /* Get details for Event */
            getInitialEventDetails(jsonObj);

            /* Get details for Task */
            getInitialTaskDetails(jsonObj);

            SVoiceLog.info("SamsungCalendarParser", "category : " + mcategory);

            // The month name comes from the event month, because the TaskData below is built from
            // the event date fields and not from the due fields.
            if (!mMonth.isEmpty())
                mDueMonthInString = getMonthString(Integer.parseInt(mMonth));

            // Unlike the other TaskData builders, this one fills its due date and end date from
            // the event fields: mMonth, mDay, mYear and the mEnd* fields.
            mTaskData = new TaskData(mDueMonthInString, mMonth, mDay, mYear, mPriority, mStatus,
                    mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                    mReminderTime12, mReminderTime24, mSubject, mTaskId, mReminderTime, mcategory,
                    mEndDay, mEndYear, mEndMonth);
            // Both times must be non-empty before either is copied. With only a start time, the
            // task gets neither.
            if (mTime != null && !mTime.isEmpty() && mEndTime != null && !mEndTime.isEmpty()) {
                mTaskData.setTaskStartTime(mTime);
                mTaskData.setTaskEndTime(mEndTime);
            }

            mTaskList.add(mTaskData);

            // Participant type and hasParticipant are passed as null for item lookups.
            mEventData = new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mIsOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, null, mRecurrenceOrdinals,
                    mRecurrenceMonthList, mRecurrenceOnOff, mRecurrenceWeekDayList, mListCount);
            mEventList.add(mEventData);
        } else if (mActionName.equals("Missed Item Lookup Request")) {
            // The missed-item lookup adds no items and keeps the lists empty. Its type comes from
            // the payload's "type" value when present, replacing "Item".
            mType = "Item";
            // This assumes "type" holds an object. A "type" key holding a plain string would make
            // optJSONObject return null.
            if (jsonObj != null && jsonObj.has("type"))
                mType = jsonObj.optJSONObject("type").optString(
                        "value");
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);
        }

        // Runs for every action name. An unmatched name therefore still produces CalendarData with
        // empty lists, and with whatever mType the instance last held.
        mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                currentPage, listCount);
    }

    /**
     * Only sets the type and builds no CalendarData. A "Delete Participant" data type therefore
     * leaves mCalendarData as earlier parsing left it.
     */
    private void deleteParticipant() {
        mType = "Event";
    }

    /**
     * Writes into the shared reply object instead of returning a value. The status comes from the
     * handler's participantDeleted flag. A JSONException is logged and not rethrown, so the reply
     * may be left half written. Both the agent path and createJson call this method.
     */
    private void removeParticipant() {
        JSONObject data = new JSONObject();

        try {
            mJSONDriverResponse.put("action", "Calendar Participant Remove Reply");
            if (SPlannerNativeDataHandler.participantDeleted) {
                data.put("status", "Participant Removed");
            } else {
                data.put("status", "Not Participant");
            }
            mJSONDriverResponse.put("data", data);
        } catch (JSONException e) {
            SemLog.d(TAG, "JSONException " + e.toString());
        }
    }

    private void changeParticipant() {
        mType = "Event";
    }

    /**
     * The four multiple-match participant actions show widget 4, and any other action shows widget
     * 1. In both cases one event is read from the data object and wrapped in new CalendarData.
     */
    private void listParticipant(JSONObject data) {
        mType = "Event";

        if (mActionName
                .equals("Delete Participant - Multiple Matches")
                || mActionName
                        .equals("Add Participant - Multiple Matches")
                || mActionName
                        .equals("Change Participant - Multiple Matches")
                || mActionName
                        .equals("Change Event - One Match Participant"))
            mWidgetId = 4;
        else
            mWidgetId = 1;

        // Reads after the widget id is chosen. The reader touches only parse fields and
        // widgetDisplay, so the order between the two does not matter.
        getInitialEventDetails(data);

        mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer, mSubject,
                mId, mEventContactList, mcategory, null, mHasParticipant, mRecurrenceOrdinals,
                mRecurrenceMonthList, mRecurrenceOnOff, mRecurrenceWeekDayList, mListCount));

        mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                currentPage, listCount);
    }

    /**
     * Acts only for "Add Participant - Multiple Matches". Any other action leaves mCalendarData
     * untouched. createInstance keeps the result for this action even when widgetDisplay is false.
     */
    private void listAddParticipant(JSONObject data) {
        mType = "Event";
        if (mActionName
                .equals("Add Participant - Multiple Matches")) {

            mWidgetId = 4;

            getInitialEventDetails(data);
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
     * Acts only for "Delete Participant - Multiple Matches". For other action names, only mType
     * changes.
     */
    private void listDeleteParticipant(JSONObject data) {
        mType = "Event";
        if (mActionName
                .equals("Delete Participant - Multiple Matches")) {

            mWidgetId = 4;

            getInitialEventDetails(data);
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
     * Two independent checks with disjoint name lists, so at most one event is added per call.
     * "Filter Date - One Match" also appears in calendarTask, and mDataType decides which method
     * sees it. Names in neither list build nothing.
     */
    private void calendarEvent(JSONObject data) {

        mType = "Event";

        if (mActionName.equals("Change Event - One Match")
                || mActionName.equals("Change Event - Details")
                || mActionName.equals("Change Event - Overlap")
                || mActionName.equals("Confirm Save Event")
                || mActionName.equals("Confirm Save Event - Confirmed")
                || mActionName
                        .equals("Confirm Save Event - Confirmed - Has Participants")
                || mActionName.equals("Confirm Save Event - Rejected")
                || mActionName.equals("Delete Event")
                || mActionName.equals("Delete Event - Confirmed")
                || mActionName
                        .equals("Delete Event - Not Organizer")
                || mActionName
                        .equals("Delete Event - One Match")
                || mActionName.equals("Next Time Available")
                || mActionName.equals("Change Event - Dismiss Reminder")
                || mActionName
                        .equals("Change Event - Not Organizer")

                || mActionName.equals("Confirm Save Event - Overlap")

                || mActionName
                        .equals("Filter Date - One Match")
                || mActionName.equals("Missed Item - Event")
                || mActionName.equals("Delete Participant - Contact")
                || mActionName.equals("Delete Participant - Group")) {

            getInitialEventDetails(data);

            mWidgetId = 1;

            // The participant-type slot is null here. Only the group branch of addParticipant and
            // the driver lookups fill it.
            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay, mEndYear,
                    mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer, mOrganizer,
                    mSubject, mId, mEventContactList, mcategory, null, mHasParticipant,
                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                    mRecurrenceWeekDayList, mListCount));

            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);
        }

        if (mActionName.equals("Search Event - One Match")
                || mActionName.equals("Filter Date - Event")) {

            mWidgetId = 1;

            getInitialEventDetails(data);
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
     * One task is built for the listed action names. Other names only set mType and build no
     * CalendarData.
     */
    private void calendarTask(JSONObject data) {
        mType = "Task";

        if (mActionName.equals("Add Calendar Task")
                || mActionName.equals("Change Task - One Match")
                || mActionName.equals("Change Task - Overlap")
                || mActionName.equals("Delete Task - One Match")
                || mActionName.equals("Delete Task")
                || mActionName
                        .equals("Search Task - One Match")
                || mActionName.equals("Confirm Save Task - Confirmed")
                || mActionName.equals("Change Task - Dismiss Reminder")
                || mActionName.equals("Add Calendar Task - Overlap")
                || mActionName.equals("Confirm Delete Task - Confirmed")
                || mActionName.equals("Delete Task - Confirmed")
                || mActionName.equals("Missed Item - Task")
                || mActionName
                        .equals("Filter Date - One Match")) {

            mType = "Task";

            getInitialTaskDetails(data);
            // Widget 2 marks a single task, where single events use 1.
            mWidgetId = 2;

            mTaskData = new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear, mPriority,
                    mStatus, mReminderDay, mRemindMonthInString, mReminderMonth, mReminderYear,
                    mReminderTime12, mReminderTime24, mSubject, mTaskId, mReminderTime, mcategory,
                    mEndDueDay, mEndDueYear, mEndDueMonth);
            mTaskList.add(mTaskData);
            mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList, mTaskList,
                    currentPage, listCount);

        }
    }

    /**
     * Reads every element of "calendarEventLookup" as an event when the action is one of the
     * listed names. mWidgetId and mType are set even when the array is missing or the name does
     * not match. In that case, no CalendarData is built.
     */
    private void listCalendarEvent(JSONObject data) throws JSONException {
        JSONArray calendarJSonArray = data
                .optJSONArray("calendarEventLookup");
        JSONObject calendarJSONObject = new JSONObject();

        mWidgetId = 3;
        mType = "Event";

        int arrayLength = 0;
        if (calendarJSonArray != null) {
            if (mActionName
                    .equals("Search Event - Multiple Matches")
                    || (mActionName
                            .equals("Search Recurring Event - Multiple Matches"))
                    || (mActionName
                            .equals("Change Recurring Event - Multiple Matches"))
                    || (mActionName
                            .equals("Missed Item - Multiple Event"))
                    || mActionName.equals("Delete Event")
                    || mActionName.equals("Delete Event - Confirmed")
                    || (mActionName
                            .equals("Search Event - Confirm Delete All"))
                    || (mActionName
                            .equals("Filter Category - Event"))
                    || mActionName.equals("Filter Date - Multiple Matches") ||

            mActionName.equals("Change Event - Multiple Matches")
                    || mActionName
                            .equals("Delete Recurring Event - Delete All")
                    || (mActionName
                            .equals("Delete Event - Multiple Matches"))) {
                arrayLength = calendarJSonArray.length();
                for (int i = 0; i < arrayLength; i++) {

                    // getJSONObject throws JSONException when an element is not an object, and
                    // that exception propagates out of createInstance.
                    calendarJSONObject = calendarJSonArray.getJSONObject(i);
                    // Each element overwrites only the keys it contains. A key missing from the
                    // second element keeps the first element's value.
                    getInitialEventDetails(calendarJSONObject);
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
     * Works like listCalendarEvent, but reads "calendarTaskLookup" into tasks for its own set of
     * action names.
     */
    private void listCalendarTask(JSONObject jsonObj) throws JSONException {

        JSONArray calendarJSonArray = jsonObj
                .optJSONArray("calendarTaskLookup");
        JSONObject calendarJSONObject = new JSONObject();

        mWidgetId = 3;
        mType = "Task";

        int arrayLength = 0;
        if (calendarJSonArray != null) {

            if ((mActionName
                    .equals("Search Task - Multiple Matches"))
                    || mActionName.equals("Change Task - Multiple Matches")
                    || mActionName.equals("Delete Task")
                    || mActionName.equals("Delete Task - Multiple Matches")
                    || (mActionName
                            .equals("Filter Category - Task"))
                    || (mActionName
                            .equals("Search Task - Confirm Delete All"))
                    || (mActionName
                            .equals("Filter Date - Multiple Matches"))) {
                arrayLength = calendarJSonArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    calendarJSONObject = calendarJSonArray.getJSONObject(i);
                    // This reader may clear widgetDisplay for an element with neither subject nor
                    // id. parsingCalendarFeilds sets the flag back to true after this method
                    // returns.
                    getInitialTaskDetails(calendarJSONObject);
                    mTaskData = new TaskData(mDueMonthInString, mDueMonth, mDueDay, mDueYear,
                            mPriority, mStatus, mReminderDay, mRemindMonthInString, mReminderMonth,
                            mReminderYear, mReminderTime12, mReminderTime24, mSubject, mTaskId,
                            mReminderTime, mcategory, mEndDueDay, mEndDueYear, mEndDueMonth);
                    mTaskList.add(mTaskData);
                }
                mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList,
                        mTaskList, currentPage, listCount);

            }
        }
    }

    /**
     * Reads the "calendarItemLookup" array only for five action names. For other names the array
     * stays the empty one created above. "Delete Calendar Item" passes the second check with that
     * empty array, so it gets CalendarData whose lists are still empty from the start of the call.
     */
    private void listCalendarItem(JSONObject jsonObj) throws JSONException {
        JSONArray calendarJSonArray = new JSONArray();

        if (mActionName.equals("Search Item - Multiple Matches")
                || mActionName.equals("Filter Item - Multiple Matches")
                || mActionName
                        .equals("Filter Date - Multiple Matches")
                || mActionName
                        .equals("Delete Item - Multiple Matches")
                || mActionName
                        .equals("Missed Item - Multiple Matches")) {

            // optJSONArray returns null when the key is missing, and then the null check below
            // skips building anything.
            calendarJSonArray = jsonObj.optJSONArray("calendarItemLookup");
        }
        JSONObject calendarJSONObject = new JSONObject();

        mWidgetId = 3;
        mType = "Item";

        int arrayLength = 0;
        if (calendarJSonArray != null) {

            if (mActionName.equals("Search Item - Multiple Matches")
                    || mActionName.equals("Filter Item - Multiple Matches")
                    || mActionName
                            .equals("Missed Item - Multiple Matches")
                    || mActionName
                            .equals("Filter Date - Multiple Matches")

                    || mActionName.equals("Delete Calendar Item")
                    || mActionName
                            .equals("Delete Item - Multiple Matches")) {
                arrayLength = calendarJSonArray.length();
                for (int i = 0; i < arrayLength; i++) {
                    calendarJSONObject = calendarJSonArray.getJSONObject(i);
                    // A non-empty priority marks a task, otherwise the item is an event
                    if (calendarJSonArray.getJSONObject(i).has("priority")
                            && !calendarJSonArray.getJSONObject(i)
                                .optJSONObject("priority")
                                .optString("value").isEmpty()) {
                            // Example: an element whose "priority" value is "" falls to the event
                            // branch, and any non-empty priority value makes it a task.
                            getInitialTaskDetails(calendarJSonArray.getJSONObject(i));
                            mTaskList.add(new TaskData(mDueMonthInString, mDueMonth, mDueDay,
                                    mDueYear, mPriority, mStatus, mReminderDay,
                                    mRemindMonthInString, mReminderMonth, mReminderYear,
                                    mReminderTime12, mReminderTime24, mSubject, mTaskId,
                                    mReminderTime, mcategory, mEndDueDay, mEndDueYear, mEndDueMonth));
                        } else {

                            getInitialEventDetails(calendarJSonArray.getJSONObject(i));
                            mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth,
                                    mEndDay, mEndYear, mEndTime, mDuration, ampmAmbiguous,
                                    mLocation, mIsOrganizer, mOrganizer, mSubject, mId,
                                    mEventContactList, mcategory, null, mHasParticipant,
                                    mRecurrenceOrdinals, mRecurrenceMonthList, mRecurrenceOnOff,
                                    mRecurrenceWeekDayList, mListCount));
                        }
                }
                // One CalendarData holds both lists, and its type is "Item" whatever mix the array
                // held.
                mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList,
                        mTaskList, currentPage, listCount);
            }
        }
    }

    /**
     * "Add Participant - One Match" and "Add Participant - Contact" build an event without a
     * participant type. "Add Participant - Group" and "Change Participant - Group" build one that
     * carries mParticipantType. Every other name only sets mType.
     */
    private void addParticipant(JSONObject data) {

        mType = "Event";

        if (!(mActionName.equals("Add Participant - One Match") || mActionName
                .equals("Add Participant - Contact"))) {
            if (mActionName
                    .equals("Add Participant - Group")
                    || mActionName
                            .equals("Change Participant - Group")) {

                getInitialEventDetails(data);

                mWidgetId = 1;
                mEventList.add(new EventData(mMonth, mDay, mYear, mTime, mEndMonth, mEndDay,
                        mEndYear, mEndTime, mDuration, ampmAmbiguous, mLocation, mIsOrganizer,
                        mOrganizer, mSubject, mId, mEventContactList, mcategory, mParticipantType,
                        mHasParticipant, mRecurrenceOrdinals, mRecurrenceMonthList,
                        mRecurrenceOnOff, mRecurrenceWeekDayList, mListCount));
                mCalendarData = new CalendarData(mActionName, mActionType, mType, mEventList,
                        mTaskList, currentPage, listCount);
            }
        } else {

            getInitialEventDetails(data);

            mWidgetId = 1;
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
     * Copies task keys into the task scratch fields. Later keys override earlier ones: "day" is
     * replaced by "startDueDay" and then by "dueDay", and month and year work the same way.
     * Example: with day 5 and dueDay 7 present, mDueDay ends as "7".
     */
    private void getInitialTaskDetails(JSONObject data) {

        if (data != null) {
            JSONObject detail;
            detail = data.optJSONObject("day");
            if (detail != null) {
                // optString returns "" when the object has no "value", so a present but valueless
                // key blanks the field.
                mDueDay = detail.optString("value");
            }
            detail = data.optJSONObject("month");
            if (detail != null) {
                mDueMonth = detail.optString("value");
            }
            detail = data.optJSONObject("year");
            if (detail != null) {
                mDueYear = detail.optString("value");
            }
            detail = data.optJSONObject("startDueDay");
            if (detail != null) {
                mDueDay = detail.optString("value");
            }
            detail = data.optJSONObject("startDueMonth");
            if (detail != null) {
                mDueMonth = detail.optString("value");
            }
            detail = data.optJSONObject("startDueYear");
            if (detail != null) {
                mDueYear = detail.optString("value");
            }
            detail = data.optJSONObject("endDueDay");
            if (detail != null) {
                mEndDueDay = detail.optString("value");
            }
            detail = data.optJSONObject("endDueMonth");
            if (detail != null) {
                mEndDueMonth = detail.optString("value");
            }
            detail = data.optJSONObject("endDueYear");
            if (detail != null) {
                mEndDueYear = detail.optString("value");
            }

            detail = data.optJSONObject("dueMonth");
            if (detail != null) {
                mDueMonth = detail.optString("value");
            }
            detail = data.optJSONObject("dueDay");
            if (detail != null) {
                mDueDay = detail.optString("value");
            }
            detail = data.optJSONObject("dueYear");
            if (detail != null) {
                mDueYear = detail.optString("value");
            }
            detail = data.optJSONObject("priority");
            if (detail != null) {
                mPriority = detail.optString("value");
            }
            detail = data.optJSONObject("taskStatus");
            if (detail != null) {
                mStatus = detail.optString("value");
            }
            detail = data.optJSONObject("reminderDay");
            if (detail != null) {
                mReminderDay = detail.optString("value");
            }
            detail = data.optJSONObject("reminderMonth");
            if (detail != null) {
                mReminderMonth = detail.optString("value");
            }
            detail = data.optJSONObject("reminderYear");
            if (detail != null) {
                mReminderYear = detail.optString("value");
            }
            detail = data.optJSONObject("reminderTime");
            if (detail != null) {
                mReminderTime = detail.optString("value");
            }
            detail = data.optJSONObject("id");
            if (detail != null) {
                mTaskId = detail.optString("value");
            }
            detail = data.optJSONObject("subject");
            if (detail != null) {
                mSubject = detail.optString("value");
            }
            detail = data.optJSONObject("reminderTime24");
            if (detail != null) {
                mReminderTime24 = detail.optString("value");
            }
            detail = data.optJSONObject("reminderTime12");
            if (detail != null) {
                mReminderTime12 = detail.optString("value");
            }

            // Start and end times go into the event fields mTime and mEndTime. That is why the
            // item lookup can set a task's times from them.
            if (data.has("startTime")) {
                detail = data.optJSONObject("startTime");
                if (detail != null) {
                    mTime = detail.optString("value");
                }
            }

            if (data.has("endTime")) {
                detail = data.optJSONObject("endTime");
                if (detail != null) {
                    mEndTime = detail.optString("value");
                }
            }

            // Category is shared with the event reader. Whichever reader runs last on an object
            // decides its value.
            if (data.has("category")) {
                detail = data.optJSONObject("category");
                if (detail != null) {
                    mcategory = detail.optString("value");
                }
            }

            // mSubject and mTaskId may still hold values from an earlier item, so they are not
            // empty just because this object lacks them.
            if (mSubject.isEmpty() && mTaskId.isEmpty()) {
                widgetDisplay = false;
            }
        }
    }

    /**
     * Copies event keys into the event scratch fields and rebuilds the contact list. "start" keys
     * override the plain ones, so month is replaced by startMonth and time by startTime. For
     * recurrence, "recurrence" beats "recurrenceOnly", and a non-empty "occurrence" object beats
     * both.
     */
    private void getInitialEventDetails(JSONObject data) {
        if (data != null) {
            JSONObject detail;
            detail = data.optJSONObject("listCount");
            if (detail != null) {
                // Stored as a string and passed into each EventData. It is separate from the int
                // listCount used for paging.
                mListCount = detail.optString("value");
            }
            detail = data.optJSONObject("day");
            if (detail != null) {
                mDay = detail.optString("value");
            }
            detail = data.optJSONObject("time");
            if (detail != null) {
                mTime = detail.optString("value");
                // A present but empty time clears widgetDisplay. The startTime check below can
                // clear it too, but neither key can set it back.
                if (mTime.isEmpty()) {
                    widgetDisplay = false;
                }
            }
            detail = data.optJSONObject("subject");
            if (detail != null) {
                mSubject = detail.optString("value");
            }
            detail = data.optJSONObject("month");
            if (detail != null) {
                mMonth = detail.optString("value");
            }
            detail = data.optJSONObject("year");
            if (detail != null) {
                mYear = detail.optString("value");
            }
            // Example: with month "2" and startMonth "4" both present, mMonth ends as "4".
            detail = data.optJSONObject("startMonth");
            if (detail != null) {
                mMonth = detail.optString("value");
            }
            detail = data.optJSONObject("startYear");
            if (detail != null) {
                mYear = detail.optString("value");
            }
            detail = data.optJSONObject("startDay");
            if (detail != null) {
                mDay = detail.optString("value");
            }
            detail = data.optJSONObject("startTime");
            if (detail != null) {
                mTime = detail.optString("value");
                if (mTime.isEmpty()) {
                    widgetDisplay = false;
                }
            }
            detail = data.optJSONObject("endMonth");
            if (detail != null) {
                mEndMonth = detail.optString("value");
            }
            detail = data.optJSONObject("endYear");
            if (detail != null) {
                mEndYear = detail.optString("value");
            }
            detail = data.optJSONObject("endDay");
            if (detail != null) {
                mEndDay = detail.optString("value");
            }
            detail = data.optJSONObject("endTime");
            if (detail != null) {
                mEndTime = detail.optString("value");
            }
            detail = data.optJSONObject("ampmAmbiguous");
            if (detail != null) {
                ampmAmbiguous = detail.optString("value");
            }
            detail = data.optJSONObject("id");
            if (detail != null) {
                mId = detail.optString("value");
            }
            detail = data.optJSONObject("duration");
            if (detail != null) {
                mDuration = detail.optString("value");
            }
            detail = data.optJSONObject("location");
            if (detail != null) {
                mLocation = detail.optString("value");
            }
            detail = data.optJSONObject("isOrganizer");
            if (detail != null) {
                mIsOrganizer = detail.optString("value");
            }
            detail = data.optJSONObject("occurrence");
            if (detail != null) {
                mOccurrence = detail.optString("value");
            }
            detail = data.optJSONObject("recurrenceOrdinals");
            if (detail != null) {
                mRecurrenceOrdinals = detail.optString("value");
            }
            detail = data.optJSONObject("recurrenceMonthList");
            if (detail != null) {
                mRecurrenceMonthList = detail.optString("value");
            }
            detail = data.optJSONObject("recurrenceWeekDayList");
            if (detail != null) {
                mRecurrenceWeekDayList = detail.optString("value");
            }
            detail = data.optJSONObject("recurrenceOnly");
            if (detail != null) {
                mRecurrenceOnOff = detail.optString("value");
            }
            // Read after "recurrenceOnly", so it wins when both keys exist.
            detail = data.optJSONObject("recurrence");
            if (detail != null) {
                mRecurrenceOnOff = detail.optString("value");
            }
            if (data.has("category")) {
                detail = data.optJSONObject("category");
                if (detail != null) {
                    mcategory = detail.optString("value");
                }
            }
            // Used only when the occurrence object has a non-empty "value". Its "onOff",
            // "ordinals", "monthlist" and "weekdaylist" sub-objects then replace the recurrence
            // fields read above.
            JSONObject occurenceJSONObject = data
                    .optJSONObject("occurrence");
            if (occurenceJSONObject != null) {
                if (!mOccurrence.isEmpty()) {
                    mRecurrenceOnOff = occurenceJSONObject.optJSONObject(
                            "onOff").optString(
                            "value");
                    mRecurrenceOrdinals = occurenceJSONObject.optJSONObject(
                            "ordinals").optString(
                            "value");
                    mRecurrenceMonthList = occurenceJSONObject.optJSONObject(
                            "monthlist").optString(
                            "value");
                    mRecurrenceWeekDayList = occurenceJSONObject.optJSONObject(
                            "weekdaylist").optString(
                            "value");
                }
            }

            // Contact sources are read in a fixed order: eventParticipants, contacts,
            // participants, participant, group, then ParticipantsListDelete. Each one present
            // replaces the list, so the last present source wins. Example: "participants" and
            // "group" together leave only the group entry.
            JSONArray itemArray = data
                    .optJSONArray("eventParticipants");
            if (itemArray != null) {
                mEventContactList = new ArrayList<EventContactData>();
                int itemArrayLength = itemArray.length();
                EventContactData mcontact;
                for (int i = 0; i < itemArrayLength; i++) {
                    // Entries from "eventParticipants" carry only a name, with an empty id.
                    mcontact = new EventContactData("", itemArray.optJSONObject(i)
                            .optJSONObject("fullname")
                            .optString("value"));
                    mEventContactList.add(mcontact);
                }
            }

            detail = data.optJSONObject("participantType");
            if (detail != null) {
                mParticipantType = detail.optString("value");
            }

            detail = data.optJSONObject("organzier");
            if (detail != null) {
                mOrganizer = detail.optString("value");
            }
            detail = data.optJSONObject("hasParticipants");
            if (detail != null) {
                mHasParticipant = detail.optString("value");
            }
            itemArray = data.optJSONArray("contacts");
            if (itemArray != null) {
                mEventContactList = new ArrayList<EventContactData>();
                int itemArrayLength = itemArray.length();
                EventContactData mcontact;
                for (int i = 0; i < itemArrayLength; i++) {
                    JSONObject jsonIncomingParticipantItems = itemArray.optJSONObject(i);
                    mcontact = new EventContactData(jsonIncomingParticipantItems.optJSONObject(
                            "contactID").optString("value"),
                            jsonIncomingParticipantItems.optJSONObject(
                                    "contactName").optString(
                                    "value"));
                    mEventContactList.add(mcontact);
                }
            }
            itemArray = data.optJSONArray("participants");
            if (itemArray != null) {
                mEventContactList = new ArrayList<EventContactData>();
                EventContactData mcontact;
                // These are declared outside the loop, so an entry lacking the id keys reuses the
                // previous entry's id. Example: entries {id 5, name A} then {name B} give B the id
                // 5.
                String participantID = "";
                String participantName = "";
                int itemArrayLength = itemArray.length();
                for (int i = 0; i < itemArrayLength; i++) {
                    JSONObject jsonIncomingParticipantItems = itemArray.optJSONObject(i);
                    // For the id, "participantId" is preferred over "id". For the name,
                    // "participant" is preferred over "name", then "fullname".
                    if (jsonIncomingParticipantItems.has("participantId")) {
                        participantID = jsonIncomingParticipantItems.optJSONObject(
                                "participantId").optString(
                                "value");
                    } else if (jsonIncomingParticipantItems.has("id")) {
                        participantID = jsonIncomingParticipantItems.optJSONObject(
                                "id").optString("value");
                    }
                    if (jsonIncomingParticipantItems.has("participant")) {
                        participantName = jsonIncomingParticipantItems.optJSONObject(
                                "participant").optString(
                                "value");
                    } else if (jsonIncomingParticipantItems.has("name")) {
                        participantName = jsonIncomingParticipantItems.optJSONObject(
                                "name").optString("value");
                    } else if (jsonIncomingParticipantItems.has("fullname")) {
                        participantName = jsonIncomingParticipantItems.optJSONObject("fullname")
                                .optString("value");
                    }
                    mcontact = new EventContactData(participantID, participantName);
                    mEventContactList.add(mcontact);
                }
            }

            // A single "participant" value becomes a one-entry list, with its id from a sibling
            // "participantId" when present.
            detail = data.optJSONObject("participant");

            if (detail != null) {
                mEventContactList = new ArrayList<EventContactData>();
                String participantID = "";
                String participantName = "";
                participantName = detail.optString("value");
                detail = data.optJSONObject("participantId");
                if (detail != null) {
                    participantID = detail.optString("value");
                }
                mEventContactList.add(new EventContactData(participantID, participantName));
            }

            // A group is stored like a contact, with its name as the value and "groupId" as the
            // id.
            detail = data.optJSONObject("group");

            if (detail != null) {
                mEventContactList = new ArrayList<EventContactData>();
                String participantID = "";
                String participantName = "";
                participantName = detail.optString("value");
                detail = data.optJSONObject("groupId");
                if (detail != null) {
                    participantID = detail.optString("value");
                }
                mEventContactList.add(new EventContactData(participantID, participantName));
            }

            itemArray = data
                    .optJSONArray("ParticipantsListDelete");
            if (itemArray != null) {
                mEventContactList = new ArrayList<EventContactData>();
                int itemArrayLength = itemArray.length();
                EventContactData mcontact;
                for (int i = 0; i < itemArrayLength; i++) {
                    JSONObject jsonIncomingParticipantItems = itemArray.optJSONObject(i);
                    mcontact = new EventContactData(jsonIncomingParticipantItems.optJSONObject(
                            "participantId").optString(
                            "value"),
                            jsonIncomingParticipantItems.optJSONObject(
                                    "participant").optString(
                                    "value"));
                    mEventContactList.add(mcontact);
                }
            }
        }
    }

    /**
     * Builds the reply to a driver request from the CalendarData that createInstance produced.
     * Item lookups are checked by name first. After that, the CalendarData type narrows the choice
     * among the remaining requests. Each reply method writes "action" and "data" into
     * mJSONDriverResponse, and that object is returned.
     */
    @Override
    public JSONObject createJson(SVUploadAction svUploadAction) throws JSONException {
        SVoiceLog.info(TAG, "creating driver response for SPlanner");
        // The query data must be a CalendarData, or the cast throws ClassCastException.
        mCalendarData = (CalendarData) svUploadAction.getQueryData();
        mActionName = mCalendarData.getAction();
        // Every reply carries the same agent key.
        mJSONDriverResponse.put("agent", "Calendar");

        // Checked before the type, because item lookups have type "Item", or the payload's type in
        // the missed case.
        if (mActionName.equals("Calendar Item Lookup Request")
                || mActionName.equals("Missed Item Lookup Request")) {
            driverReplyCalendarItemLookUp();
        } else {
            if (mCalendarData.getType().equals("Event")) {
                if (mActionName.equals("Calendar Event Lookup Request")
                        || mActionName.equals("Calendar First Event Lookup Request")
                        || mActionName.equals("Next Event Request")
                        || mActionName.equals("Calendar Last Event Lookup Request")
                        || mActionName.equals("Previous Event Request")) {
                    driverReplyCalendarEventLookup();
                } else if (mActionName
                        .equals("Free Time Lookup Request")) {
                    driverReplyForFreeTimeLookUp();
                } else if (mActionName
                        .equals("Overlap Event Check Request")) {
                    // The action name is passed along, and the method sets "action" only when the
                    // name is the overlap event request.
                    driverReplyOverlapCheck(mCalendarData.getAction());
                } else if (mActionName
                        .equals("Calendar Participant Lookup Request")) {
                    driverReplyParticipantCheck();
                } else if (mActionName
                        .equals("Calendar Participant Remove Request")) {
                    removeParticipant();
                } else if (mActionName
                        .equals("Calendar Organizer Lookup Request")) {
                    driverReplyOrganizerName();
                }
            } else if (mCalendarData.getType().equals("Task")) {
                if (mActionName.equals("Calendar Task Lookup Request")) {
                    driverReplyCalendarTaskLookUp();
                } else if (mActionName
                        .equals("Overlap Task Check Request")) {
                    driverReplyOverlapTaskCheck();
                } else if (mActionName
                        .equals("Overlap Task Reminder Check Request")) {
                    driverReplyOverlapTaskReminderReply();
                }
            } else {
                // Covers "Item" and any other type. Only the filtered item request produces a
                // reply here, and other names leave just "agent" and any keys from earlier
                // replies.
                if (mActionName
                        .equals("Calendar Filtered Item Lookup Request")) {
                    // The driver path built one event and one task sharing the same category. An
                    // event list whose first category equals "Event" gets the event reply, and
                    // every other case gets the task reply.
                    if (mCalendarData.getEventList() != null
                            && !mCalendarData.getEventList().isEmpty()
                            && mCalendarData.getEventList().get(0).getCategory()
                                    .equals("Event")) {
                        driverReplyCalendarEventLookup();
                    } else {
                        driverReplyCalendarTaskLookUp();
                    }
                }
            }
        }
        // Logs only the number of keys, not the reply content.
        SVoiceLog.info("Calendar JSON Driver Request : nlu ", mJSONDriverResponse.length() + "");
        return mJSONDriverResponse;
    }

    private void driverReplyOverlapTaskReminderReply() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        mJSONDriverResponse.put("action",
                "Overlap Task Reminder Check Reply");

        // The handler's status code maps 0, 1 and 2 to the three statuses. Any other value leaves
        // "data" as an empty object.
        switch (SPlannerNativeDataHandler.overlapTaskReminderStatusParam) {

            case 0:
                calendarObject.put("status", "No Overlap No Reminder");
                break;
            case 1:
                calendarObject.put("status", "Overlap No Reminder");
                break;
            case 2:
                calendarObject.put("status", "Overlap Reminder");
                break;

        }

        mJSONDriverResponse.put("data", calendarObject);
    }

    private void driverReplyOverlapTaskCheck() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        mJSONDriverResponse.put("action",
                "Overlap Task Check Reply");
        // The answer depends only on the handler's taskConflict flag. The parsed tasks are not
        // consulted.
        if (SPlannerNativeDataHandler.taskConflict) {
            calendarObject.put("status", "Overlap");
        } else {
            calendarObject.put("status", "No Overlap");
        }
        mJSONDriverResponse.put("data", calendarObject);
    }

    /**
     * When the handler reports participants, each contact of the first event becomes an entry with
     * "fullname" and "id". This requires at least one event in the list. Without the flag, only a
     * status is sent.
     */
    private void driverReplyParticipantCheck() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        JSONArray calendarJSONArray = new JSONArray();

        mJSONDriverResponse.put("action", "Calendar Participant Lookup Reply");
        if (SPlannerNativeDataHandler.hasParticipants) {
            mEventList = mCalendarData.getEventList();
            for (EventContactData eventContactData : mEventList.get(0).getContactList()) {

                JSONObject calendarObject1 = new JSONObject();
                // The object created on the line above is discarded and replaced by the filled
                // one.
                calendarObject1 = fillParticipantName(eventContactData);
                calendarJSONArray.put(calendarObject1);
            }
            calendarObject = new JSONObject();
            calendarObject.put("participants", calendarJSONArray);
            calendarObject.put("status", "Has Participants");
        } else {
            calendarObject.put("status", "No Participants");
        }
        mJSONDriverResponse.put("data", calendarObject);
    }

    private JSONObject fillParticipantName(EventContactData eventContactData) throws JSONException {
        JSONObject calendarObject = new JSONObject();

        calendarObject.put("fullname", eventContactData.getName());
        calendarObject.put("id", eventContactData.getId());

        return calendarObject;
    }

    /**
     * The status is always "Organizer" and the id always "". The name comes from the first event's
     * organizer field.
     */
    private void driverReplyOrganizerName() throws JSONException {

        JSONObject calendarObject = new JSONObject();
        mJSONDriverResponse
                .put("action", "Calendar Organizer Lookup Reply");
        mEventList = mCalendarData.getEventList();

        calendarObject.put("status", "Organizer");
        calendarObject.put("id", "");
        calendarObject.put("fullname", mEventList.get(0).getOrganizer());
        mJSONDriverResponse.put("data", calendarObject);
    }

    /**
     * The free-time flag comes first. If it is set and overlapIsOrganizer is also set, the reply
     * is "Not Organizer". Otherwise the next free slot is described from the first event's time,
     * date and duration.
     */
    private void driverReplyForFreeTimeLookUp() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        mJSONDriverResponse.put("action",
                "Free Time Lookup Reply");
        if (SPlannerNativeDataHandler.isfreetime) {
            if (SPlannerNativeDataHandler.overlapIsOrganizer) {
                calendarObject.put("status", "Not Organizer");
            } else {
                calendarObject.put("status", "Next Time Available");
                calendarObject.put("time12", mCalendarData.getEventList().get(0).getTime12());
                calendarObject.put("time24", mCalendarData.getEventList().get(0).getTime24());
                calendarObject.put("day", mCalendarData.getEventList().get(0).getDay());
                calendarObject.put("month", mCalendarData.getEventList().get(0).getMonth());
                calendarObject.put("monthNum", mCalendarData.getEventList().get(0).getMonthNum());
                calendarObject.put("year", mCalendarData.getEventList().get(0).getYear());
                calendarObject.put("duration", mCalendarData.getEventList().get(0).getDuration());
            }
        } else {
            calendarObject.put("status", "No Free Time Available");
        }
        mJSONDriverResponse.put("data", calendarObject);
    }

    /**
     * Chooses between a single-match reply and a mixed list. The reply action follows the request
     * name.
     */
    private void driverReplyCalendarItemLookUp() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        JSONArray calendarJSONArray = new JSONArray();
        JSONObject calendarObject1;

        if (mCalendarData.getAction().equals("Missed Item Lookup Request"))
            mJSONDriverResponse.put("action",
                    "Missed Item Lookup Reply");
        else
            mJSONDriverResponse.put("action",
                    "Calendar Item Lookup Reply");
        mEventList = mCalendarData.getEventList();
        mTaskList = mCalendarData.getTaskList();

        // Example counts (events, tasks): (1,0) gives "Event Matched", (0,1) gives "Task Matched",
        // and (0,0) gives "No Items". (1,1), (2,0) and (0,3) all go to the "Multiple Items"
        // branch.
        if (!(mEventList.size() > 1 || mTaskList.size() > 1 || (mTaskList.size() == 1 &&
                mEventList.size() == 1))) {
            if (mEventList.size() == 1 && mTaskList.size() == 0) {
                calendarObject = new JSONObject();
                JSONObject jObject = fillCalendarEventDetails(mEventList.get(0));
                calendarJSONArray.put(jObject);
                calendarObject.put("items", calendarJSONArray);
                calendarObject.put("status", "Event Matched");
            } else if (mTaskList.size() == 1 && mEventList.size() == 0) {
                calendarObject = new JSONObject();
                JSONObject jObject = fillCalendarTaskDetails(mTaskList.get(0));
                calendarJSONArray.put(jObject);
                calendarObject.put("items", calendarJSONArray);
                calendarObject.put("status", "Task Matched");
            } else {
                calendarObject.put("status", "No Items");
            }

        } else {
            // Events are written before tasks. fillCalendarItemDetails gives both kinds the same
            // keys, so readers of the array can treat every entry alike.
            for (EventData details : mEventList) {
                calendarObject1 = new JSONObject();
                calendarObject1 = fillCalendarItemDetails(details);
                calendarJSONArray.put(calendarObject1);
            }
            for (TaskData details : mTaskList) {
                calendarObject1 = new JSONObject();
                calendarObject1 = fillCalendarItemDetails(details);
                calendarJSONArray.put(calendarObject1);
            }
            calendarObject = new JSONObject();
            calendarObject.put("items", calendarJSONArray);
            calendarObject.put("status", "Multiple Items");
        }
        mJSONDriverResponse.put("data", calendarObject);
    }

    /**
     * Picks the reply action from the request name. It then writes all events under "Events", even
     * when there is only one. The filtered item request uses the statuses "Events" and "No Items"
     * instead of the per-count statuses.
     */
    private void driverReplyCalendarEventLookup() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        JSONArray calendarJSONArray = new JSONArray();
        JSONObject calendarObject1;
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
        } else if (mCalendarData.getAction().equals(
                "Next Event Request")) {
            mJSONDriverResponse.put("action", "Next Event Reply");
        } else if (mCalendarData.getAction().equals("Previous Event Request")) {
            mJSONDriverResponse.put("action", "Previous Event Reply");
        }

        // More than one event gives "Multiple Events", exactly one gives "Event Matched", and none
        // gives "No Events" with no "Events" key.
        if (mEventList.size() > 1) {
            for (EventData details : mEventList) {
                calendarObject1 = new JSONObject();
                calendarObject1 = fillCalendarEventDetails(details);
                calendarJSONArray.put(calendarObject1);
            }
            calendarObject = new JSONObject();
            calendarObject.put("Events", calendarJSONArray);
            if (mCalendarData.getAction().equals(
                    "Calendar Filtered Item Lookup Request"))
                calendarObject.put("status", "Events");
            else
                calendarObject.put("status", "Multiple Events");
        } else if (mEventList.size() == 1) {
            // A single event is still wrapped in an array, so "Events" has the same shape for one
            // item as for many.
            calendarObject = fillCalendarEventDetails(mEventList.get(0));
            calendarJSONArray.put(calendarObject);
            calendarObject = new JSONObject();
            calendarObject.put("Events", calendarJSONArray);
            if (mCalendarData.getAction().equals(
                    "Calendar Filtered Item Lookup Request"))
                calendarObject.put("status", "Events");
            else
                calendarObject.put("status", "Event Matched");
        } else {
            if (mCalendarData.getAction().equals(
                    "Calendar Filtered Item Lookup Request"))
                calendarObject.put("status", "No Items");
            else
                calendarObject.put("status", "No Events");
        }
        mJSONDriverResponse.put("data", calendarObject);
    }

    /**
     * Mirrors driverReplyCalendarEventLookup for tasks, writing them under "Tasks" with the
     * matching statuses.
     */
    private void driverReplyCalendarTaskLookUp() throws JSONException {
        JSONObject calendarObject = new JSONObject();
        JSONArray calendarJSONArray = new JSONArray();
        JSONObject calendarObject1;

        if (mCalendarData.getAction().equals(
                "Calendar Filtered Item Lookup Request"))
            mJSONDriverResponse.put("action",
                    "Calendar Filtered Item Lookup Reply");
        else
            mJSONDriverResponse.put("action", "Calendar Task Lookup Reply");

        mTaskList = mCalendarData.getTaskList();
        if (mTaskList.size() > 1) {
            for (TaskData details : mTaskList) {
                calendarObject1 = new JSONObject();
                calendarObject1 = fillCalendarTaskDetails(details);
                calendarJSONArray.put(calendarObject1);
            }
            calendarObject = new JSONObject();
            calendarObject.put("Tasks", calendarJSONArray);
            if (mCalendarData.getAction().equals(
                    "Calendar Filtered Item Lookup Request"))
                calendarObject.put("status", "Tasks");
            else
                calendarObject.put("status", "Multiple Tasks");
        } else if (mTaskList.size() == 1) {
            calendarObject = fillCalendarTaskDetails(mTaskList.get(0));
            calendarJSONArray.put(calendarObject);
            calendarObject = new JSONObject();
            calendarObject.put("Tasks", calendarJSONArray);
            if (mCalendarData.getAction().equals(
                    "Calendar Filtered Item Lookup Request"))
                calendarObject.put("status", "Tasks");
            else
                calendarObject.put("status", "Task Matched");
        } else {
            if (mCalendarData.getAction().equals(
                    "Calendar Filtered Item Lookup Request"))
                calendarObject.put("status", "No Items");
            else
                calendarObject.put("status", "No Tasks");
        }
        mJSONDriverResponse.put("data", calendarObject);
    }

    /**
     * The status depends only on the handler's meetingConflict flag.
     */
    private void driverReplyOverlapCheck(String actionName) throws JSONException {
        if (actionName.equals("Overlap Event Check Request")) {
            mJSONDriverResponse.put("action",
                    "Overlap Event Check Reply");
        }

        JSONObject calendarObject = new JSONObject();

        if (SPlannerNativeDataHandler.meetingConflict) {
            calendarObject.put("status", "Overlap");
        } else {
            calendarObject.put("status", "No Overlap");
        }
        mJSONDriverResponse.put("data", calendarObject);

    }

    /**
     * Flattens one event into reply keys, writing "" in place of null getters. The recurrence
     * detail keys are always present, but hold values only when recurrence is "On".
     */
    private JSONObject fillCalendarEventDetails(EventData details) throws JSONException {
        JSONObject calendarObject = new JSONObject();
        calendarObject.put("month", details.getMonth() == null ? "" : details.getMonth());
        calendarObject.put("id", details.getId() == null ? "" : details.getId());
        calendarObject.put("day", details.getDay() == null ? "" : details.getDay());
        calendarObject.put("subject", details.getSubject() == null ? "" : details.getSubject());
        calendarObject.put("year", details.getYear() == null ? "" : details.getYear());
        calendarObject.put("duration", details.getDuration() == null ? "" : details.getDuration());
        calendarObject.put("time12", details.getTime12() == null ? "" : details.getTime12());
        calendarObject.put("time24", details.getTime24() == null ? "" : details.getTime24());
        calendarObject.put("location", details.getLocation() == null ? "" : details.getLocation());
        calendarObject.put("isOrganizer", details.getisOrganizer() == null ? ""
                : details.getisOrganizer());
        calendarObject.put("monthNum", details.getMonthNum() == null ? "" : details.getMonthNum());
        calendarObject.put("hasParticipants", details.getHasParticipant() == null ? ""
                : details.getHasParticipant());

        // Participants are joined as "name;id" entries separated by commas
        if (details.getContactList() != null && details.getContactList().size() > 0
                && details.getHasParticipant().equals("True")) {
            // Example: contacts (name A, id 7) and (name B, id 9) give "A;7,B;9". The flag only
            // keeps the comma from being written before the first entry.
            boolean first = true;
            StringBuilder sb = new StringBuilder();
            for (EventContactData eventContactData : details.getContactList()) {
                if (first) {
                    sb.append(eventContactData.getName()).append(";")
                            .append(eventContactData.getId());
                    first = false;
                } else {
                    sb.append(",");
                    sb.append(eventContactData.getName()).append(";")
                            .append(eventContactData.getId());
                }
            }
            calendarObject.put("participantList", sb);
        } else {
            calendarObject.put("participantList", "");
        }

        // Only the exact string "On" is passed through, and any other value is written as "Off".
        calendarObject.put("recurrence", details.getRecurrenceOnOff().equals("On") ? "On" : "Off");

        if (details.getRecurrenceOnOff().equals("On")) {
            calendarObject.put("recurrenceOrdinals",
                    details.getRecurrenceOrdinals() == null ? "" : details.getRecurrenceOrdinals());
            calendarObject.put("recurrenceMonthList",
                    details.getRecurrenceMonthList() == null ? "" : details.getRecurrenceMonthList());
            calendarObject.put(
                    "recurrenceWeekDayList",
                    details.getRecurrenceWeekDayList() == null ? "" : details
                            .getRecurrenceWeekDayList());
        } else {
            calendarObject.put("recurrenceOrdinals", "");
            calendarObject.put("recurrenceMonthList", "");
            calendarObject.put("recurrenceWeekDayList", "");
        }

        return calendarObject;
    }

    /**
     * Adds blank keys for the other kind, so events and tasks in a mixed list carry the same key
     * set. An event lacks the twelve task keys other than subject and id. A task lacks the fifteen
     * event keys other than id and subject.
     */
    private JSONObject fillCalendarItemDetails(Object item) throws JSONException {
        JSONObject calendarObject = new JSONObject();

        if (item instanceof EventData) {
            EventData mEventData = (EventData) item;
            calendarObject = fillCalendarEventDetails(mEventData);
            calendarObject.put("dueMonth", "");
            calendarObject.put("dueMonthNum", "");
            calendarObject.put("dueDay", "");
            calendarObject.put("dueYear", "");
            calendarObject.put("priority", "");
            calendarObject.put("taskStatus", "");
            calendarObject.put("reminderDay", "");
            calendarObject.put("reminderMonth", "");
            calendarObject.put("reminderYear", "");
            calendarObject.put("reminderTime12", "");
            calendarObject.put("reminderTime24", "");
            calendarObject.put("reminderMonthNum", "");

        } else {
            // Anything that is not EventData is cast to TaskData, so other types throw
            // ClassCastException.
            TaskData mTaskData = (TaskData) item;
            calendarObject = fillCalendarTaskDetails(mTaskData);
            calendarObject.put("month", "");
            calendarObject.put("day", "");
            calendarObject.put("year", "");
            calendarObject.put("duration", "");
            calendarObject.put("time12", "");
            calendarObject.put("time24", "");
            calendarObject.put("location", "");
            calendarObject.put("isOrganizer", "");
            calendarObject.put("monthNum", "");
            calendarObject.put("participantList", "");
            calendarObject.put("hasParticipants", "");
            calendarObject.put("recurrence", "");
            calendarObject.put("recurrenceMonthList", "");
            calendarObject.put("recurrenceOrdinals", "");
            calendarObject.put("recurrenceWeekDayList", "");
        }
        return calendarObject;
    }

    /**
     * Values go in without the null-to-"" substitution the event filler uses. org.json drops a key
     * whose value is null, so a null getter leaves that key out.
     */
    private JSONObject fillCalendarTaskDetails(TaskData details) throws JSONException {
        JSONObject calendarObject = new JSONObject();
        calendarObject.put("subject", details.getSubject());
        calendarObject.put("id", details.getId());
        calendarObject.put("dueMonth", details.getDueMonth());
        calendarObject.put("dueMonthNum", details.getDueMonthNum());
        calendarObject.put("dueDay", details.getDueDay());
        calendarObject.put("dueYear", details.getDueYear());
        calendarObject.put("priority", details.getPriority());
        calendarObject.put("taskStatus", details.getStatus());
        calendarObject.put("reminderDay", details.getReminderDay());
        calendarObject.put("reminderMonth", details.getReminderMonth());
        calendarObject.put("reminderYear", details.getReminderYear());
        calendarObject.put("reminderTime12", details.getReminderTime12());
        calendarObject.put("reminderTime24", details.getReminderTime24());
        calendarObject.put("reminderMonthNum", details.getReminderMonthNum());

        return calendarObject;
    }

    /**
     * Builds an "Upcoming Event" or "Upcoming Task" command from the first item of the matching
     * list, using the same fillers as the replies. The other items are ignored.
     */
    @Override
    public JSONObject createJsonForSendCommand(SVUploadAction svUploadAction) throws JSONException {
        JSONObject sendCommandObject = new JSONObject();
        sendCommandObject.put("agent", "Calendar");
        String type = "";
        CalendarData dataItem = (CalendarData) svUploadAction.getQueryData();
        type = dataItem.getType();

        if (type.equals("Event")) {
            ArrayList<EventData> eventList = dataItem.getEventList();
            if (eventList != null && eventList.size() > 0) {
                sendCommandObject.put("command", "Upcoming Event");
                sendCommandObject.put("context", fillCalendarEventDetails(eventList.get(0)));
            }
        } else if (type.equals("Task")) {
            ArrayList<TaskData> taskList = dataItem.getTaskList();
            if (taskList != null && taskList.size() > 0) {
                sendCommandObject.put("command", "Upcoming Task");
                sendCommandObject.put("context", fillCalendarTaskDetails(taskList.get(0)));
            }
        }
        // Returns null when the type is neither "Event" nor "Task", or when the matching list was
        // null or empty.
        if (!sendCommandObject.has("command"))
            sendCommandObject = null;
        return sendCommandObject;
    }

    /**
     * Converts a 1-based month number to the localized name from the app's months array. Example:
     * 1 gives index 0, and 12 gives index 11. A number below 1 or past the array length throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonthString(int monthNum) {
        Resources res = N66_CommonHandler.getApplicationContext().getResources();
        String[] months = res.getStringArray(R.array.months);
        return months[monthNum - 1];
    }
}
