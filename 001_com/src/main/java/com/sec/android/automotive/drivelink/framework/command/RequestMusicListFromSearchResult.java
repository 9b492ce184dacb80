/*
 * Command that builds a song list from one search result at a given index and reports it to the
 * music listener together with that search result and index. process stores the list returned by
 * the content manager, and response forwards the list, the result and the index. postprocess
 * clears the context, the list and the search result, and leaves mIndex as set.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestMusicListFromSearchResult extends Request
{
	private Context mContext = null;
	private DLMusicSearchResult mMusicSearchResult = null;
	private ArrayList<DLMusic> mMusicList = null;
	/**
	 * The -1 default is always replaced by the constructor argument. The value is passed unchanged
	 * to the content manager and back to the listener.
	 */
	private int mIndex = -1;

	public RequestMusicListFromSearchResult(Context aContext, DriveLinkServiceProvider aProvider, DLMusicSearchResult aMusicSearchResult, int aIndex)
	{
		super(aProvider);
		
		mContext = aContext;
		mMusicSearchResult = aMusicSearchResult;
		mIndex = aIndex;
	}
	

	@Override
	protected void process() 
	{
		ContentManager tempContentManager = getDriveLinkServiceProvider().getContentManager();
		mMusicList = tempContentManager.getMusicListFromSearchList(mContext, mMusicSearchResult, mIndex);

	}

	@Override
	protected void response() 
	{
		DriveLinkServiceInterface.OnDriveLinkMusicListener tempOnDriveLinkMusicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();

		if(tempOnDriveLinkMusicListener != null)
		{			
			tempOnDriveLinkMusicListener.onResponseRequestMusicListFromSearchResult(mMusicList, mMusicSearchResult, mIndex);
		}
	}

	@Override
	protected void postprocess() 
	{
		mContext = null;
		mMusicList = null;
		mMusicSearchResult = null;
	}
	
	@Override
	protected String getClassName()
	{
		return (this.getClass().getName());
	}
}
