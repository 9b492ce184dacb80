/*
 * Single-method callback that receives the DLContact that was deleted.
 */
package com.sec.android.automotive.drivelink.firstaccess.interfaces;

import com.sec.android.automotive.drivelink.backend.data.DLContact;

public interface IOnContactDeletedListener {
    void onContactDeleted(DLContact deletedContact);
}
