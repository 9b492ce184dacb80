/*
 * Exposes the device music library to media browser clients as a tree of browsable and playable
 * items. The root id yields seven category items, each with its localized title as media id and a
 * count subtitle taken from the music data manager. A category id lists that category's entries,
 * whose ids take the form "category title/key". Such an entry id lists its playable tracks, whose
 * ids are bare track ids. onCreate must run first, since it builds and publishes the media session
 * and fetches mProvider; each load then overwrites mCurrentRoot and the matching cached list.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaDescription;
import android.media.browse.MediaBrowser;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.service.media.MediaBrowserService;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sec.android.automotive.drivelink.R;
import com.sec.android.automotive.drivelink.common.DLDateUtils;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLAlbum;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLArtist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLComposer;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLFolder;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLGenre;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLPlaylist;
import com.sec.android.automotive.drivelink.music.backend.musicdata.DLTrack;
import com.sec.android.automotive.drivelink.music.dao.IMusicDataManager;
import com.sec.android.automotive.drivelink.music.dao.MusicDataManagerFactory;
import com.sec.android.automotive.drivelink.music.dao.PlaylistDAO;
import com.sec.android.automotive.drivelink.utils.Log;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

public class NativeMediaBrowserService extends MediaBrowserService {

    private final String TAG = NativeMediaBrowserService.class.getSimpleName();
    /**
     * Root id returned by onGetRoot; getMediaItemsById matches it case-insensitively, so "ROOT"
     * also yields the category list.
     */
    private final String BROWSEABLE_ROOT = "root";
    /**
     * Base URI for album art; ContentUris.withAppendedId adds an album id as the last path
     * segment, e.g. album id 12 gives ".../albumart/12", used as the icon of album and artist
     * items.
     */
    private final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
    // Category (root item title) whose children are currently shown
    private String mParentId = "";
    /**
     * Media id of the load in progress; createChildItems reads this field instead of taking a
     * parameter, so getMediaItemsById must assign it before the call.
     */
    private String mCurrentRoot;
    private Context mContext;
    private Resources mRes;
    private MediaSession mMediaSession;
    private MediaSession.Token mMediaSessionToken;
    /**
     * Null until onCreate assigns it; the count getters dereference it, so they only work after
     * onCreate.
     */
    private IMusicDataManager mProvider = null;
    /**
     * These cached lists are replaced by each child load of their category, not appended to;
     * mTracks is shared by the all-tracks view and every per-playlist, album, artist, folder,
     * genre and composer track view.
     */
    private List<DLAlbum> mAlbums = new ArrayList<>();
    private List<DLArtist> mArtists = new ArrayList<>();
    private List<DLGenre> mGenres = new ArrayList<>();
    private List<DLTrack> mTracks = new ArrayList<>();
    private List<DLFolder> mFolders = new ArrayList<>();
    private List<DLComposer> mComposers = new ArrayList<>();

    /**
     * Order matters: the session must exist and be active before its token is handed to
     * setSessionToken, and the provider is fetched last for the later count queries.
     */
    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        mContext = getApplicationContext();
        mRes = getResources();
        // The application name string serves as the session tag.
        mMediaSession = new MediaSession(mContext, mRes.getString(R.string.app_name));
        mMediaSession.setActive(true);
        mMediaSessionToken = mMediaSession.getSessionToken();
        // Publishes the session token so connected browser clients can reach the session.
        setSessionToken(mMediaSessionToken);
        mProvider = MusicDataManagerFactory.getInstance().getMusicDataManager();
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return super.onBind(intent);
    }

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
        Log.d(TAG, "dump");
        super.dump(fd, writer, args);
    }

    @Nullable
    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
        Log.d(TAG, "onGetRoot");
        return new BrowserRoot(BROWSEABLE_ROOT, null);
    }

    @Override
    public void onLoadChildren(String parentId, Result<List<MediaBrowser.MediaItem>> result) {
        Log.v(TAG, " onLoadChildren = " + parentId);
        List<MediaBrowser.MediaItem> list = getMediaItemsById(parentId);
        if (list != null) {
            result.sendResult(list);
        }
    }

    /**
     * Delegates to the base class, which makes subscribed clients request the children of parentId
     * again, so onLoadChildren runs for it.
     */
    public void notifyChildrenChanged (String parentId) {
        super.notifyChildrenChanged(parentId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
        // The session is released after the base class has shut down, ending the session created
        // in onCreate.
        mMediaSession.release();
    }

    /**
     * Routes an id to the root list or to createChildItems. An empty or null id skips both
     * branches, leaves mCurrentRoot unchanged and returns an empty list. Example: the albums title
     * followed by "/42" goes to createChildItems, which lists the tracks of album 42.
     */
    private List<MediaBrowser.MediaItem> getMediaItemsById(String id) {
        Log.d(TAG, "getMediaItemsById id: " + id);
        List<MediaBrowser.MediaItem> mediaItemList = new ArrayList<MediaBrowser.MediaItem>();
        if (BROWSEABLE_ROOT.equalsIgnoreCase(id)) {
            Log.v(TAG, " Root item has been clicked");
            mCurrentRoot = id;
            mediaItemList = createRootItems();
        } else {
            if (!TextUtils.isEmpty(id)) {
                Log.v(TAG, " get Child items");
                mCurrentRoot = id;
                mediaItemList = createChildItems();
            }
        }
        return mediaItemList;
    }

    /**
     * Display order differs from the index order used by getSecondaryText: 0 artists, 1 albums, 2
     * playlists, 3 tracks, 4 composers, 5 folders, 6 genres. Each title is read from the same
     * resources that createChildItems compares against, so a clicked category matches its branch
     * there.
     */
    private ArrayList<MediaBrowser.MediaItem> createRootItems() {
        Log.d(TAG,"createRootItems");
        ArrayList<MediaBrowser.MediaItem> items = new ArrayList<MediaBrowser.MediaItem>();
        items.add(generateRootItem(mContext.getResources().getString(R.string.playlists), getSecondaryText(2)));
        items.add(generateRootItem(mContext.getResources().getString(R.string.tracks), getSecondaryText(3)));
        items.add(generateRootItem(mContext.getResources().getString(R.string.albums), getSecondaryText(1)));
        items.add(generateRootItem(mContext.getResources().getString(R.string.artists), getSecondaryText(0)));
        items.add(generateRootItem(mContext.getResources().getString(R.string.genres), getSecondaryText(6)));
        items.add(generateRootItem(mContext.getResources().getString(R.string.folders), getSecondaryText(5)));
        items.add(generateRootItem(mContext.getResources().getString(R.string.composers), getSecondaryText(4)));
        return items;
    }

    /**
     * The index picks a category, queries its count from the provider and joins count and label
     * with a space; a count of exactly 1 takes the singular label and any other count, including
     * 0, the plural, e.g. "0 " plus the artists string. An index outside 0 to 6 returns the
     * unknown string.
     */
    private String getSecondaryText(int index){
        String secondText = mContext.getResources().getString(R.string.unknown);
        int count;
        switch (index){

            case 0:
                count = getArtistCount();
                if (count == 1){
                    secondText = count + " " + mContext.getResources().getString(R.string.artist);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.artists);
                }
                break;

            case 1:
                count = getAlbumCount();
                if (count == 1){
                    secondText = count + " " + mContext.getResources().getString(R.string.album);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.albums);
                }
                break;

            // Both branches of this case use the plural playlists string.
            case 2:
                count = getPlaylistCount();
                if (count == 1){
                    secondText = count + " " + mContext.getResources().getString(R.string.playlists);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.playlists);
                }
                break;

            case 3:
                count = getTrackCount();
                if (count == 1){
                    secondText = count + " " + mContext.getResources().getString(R.string.track);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.tracks);
                }
                break;

            case 4:
                count = getComposerCount();
                if (count == 1){
                    secondText = count + " " + mContext.getResources().getString(R.string.composer);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.composers);
                }
                break;

            case 5:
                count = getFolderCount();
                if (count == 1) {
                    secondText = count + " " + mContext.getResources().getString(R.string.folder);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.folders);
                }
                break;

            case 6:
                count = getGenreCount();
                if (count == 1){
                    secondText = count + " " + mContext.getResources().getString(R.string.genre);
                } else {
                    secondText = count + " " + mContext.getResources().getString(R.string.genres);
                }
                break;
        }
        return secondText;
    }

    /**
     * The title doubles as the media id, and the browsable flag makes clients request this item's
     * children next.
     */
    private MediaBrowser.MediaItem generateRootItem(String title, String secondText) {
        Log.v(TAG, " generateRootItem" + " title = " +title);
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(title);
        builder.setTitle(title);
        builder.setSubtitle(secondText);
        MediaDescription description = builder.build();
        return new MediaBrowser.MediaItem(description, MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Two kinds of ids are handled: an exact category title lists that category's entries, and a
     * category title followed by "/" lists tracks, passing everything after the first slash as the
     * key. Exact matches are tested before prefix matches. A bare numeric track id matches no
     * branch and yields an empty list.
     */
    private ArrayList<MediaBrowser.MediaItem> createChildItems () {
        Log.d(TAG,"createChildItems");
        ArrayList<MediaBrowser.MediaItem> items = new ArrayList<MediaBrowser.MediaItem>();
        if(mCurrentRoot.equals(mRes.getString(R.string.playlists))){
            mParentId = mCurrentRoot;
            // Playlists are read straight from PlaylistDAO on every load rather than cached in a
            // field.
            for (DLPlaylist playlistItem : PlaylistDAO.getUserCreatedPlaylists(null, null)) {
                items.add(generatePlaylists(playlistItem));
            }
        } else if(mCurrentRoot.equals(mRes.getString(R.string.tracks))){
            mParentId = mCurrentRoot;
            mTracks.clear();
            // The generator's list replaces the field, so the earlier clear only empties the
            // previous list object.
            mTracks = MusicLibraryItemsGenerator.getAllSongs(mContext);
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        } else if(mCurrentRoot.equals(mRes.getString(R.string.albums))){
            mParentId = mCurrentRoot;
            mAlbums.clear();
            mAlbums = MusicLibraryItemsGenerator.getAlbums(mContext);
            for (DLAlbum albumItem : mAlbums) {
                items.add(generateAlbums(albumItem));
            }
        } else if(mCurrentRoot.equals(mRes.getString(R.string.artists))){
            mParentId = mCurrentRoot;
            mArtists.clear();
            mArtists = MusicLibraryItemsGenerator.getArtists(mContext);
            for (DLArtist artistItem : mArtists) {
                items.add(generateArtists(artistItem));
            }
        } else if(mCurrentRoot.equals(mRes.getString(R.string.genres))){
            mParentId = mCurrentRoot;
            mGenres.clear();
            mGenres = MusicLibraryItemsGenerator.getGenres(mContext);
            for (DLGenre genreItem : mGenres) {
                items.add(generateGenres(genreItem));
        }
        } else if(mCurrentRoot.equals(mRes.getString(R.string.folders))){
            mParentId = mCurrentRoot;
            mFolders.clear();
            mFolders =  MusicLibraryItemsGenerator.getFolders(mContext);
            for (DLFolder folderItem : mFolders) {
                items.add(generateFolders(folderItem));
            }
        } else if(mCurrentRoot.equals(mRes.getString(R.string.composers))){
            mParentId = mCurrentRoot;
            mComposers.clear();
            mComposers =  MusicLibraryItemsGenerator.getComposers(mContext);
            for (DLComposer composerItem : mComposers) {
                items.add(generateComposers(composerItem));
            }
        } else if(mCurrentRoot.startsWith(mRes.getString(R.string.playlists) + "/")){
            Log.v(TAG, " Tracks of a specific playlist");
            mTracks.clear();
            mTracks = MusicLibraryItemsGenerator.getTracksForPlaylist(mContext,
                    mCurrentRoot.substring(mRes.getString(R.string.playlists).length() + 1));
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        } else if(mCurrentRoot.startsWith(mRes.getString(R.string.albums) + "/")){
            Log.v(TAG, " Tracks for a specific album");
            mTracks.clear();
            mTracks = MusicLibraryItemsGenerator.getTracksForAlbum(mContext,
                    mCurrentRoot.substring(mRes.getString(R.string.albums).length() + 1));
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        } else if(mCurrentRoot.startsWith(mRes.getString(R.string.artists) + "/")){
            Log.v(TAG, " Tracks for a specific artist");
            mTracks.clear();
            mTracks = MusicLibraryItemsGenerator.getTracksForArtist(mContext,
                    mCurrentRoot.substring(mRes.getString(R.string.artists).length() + 1));
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        } else if(mCurrentRoot.startsWith(mRes.getString(R.string.folders) + "/")) {
            Log.v(TAG, " Tracks under a specific folder");
            mTracks.clear();
            mTracks = MusicLibraryItemsGenerator.getTracksbyFolder(mContext,
                    mCurrentRoot.substring(mRes.getString(R.string.folders).length() + 1));
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        } else if(mCurrentRoot.startsWith(mRes.getString(R.string.genres) + "/")) {
            Log.v(TAG, " Tracks for a specific genre");
            mTracks.clear();
            mTracks = MusicLibraryItemsGenerator.getTracksbyGenre(mContext,
                    mCurrentRoot.substring(mRes.getString(R.string.genres).length() + 1));
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        } else if(mCurrentRoot.startsWith(mRes.getString(R.string.composers) + "/")) {
            Log.v(TAG, " Tracks for a specific composer");
            mTracks.clear();
            mTracks = MusicLibraryItemsGenerator.getTracksbyComposer(mContext,
                    mCurrentRoot.substring(mRes.getString(R.string.composers).length() + 1));
            for (DLTrack trackItem : mTracks) {
                items.add(generateTracks(trackItem));
            }
        }
        return items;
    }


    /**
     * Each count getter delegates to mProvider and is public; all of them need onCreate to have
     * run.
     */
    public int getPlaylistCount(){
        return mProvider.getPlaylistCount();
    }

    public int getTrackCount() {
        return mProvider.getTrackCount();
    }

    public int getAlbumCount() {
        return mProvider.getAlbumCount();
    }

    public int getArtistCount() {
        return mProvider.getArtistCount();
    }

    public int getGenreCount() {
        return mProvider.getGenreCount();
    }

    public int getFolderCount() {
        return mProvider.getFolderCount();
    }

    public int getComposerCount() {
        return mProvider.getComposerCount();
    }

    /**
     * Returns null for a null album. The media id "albums title/album id" is what createChildItems
     * later parses for this album's tracks. Title and subtitle are set only when non-empty, and
     * the icon comes from the album art URI for the album id.
     */
    private MediaBrowser.MediaItem generateAlbums(DLAlbum mediaAlbum) {
        Log.d(TAG, "generateAlbums album: " + mediaAlbum);
        if (mediaAlbum == null) {
            return null;
        }
        Log.d(TAG, "generateAlbums albumName: " + mediaAlbum.getAlbumName());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(mRes.getString(R.string.albums) + "/" + mediaAlbum.getAlbumId());
        if (!TextUtils.isEmpty(mediaAlbum.getAlbumName())) {
            builder.setTitle(mediaAlbum.getAlbumName());
        }
        if (!TextUtils.isEmpty(mediaAlbum.getArtistName())) {
            builder.setSubtitle(mediaAlbum.getArtistName());
        }
        builder.setDescription(mRes.getString(R.string.albums));
        builder.setIconUri(ContentUris.withAppendedId(ALBUM_ART_URI,mediaAlbum.getAlbumId()));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Has no null check, unlike the other generators; the subtitle combines the playlist's track
     * count and duration through getSecondaryText(int, long).
     */
    private MediaBrowser.MediaItem generatePlaylists(DLPlaylist mediaPlaylist) {
        Log.d(TAG, "generatePlaylists playlistName: " + mediaPlaylist.getPlaylistName());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(mRes.getString(R.string.playlists) + "/" + mediaPlaylist.getPlaylistID());
        builder.setTitle(mediaPlaylist.getPlaylistName());
        builder.setSubtitle(getSecondaryText(mediaPlaylist.getTrackCount(), mediaPlaylist.getDuration()));
        builder.setIconUri(mediaPlaylist.getAlbumArtUri());
        builder.setDescription(mRes.getString(R.string.playlists));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * The media id carries the artist id, which createChildItems passes to getTracksForArtist.
     */
    private MediaBrowser.MediaItem generateArtists(DLArtist mediaArtist) {
        Log.d(TAG, "generateArtists artist: " + mediaArtist);
        if (mediaArtist == null) {
            return null;
        }
        Log.d(TAG, "generateArtists artistName: " + mediaArtist.getArtistName());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(mRes.getString(R.string.artists) + "/" + mediaArtist.getArtistID());
        if (!TextUtils.isEmpty(mediaArtist.getArtistName())) {
            builder.setTitle(mediaArtist.getArtistName());
        }
        // The subtitle uses fixed English words rather than resources. Counts above 1 give e.g. "3
        // Albums/12 Tracks"; any other count keeps the literal "1 Album" or "1 Track".
        String albumCount = "1 Album";
        if(mediaArtist.getAlbumCount() > 1){
            albumCount = mediaArtist.getAlbumCount() + " Albums";
        }
        String trackCount = "1 Track";
        if(mediaArtist.getSongCount() > 1){
            trackCount = mediaArtist.getSongCount() + " Tracks";
        }
        builder.setSubtitle(albumCount + "/" + trackCount);
        // The artist's icon is the art of the album whose id the artist record holds.
        builder.setIconUri(ContentUris.withAppendedId(ALBUM_ART_URI,mediaArtist.getAlbumId()));
        builder.setDescription(mRes.getString(R.string.artists));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * The media id carries the genre name, not an id, so createChildItems hands that name to
     * getTracksbyGenre.
     */
    private MediaBrowser.MediaItem generateGenres(DLGenre mediaGenre) {
        Log.d(TAG, "generateGenres genre: " + mediaGenre);
        if (mediaGenre == null) {
            return null;
        }
        Log.d(TAG, "generateGenres genreName: " + mediaGenre.getGenreName());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(mRes.getString(R.string.genres) + "/" + mediaGenre.getGenreName());
        if (!TextUtils.isEmpty(mediaGenre.getGenreName())) {
            builder.setTitle(mediaGenre.getGenreName());
        }
        builder.setSubtitle(getSecondaryText(mediaGenre.getSongCount(), mediaGenre.getDuration()));
        builder.setIconUri(mediaGenre.getAlbumArtUri());
        builder.setDescription(mRes.getString(R.string.genres));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Overload used for playlists, genres and composers: count, a space, the tracks string when
     * the count is above 1 and the track string otherwise, then a space and the duration formatted
     * by DLDateUtils. Example: count 3 gives "3 " plus the tracks string, a space and the
     * formatted time.
     */
    private String getSecondaryText(int count, long duration){
        Log.d(TAG, "getSecondaryText");
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(count).append(" ");
        if(count > 1){
            strBuff.append(mRes.getString(R.string.tracks));
        } else {
            strBuff.append(mRes.getString(R.string.track));
        }
        strBuff.append(" ").append(DLDateUtils.getFormatedTime(duration));
        return strBuff.toString();
    }

    /**
     * Returns null for a null track. The media id is the track id in decimal with no category
     * prefix, and the playable flag means clients play it instead of browsing it. An empty title
     * or artist is replaced by the unknown string, and the icon is set to the track's own URI.
     */
    private MediaBrowser.MediaItem generateTracks(DLTrack mediaTrack) {
        Log.d(TAG, "generateTracks track: " + mediaTrack);
        if (mediaTrack == null) {
            return null;
        }
        Log.d(TAG, "generateTracks trackTitle: " + mediaTrack.getTitle());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(Integer.toString(mediaTrack.getId()));
        if (!TextUtils.isEmpty(mediaTrack.getTitle())) {
            builder.setTitle(mediaTrack.getTitle());
        } else {
            builder.setTitle(mRes.getString(R.string.unknown));
        }
        if (!TextUtils.isEmpty(mediaTrack.getArtistName())) {
            builder.setSubtitle(mediaTrack.getArtistName());
        } else {
            builder.setSubtitle(mRes.getString(R.string.unknown));
        }
        builder.setIconUri(mediaTrack.getUri());
        builder.setDescription(mRes.getString(R.string.tracks));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_PLAYABLE);
    }

    /**
     * Returns null for a null folder. The folder name becomes both the title and the key after
     * "folders title/" in the media id, and the subtitle shows only the song count.
     */
    private MediaBrowser.MediaItem generateFolders(DLFolder mediaFolders) {
        Log.d(TAG, "generateFolders folder: " + mediaFolders);
        if (mediaFolders == null) {
            return null;
        }
        Log.d(TAG, "generateFolders folderName: " + mediaFolders.getFolderName());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(mRes.getString(R.string.folders) + "/" + mediaFolders.getFolderName());
        builder.setTitle(mediaFolders.getFolderName());
        builder.setSubtitle(getSecondaryTextForFolder(mediaFolders.getSongCount()));
        builder.setIconUri(mediaFolders.getAlbumArtUri());
        builder.setDescription(mRes.getString(R.string.folders));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }

    /**
     * Same wording as getSecondaryText(int, long) without the duration: the plural string only
     * above 1, so 0 gives "0 " plus the singular track string.
     */
    private String getSecondaryTextForFolder(int count){
        Log.d(TAG, "getSecondaryTextForFolder");
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(count).append(" ");
        if(count > 1){
            strBuff.append(mContext.getResources().getString(R.string.tracks));
        } else {
            strBuff.append(mContext.getResources().getString(R.string.track));
        }
        return strBuff.toString();
    }

    /**
     * Returns null for a null composer. Like genres, the key in the media id is the composer name,
     * which createChildItems passes to getTracksbyComposer; the title is set only when the name is
     * non-empty.
     */
    private MediaBrowser.MediaItem generateComposers(DLComposer composers) {
        Log.d(TAG, "generateComposers composer: " + composers);
        if (composers == null) {
            return null;
        }
        Log.d(TAG, "generateComposers composerName: " + composers.getComposerName());
        MediaDescription.Builder builder = new MediaDescription.Builder();
        builder.setMediaId(mRes.getString(R.string.composers) + "/" + composers.getComposerName());
        if (!TextUtils.isEmpty(composers.getComposerName())) {
            builder.setTitle(composers.getComposerName());
        }
        builder.setSubtitle(getSecondaryText(composers.getSongCount(), composers.getDuration()));
        builder.setIconUri(composers.getAlbumArtUri());
        builder.setDescription(mRes.getString(R.string.composers));

        return new MediaBrowser.MediaItem(builder.build(), MediaBrowser.MediaItem.FLAG_BROWSABLE);
    }
}
