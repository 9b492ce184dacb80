package com.sec.android.automotive.drivelink.framework.manager.musicplayer;

public abstract class MusicPlayError {
	
	/**
	 * No local music file to play
	 */
	public static final int ERR_LOCAL_MUSIC_FILE_ZERO	  	=	90000;
	
	/**
	 * Play errors are offsets from this base: +1 gives 65519 and +2 gives 65520.
	 */
	public static final int ERR_MUSICPLAY_BASE  		  = 65518;
	/**
	 * Play Music Fail exiting private mode
	 */
	public static final int ERR_PRIVATE_MODE_EXIT		  = ERR_MUSICPLAY_BASE + 2;
	public static final int ERR_FILE_NOT_FOUND            = ERR_MUSICPLAY_BASE + 1;
    public static final int ERR_FILE_NOT_FOUND_MEDIA_ERROR     = -38;

}
