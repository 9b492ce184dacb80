package com.sec.android.automotive.drivelink.phone.backend;

/**
 * Told when phone data changes: 0 the call log (CallLogObsever), 2 the contacts (ContactObserver).
 */
public interface PhoneDataChangedListener {

	void onDataChanged(int dataType);
}
