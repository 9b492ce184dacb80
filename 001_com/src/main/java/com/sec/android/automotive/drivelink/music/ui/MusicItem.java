/*
 * Holds one list row: its id, type, album art URI, primary and secondary text, and an enabled flag
 * that starts true.
 */
package com.sec.android.automotive.drivelink.music.ui;

public class MusicItem {

	private int itemId;
	private int itemType;
	private int albumId;
	private android.net.Uri albumArtUri;
	private String priText;
	private String secText;

	private boolean enabled = true;
	
	public MusicItem(int itemId,String name, String secText, int type, android.net.Uri uri){
		this.itemId = itemId;
		this.albumArtUri = uri;
		this.priText = name;
		this.secText = secText;
		this.itemType = type;
	}
	
	/**
	 * The text-only constructor leaves the id and type at 0 and the album art URI null.
	 */
	public MusicItem(String name , String secText ){
		this.priText = name;
		this.secText = secText;	
	}
	
	public int getItemId() {
	    return itemId;
	}
	
	public void setItemId(int itemId) {
	    this.itemId = itemId;
	}
	
	public int getItemType() {
        return itemType;
    }
	
	public void setItemType(int itemType) {
        this.itemType = itemType;
    }
	
	public String getPriText() {
	    return priText;
	}
	
	public String getSecText() {
        return secText;
    }
	
	public android.net.Uri getAlbumArtUri() {
		return albumArtUri;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public String toString() {
		// The string ends with a newline, so several items logged together print one per line.
		return "MusicItem [mItemId=" + itemId + ", mItemType=" + itemType + ", mAlbumId=" + albumId +
				", mAlbumArtUri=" + albumArtUri + ", mItemPriText=" + priText + ", mItemSecText=" + secText + "]\n";
	}
	
	

}
