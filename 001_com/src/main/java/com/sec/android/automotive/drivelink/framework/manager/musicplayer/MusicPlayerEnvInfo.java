/*
 * Holds playback settings: a repeat type that defaults to NONE and a shuffle flag that defaults to
 * false. Setters store values without checks, so setMusicRepeatType(null) makes the getter return
 * null.
 */
package com.sec.android.automotive.drivelink.framework.manager.musicplayer;

public class MusicPlayerEnvInfo {
	
	private MusicPlayerManager.MusicRepeatType mMusicRepeatType = null;	
	private boolean mbShuffle = false;

	public MusicPlayerEnvInfo() {
		super();
		this.mMusicRepeatType = MusicPlayerManager.MusicRepeatType.NONE;
		this.mbShuffle = false;
	}
	
	public void setMusicRepeatType(MusicPlayerManager.MusicRepeatType repeatType) {
		this.mMusicRepeatType = repeatType;
	}
	
	public MusicPlayerManager.MusicRepeatType getMusicRepeatType() {
		return this.mMusicRepeatType;
	}
	
	public void setShuffle(boolean bShuffle) {
		this.mbShuffle = bShuffle;
	}
	
	public boolean isShuffle() {
		return this.mbShuffle;
	}

}
