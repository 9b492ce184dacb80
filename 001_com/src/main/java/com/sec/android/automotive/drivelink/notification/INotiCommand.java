package com.sec.android.automotive.drivelink.notification;

import android.content.Context;

/**
 * Work to run after a notification's disappear animation ends.
 */
public interface INotiCommand {
    /**
     * Actual action implementation.
     * 
     * @param context
     */
    public void action(Context context);
}
