package com.sec.android.automotive.drivelink.framework.iface.data;

/**
 * A group of songs shown in the music library, with its name and song count.
 */
public abstract class DLPlaylist extends DLMusicGroup {

	private static final long serialVersionUID = 1L;
}
