/*
 * Holds one parking lot's name, address, distance, location, occupancy and price as a serializable
 * value object. Setters fill it and the overridden getters read it back. The three info getters
 * build display strings, and they show a dash for occupancy or price while that value is still
 * negative.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service;

import com.sec.android.automotive.drivelink.framework.iface.data.DLLocation;
import com.sec.android.automotive.drivelink.framework.iface.data.DLParkingLotInfo;

import java.io.Serializable;

public class DLParkingLotInfoImpl extends DLParkingLotInfo implements Serializable{

	private static final long serialVersionUID = -9039181728629693576L;
	
	/**
	 * Starts at -1, so getInfo1 shows "- %" until a value of zero or more is set.
	 */
	private int occupancyPercentage = -1;
	/**
	 * Starts at -1, so getInfo2 shows "$ -" until a value of zero or more is set.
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
	@Override
	public int getOccupancyPercentage() {
		return occupancyPercentage;
	}
	@Override
	public double getPrice() {
		return price;
	}	
	@Override
	public String getInfo1() {
		// An occupancy of 75 gives "75%", and 0 gives "0%" because the test is >= 0.
		return (getOccupancyPercentage() >= 0) ? String.valueOf(getOccupancyPercentage()) + "%" : "- %";
	}
	@Override
	public String getInfo2() {
		// A price of 2 gives "$2.00"; any negative price gives "$ -".
		return (getPrice() >= 0) ? "$" + String.format("%.2f", getPrice()) : "$ -";
	}
	@Override
	public String getInfo3() {
		// Rounds to two decimals, so a distance of 1.5 gives "1.50 km".
		return String.format("%.2f", getDistance()) + " km";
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
	public void setOccupancyPercentage(int occupancyPercentage) {
		this.occupancyPercentage = occupancyPercentage;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	
}
