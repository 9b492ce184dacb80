package com.sec.android.automotive.drivelink.framework.iface.data;

import android.content.Context;

import java.util.ArrayList;

public abstract class DLContact extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract long getContactId();

	public abstract String getDisplayName();

	public abstract String getFirstName();

	public abstract String getLastName();

	public abstract ArrayList<DLPhoneNumber> getPhoneNumberList();

	public abstract String getPhoneticName(Context context);
}
