/*
 * Asks the location recommendation manager for recommended locations, using the item count given
 * at construction, and passes the list to the provider's location listener. process fills mList,
 * response reports it, and postprocess clears the context and list. process stops early, with a
 * warning, when the provider or the manager is missing.
 */
package com.sec.android.automotive.drivelink.framework.command;

import android.content.Context;

import com.sec.android.automotive.drivelink.framework.DriveLinkServiceProvider;
import com.sec.android.automotive.drivelink.utils.Log;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLLocationItem;
import com.sec.android.automotive.drivelink.framework.manager.recommendation.RecommendationManager;

import java.util.ArrayList;

public class RequestRecommendedLocationList extends Request
{
	private static final String TAG = "RequestRecommendedLocationList";
	
    private Context             mContext =          null;
    private ArrayList<DLLocationItem> mList =       null;
    private int                 mItemCount =        0;

    public RequestRecommendedLocationList(Context context, DriveLinkServiceProvider driveLinkServiceProvider, int itemCount)
    {
        super(driveLinkServiceProvider);
        mContext = context;
        mItemCount = itemCount;
    }

    @Override
    protected void process()
    {
    	DriveLinkServiceProvider dlsp =  getDriveLinkServiceProvider(); 
    	// Either missing dependency ends process with a warning and leaves mList null, so a later
    	// response call delivers null to the listener rather than a list.
    	if(dlsp == null)
    	{
    		Log.w(TAG, "[stop] DriveLinkServiceProvider is null.");
    		return;
    	}
    	
        RecommendationManager recommendationManager = dlsp.getRecommandationManagerForLocation();
        if (recommendationManager == null) {
        	Log.w(TAG, "[stop] RecommendationManager is null.");
        	return;
        }
        
        mList = recommendationManager.getRecommendedLocationList(mContext, mItemCount);
    }

    @Override
    protected void response()
    {
        // The listener is read when response runs; if none is set, the list is discarded.
        DriveLinkServiceInterface.OnDriveLinkLocationListener listener = getDriveLinkServiceProvider().getOnDriveLinkLocationListener();
        if(listener != null)
        {
            listener.onResponseRequestRecommendedLocationList(mList);
        }
    }

    @Override
    protected void postprocess()
    {
        // After this call the list is gone, so it is only valid between process and postprocess.
        mContext = null;
        mList = null;
    }

    @Override
    protected String getClassName()
    {
        return this.getClass().getName();
    }

}
