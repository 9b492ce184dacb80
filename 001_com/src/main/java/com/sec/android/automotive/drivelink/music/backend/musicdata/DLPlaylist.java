package com.sec.android.automotive.drivelink.music.backend.musicdata;

/**
 * A playlist of the media store. Playlist id and name live in the inherited id and name fields.
 */
public class DLPlaylist extends DLMusic {

    private long mTimestamp;

    public DLPlaylist() {
        super();
    }

    @Override
    public int getId() {
        return super.getId();
    }

    @Override
    public void setId(int id) {
        super.setId(id);
    }

    public int getPlaylistID() {
        return getId();
    }

    public String getPlaylistName() {
        return getName();
    }

    /**
     * Last change of the playlist, in milliseconds.
     */
    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public void setName(String name) {
        super.setName(name);
    }
}
