/*
 * Reads the contacts provider's data rows that hold structured names for contacts in visible
 * groups, and turns each row into a ContactContentItem. Each item carries the contact ID plus its
 * given, middle and family names. The whole query (URI, projection and selection) is fixed in the
 * constructor and handed to the base iterator. parseItem maps one cursor row to an item, or
 * returns null when the row has no usable name.
 */
package com.belviren.core.internal.lmttvocon.contentprovider;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

public class ContactContentIterator extends BaseUriContentIterator<ContactContentItem> {

    protected ContactContentIterator(final Context context) {
        // The selection keeps only rows of the structured-name MIME type whose IN_VISIBLE_GROUP
        // flag is 1. Both values are written into the selection string, so the selection arguments
        // and sort order are null.
        super(context, ContactsContract.Data.CONTENT_URI,
                new String[] { 
                	ContactsContract.Data.CONTACT_ID,
                	ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                	ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME,
                	ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,                	
                },
                ContactsContract.Data.MIMETYPE
                    + "='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'"
                    + " AND " + ContactsContract.CommonDataKinds.StructuredName.IN_VISIBLE_GROUP + "=1",                    
                null, null);
    }

    @Override
    protected ContactContentItem parseItem(final Cursor cursor) {
        // Columns are looked up by name on each row. All four are in the projection, so each index
        // refers to a real column.
        final int idIndex = cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID);
        final int firstNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME);
        final int middleNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME);
        final int lastNameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME);
        	
        final long id = cursor.getLong(idIndex);
        final String firstName = cursor.getString(firstNameIndex);
        final String lastName = cursor.getString(lastNameIndex);
        final String middleName = cursor.getString(middleNameIndex);

        ContactContentItem item = null;
        // Returns null only when all three name parts are null or empty. A row that has just a
        // middle name still produces an item.
        if (!(TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName) && TextUtils.isEmpty(middleName))) {
            item = new ContactContentItem(id, firstName, lastName, middleName);
        }
        return item;
    }
}
