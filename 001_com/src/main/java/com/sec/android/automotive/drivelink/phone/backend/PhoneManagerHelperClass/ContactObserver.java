/*
 * Reacts to any change the observed content reports. It first asks PhoneManager to reload
 * contacts, then notifies each registered data-change listener with code 2.
 */
package com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass;

import android.database.ContentObserver;
import android.os.Handler;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneDataChangedListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class ContactObserver extends ContentObserver {

    public ContactObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Log.d("[ContactObserver]", "ContactObserver.onChange");
        // Contact is changed so get the updated Contact.
        PhoneManager.getInstance().requestContactUpdate();
        for (PhoneDataChangedListener dataChangeListener : PhoneManager.getInstance()
                .getmDataChangeListener()) {
            dataChangeListener.onDataChanged(2);
        }
    }
}
