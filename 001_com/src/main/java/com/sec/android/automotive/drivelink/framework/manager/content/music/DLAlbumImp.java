/*
 * Album record that adds an album id and an artist name to DLAlbum. The name and song count are
 * stored through the base class setters.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;

public class DLAlbumImp extends DLAlbum {
	private int mAlbumId = 0;
    private String mArtist = null;
	
    public DLAlbumImp(int albumId, String name, String artist, int songCount) { 
    	setName(name);
    	setSongCount(songCount);
    	mAlbumId = albumId;
    	mArtist = artist;
    }

    /**
     * Only the name is set, so the album id stays 0 and the artist stays null.
     */
    public DLAlbumImp(String name) {
    	setName(name);
    }

    public String getArtist() { return mArtist; }

	public int getAlbumId() {
		return mAlbumId;
	}
}
