/*
 * Request codes for onPlaybackRequest: a general pause/resume pair and a separate phone
 * pause/resume pair.
 */
package com.sec.android.automotive.drivelink.music;

public interface OnMusicPlaybackRequestListener {

    public final int PLAYBACK_REQUEST_PAUSE = 0;
    public final int PLAYBACK_REQUEST_RESUME = 1;

    public final int PLAYBACK_REQUEST_PHONE_PAUSE = 2;
    public final int PLAYBACK_REQUEST_PHONE_RESUME = 3;

    public void onPlaybackRequest(int request);
}
