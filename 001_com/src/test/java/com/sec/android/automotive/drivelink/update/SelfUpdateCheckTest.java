package com.sec.android.automotive.drivelink.update;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.sec.android.automotive.drivelink.settings.backend.update.UpdateConstant;
import com.sec.android.automotive.drivelink.update.interfaces.ICheckUpdateObserver;
import com.sec.android.automotive.drivelink.update.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.UpdateStoreServer;

/**
 * Self-update check against the store server stand-in on this machine: a newer version held by
 * the store is an update, the installed version is none.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateCheckTest {

    private UpdateStoreServer mServer;

    @After
    public void stop() {
        if (mServer != null) {
            mServer.stop();
        }
    }

    private ICheckUpdateObserver.UpdateObservationResult check(int heldVersionCode) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        mServer = new UpdateStoreServer(context.getPackageName(), heldVersionCode, "2.0", new byte[16]);
        Settings.System.putString(context.getContentResolver(), UpdateConstant.SETTING_UPDATE_SERVER, mServer.start());
        return Utils.isCheckUpdateVersion(context, context.getPackageName());
    }

    @Test
    public void newerVersionInTheStoreIsAnUpdate() throws Exception {
        assertEquals(ICheckUpdateObserver.UpdateObservationResult.UPDATE_FOUND,
                check(Utils.getVesionCode(RuntimeEnvironment.getApplication()) + 1));
    }

    @Test
    public void installedVersionIsNoUpdate() throws Exception {
        assertEquals(ICheckUpdateObserver.UpdateObservationResult.NO_UPDATE,
                check(Utils.getVesionCode(RuntimeEnvironment.getApplication())));
    }
}
