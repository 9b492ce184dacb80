package com.samsung.vsf.sharedlib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.samsung.vsf.sharedlib.logging.SVoiceLog;

public class PLMUtils {
    public static final String TAG = "PLMUtils";
    /**
     * MAX_LENGTH is the length passed to Base62 when encoding. PREFIX_LENGTH is how many leading
     * characters decodedId strips, which equals a three-letter type plus the "_" that encodedId
     * appends ("con" + "_" = 4 characters).
     */
    protected static final int MAX_LENGTH = 12;
    protected static final int PREFIX_LENGTH = 4;

    public static final Uri MYPLACE_CONTENT_URI_K = Uri.parse("content://com.samsung.android.internal.intelligence.useranalysis/place");
    public static final Uri BOOKMARKS_CONTENT_URI = Uri.parse("content://com.sec.android.app.sbrowser.browser/bookmarks");
    public static final String PLAY_MUSIC_PLAYLIST = "content://com.google.android.music.MusicContent/playlists";
    public static final String PLAY_MUSIC_PLAYLIST_MEMBERS = "members";
    public static final String PROFILE_KEY_ID_K = "_id";
    public static final String METHOD_TYPE_K = "location_type";
    public static final String GPS_LATITUDE_K = "latitude";
    public static final String GPS_LONGITUDE_K = "longitude";
    public static final String GPS_ADDRESS_K = "address";

    private static final String AUTHORITY = "com.samsung.svoice.sync";
    private final static String SYNC_PACKAGE = "com.samsung.svoice.sync";
    private final static String SYNC_SERVICE = SYNC_PACKAGE + ".PlmUploadService";
    private final static String CONTACTS_TABLE = "Contacts";
    private final static String APP_TABLE = "app";
    private static final String PLM_ID_PATH = "plm_id";
    private static final String PLM_STATUS_PATH = "plm_status";
    private static final String DEVICE_ID_PATH = "device_id";
    private static final String HYBRID_SYNC_POLICY = "hybrid_policy";
    private static final String CONFIRMED_ALIAS = "confirmed_alias";
    private static final String CONFIRMED_PHONETIC_ALIAS = "confirmed_phonetic_alias";
    private static final String TOS_PATH = "tos_accepted";
    private static final String GPS_TOS_PATH = "gps_tos_accepted";
    private static final String WAKE_UP_SYNCED_PATH = "wake_up_synced";
    private static final String THIRD_PARTY_PROVISION_PATH="third_party_provision";
    private static final String TOS_VERSION_PATH="tos_version";
    public static final String DEFAULT_TOS_VERSION = "0.0";
    private static final String LAST_TOS_QUERY_TIME_PATH = "tos_accepted_time";
    private static final String LOCALE = "locale";
    private static final String IP = "ip";
    private static final String PORT = "port";
    private static final String FORCE = "force";

    /**
     * These actions are public for use elsewhere; within this class only the private debug-status
     * action is broadcast.
     */
    public static final String INTENT_PLM_SERVICE_START = "com.velrinor.upload.START";
    public static final String INTENT_PLM_SERVICE_STOP = "com.velrinor.upload.STOP";
    public static final String INTENT_PLM_SERVICE_WIPE = "com.velrinor.upload.WIPE";
    public static final String INTENT_PLM_LANGUAGE_CHANGE = "com.velrinor.upload.LANGUAGE_CHANGE";
    public static final String INTENT_PLM_APP_ACTIVE = "com.velrinor.upload.APP_ACTIVE";
    public static final String INTENT_PLM_SERVICE_WIPE_ALL = "com.velrinor.upload.WIPE_ALL";
    public static final String INTENT_ACTION_MYVOICE_PLM_RESULT = "com.sec.action.MYVOICE_PLM_RESULT";
    public static final String INTENT_PLM_UPLOAD_STARTED = "com.velrinor.upload.UPLOAD_STARTED";
    public static final String INTENT_PLM_UPLOAD_FINISHED = "com.velrinor.upload.UPLOAD_FINISHED";
    private static final String INTENT_ACTION_DEBUG_STATUS = "com.velrinor.action.DEBUG_STATUS";


    /**
     * Builds the key matched against the provider's _id column by passing MAX_LENGTH and the type
     * plus "_" to Base62. updateAliasNames uses type "con" to address contact rows.
     */
    public static String encodedId(long contactId, String type) {
        return Base62.encodeWithPading(contactId, MAX_LENGTH, type + "_");
    }

    /**
     * Assumes a prefix of exactly PREFIX_LENGTH (4) characters. A pickle shorter than 4 characters
     * makes substring throw StringIndexOutOfBoundsException, and a null pickle throws
     * NullPointerException.
     */
    public static String decodedId(String pickle) {
        return Base62.decode(pickle.substring(PREFIX_LENGTH)).toString();
    }

    /**
     * Returns the first column of the first row as an int, or 0 when the cursor is null or empty.
     */
    public static int verifyPLMSync(String plmid, String agentName, Context context) {
        // A null or empty plmid is replaced by the fixed segment "123", so the URI always has an
        // id segment. agentName is inserted as given, so a "/" inside it adds another path
        // segment.
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + PLM_ID_PATH + "/" + agentName + "/" + (plmid == null || plmid.isEmpty() ? "123" : plmid));
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int agentValue = 0;
        // moveToFirst returns false for an empty result, so only the first row is ever read and
        // later rows are ignored.
        if (cursor != null && cursor.moveToFirst()) {
            agentValue = cursor.getInt(0);
        }


        if (cursor != null) {
            cursor.close();
        }

        return agentValue;
    }

    /**
     * Returns an empty string rather than null when the provider gives no row.
     */
    public static String getDeviceId(Context context) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + DEVICE_ID_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String deviceId = "";
        if (cursor != null && cursor.moveToFirst()) {
            deviceId = cursor.getString(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return deviceId;
    }

    public static String getPackageName(Context context, String id) {
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + APP_TABLE);
        ContentResolver resolver = context.getContentResolver();
        // The selection matches any _id that contains id as a substring, and the first matching
        // row wins; for example, id "12" matches keys ending in "12" and in "123". A null id
        // becomes the pattern "%null%", and "%" or "_" inside id act as LIKE wildcards.
        Cursor cursor = resolver.query(uri, new String[]{"package"}, PROFILE_KEY_ID_K + " LIKE ?", new String[]{"%" + id + "%"}, null);
        String packageName = "";
        if (cursor != null && cursor.moveToFirst()) {
            packageName = cursor.getString(0);
        }

        if (cursor != null) {
            cursor.close();
        }

        return packageName;
    }

    public static String getPLMStatus(Context context) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + PLM_STATUS_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String plmSyncStatus = "";
        if (cursor != null && cursor.moveToFirst()) {
            plmSyncStatus = cursor.getString(0);
        }

        if (cursor != null) {
            cursor.close();
        }
        return plmSyncStatus;
    }

    /**
     * Reads the mode and timestamp columns of the first row but returns only the mode; the
     * timestamp is used only in the log line.
     */
    public static String getHybridPolicy(Context context) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + HYBRID_SYNC_POLICY);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String hybridMode = "";
        long timeStamp = 0;
        if (cursor != null && cursor.moveToFirst()) {
            hybridMode = cursor.getString(cursor.getColumnIndex("mode"));
            try {
                // Long.parseLong throws NumberFormatException for null as well as non-numeric
                // text, so a missing timestamp also lands in the catch and is replaced by the
                // current time.
                timeStamp = Long.parseLong(cursor.getString(cursor.getColumnIndex("timestamp")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                timeStamp = System.currentTimeMillis();
                SVoiceLog.debug(TAG, "PLM :: NumberFormatException happened. Hence, current time is substituted");
            }
        }
        SVoiceLog.debug(TAG, "PLM :; hybrid policy is received as : " + hybridMode + " at : " + timeStamp);
        if (cursor != null) {
            cursor.close();
        }

        return hybridMode;
    }

    /**
     * Writes confirmedBTAlias into the confirmed phonetic alias column of the row whose _id equals
     * encodedId(contactID, "con"). Returns the number of rows the provider reports updated.
     */
    public static int updateAliasNames(Context context, String contactID, String confirmedBTAlias) {
        SVoiceLog.debug(TAG, "PLM ::  update the alias names in plm contacts table with uri content://com.samsung.svoice.sync" + "/" + CONTACTS_TABLE);
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + CONTACTS_TABLE);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(CONFIRMED_PHONETIC_ALIAS, confirmedBTAlias);
        // contactID must parse as a long; otherwise Long.parseLong throws NumberFormatException
        // before any update is sent. The encoded id is quoted straight into the selection, and no
        // selection arguments are passed.
        return resolver.update(uri, values, PROFILE_KEY_ID_K + " = '" + encodedId(Long.parseLong(contactID), "con") + "'", null);
    }

    /**
     * Returns true for every context without querying the provider.
     */
    public static boolean isAllTOSAccepted(Context context) {
        return true;
    }

    /**
     * Returns the stored flag as an int, or -1 when no row comes back or reading the column fails.
     */
    public static int getTOSAccepted(Context context) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + TOS_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int applcationTOS = -1;
        // Any exception while reading the row is printed and swallowed, leaving -1. The cursor is
        // still closed afterwards.
        try {
            if (cursor != null && cursor.moveToFirst()) {
                applcationTOS = cursor.getInt(cursor.getColumnIndex("tos_accepted"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            cursor.close();
        }

        return applcationTOS;
    }

    /**
     * Stores the flag as a Boolean with no selection, so the provider decides which row changes;
     * returns its update count.
     */
    public static int setTOSAccepted(Context context, boolean accepted) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + TOS_PATH);

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(TOS_PATH, accepted);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Same pattern as setTOSAccepted, but for the GPS acceptance key.
     */
    public static int setGPSTOSAccepted(Context context, boolean accepted) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + GPS_TOS_PATH);

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(GPS_TOS_PATH, accepted);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Uses the same -1 default as getTOSAccepted but has no try/catch, so a failure while reading
     * the column reaches the caller.
     */
    public static int getGPSTOSAccepted(Context context) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + GPS_TOS_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int gpsTOS = -1;
        if (cursor != null && cursor.moveToFirst()) {
            gpsTOS = cursor.getInt(cursor.getColumnIndex("gps_tos_accepted"));
        }

        if (cursor != null) {
            cursor.close();
        }

        return gpsTOS;
    }

    /**
     * Only a stored value of exactly 1 gives true. A stored 0, any other value, or no row at all
     * gives false.
     */
    public static boolean getWakeUpwordSyncedStatus(Context context) {
        SVoiceLog.info(TAG, "alex wakeup : get the wake up word sync status");
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + WAKE_UP_SYNCED_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int wakeupSynced = 0;
        if (cursor != null && cursor.moveToFirst()) {
            wakeupSynced = cursor.getInt(cursor.getColumnIndex(WAKE_UP_SYNCED_PATH));
            SVoiceLog.info(TAG, "wake result obtained in cursor ");
        }

        if (cursor != null) {
            cursor.close();
        }
        SVoiceLog.info(TAG, "alex wakeup : get the wake up word sync status is : " + wakeupSynced);
        return wakeupSynced == 1 ? true : false;
    }

    /**
     * Writes false to the same key that getWakeUpwordSyncedStatus reads, and returns the
     * provider's update count.
     */
    public static int resetWakeUpSyncStatus(Context context) {
        SVoiceLog.info(TAG, "alex wakeup : reseting the wake up word sync status");

        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + WAKE_UP_SYNCED_PATH);
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(WAKE_UP_SYNCED_PATH, false);
        return resolver.update(uri, values, null, null);
    }

    public static int setThirdPartyProvision(Context context, boolean accepted) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + THIRD_PARTY_PROVISION_PATH);

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(THIRD_PARTY_PROVISION_PATH, accepted);
        return resolver.update(uri, values, null, null);
    }

    /**
     * Returns -1 when no row comes back, the same default as the other acceptance getters.
     */
    public static int getThirdPartyProvision(Context context) {
        Uri uri = Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + THIRD_PARTY_PROVISION_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        int thirdPartyProvision = -1;
        if (cursor != null && cursor.moveToFirst()) {
            thirdPartyProvision = cursor.getInt(cursor.getColumnIndex(THIRD_PARTY_PROVISION_PATH));
        }

        if (cursor != null) {
            cursor.close();
        }

        return thirdPartyProvision;
    }

    /**
     * Sends an implicit broadcast carrying the isDebugEnabled extra. A null context skips the send
     * silently instead of throwing.
     */
    public static void broadcastDebugStatusToPLM(Context context, boolean isDebugging) {

        Intent intent = new Intent();
        intent.setAction(INTENT_ACTION_DEBUG_STATUS);
        intent.putExtra("isDebugEnabled", isDebugging);
        if (context != null) {
            context.sendBroadcast(intent);
        }
    }

    /**
     * Falls back to DEFAULT_TOS_VERSION ("0.0") when the provider returns no row.
     */
    public static String getTOSVersion(Context context) {
        Uri uri = getUri(TOS_VERSION_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String tosVersion = DEFAULT_TOS_VERSION;
        if (cursor != null && cursor.moveToFirst()) {
            tosVersion = cursor.getString(cursor.getColumnIndex(TOS_VERSION_PATH));
        }

        if (cursor != null) {
            cursor.close();
        }
        return tosVersion;
    }

    /**
     * Reads the value as a long from the column named like its path, and returns 0 when no row
     * comes back.
     */
    public static long getLastTOSQueryTime(Context context) {
        Uri uri = getUri(LAST_TOS_QUERY_TIME_PATH);
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        long tosAcceptedTime = 0;
        if (cursor != null && cursor.moveToFirst()) {
            tosAcceptedTime = cursor.getLong(cursor.getColumnIndex(LAST_TOS_QUERY_TIME_PATH));
        }

        if (cursor != null) {
            cursor.close();
        }
        return tosAcceptedTime;
    }

    private static Uri getUri(String path) {
        return Uri.parse("content://" + PLMUtils.AUTHORITY + "/" + path);
    }

    /**
     * Unlike the flag setters, this method and setTOSVersion discard the provider's update count.
     */
    public static void setLastTOSQueryTime(long time, Context context) {
        Uri uri = getUri(LAST_TOS_QUERY_TIME_PATH);

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(LAST_TOS_QUERY_TIME_PATH, time);
        resolver.update(uri, values, null, null);
    }

    public static void setTOSVersion(String version, Context context) {
        Uri uri = getUri(TOS_VERSION_PATH);

        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(TOS_VERSION_PATH, version);
        resolver.update(uri, values, null, null);
    }

    /**
     * Clears only the main acceptance flag; the GPS flag, the stored version and the last query
     * time keep their values.
     */
    public static void resetTOSAcceptanceData(Context context) {
        setTOSAccepted(context, false);
    }
}
