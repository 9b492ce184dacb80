/*
 * Carries one traffic incident's type, description, distance, coordinates, event code, severity
 * and delay figures, each stored by its own setter and read through the DLIncidentInfo getters.
 * The constructor presets type and delay impact distance to -1, which keeps them apart from values
 * a setter stores. Every other numeric field starts at zero, and the event code starts at null.
 */
package com.sec.android.automotive.drivelink.framework.manager.location.service;

import com.sec.android.automotive.drivelink.framework.iface.data.DLIncidentInfo;

public class DLIncidentInfoImp extends DLIncidentInfo {
	
	private static final long serialVersionUID = -3102730888001629028L;
	
	
	private int type; 
	
	private String fullDescription;
	
	private double distance;
		
	private double latitude;
	
	private double longitude;
	
	/**
	 * Boxed Integer, so it stays null until setEventCode is called, and getEventCode can return
	 * null.
	 */
	private Integer eventCode;
	
	private double delayImpactDistance;
	
	private int severity;

	private double delayImpactTypicalMinutes;
	
	private double delayImpactFreeFlowMinutes;
		
	public DLIncidentInfoImp() {
		// The float literal -1.0f widens to the double -1.0 when it is stored.
		setDelayImpactDistance(-1.0f);
		// A type of -1 stays in place only when setType is never called.
		setType(-1);
	}
	
	@Override
	public int getType() {
		return type;
	}
	@Override
	public String getFullDescription() {
		return fullDescription;
	}
	@Override
	public double getDistance() {
		return distance;
	}
	@Override
	public double getDelayImpactDistance() {
		return delayImpactDistance;
	}
	@Override
	public double getLatitude() {
		return latitude;
	}
	@Override
	public double getLongitude() {
		return longitude;
	}
	@Override
	public Integer getEventCode() {
		// Returns the boxed value as stored; callers that unbox it must first check for null.
		return eventCode;
	}

	@Override
	public int getSeverity() {
		return severity;
	}
	
	@Override
	public double getDelayImpactFreeFlowMinutes() {
		return delayImpactFreeFlowMinutes;
	}
	@Override
	public double getDelayImpactTypicalMinutes() {
		return delayImpactTypicalMinutes;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	public void setFullDescription(String fullDescription) {
		this.fullDescription = fullDescription;
	}
	public void setDistance(double distance) {
		this.distance = distance;		
	}
	public void setDelayImpactDistance(double delayImpactDistance) {
		this.delayImpactDistance = delayImpactDistance;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public void setEventCode(Integer eventCode) {
		this.eventCode = eventCode;
	}
	public void setSeverity(int severity) {
		this.severity = severity;
	}
	public void setDelayImpactFreeFlowMinutes(double delayImpactFreeFlowMinutes) {
		this.delayImpactFreeFlowMinutes = delayImpactFreeFlowMinutes;
	}
	public void setDelayImpactTypicalMinutes(double delayImpactTypicalMinutes) {
		this.delayImpactTypicalMinutes = delayImpactTypicalMinutes;
	}

}
