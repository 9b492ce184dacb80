/*
 * Marker interface with no methods; MusicNMPHelper keeps registered instances in a set.
 */
package com.sec.android.automotive.drivelink.music.nmp;

public interface OnQueueTracksListener {
}
