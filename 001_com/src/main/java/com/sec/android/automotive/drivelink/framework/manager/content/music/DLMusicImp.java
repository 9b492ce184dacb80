/*
 * Mutable track record for DLMusic that holds ids, text fields, duration, a content URI and an
 * optional album art bitmap with a flag that says whether the art is cached. The full constructor
 * fills every field except the genre, which only setGenreName sets. resetInfo returns the fields
 * to their defaults so one instance can be refilled through the setters.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import android.graphics.Bitmap;
import android.net.Uri;

import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;

public class DLMusicImp extends DLMusic {
	private int mId = 0;
    private String mTitle = null;
    private String mDisplayName = null; // file name
	private String mData = null; // path name
	private String mArtist = null;
	private String mAlbum = null;
	private int mAlbumId = 0;
	private int mDuration = 0;
	private Uri mUri = null;
	private Bitmap mAlbumArt = null;
	/**
	 * Changed only by setCachedFlag, independently of mAlbumArt, so the flag can be true while the
	 * bitmap is null, or the reverse.
	 */
	private boolean mbAlbumArtCached = false;
	private String mGenreName = null;
	
	public DLMusicImp() {}
	
	public DLMusicImp(
			int id,
			String displayName,
			String title,
			String data,
			String artist,
			String album,
			int albumId,
			int duration,
			Uri uri) {
		
		mId = id;
		mDisplayName = displayName;
		mTitle = title;
		mData = data;
		mArtist = artist;
		mAlbum = album;
		mAlbumId = albumId;
		mDuration = duration;
		mUri = uri;
		
		// Art is never passed to this constructor. It starts absent and uncached until setAlbumArt
		// and setCachedFlag are called.
		mAlbumArt = null;
		mbAlbumArtCached = false;
	}
	
	/**
	 * Title-only record: every other field keeps its default, 0 for numbers and null for objects.
	 */
	public DLMusicImp(String title) {
		mTitle = title;
	}
	
	public int getId() { return mId; }
    public String getDisplayName() { return mDisplayName; }
	public String getTitle() { return mTitle; }
	public String getData() { return mData; }
	public String getArtist() { return mArtist; }
	public String getAlbum() { return mAlbum; }
	public int getAlbumId() { return mAlbumId; }
	public int getDuration() { return mDuration; }
	public Uri getUri() { return mUri; }
	public Bitmap getAlbumArt() { return mAlbumArt; }
	public boolean isAlbumArtCached() { return mbAlbumArtCached; }
	public String getGenreName() { return mGenreName; };
	
	public void setId(int nId) { mId = nId; }
	public void setTitle(String strTitle) { mTitle = strTitle; }
    public void setDisplayName(String strDisplayName) { mDisplayName = strDisplayName; }
    public void setData(String strData) { mData = strData; }
	public void setArtist(String strArtist) { mArtist = strArtist; }
	public void setAlbum(String strAlbum) { mAlbum = strAlbum; }
	public void setAlbumId(int nAlbumId) { mAlbumId = nAlbumId; }
	public void setDuration(int nDuration) { mDuration = nDuration; }
	public void setUri(Uri uri) { mUri = uri; }
	public void setAlbumArt(Bitmap albumArt) { mAlbumArt = albumArt; }
	public void setCachedFlag(boolean bCached) { mbAlbumArtCached = bCached; }
	public void setGenreName(String strGenre) { mGenreName = strGenre; };

	@Override
	public void resetInfo() {
		mTitle = null;
	    mDisplayName = null;
		mData = null;
		mArtist = null;
		mAlbum = null;
		mAlbumId = 0;
		mDuration = 0;
		mUri = null;
		mAlbumArt = null;
		mbAlbumArtCached = false;
		mGenreName = null;
	}
}
