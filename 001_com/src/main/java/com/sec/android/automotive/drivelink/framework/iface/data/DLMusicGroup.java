package com.sec.android.automotive.drivelink.framework.iface.data;

/**
 * A group of songs shown in the music library (album, artist, folder, playlist), with its name
 * and song count.
 */
public abstract class DLMusicGroup extends DLObject {

	private static final long serialVersionUID = 1L;

	private String mName = null;
	private int mSongCount = 0;

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getSongCount() {
		return mSongCount;
	}

	public void setSongCount(int songCount) {
		mSongCount = songCount;
	}
}
