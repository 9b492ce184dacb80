/*
 * Maintains extra phonetic-encoding rows in the Android contacts data table and builds SQL
 * selections that search them. A fixed, ordered list of encoders is shared by every method.
 * encodeContactData first deletes the rows carrying any encoder mime type for the given raw
 * contacts. It then takes source rows, either queried from the provider or supplied as
 * ContentValues, lets each encoder turn them into a row of encoded columns through getOperations
 * and getNextOperation, and writes those rows in slices of 300 through applyOperations.
 * queryToWhereClauseWithEncoding turns a query into a selection over the same mime types, and
 * clearEncodersCachedValues resets the shared encoders' caches.
 */
package com.belviren.core.internal.contacts.phoneticencoding;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.util.Log;

import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class PhoneticEncodingUtils {

    private static final String TAG = PhoneticEncodingUtils.class.getSimpleName();
    /**
     * Registration order matters: each source row is encoded by these encoders in this order, and
     * an encoder drops any column value equal to what the encoder just before it produced at the
     * same column position. Adding an encoder here also widens the set of mime types that
     * encodeContactData deletes.
     */
    private static final List<PhoneticEncoder> PHONETIC_ENCODERS = new ArrayList<PhoneticEncoder>();

    static {
        PHONETIC_ENCODERS.add(new PrimaryDoubleMetaphonePhoneticEncoder());
        PHONETIC_ENCODERS.add(new KoreanPhoneticEncoder());
    }

    private PhoneticEncodingUtils() {
    }

    /**
     * Builds one parenthesised group per registered encoder whose class appears in encoderClasses,
     * in registration order rather than the order of encoderClasses, and joins the groups with OR.
     * Each group has the form "( mimetype IN ('m1', 'm2') AND <the encoder's name condition for
     * query over fields>)". If no registered class matches, the result is an empty string.
     */
    public static String queryToWhereClauseWithEncoding(List<String> query, List<Class<? extends PhoneticEncoder>> encoderClasses, String... fields) {
        int counter = 0;
        StringBuilder whereClause = new StringBuilder();

        for (PhoneticEncoder encoder : PHONETIC_ENCODERS) {
            if (encoderClasses.contains(encoder.getClass())) {
                // counter counts the groups already emitted, so OR only ever goes between groups
                // and never before the first one.
                if (counter != 0) {
                    whereClause.append(" OR ");
                }

                List<String> extendedMimeTypes = new ArrayList<String>();
                for (String mimetype : encoder.getMimetypeList()) {
                    extendedMimeTypes.add(mimetype);
                }

                whereClause.append("( mimetype IN (");
                boolean first = true;
                for (String mimeType : extendedMimeTypes) {
                    if (!first) {
                        whereClause.append(", ");
                    }
                    whereClause.append('\'');
                    whereClause.append(mimeType);
                    whereClause.append('\'');
                    first = false;
                }
                whereClause.append(")");
                whereClause.append(" AND ");
                whereClause.append(encoder.getNameQueryPart(query, fields)).append(")");
                counter++;
            }
        }
        return whereClause.toString();
    }

    /**
     * Recomputes the encoded rows for rawContactIds by reading their source rows back from the
     * provider. The old encoded rows are deleted first, so the inserts do not stack on stale ones.
     * Any exception is logged and not rethrown, so the caller cannot tell a partial run from a
     * complete one. If the failure comes after the delete, the old encoded rows stay removed.
     */
    public static void encodeContactData(ContentResolver contentResolver, Uri origUri,
            List<Long> rawContactIds) {
        // The ids are inlined comma-separated into the IN (...) clauses of both the delete and the
        // query below.
        final String joinedIds = StringUtils.join(rawContactIds, ",");
        final String[] projection = new String[] {
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.STARRED,
                ContactsContract.CommonDataKinds.StructuredName.DATA1, ContactsContract.CommonDataKinds.StructuredName.DATA2,
                ContactsContract.CommonDataKinds.StructuredName.DATA3,
                ContactsContract.CommonDataKinds.StructuredName.DATA4, ContactsContract.CommonDataKinds.StructuredName.DATA5,
                ContactsContract.CommonDataKinds.StructuredName.DATA6,
                ContactsContract.CommonDataKinds.StructuredName.DATA7, ContactsContract.CommonDataKinds.StructuredName.DATA8,
                ContactsContract.CommonDataKinds.StructuredName.DATA9,
                ContactsContract.Data.TIMES_CONTACTED,
                ContactsContract.CommonDataKinds.StructuredName.PHONETIC_NAME
        };

        Cursor c = null;
        List<String> mimetypeList = new ArrayList<String>();
        for (PhoneticEncoder encoder : PHONETIC_ENCODERS) {
            mimetypeList.addAll(encoder.getMimetypeList());
        }

        try {
            StringBuilder s = new StringBuilder();
            boolean first = true;
            for(String type : mimetypeList) {
                if (first) {
                    first = false;
                } else {
                    s.append(", ");
                }
                s.append("'").append(type).append("'");
            }
            // The delete and the inserts go through this URI, which carries the
            // CALLER_IS_SYNCADAPTER flag, while the read below uses origUri unchanged.
            Uri uri = origUri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();

            // For example, ids [4, 7] and encoder mime types a and b give "raw_contact_id IN (4,7)
            // AND mimetype in ('a', 'b')".
            final String where = String.format("%s IN (%s) AND %s in (%s)", ContactsContract.Data.RAW_CONTACT_ID, joinedIds, ContactsContract.Data.MIMETYPE,
                    s.toString());

            contentResolver.delete(uri, where, null);

            // Only structured name, organization and nickname rows are read, bound to the three
            // placeholders. getNextOperation looks up each encoder data column by name, and
            // getColumnIndex returns -1 for a name that is not in the projection.
            c = contentResolver.query(
                    origUri,
                    projection,
                    String.format("%s IN (?,?,?) AND %s IN (%s)", ContactsContract.Data.MIMETYPE,
                            ContactsContract.Data.RAW_CONTACT_ID,
                            joinedIds),
                    new String[] {
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                            ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE
                    }, null
            );

            ArrayList<ContentProviderOperation> operations = getOperations(origUri, c);
            // The authority taken from the flagged uri is the same as origUri's, since only a
            // query parameter was added.
            applyOperations(contentResolver, uri.getAuthority(), operations);
        } catch (Exception e) {
            Log.e(TAG, "encodeContactData: " + Log.getStackTraceString(e));
        } finally {
            // The cursor is closed on every path, and a failure while closing is logged on its
            // own.
            if (c != null)
                try {
                    c.close();
                } catch (Exception e) {
                    Log.e(TAG, "encodeContactData: " + Log.getStackTraceString(e));
                }
        }
    }

    /**
     * Runs the same delete-then-insert sequence as the cursor version, but the source rows come
     * from contacts instead of a query and the results are written with bulkInsert. Raw contact
     * id, mime type, contact id, lookup key, display name, starred, times contacted and phonetic
     * name are copied from each ContentValues. A missing key is stored as null.
     */
    public static void encodeContactData(ContentResolver contentResolver, Uri origUri,
            List<Long> rawContactIds, ContentValues[] contacts) {
        final String joinedIds = StringUtils.join(rawContactIds, ",");
        List<String> mimetypeList = new ArrayList<String>();
        for (PhoneticEncoder encoder : PHONETIC_ENCODERS) {
            mimetypeList.addAll(encoder.getMimetypeList());
        }

        try {
            StringBuilder s = new StringBuilder();
            boolean first = true;
            for(String type : mimetypeList) {
                if (first) {
                    first = false;
                } else {
                    s.append(", ");
                }
                s.append("'").append(type).append("'");
            }
            Uri uri = origUri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();

            final String where = String.format("%s IN (%s) AND %s in (%s)", ContactsContract.Data.RAW_CONTACT_ID, joinedIds, ContactsContract.Data.MIMETYPE,
                    s.toString());

            contentResolver.delete(uri, where, null);

            ArrayList<ContentValues> operations = getOperations(origUri, contacts);
            applyOperations(contentResolver, uri, operations);
        } catch (Exception e) {
            Log.e(TAG, "encodeContactData: " + Log.getStackTraceString(e));
        }
    }

    /**
     * The encoders are static instances shared by all calls, so whatever they cache persists until
     * this is called.
     */
    public static void clearEncodersCachedValues () {
        for (PhoneticEncoder encoder : PHONETIC_ENCODERS) {
            encoder.clearCachedValues();
        }
    }

    /**
     * Each cursor row starts with an empty prevPhoneticEncoding, so the first encoder is never
     * deduplicated and each later encoder is compared only with the one registered just before it.
     * A row yields at most one operation per encoder.
     */
    private static ArrayList<ContentProviderOperation> getOperations(Uri uri, Cursor c) {
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();

        if (c.moveToFirst()) {
            do {
                List<String> prevPhoneticEncoding = new ArrayList<String>();
                for (PhoneticEncoder encoder : PHONETIC_ENCODERS) {
                    List<String> phoneticEncoding = new ArrayList<String>();
                    // The sync-adapter flag is added here because callers pass origUri without it.
                    ContentProviderOperation operation = getNextOperation(uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(),
                            c, encoder, prevPhoneticEncoding, phoneticEncoding);
                    prevPhoneticEncoding = phoneticEncoding;
                    if (operation != null) {
                        operations.add(operation);
                    }
                }
            } while (c.moveToNext());
        }
        return operations;
    }

    /**
     * Mirrors the cursor variant row by row; an empty contacts array returns an empty list.
     */
    private static ArrayList<ContentValues> getOperations(Uri uri, ContentValues[] contacts) {
        ArrayList<ContentValues> operations = new ArrayList<ContentValues>();
        if (contacts.length > 0) {
            for (ContentValues contact : contacts) {
                List<String> prevPhoneticEncoding = new ArrayList<String>();
                for (PhoneticEncoder encoder : PHONETIC_ENCODERS) {
                    List<String> phoneticEncoding = new ArrayList<String>();
                    ContentValues operation = getNextOperation(uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build(),
                            contact, encoder, prevPhoneticEncoding, phoneticEncoding);
                    prevPhoneticEncoding = phoneticEncoding;
                    if (operation != null) {
                        operations.add(operation);
                    }
                }
            }
        }
        return operations;
    }

    /**
     * Reads each of the encoder's data columns from the current row and encodes every value that
     * is not blank and that the encoder can handle. It builds one insert holding only the columns
     * that produced a new value. phoneticEncoding receives exactly one entry per data column, the
     * encoded value or "", which is what lets the next encoder's size check match. It returns null
     * when no column produced a value, so no row without encoded data is inserted.
     */
    private static ContentProviderOperation getNextOperation(Uri uri, Cursor c, PhoneticEncoder encoder, List<String> prevPhoneticEncoding, List<String> phoneticEncoding) {
        String[] dataColumnNames = encoder.getDataColumns();

        ContentProviderOperation.Builder operationBuilder = ContentProviderOperation.newInsert(uri);

        int i = 0;
        boolean foundEncodedData = false;
        for (String columnName : dataColumnNames) {
            String name = c.getString(c.getColumnIndex(columnName));
            if (!StringUtils.isNullOrWhiteSpace(name) && encoder.canEncode(name)) {
                String encodedName = encoder.encode(name);
                if (encodedName.trim().equals("")) {
                    // A blank encoding is recorded as "" at this position. The explicit ++i keeps
                    // the index aligned with the column, because continue skips the increment at
                    // the end of the loop.
                    phoneticEncoding.add(i, "");
                    ++i;
                    continue;
                }
                boolean notEqualToPrevEncoding = true;
                // The comparison runs only when the previous encoder recorded as many entries as
                // this encoder has columns, so the positions correspond. Example: the first
                // encoder stored "KRN" at index 0 and this encoder also yields "KRN" there. The
                // value is left out and "" is recorded, so a third encoder would compare against
                // "" rather than "KRN".
                if (prevPhoneticEncoding != null
                        && prevPhoneticEncoding.size() == dataColumnNames.length) {
                    if (prevPhoneticEncoding.get(i).equals(encodedName)) {
                        notEqualToPrevEncoding = false;
                    }
                }

                if (!encodedName.equals("") && notEqualToPrevEncoding) {
                    operationBuilder.withValue(columnName, encodedName);
                    phoneticEncoding.add(i, encodedName);
                    foundEncodedData = true;
                } else {
                    phoneticEncoding.add(i, "");
                }
            } else {
                phoneticEncoding.add(i, "");
            }
            ++i;
        }
        ContentProviderOperation operation = null;
        // The new row's mime type is the source row's mime type with the encoder's getMimeType()
        // string appended. The other copied fields tie the row to the same raw contact and contact
        // and carry over display name, starred, times contacted and phonetic name.
        if (foundEncodedData) {
            operationBuilder.withValue(ContactsContract.Data.RAW_CONTACT_ID,
                    c.getInt(c.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)));
            String mimeType = c.getString(c.getColumnIndex(ContactsContract.Data.MIMETYPE))
                    + encoder.getMimeType();
            operationBuilder.withValue(ContactsContract.Data.MIMETYPE,
                    mimeType);
            operationBuilder.withValue(ContactsContract.Data.CONTACT_ID,
                    c.getInt(c.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
            operationBuilder.withValue(ContactsContract.Data.LOOKUP_KEY,
                    c.getString(c.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));
            operationBuilder.withValue(ContactsContract.Data.DISPLAY_NAME,
                    c.getString(c.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
            operationBuilder.withValue(ContactsContract.Data.STARRED,
                    c.getInt(c.getColumnIndex(ContactsContract.Data.STARRED)));
            operationBuilder.withValue(ContactsContract.Data.TIMES_CONTACTED,
                    c.getInt(c.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED)));
            operationBuilder.withValue(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_NAME,
                    c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_NAME)));
            operation = operationBuilder.build();
        }
        return operation;
    }

    /**
     * Applies the same column loop and deduplication rules as the cursor variant, reading values
     * with getAsString. A missing key reads as null and counts as blank. When nothing was encoded,
     * cv is replaced by null.
     */
    private static ContentValues getNextOperation(Uri uri, ContentValues contact, PhoneticEncoder encoder, List<String> prevPhoneticEncoding, List<String> phoneticEncoding) {
        String[] dataColumnNames = encoder.getDataColumns();

        ContentValues cv = new ContentValues();

        int i = 0;
        boolean foundEncodedData = false;
        for (String columnName : dataColumnNames) {
            String name = contact.getAsString(columnName);
            if (!StringUtils.isNullOrWhiteSpace(name) && encoder.canEncode(name)) {
                String encodedName = encoder.encode(name);
                if (encodedName.trim().equals("")) {
                    phoneticEncoding.add(i, "");
                    ++i;
                    continue;
                }
                boolean notEqualToPrevEncoding = true;
                if (prevPhoneticEncoding != null
                        && prevPhoneticEncoding.size() == dataColumnNames.length) {
                    if (prevPhoneticEncoding.get(i).equals(encodedName)) {
                        notEqualToPrevEncoding = false;
                    }
                }

                if (!encodedName.equals("") && notEqualToPrevEncoding) {
                    cv.put(columnName, encodedName);
                    phoneticEncoding.add(i, encodedName);
                    foundEncodedData = true;
                } else {
                    phoneticEncoding.add(i, "");
                }
            } else {
                phoneticEncoding.add(i, "");
            }
            ++i;
        }
        if (foundEncodedData) {
            // getAsInteger yields null for a missing key, and that null is stored as is.
            cv.put(ContactsContract.Data.RAW_CONTACT_ID,
            contact.getAsInteger(ContactsContract.Data.RAW_CONTACT_ID));
            String mimeType = contact.getAsString(ContactsContract.Data.MIMETYPE)
                    + encoder.getMimeType();
            cv.put(ContactsContract.Data.MIMETYPE,
                    mimeType);
            cv.put(ContactsContract.Data.CONTACT_ID,
            contact.getAsInteger(ContactsContract.Data.CONTACT_ID));
            cv.put(ContactsContract.Data.LOOKUP_KEY,
            contact.getAsString(ContactsContract.Data.LOOKUP_KEY));
            cv.put(ContactsContract.Data.DISPLAY_NAME,
            contact.getAsString(ContactsContract.Data.DISPLAY_NAME));
            cv.put(ContactsContract.Data.STARRED,
            contact.getAsInteger(ContactsContract.Data.STARRED));
            cv.put(ContactsContract.Data.TIMES_CONTACTED,
            contact.getAsInteger(ContactsContract.Data.TIMES_CONTACTED));
            cv.put(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_NAME,
            contact.getAsString(ContactsContract.CommonDataKinds.StructuredName.PHONETIC_NAME));
        } else {
            cv = null;
        }
        return cv;
    }

    /**
     * Splits the values into slices of at most 300 and bulk-inserts each slice in a separate call.
     * numberOfSlides is size / 300 and the loop bound is inclusive. So 650 rows give the slices
     * [0,300), [300,600) and [600,650); 600 rows give a third, empty slice, and 0 rows give one
     * empty call. An exception stops the remaining slices, while the earlier ones have already
     * been inserted.
     */
    private static void applyOperations(ContentResolver contentResolver, Uri uri, ArrayList<ContentValues> operations) throws RemoteException,
            OperationApplicationException {
        final int maxSizeOfOperations = 300;
        int numberOfSlides = operations.size() / maxSizeOfOperations;
        for (int i = 0; i <= numberOfSlides; ++i) {
            int end = (i + 1) * maxSizeOfOperations < operations.size() ? (i + 1) * maxSizeOfOperations : operations.size();
            ArrayList<ContentValues> subList = new ArrayList<ContentValues>(operations.subList(i * maxSizeOfOperations, end));
            contentResolver.bulkInsert(uri, subList.toArray(new ContentValues[0]));
        }
    }

    /**
     * Uses the same slicing as the bulkInsert variant, but each slice goes through applyBatch on
     * the given authority. The subList view is copied into a new ArrayList because applyBatch
     * takes an ArrayList.
     */
    private static void applyOperations(ContentResolver contentResolver, String authority, ArrayList<ContentProviderOperation> operations) throws RemoteException,
            OperationApplicationException {
        final int maxSizeOfOperations = 300;
        int numberOfSlides = operations.size() / maxSizeOfOperations;
        for (int i = 0; i <= numberOfSlides; ++i) {
            int end = (i + 1) * maxSizeOfOperations < operations.size() ? (i + 1) * maxSizeOfOperations : operations.size();
            ArrayList<ContentProviderOperation> subList = new ArrayList<ContentProviderOperation>(operations.subList(i * maxSizeOfOperations, end));
            contentResolver.applyBatch(authority, subList);
        }
    }
}
