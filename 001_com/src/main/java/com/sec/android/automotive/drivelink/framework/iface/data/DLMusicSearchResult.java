package com.sec.android.automotive.drivelink.framework.iface.data;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceDataFactory;

import java.util.ArrayList;

/**
 * Result of a music search: the matched artists, then the matched albums, then one row that
 * stands for all matched songs.
 */
public abstract class DLMusicSearchResult extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract String getSearchKeyword();

	public abstract int getResultItemCount();

	public abstract int getTotalMusicCount();

	public abstract ArrayList<DLArtist> getArtistList();

	public abstract ArrayList<DLAlbum> getAlbumList();

	public abstract ArrayList<DLMusic> getMusicList();

	/**
	 * Returns the item of row id: an artist, an album, or for the row after them a song that
	 * stands for all songs of the result. Any other row gives null.
	 */
	public DLObject get(int id) {
		ArrayList<DLArtist> artists = getArtistList();
		ArrayList<DLAlbum> albums = getAlbumList();
		if (id < 0 || id >= getResultItemCount()) {
			return null;
		}
		if (id < artists.size()) {
			return artists.get(id);
		}
		id -= artists.size();
		if (id < albums.size()) {
			return albums.get(id);
		}
		return DriveLinkServiceDataFactory.createDLMusic(getSearchKeyword());
	}
}
