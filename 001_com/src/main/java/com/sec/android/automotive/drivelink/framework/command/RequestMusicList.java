/*
 * Command that loads a song list from the content manager for an optional source object. It
 * reports the list through the music listener callback that matches the source's type, and a null
 * object selects the plain song-list callback. process fills mMusicList from the context and the
 * object, response picks the callback, and postprocess clears the context, object and list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLObject;
import com.sec.android.automotive.drivelink.framework.iface.data.DLPlaylist;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestMusicList extends Request 
{
	private Context mContext = null;
	/**
	 * May be null, a song, an album, an artist, a folder or a playlist; its type decides which
	 * callback response calls.
	 */
	private DLObject mObject = null;
	private ArrayList<DLMusic> mMusicList = null;
	
	public RequestMusicList(Context aContext, DriveLinkServiceProvider aProvider, DLObject aObject) 
	{
		super(aProvider);
		
		mContext = aContext;
		mObject = aObject;
	}
	

	@Override
	protected void process() 
	{
		ContentManager tempContentManager = getDriveLinkServiceProvider().getContentManager();
		mMusicList = tempContentManager.getMusicList(mContext, mObject);
	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkMusicListener tempOnDriveLinkMusicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();
		
		if(tempOnDriveLinkMusicListener != null)
		{			
			// The checks run in order and the first match wins: an object that is both an album
			// and an artist is reported as an album. An object of any other type matches no
			// branch, so no callback is made even though a listener exists.
			if(mObject == null)
			{
				tempOnDriveLinkMusicListener.onResponseRequestMusicList(mMusicList);		
			}
			else if(mObject instanceof DLMusic)
			{
				tempOnDriveLinkMusicListener.onResponseRequestMusicListByMusic(mMusicList, (DLMusic) mObject);
			} 
			else if(mObject instanceof DLAlbum)
			{
				tempOnDriveLinkMusicListener.onResponseRequestMusicListByAlbum(mMusicList, (DLAlbum) mObject);
			} 
			else if(mObject instanceof DLArtist)
			{
				tempOnDriveLinkMusicListener.onResponseRequestMusicListByArtist(mMusicList, (DLArtist) mObject);
			} 
			else if(mObject instanceof DLFolder)
			{
				tempOnDriveLinkMusicListener.onResponseRequestMusicListByFolder(mMusicList, (DLFolder) mObject);
			} 
			else if(mObject instanceof DLPlaylist)
			{
				tempOnDriveLinkMusicListener.onResponseRequestMusicListByPlaylist(mMusicList, (DLPlaylist) mObject);
			} 
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mObject = null;
		mMusicList = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
