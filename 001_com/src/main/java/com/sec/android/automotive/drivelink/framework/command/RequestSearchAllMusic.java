/*
 * Searches all music by keyword through the content manager and reports the matches to the music
 * listener. It returns a plain list of DLMusic, whereas the keyword search request beside it
 * returns a single DLMusicSearchResult. process fills the list, response reports it, and
 * postprocess clears all three references.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLMusic;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestSearchAllMusic extends Request
{
    private Context                 mContext =              null;
    private String                  mSearchKeyword =        null;
    private ArrayList<DLMusic>       mMusicList =             null;

    public RequestSearchAllMusic(Context context, DriveLinkServiceProvider driveLinkServiceProvider, String searchKeyword)
    {
        super(driveLinkServiceProvider);

        mContext = context;
        mSearchKeyword = searchKeyword;
    }

    @Override
    protected void process()
    {
        ContentManager contentManager = getDriveLinkServiceProvider().getContentManager();
        // The keyword is passed as given, so a null or empty keyword is not filtered here.
        mMusicList = contentManager.getAllMusicSearchList(mContext, mSearchKeyword);
    }

    @Override
    protected void response()
    {
        // The listener is looked up when response runs, so one registered after process still
        // receives the list.
        DriveLinkServiceInterface.OnDriveLinkMusicListener musicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();
        if(musicListener != null)
        {
            musicListener.onResponseRequestSearchAllMusic(mMusicList);
        }
    }

    @Override
    protected void postprocess()
    {
        // After this, a repeated response would deliver null.
        mContext = null;
        mSearchKeyword = null;
        mMusicList = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
