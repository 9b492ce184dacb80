/*
 * Carries a video request, or its result, between handlers. The constructor fills every field at
 * once, and getters expose the action, title, artist, album and playlist. VideoNativeDataHandler
 * reads an incoming VideoData and builds a new one holding the matched VideoDetails.
 */
package com.samsung.vsf.database30;

import java.util.ArrayList;
import java.util.List;

public class VideoData {

	private String playlist; 
	private String album;
	private String title;
	private String artist;
	private String uri;
	private String action;
	private List<VideoNativeDataHandler.VideoDetails> videoList=new ArrayList<VideoNativeDataHandler.VideoDetails>();
	private String req_id;
	
	
	/**
	 * Replaces the initial empty list with the given list reference, so a null argument leaves
	 * videoList null.
	 */
	public VideoData(String req_id, String action, String title, String artist, String album, String playlist,  String uri, List<VideoNativeDataHandler.VideoDetails> videoList) {
		
		this.action = action;
		this.title = title;
		this.artist = artist;
		this.album = album;
		this.uri = uri;
		this.videoList = videoList;
		this.playlist = playlist;
		this.req_id = req_id;
	}
	
		
	public String getAction() {
		return action;
	}


	public String getTitle() {
		return title;
	}
	
	public String getArtist() {
		return artist;
	}
	
	public String getAlbum() {
		return album;
	}
	
	public String getPlaylist() {
		return playlist;
	}
	

}
