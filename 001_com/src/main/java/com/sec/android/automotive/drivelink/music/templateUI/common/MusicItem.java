/*
 * Plain list-row model with an id, a type, primary and secondary text, an optional art URI and an
 * enabled flag. The two-text constructor leaves the id and type at 0 and the URI null. The setters
 * change only the id, type and enabled flag.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.net.Uri;

/**
 * Represents a generic music item
 */
public class MusicItem {

  private int mItemId;
  private int mItemType;
  private int mAlbumId;
  private Uri  mAlbumArtUri;
  private String mItemPriText;
  private String mItemSecText;
  /**
   * Items start enabled unless setEnabled(false) is called.
   */
  private boolean enabled = true;

  public MusicItem(int itemId, String primaryText, String secondaryText, int itemType, Uri artUri) {

    this.mItemId = itemId;
    this.mAlbumArtUri = artUri;
    this.mItemPriText = primaryText;
    this.mItemSecText = secondaryText;
    this.mItemType = itemType;
  }

  public MusicItem(String primaryText, String secondaryText) {
    this.mItemPriText = primaryText;
    this.mItemSecText = secondaryText;
  }

  public int getItemId() {
    return mItemId;
  }

  public void setItemId(int itemId) {
    this.mItemId = itemId;
  }

  public void setItemType(int itemType) {
    this.mItemType = itemType;
  }

  public int getItemType(){
    return mItemType;
  }

  public String getItemPriText() {
    return mItemPriText;
  }
  public String getItemSecText() {
    return mItemSecText;
  }

  public Uri getAlbumArtUri(){
    return mAlbumArtUri;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public String toString() {
    // The trailing newline puts each item on its own line when a list of items is printed.
    return "MusicItem [mItemId=" + mItemId + ", mItemType=" + mItemType
        + ", mAlbumId=" + mAlbumId + ", mAlbumArtUri=" + mAlbumArtUri
        + ", mItemPriText=" + mItemPriText + ", mItemSecText=" + mItemSecText
        + "]\n";
  }
}
