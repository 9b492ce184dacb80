/*
 * Holds one gas station's name, address, distance, location and price as a serializable value
 * object. Setters fill it, the overridden getters read it back, and the three info getters turn
 * the values into display strings.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service;

import com.sec.android.automotive.drivelink.framework.iface.data.DLGastStationInfo;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;

import java.io.Serializable;

public class DLGasStationInfoImp extends DLGastStationInfo implements Serializable{

	private static final long serialVersionUID = -6698025583187075091L;
	
	/**
	 * Starts at -1 so that getInfo2 shows "$ -" until setPrice stores a value of zero or more.
	 */
	private double price = -1;
	private String name;
	private String address;
	private double distance;
	private DLLocation location;		
	
	@Override
	public String getName() {
		return name;
	}
	@Override
	public String getAddress() {
		return address;
	}
	@Override
	public double getDistance() {
		return distance;
	}
	@Override
	public DLLocation getLocation() {
		return location;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setDistance(double distance) {
		this.distance = distance;
	}
	public void setLocation(DLLocation location) {
		this.location = location;
	}
	@Override
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	@Override
	public String getInfo1() {
		// Always the empty string, because this class has no first info value.
		return "";
	}
	@Override
	public String getInfo2() {
		// Uses two decimals, so a price of 3.5 gives "$3.50" and 0 gives "$0.00"; any negative
		// price gives "$ -".
		return  (getPrice() >= 0) ? "$" + String.format("%.2f", getPrice()) : "$ -";
	}
	@Override
	public String getInfo3() {
		// Rounds to two decimals, so a distance of 4.2 gives "4.20 km".
		return String.format("%.2f", getDistance()) + " km";
	}
}
