/*
 * Looks up phone numbers in the platform contacts and call log providers and turns them into
 * TypedItemData items with readable type labels. Every method is static and opens its own cursor,
 * closing it in a finally block, so calls share no state. getPhoneNumbers localizes labels through
 * getChineseLocaizedPhoneType only for zh-CN callers of one handler type. redialWithoutId fills a
 * ContactData from the newest outgoing call and resolves its contact through getContactByNumber,
 * while redial reads one call-log row by id and leaves the ContactData unchanged.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.util.Log;

import com.samsung.android.util.SemLog;
import com.samsung.n66parser.R;
import com.samsung.vsf.sharedlib.Handlers.N66_CommonHandler;
import com.samsung.vsf.sharedlib.database.ContactData;
import com.samsung.vsf.sharedlib.database.ContactDescData;
import com.samsung.vsf.sharedlib.database.TypedItemData;

import java.util.ArrayList;

public final class ContactsHFDUtils {
    private static final String TAG = "ContactsHFDUtils";
    /**
     * English type names matched case-insensitively by getChineseLocaizedPhoneType.
     */
    private static final String HOME_STR = "Home";
    private static final String WORK_STR = "Work";
    private static final String OTHER_STR = "Other";
    private static final String MOBILE_STR = "Mobile";
    private static final String HOME_FAX_STR = "Home Fax";
    private static final String WORK_FAX_STR = "Work Fax";
    private static final String PAGER_STR = "Pager";
    private static final String CALLBACK_STR = "Callback";
    private static final String ANNIVERSARY_STR = "Anniversary";
    private static final String BIRTHDAY = "Birthday";
    
    /**
     * Maps an English phone type label to its localized resource string, and labels matching none
     * of the eight constants come back unchanged. The checks are separate ifs rather than else-if,
     * so once a label is replaced, the later checks compare against the replaced text; for
     * example, "home" becomes the call_home string before the Work check runs. A null label throws
     * NullPointerException at the first equalsIgnoreCase.
     */
    public static String getChineseLocaizedPhoneType(String phoneTypeLabel, Context mContext) {
        if(phoneTypeLabel.equalsIgnoreCase(HOME_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_home);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(WORK_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_work);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(OTHER_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_other);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(MOBILE_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_mobile);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(HOME_FAX_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_fax_home);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(WORK_FAX_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_fax_work);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(PAGER_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_pager);      
        }
        if(phoneTypeLabel.equalsIgnoreCase(CALLBACK_STR)) {
            phoneTypeLabel = mContext.
                getResources().getString(R.string.call_callback);      
        }
        
        return phoneTypeLabel;
    }
    
    /**
     * Picks one number of the contact with the given id. With a slot, rows are scanned in provider
     * order and the first number whose type label occurs inside phoneslot, ignoring case, is
     * returned: phoneslot "Work phone" matches a TYPE_WORK row labelled "Work". With no match, the
     * last row's number is returned. Without a slot, the primary number wins, then the first
     * mobile number, then the last row. Returns null when the contact has no phone rows.
     */
    public static String performAvoidanceLogic(String contactId,
                    String phoneslot, Context mContext) {
        String resultNunber = null;
        if (phoneslot != null && !phoneslot.isEmpty()) {
            Cursor pCur = mContext.getContentResolver().query(
                            Phone.CONTENT_URI,
                            new String[] { Phone.NUMBER, Phone.TYPE,
                                            Phone.LABEL }, Phone.CONTACT_ID
                                            + " = ?",
                            new String[] { contactId }, null);
            try {
                if (pCur != null && pCur.getCount() > 0) {
                    int numberIndex = pCur
                                    .getColumnIndex(Phone.NUMBER);
                    int typeIndex = pCur.getColumnIndex(Phone.TYPE);
                    int labelIndex = pCur
                                    .getColumnIndex(Phone.LABEL);
                    while (pCur.moveToNext()) {
                        // Assigned before the label test, so a scan with no match falls back to
                        // the last row's number.
                        resultNunber = pCur.getString(numberIndex);
                        String phoneTypeID = pCur.getString(typeIndex);
                        String phoneTypeLabel = pCur
                                            .getString(labelIndex);
                        // getTypeLabel gives the custom LABEL for custom-type rows and the
                        // platform's name for built-in types, and that text is what phoneslot is
                        // searched for.
                        String phoneType = (String) Phone
                                            .getTypeLabel(
                                                            mContext
                                                                            .getResources(),
                                                            Integer.parseInt(phoneTypeID),
                                                            phoneTypeLabel);
                        if (phoneslot.toLowerCase().contains(
                                        phoneType.toLowerCase())) {
                            return resultNunber;
                        }
                    }
                }
            } finally {
                if (pCur != null) {
                     pCur.close();
                }
            }
        } else {
            // Sorting by IS_PRIMARY descending puts a primary number, if any, on the first row, so
            // the loop below stops there at once.
            Cursor pCur = mContext.getContentResolver().query(
                            Phone.CONTENT_URI,
                            new String[] {Phone.NUMBER, Phone.TYPE, 
                                            Phone.LABEL, Phone.IS_PRIMARY },
                            Phone.CONTACT_ID + " = ?",
                            new String[] { contactId }, Phone.IS_PRIMARY
                                            + " DESC");
            try {
                // moveToFirst positions the cursor for the do-while, and it is false on an empty
                // result, which leaves resultNunber null.
                if (pCur != null && pCur.moveToFirst() && pCur.getCount() > 0) {
                    do {
                        resultNunber = pCur.getString(pCur
                                        .getColumnIndex(Phone.NUMBER));
                        /*
                         * Capture primary number
                         */
                         if(pCur.getInt(pCur.getColumnIndex(
                                         Phone.IS_PRIMARY)) > 0) {
                            break;
                         }
                         /*
                          * Capture first mobile number
                          */
                          else if(pCur.getInt(pCur.getColumnIndex(
                                          Phone.TYPE)) == Phone.TYPE_MOBILE) {
                            break;
                          }
                    } while (pCur.moveToNext());
                }
            } finally {
                if (pCur != null) {
                         pCur.close();
                }
            }
        }
        return resultNunber;
    }
    
    /**
     * Returns every distinct phone number of contact id as TypedItemData(label, number, false),
     * with the label resolved through getTypeLabel. If the query throws, the exception is logged,
     * pCur stays null and an empty list is returned; an empty result also gives an empty list.
     * instance is only tested for its type, to decide on localization.
     */
    public static final ArrayList<TypedItemData> getPhoneNumbers(String id, 
                    Context mContext, 
                    Object instance) {
        Cursor pCur = null;
        try {
                final String[] projection = new String[] {
                                Phone.CONTACT_ID,
                            Phone.TYPE,
                            Phone.NUMBER,
                            Phone.LABEL                            
                };
                
                // Groups numbers with separators stripped so each distinct number appears once
                final String where = "_id in (select _id from view_data where mimetype='"
                    + Phone.CONTENT_ITEM_TYPE + "' and contact_id= ?" +
                    " group by replace(replace(replace(replace(data1,'-',''),'(',''),')',''),' ',''))";                
                pCur = mContext.getContentResolver().query(
                       Data.CONTENT_URI, new String[] {
                               Phone.NUMBER,Phone.TYPE,Phone.LABEL },where,
                               new String[] { id }, null);    
              
        } catch(Exception ex) {
            SemLog.d(TAG, "Exception " + ex.toString());
        }
        
        final ArrayList<TypedItemData> phoneNumbers = new ArrayList<TypedItemData>();
        try {
            if (pCur != null && pCur.getCount() > 0) {
                int numberIndex = pCur.getColumnIndex(Phone.NUMBER);
                int typeIndex = pCur.getColumnIndex(Phone.TYPE);
                int labelIndex = pCur.getColumnIndex(Phone.LABEL);
                
                while (pCur.moveToNext()) {
                    final String phoneNo = pCur.getString(numberIndex);
                    final String phoneTypeID = pCur.getString(typeIndex);
                    String phoneTypeLabel = pCur.getString(labelIndex);
                    phoneTypeLabel = (String) Phone.getTypeLabel(
                                            mContext.getResources(),
                                            Integer.parseInt(phoneTypeID),
                                    phoneTypeLabel);
                    // Chinese labels replace the platform label only when the caller is a
                    // ContactsNativeDataHandler and the shared locale is zh-CN.
                    if((instance instanceof ContactsNativeDataHandler) && 
                                    phoneTypeLabel != null) {
                        if(N66_CommonHandler.getLocale().
                                equalsIgnoreCase("zh-CN")) {
                            phoneTypeLabel = getChineseLocaizedPhoneType(
                                            phoneTypeLabel, mContext);
                        }
                    }
                    
                    final TypedItemData item = new TypedItemData(phoneTypeLabel,
                                    phoneNo, false); 
                    
                  phoneNumbers.add(item);
                }
                
            }
        } finally {
            if (pCur != null) {
                pCur.close();
            }
        }
        return phoneNumbers;
    }
    
    /**
     * Fills the first entry of data from the newest outgoing call, since the call log
     * DEFAULT_SORT_ORDER is newest first and moveToFirst lands on it. The entry gets a one-item
     * number list, the contact id found for that number (an empty string if none matches) and the
     * cached caller name. With no outgoing calls the entry is left as is and the action becomes
     * "Redial Empty". data must hold at least one entry, and the first must be a ContactDescData.
     */
    public static void redialWithoutId(ContactData data, Context mContext) {
        Log.d(TAG, "redialWithoutId");
        ContactDescData contactItem = (ContactDescData) data.getEntries().get(0);
        String[] projection = new String[] {CallLog.Calls.CACHED_NAME,
                    CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
                    CallLog.Calls.CACHED_NUMBER_LABEL,CallLog.Calls._ID};
        String strSelection = CallLog.Calls.TYPE + " = "
                    + CallLog.Calls.OUTGOING_TYPE;
        Cursor redailCursor = mContext.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI, projection, strSelection, null,
                    CallLog.Calls.DEFAULT_SORT_ORDER);
        ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
        try {
            if (redailCursor != null && redailCursor.moveToFirst()
                        && redailCursor.getCount() > 0) {
                String phoneNo = redailCursor.getString(redailCursor
                                .getColumnIndex(CallLog.Calls.NUMBER));
                String phoneTypeID = redailCursor.getString(redailCursor
                                .getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
                String phoneTypeLabel = redailCursor.getString(redailCursor
                                .getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
                String phoneType = null;
                // A null cached type leaves phoneType null instead of reaching parseInt.
                if (phoneTypeID != null) {
                    phoneType = (String) Phone
                            .getTypeLabel(mContext.getResources(),
                                    Integer.parseInt(phoneTypeID), phoneTypeLabel);
                }
              // Passes type id, type label and number, in that order.
              numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNo));
                contactItem.setContactId(getContactByNumber(phoneNo, mContext));           
              contactItem.setFirstName(redailCursor.getString(redailCursor
                            .getColumnIndex(CallLog.Calls.CACHED_NAME)));

                contactItem.setPhoneNumbers(numbers);
            } else {
                Log.i(TAG,
                        "no redial for embedded may be phone logs is empty");
                Log.e(TAG, "call log is empty so redial not possible");
              data.setAction("Redial Empty");
            }
        } finally {
            if (redailCursor != null) {
                redailCursor.close();
            }
      }
    }
    /**
     * Returns the _ID of a visible contact with a non-empty display name that the platform filter
     * URI finds for number, or an empty string if there is none. Rows come sorted by _ID ascending
     * and the loop overwrites contactid on each row, so with several matches the highest id wins;
     * ids 4 and 9 give "9".
     */
    private static String getContactByNumber(String number, Context mContext) {
        final String[] PROJECTION = {Contacts._ID };
        String contactid = "";
        // Uri.encode keeps characters such as '+' or spaces in the number inside a single path
        // segment of the filter URI.
        Uri contentUri = Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, Uri
                        .encode(number));
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(contentUri,
                            PROJECTION, Contacts.DISPLAY_NAME+"<>'' AND "+Contacts.IN_VISIBLE_GROUP+"=1",
                            null, Contacts._ID + " ASC "); 
            if (cursor != null && cursor.getCount() > 0){
                 cursor.moveToFirst();
                do {                    
                     contactid = cursor.getString(cursor.getColumnIndex(Contacts._ID));
                }while(cursor.moveToNext());
            }
        } finally {
           if (cursor != null && !cursor.isClosed()) {
                      cursor.close();
           }
        }
        return contactid;
  }
    
    /**
     * Treats the value of the first phone number of the first entry as a call log _ID and reads
     * that row only if it is an outgoing call. Returns a one-item list built the same way as in
     * redialWithoutId, or an empty list when no such row exists.
     */
    public static ArrayList<TypedItemData> redial(ContactData data,
                    Context mContext) {
        String id = ((TypedItemData) ((ContactDescData) data.getEntries().get(0)).
                        getPhoneNumbers().get(0)).getValue();
        String[] projection = new String[] { CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NUMBER_TYPE,
                        CallLog.Calls.CACHED_NUMBER_LABEL,CallLog.Calls._ID };
      
        String strSelection = CallLog.Calls.TYPE + " = "
                        + CallLog.Calls.OUTGOING_TYPE
                        + " AND " + CallLog.Calls._ID + " = ?";
        // The id is bound as a selection argument, so it is never spliced into the SQL text.
        Cursor redailCursor = mContext.getContentResolver().query(
                        CallLog.Calls.CONTENT_URI, projection, strSelection,
                        new String[] { String.valueOf(id) }, CallLog.Calls.DEFAULT_SORT_ORDER);
      
        ArrayList<TypedItemData> numbers = new ArrayList<TypedItemData>();
      
        try {
            if (redailCursor != null && redailCursor.moveToFirst()
                            && redailCursor.getCount() > 0) {
                String phoneNo = redailCursor.getString(redailCursor
                                .getColumnIndex(CallLog.Calls.NUMBER));
                String phoneTypeID = redailCursor.getString(redailCursor
                                .getColumnIndex(CallLog.Calls.CACHED_NUMBER_TYPE));
                String phoneTypeLabel = redailCursor.getString(redailCursor
                                .getColumnIndex(CallLog.Calls.CACHED_NUMBER_LABEL));
                String phoneType = null;
                if (phoneTypeID != null) {
                    phoneType = (String) Phone
                                    .getTypeLabel(mContext.getResources(),
                                                    Integer.parseInt(phoneTypeID),
                                                    phoneTypeLabel);
                }
              
                numbers.add(new TypedItemData(phoneTypeID, phoneType, phoneNo));
            }
        } finally {
            if (redailCursor != null) {
                 redailCursor.close();
            }            
        }
        return numbers;
    }
}
