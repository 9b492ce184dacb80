/*
 * Callback interface with one method that receives a boxed Integer id.
 */
package com.sec.android.automotive.drivelink.notification.backend.im;

public interface IIMMessageManager {
    void onIMMessageSent(Integer id);
}
