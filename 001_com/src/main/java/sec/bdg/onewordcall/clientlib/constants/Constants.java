package sec.bdg.onewordcall.clientlib.constants;

import android.net.Uri;

public class Constants {
	
	/**
	 * Column names must match the ones the provider's cursors return, since getColumnIndex returns
	 * -1 for an unknown name and the following getString then fails.
	 */
	public static final String COLUMN_MODELJSON = "model_json";
	public static final String COLUMN_LASTUPDATE_TIME = "last_update_timestamp";
	public static final String COLUMN_LATLNG = "latlng_json";
	public static final String COLUMN_CONTACT_ID_SET = "contact_id_set_json";
	public static final String COLUMN_ID = "id";
	public static final String COLUMN_CONTACT_ID_PHONENUMBER_COUNT = "contactid_phonenumber_count";
	
	private static final String MODEL_VECTOR_PATH = "model";
	private static final String MODEL_VECTOR_ID = "1";
	private static final String LATLNG_PATH = "latlng";
	private static final String LATLNG_ID = "1";
	private static final String CONTACT_ID_SET_PATH = "contactidset";
	private static final String CONTACT_ID_SET_ID = "1";
	private static final String CONTACTID_PHONENUMBER_COUNTER_PATH = "contactid_phonenumber_counter";
	private static final String CONTACTID_PHONENUMBER_COUNTER_ID = "1";
	
	private static final String ONEWORDCALL_AUTHORITY = "com.samsung.fresco.logging.onewordcall";
	
	public static final Uri CONTACT_ID_SET_URI = Uri.parse("content://" + ONEWORDCALL_AUTHORITY + "/" + CONTACT_ID_SET_PATH + "/" + CONTACT_ID_SET_ID);
	public static final Uri LATLNG_URI = Uri.parse("content://" + ONEWORDCALL_AUTHORITY + "/" + LATLNG_PATH + "/" + LATLNG_ID);
	public static final Uri MODEL_VECTOR_URI = Uri.parse("content://" + ONEWORDCALL_AUTHORITY + "/" + MODEL_VECTOR_PATH + "/" + MODEL_VECTOR_ID);
	public static final Uri CONTACTID_PHONENUMBER_COUNTER_URI = Uri.parse("content://" + ONEWORDCALL_AUTHORITY + "/" + 
	CONTACTID_PHONENUMBER_COUNTER_PATH + "/" + CONTACTID_PHONENUMBER_COUNTER_ID);
}
