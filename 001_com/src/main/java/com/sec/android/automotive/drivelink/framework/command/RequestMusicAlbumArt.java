/*
 * Command that fetches the album art bitmap for one song from the content manager and attaches it
 * to that song. process stores the bitmap in mAlbumArt. response writes it onto the song, marks
 * the song as cached and then notifies the music listener. postprocess clears the context, song
 * and bitmap.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;
import android.graphics.Bitmap;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;
import com.sec.android.automotive.drivelink.framework.manager.content.music.DLMusicImp;

public class RequestMusicAlbumArt extends Request
{
	private Context mContext = null;
	private DLMusic mDLMusic = null;
	private Bitmap mAlbumArt = null;

	public RequestMusicAlbumArt(Context aContext, DriveLinkServiceProvider provider, DLMusic aDLMusic) 
	{
		super(provider);
		
		mContext = aContext;
		mDLMusic = aDLMusic;
	}
	

	@Override
	protected void process() 
	{
		ContentManager tempContentManager = getDriveLinkServiceProvider().getContentManager();
		mAlbumArt = tempContentManager.getMusicAlbumArt(mContext, mDLMusic);
	}

	@Override
	protected void response() 
	{
		// The art and the cached flag are written before the listener check, so a song whose art
		// came back null is still marked cached. This needs mDLMusic to be a non-null DLMusicImp,
		// or the cast or the call throws.
		DriveLinkServiceInterface.OnDriveLinkMusicListener tempOnDriveLinkMusicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();

		((DLMusicImp)mDLMusic).setAlbumArt(mAlbumArt);
		((DLMusicImp)mDLMusic).setCachedFlag(true);
		
		// Only notify the listener when album art was actually found.
		if(tempOnDriveLinkMusicListener != null && mAlbumArt != null)
		{			
			tempOnDriveLinkMusicListener.onResponseRequestMusicAlbumArt(mDLMusic);
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mDLMusic = null;
		mAlbumArt = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
