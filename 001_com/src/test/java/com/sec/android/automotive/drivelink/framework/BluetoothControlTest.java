package com.sec.android.automotive.drivelink.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.sec.android.automotive.drivelink.framework.iface.DriveLinkServiceInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Bluetooth control through the framework: switching the adapter on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothControlTest {

    private final List<Object[]> mEvents = new ArrayList<Object[]>();

    @After
    public void stop() {
        FrameworkTestSupport.stopFramework();
    }


    @Test
    public void adapterIsSwitchedOnAndOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        DriveLinkServiceInterface service = FrameworkTestSupport.startFramework();
        service.setOnDriveLinkConnectivityListener(FrameworkTestSupport.recorder(DriveLinkServiceInterface.OnDriveLinkConnectivityListener.class, mEvents));

        service.requestBluetoothStartAdapter(context);
        assertEquals(Boolean.TRUE, FrameworkTestSupport.answer(mEvents, "onResponseRequestBluetoothStartAdapter"));
        assertTrue(adapter.isEnabled());

        // switching off is not answered; the adapter goes off
        service.requestBluetoothStopAdapter(context);
        FrameworkTestSupport.idleUntil(() -> !adapter.isEnabled());
        assertFalse(adapter.isEnabled());
    }
}
