/*
 * Carries one pairing request's type, remote device name and passkey. The constructor sets them
 * and the getters DLBTParingInfo declares return them unchanged; the fields are public, so code
 * may also change them directly.
 */
package com.sec.android.automotive.drivelink.framework.manager.connectivity;

import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;

public class DLBTPairingInfoImpl extends DLBTParingInfo {

	public DLBTParingInfo.BT_PAIRING_TYPE mBTPairingType;
	public String mDeviceName;
	public int mPassKey;
	
	public DLBTPairingInfoImpl(BT_PAIRING_TYPE mType, String deviceName, int passKey){
		this.mBTPairingType = mType;
		this.mDeviceName = deviceName;
		this.mPassKey = passKey;
	}
	
	@Override
	public BT_PAIRING_TYPE getBTPairingType() {
		return this.mBTPairingType;
	}
		
	@Override
	public String getDeviceName() {
		return this.mDeviceName;
	}
	
	@Override
	public int getPassKey() {
		return this.mPassKey;
	}
	
	

}
