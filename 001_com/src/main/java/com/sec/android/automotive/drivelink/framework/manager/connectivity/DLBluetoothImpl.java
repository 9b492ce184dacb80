package com.sec.android.automotive.drivelink.framework.manager.connectivity;

import com.sec.android.automotive.drivelink.framework.iface.data.DLObject;

/**
 * DLBluetooth필요한 내용 정의
 */
public class DLBluetoothImpl extends DLObject {
		
	/**
	 * Bluetooth 연결시에 사용자 동작이 필요한 보안/암호화/인증과 관련된 연결인지 판별하는용도의 정의
	 */
	public enum BT_PAIRING_TYPE{
		/**
		 * Simple Secure Pairing을 수행하는 단말자원
		 */
		SIMPLE_SECURE_PAIRING,
		/**
		 * Simple Secure Pairing을 수행하지 않는 자원
		 */
		NOT_SIMPLE_SECURE_PAIRING,
		/**
		 * 그 외 유형
		 */
		UNKNOWN
	}	


		/*
	 * [주의] 
	 * 	DMA	: Data model 변환이 용이한 객체
	 *		 : 해당 객체는 사용자 데이터 모델을 추상화한 객체입니다.
	 *		 : 추상화 되었기 때문에 누구나 사용 할 수 있도록 설계되었습니다. 
	 *		 : 즉, 특정 모듈에 치중된 data model이 아니며, 이를 잘 고려하시어 
	 *		 : Java 자원을 함부로 사용하지 않도록 해주세요.
	 *   +---------------------------------------------------------------------+
	 *   +		       ** X DMA resource for data resources! ****			   +
	 *   + - Thread / Handler / Context Instances are prohibited	           +
	 *   +---------------------------------------------------------------------+
	 */
	
	public String mBluetoothDeviceName = null;
	/**
	 * This BT_PAIRING_TYPE is a separate enum from DLBTParingInfo.BT_PAIRING_TYPE; values of one
	 * cannot be assigned to the other.
	 */
	public BT_PAIRING_TYPE mBluetoothPairingType;
	public byte[] mBluetoothInputKey = null;
	public String mBluetoothDeviceAddress = null;
	/**
	 * Both states stay 0 until set.
	 */
	public int mBluetoothAdapterState = 0;
	public int mBluetoothDeviceState = 0;	
	
	/**
	 * 블루투스 기기 이름을 가져오는 API
	 * @return 블루투스 기기 이름
	 */
	public String getBluetoothDeviceName() {
		return mBluetoothDeviceName;
	}

	/**
	 * 블루투스 기기 이름을 설정하기 위한 API
	 * @param bluetoothDeviceName 설정하려는 블루투스 기기 이름
	 */
	public void setBluetoothDeviceName(String bluetoothDeviceName) {
		this.mBluetoothDeviceName = bluetoothDeviceName;
	}

	/**
	 * 블루투스 페어링 유형을 가져오는 API
	 * @return 블루투스 페어링 유형
	 */
	public BT_PAIRING_TYPE getBluetoothPairingType() {
		return mBluetoothPairingType;
	}

	/**
	 * 블루투스 페어링 유형을 설정하기 위한 API
	 * @param bluetoothPairingType 설정하려는 블루투스 페어링 유형
	 */
	public void setBluetoothPairingType(BT_PAIRING_TYPE bluetoothPairingType) {
		this.mBluetoothPairingType = bluetoothPairingType;
	}

	/**
	 * 키값을 가져오는 API
	 * @return 키값
	 */
	public byte[] getBluetoothInputKey() {
		return mBluetoothInputKey;
	}

	/**
	 * 키값을 설정하기 위한 API
	 * @param bluetoothInputKey 설정하려는 키값
	 */
	public void setBluetoothInputKey(byte[] bluetoothInputKey) {
		// The caller's array is kept as is and the getter returns that same array, so later
		// changes to it show here.
		this.mBluetoothInputKey = bluetoothInputKey;
	}

	/**
	 * There is no validation; a null address is stored and returned as given.
	 */
	public String getBluetoothDeviceAddress() {
		return mBluetoothDeviceAddress;
	}

	public void setBluetoothDeviceAddress(String bluetoothDeviceAddress) {
		this.mBluetoothDeviceAddress = bluetoothDeviceAddress;
	}

	public int getBluetoothAdapterState() {
		return mBluetoothAdapterState;
	}

	/**
	 * Any int is accepted; nothing checks it against the platform's adapter state values.
	 */
	public void setBluetoothAdapterState(int mBluetoothAdapterState) {
		this.mBluetoothAdapterState = mBluetoothAdapterState;
	}

	public int getBluetoothDeviceState() {
		return mBluetoothDeviceState;
	}

	public void setBluetoothDeviceState(int mBluetoothDeviceState) {
		this.mBluetoothDeviceState = mBluetoothDeviceState;
	}


}
