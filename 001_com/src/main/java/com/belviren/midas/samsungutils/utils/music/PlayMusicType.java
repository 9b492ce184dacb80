/*
 * Enumerates ten music request kinds, such as PLAY, PAUSE, ALBUM and MOOD.
 */
package com.belviren.midas.samsungutils.utils.music;

public enum PlayMusicType {
	ALBUM,
	ARTIST,
	NEXT,
	PAUSE,
	PLAY,
	PLAYLIST,
	PREVIOUS,
	TITLE,
	SONGLIST,
	MOOD
};
