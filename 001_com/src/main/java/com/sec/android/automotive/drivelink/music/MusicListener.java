/*
 * A callback interface for music events: track changes, errors, volume control, shuffle,
 * finishing, Bluetooth button actions and seek completion, each delivered through its own method.
 */
package com.sec.android.automotive.drivelink.music;

public interface MusicListener {
	public void onMusicChanged(boolean AllPlayingStop);
	public void OnError(int err_code);
	public void OnSetVolumeControl(boolean volumeControl);
	public void OnShuffle(boolean isMusicPlaying);
	public void OnFinished();
	public void OnBTBtnClicked();
	public void OnBTBtnSeek();
	public void OnBTBtnPlay();
	public void OnVolumeControlCommand(int command);
	public void OnSeekComplete();
	public void OnBTBtnCallingState();
}
