package com.samsung.vsf.sharedlib30.database;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data of a music intent.
 */
public class MusicData {
	
	private String cName;
	private String action;
	private String catchall;
	private String index;
	private String commandName;
	private String mood;
	private String playType;
	private String title;
	private String artist;
	private String artistID;
	private String album;
	private String albumID;
	private String genre;
	private String genreID;
	private String song;
	private String songID;
	private String playlist;
	private String playlistID;
	private String uri;
	/**
	 * Only the no-arg constructor keeps this empty list, so getSongList is non-null in that case
	 * alone.
	 */
	private List<MusicDetails> songList = new ArrayList<MusicDetails>();
	private String req_id;
	private String file;
	private String musicStatus;
	private String type;
	private String ID;
	private int currentIndex;
	private int totalCount;
	private String searchTerm;

    private MusicItemIDList mMusicItemIDLists;


	/**
	 * @param req_id
	 * @param action
	 * @param title
	 * @param artist
	 * @param song
	 * @param songList
	 * @param file
	 * @param musicStatus
	 * @param type
	 * @param commandName
	 */
	public MusicData(String req_id, String action, String title,
			String artist, String artistId, String album, String albumId, String genre,
			String genreId, String song, String songId, String playlist, String uri,
			List<MusicDetails> songList, String file,
			String musicStatus, String type, String commandName) {
		// The parameters are all positional strings, so swapping two of them still compiles.
		// cName, catchall, index, mood, playType, playlistID, ID, currentIndex, totalCount,
		// searchTerm and the item id list are not set here and stay null or 0.
		super();
		this.action = action;
		this.commandName = commandName;
		this.title = title;
		this.artist = artist;
		// The ID setters only assign, so this matches the direct assignments around it.
		this.setArtistID(artistId);
		this.album = album;
		this.setAlbumID(albumId);
		this.genre = genre;
		this.setGenreID(genreId);
		this.song = song;
		this.songID = songId;
		this.playlist = playlist;
		this.uri = uri;
		// The caller's list is kept by reference and may be null. It replaces the empty list the
		// no-arg constructor keeps.
		this.songList = songList;
		this.file = file;
		this.req_id = req_id;
		this.musicStatus = musicStatus;
		this.type = type;
	}



	/**
	 * constructor for the class MusicData whichs takes no parameters.
	 */
	public MusicData() {
		
	}
	
	 /**
     * set value for the current index
     *
     * @param currentIndex
     */
    public void setCurrentIndex(int currentIndex) {
        // No range check, so the index may be negative or exceed totalCount.
        this.currentIndex = currentIndex;
    }
    
    /**
     * set value for the total count
     *
     * @param totalCount
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

	/**
	 * Set the index value
	 * @param index - index value
	 */
	public void setIndex(String index) {
		this.index = index;
	}

	public void setCatchAll(String catchall) {
		this.catchall = catchall;
	}
	
	public String getGenre() {
		return genre;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}
    
	/**
	 * the action for the corresponding music intent
	 * @return the action for the corresponding music intent
	 */
	public String getAction() {
		return action;
	}


	/**
	 * the command for the corresponding music intent
	 * @return the name for the corresponding music intent
	 */
	public String getCommandName() {
		return commandName;
	}


	/**
	 * the title for the corresponding music intent
	 * @return the title for the corresponding music intent
	 */
	public String getTitle() {
		return title;
	}


	/**
	 * the artist for the corresponding music intent
	 * @return the artist for the corresponding music intent
	 */
	public String getArtist() {
		return artist;
	}


	/**
	 * the album for the corresponding music intent
	 * @return the album for the corresponding music intent
	 */
	public String getAlbum() {
		return album;
	}


	/**
	 * the playlist for the corresponding music intent
	 * @return the playlist for the corresponding music intent
	 */
	public String getPlaylist() {
		return playlist;
	}


	/**
	 * the songlist for the corresponding music intent
	 * @return the songlist for the corresponding music intent
	 */
	public List<MusicDetails> getSongList() {
		// Returns the stored list itself, so changes by the caller show up in this object.
		return songList;
	}


	/**
	 * the songid for the corresponding music intent
	 * @return the songid for the corresponding music intent
	 */
	public String getSongID() {
		return songID;
	}

	/**
	 * @return the searchTerm
	 */
	public String getSearchTerm() {
		return searchTerm;
	}

	/**
	 * @param searchTerm the searchTerm to set
	 */
	public void setSearchTerm(String searchTerm) {
		this.searchTerm = searchTerm;
	}


	/**
	 * the song title for the corresponding intent
	 * @return the song title for the corresponding intent
	 */
	public String getSong() {
		return song;
	}


	/**
	 * To set the action value
	 * @param action - action value
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * To set the artist value
	 * @param artist - artist value
	 */
	public void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * To set the album value
	 * @param album - album value
	 */
	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * To set the playlist value
	 * @param playlist - playlist value
	 */
	public void setPlaylist(String playlist) {
		this.playlist = playlist;
	}


	/**
	 * To set the songID value
	 * @param songID - songID value
	 */
	public void setSongID(String songID) {
		this.songID = songID;
	}

	/**
	 * To set the song value
	 * @param song - song value
	 */
	public void setSong(String song) {
		this.song = song;
	}

	/**
	 * To set the music file value
	 * @param file - music file value
	 */
	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * To set the Type value
	 * @param type - Type value
	 */
	public void setType(String type) {
		this.type = type;
	}

	public String getMood() {
		return mood;
	}

	public void setMood(String mood) {
		this.mood = mood;
	}

	public void setplayType(String playType) {
		this.playType = playType;
	}
	
	public String getArtistID() {
		return artistID;
	}

	public void setArtistID(String artistID) {
		this.artistID = artistID;
	}

	public String getAlbumID() {
		return albumID;
	}

	public void setAlbumID(String albumID) {
		this.albumID = albumID;
	}

	public String getGenreID() {
		return genreID;
	}

	public void setGenreID(String genreID) {
		this.genreID = genreID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}
	
	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getPlaylistID() {
		return playlistID;
	}

	public void setPlaylistID(String playlistID) {
		this.playlistID = playlistID;
	}

	public MusicItemIDList getMusicItemIDList() {
		return mMusicItemIDLists;
	}

	public void setMusicItemIDList(String musicItemType, ArrayList<String> musicItems, ArrayList<String> ids) {
		// Replaces any earlier list. Both lists are stored by reference, and nothing checks that
		// their sizes match.
		this.mMusicItemIDLists = new MusicItemIDList(musicItemType, musicItems, ids);
	}

	/**
     * Class to hold details of what a song
     * expects to hold.
     */
    static public class MusicDetails {
    	/**
    	 * A null songId is allowed. toString then prints "null", as it does for the other fields.
    	 */
    	private final Long songId;
        private final String songTitle;
        private final String artistName;
        private final Uri albumArtUri;


		public MusicDetails(Long songId, String songTitle, String artistName, Uri albumArtUri) {
			this.songId = songId;
			this.songTitle = songTitle;
			this.artistName = artistName;
			this.albumArtUri = albumArtUri;
		}

        /**
         * to get the id of the song.
         * @return the id of the song.
         */
		public Long getSongId() {
			return songId;
		}

		@Override
        public String toString() {
        	return "Song ID : " + songId + ", Title : " + songTitle +
        			", Artist : " + artistName + ", Image Url : " + albumArtUri;
        }
    }

    static public class MusicItemIDList {

        //Music Item Type can contain either artistID/genreID/albumID/ContextID
        private String musicItemType;
        private ArrayList<String> musicItem;
        private ArrayList<String> id;

        /**
         * Package-private, and leaves every field null.
         */
        MusicItemIDList() {

        }

        public MusicItemIDList(String musicItemType, ArrayList<String> musicItems, ArrayList<String> ids) {
            setMusicItemType(musicItemType);
            setMusicItem(musicItems);
            setId(ids);
        }

        public String getMusicItemType() {
            return musicItemType;
        }

        public void setMusicItemType(String musicItemType) {
            this.musicItemType = musicItemType;
        }

        public void setMusicItem(ArrayList<String> musicItem) {
            this.musicItem = musicItem;
        }

        /**
         * Returns the stored list, not a copy.
         */
        public ArrayList<String> getId() {
            return id;
        }

        public void setId(ArrayList<String> id) {
            this.id = id;
        }
    }

}
