/*
 * Holds string constants for memo handling: table column names and the projection for the memo
 * provider, its content URI, intent actions for creating, opening, updating and deleting notes,
 * message keys, and the action and type names exchanged with the memo agent. There is no logic;
 * values are matched by exact string, so renaming one changes what other code reads or sends.
 */
package com.samsung.vsf.database;

import android.net.Uri;

public class MemoConstants {
	public static final String TABLE_NAME = "fileMgr";
	public static final String KEY_ID = "_id";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_NAME = "name";
	public static final String KEY_IS_LOCKED = "IsLock";
	public static final String KEY_HAS_VOICE_RECORD = "HasVoiceRecord";
	public static final String KEY_TIMESTAMP = "ModifiedTime";
	/**
	 * Cursor column indexes follow this order: 0 id, 1 name, 2 content, 3 lock flag, 4 voice
	 * record flag, 5 modified time.
	 */
	public static final String[] PROJECTION = { KEY_ID, KEY_NAME, KEY_CONTENT, KEY_IS_LOCKED, KEY_HAS_VOICE_RECORD, KEY_TIMESTAMP };
	/**
	 * AUTHORITY is a compile-time constant, so it is inlined here with its full value even though
	 * it is declared further down.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + MemoConstants.AUTHORITY + "/" + TABLE_NAME);

	/**
	 * Same text as KEY_HAS_VOICE_RECORD.
	 */
	public static final String HAS_VOICE_RECORD = "HasVoiceRecord";
	/**
	 * The create, open and delete operations each have an action in the memo namespace and a NOTE6
	 * variant in the notes namespace; update has only the NOTE6 form.
	 */
	public static final String CREATE_TEXT_INTENT = "com.sec.android.memo.CREATE_TMEMO";
	public static final String CREATE_TEXT_INTENT_NOTE6 = "com.samsung.android.notes.intent.action.CREATE_NOTE";
	public static final String CREATE_VOICE_INTENT = "com.sec.android.memo.CREATE_AMEMO";
	public static final String UPDATE_INTENT_NOTE6 = "com.samsung.android.notes.intent.action.UPDATE_NOTE";

	public static final String OPEN_INTENT = "com.sec.android.memo.OPEN_ID";
	public static final String OPEN_INTENT_NOTE6 = "com.samsung.android.notes.intent.action.OPEN_NOTE";
	public static final String DELETE_INTENT = "com.sec.android.memo.DELETE_ID";
	public static final String DELETE_INTENT_NOTE6 = "com.samsung.android.notes.intent.action.DELETE_NOTE";

	public static final String AUTHORITY = "com.infraware.provider.SNoteProvider";
	/**
	 * These keys share text with other constants, such as STR_CONTENT with KEY_CONTENT and
	 * MEMO_CONTENT, and NAME with KEY_NAME, so either name produces the same key.
	 */
	public static final String STR_CONTENT = "content";
	public static final String NAME = "name";
	public static final String STR_TITLE = "title";
	public static final String STR_ID = "id";
	
	/**
	 * Same text as VOICE_MEMO, so a voice URI key and a voice memo type cannot be told apart by
	 * value alone.
	 */
	public static final String STR_VOICE_URI = "voice";
	
	public static final String DEVICE_NOTE_3 = "deviceNote3";
	public static final String DEVICE_S4 = "deviceS4";

	/**
	 * MEMO_TITLE and MEMO_ID repeat STR_TITLE and STR_ID.
	 */
	public static final String MEMO_TITLE = "title";
	public static final String MEMO_ID = "id";
	public static final String MEMO_CONTENT = "content";
	public static final String MEMO_TYPE = "type";

	public static final String MEMO_STATUS = "status";
	/**
	 * Keys used for paging a memo list: the current page, the count and the end index.
	 */
	public static final String MEMO_PAGE_CURRENT_INDEX = "currentPageIndex";
	public static final String MEMO_PAGE_LIST_INDEX = "listCount";

	public static final String MEMO_PAGE_END_INDEX = "pageEndIndex";

	public static final String MEMO_LOCKED = "locked";
	public static final String MEMO_VOICE_CONTENT = "voiceContent";
	public static final String MEMO_MAX_RECORDING_TIME_ELAPSED = "maxRecordingTimeElapsed";
	public static final String MEMO_DATE = "date";
	public static final String MEMO_ARRAY = "memos";
	public static final String MEMO_ALL = "memoAll";

	public static final String TEXT_MEMO = "text";
	public static final String VOICE_MEMO = "voice";

	/**
	 * Action names that identify memo requests and replies; they contain spaces and are compared
	 * as whole strings.
	 */
	public static final String MEMO_AGENT = "Memo";
	public static final String DELETE_MEMO = "Delete Memo";
	public static final String DELETE_MEMOS = "Delete Memos";
	public static final String SAVE_MEMO = "Save Memo";

	public static final String GET_TITLE = "Get Title";
	public static final String GET_CONTENT = "Get Content";
	public static final String GET_ADDITIONAL_CONTENT = "Get Additional Content";
	public static final String GET_VOICE_CONTENT = "Get Voice Content";
	public static final String CHECK_TITLE_REPLY = "Check Title Reply";
	public static final String MEMOS_REQUEST = "Memos Request";
	public static final String MEMO_REPLY = "Memos Reply";
	public static final String ALL_MEMOS_LOCKED = "All Memos Locked";
	public static final String SOME_LOCKED = "Some Locked";
	public static final String NO_MEMOS = "No Memos";
	public static final String ONE_MEMO = "One Memo";
	public static final String MULTIPLE_MEMOS = "Multiple Memos";
	public static final String MEMOS_REQUEST_BY_DATE = "Memos Request By Date";
	public static final String ALL_UNLOCKED = "All Unlocked";
	public static final String LOCKED_MEMO = "Locked Memo";
	public static final String NO_UNLOCKED_MEMOS = "No Unlocked Memos";
	public static final String UNLOCKED_MEMOS_REPLY = "Unlocked Memos Reply";

	public static final String CHECK_TITLE_REQUEST = "Check Title Request";

	public static final String CHECK_ID = "Check Id";
	/**
	 * Top-level keys for the action name, its data payload and a single value.
	 */
	public static final String ACTION = "action";
	public static final String DATA = "data";
	public static final String VALUE = "value";

	/**
	 * Constants for value of type key
	 */
	public static final String CONFIRM_VOICE_MEMO_RECORD = "Confirm Voice Memo Record";
	public static final String CONFIRM_DELETE_ALL_MEMOS = "Confirm Delete Memo List";
	public static final String CONFIRM_GET_CONTENT = "Confirm Get Content";

	/**
	 * Result names for conflict checks and for no-op outcomes when nothing can be done.
	 */
	public static final String NO_CONFLICT = "No Conflict";
	public static final String CONFLICT = "Conflict";
	public static final String NO_OP_STOP_RECORDING = "No-op Stop Recording";
	public static final String MEMO_DISABLED = "Memo Disabled";
	public static final String NO_OP_MEMO_DETAILS = "No-op Memo Details";

	public static final String NO_OP_STORAGE_LIMIT_REACHED = "No-op Storage Limit Reached";

	public static final String EDIT_MEMO_NOT_SUPPORTED = "Edit Memo - Not Supported";

	public static final String MEMOS_UNLOCKED_REQUEST = "Memos Unlocked Request";
	public static final String MEMOS_UNLOCKED_REPLY = "Memos Unlocked Reply";
	public static final String MEMOS_UNLOCKED_WITH_LOCK_CHECK_REPLY = "Memos Unlocked With Lock Check Reply";

	public static final String MEMOS_UNLOCKED_WITH_LOCK_CHECK_REQUEST = "Memos Unlocked With Lock Check Request";

	public static final String UNLOCKED_MEMOS_REQUEST = "Unlocked Memos Request";
	/**
	 * Key naming the kind of payload; the values below name a memo list, a single memo or no data.
	 */
	public static final String DATATYPE = "dataType";
	public static final String DATATYPE_MEMO_LIST = "Memo List";

	public static final String DATATYPE_MEMO = "Memo";
	public static final String DATATYPE_NONE = "None";
}
