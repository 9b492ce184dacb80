/*
 * Checked exception carrying a permission name as both message and field.
 */
package com.sec.android.automotive.drivelink.firstaccess.backend;

public class PermissionNotgrantedException extends Exception {

	String name;

	public PermissionNotgrantedException(String perName) {
		super(perName);
		this.name = perName;
	}
}
