/*
 * Defines a local SQLite table named data that mirrors the columns of the platform's
 * ContactsContract.Data rows, and builds its content URIs from an authority. The static block
 * turns FIELDS_MAP into the CREATE TABLE statement once, in map order, and onCreate runs that
 * statement before adding the indexes. The overridden getters give the shared TableBase code this
 * table's name, key column, paths, URIs and field types. getRenamedFieldsMap builds, on first use,
 * a column-name mapping in which the key _id points to original_id.
 */
package com.belviren.core.internal.contacts.contentprovider;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressLint("InlinedApi")
public class DataTable extends TableBase{
	/**
	 * Platform URI of the rows this table mirrors; getContactsContractUri returns it.
	 */
	public static final Uri CONTACTS_CONTRACT_CONTENT_URI = ContactsContract.Data.CONTENT_URI;
	static final String BASE_PATH = "view_data";
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/datas";
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/data";
	
	public static final String CLMN_ORIGINAL_ID = "original_id";	

	public static final String TABLE_NAME = "data";
	
	/**
	 * Stays null until getRenamedFieldsMap first runs, which then fills it and returns the same
	 * map on every later call.
	 */
	public static LinkedHashMap<String, String> COLUMN_FIELDS_MAP = null;
	
	/**
	 * Insertion order matters because the static block writes columns into CREATE TABLE in this
	 * order. The _id column is not listed here; the static block adds it first. The anonymous
	 * subclass is why a serialVersionUID is declared.
	 */
	public static final LinkedHashMap<String, FieldType> FIELDS_MAP = new LinkedHashMap<String, FieldType>() {

		private static final long serialVersionUID = 1L;

		{
			put("raw_contact_id", FieldType.INTEGER);
			put("contact_id", FieldType.INTEGER);
			put("version", FieldType.INTEGER);
			put("mimetype", FieldType.TEXT);			
			put("data1", FieldType.TEXT);
			put("data2", FieldType.TEXT);
			put("data3", FieldType.TEXT);
			put("data4", FieldType.TEXT);
			put("data5", FieldType.TEXT);
			put("data6", FieldType.TEXT);
			put("data7", FieldType.TEXT);
			put("data8", FieldType.TEXT);
			put("data9", FieldType.TEXT);			
			put("times_contacted", FieldType.INTEGER);
			put("starred", FieldType.INTEGER);
			put("display_name", FieldType.TEXT);
			put("phonetic_name", FieldType.TEXT);
			put("lookup", FieldType.TEXT);
			put("in_visible_group", FieldType.INTEGER);
			put(CLMN_ORIGINAL_ID, FieldType.LONG);

		}
	};
	
	//SQLITE commands 
	private static final String TABLE_CREATE;
	
	/**
	 * Run by onCreate only after the table exists; the first index covers the mimetype and data1
	 * pair together.
	 */
	private static final String[] INDEXES = new String[] {
		"CREATE INDEX data_mimetype_data1_index ON " + TABLE_NAME + " (mimetype,data1)"
		,"CREATE INDEX data_raw_contact_id ON " + TABLE_NAME + " (raw_contact_id)"
		,"CREATE INDEX data_version ON " + TABLE_NAME + " (version)"
		};
	
	/**
	 * The authority comes from getAuthority in TableBase.
	 */
	public static Uri getContentUri () {
		return getContentUri(getAuthority());
	}
	
	public static Uri getContentUri (String authority) {
		return  Uri.parse("content://" + authority + "/"+ BASE_PATH);
	}

	/**
	 * Uses the fixed get_version path instead of BASE_PATH.
	 */
	public static Uri getVersionContentUri () {
		return  Uri.parse("content://" + getAuthority() + "/get_version");
	}
	
	static {
		// _id comes first as the autoincrementing key, and each FIELDS_MAP entry follows as name,
		// space and FieldType.toString().
		StringBuilder buffer = new StringBuilder();
		buffer.append("CREATE TABLE ").append(TABLE_NAME).append("(")
				.append("_id")
				.append(" ")
				.append(FieldType.INTEGER.toString()).append(" PRIMARY KEY ")
				.append(" AUTOINCREMENT ")
				.append(", ");
		// Counts the entries written so far, so a separator follows all but the last: with the 20
		// fields here, 19 separators are written and none follows original_id.
		int i = 0;
		for (Map.Entry<String, FieldType> entry : FIELDS_MAP.entrySet()) {
			buffer.append(entry.getKey()).append(" ").append(entry.getValue().toString());
			// write "," if not is last elements
			if (++i < FIELDS_MAP.size()) {
				buffer.append(", ");
			}
		}
		buffer.append(")");
		TABLE_CREATE = buffer.toString();
	}

	/**
	 * Database creation sql statement
	 * 
	 * @param database
	 */
	public static void onCreate(SQLiteDatabase database) {
		// The table must exist before the CREATE INDEX statements can refer to it.
		database.execSQL(TABLE_CREATE);
		for (String sqlIndex : INDEXES) {
			database.execSQL(sqlIndex);
		}
	}

	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w(DataTable.class.getName(), "Upgrading database from version "
				+ oldVersion + " to " + newVersion
				+ ", which will destroy all old data");
		// Existing rows are discarded, not migrated; SQLite drops the table's indexes along with
		// it, so onCreate can create them again.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(database);
	}

	@Override
	public String getTable() {
		return TABLE_NAME;
	}

	@Override
	public String getTableID() {
		// The local autoincrement key, separate from the original_id column.
		return "_id";
	}

	@Override
	public String getBasePath() {
		return BASE_PATH;
	}

	@Override
	public Uri[] getUpdateURIs(String authority) {
		// Only the table's own URI is returned for update notification.
		return new Uri[] {getContentUri(authority)};
	}

	@Override
	public Uri getBaseURI(String authority) {
		return getContentUri(authority);
	}

	@Override
	public Uri getContactsContractUri() {
		return CONTACTS_CONTRACT_CONTENT_URI;
	}

	@Override
	public LinkedHashMap<String, FieldType> getFieldsMap() {
		return FIELDS_MAP;
	}

    @Override
    public synchronized LinkedHashMap<String, String> getRenamedFieldsMap() {
    	// Building the map needs FIELDS_MAP, which is fully set up when the class loads.
    	if (COLUMN_FIELDS_MAP == null) {
	    	COLUMN_FIELDS_MAP = new LinkedHashMap<String, String>();
	    	
	    	for (String columnName : getFieldsMap().keySet()) {
	            // Each field name first maps to itself.
	            COLUMN_FIELDS_MAP.put(columnName, columnName);
	        }
	    	
	    	// remove original ID because we have the usual _id 
	    	COLUMN_FIELDS_MAP.remove(CLMN_ORIGINAL_ID);
	    	// Added after the removal, so the result has 20 entries: 19 identity pairs, then _id
	    	// mapped to original_id at the end.
	    	COLUMN_FIELDS_MAP.put("_id", CLMN_ORIGINAL_ID);
    	}

    	return COLUMN_FIELDS_MAP;
    }
}
