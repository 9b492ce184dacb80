/*
 * Maps logical task fields to string column names. Several names differ from their constant, such
 * as priority to "importance", due time to "due_date" and reminder completion to "complete".
 */
package com.samsung.vsf.database;

public class TaskConstants {
    public static final String TASK_COLUMN_ACCOUNTNAME = "accountName";
    public static final String TASK_COLUMN_TASK_ID = "task_id";
    public static final String TASK_COLUMN_SUBJECT = "subject";
    public static final String TASK_COLUMN_DUE_TIME = "due_date";
    /**
     * This is the UTC counterpart of the due-time column, kept under a separate name
     * "utc_due_date".
     */
    public static final String TASK_COLUMN_UTC_DUE_TIME = "utc_due_date";
    public static final String TASK_COLUMN_PRIORITY = "importance";
    public static final String TASK_COLUMN_ID="_id";
    public static final String TASK_COLUMN_REMINDER_SET="reminder_set";
    public static final String TASK_COLUMN_REMINDER_TIME="reminder_time";
    public static final String TASK_COLUMN_REMINDER_COMPLETE="complete";

}
