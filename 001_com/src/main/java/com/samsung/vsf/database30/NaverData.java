/*
 * Holds one parsed result as a set of plain string holders: a single movie record, a URL, a region
 * address record, one detailed place, and lists of places and movie choices, tagged with a data
 * type and a command name. Each nested static class only stores the strings given to its
 * constructor. The full constructor copies the two lists and stores the other parts as given.
 */
package com.samsung.vsf.database30;

import java.util.ArrayList;

public final class NaverData {

	private String datatype;
	private String commandName;

	/**
	 * Every part starts as an empty holder rather than null, so an object built with the
	 * no-argument constructor has no null parts; the full constructor replaces them with its
	 * arguments.
	 */
	private NaverMovieSingleData naverMovieSingleData = new NaverMovieSingleData();
	private NaverUrlData naverUrlData = new NaverUrlData();
	private NaverRegionData naverRegionData = new NaverRegionData();
	
	private ArrayList<NaverLocalData> naverLocalData = new ArrayList<NaverLocalData>();
	
	private ArrayList<NaverMovieChoiceData> naverMovieChoiceData = new ArrayList<NaverMovieChoiceData>();
	
	private NaverLocalDataSingle naverLocalDataSingle = new NaverLocalDataSingle();
	
	public NaverData() {

	}

	/**
	 * The single-value parts are stored by reference, null included, so unlike the two lists they
	 * can end up null after this constructor.
	 */
	public NaverData(NaverMovieSingleData naverMovieSingleData,
			ArrayList<NaverLocalData> naverLocalData,
			ArrayList<NaverMovieChoiceData> naverMovieChoiceData,		
			NaverUrlData naverUrlData,
			NaverRegionData naverRegionData,
			NaverLocalDataSingle naverLocalDataSingle,			
			String datatype, String commandName) {
		this.naverMovieSingleData=naverMovieSingleData;
		this.naverUrlData=naverUrlData;
		this.naverRegionData=naverRegionData;
		// A null list keeps the empty default list instead of storing null. ArrayList.clone makes
		// a shallow copy: elements are shared with the caller, but adding to or removing from the
		// caller's list later does not change this object's list.
		if(naverLocalData != null)
			this.naverLocalData = (ArrayList<NaverLocalData>)naverLocalData.clone();
		if(naverMovieChoiceData != null)
			this.naverMovieChoiceData = (ArrayList<NaverMovieChoiceData>)naverMovieChoiceData.clone();
		this.naverLocalDataSingle = naverLocalDataSingle;
		this.datatype = datatype;
		this.commandName = commandName;
		
	}
	
	/**
	 * One entry in the list of movie choices; all nine fields are strings set by the constructor,
	 * and moreUrl can also be replaced later through its setter.
	 */
	public static class NaverMovieChoiceData {
		
		private String poster;
		private String grade;
		private String openDate;
		private String title;
		private String serviceUrl;
		private String rating;
		private String actors;
		private String directors;
		private String moreUrl;
		
		public NaverMovieChoiceData(){
			
		}
		
		public NaverMovieChoiceData(String poster, String grade,
				String openDate, String title, String serviceUrl,
				String rating, String actors, String directors,String moreUrl) {
			this.poster=poster;
			this.grade=grade;
			this.openDate=openDate;
			this.title=title;
			this.serviceUrl=serviceUrl;
			this.rating=rating;
			this.actors=actors;
			// The setter only assigns the field, so calling it before directors is set changes
			// nothing.
			setMoreUrl(moreUrl);
			this.directors=directors;
		}
		
		public void setMoreUrl(String moreUrl) {
			this.moreUrl = moreUrl;
		}
	}
	
	/**
	 * One place entry in the list form; it has the same fields as NaverLocalDataSingle except that
	 * the last one is moreUrl rather than mapImage.
	 */
	public static class NaverLocalData {
		
		private String reviewScore;
		private String detailUrl;
		private String distance;
		private String reviewCount;
		private String address;
		private String title;
		private String phoneNumber;
		private String category;
		private String moreUrl;
		
		public NaverLocalData(){
			
		}
		
		public NaverLocalData(String reviewScore, 
				String detailUrl,
				String distance, 
				String reviewCount,
				String address, 
				String title,
				String phoneNumber, 
				String category,
				String moreUrl) {
			
			this.reviewScore=reviewScore;
			this.detailUrl=detailUrl;
			this.distance=distance;
			this.reviewCount=reviewCount;
			this.address=address;
			this.title=title;
			this.phoneNumber=phoneNumber;
			this.category=category;
			this.moreUrl=moreUrl;
		}
	}
	
	/**
	 * One detailed movie record of fourteen strings, each stored exactly as passed, with no
	 * parsing of dates, ratings or runtime.
	 */
	public static class NaverMovieSingleData {
		
		private String poster;
		private String detailUrl;
		private String grade;
		private String bookingUrl;
		private String openDate;
		private String genre;
		private String domain;
		private String playflag;
		private String title;
		private String samenamesUrl;
		private String rating;
		private String actors;
		private String runtime;
		private String directors;
		
		public NaverMovieSingleData(){
			
		}
		
		public NaverMovieSingleData(String poster, 
				String detailUrl, 
				String grade,
				String bookingUrl,
				String openDate,
				String genre,
				String domain,
				String playflag,
				String title,
				String samenamesUrl,
				String rating,
				String actors,
				String runtime,
				String directors) {
			
			this.poster=poster;
			this.detailUrl=detailUrl;
			this.grade=grade;
			this.bookingUrl=bookingUrl;
			this.openDate=openDate;
			this.genre=genre;
			this.domain=domain;
			this.playflag=playflag;
			this.title=title;
			this.samenamesUrl=samenamesUrl;
			this.rating=rating;
			this.actors=actors;
			this.runtime=runtime;
			this.directors=directors;
		}
	}
	
	/**
	 * One detailed place, like NaverLocalData but carrying mapImage in place of moreUrl.
	 */
	public static class NaverLocalDataSingle {
		
		private String reviewScore;
		private String detailUrl;
		private String distance;
		private String reviewCount;
		private String address;
		private String title;
		private String phoneNumber;
		private String category;
		private String mapImage;
		
		public NaverLocalDataSingle(){
			
		}
		
		public NaverLocalDataSingle(String reviewScore, 
				String detailUrl,
				String distance, 
				String reviewCount,
				String address, 
				String title,
				String phoneNumber, 
				String category,
				String mapImage) {
			
			this.reviewScore=reviewScore;
			this.detailUrl=detailUrl;
			this.distance=distance;
			this.reviewCount=reviewCount;
			this.address=address;
			this.title=title;
			this.phoneNumber=phoneNumber;
			this.category=category;
			this.mapImage=mapImage;
		}
	}
	
	/**
	 * An address result of seven strings.
	 */
	public static class NaverRegionData {
		
		private String isNewAddress;
		private String mapImage;
		private String moreUrl;
		private String route;
		private String zipCode;
		private String matchAddress;
		private String address;
		
		public NaverRegionData(){
			
		}
		public NaverRegionData(String isNewAddr, 
				String mapImage, 
				String moreUrl,
				String route,
				String zipCode,
				String matchAddress,
				String address) {
			
			// The constructor parameter isNewAddr is stored in the field isNewAddress.
			this.isNewAddress=isNewAddr;
			this.mapImage=mapImage;
			this.moreUrl=moreUrl;
			this.route=route;
			this.zipCode=zipCode;
			this.matchAddress=matchAddress;
			this.address=address;
		}
	}
	
	/**
	 * Wraps a single url string.
	 */
	public static class NaverUrlData {
	
		private String url;
		
		public NaverUrlData(){
			
		}
		
		public NaverUrlData(String url){
			this.url=url;
		}
		
	}
}
