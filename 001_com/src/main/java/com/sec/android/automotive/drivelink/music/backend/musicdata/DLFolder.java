package com.sec.android.automotive.drivelink.music.backend.musicdata;

/**
 * A folder of the media store. Its id and name live in the inherited id and name fields.
 */
public class DLFolder extends DLMusic {

    private int mIndex;

    public DLFolder() {
        super();
    }

    public int getFolderID() {
        return getId();
    }

    public void setFolderID(int id) {
        setId(id);
    }

    public String getFolderName() {
        return getName();
    }

    public void setFolderName(String name) {
        setName(name);
    }

    /**
     * Position of the folder in the list it was read into.
     */
    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }
}
