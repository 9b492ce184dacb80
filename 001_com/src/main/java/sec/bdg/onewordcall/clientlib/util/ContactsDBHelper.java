/*
 * Reads the device contacts and call log through the content resolver and returns ranked candidate
 * contacts or lists of phone numbers. One shared instance comes from getInstance, and the methods
 * keep no state of their own: each opens, reads and closes its own cursor, and prints any
 * exception instead of rethrowing it. Starred contacts get weight 0.2 and recently dialled
 * contacts 0.1. getRecentOutgoingCalls turns each dialled number into a contact id through
 * getContactIdFromPhoneNumber. The map and list methods format numbers with PhoneNumberUtils
 * before returning them.
 */
package sec.bdg.onewordcall.clientlib.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import sec.bdg.onewordcall.clientlib.model.ContactIdToPhoneNumberMap;
import sec.bdg.onewordcall.clientlib.model.PhoneNumberInfo;

public class ContactsDBHelper {

    static ContactsDBHelper contactsDBHelper = null;

    public static ContactsDBHelper getInstance() {
        // The instance is created on the first call and reused on every later call.
        if (contactsDBHelper == null) {
            contactsDBHelper = new ContactsDBHelper();
        }
        return contactsDBHelper;
    }

    /**
     * This method return favourite contacts of a user.
     */
    public LinkedHashMap<String, Float> getFavoriteContacts(Context context) {
        // Insertion order is kept, so callers see the contacts in the query's sort order, most
        // contacted first.
        LinkedHashMap<String, Float> favoriteContactsMap = new LinkedHashMap<>();

        Uri ContactsURI = ContactsContract.Contacts.CONTENT_URI;
        String[] mProjection = new String[]{
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.STARRED,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.TIMES_CONTACTED
        };
        // Only starred contacts are read; selectionArguments stays null because this condition has
        // no placeholders.
        String selection = ContactsContract.Data.STARRED + "='1'";
        String[] selectionArguments = null;
        String sortOrder = String.format("%s", ContactsContract.Contacts.TIMES_CONTACTED + " DESC");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsURI,
                    mProjection,
                    selection,
                    selectionArguments,
                    sortOrder);

            // A null cursor yields an empty map rather than null.
            if (null == cursor) {
                return favoriteContactsMap;
            }
            while (cursor.moveToNext()) {
                // Every favourite gets the same fixed weight, 0.2, so ranking among favourites
                // comes only from map order.
                float favoritenessFrequency = 0.2f;
                String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String contactDisplayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Starred contacts whose HAS_PHONE_NUMBER is not "1" are left out.
                if (hasPhone.equalsIgnoreCase("1")) {
                    favoriteContactsMap.put(contactID, favoritenessFrequency);
                }
            }
        } catch (Exception e) {
            // On an exception, the contacts read so far are still returned.
            e.printStackTrace();
        } finally {

            if (null != cursor) {
                cursor.close();
            }
        }
        return favoriteContactsMap;
    }

    /**
     * This method returns contacts the user called within the last four weeks,
     * searching the call log one week at a time.
     */
    public LinkedHashMap<String, Float> getRecentOutgoingCalls(final Context context, Set<String> phoneHistSet,Set<String> phoneFilter,int recSize) {
        LinkedHashMap<String, Float> recentContactMap = new LinkedHashMap<>();
        Uri uri = CallLog.Calls.CONTENT_URI;
        String[] projection = new String[]{
                CallLog.Calls._ID,
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NAME,
        };
        // The lower bound is exclusive and the upper bound inclusive, so a call at exactly a
        // window boundary falls into one window only.
        String selection = CallLog.Calls.TYPE + "=" + CallLog.Calls.OUTGOING_TYPE + " AND " +
                CallLog.Calls.DATE + " <= ? " + " AND " + CallLog.Calls.DATE + " > ? ";

        String sortOrder = String.format("%s", CallLog.Calls.DATE + " DESC");

        long endTs = System.currentTimeMillis();
        // One week is 604,800,000 ms, which fits in an int, so the first window runs from now
        // minus 7 days up to now.
        long starTs = endTs - (7 * 24 * 60 * 60 * 1000);
        // 4L makes the product a long; four weeks is 2,419,200,000 ms, which would overflow an
        // int.
        long fourWeeksAgoTs = endTs - 4L * (7 * 24 * 60 * 60 * 1000);
        Cursor cursor = null;
        try {
            // The window steps back one week per pass. The fourth window starts exactly at
            // fourWeeksAgoTs and still runs, while a fifth would start 35 days back and fail this
            // test. So at most four queries run, and fewer once recSize contacts are found.
            while (recentContactMap.size() < recSize && starTs >= fourWeeksAgoTs) {
                cursor = context.getContentResolver().query(uri,
                        projection,
                        selection,
                        new String[]{String.valueOf(endTs),String.valueOf(starTs)},
                        sortOrder);
                if (null == cursor) {
                    return recentContactMap;
                }
                // Rows come newest first, so ids inserted earlier belong to contacts dialled more
                // recently.
                while (cursor.moveToNext() && recentContactMap.size() < recSize) {
                    String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    // This runs one lookup query for each call-log row read.
                    String id = getContactIdFromPhoneNumber(context, number);
                    // Three kinds of row are skipped: numbers with no matching contact ("0"),
                    // contacts already in phoneHistSet, and contacts absent from phoneFilter,
                    // which therefore works as an allow list.
                    if (id == null || id.equals("0") || phoneHistSet.contains(id) == true || phoneFilter.contains(id) == false) {
                        continue;
                    }
                    // A contact dialled several times keeps its first position, which is its most
                    // recent call.
                    if (recentContactMap.size() < recSize && recentContactMap.containsKey(id) == false) {
                        float favoritenessFrequency = 0.1f;
                        recentContactMap.put(id, favoritenessFrequency);
                    }
                }
                cursor.close();
                // Nulling the reference stops the finally block from closing this cursor a second
                // time.
                cursor = null;
                // The next window ends where this one started.
                endTs = starTs;
                starTs = endTs - (7 * 24 * 60 * 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (null != cursor) {
                cursor.close();
            }
        }
        return recentContactMap;
    }

    /**
     * This method give a phone number return ContactID
     */
    public String getContactIdFromPhoneNumber(Context context, String phNumber) {
        Cursor cursor = null;
        // This value is returned as is when no contact matches or the query throws;
        // getRecentOutgoingCalls treats "0" as no match.
        String contactId = "0";
        try {

            // The encoded number becomes the last path segment of the PhoneLookup filter URI.
            cursor = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phNumber)),
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID},
                    null, null, null);
            // Only the first matching row is used when several contacts share the number.
            if (cursor != null && cursor.moveToFirst()) {
                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return contactId;
    }

    /**
     * This method creates a map of contact id to phone numbers
     */
    public ContactIdToPhoneNumberMap getContactIdToPhoneNumberMap(final Context ctx) {
        ContactIdToPhoneNumberMap contactMap = new ContactIdToPhoneNumberMap();
        Cursor cursor = null;
        try {
            Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String PhoneContactID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
            // data1 is the column that holds the number in phone data rows.
            String DATA = "data1";
            String[] FETCH_COLUMNS = new String[]{PhoneContactID, DATA};
            // There is no selection, so every phone row of every contact is read. A contact with
            // several numbers gives several put calls with the same id.
            cursor = ctx.getContentResolver().query(PhoneCONTENT_URI, FETCH_COLUMNS, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String id = cursor.getString(cursor.getColumnIndex(PhoneContactID));
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(DATA));
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                    // Rows whose id is null, or whose formatted number is null, are left out.
                    if (id != null && phoneNumber != null) {
                        contactMap.put(id, phoneNumber);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return contactMap;

    }

    /**
     * This method returns the phone numbers of a single contact
     */
    public List<PhoneNumberInfo> getPhoneNumberByContactId(final Context ctx, String contactId) {
        // This stays null when the contact has no usable number, so callers get null rather than
        // an empty list.
        List<PhoneNumberInfo> phoneNumberList = null;

        Cursor cursor = null;
        try {
            Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String PhoneContactID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
            String Number = "data1";
            // data2 holds the phone type code in phone data rows and is stored through
            // setNumberType.
            String numberType = "data2";

            String[] FETCH_COLUMNS = new String[]{Number, numberType};
            String cnd = PhoneContactID + " = ?";
            // The contact id is bound to the ? placeholder rather than joined into the selection
            // text.
            cursor = ctx.getContentResolver().query(PhoneCONTENT_URI, FETCH_COLUMNS, cnd, new String[]{contactId}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int cellType = cursor.getInt((cursor.getColumnIndex(numberType)));
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(Number));
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                    if (phoneNumber != null) {
                        PhoneNumberInfo ph = new PhoneNumberInfo();
                        ph.setPhoneNumber(phoneNumber);
                        ph.setNumberType(cellType);
                        if (phoneNumberList == null) {
                            phoneNumberList = new ArrayList<>();
                            phoneNumberList.add(ph);
                        } else {
                            phoneNumberList.add(ph);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneNumberList;
    }

    /**
     * This method returns the numbers in the call log between the given timestamps,
     * with their cached number type.
     */
    public List<PhoneNumberInfo> getRecentCallLogs(final Context ctx, final long startTimestamp, final long endTimestamp) {
        final String[] PROJECTION = new String[]{
                CallLog.Calls.NUMBER,
                CallLog.Calls.CACHED_NUMBER_TYPE
        };

        // BETWEEN includes both ends, so a call at exactly startTimestamp or endTimestamp is
        // returned.
        final String selection = CallLog.Calls.DATE + " BETWEEN ? AND ? ";
        Cursor cursor = null;
        // This stays null when the range holds no calls.
        List<PhoneNumberInfo> phoneNumberList = null;
        try {
            // No sort order is given, so rows come in the provider's default order, and calls of
            // every type are included.
            cursor = ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI, PROJECTION, selection,
                    new String[]{String.valueOf(startTimestamp), String.valueOf(endTimestamp)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                    int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
                    if (phoneNumberList == null) {
                        phoneNumberList = new ArrayList<>();
                    }
                    PhoneNumberInfo phoneNumberInfo = new PhoneNumberInfo();
                    phoneNumberInfo.setNumberType(type);
                    phoneNumberInfo.setPhoneNumber(phoneNumber);
                    phoneNumberList.add(phoneNumberInfo);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneNumberList;
    }
}
