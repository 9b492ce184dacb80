package com.sec.android.automotive.drivelink.music.backend.musicdata;

/**
 * A composer of the media store. Its id and name live in the inherited id and name fields.
 */
public class DLComposer extends DLMusic {

    public DLComposer() {
        super();
    }

    public int getComposerID() {
        return getId();
    }

    public void setComposerID(int id) {
        setId(id);
    }

    public String getComposerName() {
        return getName();
    }

    public void setComposerName(String name) {
        setName(name);
    }
}
