/*
 * Runs a keyword music search through the content manager, producing one DLMusicSearchResult, and
 * passes it to the music listener's search callback. The same listener also serves the all-music
 * search request, through a different callback. process stores the result, response hands it on,
 * and postprocess clears the context, keyword and result.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusicSearchResult;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

public class RequestSearchMusic extends Request
{
    private Context                     mContext =                      null;
    private DLMusicSearchResult          mMusicSearchResult =              null;
    private String                      mSearchKeyword =                null;

    public RequestSearchMusic(Context context, DriveLinkServiceProvider driveLinkServiceProvider, String searchKeyword)
    {
        super(driveLinkServiceProvider);

        mContext = context;
        mSearchKeyword = searchKeyword;
    }


    @Override
    protected void process()
    {
        ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
        // This uses getMusicSearchResult, a different content manager call from the
        // getAllMusicSearchList used by the all-music search.
        mMusicSearchResult = contentManager.getMusicSearchResult(mContext, mSearchKeyword);
    }

    @Override
    protected void response()
    {
        // With no music listener set, the result is discarded.
        DriveLinkServiceInterface.OnDriveLinkMusicListener musicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();
        if(musicListener != null)
        {
            musicListener.onResponseRequestSearchMusic(mMusicSearchResult);
        }
    }

    @Override
    protected void postprocess()
    {
        // All references are cleared, so the result is only valid between process and postprocess.
        mContext = null;
        mMusicSearchResult = null;
        mSearchKeyword = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
