/*
 * Turns DPAD left and right key events into seeks on a SeekBar and the music service. A target
 * position carries over between presses. Each press moves it 2000 while playing or 1000 while
 * paused. The target resets after a gap of more than 1000 ms or a change of direction. While
 * playing, the player seeks at once; while paused, only the bar moves, and the player seeks on key
 * release.
 */
package com.sec.android.automotive.drivelink.music;

import android.view.KeyEvent;
import android.widget.SeekBar;

public class MusicBTKeyboardProc {

	private final int MODE_LEFT = 0;
	private final int MODE_RIGHT = 1;
	private final int INIT_TIMING = 1000;
	private final int PROC_INTERVAL = 300;
	private final int SEEK_VALUE = 2000;
	private final int SEEK_VALUE_PAUSED = 1000;
	private final String TAG = "BT KeyBoard";

	private long time;
	/**
	 * -1 marks that no key has been handled yet; for value, -1 means the next press re-reads the
	 * bar's progress.
	 */
	private long timePast = -1;
	private int value = -1;
	/**
	 * Starts at 0, which equals MODE_LEFT, so the first right press always re-reads the progress.
	 */
	private int mode;

	public MusicBTKeyboardProc() {
	}

	public boolean proc(SeekBar sb, int keyCode, KeyEvent keyEvent) {
		boolean rtn = false;
		boolean isPlaying = MUSIC.getService().isPlaying();

		if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
				|| keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			time = System.currentTimeMillis();
			if (timePast == -1) {
				timePast = time;
			} else {
				// While playing, presses within 300 ms of the last handled one are consumed with
				// true and no seek. The return comes before timePast is updated, so the gap counts
				// from the last handled press.
				if (time - timePast < PROC_INTERVAL) {
					if (isPlaying) {
						return true;
					}
				}
				if (time - timePast > INIT_TIMING) {
					value = -1;
				}
			}
			timePast = time;

			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				if (mode != MODE_RIGHT) {
					value = -1;
				}
				// Example: playing at progress 30000, a right press gives 32000 and seeks there;
				// another right press 500 ms later gives 34000.
				if (value == -1) {
					value = sb.getProgress();
				}
				if (isPlaying)
					value += SEEK_VALUE;
				else
					value += SEEK_VALUE_PAUSED;
				mode = MODE_RIGHT;
				// At or beyond the maximum, only the bar is set to max, with no seek, and the
				// method returns false.
				if (value >= sb.getMax()) {
					sb.setProgress(sb.getMax());
				} else {
					if (isPlaying == true) {
						MUSIC.getService().seekToPlayer(value);
					} else {
						sb.setProgress(value);
						// While paused, only the release seeks the player, to the final target of
						// the press.
						if (keyEvent.getAction() == KeyEvent.ACTION_UP)
							MUSIC.getService().seekToPlayer(value);
					}
					rtn = true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				if (mode != MODE_LEFT) {
					value = -1;
				}
				if (value == -1) {
					value = sb.getProgress();
				}
				if (isPlaying)
					value -= SEEK_VALUE;
				else
					value -= SEEK_VALUE_PAUSED;
				mode = MODE_LEFT;
				// At or below zero the player seeks to 0, the bar is left alone, and false is
				// returned.
				if (value <= 0) {
					MUSIC.getService().seekToPlayer(0);
				} else {
					if (isPlaying == true) {
						MUSIC.getService().seekToPlayer(value);
					} else {
						sb.setProgress(value);
						if (keyEvent.getAction() == KeyEvent.ACTION_UP)
							MUSIC.getService().seekToPlayer(value);
					}
					rtn = true;
				}
			}
		}

		return rtn;

	}
}
