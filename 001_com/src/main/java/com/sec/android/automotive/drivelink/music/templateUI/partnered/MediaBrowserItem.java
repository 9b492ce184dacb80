/*
 * Carries the display and identity data of one media entry, with its platform MediaItem, and lets
 * it move between components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. A new field therefore needs matching lines at the same position
 * in both, or every later field is read from the wrong bytes.
 */
package com.sec.android.automotive.drivelink.music.templateUI.partnered;

import android.graphics.Bitmap;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaBrowserItem implements Parcelable
{
    private String mName;
	
	private MediaBrowser.MediaItem mMediaItem;
	
	private String mDescription;
	
	private String mMediaId;
	
	/**
	 * Defaults to 0 when never set, and is still written to the parcel, since a long cannot be
	 * null.
	 */
	private long mQueueId;
	
	private Uri mAlbumArtUri;
	
	private Bitmap mAlbumBitmap;
	
	private String mSubtitle;
	
	public MediaBrowserItem() {
		
	}
	
	/**
	 * Called by CREATOR. The reads mirror writeToParcel; for example, the queue id is the fifth
	 * value read because it is the fifth one written.
	 */
	protected MediaBrowserItem(Parcel in) 
	{
		mName = in.readString();
		mMediaItem = in.readParcelable(MediaBrowser.MediaItem.class.getClassLoader());
		mDescription = in.readString();
		mMediaId = in.readString();
		mQueueId = in.readLong();
		mAlbumArtUri = in.readParcelable(Uri.class.getClassLoader());
		mAlbumBitmap = in.readParcelable(Bitmap.class.getClassLoader());
		mSubtitle = in.readString();
	}

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public MediaBrowser.MediaItem getMediaItem() {
        return mMediaItem;
    }

    public void setMediaItem(MediaBrowser.MediaItem mMediaItem) {
        this.mMediaItem = mMediaItem;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public long getQueueId() {
        return mQueueId;
    }

    public void setQueueId(long mQueueId) {
        this.mQueueId = mQueueId;
    }

    public Uri getmAlbumArtUri() {
        return mAlbumArtUri;
    }

    public void setmAlbumArtUri(Uri mAlbumArtUri) {
        this.mAlbumArtUri = mAlbumArtUri;
    }

    public Bitmap getmAlbumBitmap() {
        return mAlbumBitmap;
    }

    public void setmAlbumBitmap(Bitmap mAlbumBitmap) {
        this.mAlbumBitmap = mAlbumBitmap;
    }
    
    public String getmMediaId() {
		return mMediaId;
	}

	public void setmMediaId(String mMediaId) {
		this.mMediaId = mMediaId;
	}

	public String getmSubtitle() {
		return mSubtitle;
	}

	public void setmSubtitle(String mSubtitle) {
		this.mSubtitle = mSubtitle;
	}

	@Override
    public int describeContents() {
        return 0;
    }
	

	@Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings and null parcelables are written as null markers, so unset fields come back
        // as null after unparceling.
        dest.writeString(mName);
        dest.writeParcelable(mMediaItem, flags);
        dest.writeString(mDescription);
        dest.writeString(mMediaId);
        dest.writeLong(mQueueId);
        dest.writeParcelable(mAlbumArtUri, flags);
        dest.writeParcelable(mAlbumBitmap, flags);
        dest.writeString(mSubtitle);
    }
	
	/**
	 * Required by the Parcelable contract. Android looks it up by this exact name to rebuild
	 * single items and arrays of items.
	 */
	public static final Parcelable.Creator<MediaBrowserItem> CREATOR = new Parcelable.Creator<MediaBrowserItem>() {
        @Override
        public MediaBrowserItem createFromParcel(Parcel in) {
            return new MediaBrowserItem(in);
        }

        @Override
        public MediaBrowserItem[] newArray(int size) {
            return new MediaBrowserItem[size];
        }
    };
}
