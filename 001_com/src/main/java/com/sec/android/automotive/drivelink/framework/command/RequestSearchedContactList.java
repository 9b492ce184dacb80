/*
 * Looks up contacts that match a keyword through the content manager, passing an item count along,
 * and sends the list to the contact listener. The constructor takes the keyword before the count.
 * process stores the list, response delivers it, and postprocess clears the context, list and
 * keyword.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLContact;

import java.util.ArrayList;

public class RequestSearchedContactList extends Request
{
    private Context             mContext =          null;
    private ArrayList<DLContact> mList =                null;
    private int                 mItemCount =        0;
    private String              mKeyword =          null;
    
    public RequestSearchedContactList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, String keyword, int itemCount)
    {
        super(driveLinkServiceProvider);
        mContext = context;
        mItemCount = itemCount;
        mKeyword = keyword;
    }

    @Override
    protected void process()
    {
        // The contact data is not rescanned first, unlike the recommended-contact-for-message
        // request; keyword and count go to the content manager as given.
        mList = getDriveLinkServiceProvider().getContentManager().getSearchedContactList(mContext, mKeyword , mItemCount);
    }

    @Override
    protected void response()
    {
        DriveLinkServiceInterface.OnDriveLinkContactListener contactListener = getDriveLinkServiceProvider().getOnDriveLinkContactListener();
        if(contactListener != null)
        {
            // If no contact listener is registered, the list is dropped.
            contactListener.onResponseRequestSearchedContactList(mList);
        }
    }


    @Override
    protected void postprocess()
    {
        // mItemCount is left as is; only the references are nulled.
        mContext = null;
        mList = null;
        mKeyword = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
