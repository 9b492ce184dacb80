/*
 * Artist record that adds an artist id and an album count to DLArtist. The name and song count are
 * stored through the base class setters.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;

public class DLArtistImp extends DLArtist {

	private int mArtistId = 0;
    private int mAlbumCount = 0;

    public DLArtistImp( int artistId, String name, int albumCount, int songCount ) {
    	setName(name);
    	setSongCount(songCount);
    	mArtistId = artistId;
    	mAlbumCount = albumCount;
    }

    /**
     * With only a name given, the artist id and the album count both stay 0.
     */
    public DLArtistImp(String name) {
    	setName(name);
    }

	public int getArtistId() { return mArtistId; }
    
    @Override
	public int getAlbumCount() { return mAlbumCount; }
}
