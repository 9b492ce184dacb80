/*
 * Holds the key and device identity strings that are copied into the authentication event.
 */
package com.selbetix.mai;

public class AuthInfo
{
	public String AuthKey;
	public String DeviceModelName;
	public String DeviceSerial;
	public String DeviceUserKey;
	public String ServiceLaunchAction;
}
