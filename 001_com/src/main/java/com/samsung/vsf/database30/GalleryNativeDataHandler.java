package com.samsung.vsf.database30;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GalleryNativeDataHandler {

    private Context mContext;

    public GalleryNativeDataHandler(Context context) {
        this.mContext = context;
    }

    /**
     * C&C data handling in case of native for gallery; launches the gallery and ignores the input.
     *
     * @param actionInput ignored
     * @return always null
     */
    public Object dataActionExecutor(Object actionInput) {

        // The input is ignored and null is always returned.
        launchApp();

        return null;
    }


    public void launchApp() {
        // Opens the media provider's external images collection with ACTION_VIEW.
        Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse("content://media/external/images/media") );
        // NEW_TASK is needed when mContext is not an Activity, because starting an activity from
        // such a context without it throws. setFlags replaces any flags already set.
        i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        mContext.startActivity( i );
    }
}
