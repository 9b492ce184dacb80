/*
 * Callback that N66ContactCmdHandler's table runs for a matched response, given the contact data
 * and action.
 */
package com.sec.android.automotive.drivelink.voice.vsf30.n66contactcmdhandler;

import com.samsung.vsf.sharedlib.database.ContactData;

public abstract class ResponseHandler {
	public abstract boolean handleResponse(ContactData contactData, String action);
}
