package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sec.android.automotive.drivelink.DLApplication;
import com.sec.android.automotive.drivelink.framework.db.DriveLinkDBHelper;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;
import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Framework start and stop as the application does it: DLApplication.init() initializes the
 * singleton's interface without a listener, terminate() terminates and drops it.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkStartTest {

    @Test
    public void initializeCreatesDatabaseAndManagersAndTerminateEndsThem() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(DLApplication.getInstance(), context);

        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        assertTrue(service.isInitialized());
        assertNotNull(DriveLinkDBHelper.getInstance());
        DriveLinkServiceProvider provider = ((DriveLinkServiceInterfaceImp) service).getDriveLinkServiceProvider();
        assertTrue(provider.isInitialized());
        assertNotNull(provider.getContentManager());
        // a second start is refused
        assertFalse(service.initialize(context, null));

        DLApplication.getInstance().terminate();
        assertFalse(service.isInitialized());
        assertFalse(provider.isInitialized());
        assertNull(DriveLinkDBHelper.getInstance());
        assertNotSame(service, DriveLinkServiceSingleton.getDriveLinkServiceInterface());
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }

    @Test
    public void initializeWithAListenerStartsTheProviderAndTellsTheListener() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
        FrameworkTestSupport.bindPushMessageService();
        DriveLinkServiceInterface service = DriveLinkServiceSingleton.getDriveLinkServiceInterface();
        List<Object[]> events = new ArrayList<Object[]>();

        assertTrue(service.initialize(context, FrameworkTestSupport.recorder(
                DriveLinkServiceInterface.OnDriveLinkEventListener.class, events)));
        // calls made before the provider is initialized are refused
        assertFalse(service.isInitialized());
        FrameworkTestSupport.answer(events, "onResponseInitialize");
        assertTrue(service.isInitialized());
        assertTrue(((DriveLinkServiceInterfaceImp) service).getDriveLinkServiceProvider().isInitialized());

        service.terminate(context, null);
        DriveLinkServiceSingleton.delDriveLinkServiceInterface();
    }
}
