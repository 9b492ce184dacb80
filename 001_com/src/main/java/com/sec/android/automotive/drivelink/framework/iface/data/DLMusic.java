package com.sec.android.automotive.drivelink.framework.iface.data;

import android.graphics.Bitmap;
import android.net.Uri;

public abstract class DLMusic extends DLObject {

	private static final long serialVersionUID = 1L;

	public abstract int getId();

	public abstract String getDisplayName();

	public abstract String getTitle();

	public abstract String getData();

	public abstract String getArtist();

	public abstract String getAlbum();

	public abstract int getAlbumId();

	public abstract int getDuration();

	public abstract Uri getUri();

	public abstract Bitmap getAlbumArt();

	public abstract boolean isAlbumArtCached();

	public abstract String getGenreName();

	public abstract void setAlbumArt(Bitmap albumArt);

	public abstract void setCachedFlag(boolean bCached);

	public abstract void resetInfo();
}
