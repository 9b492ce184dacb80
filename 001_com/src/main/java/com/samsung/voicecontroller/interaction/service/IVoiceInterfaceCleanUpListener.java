package com.samsung.voicecontroller.interaction.service;

import android.os.Bundle;

/**
 * IVoiceInterfaceCleanUpListener interface
 */

public interface IVoiceInterfaceCleanUpListener {

    /**
     * This method removes all the messages from the handler.
     */
    void removeHandlerMessages();

    void updateErrorToClient(int errorCode, Bundle errorData);
    /**
     * SVclientMultiResultHandler calls this after removeHandlerMessages when error type 33
     * arrives.
     */
    void disconnectClient();
}
