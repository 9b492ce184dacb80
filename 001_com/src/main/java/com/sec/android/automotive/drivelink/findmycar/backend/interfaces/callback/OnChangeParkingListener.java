/*
 * Callback for changes to parking data: mySelf reports the ChangeOperationSource this listener
 * stands for, and onChangeLocation receives a Context, the source, the operation type and the
 * affected parked location.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.interfaces.callback;

import android.content.Context;

import com.sec.android.automotive.drivelink.findmycar.backend.interfaces.data.IParkedLocation;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationSource;
import com.sec.android.automotive.drivelink.findmycar.backend.notification.ChangeOperationType;

public interface OnChangeParkingListener {
	ChangeOperationSource mySelf();

	void onChangeLocation(Context context, ChangeOperationSource who,
			ChangeOperationType what, IParkedLocation location);

}
