/*
 * Command that loads the music folder list from the content manager and passes it to the music
 * listener. process stores the list and response forwards it, and the list is dropped when no
 * listener is registered. postprocess clears the context and the list.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLFolder;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestMusicFolderList extends Request 
{
	private Context mContext = null;
	private ArrayList<DLFolder> mList = null;
	
	public RequestMusicFolderList(Context aContext, DriveLinkServiceProvider provider) 
	{
		super(provider);
		mContext = aContext;
	}
	

	@Override
	protected void process() 
	{
		ContentManager tempContentManager = getDriveLinkServiceProvider().getContentManager();
		// Only the context is passed, so no count or filter is applied at this level.
		mList = tempContentManager.getMusicFolderList(mContext);
	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkMusicListener tempOnDriveLinkMusicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();
		if(tempOnDriveLinkMusicListener != null)
		{			
			tempOnDriveLinkMusicListener.onResponseRequestFolderList(mList);
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mList = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
