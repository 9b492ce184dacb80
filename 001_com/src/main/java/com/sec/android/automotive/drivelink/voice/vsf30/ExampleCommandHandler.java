/*
 * Forwards an example-command event to every example-command listener registered with the car-mode
 * voice engine, through a single instance that is created only when getInstance is first called.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.voice.backend.common.CarmodeVoiceEngine;
import com.sec.android.automotive.drivelink.voice.backend.common.interfaces.IExampleCommandListener;

public class ExampleCommandHandler {
    /**
     * This is the holder idiom: the JVM initializes this nested class, and so creates the
     * instance, only on the first read in getInstance, and class initialization makes that
     * creation happen once even across threads.
     */
    private static class SingletonHelper {
        private static ExampleCommandHandler _instance = new ExampleCommandHandler();
    }

    public static ExampleCommandHandler getInstance() {
        return SingletonHelper._instance;
    }

    public void onHandleExampleCommand() {
        Log.i(" VSF3.0 : ExampleCommandHandler", "onHandleExampleCommand()");
        // Listeners are called in the order the engine's collection yields them, and an empty
        // collection leaves only the log line.
        for (IExampleCommandListener iExampleCommandListener : CarmodeVoiceEngine.getInstance().getExampleCommandListener()) {
            iExampleCommandListener.onHandleExampleCommand();
        }
    }
}
