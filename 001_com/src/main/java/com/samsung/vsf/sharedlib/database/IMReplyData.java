/*
 * Holds a single Bundle shared by every caller of getinstance, which creates the one instance on
 * first call; getData returns null until setData stores a Bundle.
 */
package com.samsung.vsf.sharedlib.database;

import android.os.Bundle;

public class IMReplyData
{
    
    private static IMReplyData mIMReplyData = null;
    private Bundle mData;
    
    public static IMReplyData getinstance()
    {
        if (null == mIMReplyData)
        {
            mIMReplyData = new IMReplyData();
        }
        
        return mIMReplyData;
        
    }
    
    public void setData(Bundle data)
    {
        mData = data;
    }
    
    public Bundle getData()
    {
        return mData;
        
    }

}
