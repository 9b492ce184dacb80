/*
 * Follows the same flow as the album request, but for artists. process asks the content manager
 * for the artist list using the stored context, response gives it to the music listener on the
 * main thread, and postprocess clears both fields.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLArtist;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestArtistList extends Request {

    private Context mContext = null;
    private ArrayList<DLArtist> mArtistList = null;

    public RequestArtistList(Context context, DriveLinkServiceProvider s) {
        super(s);
        mContext = context;
    }

    @Override
    protected void process() {
        // Runs on the thread that called execute, not through the main-looper handler used for
        // response.
        ContentManager cm = getDriveLinkServiceProvider().getContentManager();
        mArtistList = cm.getArtistList(mContext);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkMusicListener musicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();
        if (musicListener != null) {
            // The list is passed on as returned, with null or empty values included.
            musicListener.onResponseRequestArtistList(mArtistList);
        }
    }

    @Override
    protected void postprocess() {
        mContext = null;
        mArtistList = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
