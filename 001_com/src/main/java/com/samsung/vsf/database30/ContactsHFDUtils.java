/*
 * Reads the Android contacts and call-log providers to pick phone numbers for voice dialing.
 * getPhoneNumbers lists a contact's distinct numbers with display labels, passing them through
 * getChineseLocaizedPhoneType for the native handler under zh-CN. performAvoidanceLogic picks one
 * number for a contact, either by matching a type name or by preferring primary, then mobile,
 * rows. redialWithoutId and redial read outgoing call-log rows: the first fills the passed
 * ContactData in place, while the second returns a list. Every cursor these methods open is closed
 * in a finally block before they return.
 */
package com.samsung.vsf.database30;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.samsung.android.util.SemLog;
import com.sec.android.automotive.drivelink.R;
import com.samsung.vsf.sharedlib30.Handlers.N66_CommonHandler;
import com.samsung.vsf.database.ContactsNativeDataHandler;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;

import java.util.ArrayList;

public final class ContactsHFDUtils {

    /**
     * Maps an English phone-type label to the matching localized resource string, comparing
     * case-insensitively. For example, "work fax" becomes the call_fax_work text. A label matching
     * none of the eight names is returned unchanged.
     */
    public static String getChineseLocaizedPhoneType(String displayType, Context context) {

        if (displayType.equalsIgnoreCase("Home")) {
            displayType = context.getResources().getString(R.string.call_home);
        }

        if (displayType.equalsIgnoreCase("Work")) {
            displayType = context.getResources().getString(R.string.call_work);
        }

        if (displayType.equalsIgnoreCase("Other")) {
            displayType = context.getResources().getString(R.string.call_other);
        }

        if (displayType.equalsIgnoreCase("Mobile")) {
            displayType = context.getResources().getString(R.string.call_mobile);
        }

        if (displayType.equalsIgnoreCase("Home Fax")) {
            displayType = context.getResources().getString(R.string.call_fax_home);
        }

        if (displayType.equalsIgnoreCase("Work Fax")) {
            displayType = context.getResources().getString(R.string.call_fax_work);
        }

        if (displayType.equalsIgnoreCase("Pager")) {
            displayType = context.getResources().getString(R.string.call_pager);
        }

        if (displayType.equalsIgnoreCase("Callback")) {
            displayType = context.getResources().getString(R.string.call_callback);
            return displayType;
        }

        return displayType;
    }

    /**
     * Chooses one number of the contact. With no type name, rows are read primary first, and the
     * first row that is primary or of mobile type wins. With a type name, the first row whose type
     * label occurs inside that name wins. When nothing matches, the number of the last row read is
     * returned; it is null when the contact has no phone rows or the cursor is null.
     */
    public static String performAvoidanceLogic(String contactId, String typeDisplayName, Context context) {
        String lastCalledPhoneNumber = null;
        if (typeDisplayName == null || typeDisplayName.isEmpty()) {
            // Sorting IS_PRIMARY descending puts a primary number, if there is one, in the first
            // row, so it is returned before any mobile row is tested.
            Cursor lookupDefaultCursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.LABEL,
                            ContactsContract.CommonDataKinds.Phone.IS_PRIMARY
                    },
                    ContactsContract.Data.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " DESC");
            if (lookupDefaultCursor != null) {
                try {
                    if (lookupDefaultCursor.moveToFirst() && lookupDefaultCursor.getCount() > 0) {
                        do {
                            lastCalledPhoneNumber = lookupDefaultCursor.getString(lookupDefaultCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            boolean isPrimary = lookupDefaultCursor.getInt(lookupDefaultCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY)) > 0;
                            boolean defaultNumber = isPrimary;

                            if (defaultNumber) {
                                return lastCalledPhoneNumber;
                            }

                            // Reached only for a non-primary row, where a mobile number is taken.
                            // For example, rows [home, mobile] with no primary yield the mobile
                            // one.
                            boolean isPrimaryPref = lookupDefaultCursor.getInt(lookupDefaultCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)) == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
                            if (isPrimaryPref) {
                                return lastCalledPhoneNumber;
                            }
                        } while (lookupDefaultCursor.moveToNext());
                    }
                } finally {
                    if (lookupDefaultCursor != null) {
                        lookupDefaultCursor.close();
                    }
                }
            }
        } else {
            // No sort order is given here, so the provider's row order decides which label match
            // is returned first.
            Cursor lookupDefaultCursor = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.LABEL},
                    ContactsContract.Data.CONTACT_ID + " = ?",
                    new String[]{contactId},
                    null);

            if (lookupDefaultCursor != null) {
                try {
                    if (lookupDefaultCursor.getCount() > 0) {
                        int numberColumnIndex = lookupDefaultCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int typeColumnIndex = lookupDefaultCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                        int labelColumnIndex = lookupDefaultCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
                        // A fresh cursor sits before the first row, so moveToNext alone visits
                        // every row starting with the first.
                        while (lookupDefaultCursor.moveToNext()) {
                            lastCalledPhoneNumber = lookupDefaultCursor.getString(numberColumnIndex);
                            String type = lookupDefaultCursor.getString(typeColumnIndex);
                            String label = lookupDefaultCursor.getString(labelColumnIndex);
                            // parseInt expects TYPE to hold an integer string. The numeric type
                            // and the custom label are turned into the display text compared
                            // below.
                            String CurrentProviderType = (String) Phone.getTypeLabel(context.getResources(), Integer.parseInt(type), label);
                            // This is a case-insensitive substring test, so a type name of "mobile
                            // number" matches a row whose label is "Mobile".
                            if (typeDisplayName.toLowerCase().contains(CurrentProviderType.toLowerCase())) {
                                return lastCalledPhoneNumber;
                            }

                        }
                    }
                } finally {
                    if (lookupDefaultCursor != null) {
                        lookupDefaultCursor.close();
                    }
                }
            }
        }
        // Holds the last row's number when no row matched, or null when no row was read.
        return lastCalledPhoneNumber;
    }

    /**
     * Returns the contact's phone numbers with display labels, one entry per number once
     * formatting is ignored. The list is never null; it is empty when the query fails or finds
     * nothing.
     */
    public static final ArrayList<TypedItemData> getPhoneNumbers(String contact_id, Context context, Object dataHandler) {
        Cursor mCursor = null;
        try {
            String[] projection = new String[]{
                    ContactsContract.Data.CONTACT_ID,
                    Phone.TYPE,
                    Phone.NUMBER,
                    Phone.LABEL
            };

            // The subselect keeps one data row for each group of numbers that are equal once
            // dashes, parentheses and spaces are removed. For example, "(555) 123-4567" and
            // "555-123-4567" both reduce to "5551234567". contact_id is bound through the
            // placeholder.
            String Phone_QUERY_SELECTION = ContactsContract.Data._ID + " in (select _id from view_data where " + ContactsContract.Data.MIMETYPE + "='" + Phone.CONTENT_ITEM_TYPE + "'"
                    + " and contact_id= ? group by replace(replace(replace(replace(data1,'-',''),'(',''),')',''),' ',''))";

            mCursor = context.getContentResolver().
                    query(
                            ContactsContract.Data.CONTENT_URI,
                            new String[]{
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.LABEL},
                            Phone_QUERY_SELECTION, //on phone numbers only, duplicates removed
                            new String[]{String.valueOf(contact_id)},
                            null);
        } catch (Exception ex) {
            // A failed query is only logged; mCursor stays null, and the method returns an empty
            // list.
            SemLog.d("ContactsHFDUtils", "Exception " + ex.toString());
        }
        ArrayList<TypedItemData> typedData = new ArrayList<TypedItemData>();
        if (mCursor != null) {
            try {
                if (mCursor.getCount() > 0) {
                    int numberColumnIndex = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeColumnIndex = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int labelColumnIndex = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL);
                    while (mCursor.moveToNext()) {
                        String number = mCursor.getString(numberColumnIndex);
                        String type = mCursor.getString(typeColumnIndex);
                        String label = mCursor.getString(labelColumnIndex);
                        String phoneTypeLabel = (String) Phone.getTypeLabel(context.getResources(),
                                Integer.parseInt(type), label);
                        // Localization applies only when the caller passed a
                        // ContactsNativeDataHandler and the shared locale equals zh-CN, ignoring
                        // case.
                        if (dataHandler instanceof ContactsNativeDataHandler && phoneTypeLabel != null && N66_CommonHandler.getLocale().equalsIgnoreCase("zh-CN")) {
                            phoneTypeLabel = getChineseLocaizedPhoneType(phoneTypeLabel, context);
                        }
                        typedData.add(new TypedItemData(phoneTypeLabel, number, false));
                    }
                }
            } finally {
                if (mCursor != null) {
                    mCursor.close();
                }
            }
        }
        return typedData;
    }

    /**
     * Redial using call logs
     */
    public static void redialWithoutId(ContactData data, Context context) {
        Log.d("ContactsHFDUtils", "redialWithoutId");
        // Assumes data holds at least one entry; its first entry is filled in place with the
        // redialed number, name and contact id.
        ContactDescData contactSelected = ((ContactDescData) data.getEntries().get(0));
        String[] projections = new String[]{
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NUMBER_TYPE,
                CallLog.Calls.CACHED_NUMBER_LABEL,
                CallLog.Calls._ID
        };
        // Only outgoing calls count. With the call log's default sort order, newest first, the
        // first row is the most recently dialed number.
        String callLogQuerySelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE;
        Cursor outgoingCallsCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projections, callLogQuerySelection, null, CallLog.Calls.DEFAULT_SORT_ORDER);

        ArrayList<TypedItemData> t = new ArrayList<TypedItemData>();
        try {
            if (outgoingCallsCursor != null && outgoingCallsCursor.moveToFirst() && outgoingCallsCursor.getCount() > 0) {
                String lastCalledPhoneNumber = outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.NUMBER));
                String numbetType = outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
                String label = outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
                String lastCalledPhoneNumberType = null;
                // The cached type can be null, and then no label is built, so the entry keeps a
                // null type label.
                if (numbetType != null) {
                    lastCalledPhoneNumberType = (String) Phone.getTypeLabel(context.getResources(),
                            Integer.parseInt(numbetType), label);
                }
                // The argument order here is type code, label, number, which differs from the
                // three-argument form used in getPhoneNumbers.
                t.add(new TypedItemData(numbetType, lastCalledPhoneNumberType, lastCalledPhoneNumber));
                // The contact id comes from a fresh lookup by number, so it is an empty string
                // when no visible named contact has that number.
                contactSelected.setContactId(getContactByNumber(lastCalledPhoneNumber, context));
                contactSelected.setFirstName(outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.CACHED_NAME)));
                contactSelected.setPhoneNumbers(t);
            } else {
                Log.i("ContactsHFDUtils", "no redial for embedded may be phone logs is empty");
                Log.e("ContactsHFDUtils", "call log is empty so redial not possible");
                // Reached when the cursor is null or holds no outgoing call. The entry is left
                // untouched, and the action becomes "Redial Empty".
                data.setAction("Redial Empty");
            }
        } finally {
            if (outgoingCallsCursor != null) {
                outgoingCallsCursor.close();
            }
        }

    }

    /**
     * Get contact id when name is null but number is present
     */
    private static String getContactByNumber(String number, Context context) {
        Cursor contactIdLookupCursor = null;
        String[] strFields = {ContactsContract.Contacts._ID};
        Uri baseUri = ContactsContract.Contacts.CONTENT_FILTER_URI;
        Uri lookupUri = Uri.withAppendedPath(baseUri,
                Uri.encode(number));

        // Stays empty when the lookup matches nothing.
        String contactId = "";
        try {

            // Only contacts with a non-empty display name in a visible group are matched, sorted
            // by ascending _id.
            contactIdLookupCursor = context.getContentResolver().query(lookupUri, strFields, "display_name<>'' AND in_visible_group=1", null, "_id ASC " );
            if (contactIdLookupCursor != null && contactIdLookupCursor.getCount() > 0) {
                contactIdLookupCursor.moveToFirst();
                // Each row overwrites contactId, so the result is the last row, which has the
                // largest matching _id. For example, ids 12 and 40 give "40".
                do {
                    contactId = contactIdLookupCursor.getString(contactIdLookupCursor.getColumnIndex(ContactsContract.Contacts._ID));
                }while (contactIdLookupCursor.moveToNext());
            }
        } finally {
            if (contactIdLookupCursor != null && !contactIdLookupCursor.isClosed()) {
                contactIdLookupCursor.close();
            }
        }
        return contactId;
    }

    /**
     * Looks up one outgoing call-log row by _ID and returns its number with type code and label,
     * as a list of zero or one item.
     */
    public static ArrayList<TypedItemData> redial(ContactData data, Context context) {
        // The value of the first phone entry of the first contact entry is bound below as the
        // call-log _ID, so both lists need at least one element.
        String contact_id = ((TypedItemData) ((ContactDescData) data.getEntries().get(0)).getPhoneNumbers().get(0))
                .getValue();

        String[] projections = new String[]{
                CallLog.Calls.CACHED_NAME,
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NUMBER_TYPE,
                CallLog.Calls.CACHED_NUMBER_LABEL,
                CallLog.Calls._ID
        };
        String callLogQuerySelection = CallLog.Calls.TYPE + " = " + CallLog.Calls.OUTGOING_TYPE;
        // The added _ID condition narrows the outgoing-call query to that single row.
        callLogQuerySelection += " AND " + CallLog.Calls._ID + " = ?";
        Cursor outgoingCallsCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, projections, callLogQuerySelection, new String[]{String.valueOf(contact_id)}, CallLog.Calls.DEFAULT_SORT_ORDER);
        ArrayList<TypedItemData> numberList = new ArrayList<TypedItemData>();
        if (outgoingCallsCursor != null) {
            try {
                if (outgoingCallsCursor.moveToFirst() && outgoingCallsCursor.getCount() > 0) {
                    String lastCalledPhoneNumber = outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.NUMBER));
                    String numbetType = outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
                    String label = outgoingCallsCursor.getString(outgoingCallsCursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
                    String lastCalledPhoneNumberType = null;
                    if (numbetType != null) {
                        lastCalledPhoneNumberType = (String) Phone.getTypeLabel(context.getResources(),
                                Integer.parseInt(numbetType), label);
                    }
                    numberList.add(new TypedItemData(numbetType, lastCalledPhoneNumberType, lastCalledPhoneNumber));
                }
            } finally {
                if (outgoingCallsCursor != null) {
                    outgoingCallsCursor.close();
                }
            }
        }
        // Empty when the cursor is null or no outgoing row has that _ID.
        return numberList;
    }

}
