/*
 * Plain data holder for one browsable media entry: its id, the MediaBrowser.MediaItem, title,
 * duration, icon URI, album and artist. Each has a getter and a setter, and none does validation.
 * Fields stay null, or 0 for duration, until set.
 */
package com.sec.android.automotive.drivelink.music.backend;

import android.media.browse.MediaBrowser;
import android.net.Uri;

public class MediaBrowserItem {

	private String mediaId;

	/**
	 * Stored separately from the fields below. No setter derives mediaId or title from this item,
	 * so the two can disagree.
	 */
	private MediaBrowser.MediaItem mediaItem;

	private String title;

	private long duration;

	private Uri iconUri;

	public String getMediaId() {
		return mediaId;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public MediaBrowser.MediaItem getMediaItem() {
		return mediaItem;
	}

	public void setMediaItem(MediaBrowser.MediaItem mediaItem) {
		this.mediaItem = mediaItem;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public Uri getIconUri() {
		return iconUri;
	}

	public void setIconUri(Uri iconUri) {
		this.iconUri = iconUri;
	}

	private String album;

	private String artist;

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}
}
