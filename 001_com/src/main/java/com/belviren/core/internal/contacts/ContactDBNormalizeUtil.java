/*
 * Derives normalized copies of contact names in the Android contacts provider and gives single
 * strings the same treatment. A fixed, ordered chain of name normalizers is built once in the
 * static block. normalizeValue runs a string through every normalizer in the chain and memoizes
 * the result in a shared static map until cleanCache drops it. Both normalizeContactData overloads
 * first delete earlier derived rows for the given raw contacts. They then normalize the
 * DATA1–DATA9 values of name, nickname and organization rows with the non-scoring normalizers and
 * bulk-insert copies under suffixed MIME types. On their normal paths both call cleanNormalizers
 * before inserting.
 */
package com.belviren.core.internal.contacts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.util.Log;

import com.belviren.core.internal.contacts.normalizers.AccentedCharactersContactNameNormalizer;
import com.belviren.core.internal.contacts.normalizers.ArticlePrepositionNormalizer;
import com.belviren.core.internal.contacts.normalizers.CommonAbbreviationContactNormalizer;
import com.belviren.core.internal.contacts.normalizers.ContactNameNormalizer;
import com.belviren.core.internal.contacts.normalizers.DowncaseContactNameNormalizer;
import com.belviren.core.internal.contacts.normalizers.JapaneseHonorificsContactNameNormalizer;
import com.belviren.core.internal.contacts.normalizers.LatinNumericContactNormalizer;
import com.belviren.core.internal.contacts.normalizers.PhoneticNormalizer;
import com.belviren.core.internal.contacts.normalizers.SpacesContactNameNormalizer;
import com.belviren.core.internal.contacts.normalizers.SpanishNormalizer;
import com.belviren.core.internal.contacts.normalizers.SpecialCharactersContactNameNormalizer;
import com.belviren.core.internal.contacts.normalizers.SuffixNormalizer;
import com.belviren.core.internal.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactDBNormalizeUtil {
    private final static String TAG = ContactDBNormalizeUtil.class.getSimpleName();
    /**
     * Appended to the stock MIME types to tag derived rows; the delete clause and the inserted
     * rows both depend on it, so rows written under a different suffix would no longer be matched
     * by the delete.
     */
    public final static String NORMALIZED_MIME_EXTENSION = "_svoice_normalization";
    /**
     * Order matters: each normalizer's canNormalize and normalize see the output of the one before
     * it, so reordering the static block changes every derived value.
     */
    private final static List<ContactNameNormalizer> NORMALIZERS = new ArrayList<ContactNameNormalizer>();

    /**
     * Lazily created by normalizeValue and keyed by the original, unnormalized input; null means
     * no cache yet, and the map is shared by all callers until cleanCache resets it.
     */
    protected static Map<String, String> normalizeValuesCache = null;
    
    static {
        NORMALIZERS.add(new SpacesContactNameNormalizer());
        NORMALIZERS.add(new DowncaseContactNameNormalizer());
        NORMALIZERS.add(new ArticlePrepositionNormalizer());
        NORMALIZERS.add(new SpecialCharactersContactNameNormalizer());
        NORMALIZERS.add(new AccentedCharactersContactNameNormalizer());
        NORMALIZERS.add(new JapaneseHonorificsContactNameNormalizer());
        NORMALIZERS.add(new PhoneticNormalizer());
        NORMALIZERS.add(new CommonAbbreviationContactNormalizer());
        NORMALIZERS.add(new SuffixNormalizer());
        NORMALIZERS.add(new LatinNumericContactNormalizer());
        NORMALIZERS.add(new SpanishNormalizer());
    }
    
    /**
     * Unlike normalizeContactData, this path also applies scoring-only normalizers, so its output
     * can differ from the stored derived columns for the same input.
     */
    public static String normalizeValue(String queryString){
    	if(normalizeValuesCache == null){
    		normalizeValuesCache = new HashMap<String,String>();
    	}
    	String cachedValue = normalizeValuesCache.get(queryString);
    	if(cachedValue == null){
    		// The loop overwrites queryString, so the original is kept separately to serve as the
    		// cache key.
    		String origQeury = queryString;
    		for (ContactNameNormalizer normalizer : NORMALIZERS) {
                if (normalizer.canNormalize(queryString)) {
                	queryString = normalizer.normalize(queryString);
                }
            }
    		normalizeValuesCache.put(origQeury, queryString);
    		cachedValue = queryString;
    	}
		return cachedValue;
    }
    
    /**
     * Drops the whole map instead of clearing it; the next normalizeValue call allocates a fresh
     * one.
     */
    public static void cleanCache(){
    	normalizeValuesCache = null;
    }

    /**
     * Queries the source rows for the given raw contacts, so they must already be in the provider.
     */
    public static void normalizeContactData(ContentResolver resolver, Uri origUri, List<Long> rawContactIds) {
        Cursor cursor = null;
        // The ids are joined into a literal comma list that is spliced into both SQL clauses; ids
        // 5 and 9 become "5,9".
        String raw_contact_id_list = StringUtils.join(rawContactIds, ",");
        // Each of these columns is normalized on its own; a derived row carries only the columns
        // whose value was written in the loop below.
        String[] dataColumns = {
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA6,
                ContactsContract.Data.DATA7,
                ContactsContract.Data.DATA8,
                ContactsContract.Data.DATA9
        };

        String[] columns = {
                ContactsContract.Data.MIMETYPE,
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.LOOKUP_KEY,
                ContactsContract.Data.DISPLAY_NAME,
                ContactsContract.Data.STARRED,
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA6,
                ContactsContract.Data.DATA7,
                ContactsContract.Data.DATA8,
                ContactsContract.Data.DATA9,
                ContactsContract.Data.TIMES_CONTACTED,
                ContactsContract.Data.PHONETIC_NAME
        };

        // Marks the delete and bulkInsert as sync-adapter writes; the read below still uses
        // origUri without that parameter.
        Uri uri = origUri
                .buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .build();
        
        // These three values must equal MIMETYPE + NORMALIZED_MIME_EXTENSION for the three queried
        // types, or the delete would miss rows produced by this method.
        String[] mimeTypes = new String[]{
                StructuredName.CONTENT_ITEM_TYPE + NORMALIZED_MIME_EXTENSION,
                Nickname.CONTENT_ITEM_TYPE + NORMALIZED_MIME_EXTENSION,
                Organization.CONTENT_ITEM_TYPE + NORMALIZED_MIME_EXTENSION};
        
        try {

            // Delete old records
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            // Builds a quoted, comma-separated list such as 'a', 'b', 'c' for the IN clause, with
            // no separator before the first entry.
            for(String mime : mimeTypes){
                if(isFirst){
                    isFirst = false;
                } else{
                    sb.append(", ");
                }
                sb.append("'" + mime + "'");
            }

            // Yields, for ids 5 and 9, "raw_contact_id IN (5,9) AND mimetype in (...)",
            // restricting the delete to derived rows of those contacts.
            String whereClause = String.format("%s IN (%s) AND %s in (%s)",
                    ContactsContract.Data.RAW_CONTACT_ID,
                    raw_contact_id_list,
                    ContactsContract.Data.MIMETYPE,
                    sb.toString());

            // Deleting first means reruns don't pile up duplicates, and contacts whose names no
            // longer change under normalization end up with no derived row.
            resolver.delete(uri, whereClause, null);

            // Projecting insert records
            cursor = resolver.query(
                    origUri,
                    columns,
                    String.format("%s IN (?,?,?) AND %s IN (%s)", ContactsContract.Data.MIMETYPE, ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id_list),
                    new String[]{StructuredName.CONTENT_ITEM_TYPE, Organization.CONTENT_ITEM_TYPE, Nickname.CONTENT_ITEM_TYPE},
                    null);
            ArrayList<ContentValues> insertList = new ArrayList<ContentValues>();
            // With no source rows the old derived rows are already gone and nothing is inserted; a
            // null cursor would throw here and land in the catch below.
            if (!cursor.moveToFirst()) {
                cleanNormalizers();
                return;
            }
            
            do {
                // Set once any column's value differs after normalization, or the phonetic
                // normalizer ran on it.
                boolean hasNormalized = false;
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.RAW_CONTACT_ID)));
                // The derived row keeps the source MIME type plus the suffix, which is what the
                // delete clause matches on later runs.
                values.put(ContactsContract.Data.MIMETYPE, cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)) + NORMALIZED_MIME_EXTENSION);
                values.put(ContactsContract.Data.CONTACT_ID, cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID)));
                values.put(ContactsContract.Data.LOOKUP_KEY, cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY)));
                values.put(ContactsContract.Data.DISPLAY_NAME, cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME)));
                values.put(ContactsContract.Data.STARRED, cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.STARRED)));
                values.put(ContactsContract.Data.TIMES_CONTACTED, cursor.getInt(cursor.getColumnIndex(ContactsContract.Data.TIMES_CONTACTED)));
                values.put(ContactsContract.Data.PHONETIC_NAME, cursor.getString(cursor.getColumnIndex(ContactsContract.Data.PHONETIC_NAME)));

                for (String column : dataColumns) {
                    String name = cursor.getString(cursor.getColumnIndex(column));
                    // Null or blank values are skipped and left unset in the derived row.
                    if (!StringUtils.isNullOrWhiteSpace(name)) {
                        String normalizedName = name;
                        boolean isPhonetic = false;
                        for (ContactNameNormalizer normalizer : NORMALIZERS) {
                            // Scoring-only normalizers never affect stored data; they only take
                            // part in normalizeValue.
                            if (normalizer.scoringOnly())
                                continue;

                            if (normalizer.canNormalize(normalizedName)) {
                                normalizedName = normalizer.normalize(normalizedName);
                                // Phonetic output counts as normalized even when it equals the
                                // input, so such values are still stored.
                                if (normalizer instanceof PhoneticNormalizer) {
                                    isPhonetic = true;
                                }
                            }
                        }
                        // A value is written only when the chain changed it or the phonetic
                        // normalizer accepted it; if every normalizer leaves it as is and phonetic
                        // never ran, the column is omitted.
                        if (!name.equals(normalizedName) || isPhonetic) {
                            hasNormalized = true;
                            values.put(column, normalizedName);
                        }
                    }
                }
                // Source rows with no written column produce no derived row at all.
                if (hasNormalized) {
                    insertList.add(values);
                }
            } while (cursor.moveToNext());
            // Runs after the whole cursor is processed, so the phonetic tool serves the entire
            // batch before it is cleaned.
            cleanNormalizers();

            // One bulkInsert per call; when no value changed, an empty array is passed.
            resolver.bulkInsert(uri, insertList.toArray(new ContentValues[0]));
        } catch (Exception e) {
            Log.e(TAG, "normalizeContactData: " + Log.getStackTraceString(e));
        } finally {
            // Closed in finally so the cursor is released on the early return and on exceptions
            // alike.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Log.e(TAG, "normalizeContactData: " + Log.getStackTraceString(e));
                }
            }
        }

    }

    /**
     * Same pipeline, but the source rows come from the caller; each entry is processed whatever
     * its raw contact id or MIME type, while the delete uses only rawContactIds.
     */
    public static void normalizeContactData(ContentResolver resolver, Uri origUri, List<Long> rawContactIds, ContentValues[] values){

        String raw_contact_id_list = StringUtils.join(rawContactIds, ",");

        String[] dataColumns = {
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
                ContactsContract.Data.DATA4,
                ContactsContract.Data.DATA5,
                ContactsContract.Data.DATA6,
                ContactsContract.Data.DATA7,
                ContactsContract.Data.DATA8,
                ContactsContract.Data.DATA9
        };

        Uri uri = origUri
                .buildUpon()
                .appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true")
                .build();

        String[] mimeTypes = new String[]{
                StructuredName.CONTENT_ITEM_TYPE + NORMALIZED_MIME_EXTENSION,
                Nickname.CONTENT_ITEM_TYPE + NORMALIZED_MIME_EXTENSION,
                Organization.CONTENT_ITEM_TYPE + NORMALIZED_MIME_EXTENSION};

        try{
            // Delete old records
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            for(String mime : mimeTypes){
                if(isFirst){
                    isFirst = false;
                } else{
                    sb.append(", ");
                }
                sb.append("'" + mime + "'");
            }

            String whereClause = String.format("%s IN (%s) AND %s in (%s)",
                    ContactsContract.Data.RAW_CONTACT_ID,
                    raw_contact_id_list,
                    ContactsContract.Data.MIMETYPE,
                    sb.toString());

            resolver.delete(uri, whereClause, null);

            // Projecting insert records
            ArrayList<ContentValues> insertList = new ArrayList<ContentValues>();

            // An empty array still leaves the delete in effect; a null array throws here and is
            // caught and logged.
            if(values.length == 0){
                cleanNormalizers();
                return;
            }

            // Each entry needs the same keys the query overload projects; a missing integer key
            // makes getAsInteger return null, which is stored as null.
            for(ContentValues value : values) {
                boolean hasNormalized = false;

                ContentValues insertValue = new ContentValues();
                insertValue.put(ContactsContract.Data.RAW_CONTACT_ID, value.getAsInteger(ContactsContract.Data.RAW_CONTACT_ID));
                insertValue.put(ContactsContract.Data.MIMETYPE, value.getAsString((ContactsContract.Data.MIMETYPE)) + NORMALIZED_MIME_EXTENSION);
                insertValue.put(ContactsContract.Data.CONTACT_ID, value.getAsInteger(ContactsContract.Data.CONTACT_ID));
                insertValue.put(ContactsContract.Data.LOOKUP_KEY, value.getAsString(ContactsContract.Data.LOOKUP_KEY));
                insertValue.put(ContactsContract.Data.DISPLAY_NAME, value.getAsString(ContactsContract.Data.DISPLAY_NAME));
                insertValue.put(ContactsContract.Data.STARRED, value.getAsInteger(ContactsContract.Data.STARRED));
                insertValue.put(ContactsContract.Data.TIMES_CONTACTED, value.getAsInteger(ContactsContract.Data.TIMES_CONTACTED));
                insertValue.put(ContactsContract.Data.PHONETIC_NAME, value.getAsString(ContactsContract.Data.PHONETIC_NAME));

                for (String column : dataColumns) {
                    String name = value.getAsString(column);
                    if (!StringUtils.isNullOrWhiteSpace(name)) {
                        String normalizedName = name;
                        boolean isPhonetic = false;
                        for (ContactNameNormalizer normalizer : NORMALIZERS) {
                            if (normalizer.scoringOnly())
                                continue;

                            if (normalizer.canNormalize(normalizedName)) {
                                normalizedName = normalizer.normalize(normalizedName);
                                if (normalizer instanceof PhoneticNormalizer) {
                                    isPhonetic = true;
                                }
                            }
                        }
                        if (!name.equals(normalizedName) || isPhonetic) {
                            hasNormalized = true;
                            insertValue.put(column, normalizedName);
                        }
                    }
                }
                if (hasNormalized) {
                    insertList.add(insertValue);
                }
            }
            // Called only when the loop finishes; on an exception the phonetic tool is not cleaned
            // here.
            cleanNormalizers();

            resolver.bulkInsert(uri, insertList.toArray(new ContentValues[0]));
        }catch(Exception e){
            Log.e(TAG, "normalizeContactData: " + Log.getStackTraceString(e));
        }


    }

    /**
     * Only the PhoneticNormalizer in the chain is given cleanTool; no other normalizer has cleanup
     * here.
     */
    private static void cleanNormalizers(){
        for(ContactNameNormalizer normalizer: NORMALIZERS){
            if(normalizer instanceof PhoneticNormalizer){
                ((PhoneticNormalizer)normalizer).cleanTool();
            }
        }
    }
    
}
