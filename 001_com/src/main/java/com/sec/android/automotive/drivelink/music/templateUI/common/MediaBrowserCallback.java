/*
 * Connection callback for one package's MediaBrowser that works on maps owned by its creator. On
 * connect it builds a MediaController from the browser's session token, stores it under the
 * package, and passes it to every client callback registered for that package. A suspension or
 * failure is forwarded to those same clients. The browser map entry and the client list for the
 * package must already exist, because each method looks them up without null checks.
 */
package com.sec.android.automotive.drivelink.music.templateUI.common;

import android.media.browse.MediaBrowser;
import android.media.session.MediaController;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.music.templateUI.partnered.IMediaConnectionCallback;
import com.sec.android.automotive.drivelink.utils.Log;

import java.util.HashMap;
import java.util.List;

public class MediaBrowserCallback extends MediaBrowser.ConnectionCallback {

    private static final String TAG = MediaBrowserCallback.class.getSimpleName();
    String mPackageName;
    /**
     * The constructor stores the caller's maps themselves, so entries put here are visible to the
     * owner.
     */
    HashMap<String, MediaBrowser> mBrowserHashMap;
    HashMap<String, MediaController> mControllerHashMap;
    HashMap<String, List<IMediaConnectionCallback>> mClientConnectionCallBackList;

    public MediaBrowserCallback(IMediaConnectionCallback ListenerCallback, String PackageName, HashMap<String, List<IMediaConnectionCallback>> ClientConnectionCallBackList, HashMap<String, MediaBrowser> BrowserList, HashMap<String, MediaController> ControllerList ) {
        mPackageName = PackageName;
        mClientConnectionCallBackList = ClientConnectionCallBackList;
        mBrowserHashMap = BrowserList;
        mControllerHashMap = ControllerList;
    }

    @Override
    public void onConnected() {
        Log.d(TAG, "onConnected MediaBrowser connected = " + mBrowserHashMap.get(mPackageName).isConnected());
        // When the browser reports it is not connected, every client gets onConnectedError instead
        // of a controller.
        if (mBrowserHashMap.get(mPackageName).isConnected()) {
            MediaController mc = new MediaController(DLApplication.getInstance().getApplicationContext(),mBrowserHashMap.get(mPackageName).getSessionToken());
            // Replaces any controller previously stored for this package.
            mControllerHashMap.put(mPackageName, mc);

            for (IMediaConnectionCallback callback : mClientConnectionCallBackList.get(mPackageName)){
                    callback.onConnected(mc);
            }
        } else {
            Log.e(TAG, "MediaBrowser onConnected() state is not connected");
            for (IMediaConnectionCallback callback : mClientConnectionCallBackList.get(mPackageName)){
                    callback.onConnectedError();
            }
        }

    }

    @Override
    public void onConnectionSuspended() {
        Log.e(TAG, "MediaBrowser connection suspended");

        for (IMediaConnectionCallback callback : mClientConnectionCallBackList.get(mPackageName)){
                callback.onConnectionSuspended();
        }
    }

    @Override
    public void onConnectionFailed() {
        Log.e(TAG, "MediaBrowser connection failed");

        for (IMediaConnectionCallback callback : mClientConnectionCallBackList.get(mPackageName)){
                callback.onConnectionFailed();
        }
    }

}
