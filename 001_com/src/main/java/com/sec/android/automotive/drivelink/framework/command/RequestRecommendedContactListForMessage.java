/*
 * Fetches a list of contacts for messaging and hands it to the provider's
 * recommended-contact-for-message listener. process fills mList, response passes it on, and
 * postprocess drops the context and list. So response has to run after process and before
 * postprocess, or the listener receives null. The favorite flag chosen at construction decides
 * which source process reads.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class RequestRecommendedContactListForMessage extends Request
{
    private Context             mContext                 = null;
    private ArrayList<DLContact> mList                    = null;
    private int                 mItemCount               = 0;
    private boolean             mUseFavoriteContactList  = false;
    
    /**
     * Uses the recommendation source; behaves the same as the four-argument form with isFavorite
     * set to false.
     */
    public RequestRecommendedContactListForMessage(Context context, DriveLinkServiceProvider driveLinkServiceProvider, int itemCount)
    {
        super(driveLinkServiceProvider);
        mContext = context;
        mItemCount = itemCount;
        mUseFavoriteContactList = false;
    }
    
    public RequestRecommendedContactListForMessage(Context context, DriveLinkServiceProvider driveLinkServiceProvider, int itemCount, boolean isFavorite)
    {
        super(driveLinkServiceProvider);
        mContext = context;
        mItemCount = itemCount;
        mUseFavoriteContactList = isFavorite;
    }

    @Override
    protected void process()
    {
        // The contact rescan runs on both branches, before either list is read.
        getDriveLinkServiceProvider().getContentManager().rescanContactDB(mContext);
        // With recommendations, mItemCount goes to the recommendation manager. With favorites,
        // mItemCount is not passed on, so the favorite list is not limited here.
        if(mUseFavoriteContactList == false)
            mList = getDriveLinkServiceProvider().getRecommandationManagerForMessage().getRecommendedList(mContext, mItemCount);
        else
            mList = getDriveLinkServiceProvider().getFavoriteContactList(mContext);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkRecommendedContactListener listener = getDriveLinkServiceProvider().getOnDriveLinkRecommendedContactForMessageListener();
        // With no listener registered, the list is dropped without any report.
        if(listener != null)
        {
            listener.onResponseRequestRecommendedContactList(mList);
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
        return this.getClass().getName();
    }

}
