package com.sec.android.automotive.drivelink.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.Arrays;
import java.util.List;

/**
 * Known car-kit Bluetooth names, used to recognize a device as a car kit.
 */
public class BluetoothCarKitList {
	/**
	 * Arrays.asList gives a fixed-size list, so add or remove throws
	 * UnsupportedOperationException.
	 */
	private static List<String> mCarKitList = Arrays.asList("A3", "A4", "A5", "A6", "A7", "A8", "AUDI",
			"BMW", "Buick", "BYD", "Your Vehicle", "CADILLAC", "CAR AUDIO", "CAR M_MEDIA",
			"Chevrolet", "Chevy", "General Motors", "Uconnect", "CITROEN", "Eonon",
			"Blue&Me", "Ford", "SYNC", "Alpheon", "GMC", "HAVAL", "Honda",
			"ACCENT", "AVANTE", "AZERA", "CRETA", "ELANTRA", "GENESIS", "GRANDEUR", 
			"HYUNDAI", "i10", "i20", "i30", "i40", "IONIQ", "ix35",
			"LF SONATA", "MAXCRUZ", "NF SONATA", "Santa Fe", "SantaFe",
			"SONATA HYBRID", "TUCSON", "Veloster", "VERACRUZ", "YF SONATA",
			"PONTUS", "My Car", "MY-CAR", "Jaguar", "JBLAB", "CARNIVAL", "FORTE", 
			"K3", "K5", "K7", "K9", "KIA MOTORS", "KIA_", "LOTZE", "MOHAVE", 
			"MORNING", "OPIRUS", "OPTIMA", "PICANTO", "PRIDE", "RAY","SEDONA", 
			"SORENTO", "SOUL", "SPORTAGE", "Discovery Sport", "Land Rover", "Range Rover", "LEXUS",
			"CAR MULTIMEDIA", "Mazda", "MB Bluetooth", "MB PhoneSystem", "MB-Bluetooth", "MB-TRUCK",
			"Hands Free System", "MY ALTIMA", "MY LANNIA", "MY MAXIMA", "MY MURANO",
			"MY ROGUE", "MY SENTRA", "NISSAN", "OPEL", "Asteroid Classic", "Parrot",
			"PEUGEOT", "AVH-", "DEH-", "MVH-", "PCM", "My_Radio", "My_Radiosat", "Renault",
			"RUNZ", "LEON MY 2016", "SEAT", "Skoda", "KORANDO", "SSANGYONG", "TIVOLI", "SUBARU BT", 
			"Car Multi-Media", "Camry Hybrid", "Sienna", "Toyota", "VAUXHALL", "JETTA", 
			"PASSAT", "TIGUAN", "Volkswagen", "VW", "My V40", "My Volvo", "My XC60",
			"My XC70", "Volvo", "XTRONS", "ZENEC");

	/**
	 * This method returns true, if passed Bluetooth device name is in carkit list otherwise it returns false.
	 * @param bluetoothDevice
	 * @return Returns true if passed Bluetooth device is a known car kit otherwise returns false
	 */
	public static boolean isBTDeviceInCarList(BluetoothDevice bluetoothDevice){
		// This is a case-sensitive prefix match. "AVH-" therefore matches any device name
		// starting with "AVH-", and a null name returns false.
		String name = bluetoothDevice.getName();
		if (name == null) {
			return false;
		}
		for (String carKit : mCarKitList) {
			if (name.startsWith(carKit)) {
				return true;
			}
		}
		return false;
	}
}
