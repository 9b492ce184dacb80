/*
 * Mutable record of one track's metadata: title, album, artist, duration, genre, ids, MIME type,
 * file path, album-art string, DMS name, file size and seed. The fields are public and also
 * exposed through getters and setters, so both routes read and write the same state. setAll
 * overwrites all thirteen fields in one call.
 */
package com.samsung.vsf.database;

public class MusicAlbumInfo {

    public String mTitle;
    public String mAlbum;
    public String mArtist;
    public long mDuration;
    public String mGenre;
    public long mAlbumID;
    /**
     * A boxed Long, so it can be null, unlike the primitive mAlbumID.
     */
    public Long mId;
    public String mMimeType;
    public String mFilePath;
    public String mAlbumArt;
    public String mDMSName;
    public long mFileSize;
    public String mSeed;

    /**
     * Parameters start with the id, an order that differs from the field declarations. Callers
     * must match this order, because most arguments share the String or long type and a swap would
     * still compile.
     */
    public void setAll(Long id, String title, String album, String artist, long duration,
            String genre, long albumId, String mimetype, String filepath, String albumArt,
            String dmsname, long filesize, String seed) {
        this.mId = id;
        this.mTitle = title;
        this.mAlbum = album;
        this.mArtist = artist;
        this.mDuration = duration;
        this.mGenre = genre;
        this.mAlbumID = albumId;
        this.mMimeType = mimetype;
        this.mFilePath = filepath;
        this.mAlbumArt = albumArt;
        this.mDMSName = dmsname;
        this.mFileSize = filesize;
        this.mSeed = seed;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmAlbum() {
        return mAlbum;
    }

    public void setmAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public String getmArtist() {
        return mArtist;
    }

    public void setmArtist(String mArtist) {
        this.mArtist = mArtist;
    }

    /**
     * The primitive field is autoboxed here, so the result is never null.
     */
    public Long getmAlbumID() {
        return mAlbumID;
    }

    /**
     * The Long argument is unboxed on assignment, so passing null throws NullPointerException.
     */
    public void setmAlbumID(Long mAlbumID) {
        this.mAlbumID = mAlbumID;
    }

    public long getmDuration() {
        return mDuration;
    }

    public void setmDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    public String getmMimeType() {
        return mMimeType;
    }

    public void setmMimeType(String mMimeType) {
        this.mMimeType = mMimeType;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }

    public String getmAlbumArt() {
        return mAlbumArt;
    }

    public void setmAlbumArt(String mAlbumArt) {
        this.mAlbumArt = mAlbumArt;
    }

    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public String getmDMSName() {
        return mDMSName;
    }

    public void setmDMSName(String mDMSName) {
        this.mDMSName = mDMSName;
    }

    public long getmFileSize() {
        return mFileSize;
    }

    public void setmFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }

    public String getmSeed() {
        return mSeed;
    }

    public void setmSeed(String mSeed) {
        this.mSeed = mSeed;
    }

    public String getmGenre() {
        return mGenre;
    }

    public void setmGenre(String mGenre) {
        this.mGenre = mGenre;
    }

}
