/*
 * Picks the state handler that matches the recognition state currently held by the
 * CarModeNLUResponseHandler singleton. Each call builds a fresh handler instance, so nothing
 * carries over between calls. States 15 and 16 share one handler type, as do 21 and 22.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.handlers;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.vsf30.CarModeNLUResponseHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.BaseStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.CallCatchStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.ComposeOrIncomingSMSStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.GlobalStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.IncomingSMSStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.LocationShareIncomingStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.MessageConfirmSendSMSStateHandler;
import com.sec.android.automotive.drivelink.voice.vsf30.easrstatehandlers.MusicStateHandler;

public class RecoStateHandler {

    private static final String TAG = " VSF3.0 : " + CarModeNLUResponseHandler.class.getSimpleName();

    public static BaseStateHandler getRecoStateHandler() {
        // The state is read on every call rather than cached, so the result follows the latest
        // value held by the response handler.
        int currentReco = CarModeNLUResponseHandler.getInstance().getCurrentRecoState();
        Log.d(TAG, "getRecoStateHandler : currentRecoState = " + currentReco);
        switch (currentReco) {
            case 1:
                return new CallCatchStateHandler();
            case 0:
                return new GlobalStateHandler();
            case 7:
                return new MessageConfirmSendSMSStateHandler();
            case 11:
                return new MusicStateHandler();
            case 15:
            case 16:
                return new IncomingSMSStateHandler();
            case 21:
            case 22:
                return new ComposeOrIncomingSMSStateHandler();
            case 26:
                return new LocationShareIncomingStateHandler();
        }
        // Any state without a case, for example 2, yields null, so callers must check the result
        // before using it.
        return null;
    }
}
