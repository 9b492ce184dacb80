/*
 * Read-only holder for a video request's fields plus the list of VideoDetails found for it.
 * VideoNativeDataHandler builds one as input and then builds a second one carrying the query
 * results.
 */
package com.samsung.vsf.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a video request and the videos found for it.
 */
public class VideoData {

    /**
     * The empty-list initializer is always replaced by the constructor argument, so getSongs
     * returns null whenever null was passed in.
     */
    private List<VideoNativeDataHandler.VideoDetails> videoList = new ArrayList<>();

    public VideoData(String _id, String command, String query, String errorCorrection, String album, String
            contact, String targetContact, List<VideoNativeDataHandler.VideoDetails>
            songsList) {
        // Parameters are not stored under their own names: command becomes action, query becomes
        // title, errorCorrection becomes artist, contact becomes playlist, and targetContact
        // becomes uri. Callers must pass values in that positional order.
        this.action = command;
        this.title = query;
        this.artist = errorCorrection;
        this.album = album;
        this.uri = targetContact;
        this.videoList = songsList;
        this.playlist = contact;
        this.req_id = _id;
    }


    private String req_id;
    private String action;
    private String title;
    private String artist;
    private String album;
    private String playlist;
    private String uri;

    /**
     * @return the req_id
     */
    public String getReqId() {
        return req_id;
    }

    /**
     * @return the action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return the artist
     */
    public String getArtist() {
        return artist;
    }

    /**
     * @return the album
     */
    public String getAlbum() {
        return album;
    }

    public String getUri() {
        return uri;
    }

    public String getPlaylist() {
        return playlist;
    }

    /**
     * @return the videoList
     */
    public List<VideoNativeDataHandler.VideoDetails> getSongs() {
        return videoList;
    }
}
