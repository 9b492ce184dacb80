/*
 * Loads the album list from the content manager in process, using the stored context. response
 * delivers the list to the music listener on the main thread, and postprocess releases both
 * references.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLAlbum;
import com.sec.android.automotive.drivelink.framework.manager.content.ContentManager;

import java.util.ArrayList;

public class RequestAlbumList extends Request {

    private Context mContext = null;
    /**
     * Null until process runs. It then holds whatever getAlbumList returns and is passed to the
     * listener unchanged, including a null or empty list.
     */
    private ArrayList<DLAlbum> mAlbumList = null;

    public RequestAlbumList(Context context, DriveLinkServiceProvider s) {
        super(s);
        mContext = context;
    }

    @Override
    protected void process() {
        ContentManager cm = getDriveLinkServiceProvider().getContentManager();
        mAlbumList = cm.getAlbumList(mContext);
    }

    @Override
    protected void response() {
        DriveLinkServiceInterface.OnDriveLinkMusicListener musicListener = getDriveLinkServiceProvider().getOnDriveLinkMusicListener();
        // With no music listener, the loaded list is simply discarded.
        if (musicListener != null) {
            musicListener.onResponseRequestAlbumList(mAlbumList);
        }
    }

    @Override
    protected void postprocess() {
        mContext = null;
        mAlbumList = null;
    }

    @Override
    protected String getClassName() {
        return getClass().getName();
    }
}
