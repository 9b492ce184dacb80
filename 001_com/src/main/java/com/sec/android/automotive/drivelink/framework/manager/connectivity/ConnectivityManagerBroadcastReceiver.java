/*
 * Turns Bluetooth broadcasts into Handler messages. onReceive reads the action and extras, picks a
 * code from ConnectivityManagerBroadcastType, ConnectivityManagerBluetoothState or
 * ConnectivityManagerErrorType, and posts it with an optional payload to the Handler given at
 * construction. It first stores the intent in a field, because the capture helpers read their
 * extras from that field rather than from a parameter. A pairing request also builds a
 * DLBTPairingInfoImpl, keeps it in a public field and sends it. Several recognised actions produce
 * no message.
 */
package com.sec.android.automotive.drivelink.framework.manager.connectivity;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sec.android.automotive.drivelink.framework.iface.data.DLBTParingInfo;

public class ConnectivityManagerBroadcastReceiver extends BroadcastReceiver {

	/**
	 * Holds the pairing info from the latest pairing request; it stays null until one arrives and
	 * is replaced by each new one.
	 */
	public DLBTPairingInfoImpl mDLBTPairingInfoImpl = null;
	

	/**
	 * Every message goes to this Handler, and sendMessage dereferences it, so a null Handler
	 * throws NullPointerException on the first broadcast that sends anything.
	 */
	private Handler mDLBTHandler = null;
		
	// Force recovery Bluetooth module
	private String BT_FORCE_RECOVERY = "android.bluetooth.device.action.BT_FORCE_RECOVERY";
	/*
	 * CMBTBR module is responsible for receiving specific Bluetooth Connectivity intentions and perform following tasks:
	 * - discard unnecessary data and forward specific data to respective modules through Main module.
	 */
	
	private Context mContext = null;

	public ConnectivityManagerBroadcastReceiver(Handler DLBTHandler){
		super();
		mDLBTHandler = DLBTHandler;
	}
	
	/**
	 * Only getContext reads this; onReceive uses its own Context parameter instead.
	 */
	public void setContext(Context context){
		this.mContext = context;
	}
	
	public Context getContext(){
		return this.mContext;
	}
	
	/**
	 * Set at the start of each onReceive; captureBTPairingType, captureDeviceName and
	 * capturePassKey read from it, so they only give meaningful results during that call.
	 */
	private Intent intention;
	
	@Override
	public void onReceive(Context oContext, Intent intent) {
		
		String action = intent.getAction();
		intention = intent;
		// Adapter, headset and A2DP connection changes share one branch. The adapter broadcast
		// carries its state in EXTRA_CONNECTION_STATE, the other two in
		// BluetoothHeadset.EXTRA_STATE. A missing extra yields Integer.MIN_VALUE, which matches no
		// case and sends nothing.
		if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED) || action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED) || action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)){
			
			int state = action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
					? intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, Integer.MIN_VALUE)
					: intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, Integer.MIN_VALUE);
            
			switch(state){

			case BluetoothA2dp.STATE_DISCONNECTED:
							
				// Disconnected and connected send the remote device's name under the ACL codes, so
				// the Handler gets the same what values as for the ACL broadcasts below. A missing
				// EXTRA_DEVICE throws NullPointerException on getName.
				BluetoothDevice dcDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String dcDeviceName = dcDevice.getName();
				this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_ACL_DISCONNECTED, 0, dcDeviceName);
				
				break;
				
			case BluetoothA2dp.STATE_CONNECTING:
			
				// Transitional states send only a state code, with 0 autoboxed to an Integer as
				// the payload, not null.
				this.sendMessage(ConnectivityManagerBluetoothState.CONNECTION_ESTABLISHMENT, 0, 0);
				
				break;
				
			case BluetoothA2dp.STATE_CONNECTED:
	
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				String deviceName = device.getName();
				this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_ACL_CONNECTED, 0, deviceName);
				
				
				break;
				
			case BluetoothA2dp.STATE_DISCONNECTING:
			
				this.sendMessage(ConnectivityManagerBluetoothState.CONNECTION_TERMINATING, 0, 0);
				
				break;

			}

			
		} else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
			
		} else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
			
			this.sendMessage(ConnectivityManagerBluetoothState.PERIPHERAL_SEARCH, 0, 0);
			
		} else if (action.equals(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED)) {
			
		} else if (action.equals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE)) {
			
		} else if (action.equals(BluetoothAdapter.ACTION_REQUEST_ENABLE)) {
			
		} else if (action.equals(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED)) {
			
		} else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
		
			// Only ON and OFF are turned into messages here, mapped to the initial-state codes.
			// Turning on, turning off and an ERROR default for a missing extra send nothing.
			final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			
			switch (state){
			
			case BluetoothAdapter.STATE_CONNECTED:
				this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_STATE_CONNECTED, 0 , null);
				break;
			case BluetoothAdapter.STATE_DISCONNECTED:
				this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_STATE_DISCONNECTED, 0 , null);
				break;
			case BluetoothAdapter.STATE_OFF:
				this.sendMessage(ConnectivityManagerBluetoothState.INITIAL_STATE_OFF, 0, 0);
				break;
			case BluetoothAdapter.STATE_ON:
				this.sendMessage(ConnectivityManagerBluetoothState.INITIAL_STATE_ON, 0, 0);
				break;
			case BluetoothAdapter.STATE_TURNING_OFF:
				break;
			case BluetoothAdapter.STATE_TURNING_ON:
				break;
			default:
				break;
			
			}
		}

		// This separate chain checks BluetoothDevice actions. Since every action string is
		// distinct, at most one branch across both chains runs per broadcast.
		if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
			
			// Two messages go out in order: the device name under BLUETOOTH_ACL_CONNECTED, then
			// CONNECTION_COMPLETE. One Handler receives them in that order.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String deviceName = device.getName();
			
			// Send BT Device Name
			this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_ACL_CONNECTED, 0, deviceName);
			
			// Send BT Device State
			this.sendMessage(ConnectivityManagerBluetoothState.CONNECTION_COMPLETE, 0, 0);
		
		} else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
			
		} else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
			
			// Unlike the profile disconnect above, this carries a null payload, so
			// BLUETOOTH_ACL_DISCONNECTED handlers get either a name or null.
			this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_ACL_DISCONNECTED, 0, null);
			
		} else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
			
			// BONDING maps to PAIRING_DEVICES and BONDED to BLUETOOTH_BOND_STATE_BONDED. Any other
			// value, including the ERROR default for a missing extra, sends
			// BLUETOOTH_BOND_STATE_NONE.
			final int bondState_curr = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
			
			switch (bondState_curr)	{
			
			case BluetoothDevice.BOND_BONDING:
				this.sendMessage(ConnectivityManagerBluetoothState.PAIRING_DEVICES, 0, 0);
				break;
				
			case BluetoothDevice.BOND_BONDED:
				this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_BOND_STATE_BONDED, 0, null);
				break;
				
			case BluetoothDevice.BOND_NONE:
				
				// For BOND_NONE the unbond reason picks a negative error code, and
				// BLUETOOTH_BOND_STATE_NONE is not sent. A missing reason (Integer.MIN_VALUE) or
				// an unlisted one sends no message at all.
				final int errorCode = intent.getIntExtra(BluetoothDevice.EXTRA_REASON, Integer.MIN_VALUE);
				
				switch (errorCode) {
				
				case BluetoothDevice.UNBOND_REASON_AUTH_REJECTED:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_AUTH_REJECTED, 0, null);					
					break;
					
				case BluetoothDevice.UNBOND_REASON_AUTH_FAILED:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_AUTH_FAILED, 0, null);
					break;
					
				case BluetoothDevice.UNBOND_REASON_DISCOVERY_IN_PROGRESS:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_DISCOVERY_IN_PROGRESS, 0, null);
					break;
					
				case BluetoothDevice.UNBOND_REASON_AUTH_TIMEOUT:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_AUTH_TIMEOUT, 0, null);
					break;
					
				case BluetoothDevice.UNBOND_REASON_REPEATED_ATTEMPTS:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_REPEATED_ATTEMPTS, 0, null);
					break;
					
				case BluetoothDevice.UNBOND_REASON_REMOTE_AUTH_CANCELED:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_REMOTE_AUTH_CANCELED, 0, null);
					break;
					
				case BluetoothDevice.UNBOND_REASON_REMOTE_DEVICE_DOWN:
					this.sendMessage(ConnectivityManagerErrorType.UNBOND_REASON_REMOTE_DEVICE_DOWN, 0, null);
					break;
					
				default:
					break;
				}
				
				break; 
				
			default:
				this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_BOND_STATE_NONE, 0, null);
				break;
			
			}
				
		} else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
			
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			
			// The found BluetoothDevice itself is the payload, not its name.
			this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_ACTION_FOUND, 0, device);
			
		} else if (action.equals(BluetoothDevice.ACTION_NAME_CHANGED)) {
		
		} else if (action.equals(BluetoothDevice.ACTION_PAIRING_REQUEST)) {

			// 0. Capture Pairing Type
			DLBTParingInfo.BT_PAIRING_TYPE mBTPairingType = this.captureBTPairingType();
			// 1. Capture Pairing Device Name
			String mDeviceName = this.captureDeviceName();
			// 2. Capture Pairing Passkey
			int mPassKey = this.capturePassKey();

			// 3. Build Pairing Info
			mDLBTPairingInfoImpl = new DLBTPairingInfoImpl(mBTPairingType, mDeviceName, mPassKey);
			
			// This goes out first, then the address, then PASSKEY_VERIFICATION, so the Handler
			// sees three messages in that order.
			this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_PAIRING_REQUEST, 0, mDLBTPairingInfoImpl );

			// The address string is sent with what set to 0.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			String deviceAddress = device.getAddress();
			
			// Send BT Device Address
			this.sendMessage(0, 0, deviceAddress);
			this.sendMessage(ConnectivityManagerBluetoothState.PASSKEY_VERIFICATION, 0, 0);
			
		} else if (action.equals(BluetoothDevice.ACTION_UUID)) {
			
		} else if(action.equals(BT_FORCE_RECOVERY)){
			// Matched against the action string held in BT_FORCE_RECOVERY; the payload is Integer
			// 0.
			this.sendMessage(ConnectivityManagerBroadcastType.BLUETOOTH_FORCE_RECOVERY, 0, 0);
		}

	}
	
    // Capture Functions
    private DLBTParingInfo.BT_PAIRING_TYPE captureBTPairingType(){
    	
    	DLBTParingInfo.BT_PAIRING_TYPE mType = null;
    	int raw_Type = intention.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, BluetoothDevice.ERROR);
    	
		// PIN pairing maps to NOT_SIMPLE_SECURE_PAIRING and passkey confirmation to
		// SIMPLE_SECURE_PAIRING. Every other variant, including the ERROR default for an absent
		// extra, becomes UNKNOWN.
		switch(raw_Type){
		case BluetoothDevice.PAIRING_VARIANT_PIN:
    		mType = DLBTParingInfo.BT_PAIRING_TYPE.NOT_SIMPLE_SECURE_PAIRING;
			break;
		case BluetoothDevice.PAIRING_VARIANT_PASSKEY_CONFIRMATION:
    		mType = DLBTParingInfo.BT_PAIRING_TYPE.SIMPLE_SECURE_PAIRING;
			break;
		default:
			mType = DLBTParingInfo.BT_PAIRING_TYPE.UNKNOWN;
			break;
    	}
    	
    	return mType;
    }
    private String captureDeviceName(){
    	    	
    	BluetoothDevice device = intention.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
    	String deviceName = device.getName();
    	
    	return deviceName;
    	
    }
    private int capturePassKey(){
    	
    	// Returns BluetoothDevice.ERROR when the stored intent has no EXTRA_PAIRING_KEY.
    	int passKey = intention.getIntExtra(BluetoothDevice.EXTRA_PAIRING_KEY, BluetoothDevice.ERROR);
    	
    	return passKey;
    }

    private void sendMessage(int notiType, int arg1, Object data){
    	
    	// Fills a pooled Message: notiType becomes what, and arg1 and data go into arg1 and obj;
    	// every call site passes 0 for arg1. The message is queued, so handling runs later on the
    	// Handler's thread, not inside onReceive.
    	Message msg = mDLBTHandler.obtainMessage();
		msg.what = notiType;
		msg.arg1 = arg1;
		msg.obj = data;
		mDLBTHandler.sendMessage(msg);		
		
    }
    
	
}
