/*
 * Reads the device's music library through a content provider and turns its rows into DLMusic,
 * DLAlbum, DLArtist, DLFolder and DLPlaylist objects. initialize must run first: it points the URI
 * fields either at the custom provider named by MUSICPLUS_AUTHORITY or at the MediaStore external
 * tables. Later queries read those fields, and the mMusicplusProvider null check picks column sets
 * and selections. Most list methods build a projection, selection and sort order, query, walk the
 * cursor and close it, and track rows are mapped to DLMusicImp in fillMusicFromCursor. Search
 * filters whole artist, album and track lists by a word, prunes tracks reachable through a matched
 * album or artist, and can later expand a chosen entry back into tracks.
 */
package com.sec.android.automotive.drivelink.framework.manager.content.music;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.iface.data.DLObject;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentBaseHandler;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Overrides the initialize and terminate hooks of ContentBaseHandler. Apart from the URIs set by
 * initialize, the client and the search scratch string, each method keeps its state in locals.
 */
public class MusicDataHandler extends ContentBaseHandler {

    private static final String TAG = MusicDataHandler.class.getSimpleName();

    /**
     * Authority of the custom provider, used both to acquire its client and to build each of its
     * URIs, including playlist member URIs.
     */
    private static final String MUSICPLUS_AUTHORITY = "com.samsung.musicplus";
	
    /**
     * Numeric folder id of a track; folders are grouped on it, and with the custom provider a
     * folder's tracks are matched on it.
     */
    private static final String BUCKET_ID = "bucket_id";
	
    /**
     * Read as a folder's display name and used to sort the folder list.
     */
    private static final String FOLDER_NAME = "bucket_display_name";
	
    /**
     * Sort key for the Recently Added fixed playlist, newest first.
     */
    private static final String DATE_ADDED = "date_added";
	
    /**
     * Id given to the four built-in playlists made by getFixedPlaylist; getMusicList uses it to
     * tell the built-in Favorite list, read from a flag column, apart from a real playlist shown
     * as Favorite.
     */
    private static final int FIXED_PLAYLIST_ID      = -1;
	
    /**
     * Play-statistics columns on the media table: a nonzero is_favorite, most_played or
     * recently_played puts a track in the matching fixed playlist, and updatePlayedMusicMetaData
     * writes the last two.
     */
    private static final String IS_FAVORITE         = "is_favorite";
	
    private static final String MOST_PLAYED         = "most_played";
	
    private static final String RECENTLY_PLAYED     = "recently_played";
	
    /**
     * A track counts as recently added only while this flag is not 1.
     */
    private static final String RECENTLY_ADDED      = "recently_added_remove_flag";
	
    /**
     * Read into each DLMusic by fillMusicFromCursor, so every track projection passed to it must
     * include this column.
     */
    private static final String GENRE_NAME          = "genre_name";
	
    /**
     * The table URIs stay null until initialize runs, and every query reads one of them.
     */
    private Uri mMusicDataUri               = null;
	
    private Uri mMusicPlaylistUri   = null;
	
    private Uri mMusicArtistUri             = null;
	
    private Uri mMusicFolderUri             = null;
	
    private Uri mMusicAlbumUri              = null;
	
    /**
     * Base selection for track queries: a non-empty title and the is_music flag set to 1. Other
     * filters are appended to it with AND.
     */
    private final static String SELECTION_VALID_MUSIC = MediaStore.Audio.Media.TITLE + " != '' AND " + MediaStore.Audio.Media.IS_MUSIC + " = 1";

    /**
     * Non-null only when initialize acquired the custom provider's client; methods test it to
     * choose that provider's column names and URIs.
     */
    private ContentProviderClient mMusicplusProvider = null;
	
    /**
     * Gate for acquiring the custom provider's client; while it is false initialize skips the
     * acquire and the MediaStore branch is taken.
     */
    private boolean mbUserMusicProvider = false;
	
    /**
     * Scratch value for a name with spaces removed, overwritten on every pass of the three search
     * loops; it carries nothing from one call to the next.
     */
    private String mRemoveBlankString = null;

    public MusicDataHandler() { 
		
        // With the flag false, as set here, initialize uses the MediaStore URIs unless the flag is
        // changed first.
        mbUserMusicProvider = false;

    }

    /**
     * Chooses the URI set once. Always returns true, whichever branch is taken.
     */
    @Override
    public boolean initialize(Context context) {
		
        if(mbUserMusicProvider == true) {
            mMusicplusProvider = context.getContentResolver().acquireContentProviderClient(MUSICPLUS_AUTHORITY);
        }
		
        // Without the client, the folder URI is the plain media table because folders are then
        // built by grouping tracks inside the query in getMusicFolderList.
        if(mMusicplusProvider != null) {
            mMusicDataUri = Uri.parse("content://" + MUSICPLUS_AUTHORITY + "/audio/media");
            mMusicPlaylistUri = Uri.parse("content://" + MUSICPLUS_AUTHORITY + "/audio/playlists");
            mMusicArtistUri = Uri.parse("content://" + MUSICPLUS_AUTHORITY + "/audio/artists");
            mMusicAlbumUri = Uri.parse("content://" + MUSICPLUS_AUTHORITY + "/audio/albums");
            mMusicFolderUri = Uri.parse("content://" + MUSICPLUS_AUTHORITY + "/audio/music_folders");
        } else {
            mMusicDataUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            mMusicPlaylistUri = android.provider.MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI;
            mMusicArtistUri = android.provider.MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;
            mMusicFolderUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            mMusicAlbumUri = android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        }
        return true;
    }

    @Override
    public void terminate(Context context) {

    }

	/**
	 * Every valid track, with no extra filter and no sort order.
	 */
	public ArrayList<DLMusic> getMusicList(Context context)
	{
		return getMusicList(context, null);
	}

    /**
     * Lists tracks tied to object: an album or artist matches by name, a folder by bucket id or
     * path prefix, a playlist by flag columns or its member table, and a DLMusic by a title
     * substring. Any other object, including null, adds no filter and no sort. A failed query is
     * printed and yields an empty list.
     */
    public ArrayList<DLMusic> getMusicList(Context context, DLObject object) {
		
        // fillMusicFromCursor reads every column here except bucket_id, and looks each up by name,
        // so the order does not matter.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,GENRE_NAME,BUCKET_ID};
        String[] whereVal = null;
        String where = SELECTION_VALID_MUSIC;
        Uri uri = mMusicDataUri;
        String sortOrder = null;
		
        // Albums match by name, not id, so tracks from different albums sharing a name come back
        // together.
        if( object instanceof DLAlbum ) {
			
            DLAlbum album = (DLAlbum) object;
            where = where + " AND " + MediaStore.Audio.Media.ALBUM + " = ?";
            whereVal = new String[] {album.getName()};
            sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
			
        } else if( object instanceof DLArtist ) {
			
            DLArtist artist = (DLArtist) object;
            where = where + " AND " + MediaStore.Audio.Media.ARTIST + " = ?";
            whereVal = new String[] {artist.getName()};
            sortOrder = MediaStore.Audio.Media.ARTIST + " COLLATE LOCALIZED ASC";
			
        } else if( object instanceof DLFolder ) {
			
            // The folder is cast to DLFolderImpl to reach its bucket id and path.
            DLFolderImpl folder = (DLFolderImpl) object;
            if(mMusicplusProvider != null) {
                where = where + " AND " + BUCKET_ID + " = ?";
                whereVal = new String[] {String.valueOf(folder.getBucketId())};
            } else {
                where = where + " AND " + MediaStore.Audio.Media.DATA + " like ?";
                whereVal = new String[] {folder.getFolderPath() + "%"};
            }
            sortOrder = MediaStore.Audio.Media.DATA + " COLLATE LOCALIZED ASC";
			
        } else if( object instanceof DLPlaylistImp ) {
			
            DLPlaylistImp playList = (DLPlaylistImp) object;
            // The four fixed names are compared exactly and case-sensitively; they are the same
            // strings getPlaylistList creates.
            if(playList.getName().compareTo("Favorite") == 0) {
                // The built-in Favorite has id -1 and reads the favorite flag on the media table;
                // a Favorite entry with a real id is the renamed Quick list and is read from its
                // member table.
                if(playList.getId() == FIXED_PLAYLIST_ID) {
                    where = where + " AND " + IS_FAVORITE + " != 0";
                } else {
                    // Member rows hold the track id in audio_id, so it is aliased to _id for
                    // fillMusicFromCursor; bucket_id is left out of this projection.
                    projection = new String[] {MediaStore.Audio.Playlists.Members.AUDIO_ID + " AS " + MediaStore.Audio.Media._ID, MediaStore.Audio.Playlists.Members.TITLE, MediaStore.Audio.Playlists.Members.DISPLAY_NAME, MediaStore.Audio.Playlists.Members.DATA, MediaStore.Audio.Playlists.Members.ARTIST, MediaStore.Audio.Playlists.Members.ALBUM, MediaStore.Audio.Playlists.Members.ALBUM_ID, MediaStore.Audio.Playlists.Members.DURATION,GENRE_NAME};
                    uri = getPlaylistMusicUri(playList.getId());
                    sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
                }
            } else if(playList.getName().compareTo("Most Played") == 0) {
                where = where + " AND " + MOST_PLAYED + " != 0";
                // Tracks with the highest play count come first.
                sortOrder = MOST_PLAYED + " DESC";
            } else if(playList.getName().compareTo("Recently Played") == 0) {
                where = where + " AND " + RECENTLY_PLAYED + " != 0";
                sortOrder = RECENTLY_PLAYED + " DESC";
            } else if(playList.getName().compareTo("Recently Added") == 0) {
                where = where + " AND " + RECENTLY_ADDED + " != 1";
                // Newest additions first, among tracks whose removal flag is not 1.
                sortOrder = DATE_ADDED + " DESC";
            } else {
                // Any other name is a user playlist whose members are read by playlist id.
                projection = new String[] {MediaStore.Audio.Playlists.Members.AUDIO_ID + " AS " + MediaStore.Audio.Media._ID, MediaStore.Audio.Playlists.Members.TITLE, MediaStore.Audio.Playlists.Members.DISPLAY_NAME, MediaStore.Audio.Playlists.Members.DATA, MediaStore.Audio.Playlists.Members.ARTIST, MediaStore.Audio.Playlists.Members.ALBUM, MediaStore.Audio.Playlists.Members.ALBUM_ID, MediaStore.Audio.Playlists.Members.DURATION,GENRE_NAME,IS_FAVORITE,RECENTLY_PLAYED,MOST_PLAYED,DATE_ADDED};
                uri = getPlaylistMusicUri(playList.getId());
                sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
            }
			
        } else if( object instanceof DLMusic) {
			
            DLMusic music = (DLMusic)object;
            where = where + " AND upper(" + MediaStore.Audio.Media.TITLE + ") like ?";
            // Case-insensitive substring match by upper-casing both sides: a search for love gives
            // the pattern %LOVE%, which matches the title Lovely Day.
            whereVal = new String[] {"%" + music.getTitle().toUpperCase() + "%"};
            sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
			
        }
		
        Cursor cursor = null;
		
	    try {
        cursor = context.getContentResolver().query( uri, projection, where, whereVal, sortOrder );
	    }catch(Exception e) {
	        e.printStackTrace();
	    }
        // retrieveDLMusicListFromCursor accepts a null cursor and closes a non-null one.
        ArrayList<DLMusic> audioList = retrieveDLMusicListFromCursor(cursor);
		
        return audioList;
    }
	

    /**
     * One DLMusicImp per valid track with only setId called; fillMusicListByMusicId can later
     * complete them.
     */
    public ArrayList<DLMusic> getMusicListWithIdOnly(Context context) {
		
        String[] projection = {MediaStore.Audio.Media._ID };
        String[] whereVal = null;
        String where = SELECTION_VALID_MUSIC;
        Uri uri = mMusicDataUri;
        String sortOrder = null;
		
        Cursor cursor = null;
	    try {
        cursor = context.getContentResolver().query( uri, projection, where, whereVal, sortOrder );
	    }catch(Exception e) {
	        e.printStackTrace();
	    }
        ArrayList<DLMusic> audioList = new ArrayList<DLMusic>();
		
        if (cursor != null){
            if (cursor.moveToFirst()){
                do{
                    DLMusicImp musicImp = new DLMusicImp();
					
                    musicImp.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
                    audioList.add(musicImp);
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return audioList;
    }
	

    /**
     * Every album, sorted by name. The custom branch aliases album_group_id to _id and counts
     * album_key as numsongs, MediaStore's own number-of-songs column name, so one reading loop
     * serves both providers. Any exception, including one from a cursor read, is printed and the
     * albums gathered so far are returned.
     */
    public ArrayList<DLAlbum> getAlbumList(Context context) {
		
        ArrayList<DLAlbum> albumList = new ArrayList<DLAlbum>();
		
        String[] projection;
        if(mMusicplusProvider != null) {
            projection = new String[] {"album_group_id AS "+MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST, "count("+MediaStore.Audio.Albums.ALBUM_KEY+") AS numsongs"};
        } else {
            projection = new String[] {MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM, MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.NUMBER_OF_SONGS};
        }
        Uri uri = mMusicAlbumUri;
        String where = null;
        String[] whereVal = null;
        String sortOrder = MediaStore.Audio.Albums.ALBUM + " COLLATE LOCALIZED ASC";
		
	    try {
        Cursor cursor = context.getContentResolver().query( uri, projection, where, whereVal, sortOrder );
	
        if (cursor != null){
            if (cursor.moveToFirst()){
                do{
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums._ID));
                    String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                    String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST));
                    int numberOfSongs = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
                    albumList.add(new DLAlbumImp(id, albumName, artistName, numberOfSongs));
                    
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
		
	    }catch(Exception e) {
	        e.printStackTrace();
	    }
        return albumList;
    }
	

    /**
     * The custom branch computes album and track counts under the aliases number_of_albums and
     * number_of_tracks, MediaStore's own artist column names, so the loop below reads either
     * result. Exceptions from the query are not caught here.
     */
    public ArrayList<DLArtist> getArtistList(Context context) {
		
        ArrayList<DLArtist> artistList = new ArrayList<DLArtist>();
		
        String[] projection;
        if(mMusicplusProvider != null) {
            projection = new String[] {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, "count(distinct "+MediaStore.Audio.Artists.Albums.ALBUM+") AS number_of_albums", "count(*) AS number_of_tracks"};
        } else {
            projection = new String[] {MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS, MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
        }
        Uri uri = mMusicArtistUri;
        String where = null;
        String[] whereVal = null;
        String sortOrder = MediaStore.Audio.Artists.ARTIST + " COLLATE LOCALIZED ASC";
		
        Cursor cursor = context.getContentResolver().query( uri, projection, where, whereVal, sortOrder );
		
        if (cursor != null){
            if (cursor.moveToFirst()){
                do{
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists._ID));
                    String artistName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST));
                    int number_of_albums = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));
                    int number_of_tracks = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
					
                    artistList.add(new DLArtistImp(id, artistName, number_of_albums, number_of_tracks));
                    
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return artistList;
    }
	

    /**
     * One DLFolder per bucket, with its name, bucket id, directory path and track count.
     */
    public ArrayList<DLFolder> getMusicFolderList(Context context) {
		
        ArrayList<DLFolder> folderList = new ArrayList<DLFolder>();
		
        String[] projection;
        ContentResolver resolver = context.getContentResolver();
        String where = null;
        String sortOrder = FOLDER_NAME + " COLLATE LOCALIZED ASC";
        Cursor cursor =  null;
        Uri uri;        
        if(mMusicplusProvider != null) {
            uri = mMusicFolderUri;
            projection = new String[] {FOLDER_NAME, BUCKET_ID, MediaStore.Audio.Media.DATA, "COUNT(" + MediaStore.Audio.Media._ID + ") AS song_count"};
        } else {
            // MediaStore has no folder table, so the media table is grouped by bucket_id. The
            // selection 1) GROUP BY (bucket_id relies on the provider wrapping the selection in
            // parentheses, giving (1) GROUP BY (bucket_id); each group then yields one row whose
            // DATA comes from one of its tracks.
            uri = mMusicDataUri;
            projection = new String[] {FOLDER_NAME, BUCKET_ID, MediaStore.Audio.Media.DATA, "COUNT(*) AS song_count"};
            where = "1) GROUP BY (" + BUCKET_ID;
        }
		
        cursor = resolver.query(uri, projection, where, null, sortOrder);
		
        if (cursor != null) {
			
            if (cursor.moveToFirst()) {
				
                do {
					
                    // Columns are read by position, so both projections above must keep the order
                    // name, bucket id, data, count.
                    String name = cursor.getString(0);
                    int buckeId = cursor.getInt(1);
                    String folderPath = cursor.getString(2);
                    // Keeps the track path up to and including its last slash:
                    // /storage/Music/Rock/song.mp3 gives /storage/Music/Rock/. A path with no
                    // slash makes lastIndexOf return -1, and substring then throws.
                    folderPath = folderPath.substring(0, folderPath.lastIndexOf("/")).concat("/");
                    int songCount = cursor.getInt(3);
					
                    folderList.add(new DLFolderImpl(name, buckeId, folderPath, songCount));
					
                } while (cursor.moveToNext());
				
            }
            cursor.close();
			
        }
        return folderList;
		
    }
	

    /**
     * The four fixed playlists come first, in the order Favorite, Most Played, Recently Played,
     * Recently Added, followed by stored playlists in provider order, each carrying its member
     * track count.
     */
    public ArrayList<DLPlaylist> getPlaylistList(Context context) {
		
        ArrayList<DLPlaylist> playlistList = new ArrayList<DLPlaylist>();
		
        //Basic fixed playlist
        playlistList.add(getFixedPlaylist(context, "Favorite"));
        playlistList.add(getFixedPlaylist(context, "Most Played"));
        playlistList.add(getFixedPlaylist(context, "Recently Played"));
        playlistList.add(getFixedPlaylist(context, "Recently Added"));
		
        String[] projection = {MediaStore.Audio.Playlists._ID, MediaStore.Audio.Playlists.NAME};
        String where = null;
        String[] whereVal = null;
        String sortOrder = null;
		
        Cursor cursor = context.getContentResolver().query( mMusicPlaylistUri, projection, where, whereVal, sortOrder);
		
        if (cursor != null){
            if (cursor.moveToFirst()){
                do{
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Playlists._ID));
                    String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Playlists.NAME));
					
                    // One count query runs for every stored playlist row.
                    int songCoung = getSongCountWithPlaylistId(context, id);
					
                    // A stored playlist named Quick list takes slot 0 as Favorite, replacing the
                    // fixed entry, so getMusicList reads it from its member table. The continue
                    // jumps to the loop condition, so the cursor still advances.
                    if(name.compareTo("Quick list") == 0){
                        name = "Favorite";
                        playlistList.set(0,new DLPlaylistImp(id, name, songCoung)); //0 has favorite playlist all the time.
                        continue ;
                    }
                    playlistList.add(new DLPlaylistImp(id, name, songCoung));
                }while(cursor.moveToNext());
            }
            cursor.close();
        }
        return playlistList;
    }

    /**
     * Returns null for a null word. Otherwise artist, album and track matches are filled in that
     * order, each by loading the whole list and filtering in memory, and tracks already covered by
     * a matched album or artist are then pruned.
     */
    public DLMusicSearchResult getMusicSearchResult(Context context, String searchWord) {
        Log.i(TAG, "getMusicSearchResult(" + searchWord + ")");
		
        DLMusicSearchResultImp dlMusicSearch = null;
		
        if( searchWord != null )
        {
	        dlMusicSearch = new DLMusicSearchResultImp(searchWord);
            dlMusicSearch.setArtistList(searchArtist(context, searchWord));
            dlMusicSearch.setAlbumList(searchAlbum(context, searchWord));
            dlMusicSearch.setMusicList(searchMusic(context, searchWord));
            removeDuplacatedMusic(dlMusicSearch);
        }
		
        return dlMusicSearch;
    }

    /** private
     * Search all of artists whose name, with blanks removed, contains the search word.
     *
     * @params
     *      context : Application context
     *     searchWord : the name of the artist you want to search
     *
     * @returns
     *     ArrayList of matching DLArtist
     */
    private ArrayList<DLArtist> searchArtist(Context context, String searchWord){
        ArrayList<DLArtist> artistList = new ArrayList<DLArtist>();
        ArrayList<DLArtist> tmpList = getArtistList(context);
        Locale l = Locale.getDefault();
		
        for(int index = 0; index < tmpList.size(); index ++){
            DLArtist tmpArtist = tmpList.get(index);
			
            // Spaces are removed only from the name, and both sides are lower-cased in the default
            // locale: The Beatles becomes thebeatles, which contains beatles, while a word that
            // itself has a space, such as the beatles, finds nothing.
            mRemoveBlankString = tmpArtist.getName().replace(" ", "");
            if(mRemoveBlankString.toLowerCase(l).contains(searchWord.toLowerCase(l)))
                artistList.add(tmpArtist);
        }
        return artistList;
    }

    /** private
     * Search all of albums whose name, with blanks removed, contains the search word.
     *
     * @params
     *      context : Application context
     *     searchWord : the name of the album you want to search
     *
     * @returns
     *     ArrayList of matching DLAlbum
     */
    private ArrayList<DLAlbum> searchAlbum(Context context, String searchWord){
        ArrayList<DLAlbum> albumList = new ArrayList<DLAlbum>();
        ArrayList<DLAlbum> tmpList = getAlbumList(context);
        Locale l = Locale.getDefault();

        for(int index = 0; index < tmpList.size(); index ++){
            DLAlbum tmpAlbum = tmpList.get(index);

            // Same matching rule as searchArtist, applied to album names.
            mRemoveBlankString = tmpAlbum.getName().replace(" ", "");
            if(mRemoveBlankString.toLowerCase(l).contains(searchWord.toLowerCase(l)))
                albumList.add(tmpAlbum);
        }
        return albumList;
    }
	
    /** private
     * Search all of musics whose title, with blanks removed, contains the search word.
     *
     * @params
     *        context : Application context
     *     searchWord : the name of the music you want to search
     *
     * @returns
     *     ArrayList of matching DLMusic
     */
    private ArrayList<DLMusic> searchMusic(Context context, String searchWord){
        ArrayList<DLMusic> musicList = new ArrayList<DLMusic>();
        // Loads all valid tracks and filters titles in memory, removing spaces, unlike the SQL
        // LIKE match getMusicList uses for a DLMusic object.
        ArrayList<DLMusic> tmpList = getMusicList(context);
        Locale l = Locale.getDefault();
		
        for(int index = 0; index < tmpList.size(); index ++){
            DLMusic tmpMusic = tmpList.get(index);
			
            // Same matching rule as searchArtist, applied to track titles.
            mRemoveBlankString = tmpMusic.getTitle().replace(" ", "");
            if(mRemoveBlankString.toLowerCase(l).contains(searchWord.toLowerCase(l)))
                musicList.add(tmpMusic);
        }
        return musicList;
    }

    /**
     * Expands the entry at position id of a search result into tracks. A null result or a null
     * entry gives an empty list; a non-track entry expands through getMusicList on that object.
     */
    public ArrayList<DLMusic> getMusicListFromSearchList(Context context, DLMusicSearchResult dlMusicSearch, int id){
        Log.i(TAG, "getMusicListFromSearchList(" + dlMusicSearch + ", " + id + ")");
		
        ArrayList<DLMusic> musicListFromSearchList = new ArrayList<DLMusic>();
		
        if( dlMusicSearch != null ) {
            DLObject obj = dlMusicSearch.get(id);
			
			if( obj == null )
			{
				return musicListFromSearchList;
			}
			
            // A track entry expands to the whole result: every track of each matched artist, then
            // of each matched album, then the matched tracks themselves.
            if( obj instanceof DLMusic ){
                int i, j;
                ArrayList<DLArtist> artists = dlMusicSearch.getArtistList();
				
                //Add all of musics in the list of searched artists
                for(i = 0 ; i < artists.size() ; i++){
                    musicListFromSearchList.addAll(getMusicList(context, artists.get(i)));
                }
				
                //Add all of musics in the list of searched albums
                ArrayList<DLAlbum> albums = dlMusicSearch.getAlbumList();
                for(i = 0 ; i < albums.size() ; i++){
                    musicListFromSearchList.addAll(getMusicList(context, albums.get(i)));
                }
				
                //Add all of musics in search Result
                musicListFromSearchList.addAll(dlMusicSearch.getMusicList());
				
                //Remove replicated musics in the result of getMusicListFromSearchList
                ArrayList<DLMusic> removeList = new ArrayList<DLMusic>();
                // Element i is collected when any later element has the same id, so with ids 5, 7,
                // 5 only the first 5 is collected. removeAll then drops every element equal to a
                // collected one, so how many copies survive depends on DLMusicImp's equals.
                for(i = 0 ; i < musicListFromSearchList.size() ; i++){
                    for(j = i + 1 ; j < musicListFromSearchList.size() ; j++){
						if (musicListFromSearchList.get(i).getId() == musicListFromSearchList.get(j).getId()) {
							removeList.add(musicListFromSearchList.get(i));
							break;
						}
                    }
                }
				// remove duplicated musics
                musicListFromSearchList.removeAll(removeList);
				
            } else {
                musicListFromSearchList.addAll(getMusicList(context, obj));
            }
			
        }
		
        return musicListFromSearchList;
    }

    /** private
     * Remove the musics that belong to a searched album or artist from the searched music list.
     *
     * @params
     *     dlMusicSearch: DLMusicSearchResultImp object.
     *
     * @return
     *     No return
     */
    private void removeDuplacatedMusic(DLMusicSearchResultImp dlMusicSearch){
        ArrayList<DLMusic> duplicatedMusicList = new ArrayList<DLMusic>();
		
        ArrayList<DLMusic> musicList = dlMusicSearch.getMusicList();
        ArrayList<DLAlbum> albumList = dlMusicSearch.getAlbumList();
        ArrayList<DLArtist> artistList = dlMusicSearch.getArtistList();
		
        int i, j;
        Locale l = Locale.getDefault();
        // A track whose album name equals a matched album's name, ignoring case, is collected,
        // because expanding the result reaches it through that album.
        for( i = 0; i < musicList.size(); i++ )
        {
            for(j=0; j<albumList.size(); j++){
                if (musicList.get(i).getAlbum().toLowerCase(l).equals(albumList.get(j).getName().toLowerCase(l))){
                    duplicatedMusicList.add(musicList.get(i));
                }
            }
            // A track whose artist equals a matched artist's name is collected too. If it was
            // already collected, by its album or an earlier artist, the replicated count is raised
            // instead: a track on a matched album by a matched artist raises it by one.
            for(j=0; j<artistList.size(); j++)
            {
                if (musicList.get(i).getArtist().toLowerCase(l).equals(artistList.get(j).getName().toLowerCase(l))){
                    if(duplicatedMusicList.contains(musicList.get(i))){
                        dlMusicSearch.increaseReplicatedCount();
                    } else {
                        duplicatedMusicList.add(musicList.get(i));
                    }
                }
            }
			
        }
		
        // removeAll drops every element of musicList equal to a collected one, so collecting a
        // track twice has no further effect.
        musicList.removeAll(duplicatedMusicList);
    }

    /**
     * Runs a search and expands its entry at index getResultItemCount() minus one; a null word
     * gives an empty list.
     */
    public ArrayList<DLMusic> getAllMusicSearchList(Context context, String searchWord){
		
        DLMusicSearchResult result = getMusicSearchResult(context, searchWord);
		
        if( result == null )
        {
            return new ArrayList<DLMusic>();
        }
		
        return getMusicListFromSearchList(context, result, result.getResultItemCount()-1);
    }


    /**
     * Counts valid tracks for one built-in playlist with the same flag filters getMusicList
     * applies, and wraps the count in a DLPlaylistImp with id -1. A name matching none of the four
     * adds no filter, so every valid track is counted.
     */
    private DLPlaylistImp getFixedPlaylist(Context context, String listName) {
		
        Uri uri = mMusicDataUri;
        String[] projection = {"COUNT(*) AS song_count"};
        String where = SELECTION_VALID_MUSIC;
        String sortOrder = null;
		
        if(listName.compareTo("Favorite") == 0)
            where = where + " AND " + IS_FAVORITE + " != 0";
        else if(listName.compareTo("Most Played") == 0)
            where = where + " AND " + MOST_PLAYED + " != 0";
        else if(listName.compareTo("Recently Played") == 0)
            where = where + " AND " + RECENTLY_PLAYED + " != 0";
        else if(listName.compareTo("Recently Added") == 0)
            where = where + " AND " + RECENTLY_ADDED + " != 1";
		
        int count = 0;
        Cursor cursor = context.getContentResolver().query( uri, projection, where, null, sortOrder );
		
        if (cursor != null) {
			
            if (cursor.moveToFirst()){
                // An aggregate without grouping gives one row, read here by its alias.
                count = cursor.getInt(cursor.getColumnIndex("song_count"));
            }
            cursor.close();
			
        }
		
        return new DLPlaylistImp(FIXED_PLAYLIST_ID, listName, count);
    }
	

    /**
     * Counts the member rows of one playlist flagged as music, through the member URI of the
     * active provider; 0 if no cursor comes back.
     */
    private int getSongCountWithPlaylistId(Context context, int playlistId) {
		
        Uri uri = getPlaylistMusicUri(playlistId);
        String[] projection = {"COUNT(*) as song_count"};
        String where = MediaStore.Audio.Playlists.Members.IS_MUSIC + " = 1";
        String sortOrder = null;
        int count = 0;
		
        Cursor cursor = context.getContentResolver().query( uri, projection, where, null, sortOrder );
		
        if (cursor != null) {
			
            if (cursor.moveToFirst()){
                count = cursor.getInt(cursor.getColumnIndex("song_count"));
            }
            cursor.close();
        }
		
        return count;
    }
	

    /**
     * Records one play of a track: reads its most_played value, then writes that value plus one
     * and recently_played as the current time. Returns true whether or not a row was found.
     */
    public boolean updatePlayedMusicMetaData(Context context, DLMusic musicInfo) {
		
        Uri uri = mMusicDataUri;
        String[] projection = {MOST_PLAYED};
        String where = SELECTION_VALID_MUSIC + " AND " + MediaStore.Audio.Media._ID + "=?";
        String[] whereVal = {Integer.toString(musicInfo.getId())};
        String sortOrder = null;
		
        Cursor cursor = context.getContentResolver().query( uri, projection, where, whereVal, sortOrder);
		
        if (cursor != null){
            if (cursor.moveToFirst()){
				
                do{
                    int mostPlayed = cursor.getInt(cursor.getColumnIndex(MOST_PLAYED));
                    // Stored in whole seconds, so 12345678 ms becomes 12345.
                    long recently_played = System.currentTimeMillis()/1000;
                    int most_played = mostPlayed + 1;
					
                    ContentValues values = new ContentValues();
                    values.put( RECENTLY_PLAYED, recently_played );
                    values.put( MOST_PLAYED, most_played );
					
                    where = SELECTION_VALID_MUSIC + " AND " + MediaStore.Audio.Media._ID + "=?";
                    whereVal = new String [] {Integer.toString(musicInfo.getId())};
                    // The update reuses the id filter of the read, so only this track's row is
                    // written.
                    context.getContentResolver().update( uri, values, where, whereVal );
					
                }while(cursor.moveToNext());
            }
            cursor.close();
        }

        return true;
    }


    /**
     * Finds an album id for the object and loads art from MediaStore's albumart URI with that id
     * appended, even when the custom provider's URIs are active; -1 means no id and returns null.
     * Track art comes back full size, art for any other object is halved.
     */
    public Bitmap getMusicAlbumArt(Context context, DLObject dlObject) {
		
        int albumId = getMusicAlbumId(context, dlObject);
		
        if (albumId == -1) {
            return null;
        }
		
        Uri albumArtUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);

        Bitmap albumArt = null;
        if (dlObject instanceof DLMusic) {
            albumArt = getAlbumArt(context, albumArtUri, false);
        } else {
            albumArt = getAlbumArt(context, albumArtUri, true);
        }
		
        return albumArt;
    }


    /**
     * Completes each DLMusicImp in place from its media row, one query per element; an element
     * whose id matches no valid row keeps its fields. Every element is cast, so each must be a
     * DLMusicImp.
     */
    public void fillMusicListByMusicId(Context context, ArrayList<DLMusic> musicList) {
		
        Uri uri = mMusicDataUri;
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION,GENRE_NAME};
        String where = SELECTION_VALID_MUSIC + " AND " + MediaStore.Audio.Media._ID + "=?";
        String[] whereVal = null;
        String sortOrder = null;
		
        for(int i = 0; i < musicList.size(); i ++) {
			
            DLMusicImp tmpMusicInfo = (DLMusicImp) musicList.get(i);
            whereVal = new String[] {Integer.toString(tmpMusicInfo.getId())};
            Cursor cursor = context.getContentResolver().query(uri, projection, where, whereVal, sortOrder);
			
            if (cursor != null){
                if (cursor.moveToFirst()){
                    do{
                        fillMusicFromCursor(tmpMusicInfo, cursor);						
                    }while(cursor.moveToNext());
					
                }
                cursor.close();
            }
        }
    }

    /**
     * Number of valid tracks, or 0 when no cursor comes back.
     */
    public int getMusicCount(Context context) {
		
        Uri uri = mMusicDataUri;
        String[] projection = {"COUNT(*) AS song_count"};
        String where = SELECTION_VALID_MUSIC;
        String sortOrder = null;
		
        int count = 0;
        Cursor cursor = context.getContentResolver().query( uri, projection, where, null, sortOrder );
		
        if (cursor != null) {
			
            if (cursor.moveToFirst()){
                count = cursor.getInt(cursor.getColumnIndex("song_count"));
            }
            cursor.close();
			
        }
        return count;
    }
	

    /**
     * A track or DLAlbumImp supplies its album id directly; for an artist or folder the id is
     * taken from their first track sorted by title. Any other object, or an artist or folder with
     * no valid tracks, gives -1.
     */
    private int getMusicAlbumId(Context context, DLObject dlObj) {
		
        Uri uri = mMusicDataUri;
        String[] projection;
        String where;
        String[] whereVal;
        String sortOrder;
		
        int albumId = -1;
		
        if (dlObj instanceof DLMusic) {
			
            DLMusic dlMusic = (DLMusic)dlObj;
            albumId = dlMusic.getAlbumId();
			
        } else if (dlObj instanceof DLAlbumImp) {
			
            DLAlbumImp dlAlbum = (DLAlbumImp)dlObj;
            albumId = dlAlbum.getAlbumId();
			
        } else {
            projection = new String[] {MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, BUCKET_ID};
            sortOrder = MediaStore.Audio.Media.TITLE + " COLLATE LOCALIZED ASC";
            if (dlObj instanceof DLArtist) {
				
                DLArtist dlArtist = (DLArtist)dlObj;
                where = SELECTION_VALID_MUSIC + " AND " + MediaStore.Audio.Media.ARTIST + "=?";
                whereVal = new String[] {dlArtist.getName()};
				
            } else if (dlObj instanceof DLFolder) {
				
                // Folders match by bucket id here with either provider, whereas getMusicList
                // matches by path without the custom provider.
                DLFolderImpl dlFolder = (DLFolderImpl)dlObj;
                where = SELECTION_VALID_MUSIC + " AND " + BUCKET_ID + "=?";
                whereVal = new String[] {String.valueOf(dlFolder.getBucketId())};
				
            } else {
				
                return -1;	// not supported
            }
			
            Cursor cursor = context.getContentResolver().query(uri, projection, where, whereVal, sortOrder);
            if (cursor != null){
                if (cursor.moveToFirst()){
                    albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                }
                cursor.close();
            }
        }
        return albumId;
    }
	

    /**
     * A failed load prints the exception and returns null. With bResized the image is scaled to
     * half width and height with filtering, so 600x400 becomes 300x200, and the full-size bitmap
     * is recycled so only the scaled copy remains.
     */
    private Bitmap getAlbumArt(Context context, Uri albumArtUri, boolean bResized) {
		
        ContentResolver res = context.getContentResolver();
        Bitmap bitmapAlbumArt = null;
	    try {
        bitmapAlbumArt = MediaStore.Images.Media.getBitmap(res, albumArtUri);
	
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		
        if (bitmapAlbumArt == null) {
			
            bitmapAlbumArt = null;
			
        } else if (bResized) {
			
            Bitmap scaledBitmapAlbumArt = Bitmap.createScaledBitmap(bitmapAlbumArt, bitmapAlbumArt.getWidth()/2, bitmapAlbumArt.getHeight()/2, true);
			
            if(bitmapAlbumArt != null && !bitmapAlbumArt.isRecycled()){
                bitmapAlbumArt.recycle();
            }
            bitmapAlbumArt = scaledBitmapAlbumArt;
        }
		
        return bitmapAlbumArt;
    }
	

    /**
     * Each row becomes a DLMusicImp through fillMusicFromCursor; a null or empty cursor yields an
     * empty list, and a non-null cursor is always closed.
     */
    private ArrayList<DLMusic> retrieveDLMusicListFromCursor(Cursor cursor) {
		
        ArrayList<DLMusic> audioList = new ArrayList<DLMusic>();
		
        if (cursor != null){
            if (cursor.moveToFirst()){
                do{
                    DLMusicImp musicImp = new DLMusicImp();
					
                    fillMusicFromCursor(musicImp, cursor);
                    audioList.add(musicImp);
                }while(cursor.moveToNext());
            }
			
            cursor.close();
        }
		
        return audioList;
    }
	

    /**
     * Columns are looked up by name, so the cursor must contain _id, title, display name, data,
     * artist, album, album id, duration and genre_name.
     */
    private void fillMusicFromCursor(DLMusicImp musicImp, Cursor cursor){
        musicImp.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)));
        musicImp.setTitle(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
        musicImp.setDisplayName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)));
        musicImp.setData(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
        musicImp.setArtist(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)));
        musicImp.setAlbum(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)));
        musicImp.setAlbumId(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
        musicImp.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)));
		
        // Every track gets the MediaStore external media URI itself, with no id appended and
        // whichever provider was queried; the track id is needed alongside it to address the file.
        Uri musicURI = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI ;
		
        musicImp.setUri(musicURI);
        musicImp.setGenreName(cursor.getString(cursor.getColumnIndex(GENRE_NAME)));
    }
	

    /**
     * Member table of playlist index: with the custom provider the path is its authority plus
     * /audio/playlists/7/members for id 7, otherwise MediaStore's external members URI for that
     * id.
     */
    private Uri getPlaylistMusicUri(int index) {
        Uri playlistMusicUri;
        if(mMusicplusProvider != null)
            playlistMusicUri = Uri.parse("content://" + MUSICPLUS_AUTHORITY + "/audio/playlists/" + index + "/members");
        else {
            playlistMusicUri = MediaStore.Audio.Playlists.Members.getContentUri("external", index);
        }
		
        return playlistMusicUri;
    }
}
