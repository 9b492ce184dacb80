/*
 * Base for callbacks that act on one matched contact-domain result.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.n66hfdcmdhandler;

import com.samsung.vsf.sharedlib.database.ContactData;

public abstract class ResponseHandler {
	public abstract boolean handleResponse(ContactData contactData);
}
