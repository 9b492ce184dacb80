/*
 * Adds a WhatsApp contact chosen by the user to the DnD whitelist. getPickerIntent supplies a pick
 * intent aimed at the WhatsApp package. handleOnResult takes the returned WhatsApp address and
 * looks up the matching phone book contact ID. It then passes that ID to SettingsDNDHelper under
 * the WhatsApp package name.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import com.sec.android.automotive.drivelink.DLApplication;

public class WhatsappContactsWhitelistHelper implements IDnDContactsWhitelistHelper {

    private static final String TAG_LOG = "[WhatsappContactsWhitelistHelper]";

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleOnResult(int resultCode, Intent data) {

        // Only a successful result that carries a "contact" extra is handled; any other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("contact")) {

            String whatsappAddress = data.getStringExtra("contact");
            Log.d(TAG_LOG, "The selected Whatsapp address is: " + whatsappAddress);
            String selectedContact = null;
            Cursor cursor = null;
            try {
                // looking up the ID of selected contact from Phone Book

                // number part of the Whatsapp address.
                String whatsappUid = whatsappAddress.split("@")[0];
                // The query matches Data rows whose DATA4 equals the part before "@" with a plus
                // sign in front. For example, "12345@s" becomes "+12345".
                cursor = DLApplication.getInstance().getApplicationContext().
                        getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{
                                ContactsContract.Data.DATA4, ContactsContract.Data.CONTACT_ID},
                        ContactsContract.Data.DATA4 + "= ?", new String[]{"+" + whatsappUid}, null);

                // Only the first matching row is used. If nothing matches, no contact is
                // whitelisted and nothing is reported.
                if (cursor != null && cursor.moveToNext()) {
                    selectedContact = cursor.getString(
                            cursor.getColumnIndex(ContactsContract.Data.CONTACT_ID));
                    Log.d(TAG_LOG, "The selected contact is: " + selectedContact);

                    // adding the selected contact for whitelisting.
                    SettingsDNDHelper.setWhitelistingForContact("com.whatsapp",
                            selectedContact);
                }
            } catch (Exception e) {
                // Any failure in the lookup or the whitelisting, including a malformed address, is
                // logged and then dropped.
                Log.e(TAG_LOG, "handleOnResult: Exception occurred while getting whitelisted " +
                        "contact info " + e.getMessage());
            } finally {
                // Runs on every path, so the cursor is closed even after an exception.
                if(cursor != null){
                    cursor.close();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Intent getPickerIntent() {

        Intent contactPickerIntent = new Intent("android.intent.action.PICK");
        // Setting the package makes the pick action resolve only inside WhatsApp, not in the
        // system contacts picker.
        contactPickerIntent.setPackage("com.whatsapp");

        return contactPickerIntent;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getRequestCode() {
        return 1;
    }
}
