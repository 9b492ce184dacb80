/*
 * Collects the results of one music search as three lists of artists, albums and tracks, tied to
 * the keyword that produced them. The constructor creates empty lists, and callers fill or replace
 * them through the setters. increaseReplicatedCount records tracks that are counted more than
 * once, so getTotalMusicCount can subtract them.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;

import java.util.ArrayList;

public class DLMusicSearchResultImp extends DLMusicSearchResult {

	private String mSearchKeyword = null;
	private ArrayList<DLArtist> mArtistList = null;
	private ArrayList<DLAlbum> mAlbumList = null;
	private ArrayList<DLMusic> mMusicList = null;
	/**
	 * Starts at 0 and only ever grows.
	 */
	private int mReplicatedMusicCount = 0;
	
	public DLMusicSearchResultImp(String searchKeyword) {
		mSearchKeyword = searchKeyword;
		mArtistList = new ArrayList<DLArtist>();
		mAlbumList = new ArrayList<DLAlbum>();
		mMusicList = new ArrayList<DLMusic>();
		mReplicatedMusicCount = 0;
	}
	
	public void setSearchKeyword(String searchKeyword) {
		mSearchKeyword = searchKeyword;
	}
	
	@Override
	public String getSearchKeyword() {
		return mSearchKeyword;
	}

	@Override
	public int getResultItemCount() {
		// Counts one entry per artist and album plus one for the track list, capped at 40, and is
		// 0 only when all three lists are empty. For example, 3 artists and 5 albums give 9, 30
		// artists and 15 albums give 40, and 2 artists with no albums or tracks still give 3.
		int totalCount = mArtistList.size() + mAlbumList.size() + mMusicList.size();
		
		int numItem = 0;
		if (0 == totalCount) {
			numItem = 0;
		} else if( ( mArtistList.size() + mAlbumList.size() + 1 ) <= 40 ) {
			numItem = mArtistList.size() + mAlbumList.size() + 1;
		} else {
			numItem = 40;
		}

		return numItem;
	}

	@Override
	public int getTotalMusicCount() {
		int totalCount = 0;
		
		// Sums the song counts carried by the artist and album entries, adds the loose tracks,
		// then removes replicated ones. For example, an artist with 10 songs, an album with 4, 3
		// tracks and 2 replicated give 15.
		for (int i = 0; i < mArtistList.size(); i++) {
			totalCount += mArtistList.get(i).getSongCount();
		}
		
		for (int i = 0; i < mAlbumList.size(); i++) {
			totalCount += mAlbumList.get(i).getSongCount();
		}
		
		totalCount += mMusicList.size();
		
		totalCount -= mReplicatedMusicCount;
		
		return totalCount;
	}

	@Override
	public ArrayList<DLArtist> getArtistList() {
		return mArtistList;
	}

	/**
	 * Both count methods call size() on each list, so passing null to this setter or the other two
	 * list setters makes them throw NullPointerException.
	 */
	public void setArtistList(ArrayList<DLArtist> artistList) {
		mArtistList = artistList;
	}

	@Override
	public ArrayList<DLAlbum> getAlbumList() {
		return mAlbumList;
	}

	public void setAlbumList(ArrayList<DLAlbum> albumList) {
		mAlbumList = albumList;
	}

	@Override
	public ArrayList<DLMusic> getMusicList() {
		return mMusicList;
	}

	public void setMusicList(ArrayList<DLMusic> musicList) {
		mMusicList = musicList;
	}

	public void increaseReplicatedCount() {
		++mReplicatedMusicCount;
	}
}
