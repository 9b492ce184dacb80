package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.data.DLDownloadData;
import com.sec.android.automotive.drivelink.framework.iface.data.DLUpdateInfo;
import com.sec.android.automotive.drivelink.framework.manager.update.UpdateConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.UpdateStoreServer;

/**
 * Self-update against the store server stand-in on this machine: the check tells a newer version
 * from none, and the update downloads the package and hands it to the installer; a package the
 * server answers with an error is a failed download.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private UpdateStoreServer mServer;
    private byte[] mPackage = new byte[5000];
    private final List<Object> mEvents = Collections.synchronizedList(new ArrayList<Object>());

    @After
    public void stop() {
        if (mServer != null) {
            mServer.stop();
        }
        FrameworkTestSupport.stopFramework();
    }

    private DriveLinkServiceInterface start(int heldVersionCode) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mServer = new UpdateStoreServer(UpdateConstant.APP_ID, heldVersionCode, "2.0", mPackage);
        Settings.System.putString(context.getContentResolver(), UpdateConstant.SETTING_UPDATE_SERVER, mServer.start());
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkUpdateListener(new DriveLinkServiceInterface.OnDriveLinkUpdateListener() {
            @Override
            public void onResponseInstallStarted() {
                mEvents.add("install");
            }

            @Override
            public void onResponseRequestCheckUpdateVersion(boolean result) {
                mEvents.add(result);
            }

            @Override
            public void onResponseRequestUpdateApplicationSuccess() {
                mEvents.add("success");
            }

            @Override
            public void onResponseRequestUpdateApplicationFail(DLUpdateInfo.UPDATE_ERROR_TYPE errType) {
                mEvents.add(errType);
            }

            @Override
            public void onResponseDownloadProgress(DLDownloadData data) {
                mEvents.add(data);
            }
        });
        return service;
    }

    @Test
    public void checkFindsTheNewerVersionTheServerHolds() throws Exception {
        DriveLinkServiceInterface service = start(1000);
        service.requestCheckUpdateVersion(RuntimeEnvironment.getApplication());
        FrameworkTestSupport.idleUntil(() -> !mEvents.isEmpty());
        assertEquals(Boolean.TRUE, mEvents.get(0));
    }

    @Test
    public void checkFindsNothingWhenTheServerHoldsNoNewerVersion() throws Exception {
        DriveLinkServiceInterface service = start(0);
        service.requestCheckUpdateVersion(RuntimeEnvironment.getApplication());
        FrameworkTestSupport.idleUntil(() -> !mEvents.isEmpty());
        assertEquals(Boolean.FALSE, mEvents.get(0));
    }

    @Test
    public void checkAfterACancelledDownloadStillAsksTheServer() throws Exception {
        DriveLinkServiceInterface service = start(1000);
        service.requestCancelUpdateApplication(RuntimeEnvironment.getApplication());
        service.requestCheckUpdateVersion(RuntimeEnvironment.getApplication());
        FrameworkTestSupport.idleUntil(() -> !mEvents.isEmpty());
        assertEquals(Boolean.TRUE, mEvents.get(0));
    }

    @Test
    public void updateDownloadsThePackageAndStartsTheInstall() throws Exception {
        DriveLinkServiceInterface service = start(1000);
        // A part left by a cancelled download: the server sends the whole package again.
        FileOutputStream part = RuntimeEnvironment.getApplication().openFileOutput(".trancsli", Context.MODE_PRIVATE);
        part.write(new byte[1000]);
        part.close();
        service.requestUpdateApplication(RuntimeEnvironment.getApplication(), true);
        // The installer's answer (a failure: the package is no real APK) may come before the start.
        FrameworkTestSupport.idleUntil(() -> mEvents.contains("install")
                || (!mEvents.isEmpty() && mEvents.get(mEvents.size() - 1) instanceof DLUpdateInfo.UPDATE_ERROR_TYPE
                        && mEvents.get(mEvents.size() - 1) != DLUpdateInfo.UPDATE_ERROR_TYPE.INSTALL_FAIL));
        assertTrue(mEvents.toString(), mEvents.contains("install"));
        DLDownloadData last = null;
        for (Object event : mEvents) {
            if (event instanceof DLDownloadData) {
                last = (DLDownloadData) event;
            }
        }
        assertEquals(100, last.getDownloadRate());
        assertEquals(5000, last.getTotalSize());
        assertFalse(mEvents.contains(DLUpdateInfo.UPDATE_ERROR_TYPE.DOWNLOAD_FAIL));
    }

    @Test
    public void aPackageTheServerDoesNotFindFailsTheDownloadAndIsNotInstalled() throws Exception {
        mPackage = null;
        DriveLinkServiceInterface service = start(1000);
        service.requestUpdateApplication(RuntimeEnvironment.getApplication(), true);
        FrameworkTestSupport.idleUntil(() -> mEvents.contains("install")
                || mEvents.contains(DLUpdateInfo.UPDATE_ERROR_TYPE.DOWNLOAD_FAIL)
                || mEvents.contains(DLUpdateInfo.UPDATE_ERROR_TYPE.INSTALL_FAIL));
        assertTrue(mEvents.toString(), mEvents.contains(DLUpdateInfo.UPDATE_ERROR_TYPE.DOWNLOAD_FAIL));
        assertFalse(mEvents.contains("install"));
    }
}
