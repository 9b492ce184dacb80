/*
 * Queries the device's external audio media through the content resolver and turns the rows into
 * lists of albums, artists, genres, folders, composers and tracks. Albums and artists map one row
 * to one item. Genres, folders and composers come from per-song rows grouped by name in a map: the
 * first song of each group supplies its album ID and art, and every song adds to its song count
 * and, for genres and composers, its duration. The track methods each build a filter and sort
 * order and hand the cursor to getTracksForCursor, which reads columns by position in
 * trackProjection and closes the cursor. Every method is static and returns an empty list when the
 * query yields a null cursor or no rows.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.AlbumDAO;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MusicLibraryItemsGenerator {
	private static final String TAG = MusicLibraryItemsGenerator.class.getSimpleName();
	
    /**
     * Builds one DLAlbum per album row, sorted by album name without regard to case.
     */
    public static ArrayList<DLAlbum> getAlbums(final Context context){
	    Log.d(TAG, "getAlbums");
    	ArrayList<DLAlbum> listAlbums = new ArrayList<DLAlbum>();
    	
    	String sortOrder = MediaStore.Audio.Albums.ALBUM + " COLLATE NOCASE";
		String[] columns = new String[] { 
			MediaStore.Audio.Albums._ID, 
			MediaStore.Audio.Albums.ALBUM,
			MediaStore.Audio.Albums.NUMBER_OF_SONGS, 
			MediaStore.Audio.Albums.ARTIST
		};
		
		Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
			columns, null, null, sortOrder);
	    		
	    // moveToFirst guards the do-while, which would otherwise read a row before checking that
	    // one exists.
	    if (cursor != null && cursor.moveToFirst()) {	
			do {
				DLAlbum album = new DLAlbum();
				
				// Columns are looked up by name here, so the order of the columns array does not
				// matter, unlike in the track reader.
				album.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
				album.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM)));
				album.setArtistName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST)));
				album.setSongCount(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS)));
				
				listAlbums.add(album);
			} while (cursor.moveToNext());			
	    }
    	
    	// Runs whether or not any rows were read, so an empty cursor is still closed.
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.close();
    	}
    	
    	return listAlbums;
    	
    }
    
    /**
     * Builds one DLArtist per artist row with its track and album counts, sorted by artist name
     * with Unicode collation.
     */
    public static ArrayList<DLArtist> getArtists(final Context context){
	    Log.d(TAG, "getArtists");
    	ArrayList<DLArtist> listArtists = new ArrayList<DLArtist>();

    	String sortOrder = MediaStore.Audio.Artists.ARTIST + " COLLATE UNICODE";

		String[] artistsArgs = new String[] { 
			MediaStore.Audio.Artists._ID,
			MediaStore.Audio.Artists.ARTIST, 
			MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
			MediaStore.Audio.Artists.NUMBER_OF_ALBUMS 
		};
		
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, artistsArgs, null,
			null, sortOrder);

	    if (cursor != null && cursor.moveToFirst()) {	
			do {
				DLArtist artist = new DLArtist();
				
				artist.setArtistID(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists._ID)));
				artist.setArtistName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST)));
				artist.setSongCount(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)));
				artist.setAlbumCount(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)));
				
				listArtists.add(artist);
				
			} while (cursor.moveToNext());			
		}
	    
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.close();
    	}
    	
    	return listArtists;
    }
    
	/**
	 * getTracksForCursor reads index 0 as the ID through index 6 as the album name, so reordering
	 * or inserting a column here changes which value lands in each DLTrack field.
	 */
	static String[] trackProjection = new String[] { 
		MediaStore.Audio.Media._ID, 
		MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.DISPLAY_NAME, 
		MediaStore.Audio.Media.ARTIST,
		MediaStore.Audio.Media.ALBUM_ID,
		MediaStore.Audio.Media.DURATION, 
		MediaStore.Audio.Media.ALBUM
	};
    
	// Reads tracks by the column order of trackProjection and closes the cursor.
	private static ArrayList<DLTrack> getTracksForCursor(Cursor cursor){
		Log.d(TAG, "getTracksForCursor");
    	ArrayList<DLTrack> listTracks = new ArrayList<DLTrack>();
    	
	    if (cursor != null && cursor.moveToFirst()) {	
			do {
				DLTrack track = new DLTrack();
				
				track.setId(cursor.getInt(0));
				track.setTitle(cursor.getString(1));
				track.setDisplayName(cursor.getString(2));
				track.setArtistName(cursor.getString(3));
				track.setAlbumID(cursor.getInt(4));
				track.setDuration(cursor.getInt(5));
				track.setAlbumName(cursor.getString(6));
				// The art URI is derived from the album ID read just above, so setAlbumID must run
				// first.
				track.setUri(getAlbumArtUri(track.getAlbumID()));
				
				listTracks.add(track);
			} while (cursor.moveToNext());			
	    }
	    
	    if (cursor != null && !cursor.isClosed()) {
    		cursor.close();
    	}

    	return listTracks;

	}

	/**
	 * Appends the album ID as the last path segment of the album art content URI, so ID 12 gives a
	 * URI ending in albumart/12.
	 */
	private static Uri getAlbumArtUri(int albumID)
	{
		return ContentUris.withAppendedId(Uri.parse( "content://media/external/audio/albumart"), albumID );
	}

    /**
     * Collapses per-song rows into one DLGenre per genre name, in first-appearance order, which
     * the sort makes alphabetical. For example, two Rock songs of 180000 and 200000 ms and one
     * Jazz song give Jazz with 1 song and Rock with 2 songs and 380000 ms.
     */
    public static ArrayList<DLGenre> getGenres(final Context context){
	    Log.d(TAG, "getGenres");
    	ArrayList<DLGenre> listGenres = new ArrayList<DLGenre>();
    	Map<String, DLGenre> mapGenres = new HashMap<String, DLGenre>();
    	
    	String sortOrder = "genre_name COLLATE UNICODE, " 
	    		+ MediaStore.Audio.Media.TITLE	+ " COLLATE UNICODE";
    	
    	String[] genreProjection = new String[]{ 
    		"genre_name", 
    		MediaStore.Audio.Genres.Members.ALBUM_ID, 
    		MediaStore.Audio.Media.DURATION 
    	};
    	
    	// Drops songs with an empty title and non-music files, the same filter getTracksbyGenre
    	// applies.
    	String selection = MediaStore.Audio.Media.TITLE + " != ''" + " AND " + MediaStore.Audio.Genres.Members.IS_MUSIC + " = 1";
    	    	
    	String genreName;
    	DLGenre genre;
    	long duration;
    	int albumID;
    	

    	Cursor cursor = context.getContentResolver().query(
    		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, genreProjection, selection, 
    			null, sortOrder);
    	if (cursor != null && cursor.moveToFirst()) {
    		
    		do{
    			genreName = cursor.getString(0);
    			duration = cursor.getLong(2);
    			genre = mapGenres.get(genreName);
    			
    			// The first row seen for a genre name creates it; by the sort order that row is
    			// the title that sorts first, and its album supplies the genre's art.
    			if (genre == null) {
    				albumID = cursor.getInt(1);
    				genre = new DLGenre();
    				genre.setGenreName(genreName);
    				genre.setAlbumId(albumID);
    				genre.setAlbumArtUri(AlbumDAO.getAlbumArtUri(albumID));
    				
    				listGenres.add(genre);
    				mapGenres.put(genreName, genre);
    			}
    			
    			// Runs for every row, including the one that created the genre, so a single-song
    			// genre ends with a count of 1.
    			genre.setSongCount(genre.getSongCount() + 1);
    			genre.setDuration(genre.getDuration() + duration);
    			
    		}while(cursor.moveToNext());
    		
    	}
    	
    	if (cursor != null && !cursor.isClosed()) {
    		cursor.close();
    	}
    	
		return listGenres;
	
    }
    
    /**
     * Groups music files by bucket display name into one DLFolder each, ordered by the file path
     * of their first song. Folders with the same display name in different paths merge into one
     * entry.
     */
    public static ArrayList<DLFolder> getFolders(final Context context){
	    Log.d(TAG, "getFolders");
    	ArrayList<DLFolder> listFolders = new ArrayList<DLFolder>();
    	
	    String sortOrder = MediaStore.Audio.Media.DATA + " COLLATE UNICODE";
	    
	    String[] folderProjection = {    		
	    	MediaStore.Audio.Media.BUCKET_DISPLAY_NAME, 
	    	MediaStore.Audio.Media.ALBUM_ID
	    };
	    
	    String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1";
	    
		DLFolder folder;
		int i = 0;
		Map<String, DLFolder> mapFolders = new HashMap<String, DLFolder>();
		String folderName;
		
		Cursor cursor = context.getContentResolver().query(
    		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, folderProjection, selection,
    		null, sortOrder);
		if (cursor != null) {
			
			// moveToNext from the initial position visits each row in turn, so an empty cursor
			// simply skips the loop.
			while (cursor.moveToNext()) {
				folderName = cursor.getString(0);
				folder = mapFolders.get(folderName);
				
				if (folder == null) {
					folder = new DLFolder();
					
					mapFolders.put(folderName, folder);
					
					listFolders.add(folder);
				}
				
				// The first song of a folder supplies its album art.
				if (folder.getSongCount() == 0) {
					folder.setAlbumId(cursor.getInt(1));
					folder.setAlbumArtUri(getAlbumArtUri(folder.getAlbumId()));
				}
				
				// i counts rows across all folders, so each folder ends with the number of its
				// last row. Rows A, A, B, A give B the ID 3 and A the ID 4.
				folder.setFolderID(++i);
				folder.setFolderName(folderName);
				folder.setSongCount(folder.getSongCount() + 1);
			}		
		
		}
		
		if (cursor != null && !cursor.isClosed()) {
    		cursor.close();
    	}
		
		return listFolders;
    	
    }
    
    /**
     * Collapses per-song rows into one DLComposer per name, in first-appearance order, summing
     * song counts and durations. Missing or blank composer names merge under the unknown label.
     */
    public static ArrayList<DLComposer> getComposers(final Context context){
	    Log.d(TAG, "getComposers");
    	ArrayList<DLComposer> listComposers = new ArrayList<DLComposer>();
    	Hashtable<String, DLComposer> mapComposers = new Hashtable<String, DLComposer>();
    	
	    String[] columns = new String[] { 
	    	MediaStore.Audio.Media.COMPOSER, 
	    	MediaStore.Audio.Media.ALBUM_ID, 
	    	MediaStore.Audio.Media.DURATION 
	    };
	    
	    String where = MediaStore.Audio.Media.IS_MUSIC + " = 1";
	    String sortOrder = MediaStore.Audio.Media.COMPOSER + " COLLATE UNICODE";
	    DLComposer composer;
	    String composerName;
	    int albumID;
	    long duration;

	    Cursor cursor = context.getContentResolver().query(
	    	MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns, where, null, sortOrder);
		
	    if (cursor != null) {
			while (cursor.moveToNext()) {
				composerName = cursor.getString(0);
				
				// The replacement happens before the lookup because Hashtable throws on a null
				// key.
				if (composerName == null || composerName.trim().length() == 0) {
					composerName = context.getString(R.string.unknown);
				}
				
				albumID = cursor.getInt(1);
				duration = cursor.getLong(2);
				
				composer = mapComposers.get(composerName);
				
				// The first song of a composer supplies its album ID and art.
				if (composer == null) {
					composer = new DLComposer();
					composer.setComposerName(composerName);
					composer.setAlbumId(albumID);
					composer.setAlbumArtUri(getAlbumArtUri(albumID));
					
					listComposers.add(composer);
					mapComposers.put(composerName, composer);
				}

				composer.setSongCount(composer.getSongCount() + 1);
				composer.setDuration(composer.getDuration() + duration);
				

			}
			
			// Closing happens inside the null check; with a null cursor there is nothing to close.
			cursor.close();
		}
	    
		return listComposers;
    
    }
    
	/**
	 * The album ID is bound to the ? placeholder rather than joined into the selection, and
	 * results are sorted by title.
	 */
	public static ArrayList<DLTrack> getTracksForAlbum(final Context context, final String albumID){
	    Log.d(TAG, "getTracksForAlbum");
    	    	
		String selection = MediaStore.Audio.Media.ALBUM_ID + "= ?";
		String[] selectionArgs = new String[]{albumID};
	    String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE UNICODE";
		
		Cursor cursor = context.getContentResolver().query(
	    	MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackProjection, selection, selectionArgs, sortOrder);
    	
    	return getTracksForCursor(cursor);
	
	}

	public static ArrayList<DLTrack> getTracksForPlaylist(final Context context, final String playlistID){
	    Log.d(TAG, "getTracksForPlaylist");

		// Member rows carry the track's id in AUDIO_ID; the other columns follow trackProjection.
		String[] projection = trackProjection.clone();
		// Changing the clone rather than trackProjection keeps index 0 as the media ID for every
		// other track query.
		projection[0] = MediaStore.Audio.Playlists.Members.AUDIO_ID;
		String selection = MediaStore.Audio.Media.TITLE + " != '' AND " + MediaStore.Audio.Media.IS_MUSIC + " = 1";

		// Long.parseLong throws NumberFormatException for a playlist ID that is not a number.
		// Results keep the playlist's play order.
		Cursor cursor = context.getContentResolver().query(
			MediaStore.Audio.Playlists.Members.getContentUri("external", Long.parseLong(playlistID)),
			projection, selection, null, MediaStore.Audio.Playlists.Members.PLAY_ORDER);

		return getTracksForCursor(cursor);

	}

	/**
	 * Selects songs by artist ID, bound to the placeholder, sorted by title.
	 */
	public static ArrayList<DLTrack> getTracksForArtist(final Context context, final String artistID){
	    Log.d(TAG, "getTracksForArtist");

		String selection = MediaStore.Audio.Media.ARTIST_ID + "= ?";
		String[] selectionArgs = new String[]{artistID};
	    String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE UNICODE";
		
		Cursor cursor = context.getContentResolver().query(
	    	MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackProjection, selection, selectionArgs, sortOrder);
    	
    	return getTracksForCursor(cursor);

	}

    /**
     * Applies no filter, so unlike the genre and playlist queries it also returns non-music rows
     * and rows with an empty title.
     */
    public static ArrayList<DLTrack> getAllSongs(final Context context){
	    Log.d(TAG, "getAllSongs");
    	
		String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE UNICODE";
		
		Cursor cursor = context.getContentResolver().query(
	    	MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackProjection, null, null, sortOrder);
		
    	return getTracksForCursor(cursor);
    }
    
	
    public static ArrayList<DLTrack> getTracksbyGenre(final Context context, final String genre){
	    Log.d(TAG, "getTracksByGenre");
    	
	    String sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE UNICODE";
		// Uses the same conditions as getGenres, so a genre's song count there matches the number
		// of tracks returned here.
		String selection = "genre_name = ?"
			+ " AND " + MediaStore.Audio.Media.TITLE + " != ''"
			+ " AND " + MediaStore.Audio.Genres.Members.IS_MUSIC + " = 1";
		// A null genre is passed as the text "null".
		String[] selectionArgs = new String[]{String.valueOf(genre)};
		
		Cursor cursor = context.getContentResolver().query(
    		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackProjection, selection,
    		selectionArgs, sortOrder);

		
    	return getTracksForCursor(cursor);
    }
    
	
    public static ArrayList<DLTrack> getTracksbyFolder(final Context context, final String folder){
	    Log.d(TAG, "getTracksByFolder");
    	
		String sortOrder = MediaStore.Audio.Media.DATA + " COLLATE UNICODE";
		// Matches on bucket display name, the same key getFolders groups by, so every folder
		// sharing that name contributes tracks. Results are sorted by file path.
		String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1"
			+ " AND " + MediaStore.Audio.Media.BUCKET_DISPLAY_NAME + " = ?";
		String[] selectionArgs = new String[]{String.valueOf(folder)};
		
		Cursor cursor = context.getContentResolver().query(
    		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackProjection, selection,
    		selectionArgs, sortOrder);

		
    	return getTracksForCursor(cursor);
    }
    
    /**
     * Returns the songs behind one entry of getComposers, sorted by file path.
     */
    public static ArrayList<DLTrack> getTracksbyComposer(final Context context, final String composer){
	    Log.d(TAG, "getTracksbyComposer");
    	
		String sortOrder = MediaStore.Audio.Media.DATA + " COLLATE UNICODE";
		String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1";
		String[] selectionArgs = null;
		
		// The "unknown" label stands for songs without a composer or with a blank one.
		if (context.getString(R.string.unknown).equalsIgnoreCase(composer)) {
			// This branch adds no placeholder, so selectionArgs stays null.
			selection += " AND (" + MediaStore.Audio.Media.COMPOSER + " IS NULL OR TRIM("
				+ MediaStore.Audio.Media.COMPOSER + ") = '')";
		}else{
			selection += " AND " + MediaStore.Audio.Media.COMPOSER + " = ?";
			selectionArgs = new String[]{String.valueOf(composer)};
		}
		
		Cursor cursor = context.getContentResolver().query(
    		MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, trackProjection, selection,
    		selectionArgs, sortOrder);

    	return getTracksForCursor(cursor);
        
    }
}
