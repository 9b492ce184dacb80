package com.sec.android.automotive.drivelink.location.interfaces;

import android.content.Context;
import android.view.View;

import com.sec.android.automotive.drivelink.location.backend.data.Location;
import com.sec.android.automotive.drivelink.location.ui.LocationCommandManager;
import com.sec.android.automotive.drivelink.utils.Log;

/**
 * The navigation button of a place row: the row's Location travels in the button tag and is
 * navigated to with the chosen navigation app. When no app is chosen and no screen took the
 * choice dialog, the host (IDownloadNavi) shows it.
 */
public class NavigationButtonListener implements View.OnClickListener {
    private static final String TAG = "NavigationButtonListener";

    private Context mContext;
    private IDownloadNavi mDownloadNavi;

    public NavigationButtonListener(Context context, IDownloadNavi downloadNavi) {
        mContext = context;
        mDownloadNavi = downloadNavi;
    }

    @Override
    public void onClick(View v) {
        Object item = v.getTag();
        if (!(item instanceof Location)) {
            Log.d(TAG, "onClick: no location in the tag");
            return;
        }
        Location location = (Location) item;
        LocationCommandManager.getInstance().onStartNavigation(location);
        if (LocationCommandManager.isShow_Select_Default_Navi_App_Dialog() && mDownloadNavi != null
                && LocationCommandManager.getLocation_To_Navigate_After_Selecting_Default_Navi_App() == location) {
            LocationCommandManager.setShow_Select_Default_Navi_App_Dialog(false);
            mDownloadNavi.showSelectDefaultNaviAppDialog();
        }
    }
}
