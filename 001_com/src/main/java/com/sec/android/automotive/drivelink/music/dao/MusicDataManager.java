/*
 * Acts as the single IMusicDataManager. It answers count requests by delegating to one DAO per
 * music category, and it hands out new AsyncTasks that load lists in the background. The private
 * constructor builds the DAOs once, when the class loads, and never replaces them. The count
 * getters and getNowPlayingTrackId call their DAO directly on the caller's thread. List loading
 * happens only after the caller executes the task that getAsyncTask returns.
 */
package com.sec.android.automotive.drivelink.music.dao;

import android.os.AsyncTask;

import com.sec.android.automotive.drivelink.music.dao.async.GetAlbumsAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetArtistsAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetComposersAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetComposersTracksAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetFoldersAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetFoldersTracksAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetGenresAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetGenresTracksAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetPlaylistsAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.GetTracksAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.SearchAllAsyncTask;
import com.sec.android.automotive.drivelink.music.dao.async.SearchAllTracksAsyncTask;

/** Singleton */
public final class MusicDataManager implements IMusicDataManager {
	/**
	 * Created eagerly at class load. This also builds all eight DAOs, so the application must
	 * already be running by then.
	 */
	private static final MusicDataManager INSTANCE = new MusicDataManager();

	private TrackDAO mTrackDAO;
	private AlbumDAO mAlbumDAO;
	private GenericMusicDAO mGenericMusicDAO;
	private PlaylistDAO mPlaylistDAO;
	private FolderDAO mFolderDAO;
	private ComposerDAO mComposerDAO;
	private ArtistDAO mArtistDAO;
	private GenreDAO mGenreDAO;

	public static MusicDataManager getInstance() {
		return INSTANCE;
	}

	private MusicDataManager() {
		mTrackDAO = new TrackDAO();
		mAlbumDAO = new AlbumDAO();
		mGenericMusicDAO = new GenericMusicDAO();
		mPlaylistDAO = new PlaylistDAO();
		mFolderDAO = new FolderDAO();
		mComposerDAO = new ComposerDAO();
		mArtistDAO = new ArtistDAO();
		mGenreDAO = new GenreDAO();
	}

	/**
	 * This getter and the other count getters below do no caching here. Each call returns whatever
	 * the DAO's getCount gives at that moment.
	 */
	@Override
	public int getTrackCount() {
		return mTrackDAO.getCount();
	}

	@Override
	public int getAlbumCount() {
		return mAlbumDAO.getCount();
	}

	@Override
	public int getArtistCount() {
		return mArtistDAO.getCount();
	}

	@Override
	public int getComposerCount() {
		return mComposerDAO.getCount();
	}

	@Override
	public int getFolderCount() {
		return mFolderDAO.getCount();
	}

	@Override
	public int getGenreCount() {
		return mGenreDAO.getCount();
	}

	@Override
	public int getPlaylistCount() {
		return mPlaylistDAO.getCount();
	}

	/**
	 * Returns a new, unstarted task on every call, because an AsyncTask can run only once. The
	 * caller must execute it with params laid out as each task reads them: params[2] is a
	 * WeakReference to the matching updater. A type with no case here yields null, and a null type
	 * throws NullPointerException from the enum switch.
	 */
	@Override
	public AsyncTask<Object, ?, ?> getAsyncTask(AsyncTaskType type) {
		AsyncTask<Object, ?, ?> async = null;

		switch (type) {
		case ARTIST:
			async = new GetArtistsAsyncTask();
			break;
		case ALBUM:
			async = new GetAlbumsAsyncTask();
			break;
		case FOLDER:
			async = new GetFoldersAsyncTask();
			break;
		case FOLDER_TRACKS:
			async = new GetFoldersTracksAsyncTask();
			break;
		case TRACK:
			async = new GetTracksAsyncTask();
			break;
		case GENRE:
			async = new GetGenresAsyncTask();
			break;
		case GENRE_TRACKS:
			async = new GetGenresTracksAsyncTask();
			break;
		case COMPOSER:
			async = new GetComposersAsyncTask();
			break;
		case COMPOSER_TRACKS:
			async = new GetComposersTracksAsyncTask();
			break;
		case PLAYLISTS:
			async = new GetPlaylistsAsyncTask();
			break;
		case SEARCH_ALL:
			async = new SearchAllAsyncTask();
			break;
		case SEARCH_TRACKS:
			async = new SearchAllTracksAsyncTask();
			break;
		}

		return async;
	}

	/**
	 * Passes straight through to the track DAO.
	 */
	@Override
	public int getNowPlayingTrackId() {
		return mTrackDAO.getNowPlayingId();
	}

}
