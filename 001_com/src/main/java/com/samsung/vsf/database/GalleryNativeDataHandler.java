/*
 * Implements NativeDataHandler by only opening the external images media collection in a viewer
 * activity. dataActionExecutor ignores its argument, calls launchApp and returns null. Both
 * retrieval methods return null, and the save, update and delete methods do nothing. The stored
 * Context is used only to start the activity.
 */
package com.samsung.vsf.database;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GalleryNativeDataHandler implements NativeDataHandler {
    
    private Context mContext;
    
    public GalleryNativeDataHandler(Context mContext){
        this.mContext=mContext;
    }

    @Override
    public Object dataActionExecutor(Object mData) {
         launchApp();
         return null;
    }

    @Override
    public Object retrieveData() {
        return null;
    }

    @Override
    public void saveData() {
    }

    @Override
    public void launchApp() {
        Intent galeryIntent = new Intent("android.intent.action.VIEW", 
                        Uri.parse("content://media/external/images/media"));
        galeryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(galeryIntent);
    }

    @Override
    public void updateData() {
   
    }

    @Override
    public void deleteData() {
    
    }
    @Override
    public Object retrieveDataForNotification(Intent intent) {
        return null;
    }
}
