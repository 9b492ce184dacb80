/*
 * Callback contract that delivers all contacts at once as lists grouped under string keys, plus a
 * check on whether the listener is active.
 */
package com.sec.android.automotive.drivelink.backend;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

import java.util.List;
import java.util.Map;

public interface IAllContactsListener {
    void onContactsReceived(Map<String, List<DLContact>> listContacts);
    boolean isActive();
}
