/*
 * Watches a content URI. On each change that carries a URI, it tells every data-change listener
 * held by the PhoneManager singleton, passing code 0. Changes reported without a URI are dropped
 * before any listener runs.
 */
package com.sec.android.automotive.drivelink.phone.backend.PhoneManagerHelperClass;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.phone.backend.PhoneDataChangedListener;
import com.sec.android.automotive.drivelink.phone.backend.PhoneManager;

public class CallLogObsever extends ContentObserver {

    public CallLogObsever(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        Log.d("[CallLogObsever]", "CallLogObsever.onChange selfChange = " + selfChange);
        /*
         * If the URI is not received, no point in doing any processing !
         */
        if (uri == null) {
            Log.v("[CallLogObsever]", " CallLogObsever URI = NULL, so Not processing");
            return;
        }
        // Listeners are notified in list order before the superclass callback. This runs on the
        // thread of the Handler given to the constructor, when one is given.
        for (PhoneDataChangedListener dataChangeListener : PhoneManager.getInstance()
                .getmDataChangeListener()) {
            dataChangeListener.onDataChanged(0);
        }
        super.onChange(selfChange, uri);
    }

}
