/*
 * Maps constant names to task column names; several stored names differ from the constant, for
 * example priority is stored as "importance" and the completion flag as "complete".
 */
package com.samsung.vsf.database30;

/*
 * This class is used for storing the global prameters Tasks.
 */
public class TaskConstants {
    public static final String TASK_COLUMN_ACCOUNTNAME = "accountName";
    public static final String TASK_COLUMN_SUBJECT = "subject";
    public static final String TASK_COLUMN_TASK_ID="task_id";
    public static final String TASK_COLUMN_DUE_TIME="due_date";
    public static final String TASK_COLUMN_UTC_DUE_TIME="utc_due_date";
    /**
     * A separate column from TASK_COLUMN_TASK_ID; the two constants name different columns.
     */
    public static final String TASK_COLUMN_ID="_id";
    public static final String TASK_COLUMN_REMINDER_COMPLETE="complete";
    public static final String TASK_COLUMN_REMINDER_SET="reminder_set";
    public static final String TASK_COLUMN_REMINDER_TIME="reminder_time";
    public static final String TASK_COLUMN_PRIORITY="importance";
   
}
