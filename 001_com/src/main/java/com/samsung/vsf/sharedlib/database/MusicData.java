/*
 * Carries one music request or result between components as a mutable bean. It holds the command
 * fields (action, command name, type, status), search fields for title, artist, album, genre, song
 * and playlist with their IDs, paging counters and attached lists. Callers pick a constructor to
 * fill one set of fields and then use setters for the rest. Nothing is validated or derived, so
 * each getter returns exactly what was last stored, including null. Nested types hold per-song
 * details, a typed pair of string lists, and an optional artist/thumbnail pair that two
 * convenience getters read with defaults when it is absent.
 */
package com.samsung.vsf.sharedlib.database;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class MusicData {
    private String req_id;
    private String action;
    private String title;
    private String artist;
    private String album;
    private String genre;
    private String song;
    private String songID;
    private String playlist;
    private String uri;
    private String file;
    private String musicStatus;
    private String type;
    private String commandName;
    private String playType;
    private String mood;
    private String artistID;
    private String albumID;
    private String genreID;
    private String searchTerm;
    private String ID;
    private String cName;
    private String cId;
    private String playlistID;
    private String itemType;
    /**
     * currentIndex and totalCount stay 0 unless set, except in the constructor taking an Object
     * payload, which sets both to -1. A 0 read back may therefore mean either never set or a real
     * zero.
     */
    private int currentIndex;
    private int totalCount;
    /**
     * Kept as a string and independent of currentIndex; neither setter updates the other.
     */
    private String index;
    private String catchall;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * Untyped payload, assigned only by the action/payload constructor and setObj. It is null
     * otherwise, and readers must cast it themselves.
     */
    Object obj;

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCatchAll() {
        return catchall;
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
     * Starts as an empty list, so the no-argument and four-argument constructors never leave it
     * null. The two long constructors replace it with whatever they are given, including null.
     */
    private List<MusicDetails> songList = new ArrayList<MusicDetails>();
    /**
     * Set only through setMusicItemIDList, which builds a fresh wrapper each time; null until
     * then.
     */
    private MusicItemIDList mMusicItemIDLists;

    public MusicData() {
    }

    public MusicData(String action, Object obj, String type, String commandname) {
        this.action = action;
        this.commandName = commandname;
        this.obj = obj;
        this.type = type;
        // -1 marks paging as unknown for payload-carrying commands. For example, a caller checking
        // getTotalCount() < 0 sees this case, while the status constructor below leaves both
        // counters at 0.
        currentIndex = -1;
        totalCount = -1;
    }

    /**
     * Status-only variant: obj stays null and the paging counters keep their default 0.
     */
    public MusicData(String action, String musicStatus, String type, String commandname) {
        this.action = action;
        this.commandName = commandname;
        this.musicStatus = musicStatus;
        this.type = type;
    }

    /**
     * Genre and the three ID fields are set only by this constructor. The ID values go through
     * their setters, which store them unchanged.
     */
    public MusicData(String req_id, String action, String title, String artist, String aritstID,
            String album, String albumID, String genre, String genreID, String song,
            String songID, String playlist, String uri, List<MusicDetails> songList, String file,
            String musicStatus,
            String type, String commandname) {
        super();
        this.action = action;
        this.commandName = commandname;
        this.title = title;
        this.artist = artist;
        setArtistID(aritstID);
        this.album = album;
        setAlbumID(albumID);
        this.genre = genre;
        setGenreID(genreID);
        this.song = song;
        this.songID = songID;
        this.playlist = playlist;
        this.uri = uri;
        // Stores the caller's list reference, so later changes the caller makes show through
        // getSongList().
        this.songList = songList;
        this.file = file;
        this.req_id = req_id;
        this.musicStatus = musicStatus;
        this.type = type;
    }

    /**
     * Argument order differs from the longer constructor: songID and song come after songList
     * here. Genre and the IDs are not taken, so they remain null.
     */
    public MusicData(String req_id, String action, String title, String artist, String album,
            String playlist, String uri, List<MusicDetails> songList, String songID, String song,
            String file, String musicStatus, String type, String commandname) {
        this.action = action;
        this.commandName = commandname;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.uri = uri;
        this.songList = songList;
        this.playlist = playlist;
        this.req_id = req_id;
        this.songID = songID;
        this.song = song;
        this.file = file;
        this.musicStatus = musicStatus;
        this.type = type;
    }

    public String getReqId() {
        return req_id;
    }

    public String getAction() {
        return action;
    }

    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandname) {
        this.commandName = commandname;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getUri() {
        return uri;
    }

    public String getPlaylist() {
        return playlist;
    }

    public List<MusicDetails> getSongList() {
        return songList;
    }

    public String getSongID() {
        return songID;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getSong() {
        return song;
    }

    public String getFile() {
        return file;
    }

    public String getMusicStatus() {
        return musicStatus;
    }

    public String getType() {
        return type;
    }

    /**
     * Same value as getReqId(); both read req_id.
     */
    public String getReq_id() {
        return req_id;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setPlaylist(String playlist) {
        this.playlist = playlist;
    }

    public void setSongList(List<MusicDetails> songList) {
        this.songList = songList;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setSongID(String songID) {
        this.songID = songID;
    }

    public void setSong(String song) {
        this.song = song;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getplayType() {
        return playType;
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

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getPlaylistID() {
        return playlistID;
    }

    public void setPlaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public MusicItemIDList getMusicItemIDList() {
        return mMusicItemIDLists;
    }

    /**
     * Replaces any earlier list wholesale; the two ArrayLists are kept by reference, not copied.
     */
    public void setMusicItemIDList(String musicitemtype, ArrayList<String> musicitem,
            ArrayList<String> id) {
        mMusicItemIDLists = new MusicItemIDList(musicitemtype, musicitem, id);
    }

    /**
     * Groups one item type with two string lists; nothing here checks that the lists are non-null
     * or of equal length.
     */
    public static class MusicItemIDList {
        private String musicItemType;

        private ArrayList<String> musicItem;

        private ArrayList<String> id;

        /**
         * Package-private; leaves all three fields null.
         */
        MusicItemIDList() {
        }

        public MusicItemIDList(String type, ArrayList<String> musicitem, ArrayList<String> id) {
            setMusicItemType(type);
            setMusicItem(musicitem);
            setId(id);
        }

        public String getMusicItemType() {
            return musicItemType;
        }

        public void setMusicItemType(String musicItemType) {
            this.musicItemType = musicItemType;
        }

        public ArrayList<String> getMusicItem() {
            return musicItem;
        }

        public void setMusicItem(ArrayList<String> musicItem) {
            this.musicItem = musicItem;
        }

        public ArrayList<String> getId() {
            return id;
        }

        public void setId(ArrayList<String> id) {
            this.id = id;
        }

    }

    /**
     * Immutable per-song record: all four fields are final and set once in the constructor, and
     * any of them may be null.
     */
    public static class MusicDetails {
        private final Long songId;
        private final String songTitle;
        private final String artistName;
        private final Uri albumArtUri;

        /**
         * Constructor
         * 
         * @param songId
         *            the song id
         * @param songTitle
         *            the song title
         * @param artistName
         *            artist name
         * @param albumArtUri
         *            artwork
         */
        public MusicDetails(Long songId, String songTitle, String artistName, Uri albumArtUri) {
            this.songId = songId;
            this.songTitle = songTitle;
            this.artistName = artistName;
            this.albumArtUri = albumArtUri;
        }

        /**
         * @return the song id
         */
        public Long getSongId() {
            return songId;
        }

        /**
         * @return the title of the song
         */
        public String getTitle() {
            return songTitle;
        }

        /**
         * @return the artist name
         */
        public String getArtist() {
            return artistName;
        }

        /**
         * @return album artwork
         */
        public Uri getMusicThumbnail() {
            return albumArtUri;
        }

        /**
         * Formats all four fields in a fixed order, and null fields print as "null". For example,
         * id 7 with no artwork ends in ", Image Url : null".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Song ID : ").append(songId).append(", Title : ").append(songTitle)
                    .append(", Artist : ")
                    .append(artistName).append(", Image Url : ").append(albumArtUri);
            return sb.toString();
        }
    }

    /**
     * Null until setArtistNameThumbNailDetails is called; the two ...byID getters below fall back
     * when it is null.
     */
    private ArtistNameThumbNailDetails mArtistNameThumbNailDetails;

    /**
     * Its constructor is package-private, so instances can only be built inside this package. The
     * outer class reads the private fields directly because it encloses them.
     */
    public static class ArtistNameThumbNailDetails {
        private String artistName;

        private Uri songThumbnail;

        ArtistNameThumbNailDetails(String artistName, Uri songThumbnail) {
            this.artistName = artistName;
            this.songThumbnail = songThumbnail;
        }
    }

    public void setArtistNameThumbNailDetails(ArtistNameThumbNailDetails artistNameThumbNailDetails) {
        this.mArtistNameThumbNailDetails = artistNameThumbNailDetails;
    }

    /**
     * Returns Artist name and Thumbnail details, if set
     * 
     * @return ArtistNameThumbNailDetails, could be null
     */
    public ArtistNameThumbNailDetails getArtistNameThumbNailDetails() {
        return mArtistNameThumbNailDetails;
    }

    /**
     * Returns Thumbnail of Music, if set
     */
    public Uri getImageURIbyID() {
        // Falls back to Uri.EMPTY rather than null when no details are set. A details object
        // holding a null thumbnail still yields null.
        return (mArtistNameThumbNailDetails != null)
                ? mArtistNameThumbNailDetails.songThumbnail : Uri.EMPTY;
    }

    /**
     * Returns Artist name, if set
     */
    public String getArtistNamebyID() {
        // Unlike the thumbnail getter, this returns null when no details are set.
        return (mArtistNameThumbNailDetails != null) ? mArtistNameThumbNailDetails.artistName
                : null;
    }
}
