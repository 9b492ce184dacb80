/*
 * Lists the kinds of parking-data change (new, delete and update), each with a fixed int code from
 * 1 to 3 that getValue returns.
 */
package com.sec.android.automotive.drivelink.findmycar.backend.notification;

public enum ChangeOperationType {
	OPERATION_NEW(1),
	OPERATION_DELETE(2),
	OPERATION_UPDATE(3);

	private int type;

	private ChangeOperationType(int type){
		this.type = type;
	}

	public int getValue(){
		return type;
	}
}
