/*
 * Plain data holder for a point of interest, with a name, address, id, favourite type and two
 * coordinate pairs.
 */
package com.selbetix.mai.event.search;

public class MappyPOI {
	public String poiName;
	public String address;
	public int poiId;
	public int favoriteType;
	
    public double centerLon;
    public double centerLat;
    public double guideLon;
    public double guideLat; 
    
	public MappyPOI(){
		
	}
	
	/**
	 * Maps cX and cY to the center longitude and latitude, and gX and gY to the guide pair;
	 * favoriteType stays 0.
	 */
	public MappyPOI(String poiName,String address,int poiId,double cX,double cY,double gX,double gY){
		this.poiName = poiName;
		this.address = address;
		this.poiId = poiId;
		this.centerLon = cX;
		this.centerLat = cY;
		this.guideLon = gX;
		this.guideLat = gY;
	}
	
	/**
	 * Same mapping as the seven-argument constructor, but also sets favoriteType.
	 */
	public MappyPOI(String poiName,String address,int poiId,double cX,double cY,double gX,double gY,int favoriteType){
		this.poiName = poiName;
		this.address = address;
		this.poiId = poiId;
		this.centerLon = cX;
		this.centerLat = cY;
		this.guideLon = gX;
		this.guideLat = gY;
		this.favoriteType = favoriteType;
	}
	
}
