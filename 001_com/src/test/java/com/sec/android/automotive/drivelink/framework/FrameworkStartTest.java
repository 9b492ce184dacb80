package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Framework start and stop as the application does it: the singleton's interface is initialized
 * without a listener, then terminated and dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameworkStartTest {

    @After
    public void drop() {
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    @Test
    public void initializeCreatesDatabaseAndManagersAndTerminateEndsThem() {
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        assertSame(service, DriveLinkServiceSingleton.getDriveLinkServiceInterface());
        assertFalse(service.isInitialized());

        FrameworkTestSupport.bindPushMessageService();
        assertTrue(service.initialize(context, null));
        assertTrue(service.isInitialized());
        assertNotNull(DriveLinkDBHelper.getInstance());
        DriveLinkServiceProvider provider = ((DriveLinkServiceInterfaceImp) service).getDriveLinkServiceProvider();
        assertTrue(provider.isInitialized());
        assertNotNull(provider.getContentManager());
        // a second start is refused
        assertFalse(service.initialize(context, null));

        service.terminate(context, null);
        assertFalse(service.isInitialized());
        assertFalse(provider.isInitialized());
        assertNull(DriveLinkDBHelper.getInstance());
    }
}
