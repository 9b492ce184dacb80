/*
 * Abstract callback that takes parsed contact data and a list of DLContact entries, and returns a
 * boolean.
 */
package com.sec.android.automotive.drivelink.voice.vsf30;

import com.samsung.vsf.sharedlib.database.ContactData;
import com.sec.android.automotive.drivelink.backend.data.DLContact;

import java.util.ArrayList;

public abstract class ResponseContactHandler {
    public abstract boolean handleResponse(ContactData contactData, ArrayList<DLContact> arrayList);
}
