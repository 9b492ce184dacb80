/*
 * Turns a cancelled share-location confirmation into onLocationShareConfirm(false) on each
 * registered location listener, without reading the search data passed in.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers.location;

import com.samsung.vsf.database30.LocalSearchData;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.ILocationCommandListener;
import com.sec.android.automotive.drivelink.voice.vsf30.N66LocationCmdHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.ResponseHandler;

public class LocationShareLocationConfirmCancelHandler {
    public static ResponseHandler handleShareLocationConfirmCancel = new ResponseHandler() {
        public boolean handleResponse(final LocalSearchData responseData) {
            Log.d(N66LocationCmdHandler.TAG, "handleShareLocationConfirmCancel");
            for (final ILocationCommandListener listener : CarmodeVoiceEngine.getInstance().getLocationCommandListenerList()) {
                // false tells listeners the user declined; the confirm-send handler in this
                // package calls the same method with true, so the flag alone separates the two
                // outcomes.
                listener.onLocationShareConfirm(false);
            }
            // Reports the response as handled even when the listener list is empty.
            return true;
        }
    };
}
