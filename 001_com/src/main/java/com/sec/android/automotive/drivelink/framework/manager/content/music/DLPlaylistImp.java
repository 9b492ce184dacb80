/*
 * Playlist record that adds a numeric id to the name and song count kept by DLPlaylist, and
 * exposes a fixed playlist name as QUICK_LIST.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;

public class DLPlaylistImp extends DLPlaylist {
	public static final String QUICK_LIST = "Quick list";
	
	int mId = 0;
	
	public DLPlaylistImp(int id, String name, int songCount) {
    	setName(name);
    	setSongCount(songCount);
    	mId = id;
    }

    public int getId() { return mId; }
}
