package com.belviren.core.internal.dialogmanager.actions;

import android.content.ActivityNotFoundException;

import com.belviren.core.internal.dialogmanager.DMAction;
import com.belviren.core.internal.util.OpenAppUtil;

/**
 * Opens an installed application through its launch intent.
 */
public class OpenAppAction extends DMAction {
    private OpenAppUtil.AppInfo appInfo;

    public OpenAppAction appInfo(OpenAppUtil.AppInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    @Override
    protected void execute() {
        if (appInfo == null) {
            if (getListener() != null) {
                getListener().actionFail("No application given.");
            }
            return;
        }
        try {
            getContext().startActivity(appInfo.getLaunchIntent());
            if (getListener() != null) {
                getListener().actionSuccess();
            }
        } catch (ActivityNotFoundException e) {
            if (getListener() != null) {
                getListener().actionFail("Activity could not be found.");
            }
        }
    }
}
