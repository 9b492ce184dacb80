/*
 * Handles the Messages contact-whitelist flow. getPickerIntent builds a pick intent over
 * phone-number entries, and the caller starts it with getRequestCode. handleOnResult then reads
 * the chosen row's contact id and passes it, with the "Messages" key, to
 * SettingsDNDHelper.setWhitelistingForContact.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.utils.Log;

public class MessageContactsWhitelistHelper implements IDnDContactsWhitelistHelper {

    @Override
    public void handleOnResult(int resultCode, Intent data) {
        // A cancelled or failed pick leaves the whitelist unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Cursor cursor = null;
            String id = null;
            try {
                Uri result = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
                // Only the CONTACT_ID column is queried from the returned data URI; a null or
                // empty cursor skips whitelisting.
                cursor = DLApplication.getInstance().getApplicationContext().getContentResolver().query(result, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex(projection[0]);
                    id = cursor.getString(idIndex);
                    SettingsDNDHelper.setWhitelistingForContact("Messages", id);
                }
            } catch (Exception e) {
                // Any failure, including a null data intent, is only logged, so the caller gets no
                // signal that whitelisting did not happen.
                Log.e("[MessageContactsWhitelistHelper]", "handleOnResult: Exception occurred while getting whitelisted contact info " + e.getMessage());
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    @Override
    public Intent getPickerIntent() {
        Intent contactPicker = new Intent(Intent.ACTION_PICK);
        contactPicker
                .setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        return contactPicker;
    }

    @Override
    public int getRequestCode() {
        return 1;
    }

}
